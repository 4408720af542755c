/*
 * Posts an incomplete-visit order as JSON text to a URL built from Constants and returns the
 * Response parsed from the reply. getIncompleteVisitOrderCommunication creates a single instance
 * lazily and returns it on each call.
 */
package com.dratevan.android.msales.incompletevisit.model;

import android.util.Log;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.incompleteVisit.IIncompleteVisitOrderCommunication;

import org.json.me.JSONObject;

public class DefaultIncompleteVisitOrderCommunication extends CommunicationChannel implements IIncompleteVisitOrderCommunication {

    private String posturl, postdata;

    private static DefaultIncompleteVisitOrderCommunication instance = null;

    @Override
    public Response submit(JSONObject jsonObject) {

        // Built on each call so that the current value of the shared Constants.REQUEST_PARAM is
        // used.
        posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
        Log.v("default issue order submit", posturl);
        postdata = jsonObject.toString();

        Response response;
        try {

            String responseData = sendRequest(posturl, postdata);
            response = parserInstance.parseResponse(responseData);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while sending or parsing is reported as an unsuccessful Response
            // carrying no data, so callers must check isSuccess.
            response = new Response(false, "Network Connection Failure", null);
        }
        return response;

    }

    public static IIncompleteVisitOrderCommunication getIncompleteVisitOrderCommunication() {
        if (instance == null) {
            instance = new DefaultIncompleteVisitOrderCommunication();
        }
        return instance;
    }
}
