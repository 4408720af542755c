package com.dratevan.android.msales.util;

import android.content.Context;

import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.component.string.StringUtil;

/**
 * Small helpers shared by the screens.
 */
public final class Utility {

	/**
	 * to prevent someone from creating an instance of the class
	 */
	private Utility() {
	}

	/**
	 * The format is yyyyMMdd, the form dates are stored in.
	 */
	public static String dateToString(long time) {
		return StringUtil.dateToString(time);
	}

	/**
	 * Shows the message in the application's alert dialog with a single OK button.
	 */
	public static void displayAlertDialog(String message, Context context) {
		CustomAlertDialog dialog = new CustomAlertDialog(context);
		dialog.setTitle("Message");
		dialog.setMessage(message);
		dialog.displayDialog(true, "OK", false, null);
	}

	/**
	 * Removes every occurrence of toRemove from source.
	 */
	public static String replaceAll(String source, String toRemove) {
		return source.replace(toRemove, "");
	}
}
