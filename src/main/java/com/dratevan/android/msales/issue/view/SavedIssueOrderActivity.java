/*
 * Lists the issue orders saved earlier, labelled by their "customerCode", and opens a chosen one
 * in IssueSummarryActivity. The list rows are built in the same order as fetchedOrders, so a
 * clicked position indexes straight into that Vector. Picking a row loads that order's JSON into
 * the facade and flags the session as a saved order. If there are no saved orders, a dialog offers
 * only a way back to SalesOrderSubMenuActivity.
 */
package com.dratevan.android.msales.issue.view;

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

public class SavedIssueOrderActivity extends IssueActivity{


	private ListView list ;
	private ArrayList<String> arrayList ;
	private ArrayAdapter<String> arrayAdapter;
	private Vector fetchedOrders ,fetchedReports; 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_order_list);
		
		list = (ListView) findViewById(R.id.saved_list);
		arrayList = new ArrayList<String>();
		
		fetchedOrders = issueOrderFacade.fetchSavedIssueOrder();
		isSavedSalesOrder();
		// With zero orders the loop adds nothing and the list stays empty behind the notice
		// dialog.
		for(int i=0;i<fetchedOrders.size();i++){
			jsonParser.setJson(fetchedOrders.get(i).toString());
			Log.v("fetch orders>>", fetchedOrders.get(i).toString());
			arrayList.add(jsonParser.getValue("customerCode"));
			
		}
		
		arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1 ,arrayList);
		
		list.setAdapter(arrayAdapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Loading the order into the facade before starting the activity gives the summary
				// screen this order when it builds its table on resume.
				issueOrderFacade.initIssueOrderCycleWithSavedOrder(fetchedOrders.get(position).toString());
				
				startActivity(new Intent(getApplicationContext(),
						IssueSummarryActivity.class).putExtra("SAVED_STOCK_ENTRY",true));
				SessionData.savedOrder = true;
			}
		});
	}
	
	private void isSavedSalesOrder() {
		// Shows the notice only for an empty result. OK then opens the sub-menu and finishes this
		// screen, so Back does not return to the empty list.
		if (fetchedOrders.size() == 0) {
			AlertDialog.Builder savedSalesOrderDialog = new AlertDialog.Builder(
					SavedIssueOrderActivity.this);
			savedSalesOrderDialog.setTitle("Saved Sales Order");
			savedSalesOrderDialog.setMessage("No Saved Sales Order Found.");
			savedSalesOrderDialog.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startActivity(new Intent(
									SavedIssueOrderActivity.this,
									SalesOrderSubMenuActivity.class));
							finish();
						}
					});
			savedSalesOrderDialog.show();
		}
	}

	
	
}
