package com.dratevan.msales.client.distributionstock;

import org.json.me.JSONObject;

public class DefaultDistributionStockRequestBuilder implements IDistributionStockRequestBuilder {

	/**
	 * This is static, so build() returns whatever the most recently constructed builder stored.
	 */
	static JSONObject dataJson = null;

	public DefaultDistributionStockRequestBuilder(IDistributionStock distributionStockBo) {

		setRequestData((JSONObject) distributionStockBo.toJSON());
	}

	public void setRequestData(JSONObject value) {
		dataJson = value;
	}

	public JSONObject build() {
		return dataJson;
	}
}
