/*
 * Builds a completion request for an entity: the parent SyncRequestBuilder receives the state
 * "completion", and this adds the last sync date, the given DSE code and zero for both page number
 * and page size.
 */
package com.dratevan.msales.client.sync.implementation;

import org.json.me.JSONObject;

public class SyncCompletionRequestBuilder extends SyncRequestBuilder {

	public SyncCompletionRequestBuilder(String entity, String dsecode, long lastSyncDate, JSONObject usrJson) {
		super(entity, "completion", usrJson);

		put("lastSyncDate", new Long(lastSyncDate));
		put("pageNumber", new Integer(0));
		put("pageSize", new Integer(0));
		put("dseCode", dsecode);
	}

}
