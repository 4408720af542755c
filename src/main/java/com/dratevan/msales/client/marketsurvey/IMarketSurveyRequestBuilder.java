/*
 * Declares setting the request data JSON and building the request from it.
 */
package com.dratevan.msales.client.marketsurvey;

import org.json.me.JSONObject;

public interface IMarketSurveyRequestBuilder {

    public void setRequestData(final JSONObject dataJson);

    public JSONObject build();




}
