/*
 * Loads the locally stored customer list, shows it as a searchable list, and opens the order
 * status for a chosen customer, syncing from the server when the local data has no entry for that
 * customer. DBasyncTask fills vector, customerNameList and customerCodeList in the same index
 * order off the main thread, then initialise binds the list and installs the search filter.
 * callOrderAsyncTask reads the order status and hands it to fetchData, which looks for an object
 * keyed by the customer code and starts OrderStatusCustomerSelectionActivity with that customer's
 * orders. When nothing matches, startSync runs syncOrderStatus and calls fetchData again with
 * syncKey false, so a second miss opens the screen with no orders instead of syncing again.
 */
package com.dratevan.android.msales.main_reports.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.customer.view.SearchCustomerAdapter;
import com.dratevan.android.msales.mastersync.DefaultSyncCommunicationService;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.mastersync.SyncTask;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.sync.implementation.DefaultSyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class OrderStatus extends BaseActivity {
	private Response orderStatusResponse;
	private ListView listView;
	private com.dratevan.component.json.parser.JSONParser jsonParser;
	private AutoCompleteTextView autoCompleteTextView;
	private ArrayList<String> customerNameList;
	private ArrayList<String> customerCodeList;
	private ISyncPersistenceService persistenceService;
	private AlertDialog.Builder noDealerDialog = null;
	/**
	 * Raw customer records, kept at the same indexes as customerNameList and customerCodeList; the
	 * search filter copies entries from all three at one index, so the three must stay aligned.
	 */
	private Vector vector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_information_customer_selection);
		initView();

		// Both services must exist before DBasyncTask starts, because its background step reads
		// persistenceService.
		persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
		communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();

		jsonParser = JSONParser.getInstance();

		customerNameList = new ArrayList<String>();
		customerCodeList = new ArrayList<String>();

		// listView and autoCompleteTextView are only looked up in initialise, which runs from
		// onPostExecute, so they stay null until loading finishes.
		new DBasyncTask().execute();

	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Order Status");
		super.setHomeBtnVisible(true);

		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");

		iLoginFacade = (ILoginFacade) IOCContainer.getInstance(this).getBean("loginFacade");
	}

	private void setAdapterToList(final ArrayList<String> customerNameList, final ArrayList<String> customerCodeList, final Vector response) {

		final SearchCustomerAdapter adapter = new SearchCustomerAdapter(this, customerNameList, customerCodeList, response, 2);
		listView.setAdapter(adapter);
	}

	public void initialise() {
		listView = (ListView) findViewById(R.id.listView);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);
		// A zero drop-down height hides the suggestion popup, so matches appear in listView
		// instead.
		autoCompleteTextView.setDropDownHeight(0);

		// Three outcomes: no customers shows a toast; 1000 or more shows a toast and leaves the
		// list empty until the user searches; anything in between lists everyone. For example,
		// with 1200 customers the list stays empty until three letters are typed.
		if (this.customerNameList.size() == 0) {
			Toast.makeText(this, "No Customers Found", Toast.LENGTH_SHORT).show();
		} else if (this.customerNameList.size() >= 1000) {
			Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
		} else if (this.customerNameList.size() > 0 && this.customerNameList.size() < 1000) {
			setAdapterToList(this.customerNameList, this.customerCodeList, this.vector);
		}
		this.autoCompleteTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

				// Clearing the field restores the full list only for small lists; for large lists,
				// fewer than three letters gives an empty adapter so the whole list is never
				// rendered.
				if (OrderStatus.this.autoCompleteTextView.getText().length() == 0
						&& OrderStatus.this.customerNameList.size() < 1000) {
					setAdapterToList(OrderStatus.this.customerNameList, OrderStatus.this.customerCodeList, OrderStatus.this.vector);
				} else if (OrderStatus.this.autoCompleteTextView.getText().length() < 3
						&& OrderStatus.this.customerNameList.size() >= 1000) {
					setAdapterToList(new ArrayList<String>(), new ArrayList<String>(), new Vector());
				}

				// Matching is a case-insensitive substring test, so "sha" matches "Ramesh Shah";
				// the name, code and record at one index are added together to keep the filtered
				// lists aligned.
				if (OrderStatus.this.autoCompleteTextView.getText().length() >= 3) {
					final ArrayList<String> dropDownNameList = new ArrayList<String>();

					final ArrayList<String> dropDownCodeList = new ArrayList<String>();

					final Vector<String> dropdownResponse = new Vector<String>();

					for (int i = 0; i < OrderStatus.this.customerNameList.size(); i++) {
						if (OrderStatus.this.customerNameList.get(i).toLowerCase()
								.contains(OrderStatus.this.autoCompleteTextView.getText().toString().toLowerCase())) {
							dropDownNameList.add(OrderStatus.this.customerNameList.get(i));
							dropDownCodeList.add(OrderStatus.this.customerCodeList.get(i));
							dropdownResponse.add(OrderStatus.this.vector.get(i).toString());
						}
					}

					if (dropDownNameList.size() > 0) {
						setAdapterToList(dropDownNameList, dropDownCodeList, dropdownResponse);
					} else {

						// The builder is created once and reused, so each keystroke that leaves no
						// match shows the same "No Customer Found." dialog again.
						if (OrderStatus.this.noDealerDialog == null) {
							OrderStatus.this.noDealerDialog = new AlertDialog.Builder(OrderStatus.this);

							OrderStatus.this.noDealerDialog.setMessage("No Customer Found.");
							OrderStatus.this.noDealerDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(final DialogInterface dialog, final int which) {
								}
							});
							OrderStatus.this.noDealerDialog.setCancelable(false);
							OrderStatus.this.noDealerDialog.create();
							OrderStatus.this.noDealerDialog.show();

						} else {
							OrderStatus.this.noDealerDialog.show();
						}
					}

				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
			}
		});
	}

	private void callOrderAsyncTask(final String customercode, final String customerName) {
		// The background step only fetches the order status; postExecute calls fetchData with
		// syncKey true when it succeeded, so a miss can still trigger a sync, and goes straight to
		// startSync when it failed.
		new com.dratevan.android.msales.commons.model.ApplicationAsk(this, new com.dratevan.android.msales.commons.model.ApplicationService() {
			int flag = 0;

			@Override
			public void postExecute() {

				if (OrderStatus.this.orderStatusResponse.isSuccess()) {
					try {

						fetchData(customercode, customerName, OrderStatus.this.orderStatusResponse, true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					startSync(customercode, customerName);
				}

			}

			@Override
			public void execute() {

				OrderStatus.this.orderStatusResponse = OrderStatus.this.applicationFacade.getOrderStatus();
			}
		}).execute();

	}

	/**
	 * The task's result travels through the result field: "true" on success, otherwise the
	 * exception message or "SYNC FAILED".
	 */
	public void startSync(final String customerCode, final String customerName) {
		final SyncTask syncTask = new SyncTask(this, new com.dratevan.android.msales.commons.model.ApplicationService() {

			@Override
			public void postExecute() {

				// The result is reset to "" after a successful sync, and fetchData is called with
				// syncKey false so a customer still missing after the sync does not start another
				// sync.
				if (OrderStatus.this.result.equals("true")) {
					OrderStatus.this.result = "";

					try {
						OrderStatus.this.orderStatusResponse = OrderStatus.this.applicationFacade.getOrderStatus();
						fetchData(customerCode, customerName, OrderStatus.this.orderStatusResponse, false);
					} catch (final Exception e) {
						e.printStackTrace();
					}

				} else {

					// Any non-"true" result is parsed as JSON for a "status"; a status containing
					// MINOR or MAJOR in any case shows an upgrade dialog, while an empty or
					// missing status shows the raw text under "Sync Failed".
					final JSONParser jsonParser = JSONParser.getInstance();

					jsonParser.setJson(OrderStatus.this.result);
					String status = null;

					status = jsonParser.getValue("status");

					if (status != null && !status.equals("")) {

						if (status.toUpperCase().indexOf("MINOR") != -1) {
							final CustomAlertDialog syncCompletion = new CustomAlertDialog(OrderStatus.this,
									new OnCustomAlertDialogClickListener() {
										@Override
										public void positiveButtonOnClick(final Context context) {
										}

										@Override
										public void negativeButtonOnClick(final Context context) {
											// Choosing "No" on a minor upgrade adds
											// versionCheck=false to later requests.
											Constants.versionCheckParam = "&versionCheck=false";
											Constants.addVersionCheckParam();
											Log.v("ApplicationAsk", "PARSERESPONSE: " + Constants.LOGIN_URL);

										}
									});

							syncCompletion.setTitle("Upgrade Minor");
							OrderStatus.this.parserInstance.setJson(OrderStatus.this.result);
							syncCompletion.setMessage(OrderStatus.this.parserInstance.getValue("message"));

							syncCompletion.changeIcon(R.drawable.success);
							syncCompletion.displayDialog(true, "Yes", true, "No");

						}

						else if (status.toUpperCase().indexOf("MAJOR") != -1) {

							CustomAlertDialog syncCompletion = new CustomAlertDialog(OrderStatus.this, new OnCustomAlertDialogClickListener() {
								@Override
								public void positiveButtonOnClick(final Context context) {
								}

								@Override
								public void negativeButtonOnClick(final Context context) {
								}
							});
							syncCompletion.setTitle("Upgrade Major");
							OrderStatus.this.parserInstance.setJson(OrderStatus.this.result);
							syncCompletion.setMessage(OrderStatus.this.parserInstance.getValue("message"));

							syncCompletion.changeIcon(R.drawable.warning);
							// The major-upgrade dialog offers only a "Yes" button.
							syncCompletion.displayDialog(true, "Yes", false, null);
						}
					} else {

						final CustomAlertDialog syncCompletion = new CustomAlertDialog(OrderStatus.this,
								new OnCustomAlertDialogClickListener() {
									@Override
									public void positiveButtonOnClick(final Context context) {
										OrderStatus.this.result = "";

									}

									@Override
									public void negativeButtonOnClick(final Context context) {
									}
								});
						syncCompletion.setTitle("Sync Failed");
						syncCompletion.setMessage(OrderStatus.this.result);
						syncCompletion.changeIcon(R.drawable.error);
						syncCompletion.displayDialog(true, "ok", false, null);

					}
				}
			}

			@Override
			public void execute() {
				try {
					OrderStatus.this.result = "";
					OrderStatus.this.syncFacade.syncOrderStatus(customerCode);
					OrderStatus.this.result = "true";
				} catch (RuntimeException e) {
					// A RuntimeException with no message is reported as "SYNC FAILED", so the
					// failure dialog still has text to show.
					if (e.getMessage() == null) {
						OrderStatus.this.result = "SYNC FAILED";
					} else {
						OrderStatus.this.result = e.getMessage();
					}

				}
			}
		});

		// The task is registered as an observer before the facade is built, because the facade is
		// constructed with the observers list; execute comes last since its background step uses
		// this new syncFacade.
		observers.add(syncTask);
		this.syncFacade = new DefaultSyncFacade(observers, this.persistenceService, this.communicationService, "" + this.applicationFacade.getUserDtail().getData(), this.applicationFacade);
		syncTask.execute();
	}

	/**
	 * Expects the response data to be a JSON array of objects keyed by customer code, each holding
	 * an "orders" array. For example, [{"C01":{"orders":[...]}}] with customerCode "C01" starts
	 * the detail screen with that orders array as a string. Each matching element starts its own
	 * activity.
	 */
	private void fetchData(final String customerCode, final String customerName, final Response orderStatusResponse, final boolean syncKey) throws JSONException {
		DratevanLogger.info("fetchData orderStatusResponse" + orderStatusResponse);
		int flag = 0;
		if (orderStatusResponse.getData() != null && !orderStatusResponse.getData().equals("")) {
			final JSONArray jsonArray = new JSONArray(orderStatusResponse.getData().toString());
			if (jsonArray != null && !jsonArray.isEmpty()) {

				for (int i = 0; i < jsonArray.length(); i++) {
					final JSONObject object = jsonArray.getJSONObject(i);

					if (object.has(customerCode)) {
						final JSONObject customerData = object.getJSONObject(customerCode);
						DratevanLogger.info("customerData" + customerData);
						final Intent intent = new Intent(this, OrderStatusCustomerSelectionActivity.class);
						intent.putExtra("customerName", customerName);
						intent.putExtra("orders", customerData.getJSONArray("orders").toString());
						startActivity(intent);
						flag = 1;
					}
				}
			}
		}
		// flag stays 0 only when no element matched; syncKey then decides between syncing and
		// opening the detail screen with an empty orders string, which that screen reports as
		// having no data.
		if (flag == 0 && syncKey) {
			startSync(customerCode, customerName);
		} else if (flag == 0 && !syncKey) {
			final Intent intent = new Intent(this, OrderStatusCustomerSelectionActivity.class);
			intent.putExtra("customerName", customerName);
			intent.putExtra("orders", "");
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling the name list lets onPostExecute tell that the activity was destroyed during
		// loading and skip initialise.
		this.customerNameList = null;
		this.customerCodeList = null;

		super.onDestroy();
	}

	class DBasyncTask extends AsyncTask<Void, Void, Void> {

		CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.customProgressDialog = new CustomProgressDialog(OrderStatus.this, "Please Wait", "Loading...",
					ProgressDialog.STYLE_SPINNER);
			this.customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
					// Swallowing the menu key keeps it from acting behind the spinner;
					// setCancelable(false) below stops the back key from dismissing it.
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						return true; // Pretend we processed it
					}
					return false; // Any other keys are still processed as
									// normal
				}
			});
			this.customProgressDialog.setCancelable(false);
			this.customProgressDialog.show();
		}

		@Override
		protected Void doInBackground(final Void... params) {
			try {

				final Response response = OrderStatus.this.persistenceService.getAllBigCustomersList();
				if (response.isSuccess()) {

					// Each record is parsed with the shared jsonParser, reading "dnm" as the name
					// and "customerCode" as the code; if the response is not successful, the lists
					// stay empty and initialise shows "No Customers Found".
					OrderStatus.this.vector = (Vector) response.getData();

					for (int i = 0; i < OrderStatus.this.vector.size(); i++) {

						jsonParser.setJson(OrderStatus.this.vector.get(i).toString());

						OrderStatus.this.customerNameList.add(jsonParser.getValue("dnm"));
						OrderStatus.this.customerCodeList.add(jsonParser.getValue("customerCode"));

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			if (OrderStatus.this.customerNameList == null) {
				return;
			}
			this.customProgressDialog.dismiss();
			initialise();
		}

	}

}
