/*
 * Coordinates customer profile requests. It stamps the logged-in user's id onto the caller's JSON,
 * passes it through a fresh request builder to the communication layer, and turns the reply into a
 * Response. Failure messages go through StringUtil.getMessage, and any Throwable becomes a failed
 * Response with no message or data. It also searches a volume object's competitor array for a
 * product division and material group pair, and forwards local save and cancel calls to the
 * application facade.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultCustomerProfileFacade implements ICustomerProfileFacade {

    private static DefaultCustomerProfileFacade instance ;

    private ICustomerProfileRequestBuilder customerProfileRequestBuilder;
    
    private ICustomerProfileCommunication customerProfileCommunication;
    
    private IApplicationFacade applicationFacade;
    
    JSONParser jsonParser;

    private DefaultCustomerProfileFacade(ICustomerProfileCommunication dailyCallReportingCommunication,IApplicationFacade applicationFacade) {
        this.customerProfileCommunication = dailyCallReportingCommunication;
        this.applicationFacade = applicationFacade;
        this.jsonParser = JSONParser.getInstance();
    }

    /**
     * The two arguments are used only when the instance is first created. Later calls return the
     * existing instance and ignore whatever is passed.
     */
    public static DefaultCustomerProfileFacade getInstance(ICustomerProfileCommunication customerProfileCommunication, IApplicationFacade applicationFacade) {
        if (instance == null) {
            instance = new DefaultCustomerProfileFacade(customerProfileCommunication,applicationFacade);
        }
        return instance;
    }

    /**
     * The uid is added only when the user lookup succeeds; otherwise the JSON is sent without it.
     * On success, the returned data is the caller's own JSON, now carrying uid, rather than the
     * server's reply data.
     */
    public Response submitCustomerProfile(JSONObject customerProfileJson) {

        Response response;
        try {
            Response userResponse= applicationFacade.getUserDtail();
            if(userResponse.isSuccess())
            {
                String userDetails=(String)userResponse.getData();
                jsonParser.setJson(userDetails);
                customerProfileJson.put("uid",jsonParser.getValue("userId"));
            }
            // The builder stores its payload in a static field, so the data set here is what the
            // build call just below returns.
            this.customerProfileRequestBuilder = new CustomerProfileRequestBuilder();
            this.customerProfileRequestBuilder.setRequestData(customerProfileJson);
            Response result = customerProfileCommunication.submit(customerProfileRequestBuilder.build());
            System.out.println("...DefaultCustomerProfileFacade: submitCustomerProfile: response "+result.toString());
            if (result.isSuccess()) {
                response = new Response(true, result.getMessage(), customerProfileJson);
            } else {
                response = new Response(false, StringUtil.getMessage(result.getMessage()), null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            response = new Response(false, null, null);
        }

        return response;
    }
    
    /**
     * Sets id to an empty string before the fetch, overwriting any id the caller put there. On
     * success, it passes through the communication layer's data rather than the request.
     */
    public Response getCustomerProfile(JSONObject customerProfileJson) {

        Response response;
        try {
            Response userResponse= applicationFacade.getUserDtail();
            if(userResponse.isSuccess())
            {
                String userDetails=(String)userResponse.getData();
                jsonParser.setJson(userDetails);
                customerProfileJson.put("uid",jsonParser.getValue("userId"));
            }
            customerProfileJson.put("id","");
            this.customerProfileRequestBuilder = new CustomerProfileRequestBuilder();
            this.customerProfileRequestBuilder.setRequestData(customerProfileJson);
            Response result = customerProfileCommunication.GetCustomerProfile(customerProfileRequestBuilder.build());
            System.out.println("...DefaultCustomerProfileFacade: submitCustomerProfile: response "+result.toString());
            if (result.isSuccess()) {
                response = new Response(true, result.getMessage(), result.getData());
            } else {
                response = new Response(false, StringUtil.getMessage(result.getMessage()), null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            response = new Response(false, null, null);
        }

        return response;
    }
    
    /**
     * Wraps each array element in a DefaultCompetitor and returns the first one whose division and
     * material group ids both equal the arguments; for example, ("D1","M2") matches only an
     * element with those two ids. The result is null when the array is null or empty, when nothing
     * matches, or when any exception occurs, such as a non-object element or a null
     * currentProductDivId.
     */
    public ICustomerVolume.ICompetitorsJson CheckIfCompetitorExists(String currentProductDivId, String currentMaterialGroupId, ICustomerVolume customerVolumebo) {
        
        JSONArray dataArray;
        ICustomerVolume.ICompetitorsJson competitor;
    
            try
            {
                dataArray=customerVolumebo.getCompetitorArray();
                if(dataArray!=null && !dataArray.isEmpty())
                {
                    //Iterate through the dataArray and find competitor object
                    for(int i=0;i<dataArray.length();i++)
                    {
                        competitor=new DefaultCustomerVolume.DefaultCompetitor((JSONObject)dataArray.get(i));
                        if(currentProductDivId.equals(competitor.getProductDivisionId()) && currentMaterialGroupId.equals(competitor.getMaterialGroupId()))
                        {
                            //data found. return it
                            return competitor;
                        }
                    }
                }
                
            }
            catch(Throwable throwable)
            {
                throwable.printStackTrace();
            }
            
        return null;
    }
    
    /**
     * Only forwards the string to the application facade; this method does not go through
     * customerProfileCommunication.
     */
    public void saveCustomerProfile(String dataToSave)
    {
        applicationFacade.saveProfileData(dataToSave);
    }
    
    public void cancelCustomerProfile(String dataToDelete)
    {
        applicationFacade.cancelCustomerProfile(dataToDelete);
    }
}
