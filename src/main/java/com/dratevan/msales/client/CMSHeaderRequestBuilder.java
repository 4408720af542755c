/*
 * Wraps a ready-made JSONObject; build returns that same object on each call without copying it or
 * adding anything.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public class CMSHeaderRequestBuilder implements IRequestBuilder {

	JSONObject requestJson;

	public CMSHeaderRequestBuilder(final JSONObject json) {
		requestJson = json;
	}

	@Override
	public JSONObject build() {
		return requestJson;
	}

}
