/*
 * Lets the user pick a customer for the key information report. Customer names and codes are
 * loaded in a background task into two index-aligned lists, and initialise then binds the list
 * view and the search box. A list of 1000 or more customers is not shown in full; the user must
 * type at least three characters to get a case-insensitive substring match. Tapping a name starts
 * KeyInformationReportActivity with that customer's code and name.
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

public class KeyInformationCustomerSelection extends BaseActivity
{
	ISyncPersistenceService persistenceService;
	JSONParser jsonParser;
	/**
	 * Index-aligned with customerCodeList, so name i belongs to code i; onDestroy sets both lists
	 * to null.
	 */
	ArrayList<String> customerNameList;
	ArrayList<String> customerCodeList;
	ListView listView;

	AutoCompleteTextView autoCompleteTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_information_customer_selection);
		initView();
		persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
		jsonParser = JSONParser.getInstance();
		customerNameList = new ArrayList<String>();
		customerCodeList = new ArrayList<String>();
		// The lists are filled off the main thread, and initialise runs only from onPostExecute,
		// once loading has ended.
		new DBasyncTask().execute();

	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Key Information");
		super.setHomeBtnVisible(true);
	}
	public void initialise()
	{

		listView = (ListView) findViewById(R.id.listView);
		autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);
		// A drop-down height of zero keeps the auto-complete popup from showing, so the field
		// serves only as the filter input for the list view below.
		autoCompleteTextView.setDropDownHeight(0);
		// With 1000 or more customers no adapter is set here, so the list stays blank until a
		// search of three or more characters.
		if (customerNameList.size() == 0)
		{
			Toast.makeText(this, "No Customers Found", Toast.LENGTH_SHORT).show();
		}

		else if (customerNameList.size() >= 1000)
		{
			Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
		}

		else if (customerNameList.size() > 0 && customerNameList.size() < 1000)
		{
			listView.setAdapter(new ArrayAdapter(this, R.layout.list_items, customerNameList));
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(KeyInformationCustomerSelection.this, KeyInformationReportActivity.class);
				// The adapter may hold a filtered list, so the tapped position does not match the
				// full list. The name is looked up to find its code; duplicate names are told apart
				// by their order in the list.
				int index = Utility.indexInFullList(parent.getAdapter(), position, customerNameList);
				intent.putExtra("customercode", customerCodeList.get(index));
				intent.putExtra("customerName", customerNameList.get(index));

				startActivity(intent);

			}
		});

		autoCompleteTextView.addTextChangedListener(new TextWatcher()
		{
			// Three cases set an adapter. Empty text with fewer than 1000 customers restores the
			// full list. Fewer than three characters with 1000 or more customers shows an empty
			// list. Three or more characters applies the filter. One or two characters with fewer
			// than 1000 customers sets nothing, so after typing abc and deleting back to ab, the
			// abc matches stay shown.
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
			{
				// When user changed the Text
				if (autoCompleteTextView.getText().length() == 0 && customerNameList.size() < 1000)
				{
					listView.setAdapter(new ArrayAdapter(KeyInformationCustomerSelection.this, R.layout.list_items, customerNameList));
				}
				else if (autoCompleteTextView.getText().length() < 3 && customerNameList.size() >= 1000)
				{
					listView.setAdapter(new ArrayAdapter(KeyInformationCustomerSelection.this, R.layout.list_items, new ArrayList()));
				}

				if (autoCompleteTextView.getText().length() >= 3)
				{
					ArrayList<String> dropDownNameList = new ArrayList<String>();
					for (int i = 0; i < customerNameList.size(); i++)
					{
						// The match is a case-insensitive substring test, so tra matches ABC
						// Traders; matches keep the order of the full list.
						if (customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase()))
						{
							dropDownNameList.add(customerNameList.get(i));
						}
					}
					listView.setAdapter(new ArrayAdapter(KeyInformationCustomerSelection.this, R.layout.list_items, dropDownNameList));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

	}

	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{

		CustomProgressDialog customProgressDialog;
		protected void onPreExecute()
		{

			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(KeyInformationCustomerSelection.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// The Menu key is consumed while the dialog shows, and setCancelable(false)
					// keeps Back from closing it, so the dialog stays up until onPostExecute.
					if (keyCode == KeyEvent.KEYCODE_MENU)
					{
						return true;
					}
					return false;
				}
			});
			customProgressDialog.setCancelable(false);
			customProgressDialog.show();

		}

		protected Void doInBackground(Void... urls)
		{
			try
			{
				Response response;
				// A failed response adds nothing, and an exception stops the loop with the lists
				// as far as they got; if nothing was added, initialise reports that no customers
				// were found.
				response = persistenceService.getAllBigCustomersList();
				if (response.isSuccess())
				{
					Vector v = (Vector) response.getData();

					for (int i = 0; i < v.size(); i++)
					{
						jsonParser.setJson(v.get(i).toString());
						customerNameList.add(jsonParser.getValue("dnm"));
						customerCodeList.add(jsonParser.getValue("sapCode"));

					}

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result)
		{

			// onDestroy sets the lists to null, so a task finishing after the activity is
			// destroyed returns here without touching its views.
			if (customerNameList == null)
			{
				return;
			}
			customProgressDialog.dismiss();
			initialise();
		}

	}
	@Override
	protected void onDestroy()
	{
		customerNameList = null;
		customerCodeList = null;
		super.onDestroy();
	}
}
