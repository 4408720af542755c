/*
 * Sends a sales receipt JSON document to the server and turns the reply into a Response, through
 * one lazily created shared instance. submit builds the URL from the current values of
 * Constants.FIRST_URL, REQUEST_PARAM and LOGIN_PARAM, posts the JSON text through the inherited
 * sendRequest, and parses the reply with parserInstance.
 */
package com.dratevan.android.msales.receipt.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.receipt.IReceiptOrderCommunication;

import org.json.me.JSONObject;

@SuppressWarnings("unchecked")
public class DefaultSalesReceiptCommunication extends CommunicationChannel implements IReceiptOrderCommunication 
{

	private String								posturl;
	private String								postdata;
	private static IReceiptOrderCommunication	instance	= null;

	public static IReceiptOrderCommunication getSalesReceiptCommunication() 
	{
		if (instance == null) 
		{
			instance = new DefaultSalesReceiptCommunication();
		}
		return instance;
	}

	public Response submit(JSONObject jsonObject) 
	{
		Response response;

		posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;

		postdata = jsonObject.toString();

		try 
		{
			String responseStr = sendRequest(posturl, postdata);

			response = parserInstance.parseResponse(responseStr);

		} 
		catch (Exception e) 
		{
			e.printStackTrace();

			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}
}
