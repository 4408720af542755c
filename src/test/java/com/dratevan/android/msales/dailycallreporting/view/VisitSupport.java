/*
 * Offers two kinds of helper: one signs in and opens a visit for the first beat customer, and the
 * others set up a Bluetooth printer on the shadowed adapter and later read back what the app wrote
 * to it. Tests call printer before the printer screen lists devices, and printedText after that
 * screen has sent its output.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dratevan.android.msales.invoice.view.SelectDeviceActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * Test steps shared by the visit's entry tests: a visit started from the beat screen, and a
 * printer on the host's Bluetooth. The app keeps its state in static singletons, so each test
 * class signs in once (surefire gives each class its own JVM).
 */
public final class VisitSupport {

	private VisitSupport() {
	}

	/** Signs in, ticks and opens the first customer of the beat, and goes on with the first division and visit type. */
	public static CreateDSRActivity startVisit() {
		return VisitSteps.openVisit(signInAndSync("asha", "asha123"), 0);
	}

	/** A printer that the host's Bluetooth adapter knows: paired, or else only found by a scan. */
	public static BluetoothDevice printer(boolean paired) {
		// These runtime permissions guard the Bluetooth calls on recent Android levels, so they
		// are granted to the app first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("Counter Printer");
		// The adapter is enabled so the printer screen finds Bluetooth switched on.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		if (paired) {
			shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
			// Only when paired is the device bonded and put in the adapter's bonded set; otherwise
			// the set is left untouched.
			shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(java.util.Collections.singleton(printer));
		}
		return printer;
	}

	/** What the printer screen wrote to the printer's socket, once it closes it. */
	public static String printedText(BluetoothDevice printer) throws Exception {
		// Uses the same service UUID as the printer screen, so the sink belongs to the socket that
		// screen writes to.
		InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(SelectDeviceActivity.MY_UUID)).getOutputStreamSink();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Reads byte by byte until end of stream, which the sink reports only after the writing
		// side is closed.
		for (int b; (b = sink.read()) != -1;) {
			bytes.write(b);
		}
		// Decodes the bytes with the platform default charset.
		return bytes.toString();
	}
}
