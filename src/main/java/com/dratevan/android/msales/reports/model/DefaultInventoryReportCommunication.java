/*
 * Posts an inventory-report JSON object to the server through the inherited sendRequest and turns
 * the reply into a Response with parserInstance. One lazily created instance serves all callers,
 * so posturl and postdata are overwritten on every submit.
 */
package com.dratevan.android.msales.reports.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.inventoryreport.IInventoryReportCommunication;

import org.json.me.JSONObject;

public class DefaultInventoryReportCommunication extends CommunicationChannel implements IInventoryReportCommunication
{

	private static IInventoryReportCommunication instance = null;

	private String posturl ;
	private String postdata ;
	
	public static IInventoryReportCommunication getInventoryReportCommunicationService()
	{
		if ( instance == null )
		{
			instance = new DefaultInventoryReportCommunication();
		}
		return instance;
	}

	public Response submit(JSONObject json)
	{
		Response response = null;
		
		posturl=Constants.FIRST_URL+Constants.REQUEST_PARAM;
		// The URL is rebuilt on each call because Constants.REQUEST_CONTAIN is a shared static
		// that callers set before submitting.
		posturl = posturl+Constants.LOGIN_PARAM +Constants.REQUEST_CONTAIN;
		try {
			postdata = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
			String responseJson = this.sendRequest( posturl, postdata );
			response = parserInstance.parseResponse( responseJson );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			// Any send or parse failure becomes a failed Response instead of an exception.
			response = new Response( false, "Network Connection Failure" , null );
		}
		return response;
	}
}
