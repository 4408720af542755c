package com.dratevan.mdmutility;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Posts the device's health as JSON to URL: first START_IN_SEC seconds after the start, then every
 * REPEAT_AFTER_SEC seconds (MDMConfigFile settings; 0 and 3600 when not set), with the USER_ID that
 * LoginActivity stores there before it starts this service.
 */
public class MDMService extends Service {

	/**
	 * Set by LoginActivity to <server url>/msales-sage-erp-server-mobility/api/post/devicehealth/.
	 */
	public static String URL;

	private Timer timer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer == null) {
			SharedPreferences settings = getSharedPreferences(MDMConstants.SETTINGS_FILE, MODE_PRIVATE);
			timer = new Timer("MDMService");
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					postDeviceHealth();
				}
			}, settings.getInt(MDMConstants.START_TIME_IN_SECONDS, 0) * 1000L, settings.getInt(MDMConstants.REPEAT_TIME_IN_SECONDS, 3600) * 1000L);
		}
		return START_NOT_STICKY;
	}

	private void postDeviceHealth() {
		HttpURLConnection connection = null;
		try {
			Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
			NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

			JSONObject health = new JSONObject();
			health.put("userId", getSharedPreferences(MDMConstants.SETTINGS_FILE, MODE_PRIVATE).getString(MDMConstants.USER_ID, ""));
			health.put("manufacturer", Build.MANUFACTURER);
			health.put("model", Build.MODEL);
			health.put("osVersion", Build.VERSION.RELEASE);
			health.put("appVersion", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			if (battery != null) {
				health.put("batteryLevel", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)));
				health.put("charging", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0);
			}
			health.put("freeMemoryMB", memoryInfo.availMem / (1024 * 1024));
			health.put("freeStorageMB", new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / (1024 * 1024));
			health.put("network", network != null && network.isConnected() ? network.getTypeName() : "NONE");
			health.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

			connection = (HttpURLConnection) new java.net.URL(URL).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(health.toString().getBytes("UTF-8"));
			out.close();
			Log.d("MDMService", "postDeviceHealth " + connection.getResponseCode());
		} catch (Exception e) {
			Log.e("MDMService", "postDeviceHealth " + e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
