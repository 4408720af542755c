/*
 * Stand-in for Google Maps (a renderer, not rebuilt): only the members BeatOnMapActivity calls.
 * Nothing is drawn; the map keeps what it is given so a run can read it.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The fragment that holds a map; its view is an empty frame.
 */
public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(getActivity());
	}

	public GoogleMap getMap() {
		// Never null here, even before onCreateView. Maps gives null until the fragment's map view
		// is ready.
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}
