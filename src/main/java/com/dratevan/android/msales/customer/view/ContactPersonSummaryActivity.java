/*
 * Shows a contact person summary screen built from twenty identical rows, each inflated from a row
 * layout into one container. Every row is clickable. A click looks up the six text views inside
 * that row and keeps them in fields, replacing the ones from any earlier click. The select menu
 * item opens CustomerVolumeSummaryActivity, and exceptions are written to the app log through
 * LoggerUtility.
 */
package com.dratevan.android.msales.customer.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling.IExceptionHandler;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.loggger.LoggerUtility;

public class ContactPersonSummaryActivity extends BaseActivity implements View.OnClickListener, IExceptionHandler {
	private LinearLayout contactPersonRow, contactPersonRowContainer;

	private TextView nameText, desgnationText, birthdayText, anniversaryText, mobileText, emailText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_person_summary);

		this.contactPersonRowContainer = (LinearLayout) findViewById(R.id.contactPersonRowContainer);

		addRows();
		initView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.contact_person_summary, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.select:
			Intent summaryActivityIntent = new Intent(this, CustomerVolumeSummaryActivity.class);
			startActivity(summaryActivityIntent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void addRows() {
		// The row count is fixed at 20, and no data is bound to the rows here.
		for (int i = 0; i < 20; i++) {
			// Inflated with a null parent, so the row root's layout parameters are not applied;
			// addView gives the row default ones.
			contactPersonRow = (LinearLayout) getLayoutInflater().inflate(R.layout.contact_person_summary_row, null);
			contactPersonRowContainer.addView(contactPersonRow);
			contactPersonRow.setOnClickListener(this);
		}
	}

	@Override
	protected void initView() {
		super.initBase();
		super.titleBarTextView.setText(getResources().getString(R.string.contactPerson));
	}

	@Override
	public void onClick(View v) {
		// The clicked view is the row itself, since only rows get this listener; the text view
		// fields then point into that row.
		contactPersonRow = (LinearLayout) v;
		nameText = (TextView) contactPersonRow.findViewById(R.id.name);
		desgnationText = (TextView) contactPersonRow.findViewById(R.id.designation);
		birthdayText = (TextView) contactPersonRow.findViewById(R.id.birthday);
		anniversaryText = (TextView) contactPersonRow.findViewById(R.id.anniversary);
		mobileText = (TextView) contactPersonRow.findViewById(R.id.mobile);
		emailText = (TextView) contactPersonRow.findViewById(R.id.email);
	}

    /**
     * Clears old log files, then logs the exception under this class's simple name.
     */
    public void handleException(Throwable e) { 
    LoggerUtility.clearLogFiles();
    Log.v("AppLogger", "Before getLogger"); 
    LoggerUtility.createLog(this.getClass().getSimpleName(),e,null);
    Log.v("AppLogger", "After getLogger"); 
    } 



}
