/*
 * Declares the business-layer contract for login and for sending opportunity, contact,
 * account-statement, customer-outstanding and CRM requests, with every operation returning a
 * Response. The constants name keys and status values read from server replies, such as the data,
 * message and status fields, plus markers for failed authentication and invalid users.
 */
package com.dratevan.msales.client.login.interfaces;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ILoginBusinessService {
    /**
     * A readable message for the user, not a JSON key like the constants that follow.
     */
    public static final String NETWORK_FAILED = "Network Connection Failure";

    public static final String STATUS_RESPONSE_ERROR = "authentication_failure";
    public static final String STATUS_RESPONSE_DATA_ERROR = "error";
    public static final String USER_RESPONSE_DATA = "data";
    public static final String USER_RESPONSE_MESSAGE = "message";
    public static final String USER_RESPONSE_STATUS = "status";

    public static final String KEY_PROFILE = "profile";
    public static final String KEY_ACTIVITIES = "activities";
    public static final String KEY_INVALID_USER = "Invalid User";
    public static final String KEY_INVALID_HANDHELD_USER = "INVALID_HANDHELD_USER";

    public Response validateInput(String userName, String plainPwd, String circle);

    public Response loginInOfflineMode();

    public Response submit(JSONObject jsonObject);

    /**
     * Takes both the circle code and its display text, while ILoginFacade.signIn takes a single
     * circle argument.
     */
    public Response signIn(String username, String password, String circleCode, String circleText);

    public Response postSignIn(JSONObject userDetailJson);

    public Response setOnlineLoginMode(JSONObject jsonObject);

    public Response isOffineLoginMode();

    public Response setOffineLoginMode(JSONObject jsonObject);

    public Response storeUserDetails(JSONObject jsonObject);

    public Response sendOpportunityRequest(String name, String email, String mobile);

    public Response sendContactRequest(String name, String email, String mobile);

    public Response sendAccountStatement(JSONObject jsonObject);

    public Response sendCustomerOutstanding(JSONObject jsonObject);

    public Response sendToCRMDetail(JSONObject jsonObject);

}
