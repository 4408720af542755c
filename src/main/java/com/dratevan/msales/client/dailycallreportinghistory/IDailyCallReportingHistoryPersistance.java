/*
 * Declares local storage for history records; the facade passes the table key as the first
 * argument and the record's JSON text as the second.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import java.util.Vector;

public interface IDailyCallReportingHistoryPersistance {

	Vector fetchDailyCallReportingHistory(String dailyCallReportingHistoryJson);

	void cancelDailyCallReportingHistory(String dailyCallReportingHistoryJson, String jsonData);

	void saveDailyCallReportingHistory(String dailyCallReportingHistoryJson, String jsonData);

}
