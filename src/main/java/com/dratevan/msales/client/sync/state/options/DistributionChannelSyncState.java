/*
 * An entity sync state named with the request name for DISTRIBUTION_CHANNEL (4), which is
 * "distchan" and is displayed as "Distribution Channel".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class DistributionChannelSyncState extends EntitySyncState {

    public DistributionChannelSyncState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The services pass unchanged to EntitySyncState; AllSyncState puts this state second in
        // its array, after product division.
        super(SyncEnum.getName(SyncEnum.DISTRIBUTION_CHANNEL), persistenceService, communicationService, commonRequestBuilder);
    }

}
