/*
 * Shows an editable description row for each reporting detail of the current issue order and
 * writes the edits back into the order. onCreate builds the header-to-key mapping and fills in
 * missing "dsc" values through setEditTextValues. It then parses "reportingDetails" and adds a
 * bold "stype" heading plus a one-row TableComponent for each entry. On Next or Add More, each
 * table's EditText is read back by index and stored on the order under its "stype", before the
 * summary or product selection opens. Table index i must refer to the same line as
 * reportingDetails index i.
 */
package com.dratevan.android.msales.issue.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.salesorder.view.ProductSelctionActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class IssueLineItemDetailsActivity extends IssueActivity{

	private static final int DIALOG_PRICE_CHECK = 1;

	private static final int DIALOG_STOCK_STATUS= 0;

	protected JSONArray summaryJsonArray;

	private JSONObject jsonObject;

	private TableComponent[] tableComponent;

	private TextView[] productNameTextView;

	protected TableLayout tableLayout;

	TextView productName;

	TextView productPrice;

	private LinkedHashMap<String, String> mapkeyJson;

	protected String[] tableHeader;

	protected String[] columnsKeyArray;

	EditText issueDescriptionEditText;

	/**
	 * Holds one view per column. TableComponent receives this array and returns each row's view
	 * through getColumnViewType.
	 */
	private Object[] columnViewType;

	/**
	 * Reloaded from the order's reportingDetails. setValuesAfterTextChanged reads entry pos from
	 * it, so it must be loaded before that call.
	 */
	private Vector lineItems;

	private static final short ISUUE_DESCRIPTION_EDIT_TEXT = 0;

	JSONArray dataJSonArray = new JSONArray();
	
	String requestType = "priceCheck"; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.lineitem_primary_detail);

		tableLayout = (TableLayout)findViewById(R.id.tableLayout1);
		// Cleared so that only the headings and tables built below appear.
		tableLayout.removeAllViews();

		Log.v("in issue line item deails activity", issueOrderBO.toJSON().toString());

		initialiseValues();

		setEditTextValues();

		// Parsed after setEditTextValues, so the descriptions set there are in the JSON used for
		// display.
		jsonParser.setJson(issueOrderBO.toJSON().toString());

		try {
			summaryJsonArray =new JSONArray( jsonParser.getValue("reportingDetails"));
			// An array that JSONUtil.isValid rejects shows "No results found" and finishes the
			// screen. finish does not stop onCreate; the else branch is what keeps the table code
			// from running.
			if( !JSONUtil.isValid(summaryJsonArray)){
				Toast.makeText(IssueLineItemDetailsActivity.this, "No results found", Toast.LENGTH_LONG).show();
				finish();
			}
			else{						

				tableComponent = new TableComponent[summaryJsonArray.length()];
				productNameTextView = new TextView[summaryJsonArray.length()];

				for (int i = 0; i < summaryJsonArray.length(); i++) {		

					productNameTextView[i] =new TextView(this);

					productNameTextView[i].setText(summaryJsonArray.getJSONObject(i).getString("stype"));
					productNameTextView[i].setTypeface(Typeface.DEFAULT,Typeface.BOLD);
					tableLayout.addView(productNameTextView[i]);

					// Each entry is wrapped in its own one-element array, so every line gets its
					// own heading and table. tableComponent[i] therefore lines up with entry i.
					JSONArray jsonArray = new JSONArray();	
					jsonArray.put(summaryJsonArray.getJSONObject(i))	;

					tableComponent[i] = new TableComponent(this, mapkeyJson,tableLayout, jsonArray, R.layout.show_summary);

					tableComponent[i].setColumnViewType(columnViewType);
					tableComponent[i].setAlternateRowColorEnabled(false); 
					tableComponent[i].createTable();	

					setEditTextState(tableComponent[i], 0);
				}		
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initialiseValues() 
	{
		try
		{
			productName = new TextView(this);
			productPrice = new TextView(this);

			issueDescriptionEditText = new EditText(this);
			issueDescriptionEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

			tableHeader = new String[] { "Description" };

			columnsKeyArray = new String[] {"dsc" };

			columnViewType = new Object[] { issueDescriptionEditText };

			// Maps the header "Description" to the JSON key "dsc". LinkedHashMap keeps the columns
			// in header order.
			mapkeyJson = new LinkedHashMap<String, String>();
			for (int i = 0; i < tableHeader.length; i++)
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}
		catch (Throwable e) {
			e.printStackTrace(); 
		}
	}

	public void setValuesAfterTextChanged(EditText editText,int pos,final short editTextType)
	{
		try
		{	
			jsonParser.setJson(lineItems.get(pos).toString());			
			String discription = editText.getText().toString();
			// A blank field is stored as "0" and the user is warned, so the stored description is
			// never empty after this step.
			if(discription.trim().equals(""))
			{		
				discription = "0";
				Toast.makeText(IssueLineItemDetailsActivity.this, "Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT).show();
			}
			// Only the description type is handled. Any other type value reaches the default case
			// and changes nothing.
			switch(editTextType)
			{
			case ISUUE_DESCRIPTION_EDIT_TEXT:
				issueOrderBO.setDescriptionForReportingDetails(jsonParser.getValue("stype"), discription);
				break;

			default :
				break;
			}
		}
		catch (NumberFormatException e) 
		{
			e.printStackTrace();
		}

		Log.e("VALUE", issueOrderBO.toJSON().toString());
	}

	private void setEditTextValues()
	{
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		lineItems=jsonParser.getArray("reportingDetails");

		for(int i=0;i<lineItems.size();i++)
		{
			String currentLineItem = lineItems.get(i).toString();
			jsonParser.setJson(currentLineItem);
			try
			{					
				// initialiseValues has already created this EditText when onCreate calls this
				// method, so every line goes through the block.
				if(issueDescriptionEditText != null)
				{
					String discription = jsonParser.getValue("dsc");
					// A missing or invalid description is replaced by "", so each line is given a
					// string description before the table is drawn.
					if(!StringUtil.isValid(discription))
					{
						discription = "";
					}

					issueOrderBO.setDescriptionForReportingDetails(jsonParser.getValue("stype"),discription);
				}		
				Log.d("SetEditTextValues", issueOrderBO.toJSON().toString());
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}
		}		
	}


	private void setEditTextState(TableComponent tableComponent,int i)
	{
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Next");		

		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{

		if(item.getTitle().toString().equalsIgnoreCase("Next"))
		{
			startNextActivity();
		}
		else if(item.getTitle().toString().equalsIgnoreCase("Add More"))
		{
			addMoreProducts();
		}
		
		return super.onOptionsItemSelected(item);
	}



	

	private void setValuesAfterTextChangedForEachEditText() 
	{
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		lineItems=jsonParser.getArray("reportingDetails");

		// Assumes tableComponent has one entry per reporting detail, in the same order as when
		// onCreate built the tables.
		for(int i=0;i<lineItems.size();i++)
		{
			// Each table holds one row, so row 0, column 0 (ISUUE_DESCRIPTION_EDIT_TEXT) is the
			// EditText for line i.
			issueDescriptionEditText =(EditText) tableComponent[i].getColumnViewType(0, ISUUE_DESCRIPTION_EDIT_TEXT);					
			setValuesAfterTextChanged(issueDescriptionEditText,i,(short)ISUUE_DESCRIPTION_EDIT_TEXT);

		}
	}


	private boolean canCreateSalesOrder() 
	{
		// Returns true once any line has a "quantity" whose text is not "0", compared
		// case-insensitively. For example, quantities "0" and "3" give true. All "0", no quantity
		// keys, or a parse error give false.
		boolean result = false;
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		boolean quantityExist = false;
		try 
		{
			Vector lineItems=jsonParser.getArray("reportingDetails");
			for(int i=0;i<lineItems.size();i++)
			{
				jsonObject=new JSONObject(lineItems.elementAt(i).toString());

				if(jsonObject.has("quantity"))
				{					
					if(!jsonObject.get("quantity").toString().equalsIgnoreCase("0"))
					{
						quantityExist = true;
						break;
					}
				}
				else {
					quantityExist = false;
				}
			}
			if(quantityExist)
			{
				result = true;
			}
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {


		return null;
	}

	
	public void startNextActivity()
	{

		// Posted to the UI thread, where the EditTexts are read and stored before the summary
		// screen starts.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				setValuesAfterTextChangedForEachEditText();
				startActivity(new Intent(IssueLineItemDetailsActivity.this, IssueSummarryActivity.class));			
			}
		});
	}

	
	public void addMoreProducts()
	{
		// Unlike Next, the edits are saved and product selection is started inside
		// ApplicationAsk's execute, and postExecute does nothing.
		new ApplicationAsk(IssueLineItemDetailsActivity.this, new ApplicationService() {

			@Override
			public void postExecute() {
				
			}
			
			@Override
			public void execute() {
				setValuesAfterTextChangedForEachEditText();											
				startActivity(new Intent(IssueLineItemDetailsActivity.this, ProductSelctionActivity.class));
			}
		}).execute();
	}

}
