/*
 * Shows the orders passed in the "DataJSonArray" extra as a table. The "View Details" menu item
 * copies the selected row's SAP order number into salesReportBO. It also sets cancelOrderEnabled,
 * which is false only for status "Completed". Detail lines are then fetched through an
 * ApplicationAsk. Finally OrderStatusDetailsActivity opens with those lines as JSON text, together
 * with the cancel flag.
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class OrderStatusActivity extends ReportsActivity {

	/**
	 * Placeholder row; its dashes make isValidObject reject it if selected.
	 */
	public static String jsonEmpty = "[{sapOrderNo:----,orderDate:----,orderStatus:-----,totalPrice:---,remarks:--}]";
	/**
	 * Sent in the query suffix as "&requestType=orderDetail".
	 */
	String requestType = "orderDetail";
	String selectedSapOrderNo = "";

	LinearLayout linearLayout;
	TableLayout tableLayout;
	JSONArray jsonArray;
	String datajsonArraystr;
	JSONArray dataJSonArray;
	private boolean cancelOrderEnabled;

	private TableComponent tableComponent;

	String columnKey[] = new String[] { "sapOrderNo", "orderDate", "orderStatus", "totalPrice", "remarks" };
	String columnheader[] = new String[] { "OrderNo", "Date", "Status", "TotalPrice", "Remark" };

	/**
	 * Called when the activity is first created.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderstatus);
		try {
			tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
			// Only JSONException is caught below, so a missing extra ends onCreate with an
			// uncaught exception.
			datajsonArraystr = (String) getIntent().getExtras().get("DataJSonArray");

			jsonArray = new JSONArray(datajsonArraystr);

			// If the parser finds no valid "sapOrderNo" in the received text, the placeholder row
			// is shown instead.
			jsonParser.setJson(jsonArray.toString());

			// Fall back to a placeholder row when no order number is present
			if (!StringUtil.isValid(jsonParser.getValue("sapOrderNo"))) {
				jsonArray = new JSONArray(jsonEmpty);
			}

			tableLayout.removeAllViews();
			tableComponent = new TableComponent(this, columnheader, columnKey, tableLayout, jsonArray,
					R.layout.orderstatus);
			tableComponent.createTable();
			Toast.makeText(this, "Please click on SAP Order No. to check the details", Toast.LENGTH_LONG).show();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/* Creates the menu items */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("View Details");
		return super.onCreateOptionsMenu(menu);
	}

	/* Handles item selections */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title, so this text must equal the one added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("View Details")) {

			setBusinessObject();
			if (isValidObject()) {
				execute();
			}

			else {
				Utility.displayAlertDialog("Please Select Order Number", this);

			}

		}

		return super.onOptionsItemSelected(item);
	}

	public void setBusinessObject() {

		try {

			// The table's selected row index is used directly as an index into jsonArray;
			// columnKey[0] is "sapOrderNo".
			selectedSapOrderNo = jsonArray.getJSONObject(tableComponent.getSelectedRow()).getString(columnKey[0]);
			Toast.makeText(this, selectedSapOrderNo, Toast.LENGTH_SHORT).show();
			salesReportBO.setSelectedSapOrderNo(selectedSapOrderNo);
			// Only the exact text "Completed" disables cancelling; any other status, including the
			// placeholder's dashes, enables it.
			if (jsonArray.getJSONObject(tableComponent.getSelectedRow()).getString("orderStatus").equals("Completed")) {
				cancelOrderEnabled = false;
			} else {
				cancelOrderEnabled = true;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public boolean isValidObject() {

		// For example, "----" is rejected because it contains "---", while a plain order number
		// passes if StringUtil.isValid accepts it.
		return (StringUtil.isValid(selectedSapOrderNo) && ((selectedSapOrderNo.indexOf("---") == -1) ? true : false));

	}

	public void execute() {
		// A fresh array for each request keeps lines from an earlier lookup out of the next
		// screen.
		dataJSonArray = new JSONArray();
		ApplicationAsk appAsk = new ApplicationAsk(this, new ApplicationService() {

			public void postExecute() {

				Intent intent = new Intent(OrderStatusActivity.this, OrderStatusDetailsActivity.class);
				intent.putExtra("StatusDataJSonArray", dataJSonArray.toString());
				intent.putExtra("cancelOrderEnabled", cancelOrderEnabled);
				startActivity(intent);
			}

			public void execute() {
				// These static Constants values are global, so this overwrites whatever another
				// screen last set.
				Constants.REQUEST_TYPE = requestType;
				Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
				Log.i("Constants.REQUEST_CONTAIN  ", Constants.REQUEST_CONTAIN);

				Response response = salesOrderStatusReportFacade.fatchDetailDealerInfo(salesReportBO);
				if (response.isSuccess()) {
					// salesReportBO is replaced by the returned report, whose detail items become
					// the rows passed on.
					salesReportBO = (ISalesOrderStatusReport) response.getData();
					ISalesOrderStatusReport.IDetailStatusReport[] detailItemLit = salesReportBO.getDetailItemList();
					for (int i = 0; i < detailItemLit.length; i++) {
						try {
							dataJSonArray.put(detailItemLit[i].toJSON());
						} catch (Exception e) {
							e.printStackTrace();

						}
					}
				} else {
					// An unsuccessful response throws here instead of leaving dataJSonArray empty.
					throw new RuntimeException("Error Occured During Reports Creation.");
				}

			}
		});
		appAsk.execute();
	}

}
