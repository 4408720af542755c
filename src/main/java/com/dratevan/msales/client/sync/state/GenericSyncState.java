/*
 * Holds the collaborators and the observer list shared by sync states, and runs the request loop.
 * sendSyncRequest keeps sending requests to the communication service and hands each response to
 * the chunk listener, which returns the next request or null to stop. The public sync methods
 * first call clearValues and then the subclass's do method, so per-run state starts fresh.
 */
package com.dratevan.msales.client.sync.state;

import com.dratevan.msales.client.sync.interfaces.ChunkListner;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;

import java.util.Vector;

import org.json.me.JSONArray;

public abstract class GenericSyncState implements ISyncState {

	/**
	 * Last observer added; notifications go through the observers vector instead.
	 */
	protected ISyncObserver observer;

	private Vector observers;

	protected String entity;

	/**
	 * Must be set before sendSyncRequest runs, since the loop relies on it to produce each next
	 * request.
	 */
	protected ChunkListner chunkListner;

	public void setChunkListner(ChunkListner chunkListner) {
		this.chunkListner = chunkListner;
	}

	protected ISyncPersistenceService persistenceService;

	protected ISyncCommunicationService communicationService;

	protected ISyncRequestBuilder requestBuilder;

	public GenericSyncState(String entity, ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {
		this.entity = entity;
		observers = new Vector();
		this.persistenceService = persistenceService;
		this.communicationService = communicationService;
		this.requestBuilder = requestBuilder;
	}

	/**
	 * Observers are notified in the order they were added; the entity argument is the display name
	 * passed by the caller.
	 */
	public void notifyObserver(String entity, int progressValue) {
		if (observers != null) {
			for (int i = 0; i < observers.size(); i++) {
				((ISyncObserver) observers.elementAt(i)).update(entity, progressValue);
			}
		}
	}

	public void notifyObserverNetworkError(String error) {
		if (observers != null) {
			for (int i = 0; i < observers.size(); i++) {
				((ISyncObserver) observers.elementAt(i)).updateError(error);
			}
		}
	}

	public void addObserver(ISyncObserver syncObserver) {
		observer = syncObserver;
		observers.addElement(syncObserver);
	}

	public String sync() {
		String response = null;
		clearValues();
		response = doSync();
		return response;
	}

	public String sync(String customerCode) {
		String response = null;
		clearValues();
		response = doSync(customerCode);
		return response;
	}

	public String secondarySync(JSONArray territoryArray) {
		clearValues();
		return doSecondarySync(territoryArray);
	}

	/**
	 * Each pass sends one request, and an empty reply counts as a network failure. Any Throwable,
	 * including listener errors, is rethrown as a RuntimeException carrying only its message. The
	 * value returned is the response for which the listener returned null.
	 */
	public String sendSyncRequest(String syncRequest) {
		String response;
		System.out.println("GenericSyncState sendSyncRequest " + syncRequest + " " + entity + " " + communicationService);
		boolean receiveMore = true;
		try {
			do {
				response = communicationService.sendSyncRequest(entity, syncRequest);
				if (response.equals("")) {
					throw new RuntimeException("Network Failed");
				} else if (response != null) {
					syncRequest = chunkListner.getNextChunk(response, syncRequest);
					if (syncRequest == null) {
						receiveMore = false;
					}
				}
			} while (receiveMore);
		} catch (Throwable e) {
			e.printStackTrace();
			System.out.println("Generic sync state:" + "public String sendSyncRequest(String syncRequest:)"
					+ e.getMessage());
			throw new RuntimeException(e.getMessage());
		}
		System.out.println("in send sync request generic sync state returning response>>" + response);
		return response;
	}

	/**
	 * Runs a single pass, since the request is cleared after the first image, and saves the bytes
	 * under the territory id; failures are printed and not passed on.
	 */
	public void sendSyncImageRequest(String syncRequest, EntitySyncState entitySyncState, String territoryId) {
		System.out.println("in send sync request generic sync state");
		boolean receiveMore = true;
		try {
			do {
				byte[] imageResponse = communicationService.sendImageSyncRequest(entity, syncRequest);
				entitySyncState.saveImage(imageResponse, territoryId);

				syncRequest = null;
				if (syncRequest == null) {
					receiveMore = false;
				}
			} while (receiveMore);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Subclass hooks called by the public methods after clearValues; doSerialNumberSync has no
	 * public wrapper here.
	 */
	public abstract String doSync();

	public abstract String doSync(String customerCode);

	public abstract String doSecondarySync(JSONArray territoryArray);

	public abstract void clearValues();

	public abstract String doSerialNumberSync(String request);

}
