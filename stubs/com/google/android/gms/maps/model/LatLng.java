/*
 * Stand-in for Google Maps (a renderer, not rebuilt): only the members BeatOnMapActivity calls.
 * Nothing is drawn; the map keeps what it is given so a run can read it.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the map, in degrees.
 */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Kept exactly as given. Maps clamps latitude to -90..90 and wraps longitude into
		// -180..180.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
