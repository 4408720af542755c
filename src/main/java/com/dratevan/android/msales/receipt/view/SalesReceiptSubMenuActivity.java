/*
 * Shows the receipt sub-menu as a two-row list: "Create New Receipt" and a "Saved" row. When saved
 * sales orders exist, the "Saved" label carries their count, for example "Saved[3]". A tap opens
 * CustomerActivity or SavedSalesReceiptListActivity, chosen by the text of the tapped row.
 */
package com.dratevan.android.msales.receipt.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.android.msales.commons.view.IconicAdapter;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class SalesReceiptSubMenuActivity extends SalesReceiptActivity implements AdapterView.OnItemClickListener
{

	protected ArrayList<String> salesOrderTransationData;
	protected ListView salesOrderTransation;
	private Vector fetchedSalesOrder;
	String items[];
	TextView selection;
	
	/**
	 * Icons are given in row order, with plus for the create row and save for the saved row.
	 */
	private int[] source = { R.drawable.plus_64, R.drawable.save_64 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_sub_menu);
		initView();

		salesOrderTransationData = new ArrayList<String>();
		salesOrderTransationData.add("Create New Receipt");
		salesOrderTransation = (ListView) findViewById(R.id.sales_order_common_listView);
		salesOrderTransation.setOnItemClickListener(this);
		// The count is taken once in onCreate, so the label keeps this number until the activity
		// is created again.
		fetchedSalesOrder = this.salesOrderFacade.fetchSavedSalesOrder();
		
		if (fetchedSalesOrder.size() > 0)
		{
		salesOrderTransationData.add("Saved"+"["+fetchedSalesOrder.size()+"]"); 
		}
		else
		{
			salesOrderTransationData.add("Saved"); 
		}

		salesOrderTransation.setAdapter(new IconicAdapter(this, R.layout.rowsinmain, R.id.producttype, salesOrderTransationData, source));

	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Receipt");
		super.setHomeBtnVisible(true);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3)
	{

		// Rows are identified by their label text rather than by position.
		if (salesOrderTransationData.get(position).toString().equals("Create New Receipt"))
		{
			Intent salesOrderIntent = new Intent(this, CustomerActivity.class);
			startActivity(salesOrderIntent);
		}
		else if (salesOrderTransationData.get(position).toString().contains("Saved"))
		{
			Intent viewSalesOrderTransactionIntent = new Intent(this, SavedSalesReceiptListActivity.class);
			startActivity(viewSalesOrderTransactionIntent);
		}
	}
}
