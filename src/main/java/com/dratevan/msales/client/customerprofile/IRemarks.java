/*
 * Declares the remarks section: a remark text under KEY_REMARKS, a "data" JSONArray, and user,
 * customer and transaction type values. DefaultRemarks implements it as one shared instance.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public interface IRemarks extends IJSONDataStore {

	public static final String KEY_REMARKS = "remark";

	public void initWith(JSONObject jsonObject);

	public void setData(JSONArray data);

	public JSONArray getData();

	public void setRemarks(String remarks);

	public String getRemarks();

	public void setUserId(String uid);

	public String getUserId();

	public void setCustomerId(String customerId);

	public String getCustomerId();

	public void setTransactionType(String tType);

	public String getTransactionType();

	/**
	 * In DefaultRemarks this blanks only the remark and id, and leaves data and the other values
	 * in place.
	 */
	public void resetRemarks();

}
