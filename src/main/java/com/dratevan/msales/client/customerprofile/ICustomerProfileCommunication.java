/*
 * Sends a customer profile JSON for submission, or requests a stored profile; each call returns a
 * Response.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ICustomerProfileCommunication {

	public Response submit(JSONObject customerProfileJSON);

	public Response GetCustomerProfile(JSONObject ct_Profile);

}
