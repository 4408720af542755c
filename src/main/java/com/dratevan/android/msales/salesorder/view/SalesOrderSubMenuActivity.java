/*
 * Shows the sales order sub menu: a two-entry list ("Create New Order" and "Saved") above a table
 * that TableComponent builds from an in-memory JSON array. onCreate sets the layout, builds the
 * table in initialiseValues, then fills the list, where the saved entry carries the count of
 * orders returned by the inherited salesOrderFacade. Picking a list row opens either the order
 * header screen or the saved order list.
 */
package com.dratevan.android.msales.salesorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.view.IconicAdapter;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SalesOrderSubMenuActivity extends SalesOrderActivity implements AdapterView.OnItemClickListener {

	String[] items;

	private LinkedHashMap<String, String> mapkeyJson;
	protected ListView salesOrderTransation;
	protected ArrayList<String> salesOrderTransationData;
	protected TableLayout tableLayout;
	protected String[] tableHeader;

	private TableComponent[] tableComponent;

	/**
	 * Two icons are handed to IconicAdapter, the same count as the two list entries added in
	 * onCreate.
	 */
	private int source[] = new int[] { R.drawable.icon, R.drawable.icon };

	private Vector fetchedSalesOrder;
	protected String[] columnsKeyArray;
	private Object[] columnViewType;

	JSONArray jsonArray;
	TextView selection;
	TextView srNoTextView;
	TextView retailerNameTextView;
	Button editButton;
	Button checkInButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salesorder_sub_menu);
		// This must follow setContentView, because initialiseValues looks up tableLayout1 in the
		// inflated layout and findViewById would return null before it.
		initialiseValues();
		salesOrderTransationData = new ArrayList<String>();
		salesOrderTransationData.add("Create New Order");
		fetchedSalesOrder = salesOrderFacade.fetchSavedSalesOrder();
		// With 3 saved orders the entry reads "Saved[3]"; with none it reads "Saved". onItemClick
		// matches it with contains so both forms lead to the saved list.
		salesOrderTransationData.add(fetchedSalesOrder.size() > 0 ? "Saved[" + fetchedSalesOrder.size() + "]" : "Saved");
		salesOrderTransation = (ListView) findViewById(R.id.sales_order_common_listView);
		salesOrderTransation.setOnItemClickListener(this);
		salesOrderTransation.setAdapter(new IconicAdapter(this, R.layout.rowsinmain, R.id.producttype, salesOrderTransationData, source));
	}

	// Initialising components.
	private void initialiseValues() {

		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		// Clearing the layout first means createTable starts from an empty table.
		tableLayout.removeAllViews();

		// The loop below runs once, for i = 0, so only tableComponent[0] is built.
		tableComponent = new TableComponent[4];

		retailerNameTextView = new TextView(SalesOrderSubMenuActivity.this);
		srNoTextView = new TextView(SalesOrderSubMenuActivity.this);
		editButton = new Button(SalesOrderSubMenuActivity.this);
		checkInButton = new Button(SalesOrderSubMenuActivity.this);

		/* tableHeader contains the column headers of the table. */
		/* columnsKeyArray contains Key name of JSONArray objects so that the values of particular key is obtained dynamically. */

		tableHeader = new String[] { "Sr NO.", "Retailer Name", "Edit", "CheckIn" };
		columnsKeyArray = new String[] { "srNo", "retailerName", "srNo", "srNo" };
		// Parallel to tableHeader: "Sr NO." is shown in srNoTextView, "Retailer Name" in
		// retailerNameTextView, and "Edit" and "CheckIn" in the two buttons.
		columnViewType = new Object[] { srNoTextView, retailerNameTextView, editButton, checkInButton };

		// LinkedHashMap keeps the entries in insertion order, so the map lists headers in the same
		// order as tableHeader, e.g. "Sr NO." mapped to "srNo" first.
		mapkeyJson = new LinkedHashMap<String, String>();
		// Both arrays are indexed together, so they must have the same length (4 here).
		for (int i = 0; i < tableHeader.length; i++) {
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}
		for (int i = 0; i < 1; i++) {
			jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("srNo", "50000");
				jsonObject.put("retailerName", "ABC");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.v("sales order sub menu", "jsonobject>>" + jsonObject.toString());
			// The same JSONObject is added four times, so the table gets four rows, each with srNo
			// "50000" and retailerName "ABC".
			jsonArray.add(jsonObject);
			jsonArray.add(jsonObject);
			jsonArray.add(jsonObject);
			jsonArray.add(jsonObject);
			Log.v("sales order sub menu", "summarry json array>>" + jsonArray);

			tableComponent[i] = new TableComponent(SalesOrderSubMenuActivity.this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary);

			tableComponent[i].setColumnViewType(columnViewType);
			tableComponent[i].setAlternateRowColorEnabled(false);
			// One width per column in tableHeader order: 100 for "Sr NO.", 500 for "Retailer
			// Name", 200 each for the buttons.
			tableComponent[i].setColumnWidth(new int[] { 100, 500, 200, 200 });
			// createTable is called last, after view types, row colouring and widths have been set
			// on the component.
			tableComponent[i].createTable();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {

		// "Create New Order" is matched exactly, while the saved entry needs contains because its
		// text may carry a count such as "Saved[3]".
		if (salesOrderTransationData.get(position).toString().equals("Create New Order")) {
			startActivity(new Intent(SalesOrderSubMenuActivity.this, SalesOrderHeaderDetailsActivity.class));
		}
		else if (salesOrderTransationData.get(position).toString().contains("Saved")) {
			startActivity(new Intent(SalesOrderSubMenuActivity.this, SavedSalesOrderListActivity.class));
		}

	}
}
