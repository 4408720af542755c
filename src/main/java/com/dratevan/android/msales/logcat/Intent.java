package com.dratevan.android.msales.logcat;

import android.content.Context;

/**
 * The log receivers' actions and extras (this package's helper, not android.content.Intent).
 * A broadcast may carry a filter, which then applies to the log that is saved or shared.
 */
public class Intent {

	public static final String SAVE_ACTION = "com.dratevan.android.msales.logcat.SAVE";

	public static final String SHARE_ACTION = "com.dratevan.android.msales.logcat.SHARE";

	public static final String EXTRA_FILTER = "filter";

	public static final String EXTRA_FILTER_PATTERN = "filterPattern";

	public static void handleExtras(Context context, android.content.Intent intent) {
		if (intent.hasExtra(EXTRA_FILTER)) {
			Prefs prefs = new Prefs(context);
			prefs.setFilter(intent.getStringExtra(EXTRA_FILTER));
			prefs.setFilterPattern(intent.getBooleanExtra(EXTRA_FILTER_PATTERN, false));
		}
	}
}
