/*
 * Keeps one history record as a JSON object and reads and writes its fields through JSONUtil under
 * fixed keys. The constructor and init() start it empty, init(JSONObject) swaps in saved data, and
 * toJSON exposes the object for saving or building a request. refactorDiscription appends a user
 * and timestamp entry to the description.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import java.util.Date;

import org.json.me.JSONObject;

public class DefaultDailyCallReportingHistory implements
		IDailyCallReportingHistory {

	/**
	 * Backing store for every field; the getters and setters keep no other state, so this object
	 * is the record.
	 */
	private JSONObject dailyCallReportingHistoryJson;

	public DefaultDailyCallReportingHistory() {
		System.out.println("in DefaultDailyCallReportingHistory");
		init();
	}

	public void init() {
		dailyCallReportingHistoryJson = new JSONObject();
	}

	/**
	 * Returns the backing field itself rather than building a new object.
	 */
	public Object toJSON() {
		return dailyCallReportingHistoryJson;
	}

	/**
	 * Adopts the caller's object as the backing store instead of copying from it, so later setters
	 * operate on that object.
	 */
	public void init(JSONObject savedData) {
		this.dailyCallReportingHistoryJson = savedData;

	}

	public void setUserId(String userId) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson,
				IDailyCallReportingHistory.KEY_USER_ID, userId);
	}

	public String getUserId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				IDailyCallReportingHistory.KEY_USER_ID);
	}

	public void setCustomerCode(String customerCode) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson,
				IDailyCallReportingHistory.KEY_CUSTOMER_CODE, customerCode);
	}

	public String getCustomerCode() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				IDailyCallReportingHistory.KEY_CUSTOMER_CODE);
	}

	public void setTtype(String ttype) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson, "ttype", ttype);
	}

	public String getTtype() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"ttype");
	}

	public void setIssueId(String issueID) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson, "id", issueID);

	}

	public String getIssueId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"id");
	}

	public void setComment(String comment) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson, "comment",
				comment);

	}

	public String getComment() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"comment");
	}

	public void setStatus(String status) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson, "status",
				status);

	}

	public String getStatus() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"status");
	}

	public void setDiscription(String discription) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson, "description",
				discription);
	}

	public String getDiscription() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"description");
	}

	public void setStatusId(String statusId) {
		JSONUtil.setJSONProperty(dailyCallReportingHistoryJson, "statusId",
				statusId);
	}

	public String getStatusId() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"statusId");
	}

	/**
	 * Formats the current time with StringUtil.dateToStringWithTime; used as the stamp in
	 * refactorDiscription.
	 */
	public String getCurrentTimeStamp() {
		Date now = new Date();
		return StringUtil.dateToStringWithTime(now.getTime());
	}

	/**
	 * Appends userName, a space, the timestamp, " : " and the comment to the existing description,
	 * with no separator before userName; e.g. description "D", userName "u1", comment "ok" gives
	 * "Du1 T : ok", where T is the timestamp. A null description throws NullPointerException at
	 * concat, a null userName or comment becomes the text "null", and each call appends another
	 * entry.
	 */
	public void refactorDiscription(String userName, String userId) {

		String refactoredDiscription = this.getDiscription();
		refactoredDiscription = refactoredDiscription.concat(new StringBuffer(
				String.valueOf(userName)).append(" ")
				.append(getCurrentTimeStamp()).append(" : ")
				.append(this.getComment()).toString());

		JSONUtil
				.setJSONProperty(dailyCallReportingHistoryJson, "description",
						refactoredDiscription);

	}

	/**
	 * The category names have no setter here; they are present only if data loaded through
	 * init(JSONObject) carries them.
	 */
	public String getIssueSubCatName() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"issueSubCategoryName");
	}

	public String getIssueCatName() {
		return (String) JSONUtil.getJSONProperty(dailyCallReportingHistoryJson,
				"issueCategoryName");
	}

}
