/*
 * Builds the JSON body of a secondary sync request. The constructor reads userId from the user
 * JSON and keeps the page number. build writes userId, a lastSyncDate of 0, the page number and a
 * fixed page size of 100.
 */
package com.dratevan.msales.client.sync.implementation;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SyncInitRequestBuilderForSecondarySync {

	public static final String	LAST_SYNC_DATE	= "lastSyncDate";
	public static final String	PAGE_NUMBER		= "pageNumber";
	public static final String	PAGE_SIZE		= "pageSize";
	public static final String	TERRITORY_ID	= "territoryId";
	
	private JSONObject			requestJson		= new JSONObject();
	private IJSONParser			jsonParser		= JSONParser.getInstance();
	private long				lastSyncDate;
	private int					pageNumber;
	private JSONArray			territoryArray;
	private String				userId;
	
	public SyncInitRequestBuilderForSecondarySync(String entity, int pageCount, long lastSyncDate, JSONObject usrJson, JSONArray territoryArray) {
		
		this.lastSyncDate = lastSyncDate;
		this.pageNumber = pageCount;
		this.territoryArray = territoryArray;
		jsonParser.setJson(usrJson.toString());
		userId = jsonParser.getValue("userId");
	}

	public JSONObject build() {

		try {
			requestJson.put("userId", userId);
			// Written as the literal 0 rather than the lastSyncDate field, so every request built
			// here carries 0.
			requestJson.put(LAST_SYNC_DATE, 0);
			requestJson.put(PAGE_NUMBER, pageNumber);
			requestJson.put(PAGE_SIZE, getPageSizeFromConfig());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson;
	}

	private int getPageSizeFromConfig() {

		// Fixed at 100, independent of CoreConstants.pageSize.
		return 100;

	}

}
