/*
 * Builds the header of a new issue order and then hands off to dealer selection. On each resume it
 * clears the inherited issueOrderBO, stamps today's date on it and fills two spinners from facade
 * lists of JSON strings, showing each entry's "dnm" value. The "Select Dealers" menu item looks up
 * the JSON behind each spinner's selected position, copies its "cd" and "id" (plus the division's
 * "userId") into issueOrderBO and opens IssueCustomerActivity. Each spinner position works as an
 * index into its vector because the display lists are built in vector order.
 */
package com.dratevan.android.msales.issue.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class IssueOrderHeaderDetailsActivity extends IssueActivity
{

	/**
	 * Product division spinner; its selected position indexes productDivVector.
	 */
	private Spinner			productDivSpinner;

	private Spinner			distChnlSpinner;

	/**
	 * Raw JSON strings for divisions as returned by the facade; entry i matches prodDivList entry
	 * i and spinner position i.
	 */
	private Vector<String>	productDivVector;

	private Vector<String>	distChnlVector;

	private ArrayList<String>	distChnlList;

	private ArrayList<String>	prodDivList;

	private ArrayAdapter<String>	prodDivAdapter;

	private ArrayAdapter<String>	distChnlAdapter;

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The item is matched again by its title in onOptionsItemSelected, so the two literals
		// must stay identical.
		menu.add("Select Dealers");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		if (item.getTitle().equals("Select Dealers"))
		{
			findDealer();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.issue_order);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Clears the shared order so that coming back to this screen starts a fresh header before
		// the spinners are refilled.
		issueOrderBO.reset();
		issueOrderBO.reset();
		// The spinners must be looked up here before the adapter methods below call setAdapter on
		// them.
		getComponent();
		setOrderType();
		setProdDivAdapter();
		setDistChnlAdapter();
	}

	private void findDealer()
	{
		// An empty spinner has no selected item, so an empty facade list ends in the toast instead
		// of a lookup.
		if (productDivSpinner.getSelectedItem() != null && distChnlSpinner.getSelectedItem() != null)
		{

			Log.v("setting json before finding dealer", productDivVector.get(productDivSpinner.getSelectedItemPosition()).toString());
			// jsonParser holds one document at a time, so each getValue must follow the setJson
			// for the record it reads.
			jsonParser.setJson(productDivVector.get(productDivSpinner.getSelectedItemPosition()).toString());

			issueOrderBO.setProductDivisionCode(jsonParser.getValue("cd"));
			issueOrderBO.setProductDivisionId(jsonParser.getValue("id"));
			issueOrderBO.setUserId(jsonParser.getValue("userId"));

			jsonParser.setJson(distChnlVector.get(distChnlSpinner.getSelectedItemPosition()).toString());

			issueOrderBO.setDistributionChannelCode(jsonParser.getValue("cd"));
			issueOrderBO.setDistributionChannelId(jsonParser.getValue("id"));

			startActivity(new Intent(this, IssueCustomerActivity.class));
		}
		else
		{
			Toast.makeText(this, "Please select the options correctly. All the fields are mandatory.", Toast.LENGTH_SHORT).show();
		}
	}

	private void setDistChnlAdapter()
	{
		distChnlList = new ArrayList<String>();

		distChnlVector = new Vector<String>();

		// On failure the vector stays empty and the spinner gets an empty adapter.
		response = applicationFacade.getDistChnlList();
		if (response.isSuccess())
		{
			distChnlVector = (Vector<String>) response.getData();
		}

		for (int i = 0; i < distChnlVector.size(); i++)
		{
			jsonParser.setJson(distChnlVector.get(i).toString());
			distChnlList.add(jsonParser.getValue("dnm"));
		}
		distChnlAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, distChnlList);
		distChnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		distChnlSpinner.setAdapter(distChnlAdapter);
	}

	private void setOrderType()
	{

		// The issue date is the time of the latest resume, as formatted by Utility.dateToString.
		issueOrderBO.setIssueDate(Utility.dateToString(System.currentTimeMillis()));
	}

	private void setProdDivAdapter()
	{
		prodDivList = new ArrayList<String>();

		productDivVector = new Vector<String>();

		response = applicationFacade.getProdDivList();
		if (response.isSuccess())
		{
			productDivVector = (Vector<String>) response.getData();
		}

		// Only the division spinner is disabled when its list is empty; the channel spinner stays
		// enabled.
		if (productDivVector.size() == 0)
		{
			productDivSpinner.setEnabled(false);
		}
		else
		{
			productDivSpinner.setEnabled(true);
		}

		for (int i = 0; i < productDivVector.size(); i++)
		{
			jsonParser.setJson(productDivVector.get(i).toString());
			prodDivList.add(jsonParser.getValue("dnm"));
		}
		prodDivAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, prodDivList);

		prodDivAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		productDivSpinner.setAdapter(prodDivAdapter);
	}

	private void getComponent()
	{
		productDivSpinner = (Spinner) findViewById(R.id.Spinner2);
		distChnlSpinner = (Spinner) findViewById(R.id.Spinner3);
	}

}
