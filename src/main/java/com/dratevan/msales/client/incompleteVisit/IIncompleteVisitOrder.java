package com.dratevan.msales.client.incompleteVisit;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

/**
 * Business Object Interface for Incomplete Visit Order;
 * Represents the Business Object interface for Incomplete Visit Order.
 * 
 */
public interface IIncompleteVisitOrder extends IJSONDataStore {

	/**
	 * Table name the facade passes to save, cancel and fetch pending orders. All three must use
	 * the same value to find one another's entries.
	 */
	public static final String KEY_INCOMPLETE_ORDER_TABLE = "SAVED_INCOMPLETE_ORDER";

	/**
	 * These are spelled-out keys, unlike the short "dcid" and "pdid" of the distribution stock
	 * module, so the two JSON shapes do not share channel and division ids.
	 */
	public static final String KEY_DIST_CHNL_ID = "distributionChannelId";

	/**
	 * "eid" and "uid" match the distribution stock keys.
	 */
	public static final String KEY_EMP_ID = "eid";

	public static final String KEY_DEALER_CODE = "customerCode";

	public static final String KEY_PROD_DIV_ID = "productDivisionId";

	public static final String KEY_DIST_CHNL_CODE = "distributionChannelCode";

	public static final String KEY_PROD_DIV_CODE = "productDivisionCode";

	/**
	 * The issue date is stored under the plain key "date".
	 */
	public static final String KEY_ISSUE_DATE = "date";

	public static final String KEY_USER_ID = "uid";

	/**
	 * Holds the JSONArray of reporting detail entries. init reads it only when the stored value is
	 * a JSONArray.
	 */
	public static final String KEY_REPORTING_DETAILS = "reportingDetails";

	/**
	 * Transaction type of the whole order; each reporting detail carries its own sub type under
	 * "stype".
	 */
	public static final String KEY_TRANSACTION_TYPE = "ttype";

	/**
	 * Set User Id for Order
	 * 
	 * @param userId
	 */
	void setUserId(String userId);

	/**
	 * Set Issue Date
	 * 
	 * @param issueDate
	 */
	void setIssueDate(String issueDate);

	/**
	 * Set Distribution Channel ID for Order
	 * 
	 * @param distributionchannelId
	 */
	void setDistributionChannelId(String distributionchannelId);

	/**
	 * Set Customer Code
	 * 
	 * @param customerCode
	 */
	void setCustomerCode(String customerCode);

	/**
	 * Set Employee ID for Order
	 * 
	 * @param employeeId
	 */
	void setEmployeeId(String employeeId);

	/**
	 * Set Product Division Code for Order
	 * 
	 * @param productDivisionCode
	 */
	void setProductDivisionCode(String productDivisionCode);

	/**
	 * Set Distribution Channel Code
	 * 
	 * @param distributionchannelCode
	 */
	void setDistributionChannelCode(String distributionchannelCode);

	/**
	 * Set Product Division ID for Order
	 * 
	 * @param productDivisionId
	 */
	void setProductDivisionId(String productDivisionId);

	/**
	 * Set Transaction Type for current Order
	 * 
	 * @param transactionType
	 */
	void setTransactionType(String transactionType);

	/**
	 * Get User Id for Order
	 */
	String getUserId();

	/**
	 * Get Issue Date
	 */
	String getIssueDate();

	/**
	 * Get Distribution Channel ID for Order
	 */
	String getDistributionChannelId();

	/**
	 * Get Customer Code
	 */
	String getCustomerCode();

	/**
	 * Get Product Division Code for Order
	 */
	String getProductDivisionCode();

	/**
	 * Get Product Division ID for Order
	 */
	String getProductDivisionId();

	/**
	 * Get Distribution Channel Code
	 */
	String getDistributionChannelCode();

	/**
	 * Get Transaction Type for current Order
	 */
	String getTransactionType();

	/**
	 * Get Description for Reporting Details
	 */
	String getDescriptionOfReportingDetails();

	/**
	 * Get Sub Transaction Type for Reporting Details
	 */
	String getTransactionSubTypeOfReportingDetails();

	/**
	 * Add Item to Reporting Details List
	 * 
	 * @param reportingDetails
	 * The Reporting Details Business object to be added to Reporting Details List
	 */
	void addReportingDetails(IIncompleteVisitReportingDetails reportingDetails);

	/**
	 * Remove Item from Reporting Details List
	 * 
	 * @param itemCode
	 * The code for Reporting Details Item to be removed from list
	 */
	void removeReportingDetails(String itemCode);

	/**
	 * Set Description for Reporting Details
	 * 
	 * @param subType - Sub Transaction Type of Reporting Details
	 * @param description - Description for Reporting Details
	 */
	void setDescriptionForReportingDetails(String subType, String description);

	/**
	 * Reset the current instance to initial stage of data
	 */
	void reset();

	/**
	 * Fetch the JSON Data from Serialized String values retrieved from
	 * persistent database.
	 * 
	 * @param savedData The JSON Object containing serialized Values stored in persistent database
	 */
	void init(JSONObject savedData);

	/**
	 * Reset the Reporting Details List. Removes all Reporting Details of list.
	 */
	void resetReportingDetailsList();

	/**
	 * Sub Interface to represent the Reporting Details of Incomplete Visit
	 *
	 */
	public static interface IIncompleteVisitReportingDetails extends IJSONDataStore {

		/**
		 * Set Transaction Sub Type for current Reporting Details
		 * 
		 * @param subType
		 */
		void setTransactionSubType(String subType);

		/**
		 * Set Description for current Reporting Details
		 * 
		 * @param description
		 */
		void setDescription(String description);

		/**
		 * Get Transaction Sub Type for current Reporting Details
		 */
		String getTransactionSubType();

		/**
		 * Get Description for current Reporting Details
		 */
		String getDescription();
	}

}
