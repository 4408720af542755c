/*
 * Loads every customer record from the local sync store on a background task, pulls out names and
 * codes, and then builds the searchable customer list once loading ends. doInBackground fills the
 * shared vector and the two parallel lists, and onPostExecute calls initialise only after that, so
 * the lists are complete when their size decides what is first shown. Typing in the search box
 * then restores the full list, clears it, or runs a facade search, depending on the text length
 * and on whether the store holds 1000 or more customers. callAsyncTask opens a customer in
 * AddCustomerActivity for editing, and the edited record comes back through onActivityResult.
 */
package com.dratevan.android.msales.customer.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SearchCustomerActivity extends DailyCallReportingActivity {

	/**
	 * Request code used when an existing customer is sent for editing; the add button uses
	 * CREATE_CUSTOMER (2) instead.
	 */
	private static final int EDIT_CUSTOMER = 0;

	ListView listView;
	AutoCompleteTextView autoCompleteTextView;
	/**
	 * customerNameList and customerCodeList are filled in step, so index i in both refers to the
	 * same record in vector.
	 */
	ArrayList<String> customerNameList;
	ArrayList<String> customerCodeList;
	ImageView btnAddCustomer;
	ImageView addCustomertitleBarSeparator;

	private boolean isCreateCustDone;
	ISyncPersistenceService persistenceService;
	/**
	 * Raw JSON strings from the store; replaced both by the background load and by the empty-text
	 * reload in the search watcher.
	 */
	Vector vector;
	JSONParser jsonParser;
	private int CREATE_CUSTOMER = 2;

	Response outstandingResponse;

	/**
	 * Built on the first search with no match and shown again on later ones.
	 */
	private AlertDialog.Builder noDealerDialog = null;

	JSONObject jsonObject = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_customer_activity);
		initView();
		persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
		jsonParser = JSONParser.getInstance();
		customerNameList = new ArrayList<String>();
		customerCodeList = new ArrayList<String>();
		// Started last because doInBackground writes into the lists and uses the persistence
		// service and parser assigned above.
		new DBasyncTask().execute();
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Search Customer");
		super.setHomeBtnVisible(true);

		addCustomertitleBarSeparator = (ImageView) findViewById(R.id.addCustomertitleBarSeparator);
		btnAddCustomer = (ImageView) findViewById(R.id.btnAddCustomer);
		// With the add button and its separator hidden, the click listener set in initialise
		// cannot be reached from this screen.
		btnAddCustomer.setVisibility(ImageView.GONE);
		addCustomertitleBarSeparator.setVisibility(ImageView.GONE);

		// applicationFacade is the one the search watcher queries for three or more typed
		// characters.
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		iLoginFacade = (ILoginFacade) IOCContainer.getInstance(this).getBean("loginFacade");

	}

	/**
	 * Called from onPostExecute once the store is loaded; binds the list and search box, picks the
	 * first display and attaches the listeners.
	 */
	public void initialise() {

		listView = (ListView) findViewById(R.id.searchCustomerList);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);

		// Example: 0 customers gives a toast only, 1500 gives a toast and an empty list, 250 shows
		// all of them.
		if (customerNameList.size() == 0) {
			Toast.makeText(this, "No Customers Found", Toast.LENGTH_SHORT).show();
		} else if (customerNameList.size() >= 1000) {
			Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
		} else
			if (customerNameList.size() > 0 && customerNameList.size() < 1000) {
			setAdapterToList(customerNameList, customerCodeList, vector);

		}

		autoCompleteTextView.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Clearing the box with fewer than 1000 customers re-reads the store into vector
				// and shows the full list again; the name and code lists from the first load are
				// reused.
				if (autoCompleteTextView.getText().length() == 0 && customerNameList.size() < 1000) {
					try {
						Response response = persistenceService.getAllBigCustomersList();

						if (response.isSuccess()) {
							vector = (Vector) response.getData();
							setAdapterToList(customerNameList, customerCodeList, vector);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (autoCompleteTextView.getText().length() < 3 && customerNameList.size() >= 1000) {
					// With 1000 or more customers, one or two typed characters show an empty list,
					// e.g. "ab" with 1200 customers.
					setAdapterToList(new ArrayList<String>(), new ArrayList<String>(), new Vector<String>());
				}

				// Checked apart from the branches above, so any text of three or more characters
				// is searched; " abc " is trimmed to "abc" before the query.
				if (autoCompleteTextView.getText().length() >= 3) {

					try {
						Vector<String> searchedcustomerVector = applicationFacade.getSearchedCustomerList(autoCompleteTextView.getText().toString().trim(),
								Constants.DNM, false);

						ArrayList<String> dropDownNameList = new ArrayList<String>();
						ArrayList<String> dropDownCodeList = new ArrayList<String>();
						Vector<String> dropDownResponse = new Vector<String>();

						// Each result is a JSON string; the shared parser takes "dnm" and
						// "customerCode" from it and the raw string is kept, so the adapter gets
						// all three in the same order.
						for (int i = 0; i < searchedcustomerVector.size(); i++) {
							jsonParser.setJson(searchedcustomerVector.get(i).toString());
							dropDownNameList.add(jsonParser.getValue("dnm"));
							dropDownCodeList.add(jsonParser.getValue("customerCode"));
							dropDownResponse.add(searchedcustomerVector.get(i).toString());
						}

						if (dropDownNameList.size() > 0) {
							setAdapterToList(dropDownNameList, dropDownCodeList, dropDownResponse);
						} else {
							// The builder is made once and shown again on later empty searches; it
							// cannot be cancelled, and its OK button only closes it.
							if (noDealerDialog == null) {

								noDealerDialog = new AlertDialog.Builder(SearchCustomerActivity.this);
								noDealerDialog.setMessage("No Customer Found.");

								noDealerDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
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
					} catch (Exception e) {
						// A failed search is only logged and the list keeps what it showed before.
						e.printStackTrace();
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		btnAddCustomer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(SearchCustomerActivity.this, AddCustomerActivity.class);
				startActivityForResult(intent, CREATE_CUSTOMER);
			}
		});

	}

	/**
	 * Swaps in a new adapter over the given lists on every call, so listView must already be bound
	 * by initialise.
	 */
	private void setAdapterToList(ArrayList<String> customerNameList, ArrayList<String> customerCodeList, Vector<String> response) {
		SearchCustomerAdapter adapter = new SearchCustomerAdapter(this, customerNameList, customerCodeList, response, 0);
		listView.setAdapter(adapter);
	}

	/**
	 * Only RESULT_OK results with a "customer" extra are read; the string is parsed into
	 * jsonObject, and a parse error is only logged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {

			Bundle bundle = data.getExtras();
			if (bundle != null) {

				if (bundle.containsKey("customer"))

					try {
						String editedCustStr = bundle.getString("customer");
						jsonObject = new JSONObject(editedCustStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
	}

	/**
	 * ApplicationAsk runs an empty execute, so postExecute opens AddCustomerActivity with the
	 * selected customer's JSON under "customer" and EDIT_CUSTOMER; customercode and customerName
	 * are not read.
	 */
	private void callAsyncTask(final String customercode, final String customerName, final JSONObject selectedCustomer) {
		new ApplicationAsk(this, new ApplicationService() {

			public void execute() {

			}

			public void postExecute() {
				try {

					Intent intent = new Intent(SearchCustomerActivity.this, AddCustomerActivity.class);

					intent.putExtra("customer", selectedCustomer.toString());

					startActivityForResult(intent, EDIT_CUSTOMER);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).execute();
	}

	@Override
	protected void onDestroy() {
		// Null lists tell onPostExecute that the activity is gone, so it skips the dialog and view
		// work.
		customerNameList = null;
		customerCodeList = null;
		super.onDestroy();
	}

	/**
	 * Shows a blocking progress dialog, loads the store on a worker thread, then on the UI thread
	 * dismisses the dialog and calls initialise.
	 */
	class DBasyncTask extends AsyncTask<Void, Void, Void> {

		CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			customProgressDialog = new CustomProgressDialog(SearchCustomerActivity.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Swallows the Menu key while loading; other keys pass through, and
					// setCancelable(false) keeps Back from closing the dialog.
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						return true;
					}
					return false;
				}
			});

			customProgressDialog.setCancelable(false);
			customProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				Response response = persistenceService.getAllBigCustomersList();

				if (response.isSuccess()) {
					// A failed response or an exception leaves both lists empty, so initialise
					// shows "No Customers Found".
					vector = (Vector) response.getData();
					for (int i = 0; i < vector.size(); i++) {
						jsonParser.setJson(vector.get(i).toString());
						customerNameList.add(jsonParser.getValue("dnm"));
						customerCodeList.add(jsonParser.getValue("customerCode"));

					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, so initialise() may touch views here. Once
			// onDestroy has cleared the lists, the window is gone and nothing is done.
			if (customerNameList == null) {
				return;
			}
			customProgressDialog.dismiss();
			initialise();
		}

	}
}
