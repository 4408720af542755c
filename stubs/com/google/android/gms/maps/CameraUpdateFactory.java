/*
 * Stand-in for Google Maps (a renderer, not rebuilt): only the members BeatOnMapActivity calls.
 * Nothing is drawn; the map keeps what it is given so a run can read it.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
	/**
	 * This works at any time here. Maps throws until it is initialized, either by a ready map or
	 * by MapsInitializer.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}
}
