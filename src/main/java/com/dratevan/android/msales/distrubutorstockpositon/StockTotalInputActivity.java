/*
 * Lets the user enter in-hand and sold-out quantities for each line item of the current stock
 * entry. onCreate first sets any blank quantities in the business object to "0". It then builds
 * one single-row TableComponent per line item, all in one shared TableLayout, with number-only
 * edit texts. When Next is chosen, every row's edit texts are read back into the business object
 * on the UI thread and the remarks screen opens. Rows and line items are matched by index, so
 * tableComponent and lineItems must keep the same length and order.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class StockTotalInputActivity extends DistributionStockPositionActivity
{
	/*
	 * Controls used
	 */
	protected TableLayout					tableLayout;
	/**
	 * Index i holds the table for line item i.
	 */
	private TableComponent[]					tableComponent;
	EditText								stockAvailabilityEditText;
	EditText								stockSoldOutEditText;
	/**
	 * Used both as column indexes into a row and as the type switched on in
	 * setValuesAfterTextChanged.
	 */
	private final static short				STOCK_AVAILABILITY_EDIT_TEXT = 0;
	private final static short				STOCK_SOLD_OUT_EDIT_TEXT = 1;
	

	/*
	 * UI View Components
	 */
	protected String[]						tableHeader;
	protected String[]						columnsKeyArray;
	private Object[]						columnViewType;
	protected JSONArray						summaryJsonArray;
	
	private TextView						screenTitle;
	private Vector							lineItems;
	/**
	 * Maps each header to its JSON key; insertion order fixes the column order.
	 */
	private LinkedHashMap<String, String>	mapkeyJson;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lineitem_primary_detail);

		screenTitle = (TextView) findViewById(R.id.textview1);
		screenTitle.setText("Stock Total");
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		tableLayout.removeAllViews();
		initialiseValues();
		// Runs before the JSON is read below, so quantities defaulted to "0" appear in the table.
		setEditTextValues();

		jsonParser.setJson(distributionStockBo.toJSON().toString());
		try
		{
			summaryJsonArray = new JSONArray(jsonParser.getValue("lineItems"));
			
			// For an invalid array a toast is shown and the activity finishes; the else branch,
			// which builds the tables, is skipped.
			if (!JSONUtil.isValid(summaryJsonArray))
			{
				Toast.makeText(StockTotalInputActivity.this, "No results found", Toast.LENGTH_LONG).show();
				finish();
			}
			else
			{ 
				tableComponent = new TableComponent[summaryJsonArray.length()];
				for (int i = 0; i < summaryJsonArray.length(); i++)
				{
					// Each line item gets its own one-element array, so each TableComponent adds
					// exactly one row to the shared layout.
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(summaryJsonArray.getJSONObject(i));
					
					tableComponent[i] = new TableComponent(StockTotalInputActivity.this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary);
					tableComponent[i].setColumnViewType(columnViewType);
					tableComponent[i].setAlternateRowColorEnabled(false);
					tableComponent[i].createTable();
					// The constant is passed as the row, so row 0, the only row of each table.
					setEditTextState(tableComponent[i], STOCK_AVAILABILITY_EDIT_TEXT);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/*
	 * initialise the table headers, column keys and column view types
	 */
	private void initialiseValues()
	{
		try
		{
			stockAvailabilityEditText = new EditText(this);
			stockSoldOutEditText = new EditText(this);
			
			tableHeader = new String[] { "Stock In-Hand", "Stock Sold-Out" };

			columnsKeyArray = new String[] { "quantityInHand", "quantitySold" };
			
			columnViewType = new Object[] { stockAvailabilityEditText, stockAvailabilityEditText };

			mapkeyJson = new LinkedHashMap<String, String>();
			// Gives "Stock In-Hand" to "quantityInHand" and "Stock Sold-Out" to "quantitySold".
			for (int i = 0; i < tableHeader.length; i++)
			{
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}
		}
		catch (Exception e)
		{
			Log.e("StockTotalInputActivity", "initialiseValues()", e);
		}
	}
	/*
	 * Set value after text is changed in EditText
	 */
	public void setValuesAfterTextChanged(EditText editText, int pos, short editTextType)
	{
		try {
			jsonParser.setJson(lineItems.get(pos).toString());
			String text = editText.getText().toString();
			if(text.trim().equals("")){
				text = "0" ;
				Toast.makeText(this, "Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT).show();
			}
			switch (editTextType) {
			case STOCK_AVAILABILITY_EDIT_TEXT:
				distributionStockBo.setQuantityInHandForLineItem(jsonParser.getValue("code"), text);		
				break;
			case STOCK_SOLD_OUT_EDIT_TEXT:				
				distributionStockBo.setQuantitySoldOutForLineItem(jsonParser.getValue("code"), text);
				break;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		Log.e("VALUE",distributionStockBo.toJSON().toString());
	}
	/*
	 * Sets missing line item quantities in the Bo to 0
	 */
	private void setEditTextValues()
	{
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		// Cached here for lookups by index in setValuesAfterTextChanged.
		lineItems =  jsonParser.getArray("lineItems");
		for(int i=0 ;i<lineItems.size(); i++)
		{
			String currentLineItem = lineItems.get(i).toString();
			jsonParser.setJson(currentLineItem);
			try
			{
				if (!StringUtil.isValid(jsonParser.getValue("quantityInHand")))
				{
					Log.v("setting", ">>");
					
					distributionStockBo.setQuantityInHandForLineItem(jsonParser.getValue("code"),"0");
				}
				if (!StringUtil.isValid(jsonParser.getValue("quantitySold")))
				{
					distributionStockBo.setQuantitySoldOutForLineItem(jsonParser.getValue("code"),"0");
				}
				DratevanLogger.debug("SetEditTextValues", distributionStockBo.toJSON().toString());
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		}
	}
	

	private void setEditTextState(TableComponent tableComp, int row)
	{
		
		// On the first call these hold the edit texts made in initialiseValues, and each call
		// replaces them with that table's own views, so after the loop they point at the last
		// row's fields.
		if(stockAvailabilityEditText != null)
		{
			stockAvailabilityEditText = (EditText)tableComp.getColumnViewType(row, 0);
			stockAvailabilityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		if(stockSoldOutEditText != null){
			stockSoldOutEditText = (EditText)tableComp.getColumnViewType(row,1);
			stockSoldOutEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getTitle().toString().equalsIgnoreCase("Next"))
		{
			startNextActivity();
		}
		return super.onOptionsItemSelected(item);
	}
	private void setValuesAfterTextChangedForEachEditText()
	{
		// Reloads lineItems from the current business object, so index i refers to the same item
		// in both lineItems and tableComponent.
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		lineItems =  jsonParser.getArray("lineItems");
		for(int i=0 ; i<lineItems.size(); i++)
		{
			
			// Row 0 of table i; the constant supplies the column index.
			stockAvailabilityEditText = (EditText)tableComponent[i].getColumnViewType(0, STOCK_AVAILABILITY_EDIT_TEXT);
			setValuesAfterTextChanged(stockAvailabilityEditText, i, STOCK_AVAILABILITY_EDIT_TEXT);
			
			stockSoldOutEditText = (EditText)tableComponent[i].getColumnViewType(0, STOCK_SOLD_OUT_EDIT_TEXT);
			setValuesAfterTextChanged(stockSoldOutEditText,i, STOCK_SOLD_OUT_EDIT_TEXT);

		}
	}
	public void startNextActivity()
	{
		// The views are read and the next activity started on the UI thread, so the quantities are
		// stored before the remarks screen opens.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				setValuesAfterTextChangedForEachEditText();
				startActivity(new Intent(StockTotalInputActivity.this, DistributionStockRemarksActivity.class));
			}
		});
	}

}
