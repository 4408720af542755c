/*
 * Lets the user pick a dealer and a date range for a distribution stock query, then opens either a
 * product category screen or a total quantity screen. onResume looks up the views, loads dealer
 * names for the current beat into the autocomplete field, and fills both date buttons. The dates
 * are either today or the eight-digit dates already stored in the shared distributionStockBo. The
 * beat spinner reloads the dealer list from the current-beat call at position 0 and from the full
 * customer call at any other position. A menu choice writes the dates back into the bo and
 * resolves the typed name to a dealer code through setCustomerBo; the next activity starts only
 * when that succeeds.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.reports.view.OutstandingReportInputActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.adapter.CustomArrayAdapter;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.distributionstock.DefaultDistributionStockPosition;
import com.dratevan.msales.client.distributionstock.IDistributionStock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class DistributionStockCustomerActivity extends
		DistributionStockPositionActivity {

	AutoCompleteTextView customerTextView;
	private Spinner beatSelectionSpinner;
	private ArrayAdapter<String> customerAdapter;
	/**
	 * Raw JSON records from the last successful customer lookup, in the same order as
	 * customerList; setCustomerBo scans them again to find the code for the chosen name.
	 */
	private Vector<String> customerVector;
	Button fromDate, toDate;
	ArrayList<String> customerList;

	CharSequence chr_fromDate;
	CharSequence chr_toDate;
	/**
	 * Start and end of the range in epoch milliseconds, kept alongside the display text and the
	 * string form that is saved to the bo.
	 */
	long fromDateln;
	long toDateln;

	String date = null;
	/**
	 * String forms from Utility.dateToString; onResume reads a stored value back as year, month
	 * and day digits at positions 0-4, 4-6 and 6-8.
	 */
	String fromDateStr = "";
	String toDatestr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_stock_find_dealer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The views must be looked up first, because the dealer list writes to customerTextView
		// and the listener setup uses the spinner.
		findViewById();
		prepareCustomerListForSelectedBeat();
		setOnClickListener();

		fromDate = (Button) findViewById(R.id.fromdateview);
		toDate = (Button) findViewById(R.id.todateview);
		
		//date instance for checking the date having or not if having then set the date
				
		if(!StringUtil.isValid(distributionStockBo.getFromDate()))
		{	
			DratevanLogger.debug("!StringUtil.isValid(salesReportBO.getFromDate())", "!StringUtil.isValid(salesReportBO.getFromDate())");
			// With no from date in the bo, both ends of the range default to the current moment,
			// so the buttons show the same day.
			fromDateln = System.currentTimeMillis();
			toDateln = fromDateln;
			chr_fromDate = DateFormat.format("MMMM dd, yyyy", new Date(fromDateln));
			chr_toDate = chr_fromDate;
			fromDateStr = Utility.dateToString(fromDateln);
			toDatestr = Utility.dateToString(fromDateln);

		}
		else
			{
				DratevanLogger.debug("salesReportBO.getFromDate()", distributionStockBo.getFromDate());
					fromDateStr = distributionStockBo.getFromDate();
					Time chosenDate = new Time();
					// Splits the stored eight-digit date into year, month and day; a stored month
					// of 03, for example, becomes Time month 2 because Time counts months from
					// zero.
					int year=Integer.parseInt(fromDateStr.substring(0, 4));
					int monthOfYear=Integer.parseInt(fromDateStr.substring(4,6));
					int dayOfMonth=Integer.parseInt(fromDateStr.substring(6,8));
					chosenDate.set(dayOfMonth, monthOfYear-1, year);

					// toMillis(true) ignores the daylight-saving flag when converting the chosen
					// day to milliseconds.
					long dtDob = chosenDate.toMillis(true);

					chr_fromDate = DateFormat.format("MMMM dd, yyyy", dtDob);
					fromDateln = dtDob;
					
					// The to date is expected in the same eight-digit form whenever a from date is
					// stored; a shorter or non-numeric value makes substring or parseInt throw.
					toDatestr = distributionStockBo.getToDate();
					year=Integer.parseInt(toDatestr.substring(0, 4));
					monthOfYear=Integer.parseInt(toDatestr.substring(4,6));
					dayOfMonth=Integer.parseInt(toDatestr.substring(6,8));
					chosenDate.set(dayOfMonth, monthOfYear-1, year);

					dtDob = chosenDate.toMillis(true);

					chr_toDate = DateFormat.format("MMMM dd, yyyy", dtDob);
					toDateln = dtDob;
			} 

			fromDate.setText(chr_fromDate);
			toDate.setText(chr_toDate);

			// Both buttons share one listener, which tells them apart by view identity.
			fromDate.setOnClickListener(dateTextListener);
			toDate.setOnClickListener(dateTextListener);

	}
	
	/**
	 * Set customer adapter for autotext view
	 */
	private void setCustomerAdapter() {
		// Starts a fresh list so names from an earlier beat or call do not linger. This call asks
		// for all customers of the bo's division and channel, not only the current beat.
		customerList = new ArrayList<String>();
		response = applicationFacade.getCustomerList(distributionStockBo.getProductDivisionId(),distributionStockBo.getDistributionChnlId());
		if (response.isSuccess()) {
			customerVector = (Vector<String>) response.getData();

			for (int i = 0; i < customerVector.size(); i++) {

				// Each vector entry is a JSON record; its "dnm" value is the name shown in
				// suggestions.
				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));
				

			}
		}

		// The list is empty when the call fails or returns no records. The field is then disabled
		// with TYPE_NULL so nothing can be typed into it.
		if (customerList.size() != 0) {
			customerAdapter = new CustomArrayAdapter(this, 0, customerList,
					false);
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
			customerTextView.setHint("Please enter atleast 1 character");
			// Suggestions appear after the first typed character.
			customerTextView.setThreshold(1);
		} else {
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}

	/**
	 * On click Listener for beat selection spinner.
	 */
	private void setOnClickListener() {
		beatSelectionSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						System.out
						.println("position>>" + position);
						// Position 0 reloads the current beat's dealers; any other position
						// switches to the full customer list from setCustomerAdapter.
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
	 * Prepares the customer list for current beat.
	 */
	private void prepareCustomerListForSelectedBeat() {
		customerList = new ArrayList<String>();
		// Same steps as setCustomerAdapter, but the records come from the current-beat call for
		// the bo's division and channel.
		response = applicationFacade.getCustomerListForCurrentBeat(distributionStockBo.getProductDivisionId(),distributionStockBo.getDistributionChnlId());

		if (response.isSuccess()) {
			customerVector = (Vector<String>) response.getData();

			for (int i = 0; i < customerVector.size(); i++) {

				jsonParser.setJson(customerVector.get(i).toString());
				customerList.add(jsonParser.getValue("dnm"));
				

			}
		}

		if (customerList.size() != 0) {
			customerAdapter = new CustomArrayAdapter(this, 0, customerList,
					false);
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
		beatSelectionSpinner = (Spinner) findViewById(R.id.SpinnerBeatDistribution);

	}

	/**
	 * on create options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Select Product Category");

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * On option Item selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// store the selected dates into the bo

		distributionStockBo.setFromDate(fromDateStr);
		// The dates are saved before the menu item is checked and even if the dealer check fails,
		// so onResume restores them when the user returns.
		distributionStockBo.setToDate(toDatestr);

		// Items are matched by title, so this text must equal the string added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Select Product Category")) {
			if(setCustomerBo()){
				// Clears earlier line items so the category screen starts a new selection.
				distributionStockBo.resetLineItemList();
				distributionStockBo.setStockLevelType("productCategory"); 
				startActivity(new Intent(this,
						DistributionStockProductCategorySelectionActivityNew.class));
			}
		}
		else if(item.getTitle().equals("Total Quantity")){
			// Switches the shared request path before the total screen is opened.
			Constants.REQUEST_PARAM=OutstandingReportInputActivity.URL;
			if(setCustomerBo()){
				distributionStockBo.resetLineItemList();
				// The total query carries one line item holding only the product division code,
				// with the level type set to "product Division".
				IDistributionStock.ILineItem lineItemForDistributionStock=new DefaultDistributionStockPosition.DefaultLineItem();
				lineItemForDistributionStock.setProductDivisionCode(distributionStockBo.getProductDivisionCode());
				distributionStockBo.addLineItem(lineItemForDistributionStock);
				distributionStockBo.setStockLevelType("product Division");
				startActivity(new Intent(this,
						StockTotalInputActivity.class));
			}
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the dealer name and code of the entered customer in the bo
	 * 
	 * @return true if customer bo is set else returns false
	 */
	private boolean setCustomerBo() {
		boolean isCustomerSet=false;
		String customerNameselected = customerTextView.getText().toString()
				.trim();
	
		// An empty or blank entry after trimming shows a prompt and returns false.
		if (customerNameselected.length() < 1) {
			Toast.makeText(this, "Please enter atleast 1 character",
					Toast.LENGTH_SHORT).show();
		} else if (customerList.contains(customerNameselected)) {

			// The name must exactly match a loaded dealer name. The code then comes from the first
			// record in customerVector whose "dnm" equals it, so with duplicate names the first
			// record's "cd" is used.
			distributionStockBo.setDealerName(customerNameselected);

			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				if (customerNameselected.equals(jsonParser.getValue("dnm"))) {
					String dealerCode = jsonParser.getValue("cd");
					distributionStockBo.setDealerCode(dealerCode);
					break;
				}

			}
			isCustomerSet= true;
		} else {
			 isCustomerSet= false;
			Toast.makeText(this, "Please enter valid dealer name",
					Toast.LENGTH_SHORT).show();
		}
		return isCustomerSet;

	}
	/**
	 * Routes a click to the start-date or end-date dialog by comparing the clicked view with the
	 * two buttons.
	 */
	View.OnClickListener dateTextListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v == fromDate){
				setFromDate();	
			}	
			if(v == toDate){
				setToDate();
			}
		}

		/**
		 *  Date Picker DialogBox used for providing end date
		 */
		private void setToDate() {
			Calendar cal = Calendar.getInstance();
			int iDay = cal.get(Calendar.DAY_OF_MONTH);
			int iMonth = cal.get(Calendar.MONTH);
			int iYear = cal.get(Calendar.YEAR);

			// The dialog is built with a fixed initial date, which updateDate replaces with today
			// before it is shown.
			DatePickerDialog dateDlg = new DatePickerDialog(DistributionStockCustomerActivity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker arg0, int year, int monthOfYear,
						int dayOfMonth) {

					Time chosenDate = new Time();
					// DatePicker already gives a zero-based month, so unlike the parse in onResume
					// no 1 is subtracted.
					chosenDate.set(dayOfMonth, monthOfYear, year);

					long dtDob = chosenDate.toMillis(true);

					toDateln = dtDob;
					// This string is what onOptionsItemSelected stores as the bo's to date.
					toDatestr = 
							Utility.dateToString(toDateln);
					
					CharSequence strDate = DateFormat.format("MMMM dd, yyyy", dtDob);
					toDate.setText(strDate);

					Toast.makeText(DistributionStockCustomerActivity.this, "Date picked: "+strDate,
							Toast.LENGTH_SHORT).show();

				}
			}, 2011, 0, 1);

			dateDlg.setMessage("Enter End Date ");
			dateDlg.updateDate(iYear, iMonth, iDay);
			dateDlg.show();

		}
		
		/**
		 * Date Picker DialogBox used for providing start date
		 */
		private void setFromDate (){

			Calendar cal = Calendar.getInstance();
			int iDay = cal.get(Calendar.DAY_OF_MONTH);
			int iMonth = cal.get(Calendar.MONTH);
			int iYear = cal.get(Calendar.YEAR);

			// Unlike the end-date dialog, this one opens directly on today's date.
			DatePickerDialog dateDlg = new DatePickerDialog(DistributionStockCustomerActivity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					Time chosenDate = new Time();

					chosenDate.set(dayOfMonth, monthOfYear, year);

					
					long dtDob = chosenDate.toMillis(true);
					fromDateln = dtDob;
					// Kept in step with fromDateln; this is the value saved to the bo on a menu
					// choice.
					fromDateStr = Utility.dateToString(fromDateln);
					CharSequence strDate = DateFormat.format("MMMM dd, yyyy", dtDob);
					fromDate.setText(strDate);

					Toast.makeText(DistributionStockCustomerActivity.this, "Date picked: "+strDate,
							Toast.LENGTH_SHORT).show();


				}
			}, iYear, iMonth, iDay);

			dateDlg.setMessage("Enter Start Date ");
			dateDlg.show();

		}
	};
}
