/*
 * Runs an ApplicationService's work off the UI thread behind a progress dialog, then decides on
 * the UI thread what the user sees next. doInBackground calls execute() and turns any throwable
 * into a false result plus a connectivity message. onPostExecute dismisses the dialog and calls
 * parserResponse, which reads the response the Parser kept from the last request. A minor-upgrade,
 * major-upgrade or failure status gets its own dialog, and those dialogs take over the flow. Only
 * when no such status is found does onPostExecute call postExecute() or show the error dialog. The
 * static parserInstance and isShowServerMsg are shared across tasks, and declining a minor upgrade
 * changes the login parameters in Constants.
 */
package com.dratevan.android.msales.commons.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.IParser;
import com.dratevan.msales.client.Parser;

public class ApplicationAsk extends AsyncTask<Integer, Object, Boolean> {

	protected ProgressDialog progressDialog;

	public CustomProgressDialog customProgressDialog;
	public CustomProgressDialog customSyncDialog;

	private static final String FIELD_VERSION_CHECK = "versionCheck";

	/**
	 * Static, so it is shared by every task. The dialog listeners read it after parserResponse
	 * returns, which is why resetParserInstance clears both this field and Parser's stored
	 * instance.
	 */
	private static IParser parserInstance;

	/**
	 * parserResponse sets this back to true on every call and sets it to false whenever it shows
	 * an upgrade or failure dialog, so other code can tell that the server's message has already
	 * been shown.
	 */
	public static boolean isShowServerMsg = true;

	/**
	 * Holds the result of parserResponse. It is false while a server-status dialog owns the flow,
	 * which makes onPostExecute skip postExecute and the error dialog.
	 */
	protected boolean flag = true;

	protected ApplicationService applicationService;

	private Activity activity;

	/**
	 * Set only when execute() throws; onPostExecute swaps a null or empty value for a generic
	 * retry text.
	 */
	private String message;

	public String error;

	public ApplicationService getApplicationService() {
		return applicationService;
	}

	public void setApplicationService(ApplicationService applicationService) {
		this.applicationService = applicationService;
	}

	public ApplicationAsk(Activity context) {
		this.activity = context;
	}

	public ApplicationAsk(Activity activity, ApplicationService applicationService) {

		this.activity = activity;
		this.applicationService = applicationService;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built on the UI thread before doInBackground starts; onPostExecute dismisses it.
		customProgressDialog = new CustomProgressDialog(this.activity, "Please Wait", "Loading...", 0);
		// Consumes MENU presses by returning true for them, and lets every other key through;
		// together with setCancelable(false) this keeps the dialog up.
		customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					DratevanLogger.verbose("SyncTask", "** MENU Pressed progressDialog ");
					flag = true;
				}
				return flag;
			}
		});
		customProgressDialog.setCancelable(false);
		customProgressDialog.show();

	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if (this.customProgressDialog != null) {
			this.customProgressDialog.dismiss();
		}

		// Runs even when execute() failed, so a stored server status takes priority over the local
		// error dialog.
		boolean parserResult = this.parserResponse();
		if (parserResult) {
			if (result) {
				DratevanLogger.verbose("in application ask on post execute", "in if condition");
				applicationService.postExecute();
			} else {

				if (this.message == null || this.message.equals("")) {
					this.message = "Please try after some time";
				}

				showErrorDialog(this.message);
			}
		}

	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		try {

			// Catches Throwable, errors included, so the task always reaches onPostExecute with
			// true or false.
			applicationService.execute();

		} catch (Throwable e) {
			DratevanLogger.error("ApplicationAsk", "catch from applicationAsk layer");
			DratevanLogger.error("doInBackground", e.getMessage() + " return " + false);
			// The same text is used whatever the cause of the throwable.
			message = "There is no Internet connectivity. Please try after some time.";
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Both listener callbacks are empty, so the dialog only informs the user and continues
	 * nothing.
	 */
	public void showErrorDialog(String msg) {
		CustomAlertDialog customAlert = new CustomAlertDialog(activity, new OnCustomAlertDialogClickListener() {

			@Override
			public void positiveButtonOnClick(Context context) {

			}

			@Override
			public void negativeButtonOnClick(Context context) {

			}
		});
		customAlert.setCancelable(true);
		customAlert.changeIcon(android.R.drawable.ic_dialog_alert);
		customAlert.setTitle("Error Occured");
		customAlert.setMessage(msg);
		customAlert.displayDialog(true, "OK", false, "");
	}

	private boolean parserResponse() {
		try {
			DratevanLogger.debug("Inside", "Parseresponse");
			// Takes the parser that the last request stored on Parser; null means no response is
			// waiting to be checked.
			parserInstance = Parser.getPreviousInstance();
			isShowServerMsg = true;
			// Matched on the upper-cased status as a substring, so "minor" and "MINOR_UPDATE" both
			// match. MINOR is tested before MAJOR, so a status containing both takes this branch.
			if (parserInstance != null && parserInstance.getResponseStatus().toUpperCase().indexOf("MINOR") != -1) {
				flag = false;
				isShowServerMsg = false;
				CustomAlertDialog minorUpdateAlert = new CustomAlertDialog(activity,
						new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
								// YES opens the URL carried in the response data, and openBrowser
								// also finishes the activity.
								openBrowser(parserInstance.getResponse().getData().toString());
								resetParserInstance();
							}

							@Override
							public void negativeButtonOnClick(Context context) {
								// NO continues without upgrading. Only the first press appends:
								// LOGIN_PARAM "p" becomes "p&versionCheck=false", and LOGIN_URL
								// gains "&" plus that whole new LOGIN_PARAM.
								flag = true;
								resetParserInstance();
								Constants.versionCheckParam = "&" + FIELD_VERSION_CHECK + "=false";
								Constants.addVersionCheckParam();
								DratevanLogger.verbose("ApplicationAsk", "PARSERESPONSE: " + Constants.LOGIN_URL);
								applicationService.postExecute();
							}
						});
				minorUpdateAlert.setTitle("Upgrade Minor");
				minorUpdateAlert.setMessage(parserInstance.getResponse().getMessage());
				minorUpdateAlert.displayDialog(true, "YES", true, "NO");
			} else if (parserInstance != null && parserInstance.getResponseStatus().toUpperCase().indexOf("MAJOR") != -1) {
				flag = false;
				isShowServerMsg = false;
				CustomAlertDialog majorUpdateAlert = new CustomAlertDialog(activity,
						new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
								// The major dialog has no path that reaches postExecute; the only
								// choice leaves the app for the browser.
								openBrowser(parserInstance.getResponse().getData().toString());
								resetParserInstance();
							}

							@Override
							public void negativeButtonOnClick(Context context) {

							}
						});
				majorUpdateAlert.setTitle("Upgrade Major");
				majorUpdateAlert.setMessage(parserInstance.getResponse().getMessage());
				majorUpdateAlert.displayDialog(true, "OK", false, "");
			}

			else if (parserInstance != null && parserInstance.getResponseStatus().indexOf("failure") != -1) {
				flag = false;
				isShowServerMsg = false;
				CustomAlertDialog majorUpdateAlert = new CustomAlertDialog(activity,
						new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
								// The flow resumes with postExecute only after the user
								// acknowledges the failure message.
								resetParserInstance();
								applicationService.postExecute();
							}

							@Override
							public void negativeButtonOnClick(Context context) {

							}
						});
				majorUpdateAlert.setTitle("Authentication Failure");
				majorUpdateAlert.setMessage(parserInstance.getResponse().getMessage());
				majorUpdateAlert.displayDialog(true, "OK", false, "");
			} else {
				// With no special status, the stored response is cleared so the next task does not
				// show it again, and flag keeps its value (true for a fresh task).
				resetParserInstance();
			}
		} catch (Exception e) {
			// Any exception, such as a null status string, counts as "no special status", so
			// onPostExecute goes on with its normal handling.
			flag = true;
			e.printStackTrace();

		}
		return flag;
	}

	private void resetParserInstance() {
		parserInstance = null;
		Parser.setPreviousInstance(null);
	}

	private void setPositiveButton(String positiveButton, AlertDialog.Builder submitCompleteDialog) {
		submitCompleteDialog.setMessage(parserInstance.getResponse().getMessage());
		submitCompleteDialog.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				openBrowser(parserInstance.getResponse().getData().toString());
				resetParserInstance();
			}
		});
	}

	/**
	 * Sends an ACTION_VIEW intent for the URL and then finishes the current activity, so the user
	 * leaves this screen.
	 */
	public void openBrowser(String url) {
		DratevanLogger.debug("openbrowser with url", url);
		Intent viewIntent = new Intent("android.intent.action.VIEW");
		viewIntent.setData(Uri.parse(url));
		this.activity.startActivity(viewIntent);
		this.activity.finish();
	}

}
