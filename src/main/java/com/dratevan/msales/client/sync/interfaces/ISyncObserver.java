/*
 * Receives progress values, keyed by entity display name, and error text from sync states.
 */
package com.dratevan.msales.client.sync.interfaces;

public interface ISyncObserver {

	public void update(String type, int value);

	public void updateError(String error);
	
}
