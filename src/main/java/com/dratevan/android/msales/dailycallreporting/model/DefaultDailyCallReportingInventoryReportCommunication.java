/*
 * Sends an inventory report JSON object to the server and turns the reply into a Response. A
 * single instance is created lazily and posts to the URL built from Constants.FIRST_URL,
 * REQUEST_PARAM and LOGIN_PARAM, using sendRequest and parserInstance inherited from
 * CommunicationChannel. Any exception is logged with the class name and returned as an
 * unsuccessful Response with a network failure message.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import android.util.Log;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.inventoryreport.IInventoryReportCommunication;

import org.json.me.JSONObject;

public class DefaultDailyCallReportingInventoryReportCommunication extends CommunicationChannel implements IInventoryReportCommunication
{

	private static IInventoryReportCommunication instance = null;

	private String posturl;

	private String postdata;

	public static IInventoryReportCommunication getInventoryReportCommunication()
	{
		if (instance == null)
		{
			instance = new DefaultDailyCallReportingInventoryReportCommunication();
		}
		return instance;
	}

	/**
	 * Rebuilds the URL on each call and overwrites posturl and postdata with this request's
	 * values.
	 */
	public Response submit(JSONObject data)
	{
		posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
		postdata = data.toString();
		Response response = null;
		try
		{
			String httpResponse = sendRequest(posturl, postdata);
			response = parserInstance.parseResponse(httpResponse);
		} catch (Exception e)
		{
			Log.e(getClass().getName(), "submit - "+e.toString());
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}
}
