/*
 * Declares the login entry point for callers: sign-in with one circle value, online and offline
 * login mode, post-sign-in handling and sending several request kinds.
 */
package com.dratevan.msales.client.login.interfaces;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ILoginFacade {

    public Response signIn(String username, String password, String circle);

    public Response setOnlineLoginMode(JSONObject userInfoJson);

    /**
     * Returns a Response here, whereas ILoginPersistenceService.isOffineLoginMode returns a
     * boolean.
     */
    public Response isOffineLoginMode();

    public Response postSignIn(JSONObject jsonObject);

    public Response sendOpportunityRequest(String name, String email, String mobile);

    public Response sendContactRequest(String name, String email, String mobile);

    public Response sendAccountStatement(JSONObject jsonObject);

    public Response sendCustomerOutstanding(JSONObject jsonObject);

    public Response sendToCRMDetail(JSONObject jsonObject);

}
