package com.dratevan.msales.client.incompleteVisit;

import com.dratevan.msales.client.Response;

import java.util.Vector;

/**
 * Controller Interface for the Incomplete Visit Order Module. This Interface has the
 * methods to handle the entire flow of operations for this Module.
 * 
 */
public interface IIncompleteVisitOrderFacade {

	/**
	 * Initializes the cycle and creates an instance of Incomplete Visit Order with a pre
	 * saved Incomplete Visit Order as initial values.
	 * 
	 * @param orderStringJSON
	 * the orderStringJSON to be set as initial data
	 */
	void initIssueOrderCycleWithSavedOrder(String orderStringJSON);

	/**
	 * Returns the Business Object for Incomplete Visit Order.
	 * 
	 * @see <code>IIncompleteVisitOrder</code>
	 * @return Business Object for Incomplete Visit Order
	 */
	IIncompleteVisitOrder getCurrentIssueOrderBO();

	/**
	 * Saves the current Incomplete Visit Order as a pending Incomplete Visit Order
	 */
	void saveIssueOrder();

	/**
	 * Cancels the pending Incomplete Visit Order.
	 */
	void cancelIssueOrder();

	/**
	 * Fetches the pending Incomplete Visit Order
	 * 
	 * @return Vector of pending Incomplete Visit Order
	 */
	Vector fetchSavedIssueOrder();

	/**
	 * Submits the Incomplete Visit Order to Server for processing.<br>
	 * If the Response status is true, the pending Incomplete Visit Order is removed.
	 * 
	 * @see <code>Response<code>
	 * @see <code>IIncompleteVisitOrder<code>
	 */
	Response submitSalesOrder();

}
