/*
 * Declares a market survey record with message, subject and user id accessors, built on
 * IJSONDataStore; the constants name the message and subject JSON fields.
 */
package com.dratevan.msales.client.marketsurvey;

import com.dratevan.msales.client.application.IJSONDataStore;

public interface IMarketSurvey extends IJSONDataStore {
    public final static String KEY_MESSAGE = "message";
    public final static String KEY_SUBJECT = "subject";


    public String getMessage();

    public String getSubject();

    public void setMessage(String input);

    public void setSubject(String input);

    public void setUserId(String userId);

    public String getUserId();

}
