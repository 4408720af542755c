/*
 * Android screen for editing four stock figures on each line item of the current distribution
 * stock record. onCreate builds template input fields and a header-to-key map, fills missing
 * quantity, price and quantity sold into distributionStockBo, then stacks a bold product name and
 * a one-row TableComponent per line item. The inherited jsonParser holds one JSON document at a
 * time and is re-pointed with setJson before every read, so each getValue or getArray depends on
 * the last setJson call. Choosing "Next" copies every row's typed values back into
 * distributionStockBo, keyed by line item code, and then opens the remarks screen.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.content.Intent;
import android.graphics.Typeface;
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

/**
 * This screen displays a table of rows of products and their selected quantity 
 * 
 */
public class DistributionStockLineItemsDetailsActivity extends DistributionStockPositionActivity {

	/**
	 * Field-type codes that tell setValuesAfterTextChanged which setter to call; their order
	 * matches the table column order 0 to 3.
	 */
	private static final short STOCK_AVAILABILITY_EDIT_TEXT		= 0;
	private static final short STOCK_SOLD_OUT_EDIT_TEXT			= 1;
	private static final short STOCK_RETAIL_PRICE_EDIT_TEXT		= 2;
	private static final short STOCK_WHOLESALE_PRICE_EDIT_TEXT	= 3;
	/**
	 * These start as template views for columnViewType and are later overwritten with the views
	 * the tables created, so after a loop they point at the last table's fields.
	 */
	EditText 				stockAvailabilityEditText,stockSoldOutEditText,
							stockRetailPriceEditText,stockWholeSalePriceEditText;
	TextView 				productCategoryName;
	protected TableLayout 	tableLayout;
	protected String[] 		tableHeader, columnsKeyArray;
	/**
	 * Column templates, in the same order as tableHeader and columnsKeyArray.
	 */
	private Object[] 		columnViewType;
	protected JSONArray		summaryJsonArray;
	private TextView[] 		productCatNameTextView ;
	private TableComponent[] 	tableComponent;
	/**
	 * LinkedHashMap keeps insertion order, so the header labels, and the JSON keys they map to,
	 * stay in column order.
	 */
	private LinkedHashMap<String, String> mapkeyJson ;
	/**
	 * Line item entries from distributionStockBo; position i is used together with
	 * tableComponent[i].
	 */
	private Vector 			lineItems;
	JSONArray dataJSonArray = new JSONArray();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lineitem_primary_detail);
		
		tableLayout = (TableLayout)findViewById(R.id.tableLayout1);
		// Clears the layout so only the labels and tables added below are shown.
		tableLayout.removeAllViews();
		// initialiseValues must run first because mapkeyJson and columnViewType feed every
		// TableComponent built below.
		initialiseValues();
		setEditTextValues();
		// Re-reads the record after setEditTextValues may have written defaults, and resets the
		// parser, which that call left on the last line item.
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		Log.v(getPackageName(),"in distribution stock line item details on create");
		Log.v(getPackageName(),distributionStockBo.toJSON().toString());
		
		try {
			// getValue returns the line items as text; if it is not a valid JSON array, the
			// JSONException is caught below and the screen stays empty.
			summaryJsonArray =  new JSONArray(jsonParser.getValue("lineItems"));
			
			if (JSONUtil.isValid(summaryJsonArray)) 
			{
				tableComponent = new TableComponent[summaryJsonArray.length()];
				productCatNameTextView = new TextView[summaryJsonArray.length()];
				
				Log.v("length>>",String.valueOf(summaryJsonArray.length()));
				// one product name and one table per line item
			
				for(int i = 0; i< summaryJsonArray.length() ; i++){
					productCatNameTextView[i] = new TextView(this);
					productCatNameTextView[i].setText(summaryJsonArray.getJSONObject(i).getString("productName"));
					Log.v("i>>",String.valueOf(i));
					Log.v(getPackageName(),summaryJsonArray.getJSONObject(i).getString("productName"));
					productCatNameTextView[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					tableLayout.addView(productCatNameTextView[i]);
					// Wrapping the item in its own one-element array makes each TableComponent
					// build a single data row, so 3 line items give 3 labels and 3 tables stacked
					// in tableLayout.
					JSONArray jsonArray =  new JSONArray();
					jsonArray.put(summaryJsonArray.getJSONObject(i));
					tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary);
					tableComponent[i].setColumnViewType(columnViewType);
					tableComponent[i].setAlternateRowColorEnabled(false);
					tableComponent[i].createTable();
					
          // Row index 0 because each table holds exactly one data row.
          setEditTextState(tableComponent[i], 0);
        }
			}			
			else
			{
				Toast.makeText(this, "No results found", Toast.LENGTH_LONG).show();
				finish();
			}
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}		
	
	private void initialiseValues(){	
		try{
			productCategoryName 			= new TextView(this);
			stockAvailabilityEditText 		= new EditText(this);
			stockSoldOutEditText 			= new EditText(this);
			stockRetailPriceEditText		= new EditText(this);
			stockWholeSalePriceEditText 	= new EditText(this);
			
			// Index i of tableHeader pairs with index i of columnsKeyArray, for example "Retail
			// Price" with "retailPrice".
			tableHeader = new String[]{"Stock Availablity","Stock Sold Out","Retail Price","WholeSale Price",};	  
			columnsKeyArray = new String[]{"quantity","quantitySold","retailPrice","wholesalePrice"};
		
			columnViewType = new Object[] { stockAvailabilityEditText,stockSoldOutEditText, stockRetailPriceEditText,stockWholeSalePriceEditText};
			mapkeyJson = new LinkedHashMap<String, String>();

			// The loop is bounded by tableHeader, so columnsKeyArray must be at least as long.
			for (int i = 0; i < tableHeader.length; i++) 
			{
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}
		}catch(Exception e)
		{
			Log.e("DistributionStockLineItemsDetailsActivity", "initialiseValues()", e);
		}
	}
	
	/**
	 * Stores the text of the given EditText in the line item at the given position;
	 * an empty field is stored as "0".
	 **/
	
	public void setValuesAfterTextChanged(final EditText editText, final int pos, final short editTextType)
	{
		try
		{
			// Points the parser at the line item at pos only to read its "code", which identifies
			// the item in the business object setters.
			jsonParser.setJson(lineItems.get(pos).toString());
			
			String text = editText.getText().toString();
			// Blank or whitespace-only text is stored as "0" and a toast is shown, once for each
			// empty field.
			if(text.trim().equals(""))
			{
				text = "0";
				Toast.makeText(this, "Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT).show();
			}
			
			// The type code picks the setter; the text is passed on unchanged as a string.
			switch(editTextType)				
			{	
				case STOCK_AVAILABILITY_EDIT_TEXT	:  
								Log.v("setting", "qty in hand>>STOCK_AVAILABILITY_EDIT_TEXT");
								distributionStockBo.setQuantityAvailable(jsonParser.getValue("code"), text);
								break;
				case STOCK_SOLD_OUT_EDIT_TEXT		:  
								distributionStockBo.setQuantitySoldOutForLineItem(jsonParser.getValue("code"), text);
								break;
				case STOCK_RETAIL_PRICE_EDIT_TEXT	:  
								distributionStockBo.setProductRetailPriceForLineItem(jsonParser.getValue("code"), text);
								break;		
				case STOCK_WHOLESALE_PRICE_EDIT_TEXT	:  
								distributionStockBo.setProductWholeSalePriceForLineItem(jsonParser.getValue("code"), text);
								break;		
				default:
								break;
			}				
		}catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		// Logs the whole record after every single field is stored.
		Log.e("VALUE",distributionStockBo.toJSON().toString());
	}
	
	private void setEditTextValues() {
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		lineItems = jsonParser.getArray("lineItems");
		for(int i= 0; i< lineItems.size(); i++)
		{
			String currentLineItem = lineItems.get(i).toString();
			// From here on, getValue reads fields of this one line item.
			jsonParser.setJson(currentLineItem);
			try
			{
				// Missing values are filled into distributionStockBo, keyed by line item code.
				// A missing quantity or quantity sold becomes "0"; a missing price
				// becomes 0.0.
				if(!StringUtil.isValid(jsonParser.getValue("quantity")))
				{
					Log.v("setting qty in hand", ">>");
					distributionStockBo.setQuantityAvailable(jsonParser.getValue("code"), "0");
				}
				// Price is only written when missing, parsed from "0.0" to the double 0.0.
				String price = jsonParser.getValue("price");
				if(!StringUtil.isValid(price))
				{
					price = "0.0";
					distributionStockBo.setPriceForLineItem(jsonParser.getValue("code"), Double.parseDouble(price));
				}
				if(!StringUtil.isValid(jsonParser.getValue("quantitySold")))
				{	
					distributionStockBo.setQuantitySoldOutForLineItem(jsonParser.getValue("code"), "0");					
				}
				DratevanLogger.debug("SetEditTextValues", distributionStockBo.toJSON().toString());
			}catch(NullPointerException e)
			{
				e.printStackTrace();
			}
		}
			
	}

	private void setEditTextState(TableComponent tableComponent, int index) {
		// Each block replaces the template field with the view the table created at the given row
		// and column, then sets the keyboard: whole numbers for quantities, decimals allowed for
		// prices.
		if (stockAvailabilityEditText != null) {
		  stockAvailabilityEditText = (EditText) tableComponent.getColumnViewType(index, 0);
      stockAvailabilityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		
		if (stockSoldOutEditText != null) {
		  stockSoldOutEditText = (EditText) tableComponent.getColumnViewType(index, 1);
		  stockSoldOutEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		
		if (stockRetailPriceEditText != null ) {
      stockRetailPriceEditText = (EditText) tableComponent.getColumnViewType(index, 2);
      stockRetailPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
		
		 if (stockWholeSalePriceEditText != null ) {
	      stockWholeSalePriceEditText = (EditText) tableComponent.getColumnViewType(index, 3);
	      stockWholeSalePriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    }
	}	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected matches this title text, ignoring case, so the two strings must
		// stay equal.
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getTitle().toString().equalsIgnoreCase("Next")){
			startNextActivity();
		}			
		return super.onOptionsItemSelected(item);
	}
		
	private void setValuesAfterTextChangedForEachEditText(){
		// Re-reads lineItems from the current record so that position i matches the code used when
		// storing.
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		lineItems =jsonParser.getArray("lineItems");
		for(int i= 0; i< lineItems.size(); i++)
		{							
			// Column 0 of row 0 in table i is the quantity field; columns 1, 2 and 3 follow in the
			// order set in columnViewType.
			stockAvailabilityEditText = (EditText)tableComponent[i].getColumnViewType(0, 0);
			setValuesAfterTextChanged(stockAvailabilityEditText, i,STOCK_AVAILABILITY_EDIT_TEXT);
			
			stockSoldOutEditText = (EditText)tableComponent[i].getColumnViewType(0, 1);
			setValuesAfterTextChanged(stockSoldOutEditText, i,STOCK_SOLD_OUT_EDIT_TEXT);
			
			stockRetailPriceEditText = (EditText)tableComponent[i].getColumnViewType(0, 2);
			setValuesAfterTextChanged(stockRetailPriceEditText, i,STOCK_RETAIL_PRICE_EDIT_TEXT);

			stockWholeSalePriceEditText = (EditText)tableComponent[i].getColumnViewType(0, 3);
			setValuesAfterTextChanged(stockWholeSalePriceEditText, i,STOCK_WHOLESALE_PRICE_EDIT_TEXT);
		}		
	}

	
	/**
	 * It takes user to next screen 
	 */
		
	public void startNextActivity() {
		// Runs on the UI thread because it reads text from views; the values are copied into
		// distributionStockBo before the remarks screen starts.
		runOnUiThread(new Runnable() {
				public void run() {
					setValuesAfterTextChangedForEachEditText();
					startActivity(new Intent(DistributionStockLineItemsDetailsActivity.this, DistributionStockRemarksActivity.class));
				}
			});
	}
	
										
}
