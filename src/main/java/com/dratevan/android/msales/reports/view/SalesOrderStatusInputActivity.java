/*
 * Collects the filters for a sales order status report (an order status, a product division, a
 * distribution channel and a from/to date range). When the "Select Dealers" menu item is chosen,
 * it copies them into the inherited salesReportBO and opens CustomerReportActivity. Each onResume
 * resets that object, points Constants.REQUEST_PARAM at URL, and refills the division and channel
 * spinners from applicationFacade, keeping the raw JSON rows in parallel vectors. Spinner
 * callbacks and the two date dialogs only store strings in fields; nothing reaches salesReportBO
 * until findDealer runs.
 */
package com.dratevan.android.msales.reports.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.outstanding.reports.salesorder.DefaultSalesOrderStatusReportFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class SalesOrderStatusInputActivity extends ReportsActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Request path fragment copied into the static Constants.REQUEST_PARAM on every resume, so
	 * later requests that build their URL from that constant use this path.
	 */
	public static String URL = "/get/order/?";

	private ArrayAdapter<String> prodDivAdapter;

	private ArrayAdapter<String> distChnlAdapter;

	private ArrayList<String> prodDivList;

	private ArrayList<String> distChnlList;

	
	private Spinner productDivSpinner;
	private Spinner distChnlSpinner;
	private Spinner orderStatusSpinner;

	/**
	 * Raw JSON rows from applicationFacade; index i here matches index i of prodDivList and
	 * distChnlList, which is how findDealer turns a spinner position back into codes and ids.
	 */
	private Vector<String> productDivVector;
	private Vector<String> distChnlVector;

	/**
	 * Latest labels from the three spinners, written by onItemSelected.
	 */
	String productDivstr = " ";
	String distChnlstr = " ";
	String orderStatusstr = " ";

	String date = null;
	long fromDateln;

	/**
	 * Stays empty until a date is picked, which keeps isValidBusinessObject false.
	 */
	String fromDateStr = "";

	long toDateln;

	String toDatestr = "";

	
	Button fromDate;
	
	Button toDate;
	DefaultSalesOrderStatusReportFacade currentfacade;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_status_report_input);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// getComponent must run before the adapter setters because it looks up the spinners they
		// assign adapters to; this whole sequence repeats on every resume, so returning to the
		// screen resets salesReportBO and reloads both lists.
		getComponent();
		setProdDivAdapter();
		setDistChnlAdapter();
		fromDate = (Button) findViewById(R.id.fromdateview);
		toDate = (Button) findViewById(R.id.todateview);
		fromDate.setOnClickListener(dateTextListener);
		toDate.setOnClickListener(dateTextListener);
	
	}

	private void getComponent() {

		Constants.REQUEST_PARAM = URL;
		salesReportBO.reset();	
		currentfacade = (DefaultSalesOrderStatusReportFacade)IOCContainer.getInstance(this).getBean("DefaultSalesOrderStatusReportFacade");	
		
		orderStatusSpinner = (Spinner) findViewById(R.id.Spinner1);
		productDivSpinner = (Spinner) findViewById(R.id.Spinner2);
		distChnlSpinner = (Spinner) findViewById(R.id.Spinner3);
		Log.e("BO OBject", salesReportBO.toJSON().toString());
		orderStatusSpinner.setOnItemSelectedListener(this);
		productDivSpinner.setOnItemSelectedListener(this);
		distChnlSpinner.setOnItemSelectedListener(this);
		
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves all three spinners; the view id decides which field receives the
		// selected label.
		if (parent.getId() == R.id.Spinner1) {
			
			orderStatusstr = parent.getItemAtPosition(position).toString();
			Toast.makeText(this, parent.getItemAtPosition(position).toString(),
					Toast.LENGTH_LONG);
			}
			else if (parent.getId() == R.id.Spinner2) {
				productDivstr = parent.getItemAtPosition(position).toString();
				Toast.makeText(this, parent.getItemAtPosition(position)
						.toString(), Toast.LENGTH_LONG);
				}
			else if (parent.getId() == R.id.Spinner3) {
				distChnlstr = parent.getItemAtPosition(position).toString();
				Toast.makeText(this, parent.getItemAtPosition(position)
						.toString(), Toast.LENGTH_LONG);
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
		// Matched by title, so this text must stay identical to the one added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Select Dealers")) {
			onClickFindDealer();
		}
		return super.onOptionsItemSelected(item);
	}

	private void onClickFindDealer() {
		// An empty list leaves a spinner at INVALID_POSITION (-1); without this check findDealer
		// would call get(-1) on a vector and throw.
		if (productDivVector == null || distChnlVector == null
				|| productDivSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION
				|| distChnlSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
			Utility.displayAlertDialog("Please Enter Valid Information", this);
			return;
		}
		findDealer();
		// Validation runs on the values just copied into salesReportBO, not on this activity's
		// fields.
		if (isValidBusinessObject()) {
			Intent intent = new Intent(this, CustomerReportActivity.class);
			startActivity(intent);
		} else {
			Utility.displayAlertDialog("Please Enter Valid Information", this);
		}

	}

	private void findDealer() {
		
		salesReportBO.setOrderStatusType(orderStatusstr);
		salesReportBO.setFromDate(fromDateStr);
		salesReportBO.setToDate(toDatestr);
		// Each getValue reads from the row given to the latest setJson, so all three division
		// values are read before the channel row is loaded below.
		jsonParser.setJson(productDivVector.get(productDivSpinner
				.getSelectedItemPosition()).toString());
		salesReportBO.setProduct_divCode(jsonParser.getValue("cd"));
		salesReportBO.setProductDivisionId(jsonParser.getValue("id"));
		salesReportBO.setUserId(jsonParser.getValue("userId"));
		
		jsonParser.setJson((distChnlVector.get(distChnlSpinner
				.getSelectedItemPosition()).toString()));
		salesReportBO.setDisChnlCode(jsonParser.getValue("cd"));
		salesReportBO.setDistributionChnlId(jsonParser.getValue("id"));
	}

	public boolean isValidBusinessObject() {
		// True only when none of the five copied values equals the empty string; with either date
		// still unpicked, fromDateStr or toDatestr is empty and the dealer screen does not open.
		return !((salesReportBO.getOrderStatusType().equals(""))
				|| (salesReportBO.getProduct_divCode().equals("")) || (salesReportBO
				.getDisChnlCode().equals(""))
				
				||	(salesReportBO.getFromDate().equals(""))
				||	(salesReportBO.getToDate().equals(""))
				);
	}

	private void setProdDivAdapter() {

		prodDivList = new ArrayList<String>();
		
		response = applicationFacade
				.getProdDivList();
		// On failure productDivVector is left as it was and the spinner gets an empty list.
		if(response.isSuccess()){
			productDivVector = (Vector<String>) response.getData();
			for (int i = 0; i < productDivVector.size(); i++) {

				jsonParser
						.setJson(productDivVector.get(i).toString());
				// Only the "dnm" value is shown; the full row stays in productDivVector for
				// findDealer.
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
		response = applicationFacade
				.getDistChnlList();
		distChnlVector = (Vector<String>) response.getData();
		if(response.isSuccess()){
			for (int i = 0; i < distChnlVector.size(); i++) {

				jsonParser.setJson(distChnlVector.get(i).toString());
				// Same display rule as the division list: "dnm" is shown, the full row stays in
				// distChnlVector.
				distChnlList.add(jsonParser.getValue("dnm"));
	
			}

			
		}	
		distChnlAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, distChnlList);
		distChnlAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distChnlSpinner.setAdapter(distChnlAdapter);
	}
	
	

	

	/**
	 * Shared by both date fields. An identity comparison against each Button routes the click.
	 */
	View.OnClickListener dateTextListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Compared by reference, so the clicked view must be one of the Button instances
			// stored in onResume.
			if (v == fromDate) {
				setFromDate();
			}

			if (v == toDate) {
				setToDate();

			}

		}

		private void setToDate() {
			final Calendar cal = Calendar.getInstance();
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			// The date passed to this constructor is replaced by today's through updateDate below,
			// so the dialog opens on the current date like the from-date dialog.
			DatePickerDialog dateDlg = new DatePickerDialog(
					SalesOrderStatusInputActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear is zero-based (0 is January), the same convention
							// Time.set uses, so it passes through unchanged; toMillis(true)
							// ignores the daylight-saving flag when converting.
							Time chosenDate = new Time();
							chosenDate.set(dayOfMonth, monthOfYear, year);
							long dtDob = chosenDate.toMillis(true);
							toDateln = dtDob;
							// The Utility.dateToString result is what findDealer stores in
							// salesReportBO; the "MMMM dd, yyyy" text below is only the button
							// label.
							toDatestr = Utility.dateToString(toDateln);
							CharSequence strDate = DateFormat.format(
									"MMMM dd, yyyy", dtDob);
							toDate.setText(strDate);
							Toast.makeText(SalesOrderStatusInputActivity.this,
									"Date picked: " + strDate,
									Toast.LENGTH_SHORT).show();

						}
					}, 2011, 0, 1);
			dateDlg.setMessage("Enter Start Date ");
			dateDlg.updateDate(year, month, day);
			dateDlg.show();

		}

		private void setFromDate() {
			final Calendar cal = Calendar.getInstance();
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			DatePickerDialog dateDlg = new DatePickerDialog(
					SalesOrderStatusInputActivity.this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							Time chosenDate = new Time();
							chosenDate.set(dayOfMonth, monthOfYear, year);
							long dtDob = chosenDate.toMillis(true);
							// Same steps as the to-date handler, writing fromDateln and
							// fromDateStr instead.
							fromDateln = dtDob;
							fromDateStr = Utility.dateToString(fromDateln);
							CharSequence strDate = DateFormat.format(
									"MMMM dd, yyyy", dtDob);
							fromDate.setText(strDate);
							Toast.makeText(SalesOrderStatusInputActivity.this,
									"Date picked: " + strDate,
									Toast.LENGTH_SHORT).show();

						}
					}, year, month, day);
			dateDlg.setMessage("Enter Start Date ");
			dateDlg.show();

		}
	};

	
	
	}
