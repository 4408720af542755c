/*
 * Gives callers one entry point that forwards each login-related call to the shared
 * DefaultLoginBusinessService. Because that service is created only once, later facades reuse the
 * services given when it was first created, not their own arguments.
 */
package com.dratevan.msales.client.login.implementation;

import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.login.interfaces.ILoginBusinessService;
import com.dratevan.msales.client.login.interfaces.ILoginCommunicationService;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;

import org.json.me.JSONObject;

public class DefaultLoginFacade implements ILoginFacade
{

	private ILoginBusinessService businessService;

	public DefaultLoginFacade(ILoginCommunicationService communicationService, ILoginPersistenceService persistenceService)
	{
		businessService = DefaultLoginBusinessService.getBusinessService(communicationService, persistenceService);
	}

	/**
	 * Returns the stored offline login detail through loginInOfflineMode, not the bare flag that
	 * the business method of the same name returns.
	 */
	public Response isOffineLoginMode()
	{
		return businessService.loginInOfflineMode();
	}

	public Response setOnlineLoginMode(JSONObject requestJsonObject)
	{
		return businessService.setOnlineLoginMode(requestJsonObject);
	}

	/**
	 * Passes a null company code, which reaches the communication service's request builder as it
	 * is.
	 */
	public Response signIn(String username, String password, String circleCode)
	{
		return businessService.signIn(username, password, circleCode, null);
	}

	public Response sendContactRequest(String username, String password, String sageUserId)
	{
		return businessService.sendContactRequest(username , password , sageUserId);
	}

	public Response postSignIn(JSONObject userDetailJson)
	{
		return businessService.postSignIn(userDetailJson);
	}

	public Response sendOpportunityRequest(String username, String password, String sageUserId) {
		return this.businessService.sendOpportunityRequest(username, password, sageUserId);
	}

	public Response sendToCRMDetail(JSONObject crmHeaderDetail) {
		return businessService.sendToCRMDetail(crmHeaderDetail);
	}

	public Response sendCustomerOutstanding(JSONObject data) {
		return this.businessService.sendCustomerOutstanding(data);
	}

	public Response sendAccountStatement(JSONObject data) {
		return this.businessService.sendAccountStatement(data);
	}
}
