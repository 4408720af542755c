/*
 * Submits a market survey as JSON to the server's marketsurvey post address and turns the raw
 * reply into a Response, through one lazily created shared instance.
 */
package com.dratevan.android.msales.markersurvey.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.marketsurvey.IMarketSurveyCommunication;

import org.json.me.JSONObject;

public class DefaultMarketSurveyCommunocation extends CommunicationChannel implements IMarketSurveyCommunication {

	private static IMarketSurveyCommunication instance;

	protected String posturl;

	protected String postdata;

	/**
	 * Synchronized so that two threads calling it first cannot each create an instance; every
	 * later call returns the same object.
	 */
	public static synchronized IMarketSurveyCommunication getMarketServeyCommunication() {
		if (instance == null) {
			instance = new DefaultMarketSurveyCommunocation();
		}
		return instance;
	}

	@Override
	public Response submit(JSONObject jsObj) {
		// posturl and postdata are fields of the shared instance, so each submit overwrites the
		// values left by the previous one.
		posturl = Constants.FIRST_URL + "/post/marketsurvey/?" + Constants.LOGIN_PARAM;
		postdata = jsObj.toString();
		Response response;
		try {
			String responseString = sendRequest(posturl, postdata);
			response = parserInstance.parseResponse(responseString);
		} catch (Exception e) {
			// Any exception from sending or parsing becomes a failed Response saying "Network
			// Failed" instead of reaching the caller.
			response = new Response(false, "Network Failed", null);
		}
		return response;
	}

}
