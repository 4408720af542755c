package com.dratevan.msales.client.sync.state;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;

import java.util.Vector;

import org.json.me.JSONArray;

/**
 * A sync made of sub-states, which it runs one after another in array order. Observers added to
 * the module are handed on to its sub-states, also to those set later. A sub-state that fails
 * throws, and the sub-states after it do not run.
 */
public class ModuleSyncState extends GenericSyncState {

	/**
	 * May be null when the module has nothing to sync.
	 */
	protected ISyncState[] syncSubStates;

	private Vector moduleObservers = new Vector();

	public ModuleSyncState(String entity, ISyncState[] syncSubStates, ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {
		super(entity, persistenceService, communicationService, requestBuilder);
		this.syncSubStates = syncSubStates;
	}

	public void setSyncSubStates(ISyncState[] syncSubStates) {
		this.syncSubStates = syncSubStates;
		for (int i = 0; i < moduleObservers.size(); i++) {
			addSubStateObserver((ISyncObserver) moduleObservers.elementAt(i));
		}
	}

	public void addObserver(ISyncObserver syncObserver) {
		super.addObserver(syncObserver);
		moduleObservers.addElement(syncObserver);
		addSubStateObserver(syncObserver);
	}

	private void addSubStateObserver(ISyncObserver syncObserver) {
		if (syncSubStates != null) {
			for (int i = 0; i < syncSubStates.length; i++) {
				syncSubStates[i].addObserver(syncObserver);
			}
		}
	}

	/**
	 * Returns the last sub-state's response, null when there are no sub-states.
	 */
	public String doSync() {
		String response = null;
		if (syncSubStates != null) {
			for (int i = 0; i < syncSubStates.length; i++) {
				response = syncSubStates[i].sync();
			}
		}
		return response;
	}

	public String doSync(String customerCode) {
		String response = null;
		if (syncSubStates != null) {
			for (int i = 0; i < syncSubStates.length; i++) {
				response = syncSubStates[i].sync(customerCode);
			}
		}
		return response;
	}

	public String doSecondarySync(JSONArray territoryArray) {
		String response = null;
		if (syncSubStates != null) {
			for (int i = 0; i < syncSubStates.length; i++) {
				response = syncSubStates[i].secondarySync(territoryArray);
			}
		}
		return response;
	}

	public String doSerialNumberSync(String request) {
		String response = null;
		if (syncSubStates != null) {
			for (int i = 0; i < syncSubStates.length; i++) {
				if (syncSubStates[i] instanceof GenericSyncState) {
					response = ((GenericSyncState) syncSubStates[i]).doSerialNumberSync(request);
				}
			}
		}
		return response;
	}

	/**
	 * Nothing to reset here: each sub-state resets itself when it starts.
	 */
	public void clearValues() {
	}
}
