/*
 * Local storage for orders, addressed by table name. Saves and cancels take the order as a JSON
 * string, and the listing returns a Vector.
 */
package com.dratevan.msales.client.competitor;

import java.util.Vector;

public interface ICompetitorOrderPersistance {

	public void saveIssueOrder(String tableName, String orderJSONString);

	public void cancelIssueOrder(String tableName, String orderJSONString);

	public Vector fetchSavedIssueOrders(String tableName);
}
