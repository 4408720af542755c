/*
 * Stand-in for the Zebra printer SDK (a device's SDK, not rebuilt): only the members the app and
 * ConnectionBuilderInternal call.
 */
package com.zebra.sdk.comm;

/**
 * A link to a printer.
 */
public interface Connection {
	void open() throws ConnectionException;

	void close() throws ConnectionException;

	void write(byte[] data) throws ConnectionException;
}
