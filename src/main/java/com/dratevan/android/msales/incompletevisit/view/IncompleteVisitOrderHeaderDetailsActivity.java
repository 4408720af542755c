package com.dratevan.android.msales.incompletevisit.view;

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

public class IncompleteVisitOrderHeaderDetailsActivity extends IncompleteVisitActivity {

	/** The distribution channel list. */
	private ArrayList<String> distChnlList;

	/** The distribution channel vector. */
	private Vector<String> distChnlVector;

	/** The distribution channel adapter. */
	private ArrayAdapter<String> distChnlAdapter;

	/** The product division list and adapter. */
	private ArrayList<String> prodDivList;
	private ArrayAdapter<String> prodDivAdapter;

	/* UI */
	/** The product division spinner. */
	private Spinner productDivSpinner;

	/** The distribution channel spinner. */
	private Spinner distChnlSpinner;
	
	private Vector<String> productDivVector;

	/**
	 * Sets the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incomplete_visit_order);

		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume starts a fresh order, so returning to this screen discards the earlier
		// selections.
		issueOrderBO.reset();
		
		this.issueOrderBO.reset();

		// Spinners must be found before the adapters are set. The issue date is set after the
		// reset so that the reset does not clear it.
		this.getComponent();
		this.setOrderType();
		this.setProdDivAdapter();
		this.setDistChnlAdapter();

	}

	/**
	 * Stores the selected product division and distribution channel in the
	 * issue order and opens the customer selection.
	 */
	private void findDealer() {

		// Both spinners need a selection. An empty list leaves getSelectedItem null and shows the
		// warning instead.
		if (productDivSpinner.getSelectedItem() != null && distChnlSpinner.getSelectedItem() != null) {

			// Spinner positions index the vectors directly, because the name lists were built from
			// them in the same order.
			Log.v("setting json before finding dealer", this.productDivVector.get(this.productDivSpinner.getSelectedItemPosition()).toString());
			jsonParser.setJson(this.productDivVector.get(this.productDivSpinner.getSelectedItemPosition()).toString());
			// Division entries supply the code ("cd"), the id ("id") and the user id ("userId").
			issueOrderBO.setProductDivisionCode(jsonParser.getValue("cd"));
			issueOrderBO.setProductDivisionId(jsonParser.getValue("id"));
			issueOrderBO.setUserId(jsonParser.getValue("userId"));

			jsonParser
					.setJson(distChnlVector.get(distChnlSpinner.getSelectedItemPosition()).toString());
			String distChnlId = jsonParser.getValue("cd");
			issueOrderBO.setDistributionChannelCode(distChnlId);
			issueOrderBO.setDistributionChannelId(jsonParser.getValue("id"));
			
			
			startActivity(new Intent(this, IncompleteVisitCustomerActivity.class));
		}
		else {
			Toast.makeText(this, "Please select the options correctly. All the fields are mandatory.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * On create menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Select Dealers");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Triggered when an option menu is selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The title comparison is exact and case-sensitive, unlike the other activity's menu.
		if (item.getTitle().equals("Select Dealers")) {
			findDealer();
		}
		return super.onOptionsItemSelected(item);// Always return the original
		// method
	}

	/**
	 * Fills the distribution channel spinner with the channel names.
	 */
	private void setDistChnlAdapter() {

		distChnlList = new ArrayList<String>();
		// Each entry is a JSON string whose "dnm" value is the name shown in the spinner.
		distChnlVector = (Vector<String>) applicationFacade.getDistChnlList().getData();
		for (int i = 0; i < distChnlVector.size(); i++) {
			jsonParser.setJson(distChnlVector.get(i).toString());
			distChnlList.add(jsonParser.getValue("dnm"));
		}

		distChnlAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, distChnlList);
		distChnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distChnlSpinner.setAdapter(distChnlAdapter);

	}

	/**
	 * Sets the issue date of the order to the current time.
	 */
	private void setOrderType() {
		issueOrderBO.setIssueDate(Utility.dateToString(System.currentTimeMillis()));
	}

	/**
	 * Fills the product division spinner with the division names and disables
	 * it when there are none.
	 */
	private void setProdDivAdapter() {
		prodDivList = new ArrayList<String>();
		productDivVector = new Vector<String>();
		// On a failed response the vector stays empty, so the spinner is disabled and findDealer
		// shows the warning.
		response = applicationFacade.getProdDivList();
		if (response.isSuccess()) {
			productDivVector = (Vector<String>) response.getData();
		}
		if (productDivVector.size() == 0) {
			this.productDivSpinner.setEnabled(false);
		}
		else {
			this.productDivSpinner.setEnabled(true);
		}
		for (int i = 0; i < productDivVector.size(); i++) {
			jsonParser.setJson(productDivVector.get(i).toString());
			prodDivList.add(jsonParser.getValue("dnm"));
		}
		prodDivAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, prodDivList);
		prodDivAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productDivSpinner.setAdapter(prodDivAdapter);

	}

	/**
	 * Finds the spinners
	 */
	private void getComponent() {

		productDivSpinner = (Spinner) findViewById(R.id.Spinner2);
		distChnlSpinner = (Spinner) findViewById(R.id.Spinner3);
		

	}


}
