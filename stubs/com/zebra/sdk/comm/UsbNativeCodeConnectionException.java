/*
 * Stand-in for the Zebra printer SDK (a device's SDK, not rebuilt): only the members the app and
 * ConnectionBuilderInternal call.
 */
package com.zebra.sdk.comm;

/**
 * A USB connection could not be opened because its native driver is missing.
 */
public class UsbNativeCodeConnectionException extends ConnectionException {
	public UsbNativeCodeConnectionException(String message) {
		super(message);
	}
}
