package com.dratevan.android.msales.login.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void signsInAndSyncs() {
		Activity beat = signInAndSync("asha", "asha123");
		assertNotNull(beat);
	}
}
