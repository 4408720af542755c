/*
 * Collects a product division and a distribution channel from two spinners, then opens the
 * dealer-selection screen. On each resume it stores the billing request path in
 * Constants.REQUEST_PARAM, resets salesReportBO, and reloads both spinner lists from
 * applicationFacade, keeping the raw JSON entries in parallel vectors. "Select Dealers" copies the
 * selected entries' codes and ids into salesReportBO through findDealer before starting
 * OutstandingCustReportActivity, which reads those ids back.
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class OutstandingReportInputActivity extends ReportsActivity implements
		AdapterView.OnItemSelectedListener {

	private Spinner productDivSpinner, distChnlSpinner;
	private ArrayAdapter<String> distChnlAdapter, prodDivAdapter;
	private ArrayList<String> distChnlList, prodDivList;
	String productDivstr = " ";
	String distChnlstr = " ";
	public static String URL = "/get/billing/?";
	private Vector<String> productDivVector, distChnlVector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outstanding_report_input);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getComponent();
		setProdDivAdapter();
		setDistChnlAdapter();

	}

	private void getComponent() {

		// Static shared state: every resume of this screen sets the request path again.
		Constants.REQUEST_PARAM = URL;
		// Clears salesReportBO on each resume, so a selection made on an earlier visit does not
		// carry over.
		salesReportBO.reset();
		productDivSpinner = (Spinner) this.findViewById(R.id.Spinner2);
		distChnlSpinner = (Spinner) this.findViewById(R.id.Spinner3);

		// Spinner click listener
		productDivSpinner.setOnItemSelectedListener(this);
		distChnlSpinner.setOnItemSelectedListener(this);

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == R.id.Spinner2) {
			// Stores only the display name. findDealer works from the spinner position, not from
			// these strings.
			productDivstr = parent.getItemAtPosition(position).toString();
			Toast toast = Toast.makeText(this, productDivstr,
					Toast.LENGTH_LONG);
		} else {
			if (parent.getId() == R.id.Spinner3) {
				distChnlstr = parent.getItemAtPosition(position).toString();
				Toast toast = Toast.makeText(this, distChnlstr,
						Toast.LENGTH_LONG);
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Select Dealers");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().equals("Select Dealers")) {
			onClickNext();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses the spinner positions as indexes into the vectors. This works because each display list
	 * is built in a single pass over its vector, in the same order.
	 */
	private void findDealer() {
		jsonParser
				.setJson(productDivVector
						.get(productDivSpinner.getSelectedItemPosition())
						.toString());
		salesReportBO
				.setProduct_divCode(jsonParser.getValue("cd"));
		salesReportBO.setProductDivisionId(jsonParser
				.getValue("id"));
		// The user id is taken from the selected product-division entry, not from session data.
		salesReportBO.setUserId(jsonParser.getValue("userId"));

		jsonParser.setJson(distChnlVector.get(
				distChnlSpinner.getSelectedItemPosition()).toString());
		salesReportBO.setDisChnlCode(jsonParser.getValue("cd"));
		salesReportBO.setDistributionChnlId(jsonParser.getValue("id"));

	}

	private void setProdDivAdapter() {
		prodDivList = new ArrayList<String>();
		response = applicationFacade.getProdDivList();
		// On failure the list stays empty and the vector keeps its earlier value, so the spinner
		// shows nothing and onClickNext returns early.
		if (response.isSuccess()) {
			productDivVector = (Vector<String>) response.getData();
			for (int i = 0; i < productDivVector.size(); i++) {
				jsonParser.setJson(productDivVector.get(i).toString());
				prodDivList.add(jsonParser.getValue("dnm"));
			}
		}

		prodDivAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, prodDivList);

		prodDivAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		productDivSpinner.setAdapter(prodDivAdapter);
	}

	private void setDistChnlAdapter() {

		distChnlList = new ArrayList<String>();
		response = applicationFacade.getDistChnlList();
		if (response.isSuccess()) {
			distChnlVector = (Vector<String>) response.getData();
			for (int i = 0; i < distChnlVector.size(); i++) {
				jsonParser.setJson(distChnlVector.get(i).toString());
				distChnlList.add(jsonParser.getValue("dnm"));
			}
		}

		distChnlAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, distChnlList);

		distChnlAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		distChnlSpinner.setAdapter(distChnlAdapter);
	}

	private void onClickNext() {
		// Example: when a list is empty, its spinner reports INVALID_POSITION, so the menu item
		// does nothing and findDealer never indexes an empty vector.
		if (productDivSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION
				|| distChnlSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
			return;
		}
		findDealer();

		Log.e("BO OBject", salesReportBO.toJSON().toString());
		// No extras are passed; the next screen relies on the values findDealer wrote into
		// salesReportBO.
		Intent intent = new Intent(this, OutstandingCustReportActivity.class);
		startActivity(intent);

	}

}
