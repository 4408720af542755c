package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity sync for the name SyncEnum.getName(SyncEnum.PRODUCT_SERIAL_NUM). It adds no behaviour beyond what EntitySyncState
 * already provides for any single entity.
 */
public class ProductSerialNumState extends EntitySyncState{
	
	public ProductSerialNumState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		super(SyncEnum.getName(SyncEnum.PRODUCT_SERIAL_NUM), persistenceService, communicationService,
				requestBuilder);

	}

}
