/*
 * Declares the issue order contract. It covers string fields that are set and read by key, and a
 * list of reporting details keyed by transaction sub type. It also has reset and init calls that
 * start a blank order or load a saved one. The key constants are the JSON field names the
 * implementation writes.
 */
package com.dratevan.msales.client.issue;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface IIssueOrder extends IJSONDataStore {

	/**
	 * Table name the facade passes to every persistence call; it is not a JSON field.
	 */
	public static final String KEY_ISSUE_ORDER_TABLE = "SAVED_ISSUE_ORDER";
	public static final String KEY_USER_ID = "uid";
	public static final String KEY_ISSUE_DATE = "date";
	public static final String KEY_TRANSACTION_TYPE = "ttype";
	public static final String KEY_EMP_ID = "eid";
	public static final String KEY_DEALER_CODE = "customerCode";
	public static final String KEY_DIST_CHNL_ID = "distributionChannelId";
	public static final String KEY_PROD_DIV_CODE = "productDivisionCode";
	public static final String KEY_PROD_DIV_ID = "productDivisionId";
	public static final String KEY_DIST_CHNL_CODE = "distributionChannelCode";
	/**
	 * Field that holds the JSON array of reporting details.
	 */
	public static final String KEY_REPORTING_DETAILS = "reportingDetails";

	public void setUserId(String userId);

	public void setIssueDate(String issueDate);

	public void setTransactionType(String transactionType);

	public void setEmployeeId(String employeeId);

	public void setDistributionChannelCode(String distributionchannelcode);

	public void setProductDivisionCode(String productDivisionCode);

	public void setCustomerCode(String customerCode);

	public void setDistributionChannelId(String distributionchannelId);

	public void setProductDivisionId(String productDivisionId);

	public void reset();

	public void resetReportingDetailsList();

	public void init(JSONObject savedIssueOrder);

	public String getUserId();

	public String getIssueDate();

	public String getTransactionType();

	public String getEmployeeId();

	public String getDistributionChannelCode();

	public String getProductDivisionCode();

	public String getCustomerCode();

	public String getDistributionChannelId();

	public String getProductDivisionId();

	/**
	 * Sets the description on the reporting detail whose transaction sub type equals subType.
	 * DefaultIssueOrder changes nothing when no detail matches.
	 */
	public void setDescriptionForReportingDetails(String subType, String description);

	public String getTransactionSubTypeOfReportingDetails();

	public String getDescriptionOfReportingDetails();

	public void addReportingDetails(IReportingDetails lineItem);

	/**
	 * DefaultIssueOrder matches itemCode against transaction sub types.
	 */
	public void removeReportingDetails(String itemCode);

	/**
	 * One reporting detail: a transaction sub type and its description, stored as JSON.
	 */
	public static interface IReportingDetails extends IJSONDataStore {
		public void setTransactionSubType(String subtype);

		public void setDescription(String description);

		public String getTransactionSubType();

		public String getDescription();

	}

}
