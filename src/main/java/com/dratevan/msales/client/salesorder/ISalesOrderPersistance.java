/*
 * Declares local storage for sales orders kept under a table name. It also stores server-returned
 * inventory and serial numbers and reads inventory back by location.
 */
package com.dratevan.msales.client.salesorder;

import java.util.Vector;

import org.json.me.JSONObject;

public interface ISalesOrderPersistance {

    void saveSalesOrder(String salesOrderID, String salesOrderJson);

    void cancelSalesOrder(String salesOrderID, String salesOrderJson);

    Vector fetchSavedSalesOrders(String string);

    void saveInventory(JSONObject inventory);
    
    void saveSerialNumbers(JSONObject sr_numbers);

    Vector fetchInvetory(String location);
    
    Vector getSerialNumbers();

}
