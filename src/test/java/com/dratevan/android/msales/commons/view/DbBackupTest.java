package com.dratevan.android.msales.commons.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;

import com.dratevan.android.msalescrm.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DbBackupTest {

	/** The device paths the app names, pointed into Robolectric's app folders for the test. */
	public static final Path APP_DIR = Paths.get("/data/data/com.dratevan.android.msalescrm");
	public static final Path SDCARD = Paths.get("/mnt/sdcard");

	public static void devicePaths() throws Exception {
		Files.createDirectories(APP_DIR.getParent());
		Files.createSymbolicLink(APP_DIR, RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile().getParentFile().toPath());
		Files.createSymbolicLink(SDCARD, Environment.getExternalStorageDirectory().toPath());
	}

	@After
	public void removeDevicePaths() throws Exception {
		Files.deleteIfExists(APP_DIR);
		Files.deleteIfExists(SDCARD);
	}

	@Test
	public void dbBackupIsUploadedToTheServerGivenAtLogin() throws Exception {
		Activity beat = signInAndSync("asha", "asha123");
		devicePaths();
		beat.findViewById(R.id.titleBarHomeBtn).performClick();
		beat.findViewById(R.id.dbBackup).performClick();
		waitFor("backup toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("BackUp file sent successfully", ShadowToast.getTextOfLatestToast());
		String upload = server().received("/jk-errorhandling/InboundGateway").get(0);
		assertTrue(upload.startsWith("PK"));
		assertTrue(upload.contains("DRATEVAN_DB"));
	}
}
