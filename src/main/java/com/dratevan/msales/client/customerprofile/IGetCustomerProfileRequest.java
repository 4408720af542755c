/*
 * Declares the id, uid, customerId and transaction type fields of a customer profile request,
 * which DefaultGetCustomerProfileRquest implements over a JSONObject.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

public interface IGetCustomerProfileRequest extends IJSONDataStore {

	public void setId(String remarks);

	public String getId();

	public void setUserId(String uid);

	public String getUserId();
	
	public void setCustomerId(String customerId);
	
	public String getCustomerId();
	
	public void setTransactionType(String tType);
	
	public String getTransactionType();
}
