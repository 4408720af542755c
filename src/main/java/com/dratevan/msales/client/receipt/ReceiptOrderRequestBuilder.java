/*
 * Uses the order's toJSON result unchanged as the request. It is kept in a static field, so all
 * instances share the most recent value.
 */
package com.dratevan.msales.client.receipt;

import org.json.me.JSONObject;

public class ReceiptOrderRequestBuilder implements IReceiptOrderRequestBuilder {
	
	static JSONObject dataJson = null;
	
	public ReceiptOrderRequestBuilder(IReceiptOrder jsonData) {
		// The cast throws ClassCastException if toJSON returns anything other than a JSONObject.
		setRequestData((JSONObject) jsonData.toJSON());
	}

	public void setRequestData(JSONObject jsonData) {
			ReceiptOrderRequestBuilder.dataJson = jsonData;
	}

	public JSONObject build() {
			return dataJson;
	}

}
