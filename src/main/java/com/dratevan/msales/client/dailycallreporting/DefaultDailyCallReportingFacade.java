/*
 * Coordinates a daily call report between the in-memory report object, local persistence and the
 * server communication layer. Submitting serializes the current report through a request builder
 * and sends it. On the outcome, it either cancels the stored copy or saves the report locally. The
 * string-based submit first loads a saved report into the shared current report and appends the
 * user's login to its issue records. getInstance hands out one shared facade, and the current
 * report and product division entry are created lazily on first access. Invoice, serial number and
 * inventory calls pass straight through to persistence.
 */
package com.dratevan.msales.client.dailycallreporting;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultDailyCallReportingFacade implements IDailyCallReportingFacade {

	/**
	 * Supplies the user details whose "login" value refactorIssueRecords appends to each issue.
	 */
	private IApplicationFacade applicationFacade;

	/**
	 * Replaced by a new builder on every submit and read only right after being set.
	 */
	private IDailyCallReportingRequestBuilder dailyCallReportingRequestBuilder;

	/**
	 * The report being edited and submitted; getCurrentDailyCallReporting refills it when null,
	 * and loading a saved report string refills it through init.
	 */
	private IDailyCallReporting currentDailyCallReporting;

	private IDailyCallReporting.IDCRForProductDivision currentDCRforProductDivision;

	private IDailyCallReportingPersistance dailyCallReportingPersistance;

	private IDailyCallReportingCommunication dailyCallReportingCommunication;

	/**
	 * Shared facade created by the first getInstance call and never cleared.
	 */
	private static DefaultDailyCallReportingFacade instance;
	/**
	 * Shared parser whose content is replaced by every setJson, so values must be read right after
	 * the matching setJson call.
	 */
	JSONParser jsonParser;


	/**
	 * Sets the current report from DefaultDailyCallReporting.getInstance before storing the
	 * collaborators; calling this directly bypasses the shared instance that getInstance keeps.
	 */
	public DefaultDailyCallReportingFacade(IDailyCallReportingPersistance dailyCallReportingPersistance, 
			IDailyCallReportingCommunication dailyCallReportingCommunication,
			IApplicationFacade applicationFacade)
	{
		initDailyCallReportingCycle();
		this.dailyCallReportingCommunication = dailyCallReportingCommunication;
		this.dailyCallReportingPersistance = dailyCallReportingPersistance;
		this.applicationFacade = applicationFacade;
		jsonParser = JSONParser.getInstance();
	}

	private void initDailyCallReportingCycle()
	{
		System.out.println("in init daily call reporting cycle");
		this.currentDailyCallReporting = DefaultDailyCallReporting.getInstance();
	}

	private void initDCRforProductDivisionCycle() 
	{
		System.out.println("in init DCR for product division cycle");
		this.currentDCRforProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision();
	}

	public Vector fetchSavedDailyCallReporting() 
	{
		return dailyCallReportingPersistance.fetchDailyCallReporting(IDailyCallReporting.KEY_DAILY_CALL_REPORTING_TABLE);
	}

	/**
	 * Synchronized lazy creation: the first call builds the facade, and later calls return that
	 * same object and ignore the collaborators they pass.
	 */
	public static synchronized IDailyCallReportingFacade getInstance(
			IDailyCallReportingPersistance dailyCallReportingPersistance,
			IDailyCallReportingCommunication dailyCallReportingCommunication, IApplicationFacade applicationFacade) 
	{
		if (instance == null)
		{
			instance = new DefaultDailyCallReportingFacade(dailyCallReportingPersistance,
					dailyCallReportingCommunication, applicationFacade);
		}
		return instance;
	}

	/**
	 * Refills a null current report through initDailyCallReportingCycle before returning it.
	 */
	public IDailyCallReporting getCurrentDailyCallReporting() 
	{
		System.out.println("in default daily call reporting facade get current daily call reporting");
		if (currentDailyCallReporting == null)
			initDailyCallReportingCycle();
		return currentDailyCallReporting;
	}

	/**
	 * Wraps each array element in an issue line item and appends three values to its description:
	 * the user's login, an empty product string and the item's own records array. The parser is
	 * reloaded with the user details for every element, because the JSON it holds may have been
	 * replaced elsewhere. An element that is not a JSON object throws JSONException, which is
	 * printed, and the loop moves on to the next element.
	 */
	public void refactorIssueRecords(JSONArray issueJsonArray) 
	{
		System.out.println(new StringBuffer(" DaillyCallReportingFacade ").append( issueJsonArray.toString()));
		jsonParser = JSONParser.getInstance();
		for (int i = 0; i < issueJsonArray.length(); i++) 
		{
			JSONObject issueJsonObject;
			try 
			{
				issueJsonObject = issueJsonArray.getJSONObject(i);
				IDailyCallReporting.IDCRForProductDivision.IIssue issue = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem(issueJsonObject);
				jsonParser.setJson(applicationFacade.getUserDtail().toString());
				issue.appendDataToDiscription(jsonParser.getValue("login"), "",issue.getIssueRecordsArray());
				System.out.println(new StringBuffer(" DaillyCallReportingFacade in JSONOBJ  ").append( issueJsonObject.toString()));
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Submits the current report. On success the stored copy is cancelled first, and then the
	 * response's "data" value picks the payload. Text such as "[{...}]", which starts with "[" and
	 * ends with "]", is parsed into a JSONArray; anything else, such as "ok", is passed on as the
	 * raw response data. On failure the report is saved locally, and the server message goes
	 * through StringUtil.getMessage. Any Throwable gives a failed response with no message or
	 * data.
	 */
	public Response submitDailyCallReporting() 
	{
		Response response = null;
		try 
		{
			System.out.println(new StringBuffer("dailly call reporting Bo::")
									.append(getCurrentDailyCallReporting().toJSON()));
			dailyCallReportingRequestBuilder = new DailyCallReportingRequestBuilder(getCurrentDailyCallReporting());
			Response response2 = dailyCallReportingCommunication.submit(dailyCallReportingRequestBuilder.build());
			System.out.println(new StringBuffer("...DefaultdailyCallReportingFacade: dailyCallReporting: response ")
										.append(response2.toString()));

			if (response2.isSuccess())
			{
				// Runs before the response data is parsed, so a parse failure below still leaves
				// the stored copy cancelled while the method returns a failed response.
				cancelDailyCallReporting();
				System.out.println(new StringBuffer("response.getData()")
										.append(response2.getData()));
				jsonParser.setJson(response2.getData().toString());

				if (jsonParser.getValue("data").startsWith("[") && jsonParser.getValue("data").endsWith("]"))
				{
					JSONArray jsonArray = new JSONArray(jsonParser.getValue("data"));
					response = new Response(true, response2.getMessage(),jsonArray);
				} 
				else 
					response = new Response(true, response2.getMessage(), response2.getData());
			} 
			else 
			{
				saveDailyCallReporting();
				response = new Response(false,StringUtil.getMessage(response2.getMessage()), null);
			} 
		} 
		catch (Throwable e) 
		{
			e.printStackTrace();
			response = new Response(false, null, null);
		}
		return response;
	}
	/**
	 * Stores the current report's JSON text under the daily call reporting table key.
	 */
	public void saveDailyCallReporting() 
	{
		dailyCallReportingPersistance.saveDailyCallReporting(IDailyCallReporting.KEY_DAILY_CALL_REPORTING_TABLE, getCurrentDailyCallReporting().toJSON().toString());
	}
	/**
	 * Same as above, but for a report the caller supplies instead of the current one.
	 */
	public void saveDailyCallReporting(IDailyCallReporting dailyCallReporting)
	{
		dailyCallReportingPersistance.saveDailyCallReporting(IDailyCallReporting.KEY_DAILY_CALL_REPORTING_TABLE, dailyCallReporting.toJSON().toString());
	}
	/**
	 * Hands the current report's JSON text and the table key to persistence's cancel call.
	 */
	public void cancelDailyCallReporting() 
	{
		dailyCallReportingPersistance.cancelDailyCallReporting(IDailyCallReporting.KEY_DAILY_CALL_REPORTING_TABLE, getCurrentDailyCallReporting().toJSON().toString());
	}
	/**
	 * Parses the saved text and loads it into the current report with init; if parsing fails, the
	 * error is printed and init is never called, so the current report is unchanged.
	 */
	public void initDailyCallReportingCycleWithSavedDailyCallReporting(String savedDailyCallReporting) 
	{
		try 
		{
			getCurrentDailyCallReporting().init(new JSONObject(savedDailyCallReporting));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Creates a DefaultDCRForProductDivision on first access and returns that same object on later
	 * calls.
	 */
	public IDailyCallReporting.IDCRForProductDivision getCurrentDCRforProductDivision() 
	{
		if (currentDCRforProductDivision == null)
			initDCRforProductDivisionCycle();
		return currentDCRforProductDivision;
	}
	/**
	 * Submits a saved report string. The string is parsed first, so malformed text fails before
	 * the current report is touched. The text is then loaded into the current report, and its
	 * "issueCategory" items go through refactorIssueRecords. The updated report is re-serialized
	 * into a new JSONObject, which is sent and, on success, returned as the response data. On
	 * failure it only returns the processed message; unlike the no-argument submit, it saves
	 * nothing.
	 */
	public Response submitDailyCallReporting(String daillyCallReportingStr) 
	{
		Response response = null;
		try 
		{
			System.out.println(new StringBuffer("dailly call submitDailyCallReporting at reporting Bo::")
									.append(daillyCallReportingStr));
			JSONObject jsonObject = new JSONObject(daillyCallReportingStr);
			initDailyCallReportingCycleWithSavedDailyCallReporting(daillyCallReportingStr);

			refactorIssueRecords(getCurrentDailyCallReporting().getDCRForObjectArrayOfType("issueCategory"));
			// Building from toString gives a new JSONObject snapshot of the report after the issue
			// updates.
			jsonObject = new JSONObject(getCurrentDailyCallReporting().toJSON().toString());

			dailyCallReportingRequestBuilder = new DailyCallReportingRequestBuilder();
			// The payload sent is the current report, including the appended issue record
			// data.
			dailyCallReportingRequestBuilder.setRequestData(jsonObject);


			Response response2 = dailyCallReportingCommunication.submit(dailyCallReportingRequestBuilder.build());
			System.out.println(new StringBuffer("...DefaultdailyCallReportingFacade: submitDailyCallReporting: response ")
										.append(response2.toString()));

			if (response2.isSuccess())
			{
				// Cancels using the original incoming string, not the re-serialized object that
				// was sent.
				dailyCallReportingPersistance.cancelDailyCallReporting(IDailyCallReporting.KEY_DAILY_CALL_REPORTING_TABLE, daillyCallReportingStr);
				response = new Response(true, response2.getMessage(), jsonObject);

			} else
			{
				response = new Response(false,
						StringUtil.getMessage(response2.getMessage()), null);
			}
		} 
		catch (Throwable e)
		{
			System.out
					.println("public Response submitDailyCallReporting(String daillyCallReportingStr): stack trace");
			e.printStackTrace();
			response = new Response(false, null, null);
		}
		return response;
	}
	/**
	 * Sends one image's bytes under its name, and success returns that name as the response data.
	 * Only Exception is caught, so an Error from the communication layer reaches the caller,
	 * unlike the submit methods, which catch Throwable.
	 */
	public Response submitDCRImage(String imageName, byte[] imgBytes)
	{
		Response response = null;
		try 
		{
			Response response2 = dailyCallReportingCommunication.submitImageData(imageName, imgBytes);
			/**
			 * If responseCode equals success
			 */
			if (response2.isSuccess())
			{
				response = new Response(true, response2.getMessage(), imageName);
			} else 
			{
				response = new Response(false,StringUtil.getMessage(response2.getMessage()), null);
			}
		} 
		catch (Exception ex)
		{
			response = new Response(false, null, null);
		}

		return response;
	}

	/**
	 * Invoice, serial number and inventory lookups and updates pass straight through to
	 * persistence with no checks of their own.
	 */
	public Vector fetchInvoice(String locationCode, String productCode,	String availabilityStatus) 
	{
		return dailyCallReportingPersistance.fetchInvoice(locationCode, productCode, availabilityStatus);
	}

	public String fetchWPSID(String locationCode, String productCode,String availabilityStatus, String serialNo) 
	{
		return dailyCallReportingPersistance.fetchWPSID(locationCode,
				productCode, availabilityStatus, serialNo);
	}

	public void updateSerialNoAvailablilityStatus(String locationCode,
			String productCode, String availabilityStatus, String serialNo) 
	{
		dailyCallReportingPersistance.updateSerialNoAvailablilityStatus(
				locationCode, productCode, availabilityStatus, serialNo);
	}

	public int getSerialNoCount(String locationCode, String productCode,
			String availabilityStatus) {
		return dailyCallReportingPersistance.getSerialNoCount(locationCode,
				productCode, availabilityStatus);
	}

	public void updateInventory(String itemNo, String itemCat, String qtyOnHand) 
	{
		dailyCallReportingPersistance.updateInventory(itemNo, itemCat, qtyOnHand);
	}
}
