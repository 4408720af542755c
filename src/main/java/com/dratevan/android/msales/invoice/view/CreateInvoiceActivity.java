/*
 * Collects the header fields of an invoice for the customer chosen earlier and hands them to
 * InvoiceDetailsActivity. onCreate starts an ApplicationAsk whose execute() looks up the user id
 * and requests the customer's outstanding balance; postExecute() formats that balance and then
 * calls initializeComponent, which binds the views, loads ship-to locations and price lists for
 * the customer stored in shared preferences, and sets both dates to today. When the inherited
 * invoiceBo already holds product items, displayOrderDetails refills the form from it, and the
 * date dialogs open at its stored dates. goToNext validates the dates and discounts, copies every
 * field into invoiceBo through setData, and then opens the next screen.
 */
package com.dratevan.android.msales.invoice.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Relies on fields it inherits and does not declare: invoiceBo, dailyCallReporting,
 * applicationFacade, salesOrderFacade and jsonParser. Clicks on the two date views come to onClick
 * here.
 */
public class CreateInvoiceActivity extends DailyCallReportingActivity implements View.OnClickListener

{
	private EditText				description;

	private EditText				discount;

	private EditText				discountAmount;

	private Spinner					priceListSpinner;

	private EditText				poNumber;

	private CheckBox				onHold;

	private TextView				location;

	private TextView				orderDate;

	private TextView				expShipDate;

	private EditText				reference;

	private EditText				shipVia;
	/**
	 * year, month1 and day are the values a date dialog opens with. month1 is zero-based, as
	 * Calendar.MONTH returns it.
	 */
	private int						year;
	private int						month1;
	private int						day;
	/**
	 * currentDate and selectedDate hold dates cut to midnight, so goToNext compares them by day
	 * only.
	 */
	private Date					currentDate;
	private Date					selectedDate;
	/**
	 * 1 sends the next picked date to the expected ship date and 0 sends it to the order date.
	 * onClick sets it before it shows a dialog.
	 */
	private int						FLAG				= 0;
	private Calendar				cal;

	private String					territoryId;
	private TextView				customerName;
	private TextView				customerCode;
	private Spinner					shipToLocationSpinner;

	private ArrayList<String>		shipToLocation;
	private EditText				warehouse;
	/**
	 * The year, month and day parts of invoiceBo's yyyy-MM-dd dates. They are filled only by
	 * displayOrderDetails and are read again by onCreateDialog.
	 */
	private String[]				separated;
	String[]						expShipDateSeparated;
	private DateFormat				formatter;
	private String					selectedExpShipDate;
	/**
	 * Stays null until setPriceList(JSONObject) fills it. setData treats null and empty alike as
	 * having no price list.
	 */
	private String[]				priceList			= null;
	/**
	 * Sent to the next screen as the "locationId" extra. It stays "" unless the customer record
	 * has a non-empty location.
	 */
	private String					locationId			= "";
	private Date					order_Date;
	private Date					exp_ship_Date;
	/**
	 * Shown as "-" when the balance can't be read from the response.
	 */
	private String					outStandingBalance	= "-";
	private TextView				txtOutstandingBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity);
		// The views are bound later, inside postExecute through initializeComponent, so initView
		// here only sets up the title bar.
		getOutStandingBalance();
		initView();
	}

	private void getOutStandingBalance()

	{
		// Sets the shared static request path before the request is built.
		Constants.REQUEST_PARAM = "/get/dashboard/?";
		ApplicationAsk getConnectedMsisdnAsk = new ApplicationAsk(CreateInvoiceActivity.this, new ApplicationService() {

			Response	outstandingBalanceResponse	= null;

			@Override
			public void postExecute()

			{

				// The text is built as amountDue, a space, then currency. For example, "250.00"
				// and "USD" give "250.00 USD". If amountDue is missing but currency is present,
				// the result is "- USD".
				if (outstandingBalanceResponse != null && outstandingBalanceResponse.isSuccess()) {

					try {

						JSONObject jsonObject = new JSONObject(outstandingBalanceResponse.getData().toString());

						JSONArray dataArray = jsonObject.getJSONArray("data");

						if (dataArray != null && !dataArray.isEmpty()) {
							JSONObject object = new JSONObject(dataArray.get(0).toString());

							if (object.has("amountDue")) {
								outStandingBalance = object.getString("amountDue");
							}

							if (object.has("currency")) {
								outStandingBalance += " " + object.getString("currency");
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs even when the response failed or parsing threw, so the form is always
				// built, with "-" as the balance in that case.
				initializeComponent();

			}

			@Override
			public void execute()

			{
				try {

					Response response = applicationFacade.getUserDtail();
					// Stays "" when the user-detail call fails, and the balance request is still
					// sent with an empty uid. If anything here throws, the request is skipped and
					// outstandingBalanceResponse stays null.
					String employeId = "";
					if (response.isSuccess()) {

						JSONObject responseJson = new JSONObject(response.getData().toString());

						employeId = responseJson.getJSONObject("data").getJSONObject("userDetail").getString("userId");
					}
					
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("uid", employeId);
					jsonObject.put("ttype", "customerBalance");
					jsonObject.put("custCode", dailyCallReporting.getCustomerCode());
					

					outstandingBalanceResponse = salesOrderFacade.getOutstandingBalance(jsonObject);

				}

				catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		getConnectedMsisdnAsk.execute();

	}

	private void initializeComponent()

	{
		txtOutstandingBalance = (TextView) findViewById(R.id.txtOutstandingBalance);
		customerName = (TextView) findViewById(R.id.customerName);
		customerCode = (TextView) findViewById(R.id.customerCode);
		
		poNumber = (EditText) findViewById(R.id.poNumber);
		
		location = (TextView) findViewById(R.id.location);
		expShipDate = (TextView) findViewById(R.id.expShipDate);
		discount = (EditText) findViewById(R.id.discount);
		discountAmount = (EditText) findViewById(R.id.discountAmount);
		shipVia = (EditText) findViewById(R.id.shipVia);
		onHold = (CheckBox) findViewById(R.id.onHold);
		description = (EditText) findViewById(R.id.description);
		priceListSpinner = (Spinner) findViewById(R.id.templateCode);
		orderDate = (TextView) findViewById(R.id.orderDate);
		reference = (EditText) findViewById(R.id.reference);
		shipToLocationSpinner = (Spinner) findViewById(R.id.shipToLocationSpinner);
		// Must exist before setSpinnerData runs, because that method appends to it.
		shipToLocation = new ArrayList<String>();
		customerName.setText(dailyCallReporting.getCustomerName());
		customerCode.setText(dailyCallReporting.getCustomerCode());
		txtOutstandingBalance.setText(outStandingBalance);
		
		SharedPreferences sharedPreferences = getSharedPreferences("selectedCustomerObject", Context.MODE_PRIVATE);
		// With nothing stored, the empty default is not valid JSON object text, so
		// setSpinnerData's catch leaves both spinners unfilled.
		String selectedCustomerJSONString = sharedPreferences.getString("SelectedCustomer", "");
		DratevanLogger.info("selected customer" + selectedCustomerJSONString);

		// The user can't change the price list. It is preselected from the customer's price_list.
		priceListSpinner.setEnabled(false);

		setSpinnerData(selectedCustomerJSONString);
		// This one pattern is used both for the text on screen and to cut times off dates. It has
		// to be set before setCurrentDateOnView and before any date callback runs.
		formatter = new SimpleDateFormat("dd/MM/yyyy");
		cal = Calendar.getInstance();
		try {

			// Formatting and then parsing again drops the time of day. For example, 14:35 today
			// becomes 00:00 today.
			selectedDate = formatter.parse(formatter.format(cal.getTime()));
			currentDate = formatter.parse(formatter.format(cal.getTime()));

			order_Date = formatter.parse(formatter.format(cal.getTime()));
			exp_ship_Date = formatter.parse(formatter.format(cal.getTime()));
		} catch (ParseException e) {

			e.printStackTrace();
		}

		setCurrentDateOnView();

		expShipDate.setOnClickListener(this);

		orderDate.setOnClickListener(this);
		// The form is refilled only when invoiceBo exists and already has products, that is, when
		// the user comes back to edit.
		if (invoiceBo != null) {
			if (invoiceBo.getProductItemArray().length() > 0) {

				displayOrderDetails();
			}
		}
	}

	private void displayOrderDetails()

	{
		
		// Expects yyyy-MM-dd. A value YYYY-MM-DD splits into [YYYY, MM, DD] and is shown as
		// DD/MM/YYYY.
		separated = invoiceBo.getOrderDate().split("\\-");
		String orderDate = separated[2] + "/" + separated[1] + "/" + separated[0];

		expShipDateSeparated = invoiceBo.getExpShipDate().split("\\-");
		String expectedShipDate = expShipDateSeparated[2] + "/" + expShipDateSeparated[1] + "/" + expShipDateSeparated[0];

		Calendar orderSelected = Calendar.getInstance();

		// Subtracts one because Calendar months are zero-based. For example, "03" becomes 2, which
		// is March.
		orderSelected.set(Integer.parseInt(separated[0]), Integer.parseInt(separated[1]) - 1, Integer.parseInt(separated[2]));

		Calendar expShipDateSelected = Calendar.getInstance();

		expShipDateSelected.set(Integer.parseInt(expShipDateSeparated[0]), Integer.parseInt(expShipDateSeparated[1]) - 1, Integer.parseInt(expShipDateSeparated[2]));

		try {
			// selectedDate ends up holding the expected ship date, while order_Date and
			// exp_ship_Date each keep their own value.
			selectedDate = formatter.parse(formatter.format(orderSelected.getTime()));
			order_Date = selectedDate;
			selectedDate = formatter.parse(formatter.format(expShipDateSelected.getTime()));
			exp_ship_Date = selectedDate;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		poNumber.setText(invoiceBo.getPONumber());
		reference.setText(invoiceBo.getReference());
		description.setText(invoiceBo.getDescription());
		discount.setText(invoiceBo.getDiscount());
		discountAmount.setText(invoiceBo.getDiscountAmount());
		shipVia.setText(invoiceBo.getShipVia());
		// On-hold is stored as the string "true" or "false", which matches what setData writes.
		onHold.setChecked("true".equals(invoiceBo.getOnHold()));

		priceListSpinner.setSelection(getSelectedStringPosition(priceList, invoiceBo.getPriceList()));

		shipToLocationSpinner.setSelection(getSelectedStringPosition(shipToLocation, invoiceBo.getShipToLocation()));

		this.orderDate.setText(orderDate);
		expShipDate.setText(expectedShipDate);

	}

	/**
	 * A linear, case-insensitive search on each element's toString(). It returns 0 when nothing
	 * matches, so the spinner falls back to its first entry.
	 */
	private int getSelectedStringPosition(ArrayList datalist, String strName)

	{
		int position = 0;
		DratevanLogger.info("datalist" + datalist + "strName" + strName);
		for (int i = 0; i < datalist.size(); i++) {
			if (datalist.get(i).toString().equalsIgnoreCase(strName)) {
				DratevanLogger.info("position" + position);
				position = i;
				break;
			}
		}

		return position;
	}

	// Setting spinner data
	private void setSpinnerData(String selectedCustomerJSONString)
	{
		try {
			JSONObject selectedCustomerJson = new JSONObject(selectedCustomerJSONString);
			if (selectedCustomerJson.has("customerCode")) {
			
			// Fetches the full customer record by its code. The response data is read as JSON
			// object text.
			Response response = applicationFacade.getCustomer(selectedCustomerJson.get("customerCode").toString());
			DratevanLogger.info("response" + response.getData());
			JSONObject jsonObject = new JSONObject(response.getData().toString());
			// The ship-to adapter is set only when the key is present. Otherwise shipToLocation
			// stays empty, and setData checks for that.
			if(jsonObject.has("shipToLocation")){
				JSONArray shipToLocationArray = jsonObject.getJSONArray("shipToLocation");
				if(!shipToLocationArray.isEmpty()){
					for(int i=0;i<shipToLocationArray.length();i++){
						// The inherited parser is reloaded for each array element before its
						// shipToLocation value is read.
						jsonParser.setJson(shipToLocationArray.get(i).toString());
						shipToLocation.add(jsonParser.getValue("shipToLocation"));
					}
				}
				ArrayAdapter<String> uomAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shipToLocation);
				uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				shipToLocationSpinner.setAdapter(uomAdapter);
			}
			// Runs whether or not the record has ship-to locations.
			setPriceList(jsonObject);
			// An empty location shows "-" and leaves locationId as "". setData maps "-" back to
			// empty codes. If the key is absent, the location view is left as it is.
			if(jsonObject.has("location")){
				if (!jsonObject.get("location").toString().equals("")) {
					locationId=jsonObject.get("location").toString();
					location.setText(jsonObject.get("location").toString());
					
				} else {
					location.setText("-");
				}
			}
		
		
				
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	private void setPriceList(JSONObject jsonObject) throws JSONException
	{
		String selectedPriceList = "";
		 // Reset before the fetch, so a failed response leaves it null and the adapter gets an
		 // empty array instead.
		 priceList = null;
		 
		 if(jsonObject.has("price_list")){
			 
				selectedPriceList = jsonObject.get("price_list").toString();
			 
		 }
		Response response = applicationFacade.getSelectionList("priceListCodes");

		if (response.isSuccess()) {
			// The response data is a Vector in which each element is JSON text carrying the price
			// list name under "nm".
			Vector priceListCode = (Vector) response.getData();

			priceList = new String[priceListCode.size()];

			for (int i = 0; i < priceList.length; i++) {

				jsonParser.setJson(priceListCode.get(i).toString());

				priceList[i] = jsonParser.getValue("nm");
			}
		}
		ArrayAdapter orderTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, priceList != null ? priceList : new String[0]);
		orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceListSpinner.setAdapter(orderTypeAdapter);
		
		// Selects the customer's price_list by a case-insensitive name match, or index 0 when
		// there is no match.
		priceListSpinner.setSelection(getSelectedStringPosition(priceList, selectedPriceList));
	}

	/**
	 * Returns 0 for a null array or when nothing matches.
	 */
	private int getSelectedStringPosition(String[] datalist, String strName)

	{
		int position = 0;
		for (int i = 0; datalist != null && i < datalist.length; i++) {
			if (datalist[i].equalsIgnoreCase(strName)) {
				position = i;
				break;
			}
		}

		return position;
	}

	@Override
	public void onClick(View v) {
		// FLAG must be set before showDialog, because the single shared listener reads it to
		// choose which date to update. Dialog id 1 is the ship date and id 2 is the order date.
		if (v.getId() == R.id.expShipDate) {
			FLAG = 1;
			showDialog(1);

		} else if (v.getId() == R.id.orderDate) {
			FLAG = 0;
			showDialog(2);
		}

	}

	/**
	 * Looks up the selected customer's territoryId and shows the first entry of the territory
	 * locations it returns in the location view.
	 */
	private void setTerritoryLocation(String selectedCustomerJSONString)

	{

		try {
			JSONObject selectedCustomerObject = new JSONObject(selectedCustomerJSONString);
			if (selectedCustomerObject.has("territoryId")) {
				territoryId = selectedCustomerObject.get("territoryId").toString();

				Vector data = applicationFacade.getTerritoryLocation(territoryId);
			
					location.setText(data.get(0).toString());

				

				DratevanLogger.info("data" + data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the price list spinner from all price list codes without selecting one. Unlike the
	 * JSONObject overload, it leaves the priceList field untouched.
	 */
	private void setPriceList()

	{
		Response response = applicationFacade.getSelectionList("priceListCodes");
		String priceList[] = null;
		if (response.isSuccess()) {

			Vector priceListCode = (Vector) response.getData();

			priceList = new String[priceListCode.size()];

			for (int i = 0; i < priceList.length; i++) {

				jsonParser.setJson(priceListCode.get(i).toString());

				priceList[i] = jsonParser.getValue("nm");
			}
		}
		ArrayAdapter orderTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, priceList);
		orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceListSpinner.setAdapter(orderTypeAdapter);
	}

	/**
	 * Activity.showDialog calls this only the first time for each id. Later calls reuse the same
	 * dialog, so the dates preset here apply only when a dialog is first created.
	 */
	@SuppressLint("NewApi")
	@Override
	protected Dialog onCreateDialog(int id)

	{
		DatePickerDialog d = null;
		switch (id) {

		case 1:

			d = new DatePickerDialog(this, datePickerListener, year, month1, day);

			if (Build.VERSION.SDK_INT >= 11) {
				DatePicker datePicker = d.getDatePicker();
				// The minimum is one second before now, so today can be picked but earlier days
				// can't.
				datePicker.setMinDate(System.currentTimeMillis() - 1000);
				if (invoiceBo != null) {
					if (invoiceBo.getProductItemArray().length() > 0) {

						// When editing, the picker opens at the stored expected ship date.
						datePicker.updateDate(Integer.parseInt(expShipDateSeparated[0]), Integer.parseInt(expShipDateSeparated[1]) - 1, Integer.parseInt(expShipDateSeparated[2]));
					}
				}

			}

			break;

		case 2:

			d = new DatePickerDialog(this, datePickerListener, year, month1, day);

			if (Build.VERSION.SDK_INT >= 11) {
				DatePicker datePicker = d.getDatePicker();
				datePicker.setMinDate(System.currentTimeMillis() - 1000);
				if (invoiceBo != null) {
					if (invoiceBo.getProductItemArray().length() > 0) {
						// When editing, the picker opens at the stored order date.
						datePicker.updateDate(Integer.parseInt(separated[0]), Integer.parseInt(separated[1]) - 1, Integer.parseInt(separated[2]));
					}

				}

			}

			break;

		}
		return d;
	}

	/**
	 * Shared by both dialogs. FLAG decides which view and which field receive the picked date.
	 */
	private DatePickerDialog.OnDateSetListener	datePickerListener	= new DatePickerDialog.OnDateSetListener() {

																		// when
																		// dialog
																		// box
																		// is
																		// closed,
																		// below
																		// method
																		// will
																		// be
																		// called.
																		@Override
																		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)

																		{
																			String year1 = String.valueOf(selectedYear);
																			String month = String.valueOf(selectedMonth);
																			String day = String.valueOf(selectedDay);

																			if (selectedMonth < 10) {

																				month = "0" + (selectedMonth + 1);
																			} else {
																				month = String.valueOf(selectedMonth + 1);
																			}

																			String dateSelected = day + month + year1;

																			try {
																				Calendar selectedd = Calendar.getInstance();

																				// The Calendar keeps the current time of day. The
																				// format-and-parse step below then cuts it to
																				// midnight.
																				selectedd.set(selectedYear, selectedMonth, selectedDay);

																				selectedDate = formatter.parse(formatter.format(selectedd.getTime()));
																				/* Current Date */
																				currentDate = formatter.parse(formatter.format(cal.getTime()));

																				if (FLAG == 1) {
																					exp_ship_Date = selectedDate;
																					expShipDate.setText(formatter.format(selectedd.getTime()));
																				} else {
																					order_Date = selectedDate;
																					orderDate.setText(formatter.format(selectedd.getTime()));
																				}

																			} catch (Exception e) {
																				e.printStackTrace();
																			}
																		}
																	};

	public void setCurrentDateOnView()

	{
		// Seeds the values the dialogs open with, while the text shown for both dates comes from
		// cal.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month1 = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		String currentDate = formatter.format(cal.getTime());

		expShipDate.setText(currentDate);
		orderDate.setText(currentDate);

	}

	@Override
	public void initView()

	{
		super.initBase();
		super.setTitleBarTextView("Create Invoice");
		super.setHomeBtnVisible(true);
	}

	public void goToNext(View v)

	{
		DratevanLogger.info("exp_ship_Date" + exp_ship_Date + "order_Date" + order_Date);
		// selectedDate is whichever date was picked or loaded last, so this check applies to that
		// date only.
		if (selectedDate.before(currentDate)) {
			Toast.makeText(CreateInvoiceActivity.this, "Date can not be less than current Date", Toast.LENGTH_SHORT).show();
		}

		else if (exp_ship_Date.before(order_Date)) {
			Toast.makeText(CreateInvoiceActivity.this, "Exp. ship date can not be less than ship date.", Toast.LENGTH_SHORT).show();

		} else if (discount.getText().toString().length() != 0 && Integer.parseInt(discount.getText().toString()) > 100) {
			Toast.makeText(CreateInvoiceActivity.this, "Discount % can not be greater than 100.", Toast.LENGTH_SHORT).show();
		}

		else if (discount.getText().toString().length() != 0 && discountAmount.getText().toString().length() != 0) {

			Toast.makeText(CreateInvoiceActivity.this, "Enter either Discount % or Discount Amt.", Toast.LENGTH_SHORT).show();
		}

		else {

			// Copies the form into invoiceBo before the next screen starts.
			setData();

			Intent intent = new Intent(CreateInvoiceActivity.this, InvoiceDetailsActivity.class);

			intent.putExtra("locationId", locationId);
			// getSelectedItem is null when the adapter is empty, and the extra becomes "" in that
			// case.
			intent.putExtra("priceListCode", priceListSpinner.getSelectedItem() == null ? "" : priceListSpinner.getSelectedItem().toString());
			startActivity(intent);

		}

	}

	private void setData()

	{

		// Turns the shown dd/MM/yyyy text back into yyyy-MM-dd, for example DD/MM/YYYY into
		// YYYY-MM-DD. This relies on the date views always holding formatter output.
		String[] separated = expShipDate.getText().toString().split("\\/");
		String expectedShipDate = separated[2] + "-" + separated[1] + "-" + separated[0];

		String[] orderDateSeparated = this.orderDate.getText().toString().split("\\/");
		String orderDate = orderDateSeparated[2] + "-" + orderDateSeparated[1] + "-" + orderDateSeparated[0];

		// The "-" placeholder becomes empty. Otherwise the same text is used for both the
		// territory location and the location code.
		if (location.getText().toString().trim().equals("-")) {
			invoiceBo.setTerritoryLocation("");
			invoiceBo.setLocationCode("");
		} else {
			invoiceBo.setTerritoryLocation(location.getText().toString());
			invoiceBo.setLocationCode(location.getText().toString());
		}

		invoiceBo.setTemplateCode("");

		invoiceBo.setOrderDateERP(orderDate);
		invoiceBo.setPONumber(poNumber.getText().toString());
		// getSelectedItem is read only when there are locations to choose from.
		if(!shipToLocation.isEmpty()){
			invoiceBo.setShipToLocation(shipToLocationSpinner.getSelectedItem().toString());
		}else{
			invoiceBo.setShipToLocation("");
		}
		// An absent or empty price list is stored as "" rather than reading the spinner.
		if (priceList == null || priceList.length == 0) {
			invoiceBo.setPriceList("");
		} else {
			invoiceBo.setPriceList(priceListSpinner.getSelectedItem().toString());
		}
		invoiceBo.setExpShipDate(expectedShipDate);
		invoiceBo.setDiscount(discount.getText().toString());
		invoiceBo.setDiscountAmount(discountAmount.getText().toString());
		invoiceBo.setShipVia(shipVia.getText().toString());
		invoiceBo.setDescription(description.getText().toString());
		invoiceBo.setReference(reference.getText().toString());

		// Stored as a string so that displayOrderDetails can compare it with "true".
		if (onHold.isChecked() == true) {
			invoiceBo.setOnHold("true");
		} else {
			invoiceBo.setOnHold("false");
		}
		DratevanLogger.info("OrderActivity getProductItemArray" + invoiceBo.getProductItemArray());

	}

}
