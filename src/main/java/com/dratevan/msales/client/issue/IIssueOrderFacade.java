/*
 * Entry points for the issue order screens: load a saved order, list saved ones, and submit, save
 * or cancel the current order.
 */
package com.dratevan.msales.client.issue;

import com.dratevan.msales.client.Response;

import java.util.Vector;

public interface IIssueOrderFacade {

	public void initIssueOrderCycleWithSavedOrder(String savedIssueOrder);

	public Vector fetchSavedIssueOrder();

	public IIssueOrder getCurrentIssueOrderBO();

	public Response submitSalesOrder();

	public void saveIssueOrder();

	public void cancelIssueOrder();

}
