/*
 * Lets the user pick a dealer by name from an autocomplete list, then either continue to receipt
 * header entry or fetch that dealer's outstanding summary. onResume rebinds the views, reloads the
 * list for the current beat and attaches the spinner listener. In that listener, position 0
 * reloads the beat list and any other position loads the full customer list. Both lists arrive as
 * JSON strings: the "dnm" value fills the autocomplete and the "cd" value becomes the dealer code.
 * setCustomerBo requires an exact name match before it fills the shared receipt and report
 * objects.
 */
package com.dratevan.android.msales.receipt.view;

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

import com.dratevan.android.component.logging.DratevanLogger;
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

public class CustomerActivity extends SalesReceiptActivity implements View.OnClickListener
{

	private Spinner							beatSelectionSpinner;
	/**
	 * customerList holds display names only, while customerVector keeps the raw JSON rows from the
	 * last successful load, so a chosen name can be mapped back to its code.
	 */
	ArrayList<String>	customerList;
	AutoCompleteTextView					customerTextView;
	Button									find_product_btn,check_blocked_status_btn;
	JSONArray dataJSonArray;
	/**
	 * Copied into Constants.REQUEST_TYPE when the outstanding summary is requested.
	 */
	String requestType = "outstanding";

	private ArrayAdapter<String>			customerAdapter;
	private Vector<String>					customerVector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_dealer);
		initView();
	}

	@Override
	protected void initView() 
	{
		super.initBase();
		super.setTitleBarTextView("Enter Dealer Information");
		super.setHomeBtnVisible(true);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Because this runs in onResume, the views are looked up again and the list is refetched
		// each time the screen returns to the foreground.
		findViewById();
		prepareCustomerListForSelectedBeat();
		setOnClickListener();
	}

	private void setOnClickListener() 
	{
		beatSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				System.out.println("position>>"+ position);
				// Position 0 limits suggestions to the current beat; any other position falls back
				// to the full customer list.
				if (position == 0) 
				{
					prepareCustomerListForSelectedBeat();
				} 
				else 
				{
					setCustomerAdapter();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});
	}

	private void setCustomerAdapter() 
	{
		customerList = new ArrayList<String>();
		// response, applicationFacade and jsonParser are not declared here, so they are inherited
		// fields.
		response = applicationFacade.getCustomerList();
		Log.i("CustomerActivity ", " CustomerActivity response" + response);
		if (response.isSuccess()) 
		{

			customerVector = (Vector<String>) response.getData();

			for (int i = 0; i < customerVector.size(); i++) 
			{
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));

			}
		}
		// With an empty list, for example after a failed response, typing is disabled with
		// TYPE_NULL and the hint says no dealer was found; otherwise suggestions appear after one
		// typed character.
		if(customerList.size()!=0)
		{
		customerAdapter = new CustomArrayAdapter(this, 0, customerList,false);
		customerTextView.setAdapter(customerAdapter);
		customerTextView.setEnabled(true);
		customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
		customerTextView.setHint("Please enter atleast 1 character");
		customerTextView.setThreshold(1);
		}
		else
		{
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}
	
	private void prepareCustomerListForSelectedBeat() 
	{
		// Follows the same flow as setCustomerAdapter, but the rows come from the current beat.
		customerList = new ArrayList<String>();
		response = applicationFacade.getCustomerListForCurrentBeat();
		DratevanLogger.info("CustomerActivity"," CustomerActivity response" + response);
		if (response.isSuccess()) 
		{

			customerVector = (Vector<String>) response.getData();

			for (int i = 0; i < customerVector.size(); i++) 
			{
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));

			}
		}

		if(customerList.size()!=0)
		{ 
			customerAdapter = new CustomArrayAdapter(this, 0, customerList,false);
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
			customerTextView.setHint("Please enter atleast 1 character");
			customerTextView.setThreshold(1);
		}
		else
		{
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}

	private void findViewById() 
	{
		customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
		beatSelectionSpinner = (Spinner) findViewById(R.id.SpinnerBeat);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) 
	{
		// Menu items are matched by title text, so the "Next" item added in onCreateOptionsMenu
		// must keep exactly this string.
		if (menuItem.getTitle().equals("Next")) 
		{
			if (setCustomerBo()) 
			{
				setReportBO();
				Intent intent = new Intent(CustomerActivity.this,SalesReceiptHeaderDetailsActivity.class);
				startActivity(intent);
			}
		}
		else if (menuItem.getTitle().equals("Check Dealer Status")) 
		{
			// Switches the shared static request path, which
			// DefaultSalesReceiptCommunication.submit also reads when it builds its URL, to the
			// outstanding report URL.
			Constants.REQUEST_PARAM = OutstandingReportInputActivity.URL;
			if (setCustomerBo()) 
			{
				setReportBO();
				checkBlockedStatus();
			}
		}

		return super.onOptionsItemSelected(menuItem);
	}

	private void setReportBO() 
	{
		String userId = "";
		try 
		{
			salesReportBO.setReportType("OD");
			if (SessionData.userInfo != null) 
			{
				// When no session user info is present, the parser still holds the last JSON it
				// was given, and userId is read from that.
				jsonParser.setJson(SessionData.userInfo);
			}
			userId = jsonParser.getValue("userId");
			salesReportBO.setUserId(userId);
			salesReportBO.resetLineItemList();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public void onClick(View view) 
	{
		
	}

	private boolean setCustomerBo() 
	{
		boolean flag = false;
		// Trimming keeps leading or trailing spaces from breaking the exact contains match below.
		String customerNameselected = customerTextView.getText().toString().trim();
		if(customerNameselected.length()<1)
		{
			Toast.makeText(this, "Please enter atleast 1 character", Toast.LENGTH_SHORT).show();
		}
		else if(customerList.contains(customerNameselected))
		{
			salesRecieptBO.setDealerName(customerNameselected);
			salesReportBO.setDealerName(customerNameselected);

			// The first row whose "dnm" equals the name wins, so if two rows share a name, the
			// earlier row's "cd" is used.
			for (int i = 0; i < customerVector.size(); i++) 
			{
				jsonParser.setJson(customerVector.get(i).toString());
				if (customerNameselected.equals(jsonParser.getValue("dnm"))) 
				{
					String dealerCode = jsonParser.getValue("cd");
					salesRecieptBO.setDealerCode(dealerCode);
					salesReportBO.setDealerCode(dealerCode);
					break;
				}
			}
			flag =true;
		}
		else
		{
			Toast.makeText(this, "Please enter valid dealer name", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	
	public void checkBlockedStatus() 
	{
	dataJSonArray = new JSONArray();

	new ApplicationAsk(CustomerActivity.this, new ApplicationService() 
			{

				public void postExecute() 
				{

					// Passes the collected array as a JSON string under the key "DataJSonArray" to
					// the summary screen.
					Intent intent = new Intent(CustomerActivity.this, OutstandingSummaryActivity.class);
					intent.putExtra("DataJSonArray", dataJSonArray.toString());
					startActivity(intent);
				}

				public void execute() 
				{
					// The request type and its "&requestType=" suffix are written into shared
					// statics before the facade call, so the request made from them carries
					// "outstanding".
					Constants.REQUEST_TYPE = requestType;
					Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
					Log.i("Constants.REQUEST_CONTAIN  ",Constants.REQUEST_CONTAIN);
					Response response = salesOrderStatusReportFacade.fatchViewOutstandingSummeryInfo(salesReportBO);
					salesorderreport = (ISalesOrderStatusReport) response.getData();
					ISalesOrderStatusReport.IViewOutstandingSummeryReport items = salesorderreport.getViewOutstandingSummeryReport();
							// The summary is appended before the success check, so a failed
							// response throws only after the array has already been filled.
							dataJSonArray.put(items.toJSON());

							if(response.isSuccess()) 
							{
								// do nothing
							} 
							else 
							{
								throw new RuntimeException("Error Occured During Reports Creation.");
							}
				}
			}).execute();
	}
}
