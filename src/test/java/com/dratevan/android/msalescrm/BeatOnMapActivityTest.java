/*
 * Signs in and opens the beat map from the first screen's map view. It then checks that the
 * activity placed two markers at the expected points and wired the marker click and the info
 * window to the dealer's name and address.
 */
package com.dratevan.android.msalescrm;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeatOnMapActivityTest {

	@Test
	public void showsTodaysBeatOnTheMap() {
		Activity beat = signInAndSync("asha", "asha123");
		beat.findViewById(R.id.mapView).performClick();
		BeatOnMapActivity map = next(beat, BeatOnMapActivity.class);
		final GoogleMap googleMap = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Markers may be added after the screen is up, so the test waits until at least one
		// exists.
		waitFor("markers", () -> !googleMap.getMarkers().isEmpty());
		assertEquals(2, googleMap.getMarkers().size());

		Marker first = googleMap.getMarkers().get(0);
		assertEquals(12.9716, first.getPosition().latitude, 1e-6);
		assertEquals(77.5946, first.getPosition().longitude, 1e-6);
		assertEquals(" 1", first.getTitle());

		// The activity's listener must consume the click and mark the marker's info window as
		// shown.
		assertTrue(googleMap.getOnMarkerClickListener().onMarkerClick(first));
		assertTrue(first.isInfoWindowShown());
		View info = googleMap.getInfoWindowAdapter().getInfoContents(first);
		assertEquals("Name :Green Valley Traders", text(info.findViewById(R.id.marker_dname)));
		assertEquals("Address :12 Market Road, Greenfield", text(info.findViewById(R.id.marker_addr)));
	}
}
