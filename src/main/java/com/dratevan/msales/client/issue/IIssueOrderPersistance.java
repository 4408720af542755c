/*
 * Stores issue orders as JSON text in a named table; the facade passes the order's JSON text as
 * alarmIds.
 */
package com.dratevan.msales.client.issue;

import java.util.Vector;

public interface IIssueOrderPersistance {

	public Vector fetchSavedIssueOrders(String issueOrderTable);
	
	public void saveIssueOrder(String issueOrderTable, String issueOrder);

	public void cancelIssueOrder(String issueOrderTable, String alarmIds);
}
