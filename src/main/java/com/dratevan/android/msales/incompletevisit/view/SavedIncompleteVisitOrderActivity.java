/*
 * Lists saved incomplete-visit entries by customer code and reopens the one the user taps in the
 * summary screen. The entries come from issueOrderFacade when the screen is created; list position
 * i shows the customer code of entry i, so a tap maps straight back to the matching saved JSON.
 * When the facade returns no entries, a dialog sends the user to the sales order sub-menu and
 * closes this screen.
 */
package com.dratevan.android.msales.incompletevisit.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratevan.android.msales.salesorder.view.SalesOrderSubMenuActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

/*****************************************************************************
 * Presentation : Saved Sales Order List
 *****************************************************************************/
public class SavedIncompleteVisitOrderActivity extends IncompleteVisitActivity
{

	private ListView list;
	private ArrayList<String> arrayList;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Saved entries in facade order; the list rows are built in the same order, so an index in one
	 * is an index in the other.
	 */
	private Vector fetchedOrders;
	private Vector fetchedReports;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_order_list);
		list = (ListView) findViewById(R.id.saved_list);
		arrayList = new ArrayList<String>();
		fetchedOrders = issueOrderFacade.fetchSavedIssueOrder();
		// Runs before the loop; with no entries the loop adds nothing, and the dialog sits over an
		// empty list.
		isSavedSalesOrder();
		for (int i = 0; i < fetchedOrders.size(); i++)
		{
			jsonParser.setJson(fetchedOrders.get(i).toString());
			Log.v("fetch orders>>", fetchedOrders.get(i).toString());
			arrayList.add(jsonParser.getValue("customerCode"));
		}

		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayList);
		list.setAdapter(arrayAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3)
			{
				// The tapped entry is loaded into the facade before the summary starts, because
				// that screen builds its table from the facade's current order when it resumes.
				issueOrderFacade.initIssueOrderCycleWithSavedOrder(fetchedOrders.get(position).toString());
				// The extra makes the summary screen add its Edit menu item.
				startActivity(new Intent(getApplicationContext(), IncompleteVisitSummarryActivity.class).putExtra("SAVED_STOCK_ENTRY", true));
				SessionData.savedOrder = true;
			}

		});

	}

	private void isSavedSalesOrder()
	{
		if (fetchedOrders.size() == 0)
		{
			AlertDialog.Builder savedSalesOrderDialog = new AlertDialog.Builder(SavedIncompleteVisitOrderActivity.this);
			savedSalesOrderDialog.setTitle("Saved Sales Order");
			savedSalesOrderDialog.setMessage("No Saved Sales Order Found.");
			savedSalesOrderDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					startActivity(new Intent(SavedIncompleteVisitOrderActivity.this, SalesOrderSubMenuActivity.class));
					// Finishing keeps this empty list off the back stack once the user has moved
					// on.
					finish();
				}
			});

			savedSalesOrderDialog.show();
		}
	}

}
