package com.dratevan.msales.client.distributionstock;

import com.dratevan.msales.client.Response;

import java.util.Vector;

/**
 * Controller Interface for the Distribution Stock Module. This Interface has
 * the methods to handle the entire flow of operations for this Module.
 * 
 */
public interface IDistributionStockFacade {

	/**
	 * Initializes the cycle and creates an instance of Distribution Stock with
	 * a pre-saved Distribution Stock as initial values.
	 * 
	 * @param distStockStringJSON
	 * the distStockStringJSON to be set as initial data
	 */
	void initDistStockCycleWithSavedStock(String distStockStringJSON);

	/**
	 * Returns the Business Object for Distribution Stock.
	 * 
	 * @see <code>IDistributionStock</code>
	 * @return Business Object for Distribution Stock
	 */
	IDistributionStock getCurrentDistributionStock();

	/**
	 * Saves the current Distribution Stock as a pending Distribution Stock
	 */
	void saveStockEntry();

	/**
	 * Cancels the pending Distribution Stock.
	 */
	void cancelStockEntry();

	/**
	 * Fetches the pending Distribution Stock
	 * 
	 * @return Vector of pending Distribution Stock
	 */
	Vector fetchSavedStockEntry();

	/**
	 * Submits the Distribution Stock to Server for processing.<br>
	 * If the Response status is true, the pending Distribution Sotck is removed.
	 * 
	 * @see <code>Response<code>
	 * @see <code>IDistributionStock<code>
	 */
	Response submitStockEntry();

}
