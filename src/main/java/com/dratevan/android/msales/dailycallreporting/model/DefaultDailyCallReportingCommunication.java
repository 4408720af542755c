/*
 * Sends daily call reporting data and entity images to the server over the inherited
 * CommunicationChannel, turning each outcome into a Response. submit posts a JSON object's text
 * and lets the shared parser build the Response, while submitImageData sends raw bytes and judges
 * success by the reply text. Both map any exception to a failed Response reading "Network
 * Connection Failure", so callers get a Response rather than an exception.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingCommunication;

import java.net.URLEncoder;

import org.json.me.JSONObject;

public class DefaultDailyCallReportingCommunication extends CommunicationChannel implements IDailyCallReportingCommunication {

	private static IDailyCallReportingCommunication instance = null;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static IDailyCallReportingCommunication getDailyCallReportingCommunication() {

		if (instance == null) {
			instance = new DefaultDailyCallReportingCommunication();
		}
		return instance;
	}

	/**
	 * Written on every submit call, so they hold the most recent request.
	 */
	private String posturl;
	private String postdata;

	public Response submit(JSONObject jsonObject) {

		DratevanLogger.debug("DefaultDailyCallReportingCommunication ", " " + Constants.LOGIN_URL);
		// The URL joins FIRST_URL, REQUEST_PARAM and LOGIN_PARAM; the body is the JSON text.
		posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
		postdata = jsonObject.toString();
		DratevanLogger.debug("DefaultDailyCallReportingCommunication ", " " + posturl + " :: " + postdata);
		Response response;
		try {
			String result = sendRequest(posturl, postdata);
			DratevanLogger.info("result"+result);
			response = super.parserInstance.parseResponse(result);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			response = new Response(false,"Network Connection Failure", null);
		}

		return response;
	}

	/** Image upload **/
	public Response submitImageData(String imageName, byte[] imageData) {

		// The name is URL-encoded so spaces or an ampersand in it keep the query string intact.
		String imageUrl = Constants.FIRST_URL + "/post/entityImage?imageName=" +URLEncoder.encode(imageName) + "&" + Constants.LOGIN_PARAM;
		Response response;
		try {
			String result = sendImageData(imageUrl, imageData);
			System.out.println(" submitImageData result "+result);
			// Compared case-insensitively, so "success" or "Success" count; any other reply
			// becomes a failed Response carrying the reply text.
			if(result.toUpperCase().equals("SUCCESS"))
			{
				response = new Response(true,result,null);
			}
			else
			{
				response = new Response(false,result,null);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			response = new Response(false,"Network Connection Failure", null);
		}
		return response;
	}
}
