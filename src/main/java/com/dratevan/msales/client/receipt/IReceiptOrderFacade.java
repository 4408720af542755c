/*
 * Operations on the single in-progress receipt order: read, submit, save, load or cancel it, and
 * list saved orders.
 */
package com.dratevan.msales.client.receipt;

import com.dratevan.msales.client.Response;

import java.util.Vector;

public interface IReceiptOrderFacade {
	public IReceiptOrder getCurrentSalesOrderBO();

	public Vector fetchSavedSalesOrder();
	
	public Response submitSalesOrder();
	
	public void saveSalesOrder();
	
	public void initSalesOrderCycleWithSavedOrder(String salesOrderJson);
	
	public void cancelSalesOrder();

}
