/*
 * Android screen variant with a single quantity column per line item, plus "Add More", "Stock
 * Status" and "Price Check" menu entries. onCreate builds the tables from distributionStockBo as
 * the other line item screen does, with one bold product name and one single-row TableComponent
 * per item. "Next" copies the typed quantities into distributionStockBo, then proceeds only if at
 * least one item has a quantity other than "0". In that case it removes items that have a zero
 * quantity, or neither a quantity nor a price, and opens the remarks screen; otherwise it shows a
 * toast. "Add More" copies the quantities the same way and then opens product category selection.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.JSONUtil;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * This screen displays a table of rows of products and their selected quantity 
 * 
 */
public class DistributionStockLineItemsDetailsActivityNew extends DistributionStockPositionActivity {

	/**
	 * Field-type codes for setValuesAfterTextChanged; only PRODUCT_QUANTITY_EDIT_TEXT leads to a
	 * stored value, and the other codes pass through it without effect.
	 */
	private static final short PRODUCT_QUANTITY_EDIT_TEXT		= 0;
	private static final short PRODUCT_PROPOSED_VALUE_EDIT_TEXT	= 1;
	private static final short PRODUCT_OPC_VALUE_EDIT_TEXT		= 2;
	/**
	 * Ids passed to showDialog from the menu; onCreateDialog returns null for every id.
	 */
	private static final int DIALOG_STOCK_STATUS = 0;
	private static final int DIALOG_PRICE_CHECK = 1;
	/**
	 * This class assigns only productQuantityEditText, so while the other fields stay null, the
	 * proposed value and OPC loops in setValuesAfterTextChangedForEachEditText are skipped.
	 */
	EditText 				productQuantityEditText,
							productPriceEditText,productProposedValueEditText,productOPCValueEditText,productTrackingNoEditText;
	TextView 				productName;
	/**
	 * Scratch object reused by canCreateSalesOrder and callRemoveLineItem for the line item being
	 * checked.
	 */
	private JSONObject jsonObject;
	protected TableLayout 	tableLayout;
	protected String[] 		tableHeader, columnsKeyArray;
	private Object[] 		columnViewType;
	protected JSONArray		summaryJsonArray;
	private TextView[] 		productNameTextView ;
	private TableComponent[] 	tableComponent;
	private LinkedHashMap<String, String> mapkeyJson ;
	private Vector 			lineItems;
	JSONArray dataJSonArray = new JSONArray();
	String requestType = "priceCheck";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    setContentView(R.layout.lineitem_primary_detail);
		
		tableLayout = (TableLayout)findViewById(R.id.tableLayout1);
		tableLayout.removeAllViews();
		initialiseValues();
		setEditTextValues();
		// Resets the parser to the whole record before the line items are read for the tables.
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		
		try
		{
			Log.v(getPackageName(),"in on create try");
			summaryJsonArray =  new JSONArray(jsonParser.getValue("lineItems")); 
			if(JSONUtil.isValid(summaryJsonArray)) 
			{
				tableComponent = new TableComponent[summaryJsonArray.length()];
				productNameTextView = new TextView[summaryJsonArray.length()]; 
				for(int i = 0; i< summaryJsonArray.length() ; i++)
				{				
					productNameTextView[i] = new TextView(this);
					productNameTextView[i].setText(summaryJsonArray.getJSONObject(i).getString("productName"));
					productNameTextView[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					tableLayout.addView(productNameTextView[i]);
					JSONArray jsonArray =  new JSONArray();
					jsonArray.put(summaryJsonArray.getJSONObject(i));
					tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary);
				    tableComponent[i].setColumnViewType(columnViewType);
				    
				    tableComponent[i].setAlternateRowColorEnabled(false);
			        tableComponent[i].createTable();
			        setEditTextState(tableComponent[i], 0);
				}	
				Log.v(getPackageName(),"in on create try end");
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
		
			productName 					= new TextView(this);
			productQuantityEditText 		= new EditText(this);
												
			// With one header, the loop at 395 maps only "Stock Availablity" to "quantity"; the
			// other keys in columnsKeyArray get no column.
			tableHeader = new String[]{"Stock Availablity",};
												   
			columnsKeyArray = new String[]{"quantity","price","proposedValue","opcValue","trackingNo"};
			
			// All five templates are the same quantity EditText.
			columnViewType = new Object[] { productQuantityEditText,productQuantityEditText,productQuantityEditText,productQuantityEditText,productQuantityEditText};
			mapkeyJson = new LinkedHashMap<String, String>();

			for (int i = 0; i < tableHeader.length; i++) 
			{
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}
		}catch(Exception e)
		{
			Log.e("DistributionStockLineItemsDetailsActivityNew", "initialiseValues()", e);
		}
	}
	
	/**
	 * Stores the quantity typed for the line item at the given position; an empty field is stored
	 * as "0" after a warning.
	 **/
	
	public void setValuesAfterTextChanged(final EditText editText, final int pos, final short editTextType)
	{
		try
		{
			// Points the parser at the line item at pos to read its "code".
			jsonParser.setJson(lineItems.get(pos).toString());
			String text = editText.getText().toString();
			// Blank or whitespace-only input becomes "0" after a toast.
			if(text.trim().equals(""))
			{
				text = "0";
				Toast.makeText(this, "Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT).show();
			}
			if(editTextType == PRODUCT_QUANTITY_EDIT_TEXT)
			{
				distributionStockBo.setQuantityAvailable(jsonParser.getValue("code"), text);
			}
		}catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		Log.e("VALUE",distributionStockBo.toJSON().toString());
	}
	
	private void setEditTextValues() {
		Log.v(getPackageName(),"in set edit values");
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		jsonParser.getValue("customerCode");
		// Only loads lineItems; unlike the other line item screen, no defaults are written here.
		lineItems = jsonParser.getArray("lineItems");
		Log.v(getPackageName(),"in set edit values end");			
	}

	private void setEditTextState(TableComponent tableComponent, int index) {
		Log.v(getPackageName(),"in set edit text state");
		TableRow row = (TableRow) tableComponent.getColumnViewType(index, 0).getParent();
  
		// Replaces the template with the quantity field of the given row and limits it to whole
		// numbers.
		productQuantityEditText = (EditText) tableComponent.getColumnViewType(index, 0);
		productQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		Log.v(getPackageName(),"in set edit text state end");			
	}

	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Add More");
		menu.add("Next");
		menu.add("Stock Status");
		menu.add("Price Check");
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Menu items are matched by title, ignoring case, so these strings must equal those added
		// in onCreateOptionsMenu.
		if(item.getTitle().toString().equalsIgnoreCase(("Next"))){
			startNextActivity();
		}
		else if(item.getTitle().toString().equalsIgnoreCase(("Add More"))){
			addMoreProducts();
		}
		else if(item.getTitle().toString().equalsIgnoreCase(("Stock Status")))
		{
			showDialog(DIALOG_STOCK_STATUS);
		}
		else if(item.getTitle().toString().equalsIgnoreCase(("Price Check")))
		{
			showDialog(DIALOG_PRICE_CHECK);
		}
		return super.onOptionsItemSelected(item);
	}
		
	private void setValuesAfterTextChangedForEachEditText(){
		// Re-reads lineItems so that position i pairs with tableComponent[i] and with the code
		// stored for that item.
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		lineItems =jsonParser.getArray("lineItems");
		for(int i= 0; i< lineItems.size(); i++)
		{							
			productQuantityEditText = (EditText)tableComponent[i].getColumnViewType(0, 0);			
			setValuesAfterTextChanged(productQuantityEditText, i,PRODUCT_QUANTITY_EDIT_TEXT);
		}
		if(productProposedValueEditText != null){
			// the column shifts left when there is no price column
			int textViewPosition = 2;
			// The proposed value sits at column 2 after quantity and price, or at column 1 when
			// there is no price field; OPC likewise at 3 or 2.
			if(productPriceEditText == null)
			 textViewPosition = 1;
		for(int i= 0; i< lineItems.size(); i++)
		{							
			productProposedValueEditText = (EditText)tableComponent[i].getColumnViewType(0, textViewPosition);
			setValuesAfterTextChanged(productProposedValueEditText, i,PRODUCT_PROPOSED_VALUE_EDIT_TEXT);
		}
		}
		if(productOPCValueEditText != null)
		{
			int textViewPosition = 3;
			if(productPriceEditText == null)
				textViewPosition = 2;
		for(int i= 0; i< lineItems.size(); i++)
		{
			productOPCValueEditText = (EditText)tableComponent[i].getColumnViewType(0, textViewPosition);
			setValuesAfterTextChanged(productOPCValueEditText, i,PRODUCT_OPC_VALUE_EDIT_TEXT);
		}
	 }			
	}

	@Override
	protected Dialog onCreateDialog(int id) 
    {
  return null;
}
    

	
	
	/**
	 * It takes user to next screen 
	 */
		
	public void startNextActivity() {
		// Order matters: typed values must be in distributionStockBo before canCreateSalesOrder
		// checks them and callRemoveLineItem prunes the list.
		runOnUiThread(new Runnable() {
				public void run() {
					setValuesAfterTextChangedForEachEditText();
					if(canCreateSalesOrder())
					{
						callRemoveLineItem();
						startActivity(new Intent(DistributionStockLineItemsDetailsActivityNew.this, DistributionStockRemarksActivity.class));
					}
					else
					{
						Toast.makeText(DistributionStockLineItemsDetailsActivityNew.this, "Enter quantity for atleast one item to create Sales Order", Toast.LENGTH_SHORT).show();
					}
				}
			});
	}
	
	public void addMoreProducts(){
	    
	    // Runs through ApplicationAsk with an empty Integer array; execute copies the quantities
	    // before opening category selection, and postExecute does nothing.
	    new ApplicationAsk(this, new ApplicationService() {

	            @Override
	            public void postExecute() {
	            }

	            @Override
	            public void execute() {
	                setValuesAfterTextChangedForEachEditText();
	                startActivity(new Intent(DistributionStockLineItemsDetailsActivityNew.this,
	                        DistributionStockProductCategorySelectionActivityNew.class));
	            }
	        }).execute(new Integer[0]);

	    
	}
	
	/**
	 * Returns true as soon as one line item has a "quantity" whose text is not "0", so quantities
	 * "0" and "5" give true at the second item. The test compares text, so "0.0" counts as
	 * non-zero. An item without a quantity does not end the loop, and any exception leaves the
	 * result false.
	 */
	private boolean canCreateSalesOrder()
	{
		boolean canCreate = false;
		 jsonParser.setJson(distributionStockBo.toJSON().toString());
         boolean result = false;
         try
         {    	 
        	 Vector lineItemList = jsonParser.getArray("lineItems");
        	 for(int i=0;i<lineItemList.size();i++)
        	 {
        		 jsonObject = new JSONObject(lineItemList.elementAt(i).toString());
        		 if(jsonObject.has("quantity"))
        		 {
        			 if(!jsonObject.get("quantity").toString().equalsIgnoreCase("0"))
        			 {
        				 result = true;
        				 break;
        			 }
        		 }
        		 else
        		 {
        			 result = false;
        		 }
        	 }
        	 if(result == true)
        	 {
        		 canCreate=true;
        	 }
         }
         catch(Exception e)
         {
        	 Log.e("DistributionStockLineItemsDetailsActivity", "canCreateSalesOrder()", e);
         }
		return canCreate;
	}
	
	private void callRemoveLineItem()
	{
		// Remove items with quantity 0 and items with neither quantity nor price
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		try{
			Vector lineItems = jsonParser.getArray("lineItems");
			for(int i=0;i<lineItems.size();i++)
	        {	    
				try
				{
					jsonObject = new JSONObject(lineItems.elementAt(i).toString());
		    		// An item with a price but no quantity reaches get("quantity"), which throws
		    		// JSONException for a missing key; the empty catch keeps such an item.
		    		if(jsonObject.has("quantity")||jsonObject.has("price"))
		    		{
		    			if(jsonObject.get("quantity").toString().equalsIgnoreCase("0"))
		    			{
		    				distributionStockBo.removeLineItem(jsonObject.get("code").toString());
		                }
		    		}
		    		else
		    		{
		    			distributionStockBo.removeLineItem(jsonObject.get("code").toString());
		    		}
	    		}catch (JSONException e) 
	    		{
				}
	        }
		}
		catch (NullPointerException e) {}
	}
	
	public void executeStockStatus()
	 {
	 }

	 public void executePriceCheck()
	 {
	 }
}
