/*
 * Drives one receipt order at a time. The order lives in memory, is submitted through the
 * communication object, and is saved, listed or cancelled through the persistence object under the
 * SAVED_SALES_ORDER table. getInstance lazily builds one shared facade. submitSalesOrder stores
 * the order when the submission is rejected and passes it to cancelSalesOrder when it succeeds.
 */
package com.dratevan.msales.client.receipt;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultReceiptOrderFacade implements IReceiptOrderFacade{
	

	private static DefaultReceiptOrderFacade instance;
	private IReceiptOrder currentSalesOrder;
	private IReceiptOrderRequestBuilder salesOrderRequestBuilder;

	private IReceiptOrderCommunication salesOrderCommunication;
	private IReceiptOrderPersistance salesOrderPersistance;
	
	private IApplicationFacade applicationFacade;
	
	JSONParser jsonParser;
	
	public DefaultReceiptOrderFacade(IReceiptOrderPersistance salesOrderPersistance, IReceiptOrderCommunication salesOrderCommunication, IApplicationFacade applicationFacade) {
		initSalesOrderCycle();

		this.salesOrderCommunication = salesOrderCommunication;
		this.salesOrderPersistance = salesOrderPersistance;
		this.applicationFacade = applicationFacade;
		this.jsonParser = JSONParser.getInstance();
		
	}

	private void initSalesOrderCycle(){
		currentSalesOrder = new DefaultReceiptOrder();
	}

	public Vector fetchSavedSalesOrder() {
		return salesOrderPersistance.fetchSavedSalesOrders(IReceiptOrder.KEY_SALES_ORDER_TABLE);
	}
	
	/**
	 * The first call's arguments create the instance; later calls return that instance and ignore
	 * their arguments.
	 */
	public static synchronized IReceiptOrderFacade getInstance(IReceiptOrderPersistance salesOrderStorage, IReceiptOrderCommunication salesOrderCommunication, IApplicationFacade applicationFacade){
		if(instance == null){
			instance = new DefaultReceiptOrderFacade(salesOrderStorage, salesOrderCommunication,applicationFacade);
		}
		return instance;
	}

	
	public IReceiptOrder getCurrentSalesOrderBO() {
		if(currentSalesOrder == null){
			initSalesOrderCycle();
		}
		return currentSalesOrder;
	}


	public Response submitSalesOrder() {
		try{
			// The request is the current order's JSON; the builder is kept in a field.
			salesOrderRequestBuilder = new ReceiptOrderRequestBuilder(getCurrentSalesOrderBO());
			Response response = salesOrderCommunication.submit(salesOrderRequestBuilder.build());
			System.out.println("...DefaultSalesOrderFacade: submitSalesOrder: response " + response.toString());
			if(response.isSuccess()){
				String saleOrderNumber = "";
				// The reply data is turned into text and parsed again so its "data" value can be
				// read as the order number shown in the message.
				jsonParser.setJson(response.getData().toString());
				saleOrderNumber = jsonParser.getValue("data");
				// This runs before the success reply is built, and that reply carries the same
				// current order object.
				cancelSalesOrder();
				return new Response(true, response.getMessage() + "\n" + "Your SAP Order Number is " + saleOrderNumber, getCurrentSalesOrderBO());
			}else{
				saveSalesOrder();
				return new Response(false, StringUtil.getMessage(response.getMessage()), null);
			}
			}catch (Throwable e) {
				e.printStackTrace();
				return new Response(false, null, null);
				
			}
	}

	public void saveSalesOrder() {
		salesOrderPersistance.saveSalesOrder(IReceiptOrder.KEY_SALES_ORDER_TABLE, getCurrentSalesOrderBO().toJSON().toString());
	}
	
	public void initSalesOrderCycleWithSavedOrder(String salesOrderJson) {
		try {
			// Parse or init errors are printed and swallowed, so the caller gets no signal that
			// loading failed.
			getCurrentSalesOrderBO().init(new JSONObject(salesOrderJson));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	 
	public void cancelSalesOrder() {
		salesOrderPersistance.cancelSalesOrder(IReceiptOrder.KEY_SALES_ORDER_TABLE, getCurrentSalesOrderBO().toJSON().toString());
	}
	

}
