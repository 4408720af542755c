/*
 * Holds JSON request data and returns it from build for submission.
 */
package com.dratevan.msales.client.receipt;

import org.json.me.JSONObject;

public interface IReceiptOrderRequestBuilder {

	public void setRequestData(JSONObject jsonData);

	public JSONObject build();

}
