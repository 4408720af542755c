/*
 * Checks the drawer's Reset Data: once it is confirmed, the stored sync flag is cleared, and the
 * login screen that follows asks for the server URL again because no user is stored.
 */
package com.dratevan.android.msales.commons.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetTest {

	@Test
	public void resetWipesTheOfflineDataAndReturnsToSignIn() {
		Activity beat = signInAndSync("asha", "asha123");
		beat.findViewById(R.id.titleBarHomeBtn).performClick();
		beat.findViewById(R.id.reset).performClick();
		alert("Reset Data").findViewById(R.id.yesButton).performClick();
		// The default is true, so this passes only when the key is stored as false; an absent key
		// would fail it.
		assertFalse(beat.getSharedPreferences("com.dratevan.Msales_USHA", Context.MODE_PRIVATE).getBoolean("com.dratevan.msales.usha.sync", true));
		LoginActivity login = next(beat, LoginActivity.class);
		// An enabled URL field is the visible sign that the stored user was wiped.
		assertTrue("no stored user: the URL is asked again", login.findViewById(R.id.url_editText).isEnabled());
	}
}
