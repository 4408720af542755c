/*
 * Lists saved sales orders by customer name and reopens one on the summary screen. onCreate loads
 * the saved orders and saved status reports through the inherited facades. When there are no
 * orders it shows a dialog that returns to the sub menu; otherwise it fills the list by parsing
 * each order's JSON with the inherited jsonParser. Tapping a row loads that order, and the report
 * at the same position if one exists, into the sales order cycle, then opens ShowSummaryActivity
 * with the "SavedOrder" extra set to true.
 */
package com.dratevan.android.msales.salesorder.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class SavedSalesOrderListActivity extends SalesOrderActivity {

	private ListView list;
	private ArrayAdapter<String> arrayAdapter;
	private ArrayList<String> arrayList;
	private Vector fetchedOrders;
	private Vector fetchedReports;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_order_list);

		list = (ListView) this.findViewById(R.id.saved_list);
		arrayList = new ArrayList<String>();

		fetchedOrders = salesOrderFacade.fetchSavedSalesOrder(); // store the saved sales orders in Vector.
		fetchedReports = salesOrderStatusReportFacade.fetchSavedSalesReport();

		// With zero orders the dialog is shown and the loop below adds nothing, so the list behind
		// it stays empty.
		isSavedSalesOrder();

		for (int i = 0; i < fetchedOrders.size(); i++) {
			
			// setJson replaces the parser's content on each pass, so getValue reads "customerName"
			// from the current order only.
			jsonParser.setJson(fetchedOrders.get(i).toString());
			arrayList.add(jsonParser.getValue("customerName"));

		}
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayList);
		list.setAdapter(arrayAdapter); // show the DealerName of saved Orders.


		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				salesOrderFacade.initSalesOrderCycleWithSavedOrder(fetchedOrders.get(position).toString());
				// Orders and reports are paired by index. With 3 orders and 2 reports, tapping
				// position 2 loads the order alone.
				if (position < fetchedReports.size())
					salesOrderStatusReportFacade.initSalesOrderCycleWithSavedReport(fetchedReports.get(position).toString());

				// The "SavedOrder" extra makes ShowSummaryActivity add its "Edit" menu item.
				startActivity(new Intent(getApplicationContext(), ShowSummaryActivity.class).putExtra("SavedOrder", true));
				
				SessionData.savedOrder = true;
				

			}
		});

	}


	private void isSavedSalesOrder() {
		if (fetchedOrders.size() == 0) {
			AlertDialog.Builder savedSalesOrderDialog = new AlertDialog.Builder(this);
			savedSalesOrderDialog.setTitle("Saved Sales Order");
			savedSalesOrderDialog.setMessage("No Saved Sales Order Found.");
			savedSalesOrderDialog.setNegativeButton("OK", new android.content.DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// OK returns to the sub menu, and finish removes this empty list from the back
					// stack.
					startActivity(new Intent(SavedSalesOrderListActivity.this, SalesOrderSubMenuActivity.class));
					finish();
				}
			});
			savedSalesOrderDialog.show();
		}
	}


}
