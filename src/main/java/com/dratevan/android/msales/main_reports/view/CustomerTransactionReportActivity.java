/*
 * Shows one customer's transactions as a table with a current-month tab, a last-month tab and
 * three type filters. A background task fetches the customer transaction response, keeps the date
 * it reports and copies this customer's raw month entries into two string lists. It then draws the
 * header and, if the customer was found, opens the current tab. Every tab change or filter toggle
 * clears the table, refills six parallel column lists from the chosen month's entries whose type
 * matches the checked boxes, appends total and balance rows, and inflates one table row per list
 * index. The flag field blocks all filtering until data for this customer has arrived.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class CustomerTransactionReportActivity extends BaseActivity implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private TextView currentTab, lastTab;
	private JSONParser jsonParser;
	private TableRow tableRow;
	private TableLayout tableLayout, headertable;
	private ScrollView verticalScrollView;
	private TextView headertext, seperator, dateTextView;
	private Display display;
	/**
	 * width is 1.5 times the display width, set in createHeader() and divided into column widths;
	 * date, month and year come from the response's date field, with month zero-based as Calendar
	 * returns it.
	 */
	private int width, date, month, year, days;
	private String customerCode, tabName;
	private JSONArray lastMothJsonArray, currentMothJsonArray;
	/**
	 * The six column lists are parallel: index n of each holds one cell of table row n, so every
	 * branch that fills them must add to all six together. lastMonthList and currentMothList hold
	 * the raw JSON text of each entry and are only ever appended to.
	 */
	private ArrayList<String> dateList, transactionsList, drAmtList, crAmtList,
	typeList, lastMonthList, currentMothList,qtyList;
	/**
	 * createHeader(int) indexes this by column number 0 to 5, in the same column order that
	 * createInnerLayout uses.
	 */
	protected final String[] headers = { "Type", "Date", "Transaction",
	"QT MT","Dr Amt", "Cr Amt" };
	/**
	 * Row index shared by initialise() and createInnerLayout(), which reads it as this.i because
	 * its own parameter i is the column number.
	 */
	private int i = 0;
	private String customerName;
	
	private CheckBox invoicesCheckBox,collectionsCheckBox,otherCheckBox;
	private ArrayList<String> invoicesJsonobject;
	private ArrayList<String> collectionsJsonobject;
	private ArrayList<String> otherJsonobject;
	/**
	 * Set true only when the response holds data keyed by this customer's code; until then
	 * checkbox changes do nothing and the current tab is never opened.
	 */
	private boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_transaction_report);
		initView();
		
		
		invoicesCheckBox = (CheckBox) findViewById(R.id.invoicesCheckBox);
		collectionsCheckBox = (CheckBox) findViewById(R.id.collectionsCheckBox);
		otherCheckBox = (CheckBox) findViewById(R.id.otherCheckBox);
		
        // customerCode is the key the fetched data is matched against, and customerName appears in
        // the date label.
        customerCode = getIntent().getStringExtra("customercode");
        customerName = getIntent().getStringExtra("customerName");
		jsonParser = JSONParser.getInstance();
		dateList = new ArrayList<String>();
		transactionsList = new ArrayList<String>();
		qtyList = new ArrayList<String>();
		drAmtList = new ArrayList<String>();
		crAmtList = new ArrayList<String>();
		typeList = new ArrayList<String>();
		lastMonthList = new ArrayList<String>();
		currentMothList = new ArrayList<String>();
		currentTab = (TextView) findViewById(R.id.currentTab);
		lastTab = (TextView) findViewById(R.id.lastTab);
		currentTab.setOnClickListener(this);
		lastTab.setOnClickListener(this);
		
		// Listeners are attached before any tab is chosen, but onCheckedChanged ignores events
		// while flag is false.
		invoicesCheckBox.setOnCheckedChangeListener(this);
		collectionsCheckBox.setOnCheckedChangeListener(this);
		otherCheckBox.setOnCheckedChangeListener(this);
		
		invoicesJsonobject = new ArrayList<String>();
		collectionsJsonobject = new ArrayList<String>();
		otherJsonobject = new ArrayList<String>();

		// The table is first drawn in this task's onPostExecute.
		new DBasyncTask().execute();

	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Customer Transaction");
		super.setHomeBtnVisible(true);
	}

	/**
	 * Adds one row per typeList entry with six cells each, reading the column lists at the shared
	 * index i; the lists must have equal length, which the filter branches keep by adding to all
	 * six at once.
	 */
	public void initialise() {

		// inflate rows
		for (i = 0; i < typeList.size(); i++) {
			// make a row and add it
			this.tableRow = new TableRow(this);
			for (int j = 0; j < 6; j++) {
				createInnerLayout(j);
			}
			this.tableLayout.addView(this.tableRow);
		}

		verticalScrollView = new ScrollView(this);
	}

	/**
	 * Styles the tapped tab as selected, records which month to show and clears the table down to
	 * the header.
	 */
	private void changeTab(View v) {
		if (v == currentTab) {
			tabName = "current";
			lastTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custom_customer_border));
			currentTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custom_itinerary_border));
			currentTab.setTextColor(Color.WHITE);
			lastTab.setTextColor(Color.BLACK);
			tableLayout.removeAllViews();
			createHeader();
			
			// unchecking and rechecking forces the table to be rebuilt
			invoicesCheckBox.setChecked(false);
			collectionsCheckBox.setChecked(false);
			otherCheckBox.setChecked(false);
			
			// setChecked fires the listener only on a real change, so each line here rebuilds the
			// table: first with invoices only, then invoices and collections, and last with all
			// three, which is what stays shown. Boxes that were already unchecked above fire
			// nothing.
			invoicesCheckBox.setChecked(true);
			collectionsCheckBox.setChecked(true);
			otherCheckBox.setChecked(true);				
			
		} else if (v == lastTab) {
			tabName = "last";
			currentTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custom_customer_border));
			lastTab.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custom_itinerary_border));
			lastTab.setTextColor(Color.WHITE);
			currentTab.setTextColor(Color.BLACK);
			tableLayout.removeAllViews();
			createHeader();
			
			// Same reset as for the current tab, so last month also opens with all three types
			// shown.
			invoicesCheckBox.setChecked(false);
			collectionsCheckBox.setChecked(false);
			otherCheckBox.setChecked(false);
			
			invoicesCheckBox.setChecked(true);
			collectionsCheckBox.setChecked(true);
			otherCheckBox.setChecked(true);

			
		}
	}

	@Override
	public void onClick(View v) {
		// Views other than the two tabs pass through changeTab with no effect.
		changeTab(v);

	}

	/**
	 * Adds one header cell, preceded by a 2-pixel separator, to the row in tableRow, which the
	 * caller must already have created. Type and QT MT get width/9 and the rest get width/6; with
	 * width 1080 that is 120 and 180 pixels.
	 */
	private void createHeader(int i) {

		headertext = new TextView(this);
		seperator = new TextView(this);
		seperator.setWidth(2);
		seperator.setHeight(2);
		headertext.setHeight(50);
		headertext.setText(headers[i]);

		if (i == 0 || i == 3) {
		headertext.setWidth(width / 9);
		} else {
		headertext.setWidth(width / 6);
		}
		
		// custom padding
		headertext.setPadding(5, 8, 5, 8);

		// customise entry
		headertext.setEllipsize(TextUtils.TruncateAt.END);
		headertext.setTextSize(14);
		headertext.setGravity(Gravity.CENTER);
		headertext.setBackgroundColor(getResources().getColor(R.color.header_tabs_erp));
		headertext.setTextColor(Color.BLACK);
		this.tableRow.addView(seperator);
		this.tableRow.addView(headertext);
	}

	/**
	 * Adds body cell i of row this.i to tableRow. Widths differ from the header's: with width
	 * 1080, type and date get 120, transaction 360, quantity and debit 98, and credit 108 after
	 * integer division.
	 */
	private void createInnerLayout(int i) {

		seperator = new TextView(this);
		seperator.setWidth(2);
		seperator.setHeight(2);
		headertext.setHeight(40);

		headertext = new TextView(this);

		headertext.setBackgroundResource(R.drawable.lightcustomborder);
		headertext.setGravity(Gravity.CENTER);
		headertext.setTextSize(14);

		if (i == 0) {
			// The type letter is rendered bold through HTML.
			headertext.setText(Html.fromHtml("<b>" + typeList.get(this.i) + "</b>"));
			headertext.setWidth(width / 9);
		} else if (i == 1) {
			headertext.setText(dateList.get(this.i));
			headertext.setTextSize(14);
			headertext.setWidth(width / 9);

		} else if (i == 2) {
			headertext.setText(transactionsList.get(this.i));
			headertext.setWidth(width / 3);
		} else if (i == 3) {
			headertext.setText(qtyList.get(this.i));
			headertext.setWidth(width / 11);
		}
		else if (i == 4) {
			headertext.setText(drAmtList.get(this.i));
			headertext.setWidth(width / 11);
		} else if (i == 5) {
			headertext.setText(crAmtList.get(this.i));
			headertext.setWidth(width / 10);

			headertext.setHeight(40);

		}
		headertext.setEllipsize(TextUtils.TruncateAt.END);
		headertext.setTextColor(Color.BLACK);
		this.tableRow.addView(seperator);
		this.tableRow.addView(headertext);
	}

	
	/**
	 * Resets the table to just the header row and refreshes the date label. It also recomputes
	 * width, so it must run before any createInnerLayout call; a display 720 pixels wide gives
	 * width 1080.
	 */
	public void createHeader() {
		this.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		this.width = (((display.getWidth() * 3) / 2));

		tableLayout = (TableLayout) findViewById(R.id.table);
		dateTextView = (TextView) findViewById(R.id.dateTextView);
		tableLayout.removeAllViews();
		tableLayout.setOrientation(TableLayout.VERTICAL);
		
		// One is added to the zero-based month. If the fetch set no date, these fields keep their
		// default 0 and the label reads 0/1/0.
		dateTextView.setText(customerName + " As On " + date + "/" + (month+1) + "/"+year);
		// make the header row
		this.tableRow = new TableRow(this);
		for (int i = 0; i < 6; i++) {
			createHeader(i);
		}
		tableLayout.addView(tableRow);
	}

	/**
	 * Runs the fetch off the UI thread behind a progress dialog; doInBackground writes the month
	 * lists and date fields, which onPostExecute and the later UI handlers read.
	 */
	class DBasyncTask extends AsyncTask<Void, Void, Void> {
		CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(CustomerTransactionReportActivity.this,
					"Please Wait", "Loading...", 0);
			// Returning true for the menu key consumes it while other keys pass on;
			// setCancelable(false) below stops back from dismissing the dialog.
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
			    @Override
			    public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
			        return keyCode == KeyEvent.KEYCODE_MENU;
			    }
			});
			customProgressDialog.setCancelable(false);
			customProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The facade is looked up by bean name from the container each time the task runs.
				IApplicationFacade applicationFacade = (IApplicationFacade) 
				IOCContainer.getInstance(CustomerTransactionReportActivity.this).getBean("ApplicationFacade");
				Response response = applicationFacade
						.getCustomerTransaction(customerCode);
			

				if (response.isSuccess()) {
					
					// Each element's toString() is treated as one JSON object carrying a date and
					// customerReportData.
					Vector<Object> responseVector = (Vector<Object>) response
							.getData();
					for (int k = 0; k < responseVector.size(); k++) {
						jsonParser.setJson(responseVector.get(k).toString());
						JSONObject dateJsonObject = new JSONObject(responseVector.get(k).toString());
						Calendar cal = Calendar.getInstance();
						// The date must be in yyyy-MM-dd form; a parse failure jumps to the catch
						// below and leaves later elements unread. With several elements, the last
						// one's date wins.
						DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						cal.setTime(sdf.parse(dateJsonObject.getValue("date").toString())); 
						date = cal.get(Calendar.DATE);
						month = cal.get(Calendar.MONTH);
						year = cal.get(Calendar.YEAR);
						days = cal.getActualMaximum(Calendar.DATE);
						// customerReportData is read through jsonParser, which holds the current
						// element set at the top of this loop.
						JSONObject customerReportData = new JSONObject(jsonParser
								.getValue("customerReportData"));
						Enumeration<String> e = customerReportData.keys();
						while (e.hasMoreElements()) {

							String nextElement = e.nextElement();
							// Only the key equal to the customer code is used; other keys are
							// skipped.
							if(nextElement.equals(customerCode)) {
								flag = true;
							
							// The per-customer object is fetched from jsonParser by that key, so
							// it is read against the element jsonParser was last given, not
							// against customerReportData itself.
							JSONObject pertiCustomerData = new JSONObject(jsonParser
									.getValue(nextElement));
							System.out.println("pertiCustomerData "+pertiCustomerData);
							if (pertiCustomerData.has("lastmonth")) {
								
								lastMothJsonArray = pertiCustomerData
										.getJSONArray("lastmonth");
								// Each entry is kept as JSON text and parsed again whenever
								// filters are applied; entries from several response elements
								// accumulate in order.
								for (int i = 0; i < lastMothJsonArray.length(); i++) {
									lastMonthList.add(lastMothJsonArray.getString(i));
								}
							}
							
							if (pertiCustomerData.has("currMonth")) {
								
								currentMothJsonArray = pertiCustomerData
										.getJSONArray("currMonth");
								for (int i = 0; i < currentMothJsonArray.length(); i++) {
									currentMothList.add(currentMothJsonArray.getString(i));
								}
							}
							
					
						}
						}
					}
				}

			} catch (Exception e) {
				// Any failure is printed and swallowed; onPostExecute still runs and shows only
				// the header.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The header is drawn even when nothing matched, so the screen always has a column
			// row; the current tab, and the filtering it triggers, run only for a matched
			// customer.
			customProgressDialog.dismiss();
			createHeader();
			if(flag)
			changeTab(currentTab);

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
		if(flag)
		{
			tableLayout.removeAllViews();
			createHeader();
			
			// New lists rather than clear(), so every rebuild starts from zero rows.
			dateList = new ArrayList<String>();
			transactionsList = new ArrayList<String>();
			qtyList = new ArrayList<String>();
			drAmtList = new ArrayList<String>();
			crAmtList = new ArrayList<String>();
			typeList = new ArrayList<String>();

		if(invoicesCheckBox.isChecked() && !collectionsCheckBox.isChecked() && !otherCheckBox.isChecked())
		{
			// tabName is set by changeTab before the boxes are first toggled, and holds either
			// last or current.
			if(tabName.equals("last"))
			{
			for (int j = 0; j < lastMonthList.size(); j++) {
				jsonParser.setJson(lastMonthList.get(j));
				if (jsonParser.getValue("type").equalsIgnoreCase("invoice")) {
					typeList.add("I");
					dateList.add( jsonParser.getValue("date"));
					transactionsList.add(jsonParser.getValue("transaction"));
					// A qty stored as the text null shows as a blank cell; other values pass
					// through as given.
					if(jsonParser.getValue("qty").equals("null"))
					{
						qtyList.add("");
					}
					else
					{
						qtyList.add( jsonParser.getValue("qty"));
					}
					
					// Amounts stay as text here and are parsed only when summed below.
					drAmtList.add( jsonParser.getValue("drAmt"));
					crAmtList.add( jsonParser.getValue("crAmt"));
				}
			}
		} 
			else if(tabName.equals("current"))
			{
				for (int j = 0; j < currentMothList.size(); j++) {
					jsonParser.setJson(currentMothList.get(j));
					if (jsonParser.getValue("type").equalsIgnoreCase("invoice")) {
						typeList.add("I");
						dateList.add( jsonParser.getValue("date"));
						transactionsList.add(jsonParser.getValue("transaction"));
						if(jsonParser.getValue("qty").equals("null"))
						{
							qtyList.add("");
						}
						else
						{
							qtyList.add( jsonParser.getValue("qty"));
						}
						drAmtList.add( jsonParser.getValue("drAmt"));
						crAmtList.add( jsonParser.getValue("crAmt"));
					}
				}
			}
		}
		else if(!invoicesCheckBox.isChecked() && collectionsCheckBox.isChecked() && !otherCheckBox.isChecked())
		{
			if(tabName.equals("last"))
			{
			for (int j = 0; j < lastMonthList.size(); j++) {
				jsonParser.setJson(lastMonthList.get(j));
				if (jsonParser.getValue("type").equalsIgnoreCase("collection")) {
					typeList.add("c");
					dateList.add( jsonParser.getValue("date"));
					transactionsList.add(jsonParser.getValue("transaction"));
					if(jsonParser.getValue("qty").equals("null"))
					{
						qtyList.add("");
					}
					else
					{
						qtyList.add( jsonParser.getValue("qty"));
					}
					drAmtList.add( jsonParser.getValue("drAmt"));
					crAmtList.add( jsonParser.getValue("crAmt"));
				}
			}
			} 
			else if(tabName.equals("current"))
			{
				for (int j = 0; j < currentMothList.size(); j++) {
					jsonParser.setJson(currentMothList.get(j));
					if (jsonParser.getValue("type").equalsIgnoreCase("collection")) {
						typeList.add("c");
						dateList.add( jsonParser.getValue("date"));
						transactionsList.add(jsonParser.getValue("transaction"));
						if(jsonParser.getValue("qty").equals("null"))
						{
							qtyList.add("");
						}
						else
						{
							qtyList.add( jsonParser.getValue("qty") );
						}
						drAmtList.add( jsonParser.getValue("drAmt"));
						crAmtList.add( jsonParser.getValue("crAmt") );
					}
				}
			}
		}
		else if(!invoicesCheckBox.isChecked() && !collectionsCheckBox.isChecked() && otherCheckBox.isChecked())
		{
			if(tabName.equals("last"))
			{
			for (int j = 0; j < lastMonthList.size(); j++) {
				jsonParser.setJson(lastMonthList.get(j));
				if (jsonParser.getValue("type").equalsIgnoreCase("others")) {
					typeList.add("o");
					dateList.add( jsonParser.getValue("date"));
					transactionsList.add(jsonParser.getValue("transaction"));
					if(jsonParser.getValue("qty").equals("null"))
					{
						qtyList.add("");
					}
					else
					{
						qtyList.add( jsonParser.getValue("qty"));
					}
					drAmtList.add(jsonParser.getValue("drAmt"));
					crAmtList.add(jsonParser.getValue("crAmt"));
				}
			}
			} 
			else if(tabName.equals("current"))
			{
				for (int j = 0; j < currentMothList.size(); j++) {
					jsonParser.setJson(currentMothList.get(j));
					if (jsonParser.getValue("type").equalsIgnoreCase("others")) {
						typeList.add("o");
						dateList.add( jsonParser.getValue("date"));
						transactionsList.add(jsonParser.getValue("transaction"));
						if(jsonParser.getValue("qty").equals("null"))
						{
							qtyList.add("");
						}
						else
						{
							qtyList.add( jsonParser.getValue("qty"));
						}
						drAmtList.add( jsonParser.getValue("drAmt"));
						crAmtList.add( jsonParser.getValue("crAmt"));
					}
				}
			}
		}
		else if( invoicesCheckBox.isChecked() && collectionsCheckBox.isChecked() && !otherCheckBox.isChecked())
		{
			if(tabName.equals("last"))
			{
			for (int j = 0; j < lastMonthList.size(); j++) {
				jsonParser.setJson(lastMonthList.get(j));
				if (jsonParser.getValue("type").equalsIgnoreCase("invoice") || jsonParser.getValue("type").equalsIgnoreCase("collection")) {
					// Mixed branches take the first character of the type as it arrives, so the
					// case follows the data: invoice gives i here, while the invoice-only branch
					// writes I.
					typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
					dateList.add( jsonParser.getValue("date"));
					transactionsList.add( jsonParser.getValue("transaction"));
					if(jsonParser.getValue("qty").equals("null"))
					{
						qtyList.add("");
					}
					else
					{
						qtyList.add( jsonParser.getValue("qty"));
					}
					drAmtList.add( jsonParser.getValue("drAmt"));
					crAmtList.add( jsonParser.getValue("crAmt"));
				}
			}
			} 
			else if(tabName.equals("current"))
			{
				for (int j = 0; j < currentMothList.size(); j++) {
					jsonParser.setJson(currentMothList.get(j));
					if (jsonParser.getValue("type").equalsIgnoreCase("invoice") || jsonParser.getValue("type").equalsIgnoreCase("collection")) {
						typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
						dateList.add( jsonParser.getValue("date"));
						transactionsList.add(jsonParser.getValue("transaction"));
						if(jsonParser.getValue("qty").equals("null"))
						{
							qtyList.add("");
						}
						else
						{
							qtyList.add( jsonParser.getValue("qty") );
						}
						drAmtList.add(jsonParser.getValue("drAmt"));
						crAmtList.add(jsonParser.getValue("crAmt"));
					}
				}
			}
		}
		else if(!invoicesCheckBox.isChecked() && collectionsCheckBox.isChecked() && otherCheckBox.isChecked())
		{
			if(tabName.equals("last"))
			{
			for (int j = 0; j < lastMonthList.size(); j++) {
				jsonParser.setJson(lastMonthList.get(j));
				if (jsonParser.getValue("type").equalsIgnoreCase("collection") || jsonParser.getValue("type").equalsIgnoreCase("others")) {
					typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
					dateList.add( jsonParser.getValue("date"));
					transactionsList.add( jsonParser.getValue("transaction"));
					if(jsonParser.getValue("qty").equals("null"))
					{
						qtyList.add("");
					}
					else
					{
						qtyList.add( jsonParser.getValue("qty"));
					}
					drAmtList.add( jsonParser.getValue("drAmt"));
					crAmtList.add( jsonParser.getValue("crAmt"));
				}
			}
			} 
			else if(tabName.equals("current"))
			{
				for (int j = 0; j < currentMothList.size(); j++) {
					jsonParser.setJson(currentMothList.get(j));
					if (jsonParser.getValue("type").equalsIgnoreCase("collection") || jsonParser.getValue("type").equalsIgnoreCase("others")) {
						typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
						dateList.add( jsonParser.getValue("date"));
						transactionsList.add(jsonParser.getValue("transaction"));
						if(jsonParser.getValue("qty").equals("null"))
						{
							qtyList.add("");
						}
						else
						{
							qtyList.add( jsonParser.getValue("qty"));
						}
						drAmtList.add( jsonParser.getValue("drAmt"));
						crAmtList.add( jsonParser.getValue("crAmt"));
					}
				}
			}
		}
		else if(invoicesCheckBox.isChecked() && !collectionsCheckBox.isChecked() && otherCheckBox.isChecked())
		{
			if(tabName.equals("last"))
			{
			for (int j = 0; j < lastMonthList.size(); j++) {
				jsonParser.setJson(lastMonthList.get(j));
				if (jsonParser.getValue("type").equalsIgnoreCase("others") || jsonParser.getValue("type").equalsIgnoreCase("invoice")) {
					typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
					dateList.add( jsonParser.getValue("date"));
					transactionsList.add( jsonParser.getValue("transaction"));
					if(jsonParser.getValue("qty").equals("null"))
					{
						qtyList.add("");
					}
					else
					{
						qtyList.add( jsonParser.getValue("qty"));
					}
					drAmtList.add( jsonParser.getValue("drAmt"));
					crAmtList.add( jsonParser.getValue("crAmt"));
				}
			}
			} 
			else if(tabName.equals("current"))
			{
				for (int j = 0; j < currentMothList.size(); j++) {
					jsonParser.setJson(currentMothList.get(j));
					if (jsonParser.getValue("type").equalsIgnoreCase("others") || jsonParser.getValue("type").equalsIgnoreCase("invoice")) {
						typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
						dateList.add( jsonParser.getValue("date"));
						transactionsList.add(jsonParser.getValue("transaction"));
						if(jsonParser.getValue("qty").equals("null"))
						{
							qtyList.add("");
						}
						else
						{
							qtyList.add( jsonParser.getValue("qty"));
						}
						drAmtList.add( jsonParser.getValue("drAmt"));
						crAmtList.add( jsonParser.getValue("crAmt"));
					}
				}
			}
		}
		else if(invoicesCheckBox.isChecked() && collectionsCheckBox.isChecked() && otherCheckBox.isChecked())
		{
			if(tabName.equals("last"))
			{
			for (int j = 0; j < lastMonthList.size(); j++) {
				jsonParser.setJson(lastMonthList.get(j));
				if (jsonParser.getValue("type").equalsIgnoreCase("others") || jsonParser.getValue("type").equalsIgnoreCase("invoice") || jsonParser.getValue("type").equalsIgnoreCase("collection")) {
					typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
					dateList.add( jsonParser.getValue("date"));
					transactionsList.add( jsonParser.getValue("transaction"));
					if(jsonParser.getValue("qty").equals("null"))
					{
						qtyList.add("");
					}
					else
					{
						qtyList.add( jsonParser.getValue("qty"));
					}
					drAmtList.add( jsonParser.getValue("drAmt"));
					crAmtList.add( jsonParser.getValue("crAmt"));
				}
			}
			} 
			else if(tabName.equals("current"))
			{
				for (int j = 0; j < currentMothList.size(); j++) {
					jsonParser.setJson(currentMothList.get(j));
					if (jsonParser.getValue("type").equalsIgnoreCase("others") || jsonParser.getValue("type").equalsIgnoreCase("invoice") || jsonParser.getValue("type").equalsIgnoreCase("collection")) {
						typeList.add(jsonParser.getValue("type").toString().substring(0, 1));
						dateList.add( jsonParser.getValue("date"));
						transactionsList.add(jsonParser.getValue("transaction"));
						if(jsonParser.getValue("qty").equals("null"))
						{
							qtyList.add("");
						}
						else
						{
							qtyList.add( jsonParser.getValue("qty"));
						}
						drAmtList.add( jsonParser.getValue("drAmt"));
						crAmtList.add( jsonParser.getValue("crAmt"));
					}
				}
			}
		}
		
		// Summary rows are added only when at least one entry matched; checking crAmtList is
		// enough because every branch adds to all six lists together.
		if(crAmtList.size()!=0)
		{
		// blank spacer row
		typeList.add("");
		dateList.add("");
		transactionsList.add("");
		qtyList.add("");
		drAmtList.add("");				
		crAmtList.add("");					
		
		// Totals row; its amount cells are added after the sums are computed.
		typeList.add("");
		dateList.add("");
		transactionsList.add("Total");	
		qtyList.add("");
		BigDecimal drTotal = BigDecimal.ZERO;
		BigDecimal crTotal = BigDecimal.ZERO;
		// Sums over every row added so far, including the blank spacer; the totals row's amounts
		// are not added yet, so both lists still have equal length here.
		for(int k=0;k<drAmtList.size();k++)
		{
			
			// Rows with both amounts blank, such as the spacer, add nothing.
			if(drAmtList.get(k).equals("") && crAmtList.get(k).equals(""))
			{
			}
			else
			{
				// Amounts may be whole or decimal; a single blank counts as zero.
				drTotal = drTotal.add(parseAmount(drAmtList.get(k)));
				crTotal = crTotal.add(parseAmount(crAmtList.get(k)));
			}
		}
		// toPlainString avoids exponent notation. For rows 100.50/blank and blank/40, the cells
		// read 100.50 and 40.
		drAmtList.add(drTotal.toPlainString());				
		crAmtList.add(crTotal.toPlainString());					
		
		typeList.add("");
		dateList.add("");
		transactionsList.add("Balance");	
		qtyList.add("");
		// The balance is debit total minus credit total and goes in the debit column, so it is
		// negative when credits exceed debits; the example above gives 60.50.
		drAmtList.add(drTotal.subtract(crTotal).toPlainString());				
		crAmtList.add("");	
		}
		// Renders whatever the lists now hold; an exception above, such as a non-numeric amount in
		// parseAmount, skips this call and leaves only the header.
		initialise();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	/**
	 * Null also counts as zero. Otherwise the trimmed text must be a decimal that BigDecimal
	 * accepts, such as 12 or 12.50, or a NumberFormatException reaches the catch in
	 * onCheckedChanged.
	 */
	private static BigDecimal parseAmount(String amount) {
		if (amount == null || amount.trim().length() == 0) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(amount.trim());
	}

}
