/*
 * Sends a change-password request JSON and returns the outcome as a Response.
 */
package com.dratevan.msales.client.change_password;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IChangePasswordCommunication {
	
	public Response submit(JSONObject data);
}
