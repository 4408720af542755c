/*
 * Collects a market survey subject and message from two text fields and copies them, with the
 * logged-in user's id, into the survey business object held by the facade. When both fields are
 * valid, it submits that object in the background through ApplicationAsk. The server's message is
 * then shown in a dialog whose OK button opens the menu screen. A receiver for the logout action
 * is registered in onCreate and unregistered in onDestroy, and it finishes the activity when that
 * broadcast arrives.
 */
package com.dratevan.android.msales.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.ApplicationFacade;
import com.dratevan.msales.client.marketsurvey.IMarketSurvey;
import com.dratevan.msales.client.marketsurvey.IMarketSurveyFacade;

public class MarketSurveyActivity extends Activity {

	public IMarketSurveyFacade marketSurveyFacade;
	public IMarketSurvey marketSurveyBO;
	public JSONParser jsonParser;
	public ApplicationFacade applicationFacade;

	Button submitButton;
	EditText subject1, msgEditText;

	String subject = "", msg = "";
	public Response response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_survey);

		setTitle("Market Survey");

		logOutReceiver();

		// Must run before the listener is attached, since it assigns submitButton; calling it
		// later would throw a NullPointerException.
		getComponent();
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs before isValid because isValid checks the subject and msg fields that this
				// call fills; otherwise it would test the values from the previous click, or the
				// initial empty strings.
				setBusinessObject();
				if (isValid()) {
					new ApplicationAsk(MarketSurveyActivity.this, new ApplicationService() {

						@Override
						public void execute() {
							// The result is kept in the response field so that postExecute can
							// read its message for the dialog.
							response = marketSurveyFacade.submitMarketSurvey();

						}

						@Override
						public void postExecute() {

							AlertDialog.Builder builder = new AlertDialog.Builder(MarketSurveyActivity.this);
							builder.setTitle("Market Survey");
							builder.setMessage(response.getMessage());
							builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Starts MenuActivity without calling finish, so this screen
									// stays on the back stack.
									startActivity(new Intent(MarketSurveyActivity.this, MenuActivity.class));
								}

							});
							builder.show();
						}
					}).execute();

				}

				else {
					// Shown when either field fails validation; the text does not say which field
					// is at fault.
					Utility.displayAlertDialog("Error Occured. Please try after some time.", MarketSurveyActivity.this);
				}
			}
		});

	}

	private void getComponent() {
		subject1 = (EditText) findViewById(R.id.editText1);
		msgEditText = (EditText) findViewById(R.id.editText2);
		jsonParser = JSONParser.getInstance();
		marketSurveyFacade = (IMarketSurveyFacade) IOCContainer.getInstance(MarketSurveyActivity.this).getBean("DefaultMarketSurveyFacade");
		applicationFacade = (ApplicationFacade) IOCContainer.getInstance(MarketSurveyActivity.this).getBean("ApplicationFacade");
		// Fetched once per onCreate, so every submit on this screen overwrites the fields of the
		// same business object.
		marketSurveyBO = marketSurveyFacade.getCurrentMarketSurveyBO();
		submitButton = (Button) findViewById(R.id.button1);

	}

	public void setBusinessObject() {
		subject = subject1.getText().toString();
		msg = msgEditText.getText().toString();
		marketSurveyBO.setMessage(msg);
		marketSurveyBO.setSubject(subject);

		// Loads the session's user info into the parser, so that the userId lookup on the next
		// line reads from it.
		jsonParser.setJson(SessionData.userInfo);
		String userId = jsonParser.getValue("userId");

		marketSurveyBO.setUserId(userId);
		Log.d("marketSurveyBO", marketSurveyBO.toJSON().toString());

	}

	public boolean isValid() {
		// Both fields must pass; for example, subject "Prices" with an empty message returns false
		// and leads to the error dialog.
		return StringUtil.isValid(msg) && StringUtil.isValid(subject);
	}

	public void marketsurvey_goHome(View v) {
		Intent intent = new Intent(MarketSurveyActivity.this, MenuActivity.class);
		startActivity(intent);
		finish();
	}

	private void logOutReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratevan.ACTION_LOGOUT");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes on Back but still passes the key to super, which keeps the default
			// handling.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(broadcastReceiver);
	}

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			Log.d("onReceive", "Logout in progress --> Reports");
			// A logout broadcast closes this screen, whatever state the form is in.
			finish();

		}
	};

}
