/*
 * Application-level sync operations: sync everything, one entity category by name, or secondary
 * data for a set of territories.
 */
package com.dratevan.msales.client.sync.interfaces;

import org.json.me.JSONArray;

public interface ISyncFacade {

	public void syncAll();

	public void syncKeyInformation(String entity);

	public void syncSecondarySales(String entity);

	public void syncCustomerTransaction(String entity);

	public void syncOrderStatus(String entity);

	public void syncProductSerialNumberMapping(String entity);

	public void syncTargetVsActual(String entity);

	public void syncSecondary(JSONArray territoryArray);
}
