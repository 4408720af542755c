/*
 * Lists the customers stored on the device, lets the user filter them or scan a QR code, and
 * fetches the chosen customer's outstanding data from the server. onCreate starts DBasyncTask,
 * which reads the stored records off the UI thread into parallel name and code lists plus the raw
 * record vector; once that finishes it calls initialise, which wires the list, search field and
 * scanner. A tapped row and a matched QR scan both end in callAsyncTask, which adds the logged-in
 * user's id to the request and opens CustomerOutstandingCustomerSelectionActivity with the
 * returned array.
 */
package com.dratevan.android.msales.main_reports.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.customer.view.SearchCustomerAdapter;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CustomerOutstandingActivity extends BaseActivity {
	
	
	/**
	 * Created on the first search with no match and reused for later misses.
	 */
	private AlertDialog.Builder noDealerDialog = null; 
	private ImageView qrCode;
	/**
	 * Passed to the scanner so onActivityResult can tell its result apart from other results.
	 */
	private static final int QR_REQUESTCODE = 20;
	private ISyncPersistenceService persistenceService;
	private JSONParser jsonParser;
	private ListView listView;
	/**
	 * Index i in customerNameList, customerCodeList and vector describes the same stored record;
	 * DBasyncTask appends to all three in the same order.
	 */
	private ArrayList<String> customerNameList;
	private ArrayList<String> customerCodeList;
	/**
	 * Lists behind the adapter most recently set by setAdapterToList; row positions index into
	 * these, not into the full lists.
	 */
	private ArrayList<String> shownNameList;
	private ArrayList<String> shownCodeList;
	private Vector vector;
	/**
	 * Set by execute and read by postExecute in callAsyncTask.
	 */
	private Response outstandingResponse;
	private AutoCompleteTextView autoCompleteTextView;
	/**
	 * Shown by fetchCustomer and dismissed by callAsyncTask's postExecute, so one dialog spans the
	 * scan lookup and the server request.
	 */
	protected CustomProgressDialog customProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_key_information_customer_selection);	
		initView();
		persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
		jsonParser = JSONParser.getInstance();
		// Both lists must exist before DBasyncTask starts, because its doInBackground appends to
		// them.
		customerNameList = new ArrayList<String>();
		customerCodeList = new ArrayList<String>();
		new DBasyncTask().execute();
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Customer Outstanding");
		super.setHomeBtnVisible(true);
		this.applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		this.iLoginFacade = (ILoginFacade) IOCContainer.getInstance(this).getBean("loginFacade");
	}

	public void initialise()
	{
		listView = (ListView) findViewById(R.id.listView);
		qrCode = (ImageView)findViewById(R.id.qrCodeScanner);
		qrCode.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				gotoQRCode();
			}
		});

		autoCompleteTextView =  (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);
		// disable dropdown
		autoCompleteTextView.setDropDownHeight(0);

		
		// Up to 999 customers are listed in full; at 1000 or more nothing is listed until at least
		// 3 characters are typed, e.g. 1500 records give the toast and an empty list.
		if (customerNameList.size() == 0) {
			Toast.makeText(this, "No Customers Found" , Toast.LENGTH_SHORT).show();
		} else if (customerNameList.size() >= 1000) {
			Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name" , Toast.LENGTH_SHORT).show();
		} else if (customerNameList.size() > 0 && customerNameList.size() < 1000) {
			setAdapterToList(customerNameList, customerCodeList,vector);
		} 

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				final String customercode ;
				final String customerName;
				// The code is taken at the tapped position in the lists currently shown, so
				// customers sharing a name resolve to their own code.
				customercode = shownCodeList.get(position);
				customerName = shownNameList.get(position);
				DratevanLogger.info("customerCode " + customercode);
				callAsyncTask(customercode,customerName);
			}
		});

		autoCompleteTextView.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field restores the full list only for under 1000 customers; for 1000 or
				// more, fewer than 3 characters blanks the list. With under 1000 and 1 or 2
				// characters typed, the current list stays as it is.
				if ((CustomerOutstandingActivity.this.autoCompleteTextView.getText().length()==0) && (customerNameList.size()<1000)) {
					setAdapterToList(customerNameList, customerCodeList,vector);
				} else if ((CustomerOutstandingActivity.this.autoCompleteTextView.getText().length() < 3) && (customerNameList.size()>=1000)) {
					setAdapterToList(new ArrayList<String>(),new ArrayList<String>(),new Vector());
				}

				if (CustomerOutstandingActivity.this.autoCompleteTextView.getText().length()>=3) {
					ArrayList<String> dropDownNameList = new ArrayList<String>();
					ArrayList<String> dropDownCodeList = new ArrayList<String>();
					Vector<String> dropdownResponse = new Vector<String>();
					
					// Case-insensitive substring match on names, so "sha" matches both "Sharma
					// Traders" and "Akshay Stores"; the code and raw record at the same index are
					// copied too, keeping the three filtered lists aligned.
					for (int i=0;i<customerNameList.size();i++) {
						if (customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase())) {
							dropDownNameList.add(customerNameList.get(i));
							dropDownCodeList.add(customerCodeList.get(i));
							dropdownResponse.add(vector.get(i).toString());
						}
					}
					if (dropDownNameList.size() > 0) {
						setAdapterToList(dropDownNameList, dropDownCodeList,dropdownResponse);
					} else {
						// The builder is kept and show is called on it again, so the message
						// appears on every search that matches nothing.
						if(noDealerDialog == null)
						{
							noDealerDialog = new AlertDialog.Builder(CustomerOutstandingActivity.this);
							noDealerDialog.setMessage("No Customer Found.");	
							noDealerDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {			     
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							noDealerDialog.setCancelable(false);
							noDealerDialog.create();
							noDealerDialog.show();
						}
						else
						{
							noDealerDialog.show();
						}
					}
				}
			}
		});
	}

	/**
	 * Records the lists passed in so the item click listener reads the name and code at the
	 * position the user tapped.
	 */
	private void setAdapterToList(ArrayList<String> nameList, ArrayList<String> codeList,Vector response) {
			shownNameList = nameList;
			shownCodeList = codeList;
			SearchCustomerAdapter adapter = new SearchCustomerAdapter(this, nameList,codeList,response,1);
			listView.setAdapter(adapter);
	}
	
	private void callAsyncTask(final String customercode,final String customerName)
	{
		ApplicationAsk ask = new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {
				if (customProgressDialog != null) {
					CustomerOutstandingActivity.this.customProgressDialog.dismiss();
				}
				// Null here means execute hit a JSON error before a response came back.
				if (outstandingResponse == null) {
					Toast.makeText(CustomerOutstandingActivity.this, "Unable to fetch outstanding", Toast.LENGTH_SHORT).show();
					return;
				}
				if (outstandingResponse.isSuccess()) {
					try {
						DratevanLogger.info("outstandingResponse " +outstandingResponse.getData().toString());
						jsonParser.setJson(outstandingResponse.getData().toString());
						// The response's "data" value holds a JSON array, which is passed on as a
						// string extra.
						JSONArray outstandingArray = new JSONArray(jsonParser.getValue("data"));
						Intent intent = new Intent(CustomerOutstandingActivity.this,CustomerOutstandingCustomerSelectionActivity.class);
						intent.putExtra("customercode", customercode);
						intent.putExtra("customerName", customerName);
						intent.putExtra("data", outstandingArray.toString());
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(CustomerOutstandingActivity.this, outstandingResponse.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void execute() {
				// Cleared first so a failed call is reported as a failure instead of reusing the
				// previous customer's response.
				outstandingResponse = null;
				try {
					// The request carries ttype, custNumber and uid; uid is read from the stored
					// user details by going data, then userDetail, then userId.
					JSONObject requestObject = new JSONObject();
					requestObject.put("ttype", "customerOutstanding");
					requestObject.put("custNumber",customercode);
					Response response = applicationFacade.getUserDtail();
					jsonParser.setJson(response.getData().toString());
					JSONObject jsonObject = new JSONObject(jsonParser.getValue("data"));
					jsonParser.setJson(jsonObject.getValue("userDetail").toString());
					String userId = jsonParser.getValue("userId");
					requestObject.put("uid", userId);
					outstandingResponse = iLoginFacade.sendCustomerOutstanding(requestObject);
					DratevanLogger.info("userId :" + jsonParser.getValue("userId"));
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		});
		ask.execute();
	}

	@Override
	protected void onDestroy() {
		customerNameList = null;
		customerCodeList = null;	
		super.onDestroy();
	}
		
	/**
	 * Sends an implicit intent to an external scanner app; if none handles it,
	 * startActivityForResult throws and the toast is shown instead.
	 */
	private void gotoQRCode() {
		try {
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			startActivityForResult(intent, QR_REQUESTCODE);
		} catch (Exception e) {
			Toast.makeText(CustomerOutstandingActivity.this,
					"QR Code Scanner App not installed", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results for QR_REQUESTCODE are used; an empty scanned string gives a
		// toast, and any other text is looked up as a customer code.
		if (resultCode == RESULT_OK) {
			if (requestCode == QR_REQUESTCODE) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					if (extras.containsKey("SCAN_RESULT")) {
						String scanCustomerCode = extras.getString("SCAN_RESULT");
						boolean flag = false;
						if (!scanCustomerCode.equals("")) {
							DratevanLogger.debug("scanCustomerCode="
									+ scanCustomerCode + "=");
							flag = true;
						} else {
							Toast.makeText(CustomerOutstandingActivity.this,
									"No Customer ID in QR Code", Toast.LENGTH_LONG)
									.show();
						}
						if (flag) {
							fetchCustomer(scanCustomerCode);
						}
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Looks up the scanned code in the stored records off the UI thread and, on a match, reuses
	 * callAsyncTask with that record's code and "dnm" name. The progress dialog opened in
	 * onPreExecute stays up on a match and is dismissed here only when nothing matches.
	 */
	private void fetchCustomer(final String scanCustomerCode){
		AsyncTask<Void, Void, Void> qrcodeAsyn = new AsyncTask<Void, Void, Void>(){
			 String scanCustomerJson;
			 String custCode;
			 String custName;
			
			@Override
			protected void onPreExecute() {
				customProgressDialog = new CustomProgressDialog(CustomerOutstandingActivity.this, "Please Wait", "Loading...", 0);
				CustomerOutstandingActivity.this.customProgressDialog.show();
			}
			
			@Override
			protected void onPostExecute(Void result) {
				if( scanCustomerJson != null)
				{
					callAsyncTask(custCode,custName);
				}
				
				else{
					CustomerOutstandingActivity.this.customProgressDialog.dismiss();
					Toast.makeText(CustomerOutstandingActivity.this, "No Customer Found", Toast.LENGTH_LONG).show();
				}
			}
			

			@Override
			protected Void doInBackground(Void... params) {
				// Reads the records again instead of using the lists held by the activity.
				Response response = persistenceService.getAllBigCustomersList();
				scanCustomerJson = null;
				custCode = null;
				custName = null;
				Vector<String> jsonVector = null;
				if(response.isSuccess())
				{
					// If the persistence call fails, jsonVector stays null and the lookup reports
					// "No Customer Found".
					jsonVector = (Vector<String>) response.getData();
				}
				
				
				DratevanLogger.debug("jsonVector" + jsonVector);
			
				if(jsonVector != null){
					for(int i=0 ; i<jsonVector.size() ; i++){
						try {
							JSONObject dealerJson = new JSONObject(jsonVector.get(i));
							DratevanLogger.debug("dealerJson" + dealerJson);
							
							if(dealerJson != null && dealerJson.has("customerCode"))
							{
								String customerCode = dealerJson.getString("customerCode");
								
								// Exact, case-sensitive comparison; the first matching record wins
								// and the loop stops.
								if(scanCustomerCode.equals(customerCode))
								{
									scanCustomerJson = jsonVector.get(i);
									custCode = dealerJson.getString("customerCode");
									custName = dealerJson.getString("dnm");
									break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				return null;
			}
		};
		
		qrcodeAsyn.execute();
		
	}

	/**
	 * Loads the stored records into the activity's lists and then builds the views through
	 * initialise.
	 */
	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * This field shadows the activity's customProgressDialog, so callAsyncTask's dismiss never
		 * closes the loading dialog.
		 */
		CustomProgressDialog customProgressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			customProgressDialog = new CustomProgressDialog(CustomerOutstandingActivity.this, "Please Wait", "Loading...", 0);
			// The menu key is consumed while loading, and setCancelable(false) keeps back from
			// closing the dialog.
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_MENU)
					{
						return true;
					}
					else
					{
						return false;
					}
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
					vector=(Vector)response.getData();
					// Each record is parsed for "dnm" as the name and "customerCode" as the code,
					// appended in vector order so index i matches in all three collections.
					for (int i=0;i<vector.size();i++) {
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
			// onDestroy sets the lists to null, so this return skips dismissing and building views
			// for an activity that is already gone.
			if (customerNameList == null) {
				return;
			}
			customProgressDialog.dismiss();
			initialise();
		}
	}	
}
