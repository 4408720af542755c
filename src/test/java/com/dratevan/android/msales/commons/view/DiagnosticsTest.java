/*
 * Opens the diagnostics dialog from the beat screen's drawer and runs only its server check. The
 * test waits for the result icon, then asserts three things: the icon shows the success drawable,
 * exactly one more login request was made, and the internet row never became visible.
 */
package com.dratevan.android.msales.commons.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

	/** Only the server check runs: the internet check would leave this machine. */
	@Test
	public void serverCheckShowsTheLoginServerReachable() {
		Activity beat = signInAndSync("asha", "asha123");
		beat.findViewById(R.id.titleBarHomeBtn).performClick();
		beat.findViewById(R.id.diagnostic).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.serverAccess).performClick();
		// The result icon becomes visible only once the check has finished, so its visibility is
		// the condition to wait for.
		waitFor("server check", () -> dialog.findViewById(R.id.server).getVisibility() == View.VISIBLE);
		ImageView server = (ImageView) dialog.findViewById(R.id.server);
		// getCreatedFromResId shows which drawable resource the icon was given, here success
		// rather than a failure image.
		assertEquals(R.drawable.success, shadowOf(server.getDrawable()).getCreatedFromResId());
		// The count is two because the sign-in makes one login post and the check makes the other;
		// any other count means the check posted zero times or more than once.
		assertEquals("the sign-in and the check", 2, server().received("post/login/").size());
		assertNotEquals(View.VISIBLE, dialog.findViewById(R.id.internet).getVisibility());
	}
}
