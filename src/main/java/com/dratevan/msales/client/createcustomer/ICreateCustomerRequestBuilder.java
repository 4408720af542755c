package com.dratevan.msales.client.createcustomer;

import org.json.me.JSONObject;

/*This interface builds the create customer request JSONObject*/
public interface ICreateCustomerRequestBuilder {
	
	public JSONObject build();
	
	/**
	 * Called before build when the builder was made with no customer to read.
	 */
	void setRequestData(JSONObject jsonData);

}
