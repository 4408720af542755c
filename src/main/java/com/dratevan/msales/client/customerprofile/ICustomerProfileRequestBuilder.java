/*
 * Takes request data through setRequestData; build then returns the assembled JSONObject.
 */
package com.dratevan.msales.client.customerprofile;

import org.json.me.JSONObject;

public interface ICustomerProfileRequestBuilder {

	public JSONObject build();

	public void setRequestData(JSONObject requestData);

}
