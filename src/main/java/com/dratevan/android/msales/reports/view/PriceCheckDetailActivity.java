/*
 * Displays price-check results as a three-column table of product code, price and description. The
 * rows come from the "PriceCheckJSonArray" intent extra, which is parsed into a JSONArray and
 * handed to TableComponent along with the fixed header and key arrays.
 */
package com.dratevan.android.msales.reports.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class PriceCheckDetailActivity extends ReportsActivity {

	TableLayout tableLayout;
	LinearLayout linearLayout;
	JSONArray jsonArray;
	TextView titleView;
	Toast toast;
	public static String jsonEmpty = "[{productCode:----,price:----,prodDesc:-----}]";

	String[] columnKey = { "productCode",
			"price", "prodDesc" };
	String[] columnheader = { "Product", "Price", "Description" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.orderstatusdetails);
			titleView = (TextView) findViewById(R.id.titleName);
			titleView.setText("Price Check");
			tableLayout = (TableLayout) this.findViewById(R.id.tableLayout1);
			// Cleared before parsing, so a parse failure leaves an empty table.
			tableLayout.removeAllViews();
			String dataJsonArray = (String) getIntent().getExtras().get(
					"PriceCheckJSonArray");
			jsonArray = new JSONArray(dataJsonArray);
			new TableComponent(PriceCheckDetailActivity.this, columnheader,
					columnKey, tableLayout, jsonArray,
					R.layout.orderstatusdetails).createTable();

		} catch (JSONException e) {
			// A malformed JSON string is only logged, and the screen shows the title with no rows.
			e.printStackTrace();
		}
	}

}
