/*
 * Stand-in for the Zebra printer SDK (a device's SDK, not rebuilt): only the members
 * ConnectionBuilderInternal calls.
 */
package com.zebra.sdk.comm.internal;

/**
 * The connection string that each connection type is built from.
 */
public class ConnectionInfo {
	private final String connectionString;

	public ConnectionInfo(String connectionString) {
		this.connectionString = connectionString;
	}
}
