/*
 * Shows the entries from the application facade's beat list as priority-coloured markers on a
 * Google map, each with its own info window. onCreate reads the "is_beat" extra, looks up the
 * facade from the IOC container and starts a background fetch, then sets up the map. The fetch
 * result arrives on the UI thread after onCreate returns, so setUpMap has already run when
 * initBeatList places markers. Each placed marker is recorded in mMarkersHashMap with a MyMarker
 * holding its dealer details. MarkerInfoWindowAdapter reads that map to fill the info window.
 */
package com.dratevan.android.msalescrm;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.HashMap;
import java.util.Vector;

@SuppressLint("NewApi")
public class BeatOnMapActivity extends FragmentActivity {

	private static final String TAG = "BeatOnMapActivity";
	private GoogleMap mMap;
	private CustomProgressDialog customProgressDialog;
	private JSONParser jsonParser;
	private IApplicationFacade applicationFacade;
	private Response response;
	/**
	 * Every marker is put here right after it is created, and getInfoContents looks up its details
	 * by the Marker the map hands back.
	 */
	private HashMap<Marker, MyMarker> mMarkersHashMap;
	private Vector<String> jsonDealerVector;
	private boolean isBeatSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beat_on_map);
		Bundle extras = getIntent().getExtras();
		// Created before the fetch starts so initBeatList always has a map to put into.
		mMarkersHashMap = new HashMap<Marker, MyMarker>();
		if ((extras != null) && (extras.containsKey("is_beat"))) {
			isBeatSearch = extras.getBoolean("is_beat");
		}
		jsonParser = JSONParser.getInstance();
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		// The fetch is asynchronous. Its onPostExecute can only run after onCreate returns, so
		// setUpMap below runs first.
		runningFetchDealerList();
		setUpMap();
	}

	private void runningFetchDealerList() {

		AsyncTask<Void, Void, Response> task = new AsyncTask<Void, Void, Response>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Kept in a field so onPostExecute, on the UI thread, can dismiss the same dialog.
				customProgressDialog = new CustomProgressDialog(BeatOnMapActivity.this, "Please Wait", "Loading...",
						0);
				customProgressDialog.show();
			}

			@Override
			protected Response doInBackground(Void... params) {
				// Runs off the UI thread, so it only calls the facade and touches no views.
				return applicationFacade.getBeatList();
			}

			@SuppressWarnings({ "unchecked" })
			@Override
			protected void onPostExecute(Response response) {
				super.onPostExecute(response);
				// Dismissed before the success check, so the dialog also closes when the fetch
				// fails.
				customProgressDialog.dismiss();
				// On failure no markers are placed and no message is shown.
				if (response.isSuccess()) {
					// The data is taken as a Vector of JSON strings, one per entry, through an
					// unchecked cast.
					jsonDealerVector = (Vector<String>) response.getData();
					DratevanLogger.debug(TAG, "getCustomerList size " + jsonDealerVector.size());
					DratevanLogger.debug(TAG, "Responce for Map" + response);
					DratevanLogger.debug(TAG, "Vector assigned ---->" + jsonDealerVector);
					initBeatList(jsonDealerVector);
				}
			}
		};
		task.execute();
	}

	private void setUpMap() {
		// Guard so that a repeat call keeps the existing map instead of fetching it again.
		if (mMap == null) {
			// getMap can return null, which the else branch below reports.
			mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

			if (mMap != null) {
				// Returning true consumes the click, so the map's default handling is replaced by
				// only showing the info window.
				mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker marker) {
						marker.showInfoWindow();
						return true;
					}
				});
			} else {
				// While mMap stays null, every addMarker call in initBeatList throws, and each
				// entry is skipped by its own catch.
				Toast.makeText(getApplicationContext(), "Unable to create Maps", Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	/**
	 * Each entry is a JSON string with latitude, longitude, map address, dealer name and priority.
	 * Each entry has its own try, so a bad entry, such as non-numeric coordinates or priority, is
	 * skipped and the remaining entries are still placed.
	 */
	private void initBeatList(Vector<String> jsonDealerVector) {

		for (int count = 0; count < jsonDealerVector.size(); count++) {
			try {
				Marker marker = null;
				// The one shared parser is rebound to each entry, so all its values are read
				// before the loop moves on.
				jsonParser.setJson(jsonDealerVector.get(count));

				// parseDouble throws on a missing or non-numeric value, and the catch below then
				// skips the entry.
				Double latitude = Double.parseDouble(jsonParser.getValue(Constants.KEY_LATITUDE));
				Double longitude = Double.parseDouble(jsonParser.getValue(Constants.KEY_LONGITUDE));

				String mapAddress = "";

				// A literal "null" text for the address leaves mapAddress as the empty string.
				if (!jsonParser.getValue(Constants.KEY_MAP_ADDR).toString().equals("null")) {
					mapAddress = jsonParser.getValue(Constants.KEY_MAP_ADDR);
				}
				String name = jsonParser.getValue(Constants.DNM);

				int priority = Integer.parseInt(jsonParser.getValue("priority"));
				// An entry with exactly 0 in either coordinate gets no marker. For example,
				// latitude 0.0 with longitude 77.5 is skipped.
				if (latitude != 0d && longitude != 0d) {

					// A priority outside 1 to 10 leaves marker null, so the next call on marker throws
					// and the catch below skips the entry.
					if (priority == 1) {
						// Title and snippet are both the priority with a leading space, for
						// example " 3". The info window contents come from MarkerInfoWindowAdapter
						// instead.
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon1)));
					} else if (priority == 2) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon2)));
					}

					else if (priority == 3) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon3)));
					}

					else if (priority == 4) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon4)));
					}

					else if (priority == 5) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon5)));
					}

					else if (priority == 6) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon6)));
					}

					else if (priority == 7) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon7)));
					}

					else if (priority == 8) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon8)));
					}

					else if (priority == 9) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon9)));
					}

					else if (priority == 10) {
						marker = mMap.addMarker(new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(" " + priority)
								.snippet(" " + priority)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.locator_icon10)));
					}

					marker.isInfoWindowShown();
					marker.setVisible(true);

					// The camera moves to each placed entry in turn at zoom 8, so the view ends
					// centred on the last entry that got a marker.
					mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 8));

					// These map-wide settings are applied again for every placed entry.
					mMap.setTrafficEnabled(true);
					mMap.setBuildingsEnabled(true);

					// The priority is stored as text, for example "3", and shown as "Priority :3"
					// in the info window.
					MyMarker currentShop = new MyMarker(name, "" + priority, latitude, longitude, mapAddress);
					mMarkersHashMap.put(marker, currentShop);

					DratevanLogger.debug(TAG, jsonParser.getValue(jsonDealerVector.get(count)) + "");
					// A new adapter is set for each placed entry, so only the last one stays. All
					// of them read the same shared map.
					mMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returning null from getInfoWindow keeps the default window frame, so the map asks
	 * getInfoContents for the view inside it.
	 */
	public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		@Override
		public View getInfoWindow(Marker marker) {
			return null;
		}

		@Override
		public View getInfoContents(Marker marker) {
			// Inflates a fresh view with no parent on every call, so nothing is reused between
			// markers.
			View v = getLayoutInflater().inflate(R.layout.custom_map_layout, null);

			// Reads the details stored when this marker was placed in initBeatList.
			MyMarker myMarker = mMarkersHashMap.get(marker);
			TextView markerLabel = (TextView) v.findViewById(R.id.marker_dname);
			TextView markerPrio = (TextView) v.findViewById(R.id.marker_prio);
			TextView markerAddress = (TextView) v.findViewById(R.id.marker_addr);

			markerLabel.setText("Name :" + myMarker.getmLabel());
			markerAddress.setText("Address :" + myMarker.getMapAddr());
			markerPrio.setText("Priority :" + myMarker.getmPrio());

			return v;
		}

	}
}
