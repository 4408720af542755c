/*
 * Builds the JSON body of an initial sync request. The constructor reads userId from the user JSON
 * and records the paging values. build writes userId, lastSyncDate, pageNumber, a page size from
 * CoreConstants.pageSize and, when one was given, the customer code array. All keys go into one
 * requestJson field, so calling build twice rewrites the same keys on the same object.
 */
package com.dratevan.msales.client.sync.implementation;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.CoreConstants;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SyncInitRequestBuilder {

	public static final String	LAST_SYNC_DATE	= "lastSyncDate";
	public static final String	PAGE_NUMBER		= "pageNumber";
	public static final String	PAGE_SIZE		= "pageSize";
	public static final String	CUSTOMER_CODE	= "customerCode";

	private JSONObject			requestJson		= new JSONObject();
	private IJSONParser			jsonParser		= JSONParser.getInstance();
	private long				lastSyncDate;
	private int					pageNumber;
	private int					pageSize;
	private String				userId;
	/**
	 * Null unless the five-argument constructor supplied it; build adds the customerCode key only
	 * when it is non-null.
	 */
	JSONArray					customerCodeList	= null;

	public SyncInitRequestBuilder(String entity, int pageCount, long lastSyncDate, JSONObject usrJson) {

		System.out.println("in sync request builder usr json>>"+usrJson);
		this.lastSyncDate = lastSyncDate;
		this.pageNumber = pageCount;
		jsonParser = JSONParser.getInstance();
		// Turned back into text because the parser is fed strings; userId must be read before
		// build is called.
		jsonParser.setJson(usrJson.toString());
		userId = jsonParser.getValue("userId");
	}
	
	public SyncInitRequestBuilder(String entity, int pageCount, long lastSyncDate, JSONObject usrJson, JSONArray customerCodeList) {

		System.out.println("in sync request builder usr json>>"+usrJson);
		this.lastSyncDate = lastSyncDate;
		this.pageNumber = pageCount;
		jsonParser = JSONParser.getInstance();
		jsonParser.setJson(usrJson.toString());
		userId = jsonParser.getValue("userId");
		this.customerCodeList = customerCodeList;
	}

	public JSONObject build() {
		System.out.println("in sync init request builder jsonobject build");
		System.out.println("user id>>userId");
		try {
			requestJson.put("userId", userId);
			requestJson.put(LAST_SYNC_DATE, new Long(lastSyncDate));
			requestJson.put(PAGE_NUMBER, pageNumber);
			requestJson.put(PAGE_SIZE, getPageSizeFromConfig());
		if (customerCodeList != null) {
				requestJson.put(CUSTOMER_CODE, customerCodeList);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println("request json>>"+requestJson);
		return requestJson;
	}

	private int getPageSizeFromConfig() {

		// Unlike the image and secondary builders, which use a fixed 100, the page size here
		// follows the global CoreConstants.pageSize.
		return CoreConstants.pageSize;

	}

}
