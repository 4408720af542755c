/*
 * Shows an inventory report for one warehouse chosen from a spinner. On creation, the warehouse
 * list is loaded from the application facade into two parallel arrays of names and codes, and the
 * names fill the spinner. Each selection shows a progress dialog. After a two-second delay on the
 * main thread, it fetches that warehouse's inventory through the sales order facade and rebuilds
 * the list of rows from the result. The two arrays must stay index-aligned, because the spinner
 * position picks the warehouse code.
 */
package com.dratevan.android.msales.main_reports.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.salesorder.ISalesOrderFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class InventoryReportActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener
{

	private Spinner locationSpinner;
	private LinearLayout inventoryListContainer;
	/**
	 * Holds the result of the latest fetch for the selected warehouse; when it is null, the rows
	 * already on screen are left as they are.
	 */
	private Vector fetchInvetory;
	private ISalesOrderFacade salesOrderFacade;
	private JSONParser jsonParser;
	private ProgressDialog progressDialog;
	/**
	 * Holds the names shown in the spinner; entry i belongs to the code at locationIdList[i].
	 */
	private String[] locationList = null;
	private String[] locationIdList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_report);
		initView();
		getComponent();

	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Inventory");
		super.setHomeBtnVisible(true);
	}

	private void getComponent()
	{
		locationSpinner = (Spinner) findViewById(R.id.locationSpinner);
		inventoryListContainer = (LinearLayout) findViewById(R.id.inventoryListContainer);

		jsonParser = JSONParser.getInstance();
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		salesOrderFacade = (ISalesOrderFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderFacade");
		// Both facades and the parser are obtained above because setLocation and the selection
		// handler use them, and the adapter is set before the listener is attached.
		setLocation();
		locationSpinner.setOnItemSelectedListener(this);
	}

	private void setLocation()
	{

		Response response = applicationFacade.getWareHouseList();
		locationList = null;
		locationIdList = null;
		// On success, each warehouse record is a JSON string read for its name and code. On
		// failure, both arrays get one empty entry so the spinner still has an item and its
		// position still indexes locationIdList.
		if (response.isSuccess())
		{
			Vector location = (Vector) response.getData();
			locationList = new String[location.size()];
			locationIdList = new String[location.size()];
			for (int i = 0; i < locationList.length; i++)
			{
				// The parser holds one JSON string at a time, so each record is loaded before its
				// two values are read.
				jsonParser.setJson(location.get(i).toString());
				locationList[i] = jsonParser.getValue("warehouseName");
				locationIdList[i] = jsonParser.getValue("warehouseCode");

			}
		}
		else
		{
			locationList = new String[] {""};
			locationIdList = new String[] {""};

		}
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, locationList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(adapter);
	}

	
	@Override
	public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id)
	{
		// The dialog is built once and reused on later selections.
		if (progressDialog == null)
		{
			progressDialog = new CustomProgressDialog(this, " Please Wait", "Loading...", 0);
		}
		progressDialog.show();

		final Handler handler = new Handler();
		// The Handler is created on the main thread, so the Runnable also runs there after 2000
		// ms: the dialog is dismissed first and the fetch then runs on that same thread.
		handler.postDelayed(new Runnable()
		{

			public void run()
			{
				progressDialog.dismiss();
				// The position comes from the spinner, which only offers indexes of locationList,
				// so it is also a valid index into locationIdList.
				fetchInvetory = salesOrderFacade.fetchInvetory(locationIdList[position]);
				getInvtoryForProductCategory(locationIdList[position]);
			}
		}, 2000L);
	}

	

	private void getInvtoryForProductCategory(String location_code)
	{
		// A null fetch result keeps whatever rows were shown before.
		if (fetchInvetory != null)
		{
			addInventoryRow(fetchInvetory);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}

	private void addInventoryRow(Vector itemArray)
	{

		// Old rows are cleared first so that the previous warehouse's rows do not remain, even
		// when the new list turns out empty.
		inventoryListContainer.removeAllViews();
		if (!itemArray.isEmpty())
		{

			for (int i = 0; i < itemArray.size(); i++)
			{
				LinearLayout inventoryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.inventory_row, null);

				TextView fmItemNo = (TextView) inventoryRow.findViewById(R.id.fmItemNo);
				TextView itemDesc = (TextView) inventoryRow.findViewById(R.id.itemDesc);
				TextView qtyOnHand = (TextView) inventoryRow.findViewById(R.id.qtyOnHand);
				TextView qtyOnOrder = (TextView) inventoryRow.findViewById(R.id.qtyOnOrder);
				TextView qtysalordr = (TextView) inventoryRow.findViewById(R.id.qtysalordr);
				TextView qtyoffset = (TextView) inventoryRow.findViewById(R.id.qtyoffset);
				TextView costUnit = (TextView) inventoryRow.findViewById(R.id.costUnit);

				try
				{

					// Each element is parsed as a JSON object, and getString throws on a missing
					// key. The catch leaves the row partly filled: if qtyonorder is missing, item
					// number, description and on-hand quantity are set, the remaining views keep
					// their layout text, and the row is still added below.
					JSONObject record = new JSONObject(itemArray.get(i).toString());
					fmItemNo.setText(record.getString("fmtitemno"));
					itemDesc.setText(record.getString("itemDesc"));
					qtyOnHand.setText(record.getString("qtyonhand"));
					qtyOnOrder.setText(record.getString("qtyonorder"));
					qtysalordr.setText(record.getString("qtysalordr"));
					qtyoffset.setText(record.getString("qtyoffset"));
					costUnit.setText(record.getString("costunit"));
					DratevanLogger.info("QTY_SALES_ORDER" + record.getString("qtysalordr"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				inventoryListContainer.addView(inventoryRow);
			}
		}
		else
		{
			Toast.makeText(this, "Data not found", Toast.LENGTH_SHORT).show();
		}
	}
}
