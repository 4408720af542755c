package com.dratevan.android.msales.logcat;

import android.app.IntentService;

import com.dratevan.android.msalescrm.R;

/**
 * Offers the filtered log as text to any app that can send it, then releases the lock taken in
 * ShareReceiver.
 */
public class ShareService extends IntentService {

	public ShareService() {
		super("shareService");
	}

	@Override
	protected void onHandleIntent(android.content.Intent intent) {
		StringBuilder text = new StringBuilder();
		for (String line : new LogSaver(this).read()) {
			text.append(line).append('\n');
		}
		android.content.Intent shareIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.shell_log_subject));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text.toString());
		android.content.Intent chooser = android.content.Intent.createChooser(shareIntent, getString(R.string.shell_log_share));
		chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(chooser);

		Lock.release();
	}
}
