/*
 * Sends a location request as JSON and returns the reply as a Response.
 */
package com.dratevan.msales.client.location;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ILocationCommunication {

    public Response submit(JSONObject requestJson);
}
