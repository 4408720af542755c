/*
 * Declares the history workflow screens use: get the current record, load one from saved JSON
 * text, save, cancel or fetch saved records locally, and submit to the server.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import com.dratevan.msales.client.Response;

import java.util.Vector;

public interface IDailyCallReportingHistoryFacade {

	IDailyCallReportingHistory getCurrentDailyCallReportingHistory();

	Vector fetchSavedDailyCallReportingHistory();

	Response submitDailyCallReportingHistory();

	void saveDailyCallReportingHistory();

	void cancelDailyCallReportingHistory();

	void initDailyCallReportingHistoryCycleWithSavedDailyCallReportingHistory(
			String savedDailyCallReportingHistory);
}
