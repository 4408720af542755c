/*
 * Shows saved retailer records as a table with a name, an Edit button and a Submit button per row,
 * then edits or submits the tapped record. initialiseValues turns each saved record into a row
 * object, and drawHeader plus TableComponent draw the header and the body in separate layouts.
 * TableComponent reports taps through onClickTableComponent by row and column. Both buttons first
 * load the record at that row into createRetailerFacade. Edit then opens EditRetailerActivity, and
 * Submit runs SUBMIT_DIALOG, which sends the record in the background and reports the result.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msalescrm.R;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SavedRetailerActivity extends DailyCallReportingActivity implements ITableComponent {
	/**
	 * Maps each header label to the JSON key of its column. Insertion order sets the column order.
	 */
	private LinkedHashMap<String, String> mapkeyJson;
	private String[] columnsKeyArray;
	private Object[] columnViewType;
	private String[] tableHeader;
	private TableLayout tableLayout;
	private TableLayout tableLayoutForHeader;

	private TableComponent tableComponent;
	private TableComponent headerTableComponent;
	/**
	 * One row object per saved retailer, in the same order as savedRetailerVector, so a table row
	 * index is also an index into that vector.
	 */
	private JSONArray jsonArray;
	private TextView retailerNameTextView;
	private TextView srNoTextView;
	private AutoCompleteTextView customerTextView;
	private Button editButton;
	private Button checkInButton;

	/**
	 * Id passed to showDialog to start a submission.
	 */
	private static final int SUBMIT_DIALOG = 0;

	private Vector savedRetailerVector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_call_reporting_find_retailer);
		initView();
		customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		customerTextView.setVisibility(View.GONE);
		try {
			jsonArray = new JSONArray();
			// If a saved record fails to parse or lacks customerName, the JSONException ends
			// initialiseValues before any table is drawn, since drawing comes after the loop.
			initialiseValues();
		} catch (JSONException e) {
			Log.e("Error in SavedRetailer", "" + e.toString());
		}
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Saved Customers");
		super.setHomeBtnVisible(true);

	}

	private void initialiseValues() throws JSONException {
		savedRetailerVector = createRetailerFacade.fetchSavedCreateRetailer();

		for (int i = 0; i < savedRetailerVector.size(); i++) {
			JSONObject jsonForRetailer = new JSONObject(savedRetailerVector.get(i).toString());
			DratevanLogger.debug("JSONFORRetailer", "" + jsonForRetailer.toString());
			JSONObject object = new JSONObject();
			// Keys match columnsKeyArray. The empty-string prefix turns the name into a String.
			object.put("dnm", "" + jsonForRetailer.getString("customerName"));
			object.put("edit", "Edit");
			object.put("Submit", "Submit");
			jsonArray.add(object);
		}

		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		tableLayout.removeAllViews();

		retailerNameTextView = new TextView(this);
		srNoTextView = new TextView(this);
		editButton = new Button(this);
		checkInButton = new Button(this);

		tableHeader = new String[] { "Retailer Name", "Edit", "Submit" };
		columnsKeyArray = new String[] { "dnm", "edit", "Submit" };

		// Each view is given to TableComponent as the view type of its column, in header order.
		columnViewType = new Object[] { retailerNameTextView, editButton, checkInButton };

		mapkeyJson = new LinkedHashMap<String, String>();

		// Pairs labels and keys by index, so "Retailer Name" maps to "dnm" and "Edit" maps to
		// "edit".
		for (int i = 0; i < tableHeader.length; i++)
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);

		// The header is drawn first and uses mapkeyJson and columnViewType, so both must already
		// be set here.
		drawHeader();
		tableComponent = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, this);
		tableComponent.setColumnViewType(columnViewType);
		tableComponent.setAlternateRowColorEnabled(false);
		// Three widths, one per column in header order, repeated in drawHeader so header and body
		// line up.
		tableComponent.setColumnWidth(new int[] { 690, 60, 60 });
		tableComponent.createTableWithoutHeader();
	}

	/**
	 * Column 0, the name, does nothing. Columns 1 and 2 are the Edit and Submit buttons. Entries
	 * in savedRetailerVector must be Strings for the casts below.
	 */
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow,
			View selectedView) {
		if (tableColumn == 1) {
			Log.v("table row>>", String.valueOf(tableRow));
			createRetailerFacade.initCreateRetailerCycleWithSavedCreateRetailer((String) savedRetailerVector.get(tableRow));
			startActivity(new Intent(this, EditRetailerActivity.class));
		}
		if (tableColumn == 2) {
			createRetailerFacade.initCreateRetailerCycleWithSavedCreateRetailer((String) savedRetailerVector.get(tableRow));
			showDialog(SUBMIT_DIALOG);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case SUBMIT_DIALOG:
			// Submits in the background and shows the result in its own dialog
			new ApplicationAsk(this, new ApplicationService() {

				public void execute() {
					// response is a shared field: execute sets it and postExecute reads it.
					response = createRetailerFacade.submitCreateRetailer();
				}

				public void postExecute() {
					android.app.AlertDialog.Builder submitCompleteDialog = new android.app.AlertDialog.Builder(SavedRetailerActivity.this);
					submitCompleteDialog.setTitle("Saved Retailer Submission");
					submitCompleteDialog.setCancelable(false);
					Log.v("response: ", response.getMessage());
					submitCompleteDialog.setMessage(response.getMessage());
					// On success, Home cancels the create-retailer cycle and opens the menu. On
					// failure, OK only closes the dialog and the record stays loaded.
					if (response.isSuccess()) {

						submitCompleteDialog.setNegativeButton("Home",
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										createRetailerFacade.cancelCreateRetailer();
										startActivity(new Intent(SavedRetailerActivity.this, MenuActivity.class));
									}

								});
						submitCompleteDialog.show();

					} else {
						submitCompleteDialog.setNegativeButton("OK", new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						submitCompleteDialog.show();
					}
				}
			}).execute();
			break;
		}
		return null;
	}

	/**
	 * Builds the table from an empty row array, so only the header row is drawn, with the same
	 * keys, view types and widths as the body.
	 */
	private void drawHeader() {
		tableLayoutForHeader = (TableLayout) findViewById(R.id.tableLayoutForHeader);
		tableLayoutForHeader.removeAllViews();
		headerTableComponent = new TableComponent(this, mapkeyJson, tableLayoutForHeader, new JSONArray(), R.layout.show_summary,
				this);
		headerTableComponent.setColumnViewType(columnViewType);
		headerTableComponent.setAlternateRowColorEnabled(false);
		headerTableComponent.setColumnWidth(new int[] { 690, 60, 60 });
		headerTableComponent.createTableHeader();

	}
}
