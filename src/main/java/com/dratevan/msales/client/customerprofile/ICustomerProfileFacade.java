package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

/**
 * Submits, fetches and stores customer profiles.
 */
public interface ICustomerProfileFacade {

	public abstract Response submitCustomerProfile(JSONObject customerProfileJson);

	public abstract Response getCustomerProfile(JSONObject customerProfileJson);

	public abstract ICustomerVolume.ICompetitorsJson CheckIfCompetitorExists(String currentProductDivId, String currentMaterialGroupId, ICustomerVolume customerVolumebo);

	public abstract void saveCustomerProfile(String dataToSave);

	public abstract void cancelCustomerProfile(String dataToDelete);
}
