/*
 * Lets the user enter and edit line items for the current product division of a daily call report,
 * one table row per item: type, design, merchant and shade codes, rate, unit, dealer and company
 * quantities, and delivery date. onCreate binds the views, then loads product categories and units
 * in the background; when they arrive, it builds spinner adapters and fills the table from saved
 * DSR items, or with one blank row if there are none. The widget fields and rowCount are shared
 * cursors: each fill, copy or validate step points them at one table row. The Summary menu item
 * validates every row, rebuilds the DSR line item from the table, attaches it to the division,
 * saves the report and opens the summary screen.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * The widget fields start as detached template views handed to the table as column types, and are
 * later reassigned to the cells of whichever row is being filled, read or validated.
 */
public class DSRSubMenuActivity extends DailyCallReportingActivity implements ITableComponent
{

	private TextView productDivTxt;
	private TextView retailerTxt;
	private TextView visitTypeTxt;
	private TextView crdNameTxt;

	private TableLayout tableLayout;
	private EditText designCodeEditText;
	private EditText merchantCodeEditText;
	private EditText shadeCodeEditText;
	private EditText dealerQuantityEditText;
	private EditText companyQuanityEditText;
	private EditText rateEditText;
	private Spinner uomSpinner;
	private Spinner typeSpinner;
	private Button scheduleButton;
	private Button deleteButton;
	/**
	 * Both responses are written by the background execute step and read only in postExecute.
	 */
	private Response responseForUnits;
	private Response responseForProductDiv;

	
	private ArrayAdapter<String> productCategoryNameAdapter;
	/**
	 * Parallel arrays: the name at index i belongs to the code at index i, and
	 * copyRowDataIntoJsonObject maps a spinner position to a code on that basis.
	 */
	private String[] productCategoryNameList;
	private String[] productCategoryCodeList;
	private ArrayAdapter<String> unitsAdapter;
	private String[] unitsList;
	private Calendar calendar;

	private JSONArray jsonArray;
	private String[] tableHeader;
	private String[] columnsKeyArray;
	/**
	 * Maps each header label to its JSON key; LinkedHashMap keeps the ten columns in insertion
	 * order.
	 */
	private LinkedHashMap<String, String> mapkeyJson;
	private Object[] columnViewType;
	private TableComponent[] tableComponent;

	private int deliveryYear;
	private int deliveryMonth;
	private int deliveryDay;

	private String dateForDelivery;
	/**
	 * Index in tableLayout of the last data row; the fill methods read getChildAt(rowCount), so it
	 * must be moved before they are called.
	 */
	private int rowCount = 0;


	private ArrayAdapter<String> adapterForUnits;
	private ArrayAdapter<String> adapterForProducts;

	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_dsr);
		try
		{
			// init must run first, because postExecute needs tableLayout, the header arrays and
			// columnViewType. Any failure here is only logged, which leaves the screen partly
			// built.
			this.init();
			this.getProductdivListAndUnits();
		}
		catch (Exception e)
		{
			Log.e("DSRSubMenuActivity", "onCreate()", e);
		}
	}

	private void getProductdivListAndUnits()
	{
		// execute fetches both lists, and postExecute turns them into adapters; postExecute relies
		// on execute having set both responses.
		new ApplicationAsk(DSRSubMenuActivity.this, new ApplicationService()
		{
			public void postExecute()
			{
				try
				{

					productCategoryNameList = null;
					productCategoryCodeList = null;

					// Each entry is JSON text parsed by the shared jsonParser, where "dnm" gives
					// the display name and "cd" the code. On failure, a single blank entry keeps
					// the spinner non-empty, and isValidType later rejects a row whose type is
					// blank.
					if (responseForProductDiv.isSuccess())
					{
						List vectorProductCategoryList = (List) responseForProductDiv.getData();
						productCategoryNameList = new String[vectorProductCategoryList.size()];
						productCategoryCodeList = new String[vectorProductCategoryList.size()];

						for (int i = 0; i < vectorProductCategoryList.size(); i++)
						{
							jsonParser.setJson(vectorProductCategoryList.get(i).toString());

							productCategoryNameList[i] = jsonParser.getValue("dnm");
							productCategoryCodeList[i] = jsonParser.getValue("cd");

						}

					}
					else
					{
						productCategoryNameList = new String[] { "" };
						productCategoryCodeList = new String[] { "" };

					}

					if (responseForUnits.isSuccess())
					{
						// Each unit entry contributes its "stype" value; a failed call leaves one
						// blank unit.
						List vectorUnitsOfMasurement = (List) responseForUnits.getData();
						unitsList = new String[vectorUnitsOfMasurement.size()];

						Log.i("Units Of Measurement", vectorUnitsOfMasurement.toString());
						for (int i = 0; i < vectorUnitsOfMasurement.size(); i++)
						{
							jsonParser.setJson(vectorUnitsOfMasurement.get(i).toString());
							unitsList[i] = jsonParser.getValue("stype");
						}

					}
					else
					{
						unitsList = new String[] { "" };
					}

					unitsAdapter = new ArrayAdapter<String>(DSRSubMenuActivity.this, android.R.layout.simple_spinner_item, unitsList);
					unitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					productCategoryNameAdapter = new ArrayAdapter<String>(DSRSubMenuActivity.this, android.R.layout.simple_spinner_item, productCategoryNameList);
					productCategoryNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					// The table is built only now, because both fill methods attach these adapters
					// to the row spinners.
					initialiseValuesForTable();

				}
				catch (Exception e)
				{
					Log.e("DSRSubMenuActivity", "getProductdivListAndUnits()", e);
				}
			}

			public void execute()
			{
				responseForProductDiv = applicationFacade.getProductCategoryList(dailyCallReporting.getProductDivisionId());
				responseForUnits = applicationFacade.getUnitsOfMeasurement();
			}
		}).execute();
	}

	/**
	 * Prepares the newly added row at rowCount as a blank entry: it clears every text cell, sets
	 * numeric input and attaches the shared adapters. The "Set Date" label is a sentinel that
	 * copyRowDataIntoJsonObject recognises as no date chosen.
	 */
	private void fillSpinnersProductCategoryWithData()
	{
		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);

		typeSpinner = (Spinner) tableRow.getChildAt(0);
		uomSpinner = (Spinner) tableRow.getChildAt(5);
		designCodeEditText = (EditText) tableRow.getChildAt(1);
		designCodeEditText.setText("");
		merchantCodeEditText = (EditText) tableRow.getChildAt(2);
		merchantCodeEditText.setText("");
		shadeCodeEditText = (EditText) tableRow.getChildAt(3);
		shadeCodeEditText.setText("");
		dealerQuantityEditText = (EditText) tableRow.getChildAt(6);
		dealerQuantityEditText.setText("");
		companyQuanityEditText = (EditText) tableRow.getChildAt(7);
		companyQuanityEditText.setText("");
		rateEditText = (EditText) tableRow.getChildAt(4);
		rateEditText.setText("");

		// TYPE_CLASS_NUMBER without flags allows plain digits only, so the rate cannot take a
		// decimal point.
		dealerQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		companyQuanityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		rateEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		scheduleButton = (Button) tableRow.getChildAt(8);
		scheduleButton.setText("Set Date");

		uomSpinner.setAdapter(unitsAdapter);
		typeSpinner.setAdapter(productCategoryNameAdapter);
	}

	/**
	 * Fills the row at rowCount from a saved item and selects the spinner entries whose text
	 * matches the saved "uom" and "typeName".
	 */
	private void fillSpinnersProductCategoryWithDataObject(JSONObject object)
	{
		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);
		typeSpinner = (Spinner) tableRow.getChildAt(0);
		designCodeEditText = (EditText) tableRow.getChildAt(1);
		merchantCodeEditText = (EditText) tableRow.getChildAt(2);
		shadeCodeEditText = (EditText) tableRow.getChildAt(3);
		rateEditText = (EditText) tableRow.getChildAt(4);
		uomSpinner = (Spinner) tableRow.getChildAt(5);
		dealerQuantityEditText = (EditText) tableRow.getChildAt(6);
		companyQuanityEditText = (EditText) tableRow.getChildAt(7);
		scheduleButton = (Button) tableRow.getChildAt(8);

		dealerQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		companyQuanityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		rateEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		try
		{
			designCodeEditText.setText(object.getString("designCode"));
			merchantCodeEditText.setText(object.getString("merchantCode"));
			shadeCodeEditText.setText(object.getString("shadeCode"));
			dealerQuantityEditText.setText(object.getString("dealerQuantity"));
			companyQuanityEditText.setText(object.getString("companyQuantity"));
			rateEditText.setText(object.getString("rate"));
			scheduleButton.setText(object.getString("deliverySchedule"));

			// Unlike the blank-row path, each restored row gets its own pair of adapters over the
			// same lists.
			adapterForUnits = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitsList);
			adapterForUnits.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			adapterForProducts = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, productCategoryNameList);
			adapterForProducts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			int position = 0;
			// The last match wins, and no match leaves position 0. For example, with units
			// {"A","B"} and a saved uom of "B", position is 1.
			for (int i = 0; i < unitsList.length; i++)
			{
				if (unitsList[i].equals(object.getString("uom")))
				{
					position = i;
				}

			}

			int positionForProductCategory = 0;
			for (int i = 0; i < productCategoryNameList.length; i++)
			{
				if (productCategoryNameList[i].equals(object.getString("typeName")))
				{
					positionForProductCategory = i;
				}
			}

			typeSpinner.setAdapter(adapterForProducts);
			typeSpinner.setSelection(positionForProductCategory);

			uomSpinner.setAdapter(adapterForUnits);
			uomSpinner.setSelection(position);
		}

		catch (Exception e)
		{
			Log.e("DSRSubMenuActivity", "fillSpinnersProductCategoryWithDataObject()", e);
		}
	}

	private void init()
	{
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		retailerTxt = (TextView) findViewById(R.id.dealerNametxt);
		productDivTxt = (TextView) findViewById(R.id.product_divTxt);
		visitTypeTxt = (TextView) findViewById(R.id.visit_typeTxt);
		crdNameTxt = (TextView) findViewById(R.id.crdNameTxt);
		// Both arrays are parallel in ten-column order; cell indexes 0 to 9 in every row follow
		// this order, with 8 the schedule button and 9 delete.
		tableHeader = new String[] { "Type","Design Code", "Merchant Code", "Shade Code", "Rate", "Units", "Dealer Quantity", "Company Quantity", "Delivery Schedule", "Delete" };

		// The keys must match the names the saved DSR objects use, because the same strings are
		// read back with getString when a row is restored.
		columnsKeyArray = new String[] { "typeName","designCode", "merchantCode", "shadeCode", "rate", "uom", "dealerQuantity", "companyQuantity", "deliverySchedule", "delete" };

		
		// These instances serve only as column-type templates for TableComponent through
		// columnViewType.
		designCodeEditText = new EditText(this);
		merchantCodeEditText = new EditText(this);
		shadeCodeEditText = new EditText(this);
		uomSpinner = new Spinner(this);
		typeSpinner = new Spinner(this);

		dealerQuantityEditText = new EditText(this);
		companyQuanityEditText = new EditText(this);
		scheduleButton = new Button(this);
		deleteButton = new Button(this);

		rateEditText = new EditText(this);
		
		// Starts from an empty line item; Summary swaps it for a stored DSR item when the division
		// already has one.
		dcrBOForDSR = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultDCRLineItem();
		columnViewType = new Object[] { typeSpinner, designCodeEditText, merchantCodeEditText, shadeCodeEditText, rateEditText, uomSpinner, dealerQuantityEditText, companyQuanityEditText,
				scheduleButton, deleteButton };

	}

	private void initialiseValuesForTable() throws JSONException
	{
		Log.v("in dsr sub menu initialise values for table ", dailyCallReporting.toJSON().toString());
		JSONArray dsrArray = new JSONArray();
		JSONArray dcrWithDifferentProductDivisionArray=dailyCallReporting.getDCRForProductDivision();

		// If several division groups match the current code, the last one's DSR items are used; no
		// match leaves dsrArray empty.
		for(int i=0;i<dcrWithDifferentProductDivisionArray.length();i++)
		{
			// Single transactions share the list with the division groups and are passed over.
			if (!(dcrWithDifferentProductDivisionArray.get(i) instanceof JSONArray))
				continue;
			dcrBOForProductDivision=new DefaultDailyCallReporting.DefaultDCRForProductDivision((JSONArray)dcrWithDifferentProductDivisionArray.get(i));
			JSONArray allDcrArray = dcrBOForProductDivision.getAllDCRItems();
			if ( allDcrArray.length()> 0)
			{
				JSONObject currentObject=(JSONObject)allDcrArray.get(0);
				// A group is recognised by the productDivisionId of its first item only.
				if(dailyCallReporting.getProductDivisionCode().equals(currentObject.getString("productDivisionId")))
				{
					dsrArray = dcrBOForProductDivision.getDSRItem(currentObject.getString("productDivisionId"));
				}
			}

		}
		productDivTxt.setText(dailyCallReporting.getProductDivisionName() + "");
		retailerTxt.setText(dailyCallReporting.getRetailerName() + "");
		visitTypeTxt.setText(dailyCallReporting.getVisitType() + "");
		if (dailyCallReporting.getCustomerType().equals("retailer"))
			crdNameTxt.setText("Retailer Name :");
		else
			crdNameTxt.setText("Dealer Name :");

		// Clears the table so that a rebuild does not stack new rows under old ones.
		tableLayout.removeAllViews();
		// Six slots are allocated, but only index 0 is created and used.
		tableComponent = new TableComponent[6];
		mapkeyJson = new LinkedHashMap<String, String>();

		for (int i = 0; i < tableHeader.length; i++)
		{
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}

		// No saved items, so the table is created from one placeholder object. The fill call then
		// overwrites its cells, and the type spinner shows the first category rather than the
		// placeholder name.
		if (dsrArray.length() == 0)
		{
			Log.v("initialiseValuesForTable>>", "dsr array null");
			jsonArray = new JSONArray();
			JSONObject object = new JSONObject();
			try
			{
				object.put("typeName", "Suiting");
				object.put("designCode", "");
				object.put("merchantCode", "");
				object.put("shadeCode", "");
				object.put("rate", "");
				object.put("uom", "");
				object.put("dealerQuantity", "");
				object.put("companyQuantity", "");
				object.put("deliverySchedule", "Set Date");
				object.put("delete", "Delete");
			}
			catch (JSONException e)
			{
				Log.e("DSRSubMenuActivity", "initialiseValuesForTable()", e);
			}
			jsonArray.add(object);

			for (int i = 0; i < 1; i++)
			{
				tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, this);
				tableComponent[i].setColumnViewType(columnViewType);
				tableComponent[i].setAlternateRowColorEnabled(false);
				// Ten widths, one per column: the first column is wider for the type spinner and
				// the last is narrower for the delete cell.
				tableComponent[i].setColumnWidth(new int[] { 140, 100, 100, 100, 100, 100, 100, 100, 100, 60 });
				tableComponent[i].createTable();
			}

			// The placeholder row sits after the header at index 1, hence rowCount 1.
			rowCount = 1;
			fillSpinnersProductCategoryWithData();
		}
		else
		{
			// The table is created over an empty array, and the saved objects are added
			// afterwards. Rows are then appended one at a time with addRow and filled from each
			// object.
			jsonArray = new JSONArray();

			for (int i = 0; i < 1; i++)
			{
				tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, this);
				tableComponent[i].setColumnViewType(columnViewType);
				tableComponent[i].setAlternateRowColorEnabled(false);
				tableComponent[i].setColumnWidth(new int[] { 140, 100, 100, 100, 100, 100, 100, 100, 100, 60 });
				tableComponent[i].createTable();
			}
			for (int i = 0; i < dsrArray.length(); i++)
			{
				JSONObject objectforDelete=(JSONObject) dsrArray.get(i);
				// Each saved object gets the "delete" label added before it is listed.
				objectforDelete.put("delete", "Delete");
				jsonArray.add(objectforDelete);
			}
			for (int i = 0; i < dsrArray.length(); i++)
			{
				// addRow comes before the increment so that getChildAt(rowCount) lands on the row
				// just appended.
				tableComponent[0].addRow(11);
				rowCount++;

				fillSpinnersProductCategoryWithDataObject(dsrArray.getJSONObject(i));
			}
		}
	}

	/**
	 * onOptionsItemSelected matches these exact title strings, so renaming one means changing both
	 * places.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{

		menu.add("Cancel");
		menu.add("Summary");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean status = false;
		if (item.getTitle().equals("Summary"))
		{
			// Reuses the division's first item whose ttype is "DSR", so Summary refills that item
			// rather than creating a second DSR entry.
			JSONArray lineItemArray=dailyCallReporting.getDCRForProductDivision(dailyCallReporting.getProductDivisionCode());
			if(lineItemArray!=null)
			{
				try
				{
					Log.v("dcr for product division : ",lineItemArray.get(0).toString());
					for(int i =0;i<lineItemArray.length();i++)
					{
						if(lineItemArray.getJSONObject(i).get("ttype").equals("DSR"))
						{
							dcrBOForDSR = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultDCRLineItem(lineItemArray.getJSONObject(i));
							break;
						}
						
					}
				} catch (JSONException e)
				{
					Log.e("DSRSubMenuActivity", "onOptionsItemSelected()", e);
				}
			}
			// Clears the item list so it is rebuilt entirely from the current table rows; rows
			// deleted in the table therefore drop out.
			dcrBOForDSR.resetDSRReportingJsonItemList();

			// Index 0 is skipped as the header. Validation stops at the first bad row and returns
			// false without saving; any rows already copied are cleared by the reset on the next
			// Summary.
			for (int i = 1; i < tableLayout.getChildCount(); i++)
			{
				Log.v("in dsr submenu row ",">>"+i);
				if(!isValidFields(i))
				{
					return status=false;
				}
				copyRowDataIntoJsonObject(i);
			}
			dcrBOForDSR.setProductDivisionCode(dailyCallReporting.getProductDivisionCode());
			dcrBOForDSR.setProductDivisionName(dailyCallReporting.getProductDivisionName());
			dcrBOForDSR.setTransactionType("DSR");
			dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision(dailyCallReporting.getDCRForProductDivision(dailyCallReporting.getProductDivisionCode()));
			Log.v("in dsr sub menu dcrBOForProductDivision: ", dcrBOForProductDivision.toJSON().toString());

			// The division is added to the report only when it holds none of the four item kinds
			// and at least one row exists.
			if(dcrBOForProductDivision.getDSRItem(dailyCallReporting.getProductDivisionCode()).length()==0 && dcrBOForProductDivision.getIssueItem(dailyCallReporting.getProductDivisionCode()).length()==0 && dcrBOForProductDivision.getCompetitorItem(dailyCallReporting.getProductDivisionCode()).length()==0
					&& dcrBOForProductDivision.getFeedbackItem(dailyCallReporting.getProductDivisionCode()).length()==0 && rowCount>0)
			{
				dailyCallReporting.addDCRForPrductDivision(dcrBOForProductDivision);
				Log.v("in dsr sub menu dcrBOForProductDivision adding ", dcrBOForProductDivision.toJSON().toString());
				
			}

			// The DSR line item is attached only if the division has none yet, so repeated Summary
			// taps never add a second one.
			if(dcrBOForProductDivision.getDSRItem(dailyCallReporting.getProductDivisionCode()).length()==0 && rowCount>0)
			{
				dcrBOForProductDivision.addDCRItem(dcrBOForDSR);
				Log.v("in dcrBOForProductDivision adding dcr item",dcrBOForDSR.toJSON().toString());
			}
			// The transaction type is set before saving, and the summary screen is told that it
			// came from the DSR submenu.
			dailyCallReporting.setTransactionType("dcrWithCheckin");
			dailyCallReportingFacade.saveDailyCallReporting();
		
			startActivity(new Intent(this, DCRSummaryActivity.class).putExtra("SubmenuType", "DSR"));
		}
		if (item.getTitle().equals("Cancel"))
		{
			startActivity(new Intent(this, NewDailyCallReportingSubMenuActivity.class));
		}

		// Both menu branches still fall through to the superclass, and its result is returned; the
		// only early return is false on a validation failure.
		return status = super.onOptionsItemSelected(item);
	}

	/**
	 * Only btnAddRow is handled: it appends a row, advances rowCount to it and fills it as a blank
	 * entry.
	 */
	public void onClickFeature(View view) throws JSONException
	{
		int id = view.getId();
		switch (id)
		{
			case R.id.btnAddRow:

				tableComponent[0].addRow(11);

				rowCount++;
				
				fillSpinnersProductCategoryWithData();
				break;

			default:
				break;
		}

	}

	/**
	 * Reads the cells of one row into a new DSR line item and adds it to dcrBOForDSR. Errors are
	 * logged, and the row is then left out.
	 */
	private JSONObject copyRowDataIntoJsonObject(int rowNumber)
	{
		Log.v("in dsr submenu activity", "in copy row data into json object>>"+rowNumber);
		JSONObject object = null;
		try
		{
			IDailyCallReporting.IDCRForProductDivision.IDCR.IDSRREPORTINGJSON dsrBO = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultDCRLineItem.DefaultDSRLineItem();
			object = new JSONObject();
			TableRow tableRow = (TableRow) tableLayout.getChildAt(rowNumber);
			typeSpinner = (Spinner) tableRow.getChildAt(0);
			designCodeEditText = (EditText) tableRow.getChildAt(1);
			merchantCodeEditText = (EditText) tableRow.getChildAt(2);
			shadeCodeEditText = (EditText) tableRow.getChildAt(3);
			rateEditText = (EditText) tableRow.getChildAt(4);
			uomSpinner = (Spinner) tableRow.getChildAt(5);
			dealerQuantityEditText = (EditText) tableRow.getChildAt(6);
			companyQuanityEditText = (EditText) tableRow.getChildAt(7);
			scheduleButton = (Button) tableRow.getChildAt(8);

			// The spinner position indexes the code list; this works because the adapter was built
			// from the name list, which has the same length and order.
			dsrBO.setType(productCategoryCodeList[typeSpinner.getSelectedItemPosition()]);
			dsrBO.setTypeName(typeSpinner.getSelectedItem().toString());
			dsrBO.setDesignCode(designCodeEditText.getText().toString());
			dsrBO.setMerchantCode(merchantCodeEditText.getText().toString());
			dsrBO.setShadeCode(shadeCodeEditText.getText().toString());
			dsrBO.setRate(rateEditText.getText().toString());
			dsrBO.setUOM(uomSpinner.getSelectedItem().toString());
			dsrBO.setDealerQuantity(dealerQuantityEditText.getText().toString());
			dsrBO.setCompanyQuantity(companyQuanityEditText.getText().toString());

			// The untouched "Set Date" label is stored as "Date Not Set"; any other label is the
			// date chosen with the picker.
			if (scheduleButton.getText().toString().equals("Set Date"))
				dsrBO.setDeliverySchedule("Date Not Set");
			else
				dsrBO.setDeliverySchedule(scheduleButton.getText().toString());
			Log.i("dsrbo before adding ", dsrBO.toJSON().toString());
			dcrBOForDSR.addDSRReportingJsonItem(dsrBO);
			Log.i("dcrBOForDSR: ", dcrBOForDSR.toJSON().toString());

		}
		catch (Exception e)
		{
			Log.e("DSRSubMenuActivity", "copyRowDataIntoJsonObject()", e);
		}
		return object;
	}

	/**
	 * Opens the date picker preset to today; the chosen date reaches the cell through
	 * mDateSetListener and viewForColumn.
	 */
	public void setDate()
	{
		calendar = Calendar.getInstance();
		deliveryYear = calendar.get(Calendar.YEAR);
		deliveryMonth = calendar.get(Calendar.MONTH);
		deliveryDay = calendar.get(Calendar.DAY_OF_MONTH);
		new DatePickerDialog(this, mDateSetListener, deliveryYear, deliveryMonth, deliveryDay).show();
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
		{
			try
			{
				Calendar c1 = Calendar.getInstance();
				Calendar c2 = Calendar.getInstance();
				c2.set(year, monthOfYear, dayOfMonth);

				// c2 keeps the current time of day and only changes its date fields, so a pick of
				// today is not before c1 and is accepted, while any earlier day shows the toast
				// and leaves the cell unchanged.
				if (c2.before(c1))
					Toast.makeText(getApplicationContext(), "Please Select Proper Date", Toast.LENGTH_SHORT).show();

				else
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String date = sdf.format(c2.getTime()).split("_")[0];
					// monthOfYear is zero-based, so monthOfYear 2 with dayOfMonth 5 is written as
					// "05-03-" followed by the year.
					dateForDelivery = new SimpleDateFormat("dd-MM-yyyy").format(c2.getTime());
					DratevanLogger.debug("date for delivery ", ": " + dateForDelivery);
					DSRSubMenuActivity.this.setTextForColumn(dateForDelivery);
				}

			}
			catch (Exception e)
			{
				Log.e("DSRSubMenuActivity", "onDateSet()", e);
			}

		}
	};

	/**
	 * Because of short-circuiting, the type check runs only when the quantities pass, so at most
	 * one alert appears per row.
	 */
	private boolean isValidFields(int i)
	{
		return !((isDealerQuantityEmpty(i))) && ((isValidType(i)));
	}
	
	/**
	 * Rejects a row whose type spinner has no selection or a blank one, as happens when the
	 * category list failed to load.
	 */
	private boolean isValidType(int i)
	{
		TableRow row = (TableRow) tableLayout.getChildAt(i);
		typeSpinner = (Spinner) row.getChildAt(0);
		if (typeSpinner.getSelectedItem() == null || typeSpinner.getSelectedItem().toString().trim().equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("DSR Can't be created without type").setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});

			builder.create();
			builder.show();

			return false;
		}
		else
		{
			return true;
		}
		
	}
	/**
	 * Returns true, with an alert, only when both the dealer and the company quantities are blank
	 * after trimming; filling either one is enough.
	 */
	private boolean isDealerQuantityEmpty(int i)
	{

		TableRow row = (TableRow) tableLayout.getChildAt(i);
		dealerQuantityEditText = (EditText) row.getChildAt(6);
		companyQuanityEditText = (EditText) row.getChildAt(7);
		if (dealerQuantityEditText.getText().toString().trim().equals("") && companyQuanityEditText.getText().toString().trim().equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("Dealer/Company Quantity Can Not Be Left Empty").setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});

			builder.create();
			if (dealerQuantityEditText.getText().toString().trim().equals(""))
				dealerQuantityEditText.requestFocus();
			else
				companyQuanityEditText.requestFocus();
			builder.show();
			DratevanLogger.debug("isDealerQuantityEmpty", "return true");
			return true;
		}
		else
		{
			DratevanLogger.debug("isDealerQuantityEmpty", "return false");
			return false;
		}

	}
	
	/**
	 * The delivery-schedule cell last clicked; setTextForColumn writes the picked date into it.
	 */
	private View viewForColumn;

	public void setTextForColumn(String dateForDelivery) 
	{
		((TextView)viewForColumn).setText(""+ dateForDelivery);
	}

	/**
	 * Called by the table component for cell clicks. viewForColumn is set right after the dialog
	 * is shown, but the date callback only fires after the user picks, so the cell is already
	 * stored by then. A delete click removes the row and moves rowCount back by one.
	 */
	public void onClickTableComponent(TableLayout tableLayout, int rowNumber, int columnNumber, View selectedView, View column)
	{
		
		if (columnNumber == 8)
		{
			this.setDate();
			this.viewForColumn = column;

		}

		if (columnNumber == 9)
		{
			tableLayout.removeView(selectedView);
			rowCount--;
		}

	}
}
