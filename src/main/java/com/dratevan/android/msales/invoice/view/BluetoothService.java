package com.dratevan.android.msales.invoice.view;

/**
 * The printer connection service that SelectDeviceActivity holds a field for. The screen talks to
 * the printer through its own socket, so nothing is called on it.
 */
public class BluetoothService {
}
