/*
 * Checks that sign-in starts a device-health service and a location service, then runs both with
 * their start intents and waits for their posts to reach the test server. The services are taken
 * from the started-service record in the order sign-in starts them, health first. A last known GPS
 * location is set before the tracker runs, and the default time zone is moved so the current hour
 * counts as noon.
 */
package com.dratevan.android.msales.login.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.dratevan.mLocation.main.MainService;
import com.dratevan.mdmutility.MDMService;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The services sign-in starts post the device's health and its location to the server it signed in to. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPostsTest {

	/**
	 * The location post is looked up in the server's record by this full path.
	 */
	private static final String LOCATION = "/sage-erp-locationTracker-server-mobility/api/post/location/";

	@Test
	public void signInStartsTheDeviceHealthAndLocationPosts() {
		signInAndSync("asha", "asha123");
		Context app = RuntimeEnvironment.getApplication();
		Intent health = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Intent tracker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MDMService.class.getName(), health.getComponent().getClassName());
		assertEquals(MainService.class.getName(), tracker.getComponent().getClassName());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.97);
		fix.setLongitude(77.59);
		// The tracker reads this last known GPS location, and its latitude is checked in the post.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// locations are posted in working hours only: a time zone where it is noon now
		TimeZone zone = TimeZone.getDefault();
		// Switching to GMT first makes the next Calendar read give the GMT hour. At hour 9 the
		// zone becomes GMT+3 and local time is 12; at hour 15 it becomes GMT-3.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY))));
		try {
			// Each service is built with its recorded start intent and started once, because
			// Robolectric only recorded the starts.
			Robolectric.buildService(MDMService.class, health).create().startCommand(0, 1);
			Robolectric.buildService(MainService.class, tracker).create().startCommand(0, 1);
			waitFor("device health", () -> !server().received("post/devicehealth/").isEmpty());
			waitFor("location", () -> !server().received(LOCATION).isEmpty());
		} finally {
			// Restores the zone so later code in this JVM sees the host's time.
			TimeZone.setDefault(zone);
		}
		// The health post carries the signed-in user's id, 101.
		assertTrue(server().received("post/devicehealth/").get(0).contains("\"userId\":\"101\""));
		assertTrue(server().received(LOCATION).get(0).contains("\"latitude\":12.97"));
	}
}
