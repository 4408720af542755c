/*
 * Lists customer records saved on the device, each held as a JSON string, and lets the user submit
 * or delete them. onCreate builds the view and loads the list in the background through the
 * create-customer facade; each row is parsed for its name, id and isCustomerProfile flag. A tap on
 * a plain saved customer submits it in one request and a long tap deletes it. A tap on a profile
 * entry loads customerProfileSubmitBo and runs SendProfileData through seven sections, each step
 * starting the next from onPostExecute. The static URL and Constants.REQUEST_PARAM hold the
 * endpoint path set before each request, and cuctomerList stays the full list that row positions
 * are mapped back into.
 */
package com.dratevan.android.msales.customer.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.commons.view.SimpleAdapter;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.createcustomer.ICreateCustomerFacade;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.List;
import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SavedCustomerActivity extends DailyCallReportingActivity{
	
	/**
	 * Static, so its value is shared by every instance; the profile steps switch it between the
	 * customer and customerMasterEdit paths, and the plain-submit branch sets it back.
	 */
	private static String URL = "/post/customer/?";
	private EditText custSearchEditText;
	private ListView customerListView;
	protected SimpleAdapter customerListAdapter;
	private ICreateCustomerFacade createCustomerFacade;
	/**
	 * Full list of saved entries, each a JSON string; filled by getCustomerList and shrunk when an
	 * entry is submitted or removed. Search results live in searchedCuctomerList, so tapped rows
	 * must be mapped back here with indexOf.
	 */
	private List<String> cuctomerList;
	private List<String> searchedCuctomerList;
	/**
	 * Built on the first empty search and reused after that.
	 */
	private AlertDialog.Builder noDealerDialog = null;
	private ProgressDialog progressDialog;
	/**
	 * Index in cuctomerList of the profile being submitted; set before the chain starts and used
	 * at its last step to drop that entry.
	 */
	int position;
	/**
	 * Shown when a profile tap starts the chain and dismissed only at the remarks step.
	 */
	public static CustomProgressDialog  customProgressDialog ;
    /**
     * Failure flag for one profile chain: any step with a non-successful response sets it, and
     * only the last step reads and clears it.
     */
    private boolean profileSubmitFail=false;
	/**
	 * Step ids for SendProfileData, in the order the chain runs them, from 1 for the edited
	 * customer to 7 for the remarks.
	 */
	public static final int SEND_EDIT_CUSTOMER=1;
	public static final int SEND_INFRASTRUCTURE=2;
	public static final int SEND_CUSTOMER_VOLUME=3;
	public static final int SEND_CUSTOMER_SEGMENT=4;
	public static final int SEND_CUSTOMER_SALE=5;
	public static final int SEND_CONTACT_PERSON=6;
	public static final int SEND_CUSTOMER_REMARKS=7;
	/**
	 * Working section object for the step in progress; beatId is added to it before it is
	 * submitted.
	 */
	JSONObject profileData;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_search);
		initView();	
		// initView must run first, because the load's postExecute binds to customerListView, which
		// initView looks up.
		getCustomerList();
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		// Points the shared request path at this screen's URL each time the activity comes to the
		// front.
		Constants.REQUEST_PARAM =URL;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void initView() {
		super.initBase();
		super.setTitleBarTextView("Saved Customers");
		super.setHomeBtnVisible(true);
		
		custSearchEditText = (EditText)findViewById(R.id.inputCustSearch);
		customerListView = (ListView)findViewById(R.id.customerSearch);
		
		customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The clicked item is the raw JSON string. The shared jsonParser is loaded with it
				// and read straight away, because setAdapterToList's getView reloads the same
				// parser.
				jsonParser.setJson(customerListView.getItemAtPosition(position).toString());
				
				if(jsonParser.getValue("isCustomerProfile")!=null && 
						jsonParser.getValue("isCustomerProfile").equals("T")){
				
				try {
					// The profile BO is filled from the whole entry so each SendProfileData step
					// can pull its own section from it.
					customerProfileSubmitBo.init(new JSONObject(
							customerListView.getItemAtPosition(position).toString()));
					customProgressDialog = new CustomProgressDialog(
							SavedCustomerActivity.this, "Please Wait",
							"Submitting...", 0);
					// Consumes only the MENU key; other keys get the dialog's default handling.
					customProgressDialog
							.setOnKeyListener(new DialogInterface.OnKeyListener() {

								@Override
								public boolean onKey(DialogInterface dialog,
										int keyCode, KeyEvent event) {
									if (keyCode == KeyEvent.KEYCODE_MENU) {
										Log.v("SyncTask",
												"** MENU Pressed progressDialog ");
										return true;
									}
									return false;
								}
							});
					customProgressDialog.show();
					// The adapter may be showing a search result, so the row's string is looked up
					// in the full list; with duplicate strings indexOf gives the first one.
					SavedCustomerActivity.this.position = cuctomerList.indexOf(customerListView.getItemAtPosition(position).toString());
					// Starts the chain at step 1; each later step is started from the previous
					// step's onPostExecute.
					submitProfileData(SEND_EDIT_CUSTOMER);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				}else{
					// Resets the path to the customer endpoint, because a profile chain leaves it
					// on customerMasterEdit.
					URL = "/post/customer/?"; 
					Constants.REQUEST_PARAM = URL;
				submitCustomerAt(cuctomerList.indexOf(customerListView.getItemAtPosition(position).toString()));
				}
			}
		});
		
		customerListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				jsonParser.setJson(customerListView.getItemAtPosition(position).toString());
				
				// Only plain saved customers can be deleted. Profile entries ignore the long tap,
				// but it still returns true, so the press is consumed and no click follows.
				if(jsonParser.getValue("isCustomerProfile")==null || 
						!jsonParser.getValue("isCustomerProfile").equals("T")){
				deleteCustomerAt(cuctomerList.indexOf(customerListView.getItemAtPosition(position).toString()));
				}
				return true;
			}
		});

		// Looked up by bean name from the container and used by the load, submit and delete paths.
		createCustomerFacade = (ICreateCustomerFacade)IOCContainer.getInstance(SavedCustomerActivity.this).getBean("DefaultCreateCustomerFacade");
		
		custSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Every edit, including clearing the box, reruns the search over the full list.
				prepareDealerListAccordingToSearchWord();

			}
		});
	}

	/**
	 * Deletes the saved entry at an index of cuctomerList on a background task, behind a progress
	 * dialog that cannot be cancelled. The facade is loaded with that entry and its cycle is
	 * cancelled. The list entry is removed only when the user taps Ok on the confirmation, and the
	 * full list is then rebound, which drops any search filter.
	 */
	protected void deleteCustomerAt(final int position) {
		
		class DeleteCustomerTask extends AsyncTask<Object, Object, Boolean> {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				progressDialog = new ProgressDialog(SavedCustomerActivity.this );
				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
						return false;
					}
				});
				// Back and outside taps cannot close the dialog while the delete runs.
				progressDialog.setCancelable(false);
				progressDialog.setMessage("Removing Data");
				progressDialog.show();
			}
			
			@Override
			protected Boolean doInBackground(Object... arg0) {

				createCustomerFacade.initCreateRetailerCycleWithSavedCreateRetailer(cuctomerList.get(position));
				createCustomerFacade.cancelCreateRetailer();
				
				// Always reports true, so the success message and the removal in onPostExecute
				// always follow.
				return true;
			}
			
			@Override
			protected void onPostExecute(final Boolean result) {
				DratevanLogger.debug("CustSearch", " result "+result);
				progressDialog.dismiss();
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(SavedCustomerActivity.this);

				alertDialog.setMessage("Removed Successfully.");
				alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (result) {
							// position is the full-list index captured by the task, so the removal
							// hits cuctomerList even when a search result was on screen.
							cuctomerList.remove(position);
							setAdapterToList(cuctomerList);
						}
					}
				});

				AlertDialog dialog = alertDialog.create();
				// The confirmation cannot be cancelled, so Ok is the only way out and the removal
				// always runs.
				dialog.setCancelable(false);
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_MENU) {
							Log.v("SyncTask","** MENU Pressed progressDialog ");
							return true;
						}
						return false;
					}
				});
				
				dialog.show();

				super.onPostExecute(result);
			}
			
		} 
		
		new DeleteCustomerTask().execute();
	}

	/**
	 * Submits one plain saved customer through ApplicationAsk: execute does the facade work and
	 * postExecute shows the outcome. On success, the Ok button cancels the facade's cycle and
	 * removes the entry at position. On failure, an error dialog appears only when
	 * ApplicationAsk.isShowServerMsg is set; otherwise nothing is shown.
	 */
	protected void submitCustomerAt(final int position) {
		DratevanLogger.debug("searchCustomer ", "submitDTRAt "+position);
		
		new ApplicationAsk(this, new ApplicationService() {

			
			@Override
			public void postExecute() {
				CustomAlertDialog customAlertDialog = new CustomAlertDialog(SavedCustomerActivity.this);
				customAlertDialog.setCancelable(false);
				
				customAlertDialog.setTitle("Customer Submission");
				
				if (response.isSuccess()) {
					
					customAlertDialog.setMessage(response.getMessage());

					customAlertDialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {
						
						@Override
						public void positiveButtonOnClick(Context context) {
							createCustomerFacade.cancelCreateRetailer();
							cuctomerList.remove(position);
							setAdapterToList(cuctomerList);
							
						}
						
						@Override
						public void negativeButtonOnClick(Context context) {
							
						}
					});
					
					customAlertDialog.changeIcon(R.drawable.success);
					
					customAlertDialog.displayDialog(true, "ok", false, null);

				}else if(ApplicationAsk.isShowServerMsg){
					
					customAlertDialog.setMessage(response.getMessage());

					customAlertDialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {
						
						@Override
						public void positiveButtonOnClick(Context context) {
						}
						
						@Override
						public void negativeButtonOnClick(Context context) {
						}
					});
					
					customAlertDialog.changeIcon(R.drawable.error);
					
					customAlertDialog.displayDialog(true, "ok", false, null);
				}
				
				
			}

			@Override
			public void execute() {
				
				// The facade is loaded with the saved JSON first; submitCreateRetailer then sends
				// it, and its Response is kept for postExecute.
				createCustomerFacade.initCreateRetailerCycleWithSavedCreateRetailer(cuctomerList.get(position));
				response = createCustomerFacade.submitCreateRetailer();
			}
		}).execute();
		
	}
	
	/**
	 * Filters the full list by customerName through the application facade and shows the matches;
	 * nothing happens when the list is null or empty. The cast requires cuctomerList to be a
	 * Vector. Any exception, including a failed cast, is logged, and the current rows stay on
	 * screen.
	 */
	private void prepareDealerListAccordingToSearchWord() {
		try {
			if (cuctomerList != null && cuctomerList.size() >= 1) {

				DratevanLogger.debug(" CustomerSearch  " ,"prepareDealerListAccordingToSearchWord  "+ custSearchEditText.getText().toString());
				DratevanLogger.debug(" CustomerSearch  " ,"prepareDealerListAccordingToSearchWord  "
								+ cuctomerList.size());

				IApplicationFacade applicationFacade = (IApplicationFacade) IOCContainer
						.getInstance(SavedCustomerActivity.this).getBean(
								"ApplicationFacade");
				searchedCuctomerList = applicationFacade
						.getSearchedCustomerList(custSearchEditText.getText().toString(),"customerName",(Vector<String>) cuctomerList); // search customer Name

				// With no match the previous rows stay bound and only the dialog appears; for
				// example, typing a name that is in no entry leaves the old list visible.
				if (searchedCuctomerList.size() > 0) {
					setAdapterToList(searchedCuctomerList);
				} else {

					// Only the first empty search builds the dialog; later ones show the same
					// builder again.
					if (noDealerDialog == null) {
						noDealerDialog = new AlertDialog.Builder(SavedCustomerActivity.this);

						noDealerDialog.setMessage("No Customer Found.");
						noDealerDialog
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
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
			Log.e("Exception in prepareDealerListAccordingToSearchWord()", " "+ e.toString());
		}
	}

	/**
	 * Binds a new adapter over dataList, which is either the full list or a search result. getView
	 * parses each row's JSON string to put customerName in the title and customerId in the
	 * subtitle, and picks the icon from the isCustomerProfile flag.
	 */
	private void setAdapterToList(List<String> dataList) {
		
		customerListAdapter =  new SimpleAdapter(this, dataList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parentView) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				ViewHolder holder;
				// A recycled row already carries its ViewHolder in its tag, so view lookups happen
				// only when a row is first inflated.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.row_simple, null);

					holder = new ViewHolder();
					holder.txtTitle = (TextView) convertView.findViewById(R.id.simpleTextView);
					holder.txtTitle.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
					holder.txtTitle.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);

					
					holder.txtDesc = (TextView) convertView.findViewById(R.id.simpleSubTextView);
					
					holder.imageView = (ImageView)convertView.findViewById(R.id.savedCustomerImage);
					
					convertView.setTag(holder);
					
				}else {
					// view already defined, retrieve view holder
					holder = (ViewHolder) convertView.getTag();
				}

				String listElementString = dataList.get(position);
				
				jsonParser.setJson(listElementString);

				DratevanLogger.debug("SimpleAdapter", "cust name "+ jsonParser.getValue("customerName")+" ::: "+jsonParser.getValue("customerId"));
				
				holder.txtTitle.setText(jsonParser.getValue("customerName"));
				holder.txtDesc.setText(jsonParser.getValue("customerId"));
				// Only the exact value "T" marks a profile entry; null or any other value gets the
				// saved-customer icon, matching the tests in the click and long-click handlers.
				if(jsonParser.getValue("isCustomerProfile")!=null && jsonParser.getValue("isCustomerProfile").equals("T")){
					holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.cust_prof));
				}else{
				holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.saved_cust));
				}
				
				return convertView;
			}
		};
		
		customerListView.setAdapter(customerListAdapter);
		customerListView.invalidate();
	}

	/**
	 * Loads the saved entries in a background call and binds them when it finishes; an empty
	 * result leaves the list unbound.
	 */
	private void getCustomerList() {
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {

				if (cuctomerList != null
						&& !cuctomerList.isEmpty()) {
					setAdapterToList(cuctomerList);
				}
			}

			@Override
			public void execute() {
				cuctomerList = createCustomerFacade.fetchSavedCreateRetailer();
				
				if (cuctomerList.size() > 0) {
					DratevanLogger.debug("SavedCustomer "," cuctomerList i data " + cuctomerList.get(0));
				}
			}
		}).execute();
	}
	/**
	 * Starts one step of the profile chain on a new AsyncTask, since a task instance can run only
	 * once.
	 */
	public void submitProfileData(int profile) {
		SendProfileData sendProfileData = new SendProfileData();
		sendProfileData.execute(profile);
	}
	/**
	 * One step of the seven-step profile submission. doInBackground sends the section named by its
	 * step id and returns its Response, or null when the BO has no data for that section.
	 * onPostExecute records any failure and starts the next step, so steps run one after another
	 * and never overlap. For example, if infrastructure is missing, step 2 returns null and is
	 * passed over. If step 4 answers not successful, the flag is set, steps 5 to 7 still run, and
	 * the last step reports failure and keeps the entry.
	 */
	public class SendProfileData extends AsyncTask<Integer, Object, Response> {
		String message = " ";
		/**
		 * Step id saved in doInBackground so that onPostExecute knows which step finished.
		 */
		Integer selectedData;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Response result) {
			
			
			// A step marks the whole chain failed when the response is not successful. A null
			// result, from a missing section, never marks it failed.
			if (result != null && !result.isSuccess()) {
				Log.v("edit retailer activity", "response not success");
				
				profileSubmitFail=true;
			} 
			// Each step submits the next profile section; the last one shows the result.
			switch (selectedData) {
			
			case SEND_EDIT_CUSTOMER:submitProfileData(SEND_INFRASTRUCTURE);
				break;
			case SEND_INFRASTRUCTURE:submitProfileData(SEND_CUSTOMER_VOLUME);
				break;
			case SEND_CUSTOMER_VOLUME:submitProfileData(SEND_CUSTOMER_SEGMENT);
				break;
			case SEND_CUSTOMER_SEGMENT:submitProfileData(SEND_CUSTOMER_SALE);
				break;
			case SEND_CUSTOMER_SALE:submitProfileData(SEND_CONTACT_PERSON);
				break;
			case SEND_CONTACT_PERSON:submitProfileData(SEND_CUSTOMER_REMARKS);
				break;
			// Last step: on success, the saved profile is cleared through the facade and its entry
			// is removed at the stored position. In both cases the BO and the failure flag are
			// reset so the next chain starts clean.
			case SEND_CUSTOMER_REMARKS:customProgressDialog.dismiss();
			CustomAlertDialog cad = new CustomAlertDialog(SavedCustomerActivity.this);
			 cad.setCancelable(false);
			 
				cad.setTitle(" Customer Profile Submission");
				if (!profileSubmitFail) {
					// Clear saved data after successful submisson API call.
					customerProfileFacade.cancelCustomerProfile(customerProfileSubmitBo.toJSON().toString());
					
					cuctomerList.remove(position);
					setAdapterToList(cuctomerList);
					
					cad.setMessage("Customer profile submitted successfully");
					cad.changeIcon(R.drawable.success);
					cad.displayDialog(true, "ok", false, null);
				}else{
					cad.setMessage("Customer profile submit failed ");
					cad.changeIcon(R.drawable.error);
					cad.displayDialog(true, "ok", false, null);
				}
				customerProfileSubmitBo.resetBo();
				profileSubmitFail=false;
					break;
			default:break;
			}
		}

		@Override
		protected Response doInBackground(Integer... params) {

			// Stored here because onPostExecute receives only the Response, not the step id.
			selectedData=params[0];
			System.out.println("Profile:"+selectedData);
			Response response = null;
			switch (params[0]) {
			
			case SEND_EDIT_CUSTOMER: 
				// Step 1 uses the customer endpoint and the create-customer facade; every later
				// step uses customerMasterEdit and the profile facade.
				URL = "/post/customer/?"; 
				Constants.REQUEST_PARAM = URL;
				
				System.out.println("Profile:SEND_EDIT_CUSTOMER");
			
				if (customerProfileSubmitBo.getCustomerEditData() != null) {
				   
					createCustomerFacade.initCreateRetailerCycleWithSavedCreateRetailer(customerProfileSubmitBo.getCustomerEditData().toString());
					response = createCustomerFacade.submitEditedCustomer();
				message = "Edit Customer";
				} 
				else {
					
					// A missing section returns null, which onPostExecute treats as skipped, not
					// failed.
					return null;
				}
				break;
			case SEND_INFRASTRUCTURE:
				URL = "/post/customerMasterEdit/?"; 
				Constants.REQUEST_PARAM = URL;
				System.out.println("Profile: SEND_INFRASTRUCTURE");
				
				if (customerProfileSubmitBo.getCustomerInfrastrucuteData() != null) {
					profileData = customerProfileSubmitBo.getCustomerInfrastrucuteData();
					try {
						// beatId is the current Constants.beatId when the inherited isBeatSearch
						// flag is set, and empty otherwise. A JSONException from put is printed,
						// and the section is still sent.
						if(isBeatSearch){
							profileData.put("beatId", Constants.beatId);
						}else{
						profileData.put("beatId", "");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					response=customerProfileFacade.submitCustomerProfile(profileData);
					
					message = "Infrastructure";
					} else {
					
					return null;
				}
				
				
				
				break;
			case SEND_CUSTOMER_VOLUME: 
				
				URL = "/post/customerMasterEdit/?"; 
				Constants.REQUEST_PARAM = URL;
				System.out.println("Profile: SEND_CUSTOMER_VOLUME");
				if (customerProfileSubmitBo.getCustomerVolumeData() != null) {
					profileData = customerProfileSubmitBo.getCustomerVolumeData();
					try {
						if(isBeatSearch){
							profileData.put("beatId", Constants.beatId);
							}else{
							profileData.put("beatId", "");
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					response = customerProfileFacade.submitCustomerProfile(profileData);
					
					message = "Customer Volume";
					} else {
					
					return null;
				}
				break;
			case SEND_CUSTOMER_SEGMENT: 
				URL = "/post/customerMasterEdit/?"; 
				Constants.REQUEST_PARAM = URL;
				System.out.println("Profile: SEND_CUSTOMER_SEGMENT");
				if (customerProfileSubmitBo.getCustomerSegmentData() != null) {
					profileData = customerProfileSubmitBo.getCustomerSegmentData();
					try {
						if(isBeatSearch){
							profileData.put("beatId", Constants.beatId);
							}else{
							profileData.put("beatId", "");
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					response = customerProfileFacade.submitCustomerProfile(profileData);
					
					message = "Customer Segment";
					} else {
					
					return null;
				}
						break;
			case SEND_CUSTOMER_SALE: 
				
				URL = "/post/customerMasterEdit/?"; 
					Constants.REQUEST_PARAM = URL;
					System.out.println("Profile: SEND_CUSTOMER_SALE");
					if (customerProfileSubmitBo.getCustomerCashAndCreditData() != null) {
						profileData = customerProfileSubmitBo.getCustomerCashAndCreditData();
						try {
							if(isBeatSearch){
								profileData.put("beatId", Constants.beatId);
								}else{
								profileData.put("beatId", "");
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						response =customerProfileFacade.submitCustomerProfile(profileData);
						
						message = "Customer Sale";
						} else {
						
						return null;
					}
				break;
			case SEND_CONTACT_PERSON: 
				
				URL = "/post/customerMasterEdit/?"; 
				Constants.REQUEST_PARAM = URL;
				System.out.println("Profile: SEND_CONTACT_PERSON");
				if (customerProfileSubmitBo.getCustomerContactPersonData() != null) {
					profileData = customerProfileSubmitBo.getCustomerContactPersonData();
					try {
						if(isBeatSearch){
							profileData.put("beatId", Constants.beatId);
							}else{
							profileData.put("beatId", "");}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					response =customerProfileFacade.submitCustomerProfile(profileData);
					
					message = "Contact Person" ;
					} else {
					
					return null;
				}
				break;
			case SEND_CUSTOMER_REMARKS: 
				URL = "/post/customerMasterEdit/?"; 
				Constants.REQUEST_PARAM = URL;
				System.out.println("Profile: SEND_CUSTOMER_REMARKS");
				if (customerProfileSubmitBo.getCustomerRemarksData() != null) {
					profileData = customerProfileSubmitBo.getCustomerRemarksData();
					try {
						if(isBeatSearch){
							profileData.put("beatId", Constants.beatId);
							}else{
							profileData.put("beatId", "");}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					response = customerProfileFacade.submitCustomerProfile(profileData);
					
					message = "Customer Remarks";
					} else {
					
					return null;
				}
					
				break;
				default:break;
			}
			
			
			

			return response;
		}
	}
	
	/**
	 * Error hook: existing log files are cleared first, then a new log is written under this
	 * class's simple name with the throwable.
	 */
	@Override
	public void handleException(Throwable throwable) {
		
		LoggerUtility.clearLogFiles();
		Log.v("AppLogger", "Before getLogger");
		LoggerUtility.createLog(getClass().getSimpleName(), throwable, null);
		Log.v("AppLogger", "After getLogger");
	}
}
