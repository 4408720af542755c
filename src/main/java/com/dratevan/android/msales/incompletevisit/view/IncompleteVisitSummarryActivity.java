/*
 * Shows a summary table of the current incomplete-visit entry and lets the user submit, save,
 * cancel or (for a reopened saved entry) edit it. Each time the screen resumes, the table is
 * rebuilt from the "reportingDetails" array in the JSON form of issueOrderBO. Menu actions are
 * matched by title: Submit first stamps user, id and date fields onto issueOrderBO, and then
 * onCreateDialog runs the chosen facade call through ApplicationAsk. Submit, Save and a confirmed
 * Cancel each end with a dialog whose button goes to MenuActivity.
 */
package com.dratevan.android.msales.incompletevisit.view;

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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class IncompleteVisitSummarryActivity extends IncompleteVisitActivity
{
	private static final String URL = "/post/selectionlist/?";
	private TextView dealerNameTextView;
	private TextView remarksTextView;
	/**
	 * JSON keys read from each summary row, matched by index to tableHeader, so both arrays must
	 * stay the same length and order.
	 */
	protected String[] columnsKeyArray;
	private TableComponent tableComponent;
	private int[] columnWidth = {150,-1,-1,-1};
	protected TableLayout tableLayout;
	protected JSONArray summaryJsonArray;
	protected String[] tableHeader;
	protected String[] totalRowHeader;
	protected LinearLayout linearLayout;
	JSONArray dataJSonArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.issue_summarry);

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		try
		{
			this.initialise();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void initialise() throws JSONException
	{
		try
		{
			tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
			// The table is refilled on every resume, so old rows are cleared first; without this,
			// coming back from Edit would add the rows a second time.
			this.tableLayout.removeAllViews();
			dealerNameTextView = (TextView) findViewById(R.id.dealerName);
			remarksTextView = (TextView) findViewById(R.id.remarks);
			
			this.tableHeader = new String[] { "Issue", " Description" };
			this.columnsKeyArray = new String[] { "stype", "dsc" };
			this.totalRowHeader = null;
		
			// The order is turned into JSON text and reparsed so that its "reportingDetails" value
			// can be read as a string and turned into the row array.
			jsonParser.setJson(this.issueOrderBO.toJSON().toString());
			
			this.summaryJsonArray = new JSONArray(jsonParser.getValue("reportingDetails"));

			// Stores this screen's request path in a shared static field, replacing whatever
			// another screen left there.
			Constants.REQUEST_PARAM = URL;
			
			tableComponent = new TableComponent(this, tableHeader, columnsKeyArray, tableLayout, this.summaryJsonArray, R.layout.show_summary);
			tableComponent.setLastRowHeader(totalRowHeader);
			tableComponent.setColumnWidth(columnWidth);
			tableComponent.createTable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Titles are the only identifiers here: onOptionsItemSelected compares against these exact
		// strings, so a title renamed in one place stops its action.
		menu.add("Submit");
		// The extra is true only when this screen was opened from the saved-entry list, so Edit is
		// offered just for reopened entries.
		if (getIntent().getBooleanExtra("SAVED_STOCK_ENTRY", false))
		{
			menu.add("Edit");
		}
		menu.add("Cancel Entry");
		menu.add("Save");
		return super.onCreateOptionsMenu(menu);
	}

	private static final int SUBMIT_DIALOG = 0;
	private static final int CANCEL_DIALOG = 1;
	private static final int SAVE_DIALOG = 2;

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getTitle().equals("Cancel Entry"))
		{
			this.showDialog(CANCEL_DIALOG);

		}
		else if (item.getTitle().equals("Edit"))
		{
			startActivity(new Intent(this, IncompleteVisitSelectionActivity.class));
		}
		else if (item.getTitle().equals("Submit"))
		{
			Log.v("in issue summarry activity submit",SessionData.userInfo.toString());
			// The session user info is parsed to fill the order's user fields before the submit
			// task runs, since that task sends the order as it stands then.
			jsonParser.setJson(SessionData.userInfo);
			String loginName = jsonParser.getValue("login");
			issueOrderBO.setUserId(jsonParser.getValue("userId"));
			// The id joins the login and the current time in milliseconds, for example login x at
			// time 12345 gives "x_12345".
			issueOrderBO.setEmployeeId(loginName + "_" + System.currentTimeMillis());
			// The issue date becomes an eight-digit string of year, month and day with no
			// separators.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			issueOrderBO.setIssueDate(sdf.format(new Date()).toString());	
			issueOrderBO.setTransactionType("incompleteVisit");
			this.showDialog(SUBMIT_DIALOG);
		}
		else if (item.getTitle().equals("Save"))
		{
			this.showDialog(SAVE_DIALOG);

		}
		return super.onOptionsItemSelected(item);
	}

	// Each case runs its task and shows its own dialogs; nothing is returned for the framework to manage.
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case SUBMIT_DIALOG:
				ApplicationAsk submitSalesOrderService = new ApplicationAsk(this, new ApplicationService()
				{
					public void execute()
					{
						// The result is kept in the response field so postExecute, which
						// ApplicationAsk calls after execute, can show its message and success
						// flag.
						response = issueOrderFacade.submitSalesOrder();
					}

					public void postExecute()
					{
						AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(IncompleteVisitSummarryActivity.this);
						submitCompleteDialog.setTitle("Issue Submission");
						submitCompleteDialog.setMessage(response.getMessage());
						// Success and failure differ only in the button label; both dismiss and go
						// to MenuActivity.
						if (response.isSuccess())
						{
							submitCompleteDialog.setNegativeButton("Home", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									startActivity(new Intent(IncompleteVisitSummarryActivity.this, MenuActivity.class));
								}
							});

							submitCompleteDialog.show();
						}
						else
						{
							submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									startActivity(new Intent(IncompleteVisitSummarryActivity.this, MenuActivity.class));
								}
							});

							submitCompleteDialog.show();
						}
					}
				});
				submitSalesOrderService.execute();
				return null;

			case CANCEL_DIALOG:
				// Declared final and built ahead of time because the Yes listener below runs it;
				// nothing is cancelled until the user confirms.
				final ApplicationAsk cancelSalesOrderService = new ApplicationAsk(this, new ApplicationService()
				{

					public void execute()
					{
						issueOrderFacade.cancelIssueOrder();
					}

					public void postExecute()
					{
						AlertDialog.Builder cancelDialog = new AlertDialog.Builder(IncompleteVisitSummarryActivity.this);
						cancelDialog.setTitle("Cancel Stock Entry");
						cancelDialog.setMessage("Cancelled Stock Entry Successfully");
						cancelDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								startActivity(new Intent(IncompleteVisitSummarryActivity.this, MenuActivity.class));
							}
						});
						cancelDialog.show();
					}
				});

				AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
				cancelDialog.setTitle("Confirmation");
				cancelDialog.setMessage("Are you sure you want to cancel Stock Entry?");
				cancelDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

						cancelSalesOrderService.execute();
					}
				});
				cancelDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Choosing No only closes the prompt and leaves the entry as it was.
						dialog.dismiss();
					}
				});
				cancelDialog.show();
				return null;

			case SAVE_DIALOG:
				// Unlike Cancel, Save runs at once without a confirmation prompt.
				ApplicationAsk saveSalesOrderService = new ApplicationAsk(this, new ApplicationService()
				{
					public void execute()
					{
						issueOrderFacade.saveIssueOrder();
					}

					public void postExecute()
					{
						AlertDialog.Builder saveSalesOrderDialog = new AlertDialog.Builder(IncompleteVisitSummarryActivity.this);
						saveSalesOrderDialog.setTitle("Save Stock Entry");
						saveSalesOrderDialog.setMessage("Stock Entry Saved Successfully");
						saveSalesOrderDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								startActivity(new Intent(IncompleteVisitSummarryActivity.this, MenuActivity.class));
							}
						});

						saveSalesOrderDialog.show();
					}
				});
				saveSalesOrderService.execute();
				return null;
		}
		return null;
	}

}
