/*
 * Shows a dealer's outstanding summary and offers three follow-up reports. initialise parses the
 * "DataJSonArray" extra, reshapes its first object into label/value rows, and renders them with
 * the "dnm"/"data" columns. Each menu item sets reportTypeStr and requestType and puts the report
 * type on salesReportBO. execute then fetches the detail list and opens OutstandingDetailActivity,
 * using the extra key that matches requestType.
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class OutstandingSummaryActivity extends ReportsActivity {

	TextView dealerNameTextView;
	String reportTypeStr = "";
	String requestType = "";
	JSONArray dataJSonArray;
	String datajsonArraystr;
	String[] tableHeader;
	ListView outstandingSummList;
	protected TableLayout tableLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outstandingsummeryview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initialise();
	}

	private void initialise() {
		dealerNameTextView = (TextView) this.findViewById(R.id.dealerName);
		// The dealer name comes from salesReportBO, which the dealer screen filled through
		// setDealerName before starting this one.
		dealerNameTextView.setText("Dealer Name : "
				+ salesReportBO.getDealerName());
		Bundle bundle = getIntent().getExtras();
		datajsonArraystr = (String) bundle.get("DataJSonArray");
		try {
			dataJSonArray = new JSONArray(datajsonArraystr);
			// When this call returns early, dataJSonArray stays the parsed array and is rendered
			// as it is, with the same "dnm"/"data" column keys.
			setOutstandingSummaryJsonArray(dataJSonArray.getJSONObject(0));
			tableLayout = (TableLayout) OutstandingSummaryActivity.this
					.findViewById(R.id.tableLayout1);
			tableLayout.removeAllViews();
			// columnsKeyArray is a field initialiser, so it is already set even though it is
			// declared below this method.
			new TableComponent(OutstandingSummaryActivity.this, tableHeader,
					columnsKeyArray, tableLayout, dataJSonArray,
					R.layout.outstandingsummeryview).createTable();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setOutstandingSummaryJsonArray(Object data) {

		try {

			// Only a JSONObject containing "billsReceivable" is reshaped; anything else leaves
			// dataJSonArray untouched.
			if (data == null || !(data instanceof JSONObject)) {
				return;
			}

			JSONObject dataJson = (JSONObject) data;

			if (!dataJson.has("billsReceivable")) {
				return;
			}

			String[] fieldValues = { "creditLimit", "overDue",
					"billsReceivable", "availableLimit", "blockedStatus",
					"paymentTerms" };

			String[] fieldNames = { "CreditLimit", "OverDue", "Within Limit",
					"AvailableCreditLimit", "BlockStatus", "PaymentTerms" };

			String availableLimit = dataJson.getString("availableLimit");

			if (StringUtil.isValid(availableLimit)) {

				// Example: an availableLimit of "250.00-" is shown as "0", while "250.00" is shown
				// unchanged.
				if (availableLimit.endsWith("-")) {
					dataJson.put("availableLimit", "0");
				}
			}

			// The array is replaced before the rows are added, so a failure partway through leaves
			// only the rows built so far.
			dataJSonArray = new JSONArray();

			// fieldValues and fieldNames pair by index, giving six rows. For example, the value
			// under "billsReceivable" is shown with the label "Within Limit".
			for (int i = 0; i < fieldValues.length; i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject
						.put("dnm", fieldNames[i]);
				jsonObject.put("data",
						dataJson.getString(fieldValues[i]));
				dataJSonArray.put(jsonObject);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("BR Details");
		menu.add("OD Details");
		menu.add("OD Summary");
		return super.onCreateOptionsMenu(menu);
	}

	private String[] columnsKeyArray = { "dnm",
			"data" };

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("BR Details")) {
			reportTypeStr = "BR";
			// BR and OD Details differ only in report type, and both open the detailed layout.
			requestType = "outstandingDetails";
			setBusinessObject();
			execute();
		}

		if (item.getTitle().equals("OD Details")) {
			reportTypeStr = "OD";
			requestType = "outstandingDetails";
			setBusinessObject();
			execute();
		}

		if (item.getTitle().equals("OD Summary")) {
			reportTypeStr = "ODSUMMARY";
			// "odsum" selects the summary extra key in postExecute.
			requestType = "odsum";
			setBusinessObject();
			execute();
		}

		return super.onOptionsItemSelected(item);
	}

	public void setBusinessObject() {

		salesReportBO.setReportType(reportTypeStr);

	}

	public void execute() {
		dataJSonArray = new JSONArray();
		new ApplicationAsk(this, new ApplicationService() {

			public void execute() {
				// Static fields shared with the other report screens, set immediately before the
				// facade call.
				Constants.REQUEST_TYPE = requestType;
				Constants.REQUEST_CONTAIN = "&requestType="
						+ Constants.REQUEST_TYPE;
				Log.i("Constants.REQUEST_TYPE  ",
						Constants.REQUEST_TYPE);
				Response response = salesOrderStatusReportFacade
						.fatchDetailOutstandingSummeryInfo(salesReportBO);
				if (!response.isSuccess()) {

					Log.e("ISalesOrderStatusReport Exception", ""
							+ dataJSonArray.toString());
					throw new RuntimeException(
							"Error Occured During Reports Creation.");
				}
				salesReportBO = (ISalesOrderStatusReport) response.getData();

				ISalesOrderStatusReport.IDetailsOutstandingSummeryReport[] itemList = salesReportBO
						.getDetailsOutstandingSummeryReport();
				// A failure converting one item is logged and that item is skipped, so the
				// remaining items are still passed on.
				for (int i = 0; i < itemList.length; i++) {
					try {
						dataJSonArray.put(itemList[i].toJSON());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			public void postExecute() {
				Intent intent = new Intent(OutstandingSummaryActivity.this,
						OutstandingDetailActivity.class);

				// The extra key tells OutstandingDetailActivity which column set to use; the two
				// requestType values set by the menu map to the two keys.
				if (requestType.equals("outstandingDetails")) {
					intent.putExtra(
							"OutstandingDetailedReport",
							dataJSonArray.toString());
				} else if (requestType.equals("odsum")) {
					intent.putExtra(
							"OutstandingSummaryReport",
							dataJSonArray.toString());
				}
				startActivity(intent);
			}
		}).execute();
	}
}
