/*
 * Holds one issue order as a JSON object: setters write string fields into it under the keys from
 * IIssueOrder, and toJSON hands back that same object. Reporting details live in a JSON array that
 * is cached in a field and stored in the order under KEY_REPORTING_DETAILS. Lookups wrap each
 * array element in a DefaultReportingDetails view that reads and writes the element directly. The
 * constructor runs init(), so both fields are set before any other call, and init(JSONObject)
 * swaps in saved data.
 */
package com.dratevan.msales.client.issue;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultIssueOrder implements IIssueOrder {

	/**
	 * The whole order; toJSON returns this object itself, so the facade and the request builder
	 * work on the live data.
	 */
	private JSONObject issueOrderJson;
	/**
	 * Array that the reporting-detail methods search and extend; a reset stores it in the order
	 * under KEY_REPORTING_DETAILS.
	 */
	private JSONArray reportingDetails;

	public DefaultIssueOrder() {
		init();
	}

	/**
	 * The order object is created first because resetReportingDetailsList writes the new array
	 * into it.
	 */
	private void init() {
		issueOrderJson = new JSONObject();
		resetReportingDetailsList();
	}

	public void reset() {
		init();
	}

	public void resetReportingDetailsList() {
		reportingDetails = new JSONArray();
		// Also zeroes a static counter owned by DefaultSalesOrder.DefaultLineItem, so starting a
		// fresh list here affects that class too.
		DefaultSalesOrder.DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS, reportingDetails);
	}

	/**
	 * Adopts the saved object itself as the order. The cached array is replaced only when the
	 * saved data holds a JSONArray under KEY_REPORTING_DETAILS; otherwise the field keeps the
	 * array it had before.
	 */
	public void init(JSONObject savedData) {
		issueOrderJson = savedData;
		if (JSONUtil.getJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS) instanceof JSONArray) {
			reportingDetails = (JSONArray) JSONUtil.getJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS);
		}
	}

	public Object toJSON() {
		return issueOrderJson;
	}

	public void setDistributionChannelCode(String distributionchannelcode) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_DIST_CHNL_CODE, distributionchannelcode);
	}

	public void setProductDivisionCode(String productDivisionCode) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_PROD_DIV_CODE, productDivisionCode);
	}

	public void setCustomerCode(String customerCode) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_DEALER_CODE, customerCode);
	}

	public void setUserId(String userId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_USER_ID, userId);
	}

	public void setIssueDate(String issueDate) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_ISSUE_DATE, issueDate);
	}

	public void setTransactionType(String transactionType) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_TRANSACTION_TYPE, transactionType);
	}

	public void setEmployeeId(String employeeId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_EMP_ID, employeeId);
	}

	

	public String getDistributionChannelCode() {
		return null;
	}

	public String getProductDivisionCode() {
		return null;
	}

	public String getCustomerCode() {
		return null;
	}

	public String getUserId() {
		return null;
	}

	public String getIssueDate() {
		return null;
	}

	public String getTransactionType() {
		return null;
	}

	public String getEmployeeId() {
		return null;
	}

	/**
	 * Scans the array in order and returns a view of the first element whose transaction sub type
	 * equals the argument. It returns null for an empty array or when nothing matches. The view
	 * wraps the stored element, so setting a description on it changes the order's data.
	 */
	public IReportingDetails getReportingDetailsLineItem(String issueSubType) {
		IReportingDetails lineItemBo = null;
		for (int i = 0; i < reportingDetails.length(); i++) {
			JSONObject currentLineitem = (JSONObject) JSONUtil.get(reportingDetails, i);
			lineItemBo = new DefaultReportingDetails(currentLineitem);
			if (lineItemBo.getTransactionSubType().equals(issueSubType)) {
				return lineItemBo;
			}
		}
		return null;
	}

	public void setDistributionChannelId(String distributionchannelId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_DIST_CHNL_ID, distributionchannelId);
	}

	public void setProductDivisionId(String productDivisionId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_PROD_DIV_ID, productDivisionId);
	}

	public String getDistributionChannelId() {
		return (String) JSONUtil.getJSONProperty(issueOrderJson, KEY_DIST_CHNL_ID);
	}

	public String getProductDivisionId() {
		return (String) JSONUtil.getJSONProperty(issueOrderJson, KEY_PROD_DIV_ID);
	}

	/**
	 * When no element matches, nothing is changed and only a line is printed to standard output.
	 */
	public void setDescriptionForReportingDetails(String subType, String description) {
		IReportingDetails lineItemBo = getReportingDetailsLineItem(subType);
		if (lineItemBo != null) {
			lineItemBo.setDescription(description);
		} else {
			System.out.println(new StringBuffer("lineItemBo is null sub type ").append(subType).toString());
		}
	}

	public String getTransactionSubTypeOfReportingDetails() {
		return null;
	}

	public String getDescriptionOfReportingDetails() {
		return null;
	}

	public void addReportingDetails(IReportingDetails lineItem) {
		reportingDetails.add(lineItem.toJSON());

	}

	/**
	 * Matches by transaction sub type: the argument goes to getReportingDetailsLineItem, and the
	 * first matching element's JSON object is passed to remove.
	 */
	public void removeReportingDetails(String itemCode) {
		IReportingDetails lineItemBo = getReportingDetailsLineItem(itemCode);
		if (lineItemBo != null)
			reportingDetails.remove(lineItemBo.toJSON());
	}

	/**
	 * View over one reporting-detail JSON object, with the sub type under "stype" and the
	 * description under "dsc".
	 */
	public static class DefaultReportingDetails implements IReportingDetails {

		private JSONObject reportingDetail;

		private static final String KEY_ISSUE_SUB_TYPE = "stype";
		private static final String KEY_ISSUE_DESCRIPTION = "dsc";

		public DefaultReportingDetails() {
			reportingDetail = new JSONObject();
		}

		/**
		 * Keeps a reference to the given object, so the setters write into it.
		 */
		public DefaultReportingDetails(JSONObject lineItem) {
			reportingDetail = lineItem;
		}

		public Object toJSON() {
			return reportingDetail;
		}

		public void setTransactionSubType(String subtype) {
			JSONUtil.setJSONProperty(reportingDetail, KEY_ISSUE_SUB_TYPE, subtype);
		}

		public void setDescription(String description) {
			JSONUtil.setJSONProperty(reportingDetail, KEY_ISSUE_DESCRIPTION, description);
		}

		public String getTransactionSubType() {
			return (String) JSONUtil.getJSONProperty(reportingDetail, KEY_ISSUE_SUB_TYPE);
		}

		public String getDescription() {
			return (String) JSONUtil.getJSONProperty(reportingDetail, KEY_ISSUE_DESCRIPTION);

		}

	}

}
