/*
 * Builds the JSON body of an image sync request for one territory. The constructor reads userId
 * from the user JSON and stores the paging values and territory id. build writes userId,
 * lastSyncDate, pageNumber, a fixed page size of 100 and territoryId into one JSONObject.
 */
package com.dratevan.msales.client.sync.implementation;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SyncInitRequestBuilderForImageSync {

	public static final String	LAST_SYNC_DATE	= "lastSyncDate";
	public static final String	PAGE_NUMBER		= "pageNumber";
	public static final String	PAGE_SIZE		= "pageSize";
	public static final String	TERRITORY_ID	= "territoryId";
	
	private JSONObject			requestJson		= new JSONObject();
	private IJSONParser			jsonParser		= JSONParser.getInstance();
	private long				lastSyncDate;
	private int					pageNumber;
	private String				territoryId;
	private String				userId;
	
	public SyncInitRequestBuilderForImageSync(String entity, int pageCount, long lastSyncDate, JSONObject usrJson, String territoryId) {
		
		this.lastSyncDate = lastSyncDate;
		this.pageNumber = pageCount;
		this.territoryId = territoryId;
		jsonParser.setJson(usrJson.toString());
		userId = jsonParser.getValue("userId");
	}

	public JSONObject build() {
		
		try {
			requestJson.put("userId", userId);
			// Boxed as Long before the put, the same way the other builders store the date.
			requestJson.put(LAST_SYNC_DATE, new Long(lastSyncDate));
			requestJson.put(PAGE_NUMBER, pageNumber);
			requestJson.put(PAGE_SIZE, getPageSizeFromConfig());
			requestJson.put(TERRITORY_ID, territoryId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson;
	}

	private int getPageSizeFromConfig() {

		// Fixed at 100 rather than read from CoreConstants.
		return 100;

	}

}
