/*
 * Declares creating a JSON request from login, password, circle code and a JSON object, and adding
 * data to a request.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public interface IRequestGenerator {

	JSONObject createRequest(String login, String password, String circleCode, JSONObject responseData);

	JSONObject addRequestData(JSONObject requestJson);
}
