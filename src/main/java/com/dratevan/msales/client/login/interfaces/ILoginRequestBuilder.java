/*
 * Declares builders for login request JSON: a user object from credentials and circle, a request
 * envelope around a payload with service id, title and message, and helpers that add data.
 */
package com.dratevan.msales.client.login.interfaces;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public interface ILoginRequestBuilder {

    JSONObject buildUserJSON(String userName, String password, String circleCode, String circleText);

    public JSONObject createRequest(String serviceId, String title, String msg, JSONObject jsonObject) ;

    public JSONObject addRequestData(JSONObject object);

    public JSONObject addResponseData(JSONArray array);
}
