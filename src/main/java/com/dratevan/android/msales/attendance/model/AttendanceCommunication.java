/*
 * Sends attendance and time-slot requests, and image uploads, to the server through the inherited
 * CommunicationChannel, and turns each reply into a Response. The JSON methods serialise their
 * argument, post it with sendRequest and hand the reply text to parserInstance. Image upload uses
 * sendImageData and judges the raw reply itself. Every failure path, any exception included, ends
 * in a Response with success false and "Network Connection Failure", so callers always get a
 * Response rather than an exception.
 */
package com.dratevan.android.msales.attendance.model;

import android.content.Context;
import android.util.Log;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.attendance.IAttendaceCommunication;

import java.net.URLEncoder;

import org.json.me.JSONObject;

public class AttendanceCommunication extends CommunicationChannel implements IAttendaceCommunication 
{
	/**
	 * Scratch values shared by every method of the single instance; each method sets both before
	 * posting.
	 */
	private String posturl,postdata;
	private Context context;
	private static IAttendaceCommunication instance = null;
	
	private AttendanceCommunication(Context context)
	{
		this.context=context;
	}

	/**
	 * Creates the instance on the first call; the context given then is the one kept, and the
	 * arguments of later calls are ignored.
	 */
	public static IAttendaceCommunication getCommunicationService(Context context) 
	{
		if (instance == null) 
		{
			instance = new AttendanceCommunication(context);
		}
		return instance;
	}

	@Override
	public Response submit(JSONObject outboundRequest) 
	{
		
		posturl = Constants.FIRST_URL
		+ Constants.REQUEST_PARAM
		+ Constants.LOGIN_PARAM;
postdata = outboundRequest.toString();
       Response response = null ; 
		try 
		{
			String result = sendRequest(posturl, postdata);
			DratevanLogger.info("result:"+result);
			// A blank or whitespace-only reply is not parsed and falls through to the failure
			// Response below, as does any exception.
			if(!result.trim().equals(""))
			{
				response = parserInstance.parseResponse(result);
				return response ;
			}
			
		}
		catch (Exception e) 
		{
			e.printStackTrace();	
		}
		
		response = new Response(false, "Network Connection Failure", null);
		return response;
	}

	@Override
	public Response submitAttendance(JSONObject attendance) 
	{
		Log.e("Request", attendance.toString());
		posturl = Constants.DIAGNOSTIC_URL + "InboundGatewayServlet";
		postdata = attendance.toString();
		DratevanLogger.info("posturl" + posturl + "postdata" + postdata);

		Response response = null;
		try 
		{
			String result = sendRequest(posturl, postdata);
			DratevanLogger.error("result" + result);
			// Unlike submit, the reply is parsed without a blank check; a parser exception lands
			// in the catch and becomes the failure Response.
			response = parserInstance.parseResponse(result);
		} 
		catch (Exception e) 
		{

			Log.e("DefaultLoginCommunicationService", "submit", e);
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}
	
	@Override
	public Response submitImageData(String imageName, byte[] imageData) 
	{
		    
		// The image name is URL-encoded as a query value, so "a b.jpg" becomes "a+b.jpg", and the
		// current login parameters follow after &.
		String imageUrl = Constants.FIRST_URL
				+ "/post/entityImage?imageName=" + URLEncoder.encode(imageName)
				+ "&" + Constants.LOGIN_PARAM;

		Response response = null;
		try 
		{
			String result = sendImageData(imageUrl, imageData);
			System.out.println(" submitImageData result " + result);
			// The reply is uppercased before comparing, so "success" and "Success" both count; any
			// other text becomes the message of a failed Response.
			if (result.toUpperCase().equals("SUCCESS")) 
			{
				response = new Response(true, result, null);
			} 
			else 
			{
				response = new Response(false, result, null);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}

	@Override
	public Response getTimeSlots(JSONObject getTimeSlots) {
		Response response = null;
		posturl=Constants.DIAGNOSTIC_URL + "InboundGatewayServlet" ;
		postdata = getTimeSlots.toString();
		DratevanLogger.info("getTimeSlots posturl"+posturl+"postdata"+postdata);
		
		try 
		{
			String result = sendRequest(posturl, postdata);
			response = parserInstance.parseResponse(result);
		}
		catch (Exception e) 
		{
			Log.e("getTimeSlots", "submit", e);
			
			response = new Response(false, "Network Connection Failure", null);
			
		}
		return response;
	}
	
}
