/*
 * Returns the order's own JSON object as the request, without changing it.
 */
package com.dratevan.msales.client.issue;

import org.json.me.JSONObject;

public class IssueOrderRequestBuilder implements IIssueOrderRequestBuilder {
	/**
	 * Static, so all instances share it, and the latest constructor or setRequestData call decides
	 * what build returns.
	 */
	static JSONObject dataJson = null;

	public IssueOrderRequestBuilder(IIssueOrder salesOrderBo) {
		setRequestData((JSONObject) salesOrderBo.toJSON());
	}

	public void setRequestData(JSONObject value) {
		dataJson = value;
	}

	public JSONObject build() {
		return dataJson;
	}
}
