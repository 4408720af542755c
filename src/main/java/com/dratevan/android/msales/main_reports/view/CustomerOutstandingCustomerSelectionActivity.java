/*
 * Shows one customer's outstanding documents from a JSON payload passed in the launching intent.
 * onCreate parses the payload and shows the totals from the first element's Totals object. If that
 * element's Records array has entries, it starts DBasyncTask, which flattens each record into six
 * parallel string lists off the UI thread; its onPostExecute then inflates one row view per entry
 * into the container. The lists must stay the same length, since rendering reads them all by one
 * index. initialise, createHeader and createInnerLayout build a second, table-based layout from
 * the same lists, sharing the tableRow, headertext, seperator and i fields between calls.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CustomerOutstandingCustomerSelectionActivity extends BaseActivity {

	private TextView customername;
	private TextView totalAmountDue;
	private TextView totalDisAmountDue;
	/**
	 * Records array of the payload's first element; it stays null if that element or the array
	 * cannot be read, and the task is then never started.
	 */
	private JSONArray records;
	private JSONArray keyList;
	private JSONObject totals;
	private LinearLayout custOutstandingContainer;
	String customerCode;
	String customerName;
	JSONArray data;
	JSONObject dataObject;

	int date, month, year, days;
	Display display;
	int width;
	TextView headertext, seperator, dateTextView;
	ScrollView verticalScrollView;
	TableLayout tableLayout;
	TableRow tableRow;
	/**
	 * Parallel lists filled by DBasyncTask: entry k of each belongs to record k, and empty field
	 * values are stored as "-".
	 */
	protected ArrayList<String> docNumber;
	protected ArrayList<String> receiptNumber;
	protected ArrayList<String> orderNumber;
	protected ArrayList<String> dueDate;
	protected ArrayList<String> custCurrencyAmtDue;
	protected ArrayList<String> custCurrencyDiscountAmt;

	/**
	 * Column titles; their order matches the column index l used by createHeader and
	 * createInnerLayout, so index 0 is the document number and 5 the discount amount.
	 */
	protected final String[] headers = { "Doc. Number", "Receipt Number", "Order Number", "Due Date", "Due Amount", "Discount Amount" };
	/**
	 * Row index shared between initialise's loop and createInnerLayout, which reads this field
	 * instead of taking a row parameter.
	 */
	int i = 0;
	boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_outstanding_activity);
		initView();

		try {
			customerCode = getIntent().getStringExtra("customercode");
			customerName = getIntent().getStringExtra("customerName");
			// If the extra is not valid JSON the exception is only logged and data stays null, so
			// the block below is skipped and the screen shows only the name, with no message.
			data = new JSONArray(getIntent().getStringExtra("data"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		customername = (TextView) findViewById(R.id.customerName);
		totalAmountDue = (TextView) findViewById(R.id.totalAmountDue);
		totalDisAmountDue = (TextView) findViewById(R.id.totalDisAmountDue);
		custOutstandingContainer = (LinearLayout) findViewById(R.id.custOutstandingContainer);

		customername.setText(customerName);
		docNumber = new ArrayList<String>();
		receiptNumber = new ArrayList<String>();
		orderNumber = new ArrayList<String>();
		dueDate = new ArrayList<String>();
		custCurrencyAmtDue = new ArrayList<String>();
		custCurrencyDiscountAmt = new ArrayList<String>();

		if (data != null && !data.isEmpty()) {
			try {
				// Only the first element of the array is used; Records is read before Totals, so a
				// failure on the totals still leaves records set for the check below.
				dataObject = data.getJSONObject(0);
				records = dataObject.getJSONArray("Records");

				if (dataObject.has("Totals")) {
					totals = dataObject.getJSONObject("Totals");
					// The amount arrives as a string and is shown with two decimals, e.g. "1234.5"
					// becomes "1234.50"; a non-numeric value throws NumberFormatException, caught
					// below, which also leaves the discount total unset.
					totalAmountDue.setText(Html.fromHtml("<b>Total Amount Due : </b>" + String.format("%.2f",(Double.parseDouble(totals.getString("totalAmountDue"))))));
					totalDisAmountDue.setText(Html.fromHtml("<b>Total Discount Amount Due : </b>" + String.format("%.2f",(Double.parseDouble(totals.getString("totalDisAmountDue"))))));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Also reached when Records was missing, since records then stays null; both that case
			// and an empty array end in the toast.
			if (records != null && !records.isEmpty()) {
				new DBasyncTask().execute();
			} else {
				Toast.makeText(this, "No Data Found for this customer.", Toast.LENGTH_SHORT).show();

			}
		}
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Customer Outstanding");
		super.setHomeBtnVisible(true);
	}

	/**
	 * Reads the six lists by the same index, one row per docNumber entry. Each list must hold one
	 * entry per parsed record, in record order.
	 */
	private void displayCustomerOutstandingReport() {
		// Clears earlier rows so a repeated call does not append duplicates.
		custOutstandingContainer.removeAllViews();
		if (!records.isEmpty()) {

			for (int i = 0; i < docNumber.size(); i++) {

				LinearLayout customerOutstandingRow = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_outstanding_row, null);

				TextView docNumber1 = (TextView) customerOutstandingRow.findViewById(R.id.docNumber);
				TextView receiptNumber1 = (TextView) customerOutstandingRow.findViewById(R.id.receiptNumber);
				TextView orderNumber1 = (TextView) customerOutstandingRow.findViewById(R.id.orderNumber);
				TextView dueDate1 = (TextView) customerOutstandingRow.findViewById(R.id.dueDate);
				TextView dueAmount1 = (TextView) customerOutstandingRow.findViewById(R.id.dueAmount);
				TextView discountAmount1 = (TextView) customerOutstandingRow.findViewById(R.id.discountAmount);

				docNumber1.setText(docNumber.get(i));
				receiptNumber1.setText(receiptNumber.get(i));
				orderNumber1.setText(orderNumber.get(i));
				dueDate1.setText(dueDate.get(i));
				dueAmount1.setText(custCurrencyAmtDue.get(i));
				discountAmount1.setText(custCurrencyDiscountAmt.get(i));

				custOutstandingContainer.addView(customerOutstandingRow);
			}
		}
	}

	public void initialise() {

		try {

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			display = wm.getDefaultDisplay();
			// Screen width in pixels, the base for every column width in createHeader and
			// createInnerLayout.
			width = display.getWidth();

			tableLayout = (TableLayout) findViewById(R.id.table);
			dateTextView = (TextView) findViewById(R.id.dateTextView);
			tableLayout.removeAllViews();
			tableLayout.setOrientation(TableLayout.VERTICAL);
			dateTextView.setText(customerName);
			// createHeader adds its cells to this field, so it must hold the header row before the
			// header loop runs.
			tableRow = new TableRow(this);

			if (docNumber.size() > 0) {

				for (int l = 0;l < headers.length;l++) {
					createHeader(l);
				}

				tableLayout.addView(tableRow);
				// The field i selects the record that createInnerLayout fills in
				for (i = 0; i < docNumber.size();i++) {

					// Each data row gets a new TableRow in the field before createInnerLayout
					// appends its six cells to it.
					tableRow = new TableRow(this);

					for (int l = 0; l < headers.length;l++) {
						createInnerLayout(l);
					}
					tableLayout.addView(tableRow);
				}

				verticalScrollView = new ScrollView(this);
			}

			else {
				Toast.makeText(this, "No Data Found for this customer", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void createHeader(int l) {
		headertext = new TextView(this);
		seperator = new TextView(this);
		seperator.setWidth(2);
		seperator.setHeight(2);
		headertext.setHeight(60);
		headertext.setText(headers[l]);
		headertext.setPadding(5, 5, 5, 5);
		if (l == 0) {
			// The first column is half the screen width and the others a third each; with a width
			// of 1080 that is 540 and 360 pixels, so the six headers together take 2340 pixels
			// plus separators.
			headertext.setWidth(width / 2);
		}
		else {
			headertext.setWidth(width / 3);
		}
		
		headertext.setSingleLine(true);
		headertext.setEllipsize(TextUtils.TruncateAt.END);
		headertext.setTextSize(14);
		headertext.setGravity(Gravity.CENTER);
		headertext.setBackgroundColor((getResources().getColor(R.color.header_tabs_erp)));
		headertext.setTextColor((Color.WHITE));
		
		// A 2-pixel separator is placed before every cell, so each header row holds twelve views.
		tableRow.addView(seperator);
		tableRow.addView(headertext);
	}

	private void createInnerLayout(int l) {
		try {

			seperator = new TextView(this);
			seperator.setWidth(2);
			seperator.setHeight(2);
			headertext = new TextView(this);
			headertext.setBackgroundResource(R.drawable.lightcustomborder);
			headertext.setGravity(Gravity.CENTER);
			// Data cells default to a fourteenth of the width and the first column to a seventh;
			// at 1080 pixels that is 77 and 154, narrower than the matching headers.
			headertext.setWidth(width / 14);
			headertext.setPadding(2, 5, 1, 5);

			// l picks which list to read and field i picks the row; an index past a list's end
			// throws before addView, is caught below, and that cell is left out of the row.
			if (l == 0) {
				headertext.setText(docNumber.get(i));
				headertext.setWidth(width / 7);
				headertext.setGravity(Gravity.CENTER);
			}

			else if (l == 1) {
				headertext.setText(receiptNumber.get(i));
			}

			else if (l == 2) {
				headertext.setText(orderNumber.get(i));
			}

			else if (l == 3) {
				headertext.setText(dueDate.get(i));
			}

			else if (l == 4) {
				headertext.setText(custCurrencyAmtDue.get(i));
			}

			else if (l == 5) {
				headertext.setText(custCurrencyDiscountAmt.get(i));
			}

			headertext.setEllipsize(TextUtils.TruncateAt.END);
			headertext.setSingleLine(true);
			headertext.setHeight(50);
			headertext.setTextSize(13);

			headertext.setTextColor(Color.BLACK);
			tableRow.addView(seperator);
			tableRow.addView(headertext);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends "-" until the list reaches size; a list already that long is left unchanged.
	 */
	private void padTo(ArrayList<String> list, int size) {
		while (list.size() < size) {
			list.add("-");
		}
	}

	class DBasyncTask extends AsyncTask<Void, Void, Void> {
		CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(CustomerOutstandingCustomerSelectionActivity.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Swallows the menu key while loading; other keys are passed on.
					if (keyCode == KeyEvent.KEYCODE_MENU)
						return true;
					return false;
				}
			});
			customProgressDialog.setCancelable(false);
			customProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			JSONObject currentObject;

			// Runs on a background thread; the lists are read again only in onPostExecute, after
			// this loop has ended.
			for (int i = 0; i < records.length();i++) {
				try {
					currentObject = new JSONObject(records.getJSONObject(i).toString());
					// docNumber is added first, so if a later field throws, the record still
					// counts and the catch below must pad the other lists to match.
					docNumber.add(currentObject.get("docNumber").toString());
					// An empty string is stored as "-" so every cell shows a value.
					if (!currentObject.get("receiptNumber").toString().equals(""))
						receiptNumber.add(currentObject.get("receiptNumber").toString());
					else
						receiptNumber.add("-");
					if (!currentObject.get("orderNumber").toString().equals(""))
						orderNumber.add(currentObject.get("orderNumber").toString());
					else
						orderNumber.add("-");
					if (!currentObject.get("dueDate").toString().equals(""))
						dueDate.add(currentObject.get("dueDate").toString());
					else
						dueDate.add("-");
					if (!currentObject.get("custCurrencyAmtDue").toString().equals(""))
						custCurrencyAmtDue.add(currentObject.get("custCurrencyAmtDue").toString());
					else
						custCurrencyAmtDue.add("-");
					if (!currentObject.get("custCurrencyDiscountAmt").toString().equals(""))
						custCurrencyDiscountAmt.add(currentObject.get("custCurrencyDiscountAmt").toString());
					else
						custCurrencyDiscountAmt.add("-");
				} catch (JSONException e) {
					e.printStackTrace();
					// Brings the five other lists up to docNumber's length. E.g. if reading
					// dueDate of record 3 throws, docNumber, receiptNumber and orderNumber hold 3
					// entries and the rest 2, so "-" is added to dueDate, custCurrencyAmtDue and
					// custCurrencyDiscountAmt. If docNumber itself failed, all lists are already
					// equal and nothing is added.
					padTo(receiptNumber, docNumber.size());
					padTo(orderNumber, docNumber.size());
					padTo(dueDate, docNumber.size());
					padTo(custCurrencyAmtDue, docNumber.size());
					padTo(custCurrencyDiscountAmt, docNumber.size());
				}
				
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, where the container's views may be changed.
			customProgressDialog.dismiss();
			displayCustomerOutstandingReport();
		}
	}

}
