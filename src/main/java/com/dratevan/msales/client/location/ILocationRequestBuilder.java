/*
 * Turns request data into the JSON object given to the communication layer.
 */
package com.dratevan.msales.client.location;

import org.json.me.JSONObject;

public interface ILocationRequestBuilder {

    public void setRequestData(JSONObject requestData);

    public JSONObject build();
}
