/*
 * Drives one location record through its life: the facade holds the current DefaultLocation, turns
 * it into a request, sends it through the communication layer, and saves or discards it through
 * the persistence layer. getInstance hands out one shared facade. On a successful submit the
 * customer's coordinates are written through persistence; on a failed one the record is saved.
 * Saving, fetching and cancelling all use the single table key KEY_SALES_ORDER_TABLE, and a saved
 * JSON string can be loaded back into the current record with initLocationCycleWithSavedLocation.
 */
package com.dratevan.msales.client.location;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultLocationFacade implements ILocationFacade {

    private ILocation location;
    private ILocationRequestBuilder locationRequestBuilder;
    private ILocationCommunication locationCommunication;
    private ILocationPersistance locationPersistance;
    private IApplicationFacade applicationFacade;

    private static DefaultLocationFacade instance;
    JSONParser jsonParser;

    public DefaultLocationFacade(ILocationPersistance salesOrderPersistance,
                                  ILocationCommunication salesOrderCommunication,
                                  IApplicationFacade applicationFacade) {
        initSalesOrderCycle();
        this.locationCommunication = salesOrderCommunication;
        this.locationPersistance = salesOrderPersistance;
        this.applicationFacade = applicationFacade;
        jsonParser = JSONParser.getInstance();
    }

    private void initSalesOrderCycle() {
        this.location = new DefaultLocation();
    }

    public Vector fetchSavedLocation() {
        return this.locationPersistance.fetchSavedSalesOrders(ILocation.KEY_SALES_ORDER_TABLE);
    }

    /**
     * Only the first call's arguments are used; later calls return the existing facade and ignore
     * theirs. Synchronized so two first calls cannot build two facades.
     */
    public static synchronized ILocationFacade getInstance(ILocationPersistance salesOrderPersistance,
                                                            ILocationCommunication salesOrderCommunication,
                                                            IApplicationFacade applicationFacade) {
        if (instance == null) {
            instance =
                    new DefaultLocationFacade(salesOrderPersistance, salesOrderCommunication, applicationFacade);
        }
        return instance;
    }


    public ILocation getCurrentLocationBO() {
        // Rebuilds an empty record if none is held; the constructor already creates one.
        if (this.location == null) {
            initSalesOrderCycle();
        }
        return this.location;
    }

    /**
     * Any Throwable, including a null reply from submit, which fails at resp.toString(), ends in a
     * failure Response with no message and no payload.
     */
    public Response submitLocation() {
        Response response = null;
        try {

            // A new builder is made for each submission from the live record, so the request is
            // that same JSON object, not a copy.
            this.locationRequestBuilder = new LocationRequestBuilder(this.getCurrentLocationBO());
            Response resp= locationCommunication.submit(this.locationRequestBuilder.build());
            System.out.println("...DefaultSalesOrderFacade: submitSalesOrder: response "+resp.toString());
            if (resp.isSuccess()) {
            	// Reads latitude and longitude from the record; both keys must be present,
            	// otherwise the exception is caught below and a failure Response is returned.
            	setLatLong(getCurrentLocationBO().getCustomerId(),getCurrentLocationBO().getLatitude(),getCurrentLocationBO().getLongitude());
                response = new Response(true, resp.getMessage(), getCurrentLocationBO());
            } else {
                // The record is written to the saved table before the failure reply is built.
                this.saveLocation();
                response = new Response(false,StringUtil.getMessage(resp.getMessage()),null);
            }

        } catch (Throwable e) {
            e.printStackTrace();
            response = new Response(false, null, null);
        }

        
        return response;
    }

    public void saveLocation() {
        // Stores the record's serialized JSON text under the shared saved-record table key.
        this.locationPersistance.saveSalesOrder(ILocation.KEY_SALES_ORDER_TABLE, this.getCurrentLocationBO().toJSON().toString());
    }

    public void initLocationCycleWithSavedLocation(String savedLocation) {
        // A parse failure is printed and swallowed, leaving the current record as it was.
        try{
            getCurrentLocationBO().init(new JSONObject(savedLocation));
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public void cancelLocation() {
        this.locationPersistance.cancelSalesOrder(ILocation.KEY_SALES_ORDER_TABLE,
                                       this.getCurrentLocationBO().toJSON().toString());
    }

    public Response getCustomerLocationDetails(String customerId) {
    	Vector stockVector = this.locationPersistance.getLocationForCustomer(customerId);
		Response response = null;
		// Success needs a vector that is non-null and non-empty; an empty result is reported the
		// same way as null.
		if (stockVector != null && !stockVector.isEmpty()) {
			response = new Response(true,"", stockVector);
		} else {
			response = new Response(false, "", null);
		}
		return response;
    }

	public void setLatLong(String customerId, String Lat, String Long) {
		System.out.println("-------------In setlatlong-----------");
		this.locationPersistance.setLanLongCustomer(customerId, Lat, Long);
	}

	public Response getUserDtail() {
		// Always reports success, whatever the persistence layer returns.
		return  new Response(true,"", this.locationPersistance.getUserDetail());
	}

}
