/*
 * Sends distribution stock data to the server as the JSON text of the given object, posted to a
 * URL built from Constants, and returns the Response parsed from the reply. The factory is
 * synchronized and creates one instance lazily, then hands that same instance out on every later
 * call.
 */
package com.dratevan.android.msales.distrubutorstockpositon.model;

import android.util.Log;

import com.dratevan.android.msales.commons.model.CommunicationChannel;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.distributionstock.IDistributionStockCommunication;

import org.json.me.JSONObject;

public class DefaultDistributionStockCommunication extends CommunicationChannel implements IDistributionStockCommunication {

    private String posturl, postdata;

    public static synchronized IDistributionStockCommunication getDefaultDistributionStockCommunication() {
        if (instance == null) {
            instance = new DefaultDistributionStockCommunication();
        }
        return instance;
    }

    private static IDistributionStockCommunication instance;

    @Override
    public Response submit(JSONObject jsonObject) {

        // The URL is rebuilt on every call so that it picks up the current value of the shared
        // Constants.REQUEST_PARAM.
        posturl = Constants.FIRST_URL + Constants.REQUEST_PARAM + Constants.LOGIN_PARAM;
        postdata = jsonObject.toString();

        Response response;
        try {

            String responseData = sendRequest(posturl, postdata);
            response = parserInstance.parseResponse(responseData);
        } catch (Exception e) {
            Log.e("DefaultDistributionStockCommunication","throw from network layer",e);
            // An exception from sending or parsing becomes an unsuccessful Response with a null
            // payload and is not rethrown.
            response = new Response(false, "Network Failed", null);
        }
        return response;
    }
}
