/*
 * Shows a searchable list of customers loaded from the local store and, on a tap, downloads
 * whichever of three per-customer reports (customer transaction, key information, target vs
 * actual) are not yet stored. A background task fills the parallel name and code lists, and only
 * then does initialise bind the list and its listeners. The tap handler sets three flags that the
 * sync task later reads to skip reports already present. The sync task's execute writes the shared
 * result field, and postExecute reads it to pick a dialog. startSync must build syncFacade before
 * it starts the task, because execute calls it.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.mastersync.DefaultSyncCommunicationService;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.mastersync.SyncTask;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.sync.implementation.DefaultSyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.android.msales.util.Utility;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.json.me.JSONObject;

public class SyncReportsCustomerSelectionActivity extends BaseActivity
{
	IApplicationFacade applicationFacade;
	ISyncPersistenceService persistenceService;
	ISyncCommunicationService communicationService;

	JSONParser jsonParser;

	ListView listView;
	AutoCompleteTextView autoCompleteTextView;

	/**
	 * Parallel lists where the same index holds a customer's name and its code; the background
	 * task fills them and onDestroy sets them to null.
	 */
	ArrayList<String> customerNameList;
	ArrayList<String> customerCodeList;

	protected JSONParser parserInstance;

	protected String result;
	protected ISyncFacade syncFacade;
	/**
	 * Each startSync call adds its task here, and the whole vector is handed to the new sync
	 * facade as its observers.
	 */
	protected Vector observers = new Vector();
	protected ISyncObserver syncObserver;
	
	String customerCode;
	
	/**
	 * Each flag is true when that report is already stored for the tapped customer; every tap
	 * resets them and execute skips the matching sync call.
	 */
	private boolean cTFlag = false;
	private boolean tAFlag = false;
	private boolean kIFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_sync_specific_customer__customer_selection);

		// Looks up the facade by its bean name in the app's container; the stored-report lookups
		// and the user detail for syncing go through it.
		this.applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		this.persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
		this.communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
		this.jsonParser = JSONParser.getInstance();

		// Only the title bar is set up here; the list is bound later by initialise, once the
		// background load has filled the lists.
		this.initView();
		this.parserInstance = JSONParser.getInstance();

		// The lists must exist before the task runs, since doInBackground appends to them.
		this.customerNameList = new ArrayList<String>();
		this.customerCodeList = new ArrayList<String>();

		new DBasyncTask().execute();
		
	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Download Reports");
		super.setHomeBtnVisible(true);

	}

	/**
	 * Called from the loader's onPostExecute on the UI thread, after the lists are filled.
	 */
	public void initialise()
	{
		listView = (ListView) this.findViewById(R.id.listView);
		this.autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);

		// A zero drop-down height hides the text view's own popup; matches are shown in the
		// ListView instead.
		this.autoCompleteTextView.setDropDownHeight(0);

		// Empty list shows a toast. With 1000 or more names only a toast is shown and the list
		// stays blank until a search, so 1200 customers show nothing until three letters are
		// typed. Between 1 and 999 all names are listed.
		if (this.customerNameList.size() == 0)
		{
			Toast.makeText(SyncReportsCustomerSelectionActivity.this, "No Customers Found", Toast.LENGTH_SHORT).show();
		}
		else if (this.customerNameList.size() >= 1000)
		{
			Toast.makeText(SyncReportsCustomerSelectionActivity.this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
		}
		else if (this.customerNameList.size() > 0 && this.customerNameList.size() < 1000)
		{
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, customerNameList));
		}
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{	
				try
				{	
					
					Response response=null;
					Vector vector;
					cTFlag = false;
					kIFlag = false;
					tAFlag = false;
										
					// Maps the tapped name back to its code through its position in the full list,
					// so this works on filtered adapters too. Duplicate names are told apart by
					// their order in the list.
					int index = Utility.indexInFullList(arg0.getAdapter(), arg2, customerNameList);
					customerCode = customerCodeList.get(index);
					System.out.println("customerCode"+customerCode);
					
					// Each of the three lookups returns a Vector of JSON strings whose
					// customerReportData object is keyed by customer code; a key equal to the
					// tapped code marks that report as stored. The inner break leaves the key loop
					// and the flag check then leaves the record loop.
					response=applicationFacade.getCustomerTransaction(customerCode);
					if(response.isSuccess() ){
		                   vector   =  (Vector)response.getData();
		                   for(int i=0; i<vector.size(); i++ ){
		                              
		                              jsonParser.setJson(vector.get(i).toString());
		                              JSONObject customerData = new JSONObject(jsonParser.getValue("customerReportData"));

		                              for(Enumeration enumarator1=customerData.keys(); enumarator1.hasMoreElements();){
		                                      
		                                      String key=(String) enumarator1.nextElement();
		                                      if(key.equals(customerCode)){ 
		                                    	  cTFlag = true;
		                                    	  System.out.println("found!!!!!!!!!!!!!!!!!!!!!!!");
		                                    	  Toast.makeText(SyncReportsCustomerSelectionActivity.this, "This Customer's Customer Transaction Sync Already Done", Toast.LENGTH_SHORT).show();
		                                          break;
		                                      }
		                              }
		                              if (cTFlag) {
											break;
										}
		                              
		                   }
		            }
					
					response=applicationFacade.getKeyInformation(customerCode);
					if(response.isSuccess() ){
		                   vector   =  (Vector)response.getData();
		                   for(int i=0; i<vector.size(); i++ ){
		                              
		                              jsonParser.setJson(vector.get(i).toString());
		                              // Records without customerReportData are skipped here
		                              // instead of being parsed.
		                              if (jsonParser.getValue("customerReportData") != null) {
		                            	  JSONObject customerData = new JSONObject(jsonParser.getValue("customerReportData"));

		                            	  for(Enumeration enumarator1=customerData.keys(); enumarator1.hasMoreElements();){
		                                      
		                                      String key=(String) enumarator1.nextElement();
		                                      if(key.equals(customerCode)){
		                                    	  kIFlag = true;
		                                    	  System.out.println("found!!!!!!!!!!!!!!!!!!!!!!!");
		                                    	  Toast.makeText(SyncReportsCustomerSelectionActivity.this, "This Customer's Key Information Sync Already Done", Toast.LENGTH_SHORT).show();
		                                          break;
		                                      }
		                              }
		                              if (kIFlag) {
											break;
										}
									}
		                   }
		            }
					  
					response=applicationFacade.getTargetVsActual(customerCode);
					if(response.isSuccess() ){
		                   vector   =  (Vector)response.getData();
		                   for(int i=0; i<vector.size(); i++ ){
		                              
		                              jsonParser.setJson(vector.get(i).toString());
		                              JSONObject customerData = new JSONObject(jsonParser.getValue("customerReportData"));

		                              for(Enumeration enumarator1=customerData.keys(); enumarator1.hasMoreElements();){
		                                      
		                                      String key=(String) enumarator1.nextElement();
		                                      if(key.equals(customerCode)){ 
		                                    	  tAFlag = true;
		                                    	  System.out.println("found!!!!!!!!!!!!!!!!!!!!!!!");
		                                    	  Toast.makeText(SyncReportsCustomerSelectionActivity.this, "This Customer's Target Vs Actual Sync Already Done", Toast.LENGTH_SHORT).show();
		                                          break;
		                                      }
		                              }
		                              if (tAFlag) {
											break;
										}
		                              
		                   }
		            }
					
					// Sync only when at least one report is still missing for this customer
					if(!(cTFlag && kIFlag && tAFlag)){

						startSync(customerCode);
					
					}
										
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});

		autoCompleteTextView.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Empty text with fewer than 1000 names restores the full list, and under three
				// letters with 1000 or more names blanks it. From three letters on, names are
				// matched as case-insensitive substrings, so "ram" keeps "Ramesh Traders". With
				// fewer than 1000 names and one or two letters typed, the current adapter is left
				// unchanged.
				if (autoCompleteTextView.getText().length() == 0 && customerNameList.size() < 1000)
				{
					listView.setAdapter(new ArrayAdapter<String>(SyncReportsCustomerSelectionActivity.this, android.R.layout.simple_list_item_1, customerNameList));
				}
				else if (autoCompleteTextView.getText().length() < 3 && customerNameList.size() >= 1000)
				{
					listView.setAdapter(new ArrayAdapter<String>(SyncReportsCustomerSelectionActivity.this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
				}
				if (autoCompleteTextView.getText().length() >= 3)
				{
					ArrayList<String> dropDownNameList = new ArrayList<String>();
					for (int i = 0; i < customerNameList.size(); i++)
					{
						if (customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase()))
						{
							dropDownNameList.add(customerNameList.get(i));
						}
					}
					listView.setAdapter(new ArrayAdapter<String>(SyncReportsCustomerSelectionActivity.this, android.R.layout.simple_list_item_1, dropDownNameList));
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			public void afterTextChanged(Editable s)
			{
			}
		});
		
	}
	
	/**
	 * Wraps the sync in a SyncTask whose execute runs the network work and whose postExecute shows
	 * the outcome. The task is added to observers and the facade is built before task.execute is
	 * called.
	 */
	public void startSync(final String customerCode){

		SyncTask task = new SyncTask(this, new ApplicationService() {
			
			@Override
			public void postExecute() {
				
				// "true" means every required sync call returned without a RuntimeException.
				// Otherwise result is read as JSON, and a status containing MINOR or MAJOR (any
				// case) picks an upgrade dialog; a status containing neither shows no dialog. A
				// missing or empty status shows the raw result text as a failure.
				if(result.equals("true")){
					
					CustomAlertDialog dialog = new CustomAlertDialog(SyncReportsCustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
								
						@Override
						public void positiveButtonOnClick(Context context) {
							
							// Clears the shared result once the user acknowledges the dialog.
							result="";
							
						}
						
						@Override
						public void negativeButtonOnClick(Context context) {
									
						}
					});
					
					dialog.setTitle("Sync Completion");
					dialog.setMessage("Sync Completed Successfully.");
					dialog.changeIcon(R.drawable.success);
					dialog.displayDialog(true, "Ok", false, null);
					
				}else{
					
					// This local parser shadows the field of the same name for the status check.
					final JSONParser jsonParser = JSONParser.getInstance();
					jsonParser.setJson(result);
					
					String status = jsonParser.getValue("status");
					
					if(status != null && !status.equals("")){
						
						if(status.toUpperCase().indexOf("MINOR") != -1){
							
							CustomAlertDialog dialog = new CustomAlertDialog(SyncReportsCustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
							
								@Override
								public void positiveButtonOnClick(Context context) {
									
									
								}
								
								@Override
								public void negativeButtonOnClick(Context context) {
											
									// Constants fields are static and keep their values, so the
									// parameter is appended only once.
									Constants.versionCheckParam = "&versionCheck=false";
									Constants.addVersionCheckParam();
									Log.v("ApplicationAsk","PARSERESPONSE: "+ Constants.LOGIN_URL);
									
								}
							});
							
							dialog.setTitle("Upgrade Minor");
							
							// The dialog text is the message field of the same result JSON.
							parserInstance.setJson(result);
							dialog.setMessage(parserInstance.getValue("message"));
							dialog.changeIcon(R.drawable.success);
							// Minor upgrade offers Yes and No; only No has an action, which
							// switches off the version-check parameter.
							dialog.displayDialog(true, "Yes", true, "No");
							
						}else if(status.toUpperCase().indexOf("MAJOR") != -1){
							
							CustomAlertDialog dialog = new CustomAlertDialog(SyncReportsCustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
							
								@Override
								public void positiveButtonOnClick(Context context) {
									
								}
								
								@Override
								public void negativeButtonOnClick(Context context) {
											
								}
							});
							
							dialog.setTitle("Upgrade Major");
							
							parserInstance.setJson(result);
							dialog.setMessage(parserInstance.getValue("message"));
							dialog.changeIcon(R.drawable.warning);
							// Major upgrade shows a single Yes button with no action behind it.
							dialog.displayDialog(true, "Yes", false, null);
							
						}
						
					}else{
						
						CustomAlertDialog dialog = new CustomAlertDialog(SyncReportsCustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
							
							@Override
							public void positiveButtonOnClick(Context context) {
								
								result="";
								
							}
							
							@Override
							public void negativeButtonOnClick(Context context) {
										
							}
						});
						
						dialog.setTitle("Sync Failed");
						dialog.setMessage(result);
						dialog.changeIcon(R.drawable.error);
						dialog.displayDialog(true, "ok", false, null);
						
					}
					
				}
					
					
				
			}
			
			@Override
			public void execute() {
					try
					{
						
						// Sync calls run in a fixed order and only for reports whose flag is
						// false. A RuntimeException from any of them stops the rest, and its
						// message, or "SYNC FAILED" when it has none, becomes the result.
						result = "";
						
						System.out.println(cTFlag+"--"+kIFlag+"--"+tAFlag);

						if(!cTFlag)
						syncFacade.syncCustomerTransaction(customerCode);
						if(!kIFlag)
						syncFacade.syncKeyInformation(customerCode);
						if(!tAFlag)
						syncFacade.syncTargetVsActual(customerCode);
							
						result= "true";
							
					}  catch (RuntimeException e) {
						Log.d("MenuActivity"," startSync Execute "+e.toString());
						
						if(e.getMessage() == null){
							result = "SYNC FAILED";
						}else{
							result = e.getMessage();
						}
					}
			}
		});

		observers.add(task);

		// The user detail data is turned into a string by concatenation and passed to the facade
		// together with the observers and both services.
		syncFacade = new DefaultSyncFacade(observers, persistenceService, communicationService, applicationFacade.getUserDtail().getData()+"",applicationFacade);
		task.execute();
	 
	}
	
	

	protected void onDestroy()
	{

		// Setting the lists to null lets the loader's onPostExecute see that the activity has been
		// destroyed.
		customerNameList = null;
		customerCodeList = null;
		super.onDestroy();
	}

	// Loads the customer list from the local database in the background
	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute once loading is done.
		 */
		CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(SyncReportsCustomerSelectionActivity.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// The MENU key is consumed and every other key passes on; with cancel
					// disabled, Back does not close the dialog either.
					if (keyCode == KeyEvent.KEYCODE_MENU) return true;
					return false;

				}
			});
			customProgressDialog.setCancelable(false);
			customProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				jsonParser = JSONParser.getInstance();
				// Each row is a JSON string whose dnm and sapCode values are appended at the same
				// index of the two lists. On an exception the error is printed and rows added
				// before it stay in the lists.
				Response response = persistenceService.getAllBigCustomersList();
				if (response.isSuccess())
				{
					@SuppressWarnings("unchecked")
					Vector<Object> vector = (Vector<Object>) response.getData();

					for (int i = 0; i < vector.size(); i++)
					{
						jsonParser.setJson(vector.get(i).toString());
						customerNameList.add(jsonParser.getValue("dnm"));
						customerCodeList.add(jsonParser.getValue("sapCode"));
						
					}
				}

			}
			catch (Exception e)
			{
				System.out.println(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// onDestroy clears the lists; the activity is gone, so there is nothing to bind.
			if (customerNameList == null) return;
			customProgressDialog.dismiss();
			// Runs on the UI thread, so the views can be bound and the listeners attached here.
			initialise();
		}
	}

}
