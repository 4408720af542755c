package com.dratevan.msales.client.distributionstock;

import org.json.me.JSONObject;

/**
 * Interface to represent the DTO(Data Transfer Object) Object for Distribution
 * Stock.
 * 
 */
public interface IDistributionStockRequestBuilder {

	/**
	 * Build the Distribution Stock JSON Object complient with the Communication
	 * specification.
	 * 
	 * @return JSONOBject - The Data Transfer Object
	 */
	JSONObject build();

	/**
	 * Set the Request Data for the Distribution Stock Request Builder.
	 * <br>
	 * Used in Builder Pattern Usage
	 * 
	 * @param requestData
	 * The request data to be set for the Request Builder
	 * 
	 */
	void setRequestData(JSONObject requestData);
}
