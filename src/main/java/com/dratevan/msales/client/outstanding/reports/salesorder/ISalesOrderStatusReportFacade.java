/*
 * Contract through which callers request sales reports, reach the shared report object, and save,
 * list, delete or restore reports. Each fetch method takes a criteria object and, on success,
 * returns a Response whose payload is the report object holding the new result. cancelOrderReport
 * instead sends an already prepared JSON request.
 */
package com.dratevan.msales.client.outstanding.reports.salesorder;

import com.dratevan.msales.client.Response;

import java.util.Vector;

import org.json.me.JSONObject;

public interface ISalesOrderStatusReportFacade
{
    
    public Response fetchViewDealerInfo (ISalesOrderStatusReport viewdealerInfo);
    
    public Response fatchDetailDealerInfo (ISalesOrderStatusReport detaildealerInfo);
    
    public Response fatchViewOutstandingSummeryInfo (ISalesOrderStatusReport viewoutstandingInfo);
    
    public Response fatchDetailOutstandingSummeryInfo (ISalesOrderStatusReport detailsoutstandingInfo);
    
    public Response fatchDetailPriceCheckInfo (ISalesOrderStatusReport priceCheckInfo);
    
    public Response fatchStockReportInfo (ISalesOrderStatusReport priceCheckInfo);
    
    public ISalesOrderStatusReport getCurrentSalesOrderStatusReportBO ();
    
    public void saveSalesReport ();
    
    public Vector fetchSavedSalesReport ();
    
    public void deleteSalesReport ();
    
    public void initSalesOrderCycleWithSavedReport (String savedReport);
    
    public Response cancelOrderReport (JSONObject lineItemJsonObject);
    
}
