/*
 * Shows the DSR history summary layout and fills the options menu from its menu resource, with no
 * state or logic of its own.
 */
package com.dratevan.android.msalescrm;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class DsrHistorySummaryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dsr_history_summary);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.dsr_history_summary, menu);
		return true;
	}

}
