/*
 * Builds the JSON body of a customer profile request by writing the id, uid, customerId and ttype
 * keys into one JSONObject through JSONUtil, and returns that same object from toJSON.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONObject;

public class DefaultGetCustomerProfileRquest implements IGetCustomerProfileRequest {

	private JSONObject customerProfileRequest;

	/**
	 * Uses the caller's object as the backing store instead of copying it, so setters here and the
	 * caller's own edits act on one JSONObject.
	 */
	public DefaultGetCustomerProfileRquest(JSONObject createRemarksJson) {
		this.customerProfileRequest = createRemarksJson;
	}

	public DefaultGetCustomerProfileRquest() {
		this.init();
	}

	private void init() {
		this.customerProfileRequest = new JSONObject();
	}

	/**
	 * Returns the live backing object, not a snapshot, so setter calls made after this still show
	 * up in what the caller holds.
	 */
	public Object toJSON() {

		return this.customerProfileRequest;
	}
	

	public void setId(String remarks) {
		JSONUtil.setJSONProperty(this.customerProfileRequest, "id", remarks);
		
	}


	public String getId() {
		return (String) JSONUtil.getJSONProperty(this.customerProfileRequest, "id");
	}


	public void setUserId(String uid) {
		JSONUtil.setJSONProperty(this.customerProfileRequest, "uid", uid);
		
	}

	public String getUserId() {
		
		return (String) JSONUtil.getJSONProperty(this.customerProfileRequest, "uid");
	}

	
	
	public void setCustomerId(String customerId) {
		JSONUtil.setJSONProperty(this.customerProfileRequest, "customerId", customerId);
		
	}
	
	public String getCustomerId() {
		
		return (String) JSONUtil.getJSONProperty(this.customerProfileRequest, "customerId");
	}


	public void setTransactionType(String tType) {
		JSONUtil.setJSONProperty(this.customerProfileRequest, "ttype", tType);
		
	}


	public String getTransactionType() {
		
		return (String) JSONUtil.getJSONProperty(this.customerProfileRequest, "ttype");
	}
}
