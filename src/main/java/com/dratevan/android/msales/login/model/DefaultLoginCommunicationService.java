/*
 * Sends the login module's JSON requests to server endpoints and turns each reply into a Response.
 * Each submit method picks the target URL, stores the serialized body in postdata, posts it
 * through the inherited sendRequest, and passes the raw reply to the inherited parser. Any
 * exception on that path is logged and becomes a failed Response with a network failure message,
 * so callers never receive an exception. A single instance is created lazily and keeps the first
 * Context it was given.
 */
package com.dratevan.android.msales.login.model;

import android.content.Context;
import android.util.Log;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.login.interfaces.ILoginCommunicationService;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultLoginCommunicationService extends CommunicationChannel implements ILoginCommunicationService
{
	/**
	 * Target URL and body of the latest request; every submit method overwrites both before
	 * sending, so they only reflect the most recent call.
	 */
	private String posturl;
	private String postdata;
	private Context context;
	
	private static ILoginCommunicationService instance = null;
	
	private DefaultLoginCommunicationService(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Returns the one shared instance; the Context is used only on the first call, and later calls
	 * return the existing instance whatever Context they pass.
	 */
	public static ILoginCommunicationService getCommunicationService(Context context)
	{
		if (instance == null)
			instance = new DefaultLoginCommunicationService(context);
		
		return instance;
	}
	
	public Response submit(JSONObject jsonObject)
	{
		posturl = Constants.LOGIN_URL;
		postdata = jsonObject.toString();
		try
		{
			return parserInstance.parseResponse(this.sendRequest(posturl, postdata));
		}
		catch (Exception e)
		{
			Log.e("DefaultLoginCommunicationService", "submit", e);
			return new Response(false, "Network Connection Failure", null);
		}
	}
	
	public Response submitContact(JSONObject jsonObject)
	{
		// Rebuilds the shared prospect URL from the current base URL and login parameters on every
		// call, so changes to either are picked up; any other code reading Constants.PROSPECT_URL
		// sees the new value too.
		Constants.PROSPECT_URL = Constants.FIRST_URL + "/get/prospects/?" + Constants.LOGIN_PARAM;
		posturl = Constants.PROSPECT_URL;
		postdata = jsonObject.toString();
		try
		{
			return parserInstance.parseResponse(this.sendRequest(posturl, postdata));
		}
		catch (Exception e)
		{
			Log.e("DefaultLoginCommunicationService", "submit", e);
			return new Response(false, "Network Connection Failure", null);
		}
	}
	
	/**
	 * Builds the login body with login, password and sageUserId keys; returns null if the JSON
	 * text fails to parse, so callers must check for null before submitting it.
	 */
	public JSONObject getRequestJsonObject(String username, String password, String circleCode, String companyCode)
	{
		JSONObject jObject = null;
		try
		{
			// credentials are quoted so that separators in them cannot add or alter keys
			jObject = new JSONObject("{" + "login" + ":" + JSONObject.quote(username) + "," + "password" + ":" + JSONObject.quote(password) + "," + "sageUserId" + ":'" + "'}");
		}
		catch (JSONException e)
		{
			Log.e("DefaultLoginCommunicationService", "getRequestJsonObject()", e);
		}
		return jObject;
	}
	
	public Response submitOpportunity(JSONObject jsonObject) {
		Constants.OPPORTUNITY_URL = Constants.FIRST_URL + "/get/opportunity/?" + Constants.LOGIN_PARAM;
		posturl = Constants.OPPORTUNITY_URL;
		postdata = jsonObject.toString();
		try
		{
			return parserInstance.parseResponse(this.sendRequest(posturl, postdata));
		}
		catch (Exception e)
		{
			Log.e("DefaultLoginCommunicationService", "submit", e);
			return new Response(false, "Network Connection Failure", null);
		}
	}
	
	public Response submitCRM(JSONObject jsonObject) {
		// Unlike the prospect and opportunity methods, this one uses Constants.PROSPECT_SEND_URL
		// as it stands, without rebuilding it.
		posturl = Constants.PROSPECT_SEND_URL;
		postdata = jsonObject.toString();
		System.out.println("submitCRM "+postdata);
		try
		{
			return parserInstance.parseResponse(this.sendRequest(posturl, postdata));
		}
		catch (Exception e)
		{
			Log.e("DefaultLoginCommunicationService", "submit", e);
			return new Response(false, "Network Connection Failure", null);
		}
	}
	
	public Response sendCustomerOutstanding(JSONObject data) {
		// Posts to the same dashboard endpoint as sendAccountStatement; the two differ only in the
		// body the caller supplies.
		posturl = Constants.FIRST_URL + "/get/dashboard/?" + Constants.LOGIN_PARAM;
		postdata = data.toString();
		System.out.println("sendCustomerOutstanding postdata" + postdata + " posturl "+ posturl);
		try
		{
			return parserInstance.parseResponse(this.sendRequest(posturl, postdata));
		}
		catch (Exception e)
		{
			Log.e("DefaultLoginCommunicationService", "submit", e);
			return new Response(false, "Network Connection Failure", null);
		}
	}
	
	public Response sendAccountStatement(JSONObject data) {
		posturl = Constants.FIRST_URL + "/get/dashboard/?" + Constants.LOGIN_PARAM;
		postdata = data.toString();
		System.out.println("sendAccountStatement postdata" + postdata + " posturl "+ posturl);
		try
		{
			return parserInstance.parseResponse(this.sendRequest(posturl, postdata));
		}
		catch (Exception e)
		{
			Log.e("DefaultLoginCommunicationService", "submit", e);
			return new Response(false, "Network Connection Failure", null);
		}
	}
}
