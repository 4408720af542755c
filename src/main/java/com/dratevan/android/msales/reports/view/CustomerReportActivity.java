/*
 * Lets the user pick a dealer by name and opens an order-status report for that dealer. onResume
 * sets the shared request type and fills the auto-complete list from applicationFacade's customer
 * list. The View Report menu item checks the typed name against that list and stores the dealer's
 * code and name in salesReportBO. execute then fetches the report in the background through
 * ApplicationAsk, and postExecute passes the items as a JSON array string to OrderStatusActivity.
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.adapter.CustomArrayAdapter;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class CustomerReportActivity extends ReportsActivity {

	ArrayList<String> customerList;
	private ArrayAdapter<String> customerAdapter;
	AutoCompleteTextView customerTextView;
	private Vector<String> customerVector;
	/**
	 * This value is overwritten only when setCustomerBO finds a matching dealer name.
	 */
	String customerCode = " ";
	String requestType ="orderStatus";
	JSONArray dataJSonArray = new JSONArray();
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		this.setContentView( R.layout.find_dealer_report );
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static request type is set on every resume because execute later copies it into
		// Constants.REQUEST_CONTAIN, which the communication channels append to the request URL.
		Constants.REQUEST_TYPE = requestType;
		customerTextView = ( AutoCompleteTextView) findViewById( R.id.autoCompleteTextView1 );
		this.setCustomerAdapter();

	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		menu.add( "View Report" );
		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// The title must equal the text added in onCreateOptionsMenu; only that item starts the
		// report.
		if ( ( item.getTitle()).equals( "View Report" ) )
		{
			if( this.setCustomerBO() ){
				this.execute();
			}else{
				Utility.displayAlertDialog("Select Customer from list", this);
			}


		}
		return super.onOptionsItemSelected( item );
	}

	private void setCustomerAdapter(){

		customerList =new ArrayList<String>();
		

		// The list is requested for the product division and distribution channel ids held in
		// salesReportBO.
		response = this.applicationFacade.getCustomerList(salesReportBO.getProductDivisionId(), salesReportBO.getDistributionChnlId());

		if( response.isSuccess() ){
			customerVector = (Vector<String>) response.getData();


			for( int i = 0 ; i < customerVector.size() ; i++){
				jsonParser.setJson(customerVector.get( i ).toString());
				// Each entry is a JSON string, and its dnm value is the name the user sees and
				// types.
				customerList.add(jsonParser.getValue("dnm"));
			}
		}

		// If the list is empty or the request failed, the field is disabled so no name can be
		// entered.
		if(customerList.size() !=0)
		{
			customerAdapter= new CustomArrayAdapter(this, 0, customerList, false);
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			customerTextView.setInputType( InputType.TYPE_CLASS_TEXT );
			customerTextView.setHint( "Please enter atleast 1 character" );
			customerTextView.setThreshold( 1 );
		}
		else
		{
			customerTextView.setEnabled(false);
			customerTextView.setInputType( InputType.TYPE_NULL );
			customerTextView.setHint( "No dealer found" );			
		}


	}

	private boolean setCustomerBO()
	{
		String customerNameselected = customerTextView.getText().toString().trim();
		if ( customerNameselected.length() < 1)
		{
			Toast.makeText( this,"Please enter atleast 1 character", Toast.LENGTH_SHORT ).show();
		}
		else
		{
			// Only exact, trimmed names from the list are accepted; a partly typed name fails
			// here.
			if(customerList.contains( customerNameselected ))
			{
				for( int i = 0 ; i < customerVector.size() ; i++)
				{

					jsonParser.setJson(customerVector.get( i ).toString());

					// If names are duplicated, the first matching entry in customerVector supplies
					// the cd value.
					if( customerNameselected.equals( jsonParser.getValue( "dnm" ) ))
					{
						customerCode = jsonParser.getValue( "cd" );

						salesReportBO.setDealerCode(customerCode);
						salesReportBO.setDealerName(customerNameselected);
						break;

					}
				}
				return true;
			}else{
				Toast.makeText( this,"Please enter valid dealer name", Toast.LENGTH_SHORT ).show();
			}
		}
		return false;
	}

	public boolean isValidObject()
	{
		return StringUtil.isValid( customerCode );
	}


	public void execute() {

		// A fresh array on each run keeps items from an earlier report out of the next one.
		dataJSonArray = new JSONArray();

		final ApplicationService applicationService = new ApplicationService()
		{
			@Override
			public void execute()
			{
				Constants.REQUEST_CONTAIN = "&requestType="+Constants.REQUEST_TYPE;

				Log.i("Constants.REQUEST_CONTAIN  ",Constants.REQUEST_CONTAIN);

				Response response = salesOrderStatusReportFacade.fetchViewDealerInfo(salesReportBO);
				// A failure throws before salesReportBO is replaced by the returned report.
				if( !response.isSuccess() )
				{
					throw new RuntimeException( "Error Occured During Reports Creation." );
				}
				// The fetched report replaces salesReportBO, so later actions in this activity
				// read the returned object.
				salesReportBO = (ISalesOrderStatusReport)response.getData();

				ISalesOrderStatusReport.IViewStatusReport[] itemList = salesReportBO.getViewDetailItemList();

				for(int i=0;i< itemList.length;i++)
				{
					try{
						// An item whose toJSON fails is printed and left out, and the remaining
						// items are still added.
						dataJSonArray.put(itemList[i].toJSON());
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
			}


			@Override
			public void postExecute() {

				// This runs after execute has filled dataJSonArray, and the array is sent as a
				// string under the DataJSonArray extra.
				Intent chooseActivity = new Intent( CustomerReportActivity.this, OrderStatusActivity.class );
				chooseActivity.putExtra( "DataJSonArray", dataJSonArray.toString() );
				CustomerReportActivity.this.startActivity( chooseActivity );
			}
		};

		new ApplicationAsk( this, applicationService ).execute();


	}
}
