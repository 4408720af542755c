package com.dratevan.android.msales.login.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
public class BackgroundPostsTest {

	@Test
	public void deviceHealthAndLocationArePostedWhileSignedIn() {
		Activity beat = signInAndSync("asha", "asha123");
		Intent health = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Intent location = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MDMService.class.getName(), health.getComponent().getClassName());
		assertEquals(MainService.class.getName(), location.getComponent().getClassName());

		// tracking runs in working hours only: a time zone where it is noon now
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY))));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.97);
		fix.setLongitude(77.59);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) beat.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Robolectric.buildService(MDMService.class, health).create().startCommand(0, 1);
		Robolectric.buildService(MainService.class, location).create().startCommand(0, 1);
		waitFor("device health", () -> !server().received("post/devicehealth/").isEmpty());
		waitFor("location", () -> !server().received("/sage-erp-locationTracker-server-mobility/api/post/location/").isEmpty());
		assertTrue(server().received("post/devicehealth/").get(0).contains("\"userId\":\"101\""));
		assertTrue(server().received("/sage-erp-locationTracker-server-mobility/api/post/location/").get(0).contains("12.97"));
	}
}
