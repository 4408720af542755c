/*
 * Daily call reporting screen that only shows the find-retailer layout, taking every other
 * behaviour from DailyCallReportingActivity.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.os.Bundle;

import com.dratevan.android.msalescrm.R;

public class DailyCallReportingBasicInformationActivity extends DailyCallReportingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_call_reporting_find_retailer);
	}

	/**
	 * Adds nothing beyond the inherited resume handling.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}


}
