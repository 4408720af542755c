package com.dratevan.msales.client.inventoryreport;

import com.dratevan.msales.client.Response;

import java.util.Vector;

/**
 * @api {interface}  com.dratevan.msales.client.inventoryreport.IInventoryReportFacade IInventoryReportFacade
 * @apiName  IInventoryReportFacade
 * @apiGroup Inventory Report
 *
 * @apiDescription This interface is use for implement the facade class for Inventory Report. 
 * 
 */
public interface IInventoryReportFacade {
	/**
	 * @apiAbstractMethod   public  IInventoryReportFacade.fetchSavedInventoryReport():Vector
	 * 
	 * @apiDescription It will return the saved inventory report.
	 * 
	 * @apiReturn {Vector} vectorStr returns list of saved inventory reports
	 * 
	 */	
	Vector fetchSavedInventoryReport();

	/**
	 *  @apiAbstractMethod   public  IInventoryReportFacade.submitInventoryReport():Response 
	 *  
	 *  @apiDescription This method will submit the current inventory report to the server.
	 * 
	 *
	 *  @apiReturn {Response} submitInventoryReport
	 */
	Response submitInventoryReport();

	/**
	 *  @apiAbstractMethod   public  IInventoryReportFacade.getCurrentInventoryReportBO():IInventoryReport 
	 *  
	 *  @apiDescription This method will return IInventoryReport object.
	 * 
	 *
	 *  @apiReturn {IInventoryReport} IInventoryReport object
	 */
	IInventoryReport getCurrentInventoryReportBO();
	/**
	 *  @apiAbstractMethod   public  IInventoryReportFacade.saveInventoryReport():void 
	 *  
	 *  @apiDescription This method will be use to save the Inventory Report.
	 *  
	 */
	void saveInventoryReport();

	/**
	 *  @apiAbstractMethod   public  IInventoryReportFacade.cancelInventoryReport():void 
	 *  
	 *  @apiDescription This method will cancel the saved inventory Report.
	 *  
	 */
	void cancelInventoryReport();
	
	/**
	 *  @apiAbstractMethod   public  IInventoryReportFacade.initInventoryReportCycleWithInventoryReport(String inventoryReport):void 
	 *  
	 *  @apiDescription This method is used to initialize the InventoryReport Cycle.
	 *  
	 *  @apiParam {String} inventoryReport JSON String
	 * 
	 * 
	 */
	void initInventoryReportCycleWithInventoryReport(String inventoryReport);
	

}
