/*
 * Keeps an incomplete-visit order as one JSON object that the setters write into directly, with a
 * JSON array of reporting details (each a sub type plus a description) stored in it under
 * KEY_REPORTING_DETAILS. toJSON hands back that same object, so whoever serializes or submits it
 * sees every change made through the setters. Reporting details are found by scanning the array
 * and wrapping each element in DefaultIncompleteVisitReportingDetails, and both the description
 * update and removal go through that lookup. reset and resetReportingDetailsList also zero the
 * serial counter that sales order line items share.
 */
package com.dratevan.msales.client.incompleteVisit;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Business Object Class for Incomplete Visit Order. Represents the Business Object at Client side.<br>
 * Holds aggregation of Reporting Details for current Incomplete Visit Order.
 * 
 */
public class DefaultIncompleteVisitOrder implements IIncompleteVisitOrder {

	/**
	 * Backing JSON for the whole order; init(JSONObject) replaces it with the caller's object
	 * rather than merging into it.
	 */
	private JSONObject issueOrderJson;

	/**
	 * Reporting detail objects; add, lookup and remove all act on this reference, which
	 * init(JSONObject) repoints to the saved array when one is present.
	 */
	private JSONArray reportingDetails;

	public DefaultIncompleteVisitOrder() {
		init();
	}

	private void init() {
		issueOrderJson = new JSONObject();
		resetReportingDetailsList();
	}

	public void reset() {
		init();
	}

	public void resetReportingDetailsList() {
		reportingDetails = new JSONArray();
		// Zeroes the static serial counter of sales order line items, so clearing the details here
		// also restarts numbering there.
		DefaultSalesOrder.DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS, reportingDetails);
	}

	public void init(JSONObject savedData) {
		issueOrderJson = savedData;
		// Only a JSONArray value is taken; otherwise reportingDetails keeps the array it held
		// before this call.
		if (JSONUtil.getJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS) instanceof JSONArray) {
			reportingDetails = (JSONArray)JSONUtil.getJSONProperty(issueOrderJson, KEY_REPORTING_DETAILS);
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
		return (String)null;
	}

	public String getProductDivisionCode() {
		return (String)null;
	}

	public String getCustomerCode() {
		return (String)null;
	}

	public String getUserId() {
		return (String)null;
	}

	public String getIssueDate() {
		return (String)null;
	}

	public String getTransactionType() {
		return (String)null;
	}

	public String getEmployeeId() {
		return (String)null;
	}
	
	

	/**
	 * Linear scan that returns the first element whose sub type equals issueSubType, or null when
	 * none matches, which includes an empty array. The returned wrapper holds the object obtained
	 * from the array, so its setters write into that object.
	 */
	public IIncompleteVisitReportingDetails getReportingDetailsLineItem(String issueSubType) {

		IIncompleteVisitReportingDetails reportingDetailsItemBO;

		for (int i = 0; i < reportingDetails.length(); i++) {

			JSONObject currentJsonItem = (JSONObject)JSONUtil.get(reportingDetails, i);

			reportingDetailsItemBO = new DefaultIncompleteVisitReportingDetails(currentJsonItem);

			if (reportingDetailsItemBO.getTransactionSubType().equals(issueSubType)) {
				return reportingDetailsItemBO;
			}
		}
		reportingDetailsItemBO = null;
		return reportingDetailsItemBO;
	}

	public void setDistributionChannelId(String distributionchannelId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_DIST_CHNL_ID, distributionchannelId);
	}

	public void setProductDivisionId(String productDivisionId) {
		JSONUtil.setJSONProperty(issueOrderJson, KEY_PROD_DIV_ID, productDivisionId);
	}

	public String getDistributionChannelId() {
		return (String)JSONUtil.getJSONProperty(issueOrderJson, KEY_DIST_CHNL_ID);
	}

	public String getProductDivisionId() {
		return (String)JSONUtil.getJSONProperty(issueOrderJson, KEY_PROD_DIV_ID);
	}
	
	/**
	 * Uses the first detail whose sub type matches; if there is none, no detail is added and only
	 * a console message is printed.
	 */
	public void setDescriptionForReportingDetails(String subType, String description) {
		IIncompleteVisitReportingDetails lineItemBo = getReportingDetailsLineItem(subType);
		if (lineItemBo != null) {			
			lineItemBo.setDescription(description);
		}else{
			
			System.out.println("lineItemBo is null sub type "+subType);
		}
	}

	public String getTransactionSubTypeOfReportingDetails() {
		return (String)null;
	}

	public String getDescriptionOfReportingDetails() {
		return (String)null;
	}

	/**
	 * itemCode is matched against the sub type, and only the first match is removed.
	 */
	public void removeReportingDetails(String itemCode) {
		IIncompleteVisitReportingDetails reportingDetailsItemBO = getReportingDetailsLineItem(itemCode);
		if (reportingDetailsItemBO != null)
			reportingDetails.remove(reportingDetailsItemBO.toJSON());
	}

	

	/**
	 * There is no duplicate check: adding two details with the same sub type keeps both, but
	 * lookup and removal only ever reach the first.
	 */
	public void addReportingDetails(IIncompleteVisitReportingDetails lineItem) {
		reportingDetails.add(lineItem.toJSON());
		
	}
	
	public static class DefaultIncompleteVisitReportingDetails implements IIncompleteVisitReportingDetails{

		private JSONObject reportingDetail;
		
		private static final String KEY_ISSUE_SUB_TYPE="stype";
		
		private static final String KEY_ISSUE_DESCRIPTION="dsc";
		
		public DefaultIncompleteVisitReportingDetails() {
			 reportingDetail=new JSONObject();
		}		
		/**
		 * Keeps the given object itself rather than a copy, so changes made through this wrapper
		 * land in that object.
		 */
		public DefaultIncompleteVisitReportingDetails(JSONObject lineItem) {
			 reportingDetail=lineItem;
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
			return (String)JSONUtil.getJSONProperty(reportingDetail, KEY_ISSUE_SUB_TYPE);
		}

		public String getDescription() {
			return (String)JSONUtil.getJSONProperty(reportingDetail, KEY_ISSUE_DESCRIPTION);
		}
		
	}
}
