package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity sync for the name SyncEnum.getName(SyncEnum.SECONDARY_SALES_DCR). It is separate from SecondarySyncState, which is
 * a module rather than a single entity.
 */
public class SecondarySalesSyncState extends EntitySyncState{
	
	public SecondarySalesSyncState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		super(SyncEnum.getName(SyncEnum.SECONDARY_SALES_DCR), persistenceService, communicationService,
				requestBuilder);

	}

}
