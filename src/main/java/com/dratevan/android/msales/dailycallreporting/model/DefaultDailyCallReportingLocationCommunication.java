/*
 * Sends a location JSON object to the server and turns the reply into a Response. A single
 * instance is created lazily. Unlike the other submit channels, the URL uses
 * Constants.LOCATION_SUBMIT_URL between FIRST_URL and LOGIN_PARAM. If anything throws, the stack
 * trace is printed and an unsuccessful Response with a network failure message is returned.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.location.ILocationCommunication;

import org.json.me.JSONObject;

public class DefaultDailyCallReportingLocationCommunication extends CommunicationChannel implements ILocationCommunication
{
	private static ILocationCommunication instance = null;

	private String posturl;

	private String postdata;

	public static ILocationCommunication getLocationCommunication()
	{
		if (instance == null)
		{
			instance = new DefaultDailyCallReportingLocationCommunication();
		}
		return instance;
	}

	
	/**
	 * posturl and postdata are overwritten on every call, so they reflect only the latest request.
	 */
	public Response submit(JSONObject data)
	{
		posturl = Constants.FIRST_URL + Constants.LOCATION_SUBMIT_URL + Constants.LOGIN_PARAM;
		postdata = data.toString();
		Response response = null;
		try
		{
			String httpResponse = sendRequest(posturl, postdata);
			response = parserInstance.parseResponse(httpResponse);
		} catch (Exception e)
		{
			e.printStackTrace();
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}

}
