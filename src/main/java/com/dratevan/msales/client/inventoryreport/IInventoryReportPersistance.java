package com.dratevan.msales.client.inventoryreport;

import java.util.Vector;

/**
* @api {interface}  com.dratevan.msales.client.inventoryreport.IInventoryReportPersistance IInventoryReportPersistance  
* @apiName IInventoryReportPersistance
* @apiGroup InventoryReport
		  
* @apiabstractclass This interface holds APIs to fetch, save and cancel a inventoryReport JSON string
		
*/
public interface IInventoryReportPersistance {

	/**
	 * The facade always passes KEY_INVENTORY_REPORT_TABLE as tableName. Reports are saved as the
	 * JSON string of the report object, and such a string can be reloaded through
	 * initInventoryReportCycleWithInventoryReport.
	 */
	Vector fetchSavedInventoryReport(String tableName);
	/**
	 * @apiMethod   public  IInventoryReportPersistance.saveInventoryReport(String tableName, String inventoryReport):void
	 * 
	 * @apiDescription This method will use to save a inventory Report JSON string.
	 * 
	 * @apiParam {String} tableName table name
	 * @apiParam {String} inventoryReport inventoryReport JSON string
	 * 
	*/    	
	void saveInventoryReport(String tableName, String inventoryReport);

	/**
	 *  @apiMethod   public  IInventoryReportPersistance.cancelInventoryReport(String tableName, String inventoryReport):void  
	 *  @apiDescription This method is used to cancel the saved inventory Report.
	 * 
	 *  @apiParam {String} tableName table name
	 *  @apiParam {String} inventoryReport Inventory report JSON string
	 *  
	 */
	void cancelInventoryReport(String tableName, String inventoryReport);

}
