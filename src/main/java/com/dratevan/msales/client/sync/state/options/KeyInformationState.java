/*
 * An entity sync state named with the request name for KEY_INFORMATIONS (26), which is
 * "customerKeyInformationReport", labelled "Key Information".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class KeyInformationState extends EntitySyncState {

    public KeyInformationState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The services pass unchanged to EntitySyncState; getConstant returns 26 for this name in
        // any letter case.
        super(SyncEnum.getName(SyncEnum.KEY_INFORMATIONS), persistenceService, communicationService, commonRequestBuilder);
    }

}
