/*
 * Declares access to the current survey object and its submission.
 */
package com.dratevan.msales.client.marketsurvey;

import com.dratevan.msales.client.Response;

public interface IMarketSurveyFacade {
    public IMarketSurvey getCurrentMarketSurveyBO();

    public Response submitMarketSurvey();
}
