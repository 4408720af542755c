/*
 * Stand-in for Google Maps (a renderer, not rebuilt): only the members BeatOnMapActivity calls.
 * Nothing is drawn; the map keeps what it is given so a run can read it.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// Works at any time here, unlike Maps, which throws before it is initialized.
		return new BitmapDescriptor(resourceId);
	}
}
