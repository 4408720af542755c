/*
 * Takes a JSON object to submit and returns the outcome wrapped in a Response.
 */
package com.dratevan.msales.client.application;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IApplicationCommunication {

    Response submit(JSONObject jsonObject);

}
