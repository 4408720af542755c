/*
 * Stand-in for Google Maps (a renderer, not rebuilt): only the members BeatOnMapActivity calls.
 * Nothing is drawn; the map keeps what it is given so a run can read it.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map: keeps its markers, its marker click listener and its info window adapter.
 */
public class GoogleMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener onMarkerClickListener;
	private InfoWindowAdapter infoWindowAdapter;

	public Marker addMarker(MarkerOptions options) {
		// Maps draws a new marker on the map; here the marker is only built and appended to the
		// list.
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Nothing is drawn, so the camera, traffic and buildings settings change nothing.
	 */
	public void moveCamera(CameraUpdate update) {
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void setBuildingsEnabled(boolean enabled) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		// Only kept here. Maps calls the listener on a tap; here only a caller of
		// getOnMarkerClickListener does.
		onMarkerClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/**
	 * Stand-in only: the markers added so far, in order.
	 */
	public List<Marker> getMarkers() {
		return markers;
	}

	/**
	 * Stand-in only: what a tap on a marker would call.
	 */
	public OnMarkerClickListener getOnMarkerClickListener() {
		return onMarkerClickListener;
	}

	/**
	 * Stand-in only: what an open info window would be drawn from.
	 */
	public InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}
}
