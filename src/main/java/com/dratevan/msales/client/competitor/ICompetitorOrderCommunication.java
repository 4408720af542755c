/*
 * Sends a competitor order's JSON to the server and returns the outcome as a Response.
 */
package com.dratevan.msales.client.competitor;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ICompetitorOrderCommunication {
	public Response submit(JSONObject data);
}
