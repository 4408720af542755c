/*
 * Uses a survey's JSON as the request body; build returns that stored object itself.
 */
package com.dratevan.msales.client.marketsurvey;

import org.json.me.JSONObject;

public class MarketSurveyRequestBuilder implements IMarketSurveyRequestBuilder {
    /**
     * Static, so all builder instances share it, and the most recently constructed builder decides
     * what build returns.
     */
    static JSONObject dataJson = null;

    public MarketSurveyRequestBuilder(IMarketSurvey marketsurveyBo) {
        setRequestData((JSONObject) marketsurveyBo.toJSON());
    }

    @Override
    public JSONObject build() {
        return dataJson;
    }

    @Override
    public void setRequestData(JSONObject dataJson) {

        this.dataJson = dataJson;
        System.out.println("MarketSurveyRequestBuilder " + dataJson.toString());
    }



}
