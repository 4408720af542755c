/*
 * Lazily created singleton that posts a JSON object to the login URL built from Constants, using
 * the inherited sendRequest, and parses the reply with the parser that call creates. Any
 * exception, including a failed parse of an empty reply, becomes a Response marked unsuccessful
 * with a network-failure message.
 */
package com.dratevan.android.msales.commons.model;

import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationCommunication;

import org.json.me.JSONObject;

public class ApplicationCommunication extends CommunicationChannel implements IApplicationCommunication {

	private static IApplicationCommunication instance = null;
	private String posturl;
	private String postdata;

	/**
	 * Lazy and unsynchronized; the first caller creates the single instance.
	 */
	public static IApplicationCommunication getCommunication() {
		if (instance == null) {
			instance = new ApplicationCommunication();
		}
		return instance;
	}

	@Override
	public Response submit(JSONObject jsonObject) {

		// LOGIN_PARAM is read on every call, so a version-check flag added later applies to the
		// next submit.
		posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
		postdata = jsonObject.toString();
		Response response;
		try {
			String feedback = sendRequest(posturl, postdata);
			// parserInstance is the inherited static field, which sendRequest has just replaced
			// with a fresh instance.
			response = parserInstance.parseResponse(feedback);
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}

}
