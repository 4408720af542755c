/*
 * Holds the JSON body for a daily call report submission, which the constructor or setRequestData
 * sets and build returns; the field is static, so every builder instance shares the most recently
 * set value.
 */
package com.dratevan.msales.client.dailycallreporting;

import org.json.me.JSONObject;

public class DailyCallReportingRequestBuilder implements IDailyCallReportingRequestBuilder
{

	
	static JSONObject dataJson = null;

	public DailyCallReportingRequestBuilder(IDailyCallReporting dailyCallReportingBO) 
	{  
		setRequestData((JSONObject) dailyCallReportingBO.toJSON());
	}

	public DailyCallReportingRequestBuilder() 
	{

	}

	public void setRequestData(JSONObject value) 
	{
		dataJson = value;
	}

	public JSONObject build()
	{
		return dataJson;
	}
}
