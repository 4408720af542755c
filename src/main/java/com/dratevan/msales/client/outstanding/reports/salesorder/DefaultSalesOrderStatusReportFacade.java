/*
 * Sends sales report requests and keeps every result in one shared report object. Each fetch
 * method serializes the caller's criteria object and submits it through the communication channel.
 * On success it stores the "data" part of the reply into the object from
 * getCurrentSalesOrderStatusReportBO and returns that object inside the Response. All fetches
 * write into that same object, never into their argument. Save and delete pass that object's JSON
 * text to the persistence layer under one table name, and initSalesOrderCycleWithSavedReport loads
 * such text back into it.
 */
package com.dratevan.msales.client.outstanding.reports.salesorder;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultSalesOrderStatusReportFacade
        implements
        ISalesOrderStatusReportFacade
{
    private static final String FIELD_SAP_ORDER_NO  = "sapOrderNo";
    /**
     * Reply field read by every fetch and by cancelOrderReport. The fetches expect an array there,
     * except the outstanding summary fetch, which expects an object.
     */
    private static final String KEY_DATA = "data";
    
    private static final String USER = "user";
    
    /**
     * Report object that all fetch results are written into and that save, delete and restore work
     * on. It is created in the constructor and recreated lazily if ever null.
     */
    private DefaultSalesOrderStatusReport salesOrderStatusReport;
    private ISalesReportCommunication salesReportCommunication;
    
    private ISalesReportPersistance salesReportPersistance;
    
    private IApplicationFacade applicationFacade;
    
    private JSONObject jsonObject;
    
    private IJSONParser jsonParser;
    
    private SalesReportRequestBuilder salesReportRequestBuilder;
    
    /**
     * The report object and the shared JSON parser are obtained here, so the facade is ready to
     * use right after construction, with no separate setup call.
     */
    public DefaultSalesOrderStatusReportFacade(IApplicationFacade applicationFacade,ISalesReportCommunication communication,ISalesReportPersistance salesReportPersistance)
    {
        this.salesReportCommunication = communication;
        this.applicationFacade = applicationFacade;
        this.salesOrderStatusReport = new DefaultSalesOrderStatusReport();
        this.salesReportPersistance = salesReportPersistance;
        this.jsonParser = JSONParser.getInstance();
    }
    public Response fetchViewDealerInfo (ISalesOrderStatusReport viewdealerInfo)
    {
        Response salesOrderReportResponse;
        try
        {
            Object requestObject = viewdealerInfo.toJSON();
            // The argument only supplies request criteria. The toJSON result is re-parsed from its
            // string form into a fresh JSONObject, so that text must be a valid JSON object or the
            // catch below turns the call into a failure.
            JSONObject tempData = new JSONObject (requestObject.toString());
            Response response = salesReportCommunication.submit(tempData);
            if (response.isSuccess())
            {
                
                // Assumes the reply data is a JSONObject holding an array under "data"; a missing
                // key or another type throws and lands in the catch. The array is stored in the
                // shared report, not in viewdealerInfo.
                this.getCurrentSalesOrderStatusReportBO().setViewReportResponse(( (JSONObject) response.getData() ).getJSONArray(KEY_DATA));
                salesOrderReportResponse = new Response(true,"",getCurrentSalesOrderStatusReportBO());
            }
            else
            {
                // A server-side failure gives an empty message, while an exception below gives a
                // null message, so the two cases differ in the returned Response.
                salesOrderReportResponse = new Response(false,"",null);
            }
            
        }
        
        catch (Throwable t)
        {
            // Catching Throwable also covers a ClassCastException from the reply cast and runtime
            // errors raised inside submit.
            t.printStackTrace();
            salesOrderReportResponse = new Response(false,null,null);
        }
        
        return salesOrderReportResponse;
    }
    
    public Response fatchDetailDealerInfo (ISalesOrderStatusReport detaildealerInfo)
    {
        
        Response salesOrderReportResponse;
        try
        {
            Object requestObject = detaildealerInfo.toJSON();
            JSONObject tempData = new JSONObject (requestObject.toString());
            Response response = salesReportCommunication.submit(tempData);
            if (response.isSuccess())
            {
                
                // Same flow as fetchViewDealerInfo, but the "data" array is stored as the detail
                // report.
                this.getCurrentSalesOrderStatusReportBO().setDetailReportResponse(( (JSONObject) response.getData() ).getJSONArray(KEY_DATA));
                salesOrderReportResponse = new Response(true,"",getCurrentSalesOrderStatusReportBO());
            }
            else
            {
                salesOrderReportResponse = new Response(false,"",null);
            }
            
        }
        
        catch (Throwable t)
        {
            t.printStackTrace();
            salesOrderReportResponse = new Response(false,null,null);
        }
        
        return salesOrderReportResponse;
        
    }
    
    public Response fatchViewOutstandingSummeryInfo (ISalesOrderStatusReport viewoutstandingInfo)
    {
        Response salesOrderReportResponse;
        try
        {
            Object requestObject = viewoutstandingInfo.toJSON();
            JSONObject tempData = new JSONObject (requestObject.toString());
            Response response = salesReportCommunication.submit(tempData);
            if (response.isSuccess())
            {
                
                // The outstanding summary is read as a single JSONObject under "data", not as an
                // array. An array there throws JSONException and the call returns a failure.
                this.getCurrentSalesOrderStatusReportBO().setViewOutstandingSummeryResponse(( (JSONObject) response.getData() ).getJSONObject(KEY_DATA));
                salesOrderReportResponse = new Response(true,"",getCurrentSalesOrderStatusReportBO());
            }
            else
            {
                salesOrderReportResponse = new Response(false,"",null);
            }
            
        }
        
        catch (Throwable t)
        {
            t.printStackTrace();
            salesOrderReportResponse = new Response(false,null,null);
        }
        
        return salesOrderReportResponse;
    }
    
    public Response fatchDetailOutstandingSummeryInfo (ISalesOrderStatusReport detailsoutstandingInfo)
    {
        Response salesOrderReportResponse;
        try
        {
            Object requestObject = detailsoutstandingInfo.toJSON();
            JSONObject tempData = new JSONObject (requestObject.toString());
            Response response = salesReportCommunication.submit(tempData);
            if (response.isSuccess())
            {
                
                // Same flow again, with the "data" array stored as the detailed outstanding rows.
                this.getCurrentSalesOrderStatusReportBO().setDetailsOutstandingSummeryResponse(( (JSONObject) response.getData() ).getJSONArray(KEY_DATA));
                salesOrderReportResponse = new Response(true,"",getCurrentSalesOrderStatusReportBO());
            }
            else
            {
                salesOrderReportResponse = new Response(false,"",null);
            }
            
        }
        
        catch (Throwable t)
        {
            t.printStackTrace();
            salesOrderReportResponse = new Response(false,null,null);
        }
        
        return salesOrderReportResponse;
    }
    
    public Response fatchDetailPriceCheckInfo (ISalesOrderStatusReport priceCheckInfo)
    {
        
        Response salesOrderReportResponse;
        try
        {
            Object requestObject = priceCheckInfo.toJSON();
            JSONObject tempData = new JSONObject (requestObject.toString());
            Response response = salesReportCommunication.submit(tempData);
            if (response.isSuccess())
            {
                
                // The "data" array is stored as the price check report.
                this.getCurrentSalesOrderStatusReportBO().setPriceCheckReportResponse(( (JSONObject) response.getData() ).getJSONArray(KEY_DATA));
                salesOrderReportResponse = new Response(true,"",getCurrentSalesOrderStatusReportBO());
            }
            else
            {
                salesOrderReportResponse = new Response(false,"",null);
            }
            
        }
        
        catch (Throwable t)
        {
            t.printStackTrace();
            salesOrderReportResponse = new Response(false,null,null);
        }
        
        return salesOrderReportResponse;
    }
    
    /**
     * Unlike the other fetches, only JSONException is caught here. A ClassCastException from the
     * reply cast or a runtime error from submit reaches the caller instead of becoming a failed
     * Response.
     */
    public Response fatchStockReportInfo (ISalesOrderStatusReport priceCheckInfo)
    {
        Response salesOrderReportResponse;
        try
        {
            Object requestObject = priceCheckInfo.toJSON();
            JSONObject tempData = new JSONObject (requestObject.toString());
            Response response = salesReportCommunication.submit(tempData);
            if (response.isSuccess())
            {
                this.getCurrentSalesOrderStatusReportBO().setStockReportResponse(( (JSONObject) response.getData() ).getJSONArray(KEY_DATA));
                salesOrderReportResponse = new Response(true,"",getCurrentSalesOrderStatusReportBO());
            }
            else
                
                {
                salesOrderReportResponse = new Response(false,"",null);
                }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            salesOrderReportResponse = new Response(false,null,null);
        }
        return salesOrderReportResponse;
    }
    
    /**
     * Synchronized so that concurrent first calls create at most one instance. The fetch methods
     * then write into the result without further locking.
     */
    public synchronized ISalesOrderStatusReport getCurrentSalesOrderStatusReportBO ()
    {
        if (salesOrderStatusReport == null)
        {
            salesOrderStatusReport = new DefaultSalesOrderStatusReport();
        }
        return salesOrderStatusReport;
    }
    
    public void saveSalesReport ()
    {
        // Saves the whole report, including every stored response, as one JSON string.
        String reports = getCurrentSalesOrderStatusReportBO().toJSON().toString();
        
        salesReportPersistance.saveSalesReport(ISalesOrderStatusReport.KEY_SALES_REPORTS_TABLE, reports);
    }
    
    public Vector fetchSavedSalesReport ()
    {
        return salesReportPersistance.fetchSavedSalesReport(ISalesOrderStatusReport.KEY_SALES_REPORTS_TABLE);
    }
    
    public void deleteSalesReport ()
    {
        // The report's current JSON text is passed as the value to delete, in the same form that
        // saveSalesReport stores.
        String reports = getCurrentSalesOrderStatusReportBO().toJSON().toString();
        
        salesReportPersistance.deleteSalesReport(ISalesOrderStatusReport.KEY_SALES_REPORTS_TABLE, reports);
    }
    
    public void initSalesOrderCycleWithSavedReport (String savedReport)
    {
        try
        {
            ISalesOrderStatusReport salesOrderCycle = getCurrentSalesOrderStatusReportBO();
            // If savedReport is not valid JSON, the JSONObject constructor throws before init
            // runs, so the current report keeps its state; errors are only printed.
            salesOrderCycle.init(new JSONObject(savedReport));
            
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        
    }
    
    public Response cancelOrderReport (JSONObject lineItemJsonObject)
    {
        Response salesOrderReportResponse;
        
        // Submitted as given, without re-parsing and outside any try block, so exceptions from
        // submit or the parser reach the caller.
        Response response = salesReportCommunication.submit(lineItemJsonObject);
        if (response.isSuccess())
        {
            // The parser is a shared singleton, so setJson must come right before getValue. The
            // value under "data" is taken as the order number.
            this.jsonParser.setJson(response.getData().toString());
            String orderNumber = this.jsonParser.getValue(KEY_DATA);            
            // Example: message "Order cancelled" with data "4500012345" gives "Order
            // cancelled\nYour SAP Order Number is 4500012345".
            salesOrderReportResponse = new Response(true,new StringBuffer().append(response.getMessage()).append("\n")
                    .append("Your SAP Order Number is ").append(orderNumber).toString(),getCurrentSalesOrderStatusReportBO());
        }
        else
        {
            // On failure the server's message is passed on, unlike the fetch methods, which return
            // an empty or null one.
            salesOrderReportResponse = new Response(false,response.getMessage(),null);
        }
        return salesOrderReportResponse;
    }
    
}
