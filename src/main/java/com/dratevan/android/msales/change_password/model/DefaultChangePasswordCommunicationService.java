/*
 * Posts a change-password request to the server's changePassword endpoint through the inherited
 * CommunicationChannel and parses the reply into a Response. The single instance is created lazily
 * inside a synchronized method. Any exception becomes a failed Response with the message "Network
 * Failed".
 */
package com.dratevan.android.msales.change_password.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.change_password.IChangePasswordCommunication;

import org.json.me.JSONObject;

public class DefaultChangePasswordCommunicationService extends CommunicationChannel implements IChangePasswordCommunication
{
	private static IChangePasswordCommunication instance;
	private String posturl, postdata;

	public static synchronized IChangePasswordCommunication getChangePasswordCommunication() 
	{
		if(instance == null)
		{
			instance = new DefaultChangePasswordCommunicationService();
		}
		return instance;
	}
	
	
	@Override
	public Response submit(JSONObject outboundRequest) 
	{
		// Whatever LOGIN_PARAM holds at call time follows the ?, so those parameters travel in the
		// URL while the JSON goes in the body.
		posturl = Constants.FIRST_URL + "/post/changePassword/?" + Constants.LOGIN_PARAM;
		postdata = outboundRequest.toString();
		Response response= null; 
		try 
		{
			String result = sendRequest(posturl, postdata);
			response = parserInstance.parseResponse(result);
		}
		catch (Exception e) 
		{
			response = new Response(false, "Network Failed", null);
		}

		return response;
	}
}
