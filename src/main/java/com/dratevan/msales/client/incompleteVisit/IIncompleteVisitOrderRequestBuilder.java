package com.dratevan.msales.client.incompleteVisit;

import org.json.me.JSONObject;

/**
 * Interface to represent the Request Builder for Incomplete Visit Order
 * 
 */
public interface IIncompleteVisitOrderRequestBuilder {

	/**
	 * Build the Incomplete Visit Order JSON Object complient with the Communication
	 * specification.
	 * 
	 * @return JSONOBject Request Data Object
	 */
	JSONObject build();

	/**
	 * Set the Request Data for the Incomplete Visit Order Request Builder.<br>
	 * Used in Builder Pattern Usage
	 * 
	 * @param requestData
	 * The request data to be set for the Request Builder
	 * 
	 */
	void setRequestData(JSONObject requestData);
}
