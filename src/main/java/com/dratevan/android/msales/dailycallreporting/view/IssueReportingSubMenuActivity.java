/*
 * Lets the user enter issue rows (category plus description) for the current product division of a
 * daily call report. onCreate binds the header views and starts a background fetch of issue
 * categories. When the fetch finishes, postExecute builds the category adapter and calls
 * initialiseValues. That method finds the stored issue items for the division and builds a table
 * of spinner, description and delete columns. rowCount must track the child index of the newest
 * row, because each fill method reads the row at that index and the add and delete handlers move
 * it up and down. The Summary menu item saves the report through the facade and opens the summary
 * screen.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class IssueReportingSubMenuActivity extends DailyCallReportingActivity implements ITableComponent {

	private Button					deleteButton;
	private TextView				productDivTxt;
	private TextView				retailerTxt;
	private TextView				visitTypeTxt;
	private TextView				criNameTxt;
	private TableLayout				tableLayout;
	private String[]				tableHeader;
	private Object[]				columnViewType;
	private String[]				columnsKeyArray;
	private JSONArray				jsonArray;
	private ArrayAdapter<String>	issueCategoryAdapter;
	private TableComponent[]		tableComponent;
	private String[]				issueCategoryList;
	private Response				response;
	private EditText				editDesc;
	private Spinner					issueSpinner;
	/**
	 * Child index in tableLayout of the most recently added row; both fill methods read the row at
	 * this index, so it must stay in step with every addRow and removeView.
	 */
	private int						rowCount;
	/**
	 * Written at the end of onCreate, after the category task has been started, and read by
	 * initialiseValues to size the three columns.
	 */
	public static int				WIDTH;
	public static int				HEIGHT;
	private IDailyCallReporting.IDCRForProductDivision.ICompetitor.IOTHERREPORTINGJSON	otherReportingJson;
	/**
	 * Maps each header caption to the JSON key of its column; LinkedHashMap keeps insertion order,
	 * so the columns follow the order of tableHeader.
	 */
	private LinkedHashMap<String, String>	mapkeyJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.issue_reporting_submenu);
		try {
			// init must run before the category task, because postExecute relies on tableLayout,
			// tableHeader, columnsKeyArray and columnViewType, which init sets.
			init();
			runningIssueCategoryThread();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "" + e.toString());
		}

		Display display = getWindowManager().getDefaultDisplay();
		HEIGHT = display.getHeight();
		WIDTH = display.getWidth();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Cancel");
		menu.add("Summary");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Summary")) {

			JSONArray lineItemArray = this.dailyCallReporting.getDCRForProductDivision(this.dailyCallReporting.getProductDivisionCode());
			if (lineItemArray != null) {
				try {
					Log.v("dcr for product division>>", lineItemArray.get(0).toString());

					for (int i = 0; i < lineItemArray.length(); i++) {
						if (lineItemArray.getJSONObject(i).get("ttype").equals("issueCategory")) {
							break;
						}

					}
				}
				catch (JSONException e) {
					Log.e("IssueReportingSubMenuActivity", "onOptionsItemSelected()", e);
				}

			}

			// Rebuilds the division object from the stored division array. It is added to
			// dailyCallReporting only when it has no DSR, issue, competitor or feedback items and
			// at least one table row exists (rowCount > 0).
			this.dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision(this.dailyCallReporting.getDCRForProductDivision(this.dailyCallReporting.getProductDivisionCode()));
			if (this.dcrBOForProductDivision.getDSRItem(this.dailyCallReporting.getProductDivisionCode()).length() == 0 && this.dcrBOForProductDivision.getIssueItem(this.dailyCallReporting.getProductDivisionCode()).length() == 0 && this.dcrBOForProductDivision.getCompetitorItem(this.dailyCallReporting.getProductDivisionCode()).length() == 0 && this.dcrBOForProductDivision.getFeedbackItem(this.dailyCallReporting.getProductDivisionCode()).length() == 0) {

				if (this.rowCount > 0) {
					this.dailyCallReporting.addDCRForPrductDivision(this.dcrBOForProductDivision);
				}
			}

			if (this.dcrBOForProductDivision.getIssueItem(this.dailyCallReporting.getProductDivisionCode()).length() == 0) {
			}

			// The transaction type is set before the save, so the saved record is tagged
			// "dcrWithCheckin"; the summary screen is then told it came from the "issue" sub menu.
			this.dailyCallReporting.setTransactionType("dcrWithCheckin");
			this.dailyCallReportingFacade.saveDailyCallReporting();
			startActivity(new Intent(IssueReportingSubMenuActivity.this, DCRSummaryActivity.class).putExtra("SubmenuType", "issue"));

		}
		if (item.getTitle().equals("Cancel")) {
			// Cancel returns to the sub menu without saving anything.
			startActivity(new Intent(IssueReportingSubMenuActivity.this, NewDailyCallReportingSubMenuActivity.class));

		}

		return super.onOptionsItemSelected(item);
	}

	// loading issue categories into spinner
	private void runningIssueCategoryThread() {
		// execute stores the server reply in the field response, and postExecute reads it from
		// there. Each data entry is a JSON string whose "stype" value becomes one category. On
		// failure a single empty entry keeps the adapter non-empty. An exception here is only
		// logged, so the table is then never built.
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {
				try {
					issueCategoryList = null;
					if (response.isSuccess()) {
						Vector<String> vectorIssueList = (Vector<String>) response.getData();
						issueCategoryList = new String[vectorIssueList.size()];
						for (int i = 0; i < vectorIssueList.size(); i++) {
							jsonParser.setJson(vectorIssueList.elementAt(i).toString());
							issueCategoryList[i] = jsonParser.getValue("stype");
						}
					} else {
						issueCategoryList = new String[1];
						issueCategoryList[0] = "";
					}
					issueCategoryAdapter = new ArrayAdapter<String>(IssueReportingSubMenuActivity.this,
							android.R.layout.simple_spinner_item, issueCategoryList);
					issueCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					// The only caller of initialiseValues, so the table is built only once
					// issueCategoryList exists, which the fill methods require.
					initialiseValues();

				} catch (Exception e) {
					Log.e("runningIssueCategoryThread()", e.toString());
				}

			}

			@Override
			public void execute() {
				response = applicationFacade.getIssueList();
			}
		}).execute();

	}

	/**
	 * The three arrays are parallel by column: caption, JSON key, and the view template passed to
	 * TableComponent. The caption of criNameTxt depends on whether the customer type is
	 * "retailer".
	 */
	private void init() {
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		productDivTxt = (TextView) findViewById(R.id.product_divTxt);
		retailerTxt = (TextView) findViewById(R.id.dealerNametxt);
		visitTypeTxt = (TextView) findViewById(R.id.visit_typeTxt);
		criNameTxt = (TextView) findViewById(R.id.criNameTxt);
		productDivTxt.setText(dailyCallReporting.getProductDivisionName() + "");
		retailerTxt.setText(dailyCallReporting.getRetailerName() + "");
		visitTypeTxt.setText(dailyCallReporting.getVisitType() + "");
		if (dailyCallReporting.getCustomerType().equals("retailer"))
			criNameTxt.setText("Retailer Name :");
		else
			criNameTxt.setText("Dealer Name :");
		tableHeader = new String[] { "Issue Category", "Description", "Delete" };
		columnsKeyArray = new String[] { "stype", "desc", "delete" };
		issueSpinner = new Spinner(this);
		editDesc = new EditText(this);
		deleteButton = new Button(this);
		columnViewType = new Object[] { issueSpinner, editDesc, deleteButton };
	}

	/**
	 * Fills the row at rowCount with a fresh adapter over issueCategoryList and clears its
	 * description. Child 0 is the spinner and child 1 the edit text, matching the order of
	 * columnViewType.
	 */
	private void fillSpinnerIssueCategoryWithData() {
		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);
		DratevanLogger.debug("ROWCOUNT", "-- " + rowCount);
		DratevanLogger.debug("Child Count ", "-- " + tableLayout.getChildCount());
		issueSpinner = (Spinner) tableRow.getChildAt(0);
		DratevanLogger.debug("Issue Category List Size ", "" + issueCategoryList.length);
		issueCategoryAdapter = new ArrayAdapter<String>(IssueReportingSubMenuActivity.this,
				android.R.layout.simple_spinner_item, issueCategoryList);
		issueCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		issueSpinner.setAdapter(issueCategoryAdapter);
		editDesc = (EditText) tableRow.getChildAt(1);
		editDesc.setText("");
	}

	// initializing values
	private void initialiseValues() throws JSONException {
		this.mapkeyJson = new LinkedHashMap<String, String>();
		for (int i = 0; i < tableHeader.length; i++) {
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}
		JSONArray issueArray = new JSONArray();
		// Entries that are not JSONArray groups are skipped. Each group is wrapped and, when its
		// first item's productDivisionId equals the current division code, its issue items are
		// taken. If several groups match, the last one wins. dcrBOForProductDivision is left
		// pointing at the last group examined.
		JSONArray dcrWithDifferentProductDivisionArray = dailyCallReporting.getDCRForProductDivision();
		for (int i = 0; i < dcrWithDifferentProductDivisionArray.length(); i++) {

			// Single transactions share the list with the division groups and are passed over.
			if (!(dcrWithDifferentProductDivisionArray.get(i) instanceof JSONArray))
				continue;
			dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision((JSONArray) dcrWithDifferentProductDivisionArray.get(i));
			JSONArray allDcrArray = dcrBOForProductDivision.getAllDCRItems();
			if (allDcrArray.length() > 0) {
				JSONObject currentObject = (JSONObject) allDcrArray.get(0);
				if ((dailyCallReporting.getProductDivisionCode()).equals(currentObject
						.getString("productDivisionId")))
					issueArray = dcrBOForProductDivision.getIssueItem(currentObject
							.getString("productDivisionId"));
			}
		}

		tableLayout.removeAllViews();
		// Six slots are allocated, but only index 0 is ever created and used.
		tableComponent = new TableComponent[6];

		// With no stored issues, the table is created from one blank object whose delete column
		// shows "Delete". rowCount is set to 1 and the row at child index 1 is filled.
		if (issueArray.length() == 0) {
			jsonArray = new JSONArray();
			JSONObject object = new JSONObject();
			try {
				object.put("stype", "");
				object.put("desc", "");
				object.put("delete", "Delete");
			} catch (JSONException e1) {
				Log.e(e1.getClass().getSimpleName() + "", e1.toString() + "");
			}
			jsonArray.add(object);
			for (int j = 0; j < 1; j++) {
				tableComponent[j] = new TableComponent(IssueReportingSubMenuActivity.this, mapkeyJson, tableLayout,
						jsonArray, R.layout.show_summary, IssueReportingSubMenuActivity.this);
				tableComponent[j].setColumnViewType(columnViewType);

				tableComponent[j].setAlternateRowColorEnabled(false);
				// For example, a WIDTH of 480 gives column widths of 120, 120 and 96.
				int width[] = { WIDTH / 4, WIDTH * 1 / 4, WIDTH / 5 };
				tableComponent[j].setColumnWidth(width);
				tableComponent[j].createTable();
			}
			rowCount = 1;
			fillSpinnerIssueCategoryWithData();

		} else {
			// With stored issues, the table is created from an empty array. Each issue object then
			// gets its "Delete" caption and is appended to jsonArray; the object taken from
			// issueArray is itself changed.
			jsonArray = new JSONArray();
			for (int j = 0; j < 1; j++) {
				tableComponent[j] = new TableComponent(IssueReportingSubMenuActivity.this, mapkeyJson, tableLayout,
						jsonArray, R.layout.show_summary, IssueReportingSubMenuActivity.this);
				tableComponent[j].setColumnViewType(columnViewType);

				tableComponent[j].setAlternateRowColorEnabled(false);
				int width[] = { WIDTH / 4, WIDTH / 4, WIDTH / 5 };
				tableComponent[j].setColumnWidth(width);
				tableComponent[j].createTable();
			}
			for (int p = 0; p < issueArray.length(); p++) {
				JSONObject objectforDelete = ((JSONObject) issueArray.get(p));
				objectforDelete.put("delete", "Delete");
				jsonArray.add(objectforDelete);
			}
			for (int q = 0; q < issueArray.length(); q++) {
				tableComponent[0].addRow(11);
				// rowCount is raised before each fill. Starting from the field's initial 0, the
				// first stored issue lands at child index 1, the second at 2, and so on.
				rowCount++;
				fillSpinnerIssueCategoryWithData(issueArray.getJSONObject(q));

			}
		}
	}

	// on Click on + button
	public void onClickFeature(View v) throws JSONException {
		int id = v.getId();
		switch (id) {
			case R.id.btnAddRow:
				// tableComponent stays null until the categories have loaded and initialiseValues
				// has run, so the + button does nothing before then.
				if (tableComponent == null || tableComponent[0] == null) {
					break;
				}
				tableComponent[0].addRow(11);
				rowCount++;
				fillSpinnerIssueCategoryWithData();
				break;
			default:
				break;
		}
	}

	// filling data on screen after retrieval from temporary memory in
	// DailyCallReporting
	private void fillSpinnerIssueCategoryWithData(JSONObject object) {

		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);
		issueSpinner = (Spinner) tableRow.getChildAt(0);
		editDesc = (EditText) tableRow.getChildAt(1);
		try {
			int positionOfIssue = 0;
			editDesc.setText(object.getString("desc"));
			for (int i = 0; i < issueCategoryList.length; i++) {
				if (issueCategoryList[i].equals(object.getString("stype"))) {
					positionOfIssue = i;
				}
			}
			issueSpinner.setAdapter(issueCategoryAdapter);
			issueSpinner.setSelection(positionOfIssue);
		} catch (Exception e) {
			Log.e("In " + e.getClass().getSimpleName(), e.toString() + "");
		}
	}

	/**
	 * Builds a line item from the spinner text and description of the given row. On any exception
	 * it logs the error and returns whatever otherReportingJson holds at that point.
	 */
	private IDailyCallReporting.IDCRForProductDivision.ICompetitor.IOTHERREPORTINGJSON copyRowDataIntoJsonObject(int tableRowIndex) {
		try {
			this.otherReportingJson = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultCompetitorLineItem.DefaultOTHERCategoriesLineItem();
			TableRow tableRow = (TableRow) tableLayout.getChildAt(tableRowIndex);
			Spinner spinnerIssueCategory = (Spinner) tableRow.getChildAt(0);
			EditText editTextDesc = (EditText) tableRow.getChildAt(1);
			this.otherReportingJson.setSubType(spinnerIssueCategory.getSelectedItem().toString());
			this.otherReportingJson.setDescription(editTextDesc.getText().toString());
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "copyRowDataIntoJsonObject() - " + e.toString());
		}
		return this.otherReportingJson;
	}

	@Override
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow,
			View selectedView) {

		// Column 2 is the delete column. Decrementing rowCount keeps the next + click filling the
		// new last row.
		if (tableColumn == 2) {
			tableLayout.removeView(selectedViewRow);
			rowCount--;
		}

	}
}
