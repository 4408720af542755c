/*
 * Sends an issue order to the server as JSON and turns the reply into a Response. The static
 * getter creates one shared instance on first use and returns it afterwards. submit builds the
 * post URL from the shared Constants, posts through the inherited sendRequest, and parses the
 * reply with the inherited parserInstance. Any exception becomes a failed Response.
 */
package com.dratevan.android.msales.issue.model;

import android.util.Log;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.issue.IIssueOrderCommunication;

import org.json.me.JSONObject;

public class DefaultIssueOrderCommunication extends CommunicationChannel implements IIssueOrderCommunication {
	private static IIssueOrderCommunication instance = null;
	
	public static IIssueOrderCommunication getIssueOrderCommunication()
	{
		
		if(instance == null)
		{
			instance = new DefaultIssueOrderCommunication();
		}
		return instance;
	}

	private String posturl;

	private String postdata;

	@Override
	public Response submit(JSONObject jsonObject) {
		// The URL is rebuilt on every call from Constants. A REQUEST_PARAM changed elsewhere, as
		// IssueCustomerActivity does, therefore applies to the next submit.
		posturl =  Constants.FIRST_URL+Constants.REQUEST_PARAM+Constants.LOGIN_PARAM;
		Log.v("default issue order submit", posturl);
		postdata = jsonObject.toString();
		Response response;
		try
		{
			String result = sendRequest(posturl,postdata);
			response = parserInstance.parseResponse(result);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// A failure in sending or parsing returns success false with a fixed message and no
			// data, so callers get a Response instead of an exception.
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}

}
