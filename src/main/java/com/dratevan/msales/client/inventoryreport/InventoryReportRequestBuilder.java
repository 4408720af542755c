package com.dratevan.msales.client.inventoryreport;

import org.json.me.JSONObject;

/**
 * This class builds and prepares the request to send  inventory Report data to the server.
 */

public class InventoryReportRequestBuilder implements
		IInventoryReportRequestBuilder {
	/**
	 * This field is static, so every builder shares it. Each new builder overwrites it, and build
	 * returns whatever was set last.
	 */
	static JSONObject dataJson = null;

	public InventoryReportRequestBuilder(IInventoryReport inventoryReportBo) {
		setRequestData((JSONObject) inventoryReportBo.toJSON());
	}

	public void setRequestData(JSONObject requestData) {
		dataJson = requestData;
	}

	public JSONObject build() {
		return dataJson;
	}

}
