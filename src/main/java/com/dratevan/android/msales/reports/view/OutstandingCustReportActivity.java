/*
 * Lets the user pick a dealer by name and then requests that dealer's outstanding report. Each
 * time the screen resumes, setCustomerAdapter fetches the customer list for the product division
 * and distribution channel ids held in salesReportBO, and feeds the "dnm" names to the
 * auto-complete field. The "View Report" menu item runs setBusinessObject, which fills
 * salesReportBO with the report type, the session's user id and the matched dealer's code and
 * name. If the dealer name passes the check, execute sends salesReportBO and hands the result to
 * OutstandingSummaryActivity as a JSON array string.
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
import com.dratevan.android.msales.shared.SessionData;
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
import org.json.me.JSONObject;

public class OutstandingCustReportActivity extends ReportsActivity {
	public static final String FIELD_VALUE_REPORT_TYPE = "OD";

	/**
	 * Holds the matched dealer name after setCustomerBO accepts the typed text, and an empty
	 * string after it rejects it; onClickViewReports checks this field to decide whether to send
	 * the request.
	 */
	String customerName = " ";
	private ArrayAdapter<String> customerAdapter;
	ArrayList<String> customerList;
	JSONArray dataJSonArray;
	private Vector<String> customerVector;
	AutoCompleteTextView customerTextView;
	/**
	 * Copied into the static Constants.REQUEST_TYPE each time the report request runs.
	 */
	String requestType = "outstanding";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_dealer_report);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the dealer list is fetched again and the text field is rebound
		// whenever the screen returns to the front.
		getComponent();

		setCustomerAdapter();
	}

	private void getComponent() {
		dataJSonArray = new JSONArray();
		customerTextView = (AutoCompleteTextView) this
				.findViewById(R.id.autoCompleteTextView1);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("View Report");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().equals("View Report")) {
			onClickViewReports();
		}

		return super.onOptionsItemSelected(item);
	}

	private void onClickViewReports() {

		setBusinessObject();

		// customerName is set as a side effect of setCustomerBO, which setBusinessObject runs just
		// above, so this check reflects the text typed at the moment the menu item was chosen.
		if (StringUtil.isValid(customerName)) {
			execute((JSONObject) salesReportBO.toJSON());
		} else {
			Utility.displayAlertDialog("Please enter valid dealer name", this);
		}
		// The request JSON is logged whether or not it was sent.
		Log.i("Request Json", salesReportBO.toJSON().toString());

	}

	public void setBusinessObject() {
		salesReportBO.setReportType(FIELD_VALUE_REPORT_TYPE);
		jsonParser.setJson(SessionData.userInfo);
		String userId = jsonParser.getValue("userId");
		salesReportBO.setUserId(userId);
		setCustomerBO();
	}

	private void setCustomerAdapter() {
		customerList = new ArrayList<String>();
		// Filters the customer list by the division and channel ids already stored in
		// salesReportBO.
		response = applicationFacade.getCustomerList(
				salesReportBO.getProductDivisionId(),
				salesReportBO.getDistributionChnlId());
		customerVector = (Vector<String>) response.getData();
		if (response.isSuccess()) {
			for (int i = 0; i < customerVector.size(); i++) {
				jsonParser.setJson(customerVector.get(i).toString());
				// Each entry is a JSON string whose "dnm" value becomes a suggestion, so
				// customerList keeps customerVector's order and holds one name per entry.
				customerList.add(jsonParser.getValue("dnm"));
			}
		}

		if (customerList.size() != 0) {
			customerAdapter = new CustomArrayAdapter(this, 0,
					customerList, false);
			customerTextView.setAdapter(customerAdapter);
			customerTextView.setEnabled(true);
			customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
			customerTextView
					.setHint("Please enter atleast 1 character");
			// Suggestions drop down only after three characters are typed, the same minimum length
			// setCustomerBO enforces.
			customerTextView.setThreshold(3);
		} else {
			// When no dealers come back, for example after a failed response, the field is
			// disabled and made non-editable, so a later "View Report" is rejected.
			customerTextView.setEnabled(false);
			customerTextView.setInputType(InputType.TYPE_NULL);
			customerTextView.setHint("No dealer found");
		}
	}

	private boolean setCustomerBO() {
		boolean result = false;
		String customerNameselected = null;
		customerNameselected = customerTextView.getText().toString().trim();

		// Example: "  Ab " trims to "Ab", which has length 2, so the toast is shown and
		// customerName is cleared.
		if (customerNameselected.length() < 3) {
			Toast.makeText(this,
					"Please enter atleast 1 character",
					Toast.LENGTH_SHORT).show();
			customerName = "";
		} else {
			if (customerList.contains(customerNameselected)) {
				// The contains check ensures a match exists. The loop stops at the first entry
				// whose "dnm" equals the typed text, so with duplicate names the first entry's
				// "cd" becomes the dealer code.
				for (int i = 0; i < customerVector.size(); i++) {

					jsonParser.setJson(customerVector.get(i).toString());
					customerName = jsonParser.getValue("dnm");

					if (customerNameselected.equals(customerName)) {

						salesReportBO
								.setDealerCode(jsonParser.getValue("cd"));
						salesReportBO
								.setDealerName(customerName);
						break;
					}

				}
				result = true;
			} else {
				Toast.makeText(this,
						"Please enter valid dealer name",
						Toast.LENGTH_SHORT).show();
				customerName = "";
			}
		}
		return result;
	}

	public void execute(final JSONObject outstandingSummaryJson) {
		dataJSonArray = new JSONArray();
		new ApplicationAsk(this, new ApplicationService() {

			public void execute() {
				// These are static fields, so they are set immediately before the facade call, and
				// the value last written by any screen is the one in place.
				Constants.REQUEST_TYPE = requestType;
				Constants.REQUEST_CONTAIN = "&requestType="
						+ Constants.REQUEST_TYPE;
				Log.i("Constants.REQUEST_CONTAIN  ",
						Constants.REQUEST_CONTAIN);

				Response response = salesOrderStatusReportFacade
						.fatchViewOutstandingSummeryInfo(salesReportBO);

				// A failure throws before salesReportBO is replaced by the object the response
				// returns.
				if (!response.isSuccess()) {
					throw new RuntimeException(
							"Error Occured During Reports Creation.");
				}
				salesReportBO = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IViewOutstandingSummeryReport items = salesReportBO
						.getViewOutstandingSummeryReport();
				// The array always holds exactly one object, which OutstandingSummaryActivity
				// reads back at index 0.
				dataJSonArray.put(items.toJSON());
			}

			public void postExecute() {

				Intent intent = new Intent(OutstandingCustReportActivity.this,
						OutstandingSummaryActivity.class);
				// The data is passed as a string extra and parsed again by the receiving activity.
				intent.putExtra("DataJSonArray",
						dataJSonArray.toString());
				startActivity(intent);

			}
		}).execute();

	}

}
