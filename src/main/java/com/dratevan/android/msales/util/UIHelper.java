package com.dratevan.android.msales.util;

import android.app.Activity;

/**
 * Helper for the screen it is made for; the printer screen only creates it.
 */
public class UIHelper {

	protected Activity activity;

	public UIHelper(Activity activity) {
		this.activity = activity;
	}
}
