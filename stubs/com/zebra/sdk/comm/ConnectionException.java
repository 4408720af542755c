/*
 * Stand-in for the Zebra printer SDK (a device's SDK, not rebuilt): only the members the app and
 * ConnectionBuilderInternal call.
 */
package com.zebra.sdk.comm;

/**
 * A printer connection failed.
 */
public class ConnectionException extends Exception {
	public ConnectionException(String message) {
		super(message);
	}
}
