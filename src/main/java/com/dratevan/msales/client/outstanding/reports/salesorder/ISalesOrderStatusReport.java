/*
 * Describes the report object that the facade serializes as request criteria and fills with server
 * replies. It carries filter fields such as user, dealer, date range, division, channel, products,
 * report type and order status. It also has a setter and getter pair per report kind, nested row
 * types for each kind, and a line item list. Extending IJSONDataStore gives it the toJSON used
 * both for requests and for persistence, and init restores it from such JSON text.
 */
package com.dratevan.msales.client.outstanding.reports.salesorder;

import com.dratevan.msales.client.application.IJSONDataStore;
import com.dratevan.msales.client.salesorder.ISalesOrder;

import java.util.Hashtable;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public interface ISalesOrderStatusReport
        extends
        IJSONDataStore
{
    /**
     * Table name under which the facade saves, lists and deletes serialized reports.
     */
    public static final String KEY_SALES_REPORTS_TABLE = "SAVED_SALES_REPORTS";
    
    void reset ();
    
    void init (JSONObject json);
    
    String getUserId ();
    
    void setUserId (String userId);
    
    String getDealerCode ();
    
    void setDealerCode (String dealerCode);
    
    String getDealerName ();
    
    void setDealerName (String dealerName);
    
    String getFromDate ();
    
    void setFromDate (String fromDate);
    
    String getProduct_divCode ();
    
    void setProduct_divCode (String product_divCode);
    
    String getDisChnlCode ();
    
    void setDisChnlCode (String disChnlCode);
    
    String getProductCode ();
    
    /**
     * Takes a table of selected product items rather than a code string and is declared to throw
     * JSONException, while the getter returns a String.
     */
    void setProductCode (Hashtable selectedProductItems) throws JSONException;
    
    String getReportType ();
    
    void setReportType (String reportType);
    
    String getOrderStatusType ();
    
    void setOrderStatusType (String orderStatusType);
    
    String getToDate ();
    
    void setToDate (String toDate);
    
    String getReasonReajection ();
    
    void setReasonReajection (String reasonReajection);
    
    String getSrno ();
    
    void setSrno (String srno);
    
    /**
     * Row fields shared by the view and detail status rows: the selected SAP number and remarks.
     */
    public static interface IStatusReport
            extends
            IJSONDataStore
    {
        String getSelectedSapNo ();
        
        String getRemarks ();
    }
    
    public static interface IViewStatusReport
            extends
            IJSONDataStore,
            IStatusReport
    {
        String getDate ();
        
        String getOrderStatus ();
        
        String getTotalPrice ();
        
    }
    
    public static interface IDetailStatusReport
            extends
            IJSONDataStore,
            IStatusReport
    {
        String getProductCode ();
        
        String getPrice ();
        
        String getQuantity ();
        
    }
    
    /**
     * The facade passes the array found under "data" in the view status reply.
     */
    void setViewReportResponse (JSONArray jsArray);
    
    /**
     * The facade passes the array found under "data" in the detail status reply.
     */
    void setDetailReportResponse (JSONArray jsArray);
    
    IViewStatusReport[] getViewDetailItemList ();
    
    IDetailStatusReport[] getDetailItemList ();
    
    public static interface IViewOutstandingSummeryReport
            extends
            IJSONDataStore
    {
        String getDealerCode ();
        
        String getPaymentTerms ();
        
        String getCreditLimit ();
        
        String getOverDue ();
        
        String getBlockedStatus ();
        
        String getAvailableLimit ();
        
        String getbillsReceivable ();
    }
    
    /**
     * Takes a JSONObject, not an array: the facade passes the single object under "data" of the
     * outstanding summary reply.
     */
    void setViewOutstandingSummeryResponse (JSONObject jsArray);
    
    IViewOutstandingSummeryReport getViewOutstandingSummeryReport ();
    
    public static interface IDetailsOutstandingSummeryReport
            extends
            IJSONDataStore
    {
        String getInvoiceNo ();
        
        String getDate ();
        
        String getAmount ();
        
    }
    
    /**
     * Receives the "data" array of the detailed outstanding reply, with rows of invoice number,
     * date and amount.
     */
    void setDetailsOutstandingSummeryResponse (JSONArray dsArray);
    
    IDetailsOutstandingSummeryReport[] getDetailsOutstandingSummeryReport ();
    
    public static interface IPriceCheckReport
            extends
            IJSONDataStore
    {
        String getProductCode ();
        
        String getProdDesc ();
        
        String getPrice ();
        
    }
    
    /**
     * Receives the "data" array of the price check reply.
     */
    void setPriceCheckReportResponse (JSONArray response);
    
    IPriceCheckReport[] getPriceCheckReport ();
    
    public static interface IStockReport
            extends
            IJSONDataStore
    {
        String getProductCode ();
        
        String getProdDesc ();
        
        String getStockAvailble ();
        
    }
    
    /**
     * Receives the "data" array of the stock reply.
     */
    void setStockReportResponse (JSONArray response);
    
    IStockReport[] getStockReport ();
    
    String getSalesDocument ();
    
    void setSalesDocument (String salesDocument);
    
    String getProductDivisionId ();
    
    void setProductDivisionId (String productDivisionId);
    
    String getDistributionChnlId ();
    
    void setDistributionChnlId (String distributionChnlId);
    
    String getProductCategoryCode ();
    
    void setProductCategoryCode (String productCategory);
    
    String getwarehouseCode ();
    
    void setwarehouseCode (String warehouseCode);
    
    String getWarehouseName ();
    
    void setwarehouseName (String warehouseName);
    
    void setSelectedSapOrderNo (String selectedSapOrderNumber);
    
    public String getSelectedSapOrderNo ();
    
    void addLineItem (ISalesOrder.ILineItem lineItem);
    
    /**
     * Line items are removed by a string key rather than by the item object passed to addLineItem.
     */
    void removeLineItem (String lineItemKey);
    
    void resetLineItemList ();
}
