package com.dratevan.android.msales.logcat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The log viewer's stored filter. A null filter removes it.
 */
public class Prefs {

	private static final String FILTER = "filter";

	private static final String FILTER_PATTERN = "filterPattern";

	private SharedPreferences prefs;

	public Prefs(Context context) {
		prefs = context.getSharedPreferences("logcat", Context.MODE_PRIVATE);
	}

	public String getFilter() {
		return prefs.getString(FILTER, null);
	}

	public void setFilter(String filter) {
		prefs.edit().putString(FILTER, filter).commit();
	}

	public boolean isFilterPattern() {
		return prefs.getBoolean(FILTER_PATTERN, false);
	}

	public void setFilterPattern(boolean filterPattern) {
		prefs.edit().putBoolean(FILTER_PATTERN, filterPattern).commit();
	}
}
