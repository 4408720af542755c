/*
 * Shows one invoice and turns it into plain-text receipt for printing. On creation the layout is
 * bound, and a company profile string is fetched through the application facade and split into
 * address parts. Then the invoice JSON passed in the DCR extra fills the header views and one
 * inflated row per line item. getMessage later reads the text back out of those views, so it
 * depends on setInvoiceData having run first. goToPrint hands that text to SelectDeviceActivity,
 * which sends it to a Bluetooth device.
 */
package com.dratevan.android.msales.invoice.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.text.DecimalFormat;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Extends the daily call reporting screen for its title bar helpers; applicationFacade, assigned
 * in getComponent, is inherited from that superclass.
 */
public class InvoicePrintingActivity extends DailyCallReportingActivity {
	/**
	 * Raw invoice JSON from the DCR extra; it stays empty when the extra is missing, the JSON
	 * parse in setInvoiceData then fails, and every view stays blank.
	 */
	private String dcr = "";
	/**
	 * Whole pipe-separated company profile string; getMessage prints it unsplit as the receipt
	 * heading, and it stays null if the profile could not be loaded.
	 */
	private String sktype;
	private TextView customerName;
	private TextView customerCode;
	private TextView invoiceNo;
	private TextView invoiceDate;
	private TextView location;
	private TextView invoiceTotal;
	private TextView salesPersonCode;
	private TextView salesPersonName;
	private TextView modeOfPayment;
	private String shipment = "";
	private LinearLayout inventoryListContainer;
	private String receipt = "";
	private DecimalFormat decimalFormat;
	private String companyAddress = "";
	private String area = "";
	private String city = "";
	private String phone_no = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView and getComponent, since both look up views in it.
		this.setContentView(R.layout.invoice_print_activity);
		this.initView();
		this.getComponent();
	}

	private void getComponent() {
		customerName = (TextView) findViewById(R.id.customerName);
		customerCode = (TextView) findViewById(R.id.customerCode);
		invoiceNo = (TextView) findViewById(R.id.invoiceNo);
		invoiceDate = (TextView) findViewById(R.id.invoiceDate);
		location = (TextView) findViewById(R.id.location);
		invoiceTotal = (TextView) findViewById(R.id.invoiceTotal);
		salesPersonCode = (TextView) findViewById(R.id.salesPersonCode);
		salesPersonName = (TextView) findViewById(R.id.salesPersonName);
		modeOfPayment = (TextView) findViewById(R.id.modeOfPayment);
		inventoryListContainer = (LinearLayout) findViewById(R.id.inventoryListContainer);
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		// #.## keeps at most two decimals and drops trailing zeros, so 12.50 prints as 12.5 and
		// 15.0 as 15.
		decimalFormat = new DecimalFormat("#.##");
		Response companyProfileResponse = applicationFacade.getSelectionList("companyProfile");
		if (companyProfileResponse.isSuccess()) {		
			Vector<String> data = (Vector<String>) companyProfileResponse.getData();
			if (data != null) {
				try {
					if (!data.isEmpty()) {
						// Only the first profile record is used.
						sktype = new JSONObject(data.get(0)).getString("stype");
						// Splits on a literal pipe: field 0 is the address, 1 the area, 2 to 4
						// form the city, 6 and 7 the phone, and field 5 is skipped. For
						// a|b|c|d|e|f|g|h the city becomes "c,de," and the phone "g,h". With fewer
						// than eight fields an index error is caught below, and fields assigned
						// before it keep their values.
						String[] address = sktype.split("\\|");
						companyAddress = address[0];
						area = address[1];
						city = address[2] + "," + address[3].trim() + address[4].trim() + ",";
						phone_no = address[6] + "," + address[7];
						DratevanLogger.info("companyAddress" + companyAddress);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Runs even when the profile failed, so the invoice still shows without company details.
		setInvoiceData();
	}

	private void setInvoiceData() {
		try {
			Intent intent = getIntent();
			if (intent.hasExtra("DCR")) {
				dcr = intent.getStringExtra("DCR");
			}
			JSONObject dcrObject = new JSONObject(dcr);
			String date = dcrObject.getString("shipDate");
			// Tokens 1, 2 and 5 are read as month, day and year, which matches the six-token form
			// weekday, month, day, time, zone, year. Any shorter form is shown unchanged.
			String[] invoiceDt = date.split("\\ ");
			customerName.setText(dcrObject.getString("custName"));
			customerCode.setText(dcrObject.getString("custCode"));
			invoiceNo.setText(dcrObject.getString("invoiceNo"));
			// Reformat as day-month-year when the date has the full space-separated form
			if (invoiceDt.length > 5) {
				invoiceDate.setText(invoiceDt[2] + "-" + invoiceDt[1] + "-" + invoiceDt[5]);
			} else {
				invoiceDate.setText(dcrObject.getString("shipDate"));
			}
			location.setText(dcrObject.getString("locationDesc"));
			salesPersonCode.setText(dcrObject.getString("salesPersonCode"));
			salesPersonName.setText(dcrObject.getString("salesPersonName"));
			// Html.fromHtml bolds only the label; amount and currency follow as plain text, and
			// getMessage later copies this text without the markup.
			invoiceTotal.setText(
					Html.fromHtml("<b>Invoice Total : </b>" + dcrObject.getString("shipSubTotalAmt") + " " + dcrObject.getString("shipSourceCurr")));
			JSONArray itemArray = dcrObject.getJSONArray("lineItems");
			// Clears rows from any earlier fill, so a repeat call does not duplicate line items.
			inventoryListContainer.removeAllViews();
			if (!itemArray.isEmpty()) {
				JSONObject record;
				for (int i = 0; i < itemArray.length(); i++) {
					// Each line item gets its own inflated row; getMessage walks these rows by
					// index to rebuild the item table.
					LinearLayout inventoryRow = (LinearLayout) this.getLayoutInflater().inflate(R.layout.print_lineitems, null);
					TextView fmItemNo = (TextView) inventoryRow.findViewById(R.id.itemNo);
					TextView itemDesc = (TextView) inventoryRow.findViewById(R.id.category);
					TextView qty = (TextView) inventoryRow.findViewById(R.id.qty);
					TextView uom = (TextView) inventoryRow.findViewById(R.id.uom);
					TextView total = (TextView) inventoryRow.findViewById(R.id.total);
					try {
						record = itemArray.getJSONObject(i);
						// The itemNo view receives the item description, the category view the
						// category and the uom view the unit price; getMessage reads them back
						// under the Item and Rate headings.
						fmItemNo.setText(record.getString("itemDesc"));
						itemDesc.setText(record.getString("category"));
						// Quantity and total are rounded to whole numbers, so a qtyShipped of 2.6
						// shows as 3 and 2.4 as 2.
						qty.setText(String.valueOf(Math.round(Double.parseDouble(record.getString("qtyShipped")))));
						uom.setText(record.getString("unitPrice"));
						total.setText(String.valueOf(Math.round(Double.parseDouble(record.getString("extShipMisc")))));

					} catch (Exception e) {
						// A bad record leaves its row partly filled, but the row is still added
						// below, so later items keep their positions.
						e.printStackTrace();
					}
					inventoryListContainer.addView(inventoryRow);
				}
			} else {
				// An empty lineItems array leaves the container empty, and the receipt then has no
				// item rows.
				Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// A missing header key stops filling at that point; views set before it keep their
			// values.
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		super.initBase();

		super.setTitleBarTextView("Invoice");
		super.setHomeBtnVisible(true);
	}

	/**
	 * Builds the receipt from the views' current text, not from the JSON, so it must run after
	 * setInvoiceData. Lines end in \r\n, and runs of spaces roughly align the columns.
	 */
	private String getMessage() {
		String message = "";
		message = message + "\n\n";
		message = message + "             " + this.sktype;
		message = message + "\r\n\n\n" + "Invoice No : " + invoiceNo.getText();
		message = message + "\r\n";
		message = message + "Customer Code : " + customerCode.getText();
		message = message + "\r\n";
		message = message + "Customer Name : " + customerName.getText();
		message = message + "\r\n";
		message = message + "Invoice Date : " + invoiceDate.getText();
		message = message + "\r\n";
		message = message + "Location : " + location.getText();
		message = message + "\r\n";
		message = message + "Sales Person Name : " + salesPersonName.getText();
		message = message + "\r\n";
		message = message + "Sales Person Code : " + salesPersonCode.getText();
		message = message + "\r\n";
		message = message + "Mode Of Payment : " + modeOfPayment.getText();
		message = message + "\r\n\n";
		message = message + "Item";
		message = message + "                 Qty";
		message = message + "    Rate    ";
		message = message + "    Total   ";
		message = message + "\r\n\n";
		int i = 0;
		while (i < inventoryListContainer.getChildCount()) {
			LinearLayout inventoryRow = (LinearLayout) inventoryListContainer.getChildAt(i);
			TextView item = (TextView) inventoryRow.findViewById(R.id.itemNo);
			TextView view = (TextView) inventoryRow.findViewById(R.id.category);
			TextView qty = (TextView) inventoryRow.findViewById(R.id.qty);
			TextView uom = (TextView) inventoryRow.findViewById(R.id.uom);
			TextView total = (TextView) inventoryRow.findViewById(R.id.total);
			int k = 800 + 40 * i;

			message = message + item.getText();
			message = message + " " + qty.getText();
			message = message + "    " + uom.getText() + "    ";
			// An empty total prints blank; otherwise the already rounded value goes through #.##,
			// so "15" stays "15".
			message = message + "  " + (total.length() == 0 ? "" : decimalFormat.format(Double.parseDouble(total.getText().toString()))) + "   ";
			message = message + "\r\n";
			i++;
		}
		message = message + "\n\r" + invoiceTotal.getText();
		message = message + "\r\n\n\n";
		DratevanLogger.info("message is" + message);

		return message;
	}

	/**
	 * Takes the clicked View, the signature of a layout onClick handler. The full receipt travels
	 * as the message extra, which SelectDeviceActivity writes to the chosen device.
	 */
	public void goToPrint(View v) {
		String message = this.getMessage();
		Intent selectDeviceIntent=new Intent(InvoicePrintingActivity.this,SelectDeviceActivity.class);
		selectDeviceIntent.putExtra("message", message);
		startActivity(selectDeviceIntent);
	}

}
