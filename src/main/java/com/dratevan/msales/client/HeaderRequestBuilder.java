/*
 * Assembles a JSON request from a header (type, entity, action), an optional user block and a data
 * block. The constructor stores the header values and user JSON and creates empty request and data
 * objects. Callers fill the data with put() or replace it with setRequestData(), then call
 * build(). Because build() is final, subclasses only decide whether the user block is added. Each
 * JSONException becomes an unchecked RequestBuilderException that carries a fixed CoreMessages
 * text.
 */
package com.dratevan.msales.client;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public abstract class HeaderRequestBuilder implements IRequestBuilder {
	
	public static final String CIRCLE_CODE = "circleCode";
	public static final String PASSWORD = "password";
	public static final String SAGE_USER_ID = "sageUserId";
	public static final String LOGIN = "login";
	public static final String ACTION = "action";
	public static final String ENTITY = "entity";
	public static final String TYPE = "type";
	public static final String DATA = "data";
	public static final String USER = "user";

	private String type;
	private String entity;
	private String action;
	private JSONObject userJson;
	private JSONObject requestJson;
	private JSONObject dataJson;

	public HeaderRequestBuilder(String type, String entity, String action, JSONObject userJson) {
		super();
		this.type = type;
		this.entity = entity;
		this.action = action;
		this.userJson = userJson;
		this.requestJson = new JSONObject();
		this.dataJson = new JSONObject();
	}

	private void addRequestHeader()
	{
		try
		{
			requestJson.put(TYPE, type);
			requestJson.put(ENTITY, entity);
			requestJson.put(ACTION, action);		
		} 
		catch( JSONException e )
		{
			throw new RequestBuilderException( CoreMessages.EXCEPTION_ON_ADDING_HEADER_DATA);
		}
	}

	public void addAuthorizationDetails()
	{
		try
		{
			requestJson.put( USER, userJson );
		} 
		catch( JSONException e )
		{
			throw new RequestBuilderException( CoreMessages.EXCEPTION_ON_ADDING_REQUEST_DATA);
		}
	}

	private void addRequestData()
	{
		try
		{
			requestJson.put( DATA, dataJson );
		} 
		catch( JSONException e )
		{
			throw new RequestBuilderException( CoreMessages.EXCEPTION_ON_ADDING_REQUEST_DATA);
		}
	}

	public abstract boolean shouldAddAuthorizationDetails();
	
	/**
	 * Writes type, entity, action, optionally user, then data into the same requestJson, so
	 * repeated calls return one object and pick up data put in between. Example:
	 * LoginRequestBuilder gives type "login", empty entity and action, no user, and data holding
	 * login, password and circleCode.
	 */
	public final JSONObject build()
	{
		addRequestHeader();
		
		if(shouldAddAuthorizationDetails())
		{
			addAuthorizationDetails();
		}
		
		addRequestData();
		return requestJson;
	}

	public void put( String key, Object value )
	{
		try
		{
			dataJson.put( key, value );
		} 
		catch( JSONException e )
		{
			throw new RequestBuilderException( CoreMessages.EXCEPTION_ON_ADDING_DATA);
		}
	}

	/**
	 * Replaces the data object outright, so values added earlier with put() are dropped. The new
	 * object enters the request only on the next build().
	 */
	public void setRequestData( JSONObject value )
	{
		dataJson = value;
	}
}
