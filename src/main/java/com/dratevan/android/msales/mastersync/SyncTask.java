package com.dratevan.android.msales.mastersync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;

/**
 * This class is used for executing the task of Synchronization in AsynTask
 * thread and showing the progress to the use with the help of CustomProgress
 * Dialog
 * 
 * 
 */

public class SyncTask extends ApplicationAsk implements ISyncObserver {

	private Activity context;
	int total;

	/**
	 * constructor
	 * 
	 * @param context
	 * @param applicationService
	 */
	public SyncTask(Activity context, ApplicationService applicationService) {
		super(context, applicationService);
		this.context = context;

	}

	/*
	 * method of AsyncTask class with progress dialog
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);

		// Callers must pass the title String first and an Integer progress second, or these casts
		// throw ClassCastException.
		final String title = (String) values[0];
		/* Shows the entity that is synced */
		context.runOnUiThread(new Runnable() {

			public void run() {

				customSyncDialog.setCancelable(false);
				customSyncDialog.setTitle(title);

			}
		});
		System.out.println("values[0] " + title + " (Integer)"
				+ " values[1]  " + (Integer) values[1]);

		customSyncDialog.setProgress((Integer) values[1]);

	}

	/**
	 * Method called before the execution of Task
	 * 
	 * 
	 */
	@Override
	protected void onPreExecute() {

		/* Progress dialog setup */
		customSyncDialog = new CustomProgressDialog(context,
				"  Downloading", "", ProgressDialog.STYLE_HORIZONTAL);
		// Consumes the MENU key while the dialog is up. Other keys return false and pass on, but
		// since the dialog is not cancelable, BACK does not close it.
		customSyncDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					flag = true;
					Log.v("SyncTask", "** MENU Pressed progressDialog ");

				}
				
				return flag;
			}
		});
		customSyncDialog.show();
		customSyncDialog.setCancelable(false);
		customSyncDialog
				.setSubMessage("This may take few minutes depending upon the network speed.");

	}

	/*
	 * Shows the entity being synced and its progress in the progress dialog,
	 * on the UI thread
	 * 
	 * @see
	 * com.dratevan.msales.client.sync.interfaces.ISyncObserver#update(java.lang
	 * .String, int)
	 */
	@Override
	public void update(final String entity, final int progress) {

		// Posted to the UI thread because the sync observer may call this from another thread. The
		// null check covers updates that arrive before onPreExecute has created the dialog.
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (customSyncDialog != null) {
				customSyncDialog.setMessage(entity);
				customSyncDialog.setProgress(progress);
				}

			}

		});

	}

	@Override
	public void updateError(String error) 
	{
		Log.d("in sync task" ,"in update error");
		// Does not show anything here. It only records "NetworkError" under "Error" in the default
		// preferences, for onPostExecute to read. The error text itself is not kept.
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("Error", "NetworkError");
		editor.commit();
		
		
	}

	@Override
	protected void onPostExecute(final Boolean result) {

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		Log.v("sync task on post execute>>", sharedPrefs.getString("Error", "Error"));
		if (customSyncDialog != null) {
			customSyncDialog.dismiss();
		}
		// The default "Error" means no failure was recorded. On failure the flag is reset before
		// showing the dialog, so the next sync starts clear, and applicationService.postExecute is
		// skipped.
		if(sharedPrefs.getString("Error", "Error").equals("NetworkError"))
		{

			context.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("Error", "Error");
					editor.commit();
					showErrorDialog("Network Error");
				}
			});

		} 
		else 
		{
			applicationService.postExecute();
		}

	}

}
