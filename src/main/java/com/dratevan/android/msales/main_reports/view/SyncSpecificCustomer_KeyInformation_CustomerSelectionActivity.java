/*
 * Loads the customer list in the background, shows it as a searchable list, and when a customer is
 * tapped either reports that its key information is already stored or starts a sync for that one
 * customer. onCreate sets up the services and starts DBasyncTask. DBasyncTask fills the parallel
 * name and code lists, then calls initialise, which wires the list and the search box. A tap
 * checks stored key information and may call startSync. startSync hands a SyncTask an
 * ApplicationService whose execute writes the shared result field and whose postExecute reads it
 * to choose a dialog.
 */
package com.dratevan.android.msales.main_reports.view;

import android.app.ProgressDialog;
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

public class SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity extends BaseActivity 
{

	AutoCompleteTextView autoCompleteTextView;
	
	protected JSONParser parserInstance;
	
	/**
	 * These two lists are index-aligned: the name at position i belongs to the code at position i,
	 * because doInBackground appends to both in the same loop step.
	 */
	ArrayList<String> customerNameList,customerCodeList;
	
	IApplicationFacade applicationFacade;

	
	ListView listView;
	
	JSONParser jsonParser;
	
	ISyncPersistenceService persistenceService;
	
	ISyncCommunicationService communicationService;

	protected ISyncFacade syncFacade;
	
	protected ISyncObserver syncObserver;
	
	String customerCode;
	
	/**
	 * Becomes true when the tapped customer's code is found among the stored key-information keys.
	 * It is reset at the start of every click.
	 */
	private boolean flag=false;
	
	/**
	 * Shared by execute and postExecute. It holds "true" on success, or the exception message (or
	 * "SYNC FAILED" when there is none) on failure. The OK button of a success or plain-failure
	 * dialog empties it.
	 */
	protected String result;
	
	/**
	 * One SyncTask is added here on every startSync call and nothing in this class removes them,
	 * so each new DefaultSyncFacade receives every task added so far.
	 */
	protected Vector observers = new Vector();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_specific_customer__key_information__customer_selection);
		
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		
		persistenceService=DefaultSyncPersistenceService.getPersistenceService(this);
		
		
		communicationService=DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
		
		
		jsonParser=JSONParser.getInstance();
		
		initView();
		parserInstance = JSONParser.getInstance();
		
	/*	Inside the activity we are instantiating two array list one for displaying the Customers name and one of passing the appropriate unique customers Ids*/
		customerNameList=new ArrayList<String>();
		
		// Both lists must exist before the task below starts, because doInBackground appends to
		// them.
		customerCodeList=new ArrayList<String>();
		
		/************* Task Execution*******************/
		
		new DBasyncTask().execute();

	}
	
	
	@Override
	protected void initView() 
	{
		super.initBase();
		super.setTitleBarTextView("Key Information");
		super.setHomeBtnVisible(true);
	}
	
	

	/**
	 * Runs from onPostExecute once the lists are filled. With 0 customers only a toast appears.
	 * With 1000 or more, the list stays empty until a search is typed. With 1 to 999, all names
	 * are shown. For example, 1500 customers give an empty list until three characters are
	 * entered.
	 */
	public void initialise()
	{
		listView=(ListView) findViewById(R.id.listView);

		autoCompleteTextView=(AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);
		// A zero dropdown height hides the view's own suggestion popup, so matches appear only in
		// listView.
		autoCompleteTextView.setDropDownHeight(0);

		if(customerNameList.size()==0)
		{
			Toast.makeText(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, "No Customers Found",Toast.LENGTH_SHORT).show();
		}
		else if(customerNameList.size()>=1000)
		{
			Toast.makeText(this,"Can Not Show All Customers,Please Search Customer Name",Toast.LENGTH_SHORT).show();
		}
		
		else if(customerNameList.size()>0 && customerNameList.size()<1000)
		{
			listView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, customerNameList));
		}
		
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				try
				{
					flag=false;

					// The adapter may hold a filtered subset, so the tap position is turned into
					// an index that is then used against customerCodeList. This relies on the
					// index addressing the full name list.
					int index = Utility.indexInFullList(parent.getAdapter(), pos, customerNameList);
					customerCode=customerCodeList.get(index);

					System.out.println("customerCode"+customerCode);
					
					// Each returned element is JSON whose "customerReportData" value is an object
					// keyed by customer code. A key equal to the tapped code means this customer
					// is already synced, so a toast is shown and no sync starts.
					Response response=applicationFacade.getKeyInformation(customerCode);

					if(response.isSuccess())
					{
						Vector vector=(Vector)response.getData();

						for(int i=0;i<vector.size();i++)
						{
							System.out.println("vector "+vector.get(i));

							jsonParser.setJson(vector.get(i).toString());

							JSONObject jsonObject=new JSONObject(jsonParser.getValue("customerReportData"));

							Enumeration enumeration=jsonObject.keys();

							while(enumeration.hasMoreElements())
							{
								String temp=(String) enumeration.nextElement();

								if(temp.equals(customerCode))
								{
									flag=true;
									System.out.println("found!!!!!!!!!!!!!!!!!!!!!!!");
									Toast.makeText(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this,"This Customer's Sync Already Done",Toast.LENGTH_SHORT).show();
									break;
								}

							}
							if(flag)
							{
								// Leaves the outer loop too once a match is found in any element.
								break;
							}
						}
					}

					// A sync also starts when the lookup response is not successful, since flag
					// then stays false.
					if(flag==false)
					{
						startSync(customerCode);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		// Rules on each change. Empty text with fewer than 1000 customers restores the full list.
		// Fewer than 3 characters with 1000 or more customers clears the list. Three or more
		// characters filter by case-insensitive substring, so with 1200 customers "ab" shows
		// nothing and "abc" shows every name containing "abc". With fewer than 1000 customers, 1
		// or 2 characters leave the list as it was.
		autoCompleteTextView.addTextChangedListener(new TextWatcher() {
			
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) 
			 { 
			  if(autoCompleteTextView.getText().length()== 0 && customerNameList.size()<1000)
			  {
				  listView.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, customerNameList));
			  }
			  
			  else if(autoCompleteTextView.getText().length()<3 && customerNameList.size()>=1000)
			  {
				  listView.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
			  }
			  
			  if(autoCompleteTextView.getText().length()>=3)
			  {
				  ArrayList<String> Con = new ArrayList<String>();
				   for(int i=0; i<customerNameList.size();i++){
				    if(customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase())){
				     Con.add(customerNameList.get(i));
				    }
				   } 
				   listView.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, Con));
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
	 * The order matters: the task is added to observers and syncFacade is built before
	 * syncTask.execute, because the execute callback calls syncFacade.
	 */
	public void startSync(final String customerCode)
	{
		persistenceService=DefaultSyncPersistenceService.getPersistenceService(this);

		communicationService=DefaultSyncCommunicationService.getDefaultSyncCommunicationService();

		SyncTask syncTask=new SyncTask(this,new ApplicationService() {

			@Override
			public void postExecute() 
			{	
				if(result.equals("true"))
				{
					CustomAlertDialog syncCompletion=new CustomAlertDialog(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {

						@Override
						public void positiveButtonOnClick(Context context) 
						{
							result="";
						}
						@Override
						public void negativeButtonOnClick(Context context) {
						}
					});

					syncCompletion.setTitle("Sync Completion");
					syncCompletion.setMessage("Sync Completed Successfully.");
					syncCompletion.changeIcon(R.drawable.success);
					syncCompletion.displayDialog(true, "Ok",false, null);
				}
				else
				{
					JSONParser jsonParser=JSONParser.getInstance();
					jsonParser.setJson(result);
					String status= jsonParser.getValue("status");

					// A result without a "status" value is treated as a plain failure message and
					// shown as is.
					if(status == null || status.equals("")) {
						CustomAlertDialog syncCompletion=new CustomAlertDialog(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
								result = "";
							}
							@Override
							public void negativeButtonOnClick(Context context) {

							}
						});
						syncCompletion.setTitle("Sync Failed");
						syncCompletion.setMessage(result);
						syncCompletion.changeIcon(R.drawable.error);
						syncCompletion.displayDialog(true, "ok", false, null);
					}
					else if(status.toUpperCase().indexOf("MINOR") != -1){
						CustomAlertDialog syncCompletion=new CustomAlertDialog(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
							}
							@Override
							public void negativeButtonOnClick(Context context) {
								// Choosing "No" on a minor upgrade adds the version-check switch
								// to the login parameters and URL once.
								Constants.versionCheckParam = "&versionCheck=false";
								Constants.addVersionCheckParam();
								Log.v("ApplicationAsk", "PARSERESPONSE: " + Constants.LOGIN_URL);
							}
						});
						syncCompletion.setTitle("Upgrade Minor");

						parserInstance.setJson(result);	
						syncCompletion.setMessage(parserInstance.getValue("message"));
						syncCompletion.changeIcon(R.drawable.success);
						syncCompletion.displayDialog(true, "Yes", true, "No");
					}
					else if(status.toUpperCase().indexOf("MAJOR") != -1){
						CustomAlertDialog syncCompletion=new CustomAlertDialog(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
								
							}
							@Override
							public void negativeButtonOnClick(Context context) {

							}
						});
						syncCompletion.setTitle("Upgrade Major");

						parserInstance.setJson(result);	
						syncCompletion.setMessage(parserInstance.getValue("message"));
						syncCompletion.changeIcon(R.drawable.warning);
						syncCompletion.displayDialog(true, "Yes", false, null);
					}
				}
			}

			@Override
			public void execute() 
			{
				try 
				{
					result = "";
					// Only a RuntimeException is caught. Its message becomes the result, so
					// postExecute can parse a JSON status from it.
					syncFacade.syncKeyInformation(customerCode);
					result = "true";
				} 
				catch (RuntimeException e)
				{
					Log.d("MenuActivity", " startSync Execute "+ e.toString());
					if(e.getMessage() == null){
						result = "SYNC FAILED";
					}else{
						result = e.getMessage();
					}		


				}
			}
		});
		observers.add(syncTask);
		syncFacade=new DefaultSyncFacade(observers,persistenceService, communicationService, applicationFacade.getUserDtail().getData() + "", applicationFacade);
		syncTask.execute();
	}
	
	@Override
	protected void onDestroy() 
	{
		
		// With the lists nulled, a DBasyncTask that finishes after destruction returns from
		// onPostExecute without calling initialise.
		customerNameList=null;
		customerCodeList=null;
		super.onDestroy();
	}
	
	/**
	 * Shows a non-cancelable spinner while the customer list is read in the background, then
	 * builds the screen on the UI thread.
	 */
	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{
		CustomProgressDialog customProgressDialog;

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();

				customProgressDialog=new CustomProgressDialog(SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.this, "Please Wait", "Loading..." ,ProgressDialog.STYLE_SPINNER);
				customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
				{
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) 
					{
						// Returning true consumes the menu key while the spinner is up. Every
						// other key gets default handling.
						if (keyCode == KeyEvent.KEYCODE_MENU) 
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
			protected Void doInBackground(Void... params)
			{
				try 
				{
					
					jsonParser=JSONParser.getInstance();

					// Each element is a JSON string whose "dnm" becomes the display name and whose
					// "sapCode" becomes the code. An exception only gets printed, so the lists may
					// be left partly filled.
					Response response=persistenceService.getAllBigCustomersList();

					if(response.isSuccess())
					{
						Vector vector=(Vector)response.getData();

						for (int i = 0; i < vector.size(); i++) 
						{
							// putting obtained CUSTOMER name and Id in array list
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
			protected void onPostExecute(Void result) {

				if(customerNameList==null)
				{
					return;
				}
				customProgressDialog.dismiss();
				initialise();
			}
		}
	
}
