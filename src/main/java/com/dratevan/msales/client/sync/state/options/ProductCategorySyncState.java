package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity sync for the name SyncEnum.getName(SyncEnum.PRODUCT_CATEGORY). ProductSyncState loads the records stored under
 * this name and builds one product sub-state per record id.
 */
public class ProductCategorySyncState extends EntitySyncState {

	public ProductCategorySyncState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		super(SyncEnum.getName(SyncEnum.PRODUCT_CATEGORY), persistenceService, communicationService,
				requestBuilder);

	}

}
