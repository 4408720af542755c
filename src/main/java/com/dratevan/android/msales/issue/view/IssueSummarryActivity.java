/*
 * Shows a summary table of the current issue order and lets the user submit, save, cancel or edit
 * it from the options menu. On every resume the table is rebuilt: issueOrderBO is serialised, its
 * "reportingDetails" array is parsed, and that array is handed to a TableComponent. Menu items are
 * matched by their title text and mapped to dialog ids. onCreateDialog then starts the matching
 * facade call through an ApplicationAsk, and afterwards shows a result dialog that leads back to
 * MenuActivity.
 */
package com.dratevan.android.msales.issue.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class IssueSummarryActivity extends IssueActivity{

	
	protected TableLayout tableLayout;
	protected String[] tableHeader;
	private int[] columnWidth = { 150, -1, -1, -1 };
	protected String[] columnsKeyArray;
	protected String[] totalRowHeader;
	protected LinearLayout linearLayout;
	private TextView dealerNameTextView, remarksTextView;
	JSONArray dataJSonArray = new JSONArray();
	private TableComponent tableComponent;
	protected JSONArray summaryJsonArray;
	/**
	 * Request path copied into the shared static Constants.REQUEST_PARAM each time the table is
	 * built.
	 */
	private static final String URL = "/post/selectionlist/?";
	/**
	 * Dialog ids passed to showDialog by the menu handlers and dispatched in onCreateDialog.
	 */
	private static final int SUBMIT_DIALOG = 0;
	private static final int CANCEL_DIALOG = 1;
	private static final int SAVE_DIALOG = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.issue_summarry);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Running this on every resume means a return from the Edit screen redraws the table
			// from the current issueOrderBO.
			initialise();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
		
	private void initialise() throws JSONException {
		try {
			tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
			// Clearing first keeps rows from an earlier resume from stacking under the new ones.
			tableLayout.removeAllViews();
			
			

			dealerNameTextView = (TextView) findViewById(R.id.dealerName);

			remarksTextView = (TextView) findViewById(R.id.remarks);

			
			// Headers and keys pair up by index, so the "Issue" column shows each row's "stype"
			// value and " Description" shows "dsc".
			tableHeader = new String[] { "Issue", " Description" };
			columnsKeyArray = new String[] { "stype", "dsc" };
			totalRowHeader = null;

			// The order is turned into JSON text and read back through the parser, and only its
			// "reportingDetails" array becomes table data, one row per element.
			jsonParser.setJson(issueOrderBO.toJSON().toString());
			summaryJsonArray = new JSONArray(jsonParser.getValue("reportingDetails"));
			// Table component object
			Constants.REQUEST_PARAM = URL;
			// The request parameter is set to this screen's path before the component is
			// constructed.
			tableComponent = new TableComponent(this, tableHeader, columnsKeyArray,
					tableLayout, summaryJsonArray, R.layout.show_summary);

			tableComponent.setLastRowHeader(totalRowHeader);
			tableComponent.setColumnWidth(columnWidth);
			// Row header and widths are configured before createTable, which builds the rows from
			// the settings already given.
			tableComponent.createTable();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// These titles must match the strings compared in onOptionsItemSelected exactly, because
		// items are told apart only by title.
		menu.add("Submit");
		// "Edit" appears only when the launching intent carries SAVED_STOCK_ENTRY true, which the
		// saved-order list sets.
		if(getIntent().getBooleanExtra("SAVED_STOCK_ENTRY", false))
		menu.add("Edit");
		menu.add("Cancel Entry");
		menu.add("Save");
		return super.onCreateOptionsMenu(menu);
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getTitle().equals("Cancel Entry")) {

			showDialog(CANCEL_DIALOG);

		} else if (item.getTitle().equals("Edit")) {

			startActivity(new Intent(this, IssueSelectionActivity.class));

		} else if (item.getTitle().equals("Submit")) {
			String login;
			Log.v("in issue summarry activity submit",SessionData.userInfo.toString());
			jsonParser.setJson(SessionData.userInfo);
			// The login and userId are read from the session's userInfo JSON through the shared
			// parser.
			login=jsonParser.getValue("login");
			
			issueOrderBO.setUserId(jsonParser.getValue("userId"));
			// The employee id is the login, an underscore and the current epoch milliseconds, for
			// example "u1_1234567890123".
			issueOrderBO.setEmployeeId(login+ "_"+ System.currentTimeMillis());
			DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// Today's date is stored as eight digits: four for the year, then two each for the
			// month and the day.
			issueOrderBO.setIssueDate(sdf.format(new Date()).toString());
			issueOrderBO.setTransactionType("issueCategory");
			// The order fields are filled before showDialog, because onCreateDialog starts the
			// submit task straight away.
			showDialog(SUBMIT_DIALOG);

		} else if (item.getTitle().equals("Save")) {
			showDialog(SAVE_DIALOG);

		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		
		switch (id) {

		case SUBMIT_DIALOG:

			ApplicationService submitCallSummaryService = new ApplicationService() {

				@Override
				public void execute() {
					// response is set here and read by postExecute to choose the dialog's message
					// and button.
					response = issueOrderFacade.submitSalesOrder();
				}

				@Override
				public void postExecute() {

					AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(
							IssueSummarryActivity.this);
					submitCompleteDialog.setTitle("Issue Submission");
					
					submitCompleteDialog.setMessage(response.getMessage());

					// Success and failure differ only in the button label ("Home" or "OK"); both
					// go to MenuActivity.
					if (response.isSuccess()) {

						submitCompleteDialog.setNegativeButton("Home",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										startActivity(new Intent(
												IssueSummarryActivity.this,
												MenuActivity.class));
									}
								});

						submitCompleteDialog.show();
					} else {
						submitCompleteDialog.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										startActivity(new Intent(
												IssueSummarryActivity.this,
												MenuActivity.class));
									}
								});

						submitCompleteDialog.show();
					}

				}
			};
			ApplicationAsk submitSummary = new ApplicationAsk(this,
					submitCallSummaryService);
			// The submit runs as soon as this dialog id is requested; no confirmation is asked.
			submitSummary.execute();

			break;

		case CANCEL_DIALOG:
			ApplicationService cancelIssueService = new ApplicationService() {

				@Override
				public void execute() {
					issueOrderFacade.cancelIssueOrder();

				}

				@Override
				public void postExecute() {

					AlertDialog.Builder cancelDialog = new AlertDialog.Builder(
							IssueSummarryActivity.this);
					cancelDialog.setTitle("Cancel Stock Entry");
					cancelDialog.setMessage("Cancelled Stock Entry Successfully");
					cancelDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
									startActivity(new Intent(
											IssueSummarryActivity.this,
											MenuActivity.class));
								}
							});

					cancelDialog.show();
				}
			};
			// Declared final so the "Yes" listener below can start it.
			final ApplicationAsk cancelIssue = new ApplicationAsk(this,
					cancelIssueService);

			AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
			cancelDialog.setTitle("Confirmation");
			cancelDialog.setMessage("Are you sure you want to cancel Stock Entry?");
			cancelDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {
							// The cancel call runs only after the user confirms; "No" just closes
							// the prompt.
							cancelIssue.execute();
						}
					});

			cancelDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();

						}
					});

			cancelDialog.show();

			break;
		case SAVE_DIALOG:

			ApplicationService saveStockService = new ApplicationService() {

				@Override
				public void execute() {
					issueOrderFacade.saveIssueOrder();
				}

				@Override
				public void postExecute() {

					AlertDialog.Builder saveSalesOrderDialog = new AlertDialog.Builder(
							IssueSummarryActivity.this);
					saveSalesOrderDialog.setTitle("Save Stock Entry");
					saveSalesOrderDialog.setMessage("Stock Entry Saved Successfully");
					saveSalesOrderDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
									startActivity(new Intent(
											IssueSummarryActivity.this,
											MenuActivity.class));
								}
							});
					
					saveSalesOrderDialog.show();
				}
			};
			ApplicationAsk saveStock = new ApplicationAsk(this,
					saveStockService);
			// Saving starts at once, with no confirmation step.
			saveStock.execute();
			break;

		default:
			break;
		}
		// Returning null leaves the framework with no stored dialog for the id, so each showDialog
		// call with that id runs this method again and repeats its action.
		return null;

	}
	
	
}
