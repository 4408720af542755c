/*
 * Wraps a competitor order's JSON as the request body; build returns the very object the order
 * holds, not a copy.
 */
package com.dratevan.msales.client.competitor;

import org.json.me.JSONObject;

public class CompetitorOrderRequestBuilder implements
		ICompetitorOrderRequestBuilder {
	/**
	 * Static, so build on any instance returns the data of the most recently constructed or
	 * updated builder.
	 */
	static JSONObject dataJson = null;

	public CompetitorOrderRequestBuilder(ICompetitorOrder salesOrderBo) {

		setRequestData((JSONObject) salesOrderBo.toJSON());
	
	}

	

	/**
	 * Method : setRequestData()
	 * 
	 * @param value
	 */
	public void setRequestData(JSONObject value) {
		dataJson = value;
	}

	/**
	 * Method : build()
	 * 
	 * @return
	 */
	public JSONObject build() {
		return dataJson;
	}

}
