/*
 * An entity sync state named with the request name for ORDER_STATUS (31), which is
 * "orderStatusReport" and is displayed as "Order Status".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class OrderStatusState extends EntitySyncState {

    public OrderStatusState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The services pass unchanged to EntitySyncState; getConstant maps this name back to 31.
        super(SyncEnum.getName(SyncEnum.ORDER_STATUS), persistenceService, communicationService, commonRequestBuilder);
    }

}
