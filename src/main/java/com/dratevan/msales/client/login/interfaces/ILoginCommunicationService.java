/*
 * Declares the network side of login: building login request JSON from credentials and circle, and
 * submitting it and other payloads (opportunity, contact, account statement, customer outstanding,
 * CRM), each answered with a Response.
 */
package com.dratevan.msales.client.login.interfaces;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface ILoginCommunicationService {

    public Response submit(JSONObject jsonObject);

    public JSONObject getRequestJsonObject(String username, String password, String circleCode, String circleText);

    public Response submitOpportunity(JSONObject jsonObject);

    public Response submitContact(JSONObject jsonObject);

    public Response sendAccountStatement(JSONObject jsonObject);

    public Response sendCustomerOutstanding(JSONObject jsonObject);

    public Response submitCRM(JSONObject jsonObject);
}
