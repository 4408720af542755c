/*
 * Runs the drawer's Sync twice from the same beat screen. The first run, against the running
 * server, must end in the completion dialog and download customers again beyond what the sign-in
 * fetched. The second run, after the server is stopped, must end in the failure dialog with its
 * network message.
 */
package com.dratevan.android.msales.commons.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.dratevan.android.msalescrm.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer's Sync on the beat screen: the master sync again, then with the server gone. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSyncTest {

	/**
	 * Opens the drawer, taps Sync and moves the main looper on by one second of fake time so that
	 * posted work runs. Only then does it look for the dialog with the given title.
	 */
	private static Dialog drawerSync(Activity screen, String title) {
		screen.findViewById(R.id.titleBarHomeBtn).performClick();
		screen.findViewById(R.id.sync).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return alert(title);
	}

	@Test
	public void drawerSyncRunsTheSyncAgainAndReportsAFailure() {
		Activity beat = signInAndSync("asha", "asha123");
		// Baseline for the customer downloads the sign-in already made; the resync must raise the
		// count above it.
		int syncs = server().received("get/customer/").size();
		Dialog done = drawerSync(beat, "Sync Completion");
		assertEquals("Sync Completed Successfully.", text(done.findViewById(R.id.displayedText)));
		assertTrue(server().received("get/customer/").size() > syncs);

		// The server stays down from here on, so the failure run has to come after the successful
		// one.
		server().stop();
		Dialog failed = drawerSync(beat, "Sync Failed");
		assertEquals("Network Failed", text(failed.findViewById(R.id.displayedText)));
	}
}
