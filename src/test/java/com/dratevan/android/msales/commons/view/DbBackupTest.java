/*
 * Checks the drawer's database backup. The device paths the app uses are made to exist on the test
 * machine as symbolic links into Robolectric's app data and external storage folders. The test
 * then taps DB backup, waits for a toast and inspects the body uploaded to the error-handling
 * gateway. LINKS records only the links created here, and removeDevicePaths deletes them after
 * each test.
 */
package com.dratevan.android.msales.commons.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Environment;

import com.dratevan.android.msalescrm.R;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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

	/** The links this test made: a path the machine has already is neither linked nor removed. */
	private static final List<Path> LINKS = new ArrayList<Path>();

	/**
	 * The parent of APP_DIR is created first because a symbolic link can only be made inside an
	 * existing directory. The database path for the name "x" is used only to locate the databases
	 * folder; its parent is the app's data folder.
	 */
	public static void devicePaths() throws Exception {
		Files.createDirectories(APP_DIR.getParent());
		link(APP_DIR, RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile().getParentFile().toPath());
		link(SDCARD, Environment.getExternalStorageDirectory().toPath());
	}

	private static void link(Path path, Path target) throws Exception {
		// NOFOLLOW_LINKS makes an existing link count as present even when its target is gone, so
		// createSymbolicLink is never called on a path that is already taken.
		if (Files.notExists(path, LinkOption.NOFOLLOW_LINKS)) {
			LINKS.add(Files.createSymbolicLink(path, target));
		}
	}

	@After
	public void removeDevicePaths() throws Exception {
		// Only the recorded links are deleted, and the list is then cleared so that the next test
		// starts empty.
		for (Path link : LINKS) {
			Files.delete(link);
		}
		LINKS.clear();
	}

	@Test
	public void dbBackupIsUploadedToTheServerGivenAtLogin() throws Exception {
		Activity beat = signInAndSync("asha", "asha123");
		// The links are made after the sign-in and before the backup is triggered.
		devicePaths();
		beat.findViewById(R.id.titleBarHomeBtn).performClick();
		beat.findViewById(R.id.dbBackup).performClick();
		waitFor("backup toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("BackUp file sent successfully", ShadowToast.getTextOfLatestToast());
		String upload = server().received("/jk-errorhandling/InboundGateway").get(0);
		// A body beginning with PK is a ZIP archive; the database name must also appear inside it.
		assertTrue(upload.startsWith("PK"));
		assertTrue(upload.contains("DRATEVAN_DB"));
	}
}
