package com.dratevan.msales.client.incompleteVisit;

import org.json.me.JSONObject;

/**
 * Request Builder Class for the Incomplete Visit Order. The Request data is set through
 * the constructor.
 * 
 */
public class IncompleteVisitOrderRequestBuilder implements IIncompleteVisitOrderRequestBuilder {

	/**
	 * This field is static, so every builder shares it: build returns whatever order was passed to
	 * the most recent constructor or setRequestData.
	 */
	static JSONObject dataJson = null;

	public IncompleteVisitOrderRequestBuilder(IIncompleteVisitOrder salesOrderBo) {
		setRequestData(((JSONObject)salesOrderBo.toJSON()));
	}

	public void setRequestData(JSONObject salesOrderRequestData) {
		dataJson = salesOrderRequestData;
	}

	public JSONObject build() {
		// Returns the stored object itself.
		return dataJson;
	}
}
