/*
 * Binds the generic entity sync to the warehouse name and passes the three constructor services
 * through unchanged.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity sync for the name SyncEnum.getName(SyncEnum.WAREHOUSE). All of its behaviour is inherited from
 * EntitySyncState unchanged.
 */
public class WareHouseSyncState extends EntitySyncState {

	public WareHouseSyncState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		// The name is fixed here, so any instance syncs the same warehouse entity, whatever
		// services it receives.
		super(SyncEnum.getName(SyncEnum.WAREHOUSE), persistenceService, communicationService,
				requestBuilder);

	}

}
