/*
 * An entity sync state named with the request name for COMPETITOR_ACTIVITIES (14), which is
 * "competitorName" and is labelled "Competitor Activity" by getDisplayName.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class CompetitorActivitySyncState extends EntitySyncState {

    public CompetitorActivitySyncState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // Its services pass unchanged to EntitySyncState; AllSyncState puts this state last in its
        // array.
        super(SyncEnum.getName(SyncEnum.COMPETITOR_ACTIVITIES), persistenceService, communicationService, commonRequestBuilder);
    }
}
