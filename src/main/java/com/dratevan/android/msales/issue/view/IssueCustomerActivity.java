/*
 * Lets the user choose a dealer for the issue order from an autocomplete field. On every resume it
 * binds the views and loads customers for the current beat from the application facade. It then
 * sets a beat-spinner listener: position 0 reloads the beat list, and any other position loads the
 * general customer list. The typed name is matched against the JSON records in customerVector to
 * set the customer code on the shared issue order, before the menu opens product selection.
 */
package com.dratevan.android.msales.issue.view;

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

public class IssueCustomerActivity extends IssueActivity implements View.OnClickListener {
	
	Button find_product_btn,check_blocked_status_btn;
	
	/**
	 * Raw JSON records from the latest customer query. customerList holds their "dnm" names in the
	 * same order, and setCustomerBo depends on the two matching.
	 */
	private Vector<String> customerVector;
	
	ArrayList<String> customerList;
	
	private ArrayAdapter<String> customerAdapter;
	
	AutoCompleteTextView customerTextView;
	
	private Spinner beatSelectionSpinner;
	
	JSONArray dataJSonArray;
	
	String requestType = "outstanding";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.issue_find_dealer);
	}
	
	@Override
	protected void onResume() {
		// Views are looked up and the beat list reloaded on every resume, so returning to this
		// screen refreshes the dealers. The spinner listener is attached after that first load.
		super.onResume();
		
		findViewById();
		
		prepareCustomerListForSelectedBeat();
		
		setOnClickListener();

	}
	
	private void setOnClickListener() {
		
		beatSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				System.out.println("position>>"+position);
				// Position 0 reloads customers for the current beat. Any other position calls
				// getCustomerList with the same division and channel.
				if(position == 0)
				{
					prepareCustomerListForSelectedBeat();
				}
				else
				{
					setCustomerAdapter();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});	
		
	}

	private void setCustomerAdapter() {
		
		customerList = new ArrayList<String>();
		// Both loaders query by the current order's product division id and distribution channel
		// id.
		response = applicationFacade.getCustomerList(issueOrderBO.getProductDivisionId(), issueOrderBO.getDistributionChannelId());
		
		if (response.isSuccess()) {
			customerVector=(Vector<String>)response.getData();
			// Each record is parsed with the shared parser, and its "dnm" value becomes the name
			// shown in the suggestions.
			for(int i=0 ; i<customerVector.size();i++){
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));
			}
			
		}
		// With one or more names, the field becomes editable and suggests after one typed
		// character. With none, including a failed response, it is disabled and shows "No dealer
		// found".
		if (customerList.size() != 0) {

			customerAdapter = new CustomArrayAdapter(IssueCustomerActivity.this, 0, customerList, false);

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

	private void prepareCustomerListForSelectedBeat() {
		
		customerList = new ArrayList<String>();
		response = applicationFacade.getCustomerListForCurrentBeat(issueOrderBO.getProductDivisionId(), issueOrderBO.getDistributionChannelId());
		
		if (response.isSuccess()) {
			customerVector=(Vector<String>)response.getData();
			for(int i=0 ; i<customerVector.size();i++){
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));
			}
		}
		if (customerList.size() != 0) {

			customerAdapter = new CustomArrayAdapter(IssueCustomerActivity.this, 0, customerList, false);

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

		// The title comparison in onOptionsItemSelected matches this exact text.
		menu.add("Select Products");

		return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().equals("Select Products")) 
		{
			// Continues only after a valid dealer is set, so product selection starts from an
			// order with that customer code and a reset reporting details list.
			if(setCustomerBo())
			{
				setReportBO();
				issueOrderBO.resetReportingDetailsList();
				startActivity(new Intent(this, IssueSelectionActivity.class));
			}
		} 
		
		else if(item.getTitle().equals("Check Dealer Status"))
		{
			// Changes the shared request parameter for the whole app. Later URLs built from
			// Constants.REQUEST_PARAM, such as the issue order submit, use the outstanding report
			// value.
			Constants.REQUEST_PARAM = OutstandingReportInputActivity.URL;
			if(setCustomerBo())
			{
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
	
	private boolean setCustomerBo() 
	{
		boolean result=false;
		// Returns true only when the trimmed text exactly equals a loaded dealer name. Blank text
		// or an unknown name shows a toast and returns false.
		final String customerNameselected = customerTextView.getText().toString().trim();
		
		if(customerNameselected.length() < 1)
		{
			Toast.makeText(IssueCustomerActivity.this, "Please enter atleast 1 character", Toast.LENGTH_SHORT).show();
		}
		else
		{
			if(customerList.contains(customerNameselected))
			{
				// If names repeat, the loop stops at the first record whose "dnm" matches, and
				// that record's "cd" becomes the customer code.
				for(int i=0 ; i<customerVector.size();i++)
				{
					jsonParser.setJson(customerVector.get(i).toString());
					if(customerNameselected.equals(jsonParser.getValue("dnm")))
					{
						final String dealerCode = jsonParser.getValue("cd");
						
						issueOrderBO.setCustomerCode(dealerCode);
						break;
					}
				}
				result=true;
			}
			else
			{
				Toast.makeText(IssueCustomerActivity.this, "Please enter valid dealer name", Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}
	
	
	
	public void checkBlockedStatus()
	{
		dataJSonArray = new JSONArray();
		
		// dataJSonArray is replaced with a new array before the task starts. postExecute passes it
		// as a string extra named "DataJSonArray" to the outstanding summary.
		new ApplicationAsk(IssueCustomerActivity.this, new ApplicationService() {
			
			@Override
			public void postExecute() {
				
				Intent i = new Intent(IssueCustomerActivity.this, OutstandingSummaryActivity.class);
				i.putExtra("DataJSonArray", dataJSonArray.toString());
				startActivity(i);
				
			}
			
			@Override
			public void execute() {
				
			}
		}).execute();

	}

}
