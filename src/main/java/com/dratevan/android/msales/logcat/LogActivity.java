package com.dratevan.android.msales.logcat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msalescrm.R;

import java.util.List;

/**
 * The application log viewer: shows the log through the stored filter, edits the filter in
 * FilterDialog (dialog id 1), and saves or shares the log through SaveReceiver and ShareReceiver.
 */
public class LogActivity extends Activity {

	private static final int FILTER_DIALOG = 1;

	private Prefs prefs;

	private ListView logList;

	private Button filterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		prefs = new Prefs(this);
		logList = (ListView) findViewById(R.id.logList);
		filterButton = (Button) findViewById(R.id.logFilter);
		setFilterMenu();
		reset();
	}

	/**
	 * Reads the log again with the current filter and shows its end.
	 */
	public void reset() {
		List<String> lines = new LogSaver(this).read();
		logList.setAdapter(new ArrayAdapter<String>(this, R.layout.log, lines));
		logList.setSelection(lines.size() - 1);
	}

	/**
	 * Shows the current filter on the filter button.
	 */
	public void setFilterMenu() {
		String filter = prefs.getFilter();
		if (filter == null || filter.length() == 0) {
			filterButton.setText(R.string.shell_log_filter_empty);
		} else {
			filterButton.setText(getString(R.string.shell_log_filter, filter));
		}
	}

	public void filterLog(View view) {
		showDialog(FILTER_DIALOG);
	}

	public void saveLog(View view) {
		Toast.makeText(this, R.string.shell_log_saving, Toast.LENGTH_SHORT).show();
		sendBroadcast(new android.content.Intent(Intent.SAVE_ACTION).setPackage(getPackageName()));
	}

	public void shareLog(View view) {
		sendBroadcast(new android.content.Intent(Intent.SHARE_ACTION).setPackage(getPackageName()));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == FILTER_DIALOG) {
			return new FilterDialog(this);
		}
		return super.onCreateDialog(id);
	}
}
