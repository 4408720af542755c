/*
 * Lists saved issue orders by customer code and reopens a chosen order in the summary screen.
 * onCreate fetches the orders once from issueOrderFacade, reads each one's "customerCode" with
 * jsonParser, and binds those labels to the list. Tapping a row loads that order into the facade
 * and starts CompetitorSummarryActivity with SAVED_STOCK_ENTRY set, which adds its Edit item. When
 * nothing is saved, a dialog sends the user to SalesOrderSubMenuActivity.
 */
package com.dratevan.android.msales.competitor.view;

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

public class SavedCompetitorOrderActivity extends CompetitorActivity {
  
  private ListView list;
  private ArrayList<String> arrayList;
  private ArrayAdapter<String> arrayAdapter;
  /**
   * One label is added per element in the same order, so a list position is also an index into
   * this Vector; the click handler relies on that.
   */
  private Vector fetchedOrders;
  private Vector fetchedReports;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.saved_order_list);
    list = (ListView) findViewById(R.id.saved_list);
    arrayList = new ArrayList<String>();
    fetchedOrders = issueOrderFacade.fetchSavedIssueOrder();
    // Runs before the loop; with zero orders the loop adds nothing, and this dialog is the way out
    // of the empty screen.
    isSavedSalesOrder();
    for (int i = 0; i < fetchedOrders.size(); i++) {
      jsonParser.setJson(fetchedOrders.get(i).toString());
      Log.v("fetch orders>>", fetchedOrders.get(i).toString());
      arrayList.add(jsonParser.getValue("customerCode"));
    }
    arrayAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1, arrayList);

    list.setAdapter(arrayAdapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

        // The saved order is loaded into the facade before the summary screen starts, because that
        // screen builds its table on resume.
        issueOrderFacade.initIssueOrderCycleWithSavedOrder(fetchedOrders.get(position).toString());

        startActivity(new Intent(getApplicationContext(), CompetitorSummarryActivity.class)
                .putExtra("SAVED_STOCK_ENTRY", true));
        // This is global session state, set after the summary activity has been requested.
        SessionData.savedOrder = true;

      }
    });
  }
  
  private void isSavedSalesOrder() {

    if (fetchedOrders.size() == 0) {
      AlertDialog.Builder savedSalesOrderDialog = new AlertDialog.Builder(SavedCompetitorOrderActivity.this);
      savedSalesOrderDialog.setTitle("Saved Sales Order");
      savedSalesOrderDialog.setMessage("No Saved Sales Order Found.");
      savedSalesOrderDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          startActivity(new Intent(SavedCompetitorOrderActivity.this,SalesOrderSubMenuActivity.class));
          // finish drops this empty list so Back does not return to it.
          finish();
        }
      });
      savedSalesOrderDialog.show();
    }
  }
  
}
