/*
 * Sends a built issue order request and returns the server's Response.
 */
package com.dratevan.msales.client.issue;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IIssueOrderCommunication {

	public Response submit(JSONObject requestData);
}
