/*
 * Runs the login screen's checks and the server's refusals: a blank username, a malformed URL, a
 * wrong password, and a minor upgrade the user accepts. Each test asserts that no sign-in
 * completes. The test server lives for the whole class, so the upgrade test puts it back in a
 * finally block.
 */
package com.dratevan.android.msales.login.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screen's checks and the server's refusals, none of which signs anyone in (each test
 * class runs in its own process, and the app's singletons allow one signed-in story per process:
 * the stories after a successful sign-in are in their own classes).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void checksTheFieldsBeforeSigningIn() {
		// Baseline for the final check that no login request was sent.
		int logins = server().received("post/login/").size();
		// The blank username must be refused before any request, with only a toast.
		LoginActivity login = typeLogin("", "asha123");
		assertEquals("Please enter valid username.", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.login_editText)).setText("asha");
		((EditText) login.findViewById(R.id.url_editText)).setText("not a url");
		login.findViewById(R.id.login).performClick();
		assertEquals("Please enter valid url.", ShadowToast.getTextOfLatestToast());
		// Idling the main looper lets any posted work run first, so a login request that slipped
		// through would already be in the server's log when the count is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(logins, server().received("post/login/").size());
	}

	@Test
	public void showsTheServersRefusal() {
		LoginActivity login = typeLogin("asha", "wrong");
		Dialog refusal = alert("Authentication Failure");
		assertEquals("Invalid password.", text(refusal.findViewById(R.id.displayedText)));
		refusal.findViewById(R.id.yesButtonOk).performClick();
		// After a refusal the password field must be empty, and no next screen may be queued.
		assertEquals("", text(login.findViewById(R.id.password_editText)));
		assertNull(shadowOf(login).getNextStartedActivity());
		// nothing kept for an offline sign-in: the next start still asks for the server's URL
		assertTrue(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.url_editText).isEnabled());
	}

	@Test
	public void offersTheUpgradeTheServerAsksFor() throws Exception {
		// The installed versionName is the version the server marks outdated.
		String version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
		server().outdate(version, "MINOR");
		try {
			LoginActivity login = typeLogin("asha", "asha123");
			alert("Upgrade Minor").findViewById(R.id.yesButton).performClick();
			Intent browser = shadowOf(login).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			// The download link is the server's URL followed by a fixed download path.
			assertEquals(server().url() + "/msales-sage-erp-server-mobility/download/msales.apk", browser.getDataString());
			assertTrue(login.isFinishing());
		} finally {
			// Passing null clears the outdated flag even when an assertion above fails, so the
			// other tests in this class are not offered the upgrade.
			server().outdate(version, null);
		}
	}
}
