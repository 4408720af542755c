/*
 * Builds the JSON request strings that sync states send, from entity, last-sync date and page,
 * optionally with codes, territories or one territory id; paging later increments their pageNumber
 * field.
 */
package com.dratevan.msales.client.sync.interfaces;

import org.json.me.JSONArray;

public interface ISyncRequestBuilder {

	public static final String ENTITY_CODE = "entityCode";

	public String createSyncRequest(String entity, long lastSyncDate, int pageNumber, JSONArray jsonArray);

	public String createSyncRequest(String entity, long lastSyncDate, int pageNumber);

	public String createSyncRequestForSecondarySync(String entity, long lastSyncDate, int currentPageNumber, JSONArray territoryArray);
	
	public String createSyncRequestForImageSync(String entity, long lastSyncDate, int currentPageNumber, String territoryId);
}
