package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's position as last known to the host's LocationManager (GPS first, then the
 * network), read when the tracker is made. Latitude and longitude are 0.0 when no position is
 * known.
 */
public class GPSTracker {

	private static final String TAG = "GPSTracker";

	private double latitude;
	private double longitude;

	public GPSTracker(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			Log.e(TAG, "no location permission", e);
		}
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * The address found for the position, or null when the geocoder fails.
	 */
	public List<Address> getGeocoderAddress(Context context) {
		try {
			return new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
		} catch (IOException e) {
			Log.e(TAG, "getGeocoderAddress", e);
			return null;
		}
	}
}
