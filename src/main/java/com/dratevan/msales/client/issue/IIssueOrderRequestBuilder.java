/*
 * Turns issue order data into the JSON request that is submitted.
 */
package com.dratevan.msales.client.issue;

import org.json.me.JSONObject;

public interface IIssueOrderRequestBuilder {

	public void setRequestData(JSONObject requestData);
	
	public JSONObject build();
}
