/*
 * Posts create-customer JSON to the same URL form as the daily call reporting submit and returns
 * the parsed Response, or a failed "Network Connection Failure" Response on any exception. One
 * lazily created instance is handed out by the static getter.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.createcustomer.ICreateCustomerCommunication;

import org.json.me.JSONObject;

public class DefaultDailyCallReportingCreateCustomerCommunication extends CommunicationChannel implements ICreateCustomerCommunication {

	private static ICreateCustomerCommunication instance = null;

	public static ICreateCustomerCommunication getCreateRetailerCommunication() {

		if (instance == null) {
			instance = new DefaultDailyCallReportingCreateCustomerCommunication();
		}
		return instance;
	}

	private String posturl;
	private String postdata;

	public Response submit(JSONObject jsonObject) {

		// Rebuilt on each call from the constants, with the JSON text as the body.
		posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
		postdata = jsonObject.toString();
		Response response;
		try {
			String result = sendRequest(posturl, postdata);
			response = super.parserInstance.parseResponse(result);
		}
		catch (Exception e) {
			e.printStackTrace();
			response = new Response(false,"Network Connection Failure", null);
		}
		return response;

	}
}
