/*
 * Declares a history record stored as JSON: typed getters and setters per field, init to reset or
 * load saved data, refactorDiscription to append a log entry, and the keys used for storage and
 * fields.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface IDailyCallReportingHistory extends IJSONDataStore {

	/**
	 * Store name the facade passes to persistence for fetch, save and cancel.
	 */
	public static final String KEY_DAILY_CALL_REPORTING_HISTORY_TABLE = "DAILY_CALL_REPORTING_HISTORY";
	/**
	 * JSON keys for these two fields; the other fields use literal keys in
	 * DefaultDailyCallReportingHistory.
	 */
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_CUSTOMER_CODE = "customerCode";
	

	public void init();

	public void init(JSONObject savedData);
	
	public void setTtype(String ttype);

	public String getTtype();

	public void setIssueId(String issueID);

	public String getIssueId();

	public void setComment(String comment);

	public String getComment();

	public void setStatus(String status);

	public String getStatus();

	public void setUserId(String userId);

	public String getUserId();

	public void setCustomerCode(String customerCode);

	public String getCustomerCode();

	public void setDiscription(String discription);

	public String getDiscription();

	public void setStatusId(String statusId);

	public String getStatusId();
	
	public void refactorDiscription(String userName, String userId);
	
	public String getIssueSubCatName();

	public String getIssueCatName();
}
