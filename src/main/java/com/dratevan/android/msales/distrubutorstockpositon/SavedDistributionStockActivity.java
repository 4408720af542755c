/*
 * Lists the saved stock entries fetched from the facade by customer name. Tapping an entry loads
 * it into the facade's stock cycle and opens the summary with SAVED_STOCK_ENTRY set, which adds
 * Edit to the summary menu. When nothing is saved, a dialog sends the user back to the sub menu.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class SavedDistributionStockActivity extends DistributionStockPositionActivity {
	private ListView list;
	private ArrayList<String> arrayList;
	private ArrayAdapter<String> arrayAdapter;
	private Vector fetchedStock ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_order_list);
		list = (ListView) findViewById(R.id.saved_list);
		arrayList = new ArrayList<String>();
		// Fetched once. List positions match vector indexes because names are appended in the same
		// order, and onItemClick relies on this.
		fetchedStock = distributionStockFacade.fetchSavedStockEntry();
		
		// This only shows a dialog; the code below still runs and builds an empty list behind it.
		isSavedStockEntry();
		for (int i = 0; i < fetchedStock.size(); i++) {
			jsonParser.setJson(fetchedStock.get(i).toString());			
			arrayList.add(jsonParser.getValue("customerName"));
		}
		
		arrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, arrayList);
		
		list.setAdapter(arrayAdapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The whole saved JSON string of the tapped entry is given to the facade before
				// the summary starts.
				distributionStockFacade.initDistStockCycleWithSavedStock(fetchedStock.get(position).toString()) ;
				
				startActivity(new Intent(getApplicationContext(), DistributionStockSummaryActivity.class).putExtra("SAVED_STOCK_ENTRY", true));
			}
		});
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Saved Order");
		super.setHomeBtnVisible(true);
	}

	// Checks if there is any saved Stocks Position. if not returns to the sub menu
	private void isSavedStockEntry() {
		// OK starts the sub menu and finishes this activity, so Back does not return to the empty
		// list.
		if (fetchedStock.size() == 0) {
			
			AlertDialog.Builder savedStockDialog = new AlertDialog.Builder(SavedDistributionStockActivity.this);
	        savedStockDialog.setTitle("Saved Distribution Stock");
			savedStockDialog.setMessage("No Saved Stock Found.");
			savedStockDialog.setNegativeButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							startActivity(new Intent(
									SavedDistributionStockActivity.this,
									DistributionStockPositionSubMenuActivity.class));
							finish();
						}

					}).show();
			
			
		}
	}
}
