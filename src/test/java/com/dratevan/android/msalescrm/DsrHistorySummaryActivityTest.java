package com.dratevan.android.msalescrm;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DsrHistorySummaryActivityTest {

	@Test
	public void showsItsLayoutAndOptionsMenu() {
		DsrHistorySummaryActivity activity = Robolectric.setupActivity(DsrHistorySummaryActivity.class);
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}
}
