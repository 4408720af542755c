/*
 * Sends a sales order JSON object to the server and turns the reply into a Response. The URL is
 * rebuilt on each submit from three static Constants values, so it follows whatever REQUEST_PARAM
 * was last set to. One instance, created on the first getSalesOrderCommunication call, is reused.
 */
package com.dratevan.android.msales.salesorder.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.salesorder.ISalesOrderCommunication;

import org.json.me.JSONObject;

public class DefaultSalesOrderCommunication extends CommunicationChannel
		implements ISalesOrderCommunication {

	private static ISalesOrderCommunication instance = null;

	private String postdata;

	private String posturl;

	public static ISalesOrderCommunication getSalesOrderCommunication() {
		if (instance == null) {
			instance = new DefaultSalesOrderCommunication();
		}
		return instance;
	}

	@Override
	public Response submit(JSONObject json) {
		posturl = new StringBuilder(String.valueOf(Constants.FIRST_URL)).append(
				Constants.REQUEST_PARAM).append(Constants.LOGIN_PARAM)
				.toString();
		postdata = json.toString();
		Response response = null;
		try {
			String jsonResponse = sendRequest(posturl, postdata);
			response = parserInstance.parseResponse(jsonResponse);
		} catch (Exception e) {
			// Any exception from sending or parsing is printed and turned into a failed Response
			// with no data, so callers check isSuccess instead of catching.
			e.printStackTrace();
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}
}
