/*
 * Declares the local storage contract for login: saving user details for offline login, checking
 * whether offline login is available, reading stored details back, clearing data, and storing
 * opportunity and contact details. The constants hold result messages and the storage and JSON key
 * names that implementations use.
 */
package com.dratevan.msales.client.login.interfaces;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ILoginPersistenceService {
    public static final String ONLINE_LOGIN_SUCCESS = "Online Login sucessful.";
    public static final String OFFLINE_LOGIN_SUCCESS = "Offline Login sucessful.";
    public static final String OFFLINE_LOGIN_FAIL = "Offline Login Fail.";
    public static final String ONLINE_LOGIN_FAIL = "Online Login Fail.";
    public static final String NO_OFFLINE_RECORDS = "No Offline Storage";
    public static final String LOGIN_OFFLINE = "Offline user detail present";
    /**
     * Full sentence for the user when credentials or circle code are rejected, unlike the shorter
     * Login Fail texts above.
     */
    public static final String LOGIN_FAILED = "Invalid username/password/circle code. Please try again.";

    public static final String USER_STORAGE = "user";
    public static final String USER_ID = "userId";

    /**
     * Key of the nested user detail object; its fields use the login, password and companyCode
     * keys below.
     */
    public static final String USER_DETAIL_JESONOBJECT = "userDetail";
    public static final String USER_DETAIL_USERNAME = "login";
    public static final String USER_DETAIL_PASSWORD = "password";
    public static final String USER_DETAIL_COMPANYACODE = "companyCode";

    public static final String JSON_KEY_DATA = "data";
    public static final String CONTACT = "contact";


    /**
     * Plain boolean here, while the business and facade layers wrap the same question in a
     * Response.
     */
    boolean isOffineLoginMode();

    Response setOffineLoginMode(JSONObject jsonObject);

    Response storeUserDetails(JSONObject jsonObject);

    void checkSameUserLoggedIn(JSONObject userDetailLoadJson);

    int getTableNamesCount();

    void removeExistingDetail();

    Response getOfflineLoginDetail();

    void clearData(boolean clearlogout);

    public void storeOpportunityDetail(JSONObject jsonObject);

    public void storeContactDetail(JSONObject jsonObject);


}
