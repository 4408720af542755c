/*
 * Lists the saved daily call reports, each held as a JSON string, and lets the user filter them by
 * typing and submit one by tapping it. getDCRList fills DCRlist through ApplicationAsk: execute
 * fetches the reports and postExecute binds them to the list. setAdapterToList records the bound
 * list in shownDTRList, so a tapped row can be mapped back to its index in DCRlist. submitDTRAt
 * loads that entry into dailyCallReporting and sends it, and afterDtrSuccessfullSubmisssion
 * removes it once the send succeeds.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.SimpleAdapter;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.createcustomer.ICreateCustomerFacade;

import java.util.List;
import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SavedDTRListActivity extends DailyCallReportingActivity {

	protected SimpleAdapter customerListAdapter;

	private ListView customerListView;

	private AutoCompleteTextView custSearchEditText;

	private List<String> searchedCuctomerList;

	private ProgressDialog progressDialog;

	/**
	 * Holds the saved reports as JSON strings in fetch order. It stays null until getDCRList's
	 * execute assigns it.
	 */
	private List<String> DCRlist;

	/**
	 * The list currently bound to the ListView. Row positions index into this list, not into
	 * DCRlist.
	 */
	private List<String> shownDTRList;

	private static final String URL = "/post/dailyCallReporting/?";
	/**
	 * The DCRlist index of the report being sent. afterDtrSuccessfullSubmisssion reads it to know
	 * which entry to remove.
	 */
	private int positionDtr;

	/**
	 * Built on the first empty search and reused by later empty searches.
	 */
	private AlertDialog.Builder noDealerDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_search);
		initView();
		// Runs after initView because postExecute binds the list to customerListView.
		getDCRList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the shared request parameter points back at this screen's path
		// after another screen has changed it.
		Constants.REQUEST_PARAM = URL;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void initView() {
		super.initBase();
		super.setTitleBarTextView("Saved DCR");
		super.setHomeBtnVisible(true);
		custSearchEditText = (AutoCompleteTextView) findViewById(R.id.inputCustSearch);
		customerListView = (ListView) findViewById(R.id.customerSearch);
		customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Maps the filtered row back to DCRlist. With DCRlist [A, B, C] and only C shown,
				// row 0 gives C and indexOf returns 2. Identical strings map to the first one.
				submitDTRAt(DCRlist.indexOf(shownDTRList.get(position)));
			}
		});
		createCustomerFacade = (ICreateCustomerFacade) IOCContainer.getInstance(this).getBean("DefaultCreateCustomerFacade");

		custSearchEditText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// A filter runs only from three characters on: typing "ab" keeps the current list
				// and "abc" filters it. Clearing the field restores the full list, while one or
				// two characters leave the list as it is.
				if (custSearchEditText.getText().length() > 2) {
					prepareDealerListAccordingToSearchWord();
				}
				else if (custSearchEditText.getText().length() == 0) {
					setAdapterToList(DCRlist);
				}
			}
		});
	}

	@Override
	protected void afterDtrSuccessfullSubmisssion(boolean isSuccessfull) {
		if (isSuccessfull) {
			// positionDtr is the DCRlist index that submitDTRAt recorded. The entry is dropped only
			// after a successful send, and the adapter is rebuilt from what remains.
			DCRlist.remove(positionDtr);
			setAdapterToList(DCRlist);
			dailyCallReporting.resetDCRImagesJsonArray();

		}
	}

	/**
	 * position must be a DCRlist index, not a row index. It is stored before parsing, so a
	 * malformed entry only prints a stack trace and nothing is sent.
	 */
	protected void submitDTRAt(int position) {
		positionDtr = position;
		DratevanLogger.debug("searchCustomer ", "submitDTRAt " + position);
		JSONObject customerSearchJsonObj;
		try {
			customerSearchJsonObj = new JSONObject(DCRlist.get(position));
			dailyCallReporting.init(customerSearchJsonObj);
			sendDtr(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void prepareDealerListAccordingToSearchWord() {
		try {

			// With no reports loaded, typing does nothing.
			if (DCRlist != null && DCRlist.size() >= 1) {
				DratevanLogger.debug(" CustomerSearch  ", "prepareDealerListAccordingToSearchWord  " + custSearchEditText.getText().toString());
				DratevanLogger.debug(" CustomerSearch  ", "prepareDealerListAccordingToSearchWord  " + DCRlist.size());

				IApplicationFacade applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
				// The facade gets the query, the key "customerName" and the whole report list. Its
				// result becomes the displayed list.
				searchedCuctomerList = applicationFacade.getSearchedCustomerList(custSearchEditText.getText().toString(), "customerName",
						(Vector) DCRlist);
				if (searchedCuctomerList.size() > 0) {
					setAdapterToList(searchedCuctomerList);
				} else {
					if (noDealerDialog == null) {
						noDealerDialog = new AlertDialog.Builder(this);
						noDealerDialog.setMessage("No Customer Found.");

						noDealerDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						noDealerDialog.setCancelable(false);
						noDealerDialog.create();
						noDealerDialog.show();
					} else {
						noDealerDialog.show();
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including the Vector cast, is logged and leaves the displayed list
			// unchanged.
			Log.e("Exception in prepareDealerListAccordingToSearchWord()", " " + e.toString());
		}
	}

	/**
	 * A new adapter is built on each call. shownDTRList is updated at the same time, so the click
	 * mapping always matches the rows on screen.
	 */
	private void setAdapterToList(List<String> searchedCuctomerList2) {

		shownDTRList = searchedCuctomerList2;
		customerListAdapter = new SimpleAdapter(SavedDTRListActivity.this, searchedCuctomerList2);

		customerListView.setAdapter(customerListAdapter);
		customerListView.invalidate();
	}

	private void getDCRList() {
		new ApplicationAsk(this, new ApplicationService() {

			public void postExecute() {
				// An empty or missing result binds nothing, leaving the list blank and showing no
				// message.
				if (null != DCRlist && !DCRlist.isEmpty()) {
					setAdapterToList(DCRlist);
				}
			}

			public void execute() {
				DCRlist = dailyCallReportingFacade.fetchSavedDailyCallReporting();
				if (DCRlist.size() > 0)
					DratevanLogger.debug("SearchCustomer ", " cuctomerList i data " + DCRlist.get(0));

			}
		}).execute();
	}

}
