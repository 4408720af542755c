/*
 * Describes an issue update record: a JSON data store with an issue number, description, comment,
 * status and date, each read and written as a String.
 */
package com.dratevan.msales.client.createcustomer;

import com.dratevan.msales.client.application.IJSONDataStore;

/*This interface declares methods related to create issue updates*/
public interface ICreateIssueUpadate extends IJSONDataStore{
	
	/**
	 * The key strings under which the matching fields are stored in the record's JSON.
	 */
	public static final String KEY_ISSUE_NO = "issueNo";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_COMMENT = "comment";
	public static final String KEY_STATUS = "status";
	public static final String KEY_DATE = "date";
	
	public String getIssueNo();
	public void setIssueNo(String issueNo);
	
	public String getDescription();
	public void setDescription(String description);
	
	public String getComment();
	public void setComment(String comment);
	
	public String getStatus();
	public void setStatus(String status);
	
	public String getDate();
	public void setDate(String date); 
	

}
