/*
 * Builds a competitor report as one JSON object, with an array of reporting-detail entries that
 * the nested class wraps one at a time. Header setters write string fields into that object
 * through JSONUtil. The detail array is stored inside the same object, so toJSON returns the
 * header and details together. Lookup, description update and removal all use one linear search by
 * sub type, which returns the first entry whose sub type matches.
 */
package com.dratevan.msales.client.competitor;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultCompetitorOrder implements ICompetitorOrder {
	/**
	 * Root JSON object returned by toJSON; init and init(savedData) replace it rather than
	 * clearing it.
	 */
	private JSONObject issueOrderJson;

	/**
	 * After resetReportingDetailsList, this is the same array that is stored in issueOrderJson
	 * under KEY_REPORTING_DETAILS, so adding to it changes the serialized order.
	 */
	private JSONArray reportingDetails;

	/**
	 * Gives typed access to one detail entry by reading and writing its sub type and description
	 * keys directly on the wrapped JSON object.
	 */
	public static class DefaultCompetitorReportingDetails implements
			ICompetitorReportingDetails {
		private final static String KEY_ISSUE_SUB_TYPE = "stype";
		private final static String KEY_ISSUE_DESCRIPTION = "dsc";

		private JSONObject reportingDetail;

		public DefaultCompetitorReportingDetails() {
			reportingDetail = new JSONObject();
		}

		/**
		 * Keeps the given object itself, not a copy, so setters on this wrapper change that object
		 * wherever it is held.
		 */
		public DefaultCompetitorReportingDetails(JSONObject lineItem) {
			reportingDetail = lineItem;
		}

		/**
		 * Method : toJSON()
		 * 
		 * @return Object
		 */
		public Object toJSON() {
			return reportingDetail;
		}

		/**
		 * Method : setTransactionSubType()
		 * 
		 * @param subtype
		 */
		public void setTransactionSubType(String subtype) {
			JSONUtil.setJSONProperty(reportingDetail, KEY_ISSUE_SUB_TYPE,
					subtype);
		}

		/**
		 * Method : setDescription()
		 * 
		 * @param description
		 */
		public void setDescription(String description) {
			JSONUtil.setJSONProperty(reportingDetail, KEY_ISSUE_DESCRIPTION,
					description);
		}

		/**
		 * Method : getTransactionSubType()
		 * 
		 * @return string
		 */
		public String getTransactionSubType() {
			return (String) JSONUtil.getJSONProperty(reportingDetail,
					KEY_ISSUE_SUB_TYPE);
		}

		/**
		 * Method : getDescription()
		 * 
		 * @return string
		 */
		public String getDescription() {
			return (String) JSONUtil.getJSONProperty(reportingDetail,
					KEY_ISSUE_DESCRIPTION);
		}

	}

	public DefaultCompetitorOrder() {

		// Starts with an empty header and an empty detail array already attached under the details
		// key.
		init();

	}

	/**
	 * Method : init()
	 */
	private void init() {
		issueOrderJson = new JSONObject();
		resetReportingDetailsList();

	}

	/**
	 * Method : reset()
	 */
	public void reset() {
		// Discards every header field and detail entry by building a new root object rather than
		// removing keys.
		init();
	}

	/**
	 * Method : resetReportingDetailsList()
	 */
	public void resetReportingDetailsList() {
		// Must run after issueOrderJson exists, because it attaches the new array to that object.
		reportingDetails = new JSONArray();
		// Resets a static counter of the sales-order line item class, so a new detail list also
		// restarts that count for every other user of the class.
		DefaultSalesOrder.DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS,
				reportingDetails);

	}

	/**
	 * Method : init()
	 * 
	 * @param savedData
	 */
	public void init(JSONObject savedData) {
		// Adopts the saved object as the root, so later setters write into the caller's object.
		issueOrderJson = savedData;

		// Takes over the stored array only when the key holds a JSONArray; otherwise the
		// reportingDetails field keeps whatever array it had before.
		if (JSONUtil.getJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS) instanceof JSONArray)
			this.reportingDetails = (JSONArray) JSONUtil.getJSONProperty(
					issueOrderJson, KEY_REPORTING_DETAILS);

	}

	/**
	 * Method : toJSON()
	 * 
	 * @return Object
	 */
	public Object toJSON() {
		return issueOrderJson;
	}

	/**
	 * Method : setDistributionChannelCode()
	 * 
	 * @param distributionchannelcode
	 */
	public void setDistributionChannelCode(String distributionchannelcode) {

		JSONUtil.setJSONProperty(issueOrderJson, KEY_DIST_CHNL_CODE,
				distributionchannelcode);
	}

	/**
	 * Method : setProductDivisionCode()
	 * 
	 * @param productdivisionCode
	 */
	public void setProductDivisionCode(String productdivisionCode) {
		JSONUtil
				.setJSONProperty(issueOrderJson, KEY_PROD_DIV_CODE,
						productdivisionCode);

	}

	/**
	 * Method : setCustomerCode()
	 * 
	 * @param customerCode
	 */
	public void setCustomerCode(String customerCode) {

		JSONUtil.setJSONProperty(issueOrderJson, KEY_DEALER_CODE, customerCode);
	}

	/**
	 * Method : setUserId()
	 * 
	 * @param userId
	 */
	public void setUserId(String userId) {

		JSONUtil.setJSONProperty(issueOrderJson, KEY_USER_ID, userId);

	}

	/**
	 * Method : setIssueDate()
	 * 
	 * @param issueDate
	 */
	public void setIssueDate(String issueDate) {

		JSONUtil.setJSONProperty(issueOrderJson, KEY_ISSUE_DATE, issueDate);
	}

	/**
	 * Method : setTransactionType()
	 * 
	 * @param transactionType
	 */
	public void setTransactionType(String transactionType) {

		JSONUtil.setJSONProperty(issueOrderJson, KEY_TRANSACTION_TYPE,
				transactionType);

	}

	/**
	 * Method : setEmployeeId()
	 * 
	 * @param employeeId
	 */
	public void setEmployeeId(String employeeId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_EMP_ID, employeeId);
	}

	/**
	 * Method : getDistributionChannelCode()
	 * 
	 * @return string
	 */
	public String getDistributionChannelCode() {
		return null;
	}

	/**
	 * Method : getProductDivisionCode()
	 * 
	 * @return
	 */
	public String getProductDivisionCode() {
		return null;
	}

	/**
	 * Method : getCustomerCode()
	 * 
	 * @return
	 */
	public String getCustomerCode() {
		return null;
	}

	/**
	 * Method : getUserId()
	 * 
	 * @return
	 */
	public String getUserId() {
		return null;
	}

	/**
	 * Method : getIssueDate()
	 * 
	 * @return
	 */
	public String getIssueDate() {
		return null;
	}

	/**
	 * Method : getTransactionType()
	 * 
	 * @return
	 */
	public String getTransactionType() {
		return null;
	}

	/**
	 * Method : getEmployeeId()
	 * 
	 * @return
	 */
	public String getEmployeeId() {
		return null;
	}

	/* *************Line Item Details ******************* */

	/**
	 * Method : getReportingDetailsLineItem()
	 * 
	 * @return object
	 */
	public ICompetitorReportingDetails getReportingDetailsLineItem(
			String issueSubType) {
		ICompetitorReportingDetails reportingDetailsItemBO = null;
		// Scans in array order and stops at the first match, so with sub types "A", "B", "A" a
		// lookup for "A" returns the entry at index 0.
		for (int i = 0; i < reportingDetails.length(); i++) {
			JSONObject currentLineitem = (JSONObject) JSONUtil.get(
					reportingDetails, i);
			reportingDetailsItemBO = new DefaultCompetitorReportingDetails(
					currentLineitem);
			if (reportingDetailsItemBO.getTransactionSubType().equals(
					issueSubType)) {
				break;
			}
			// Clears the wrapper after each miss, so a search with no match, or over an empty
			// array, returns null.
			reportingDetailsItemBO = null;
		} // end of for
		return reportingDetailsItemBO;
	}

	/**
	 * Method : setDistributionChannelId()
	 * 
	 * @param distributionchannelId
	 */
	public void setDistributionChannelId(String distributionchannelId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_DIST_CHNL_ID,
				distributionchannelId);
	}

	/**
	 * Method : setProductDivisionId()
	 * 
	 * @param productDivisionId
	 */
	public void setProductDivisionId(String productDivisionId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_PROD_DIV_ID,
				productDivisionId);
	}

	/**
	 * Method : getDistributionChannelId()
	 * 
	 * @return string
	 */
	public String getDistributionChannelId() {
		return (String) JSONUtil.getJSONProperty(issueOrderJson,
				KEY_DIST_CHNL_ID);
	}

	/**
	 * Method : getProductDivisionId()
	 * 
	 * @return string
	 */
	public String getProductDivisionId() {
		return (String) JSONUtil.getJSONProperty(issueOrderJson,
				KEY_PROD_DIV_ID);
	}

	/**
	 * Method : setDescriptionForReportingDetails()
	 * 
	 * @param subType
	 * @param description
	 */
	public void setDescriptionForReportingDetails(String subType,
			String description) {
		// Uses the same first-match search, so only the first entry with this sub type gets the
		// description.
		ICompetitorReportingDetails lineItemBo = getReportingDetailsLineItem(subType);
		if (lineItemBo != null) {
			// Writes through the wrapper into the JSON object that the lookup took from the array.
			lineItemBo.setDescription(description);
		} else {
			// A missing sub type only prints a message; no entry is created and no exception is
			// thrown.
			System.out.println("lineItemBo is null sub type " + subType);
		}

	}

	public void addReportingDetails(
			ICompetitorReportingDetails reportingDetails) {

		// Appends whatever the wrapper's toJSON returns; entries are not checked for an existing
		// sub type, so duplicates can be added.
		this.reportingDetails.add(reportingDetails.toJSON());

	}

	public void removeReportingDetails(String subType) {
		// Removal uses the first-match lookup, so it affects at most one entry per call.
		ICompetitorReportingDetails reportingDetailsItemBO = getReportingDetailsLineItem(subType);
		// Passes the matched entry's JSON object to the array's remove; when the sub type is not
		// found, nothing is changed.
		if (reportingDetailsItemBO != null)
			this.reportingDetails.remove(reportingDetailsItemBO.toJSON());
	}

	public String getTransactionSubTypeOfReportingDetails() {
		return null;
	}

	public String getDescriptionOfReportingDetails() {
		return null;
	}
}
