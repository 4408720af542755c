/*
 * Manages one in-memory distribution stock position, moving it between a persistence store and a
 * server link. The position is created lazily, can be refilled from saved JSON, and is saved or
 * cancelled as JSON under the fixed key "DISTRIBUTION_STOCK_POSITION". Submitting builds a request
 * from the current position. On success the stored entry is cancelled; on a rejected reply it is
 * saved so fetchSavedStockEntry can return it later.
 */
package com.dratevan.msales.client.distributionstock;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultDistributionStockFacade implements IDistributionStockFacade {

	private IDistributionStock currentDistributionStockBo;
	private IDistributionStockCommunication distributionStockCommunication;
	private IDistributionStockRequestBuilder distributionStockRequestBuilder;
	private IDistributionStockPersistance distributionStockPersistance;
	IJSONParser jsonParser;
	private IApplicationFacade applicationFacade;
	private static DefaultDistributionStockFacade instance;

	/**
	 * Creates an empty position before the dependencies are assigned, so
	 * getCurrentDistributionStock works straight after construction.
	 */
	public DefaultDistributionStockFacade(IDistributionStockPersistance saveDistributionStock, IDistributionStockCommunication distributionStockCommunication, IApplicationFacade applicationFacade) {
		initCurrentDistributionStock();
		this.applicationFacade = applicationFacade;
		this.distributionStockCommunication = distributionStockCommunication;
		this.distributionStockPersistance = saveDistributionStock;
		jsonParser = JSONParser.getInstance();
	}

	private void initCurrentDistributionStock() {
		currentDistributionStockBo = new DefaultDistributionStockPosition();
	}
    
	/**
	 * Any parse or init failure is printed and swallowed, so the caller gets no signal that the
	 * saved stock was not loaded.
	 */
	public void initDistStockCycleWithSavedStock(String jsonString){
		try{
			JSONObject jsonObject=new JSONObject(jsonString);
			getCurrentDistributionStock().init(jsonObject);
		}catch(Throwable e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only the first call's arguments are used; later calls return the existing instance and
	 * ignore what they pass.
	 */
	public static DefaultDistributionStockFacade getInstance(IDistributionStockPersistance saveDistributionStock, IDistributionStockCommunication distributionStockCommunication, IApplicationFacade applicationFacade) {		
		if (instance == null) {
			instance = new DefaultDistributionStockFacade(saveDistributionStock, distributionStockCommunication, applicationFacade);
		}
		return instance;
	}

	/**
	 * Re-creates an empty position if the field is null, so callers never receive null.
	 */
	public IDistributionStock getCurrentDistributionStock() {
		if (currentDistributionStockBo == null) {
			initCurrentDistributionStock();
		}
		return currentDistributionStockBo;
	}

	public Vector fetchSavedStockEntry() {
		return distributionStockPersistance.fetchSavedStockEntry("DISTRIBUTION_STOCK_POSITION");
	}

	Response response;
	public Response submitStockEntry() {

		try {
			//Final JsonObject to be sent to server for submitting stock position
			distributionStockRequestBuilder = new DefaultDistributionStockRequestBuilder(getCurrentDistributionStock());
			// Builds a new request builder each time, so the request reflects the position as it
			// is at submit time.
			Response response = distributionStockCommunication.submit(distributionStockRequestBuilder.build());
			System.out.println("...DefaultDistributionStockFacade: submitStockEntry: response " + response.toString());

			if (response.isSuccess()) {
				// The success reply carries the current position, which the cancel step does not
				// replace.
				cancelStockEntry();
				return new Response(true, response.getMessage(), getCurrentDistributionStock());
			} else {
				saveStockEntry();
				return new Response(false, StringUtil.getMessage(response.getMessage()), null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Reached only when an exception was thrown above; message and payload are both null.
		return new Response(false, null, null);
	}

	public void saveStockEntry() {
		distributionStockPersistance.saveStockEntry("DISTRIBUTION_STOCK_POSITION",  getCurrentDistributionStock().toJSON().toString());
	}

	public void cancelStockEntry() {
		distributionStockPersistance.cancelStockEntry("DISTRIBUTION_STOCK_POSITION",  getCurrentDistributionStock().toJSON().toString());
	}
}
