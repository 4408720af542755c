/*
 * Edits the feedback lines of the current product division in a daily call report, with each table
 * row holding a category spinner, a rating spinner and a Delete cell. onCreate binds the header
 * views and column templates, then fetches feedback categories in the background. When they
 * arrive, the category adapter is built and the table is filled from stored feedback items or with
 * one blank row. Data rows sit at table indexes 1 to rowCount, and every method that adds, fills,
 * reads or deletes rows keeps that range true. "Summary" turns the rows into a feedback line item,
 * attaches it to the division, saves the report and opens the summary. "Cancel" returns to the
 * sub-menu.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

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

public class FeedbackSubMenuActivity extends DailyCallReportingActivity implements ITableComponent {

	/**
	 * Each call of copyRowDataIntoJsonObject replaces this with a fresh item and returns it.
	 */
	private IDailyCallReporting.IDCRForProductDivision.IFeedback.IOTHERREPORTINGJSON	otherReportingJson;

	private TextView																													productDivTxt, retailerTxt, visitTypeTxt,
			crfNameTxt;
	private String[]																													columnsKeyArray;
	private Object[]																													columnViewType;
	/**
	 * Count of data rows: it goes up before a new row is filled and down when a row is deleted.
	 */
	private int																																rowCount;

	private ArrayAdapter<String>																							feedbackCategoryAdapter, feedbackRatingAdapter;

	private TableLayout																												tableLayout;
	private TableComponent																										tableComponent;
	private Spinner																														feedbackCategorySpinner, feedbackRatingSpinner;
	private Button																														deleteButton;
	private String[]																													tableHeader, feedbackCategoryList;
	/**
	 * Fixed rating choices; a stored rating is restored by matching its text against these
	 * entries.
	 */
	private String[]																													ratingList	= { "1", "2", "3", "4", "5",
		"6", "7", "8", "9"																								};
	private JSONArray																													jsonArray;
	private LinkedHashMap<String, String>																			mapkeyJson;
	private Response																															response;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_feedback);
		try {
			init();
			runningFeedbackCategoryThread();
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "" + e.toString());
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Cancel");
		menu.add("Summary");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		// Every resume starts from an empty feedback item; "Summary" swaps in the stored one if
		// the division already has it.
		dcrBOForFeedback = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultFeedbackLineItem();
		super.onResume();
	}

	/**
	 * For "Summary", the first stored line item of the division with ttype "feedback" becomes the
	 * item being edited. Its list of lines is then cleared and rebuilt from the table rows, so
	 * rows removed from the table drop out of it.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			JSONArray lineItemArray;
			if (item.getTitle().equals("Summary")) {
				lineItemArray = dailyCallReporting.getDCRForProductDivision(dailyCallReporting.getProductDivisionCode());

				if (lineItemArray != null) {
					try {
						Log.v("dcr for product division>>", lineItemArray.get(0).toString());

						for (int i = 0; i < lineItemArray.length(); i++) {
							if (lineItemArray.getJSONObject(i).get("ttype").equals("feedback")) {
								dcrBOForFeedback = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultFeedbackLineItem(
																																																																																												lineItemArray
																																																																																													.getJSONObject(i));
								break;
							}
						}

					} catch (JSONException e) {
						Log.e("FeedbackSubMenuActivity", "onOptionsItemSelected()", e);
					}
				}

				dcrBOForFeedback.resetOtherReportingJsonItemList();

				// Rows are read from index 1 through rowCount; deletions shift later rows down, so
				// this range still covers exactly the remaining rows.
				for (int i = 1; i <= rowCount; i++) {
					dcrBOForFeedback.addOTHERReportingJsonItem(copyRowDataIntoJsonObject(i));
				}

				dcrBOForFeedback.setTransactionType("feedback");

				dcrBOForFeedback.setProductDivisionCode(dailyCallReporting.getProductDivisionCode());

				dcrBOForFeedback.setProductDivisionName(dailyCallReporting.getProductDivisionName());

				Log.i("dcrBOForFeedback", dcrBOForFeedback.toJSON().toString());

				dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision(dailyCallReporting
																																																																		.getDCRForProductDivision(dailyCallReporting
																																																																																															.getProductDivisionCode()));

				// The division record is added to the report only when it has no DSR, issue,
				// competitor or feedback items yet and at least one row exists. For example, a new
				// division with two feedback rows passes this check and is added here, then also
				// passes the next check and gets the feedback item.
				if (dcrBOForProductDivision.getDSRItem(dailyCallReporting.getProductDivisionCode()).length() == 0
					&& dcrBOForProductDivision.getIssueItem(dailyCallReporting.getProductDivisionCode()).length() == 0
					&& dcrBOForProductDivision.getCompetitorItem(dailyCallReporting.getProductDivisionCode()).length() == 0
					&& dcrBOForProductDivision.getFeedbackItem(dailyCallReporting.getProductDivisionCode()).length() == 0
					&& rowCount > 0) {
					dailyCallReporting.addDCRForPrductDivision(dcrBOForProductDivision);
				}

				// A feedback item is attached only when the division has none, so this step never
				// adds a second one.
				if (dcrBOForProductDivision.getFeedbackItem(dailyCallReporting.getProductDivisionCode()).length() == 0 && rowCount > 0) {
					dcrBOForProductDivision.addFeedbackItem(dcrBOForFeedback);
				}

				dailyCallReporting.setTransactionType("dcrWithCheckin");

				dailyCallReportingFacade.saveDailyCallReporting();

				startActivity(new Intent(this, DCRSummaryActivity.class).putExtra("SubmenuType", "feedback"));
			}

			if (item.getTitle().equals("Cancel")) {

				startActivity(new Intent(this, NewDailyCallReportingSubMenuActivity.class));
			}
		} catch (Exception e) {
			Log.i(this.getClass().getName(), "onOptionsItemSelected - " + e.toString());
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The fetch runs in execute, and postExecute maps each returned element's "stype" into the
	 * category list. On failure the list holds a single empty entry so the spinners still get an
	 * adapter. The table is built only here, after the adapter exists, because filling rows sets
	 * this adapter on each category spinner.
	 */
	private void runningFeedbackCategoryThread() {
		new ApplicationAsk(FeedbackSubMenuActivity.this, new ApplicationService() {

			public void execute() {
				response = applicationFacade.getFeedbackCategoryList();
			}

			public void postExecute() {
				try {
					feedbackCategoryList = null;
					if (response.isSuccess()) {
						Vector vectorFeedbackList = (Vector) response.getData();
						feedbackCategoryList = new String[vectorFeedbackList.size()];
						for (int i = 0; i < vectorFeedbackList.size(); i++) {
							jsonParser.setJson(vectorFeedbackList.elementAt(i).toString());
							feedbackCategoryList[i] = jsonParser.getValue("stype");
						}
					} else {

						feedbackCategoryList = new String[] { "" };
					}

					feedbackCategoryAdapter = new ArrayAdapter<String>(	FeedbackSubMenuActivity.this, android.R.layout.simple_spinner_item,
																															feedbackCategoryList);

					feedbackCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					initialiseValues();

				} catch (Exception e) {
					Log.e("runningIssueCategoryThread()", e.toString());
				}
			}
		}).execute();

	}

	/**
	 * Configures the row at index rowCount, so callers must increment rowCount before calling. The
	 * shared spinner fields are pointed at that row's spinners, and the rating spinner gets a new
	 * adapter of its own.
	 */
	private void fillSpinnerFeedbackCategoryWithData() {

		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);
		feedbackCategorySpinner = (Spinner) tableRow.getChildAt(0);
		feedbackRatingSpinner = (Spinner) tableRow.getChildAt(1);
		feedbackCategorySpinner.setAdapter(feedbackCategoryAdapter);

		feedbackRatingAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ratingList);
		feedbackRatingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		feedbackRatingSpinner.setAdapter(feedbackRatingAdapter);

	}

	/**
	 * Selects the stored values in the row at index rowCount. When several entries match, the last
	 * one wins, and no match leaves position 0; a stored "desc" of "7", for example, selects
	 * position 6.
	 */
	private void fillSpinnerFeedbackCategoryWithData(JSONObject object) {

		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);
		feedbackCategorySpinner = (Spinner) tableRow.getChildAt(0);
		feedbackRatingSpinner = (Spinner) tableRow.getChildAt(1);

		try {
			int positionOfFeedbackCategory = 0;
			int positionOfRating = 0;
			for (int i = 0; i < feedbackCategoryList.length; i++) {
				if (feedbackCategoryList[i].equals(object.getString("stype"))) {
					positionOfFeedbackCategory = i;
				}
			}

			for (int j = 0; j < ratingList.length; j++) {
				if (ratingList[j].equals(object.getString("desc"))) {
					positionOfRating = j;
				}
			}

			feedbackCategorySpinner.setAdapter(feedbackCategoryAdapter);

			feedbackRatingAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ratingList);
			feedbackRatingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			feedbackCategorySpinner.setSelection(positionOfFeedbackCategory);
			feedbackRatingSpinner.setAdapter(feedbackRatingAdapter);
			feedbackRatingSpinner.setSelection(positionOfRating);

		} catch (Exception e) {
			Log.e("FeedbackSubMenuActivity", "fillSpinnerFeedbackCategoryWithData()", e);
		}

	}

	/**
	 * Column order is category, rating, delete and stays aligned across tableHeader,
	 * columnsKeyArray and columnViewType. The three template views are handed to TableComponent as
	 * the column view types.
	 */
	private void init() {

		dcrBOForFeedback = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultFeedbackLineItem();
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		productDivTxt = (TextView) findViewById(R.id.product_divTxt);
		retailerTxt = (TextView) findViewById(R.id.dealerNametxt);
		visitTypeTxt = (TextView) findViewById(R.id.visit_typeTxt);
		crfNameTxt = (TextView) findViewById(R.id.crfNameTxt);

		productDivTxt.setText("" + dailyCallReporting.getProductDivisionName());
		retailerTxt.setText(dailyCallReporting.getRetailerName());
		visitTypeTxt.setText("" + dailyCallReporting.getVisitType());

		// Any customer type other than "retailer" gets the dealer label.
		if (dailyCallReporting.getCustomerType().equals("retailer")) {
			crfNameTxt.setText("Retailer Name :");
		} else {
			crfNameTxt.setText("Dealer Name :");
		}

		tableHeader = new String[] { "Feedback Category", "Feedback Rating", "Delete" };
		columnsKeyArray = new String[] { "stype", "desc", "delete" };

		feedbackCategorySpinner = new Spinner(this);

		feedbackRatingSpinner = new Spinner(this);

		deleteButton = new Button(this);
		columnViewType = new Object[] { feedbackCategorySpinner, feedbackRatingSpinner, deleteButton };

	}

	/**
	 * The LinkedHashMap keeps the header order, pairing each column title with its JSON key.
	 */
	private void initialiseValues() throws JSONException {

		mapkeyJson = new LinkedHashMap<String, String>();
		for (int i = 0; i < tableHeader.length; i++) {
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}

		JSONArray feedbackArray = new JSONArray();
		JSONArray dcrWithDifferentProductDivisionArray;
		JSONObject currentObject;

		dcrWithDifferentProductDivisionArray = dailyCallReporting.getDCRForProductDivision();

		// Each division group is matched on the productDivisionId of its first item; when several
		// groups match, the feedback items of the last one are used.
		for (int i = 0; i < dcrWithDifferentProductDivisionArray.length(); i++) {
			// Single transactions share the list with the division groups and are passed over.
			if (!(dcrWithDifferentProductDivisionArray.get(i) instanceof JSONArray))
				continue;
			dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision(
																																																																			(JSONArray) dcrWithDifferentProductDivisionArray
																																																																																														.get(i));

			JSONArray allDcrArray = dcrBOForProductDivision.getAllDCRItems();

			if (allDcrArray.length() > 0) {
				currentObject = (JSONObject) allDcrArray.get(0);

				if (dailyCallReporting.getProductDivisionCode().equals(currentObject.getString("productDivisionId"))) {
					feedbackArray = dcrBOForProductDivision.getFeedbackItem(currentObject.getString("productDivisionId"));
				}

			}

		}

		// The table is cleared before either branch rebuilds it.
		tableLayout.removeAllViews();

		if (feedbackArray.length() != 0) {
			// The table is created over an empty array, which is then filled with the stored
			// items, each given a "delete" key for the Delete column.
			jsonArray = new JSONArray();
			tableComponent = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, this);
			tableComponent.setColumnViewType(columnViewType);

			// row color
			tableComponent.setAlternateRowColorEnabled(false);
			int[] width = new int[3];
			width[0] = 300;
			width[1] = 640;
			width[2] = 60;
			tableComponent.setColumnWidth(width);
			tableComponent.createTable();

			JSONObject objectforDelete;
			for (int x = 0; x < feedbackArray.length(); x++) {
				objectforDelete = (JSONObject) feedbackArray.get(x);
				objectforDelete.put("delete", "Delete");
				jsonArray.add(objectforDelete);
			}

			// Starting from rowCount 0, each row is appended and counted before it is filled. With
			// three stored items, rows 1, 2 and 3 are therefore filled from items 0, 1 and 2.
			for (int x = 0; x < feedbackArray.length(); x++) {

				tableComponent.addRow(11);
				rowCount++;
				fillSpinnerFeedbackCategoryWithData(feedbackArray.getJSONObject(x));

			}

		} else {
			// With no stored feedback, one placeholder row is built, and rowCount 1 lets the fill
			// step target it at index 1.
			jsonArray = new JSONArray();

			JSONObject object = new JSONObject();
			try {
				object.put("stype", "");
				object.put("desc", "Feedback Rating");
				object.put("delete", "Delete");
			} catch (JSONException e1) {
				Log.e("" + e1.getClass().getSimpleName(), "" + e1.toString());
			}
			jsonArray.add(object);
			tableComponent = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, this);
			tableComponent.setColumnViewType(columnViewType);

			// row color
			tableComponent.setAlternateRowColorEnabled(false);
			int[] width = new int[3];
			width[0] = 300;
			width[1] = 640;
			width[2] = 60;
			tableComponent.setColumnWidth(width);
			tableComponent.createTable();
			rowCount = 1;

			fillSpinnerFeedbackCategoryWithData();
		}

	}

	public void onClickFeature(View v) throws JSONException {
		int id = v.getId();
		switch (id) {

			case R.id.btnAddRow:
				// New rows get the default adapters with no selection restored; rowCount must rise
				// before the fill so the new row is the one configured.
				tableComponent.addRow(11);
				rowCount++;
				fillSpinnerFeedbackCategoryWithData();

			break;

			default:
			break;
		}
	}

	/**
	 * Takes the selected texts of the row's two spinners as the line's subtype and description. On
	 * any failure the error is logged and the item is returned with whatever was set before it.
	 */
	private IDailyCallReporting.IDCRForProductDivision.IFeedback.IOTHERREPORTINGJSON copyRowDataIntoJsonObject(int tableRowIndex) {

		try {
			otherReportingJson = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultFeedbackLineItem.DefaultOTHERCategoriesLineItem();
			TableRow tableRow = (TableRow) tableLayout.getChildAt(tableRowIndex);
			Spinner spinnerFeedbackCategory = (Spinner) tableRow.getChildAt(0);
			Spinner spinnerFeedbackRating = (Spinner) tableRow.getChildAt(1);

			otherReportingJson.setSubType(spinnerFeedbackCategory.getSelectedItem().toString());
			otherReportingJson.setDescription(spinnerFeedbackRating.getSelectedItem().toString());

		}

		catch (Exception e) {

			Log.e(this.getClass().getName(), "copyRowDataIntoJsonObject() - " + e.toString());
		}

		return otherReportingJson;

	}

	public void onClickTableComponent(	TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow,
																			View selectedView) {
		// Column 2 is Delete: the row view is removed and rowCount drops, so with rows 1 to 3,
		// deleting row 2 leaves two rows at indexes 1 and 2 and rowCount 2.
		if (tableColumn == 2) {
			tableLayout.removeView((selectedViewRow));
			rowCount--;
		}
	}
}
