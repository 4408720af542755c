/*
 * Follows a crash from the login screen to the error log screen. With a session synced and the
 * device paths set up, an uncaught exception must be written to the file at Constants.LOG_PATH
 * with the screen's name and the message, and the process must be killed. The error log screen
 * that follows must send the typed remark to the server and then start a screen whose intent
 * carries crashed set to true.
 */
package com.dratevan.msales.loggger;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.widget.EditText;

import com.dratevan.android.msales.commons.view.DbBackupTest;
import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	/**
	 * Runs even when the test fails, undoing what DbBackupTest.devicePaths set up.
	 */
	@After
	public void removeDevicePaths() throws Exception {
		new DbBackupTest().removeDevicePaths();
	}

	@Test
	public void crashInTheFrontScreenIsLoggedAndSentFromTheErrorScreen() throws Exception {
		signInAndSync("asha", "asha123");
		DbBackupTest.devicePaths();
		LoginActivity front = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Calls the installed default handler directly on the test thread, as the runtime would
		// for a thread that threw.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in front"));
		String log = new String(Files.readAllBytes(Paths.get(Constants.LOG_PATH)), "UTF-8");
		assertTrue(log, log.contains("LoginActivity") && log.contains("boom in front"));
		// Robolectric's ShadowProcess records the kill instead of ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// the error-log screen starts in a new process, which holds nothing of the session
		Constants.LOGIN_PARAM = "";
		Constants.URL = "";
		ErrorLogActivity errorLog = next(front, ErrorLogActivity.class);
		((EditText) errorLog.findViewById(R.id.remark_editText)).setText("crashed on start");
		errorLog.findViewById(R.id.btn_send).performClick();
		waitFor("log sent", () -> "Email sent Successfully".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server().received("/msales/InboundGatewayServlet").get(0).isEmpty());
		assertTrue(shadowOf(errorLog).getNextStartedActivity().getBooleanExtra("crashed", false));
	}
}
