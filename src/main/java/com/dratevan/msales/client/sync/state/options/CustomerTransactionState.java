/*
 * An entity sync state named with the request name for CUSTOMER_TRANSACTIONS (27), which is
 * "customerTransactionReport", labelled "Customer Transaction".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class CustomerTransactionState extends EntitySyncState {

    public CustomerTransactionState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // getConstant maps this name back to 27 by case-insensitive comparison; the services pass
        // unchanged to EntitySyncState.
        super(SyncEnum.getName(SyncEnum.CUSTOMER_TRANSACTIONS), persistenceService, communicationService, commonRequestBuilder);
    }

}
