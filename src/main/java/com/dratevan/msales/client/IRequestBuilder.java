/*
 * Declares producing a finished JSON request; HeaderRequestBuilder implements it with a fixed
 * build order.
 */
package com.dratevan.msales.client;

import org.json.me.JSONObject;

public interface IRequestBuilder {

	public abstract JSONObject build();

}
