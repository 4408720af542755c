/*
 * Lets the user pick one customer and sync that customer's target-versus-actual data. onCreate
 * wires up the services and starts DBasyncTask, which loads customer names and codes in the
 * background. Its onPostExecute then calls initialise to fill the list and attach the tap and
 * search handlers. A tap first asks the application facade for existing target-vs-actual data, and
 * only calls startSync when the customer's code is not already a key in it. startSync builds a
 * SyncTask: its execute runs the sync through the facade, and its postExecute reports the outcome
 * from the shared result field.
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
import android.widget.Adapter;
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

public class SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity extends BaseActivity{

	ListView listView ;
	AutoCompleteTextView autoCompleteTextView;
	JSONParser jsonParser;
	IApplicationFacade applicationFacade;
	/**
	 * Display names, appended by DBasyncTask in record order; entry i belongs to the same customer
	 * as customerCodeList entry i.
	 */
	ArrayList<String> customerNameList;
	/**
	 * Customer codes taken from each record's sapCode value; these are used both for the
	 * already-synced check and for the sync itself.
	 */
	ArrayList<String> customerCodeList;
	ISyncPersistenceService persistenceService;
	ISyncCommunicationService communicationService;
	protected ISyncFacade syncFacade;
	String customerCode;
	protected ISyncObserver syncObserver;
	/**
	 * Observer collection handed to DefaultSyncFacade; startSync adds each new SyncTask here
	 * before it builds the facade.
	 */
	protected Vector observers = new Vector();
	/**
	 * Outcome of the last sync, written by execute and read by postExecute: "true" on success,
	 * otherwise an exception message or "SYNC FAILED".
	 */
	protected String result;
	/**
	 * Set when the tapped customer's code is already a key in the returned report data; it stops
	 * the sync for that tap.
	 */
	private boolean flag =false;
	/**
	 * Used by postExecute to read the message field out of result for the upgrade dialogs.
	 */
	protected JSONParser parserInstance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_specific_customer__target_vs_actual__customer_selection);
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
        persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
        communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
		jsonParser = JSONParser.getInstance();
		initView();
		parserInstance = JSONParser.getInstance();
		customerNameList = new ArrayList<String>();
		customerCodeList = new ArrayList<String>();
        new DBasyncTask().execute();
	}

	/**
	 * Sets up the title bar from BaseActivity with a home button; the list and search box are
	 * bound later, in initialise.
	 */
	protected void initView() {
        super.initBase();
        super.setTitleBarTextView("Target Vs Actual");
        super.setHomeBtnVisible(true);
	}
	
	/**
	 * Runs from DBasyncTask.onPostExecute, so the lists are already loaded. The 1000 cut-off
	 * decides how the screen starts: with 0 customers a toast appears and the list stays empty,
	 * with 1 to 999 every name is shown, and with 1000 or more nothing is shown until the user
	 * searches.
	 */
	public void initialise()
	{
		listView = (ListView)findViewById(R.id.listView);
		autoCompleteTextView = (AutoCompleteTextView)findViewById(R.id.autoCompletetSearch);
		// The search box gets zero dropdown height; matches are shown in listView instead.
		autoCompleteTextView.setDropDownHeight(0);
        // With 1000 or more customers the full list is not shown; the user has to search
        if(customerNameList.size() == 0)
        {
        	Toast.makeText(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this,"No Customers Found", Toast.LENGTH_SHORT).show();	
        }
        else if(customerNameList.size() >= 1000)
        {
        	Toast.makeText(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this,"Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
        }
       
        if(customerNameList.size() > 0 && customerNameList.size() < 1000)
        {
        	listView.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, customerNameList));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   		 
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	                int position, long id) {
	        	
	        	try
	        	{
	        		// Reset on every tap, so a match found for an earlier customer cannot block
	        		// this one.
	        		flag = false;
	        		// Maps the tapped name back to its code by position, so both lists must stay
	        		// index-aligned. Customers that share a name are told apart by their order in
	        		// the list.
	        		customerCode = customerCodeList.get(Utility.indexInFullList(parent.getAdapter(), position, customerNameList));
					System.out.println("customerCode"+customerCode);
					// Each returned record carries a customerReportData JSON object whose keys are
					// compared with the tapped customer's code below.
					Response res = applicationFacade.getTargetVsActual(customerCode);
					if(res.isSuccess())
					{
						Vector data = (Vector)res.getData();
						for(int i=0; i<data.size(); i++)
						{
							System.out.println("vector "+data.get(i));
							jsonParser.setJson(data.get(i).toString());
							JSONObject obj = new JSONObject(jsonParser.getValue("customerReportData"));
							Enumeration enumarator = obj.keys();
							// A matching key means this customer was synced before; the toast is
							// shown and both loops stop at the first match.
							while(enumarator.hasMoreElements())
							{
								String key = (String)enumarator.nextElement();
								if(key.equals(customerCode))
								{
									flag = true;
									System.out.println("found!!!!!!!!!!!!!!!!!!!!!!!");
									Toast.makeText(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this,"This Customer's Sync Already Done", Toast.LENGTH_SHORT).show();	
								    break;
								}	    }
							if(flag==true)
							{
								break;
							}
						}
					}
					// No data, a failed response or no matching key all leave flag false and start
					// a sync. An exception anywhere above skips the sync entirely.
					if(!flag)
					{
						startSync(customerCode);
					}
				} 
	        	catch (Exception e) 
	        	{
					e.printStackTrace();
				}
	        }
        });
        
        // Rebuilds listView's adapter on every edit. Example with 500 customers: clearing the box
        // restores all 500 names, while one or two characters change nothing, so the previous list
        // stays. With 1000 or more customers, fewer than three characters show an empty list.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(autoCompleteTextView.getText().length() == 0 && customerNameList.size() < 1000)
				{
					listView.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, 
	                		android.R.layout.simple_list_item_1, customerNameList));
				}
				else if(autoCompleteTextView.getText().length() < 3 && customerNameList.size() >= 1000)
				{
					listView.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, 
	                		android.R.layout.simple_list_item_1, new ArrayList<String>()));
				}

				// Filter by name once at least three characters are typed
				if(autoCompleteTextView.getText().length() >= 3)
				{
	                ArrayList<String> dropDownNameList = new ArrayList<String>();
				    for(int i=0; i<customerNameList.size(); i++)
	                {
	                	// Case-insensitive substring match: typing "MAR" keeps both "Smart Foods"
	                	// and "Market Hub".
	                	if(customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase()))
	                	{
	                		dropDownNameList.add(customerNameList.get(i));
	                	}
	                }
	                // The filtered adapter holds names only; a tap later maps its position back
	                // through Utility.indexInFullList against the full name list.
	                listView.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, 
	                		android.R.layout.simple_list_item_1, dropDownNameList));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override 
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
    /**
     * Each call builds a new SyncTask and a new DefaultSyncFacade. The facade receives the
     * observers vector, which by then includes this task, and the user detail from
     * applicationFacade converted to a string.
     */
    public void startSync(final String customerCode)
    {
	       final SyncTask syncTask = new SyncTask(this, new ApplicationService(){

	        	@Override
	        	public void execute() {
	            	
	            	try
	            	{
	            		result = "";
	                    syncFacade.syncTargetVsActual(customerCode);
	                    // Reached only when syncTargetVsActual returns normally; postExecute
	                    // treats exactly this string as success.
	                    result = "true";
	            	}catch(RuntimeException e)
	            	{
	            		Log.d("MenuActivity", " startSync Execute "+e.toString());
	            		// A RuntimeException without a message becomes "SYNC FAILED"; otherwise
	            		// its message is kept, and postExecute tries to parse it as JSON.
	            		if(e.getMessage() == null)
	            			result = "SYNC FAILED";
	            		else
	            			result = e.getMessage();
	            	}
				}
	        	
	        	@Override
	        	public void postExecute() {
	        			// Any value other than "true" is parsed as JSON. A non-empty status
	        			// containing MINOR or MAJOR (any case) shows an upgrade dialog. Any other
	        			// status shows result itself as the failure text.
	        			if(result.equals("true"))
	        			{
	        				CustomAlertDialog syncCompletion = new CustomAlertDialog(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
	        				
	        				@Override
	        				public void positiveButtonOnClick(Context cntx) {
	        					// OK clears result once the success dialog is acknowledged.
	        					result = "";
	        				}
	        				
	        				@Override
	        				public void negativeButtonOnClick(Context cntx) {
	        				}
	        			});
	        			syncCompletion.setTitle("Sync Completion");					
	        			syncCompletion.setMessage("Sync Completed Successfully.");
	        			syncCompletion.changeIcon(R.drawable.success);
	        			syncCompletion.displayDialog(true,"Ok",false, null);
	        			}
	        			else
	        			{
	        				JSONParser parser = JSONParser.getInstance();
	            			parser.setJson(result);
	            			String status = parser.getValue("status");
	            			if(status != null && !status.equals("") && (status.toUpperCase().indexOf("MINOR") != -1 || status.toUpperCase().indexOf("MAJOR") != -1))
	            			{
	            				if(((status.toUpperCase()).indexOf("MINOR"))!=-1)
	            				{
	            					CustomAlertDialog syncCompletion = new CustomAlertDialog(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
	    	            				
	    	            				@Override
	    	            				public void positiveButtonOnClick(Context cntx) {
	    	            					
	    	            				}
	    	            				
	    	            				@Override
	    	            				public void negativeButtonOnClick(Context cntx) {
	    	            					// Choosing No on a minor upgrade sets
	    	            					// versionCheckParam to "&versionCheck=false" and then
	    	            					// calls addVersionCheckParam.
	    	            					Constants.versionCheckParam = "&versionCheck="+false;
	    	   		    			    	Constants.addVersionCheckParam();
	    	   		    			    	Log.v("ApplicationAsk","PARSERESPONSE: "+Constants.LOGIN_URL);
	    	            				}
	    	            			});
	    	            			syncCompletion.setTitle("Upgrade Minor");
	    	            			// The dialog text comes from the message field of the same
	    	            			// result JSON that supplied the status.
	    	            			parserInstance.setJson(result);
	    	            			syncCompletion.setMessage(parserInstance.getValue("message"));
	    	            			syncCompletion.changeIcon(R.drawable.success);
	    	            			syncCompletion.displayDialog(true,"Yes",true, "No");
	            					
	            				}
	            				else if(((status.toUpperCase()).indexOf("MAJOR")!=-1))
	            				{
	            					CustomAlertDialog syncCompletion = new CustomAlertDialog(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
	    	            				
	    	            				@Override
	    	            				public void positiveButtonOnClick(Context cntx) {
	    	            					
	    	            				}
	    	            				
	    	            				@Override
	    	            				public void negativeButtonOnClick(Context cntx) {
	    	            				}
	    	            			});
	    	            			syncCompletion.setTitle("Upgrade Major");
	    	            			parserInstance.setJson(result);
	    	            			syncCompletion.setMessage(parserInstance.getValue("message"));
	    	            			syncCompletion.changeIcon(R.drawable.warning);
	    	            			// The major-upgrade dialog has only a Yes button, and both of
	    	            			// its handlers do nothing.
	    	            			syncCompletion.displayDialog(true,"Yes",false, null);
	    	            		}
	            			}
	            			else
	            			{
	            				CustomAlertDialog syncCompletion = new CustomAlertDialog(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {
	        						
	        						@Override
	        						public void positiveButtonOnClick(Context cntx) {
	        							result = "";
	        						}
	        						
	        						@Override
	        						public void negativeButtonOnClick(Context cntx) {
	        						}
	        					});
	        					syncCompletion.setTitle("Sync Failed");					
	        					// Shows result as it is, for example "SYNC FAILED" or an exception
	        					// message that has no MINOR or MAJOR status.
	        					syncCompletion.setMessage(result);
	        					syncCompletion.changeIcon(R.drawable.error);
	        					syncCompletion.displayDialog(true,"ok",false, null);
	        				}
	            		}
	        	}
	        	
	        });
	        
	        observers.add(syncTask); // add SyncTask also in observers collection

	        // get reference of syncFacade(core facade) to initiate data sync 
	        syncFacade = new DefaultSyncFacade(observers,persistenceService,communicationService, applicationFacade.getUserDtail().getData()+"",applicationFacade);
	        // Started only after syncFacade is assigned above, since execute calls
	        // syncTargetVsActual on that field.
	        syncTask.execute();

	    }
	
	/**
	 * Nulling the lists lets DBasyncTask.onPostExecute detect that the activity was destroyed
	 * while loading.
	 */
	@Override
	protected void onDestroy() {
		customerNameList = null;
		customerCodeList = null;
		super.onDestroy();
		
	}
	
	/**
	 * Loads the customer list off the UI thread behind a non-cancellable progress dialog, then
	 * hands control to initialise.
	 */
	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{
		CustomProgressDialog customProgressDialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			customProgressDialog = new CustomProgressDialog(SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.this, "Please Wait", "Loading...", 0);
        	customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Consumes the menu key while loading; every other key is passed on.
					if( keyCode == KeyEvent.KEYCODE_MENU )
						return true;
					else
						return false;
				}
			});
        	// Back cannot dismiss the dialog, so the user waits until loading ends.
        	customProgressDialog.setCancelable(false);
        	customProgressDialog.show();
        		
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try
			{	
				jsonParser = JSONParser.getInstance();
				// Each record is a JSON string: dnm gives the display name and sapCode the code.
				// Both are appended in the same pass, so the two lists keep the same index.
				Response response = persistenceService.getAllBigCustomersList();
				if(response.isSuccess())
				{
					Vector vector = (Vector)response.getData();
					for(int i=0; i<vector.size(); i++)
					{
						jsonParser.setJson(vector.get(i).toString());
						customerNameList.add(jsonParser.getValue("dnm"));
						customerCodeList.add(jsonParser.getValue("sapCode"));
					}
					return null;
				}
				else
		    	{
		    		// A failed response leaves both lists empty, which initialise reports as "No
		    		// Customers Found".
		    		return null;
		    	}
			
			} 
			
			catch (Exception e)
			{
				// An exception ends loading with whatever records were added so far; onPostExecute
				// still runs.
				System.out.println(e);
			}
			 
		
			return null;
			
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// After onDestroy the lists are null, so dismissing the dialog and calling initialise
			// are both skipped.
			if(customerNameList == null)
				return;
			customProgressDialog.dismiss();
			initialise();
		}
		
	}

	

}
