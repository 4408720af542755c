package com.dratevan.msales.client.distributionstock;

import java.util.Vector;

/**
 * Persistence Interface for Distribution Stock pending entries. Handles the
 * persistence of Distribution Stocks on Client
 * 
 */
public interface IDistributionStockPersistance {

	/**
	 * Saves the given stock entry according to the received table name
	 * 
	 * @param tableName
	 * The table name to which the data is to be saved
	 * @param stockBO
	 * The Stock entry to be saved
	 */
	void saveStockEntry(String tableName, String stockBO);

	/**
	 * Cancels the Pending Stock Entry according to the received table name.
	 * 
	 * @param tableName
	 * The table name from which the pending data is to be removed
	 * @param stockBO
	 * The Stock entry to be remove
	 */
	void cancelStockEntry(String tableName, String stockBO);

	/**
	 * Retrieves the pending Stock Entries.
	 * 
	 * @param tableName
	 * The table name from which the data is to be fetched
	 */
	Vector fetchSavedStockEntry(String tableName);

}
