/*
 * Operations for building, submitting, saving, reloading and cancelling the current location
 * record, and for querying stored customer coordinates and user details.
 */
package com.dratevan.msales.client.location;

import com.dratevan.msales.client.Response;

import java.util.Vector;

public interface ILocationFacade {

    public void setLatLong(String customerId,String Lat,String Long);

    public void initLocationCycleWithSavedLocation(String string);

    public void saveLocation();

    public Vector fetchSavedLocation();

    public Response submitLocation();
    
    public ILocation getCurrentLocationBO();

    public void cancelLocation();

    public Response getCustomerLocationDetails(String customerId);

    public Response getUserDtail();
}
