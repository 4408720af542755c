/*
 * Signs asha in online after she declines a minor upgrade, signs her in a second time, and then
 * signs ravi in. The test server's request counts are taken before each later step. The second
 * sign-in must send no new login request. Ravi's sign-in must send new master-sync requests. Each
 * count is a baseline that a later assertion compares against.
 */
package com.dratevan.android.msales.login.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingDealerSelectionActivity2;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first sign-in after declining a minor upgrade, then signing in again: offline for the same user, with a
 * fresh sync for another.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSignInTest {

	@Test
	public void signsInAgainOfflineAndSyncsForAnotherUser() throws Exception {
		// The installed versionName is what the server is told to treat as outdated, so this very
		// build gets the MINOR upgrade prompt on its first sign-in.
		String version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
		server().outdate(version, "MINOR");
		LoginActivity first = typeLogin("asha", "asha123");
		// Declining keeps the login screen open, and the password is typed again before the second
		// click sends the sign-in.
		alert("Upgrade Minor").findViewById(R.id.noButton).performClick();
		((EditText) first.findViewById(R.id.password_editText)).setText("asha123");
		first.findViewById(R.id.login).performClick();
		alert("Sync Completion").findViewById(R.id.yesButtonOk).performClick();
		next(first, DailyCallReportingDealerSelectionActivity2.class);
		// Login requests so far; the second sign-in below must leave this number unchanged.
		int logins = server().received("post/login/").size();

		LoginActivity again = typeLogin("asha", "asha123");
		// On the second start, the username and server URL are expected to be filled in and the
		// URL field locked.
		assertEquals("asha", text(again.findViewById(R.id.login_editText)));
		assertFalse(again.findViewById(R.id.url_editText).isEnabled());
		assertEquals(server().url(), text(again.findViewById(R.id.url_editText)));
		// The beat screen is started from background work, so the test waits until an activity is
		// queued before next reads it.
		waitFor("beat screen", () -> shadowOf(again).peekNextStartedActivity() != null);
		next(again, DailyCallReportingDealerSelectionActivity2.class);
		// An equal count shows that asha's second sign-in sent no login request.
		assertEquals(logins, server().received("post/login/").size());

		// another user's sign-in clears the first user's data, so the master sync runs again
		int syncs = server().received("get/beatcalendar/").size();
		// A baseline of zero would pass with any request, so the count is taken first and must
		// grow.
		signInAndSync("ravi", "ravi123");
		assertTrue(server().received("get/beatcalendar/").size() > syncs);
	}
}
