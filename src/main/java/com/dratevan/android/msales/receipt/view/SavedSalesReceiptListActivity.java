/*
 * Lists saved sales orders by customer name. Tapping a row loads that order, and the saved report
 * at the same position if there is one, into the facades, then opens the summary screen flagged as
 * a saved order. Orders and reports are fetched once in onCreate and paired only by list index.
 * When no saved order exists, a dialog sends the user back to the receipt sub menu.
 */
package com.dratevan.android.msales.receipt.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class SavedSalesReceiptListActivity extends SalesReceiptActivity 
{

	private ListView list;
	private ArrayAdapter<String> arrayAdapter;
	private ArrayList<String> arrayList;
	/**
	 * One entry per list row in the same order; each element's toString is parsed as order JSON.
	 */
	private Vector fetchedOrders;
	/**
	 * Indexed in step with fetchedOrders; it may be shorter, which the click handler allows for.
	 */
	private Vector fetchedReports;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_order_list);

		((TextView) findViewById(R.id.screenTitle)).setText("Saved Receipt");

		list = (ListView) findViewById(R.id.saved_list);
		arrayList = new ArrayList<String>();
		fetchedOrders = salesOrderFacade.fetchSavedSalesOrder();
		fetchedReports = salesOrderStatusReportFacade.fetchSavedSalesReport();
		DratevanLogger.info("SavesSales ", "fetchedReports "+ fetchedReports);
		// Runs before the list is filled; with no orders the list is simply empty under the
		// dialog.
		isSavedSalesOrder();
		
		for (int i = 0; i < fetchedOrders.size(); i++) 
		{
			// The shared parser is pointed at each order in turn, so getValue reads that order's
			// customerName.
			jsonParser.setJson(fetchedOrders.get(i).toString());
			arrayList.add(jsonParser.getValue("customerName"));
		}
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayList);
		list.setAdapter(arrayAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
			{
				DratevanLogger.info("SavesSales ", "SavesSales "+ fetchedOrders.get(position).toString());
				salesOrderFacade.initSalesOrderCycleWithSavedOrder(fetchedOrders.get(position).toString());
				if (position < fetchedReports.size()) 
				{
					// Reports are looked up by the same position as orders, so report i belongs
					// with order i. When no report is saved at this position, the order is opened
					// without one.
					salesOrderStatusReportFacade.initSalesOrderCycleWithSavedReport(fetchedReports.get(position).toString());
				}
				startActivity(new Intent(getApplicationContext(),SummaryActivity.class).putExtra("SavedOrder", true));
				// The same saved-order flag also travels as the "SavedOrder" intent extra on the
				// line above.
				SessionData.savedOrder = true;

			}
		});
	}


	private void isSavedSalesOrder() 
	{
		if (fetchedOrders.size() == 0) 
		{
			AlertDialog.Builder savedSalesOrderDialog = new AlertDialog.Builder(this);
			savedSalesOrderDialog.setTitle("Saved Sales Order");
			savedSalesOrderDialog.setMessage("No Saved Sales Order Found.");
			savedSalesOrderDialog.setNegativeButton("OK",
					new DialogInterface.OnClickListener() 
			{

				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
					startActivity(new Intent(SavedSalesReceiptListActivity.this, SalesReceiptSubMenuActivity.class));
					// Finishing here keeps Back from returning to the empty list.
					finish();
				}
			});
			savedSalesOrderDialog.show();
		}
	}
}
