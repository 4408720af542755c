/*
 * Contract for a competitor report business object stored as JSON. String constants give the JSON
 * field names, setters and getters cover the header, and a nested interface describes the
 * reporting detail lines. The report is filled through setters, serialized through its
 * IJSONDataStore view, and can be rebuilt from saved JSON through init.
 */
package com.dratevan.msales.client.competitor;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface ICompetitorOrder extends IJSONDataStore {

	/**
	 * These constants are the wire field names; DefaultCompetitorOrder writes each setter's value
	 * under the matching key.
	 */
	public static final String KEY_DIST_CHNL_CODE = "distributionChannelCode";
	public static final String KEY_PROD_DIV_CODE = "productDivisionCode";
	/**
	 * Named for a dealer but holds the customerCode field.
	 */
	public static final String KEY_DEALER_CODE = "customerCode";
	public static final String KEY_USER_ID = "uid";
	public static final String KEY_ISSUE_DATE = "date";
	public static final String KEY_TRANSACTION_TYPE = "ttype";
	public static final String KEY_EMP_ID = "eid";

	/**
	 * Key of the JSON array that holds one entry per reporting sub type.
	 */
	public static final String KEY_REPORTING_DETAILS = "reportingDetails";

	public static final String KEY_DIST_CHNL_ID = "distributionChannelId";
	public static final String KEY_PROD_DIV_ID = "productDivisionId";

	/**
	 * Not a JSON key: it is the table name the facade passes to persistence for saving, cancelling
	 * and listing orders.
	 */
	public static final String KEY_COMPETITOR_ORDER_TABLE = "SAVED_COMPETITOR_ORDER";

	/**
	 * In DefaultCompetitorOrder, this discards all header fields and detail lines by starting a
	 * new root object.
	 */
	public void reset();

	public void resetReportingDetailsList();

	/**
	 * Rebinds the order to a previously saved JSON object and keeps that object as the live store.
	 */
	public void init(JSONObject savedData);

	public void setDistributionChannelCode(String distributionchannelcode);

	public void setDistributionChannelId(String distributionchannelId);

	public void setProductDivisionCode(String productDivisionCode);

	public void setProductDivisionId(String productDivisionId);

	public void setCustomerCode(String customerCode);

	public void setUserId(String userId);

	public void setIssueDate(String issueDate);

	public void setTransactionType(String transactionType);

	public void setEmployeeId(String employeeId);

	public String getDistributionChannelCode();

	public String getDistributionChannelId();

	public String getProductDivisionCode();

	public String getProductDivisionId();

	public String getCustomerCode();

	public String getUserId();

	public String getIssueDate();

	public String getTransactionType();

	public String getEmployeeId();

	// *****************Reporting Details*************************

	public void setDescriptionForReportingDetails(String subType,
			String description);

	/**
	 * Appends a detail line; setDescriptionForReportingDetails later finds lines by their sub
	 * type.
	 */
	public void addReportingDetails(
			ICompetitorReportingDetails reportingDetails);

	public void removeReportingDetails(String subType);

	public String getTransactionSubTypeOfReportingDetails();

	public String getDescriptionOfReportingDetails();

	/**
	 * A single reporting detail line, also serializable through IJSONDataStore.
	 */
	public interface ICompetitorReportingDetails extends IJSONDataStore {
		public void setTransactionSubType(String subtype);

		public void setDescription(String description);

		public String getTransactionSubType();

		public String getDescription();

	}

}
