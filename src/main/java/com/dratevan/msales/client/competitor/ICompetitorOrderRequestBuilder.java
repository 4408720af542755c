/*
 * Builder contract: setRequestData stores the request JSON, and build returns it for sending.
 */
package com.dratevan.msales.client.competitor;

import org.json.me.JSONObject;

public interface ICompetitorOrderRequestBuilder {

	public void setRequestData(JSONObject value);

	public JSONObject build();
}
