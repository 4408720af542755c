package com.dratevan.msales.client.incompleteVisit;

import java.util.Vector;

/**
 * Persistence Interface for Incomplete Visit Order pending entries. Handles the persistence
 * of Incomplete Visit Order on Client
 * 
 */
public interface IIncompleteVisitOrderPersistance {

	/**
	 * Saves the given order according to the received table name
	 * 
	 * @param table
	 * The table name to which the data is to be saved
	 * @param order
	 * The Incomplete Visit Order to be saved
	 */
	void saveIssueOrder(String table, String order);

	/**
	 * Cancels the Pending Incomplete Visit Order according to the received table name.
	 * 
	 * @param table
	 * The table name from which the pending data is to be removed
	 * @param order
	 * The Incomplete Visit Order to be remove
	 */
	void cancelIssueOrder(String table, String order);

	/**
	 * Retrieves the pending Incomplete Visit Order.
	 * 
	 * @param table
	 * The table name from which the data is to be fetched
	 */
	Vector fetchSavedIssueOrders(String table);

}
