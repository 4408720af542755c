/*
 * Lists customers loaded on a background task and opens the target-versus-actual report for the
 * customer tapped. DBasyncTask reads the customer list from the persistence service into the
 * parallel lists customerNameList and customerCodeList. initialise then sets up the list view and
 * a search box. Lists of 1000 or more names stay hidden until at least three characters are typed.
 * A tap passes the matching code and name to TargetVsActualReportActivity under the extra keys
 * that activity reads.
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

public class TargetVsActualReportCustomerSelectActivity extends BaseActivity 
{
	AutoCompleteTextView autoCompleteTextView = null;
	ISyncPersistenceService  persistenceService = null;
	/**
	 * Parallel lists filled together in doInBackground: a name and its code share the same index.
	 */
	ArrayList<String> customerNameList;
	ArrayList<String> customerCodeList;
	ListView listView = null;
	JSONParser jsonParser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_vs_actual_report_customer_select);
		initView();

		persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
		jsonParser = JSONParser.getInstance();
		customerNameList = new ArrayList<String>();
		customerCodeList =  new ArrayList<String>();

		new DBasyncTask().execute();
	}

	@Override
	protected void initView() 
	{
		super.initBase();
		super.setTitleBarTextView("Target Vs Actual");
		super.setHomeBtnVisible(true);
	}

	public void initialise()
	{
		listView = (ListView)findViewById(R.id.listView);
		autoCompleteTextView = (AutoCompleteTextView) this.findViewById(R.id.autoCompletetSearch);
		// A zero drop-down height keeps the suggestion popup out of view; matches are shown in
		// listView instead.
		autoCompleteTextView.setDropDownHeight(0);

		if(customerNameList.size() == 0)
		{
			Toast.makeText(this, "No Customers Found", Toast.LENGTH_SHORT).show();
		}
		else if(customerNameList.size() >= 1000)
		{
			// At 1000 names or more, the list stays empty until a search narrows it.
			Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
		}
		else if(customerNameList.size()>0 && customerNameList.size()<1000)
		{
			listView.setAdapter(new ArrayAdapter<String>(this, R.layout.list_items, customerNameList));

		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				Intent intent = new Intent(TargetVsActualReportCustomerSelectActivity.this, TargetVsActualReportActivity.class);
				// The adapter may hold a filtered list, so the clicked name is looked up in the
				// full list to find its code. Duplicate names are told apart by their order.
				int index = Utility.indexInFullList(arg0.getAdapter(), arg2, customerNameList);
				intent.putExtra("customercode", customerCodeList.get(index));
				intent.putExtra("customerName", customerNameList.get(index));

				startActivity(intent);
			}
		});

		autoCompleteTextView.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{	
				// Empty text restores the full list only when it has fewer than 1000 names. With
				// 1000 or more names, one or two characters clear the list. For a shorter list,
				// one or two characters leave the current list as it is.
				if (autoCompleteTextView.getText().length() == 0 && customerNameList.size()<1000)
				{
					listView.setAdapter(new ArrayAdapter<String>(TargetVsActualReportCustomerSelectActivity.this, R.layout.list_items, customerNameList));
				}	
				else if(autoCompleteTextView.getText().length() < 3 && customerNameList.size() >= 1000)
				{
					listView.setAdapter(new ArrayAdapter<String>(TargetVsActualReportCustomerSelectActivity.this, R.layout.list_items, new ArrayList<String>()));
				}
				// From three characters on, names are matched by case-insensitive substring
				// whatever the list size: typing "ind" matches "Windsor".
				if(autoCompleteTextView.getText().length() >= 3)
				{

					ArrayList<String> dropDownNameList = new ArrayList<String>();
					for (int i=0; i<customerNameList.size(); i++)
					{
						if (customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase()))
						{
							dropDownNameList.add(customerNameList.get(i));
						}	
					}
					listView.setAdapter(new ArrayAdapter<String>(TargetVsActualReportCustomerSelectActivity.this, R.layout.list_items, dropDownNameList));

				}	

			}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
	}

	protected void onDestroy() 
	{
		// Nulling the lists signals a task that is still running; onPostExecute checks for null
		// and skips building the view.
		customerNameList = null;
		customerCodeList = null;
		super.onDestroy();
	}

	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{ 
		CustomProgressDialog customProgressDialog;   
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(TargetVsActualReportCustomerSelectActivity.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
				{
					if(keyCode == KeyEvent.KEYCODE_MENU)
					{	return true;	}
					return false;
				}
			});
			// The back key cannot dismiss the dialog and the menu key is consumed, so the list
			// cannot be used before loading finishes.
			customProgressDialog.setCancelable(false); 

			customProgressDialog.show();

		}

		protected Void doInBackground(Void... arg0)
		{
			try 
			{
				Response response = persistenceService.getAllBigCustomersList();

				if(response.isSuccess())
				{
					Vector vector =  (Vector) response.getData();

					for(int i =0;i<vector.size();i++)
					{	
						jsonParser.setJson(vector.get(i).toString());
						// dnm supplies the displayed name and sapCode the code handed to the
						// report. Both are appended together so their indexes stay paired.
						customerNameList.add(jsonParser.getValue("dnm"));
						customerCodeList.add(jsonParser.getValue("sapCode"));
					}
				}
			}
			catch (Exception e){ e.printStackTrace(); }
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Skips UI setup when the activity has been destroyed and onDestroy has cleared the
			// lists.
			if (customerNameList == null || customerCodeList == null)
			{
				return;
			}
			customProgressDialog.dismiss();
			initialise();
		}
	}
}
