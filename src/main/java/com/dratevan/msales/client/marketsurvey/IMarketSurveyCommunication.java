/*
 * Declares sending a market survey request JSON and getting the reply as a Response.
 */
package com.dratevan.msales.client.marketsurvey;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IMarketSurveyCommunication {


    public Response submit(final JSONObject jsonObject);

}
