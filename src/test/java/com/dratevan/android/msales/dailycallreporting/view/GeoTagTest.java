/*
 * Geo-tags the beat's second customer with a simulated network location. It then checks the
 * confirmation and the updateRetailerGeoAddress post. The provider must be enabled before the tag
 * is asked for, and the location is fed in after the user confirms.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GeoTagTest {

	@Test
	public void tagsTheCustomerWithTheDevicesLocation() {
		Activity beat = signInAndSync("asha", "asha123");
		ShadowLocationManager locationManager = shadowOf((LocationManager) beat.getSystemService(Activity.LOCATION_SERVICE));
		// With the provider disabled, the location request started by the confirmation would have
		// nothing to listen to.
		locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		VisitSteps.row(beat, 1).findViewById(R.id.btnGeoTag).performClick();
		// The alert is found by its exact title, leading spaces included.
		alert("  Location").findViewById(R.id.yesButton).performClick();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(12.95);
		location.setLongitude(77.61);
		location.setTime(System.currentTimeMillis());
		// simulateLocation delivers the fix to the registered listeners, which posts the update.
		locationManager.simulateLocation(location);
		assertEquals("Location submitted successfully.", text(alert(" Location Submission").findViewById(R.id.displayedText)));
		// Index 0 assumes the geo update is the first post/customer/ request recorded. "502" is
		// the second beat customer's id.
		String sent = server().received("post/customer/").get(0);
		assertTrue(sent, sent.contains("\"ttype\":\"updateRetailerGeoAddress\"") && sent.contains("\"latitude\":\"12.95\"")
				&& sent.contains("\"customerId\":\"502\""));
	}
}
