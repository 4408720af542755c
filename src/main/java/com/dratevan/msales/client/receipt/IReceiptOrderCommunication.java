/*
 * Sends an order's JSON request and returns the outcome as a Response.
 */
package com.dratevan.msales.client.receipt;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IReceiptOrderCommunication {
	public Response submit(JSONObject jsonObject);
}
