/*
 * Shows a tabbed summary of the report held in the inherited dailyCallReporting object, with one
 * table each for secondary sales, issues, sales orders, shipments and receipts, built from that
 * report's JSON arrays. onCreate resolves the views, starts a location request whose listener
 * attaches a location item to the report, and then loadTables fills the tables. The save paths
 * check isDataPresent, and on the button path also validateSerialNo for shipments, before saveData
 * persists the report and opens CreateDSRActivity. The submit paths stop location updates and call
 * the inherited sendDtr, and afterDtrSuccessfullSubmisssion then opens dealer selection. The
 * methods share the inherited jsonParser, which each re-points with setJson before reading values,
 * and they also share summaryRow, locationCode and the static locationBODCR.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Shows a summary of all the data recorded for the current daily call report.
 */
public class SummaryActivity extends DailyCallReportingActivity implements View.OnClickListener {

	private static Display				display;
	/**
	 * Shown by loadTables while the tables are built and dismissed in its onPostExecute.
	 */
	private ProgressDialog				progressDialog;
	private TextView					total;
	private LinearLayout				invoiceContainer;
	private LinearLayout				summaryRowContainer;
	/**
	 * Each row builder reassigns this field for every row it inflates, so after loadTables it
	 * refers only to the last row built.
	 */
	private LinearLayout				summaryRow;
	private LinearLayout				buttonLayout;
	private LinearLayout				issueSummaryRowContainer;
	private LinearLayout				receiptSummaryRowContainer;
	/**
	 * changeSummaryBtn makes exactly one of these five scroll tables visible, and the row builders
	 * hide the table of any section whose backing object is null.
	 */
	private HorizontalScrollView		secSalesTable, receiptTable, issueTable;
	private TextView					secondarySalesTab, issueTab, receiptTab;
	/**
	 * Copied into the global Constants.REQUEST_PARAM on every onResume.
	 */
	private static final String			URL							= "/post/dailyCallReporting/?";
	/**
	 * Set in addInvoiceRows from the first shipment's location_code and read by each invoice row's
	 * serial-number click handler; it stays empty when no shipment has that key.
	 */
	private String						locationCode				= "";
	/**
	 * Returned through setResult in finish, but only once it carries extras; saveData's
	 * postExecute adds the isPdSelection flag.
	 */
	private Intent						resultIntent;

	/**
	 * Created in findLocation. Updates are removed by the listener after its first accepted fix,
	 * and also by onDestroy, the submit paths and saveData.
	 */
	LocationListener					mLocListener;
	LocationManager						mLocManager;
	/**
	 * Taken from DefaultLocationItemForDCR.getInstance(). Being static, the same object is filled
	 * by every instance's listener and is also published to Constants.locationBODCR.
	 */
	private static IDailyCallReporting.ILocationForDCR	locationBODCR;
	private HorizontalScrollView		invoiceTable;
	private TextView					salesOrderTab;
	private LinearLayout				salesOrderSummaryContainer;
	private HorizontalScrollView		salesOrderTable;
	private TextView					invoiceTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_summary);

		// Must run after setContentView because it looks up views in the customer_summary layout.
		initView();
		jsonParser = JSONParser.getInstance();
		resultIntent = new Intent();

		// The location fix arrives later through the listener, so the report can be saved or
		// submitted before any location item has been attached to it.
		findLocation(this, dailyCallReporting.getCustomerId());

		// Builds all five tables once. The tab that initView already selected stays in effect
		// unless a builder hides its table.
		loadTables();
	}

	/**
	 * doInBackground returns at once, so all five row builders run inside onPreExecute on the UI
	 * thread. The dialog is shown, the tables are filled, and onPostExecute then dismisses the
	 * dialog.
	 */
	private void loadTables() {
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new ProgressDialog(SummaryActivity.this);
				// Keeps the back key from dismissing the dialog while rows are added.
				progressDialog.setCancelable(false);
				progressDialog.setMessage("Loading...");
				progressDialog.show();
				addRows();
				addIssueSummaryRows();
				addSalesOrderRows();
				addInvoiceRows();
				addReceiptSummaryRows();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
			}
		}.execute();
	}

	/**
	 * Fills the header with the customer name and code, resolves the tab labels and tables, and
	 * selects the first tab from intent flags. The priority is issue, then sales order, then
	 * receipt, then invoice, then secondary sales; for example, extras with both is_receipt and
	 * is_invoice true select the receipt tab.
	 */
	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("DCR Summary");
		super.setHomeBtnVisible(true);

		TextView dealerName = (TextView) findViewById(R.id.dealer_Name_txt);
		dealerName.setText(dailyCallReporting.getCustomerName());

		TextView customerCode = (TextView) findViewById(R.id.dsrHistoryDate);
		customerCode.setText(dailyCallReporting.getCustomerCode());

		buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
		buttonLayout.setVisibility(View.VISIBLE);

		secondarySalesTab = (TextView) findViewById(R.id.secondarySalesTab);
		issueTab = (TextView) findViewById(R.id.issueTab);
		salesOrderTab = (TextView) findViewById(R.id.orderTab);
		receiptTab = (TextView) findViewById(R.id.receiptTab);
		invoiceTab = (TextView) findViewById(R.id.invoiceTab);

		secSalesTable = (HorizontalScrollView) findViewById(R.id.scrollTable);
		salesOrderTable = (HorizontalScrollView) findViewById(R.id.salesOrderTable);
		receiptTable = (HorizontalScrollView) findViewById(R.id.receiptTable);
		issueTable = (HorizontalScrollView) findViewById(R.id.issueScrollTable);
		invoiceTable = (HorizontalScrollView) findViewById(R.id.invoiceTable);

		// getBoolean returns false for an absent key, so missing flags fall through to the
		// secondary sales default.
		if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_issue_reporting")) {
			changeSummaryBtn(issueTab);
		}
		else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_sales_order")) {
			changeSummaryBtn(salesOrderTab);
		}
		else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_receipt")) {
			changeSummaryBtn(receiptTab);
		}
		else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_invoice")) {
			changeSummaryBtn(invoiceTab);
		}
		else {
			changeSummaryBtn(secondarySalesTab);
		}
		// This activity handles clicks for all five tabs, and onClick passes the clicked view to
		// changeSummaryBtn.
		secondarySalesTab.setOnClickListener(this);
		issueTab.setOnClickListener(this);
		salesOrderTab.setOnClickListener(this);
		receiptTab.setOnClickListener(this);
		invoiceTab.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {

		// Calls the overridden finish, which returns resultIntent only if extras were put into it.
		finish();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Runs on every resume, so the global request parameter is set again after returning from
		// the edit screens this activity opens.
		Constants.REQUEST_PARAM = URL;

		// Prints the whole report JSON to standard output each time the screen resumes.
		System.out.println("DAILY CALL REPORTING:" + dailyCallReporting.toJSON());

	}

	@Override
	protected void onDestroy() {

		// mLocManager is checked for null because the manager is only assigned inside
		// findLocation.
		if (mLocManager != null) {
			mLocManager.removeUpdates(mLocListener);
		}
		super.onDestroy();
	}

	/**
	 * Marks the beat as visited and saves with isPdSelection true. If the report has shipments,
	 * saving happens only when validateSerialNo returns true; otherwise it shows its alert and
	 * nothing is saved. With no data at all, a toast is shown and the activity finishes.
	 */
	public void goToSave(View v) {

		isBeatVisited = true;

		try {
			if (isDataPresent()) {
				JSONArray shipmentArray = dailyCallReporting.getDCRForObjectArrayOfType("shipment");
				if (shipmentArray != null && !shipmentArray.isEmpty()) {
					if (validateSerialNo(shipmentArray)) {
						saveData(true);
					}
				}
				else {
					saveData(true);
				}
			}
			else {
				Toast.makeText(this, "No Records to save.", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Marks the beat as not visited and submits through the inherited sendDtr. Shipments are
	 * checked by validateSerialNo first, as in goToSave. Unlike goToSave, an empty report only
	 * shows a toast and the screen stays open.
	 */
	public void goToSubmit(View v) {

		isBeatVisited = false;

		try {
			if (isDataPresent()) {
				JSONArray shipmentArray = dailyCallReporting.getDCRForObjectArrayOfType("shipment");
				if (shipmentArray != null && !shipmentArray.isEmpty()) {
					if (validateSerialNo(shipmentArray)) {

						// Location updates are stopped before the submission starts.
						mLocManager.removeUpdates(mLocListener);
						sendDtr(false);
					}
				}
				else {
					mLocManager.removeUpdates(mLocListener);
					sendDtr(false);
				}
			}
			else {
				Toast.makeText(this, "No Records to submit.", Toast.LENGTH_SHORT).show();
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Populates the invoice (shipment) line item rows.
	 */
	private void addInvoiceRows() {

		// The table is built only when the inherited invoiceBo is set; otherwise the invoice table
		// is hidden.
		if (invoiceBo != null) {

			JSONArray shipmentArray = dailyCallReporting.getDCRForObjectArrayOfType("shipment");

			invoiceContainer = (LinearLayout) findViewById(R.id.invoiceContainer);
			// Clearing first means a repeated call replaces the rows instead of appending
			// duplicates.
			invoiceContainer.removeAllViews();

			try {

				// Only the first shipment's location_code is read, and that one code is used for
				// every invoice row's serial lookup.
				if (!shipmentArray.isEmpty()) {
					JSONObject invoiceObject = shipmentArray.getJSONObject(0);
					if (invoiceObject.has("location_code")) {
						locationCode = invoiceObject.getString("location_code");
					}
				}

			}
			catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				// Produces one row per order_line_item across all shipments; for example, two
				// shipments with 3 and 1 items give 4 rows.
				for (int i = 0; i < shipmentArray.length(); i++) {

					jsonParser.setJson(shipmentArray.get(i).toString());

					// The line items are held as a JSON string under order_line_item and parsed
					// again into an array here.
					JSONArray shipmentList = new JSONArray(jsonParser.getValue("order_line_item"));

					for (int j = 0; j < shipmentList.length(); j++) {

						summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.sales_order_row, null);

						TextView productCategory = (TextView) summaryRow.findViewById(R.id.productCategory);
						TextView product = (TextView) summaryRow.findViewById(R.id.product);
						TextView unit = (TextView) summaryRow.findViewById(R.id.unit);
						TextView quantity = (TextView) summaryRow.findViewById(R.id.quantity);
						TextView total = (TextView) summaryRow.findViewById(R.id.totalamount);
						TextView uom = (TextView) summaryRow.findViewById(R.id.uom);
						TextView discountAmount = (TextView) summaryRow.findViewById(R.id.discountAmount);
						TextView discountPer = (TextView) summaryRow.findViewById(R.id.discountPer);
						TextView stockInHand = (TextView) summaryRow.findViewById(R.id.stockInHand);
						RelativeLayout serialNo = (RelativeLayout) summaryRow.findViewById(R.id.serialNo);
						// The serial-number control is shown only in invoice rows;
						// addSalesOrderRows hides it in the same row layout.
						serialNo.setVisibility(View.VISIBLE);
						// On click, the handler reads item_no and order_qty from the row's tag and
						// asks fetchInvoice for serials at locationCode. It shows a toast when
						// none exist or when there are fewer than the quantity, and otherwise
						// opens InvoiceSummary with the line item. For example, order_qty 5 with 3
						// serials gives the quantity message.
						serialNo.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								String productCode = "";
								String order_qty = "";
								// Relies on the serial control being a direct child of the row,
								// whose tag holds the line item JSON set below.
								LinearLayout layout = (LinearLayout) arg0.getParent();

								// The click re-points the shared parser, so any other code reading
								// from it afterwards must call setJson again.
								jsonParser.setJson(layout.getTag().toString());
								DratevanLogger.info("layout.getTag()" + layout.getTag().toString());
								if (jsonParser.getValue("item_no") != null) {
									productCode = jsonParser.getValue("item_no");
								}
								if (jsonParser.getValue("order_qty") != null) {
									order_qty = jsonParser.getValue("order_qty");
								}
								Vector<String> serialList = dailyCallReportingFacade.fetchInvoice(locationCode, productCode, "1");
								if (serialList.isEmpty()) {

									Toast.makeText(SummaryActivity.this, "Serial no. is not available for this product.", Toast.LENGTH_SHORT).show();
								}
								else if (serialList.size() < (Integer.parseInt(order_qty))) {
									Toast.makeText(SummaryActivity.this, "Quantity can not be greater than available serial numbers.", Toast.LENGTH_LONG).show();

								}
								else {
									Intent intent = new Intent(SummaryActivity.this, InvoiceSummary.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("locationCode", locationCode);
									intent.putExtra("lineItem", layout.getTag().toString());
									intent.putExtra("quantity", order_qty);
									intent.putExtra("productCode", productCode);
									startActivity(intent);
								}
							}
						});
						// The tag is the raw line item JSON. The click handler and InvoiceSummary
						// read from it, so any change to its format affects both.
						summaryRow.setTag(shipmentList.getJSONObject(j).toString());

						// Re-points the parser from the shipment to this line item before its
						// fields are read.
						jsonParser.setJson(shipmentList.get(j).toString());

						productCategory.setText(jsonParser.getValue("productCategoryName"));
						product.setText(jsonParser.getValue("item_name"));
						unit.setText(jsonParser.getValue("price"));
						quantity.setText(jsonParser.getValue("order_qty"));
						uom.setText(jsonParser.getValue("uom"));
						discountAmount.setText(jsonParser.getValue("discount_amount"));
						discountPer.setText(jsonParser.getValue("discount"));
						stockInHand.setText(jsonParser.getValue("qtyonhand"));

						// Row total is price times order_qty; for example, 12.5 and 3 give 37.5. A
						// value that does not parse as a number throws, and the outer catch then
						// stops building all remaining rows.
						double total1 = Double.parseDouble(jsonParser.getValue("price")) * Double.parseDouble(jsonParser.getValue("order_qty"));

						// The pattern shows at most two decimals and drops trailing zeros, so 20.0
						// shows as "20" and 37.5 as "37.5".
						DecimalFormat decimalFormat = new DecimalFormat("#.##");

						total.setText(String.valueOf(decimalFormat.format(total1)));

						invoiceContainer.addView(summaryRow);
					}

				}

			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else {
			invoiceTable.setVisibility(View.GONE);
		}
	}

	/**
	 * Populates the sales order line item rows.
	 */
	private void addSalesOrderRows() {

		// Built only when the inherited salesOrderBO is set; otherwise the sales order table is
		// hidden.
		if (salesOrderBO != null) {
			DratevanLogger.info("salesOrderBO" + salesOrderBO.toJSON() + "dailyCallReporting" + dailyCallReporting.toJSON());

			JSONArray salesOrderArray = dailyCallReporting.getDCRForObjectArrayOfType("salesOrder");

			DratevanLogger.info("SummaryActivity", "salesOrderArray " + salesOrderArray + " salesOrderBO " + salesOrderBO);

			salesOrderSummaryContainer = (LinearLayout) findViewById(R.id.salesOrderSummaryContainer);
			salesOrderSummaryContainer.removeAllViews();

			try {

				if (!salesOrderArray.isEmpty()) {
					jsonParser.setJson(salesOrderArray.get(0).toString());
				}

			}
			catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				// Same nested walk as addInvoiceRows: one row per order_line_item of each
				// salesOrder entry.
				for (int i = 0; i < salesOrderArray.length(); i++) {

					jsonParser.setJson(salesOrderArray.get(i).toString());

					JSONArray salesOrderList = new JSONArray(jsonParser.getValue("order_line_item"));

					for (int j = 0; j < salesOrderList.length(); j++) {

						summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.sales_order_row, null);

						TextView productCategory = (TextView) summaryRow.findViewById(R.id.productCategory);
						TextView product = (TextView) summaryRow.findViewById(R.id.product);
						TextView unit = (TextView) summaryRow.findViewById(R.id.unit);
						TextView quantity = (TextView) summaryRow.findViewById(R.id.quantity);
						TextView total = (TextView) summaryRow.findViewById(R.id.totalamount);
						TextView uom = (TextView) summaryRow.findViewById(R.id.uom);
						TextView discountAmount = (TextView) summaryRow.findViewById(R.id.discountAmount);
						TextView discountPer = (TextView) summaryRow.findViewById(R.id.discountPer);
						TextView stockInHand = (TextView) summaryRow.findViewById(R.id.stockInHand);
						RelativeLayout serialNo = (RelativeLayout) summaryRow.findViewById(R.id.serialNo);
						// Sales order rows hide the serial-number control, so they have no click
						// handler for it.
						serialNo.setVisibility(View.GONE);
						summaryRow.setTag(salesOrderList.getJSONObject(j).toString());

						jsonParser.setJson(salesOrderList.get(j).toString());

						productCategory.setText(jsonParser.getValue("productCategoryName"));
						product.setText(jsonParser.getValue("item_name"));
						unit.setText(jsonParser.getValue("price"));
						quantity.setText(jsonParser.getValue("order_qty"));
						uom.setText(jsonParser.getValue("uom"));
						discountAmount.setText(jsonParser.getValue("discount_amount"));
						discountPer.setText(jsonParser.getValue("discount"));
						stockInHand.setText(jsonParser.getValue("qtyonhand"));

						// Same total and formatting as the invoice rows; for example, price 10 and
						// quantity 2 show "20".
						double total1 = Double.parseDouble(jsonParser.getValue("price")) * Double.parseDouble(jsonParser.getValue("order_qty"));

						DecimalFormat decimalFormat = new DecimalFormat("#.##");

						total.setText(String.valueOf(decimalFormat.format(total1)));

						salesOrderSummaryContainer.addView(summaryRow);
					}

				}

			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else {
			salesOrderTable.setVisibility(View.GONE);
		}
	}

	/*
	 * Populates the receipt rows.
	 */
	public void addReceiptSummaryRows() {

		// Built only when the inherited salesRecieptBO is set; otherwise the receipt table is
		// hidden.
		if (salesRecieptBO != null) {
			// This local parser shadows the inherited field for the rest of the method.
			JSONParser jsonParser = JSONParser.getInstance();

			JSONArray receiptArray = dailyCallReporting.getDCRForObjectArrayOfType("receipt");

			Log.v("receipt array", "receiptArray" + receiptArray);

			receiptSummaryRowContainer = (LinearLayout) findViewById(R.id.receiptSummaryRowContainer);
			receiptSummaryRowContainer.removeAllViews();

			try {

				for (int i = 0; i < receiptArray.length(); i++) {

					// One row per receipt entry, filled from that entry's own top-level fields
					// before its document_info list is walked.
					summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.receipt_row, null);

					jsonParser.setJson(receiptArray.get(i).toString());

					Log.i("jsonParser", "---------" + receiptArray.get(i).toString());

					// document_info is stored as a JSON string and parsed again into an array
					// here.
					JSONArray receiptList = new JSONArray(jsonParser.getValue("document_info"));
					Log.i("receiptList", "-----------------" + receiptList.toString());
					TextView paymentCode = (TextView) summaryRow.findViewById(R.id.paymentCode);
					TextView receiptNumber = (TextView) summaryRow.findViewById(R.id.receiptNumber);
					TextView receiptAmount = (TextView) summaryRow.findViewById(R.id.receiptAmount);
					TextView receiptRefernce = (TextView) summaryRow.findViewById(R.id.receiptRefernce);
					TextView transactionType = (TextView) summaryRow.findViewById(R.id.transactionType);
					TextView bankCode = (TextView) summaryRow.findViewById(R.id.bankCode);
					TextView batchDescription = (TextView) summaryRow.findViewById(R.id.batchDescription);
					TextView batchDate = (TextView) summaryRow.findViewById(R.id.batchDate);
					TextView description = (TextView) summaryRow.findViewById(R.id.summaryDescription);

					Log.i("PAYMENT_CODE", "-----------------" + jsonParser.getValue("payment_code"));
					paymentCode.setText(jsonParser.getValue("payment_code"));
					receiptNumber.setText(jsonParser.getValue("recipt_no"));
					receiptAmount.setText(jsonParser.getValue("recipt_amount"));
					receiptRefernce.setText(jsonParser.getValue("reference"));
					bankCode.setText(jsonParser.getValue("bank_code"));
					batchDescription.setText(jsonParser.getValue("batch_desc"));
					batchDate.setText(jsonParser.getValue("batch_date"));
					description.setText(jsonParser.getValue("description"));
					transactionType.setText(jsonParser.getValue("transaction_type"));

					// For each document_info item, the row tag is set to that item and the parser
					// is re-pointed to it, but the row is added only when j is 0. A receipt with 3
					// items therefore shows one row tagged with the third item, and a receipt with
					// an empty document_info is never added.
					for (int j = 0; j < receiptList.length(); j++) {

						summaryRow.setTag(receiptList.getJSONObject(j).toString());
						jsonParser.setJson(receiptList.get(j).toString());
						Log.i("jsonParser", "--------------" + receiptList.get(j).toString());
						if (j == 0) {
							receiptSummaryRowContainer.addView(summaryRow);
						}
					}
				}

			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		else {
			receiptTable.setVisibility(View.GONE);
		}

	}

	/**
	 * Populates the secondary sales product rows.
	 */
	public void addRows() {

		// Built only when the inherited secondarySalesBo is set; otherwise the secondary sales
		// table is hidden.
		if (secondarySalesBo != null) {

			JSONParser jsonParser = JSONParser.getInstance();

			JSONArray secondarySalesArray = dailyCallReporting.getDCRForObjectArrayOfType("secondarySales");

			summaryRowContainer = (LinearLayout) findViewById(R.id.custSummaryRowContainer);
			summaryRowContainer.removeAllViews();

			try {
				for (int i = 0; i < secondarySalesArray.length(); i++) {

					// Wraps each secondarySales entry so its division, category and product
					// records are read through the typed accessors.
					IDailyCallReporting.IDCRForProductDivision.ISecondarySales currentSecondarySales = new DefaultDailyCallReporting.DefaultSecondarySales(
							secondarySalesArray.getJSONObject(i));

					DratevanLogger.info("SummaryActivity ", "salesOrderArray " + secondarySalesArray.getJSONObject(i));
					DratevanLogger.info("SummaryActivity ", "currentSecondarySales " + currentSecondarySales);

					jsonParser.setJson(secondarySalesArray.getString(i));

					JSONArray secondaryRecordsArray = currentSecondarySales.getProductItemArray();

					// One row per product record inside each secondary sales entry.
					for (int j = 0; j < secondaryRecordsArray.length(); j++) {
						summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_summary_row, null);

						TextView pdpc = (TextView) summaryRow.findViewById(R.id.pd_pc);
						TextView productName = (TextView) summaryRow.findViewById(R.id.product);
						TextView wholeSale = (TextView) summaryRow.findViewById(R.id.wsp);
						TextView retail = (TextView) summaryRow.findViewById(R.id.rsp);
						TextView marketShare = (TextView) summaryRow.findViewById(R.id.marketShare);
						TextView stockInHand = (TextView) summaryRow.findViewById(R.id.stock);
						TextView ordersCollected = (TextView) summaryRow.findViewById(R.id.ocval);

						// The tag is the whole secondary sales entry rather than the single
						// record, so onSecondarySalesClick edits the entire entry.
						summaryRow.setTag(currentSecondarySales.toJSON().toString());

						StringBuilder stringBuilder = new StringBuilder();

						// The first column is division and category joined by a dot; for example,
						// North and Paint give "North.Paint".
						stringBuilder.append(currentSecondarySales.getProductDivisionName());
						stringBuilder.append(".");
						stringBuilder.append(currentSecondarySales.getProductCategoryName());

						System.out.println("***********" + stringBuilder);

						pdpc.setText(stringBuilder);
						jsonParser.setJson(secondaryRecordsArray.get(j).toString());
						IDailyCallReporting.IDCRForProductDivision.ISecondarySales.ISecondarySalesRecord product = new DefaultDailyCallReporting.DefaultSecondarySales.DefaultSecondarySalesRecord(
								secondaryRecordsArray.getJSONObject(j));

						productName.setText(product.getProductName());
						wholeSale.setText(product.getWsp());

						retail.setText(product.getRSP());
						marketShare.setText(product.getMarketShare());
						stockInHand.setText(product.getStockInhand());
						// The orders-collected cell is shown only for records with a non-empty
						// value. The header textView6 is found on the activity, so once any row
						// has a value the header stays visible.
						if (!product.getOrdersCollected().equalsIgnoreCase("")) {
							findViewById(R.id.textView6).setVisibility(View.VISIBLE);
							ordersCollected.setVisibility(View.VISIBLE);
							summaryRow.findViewById(R.id.ocvaldiv).setVisibility(View.VISIBLE);
							ordersCollected.setText(product.getOrdersCollected());
						}

						summaryRowContainer.addView(summaryRow);
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else {
			secSalesTable.setVisibility(View.GONE);
		}

	}

	public void onSalesOrderClick(View view) {

	}

	public void onReceiptClick(View view) {

	}

	/**
	 * This method used to edit the secondary sales product details.
	 * 
	 * @param view -
	 *            Which LinearLayout you have click.
	 */

	public void onSecondarySalesClick(View view) {

		// Rebuilds secondarySalesBo from the row tag. If the tag does not parse, the previous
		// object stays and the edit screen still opens.
		try {
			secondarySalesBo = new DefaultDailyCallReporting.DefaultSecondarySales(new JSONObject(view.getTag().toString()));
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(this, SecondarySalesActivity.class);
		// Tells SecondarySalesActivity that it was opened from this summary for editing.
		intent.putExtra("isEditSummary", true);
		startActivity(intent);
	}

	/**
	 * Parses the row tag, which is the whole issueCategory entry, into issueBo. The edit screen
	 * opens only when parsing succeeds, unlike onSecondarySalesClick.
	 */
	public void onIssueClick(View view) {
		try {

			String reportingJSON = view.getTag().toString();
			issueBo = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem(new JSONObject(reportingJSON));

			Intent intent = new Intent(this, IssueReportingActivity.class);
			intent.putExtra("isEditSummary", true);
			startActivity(intent);

		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void addIssueSummaryRows() {

		// Built only when the inherited issueBo is set; otherwise the issue table is hidden.
		if (issueBo != null) {
			JSONParser jsonParser = JSONParser.getInstance();
			JSONArray issurReportingRecordsArray = dailyCallReporting.getDCRForObjectArrayOfType("issueCategory");

			DratevanLogger.debug("Summary", "AddIssueRow " + issurReportingRecordsArray.toString());

			issueSummaryRowContainer = (LinearLayout) findViewById(R.id.issueSummaryContainer);
			issueSummaryRowContainer.removeAllViews();

			try {
				DratevanLogger.debug("Summary ", " addIssueRows" + " issurReportingRecordsArray length " + issurReportingRecordsArray.length());

				for (int i = 0; i < issurReportingRecordsArray.length(); i++) {
					jsonParser.setJson(issurReportingRecordsArray.getString(i));

					// Each issueCategory entry carries its issues as a JSON string under records,
					// and each record becomes one row.
					JSONArray issueRecordsArray = new JSONArray(jsonParser.getValue("records"));

					DratevanLogger.debug("Summary ", " addIssueRows" + " issueRecordsArray length " + issueRecordsArray.length() + " issueRecordsArray "
							+ issueRecordsArray);

					for (int j = 0; j < issueRecordsArray.length(); j++) {

						summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.issue_summary_image_row, null);
						// The tag is the whole category entry at index i, not the single record,
						// so every row of a category opens the same entry in onIssueClick.
						summaryRow.setTag(issurReportingRecordsArray.getJSONObject(i).toString());

						jsonParser.setJson(issueRecordsArray.getString(j));

						TextView category = (TextView) summaryRow.findViewById(R.id.category);
						TextView issue = (TextView) summaryRow.findViewById(R.id.issue);
						TextView description = (TextView) summaryRow.findViewById(R.id.description);
						TextView status = (TextView) summaryRow.findViewById(R.id.status);
						// Each row has two image slots, and the k-th image of a record is placed
						// in slot k.
						ImageView imageView[] = {(ImageView) summaryRow.findViewById(R.id.image1), (ImageView) summaryRow.findViewById(R.id.image2)};
						category.setText(jsonParser.getValue("issueCategoryName"));

						issue.setText(jsonParser.getValue("issueSubCategoryName"));

						description.setText(jsonParser.getValue("description"));

						status.setText(jsonParser.getValue("status"));

						// issueImages is parsed into an array of objects whose image value names a
						// file in app-private storage, opened with a .png suffix.
						JSONArray imgArray = new JSONArray(jsonParser.getValue("issueImages").toString());

						for (int k = 0; k < imgArray.length(); k++) {
							try {
								JSONObject jsonObject = imgArray.getJSONObject(k);
								String fileName = jsonObject.getString("image");
								// Exceptions for one image are caught inside the loop, so a
								// missing file skips only that image.
								BufferedInputStream in = new BufferedInputStream(openFileInput(fileName + ".png"));

								Bitmap bitmapImg = BitmapFactory.decodeStream(in);
								imageView[k].setImageBitmap(bitmapImg);
								imageView[k].setVisibility(View.VISIBLE);
								// The image tag is the category index i, not the record index.
								imageView[k].setTag(i);

							}
							catch (IOException e) {
								e.printStackTrace();
							}
							catch (JSONException e) {
								e.printStackTrace();
							}
						}

						issueSummaryRowContainer.addView(summaryRow);
					}
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

		}
		else {
			issueTable.setVisibility(View.GONE);
		}
	}

	/**
	 * Save calls saveData(false), done calls saveData(true), and submit calls sendDtr after
	 * stopping location updates. None of these menu paths runs validateSerialNo. Save and done
	 * differ only in the isPdSelection flag, and every case still delegates to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.save:

			isBeatVisited = true;

			try {
				if (isDataPresent()) {
					saveData(false);
				}
				else {
					Toast.makeText(this, "No Records to save.", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;

		case R.id.submit:

			isBeatVisited = false;

			try {
				if (isDataPresent()) {

					mLocManager.removeUpdates(mLocListener);
					sendDtr(false);
				}
				else {
					Toast.makeText(this, "No Records to submit.", Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		case R.id.done:

			isBeatVisited = true;

			try {
				if (isDataPresent()) {
					saveData(true);
				}
				else {
					Toast.makeText(this, "No Records to save.", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * For each shipment line item: if serialNos is empty but fetchInvoice finds serials at that
	 * shipment's location, it shows an alert naming the item and returns false at once. If
	 * serialNos is not empty, each serial's availability status is updated with "1". In all other
	 * cases it returns true.
	 */
	private boolean validateSerialNo(JSONArray shipmentArray) {

		DratevanLogger.info("validateSerialNo" + shipmentArray);

		if (shipmentArray != null) {
			for (int i = 0; i < shipmentArray.length(); i++) {
				try {
					JSONObject shipmentObject = shipmentArray.getJSONObject(i);
					// Uses each shipment's own location_code; this local variable shadows the
					// locationCode field.
					String locationCode = shipmentObject.getString("location_code");
					JSONArray shipmentLineItems = shipmentObject.getJSONArray("order_line_item");
					if (shipmentLineItems != null && !shipmentLineItems.isEmpty()) {
						for (int j = 0; j < shipmentLineItems.length(); j++) {
							JSONObject lineItem = shipmentLineItems.getJSONObject(j);

							JSONArray serialNos = lineItem.getJSONArray("serialNos");

							if (serialNos != null && serialNos.isEmpty()) {
								// For example, if item A has two serials and item B has none but
								// stock exists, A's two updates have already run before B's alert
								// causes the false result.
								Vector<String> serialNoList = dailyCallReportingFacade.fetchInvoice(locationCode, lineItem.getString("item_no"), "1");
								if (serialNoList.size() != 0) {
									// Both listener callbacks are empty, so the dialog only
									// informs the user and then closes.
									CustomAlertDialog dialog = new CustomAlertDialog(SummaryActivity.this, new OnCustomAlertDialogClickListener() {
										@Override
										public void positiveButtonOnClick(Context context) {

										}

										@Override
										public void negativeButtonOnClick(Context context) {

										}
									});
									dialog.setTitle("Alert");
									dialog.setMessage("Please select serial number of product " + lineItem.getString("item_name"));
									dialog.displayDialog(true, "Ok", false, "");

									return false;

								}
							}
							else {
								if (serialNos != null && !serialNos.isEmpty()) {

									try {
										for (int sno = 0; sno < serialNos.length(); sno++) {
											DratevanLogger.info("Update serialNos" + serialNos.getJSONObject(sno));
											JSONObject serialNoObject = serialNos.getJSONObject(sno);
											dailyCallReportingFacade.updateSerialNoAvailablilityStatus(serialNoObject.getString("locationCode"),
													serialNoObject.getString("productCode"), "1", serialNoObject.getString("serialNumber"));
										}
									}
									catch (Exception e) {
										e.printStackTrace();
									}
								}

							}
						}
					}
				}
				catch (JSONException e) {
					// A shipment that fails to parse is logged and skipped, and validation
					// continues with the next shipment.
					e.printStackTrace();
				}
			}
		}

		return true;
	}

	/*
	 * Checks whether any DCR entry holds records, order line items or
	 * document info.
	 */
	private boolean isDataPresent() throws JSONException {

		// Returns true at the first reporting entry that has a non-empty records, order_line_item
		// or document_info array. The keys are checked in that order and only one per entry, so an
		// entry with an empty records array is not checked for the other two. For example,
		// [{records:[]},{order_line_item:[x]}] gives true at the second entry.
		boolean isDataPresent = false;

		DratevanLogger.debug("Summary", "isDataPresent : " + dailyCallReporting.toJSON().toString());

		// A report with no reporting entries returns false without reading the array.
		if (dailyCallReporting.getReportingJSONLength() > 0) {

			JSONArray jsonArray = dailyCallReporting.getReportingJSONArray();

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonObject = jsonArray.getJSONObject(i);

				if (jsonObject.has("records")) {
					JSONArray records = jsonObject.getJSONArray("records");
					if (!records.isEmpty()) {
						return true;
					}
				}
				else if (jsonObject.has("order_line_item")) {
					JSONArray records = jsonObject.getJSONArray("order_line_item");
					if (!records.isEmpty()) {
						return true;
					}
				}
				else if (jsonObject.has("document_info")) {
					JSONArray records = jsonObject.getJSONArray("document_info");
					if (!records.isEmpty()) {
						return true;
					}
				}

			}
		}

		return isDataPresent;
	}

	/**
	 * Wraps the save in an ApplicationAsk. execute links the customer to the beat or marks the
	 * beat visited, and then, if data is still present, stamps the date and saves the report.
	 * postExecute records the flag and opens CreateDSRActivity.
	 */
	private void saveData(final boolean toPdSelectionScreen) {

		ApplicationAsk applicationAsk = new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {

				// The flag is put into resultIntent, which finish then returns through setResult.
				resultIntent.putExtra("isPdSelection", toPdSelectionScreen);
				Intent intent1 = new Intent(SummaryActivity.this, CreateDSRActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);

			}

			@Override
			public void execute() {
				try {
					// When the customer did not come from a beat search, the customer is moved to
					// the beat; otherwise the beat is marked visited, but only when the report has
					// a beat id.
					if (!isBeatSearch) {
						/*
						 * Moving searched customer to beat when saving.
						 */
						DratevanLogger.debug("summary ", " custId " + SummaryActivity.this.dailyCallReporting.getCustomerId());
						applicationFacade.customerMoveToBeat(SummaryActivity.this.dailyCallReporting.getCustomerId());

					}
					else {
						/*
						 * Marking the beat as visited.
						 */
						if (dailyCallReporting.getBeatId() != null) {
							applicationFacade.setBeatVisited(dailyCallReporting.getBeatId());
						}

					}

					// The data check is repeated inside the task, and location updates stop only
					// when something is actually saved.
					if (isDataPresent()) {
						mLocManager.removeUpdates(mLocListener);
						// The report date is set to the current time through Utility.dateToString
						// just before it is saved.
						dailyCallReporting.setDailyCallReportingDate(Utility.dateToString(new Date().getTime()));

						dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);

					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		applicationAsk.execute();
	}

	@Override
	public void onClick(View v) {

		changeSummaryBtn(v);
	}

	/* This method is use for highlight the Tab Selected. */
	private void changeSummaryBtn(View v) {

		// Views are compared by identity. The selected tab gets the itinerary border and white
		// text, the other four get the customer border and black text, and only the matching table
		// is shown. A view that matches no tab changes nothing. Because the row builders run after
		// initView, a section whose object is null ends up hidden even if initially selected, and
		// a later click on its tab shows it again with no rows.
		if (v == secondarySalesTab) {
			issueTab.setBackgroundResource(R.drawable.custom_customer_border);
			secondarySalesTab.setBackgroundResource(R.drawable.custom_itinerary_border);
			salesOrderTab.setBackgroundResource(R.drawable.custom_customer_border);
			receiptTab.setBackgroundResource(R.drawable.custom_customer_border);
			invoiceTab.setBackgroundResource(R.drawable.custom_customer_border);

			invoiceTab.setTextColor(getResources().getColor(R.color.Black));
			receiptTab.setTextColor(getResources().getColor(R.color.Black));
			secondarySalesTab.setTextColor(getResources().getColor(R.color.white));
			issueTab.setTextColor(getResources().getColor(R.color.Black));
			salesOrderTab.setTextColor(getResources().getColor(R.color.Black));

			receiptTable.setVisibility(View.GONE);
			invoiceTable.setVisibility(View.GONE);
			issueTable.setVisibility(View.GONE);
			secSalesTable.setVisibility(View.VISIBLE);
			salesOrderTable.setVisibility(View.GONE);

		}
		else if (v == issueTab) {

			secondarySalesTab.setBackgroundResource(R.drawable.custom_customer_border);
			issueTab.setBackgroundResource(R.drawable.custom_itinerary_border);
			salesOrderTab.setBackgroundResource(R.drawable.custom_customer_border);
			receiptTab.setBackgroundResource(R.drawable.custom_customer_border);
			invoiceTab.setBackgroundResource(R.drawable.custom_customer_border);

			invoiceTab.setTextColor(getResources().getColor(R.color.Black));
			receiptTab.setTextColor(getResources().getColor(R.color.Black));
			issueTab.setTextColor(getResources().getColor(R.color.white));
			secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
			salesOrderTab.setTextColor(getResources().getColor(R.color.Black));

			receiptTable.setVisibility(View.GONE);
			invoiceTable.setVisibility(View.GONE);
			secSalesTable.setVisibility(View.GONE);
			issueTable.setVisibility(View.VISIBLE);
			salesOrderTable.setVisibility(View.GONE);

		}
		else if (v == salesOrderTab) {
			invoiceTab.setBackgroundResource(R.drawable.custom_customer_border);
			issueTab.setBackgroundResource(R.drawable.custom_customer_border);
			salesOrderTab.setBackgroundResource(R.drawable.custom_itinerary_border);
			secondarySalesTab.setBackgroundResource(R.drawable.custom_customer_border);
			receiptTab.setBackgroundResource(R.drawable.custom_customer_border);

			receiptTab.setTextColor(getResources().getColor(R.color.Black));
			invoiceTab.setTextColor(getResources().getColor(R.color.Black));
			salesOrderTab.setTextColor(getResources().getColor(R.color.white));
			secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
			issueTab.setTextColor(getResources().getColor(R.color.Black));

			receiptTable.setVisibility(View.GONE);
			invoiceTable.setVisibility(View.GONE);
			secSalesTable.setVisibility(View.GONE);
			issueTable.setVisibility(View.GONE);
			salesOrderTable.setVisibility(View.VISIBLE);

		}
		else if (v == invoiceTab) {
			salesOrderTab.setBackgroundResource(R.drawable.custom_customer_border);
			issueTab.setBackgroundResource(R.drawable.custom_customer_border);
			invoiceTab.setBackgroundResource(R.drawable.custom_itinerary_border);
			secondarySalesTab.setBackgroundResource(R.drawable.custom_customer_border);
			receiptTab.setBackgroundResource(R.drawable.custom_customer_border);

			salesOrderTab.setTextColor(getResources().getColor(R.color.Black));
			receiptTab.setTextColor(getResources().getColor(R.color.Black));
			invoiceTab.setTextColor(getResources().getColor(R.color.white));
			secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
			issueTab.setTextColor(getResources().getColor(R.color.Black));

			receiptTable.setVisibility(View.GONE);
			secSalesTable.setVisibility(View.GONE);
			issueTable.setVisibility(View.GONE);
			salesOrderTable.setVisibility(View.GONE);
			invoiceTable.setVisibility(View.VISIBLE);

		}

		else if (v == receiptTab) {
			invoiceTab.setBackgroundResource(R.drawable.custom_customer_border);
			issueTab.setBackgroundResource(R.drawable.custom_customer_border);
			salesOrderTab.setBackgroundResource(R.drawable.custom_customer_border);
			receiptTab.setBackgroundResource(R.drawable.custom_itinerary_border);
			secondarySalesTab.setBackgroundResource(R.drawable.custom_customer_border);

			salesOrderTab.setTextColor(getResources().getColor(R.color.Black));
			receiptTab.setTextColor(getResources().getColor(R.color.white));
			secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
			issueTab.setTextColor(getResources().getColor(R.color.Black));
			invoiceTab.setTextColor(getResources().getColor(R.color.Black));

			invoiceTable.setVisibility(View.GONE);
			secSalesTable.setVisibility(View.GONE);
			issueTable.setVisibility(View.GONE);
			salesOrderTable.setVisibility(View.GONE);
			receiptTable.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void goHomeClick(View v) {

		super.goHomeClick(v);
	}

	/**
	 * Requests a single location fix from the network or GPS provider and
	 * attaches it to the daily call report.
	 * 
	 * @param context
	 * @param customerId
	 */

	public void findLocation(Context context, final String customerId) {

		// Registers a listener with a 10 ms minimum interval and no minimum distance. It uses the
		// network provider when that is enabled and GPS otherwise.
		mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		mLocListener = new LocationListener() {

			public void onLocationChanged(Location location) {

				if (location != null) {

					// Fixes where latitude or longitude is exactly 0.0 are ignored, and the
					// listener keeps waiting for the next one.
					if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
						Response response1 = locationFacade.getUserDtail();
						if (response1.isSuccess()) {
							String user = (String) response1.getData();
							jsonParser.setJson(user);

							locationBODCR.setUserId(jsonParser.getValue("userId"));
						}

						locationBODCR.setUserId(dailyCallReporting.getUserId());

						// Tracked date uses day, abbreviated month name, four-digit year and
						// 24-hour time, formatted in the default locale.
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
						String date = dateFormat.format(new Date());

						TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
						// Device id from TelephonyManager.getDeviceId() is stored alongside the
						// submit tracking type and the DCR type.
						locationBODCR.setImeiOfDevice(telephonyManager.getDeviceId());
						locationBODCR.setLocationTrackedDate(date);
						locationBODCR.setTrackingType("submit");
						locationBODCR.setType("DCR");

						locationBODCR.setLongitude(String.valueOf(location.getLongitude()));
						locationBODCR.setLatitude(String.valueOf(location.getLatitude()));

						Geocoder gc = new Geocoder(SummaryActivity.this, Locale.getDefault());
						try {
							int maxResults = 1;

							List<Address> addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), maxResults);

							// The mapped address is the first three address lines of the single
							// Geocoder result, joined with ", ". It is empty when there is no
							// result. An IOException is only logged, and the address keeps any
							// earlier value.
							if (addresses != null && addresses.size() == 1) {
								locationBODCR.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", "
										+ addresses.get(0).getAddressLine(2));

								locationBODCR.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", "
										+ addresses.get(0).getAddressLine(2));
							}

							else {
								locationBODCR.setMappedAddress("");
							}

						}
						catch (IOException e) {
							Log.e(getClass().getSimpleName(), "findLocation - " + e.toString());
						}

						// Published globally, and the report's location list is reset before
						// adding the item, so the report holds just this one location.
						Constants.locationBODCR = locationBODCR;
						dailyCallReporting.resetLocationList();
						dailyCallReporting.addLocationItem(locationBODCR);

						// Only the first accepted fix is used; after it, updates stop.
						mLocManager.removeUpdates(mLocListener);
					}

				}
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			public void onProviderEnabled(String provider) {

			}

			public void onProviderDisabled(String provider) {

				Log.v("on provider disabled", "provider disabled");
			}
		};

		boolean networkNchoice = mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (networkNchoice) {
			mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10L, 0, mLocListener);
		}
		else {
			mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10L, 0, mLocListener);
		}
	}

	public void locationUpdate(Location location, String customerId) {

	}

	public void showFullForm(View view) {

		// Shows the clicked view's tag text in a long toast.
		Toast.makeText(this, view.getTag().toString(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void finish() {

		// Extras exist only after saveData's postExecute has put isPdSelection, so the result is
		// set only after a save.
		if (resultIntent.getExtras() != null) {
			DratevanLogger.debug("summary ", " " + resultIntent.getExtras().getBoolean("isPdSelection"));
			setResult(RESULT_OK, resultIntent);
		}
		super.finish();
	}

	@Override
	protected void afterDtrSuccessfullSubmisssion(boolean isSuccessfull) {

		// After a successful submission, finishes this screen, resets the receipt object and the
		// report's image list, and opens dealer selection with is_beat true, clearing activities
		// above it.
		finish();

		if (salesRecieptBO != null) {
			salesRecieptBO.reset();
		}
		DratevanLogger.debug("SummaryDCR", " isBeat " + isBeatSearch);
		dailyCallReporting.resetDCRImagesJsonArray();
		Intent intent = new Intent(this, DailyCallReportingDealerSelectionActivity2.class);
		intent.putExtra("is_beat", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}
}
