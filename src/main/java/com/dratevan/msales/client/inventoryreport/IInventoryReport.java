package com.dratevan.msales.client.inventoryreport;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**	  
* @api {interface}  com.dratevan.msales.client.inventoryreport.IInventoryReport IInventoryReport   
* @apiName  IInventoryReport
* @apiGroup InventoryReport
* 
* @apiDescription This interface is used as Inventory report interface. <br /> <br />   
* 				The class {@link com.dratevan.msales.client.inventoryreport.DefaultInventoryReport DefaultInventoryReport} is implementing this interface.
* 		 
*/	   


public interface IInventoryReport {

	//DB
	String KEY_INVENTORY_REPORT_TABLE = "INVENTORY_REPORT_TABLE";

	/**
	 * Key of the name inside each brand detail object.
	 */
	String KEY_BRAND_NAME = "brandName";

	/**
	 * JSON key of the brand line item array. init reads the array back only from this key.
	 */
	String KEY_BRAND_LINE_ITEMS = "brand";

	String KEY_REPORT_TYPE = "reporttype";

	void init(JSONObject savedData);

	Object toJSON();

	void reset();
	
	void setReportType(String reportType);
	
	String getReportType();

	void addBrandDetailsLineItem(IBrandDetails lineItem);

	JSONArray getBrandDetailsLineItem(); 

	/**
	 * Interface fields are implicitly public static final, so these report type values are
	 * constants.
	 */
	public static String KEY_REPORT_TYPE_PLAIN="plain";
	public static String KEY_REPORT_TYPE_GRADE="grade";
	public static String KEY_REPORT_TYPE_DESIGN="design";

	
	/**	  
	* @api {interface}  com.dratevan.msales.client.inventoryreport.IInventoryReport.IBrandDetails IBrandDetails  
	* @apiName  IInventoryReport.IBrandDetails
	* @apiGroup InventoryReport
	*/
	public interface IBrandDetails extends IJSONDataStore {

		void setBrandName(String BrandName);

		String getBrandName();
	}
}
