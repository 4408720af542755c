/*
 * Exercises the log viewer opened from the sign-in screen: its filter dialog, saving the log
 * through one service and sharing it through another. After an invalid regular expression the same
 * filter dialog is used again, so the error must keep it open. The save service is run by hand
 * because Robolectric records started services without running them.
 */
package com.dratevan.android.msales.logcat;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msalescrm.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogActivityTest {

	@Test
	public void logIsFilteredAndSavedAndShared() {
		LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
		start.findViewById(R.id.applicationLog).performClick();
		LogActivity log = next(start, LogActivity.class);

		log.findViewById(R.id.logFilter).performClick();
		AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
		((CheckBox) filter.findViewById(R.id.pattern_checkbox)).setChecked(true);
		((EditText) filter.findViewById(R.id.filter_edit)).setText("[");
		filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, filter.findViewById(R.id.pattern_error_text).getVisibility());
		assertEquals("Invalid regular expression", text(filter.findViewById(R.id.pattern_error_text)));
		((CheckBox) filter.findViewById(R.id.pattern_checkbox)).setChecked(false);
		((EditText) filter.findViewById(R.id.filter_edit)).setText("MDMService");
		// A plain filter text is accepted, shown on the filter button and stored in Prefs.
		filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(log.findViewById(R.id.logFilter)).contains("MDMService"));
		assertEquals("MDMService", new Prefs(log).getFilter());
		assertNotNull(((ListView) log.findViewById(R.id.logList)).getAdapter());

		log.findViewById(R.id.logSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The save click only starts SaveService, whose intent is taken from the application's
		// record.
		Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SaveService.class.getName(), save.getComponent().getClassName());
		// Creates the service with that intent and calls onStart directly, so the save runs inside
		// the test.
		Robolectric.buildIntentService(SaveService.class, save).create().get().onStart(save, 1);
		// String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
		// throwing.
		waitFor("saved log", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Log saved to "));
		// The toast ends with the saved file's path, and that file must exist on disk.
		assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("Log saved to ".length())).exists());

		log.findViewById(R.id.logShare).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Only the start of the share service is checked; it is not run.
		assertEquals(ShareService.class.getName(), share.getComponent().getClassName());
	}
}
