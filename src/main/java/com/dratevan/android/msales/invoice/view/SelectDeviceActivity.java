/*
 * Lets the user pick a Bluetooth device and sends it the receipt text received in the message
 * extra. getComponent registers a discovery receiver and, once Bluetooth is on, lists bonded
 * devices. goToScan starts discovery, and the receiver adds newly found unbonded devices to the
 * second list. Tapping a row in either list cuts the MAC address from its text and passes it to
 * executeTest, which reaches connectDevice on background threads to open an RFCOMM socket and
 * write the message. onDestroy releases the receiver.
 */
package com.dratevan.android.msales.invoice.view;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingDealerSelectionActivity2;
import com.dratevan.android.msales.util.UIHelper;
import com.dratevan.android.msalescrm.R;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

public class SelectDeviceActivity extends BaseActivity {


	private BluetoothAdapter bluetoothAdapter;
	private ListView paired_devices;
	private ListView avilableDevices;
	private ArrayList<String> btDevices;
	private ArrayAdapter<String> adapter;
	private Connection printerConnection = null;
	private UIHelper helper = new UIHelper(this);
	private BluetoothService bluetoothService = null;		
	private String message = "";
	private ProgressDialog progressDialog;
	/**
	 * Backs the list of discovered devices; goToScan replaces it with an empty adapter at each
	 * scan.
	 */
	private ArrayAdapter<String> availableDevicesAdapter;
	private BluetoothDevice mmDevice;
	private BluetoothSocket mmSocket;
	private OutputStream mmOutputStream;
	private InputStream mmInputStream;
	public static final int MESSAGE_READ = 1;
	public static final int SUCCESS_CONNECT = 0;
	public static final int ERROR = 2;
	public static final int MESSAGE_READ_IMAGES = 3;
	/**
	 * Standard Serial Port Profile UUID, used to open an RFCOMM channel to the device.
	 */
	public static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private BluetoothDevice device;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_bluetooth_devices_activity);
		initView();
		getComponent();
	}

	@Override
	protected void initView() {

		super.initBase();
		super.setTitleBarTextView("Select Device");
		super.setHomeBtnVisible(true);
	}

	private void getComponent() {
		Intent intent = getIntent();
		if (intent.hasExtra("message")) {
			this.message = intent.getStringExtra("message");
		}
		paired_devices = (ListView) findViewById(R.id.paired_devices);
		avilableDevices = (ListView) findViewById(R.id.avilableDevices);
		progressDialog = new ProgressDialog(this);
		// Registered before any discovery can start, so no ACTION_FOUND broadcast is missed;
		// onDestroy unregisters it.
		registerBluetoothReceiver();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			if (bluetoothAdapter.isEnabled()) {
				displayAvailableDevices();
			} else {
				Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// Request code 0 is matched in onActivityResult, which lists devices only if the
				// user enabled Bluetooth.
				this.startActivityForResult(enableBluetooth, 0);
			}
		} else {
			Toast.makeText(this, "Bluetooth is not supported by device.", Toast.LENGTH_SHORT).show();
		}
	}

	private void displayAvailableDevices() {

		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

		btDevices = new ArrayList<String>();
		// Created even when nothing is bonded, so the receiver has an adapter to add to before any
		// scan.
		availableDevicesAdapter = new ArrayAdapter<String>(this, R.layout.devices_list);
		// With no bonded devices neither list gets an adapter here; the receiver attaches the
		// available list later.
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				// Each row is name, newline, MAC address, and the click listener depends on the
				// address coming last.
				btDevices.add(device.getName() + "\n" + device.getAddress()); // Get the device's name and the address
			}

			adapter = new ArrayAdapter<String>(this, R.layout.devices_list, btDevices);
			this.paired_devices.setAdapter(adapter);
			avilableDevices.setAdapter(availableDevicesAdapter);
		}
		paired_devices.setOnItemClickListener(mDeviceClickListener);
		avilableDevices.setOnItemClickListener(mDeviceClickListener);
	}

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Cancel discovery before connecting
			bluetoothAdapter.cancelDiscovery();

			// Get the device MAC address, which is the last 17 chars in the View
			String info = ((TextView) v).getText().toString();
			// Six two-digit hex pairs joined by five colons make 17 characters, so this substring
			// is exactly the address that ends each row.
			String address = info.substring(info.length() - 17);
			executeTest(address);
		}
	};

	private void connectDevice(final String address) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				// Discovery is cancelled again because an ongoing scan slows the connection
				// attempt.
				bluetoothAdapter.cancelDiscovery();
				BluetoothDevice BD;
				BD = bluetoothAdapter.getRemoteDevice(address);

				try {
					BluetoothSocket socket = BD.createRfcommSocketToServiceRecord(MY_UUID);

					// A newly created socket is not yet connected, so connect runs; it blocks
					// until the link is made or throws. The one-second pause follows before
					// writing.
					if (!socket.isConnected()) {
						socket.connect();
						Thread.sleep(1000);
					}
					OutputStream sOut = socket.getOutputStream();
					// The text is encoded with the platform default charset and written in one
					// call. The stream and socket are then closed, so each tap opens a fresh
					// connection.
					sOut.write(message.getBytes());
					sOut.close();
					socket.close();
					bluetoothAdapter.cancelDiscovery();
				} catch (Exception e) {
					// A failure is only logged; the user sees no message.
					Log.e("", "IOException");
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	private void sendData() {

		try {
			byte[] configLabel = createZplReceipt().getBytes();
			// The pauses below, 1500 ms plus 500 ms more for a Bluetooth link, run before the
			// success dialog is shown.
			printerConnection.write(configLabel);
			Thread.sleep(1500);
			if (printerConnection instanceof BluetoothConnection) {
				Thread.sleep(500);
			}

			
			CustomAlertDialog dialog = new CustomAlertDialog(this, new OnCustomAlertDialogClickListener() {
				
				@Override
				public void positiveButtonOnClick(Context context) {
					// OK returns to the dealer selection screen with is_beat set;
					// FLAG_ACTIVITY_CLEAR_TOP closes activities above it when it is already in the
					// stack.
					Intent intent = new Intent(SelectDeviceActivity.this, DailyCallReportingDealerSelectionActivity2.class);
					intent.putExtra("is_beat", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				
				@Override
				public void negativeButtonOnClick(Context context) {
				}
			});
			dialog.setTitle("Printing");
			dialog.setMessage("Data printed Successfully");
			dialog.displayDialog(true, "Ok", false, "");
		} catch (Exception e) {

		}
	}

	private String createZplReceipt() {
		return message;
	}

	public void executeTest(final String address) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// A Looper is prepared on this worker thread before connectDevice runs.
				// connectDevice starts yet another thread for the socket work, so the blocking
				// connect stays off the UI thread.
				Looper.prepare();
				connectDevice(address);
				Looper.loop();
				Looper.myLooper().quit();

			}
		});
		thread.start();
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// Get the BluetoothDevice object from the Intent
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bonded devices already appear in the paired list, and devices reporting no name
				// are skipped.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					if (device.getName() != null) {
						availableDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
						availableDevicesAdapter.notifyDataSetChanged();
						// Setting the adapter each time attaches the fresh adapter that goToScan
						// created.
						avilableDevices.setAdapter(availableDevicesAdapter);
					}
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				// Closes the Scanning dialog opened by goToScan once the platform reports that
				// discovery has finished.
				progressDialog.dismiss();
			}
		}
	};

	private void registerBluetoothReceiver() {
		// Register for broadcasts when a device is discovered
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);

		// Register for broadcasts when discovery has finished
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(receiver, intentFilter);
	}

	public void goToScan(View v) {
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is not supported by device.", Toast.LENGTH_SHORT).show();
			return;
		}
		availableDevicesAdapter = new ArrayAdapter<String>(this, R.layout.devices_list);
		this.progressDialog.setMessage("Scanning");
		progressDialog.show();
		// A scan that is already running is stopped first, so startDiscovery begins a new one.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			displayAvailableDevices();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in getComponent, so the activity does not leak its receiver.
		unregisterReceiver(receiver);
	}
}
