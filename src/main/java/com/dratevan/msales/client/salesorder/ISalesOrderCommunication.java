/*
 * Sends a JSON request and returns the outcome as a Response.
 */
package com.dratevan.msales.client.salesorder;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ISalesOrderCommunication {

    Response submit(JSONObject jsonObject);

}
