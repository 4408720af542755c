/*
 * Collects the header of a cash receipt for the customer chosen earlier and hands it to the
 * summary screen. initialise binds the views and fills the bank, payment code and transaction type
 * spinners from applicationFacade lookups. It also sets the batch date to today in dd/MM/yyyy, and
 * a date picker can replace that date later. Both goToSummary and the "Summary" menu item validate
 * input, then call getAllPaymentRelatedDetails before starting SummaryActivity. That method copies
 * the form into salesRecieptBO, appends its JSON to dailyCallReporting and saves it. A single
 * shared jsonParser is reloaded before each lookup, so every getValue reads whichever JSON was set
 * most recently.
 */
package com.dratevan.android.msales.receipt.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.receipt.DefaultReceiptOrder;
import com.dratevan.msales.client.receipt.IReceiptOrder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Builds on SalesReceiptActivity, which supplies salesRecieptBO, salesReportBO,
 * dailyCallReporting, jsonParser and the facades used below.
 */
public class SalesReceiptHeaderDetailsActivity extends SalesReceiptActivity
{

	private EditText bankNameEditText;
	private TextView bankNameTextView;
	private EditText chequeAmountEditText;
	private EditText chequeDateEditText;
	private EditText chequeNumberEditText;
	private EditText chequeRemarksEditText;

	private TextView chequeNumberTextView;
	private TextView chequeDateTextView;

	private EditText receiptAmountEditText;
	private EditText receiptNumberEditText;
	private EditText receiptReferenceEditText;
	private EditText remarksEditText;
	private EditText paymentAmountEditText;
	private EditText batchDescription,desciption;
	private TextView batchDate;

	private TextView receiptAmountTextView;
	private TextView receiptNumberTextView;
	private TextView receiptReferenceTextView;
	private TextView remarksTextView;

	private TextView customerCode, customerName;

	private Spinner distChnlSpinner;
	private Vector<String> distChnlVector;
	private ArrayList<String> distChnlList;
	private ArrayAdapter<String> distChnlAdapter;

	/**
	 * Holds the dd/MM/yyyy pattern and is created in initialise, so the date listener and
	 * setCurrentDateOnView can only run after that.
	 */
	private DateFormat formatter;

	/**
	 * The instant captured when initialise ran; currentDate is always derived from it rather than
	 * from the clock at validation time.
	 */
	private Calendar cal;
	/**
	 * Both hold midnight of a day, because they are produced by formatting and then re-parsing
	 * with formatter; goToSummary compares them.
	 */
	private Date currentDate, selectedDate;

	private Spinner spnPaymentCode; 
	private Spinner spnBankCode;
	private Spinner spnTransactionType;
	private Spinner paymentTypeSpinner;
	private Spinner paymentTypeSpinner2;
	String[] paymentCodeList = null;
	String[] bankCodeList = null;
	String[] receiptTransactionTypeList=null;
	
	
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Year, zero-based month and day the date picker opens on; they start at today and follow the
	 * last picked date.
	 */
	private int day, year, month1, cDay, cMonth, cYear;
	private static final int DATE_DIALOG_ID = 1;
	private static final int SUBMIT_DIALOG = 0;
	
	private ImageView summaryIcon;
	private ImageView summarySeparator;

	private Spinner orderTypeSpinner;

	private ArrayAdapter<String> prodDivAdapter;
	private ArrayList<String> prodDivList;
	private Spinner productDivSpinner;
	private Vector<String> productDivVector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_header);
		initView();
		// Logs the receipt BO as JSON once the views have been bound.
		Log.v("in receipt header details activity", salesRecieptBO.toJSON().toString());
	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Create Receipt");
		super.setHomeBtnVisible(true);
		initialise();

	}

	public void selectBatchDate()
	{
		DratevanLogger.info("selectBatchDate");
		showDialog(DATE_DIALOG_ID);
	}

	@Override
	@SuppressLint("NewApi")
	protected Dialog onCreateDialog(int id)
	{
		// Stays null for any id other than DATE_DIALOG_ID.
		Dialog d = null;

		switch (id)
		{
			case DATE_DIALOG_ID:

				DatePickerDialog dpDialog = null;
				// The dialog opens on the date held in year, month1 and day.
				dpDialog = new DatePickerDialog(this, datePickerListener, year, month1, day);

				if (Build.VERSION.SDK_INT >= 11)
				{
					final DatePicker datePicker = dpDialog.getDatePicker();
					// Setting the minimum to one second before now blocks past days but keeps
					// today selectable; on older APIs only the check in goToSummary rejects past
					// dates.
					datePicker.setMinDate(System.currentTimeMillis() - 1000);

				}
				d = dpDialog;
				break;

		}
		return d;
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{

		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			month1 = selectedMonth;
			day = selectedDay;

			if(month1<10)
			{
				new StringBuilder().append(day)
						.append("0"+(month1 + 1)).append(year);
			}
			else
			{
				new StringBuilder().append(day)
						.append(month1 + 1).append(year);
			}

			try
			{
				Calendar c = Calendar.getInstance();
				c.set(selectedYear, selectedMonth, selectedDay);
				// The format and parse round trip drops the time of day, so picking today gives a
				// value equal to currentDate and before() is false.
				selectedDate = formatter.parse(formatter.format(c.getTime()));

				// Recomputed from cal, the instant captured in initialise, not from the current
				// time.
				currentDate = formatter.parse(formatter.format(cal.getTime()));

				batchDate.setText(formatter.format(c.getTime()));

			}
			catch (Exception e)
			{

				// On failure the earlier dates and the label stay as they were.
				e.printStackTrace();
			}

		}
	};

	/**
	 * Points the picker fields at today using a fresh Calendar, but the label text comes from cal.
	 */
	public void setCurrentDateOnView()
	{

		Calendar c = Calendar.getInstance();

		year = c.get(Calendar.YEAR);
		month1 = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		String date = formatter.format(cal.getTime());

		batchDate.setText(date);
	}

	private void getAllPaymentRelatedDetails()
	{
		

		IReceiptOrder.ILineItem lineItemForSalesOrder = new DefaultReceiptOrder.DefaultLineItem();
		String batchdate=batchDate.getText().toString();
		// Relies on the label holding exactly the dd/MM/yyyy text written by setCurrentDateOnView
		// or the date listener, which splits into three parts.
		String[] splitedDate = batchdate.split("\\/");
		// dd/MM/yyyy -> yyyy-MM-dd
		String batchDate=splitedDate[2]+"-"+splitedDate[1]+"-"+splitedDate[0];
		
		// Sets the shared request path that the save below is expected to use.
		Constants.REQUEST_PARAM = "/post/payment/?";
		// The customer picked on the previous screen is stored as a JSON string under
		// "SelectedCustomer".
		SharedPreferences preference = getSharedPreferences("selectedCustomerObject", MODE_PRIVATE);
		String selectedCustomer = preference.getString("SelectedCustomer", "");
		try
		{
			// If parsing fails, jsonParser keeps its previous JSON and the dealer fields below are
			// read from that.
			JSONObject selectedCustomerObject = new JSONObject(selectedCustomer);
			jsonParser.setJson(selectedCustomerObject.toString());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		salesRecieptBO.setDealerName(jsonParser.getValue("dnm"));
		salesRecieptBO.setDealerCode(jsonParser.getValue("cd"));
		salesRecieptBO.setTransactionType("receipt");
		salesRecieptBO.setReceiptAmount(receiptAmountEditText.getText().toString().trim());
		salesRecieptBO.setReceiptNumber(receiptNumberEditText.getText().toString().trim());
		salesRecieptBO.setReceiptReference(receiptReferenceEditText.getText().toString().trim());
		salesRecieptBO.setAutoApply("");
		salesRecieptBO.setBankCode(spnBankCode.getSelectedItem().toString());
		salesRecieptBO.setReceiptTransactionType("receipt");
		
		salesRecieptBO.setBatchDescription(batchDescription.getText().toString());
		salesRecieptBO.setBatchDate(batchDate);
		salesRecieptBO.setDescription(desciption.getText().toString());
		
		DratevanLogger.info("spnPaymentCode"+spnPaymentCode.getSelectedItem().toString());
		salesRecieptBO.setPaymentCode(spnPaymentCode.getSelectedItem().toString());

		// The receipt date is always today in yyyy-MM-dd; it is separate from the batch date
		// chosen by the user.
		Calendar c = Calendar.getInstance();

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		 
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String Date = formatter.format(c.getTime());
		
		salesRecieptBO.setDate(formatter.format(c.getTime()));

		lineItemForSalesOrder.setDocumentNumber("A123");
		lineItemForSalesOrder.setAppliedAmount("13231.0");
		
		// The user details replace the customer JSON in jsonParser, so userId must be read after
		// this and dealer fields before it.
		Response response = applicationFacade.getUserDtail();
		System.out.println("SalesReceipt:::" + response.toString());

		jsonParser.setJson(response.getData().toString());
		
		String userId = jsonParser.getValue("userId");
		salesRecieptBO.setUserId(userId);

		Log.v("sales receipt header get allpaymentdetails", salesRecieptBO.toJSON().toString());
		// The BO must be fully populated before toJSON is called, because only that JSON snapshot
		// is appended to the report and saved.
		salesRecieptBO.addLineItem(lineItemForSalesOrder);
		DratevanLogger.info("SalesReceipt", "lineItemForSalesOrder" + dailyCallReporting.toJSON());
		dailyCallReporting.addReportingJSON((JSONObject) salesRecieptBO.toJSON());
		dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);
		showDialog(SUBMIT_DIALOG);
	}
	
	/**
	 * Fills distChnlSpinner with the "dnm" name of each distribution channel, in the order the
	 * facade returns them.
	 */
	private void setDistChnlAdapter()
	{
		distChnlList = new ArrayList<String>();
		distChnlVector = (Vector<String>) applicationFacade.getDistChnlList().getData();
		for (int i = 0; i < distChnlVector.size(); i++)
		{
			jsonParser.setJson(distChnlVector.get(i).toString());
			distChnlList.add(jsonParser.getValue("dnm"));
		}
		distChnlAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, distChnlList);
		distChnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distChnlSpinner.setAdapter(distChnlAdapter);

	}

	
	/**
	 * Seeds the order type from the current selection and sets the report filter to all statuses
	 * for today only. It then reloads the product divisions whenever the selection changes.
	 */
	private void setOrderType()
	{
		salesRecieptBO.setOrderType(orderTypeSpinner.getSelectedItem().toString());
		salesReportBO.setOrderStatusType("All");
		salesReportBO.setFromDate(Utility.dateToString(System.currentTimeMillis()));
		salesReportBO.setToDate(Utility.dateToString(System.currentTimeMillis()));

		orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{

				salesRecieptBO.setOrderType(orderTypeSpinner.getSelectedItem().toString());
				setProdDivAdapter();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

	}

	/**
	 * Set the items in the spinner
	 */

	private void setProdDivAdapter()
	{
		prodDivList = new ArrayList<String>();

		productDivVector = new Vector<String>();
		// Order type "ZE1" uses its own division lookup; a failed lookup leaves the empty vector,
		// so the spinner ends up disabled.
		if (salesRecieptBO.getOrderType().equals("ZE1"))
		{
			response = applicationFacade.getProdDivListForSalesOrderTypeZE1();
			if(response.isSuccess()){
				productDivVector = (Vector<String>) response.getData();
			}
		}
		else
		{
			response = applicationFacade.getProdDivList();
			if(response.isSuccess()){
				productDivVector = (Vector<String>) response.getData();
			}
		}
		// With no divisions the spinner is disabled and given an empty adapter.
		if(productDivVector.size() == 0)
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

	private void initialise()
	{
		summaryIcon = (ImageView) findViewById(R.id.summaryIcon);
		summarySeparator = (ImageView) findViewById(R.id.summarySeparator);
		summaryIcon.setVisibility(View.VISIBLE);
		summarySeparator.setVisibility(View.VISIBLE);
		customerName = (TextView) findViewById(R.id.customerName);
		customerCode = (TextView) findViewById(R.id.customerCode);

		receiptNumberEditText = (EditText) findViewById(R.id.receiptNumberEditText);
		receiptAmountEditText = (EditText) findViewById(R.id.receiptAmountEditText);
		receiptReferenceEditText = (EditText) findViewById(R.id.receiptReferenceEditText);
		batchDescription=(EditText)findViewById(R.id.batchDescription);
		batchDate=(TextView)findViewById(R.id.batchDate);
		desciption=(EditText)findViewById(R.id.desciption);

		spnPaymentCode = (Spinner) findViewById(R.id.spnPaymentCode);
		spnBankCode=(Spinner) findViewById(R.id.spnBankCode);
		spnTransactionType=(Spinner)findViewById(R.id.spnTransactionType);
		
		receiptNumberTextView = (TextView) findViewById(R.id.receiptNumberTextView);
		receiptReferenceTextView = (TextView) findViewById(R.id.receiptReferenceTextView);
		receiptAmountTextView = (TextView) findViewById(R.id.receiptAmountTextView);

		// The red asterisk marks the fields that goToSummary and the menu path require.
		receiptNumberTextView.setText(Html.fromHtml("<font color='red'>*</font>Receipt Number"));
		receiptAmountTextView.setText(Html.fromHtml("<font color='red'>*</font>Receipt Amount"));
		
		
		// These three lookups run before the date setup and each one reloads jsonParser.
		setBankCode();
		setPaymentCode();
		setTransactionType();
		
		
		customerCode.setText(dailyCallReporting.getCustomerCode());

		// Must be created before the parses below and before setCurrentDateOnView, both of which
		// use formatter and cal.
		formatter = new SimpleDateFormat("dd/MM/yyyy");
		cal = Calendar.getInstance();

		try
		{
			// Both dates start at today's midnight, so validation passes until an earlier day is
			// picked.
			this.selectedDate = formatter.parse(formatter.format(cal.getTime()));
			this.currentDate = formatter.parse(formatter.format(cal.getTime()));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		setCurrentDateOnView();

		customerName.setText(dailyCallReporting.getCustomerName());

		batchDate.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				selectBatchDate();
				
			}
		});
	}
	
	/**
	 * Defaults to a single blank entry when the lookup fails; on success it holds the "nm" value
	 * of each entry, in order.
	 */
	private void setTransactionType()
	{
		Response response = applicationFacade.getSelectionList("receiptTransactionType");

		receiptTransactionTypeList = new String[] {""};
		if (response.isSuccess())
		{
			Vector bankCode = (Vector) response.getData();
			receiptTransactionTypeList = new String[bankCode.size()];
			for (int i = 0; i < receiptTransactionTypeList.length; i++)
			{
				jsonParser.setJson(bankCode.get(i).toString());
				receiptTransactionTypeList[i] = jsonParser.getValue("nm");
			}
		}
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
				 receiptTransactionTypeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnTransactionType.setAdapter(adapter);

	}

	/**
	 * Uses a blank entry if the lookup fails; otherwise it holds one "bankCode" value per returned
	 * entry.
	 */
	private void setBankCode()
	{

		Response response = applicationFacade.getBankCode();

		bankCodeList = null;
		if (response.isSuccess())
		{
			Vector bankCode = (Vector) response.getData();
			bankCodeList = new String[bankCode.size()];
			for (int i = 0; i < bankCodeList.length; i++)
			{
				jsonParser.setJson(bankCode.get(i).toString());
				bankCodeList[i] = jsonParser.getValue("bankCode");
			}
		}
		else
		{
			bankCodeList = new String[] {""};

		}
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, bankCodeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnBankCode.setAdapter(adapter);

	}
	

	/**
	 * Checks the date first and then the amount, showing only the first failure. Receipt number
	 * and reference are not checked on this path, unlike the menu path.
	 */
	public void goToSummary(View v)
	{
		

		// For example, picking yesterday leaves selectedDate one day before currentDate, so the
		// toast is shown and nothing is saved.
		if (selectedDate.before(currentDate))
		{
			Toast.makeText(this, "Date can not be less than current Date", Toast.LENGTH_SHORT).show();

		}
		else if (receiptAmountEditText.getText().toString().isEmpty())
		{
			Toast.makeText(this, "Enter Receipt Amount", Toast.LENGTH_LONG).show();
			receiptAmountEditText.requestFocus();

		}

		else
		{
			// The report BO is reset before the receipt is built and saved.
			salesReportBO.reset();
			// Saving happens here, before the summary opens, so returning from the summary does
			// not undo the saved report.
			getAllPaymentRelatedDetails();
			Intent intent = new Intent(this, SummaryActivity.class);
			intent.putExtra("is_receipt", true);

			startActivityForResult(intent, SUMMARY_INTENT);
		}

	}
	
	/**
	 * Uses the same pattern as setTransactionType: a blank entry by default, replaced by the "nm"
	 * values when the lookup succeeds.
	 */
	private void setPaymentCode() {
		Response response = applicationFacade.getSelectionList("paymentCodes");

		
		  paymentCodeList = new String[] {""};
		 
		  if(response.isSuccess()) { 
			  Vector paymentCode = (Vector)
		  response.getData(); paymentCodeList = new
		  String[paymentCode.size()]; for (int i = 0; i < paymentCodeList.length; i++)
		  { jsonParser .setJson(paymentCode.get(i).toString()); paymentCodeList[i] =
		  jsonParser.getValue("nm"); } }
		 
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,
					paymentCodeList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnPaymentCode.setAdapter(adapter);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Matches the menu item by its title text. It checks amount, then number, then reference,
		// and reports only the first empty field.
		if (item.getTitle().equals("Summary"))
		{
			if (receiptAmountEditText.getText().toString().isEmpty())
			{
				Toast.makeText(this, "Enter Receipt Amount", Toast.LENGTH_LONG).show();
			}
			else if (receiptNumberEditText.getText().toString().isEmpty())
			{
				Toast.makeText(this, "Enter Receipt Number", Toast.LENGTH_LONG).show();
			}
			else if (receiptReferenceEditText.getText().toString().isEmpty())
			{
				Toast.makeText(this, "Enter Receipt Reference", Toast.LENGTH_LONG).show();
			}

			else if (!receiptAmountEditText.getText().toString().isEmpty()
					&& !receiptNumberEditText.getText().toString().isEmpty()
					&& !receiptReferenceEditText.getText().toString().isEmpty())
			{
				salesReportBO.reset();
				getAllPaymentRelatedDetails();
				Intent intent = new Intent(this, SummaryActivity.class);
				intent.putExtra("is_receipt", true);

				startActivityForResult(intent, SUMMARY_INTENT);
			}
		}

		// Always delegates to the base class, even after handling "Summary", so the base decides
		// the return value.
		return super.onOptionsItemSelected(item);
	}

}
