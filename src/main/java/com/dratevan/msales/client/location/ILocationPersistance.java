/*
 * Stores location records as JSON strings under a table key, and keeps per-customer coordinates
 * and user details that the facade reads.
 */
package com.dratevan.msales.client.location;

import java.util.Vector;

public interface ILocationPersistance {

    public void saveSalesOrder(String persistenceKey, String orderJSONString);

    public Vector fetchSavedSalesOrders(String persistenceKey);

    public void cancelSalesOrder(String persistenceKey, String orderJSONString);

    public Vector getLocationForCustomer(String customerId);

    public void setLanLongCustomer(String customerId, String Lat,
			String Long);

	public String getUserDetail();
}
