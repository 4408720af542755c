/*
 * Declares local storage for daily call reports: fetching saved reports as a Vector, saving and
 * cancelling a report given as JSON text, adjusting inventory for a product lot, and lookups of
 * invoices, serial-number counts and WPS IDs, plus a serial-number status update.
 */
package com.dratevan.msales.client.dailycallreporting;

import java.util.Vector;

public interface IDailyCallReportingPersistance 
{
	Vector fetchDailyCallReporting(String dailyCallReportingJson);
	void updateInventory(String productCode, String lotNo, String quantity);
	int getSerialNoCount(String productCode, String batchNo, String quantity);
	void cancelDailyCallReporting(String dailyCallReportingJson, String jsonData);
	void saveDailyCallReporting(String dailyCallReportingJson, String jsonData);
	Vector fetchInvoice(String customerCode, String productCode, String serialNoStatus);
	String fetchWPSID(String customerCode, String productCode, String quantity, String batchNo);
	void updateSerialNoAvailablilityStatus(String invoiceNo, String batchNo, String serialNo, String serialNoStatus);
}
