/*
 * Sends a competitor order to the server as a JSON body and turns the reply into a Response.
 * Callers get one shared instance from the static getter. submit builds the URL from Constants
 * fields, posts the body through the inherited sendRequest, and parses the reply with the
 * inherited parserInstance.
 */
package com.dratevan.android.msales.competitor.model;

import android.util.Log;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.competitor.ICompetitorOrderCommunication;

import org.json.me.JSONObject;

public class DefaultCompetitorOrderCommunication extends CommunicationChannel implements ICompetitorOrderCommunication {
	
	private String postdata;
	private String posturl;
	private static DefaultCompetitorOrderCommunication instance = null;
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ICompetitorOrderCommunication getCompetitorOrderCommunication(){
		if (instance == null) {
		     instance = new DefaultCompetitorOrderCommunication();
		   }
		return instance;
	}

	@Override
	public Response submit(JSONObject jsonObject) {
		// The URL is rebuilt on every call because Constants.REQUEST_PARAM is a mutable field that
		// screens such as CompetitorCustomerActivity reassign.
		posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
		
		
		Log.v("default issue order submit",posturl);
		
		postdata = jsonObject.toString();
		Response response;
		try {
			String result = sendRequest(posturl, postdata);
			response = parserInstance.parseResponse(result);
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}

}
