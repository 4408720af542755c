/*
 * Lets an object expose itself as a JSON value through toJSON.
 */
package com.dratevan.msales.client.application;

public interface IJSONDataStore {

	public abstract Object toJSON();

}
