/*
 * Runs the daily call reporting history workflow as one shared instance holding a current record.
 * Screens fill that record, then submit it: user details from the application facade supply userId
 * and login, the description gets a logged entry, a request builder wraps the record's JSON and
 * the communication layer sends it. Save and cancel hand the record's JSON text to persistence
 * under the history table key, and saved JSON text can be loaded back into the current record.
 */
package com.dratevan.msales.client.dailycallreportinghistory;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultDailyCallReportingHistoryFacade implements
		IDailyCallReportingHistoryFacade {

	private static DefaultDailyCallReportingHistoryFacade instance;

	private IDailyCallReportingHistory currentDailyCallReportingHistory;

	/**
	 * Replaced only when the user-detail lookup in submit succeeds; otherwise the previous
	 * builder, or null, is used.
	 */
	private IDailyCallReportingHistoryRequestBuilder dailyCallReportingHistoryRequestBuilder;

	private IDailyCallReportingHistoryCommunication dailyCallReportingHistoryCommunication;

	private IDailyCallReportingHistoryPersistance dailyCallReportingHistoryPersistance;

	private IApplicationFacade applicationFacade;
	
	JSONParser jsonParser;

	public DefaultDailyCallReportingHistoryFacade(
			IDailyCallReportingHistoryPersistance dailyCallReportingHistoryPersistance,
			IDailyCallReportingHistoryCommunication dailyCallReportingHistoryCommunication,
			IApplicationFacade applicationFacade) {
		initDailyCallReportingHistoryCycle();
		this.dailyCallReportingHistoryCommunication = dailyCallReportingHistoryCommunication;
		this.dailyCallReportingHistoryPersistance = dailyCallReportingHistoryPersistance;
		this.applicationFacade = applicationFacade;
		jsonParser = JSONParser.getInstance();
	}

	private void initDailyCallReportingHistoryCycle() {
		System.out.println("in init daily call reporting History cycle");
		currentDailyCallReportingHistory = new DefaultDailyCallReportingHistory();

	}

	/**
	 * Only the first call's arguments are used; later calls return the existing instance and
	 * ignore theirs.
	 */
	public static synchronized IDailyCallReportingHistoryFacade getInstance(
			IDailyCallReportingHistoryPersistance dailyCallReportingHistoryPersistance,
			IDailyCallReportingHistoryCommunication dailyCallReportingHistoryCommunication,
			IApplicationFacade applicationFacade) {
		if (instance == null) {
			instance = new DefaultDailyCallReportingHistoryFacade(
					dailyCallReportingHistoryPersistance,
					dailyCallReportingHistoryCommunication, applicationFacade);
		}

		return instance;
	}

	public Vector fetchSavedDailyCallReportingHistory() {
		return dailyCallReportingHistoryPersistance
				.fetchDailyCallReportingHistory(IDailyCallReportingHistory.KEY_DAILY_CALL_REPORTING_HISTORY_TABLE);
	}

	public IDailyCallReportingHistory getCurrentDailyCallReportingHistory() {
		System.out
				.println("in default daily call reporting History facade get current daily call reporting History");
		// Recreates an empty record when the field is null, so this method never returns null.
		if (currentDailyCallReportingHistory == null) {
			initDailyCallReportingHistoryCycle();
		}
		return currentDailyCallReportingHistory;
	}

	public Response submitDailyCallReportingHistory() {
		Response userResponse;
		
		try {
			userResponse = applicationFacade.getUserDtail();
			// If the user lookup fails, the send below still runs with the old builder; with none
			// yet, build() throws NullPointerException, which the catch turns into a failed
			// Response.
			if (userResponse.isSuccess()) {
				jsonParser.setJson((String) userResponse.getData());
				getCurrentDailyCallReportingHistory().setUserId(
						jsonParser.getValue("userId"));
				
				// refactorDiscription concatenates onto the description and would throw on null;
				// since it changes the record itself, each submit adds another entry.
				if(getCurrentDailyCallReportingHistory().getDiscription()!=null){
						getCurrentDailyCallReportingHistory().refactorDiscription(
						jsonParser.getValue("login"),jsonParser.getValue("userId"));
				}
				
				dailyCallReportingHistoryRequestBuilder = new DailyCallReportingHistoryRequestBuilder(
						getCurrentDailyCallReportingHistory());
			}

			Response response = dailyCallReportingHistoryCommunication.submit(dailyCallReportingHistoryRequestBuilder.build());
			if (response.isSuccess()) {
				return new Response(true, response.getMessage(), response.getData());
			}
			else{
				// The failure message passes through StringUtil.getMessage and the response data
				// is dropped.
				return new Response(false, StringUtil.getMessage(response.getMessage()), null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}

		// Reached after any exception or error, e.g. from the user lookup or JSON parsing, giving
		// a failed Response with no message or data.
		return new Response(false, null, null);
	}

	public void saveDailyCallReportingHistory() {
		dailyCallReportingHistoryPersistance.saveDailyCallReportingHistory(
				IDailyCallReportingHistory.KEY_DAILY_CALL_REPORTING_HISTORY_TABLE,
				getCurrentDailyCallReportingHistory().toJSON().toString());
	}

	public void cancelDailyCallReportingHistory() {
		dailyCallReportingHistoryPersistance.cancelDailyCallReportingHistory(
				IDailyCallReportingHistory.KEY_DAILY_CALL_REPORTING_HISTORY_TABLE,
				getCurrentDailyCallReportingHistory().toJSON().toString());
	}

	/**
	 * If the string is not valid JSON, the error is printed and the current record keeps its
	 * previous data.
	 */
	public void initDailyCallReportingHistoryCycleWithSavedDailyCallReportingHistory(
			String savedDailyCallReportingHistory) {
		try {
			getCurrentDailyCallReportingHistory().init(
					new JSONObject(savedDailyCallReportingHistory));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
