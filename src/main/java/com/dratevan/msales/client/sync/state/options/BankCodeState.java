/*
 * An entity sync state for bank codes, named with the request name SyncEnum gives BANK_CODE (32),
 * which is "bankCode".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class BankCodeState extends EntitySyncState {

    public BankCodeState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The three services go unchanged to EntitySyncState; AllSyncState places this state in
        // its sub-state array.
        super(SyncEnum.getName(SyncEnum.BANK_CODE), persistenceService, communicationService, commonRequestBuilder);
    }
}
