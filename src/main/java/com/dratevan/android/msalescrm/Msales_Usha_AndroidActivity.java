package com.dratevan.android.msalescrm;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only sets the main_new layout; holds no state or logic.
 */
public class Msales_Usha_AndroidActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new);
	}
}
