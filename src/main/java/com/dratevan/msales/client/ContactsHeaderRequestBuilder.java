/*
 * Builds a request JSONObject from caller data plus three header fields. Callers fill dataJson
 * through put or setRequestData; build copies every data key into requestJson and then writes
 * entityName, userId and sageUserId. Any JSONException is rethrown as RequestBuilderException,
 * which must be unchecked because no method declares it.
 */
package com.dratevan.msales.client;

import java.util.Enumeration;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public abstract class ContactsHeaderRequestBuilder implements IRequestBuilder{
	private String entity;
	private String user;
	private String sageUserId;
	/**
	 * Created once and never cleared, so a key copied in by one build stays in later builds even
	 * after setRequestData has dropped it.
	 */
	private JSONObject requestJson;
	private JSONObject dataJson;
	private JSONObject userJson;
	
	public static final String ENTITY = "entityName"; 
	public static final String USER = "userId";
	public static final String SAGE_USER_ID = "sageUserId";
	
	public ContactsHeaderRequestBuilder(final String entity, final String user,final String sageUserId) {
		this.entity = entity;
		this.user = user;
		this.sageUserId = sageUserId;
		requestJson = new JSONObject();
		dataJson = new JSONObject();
	}	
	
	private void addRequestHeader() {
		try {
			
			requestJson.put(ENTITY, entity);
			requestJson.put(USER, user);
			requestJson.put(SAGE_USER_ID, sageUserId);
		} catch (JSONException e) {
			throw new RequestBuilderException("Exception while adding header data.");
		}
	}	

	private void addRequestData() {
		try {
			for (Enumeration keys = dataJson.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				requestJson.put(key, dataJson.get(key));
			}
		} catch (JSONException e) {
			throw new RequestBuilderException("Exception while adding request data.");
		}
	}

	/**
	 * Final so every built request gets the header and the request data. Calling build again
	 * rewrites the same keys on the same object.
	 */
	@Override
	public final JSONObject build() {
		// Data goes in before the header, so a data key named entityName, userId or sageUserId is
		// overwritten by the header value.
		addRequestData();
		addRequestHeader();
		return requestJson;
	}

	public void put(final String key, final Object value) {
		try {
			dataJson.put(key, value);
		} catch (JSONException e) {
			throw new RequestBuilderException("Exception while putting data.");
		}
	}
	
	/**
	 * This method replaces the dataJson, discarding any data put before.
	 */
	public void setRequestData(JSONObject value){
		dataJson = value;
	}

}
