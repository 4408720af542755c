/*
 * Shows the saved sales orders by customer name and opens the one that is tapped. onCreate fetches
 * the saved orders and reports from their facades and warns when there are no orders. It then
 * reads each order's customerName into the row list. A tap loads the order, and the report at the
 * same position, into their facades and flags the session as holding a saved order.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class SavedDailyCallReportingListActivity extends DailyCallReportingActivity {
	/**
	 * Saved orders in fetch order. arrayList is built in this same order, so a row position
	 * indexes this vector directly.
	 */
	private Vector fetchedOrders;
	private Vector fetchedReports;
	private ListView list;
	private ArrayList<String> arrayList;
	private ArrayAdapter<String> arrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_order_list);
		initView();

		list = (ListView) findViewById(R.id.saved_list);
		arrayList = new ArrayList<String>();

		fetchedOrders = salesOrderFacade.fetchSavedSalesOrder();
		fetchedReports = salesOrderStatusReportFacade.fetchSavedSalesReport();

		// The dialog is shown before the list is built. With no orders the loop below runs zero
		// times and the list stays empty behind the dialog.
		isSavedSalesOrder();

		for (int i = 0; i < fetchedOrders.size(); i++) {
			// One shared parser is reset for each order, so each customerName is read from that
			// order's JSON.
			jsonParser.setJson(fetchedOrders.get(i).toString());
			arrayList.add(jsonParser.getValue("customerName"));
		}
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayList);

		list.setAdapter(arrayAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				salesOrderFacade.initSalesOrderCycleWithSavedOrder(fetchedOrders.get(position).toString());
				// fetchedReports is indexed with the order's row position. Both vectors must
				// therefore be in the same order. An order past the last report opens without one.
				if (position < fetchedReports.size())
					salesOrderStatusReportFacade.initSalesOrderCycleWithSavedReport(fetchedReports.get(position).toString());

				SessionData.savedOrder = true;
			}
		});
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Saved Order");
		super.setHomeBtnVisible(true);
	}

	/**
	 * Acts only when there are no orders. The dialog cannot be cancelled, so OK is the only way
	 * out, and OK also closes the screen.
	 */
	private void isSavedSalesOrder() {
		if (fetchedOrders.size() == 0) {
			android.app.AlertDialog.Builder savedSalesOrderDialog = new android.app.AlertDialog.Builder(this);
			savedSalesOrderDialog.setTitle("Saved Sales Order");
			savedSalesOrderDialog.setMessage("No Saved Sales Order Found.");
			savedSalesOrderDialog.setCancelable(false);

			savedSalesOrderDialog.setNegativeButton("OK", new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});
			savedSalesOrderDialog.show();
		}
	}
}
