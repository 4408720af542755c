/*
 * Builds a paged sync request: the parent receives the entity, the given state and the user JSON,
 * and this adds lastSyncDate, the page number, a fixed page size of 100 and the DSE code.
 */
package com.dratevan.msales.client.sync.implementation;

import org.json.me.JSONObject;

public class SyncPageRequestBuilder extends SyncRequestBuilder {

	public SyncPageRequestBuilder(String entity, String dsecode, String zone, String state, int pageCount, long lastSyncDate, JSONObject usrJson) {

		super(entity, state, usrJson);

		put("lastSyncDate", new Long(lastSyncDate));
		put("pageNumber", new Integer(pageCount));
		put("pageSize", new Integer(getPageSizeFromConfig()));
		put("dseCode", dsecode);
	}

	private int getPageSizeFromConfig() {

		return 100;

	}

}
