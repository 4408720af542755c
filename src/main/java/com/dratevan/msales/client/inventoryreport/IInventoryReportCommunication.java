package com.dratevan.msales.client.inventoryreport;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

/**
 *  @apiInterface  com.dratevan.msales.client.inventoryreport.IInventoryReportCommunication
 * 	@apiName  IInventoryReportCommunication
 * 	@apiGroup InventoryReport
 *  
 *	@apiDescription This interface will use to submit inventory report to server.
 *  
 * */
public interface IInventoryReportCommunication {
	/**
	 * @apiAbstractMethod   public  IInventoryReportCommunication.submit(JSONObject inventoryReport):Response
	 * 
	 * @apiDescription This method would be implemented and used for send or submitting Inventory report object to server.
	 * 
	 * 
	 * @apiParam {JSONObject} inventoryReport inventory report JSON
	 *  
	 *  @apiReturn {Response} this method will return response of inventory report submitted     
	 * 
	 */	
	Response submit(JSONObject inventoryReport);
}
