/*
 * Groups four report entity syncs under a module named by SyncEnum.REPORTS. The sub-state list is
 * built once, in the constructor, and each sub-state receives the same three services as the
 * module. Unlike ProductSyncState, nothing here rebuilds the list later.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.ISyncState;
import com.dratevan.msales.client.sync.state.ModuleSyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class ReportsSyncState extends ModuleSyncState {

	public ReportsSyncState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		super(SyncEnum.getName(SyncEnum.REPORTS), createSyncSubStateList(persistenceService,
				communicationService, requestBuilder), persistenceService, communicationService, requestBuilder);

	}

	/**
	 * Static because it runs inside the super(...) arguments, before the object's own fields
	 * exist.
	 */
	private static ISyncState[] createSyncSubStateList(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		// Printed to standard output each time a ReportsSyncState is constructed.
		System.out.println("in report sync state create sync substate");
		
		ISyncState offcierTargetVsActualSS = new OfficerTargetVsActualState(
				persistenceService, communicationService, requestBuilder);

		ISyncState targetVsActualSS = new TargetVsActualState(persistenceService,
				communicationService, requestBuilder);

		ISyncState keyInformationSs = new KeyInformationState(persistenceService,
				communicationService, requestBuilder);

		ISyncState CustomerTransactionSS = new CustomerTransactionState(
				persistenceService, communicationService, requestBuilder);

		// The array order is the order handed to ModuleSyncState: officer target vs actual, target
		// vs actual, key information, then customer transaction.
		ISyncState[] subStatesArray = { offcierTargetVsActualSS, targetVsActualSS,
				keyInformationSs, CustomerTransactionSS };

		return subStatesArray;

	}

}
