/*
 * Holds the sales order being edited and connects it to local storage and to the server. Callers
 * reach it through getInstance, which builds one shared facade. Order operations go through
 * getCurrentSalesOrderBO. Submitting turns the order into request JSON through
 * SalesOrderRequestBuilder and sends it through the communication layer. On success the facade
 * reads the returned order number and hands the order to persistence's cancel. On failure it saves
 * the order locally instead. The query methods each send caller-built JSON, keep inventory and
 * serial-number results in persistence, and rewrap the reply into a fresh Response.
 */
package com.dratevan.msales.client.salesorder;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultSalesOrderFacade implements ISalesOrderFacade {

    /**
     * The single shared facade. It is created on the first getInstance call and kept for the life
     * of the class.
     */
    private static DefaultSalesOrderFacade instance = null;

    /**
     * The order being edited. It is read only through getCurrentSalesOrderBO, which replaces a
     * null value with a new empty order.
     */
    private ISalesOrder currentSalesOrder;

    /**
     * Replaced with a new builder on every submitSalesOrder call.
     */
    private ISalesOrderRequestBuilder salesOrderRequestBuilder;

    private ISalesOrderCommunication salesOrderCommunication;

    private ISalesOrderPersistance salesOrderPersistance;

    private IApplicationFacade applicationFacade;
    
    /**
     * Shared parser instance. Each submit loads new text into it with setJson before reading a
     * value.
     */
    JSONParser jsonParser;

    public DefaultSalesOrderFacade(ISalesOrderPersistance salesOrderPersistance,
            ISalesOrderCommunication salesOrderCommunication, IApplicationFacade applicationFacade) {
        super();
        // This only creates an empty DefaultSalesOrder, so it does not depend on the fields
        // assigned after it.
        this.initSalesOrderCycle();
        this.salesOrderCommunication = salesOrderCommunication;
        this.salesOrderPersistance = salesOrderPersistance;
        this.applicationFacade = applicationFacade;
        this.jsonParser = JSONParser.getInstance();
    }

    private void initSalesOrderCycle() {
        this.currentSalesOrder = new DefaultSalesOrder();
    }

    
    /**
     * Saved orders are kept under the ISalesOrder.KEY_SALES_ORDER_TABLE key, the same key used by
     * save and cancel.
     */
    public Vector fetchSavedSalesOrder() {
        return this.salesOrderPersistance
                .fetchSavedSalesOrders(ISalesOrder.KEY_SALES_ORDER_TABLE);
    }

    
    /**
     * Only the first call's arguments are used, and later calls return the existing facade
     * unchanged. Synchronization keeps two threads from each building a facade.
     */
    public static synchronized ISalesOrderFacade getInstance(
            ISalesOrderPersistance salesOrderPersistance, ISalesOrderCommunication salesOrderCommunication,
            IApplicationFacade applicationFacade) {
        if (instance == null) {
            instance = new DefaultSalesOrderFacade(salesOrderPersistance, salesOrderCommunication, applicationFacade);
        }
        return instance;
    }

    
    public ISalesOrder getCurrentSalesOrderBO() {
        if (this.currentSalesOrder == null) {
            initSalesOrderCycle();
        }
        return currentSalesOrder;
    }

    
    /**
     * On success the order data goes to persistence's cancel. On a server failure it is saved
     * locally. Any exception gives a failure Response with a null message and null data.
     */
    public Response submitSalesOrder() {
        Response submitResponse = null;
        try {
            this.salesOrderRequestBuilder = new SalesOrderRequestBuilder(this.getCurrentSalesOrderBO());
            Response response = this.salesOrderCommunication.submit(this.salesOrderRequestBuilder.build());

            // If submit returns null, this line throws, and the catch below turns that into a
            // failure Response.
            System.out.println("...DefaultSalesOrderFacade: submitSalesOrder: response " + response.toString());
            if (response.isSuccess()) {
                
                // The reply data is turned into text and re-parsed, and its "data" field is read
                // as the order number.
                jsonParser.setJson(response.getData().toString());
                String sapOrderNo= jsonParser.getValue("data");
                
                // The current order object is not replaced here. The success Response below
                // therefore carries the same order that was just submitted.
                this.cancelSalesOrder();
                // For example, the message "Order created" and the order number 4711 give "Order
                // created\nYour SAP Order Number is 4711". A null message becomes the text "null"
                // through String.valueOf.
                submitResponse = new Response(true,
                        (String.valueOf(response.getMessage()) + "\n"+"Your SAP Order Number is "+sapOrderNo), this.getCurrentSalesOrderBO());
            } else {
                // Keeping the failed order lets fetchSavedSalesOrder and
                // initSalesOrderCycleWithSavedOrder bring it back later.
                this.saveSalesOrder();
                submitResponse = new Response(false, StringUtil.getMessage(response.getMessage()),null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            submitResponse = new Response(false, null, null);

        }
        return submitResponse;
    }

    
    public void saveSalesOrder() {
        this.salesOrderPersistance.saveSalesOrder(ISalesOrder.KEY_SALES_ORDER_TABLE, this.getCurrentSalesOrderBO().toJSON()
                .toString());
    }

    
    /**
     * Loads saved JSON into the existing order object. A parse or init error is only printed, and
     * no error reaches the caller.
     */
    public void initSalesOrderCycleWithSavedOrder(String salesOrderJSON) {
        try {
            this.getCurrentSalesOrderBO().init(new JSONObject(salesOrderJSON));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    
    public void cancelSalesOrder() {
        this.salesOrderPersistance.cancelSalesOrder(ISalesOrder.KEY_SALES_ORDER_TABLE, this.getCurrentSalesOrderBO().toJSON()
                .toString());
    }

    /**
     * A successful reply's data must be a JSONObject, because the cast is not guarded. The data is
     * stored through persistence before the Response is returned.
     */
    public Response checkInventory(JSONObject jsonObject) {
        System.out.println("checkInventory request" + jsonObject);
        Response response = this.salesOrderCommunication.submit(jsonObject);
        if (response.isSuccess()) {
            JSONObject dataJson = (JSONObject) response.getData();
            saveInventory(dataJson);
            response = new Response(true, response.getMessage(), response.getData());
        } else {
            response = new Response(false, StringUtil.getMessage(response.getMessage()), null);
        }
        return response;
    }
    /**
     * Same request and reply handling as checkInventory, but nothing is stored locally.
     */
    public Response checkDsrReport(JSONObject jsonObject) {
        System.out.println("checkDsrReport request" + jsonObject);
        Response response = this.salesOrderCommunication.submit(jsonObject);
        if (response.isSuccess()) {
            JSONObject dataJson = (JSONObject) response.getData();
            response = new Response(true, response.getMessage(), response.getData());
        } else {
            response = new Response(false, StringUtil.getMessage(response.getMessage()), null);
        }
        return response;
    }
    private void saveInventory(JSONObject dataJson) {
        salesOrderPersistance.saveInventory(dataJson);
    }
    
    /**
     * Called only by getSerialNumbers, after a successful reply.
     */
    private void saveSerialNumbers(JSONObject dataJson) {
        salesOrderPersistance.saveSerialNumbers(dataJson);
    }

    
    public Vector fetchInvetory(String location) {
        return this.salesOrderPersistance.fetchInvetory(location);

    }

    
    /**
     * Passes the reply data straight through. Failure messages are formatted by
     * StringUtil.getMessage.
     */
    public Response getOutstandingBalance(JSONObject jsonObject) {
        Response response = this.salesOrderCommunication.submit(jsonObject);
        if (response.isSuccess()) {
            response = new Response(true, response.getMessage(), response.getData());
        } else {
            response = new Response(false, StringUtil.getMessage(response.getMessage()), null);
        }
        return response;
    }
    
    /**
     * A successful reply's data is cast to JSONObject and stored as serial numbers before being
     * returned.
     */
    public Response getSerialNumbers(JSONObject jsonObject) {
        Response response = this.salesOrderCommunication.submit(jsonObject);
        if (response.isSuccess()) {
        	JSONObject dataJson = (JSONObject) response.getData();
        	saveSerialNumbers(dataJson);
            response = new Response(true, response.getMessage(), response.getData());
        } else {
            response = new Response(false, StringUtil.getMessage(response.getMessage()), null);
        }
        return response;
    }
    
    
    /**
     * Unlike the other queries, a failure keeps the server message as it came, without
     * StringUtil.getMessage.
     */
    public Response getOutletVisitReport(JSONObject jsonObject) {
        Response response = this.salesOrderCommunication.submit(jsonObject);
        if (response.isSuccess()) {
            response = new Response(true, response.getMessage(), response.getData());
        } else {
            response = new Response(false, response.getMessage(),null);
        }
        return response;
    }
    
}
