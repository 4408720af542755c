/*
 * Holds one shared JSONObject for a customer's remarks. It is created with a "data" JSONArray and
 * exposes the remark, id, uid, customerId and ttype keys through JSONUtil. getInstance builds the
 * single instance on first use. Between uses, resetRemarks blanks only the remark and id, while
 * initWith can swap in a received object.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultRemarks implements IRemarks {

	private static DefaultRemarks uniqueInstance;
	private JSONObject createRemarksJson;
	/**
	 * Mirrors the "data" entry set by the constructor and setData. getData reads the JSON object,
	 * not this field, so after initWith this field can refer to an array the current object does
	 * not hold.
	 */
	JSONArray dataArray;

	private DefaultRemarks() {
		this.createRemarksJson = new JSONObject();
		this.dataArray = new JSONArray();
		JSONUtil.setJSONProperty(this.createRemarksJson, "data", this.dataArray);
		
	}

	public static DefaultRemarks getInstance() {

		if (uniqueInstance == null) {

			uniqueInstance = new DefaultRemarks();
		}

		return uniqueInstance;
	}
	
	/**
	 * Leaves data, uid, customerId and ttype as they were, so those values carry over into the
	 * next use of the shared instance.
	 */
	public void resetRemarks() {

		JSONUtil.setJSONProperty(this.createRemarksJson, "remark", "");
		JSONUtil.setJSONProperty(this.createRemarksJson, "id", "");
	}

	/**
	 * Replaces the backing object without copying it. Nothing here adds a "data" key, so getData
	 * returns whatever the supplied object holds under that key.
	 */
	public void initWith(JSONObject createRemarksJsonObject) {

		this.createRemarksJson = createRemarksJsonObject;
	}

	public void setData(JSONArray data) {
		
		this.dataArray = data;
		JSONUtil.setJSONProperty(this.createRemarksJson, "data", this.dataArray);
	}

	public JSONArray getData() {
		
		return (JSONArray) JSONUtil.getJSONProperty(this.createRemarksJson, "data");
	}

	public Object toJSON() {

		return this.createRemarksJson;
	}

	public void setRemarks(String remarks) {

		JSONUtil.setJSONProperty(this.createRemarksJson, IRemarks.KEY_REMARKS, remarks);
	}

	public String getRemarks() {

		return (String) JSONUtil.getJSONProperty(this.createRemarksJson, IRemarks.KEY_REMARKS);
	}


	public void setUserId(String uid) {		
		
		JSONUtil.setJSONProperty(this.createRemarksJson, "uid", uid);
		
	}

	public String getUserId() {
		
		return (String) JSONUtil.getJSONProperty(this.createRemarksJson, "uid");
	}


	public void setCustomerId(String customerId) {
		
		JSONUtil.setJSONProperty(this.createRemarksJson, "customerId", customerId);
		
	}

	public String getCustomerId() {
		
		return (String) JSONUtil.getJSONProperty(this.createRemarksJson, "customerId");
	}

	public void setTransactionType(String tType) {
		
		JSONUtil.setJSONProperty(this.createRemarksJson, "ttype", tType);
	}

	public String getTransactionType() {
		
		return (String) JSONUtil.getJSONProperty(this.createRemarksJson, "ttype");
	}


	public void setId(String Id) {

		JSONUtil.setJSONProperty(this.createRemarksJson, "id", Id);
	}

	public String getId() {
		
		return (String) JSONUtil.getJSONProperty(this.createRemarksJson, "id");
	}
}
