/*
 * Binds the generic entity sync to the target-versus-actuals name and adds no overrides of its
 * own.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity sync for the name SyncEnum.getName(SyncEnum.TARGET_VS_ACTUALS). ReportsSyncState uses it as its second sub-state.
 */
public class TargetVsActualState extends EntitySyncState {

	public TargetVsActualState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		// The three services are passed through unchanged, so this sub-state uses whatever its
		// parent module was given.
		super(SyncEnum.getName(SyncEnum.TARGET_VS_ACTUALS), persistenceService,
				communicationService, requestBuilder);

	}

}
