/*
 * Sends an entity's sync request and returns text for data or raw bytes for images.
 */
package com.dratevan.msales.client.sync.interfaces;

public interface ISyncCommunicationService {

	public abstract String sendSyncRequest(String entity, String syncRequest);

	public abstract byte[] sendImageSyncRequest(String entity, String syncRequest);

}
