/*
 * Second step of the price check flow: choosing the dealer. Each resume loads the customers for
 * the division and channel stored in salesReportBO into an autocomplete field. The "Select
 * Products" menu item checks the typed name against that list, stores the dealer's code and name,
 * and clears any line items. It then opens PriceCheckProdSelActivity.
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.dratevan.android.msalescrm.R;
import com.dratevan.component.adapter.CustomArrayAdapter;
import com.dratevan.component.string.StringUtil;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class PriceCustReportActivity extends ReportsActivity
{
	ArrayList<String> customerList;
	AutoCompleteTextView customerTextView;
	private ArrayAdapter<String> customerAdapter;
	private Vector<String> customerVector;
	/**
	 * Holds the last "dnm" read by the search in setCustomerBo; isValidObject tests it.
	 */
	String customerName = " ";
	JSONArray dataJSonArray = new JSONArray();
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_dealer_report);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);		
		
		setCustomerAdapter();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.add("Select Products");			
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getTitle().equals("Select Products")) 
		{
			if (setCustomerBo()) 
			{
				startActivity(new Intent(this, PriceCheckProdSelActivity.class));							
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void setCustomerAdapter()
	{
		customerList = new ArrayList<String>();
		response = applicationFacade.getCustomerList(salesReportBO.getProductDivisionId(), salesReportBO
				.getDistributionChnlId());

		if (response.isSuccess()) 
		{
			customerVector = (Vector<String>) response.getData();
			for (int i = 0; i < customerVector.size(); i++) 
			{
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));
			}
		}
		
		// With no customers the field is disabled, takes no input and its hint says no dealer was
		// found.
		if (customerList.size() != 0)
		{
			customerAdapter = new CustomArrayAdapter(this,0, customerList,false);
			
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
			customerTextView.setHint("Please enter atleast 1 character");
			   // Suggestions appear only after three characters are typed.
			   customerTextView.setThreshold(3);
		} 
		else 
		{
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}
	
	private boolean setCustomerBo() 
	{
		String customerNameselected = customerTextView.getText().toString().trim();		
		boolean result = false;
		
		// A trimmed name shorter than three characters is rejected with a toast and the screen
		// stays open.
		if (customerNameselected.length() < 3) 
		{
			Toast.makeText(this,"Please enter atleast 1 character",
				Toast.LENGTH_SHORT).show();
		}
		else if (customerList.contains(customerNameselected))
		{
			// The match is exact and case sensitive; if two records share a name, the break keeps
			// the first one's code.
			for (int i = 0; i < customerVector.size(); i++)
			{
				jsonParser.setJson(customerVector.get(i).toString());
				customerName = jsonParser.getValue("dnm");

				if (customerNameselected.equals(customerName)) 
				{
					salesReportBO.setDealerCode(jsonParser.getValue("cd"));
					salesReportBO.setDealerName(customerName);

					break;
				}
			}			
			// Line items are cleared so products picked for another dealer do not come back when
			// the product screen rebuilds its list from salesReportBO.
			salesReportBO.resetLineItemList();
			result = true;	
		}
		else 
		{
			Toast.makeText(this,"Please enter valid dealer name",
				Toast.LENGTH_SHORT).show();
		}
		return result;
	}	
	
	
	public boolean isValidObject() 
	{
		return StringUtil.isValid(this.customerName);
	}
	
	
}
