/*
 * Opens the menu, chooses Application Version and checks that the message dialog shows the
 * installed package's versionName.
 */
package com.dratevan.android.msales.menu;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationVersionTest {

	@Test
	public void showsTheInstalledVersion() throws Exception {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		choose(menu, "Application Version");
		// The version is read from the package manager under the app's package name, so the
		// expected text follows the build under test.
		String version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.dratevan.android.msalescrm", 0).versionName;
		assertEquals("Your current application version is " + version, text(alert("Message").findViewById(R.id.displayedText)));
	}
}
