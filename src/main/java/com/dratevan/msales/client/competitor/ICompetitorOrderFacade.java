/*
 * Operations used for a competitor report: get the current order, submit it, save or cancel it
 * locally, list saved orders and reload one.
 */
package com.dratevan.msales.client.competitor;

import com.dratevan.msales.client.Response;

import java.util.Vector;

public interface ICompetitorOrderFacade {

	public ICompetitorOrder getCurrentIssueOrderBO();

	public Response submitSalesOrder();

	public void saveIssueOrder();

	public Vector fetchSavedIssueOrder();

	public void cancelIssueOrder();

	public void initIssueOrderCycleWithSavedOrder(String savedOrder);
}
