/*
 * Builds a read-only summary screen of the current daily call report. onCreate sets the layout,
 * looks up the container and name views, then calls showDialog. That call reaches onCreateDialog,
 * which sets the shared request path and runs prepareDCRHistory; no dialog is ever returned.
 * prepareDCRHistory maps column headers to JSON keys for four kinds of records (DSR, issue,
 * competitor activity, feedback) and copies the inherited report into the shared
 * DefaultDailyCallReporting instance. For each product-division entry it then appends a brand
 * label and one TableComponent table per non-empty record kind to the container. Table clicks are
 * delivered back here but ignored.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.util.LinkedHashMap;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DCRWholeSummaryActivity extends DailyCallReportingActivity implements ITableComponent
{
	/**
	 * Stored in the shared Constants.REQUEST_PARAM just before the summary is built.
	 */
	private static final String URL = "/get/dailyCallHistory/?";

	private LinearLayout linearLayout;

	/**
	 * Id passed to showDialog; onCreateDialog acts on this id only.
	 */
	private static final int SUBMIT_DIALOG = 0;

	//	Array which makes the Header
	private String[] tableHeaderDSR;

	private String[] tableHeaderIssueReporting;

	private String[] tableHeaderCompetitorActivity;

	private String[] tableHeaderFeedback;

	//Array which is matched with the JSONObject key
	private String[] columnsKeyArrayDSR;

	private String[] columnsKeyArrayIssueReporting;

	private String[] columnsKeyArrayCompetitorActivity;

	private String[] columnsKeyArrayFeedback;

	/**
	 * Column header to JSON key, filled in header order; LinkedHashMap keeps insertion order, so
	 * iteration follows the declared column order.
	 */
	private LinkedHashMap<String, String> mapkeyJsonDSR;

	private TableComponent tableComponentDSR;

	private TableLayout tableLayoutDSR;

	private TableComponent tableComponentIssue;

	private LinkedHashMap<String, String> mapkeyJsonIssueReporting;

	private TableLayout tableLayoutIssueReporting;

	private TableComponent tableComponentCompetitor;

	private LinkedHashMap<String, String> mapkeyJsonCompetitorActivity;

	private TableLayout tableLayoutCompetitorActivity;

	private TableComponent tableComponentFeedback;

	private LinkedHashMap<String, String> mapkeyJsonFeedback;

	private TableLayout tableLayoutFeedback;

	/**
	 * Created only when the report has no items.
	 */
	private TextView noReportingItemsTextView;

	private TextView retailerNameTxt;
	
	private TextView nameTitle;

	/**
	 * Reassigned for every division label that is drawn, so it refers to the last one appended.
	 */
	private TextView productDivText;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_call_reporting_whole_summary);
		// Logs the whole inherited report as JSON before any views are touched.
		Log.i("DCR", dailyCallReporting.toJSON().toString());
		// Must run before initialiseValues, because building the summary writes to retailerNameTxt
		// and nameTitle and appends to linearLayout; in the other order those fields would still
		// be null.
		initComponents();
		initialiseValues();
	}

	private void initialiseValues()
	{
		// The summary is built as a side effect of this call, through onCreateDialog, not inside a
		// visible dialog.
		showDialog(SUBMIT_DIALOG);
	}

	private void initComponents()
	{
		linearLayout = (LinearLayout) findViewById(R.id.linear_1);
		retailerNameTxt = (TextView) findViewById(R.id.dealerNametxt);
		nameTitle = (TextView) findViewById(R.id.dealerName);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Returns null for every id; SUBMIT_DIALOG only triggers building the views.
		switch (id)
		{
			case SUBMIT_DIALOG:
				Constants.REQUEST_PARAM = URL;
				try
				{
					prepareDCRHistory();
				}
				catch (JSONException e)
				{
					// A JSONException here leaves the screen with whatever views were added before
					// the failure.
					Log.e("DCRWholeSummaryActivity", "onCreateDialog()", e);
				}
				break;
		}
		return null;

	}

	/**
	 * Fills linearLayout with the brand labels and tables; assumes initComponents has already run.
	 */
	private void prepareDCRHistory() throws JSONException
	{
		tableHeaderDSR = new String[] { "Type", "Design Code", "Merchant Code", "Shade Code", "Rate", "Units",
				"Dealer Quantity", "Company Quantity", "Delivery Schedule" };
		tableHeaderIssueReporting = new String[] { "Issue Category", "Description" };
		tableHeaderCompetitorActivity = new String[] { "Competitor Name", "Activity Category", "Description" };
		tableHeaderFeedback = new String[] { "Feedback Category ", "Feedback Rating" };

		columnsKeyArrayDSR = new String[] { "typeName", "designCode", "merchantCode", "shadeCode", "rate", "uom",
				"dealerQuantity", "companyQuantity", "deliverySchedule" };
		columnsKeyArrayIssueReporting = new String[] { "stype", "desc" };
		columnsKeyArrayCompetitorActivity = new String[] { "competitorName", "stype", "desc" };
		columnsKeyArrayFeedback = new String[] { "stype", "desc" };

		mapkeyJsonDSR = new LinkedHashMap<String, String>();
		mapkeyJsonIssueReporting = new LinkedHashMap<String, String>();
		mapkeyJsonCompetitorActivity = new LinkedHashMap<String, String>();
		mapkeyJsonFeedback = new LinkedHashMap<String, String>();

		// Headers and keys are paired by index, so each header array needs a key array of at least
		// the same length; for example the nine DSR headers map "Type" to typeName through
		// "Delivery Schedule" to deliverySchedule.
		int i = 0;
		for (i = 0; i < tableHeaderDSR.length; i++)
			mapkeyJsonDSR.put(tableHeaderDSR[i], columnsKeyArrayDSR[i]);

		for (i = 0; i < tableHeaderIssueReporting.length; i++)
			mapkeyJsonIssueReporting.put(tableHeaderIssueReporting[i], columnsKeyArrayIssueReporting[i]);

		for (i = 0; i < tableHeaderCompetitorActivity.length; i++)
			mapkeyJsonCompetitorActivity.put(tableHeaderCompetitorActivity[i], columnsKeyArrayCompetitorActivity[i]);

		for (i = 0; i < tableHeaderFeedback.length; i++)
			mapkeyJsonFeedback.put(tableHeaderFeedback[i], columnsKeyArrayFeedback[i]);

		try
		{
			// The report is serialised and reparsed, and the parsed object is loaded into the
			// instance returned by getInstance; the retailer name and customer type are still read
			// from the inherited report.
			final JSONObject dcrObject = new JSONObject(dailyCallReporting.toJSON().toString());
			final IDailyCallReporting dcr = DefaultDailyCallReporting.getInstance();
			dcr.init(dcrObject);
			String retailerName = dailyCallReporting.getRetailerName();
			String productDivision = "";
			// Each element of getAllDCRItems is itself an array of transaction objects; each
			// object carries productDivisionName, ttype and a records array.
			IDailyCallReporting.IDCRForProductDivision innerDcr = new DefaultDailyCallReporting.DefaultDCRForProductDivision(
					dcr.getDCRForProductDivision());
			Log.v("inner dcr: ", innerDcr.toJSON().toString());
			JSONArray allDcrArray = innerDcr.getAllDCRItems();
			Log.v("all dcr array length", String.valueOf(allDcrArray.length()));
			retailerNameTxt.setText(retailerName);
			
			// Any customer type other than exactly "retailer" gets the dealer label.
			if(dailyCallReporting.getCustomerType().equals("retailer")){
				nameTitle.setText("Retailer Name :");
			}
			else {
				nameTitle.setText("Dealer Name :");
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// With no items, a single bold message is added and the loop below does not run.
			if (allDcrArray.length() == 0)
			{

				LinearLayout linearLayoutNoReportingItems = new LinearLayout(this);

				noReportingItemsTextView = new TextView(this);
				noReportingItemsTextView.setPadding(10, 10, 0, 5);
				noReportingItemsTextView.setTextSize(15);
				noReportingItemsTextView.setTypeface(Typeface.DEFAULT_BOLD);
				noReportingItemsTextView.setText("No Reporting Items Found.");

				linearLayoutNoReportingItems.addView(noReportingItemsTextView, params);
				linearLayout.addView(linearLayoutNoReportingItems);

			}
			for (i = 0; i < allDcrArray.length(); i++)
			{

				// New empty arrays on every pass, so a record kind missing from this entry draws
				// no table instead of repeating the previous entry's rows.
				JSONArray dsrArray = new JSONArray();
				JSONArray issueArray = new JSONArray();
				JSONArray competitorArray = new JSONArray();
				JSONArray feedbackArray = new JSONArray();

				JSONArray currentDCRArray = (JSONArray) allDcrArray.get(i);
				Log.i("currentDCRArray ", currentDCRArray.toString());

				for (int k = 0; k < currentDCRArray.length(); k++)
				{

					JSONObject currentTransactionObject = (JSONObject) currentDCRArray.get(k);
					// Overwritten on each transaction, so the brand label shows the division name
					// of the last transaction in this entry.
					productDivision = currentTransactionObject.getString("productDivisionName");

					// A repeated ttype replaces the earlier records; a ttype matching none of the
					// four is skipped.
					if (currentTransactionObject.get("ttype").equals("DSR"))
					{
						dsrArray = currentTransactionObject.getJSONArray("records");

					}
					else if (currentTransactionObject.get("ttype").equals("competitorActivity"))
					{
						competitorArray = currentTransactionObject.getJSONArray("records");
					}
					else if (currentTransactionObject.get("ttype").equals("feedback"))
					{
						feedbackArray = currentTransactionObject.getJSONArray("records");
					}
					else if (currentTransactionObject.get("ttype").equals("issueCategory"))
					{
						issueArray = currentTransactionObject.getJSONArray("records");
					}

				}
				// The brand label is drawn only when at least one of the four tables below will
				// be.
				if (dsrArray.length() > 0 || competitorArray.length() > 0 || feedbackArray.length() > 0
						|| issueArray.length() > 0)
				{
					LinearLayout linearLayoutForProdDiv = new LinearLayout(this);

					TextView productDivTextView = new TextView(this);
					productDivTextView.setText("Brand :");
					productDivTextView.setPadding(10, 10, 0, 5);
					productDivTextView.setTextSize(15);
					productDivTextView.setTypeface(Typeface.DEFAULT_BOLD);

					productDivText = new TextView(this);
					productDivText.setPadding(10, 10, 0, 5);
					productDivText.setTextSize(15);
					productDivText.setTypeface(Typeface.DEFAULT_BOLD);
					productDivText.setText(productDivision);

					linearLayoutForProdDiv.addView(productDivTextView, params);
					linearLayoutForProdDiv.addView(productDivText, params);
					linearLayout.addView(linearLayoutForProdDiv);
				}

				// Each table section is a title row (icon plus label) followed by a new
				// TableLayout that TableComponent fills from the records, using the header map for
				// its columns.
				if (dsrArray.length() > 0)
				{

					LinearLayout linearLayout1 = new LinearLayout(this);

					ImageView dsrImageView = new ImageView(this);
					dsrImageView.setImageResource(R.drawable.icon);
					linearLayout1.addView(dsrImageView, params);

					TextView dsrText = new TextView(this);
					dsrText.setText("DSR Summary");
					dsrText.setTextAppearance(this, R.style.TitleBarNewOne);
					dsrText.setPadding(0, 10, 0, 0);
					dsrText.setTextColor(this.getResources().getColor(R.color.title_background));
					linearLayout1.addView(dsrText, params);

					tableLayoutDSR = new TableLayout(this);
					tableLayoutDSR.removeAllViews();

					tableComponentDSR = new TableComponent(this, mapkeyJsonDSR, tableLayoutDSR, dsrArray,
							R.layout.show_summary, this);

					tableComponentDSR.setAlternateRowColorEnabled(false);

					// Nine widths, one per DSR column in header order; the issue, competitor and
					// feedback width arrays likewise have 2, 3 and 2 entries to match their
					// headers.
					int[] width =
					{ 200, 100, 100, 100, 100, 100, 100, 100, 100 };
					tableComponentDSR.setColumnWidth(width);

					tableComponentDSR.createTable();

					linearLayout.addView(linearLayout1);
					linearLayout.addView(tableLayoutDSR);

				}
				// Same layout as the DSR section, with two columns.
				if (issueArray.length() > 0)
				{

					tableLayoutIssueReporting = new TableLayout(this);
					tableLayoutIssueReporting.removeAllViews();

					LinearLayout linearLayout2 = new LinearLayout(this);

					ImageView issueImageView = new ImageView(this);
					issueImageView.setImageResource(R.drawable.icon);
					linearLayout2.addView(issueImageView, params);

					TextView tv = new TextView(this);
					tv.setText("Issue Summary");
					tv.setTextAppearance(this, R.style.TitleBarNewOne);
					tv.setPadding(0, 10, 0, 0);
					tv.setTextColor(this.getResources().getColor(R.color.title_background));
					linearLayout2.addView(tv, params);

					tableComponentIssue = new TableComponent(this, mapkeyJsonIssueReporting, tableLayoutIssueReporting,
							issueArray, R.layout.show_summary, this);

					tableComponentIssue.setAlternateRowColorEnabled(false);
					int[] widthIssue =
					{ 400, 600 };
					tableComponentIssue.setColumnWidth(widthIssue);
					tableComponentIssue.createTable();

					linearLayout.addView(linearLayout2);
					linearLayout.addView(tableLayoutIssueReporting);

				}
				// Three columns: competitor name, then the category and description keys.
				if (competitorArray.length() > 0)
				{

					tableLayoutCompetitorActivity = new TableLayout(this);
					tableLayoutCompetitorActivity.removeAllViews();

					LinearLayout linearLayoutCompetitor = new LinearLayout(this);

					ImageView competitorImage = new ImageView(this);
					competitorImage.setImageResource(R.drawable.icon);
					linearLayoutCompetitor.addView(competitorImage, params);

					TextView competitorTextView = new TextView(this);
					competitorTextView.setText("Competitor Summary");
					competitorTextView.setTextAppearance(this, R.style.TitleBarNewOne);
					competitorTextView.setPadding(0, 10, 0, 0);
					competitorTextView.setTextColor(this.getResources().getColor(R.color.title_background));
					linearLayoutCompetitor.addView(competitorTextView, params);

					tableComponentCompetitor = new TableComponent(this, mapkeyJsonCompetitorActivity,
							tableLayoutCompetitorActivity, competitorArray, R.layout.show_summary, this);

					tableComponentCompetitor.setAlternateRowColorEnabled(false);
					int[] widthCompetitor =
					{ 250, 250, 500 };
					tableComponentCompetitor.setColumnWidth(widthCompetitor);
					tableComponentCompetitor.createTable();

					linearLayout.addView(linearLayoutCompetitor);
					linearLayout.addView(tableLayoutCompetitorActivity);

				}
				// Two columns built from the stype and desc keys.
				if (feedbackArray.length() > 0)
				{

					tableLayoutFeedback = new TableLayout(this);
					tableLayoutFeedback.removeAllViews();

					LinearLayout linearLayout3 = new LinearLayout(this);

					ImageView feeedbackImage = new ImageView(this);
					feeedbackImage.setImageResource(R.drawable.icon);
					linearLayout3.addView(feeedbackImage, params);

					TextView feedbackTextView = new TextView(this);
					feedbackTextView.setText("Feedback Summary");
					feedbackTextView.setTextAppearance(this, R.style.TitleBarNewOne);
					feedbackTextView.setPadding(0, 10, 0, 0);
					feedbackTextView.setTextColor(this.getResources().getColor(R.color.title_background));
					linearLayout3.addView(feedbackTextView, params);

					tableComponentFeedback = new TableComponent(this, mapkeyJsonFeedback, tableLayoutFeedback,
							feedbackArray, R.layout.show_summary, this);

					tableComponentFeedback.setAlternateRowColorEnabled(false);
					int[] widthFeedback =
					{ 500, 500 };
					tableComponentFeedback.setColumnWidth(widthFeedback);
					tableComponentFeedback.createTable();

					linearLayout.addView(linearLayout3);
					linearLayout.addView(tableLayoutFeedback);
				}
			}

		}
		catch (Exception e)
		{
			// Any failure, such as a failed cast, a missing key or a null customer type, is only
			// logged; views already appended stay on screen and the rest are not drawn.
			Log.e("DCRWholeSummaryActivity", "prepareDCRHistory()", e);
		}

	}

	/**
	 * Registered as the click listener for all four tables; clicks have no effect.
	 */
	@Override
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow,
			View selectedView)
	{

	}

}
