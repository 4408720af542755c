/*
 * An entity sync state named through TERRITORY_CUSTOMERS (10), whose request name is "customer",
 * the same text SyncEnum gives the CUSTOMER (2) code.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class CustomerSyncState extends EntitySyncState {

    public CustomerSyncState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // Because the two codes share "customer", getConstant on this state's name returns 2, not
        // 10.
        super(SyncEnum.getName(SyncEnum.TERRITORY_CUSTOMERS), persistenceService, communicationService, commonRequestBuilder);
    }

}
