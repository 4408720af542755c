/*
 * Lets the user pick a customer and opens the transaction report for that customer. onCreate
 * starts DBasyncTask, which reads all customers from the persistence service off the UI thread and
 * fills two parallel lists of names and codes. Its onPostExecute then calls initialise to fill the
 * list view and attach the click and search handlers. Names are listed in full below 1000 entries,
 * otherwise only after at least three typed characters, matched case-insensitively. A tap maps the
 * shown name back to its code and passes both to the report screen.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.android.msales.util.Utility;

import java.util.ArrayList;
import java.util.Vector;

public class CustomerTransactionCustomerSelectionActivity extends BaseActivity {
	ISyncPersistenceService persistenceService;
	ListView listView;
	AutoCompleteTextView autoCompleteTextView;
	JSONParser jsonParser;
	/**
	 * Parallel lists: the code at index k belongs to the name at index k; onDestroy sets both to
	 * null.
	 */
	ArrayList<String> customerNameList;
	ArrayList<String> customerCodeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_transaction_customer_selection);
		initView();
		persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
		jsonParser = JSONParser.getInstance();
		customerNameList = new ArrayList<String>();
		customerCodeList = new ArrayList<String>();
		new DBasyncTask().execute();
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Customer Transaction");
		super.setHomeBtnVisible(true);
	}

	public void initialise() {

		listView = (ListView) findViewById(R.id.listView);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);
		// Keeps the field's own suggestion popup at zero height; matches are shown in listView
		// instead.
		autoCompleteTextView.setDropDownHeight(0);
		// Lists of 1000 or more customers are only shown after searching
		if (customerNameList.size() == 0) {
			Toast.makeText(this, "No Customers Found", Toast.LENGTH_SHORT).show();
		} else if (customerNameList.size() >= 1000) {

			Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
		} else if (customerNameList.size() > 0 && customerNameList.size() < 1000) {

			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_items, customerNameList));
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CustomerTransactionCustomerSelectionActivity.this, CustomerTransactionReportActivity.class);
				// Maps the tapped name back to its code through its index in the full list. With
				// duplicate names, the tapped row's occurrence among equal names picks the matching
				// entry in the full list.
				int index = Utility.indexInFullList(parent.getAdapter(), position, customerNameList);
				// Both extras come from the same index, which holds because the two lists are
				// filled together.
				intent.putExtra("customercode", customerCodeList.get(index));
				intent.putExtra("customerName", customerNameList.get(index));
				startActivity(intent);
			}
		});

		autoCompleteTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Clearing the field restores the full list for short lists; for 1000 or more,
				// fewer than three characters show an empty list. With fewer than 1000 customers
				// and one or two characters, neither branch runs and the list keeps its last
				// contents.
				if (autoCompleteTextView.getText().length() == 0 && customerNameList.size() < 1000) {
					listView.setAdapter(new ArrayAdapter<String>(CustomerTransactionCustomerSelectionActivity.this, R.layout.list_items, customerNameList));
				} else if (autoCompleteTextView.getText().length() < 3 && customerNameList.size() >= 1000) {
					listView.setAdapter(new ArrayAdapter<String>(CustomerTransactionCustomerSelectionActivity.this, R.layout.list_items, new ArrayList<String>()));

				}
				// Case-insensitive substring match over all names in list order; e.g. "abc"
				// matches "Cabco Traders". Duplicate names all appear.
				if (autoCompleteTextView.getText().length() >= 3) {
					ArrayList<String> dropDownNameList = new ArrayList<String>();
					for (int i = 0; i < customerNameList.size(); i++) {

						if (customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase())) {

							dropDownNameList.add(customerNameList.get(i));
						}

					}
					listView.setAdapter(new ArrayAdapter<String>(CustomerTransactionCustomerSelectionActivity.this, R.layout.list_items, dropDownNameList));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		// Nulling the lists lets DBasyncTask.onPostExecute see that the activity is gone and skip
		// building views.
		customerNameList = null;
		customerCodeList = null;
		super.onDestroy();
	}

	class DBasyncTask extends AsyncTask<Void, Void, Void> {
		CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(CustomerTransactionCustomerSelectionActivity.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_MENU)
						return true;
					return false;
				}
			});
			customProgressDialog.setCancelable(false);
			customProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// On a failed response nothing is added, and exceptions are only logged, so
				// initialise shows the no-customers toast if the lists stay empty.
				Response response = persistenceService.getAllBigCustomersList();
				if (response.isSuccess()) {
					Vector data = (Vector) response.getData();
					for (int i = 0; i < data.size(); i++) {

						// One parser instance is loaded with each element's text before its two
						// values are read, so the name and code come from the same element.
						jsonParser.setJson(data.get(i).toString());
						customerNameList.add(jsonParser.getValue("dnm"));
						customerCodeList.add(jsonParser.getValue("sapCode"));
					}

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Set to null by onDestroy; returning here skips both the dismiss and initialise for a
			// closed activity.
			if (customerNameList == null) {
				return;
			}
			customProgressDialog.dismiss();
			initialise();
		}
	}

}
