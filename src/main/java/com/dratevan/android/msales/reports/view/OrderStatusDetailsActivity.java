/*
 * Shows the detail lines received in the "StatusDataJSonArray" extra as a table. When the
 * "cancelOrderEnabled" extra is true, the menu offers Cancel and Cancel All. Each opens
 * OrderStatusRemarkScreen with the whole detail array and a cancelType of "cancel_selected" or
 * "cancel_all".
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class OrderStatusDetailsActivity extends ReportsActivity {

	/**
	 * Placeholder row shown when the first line has an empty order number.
	 */
	public static String jsonEmpty = "[{sapOrderNo:----,productCode:----,price:-----,quantity:---,remarks:--}]";

	Toast toast;

	LinearLayout linearLayout;
	TableLayout tableLayout;
	JSONArray jsonArray;
	private boolean cancelOrderEnabled;

	String columnKey[] = new String[] { "sapOrderNo", "productCode", "price", "quantity", "remarks" };
	String columnheader[] = new String[] { "OrderNo", "Product Code", "Price", "Quantity", "Remark" };

	/**
	 * Called when the activity is first created.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.orderstatusdetails);

			tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
			tableLayout.removeAllViews();

			Bundle bundle = getIntent().getExtras();
			String dataJsonArray = (String) bundle.get("StatusDataJSonArray");
			// The extra is unboxed, so a missing "cancelOrderEnabled" throws here.
			cancelOrderEnabled = (Boolean) bundle.get("cancelOrderEnabled");
			jsonArray = new JSONArray(dataJsonArray);
			Log.i("json", "" + dataJsonArray);
			// Only the first line is checked; an empty array makes getJSONObject(0) throw
			// JSONException, which is caught, so no table is built.
			if (jsonArray.getJSONObject(0).get("sapOrderNo").equals("")) {
				jsonArray = new JSONArray(jsonEmpty);
			}
			TableComponent tableComponent = new TableComponent(this, columnheader, columnKey, tableLayout, jsonArray,
					R.layout.orderstatusdetails);
			tableComponent.createTable();

		}

		catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// cancelOrderEnabled is set in onCreate, so it is already known when the menu is built.
		if (cancelOrderEnabled) {
			menu.add("Cancel");
			menu.add("Cancel All");
		}
		return super.onCreateOptionsMenu(menu);
	}

	/* Handles item selections */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items pass the full array; only cancelType tells the next screen which rows to
		// cancel.
		if (item.getTitle().equals("Cancel")) {
			Intent intent = new Intent(this, OrderStatusRemarkScreen.class);
			intent.putExtra("OrderStatusDetailsJSonArray", jsonArray.toString());
			intent.putExtra("cancelType", "cancel_selected");
			startActivity(intent);

		}

		else if (item.getTitle().equals("Cancel All")) {
			Intent intent = new Intent(this, OrderStatusRemarkScreen.class);
			intent.putExtra("OrderStatusDetailsJSonArray", jsonArray.toString());
			intent.putExtra("cancelType", "cancel_all");
			startActivity(intent);

		}

		return super.onOptionsItemSelected(item);
	}

}
