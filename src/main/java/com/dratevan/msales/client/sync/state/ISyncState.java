/*
 * Entry points that callers use to register sync observers and run a full, single-customer or
 * territory sync.
 */
package com.dratevan.msales.client.sync.state;

import com.dratevan.msales.client.sync.interfaces.ISyncObserver;

import org.json.me.JSONArray;

public interface ISyncState {

	public void addObserver(ISyncObserver syncObserver);

	public String sync();
	
	public String sync(String customerCode);

	public String secondarySync(JSONArray territoryArray);
}
