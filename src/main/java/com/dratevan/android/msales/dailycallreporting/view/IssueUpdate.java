/*
 * Lets the user update the status and comment of an existing issue. onCreate reads the issue as a
 * JSON string from the extras, then a background task loads the status names and ids. Its
 * postExecute fills the spinner and then the fields, in that order. A submit from the menu or the
 * title bar image checks that the comment is non-empty, copies the fields into
 * dailyCallReportingHistory and shows dialog SUBMIT_DATA. Creating that dialog marks the beat
 * visited, posts the history in the background and shows the server message. On success the OK
 * button finishes the screen with RESULT_OK.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class IssueUpdate extends DailyCallReportingActivity {

	/**
	 * Copied into Constants.REQUEST_PARAM on every resume.
	 */
	private static final String	URL	= "/post/dailyCallHistory/?";

	private TextView			dateTextView;
	private TextView			issueNoTextView;
	private EditText			descriptionEditText;
	private EditText			commentEditText;
	private Spinner				statusSpinner;
	private ImageView			submiAddContact;
	private ImageView			submitAddtitleBarSeparator;

	/**
	 * Dialog id passed to showDialog; onCreateDialog starts the submission when it receives it.
	 */
	private static final int	SUBMIT_DATA	= 0;

	/**
	 * issueStatus and issueStatusId are parallel: the spinner position indexes both, so they must
	 * keep the same length.
	 */
	private String[]			issueStatus;
	private String[]			issueStatusId;
	private String				issueData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue_update);
		initView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The extra key is spelled "isssue_bo" and must match what the caller puts in. Without
			// it, issueData stays null.
			if (bundle.containsKey("isssue_bo")) {
				jsonParser = JSONParser.getInstance();
				issueData = bundle.getString("isssue_bo");
				DratevanLogger.debug("issueUpdate", " onCreate " + issueData);
				
			}
		}

		runningStatusData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.REQUEST_PARAM = URL;
	}

	private void runningStatusData() {
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {
				setSpinners();
				// The adapter is set before setDataFields, so setSelection there has items to
				// select.
				setDataFields();
			}

			@Override
			public void execute() {
				// The return value replaces what getStatusData wrote into issueStatus. When that
				// was null, issueStatus becomes {"NO Issue Status Found."} while issueStatusId is
				// {""}. Both then have length 1, and position 0 stays valid for submit.
				issueStatus = getStatusData();
			}
		}).execute();

	}

	protected void setSpinners() {
		ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				issueStatus);
		statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		statusSpinner.setAdapter(statusAdapter);
	}

	/**
	 * A successful, non-empty reply fills names from "nm" and ids from "id". A successful but
	 * empty reply, or an exception, sets the names to null, so the finally block returns the
	 * placeholder. A failed reply gives one empty name and one empty id.
	 */
	private String[] getStatusData() {
		try {
			Response response = createCustomerFacade.getSelectionList("issueStatus");
			DratevanLogger.debug("ISSueupadae ", "getStatusData response " + response);

			if (response.isSuccess()) {
				@SuppressWarnings("unchecked")
				Vector<String> vector = (Vector<String>) response.getData();
				issueStatus = new String[vector.size()];
				issueStatusId = new String[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					jsonParser.setJson(vector.elementAt(i).toString());
					issueStatus[i] = (jsonParser.getValue("nm"));
					issueStatusId[i] = (jsonParser.getValue("id"));
				}
				if (vector.size() == 0) {
					issueStatus = null;
					issueStatusId = new String[] { "" };
				}
			} else {
				issueStatus = new String[1];
				issueStatusId = new String[1];
				issueStatus[0] = "";
				issueStatusId[0] = "";
				Log.i("RESPONSE", response.toString());
			}
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "getStatusData - " + e.toString());
			issueStatus = null;
			issueStatusId = new String[] { "" };
		} finally {
			if (issueStatus == null) {
				return new String[] { "NO Issue Status Found." };
			}
		}
		return issueStatus;
	}

	private void setDataFields() {
		// Selects the last status that equals the issue's "status" ignoring case; with no match
		// the spinner keeps its default position. The description is then locked, so only the
		// status and comment can change.
		jsonParser.setJson(issueData);
		dateTextView.setText(jsonParser.getValue("date"));
		descriptionEditText.setText(jsonParser.getValue("description"));
		for (int i = 0; i < issueStatus.length; i++) {
			if (issueStatus[i].equalsIgnoreCase(jsonParser.getValue("status")))
				statusSpinner.setSelection(i);
		}

		commentEditText.setText(jsonParser.getValue("comment"));
		DratevanLogger.debug("issueUpdate", "issueNoTextView " + jsonParser.getValue("id"));
		issueNoTextView.setText(jsonParser.getValue("id"));

		descriptionEditText.setInputType(InputType.TYPE_NULL);
		descriptionEditText.setEnabled(false);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.submit:

			// An empty comment shows a toast and returns false. Otherwise the fields are copied
			// and the dialog is shown, after which control falls through to default and returns
			// the superclass result.
			if (commentEditText.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(this, "Please Enter valid Comment.", Toast.LENGTH_SHORT).show();
				return false;
			} else {				
				dailyCallReportingHistory.setTtype("issueUpdate");
				dailyCallReportingHistory.setIssueId(issueNoTextView.getText().toString());
				dailyCallReportingHistory.setComment(commentEditText.getText().toString());
				dailyCallReportingHistory.setDiscription(descriptionEditText.getText().toString());
				// Name and id are read at the same spinner position, relying on the parallel
				// arrays.
				dailyCallReportingHistory.setStatus(issueStatus[this.statusSpinner.getSelectedItemPosition()]);
				dailyCallReportingHistory.setStatusId(issueStatusId[this.statusSpinner.getSelectedItemPosition()]);
				showDialog(SUBMIT_DATA);
			}

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected Dialog onCreateDialog(int type) {
		// onCreateDialog is used as the submit trigger. The beat is marked visited before the
		// result is known. The alert gets a success icon on success, an error icon only when
		// ApplicationAsk.isShowServerMsg is set, and is otherwise not displayed.
		switch (type) {

		case SUBMIT_DATA:

			applicationFacade.setBeatVisited(Constants.beatId);

			new ApplicationAsk(this, new ApplicationService() {
				@Override
				public void postExecute() {
					CustomAlertDialog alertDialog = new CustomAlertDialog(IssueUpdate.this,
							new OnCustomAlertDialogClickListener() {
								@Override
								public void positiveButtonOnClick(Context context) {
									// OK closes the screen only after a successful submit, so on
									// failure the user stays and can retry.
									if (response.isSuccess())
										finish();
								}

								@Override
								public void negativeButtonOnClick(Context context) {
								}
							});
					alertDialog.setCancelable(true);
					alertDialog.setTitle("Issue Updation");
					alertDialog.setMessage(response.getMessage());
					if (response.isSuccess()) {
						alertDialog.changeIcon(R.drawable.success);
						alertDialog.displayDialog(true, "Ok", false, null);
					} else if (ApplicationAsk.isShowServerMsg) {
						alertDialog.changeIcon(R.drawable.error);
						alertDialog.displayDialog(true, "Ok", false, null);
					}

				}

				@Override
				public void execute() {
					response = dailyCallReportingHistoryFacade.submitDailyCallReportingHistory();
				}
			}).execute();
			break;
		default:
			break;
		}
		return super.onCreateDialog(type);
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Issue Update");
		super.setHomeBtnVisible(true);

		dateTextView = (TextView) findViewById(R.id.DateTextView);
		issueNoTextView = (TextView) findViewById(R.id.IssueNoTextView);
		descriptionEditText = (EditText) findViewById(R.id.DiscriptionEditText);
		statusSpinner = (Spinner) findViewById(R.id.StatusSpinner);
		commentEditText = (EditText) findViewById(R.id.CommentEditText);
		submiAddContact = (ImageView) findViewById(R.id.btnSubmitAddCustomer);
		submitAddtitleBarSeparator = (ImageView) findViewById(R.id.submitAddtitleBarSeparator);
		submiAddContact.setVisibility(View.VISIBLE);
		submitAddtitleBarSeparator.setVisibility(View.VISIBLE);
		submiAddContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goToSubmit();

			}
		});
	}

	private void goToSubmit() {
		// The same validation as the menu path, but it also moves focus to the comment field.
		if (commentEditText.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(this, "Please Enter valid Comment.", Toast.LENGTH_SHORT).show();
			commentEditText.requestFocus();
		} else {

			dailyCallReportingHistory.setTtype("issueUpdate");
			dailyCallReportingHistory.setIssueId(issueNoTextView.getText().toString());
			dailyCallReportingHistory.setComment(commentEditText.getText().toString());
			dailyCallReportingHistory.setDiscription(descriptionEditText.getText().toString());
			dailyCallReportingHistory.setStatus(issueStatus[this.statusSpinner.getSelectedItemPosition()]);
			dailyCallReportingHistory.setStatusId(issueStatusId[this.statusSpinner.getSelectedItemPosition()]);
			showDialog(SUBMIT_DATA);
		}
	}

	@Override
	public void finish()
	{
		// Every finish of this screen reports RESULT_OK to the caller, whether or not anything was
		// submitted.
		setResult(RESULT_OK);
		super.finish();
	}
	
	@Override
	public void handleException(Throwable tr) {

		// Clears the log files first, then writes a log for this class with the throwable and both
		// report objects attached as context.
		LoggerUtility.clearLogFiles();
		Log.v("AppLogger", "Before getLogger");
		Map<String, Object> list = new HashMap<String, Object>();
		list.put("dailyCallReportingBo", dailyCallReporting);
		list.put("dailyCallReportingHistory", dailyCallReportingHistory);

		LoggerUtility.createLog(getClass().getSimpleName(), tr, list);

		Log.v("AppLogger", "After getLogger");
	}
}
