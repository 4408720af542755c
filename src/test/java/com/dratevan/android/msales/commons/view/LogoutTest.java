/*
 * Checks that confirming Logout in the drawer starts the login screen with FLAG_ACTIVITY_CLEAR_TOP
 * set. That flag clears the screens above login from the task.
 */
package com.dratevan.android.msales.commons.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void logoutReturnsToSignIn() {
		Activity beat = signInAndSync("asha", "asha123");
		beat.findViewById(R.id.titleBarHomeBtn).performClick();
		beat.findViewById(R.id.logout).performClick();
		alert("Application Logout").findViewById(R.id.yesButton).performClick();
		// Robolectric records the started intent rather than launching it, so the test reads that
		// intent back.
		Intent intent = shadowOf(beat).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// A mask test, because other flags may be set alongside CLEAR_TOP.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
