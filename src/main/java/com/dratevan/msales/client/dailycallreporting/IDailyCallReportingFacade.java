/*
 * Declares the entry point screens use for daily call reporting. It covers the current report and
 * its per-product-division part, and saving, cancelling, or resuming a report from saved JSON
 * text. It also covers submitting a report, either the current one or given JSON, or an image.
 * Finally it covers lookups and updates for inventory, invoices, serial-number counts and
 * availability, and WPS IDs.
 */
package com.dratevan.msales.client.dailycallreporting;

import com.dratevan.msales.client.Response;

import java.util.Vector;

import org.json.me.JSONArray;

public interface IDailyCallReportingFacade 
{
	IDailyCallReporting getCurrentDailyCallReporting();
	void refactorIssueRecords(JSONArray issueRecords);
	void updateInventory(String productCode, String lotNo, String quantity);
	Vector fetchSavedDailyCallReporting();	
	Response submitDailyCallReporting();
	void saveDailyCallReporting();
	void cancelDailyCallReporting();
	void initDailyCallReportingCycleWithSavedDailyCallReporting(String savedDailyCallReporting);		
	Vector fetchInvoice(String customerCode, String productCode, String serialNoStatus);		
	int getSerialNoCount(String productCode, String batchNo, String quantity);
	String fetchWPSID(String customerCode, String productCode, String quantity, String batchNo);
	void saveDailyCallReporting(IDailyCallReporting dailyCallReporting);
	void updateSerialNoAvailablilityStatus(String invoiceNo, String batchNo, String serialNo, String serialNoStatus);
	Response submitDailyCallReporting(String jsonData);
	IDailyCallReporting.IDCRForProductDivision getCurrentDCRforProductDivision();
	Response submitDCRImage(String imageKey, byte[] imageData);
	
}
