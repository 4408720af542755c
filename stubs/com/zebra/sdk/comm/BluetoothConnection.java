/*
 * Stand-in for the Zebra printer SDK (a device's SDK, not rebuilt): only the members the app and
 * ConnectionBuilderInternal call. There is no printer behind it, so written bytes go nowhere.
 */
package com.zebra.sdk.comm;

/**
 * A Bluetooth link to a printer.
 */
public class BluetoothConnection implements Connection {
	private boolean open;

	public void open() throws ConnectionException {
		// Always succeeds; the SDK's open reaches the printer or throws.
		open = true;
	}

	public void close() throws ConnectionException {
		open = false;
	}

	public void write(byte[] data) throws ConnectionException {
		if (!open) {
			throw new ConnectionException("The connection is not open");
		}
	}
}
