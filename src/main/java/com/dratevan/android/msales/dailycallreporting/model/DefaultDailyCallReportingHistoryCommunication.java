/*
 * Sends a daily call reporting history JSON object to the server and turns the reply into a
 * Response. A single instance is created lazily and uses sendRequest and parserInstance inherited
 * from CommunicationChannel. If sending or parsing throws, the stack trace is printed and an
 * unsuccessful Response carrying a network failure message is returned.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreportinghistory.IDailyCallReportingHistoryCommunication;

import org.json.me.JSONObject;

public class DefaultDailyCallReportingHistoryCommunication extends CommunicationChannel implements IDailyCallReportingHistoryCommunication
{
	private static IDailyCallReportingHistoryCommunication instance = null;

	/**
	 * URL and body of the most recent submit; each call overwrites both fields.
	 */
	private String posturl;

	private String postdata;

	public static IDailyCallReportingHistoryCommunication getDailyCallReportingHistoryCommunication()
	{
		if (instance == null)
		{
			instance = new DefaultDailyCallReportingHistoryCommunication();
		}
		return instance;
	}

	/**
	 * The URL is built on every call from Constants.FIRST_URL, REQUEST_PARAM and LOGIN_PARAM, and
	 * the JSON text is sent as the body.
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
			e.printStackTrace();
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}
}
