/*
 * Adds no behavior of its own: build returns the JSONObject given to the constructor.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public class CRMRequestBuilder extends CMSHeaderRequestBuilder {

	public CRMRequestBuilder(JSONObject json) {
		super(json);
	}

}
