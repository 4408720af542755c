/*
 * Declares a builder that is given request JSON and builds the object to send.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import org.json.me.JSONObject;

public interface IDailyCallReportingHistoryRequestBuilder 
{
	public void setRequestData(JSONObject value);
	public JSONObject build();
}
