/*
 * Submits the current market survey: MarketSurveyRequestBuilder turns the survey object into
 * request JSON, the injected communication service sends it, and the reply is mapped to a
 * user-facing Response. getInstance keeps one shared facade, and its survey object is reused
 * across submissions, so fields set through getCurrentMarketSurveyBO are what the next submit
 * sends.
 */
package com.dratevan.msales.client.marketsurvey;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

public class DefaultMarketSurveyFacade implements IMarketSurveyFacade {

    private static DefaultMarketSurveyFacade instance;

    private IMarketSurvey currentMarketSurvey;

    private IMarketSurveyCommunication marketsurveyCommunication;
    private IMarketSurveyRequestBuilder marketsurveyRequestBuilder;
    private IApplicationFacade applicationFacade;
    /**
     * Last raw reply from the communication service, overwritten on each submit.
     */
    Response response;

    JSONParser jsonParser;

    /**
     * The request builder field stays unset here; submitMarketSurvey creates one on each call.
     */
    public DefaultMarketSurveyFacade(IMarketSurveyCommunication marketsurveyCommunication, IApplicationFacade applicationFacade) {
        initmarketsurveyCycle();
        this.marketsurveyCommunication = marketsurveyCommunication;
        this.applicationFacade = applicationFacade;
        jsonParser = JSONParser.getInstance();
    }

    private void initmarketsurveyCycle() {
        currentMarketSurvey = new DefaultMarketSurvey();
    }

    /**
     * The arguments only count on the first call; later calls return the existing facade and
     * ignore them.
     */
    public static synchronized IMarketSurveyFacade getInstance(IMarketSurveyCommunication marketsurveyCommunication, IApplicationFacade applicationFacade) {
        if (instance == null) {
            instance = new DefaultMarketSurveyFacade(marketsurveyCommunication, applicationFacade);
        }
        return instance;
    }

    public IMarketSurvey getCurrentMarketSurveyBO() {
        if (currentMarketSurvey == null) {
            initmarketsurveyCycle();
        }
        return currentMarketSurvey;
    }

    /**
     * Any Throwable, including one raised while building the request, yields a failed Response
     * with a null message.
     */
    public Response submitMarketSurvey() {
        try {
            // A new builder is made for each submit from the current survey's JSON.
            marketsurveyRequestBuilder = new MarketSurveyRequestBuilder(getCurrentMarketSurveyBO());
            response = marketsurveyCommunication.submit(marketsurveyRequestBuilder.build());

            Boolean isSuccess = response.isSuccess();
            if (isSuccess) {
                return new Response(true, "Market survey information has been successfully updated", null);
            } else {
                // The server message is passed through StringUtil.getMessage before it reaches the
                // caller.
                String message = response.getMessage();
                return new Response(false, StringUtil.getMessage(message), null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return new Response(false, null, null);
        }
    }


}
