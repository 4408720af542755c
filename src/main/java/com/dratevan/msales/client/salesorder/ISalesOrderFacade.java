/*
 * Declares what callers can do with the current sales order: edit, submit, save, resume and cancel
 * it. It also declares server queries for inventory, reports, balances, outlet visits and serial
 * numbers.
 */
package com.dratevan.msales.client.salesorder;

import com.dratevan.msales.client.Response;

import java.util.Vector;

import org.json.me.JSONObject;

public interface ISalesOrderFacade {

    ISalesOrder getCurrentSalesOrderBO();

    Response submitSalesOrder();

    void saveSalesOrder();

    void initSalesOrderCycleWithSavedOrder(String order);

    Vector fetchSavedSalesOrder();

    void cancelSalesOrder();

    Response checkInventory(JSONObject requestJson);

    Response checkDsrReport(JSONObject requestJson);

    Vector fetchInvetory(String location);

    Response getOutstandingBalance(JSONObject requestJson);
    
    Response getOutletVisitReport(JSONObject requestJson);
    
    Response getSerialNumbers(JSONObject requestJson);
}
