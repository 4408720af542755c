/*
 * Saves, lists and cancels orders as JSON strings under a table name given by the caller.
 */
package com.dratevan.msales.client.receipt;

import java.util.Vector;

public interface IReceiptOrderPersistance {
	public void saveSalesOrder(String TABLE, String data);
	public Vector fetchSavedSalesOrders(String TABLE);
	public void cancelSalesOrder(String TABLE, String data);
}
