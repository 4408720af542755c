/*
 * Shows a read-only summary of one product division's daily call report as four tables: DSR items,
 * issue reports, competitor activity and feedback. initialiseValues fills the header labels from
 * the report held by the parent activity. It then fetches one JSON array per section and hands
 * each to a TableComponent with a header-to-key map. A tap on any table opens that section's
 * sub-menu screen. The options menu moves to the next screen, or back to the sub-menu named by the
 * launching intent.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;

import java.util.LinkedHashMap;

import org.json.me.JSONArray;

/**
 * Uses dailyCallReporting and dcrBOForProductDivision, which are not declared here and so come
 * from the DailyCallReportingActivity superclass; this activity registers itself as the click
 * listener of all four tables.
 */
public class DCRSummaryActivity extends DailyCallReportingActivity implements ITableComponent {

	private TextView productDivTxt;
	private TextView retailerTxt;
	private TextView summaryNameTxt;

	private TableLayout tableLayoutDSR;
	private TableComponent tableComponentDSR;
	private String[] tableHeaderDSR;
	private String[] columnsKeyArrayDSR;
	/**
	 * Each table keeps a header array, a parallel JSON-key array and the ordered map built from
	 * both.
	 */
	private LinkedHashMap<String, String> mapkeyJsonDSR;

	private TableLayout tableLayoutIssueReporting;
	private TableComponent tableComponentIssueReporting;
	private String[] tableHeaderIssueReporting;
	private String[] columnsKeyArrayIssueReporting;
	private LinkedHashMap<String, String> mapkeyJsonIssueReporting;

	private TableLayout tableLayoutCompetitorActivity;
	private TableComponent tableComponentCompetitorActivity;
	private String[] tableHeaderCompetitorActivity;
	private String[] columnsKeyArrayCompetitorActivity;
	private LinkedHashMap<String, String> mapkeyJsonCompetitorActivity;

	private TableLayout tableLayoutFeedback;
	private TableComponent tableComponentFeedback;
	private String[] tableHeaderFeedback;
	private String[] columnsKeyArrayFeedback;
	private LinkedHashMap<String, String> mapkeyJsonFeedback;
	
	/**
	 * Taken from the "SubmenuType" extra and read only when Cancel is chosen.
	 */
	private String typeOfSubmenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback_summary);

		// The tables are built before typeOfSubmenu is read, so nothing in initialiseValues may
		// depend on it.
		initialiseValues();

		Intent i = getIntent();
		typeOfSubmenu = i.getStringExtra("SubmenuType");

	}

	private void initialiseValues() {

		// One try covers every step, so an exception logs and skips all later steps, leaving the
		// remaining tables empty.
		try {

			tableLayoutDSR = (TableLayout) findViewById(R.id.tableLayout1);
			productDivTxt = (TextView) findViewById(R.id.product_divTxt);
			retailerTxt = (TextView) findViewById(R.id.dealerNametxt);
			summaryNameTxt = (TextView) findViewById(R.id.summaryNameTxt);

			// Concatenating with "" turns a null division name into the text "null" rather than
			// failing.
			productDivTxt.setText("" + dailyCallReporting.getProductDivisionName());
			retailerTxt.setText(dailyCallReporting.getRetailerName());

			// Only the exact value "retailer" selects the retailer label; any other customer type
			// shows the dealer label.
			if (dailyCallReporting.getCustomerType().equals("retailer"))
				summaryNameTxt.setText("Retailer Name :");
			else
				summaryNameTxt.setText("Dealer Name :");

			tableLayoutIssueReporting = (TableLayout) findViewById(R.id.tableLayout3);
			tableLayoutCompetitorActivity = (TableLayout) findViewById(R.id.tableLayout4);
			tableLayoutFeedback = (TableLayout) findViewById(R.id.tableLayout5);

			// Clearing the layouts first keeps rows from any earlier build from staying beside the
			// new ones.
			tableLayoutDSR.removeAllViews();
			tableLayoutIssueReporting.removeAllViews();
			tableLayoutCompetitorActivity.removeAllViews();
			tableLayoutFeedback.removeAllViews();

			/*Table 1*/
			tableHeaderDSR = new String[] { "Type", "Design Code", "Merchant Code", "Shade Code", "Rate", "Units",
					"Dealer Quantity", "Company Quantity", "Delivery Schedule" };
			tableHeaderIssueReporting = new String[] { "Issue Category", "Description" };
			tableHeaderCompetitorActivity = new String[] { "Competitor Name", "Activity Category", "Description" };
			tableHeaderFeedback = new String[] { "Feedback Category ", "Feedback Rating" };

			// Each key array must line up index by index with its header array, because the loops
			// below pair them by position.
			columnsKeyArrayDSR = new String[] { "typeName", "designCode", "merchantCode", "shadeCode", "rate", "uom",
					"dealerQuantity", "companyQuantity", "deliverySchedule" };
			// Issue reporting and feedback read the same two keys, stype and desc, under different
			// headers.
			columnsKeyArrayIssueReporting = new String[] { "stype", "desc" };
			columnsKeyArrayCompetitorActivity = new String[] { "competitorName", "stype", "desc" };
			columnsKeyArrayFeedback = new String[] { "stype", "desc" };

			// Each map links a column header to the JSON key shown in that column
			mapkeyJsonDSR = new LinkedHashMap<String, String>();
			mapkeyJsonIssueReporting = new LinkedHashMap<String, String>();
			mapkeyJsonCompetitorActivity = new LinkedHashMap<String, String>();
			mapkeyJsonFeedback = new LinkedHashMap<String, String>();

			// The loop runs to the header length, so a key array shorter than its headers would
			// throw and end the whole build. LinkedHashMap keeps insertion order, so iterating the
			// map returns the headers in the order listed above.
			for (int i = 0; i < tableHeaderDSR.length; i++) {
				mapkeyJsonDSR.put(tableHeaderDSR[i], columnsKeyArrayDSR[i]);
			}

			for (int i = 0; i < tableHeaderIssueReporting.length; i++) {
				mapkeyJsonIssueReporting.put(tableHeaderIssueReporting[i], columnsKeyArrayIssueReporting[i]);
			}

			for (int i = 0; i < tableHeaderCompetitorActivity.length; i++) {
				mapkeyJsonCompetitorActivity.put(tableHeaderCompetitorActivity[i], columnsKeyArrayCompetitorActivity[i]);
			}

			for (int i = 0; i < tableHeaderFeedback.length; i++) {
				mapkeyJsonFeedback.put(tableHeaderFeedback[i], columnsKeyArrayFeedback[i]);
			}

			DratevanLogger.debug(" In DCR Summary Dailycallreporing", ":: " + dailyCallReporting.toJSON().toString());

			
			// Looks up this division's report inside dailyCallReporting by division code and wraps
			// it. The stored wrapper is the source of all four arrays below.
			dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision(dailyCallReporting.getDCRForProductDivision(dailyCallReporting.getProductDivisionCode()));
			
			Log.i("in dcr summarry >>", dcrBOForProductDivision.toJSON().toString());
			


			JSONArray Array = new JSONArray();
			// Each section's rows come from the wrapper, again keyed by the current division code.
			Array = dcrBOForProductDivision.getDSRItem(dailyCallReporting.getProductDivisionCode());Log.i("dsr array length>>",""+Array.length());
			// Passing this as the last argument routes taps to onClickTableComponent, where the
			// layout tells the tables apart.
			tableComponentDSR = new TableComponent(this, mapkeyJsonDSR, tableLayoutDSR, Array, R.layout.show_summary, this);
			tableComponentDSR.setAlternateRowColorEnabled(false);
			// Nine widths, one per DSR column, with the first column (Type) twice as wide as the
			// rest.
			int[] width = new int[] { 200,100,100,100,100,100,100,100,100};
			tableComponentDSR.setColumnWidth(width);
			tableComponentDSR.createTable();

			Array = new JSONArray();
			Array = dcrBOForProductDivision.getIssueItem(dailyCallReporting.getProductDivisionCode());Log.i("issueReportingArray array length>>",""+Array.length());
			tableComponentIssueReporting = new TableComponent(this, mapkeyJsonIssueReporting, tableLayoutIssueReporting, Array, R.layout.show_summary, this);
			tableComponentIssueReporting.setAlternateRowColorEnabled(false);
			int[] widthIssueReporting = new int[] { 500, 500 };
			tableComponentIssueReporting.setColumnWidth(widthIssueReporting);
			tableComponentIssueReporting.createTable();

			Array = new JSONArray();
			Array = dcrBOForProductDivision.getCompetitorItem(dailyCallReporting.getProductDivisionCode());
			tableComponentCompetitorActivity = new TableComponent(this, mapkeyJsonCompetitorActivity, tableLayoutCompetitorActivity, Array, R.layout.show_summary, this);
			tableComponentCompetitorActivity.setAlternateRowColorEnabled(false);
			// Three widths for three columns; the description column gets 500, as wide as the two
			// others together.
			int[] widthCompetitorActivity = new int[] { 250, 250, 500 };
			tableComponentCompetitorActivity.setColumnWidth(widthCompetitorActivity);
			tableComponentCompetitorActivity.createTable();

			Array = new JSONArray();
			Array = dcrBOForProductDivision.getFeedbackItem(dailyCallReporting.getProductDivisionCode());
			tableComponentFeedback = new TableComponent(this, mapkeyJsonFeedback, tableLayoutFeedback, Array, R.layout.show_summary, this);
			tableComponentFeedback.setAlternateRowColorEnabled(false);
			int[] widthFeedback = new int[] { 500, 500 };
			tableComponentFeedback.setColumnWidth(widthFeedback);
			tableComponentFeedback.createTable();
			Log.i("FINAL DCR",dailyCallReporting.toJSON().toString());
		} catch (Exception e) {
			Log.e("DCRSummaryActivity", "initialiseValues()", e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu items have no ids, so onOptionsItemSelected tells them apart only by these
		// title strings, and the two must change together.
		menu.add("Done");
		menu.add("Cancel");
		menu.add("Save");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Save and Done both start a new screen without finishing this one.
		if (item.getTitle().equals("Save")) {
			startActivity(new Intent(DCRSummaryActivity.this, NewDailyCallReportingSubMenuActivity.class));
		} else if (item.getTitle().equals("Cancel")) {
			// The checks are independent ifs, but the values differ, so at most one matches. A
			// value outside these four starts no activity.
			if(typeOfSubmenu.equals("feedback"))
				startActivity(new Intent(DCRSummaryActivity.this, FeedbackSubMenuActivity.class));
			if(typeOfSubmenu.equals("DSR"))
				startActivity(new Intent(DCRSummaryActivity.this, DSRSubMenuActivity.class));
			if(typeOfSubmenu.equals("issue"))
				startActivity(new Intent(DCRSummaryActivity.this, IssueReportingSubMenuActivity.class));
			if(typeOfSubmenu.equals("competitor"))
				startActivity(new Intent(DCRSummaryActivity.this, CompetitorSubMenuActivity.class));
		} else if (item.getTitle().equals("Done")) {
			startActivity(new Intent(DCRSummaryActivity.this, DailyCallReportingProductCategorySelectionActivity.class));
		}
		// The superclass result is returned even after an item was handled here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow, View selectedView) {
		// View.equals compares identity, so this finds which of the four layouts was tapped. Row,
		// column and views are ignored, so any cell opens the same screen.
		if (tableLayout.equals(tableLayoutDSR)) {
			startActivity(new Intent(DCRSummaryActivity.this, DSRSubMenuActivity.class));
		} else if (tableLayout.equals(tableLayoutIssueReporting)) {
			startActivity(new Intent(DCRSummaryActivity.this, IssueReportingSubMenuActivity.class));
		} else if (tableLayout.equals(tableLayoutCompetitorActivity)) {
			startActivity(new Intent(DCRSummaryActivity.this, CompetitorSubMenuActivity.class));
		} else if (tableLayout.equals(tableLayoutFeedback)) {
			startActivity(new Intent(DCRSummaryActivity.this, FeedbackSubMenuActivity.class));
		}

	}

}
