package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity sync for the name SyncEnum.getName(SyncEnum.PRODUCT_DIVISION). All request, storage and response handling is
 * inherited unchanged from EntitySyncState.
 */
public class ProductDivisionSyncState extends EntitySyncState {

	public ProductDivisionSyncState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		super(SyncEnum.getName(SyncEnum.PRODUCT_DIVISION), persistenceService, communicationService,
				requestBuilder);

	}

}
