/*
 * Runs the inventory report screen. On creation it builds the header-to-JSON-key map and wires the
 * brand multi-select and report button. It then fetches product divisions and report types through
 * an ApplicationAsk, whose postExecute fills the two spinners. Pressing the button with at least
 * one brand selected starts a second ApplicationAsk. That task fills inventoryReportBO with the
 * chosen report type and brand names, submits it, and then either draws a table from the reply's
 * "data" array or clears the table and shows a message. productDivList is shared state: the brand
 * spinner's selected indices point into it when the request is built.
 */
package com.dratevan.android.msales.reports.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.MultiSelectSpinner;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.dailycallreporting.view.ITableComponent;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.inventoryreport.DefaultInventoryReport;
import com.dratevan.msales.client.inventoryreport.IInventoryReport;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class InventoryReportInputActivity extends ReportsActivity implements ITableComponent,
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	/**
	 * Division names shown in the brand spinner, filled by getProductDivisionList; submitBrand
	 * turns selected spinner indices back into names through this array, so both must keep the
	 * same order.
	 */
	private String productDivList[];
	private String reportTypeList[];
	private TableLayout tableLayout;
	private Spinner spinnerReportType;
	private MultiSelectSpinner brandNameSpinner;
	private Button buttonGetReport;
	/**
	 * Rows of the last successful reply, read by drawReportTable.
	 */
	private JSONArray jsonArray;
	private Vector vectorProductDivList;
	private ArrayAdapter<String> adapterReportType;
	/**
	 * Request path written to the shared Constants.REQUEST_PARAM each time the screen resumes.
	 */
	public static final String URL = "/get/inventoryreport/?";


	/**
	 * table component
	 */
	private TableComponent tableComponent[];
	private String columnsKeyArray[];
	private String tableHeader[];
	/**
	 * Header text to JSON key, insertion-ordered so table columns follow tableHeader order.
	 */
	private LinkedHashMap<String, String> mapkeyJson;

	/**
	 * initialiseValues must assign brandNameSpinner before the loading task's postExecute calls
	 * setItems on it; any exception is only logged, leaving the screen partly set up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inventory_summary_report);

		try {
			getComponent();
			initialiseValues();
			runningProductDivisionThread();

		} catch (Exception ex) {
			Log.e("onCreate", ex.toString());
		}

	}

	/**
	 * Returns one "dnm" value per element of the reply vector, in vector order (three elements
	 * give a three-name array); a failed call or any exception yields the single entry "NO BRAND
	 * FOUND", which then appears as a selectable brand.
	 */
	private String[] getProductDivisionList() {
		String productDivisionList[] = null;
		try {
			Response response = applicationFacade.getProdDivList();
			if (response.isSuccess() == true) {
				vectorProductDivList = (Vector) response.getData();
				productDivisionList = new String[vectorProductDivList.size()];
				Log.i("PRODUCT DIVISION VECTOR", vectorProductDivList.toString());
				for (int i = 0; i < vectorProductDivList.size(); i++) {
					
					// jsonParser is shared, so it is re-pointed at each element before its value
					// is read.
					jsonParser.setJson(vectorProductDivList.elementAt(i).toString());
					productDivisionList[i] = jsonParser.getValue("dnm");
				}
				Log.i("JSON", "set json finish");
			} else {
				productDivisionList = new String[] { "NO BRAND FOUND" };
				Log.i("RESPONSE", response.toString());
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "getProductDivisionList - " + e.toString());
			productDivisionList = new String[] { "NO BRAND FOUND" };
		}

		return productDivisionList;
	}

	/**
	 * Same pattern as getProductDivisionList but reads "stype" and falls back to "NO REPORT
	 * FOUND".
	 */
	private String[] getReportTypeList() {
		String reportTypeList[] = null;
		try {
			Response response = applicationFacade.getReportTypeList();
			if (response.isSuccess() == true) {
				Vector vectorReportTypeList = (Vector) response.getData();
				reportTypeList = new String[vectorReportTypeList.size()];
				Log.i("REPORT TYPE VECTOR", vectorReportTypeList.toString());
				for (int i = 0; i < vectorReportTypeList.size(); i++) {
					
					jsonParser.setJson(vectorReportTypeList.elementAt(i).toString());
					
					reportTypeList[i] = jsonParser.getValue("stype");
				}
			} else {
				reportTypeList = new String[] { "NO REPORT FOUND" };
				Log.i("RESPONSE", response.toString());
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "getReportTypeList() - " + e.toString());
			reportTypeList = new String[] { "NO REPORT FOUND" };
		}
		return reportTypeList;
	}

	/**
	 * execute fills both name arrays; postExecute builds the views from them, so it relies on
	 * execute having run first.
	 */
	private void runningProductDivisionThread() {
		ApplicationAsk appAsk = new ApplicationAsk(this, new ApplicationService() {

			public void postExecute() {
				// spinnerReportType is only assigned here, so submitBrand can read its selection
				// only after this has run.
				spinnerReportType = (Spinner) findViewById(R.id.spinnerInventoryReportType);
				adapterReportType = new ArrayAdapter<String>(InventoryReportInputActivity.this,
						android.R.layout.simple_spinner_item, reportTypeList);
				adapterReportType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerReportType.setAdapter(adapterReportType);
				brandNameSpinner.setItems(productDivList);

			}

			public void execute() {
				productDivList = getProductDivisionList();
				reportTypeList = getReportTypeList();

			}
		});
		appAsk.execute();

	}

	private void getComponent() {

	}

	/**
	 * tableHeader and columnsKeyArray are paired by index and must stay the same length, or the
	 * map loop fails or drops columns.
	 */
	private void initialiseValues() throws JSONException {
		
		tableHeader = new String[] { "Name Of Merchant", "D_No", "TAKA", "CAS_CNT", "Rate", "Total MTR", "Brand", "Report Type", "Grade", "Merchant Basec" };
		columnsKeyArray = new String[] { "nameOfMerchant", "dNo", "taka", "casCnt", "rate", "totalMtr", "brand", "reportType", 
				"grade", "merchantBasec" };

		mapkeyJson = new LinkedHashMap<String, String>();

		// For example, "Name Of Merchant" maps to "nameOfMerchant" and "Merchant Basec" to
		// "merchantBasec".
		for (int i = 0; i < tableHeader.length; i++) {
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}

		brandNameSpinner = (MultiSelectSpinner) findViewById(R.id.spinnerForBrandName);
		buttonGetReport = (Button) findViewById(R.id.buttonGetReport);
		buttonGetReport.setOnClickListener(this);
	}

	/**
	 * Id passed to showDialog(int) in onItemSelected, which the platform routes to onCreateDialog.
	 */
	private final int ALERT_DAILOG = 1;

	/**
	 * Clears the layout and builds the table from mapkeyJson and jsonArray; the array has ten
	 * slots but the loop fills only index 0.
	 */
	private void drawReportTable() {

		tableLayout = (TableLayout) findViewById(R.id.tableLayout2);

		tableLayout.removeAllViews();
		tableComponent = new TableComponent[10];
		for (int i = 0; i < 1; i++) {
			tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray,
					R.layout.show_summary, this);
			tableComponent[i].setAlternateRowColorEnabled(false);
			// Ten widths, one per column in mapkeyJson order; the first column gets 100 and the
			// second 70.
			tableComponent[i].setColumnWidth(new int[] { 100, 70, 100, 70, 100,	100, 100, 100, 100, 100 });
			tableComponent[i].createTable();
		}

	}

	/**
	 * tableLayout stays null until drawReportTable first runs, hence the null check.
	 */
	private void removeReportTable() {
		if (tableLayout != null) {
			if (tableLayout.getChildCount() > 0) {
				tableLayout.removeAllViews();
			}
		}
	}

	protected void onResume() {
		// Set before super.onResume, so the path is current again whenever this screen comes to
		// the front.
		Constants.REQUEST_PARAM = URL;
		super.onResume();
	}

	public void onClick(View v) {
		if (v == buttonGetReport) {
			if (brandNameSpinner.getSelectedIndicies().size() > 0) {
				runningResponseThread();
			} else {
				Toast.makeText(this, "Please select atlease one Brand", Toast.LENGTH_SHORT).show();
			}
		}

	}

	public void onClickTableComponent(TableLayout table, int id, int row, View rowView, View cellView) {

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		showDialog(ALERT_DAILOG);
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Resets the business object, sets the report type, then adds one brand line per selected
	 * index; with list [A, B, C] and selected indices [0, 2], brands A and C are sent. With no
	 * selection it returns an unsuccessful Response without submitting.
	 */
	private Response submitBrand() {
		Response response = null;
		List<Integer> selectedBrandIndices = brandNameSpinner.getSelectedIndicies();
		int totalBrands = selectedBrandIndices.size();
		if (totalBrands > 0) {
			inventoryReportBO.reset();
			inventoryReportBO.setReportType(spinnerReportType.getSelectedItem().toString());
			IInventoryReport.IBrandDetails brandDetails[] = new DefaultInventoryReport.DefaultBrandDetails[totalBrands];
			for (int i = 0; i < totalBrands; i++) {
				brandDetails[i] = new DefaultInventoryReport.DefaultBrandDetails();
				brandDetails[i].setBrandName(productDivList[selectedBrandIndices.get(i)]);
				inventoryReportBO.addBrandDetailsLineItem(brandDetails[i]);
			}
			Log.i("INVENTORY REPORT REQUEST", inventoryReportBO.toJSON().toString());
			response = inventoryReportFacade.submitInventoryReport();
		} else {
			response = new Response(false, null, null);
		}
		return response;

	}

	protected Dialog onCreateDialog(int id) {
		return null;
	}

	/**
	 * response is assigned in execute and read in postExecute of the same task.
	 */
	private void runningResponseThread() {
		ApplicationAsk appAsk = new ApplicationAsk(this, new ApplicationService() {

			public void postExecute() {
				// There are three outcomes: success with data parses rows, success without data
				// shows the server message, and anything else shows "No Record Found"; the last
				// two clear the table first.
				if (response != null && response.isSuccess() == true) {
					try {
						jsonArray = new JSONArray();

						
						if(response.getData() != null)
						{
							
							jsonParser.setJson(response.getData().toString());
							
							// The reply data is JSON text whose "data" member holds the row array.
							jsonArray = new JSONArray(jsonParser.getValue("data"));
	
							drawReportTable();
							// The table is drawn before this check, so an empty array ends with a
							// cleared table and the server message.
							if (jsonArray.length() <= 0) {
								removeReportTable();
								showDialog("Inventory Report", response.getMessage());
							}
						}
						else
						{
							removeReportTable();
							showDialog("Inventory Report", response.getMessage());
						}
	
					} catch (JSONException ex) {
						Log.e("dialog", ex.toString());
					}
				} else {
					removeReportTable();
					showDialog("Inventory Report", "No Record Found");
				}
			}

			public void execute() {
				response = submitBrand();
			}
		});
		appAsk.execute();
	}

	/**
	 * Overload used for text alerts. It cannot be cancelled with back, so it closes only through
	 * Ok.
	 */
	private void showDialog(String dialogTitle, String msg) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(dialogTitle);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(msg);
		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

}
