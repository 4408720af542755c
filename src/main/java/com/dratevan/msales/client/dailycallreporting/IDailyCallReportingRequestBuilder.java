/*
 * Declares a builder that is given request JSON and then builds the outgoing request object.
 */
package com.dratevan.msales.client.dailycallreporting;

import org.json.me.JSONObject;

public interface IDailyCallReportingRequestBuilder 
{
	public void setRequestData(JSONObject value);
	public JSONObject build();
}
