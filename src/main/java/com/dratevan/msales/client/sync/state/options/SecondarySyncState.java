/*
 * Wraps customer sync in a module whose single sub-state is created once, in the constructor. That
 * sub-state receives the same persistence, communication and request-builder services that the
 * module passes to its superclass.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.ISyncState;
import com.dratevan.msales.client.sync.state.ModuleSyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Module named SyncEnum.getName(SyncEnum.ALL) that has exactly one sub-state, a CustomerSyncState.
 */
public class SecondarySyncState extends ModuleSyncState {

	public SecondarySyncState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		super(SyncEnum.getName(SyncEnum.ALL), createSyncSubStateListForSecondarySync(persistenceService,
				communicationService, requestBuilder), persistenceService, communicationService, requestBuilder);

	}

	/**
	 * Static because it is called within the super(...) arguments, where instance members cannot
	 * be used.
	 */
	private static ISyncState[] createSyncSubStateListForSecondarySync(
			ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
			ISyncRequestBuilder requestBuilder) {

		ISyncState customerSyncState = new CustomerSyncState(persistenceService,
				communicationService, requestBuilder);

		// Each entry added to this array becomes another sub-state of the module, in array order.
		ISyncState[] subStatesArray = { customerSyncState };

		return subStatesArray;

	}

}
