package com.dratevan.mLocation.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.dratevan.mLocation.utility.Constants;
import com.dratevan.mdmutility.MDMConstants;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Location tracker. Every DELAY_TIME, between START_TIME and STOP_TIME o'clock, it records the
 * latest fix and posts the unsent fixes, at most PAGE_LIMIT at a time, as a JSON array to
 * CONNECTION_URL[0]. Fixes that could not be sent are kept for the next round.
 */
public class MainService extends Service {

	private LocationManager locationManager;

	private Location lastLocation;

	private Vector<JSONObject> pending = new Vector<JSONObject>();

	private Timer timer;

	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			lastLocation = location;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				locationManager.requestLocationUpdates(provider, Constants.DELAY_TIME, 0, locationListener);
			} catch (Exception e) {
				Log.e("MainService", "onCreate " + provider + " " + e.toString());
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (timer == null) {
			timer = new Timer("MainService");
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					if (hour >= Constants.START_TIME && hour < Constants.STOP_TIME) {
						track();
					}
				}
			}, 0, Constants.DELAY_TIME);
		}
		return START_NOT_STICKY;
	}

	private void track() {
		Location location = lastLocation;
		try {
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				JSONObject point = new JSONObject();
				point.put("userId", getSharedPreferences(MDMConstants.SETTINGS_FILE, MODE_PRIVATE).getString(MDMConstants.USER_ID, ""));
				point.put("latitude", location.getLatitude());
				point.put("longitude", location.getLongitude());
				point.put("accuracy", location.getAccuracy());
				point.put("provider", location.getProvider());
				point.put("trackedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime())));
				pending.add(point);
			}
		} catch (Exception e) {
			Log.e("MainService", "track " + e.toString());
		}

		HttpURLConnection connection = null;
		try {
			while (!pending.isEmpty()) {
				int count = Math.min(Constants.PAGE_LIMIT, pending.size());
				JSONArray page = new JSONArray();
				for (int i = 0; i < count; i++) {
					page.put(pending.get(i));
				}
				connection = (HttpURLConnection) new URL(Constants.CONNECTION_URL[0]).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.getOutputStream();
				out.write(page.toString().getBytes("UTF-8"));
				out.close();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					break;
				}
				connection.disconnect();
				connection = null;
				pending.subList(0, count).clear();
			}
		} catch (Exception e) {
			Log.e("MainService", "track " + e.toString());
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
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
