/*
 * Posts a sales-report JSON object to the server through the inherited sendRequest and parses the
 * reply into a Response. As in the inventory channel, one lazily created instance is shared, and
 * the URL is rebuilt from Constants on each submit.
 */
package com.dratevan.android.msales.reports.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesReportCommunication;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultSalesReportCommunication extends CommunicationChannel implements ISalesReportCommunication 
{	
	private static ISalesReportCommunication instance = null;
	private String posturl ;
	private String postdata ;

	public static ISalesReportCommunication getSalesReportCommunicationService()
	{
		if ( instance == null )
		{
			instance = new DefaultSalesReportCommunication();
		}
		return instance;
	}

	public Response submit(JSONObject json)	{
		Response response = null;
		
		posturl=Constants.FIRST_URL+Constants.REQUEST_PARAM;
		posturl = posturl+Constants.LOGIN_PARAM +Constants.REQUEST_CONTAIN;
		try 
		{
			// A category request is sent with a fixed product code list
			if(json.has("productCategoryCode")){
				// The caller's json is changed in place: a productCode array holding one object
				// with a code entry is added, replacing any productCode already present.
				JSONArray jsonPrice = new JSONArray();
				JSONObject jsonPrice1 = new JSONObject();
				jsonPrice1.put("code","111039439W");
				jsonPrice.put(jsonPrice1);
				json.put("productCode", jsonPrice);
			}
			postdata = json.toString();
		}
		catch (JSONException e)
		{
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
			// Send and parse errors become a failed Response and are not thrown.
			response = new Response( false, "Network Connection Failure" , null );
		}
		return response;
	}
	
}
