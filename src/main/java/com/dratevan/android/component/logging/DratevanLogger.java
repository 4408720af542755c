package com.dratevan.android.component.logging;

import android.util.Log;

/**
 * Static logging calls of the application, written on android.util.Log. The forms without a tag
 * log under DEFAULT_TAG.
 */
public final class DratevanLogger {

	public static final String DEFAULT_TAG = "mSales";

	/**
	 * to prevent someone from creating an instance of the class
	 */
	private DratevanLogger() {
	}

	public static void verbose(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}

	public static void debug(String message) {
		debug(DEFAULT_TAG, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void info(String message) {
		info(DEFAULT_TAG, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void error(String message) {
		error(DEFAULT_TAG, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void error(String tag, String where, String message) {
		Log.e(tag, where + ": " + message);
	}

	/**
	 * Logs the throwable with its stack trace under the class name, naming the method it was
	 * caught in.
	 */
	public static void error(Throwable throwable, String className, String methodName) {
		Log.e(className, methodName, throwable);
	}
}
