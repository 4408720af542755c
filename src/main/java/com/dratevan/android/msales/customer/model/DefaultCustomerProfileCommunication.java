/*
 * Sends customer-profile JSON to the server through CommunicationChannel.sendRequest and turns the
 * reply into a Response. One instance is created lazily and shared through a static getter. Both
 * methods have the same body and build the URL when called, from FIRST_URL, REQUEST_PARAM and
 * LOGIN_PARAM, so the path depends on whichever screen last set REQUEST_PARAM. Any exception
 * becomes a failed Response.
 */
package com.dratevan.android.msales.customer.model;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.customerprofile.ICustomerProfileCommunication;

import org.json.me.JSONObject;

public class DefaultCustomerProfileCommunication extends CommunicationChannel implements
        ICustomerProfileCommunication {

  private static ICustomerProfileCommunication instance = null;
  private String posturl;
  private String postdata;

  public static ICustomerProfileCommunication getCustomerProfileCommunication() {
    // Created on the first call; later calls return the same object.
    if (instance == null) {
      instance = new DefaultCustomerProfileCommunication();
    }
    return instance;
  }

  public Response submit(JSONObject obj) {
    // Read on every call, not cached, so a change to the shared Constants takes effect on the next
    // request.
    posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
    postdata = obj.toString();
    Response response = null;
    try {
      String result = sendRequest(posturl, postdata);
      response = parserInstance.parseResponse(result);
    } catch (Exception e) {
      e.printStackTrace();
      response = new Response(false, "Network Connection Failure", null);
    }
    return response;
  }
  
  /**
   * Builds and sends its request exactly as submit does; only the method name differs.
   */
  public Response GetCustomerProfile(JSONObject obj) {
    posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
    postdata = obj.toString();
    Response response = null;
    try {
      String result = sendRequest(posturl, postdata);
      response = parserInstance.parseResponse(result);
    } catch (Exception e) {
      e.printStackTrace();
      response = new Response(false, "Network Connection Failure", null);
    }
    return response;
  }
}
