package com.dratevan.msales.loggger;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.dratevan.android.msales.commons.model.CreateDbBackUp;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.application.IJSONDataStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

/**
 * Writes the crash log (Constants.LOG_PATH) that ErrorLogActivity completes, zips and sends, and
 * gives the device details written into it.
 */
public final class LoggerUtility {

	/**
	 * to prevent someone from creating an instance of the class
	 */
	private LoggerUtility() {
	}

	/**
	 * Removes the crash log and its encrypted copy.
	 */
	public static void clearLogFiles() {
		removeFile(Constants.LOG_PATH);
		removeFile(Constants.ENCRYPTED_ERRORLOG_PATH);
	}

	/**
	 * Appends to the crash log the class name, the time, the stack trace and each saved state
	 * (its JSON form where it has one).
	 */
	public static void createLog(String className, Throwable throwable, Map<String, Object> states) {
		File logFile = new File(Constants.LOG_PATH);
		PrintWriter writer = null;
		try {
			logFile.getParentFile().mkdirs();
			writer = new PrintWriter(new FileWriter(logFile, true));
			writer.println("Class Name: " + className);
			writer.println("Date-Time: " + getDateTime());
			writer.println();
			if (throwable != null) {
				throwable.printStackTrace(writer);
			}
			if (states != null) {
				for (Map.Entry<String, Object> state : states.entrySet()) {
					Object value = state.getValue();
					if (value instanceof IJSONDataStore) {
						value = ((IJSONDataStore) value).toJSON();
					}
					writer.println();
					writer.println(state.getKey() + ": " + value);
				}
			}
			writer.flush();
		} catch (IOException e) {
			Log.e("LoggerUtility", "createLog", e);
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/**
	 * Whether the databases folder that is zipped with the log is there.
	 */
	public static boolean checkDB() {
		return new File(Constants.SOURCE_ZIP_FOLDER).exists();
	}

	public static void removeFile(String path) {
		CreateDbBackUp.removeFile(path);
	}

	public static String getDeviceName() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
	}

	public static String getTotalInternalMemorySize() {
		return getSize(Environment.getDataDirectory(), true);
	}

	public static String getAvailableInternalMemorySize() {
		return getSize(Environment.getDataDirectory(), false);
	}

	public static String getTotalExternalMemorySize() {
		return externalMemoryAvailable() ? getSize(Environment.getExternalStorageDirectory(), true) : "Not available";
	}

	public static String getAvailableExternalMemorySize() {
		return externalMemoryAvailable() ? getSize(Environment.getExternalStorageDirectory(), false) : "Not available";
	}

	public static String getDateTime() {
		return StringUtil.dateWithTime(System.currentTimeMillis());
	}

	private static boolean externalMemoryAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@SuppressWarnings("deprecation")
	private static String getSize(File path, boolean total) {
		StatFs stat = new StatFs(path.getPath());
		long blocks = total ? stat.getBlockCount() : stat.getAvailableBlocks();
		return formatSize(blocks * stat.getBlockSize());
	}

	private static String formatSize(long size) {
		String suffix = " B";
		if (size >= 1024) {
			size /= 1024;
			suffix = " KB";
			if (size >= 1024) {
				size /= 1024;
				suffix = " MB";
			}
		}
		return size + suffix;
	}
}
