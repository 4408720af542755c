/*
 * Holds a JSONObject request body, taken from an ICreateCustomer's toJSON or set directly, and
 * hands it back from build.
 */
package com.dratevan.msales.client.createcustomer;

import org.json.me.JSONObject;

public class CreateCustomerRequestBuilder implements ICreateCustomerRequestBuilder {

	/**
	 * Static, so all instances share one payload and build returns whatever any instance set last,
	 * or null if nothing was set.
	 */
	static JSONObject dataJson = null;

	public CreateCustomerRequestBuilder(ICreateCustomer createRetailerBO) {
		setRequestData((JSONObject) createRetailerBO.toJSON());
	}
	
	public CreateCustomerRequestBuilder() {
	
	}

	public void setRequestData(JSONObject value) {
		dataJson = value;
	}

	public JSONObject build() {
		return dataJson;
	}


}
