/*
 * Holds one market survey's message, subject and user id as properties of a single JSONObject, so
 * toJSON hands out that same object ready to send. reset swaps in a fresh empty object.
 */
package com.dratevan.msales.client.marketsurvey;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONObject;

public class DefaultMarketSurvey implements IMarketSurvey {
    /**
     * Backing store for every property; reset replaces it rather than clearing it, so an object a
     * caller got earlier from toJSON keeps the old values.
     */
    private JSONObject marketsurveyJson;



    /**
     * Defined here, unlike KEY_MESSAGE and KEY_SUBJECT, which come from IMarketSurvey.
     */
    private static final String KEY_USER_ID = "userId";

    public DefaultMarketSurvey() {
        init();
    }

    private void init() {
        marketsurveyJson = new JSONObject();
    }

    public void reset() {
        init();
    }

    /**
     * Returns the live backing object, not a copy, so later setters change what a caller already
     * holds until reset runs.
     */
    public Object toJSON() {
        return marketsurveyJson;
    }

    public String getMessage() {
        return (String) JSONUtil.getJSONProperty(marketsurveyJson, KEY_MESSAGE);
    }

    public String getSubject() {
        return (String) JSONUtil.getJSONProperty(marketsurveyJson, KEY_SUBJECT);
    }


    public void setMessage(String input) {
        JSONUtil.setJSONProperty(marketsurveyJson, KEY_MESSAGE, input);
    }

    public void setSubject(String input) {
        JSONUtil.setJSONProperty(marketsurveyJson, KEY_SUBJECT, input);
    }


    @Override
    public void setUserId(String userId) {
        JSONUtil.setJSONProperty(marketsurveyJson, KEY_USER_ID, userId);
    }

    @Override
    public String getUserId() {
        return (String) JSONUtil.getJSONProperty(marketsurveyJson, KEY_USER_ID);
    }
}
