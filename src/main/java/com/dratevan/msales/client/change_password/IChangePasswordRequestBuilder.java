/*
 * Builder contract: setRequestData stores the request JSON, and build returns it for submission.
 */
package com.dratevan.msales.client.change_password;

import org.json.me.JSONObject;

public interface IChangePasswordRequestBuilder {
/**
 * Method : setRequestData()
 * @param value
 */
	public void setRequestData(JSONObject value);
	/**
	 * Method : build()
	 */
	public JSONObject build();

}
