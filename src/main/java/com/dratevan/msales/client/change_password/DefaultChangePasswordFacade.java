/*
 * Runs the change-password round trip. Callers fill the shared IChangePassword business object,
 * and submit_changePassword sends a copy of its JSON through the communication layer. When the
 * server reports success, savePassword writes the new password into the offline login details held
 * by the login persistence service, and that updated record becomes the response data. Instances
 * come through getInstance, so the business object and the last server response last as long as
 * the singleton.
 */
package com.dratevan.msales.client.change_password;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultChangePasswordFacade implements IChangePasswordFacade {
	
	private IChangePassword currentChangepassword;
	private IChangePasswordCommunication changepasswordCommunication;
	/**
	 * Singleton slot, filled by the first getInstance call.
	 */
	private static DefaultChangePasswordFacade instance;
	private ILoginPersistenceService login_persistance;
	private IApplicationFacade applicationFacade;
	private IChangePasswordRequestBuilder changepasswordRequestBuilder;
	IJSONParser jsonParser;
	/**
	 * Last raw server response. Inside submit_changePassword, a local variable of the same name
	 * shadows this field and is what gets returned.
	 */
	Response response; 
	

	/**
	 * Method : DefaultChangePasswordFacade() Constructor
	 * 
	 * @param login_persistance
	 * @param changepasswordCommunication
	 * @param applicationFacade
	 */
	public DefaultChangePasswordFacade(ILoginPersistenceService login_persistance,
			IChangePasswordCommunication changepasswordCommunication,
			IApplicationFacade applicationFacade) {

		initchangepasswordCycle();
		this.changepasswordCommunication = changepasswordCommunication;
		this.login_persistance = login_persistance;
		this.applicationFacade = applicationFacade;
		jsonParser = JSONParser.getInstance();
	}

	/**
	 * Method : initchangepasswordCycle()
	 */
	private void initchangepasswordCycle() {
		currentChangepassword = new DefaultChangePassword();
		
	}

	/**
	 * Method : getInstance()
	 * 
	 * @param login_persistance
	 * @param changepasswordCommunication
	 * @param applicationFacade
	 * @return
	 */
	public static synchronized IChangePasswordFacade getInstance(
			ILoginPersistenceService login_persistance,
			IChangePasswordCommunication changepasswordCommunication,
			IApplicationFacade applicationFacade) {

		// Only the first call's arguments are used; later calls get the existing instance whatever
		// they pass.
		if (instance == null) {
			instance = new DefaultChangePasswordFacade(login_persistance,
					changepasswordCommunication, applicationFacade);
		}
		return instance;
	}

	/**
	 * Method : getCurrent_ChangePasswordBO()
	 * 
	 */
	public IChangePassword getCurrent_ChangePasswordBO() {

		// Recreates the business object if it was ever cleared; the constructor also creates one.
		if (currentChangepassword == null) {

			initchangepasswordCycle();
		}

		return currentChangepassword;
	}

	/**
	 * Method : submit_changePassword()
	 * 
	 * @return
	 */
	public Response submit_changePassword() {
		Response response;
		try {

			// Round-trips through toString and the JSONObject constructor to submit a detached
			// copy, so edits made to the business object after this point do not alter the
			// request.
			changepasswordRequestBuilder = new ChangePasswordRequestBuilder(
					new JSONObject(getCurrent_ChangePasswordBO().toJSON()
							.toString()));

			// The server reply is kept in the field so the branches below can read its status,
			// message and data.
			this.response = changepasswordCommunication
					.submit(changepasswordRequestBuilder.build());
			
			System.out
					.println("...DefaultChangePasswordFacade: submit_changepsw: response "
							+ this.response.toString());
			if (this.response.isSuccess()) {
				// On success, the stored offline credentials are updated with the new password,
				// and the returned user record is the data of the response.
				Object obj = savePassword(getCurrent_ChangePasswordBO());
				response = new Response(true, StringUtil.getMessage(this.response
						.getMessage()), obj);
			}

			else {

				// On failure, the server's data is passed through untouched, and nothing is
				// written locally.
				response = new Response(false, StringUtil.getMessage(this.response
						.getMessage()), this.response.getData());

			}
		}
		// something was wrong at the client side
		catch (Throwable th) {

			th.printStackTrace();
			// Any Throwable, including a parse error from the copy step or a ClassCastException
			// out of savePassword, ends in a failure response with no message or data.
			response = new Response(false, null, null);
		}
		return response;
	}

	/**
	 * Method : savePassword()
	 * 
	 * @param currentChangePwdBo
	 * @return
	 */
	public JSONObject savePassword(IChangePassword currentChangePwdBo) {
			JSONObject userinfo = null;
			try {
				// Expects the offline login data to be a JSONObject containing a data.userDetail
				// object; the password field inside it is overwritten, and the whole record is
				// written back.
				userinfo = (JSONObject) login_persistance.getOfflineLoginDetail().getData();
				JSONObject userJson = userinfo.getJSONObject("data").getJSONObject("userDetail");
				userJson.put("password", currentChangePwdBo.getNew_psw());
				login_persistance.storeUserDetails(userinfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If a key is missing or put fails, the JSONException is printed, and the record is
			// returned without being stored.
			return userinfo;
		
	}

	
}
