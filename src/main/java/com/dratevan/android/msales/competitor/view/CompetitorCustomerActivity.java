/*
 * Lets the user pick the dealer for a competitor order. On each resume it binds the views, fills
 * an autocomplete with dealer names from the current beat, and sets a listener on the beat
 * spinner. Spinner position 0 reloads the beat's dealers; any other position loads the full
 * customer list for the order's product division and distribution channel. The typed name is
 * matched back to a dealer code that goes into the shared order object before the options menu
 * moves on. customerVector and customerList must come from the same load, because the name check
 * uses the list and the code lookup walks the vector.
 */
package com.dratevan.android.msales.competitor.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.reports.view.OutstandingReportInputActivity;
import com.dratevan.android.msales.reports.view.OutstandingSummaryActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.adapter.CustomArrayAdapter;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class CompetitorCustomerActivity extends CompetitorActivity implements View.OnClickListener {

	private Spinner beatSelectionSpinner;
	AutoCompleteTextView customerTextView;
	Button find_product_btn, check_blocked_status_btn;
	private Vector<String> customerVector;
	private ArrayAdapter<String> customerAdapter;
	ArrayList<String> customerList;
	String requestType = "outstanding";
	JSONArray dataJSonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the layout is set here; views are looked up in onResume.
		setContentView(R.layout.issue_find_dealer);

	}

	@Override
	protected void onResume() {
		super.onResume();
		findViewById();
		prepareCustomerListForSelectedBeat();
		setOnClickListener();
	}

	private void setOnClickListener() {
		beatSelectionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View view,
							int position, long id) {
						System.out.println("position>>" + position);
						if (position == 0) {
							prepareCustomerListForSelectedBeat();
						} else {
							setCustomerAdapter();
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * Builds display names from the dnm field of each JSON record the facade returns. A failed
	 * response leaves the list empty, which disables the field and shows a "No dealer found" hint.
	 * With entries, suggestions appear after one typed character.
	 */
	private void setCustomerAdapter() {
		customerList = new ArrayList<String>();
		response = applicationFacade
				.getCustomerList(issueOrderBO.getProductDivisionId(), issueOrderBO.getDistributionChannelId());
		if (response.isSuccess()) {
			customerVector = (Vector) response.getData();
			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser
						.getValue("dnm"));
			}
		}

		if (customerList.size() != 0) {

			customerAdapter = (ArrayAdapter<String>) new CustomArrayAdapter(
					this, 0, customerList, false);
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
			customerTextView.setHint("Please enter atleast 1 character");
			customerTextView.setThreshold(1);
		} else {
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}

	/**
	 * Same flow as setCustomerAdapter, but the records come from the current beat's customers.
	 */
	private void prepareCustomerListForSelectedBeat() {
		customerList = new ArrayList<String>();
		response = applicationFacade
				.getCustomerListForCurrentBeat(issueOrderBO.getProductDivisionId(), issueOrderBO.getDistributionChannelId());
		if (response.isSuccess()) {
			customerVector = (Vector) response.getData();
			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser
						.getValue("dnm"));
			}
		}

		if (customerList.size() != 0) {

			customerAdapter = (ArrayAdapter<String>) new CustomArrayAdapter(
					this, 0, customerList, false);
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
			customerTextView.setHint("Please enter atleast 1 character");
			customerTextView.setThreshold(1);
		} else {
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}

	private void findViewById() {
		customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		beatSelectionSpinner = (Spinner) findViewById(R.id.SpinnerBeat);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Select Products");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title text. onCreateOptionsMenu adds only "Select Products", so the
		// dealer-status branch runs only if another item with that title gets added.
		if (item.getTitle().equals("Select Products")) {
			if (setCustomerBo()) {
				setReportBO();
				// Clearing the reporting details before product selection starts this dealer's
				// order with no line items left over.
				issueOrderBO.resetReportingDetailsList();
				startActivity(new Intent(this, CompetitorSelectionActivity.class));
			}
		} else if (item.getTitle().equals("Check Dealer Status")) {
			// Reassigning the shared REQUEST_PARAM changes the URL that later requests reading it
			// will build.
			Constants.REQUEST_PARAM = OutstandingReportInputActivity.URL;
			if (setCustomerBo()) {
				setReportBO();
				checkBlockedStatus();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	private void setReportBO() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returns true only when the trimmed text equals a loaded dealer name; the first record whose
	 * dnm matches supplies its cd as the customer code. Example: with names ["Alpha","Beta"],
	 * typing " Beta " trims to "Beta", matches the second record and stores its cd. Empty input or
	 * an unknown name shows a toast and returns false.
	 */
	private boolean setCustomerBo() {
		boolean result = false;
		String customerNameselected = customerTextView.getText().toString()
				.trim();
		String dealerCode;
		if (customerNameselected.length() < 1) {
			Toast.makeText(this, "Please enter atleast 1 character", Toast.LENGTH_SHORT).show();
		} else if (customerList.contains(customerNameselected)) {
			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				if (customerNameselected
						.equals(jsonParser
								.getValue("dnm"))) {
					dealerCode = jsonParser
							.getValue("cd");
					issueOrderBO
							.setCustomerCode(dealerCode);
					break;
				}
			}
			result = true;
		} else {
			Toast.makeText(this, "Please enter valid dealer name",
					Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	
	/**
	 * dataJSonArray is reset on each call, and the service's postExecute opens
	 * OutstandingSummaryActivity with the array's JSON text under the "DataJSonArray" extra.
	 */
	public void checkBlockedStatus() {
		dataJSonArray = new JSONArray();
		ApplicationService applicationService = new ApplicationService() {
			
			@Override
			public void postExecute() {
				Intent activityChangeIntent = new Intent(CompetitorCustomerActivity.this, OutstandingSummaryActivity.class);
				activityChangeIntent.putExtra("DataJSonArray", dataJSonArray.toString());
				startActivity(activityChangeIntent);
			}

			@Override
			public void execute() {
			}
		};
		
		new ApplicationAsk(this, applicationService).execute(new Integer[0]);
		
	}

}
