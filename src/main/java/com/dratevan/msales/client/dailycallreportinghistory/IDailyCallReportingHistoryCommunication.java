/*
 * Declares the server call that submits a history request's JSON and returns a Response.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IDailyCallReportingHistoryCommunication {

	Response submit(JSONObject requestData);

}
