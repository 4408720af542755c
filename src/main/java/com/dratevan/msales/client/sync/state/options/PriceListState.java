/*
 * An entity sync state whose name comes from the caller rather than from a SyncEnum code.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;

public class PriceListState extends EntitySyncState {

    /**
     * The entity string is passed through as given; if it is not one of SyncEnum's names,
     * getConstant on it returns ALL (0).
     */
    public PriceListState(String entity, ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        super(entity, persistenceService, communicationService, commonRequestBuilder);
    }


}
