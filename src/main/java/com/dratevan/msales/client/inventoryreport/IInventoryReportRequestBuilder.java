package com.dratevan.msales.client.inventoryreport;

import org.json.me.JSONObject;

/**
 * @api {interface}  com.dratevan.msales.client.inventoryreport.IInventoryReportRequestBuilder IInventoryReportRequestBuilder
 * @apiName  IInventoryReportRequestBuilder
 * @apiGroup Inventory Report
 *
 * @apiDescription This interface is use for  building the request from inventoryReport object. 
 * 
 */
public interface IInventoryReportRequestBuilder {
	/**
	 *  @apiAbstractMethod   public  IInventoryReportRequestBuilder.setRequestData(JSONObject requestData):void  
	 *  
	 *  @apiDescription It will set the dataJson which is later returned by build().
	 *  
	 *  @apiParam {JSONObject} requestData
	 * 
	 *  
	 */
	void setRequestData(JSONObject requestData);
	/**
	 *  @apiAbstractMethod   public  IInventoryReportRequestBuilder.build():JSONObject  
	 *  
	 *  @apiDescription This method will be use to build the request JSON to be sent to the server.
	 * 
	 */	
	JSONObject build();
}
