/*
 * Fetches the user's daily call reporting history and shows it as a scrolling stack of headed
 * tables. onCreate loads the layout and hides the retailer name views. It then calls showDialog,
 * which reaches onCreateDialog; there an ApplicationService fetches into the inherited response
 * field and checks the result in postExecute. A non-empty "data" array is handed to
 * prepareDCRHistory. For each report it adds a creation-date row, then per product division up to
 * four tables (DSR, issue, competitor, feedback) to linearLayout. A failed or empty result ends in
 * showErrorPrompt, whose only button closes the activity.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DailyCallReportingHistoryActivity extends DailyCallReportingActivity implements ITableComponent {

	/**
	 * Copied into the shared Constants.REQUEST_PARAM right before the history request is started.
	 */
	private static final String    URL                    = "/get/dailyCallHistory/?";
	
	/**
	 * Each mapkeyJson map pairs a visible column header with the JSON key read for that column;
	 * LinkedHashMap keeps insertion order, so iteration follows header order.
	 */
	private LinkedHashMap<String, String> mapkeyJsonDSR;
	/**
	 * Header and key arrays of one section are positional pairs and must have equal length; all
	 * are rebuilt on every prepareDCRHistory call.
	 */
	private String[] tableHeaderDSR;
	private String[] columnsKeyArrayDSR;
	

	private LinkedHashMap<String, String> mapkeyJsonIssueReporting;
	private String[] tableHeaderIssueReporting;
	private String[] columnsKeyArrayIssueReporting;

	private LinkedHashMap<String, String> mapkeyJsonCompetitorActivity;
	private String[] tableHeaderCompetitorActivity;
	private String[] columnsKeyArrayCompetitorActivity;

	private LinkedHashMap<String, String> mapkeyJsonFeedback;
	private String[] tableHeaderFeedback;
	private String[] columnsKeyArrayFeedback;
	/**
	 * Root container every generated section is appended to; nothing here clears it, so each
	 * render appends below earlier content.
	 */
	private LinearLayout	linearLayout;

	private TextView retailerNameTxt;
	private TextView retailerNameTitleTxt;
	private TextView   productDivText;
	private TextView   creationText;
	private TextView   noReportingItemsTextView;
	/**
	 * Raw "data" elements, one per call report; each is turned back into a JSONObject through
	 * toString.
	 */
	private Vector     dcrArray;
	/**
	 * The only dialog id onCreateDialog acts on.
	 */
	private static final int    SUBMIT_DIALOG          = 0;
	/**
	 * Table fields are reassigned for every division that has rows, so afterwards each holds the
	 * last table of its kind.
	 */
	private TableComponent tableComponentDSR;
	private TableLayout tableLayoutDSR;
	private TableComponent tableComponentIssue;
	private TableLayout tableLayoutIssueReporting;
	private TableComponent tableComponentCompetitor;
	private TableLayout tableLayoutCompetitorActivity;
	private TableLayout tableLayoutFeedback;
	private TableComponent tableComponentFeedback;
	
	/**
	 * setContentView must run before initComponents because findViewById needs the inflated
	 * layout; the views are hidden before the fetch starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dcr_history);
		initComponents();
		initialiseValues();
	}

	/**
	 * showDialog leads to onCreateDialog for this id, which is where the download is actually
	 * launched.
	 */
	private void initialiseValues() {
		showDialog(SUBMIT_DIALOG);
	}

	/**
	 * The retailer name label and value start invisible and are shown only after a non-empty
	 * history has been rendered.
	 */
	private void initComponents() {
	

		linearLayout = (LinearLayout) findViewById(R.id.linear_1);

		retailerNameTxt = (TextView) findViewById(R.id.dealerNametxt);

		retailerNameTitleTxt = (TextView) findViewById(R.id.dealerName);

		retailerNameTxt.setVisibility(View.INVISIBLE);
		retailerNameTitleTxt.setVisibility(View.INVISIBLE);
	}

	/**
	 * Builds no dialog of its own: for SUBMIT_DIALOG it starts the history download, and for every
	 * id it returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case SUBMIT_DIALOG:
			// The request path is set before the ApplicationAsk is created and executed.
			Constants.REQUEST_PARAM = URL;

			ApplicationAsk downloadDialog = new ApplicationAsk(this, new ApplicationService() {
				public void execute() {

					// The result lands in the inherited response field, which postExecute,
					// prepareDCRHistory and showErrorPrompt all read.
					response = dailyCallReportingHistoryFacade.submitDailyCallReportingHistory();
				}

				public void postExecute() {

					// On failure the prompt shows response.getMessage() and closes the activity
					// once OK is pressed.
					if (!response.isSuccess()) {

						showErrorPrompt();
					}

					if (response.isSuccess()) {

						// Parsed here only to check that "data" exists and is non-empty;
						// prepareDCRHistory parses the same text again.
						jsonParser.setJson(response.toString());				
						Vector<String> dcHistoryList = jsonParser.getArray("data");
						// A missing "data" array and a zero-length one both lead to the error
						// prompt, which still takes its text from response.getMessage().
						if (dcHistoryList != null) {
							if (dcHistoryList.size() > 0) {
								try {
									prepareDCRHistory();
									// prepareDCRHistory catches its own parsing errors internally,
									// so these labels become visible once it returns.
									retailerNameTxt.setVisibility(View.VISIBLE);
									retailerNameTitleTxt.setVisibility(View.VISIBLE);

								} catch (JSONException e) {
									Log.e("In prepareDCRHistory() ", ":" + e.toString());
								}
							} else {
								showErrorPrompt();
							}
						}

						else {
							showErrorPrompt();
						}
					} else {

						Log.v("Response fail", "in PostExecute");
					}
				}
			});

			downloadDialog.execute(new Integer[0]);
			break;

		}

		return null;
	}

	/**
	 * Fills the four header-to-key maps, then walks every report in "data". Each report gets a
	 * creation-date row, and each of its product divisions gets a brand row plus one table per
	 * non-empty transaction type. All views go into linearLayout in that order.
	 */
	private void prepareDCRHistory() throws JSONException {
		// Column order here fixes the table order; for example header index 5, "Units", pairs with
		// key "uom" at index 5 below.
		tableHeaderDSR = new String[] { "Type", "Design Code", "Merchant Code", "Shade Code", "Rate", "Units",
				"Dealer Quantity", "Company Quantity", "Delivery Schedule" };

		tableHeaderIssueReporting = new String[] { "Issue Category", "Description" };

		tableHeaderCompetitorActivity = new String[] { "Competitor Name", "Activity Category", "Description" };

		tableHeaderFeedback = new String[] { "Feedback Category ", "Feedback Rating" };

		columnsKeyArrayDSR = new String[] { "type", "designCode", "merchantCode", "shadeCode", "rate", "uom",
				"dealerQuantity", "companyQuantity", "deliverySchedule" };

		// Issue and feedback tables read the same "stype" and "desc" keys under different headers;
		// competitor rows add "competitorName".
		columnsKeyArrayIssueReporting = new String[] { "stype", "desc" };
		columnsKeyArrayCompetitorActivity = new String[] { "competitorName", "stype", "desc" };

		columnsKeyArrayFeedback = new String[] { "stype", "desc" };

		mapkeyJsonDSR = new LinkedHashMap<String, String>();
		mapkeyJsonIssueReporting = new LinkedHashMap<String, String>(); 
		mapkeyJsonCompetitorActivity = new LinkedHashMap<String, String>(); 
		mapkeyJsonFeedback = new LinkedHashMap<String, String>();

		// Each loop runs over the header length, so a shorter key array would throw; a repeated
		// header would overwrite its earlier map entry.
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

		jsonParser.setJson(response.toString());
		try {
			// A missing "data" array or a bad element throws into the catch at the end, which
			// stops the whole render.
			dcrArray = jsonParser.getArray("data");
			Log.v("array length ", String.valueOf(dcrArray.size()));


			for (int j = 0; j < dcrArray.size(); j++) {
				JSONObject dcrObject = new JSONObject(dcrArray.get(j).toString());
				Log.v("dtr history activity dcr object>>", dcrObject.toString());

				// The instance from getInstance is initialised with the current report before its
				// product-division data is read.
				IDailyCallReporting dcr = DefaultDailyCallReporting.getInstance();
				dcr.init(dcrObject);

				DefaultDailyCallReporting.DefaultDCRForProductDivision dcrForProdDiv = new DefaultDailyCallReporting.DefaultDCRForProductDivision(dcr
						.getDCRForProductDivision());

				// Each element is read below as an object with "productDivisionName" and a
				// "dcrRecords" array.
				JSONArray allDcrArray = dcrForProdDiv.getAllDCRItems();
				// One wrap-content params object is reused for every child view added with params
				// in this report.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				// The name views are single shared views, so after the loop they show the last
				// report's customer; a customerType of "Retailer" in any case gives "Retailer Name
				// :", anything else "Dealer Name :".
				retailerNameTxt.setText("" + dcrObject.getString("customerName"));
				if (dcrObject.getString("customerType").equalsIgnoreCase("retailer")) {
					retailerNameTitleTxt.setText("Retailer Name :");
				} else {
					retailerNameTitleTxt.setText("Dealer Name :");
				}
			
				// The creation-date row is added for every report, even one with no reporting
				// items.
				LinearLayout linearLayoutForCreationDate = new LinearLayout(this);
				TextView creationTextView = new TextView(this);
				creationTextView.setText("Creation Date :");
				creationTextView.setPadding(10, 10, 0, 5);
				creationTextView.setTextSize(15);
				creationTextView.setTypeface(Typeface.DEFAULT_BOLD);
				creationText = new TextView(this);
				creationText.setPadding(10, 10, 0, 5);
				creationText.setTextSize(15);
				creationText.setTypeface(Typeface.DEFAULT_BOLD);
				creationText.setText(""+dcrObject.getString("creationDate"));
				linearLayoutForCreationDate.addView(creationTextView,params);
				linearLayoutForCreationDate.addView(creationText,params);
				linearLayout.addView(linearLayoutForCreationDate);
				
				// A report with zero divisions gets a "No Reporting Items Found." line instead of
				// tables.
				if(allDcrArray.length()==0){
					LinearLayout linearLayoutNoReportingItems = new LinearLayout(this);
					noReportingItemsTextView = new TextView(this);
					noReportingItemsTextView.setPadding(10, 10, 0, 5);
					noReportingItemsTextView.setTextSize(15);
					noReportingItemsTextView.setTypeface(Typeface.DEFAULT_BOLD);
					noReportingItemsTextView.setText("No Reporting Items Found.");
					linearLayoutNoReportingItems.addView(noReportingItemsTextView,params);				
					linearLayout.addView(linearLayoutNoReportingItems);
				}
				
				for (int i = 0; i < allDcrArray.length(); i++) {

					// All four arrays start empty for each division, so a type absent from
					// dcrRecords keeps its section hidden.
					JSONArray dsrArray  		  = new JSONArray();
					JSONArray issueArray          = new JSONArray();
					JSONArray competitorArray     = new JSONArray();
					JSONArray feedbackArray       = new JSONArray();
					
					JSONObject currentObject    = (JSONObject) allDcrArray.get(i);
					JSONArray currentDCRArray 	= currentObject.getJSONArray("dcrRecords");
					for(int k = 0; k < currentDCRArray.length(); k++)
					{
						// Unknown ttype values are skipped; if a type appears twice, the later
						// record replaces the earlier rows.
						JSONObject currentTransactionObject = (JSONObject)currentDCRArray.get(k);
						
						// ttype matching is exact and case-sensitive; DSR rows come from
						// "dsrRecords", the other types from "lineItems".
						if(currentTransactionObject.get("ttype").equals("DSR"))
						{
							dsrArray = currentTransactionObject.getJSONArray("dsrRecords");
						}
						else if(currentTransactionObject.get("ttype").equals("competitorActivity"))
						{
							competitorArray = currentTransactionObject.getJSONArray("lineItems");
						}
						else if(currentTransactionObject.get("ttype").equals("feedback"))
						{
							feedbackArray = currentTransactionObject.getJSONArray("lineItems");
						}
						else if(currentTransactionObject.get("ttype").equals("issueCategory"))
						{
							issueArray = currentTransactionObject.getJSONArray("lineItems");
						}						
					}
												
					// The brand row appears only if at least one section will be drawn. Sections
					// always follow the fixed order DSR, issue, competitor, feedback, whatever
					// order dcrRecords uses.
					if (dsrArray.length() > 0 || competitorArray.length() > 0 ||feedbackArray.length()>0||issueArray.length()>0) {
						
						LinearLayout linearLayoutForProdDiv = new LinearLayout(this);
						TextView productDivTextView = new TextView(this);
						productDivTextView.setText("Brand : ");
						productDivTextView.setPadding(10, 10, 0, 5);
						productDivTextView.setTextSize(15);
						productDivTextView.setTypeface(Typeface.DEFAULT_BOLD);
						productDivText = new TextView(this);
						productDivText.setPadding(10, 10, 0, 5);
						productDivText.setTextSize(15);
						productDivText.setTypeface(Typeface.DEFAULT_BOLD);
						productDivText.setText(""+currentObject.getString("productDivisionName"));
						linearLayoutForProdDiv.addView(productDivTextView,params);
						linearLayoutForProdDiv.addView(productDivText,params);
						linearLayout.addView(linearLayoutForProdDiv);
					}									
					if (dsrArray.length() > 0 ){

						// Icon and title row, added to the root just before its table so the
						// heading sits above it.
						LinearLayout linearLayout1 = new LinearLayout(this);
						ImageView dsrImageView = new ImageView(this);
						dsrImageView.setImageResource(R.drawable.icon);
						linearLayout1.addView(dsrImageView,params);

						TextView dsrText = new TextView(this);
						dsrText.setText("DCR Summary");
						dsrText.setTextAppearance(this, R.style.TitleBarNewOne);
						dsrText.setPadding(0, 10, 0, 0);
						dsrText.setTextColor(getResources().getColor(R.color.title_background));
						linearLayout1.addView(dsrText, params);

						tableLayoutDSR = new TableLayout(this);
						tableLayoutDSR.removeAllViews();

						// Arguments are the header-to-key map, the target layout, the rows, the
						// row layout and this activity as the ITableComponent click callback.
						tableComponentDSR = new TableComponent(this, mapkeyJsonDSR, tableLayoutDSR,
								dsrArray, R.layout.show_summary, this);
						tableComponentDSR.setAlternateRowColorEnabled(false);

						// Nine widths, one per DSR header in order: 200 for "Type", 100 for each
						// of the other eight columns.
						int[] width = new int[9];
						width[0] =200;
						width[1] =100;
						width[2] =100;
						width[3] =100;
						width[4] =100;
						width[5] =100;
						width[6] =100;
						width[7] =100;
						width[8] =100;
						
						tableComponentDSR.setColumnWidth(width);
						tableComponentDSR.createTable();
						
						linearLayout.addView(linearLayout1);
						linearLayout.addView(tableLayoutDSR);

					}

				
					if (issueArray.length() > 0) {
						tableLayoutIssueReporting = new TableLayout(this);
						tableLayoutIssueReporting.removeAllViews();
						LinearLayout linearLayout2 = new LinearLayout(this);
						ImageView issueImageView = new ImageView(this);
						issueImageView.setImageResource(R.drawable.icon);
						linearLayout2.addView(issueImageView,params);

						TextView tv = new TextView(this);
						tv.setText("Issue Summary");
						tv.setTextAppearance(this, R.style.TitleBarNewOne);
						tv.setPadding(0, 10, 0, 0);
						tv.setTextColor(getResources().getColor(R.color.title_background));
						linearLayout2.addView(tv, params);
						tableComponentIssue = new TableComponent(this, mapkeyJsonIssueReporting,
								tableLayoutIssueReporting, issueArray, R.layout.show_summary, this);
						tableComponentIssue.setAlternateRowColorEnabled(false);
						// Issue Category gets 400 and Description gets 600.
						int[] widthIssue = new int[2];
						widthIssue[0] = 400;
						widthIssue[1] = 600;
						tableComponentIssue.setColumnWidth(widthIssue);

						tableComponentIssue.createTable();
						
						linearLayout.addView(linearLayout2);
						linearLayout.addView(tableLayoutIssueReporting);
					}

					if (competitorArray.length() > 0) {
						tableLayoutCompetitorActivity = new TableLayout(this);
						tableLayoutCompetitorActivity.removeAllViews();
						LinearLayout linearLayoutCompetitor = new LinearLayout(this);
						ImageView competitorImage = new ImageView(this);
						competitorImage.setImageResource(R.drawable.icon);
						linearLayoutCompetitor.addView(competitorImage,params);

						TextView competitorTextView = new TextView(this);
						competitorTextView.setText("Competitor Summary");
						competitorTextView.setTextAppearance(this, R.style.TitleBarNewOne);
						competitorTextView.setPadding(0, 10, 0, 0);
						competitorTextView.setTextColor(getResources().getColor(R.color.title_background));
						linearLayoutCompetitor.addView(competitorTextView, params);
						tableComponentCompetitor = new TableComponent(this, mapkeyJsonCompetitorActivity,
								tableLayoutCompetitorActivity, competitorArray, R.layout.show_summary, this);
						tableComponentCompetitor.setAlternateRowColorEnabled(false);
						// Competitor Name and Activity Category get 250 each, Description gets
						// 500.
						int[] widthCompetitor = new int[3];
						widthCompetitor[0] = 250;
						widthCompetitor[1] = 250;
						widthCompetitor[2] = 500;
						tableComponentCompetitor.setColumnWidth(widthCompetitor);
						tableComponentCompetitor.createTable();
						
						linearLayout.addView(linearLayoutCompetitor);
						linearLayout.addView(tableLayoutCompetitorActivity);

					}

					if (feedbackArray.length() > 0) {
						tableLayoutFeedback = new TableLayout(this);
						tableLayoutFeedback.removeAllViews();
						LinearLayout linearLayout3 = new LinearLayout(this);
						ImageView feeedbackImage = new ImageView(this);
						feeedbackImage.setImageResource(R.drawable.icon);
						linearLayout3.addView(feeedbackImage,params);

						TextView feedbackTextView = new TextView(this);
						feedbackTextView.setText("Feedback Summary");
						feedbackTextView.setTextAppearance(this, R.style.TitleBarNewOne);
						feedbackTextView.setPadding(0, 10, 0, 0);
						feedbackTextView.setTextColor(getResources().getColor(R.color.title_background));
						linearLayout3.addView(feedbackTextView, params);
						
						tableComponentFeedback = new TableComponent(this, mapkeyJsonFeedback,
								tableLayoutFeedback, feedbackArray, R.layout.show_summary, this);
						tableComponentFeedback.setAlternateRowColorEnabled(false);
						// Feedback category and rating get 500 each.
						int[] widthFeedback = new int[2];						
						widthFeedback[0] = 500;
						widthFeedback[1] = 500;
						tableComponentFeedback.setColumnWidth(widthFeedback);
						tableComponentFeedback.createTable();
						
						linearLayout.addView(linearLayout3);
						linearLayout.addView(tableLayoutFeedback);
					}
				}
			}

		} catch (Exception e) {
			Log.e("Data is empty", "" + e.toString());
		}

	}

	/**
	 * Required by ITableComponent; table clicks have no effect, so every table is display-only.
	 */
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow,
			View selectedView) {

	}

	/**
	 * The dialog cannot be cancelled, so Back does not dismiss it. Its single OK button dismisses
	 * it and finishes the activity.
	 */
	private void showErrorPrompt() {
		AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(this);
		submitCompleteDialog.setCancelable(false);
		submitCompleteDialog.setTitle("DCR History");
		submitCompleteDialog.setMessage(response.getMessage());

		submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		submitCompleteDialog.show();
	}
}
