/*
 * Lets the user pick a dealer for a sales order and then either go on to product selection or view
 * that dealer's outstanding summary. onResume looks up the views, loads the current beat's dealer
 * names into an autocomplete field, and then wires the beat spinner. Spinner position 0 reloads
 * the beat list and any other position loads the full customer list for the order's division and
 * channel. The menu handlers check the typed name against whichever list was loaded last, then
 * copy the dealer name and code into both salesOrderBO and salesReportBO.
 */
package com.dratevan.android.msales.salesorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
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
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.adapter.CustomArrayAdapter;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class CustomerActivity extends SalesOrderActivity implements View.OnClickListener {

	private ArrayAdapter<String> customerAdapter;

	ArrayList<String> customerList;

	AutoCompleteTextView customerTextView;

	private Spinner beatSelectionSpinner;

	/**
	 * Raw JSON strings for each dealer, in the same order as customerList; setCustomerBo scans it
	 * to find the dealer code ("cd") for a chosen name ("dnm").
	 */
	private Vector<String> customerVector;

	Button find_product_btn;

	Button check_blocked_status_btn;

	/**
	 * Sent as the requestType query parameter when the outstanding summary is fetched.
	 */
	String requestType = "outstanding";

	/**
	 * Filled in the ApplicationService execute callback and serialized in postExecute.
	 */
	JSONArray dataJSonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_dealer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views and lists are rebuilt on every resume, and the spinner listener is attached only
		// after the initial beat list has loaded.
		findViewById();
		prepareCustomerListForSelectedBeat();
		setOnClickListener();

	}

	private void setOnClickListener() {
		beatSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
				System.out.println("position>>"+position);
				// Only the position picks which lookup runs; the selected position is not passed
				// to either query.
				if(position==0)
					prepareCustomerListForSelectedBeat();
				else
					setCustomerAdapter();

			}


			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
	}

	/**
	 * Loads the unrestricted customer list for the order's product division and distribution
	 * channel, keeping each entry's "dnm" value as a suggestion.
	 */
	private void setCustomerAdapter() {
		customerList = new ArrayList<String>();

		Log.v("sales order bo before setting adapter",salesOrderBO.getProductDivisionId());

		response = applicationFacade.getCustomerList(salesOrderBO
				.getProductDivisionId(), salesOrderBO.getDistributionChnlId());
		if (response.isSuccess()) {
			// If the response fails, customerVector keeps its previous contents but customerList
			// stays empty, so setCustomerBo rejects every name.
			customerVector = (Vector) response.getData();

			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));
			}
		}
		if (customerList.size() != 0) {
			customerAdapter = new CustomArrayAdapter(this, 0,
					customerList,false);
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			// With a threshold of 1, suggestions appear after the first typed character.
			customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
			customerTextView.setHint("Please enter atleast 1 character");
			customerTextView.setThreshold(1);

		} else {
			// With no dealers, the field is disabled and will not accept typed input.
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}
	
	/**
	 * Same flow as setCustomerAdapter, except that the facade call limits the results to the
	 * current beat.
	 */
	private void prepareCustomerListForSelectedBeat() {
		customerList = new ArrayList<String>();

		response = applicationFacade.getCustomerListForCurrentBeat(salesOrderBO
				.getProductDivisionId(), salesOrderBO.getDistributionChnlId());
		if (response.isSuccess()) {
			customerVector = (Vector) response.getData();

			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));
			}
		}
		if (customerList.size() != 0) {
			customerAdapter = new CustomArrayAdapter(this, 0,
					customerList,false);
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

		// Items are matched by their title text, so these strings must equal the ones passed to
		// menu.add.
		if (item.getTitle().equals("Select Products")) {

			if (setCustomerBo()) {
				setReportBO();
				// Clears line items kept from an earlier order before products are chosen for this
				// dealer.
				salesOrderBO.resetLineItemList();
				startActivity(new Intent(this, ProductSelctionActivity.class));
			}

		} else if (item.getTitle().equals("Check Dealer Status")) {
			// Global request setting, assigned before the report request that reads it.
			Constants.REQUEST_PARAM = OutstandingReportInputActivity.URL;
			if (setCustomerBo()) {
				setReportBO();

				checkBlockedStatus();
			}

		}

		return super.onOptionsItemSelected(item);
	}

	private void setReportBO() {

		try {
			salesReportBO.setReportType("OD");

			// userId comes from the session's user JSON. Any exception is only printed, which can
			// leave the report BO partly set.
			jsonParser.setJson(SessionData.userInfo);
			String userId = jsonParser.getValue("userId");
			salesReportBO.setUserId(userId);
			salesReportBO.resetLineItemList();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void onClick(View v) {
	}

	// Copies the typed dealer name and its code into the order and report BOs; false if the name is not a known dealer.
	private boolean setCustomerBo() {

		boolean status = false;

		String customerNameselected = customerTextView.getText().toString().trim();

		// A blank entry or one made only of spaces trims to length 0 and is rejected here.
		if (customerNameselected.length() < 1) {
			Toast.makeText(this, "Please enter atleast 1 character", Toast.LENGTH_SHORT).show();
		} else if (customerList.contains(customerNameselected)) {

			salesOrderBO.setDealerName(customerNameselected);
			salesReportBO.setDealerName(customerNameselected);

			// When names repeat, the first entry with that name supplies the code.
			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				if (customerNameselected.equals(jsonParser.getValue("dnm"))) {
					String dealerCode = jsonParser.getValue("cd");

					salesOrderBO.setDealerCode(dealerCode);
					salesReportBO.setDealerCode(dealerCode);

					break;
				}

			}

			status = true;

		}

		else {

			Toast.makeText(this, "Please enter valid dealer name", Toast.LENGTH_SHORT).show();
		}

		return status;
	}

	public void checkBlockedStatus() {
		dataJSonArray = new JSONArray();

		// ApplicationAsk takes both callbacks: execute fetches the summary into dataJSonArray, and
		// postExecute hands the serialized array to OutstandingSummaryActivity.
		new ApplicationAsk(this, new ApplicationService() {

			public void postExecute() {

				Intent i = new Intent(CustomerActivity.this, OutstandingSummaryActivity.class);
				i.putExtra("DataJSonArray", dataJSonArray.toString());
				startActivity(i);

			}

			public void execute() {

				// These static Constants fields are shared across the app and are set just before
				// the facade call.
				Constants.REQUEST_TYPE = requestType;

				Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
				Log
						.i("Constants.REQUEST_CONTAIN  ",
								Constants.REQUEST_CONTAIN);

				Response response = salesOrderStatusReportFacade.fatchViewOutstandingSummeryInfo(salesReportBO);

				salesorderreport = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IViewOutstandingSummeryReport items = salesorderreport.getViewOutstandingSummeryReport();

				// The summary report is added as the only element of the array.
				dataJSonArray.put(items.toJSON());

				// A failed response throws here, so the failure reaches ApplicationAsk as an
				// exception.
				if (!response.isSuccess()) {
					throw new RuntimeException("Error Occured During Reports Creation.");
				}

			}
		}).execute();
	}

}
