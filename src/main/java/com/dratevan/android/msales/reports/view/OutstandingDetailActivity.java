/*
 * Shows an outstanding report table whose columns depend on which intent extra started the screen.
 * A "OutstandingDetailedReport" extra gives invoice, billing date and amount columns. A
 * "OutstandingSummaryReport" extra gives product-division code, description and amount columns.
 * The JSON array string in the extra is parsed and passed to TableComponent together with the
 * chosen header and key arrays.
 */
package com.dratevan.android.msales.reports.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class OutstandingDetailActivity extends ReportsActivity {

	TableLayout tableLayout;
	LinearLayout linearLayout;
	JSONArray jsonArray;
	TextView titleView;
	String jsonArrayStr;
	public static String jsonEmpty = "[{date:----,invoiceNo:----,amount:-----}]";

	String[] columnKeyForDetailedReport = { "invoiceNo",
			"date", "amount" };
	String[] columnheaderForDetailedReport = { "Invoice No.", "BillingDate",
			"Amount" };
	String[] columnKeyForSummaryReport = { "productDivisionCode",
			"productDivisionDescription", "amount" };
	String[] columnheaderSummaryReport = { "ProductDiv. Code", "Description",
			"Amount" };
	String[] columnsKeyArray = null;
	String[] columnHeader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.orderstatusdetails);
			tableLayout = (TableLayout) this.findViewById(R.id.tableLayout1);
			Bundle bundle = getIntent().getExtras();
			titleView = (TextView) findViewById(R.id.titleName);
			titleView.setText("Outstanding Details");
			// The detailed key is checked first, so if both extras are present the detailed
			// columns are used.
			if (bundle
					.containsKey("OutstandingDetailedReport")) {
				jsonArrayStr = (String) bundle
						.get("OutstandingDetailedReport");
				columnHeader = columnheaderForDetailedReport;
				columnsKeyArray = columnKeyForDetailedReport;

			} else if (bundle
					.containsKey("OutstandingSummaryReport")) {
				jsonArrayStr = (String) bundle
						.get("OutstandingSummaryReport");
				columnHeader = columnheaderSummaryReport;
				columnsKeyArray = columnKeyForSummaryReport;
			}
			jsonArray = new JSONArray(jsonArrayStr);
			// Clearing the table here, after a successful parse, leaves it as inflated if parsing
			// throws.
			tableLayout.removeAllViews();

			new TableComponent(OutstandingDetailActivity.this, columnHeader,
					columnsKeyArray, tableLayout, jsonArray,
					R.layout.orderstatusdetails).createTable();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
