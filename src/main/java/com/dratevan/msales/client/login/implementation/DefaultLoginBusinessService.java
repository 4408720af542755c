/*
 * Runs the login flow and the requests that follow it. signIn validates the credentials, submit
 * chooses between a stored offline login and a network login, and setOnlineLoginMode checks the
 * server reply, marks the profile for refresh, adds the submitted credentials and stores the
 * result. Contact and opportunity replies are checked for a failure status before being stored;
 * CRM, outstanding and statement requests go straight to the communication service. One shared
 * instance keeps the communication and persistence services given when it was first created. Most
 * failures come back as unsuccessful Response objects rather than as exceptions.
 */
package com.dratevan.msales.client.login.implementation;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.CMSHeaderRequestBuilder;
import com.dratevan.msales.client.ContactRequestBuilder;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.login.interfaces.ILoginBusinessService;
import com.dratevan.msales.client.login.interfaces.ILoginCommunicationService;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;
import com.dratevan.msales.client.login.interfaces.ILoginValidationService;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultLoginBusinessService implements ILoginBusinessService
{
	private ILoginCommunicationService communicationService;
	private ILoginPersistenceService persistenceService;
	/**
	 * Taken from the validation service's own singleton rather than passed in.
	 */
	private ILoginValidationService validationService = DefaultLoginValidationService.getInstance();

	private static DefaultLoginBusinessService instance = null;

	private DefaultLoginBusinessService(ILoginCommunicationService communicationService, ILoginPersistenceService persistenceService)
	{
		this.communicationService = communicationService;
		this.persistenceService = persistenceService;
	}

	/**
	 * Creates the instance on the first call only; later calls return that same instance, so their
	 * arguments have no effect.
	 */
	public static ILoginBusinessService getBusinessService(ILoginCommunicationService communicationService, ILoginPersistenceService persistenceService)
	{
		if (instance == null)
			instance = new DefaultLoginBusinessService(communicationService, persistenceService);
		return instance;
	}

	/**
	 * On success this returns the stored JSONObject with a fixed message; on failure it drops both
	 * the persistence message and its data.
	 */
	public Response loginInOfflineMode()
	{
		Response response;
		Response response1 = persistenceService.getOfflineLoginDetail();
		if (response1.isSuccess())
		{
			JSONObject offlineJsonObj = (JSONObject) response1.getData();
			response = new Response(true, "Offline user detail present", offlineJsonObj);
		}
		else
			response = new Response(false, null, null);

		return response;
	}


	public Response setOffineLoginMode(JSONObject userDetail)
	{
		return persistenceService.setOffineLoginMode(userDetail);
	}

	/**
	 * A status of "authentication_failure" or "error" gives a failure carrying the server message.
	 * Otherwise the first element of "data" must hold profile.activities, and an
	 * INVALID_HANDHELD_USER activity rejects the login before anything is stored. Any exception,
	 * such as a missing key, becomes a failure whose message is the exception text.
	 */
	public Response setOnlineLoginMode(JSONObject requestJsonObject)
	{
		Response response;
		try
		{
			Response networkResponse = communicationService.submit(requestJsonObject);
			// A payload that is not JSON means the network call itself failed, so its message is
			// passed on.
			if (!(networkResponse.getData() instanceof JSONObject)) {
				response = new Response(false, networkResponse.getMessage(), null);
			} else {
				JSONObject responseJSON = ((JSONObject) networkResponse.getData());
				String message = responseJSON.getString("message");
				if (responseJSON.getString("status").equals("authentication_failure") || responseJSON.getString("status").equals("error")) {
					response = new Response(false, message, null);
				} else {
					JSONParser jsonParser = JSONParser.getInstance();
					final String jsonString = responseJSON.toString();
					jsonParser.setJson(jsonString); System.out.println("loginbussiness responseJSON.toString()::" + responseJSON.toString());

					// The "data" array is read through JSONParser from a string copy, so the
					// activities check parses the data separately from responseJSON.
					Vector datavector = jsonParser.getArray("data");
					System.out.println("loginbussiness datavector::" + datavector.toString());

					// An empty data array throws here, and the catch below reports it as a failed
					// login.
					JSONObject descri = new JSONObject(datavector.elementAt(0).toString());
					final JSONObject profileJsonObject = descri;
					JSONObject profileJson = new JSONObject(profileJsonObject.getJSONObject("profile").toString());
					JSONArray activityArray = profileJson.getJSONArray("activities");

					final JSONObject responseJSONClone = new JSONObject(responseJSON.toString());

					for (int i = 0; i < activityArray.length(); i++) {
						if (activityArray.get(i).equals("INVALID_HANDHELD_USER")) {
							return new Response(false, "Invalid User", null);
						}
					}
					// Rebuilds "data" as its own object, sets profile.should_profile_refresh to
					// true and writes it back, so the stored copy asks for a profile refresh.
					JSONObject dataJsonObject = new JSONObject(responseJSON.getString("data"));
					if(dataJsonObject != null)
					{
						JSONObject prJsonObject = dataJsonObject.getJSONObject("profile");
						if(prJsonObject != null)
						{
							prJsonObject.put("should_profile_refresh" , true);
							dataJsonObject.put("profile", prJsonObject);	
						}
						responseJSON.put("data", dataJsonObject);
					}

					// Puts the request's login and password into data.userDetail before the reply
					// is stored.
					responseJSON = addResponseData(responseJSON, requestJsonObject);


					System.out.println("...DefaultLoginBusinessService: setOnlineLoginMode");
					// The result of storing is not checked, so success is returned either way.
					storeUserDetails(responseJSON);
					return new Response(true, "Online Login sucessful.", responseJSON);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			response = new Response(false, "" + e, null);
		}
		return response;
	}

	/**
	 * Applies the same should_profile_refresh marking as setOnlineLoginMode. A JSON error is
	 * printed, and the object is returned as far as it was changed.
	 */
	private JSONObject addKeyForProfile(JSONObject responseJSON)
	{
		if (responseJSON != null && responseJSON.length() > 0)
		{
			System.out.println(" ******************** " + responseJSON.toString());
			try
			{
				JSONObject dataJsonObject = new JSONObject(responseJSON.getString("data"));
				if(dataJsonObject != null)
				{
					JSONObject prJsonObject = dataJsonObject.getJSONObject("profile");
					if(prJsonObject != null)
					{
						prJsonObject.put("should_profile_refresh" , true);
						dataJsonObject.put("profile", prJsonObject);	
					}
					responseJSON.put("data", dataJsonObject);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return responseJSON;
	}


	public Response storeUserDetails(JSONObject jsonObject)
	{
		return persistenceService.storeUserDetails(jsonObject);
	}

	public void storeContactDetail(JSONObject jsonObject)
	{
		this.persistenceService.storeContactDetail(jsonObject);
	}

	/**
	 * Tries the offline path first. If persistence reports offline mode and accepts this request
	 * as the offline login, the stored offline detail is returned; in every other case the online
	 * login runs. Any exception is reported as "Network Connection Failure".
	 */
	public Response submit(JSONObject jsonObject)
	{
		Response response;
		try
		{
			Response isOfflineLoginAvailable = isOffineLoginMode();
			if (isOfflineLoginAvailable.isSuccess())
			{
				System.out.println("isOfflineLoginAvailable.isSuccess()");
				Response responseOffEnableResponse = setOffineLoginMode(jsonObject);
				if (responseOffEnableResponse.isSuccess())
					response = persistenceService.getOfflineLoginDetail();
				else
					response = setOnlineLoginMode(jsonObject);
			}
			else
			{
				System.out.println("setOnlineLoginMode");
				response = setOnlineLoginMode(jsonObject);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			response = new Response(false, "Network Connection Failure", null);
		}
		return response;
	}

	public Response validateInput(String username, String password, String circleCode)
	{
		return validationService.validateInput(username, password, circleCode);
	}

	public Response isOffineLoginMode()
	{
		boolean isOffineLoginMode = persistenceService.isOffineLoginMode();
		return new Response(isOffineLoginMode, null, null);
	}

	/**
	 * Calls submit only when validation succeeds; otherwise the validation Response itself is
	 * returned.
	 */
	public Response signIn(String username, String password, String circleCode, String companyCode)
	{
		Response loginDetailsValidationResponse = validateInput(username, password, circleCode);
		if (loginDetailsValidationResponse.isSuccess())
		{
			loginDetailsValidationResponse = submit(communicationService.getRequestJsonObject(username, password, circleCode, companyCode));
		}
		return loginDetailsValidationResponse;
	}

	/**
	 * Sends a contact request built from the credentials and stores the reply unless its status
	 * marks a failure. A JSONException is printed, and the Response held at that moment is
	 * returned, so a reply without "message" or "status" comes back as the raw network Response.
	 */
	public Response sendContactRequest(String username, String password, String sageUserId)
	{
		Response contactResponse = null;
		try
		{
			contactResponse = submitContact(new ContactRequestBuilder(username , password , sageUserId).build());
			if (!(contactResponse.getData() instanceof JSONObject)) {
				contactResponse = new Response(false, contactResponse.getMessage(), null);
			} else {
				JSONObject responseJSON = ((JSONObject) contactResponse.getData());
				String message = responseJSON.getString("message");
				if (responseJSON.getString("status").equals("authentication_failure") || responseJSON.getString("status").equals("error")) {
					contactResponse = new Response(false, message, null);
				} else
				{
					System.out.println("responseJSON" + responseJSON);
					storeContactDetail(responseJSON);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return contactResponse;
	}



	public Response submitContact(JSONObject jsonObject) {
		return communicationService.submitContact(jsonObject);
	}

	public Response submitOpportunity(JSONObject jsonObject) {
		return communicationService.submitOpportunity(jsonObject);
	}

	/**
	 * Calls checkSameUserLoggedIn with data.userDetail, then copies login and password from the
	 * request into it. Any Throwable is printed, and the response is returned as far as it was
	 * changed.
	 */
	private JSONObject addResponseData(JSONObject response, JSONObject requestObj) {
		try {
			JSONObject responseJsonObject = response.getJSONObject("data").getJSONObject("userDetail");
			if (response != null && response.length() > 0) {
				System.out.println("response contains userdetails");
				this.persistenceService.checkSameUserLoggedIn(responseJsonObject);
				responseJsonObject.put("login", requestObj.getString("login"));
				responseJsonObject.put("password", requestObj.getString("password"));
			}
			return response;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Stores the given user detail directly, with no network call.
	 */
	public Response postSignIn(JSONObject userDetailJson) {
		return storeUserDetails(userDetailJson);
	}

	public int setUserId(int userId)
	{
		return 0;
	}

	/**
	 * Works like sendContactRequest, but goes through submitOpportunity and stores the reply as
	 * opportunity detail. The request is built with the same ContactRequestBuilder.
	 */
	public Response sendOpportunityRequest(String username, String password, String sageUserId) {
		Response contactResponse = null;
		try {
			contactResponse = submitOpportunity(new ContactRequestBuilder(username, password, sageUserId).build());
			if (!(contactResponse.getData() instanceof JSONObject)) {
				contactResponse = new Response(false, contactResponse.getMessage(), null);
			} else {
				JSONObject responseJSON = ((JSONObject) contactResponse.getData());
				String message = responseJSON.getString("message");
				if ((responseJSON.getString("status").equals("authentication_failure")) || (responseJSON.getString("status").equals("error")))
					contactResponse = new Response(false, message, null);
				else
				{
					System.out.println("responseJSON" + responseJSON);
					storeOpportunityDetail(responseJSON);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return contactResponse;
	}

	private void storeOpportunityDetail(JSONObject responseJSON) {
		this.persistenceService.storeOpportunityDetail(responseJSON);
	}

	/**
	 * Wraps the data with CMSHeaderRequestBuilder before submitting it as a CRM request.
	 */
	public Response sendToCRMDetail(JSONObject data) {
		return submitCRM(new CMSHeaderRequestBuilder(data).build());
	}

	private Response submitCRM(JSONObject jsonObject)
	{
		return this.communicationService.submitCRM(jsonObject);
	}

	/**
	 * Passed to the communication service unchanged, unlike CRM detail, which gets a header first.
	 */
	public Response sendCustomerOutstanding(JSONObject data) {
		return this.communicationService.sendCustomerOutstanding(data);
	}

	public Response sendAccountStatement(JSONObject data) {
		return this.communicationService.sendAccountStatement(data);
	}
}
