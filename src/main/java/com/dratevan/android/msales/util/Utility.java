package com.dratevan.android.msales.util;

import java.util.List;

import android.content.Context;
import android.widget.Adapter;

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

	/**
	 * The index in fullList of the row at position in an adapter that shows fullList, filtered or
	 * not. Equal names are told apart by their order: the n-th equal row shown is the n-th equal
	 * entry of fullList.
	 */
	public static int indexInFullList(Adapter shown, int position, List<String> fullList) {
		Object name = shown.getItem(position);
		int occurrence = 0;
		for (int i = 0; i < position; i++) {
			if (name.equals(shown.getItem(i))) {
				occurrence++;
			}
		}
		for (int i = 0; i < fullList.size(); i++) {
			if (name.equals(fullList.get(i)) && occurrence-- == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A share typed in a percentage field. Text that is no number, such as a lone point or minus,
	 * counts as 0.
	 */
	public static double parseShare(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
