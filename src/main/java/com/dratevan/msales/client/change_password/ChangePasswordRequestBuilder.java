/*
 * Holds a change-password request as a JSONObject: the constructor stores it, and build returns it
 * unchanged, with no validation or transformation.
 */
package com.dratevan.msales.client.change_password;

import org.json.me.JSONObject;

public class ChangePasswordRequestBuilder implements IChangePasswordRequestBuilder {
	/**
	 * Static, so all builders share one reference, and build on any instance returns whatever the
	 * latest constructor or setRequestData call stored.
	 */
	static JSONObject dataJson = null;
	/**
	 * Method : setRequestData()
	 * @param value
	 * */
	public void setRequestData(JSONObject value) {
		
		dataJson = value;
	
	}
	
	/**
	 * Method : build()
	 * */
	public JSONObject build() {
		
		return dataJson;
	
	}

	
	public ChangePasswordRequestBuilder(JSONObject changepasswordbo) {
		setRequestData(changepasswordbo);
		
	}

}
