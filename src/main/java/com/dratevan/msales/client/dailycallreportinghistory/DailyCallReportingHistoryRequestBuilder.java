/*
 * Turns a history record into request JSON: the constructor stores the record's toJSON object, and
 * build returns that object as is.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import org.json.me.JSONObject;

public class DailyCallReportingHistoryRequestBuilder implements IDailyCallReportingHistoryRequestBuilder
{
	/**
	 * Static, so all builders share it; the newest builder's data is what every builder's build
	 * returns.
	 */
	static JSONObject dataJson = null; 

	public DailyCallReportingHistoryRequestBuilder(
			IDailyCallReportingHistory dailyCallReportingHistoryBO) {
		setRequestData((JSONObject) dailyCallReportingHistoryBO.toJSON());
	}
	
	
	public void setRequestData(JSONObject value) 
	{
		this.dataJson = value;
	}

	public JSONObject build() 
	{		
		return this.dataJson;
	}

}
