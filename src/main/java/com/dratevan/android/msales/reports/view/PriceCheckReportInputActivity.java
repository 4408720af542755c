/*
 * First step of the price check flow: choosing a product division and a distribution channel. Each
 * resume resets salesReportBO, sets the title and Constants.REQUEST_PARAM, and fills both spinners
 * from applicationFacade. The raw JSON records are kept in vectors whose index matches the spinner
 * position. The "Select Dealers" menu item copies the chosen records' codes and ids into
 * salesReportBO and opens PriceCustReportActivity.
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class PriceCheckReportInputActivity extends ReportsActivity implements AdapterView.OnItemSelectedListener
{
	/**
	 * Copied into Constants.REQUEST_PARAM each time the components are set up.
	 */
	static public String URL = "/get/product/?";
	
	private Spinner productDivSpinner;
	/**
	 * Raw division records in the same order as prodDivList, so a spinner position indexes both.
	 */
	private Vector<String> productDivVector;
	private ArrayAdapter<String> prodDivAdapter;
	private ArrayList<String> prodDivList;
	private Spinner distChnlSpinner;
	private Vector<String> distChnlVector;
	private ArrayAdapter<String> distChnlAdapter;
	private ArrayList<String> distChnlList;
	TextView titletextview;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outstanding_report_input);
	}
	
	@Override
	protected void onResume() 
	{		
		super.onResume();
		getComponent();
		setProdDivAdapter();
		setDistChnlAdapter();
	}
	
	private void getComponent()
	{
		// Resetting on every resume means coming back to this screen discards the earlier dealer
		// and product choices.
		this.salesReportBO.reset();
		
		titletextview = (TextView) findViewById(R.id.TitleTextID);
		titletextview.setText("Price Check Report");
		
		productDivSpinner = (Spinner) findViewById(R.id.Spinner2);
		distChnlSpinner = (Spinner) findViewById(R.id.Spinner3);		
		Constants.REQUEST_PARAM = URL;
		productDivSpinner.setOnItemSelectedListener(this);
		distChnlSpinner.setOnItemSelectedListener(this);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		if (parent.getId() == R.id.Spinner2) 
		{			
			Toast.makeText(this, parent.getItemAtPosition(position).toString(), Toast.LENGTH_LONG);
		}		 
		else if (parent.getId() == R.id.Spinner3) 
		{
			Toast.makeText(this, parent.getItemAtPosition(position).toString(), Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) 
	{		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.add("Select Dealers");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The menu item acts only when both lists loaded and both spinners have a selection;
		// otherwise it does nothing and findDealer never indexes a null or empty vector.
		if (item.getTitle().equals("Select Dealers") && productDivVector != null && distChnlVector != null
			&& productDivSpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION
			&& distChnlSpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION)
		{			
			// findDealer must run first so the dealer screen finds the division and channel ids in
			// salesReportBO.
			findDealer();
			startActivity(new Intent(this, PriceCustReportActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void setProdDivAdapter() 
	{
		prodDivList = new ArrayList<String>();
		response = applicationFacade.getProdDivList();
		
		// On failure the spinner gets an empty list and productDivVector keeps any earlier value.
		if (response.isSuccess()) 
		{
			productDivVector = (Vector<String>) response.getData();

			for (int i = 0; i < productDivVector.size(); i++) 
			{
				jsonParser.setJson(productDivVector.get(i).toString());
				
				prodDivList.add(jsonParser.getValue("dnm"));
			}
		}		
		prodDivAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,prodDivList);
		prodDivAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productDivSpinner.setAdapter(prodDivAdapter);		
	}
	
	private void setDistChnlAdapter() 
	{
		distChnlList = new ArrayList<String>();
		response = applicationFacade.getDistChnlList();
		if (response.isSuccess()) 
		{
			distChnlVector = (Vector<String>) response.getData();

			for (int i = 0; i < distChnlVector.size(); i++) 
			{
				jsonParser.setJson(distChnlVector.get(i).toString());

				distChnlList.add(jsonParser.getValue("dnm"));
			}
		}
		
		distChnlAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, distChnlList);
		distChnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distChnlSpinner.setAdapter(distChnlAdapter);
	}	
	
	private void findDealer() 
	{
		// The selected spinner position indexes the record vector because the adapter was built in
		// the same order; the division's code, id and user id are copied into salesReportBO.
		jsonParser.setJson(productDivVector.get(productDivSpinner
			.getSelectedItemPosition()).toString());
		
		salesReportBO.setProduct_divCode(jsonParser.getValue("cd"));		
		salesReportBO.setProductDivisionId(jsonParser.getValue("id"));	
		salesReportBO.setUserId(jsonParser.getValue("userId"));
	
		// The channel record is read the same way, giving the distribution channel code and id.
		jsonParser.setJson(distChnlVector.get(distChnlSpinner
			.getSelectedItemPosition()).toString());
		salesReportBO.setDisChnlCode(jsonParser.getValue("cd"));		
		salesReportBO.setDistributionChnlId(jsonParser.getValue("id"));		
		
	}
}
