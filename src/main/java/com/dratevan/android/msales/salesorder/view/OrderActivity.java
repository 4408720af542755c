/*
 * Order-entry header screen for the customer chosen earlier. It reads that customer's cached JSON
 * from shared preferences and fetches the full customer record and the price-list codes through
 * applicationFacade. Those fill the ship-to and price-list spinners and the location field. Two
 * date pickers set the order and expected ship dates. goToNext checks the dates and discounts,
 * copies every field into salesOrderBO and opens product selection. The views must be looked up
 * and the spinner adapters set before displayOrderDetails restores an existing order, and FLAG
 * must be set before a picker opens so its result lands in the right field.
 */
package com.dratevan.android.msales.salesorder.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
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

public class OrderActivity extends DailyCallReportingActivity implements View.OnClickListener
{
	private CheckBox	onHold;
	private EditText	discount;
	private EditText	discountAmount;
	private EditText	shipVia;
	private EditText	description;
	private EditText	reference;
	private EditText	warehouse;
	private EditText	poNumber;

	/**
	 * Tells the shared date listener which field to update: 1 means expected ship date, 0 means
	 * order date.
	 */
	private int FLAG = 0;
	private TextView orderDate;
	private Spinner shipToLocationSpinner;
	private Spinner priceListSpinner;
	private TextView location;
	private TextView expShipDate;
	/**
	 * Initial date shown by a newly created picker; month is 0-based as in Calendar.
	 */
	private int year;
	private int month;
	private int day;

	private TextView customerName;
	private TextView customerCode;

	/**
	 * Stays null until setPriceList(JSONObject) runs; from then on it is an array, possibly empty,
	 * of the names shown in the price-list spinner.
	 */
	private String[]	priceList		= null;
	/**
	 * Passed to product selection; it stays empty unless the customer record has a non-empty
	 * location.
	 */
	private String		locationId	= "";

	private Calendar		cal;
	private DateFormat	formatter;
	/**
	 * All these dates are held at midnight, so before() compares calendar days only.
	 */
	private Date			selectedDate;
	private Date			exp_ship_Date;
	private Date			currentDate;
	private Date			order_Date;
	private String selectedExpShipDate;
	/**
	 * yyyy-MM-dd parts of the stored order date, filled only by displayOrderDetails;
	 * onCreateDialog reads them under the same existing-order condition.
	 */
	private String[] separated;
	String[] expShipDateSeparated;
	private ArrayList<String> shipToLocation;
	private String territoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity);

		// initView runs first because it sets up the base title bar before the form views are
		// bound.
		initView();
		initializeComponent();
	}

	private void initializeComponent()
	{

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
		shipToLocation = new ArrayList<String>();

		customerName.setText(dailyCallReporting.getCustomerName());
		customerCode.setText(dailyCallReporting.getCustomerCode());

		String selectedCustomer;
		SharedPreferences settings;
		settings = getSharedPreferences("selectedCustomerObject", MODE_PRIVATE);
		selectedCustomer = settings.getString("SelectedCustomer", "");
		DratevanLogger.info("selected customer" +selectedCustomer);
		// The spinners get their adapters here, before any stored order is restored, so the
		// setSelection calls in displayOrderDetails have items to match against.
		setSpinnerData(selectedCustomer);

		formatter = new SimpleDateFormat("dd/MM/yyyy");

		cal = Calendar.getInstance();
		try
		{
			// Formatting and then re-parsing with dd/MM/yyyy drops the time of day: a 14:30
			// reading becomes midnight of the same day.
			selectedDate = formatter.parse(formatter.format(cal.getTime()));

			currentDate = formatter.parse(formatter.format(cal.getTime()));
			order_Date = formatter.parse(formatter.format(cal.getTime()));
			exp_ship_Date = formatter.parse(formatter.format(cal.getTime()));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		// Needs formatter and cal set just above.
		setCurrentDateOnView();

		expShipDate.setOnClickListener(this);
		orderDate.setOnClickListener(this);

		// Stored header values are restored only for an existing order that already has product
		// items; otherwise the form keeps today's dates and empty fields.
		if (salesOrderBO != null && salesOrderBO.getProductItemArray().length() > 0)
		{
			displayOrderDetails();
		}

	}

	private void displayOrderDetails()
	{

		// Stored dates are yyyy-MM-dd, so splitting on '-' gives [year, month, day].
		separated = salesOrderBO.getOrderDate().split("\\-");
		// yyyy-MM-dd to dd/MM/yyyy
		String orderDate = separated[2] + "/" + separated[1] + "/" + separated[0];

		expShipDateSeparated = salesOrderBO.getExpShipDate().split("\\-");
		String expectedShipDate = expShipDateSeparated[2] + "/" + expShipDateSeparated[1] + "/" + expShipDateSeparated[0];

		Calendar orderSelected = Calendar.getInstance();
		// Calendar months are 0-based: a stored month "07" parses to 7 and is set as 6.
		orderSelected.set(Integer.parseInt(separated[0]), Integer.parseInt(separated[1]) - 1, Integer.parseInt(separated[2]));

		Calendar expShipDateSelected = Calendar.getInstance();
		expShipDateSelected.set(Integer.parseInt(expShipDateSeparated[0]), Integer.parseInt(expShipDateSeparated[1]) - 1, Integer.parseInt(expShipDateSeparated[2]));

		try
		{
			selectedDate = formatter.parse(formatter.format(orderSelected.getTime()));

			// selectedDate ends up holding the ship date, and that is the value goToNext checks
			// against today.
			order_Date = selectedDate;

			selectedDate = formatter.parse(formatter.format(expShipDateSelected.getTime()));

			exp_ship_Date = selectedDate;

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		poNumber.setText(salesOrderBO.getPONumber());
		reference.setText(salesOrderBO.getReference());
		description.setText(salesOrderBO.getDescription());
		discount.setText(salesOrderBO.getDiscount());
		discountAmount.setText(salesOrderBO.getDiscountAmount());
		shipVia.setText(salesOrderBO.getShipVia());
		// On-hold is kept as the string "true" or "false", matching what setData writes.
		onHold.setChecked("true".equals(salesOrderBO.getOnHold()));

		priceListSpinner.setSelection(getSelectedStringPosition(priceList, salesOrderBO.getPriceList()));
		shipToLocationSpinner.setSelection(getSelectedStringPosition(shipToLocation, salesOrderBO.getShipToLocation()));
		this.orderDate.setText(orderDate);
		expShipDate.setText(expectedShipDate);
	}

	/**
	 * Returns the index of the first entry equal to strName, ignoring case, or 0 when nothing
	 * matches or the list is empty. The spinner therefore falls back to its first item.
	 */
	private int getSelectedStringPosition(ArrayList datalist, String strName)
	{

		DratevanLogger.info("datalist" + datalist + "strName" + strName);
		int position = 0;
		for (int i = 0; i < datalist.size(); i++)
		{
			if (datalist.get(i).toString().equalsIgnoreCase(strName))
			{
				DratevanLogger.info("position" + position);
				position = i;
				break;
			}
		}
		return position;
	}

	private void setSpinnerData(String selectedCustomer)
	{

		try
		{
			// A JSONException at any step skips the remaining setup, so the location text or the
			// price list may stay unset.
			JSONObject selectedCustomerJson = new JSONObject(selectedCustomer);
			if (selectedCustomerJson.has("customerCode"))
			{

				// The cached customer holds only summary fields; ship-to locations, price_list and
				// location come from the full record fetched by customer code.
				Response response = applicationFacade.getCustomer(selectedCustomerJson.get("customerCode").toString());
				DratevanLogger.info("response"+response.getData());
				JSONObject jsonObject = new JSONObject(response.getData().toString());
				if (jsonObject.has("shipToLocation"))
				{
					JSONArray shipToLocationArray = jsonObject.getJSONArray("shipToLocation");

					if (!shipToLocationArray.isEmpty())
					{
						for (int i = 0; i < shipToLocationArray.length(); i++)
						{
							jsonParser.setJson(shipToLocationArray.get(i).toString());
							shipToLocation.add(jsonParser.getValue("shipToLocation"));
						}
					}

					// The adapter is attached even when the list is empty; setData checks the list
					// before reading the spinner's selection.
					ArrayAdapter<String> uomAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shipToLocation);
					uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					shipToLocationSpinner.setAdapter(uomAdapter);

				}

				setPriceList(jsonObject);

				if (jsonObject.has("location"))
				{
					if (!jsonObject.get("location").toString().equals(""))
					{
						locationId = jsonObject.get("location").toString();
						location.setText(jsonObject.get("location").toString());
					}
					else
					{
						// "-" marks an empty location on screen; setData turns it back into an
						// empty string.
						location.setText("-");
					}
				}

			}

		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}

	}

	/**
	 * The customer's price_list value is the default choice. The spinner lists the "nm" value of
	 * each entry returned for priceListCodes. A failed response leaves an empty list.
	 */
	private void setPriceList(JSONObject jsonObject) throws JSONException
	{
		String selectedPriceList = "";
		// Set before the lookup so priceList is never null after this method, even if the response
		// fails.
		priceList = new String[0];
		if (jsonObject.has("price_list"))
		{
			selectedPriceList = jsonObject.get("price_list").toString();
		}

		Response response = applicationFacade.getSelectionList("priceListCodes");

		if (response.isSuccess())
		{
			Vector priceListCode = (Vector) response.getData();
			priceList = new String[priceListCode.size()];
			for (int i = 0; i < priceList.length; i++)
			{
				jsonParser.setJson(priceListCode.get(i).toString());
				priceList[i] = jsonParser.getValue("nm");
			}
		}

		ArrayAdapter orderTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, priceList);
		orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceListSpinner.setAdapter(orderTypeAdapter);

		priceListSpinner.setSelection(getSelectedStringPosition(priceList, selectedPriceList));
	}

	/**
	 * Array form of the lookup above: same rule, first case-insensitive match or 0.
	 */
	private int getSelectedStringPosition(String[] datalist, String strName)
	{
		int position = 0;
		for (int i = 0; i < datalist.length; i++)
		{
			if (datalist[i].equalsIgnoreCase(strName))
			{
				position = i;
				break;
			}
		}
		return position;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.expShipDate)
		{
			// FLAG is set before the dialog opens because both dialogs share one listener.
			FLAG = 1;
			showDialog(1);
		}
		else if (v.getId() == R.id.orderDate)
		{
			FLAG = 0;
			showDialog(2);
		}

	}

	/**
	 * Reads territoryId from the cached customer JSON, fetches that territory's locations and
	 * shows the first one.
	 */
	private void setTerritoryLocation(String selectedCustomer)
	{

		try
		{
			JSONObject selectedCustomerObject = new JSONObject(selectedCustomer);

			if (selectedCustomerObject.has("territoryId"))
			{
				territoryId = selectedCustomerObject.get("territoryId").toString();

				Vector data = applicationFacade.getTerritoryLocation(territoryId);
				location.setText(data.get(0).toString());
				DratevanLogger.info("data" + data);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Fills the price-list spinner from the priceListCodes selection list without choosing a
	 * default entry.
	 */
	private void setPriceList()
	{

		Response response = applicationFacade.getSelectionList("priceListCodes");

		String[] priceList = null;

		if (response.isSuccess())
		{
			Vector priceListCode = (Vector) response.getData();
			priceList = new String[priceListCode.size()];
			for (int i = 0; i < priceList.length; i++)
			{
				jsonParser.setJson(priceListCode.get(i).toString());
				priceList[i] = jsonParser.getValue("nm");
			}
		}

		ArrayAdapter orderTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, priceList);
		orderTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceListSpinner.setAdapter(orderTypeAdapter);

	}

	@SuppressLint("NewApi")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Ids 1 and 2 come from onClick. Activity.showDialog calls this only the first time for
		// each id and then reuses the dialog, so the start date and limits are fixed at first
		// opening.
		switch (id)
		{
		case 1:
			DatePickerDialog expDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
			if (Build.VERSION.SDK_INT >= 11)
			{
				DatePicker datePicker = expDialog.getDatePicker();
				// Subtracting one second keeps today selectable while blocking earlier days; below
				// API 11 no minimum is applied.
				datePicker.setMinDate(System.currentTimeMillis() - 1000);

				if (salesOrderBO != null && salesOrderBO.getProductItemArray().length() > 0)
				{
					// For an existing order the picker starts at the stored ship date instead of
					// today; the month again drops by 1.
					datePicker.updateDate(Integer.parseInt(expShipDateSeparated[0]), Integer.parseInt(expShipDateSeparated[1]) - 1, Integer.parseInt(expShipDateSeparated[2]));
				}
			}
			return expDialog;

		case 2:
			DatePickerDialog orderDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
			if (Build.VERSION.SDK_INT >= 11)
			{
				DatePicker datePicker = orderDialog.getDatePicker();
				datePicker.setMinDate(System.currentTimeMillis() - 1000);

				if (salesOrderBO != null && salesOrderBO.getProductItemArray().length() > 0)
				{
					datePicker.updateDate(Integer.parseInt(separated[0]), Integer.parseInt(separated[1]) - 1, Integer.parseInt(separated[2]));
				}
			}
			return orderDialog;

		}
		return null;

	}

	public void setCurrentDateOnView()
	{
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// Uses the instant captured in initializeComponent rather than c, so the text matches
		// currentDate.
		String currentDate = formatter.format(cal.getTime());

		expShipDate.setText(currentDate);
		orderDate.setText(currentDate);

	}

	private DatePickerDialog.OnDateSetListener	datePickerListener	= new DatePickerDialog.OnDateSetListener()
																	{
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			int year = selectedYear;
			int month = selectedMonth;
			int day = selectedDay;

			String selectedDate = "";
			if (month < 10)
			{
				selectedDate = day + "" + "0" + (month + 1) + "" + year;
			}
			else
			{
				selectedDate = day + "" + (month + 1) + "" + year;
			}

			try
			{
				Calendar selected = Calendar.getInstance();
				// The picker's month is already 0-based, so it goes into Calendar unchanged.
				selected.set(selectedYear, selectedMonth, selectedDay);

				OrderActivity.this.selectedDate = formatter.parse(formatter.format(selected.getTime()));
				// currentDate is recomputed from the same cal instant, so "today" stays the moment
				// the screen was built.
				OrderActivity.this.currentDate = formatter.parse(formatter.format(cal.getTime()));
				// FLAG picks the target: 1 updates the expected ship date, anything else the order
				// date.
				if (FLAG == 1)
				{
					OrderActivity.this.exp_ship_Date = OrderActivity.this.selectedDate;
					expShipDate.setText(formatter.format(selected.getTime()));
				}
				else
				{
					OrderActivity.this.order_Date = OrderActivity.this.selectedDate;
					orderDate.setText(formatter.format(selected.getTime()));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
																	};

	@Override
	public void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Order Entry");
		super.setHomeBtnVisible(true);
	}

	/**
	 * Checks run in order and the first failure shows a toast and stops. A past picked date fails
	 * first, then a ship date before the order date, then a discount over 100 (e.g. "150"), then
	 * both discount fields filled.
	 */
	public void goToNext(View v)
	{
		DratevanLogger.info("exp_ship_Date" + exp_ship_Date + "order_Date" + order_Date);

		// selectedDate holds whichever date was picked last, so only that date is checked against
		// today.
		if (selectedDate.before(currentDate))
		{
			Toast.makeText(this, "Date can not be less than current Date", Toast.LENGTH_SHORT).show();
		}
		else if (exp_ship_Date.before(order_Date))
		{
			Toast.makeText(this, "Exp. ship date " + "can not be less than order date.", Toast.LENGTH_SHORT).show();
		}
		else if (discount.getText().toString().length() != 0 && Integer.parseInt(discount.getText().toString()) > 100)
		{
			Toast.makeText(this, "Discount % can not be greater than 100.", Toast.LENGTH_SHORT).show();
		}
		else if (discount.getText().toString().length() != 0 && discountAmount.getText().toString().length() != 0)
		{
			Toast.makeText(this, "Enter either Discount % or Discount Amt.", Toast.LENGTH_SHORT).show();
		}
		else
		{
			setData();
			Intent intent = new Intent(this, ProductSelectionActivity2.class);
			intent.putExtra("locationId", locationId);
			// The price list is read back from salesOrderBO after setData, so the next screen gets
			// the current spinner choice.
			intent.putExtra("priceListCode", salesOrderBO.getPriceList());
			startActivity(intent);
		}

	}

	private void setData()
	{
		// The screen shows dd/MM/yyyy, so splitting on '/' gives [day, month, year], and the parts
		// are rejoined as yyyy-MM-dd for storage.
		String[] separated = expShipDate.getText().toString().split("\\/");
		String expectedShipDate = separated[2] + "-" + separated[1] + "-" + separated[0];

		String[] orderDateSeparated = orderDate.getText().toString().split("\\/");
		String orderDate = orderDateSeparated[2] + "-" + orderDateSeparated[1] + "-" + orderDateSeparated[0];

		DratevanLogger.info("salesOrderBO setData" + salesOrderBO.toJSON());

		DratevanLogger.info("salesOrderBO setData" + salesOrderBO.toJSON());

		if (location.getText().toString().trim().equals("-"))
		{
			salesOrderBO.setTerritoryLocation("");
			salesOrderBO.setLocationCode("");
		}
		else
		{
			// The same location text is stored both as territory location and as location code.
			salesOrderBO.setTerritoryLocation(location.getText().toString());
			salesOrderBO.setLocationCode(location.getText().toString());
		}

		salesOrderBO.setTemplateCode("");
		salesOrderBO.setOrderDateERP(orderDate);
		salesOrderBO.setPONumber(poNumber.getText().toString());

		// getSelectedItem is read only when the list has entries; with an empty adapter there is
		// no selection to read.
		if (!shipToLocation.isEmpty())
		{
			salesOrderBO.setShipToLocation(shipToLocationSpinner.getSelectedItem().toString());
		}
		else
		{
			salesOrderBO.setShipToLocation("");
		}
		// priceList can still be null here if a JSON error stopped setSpinnerData before the price
		// list was set up.
		if (priceList != null && priceList.length != 0)
		{
			salesOrderBO.setPriceList(priceListSpinner.getSelectedItem().toString());
		}
		else
		{
			salesOrderBO.setPriceList("");
		}
		salesOrderBO.setExpShipDate(expectedShipDate);

		salesOrderBO.setDiscount(discount.getText().toString());
		salesOrderBO.setDiscountAmount(discountAmount.getText().toString());
		salesOrderBO.setShipVia(shipVia.getText().toString());
		salesOrderBO.setDescription(description.getText().toString());
		salesOrderBO.setReference(reference.getText().toString());

		if (onHold.isChecked())
		{
			salesOrderBO.setOnHold("true");
		}
		else
		{
			salesOrderBO.setOnHold("false");
		}

		DratevanLogger.info("OrderActivity getProductItemArray" + salesOrderBO.getProductItemArray());

	}

}
