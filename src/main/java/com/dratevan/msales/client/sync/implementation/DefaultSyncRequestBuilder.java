/*
 * Turns the stored user detail plus an entity, last sync date and page number into the JSON text
 * of a sync request. Each method picks one of four init builders: plain, with customer codes,
 * secondary sync with a territory array, or image sync with one territory id. The constructor
 * keeps only the userDetail value of the given JSON, and every request method parses that value
 * into a new JSONObject. On a JSONException the stack trace is printed and the empty string is
 * returned.
 */
package com.dratevan.msales.client.sync.implementation;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultSyncRequestBuilder implements ISyncRequestBuilder {

	/**
	 * Overwritten on every getInstance call.
	 */
	private static ISyncRequestBuilder instance = null;
	private IJSONParser jsonParser = JSONParser.getInstance();
	private String userJson;

	private DefaultSyncRequestBuilder(String usrJson) {
		jsonParser.setJson(usrJson);
		System.out.println("default sync request builder usr json first>>"+usrJson);
		// The request methods later parse this value with new JSONObject, so the userDetail entry
		// must itself be JSON object text.
		userJson = jsonParser.getValue("userDetail");
		System.out.println("default sync request builder usr json after>>"+usrJson);
	}

	public static synchronized ISyncRequestBuilder getInstance(String userJson) {

		// Each call constructs a new builder from userJson and replaces instance, so earlier
		// callers keep the builder they were given.
		instance = new DefaultSyncRequestBuilder(userJson);
		return instance;

	}

	public String createSyncRequest(String entity, long lastSyncDate, int pageCount) {

		String request = "";
		try {

			System.out.println("in default sync request builder create sync request userjson>>"+userJson);
			// pageCount becomes the request's page number, and the page size comes from
			// CoreConstants inside SyncInitRequestBuilder.
			request = new SyncInitRequestBuilder(entity, pageCount, lastSyncDate, new JSONObject(userJson)).build().toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}
	
	public String createSyncRequest(String entity, long lastSyncDate, int pageCount, JSONArray customerCodeList) {

		String request = "";
		try {

			System.out.println("in default sync request builder create sync request userjson>>"+userJson);
			// The customer code list is passed through and written to the request only when it is
			// non-null.
			request = new SyncInitRequestBuilder(entity, pageCount, lastSyncDate, new JSONObject(userJson), customerCodeList).build().toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}
	public String createSyncRequestForSecondarySync(String entity, long lastSyncDate, int pageCount, JSONArray territoryArray) {

		String request = "";
		try {
			

			request = new SyncInitRequestBuilderForSecondarySync(entity, pageCount, lastSyncDate, new JSONObject(userJson), territoryArray).build().toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}
	
	public String createSyncRequestForImageSync(String entity, long lastSyncDate, int pageCount, String territoryId) {

		String request = "";
		try {
			

			request = new SyncInitRequestBuilderForImageSync(entity, pageCount, lastSyncDate, new JSONObject(userJson), territoryId).build().toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request;
	}
}
