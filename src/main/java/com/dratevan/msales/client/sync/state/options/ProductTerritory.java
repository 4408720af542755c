/*
 * Binds the generic entity sync to the product-territory mapping name and passes the three
 * services straight to EntitySyncState.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity sync for the name SyncEnum.getName(SyncEnum.PROD_TERRITORY_MAPPINGS). This is a different name from the one
 * TerritorySyncState uses.
 */
public class ProductTerritory extends EntitySyncState {

	public ProductTerritory(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		// The name is fixed here, so every instance of this class syncs the same entity, whatever
		// services it is given.
		super(SyncEnum.getName(SyncEnum.PROD_TERRITORY_MAPPINGS), persistenceService, communicationService,
				requestBuilder);

	}

	

}
