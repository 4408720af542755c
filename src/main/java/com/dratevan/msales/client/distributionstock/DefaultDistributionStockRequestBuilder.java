package com.dratevan.msales.client.distributionstock;

import org.json.me.JSONObject;

public class DefaultDistributionStockRequestBuilder implements IDistributionStockRequestBuilder {

	/**
	 * Held per instance, so build() returns the data stored by this builder.
	 */
	JSONObject dataJson = null;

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
