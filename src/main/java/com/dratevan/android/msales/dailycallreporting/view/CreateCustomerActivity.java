/*
 * Collects a customer's details on a form and hands them back to the calling screen, either blank
 * for a new customer or pre-filled from a JSON customer passed in the "customer" extra. onCreate
 * starts a location request, looks up the views, then loads every drop-down list through an
 * ApplicationAsk whose postExecute binds the spinners and, in edit mode, fills the fields from
 * selectedCustomerObject. Changing the product division or territory selection runs getProducts,
 * which reloads the brand spinner and may rebind the customer type spinner. The submit menu item
 * validates the form, copies it into createCustomerBo with collectAllData or collectEditData, and
 * then submits or saves it from onCreateDialog. Each call to finish returns a result intent and
 * then initialises createCustomerBo again.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.MultiSelectSpinner;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.createcustomer.DefaultCreateCustomer;
import com.dratevan.msales.client.sync.state.SyncEnum;
import com.dratevan.msales.loggger.LoggerUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Uses createCustomerBo, createCustomerFacade, applicationFacade, customerProfileFacade,
 * customerProfileSubmitBo, jsonParser and response without declaring them, so they come from
 * DailyCallReportingActivity and are shared with it. The lists below are filled in the background
 * and read on the UI side, so the spinner binding must wait until they are loaded.
 */
public class CreateCustomerActivity extends DailyCallReportingActivity implements AdapterView.OnItemSelectedListener {

	private static final String TAG = "CreateCustomerActivity";

	/**
	 * Written into the global Constants.REQUEST_PARAM on every onResume, so it replaces whatever
	 * another screen set there.
	 */
	private static final String URL = "/post/customer/?";

	static final String KEY_TRANSACTION_TYPE = "createRetailer";

	/**
	 * Passed to showDialog from onOptionsItemSelected and matched in onCreateDialog to run the
	 * create-customer submission.
	 */
	private static final int SUBMIT_DIALOG = 0;

	/**
	 * Passed to showDialog in edit mode and matched in onCreateDialog to save the edited customer
	 * into the profile.
	 */
	private static final int EDIT_DIALOG = 1;

	private EditText CompleteAddressEditText;

	protected EditText ParentCustomerCodeEditText;

	private EditText PANNoEditText;

	private EditText TINNoEditText;

	private EditText YearOfEsatblishmaentEditText;

	private EditText FirmNameEditText;

	private Spinner distributionChannelSpinner;

	private Spinner isCreditStatusInTheMarketGoodSpinner, whichBrandTheDealerFeelIsGoodSpinner, territorySpinner,
			interestedInSellingJKspinner, firmTypeSpinner, custCategorySpinner;

	private EditText ContactNumberEditText, landlineNumberEditText;

	private EditText PinCodeEditText;

	/**
	 * distChanList and distChanIdList are parallel, as are territorylist and territoryIdlist: the
	 * same index holds a display name and its id, so an id is read at the spinner's selected
	 * position. custCategoryList is filled only by getAllCustomers.
	 */
	private String[] distChanList, distChanIdList, custCategory, custCategoryList, territoryIdlist;

	private String[] firmTypes, feelGoodBrands;

	/**
	 * Filled by the getters in runningDropDownDataThread and bound to spinners in setSpinners;
	 * setCustomerDataFields matches saved values against them.
	 */
	protected String[] interestIn, creditStatus, territorylist, custStatus;

	private MultiSelectSpinner productDivisionSpinner;
	/**
	 * custType1 holds the customer type names from getCustomerType and backs custTypeSpinner in
	 * both setSpinners and generateCustTypeSpin.
	 */
	protected String[] custType1,custCode;

	private LocationManager mLocManager;

	private LocationListener mLocListener;

	/**
	 * Starts false and becomes true only when the user confirms the dialog after a successful
	 * submission; finish sends it back as "isCreateCustDone".
	 */
	private boolean isCustDoneSuccess;

	/**
	 * Set to true by both collectAllData and collectEditData before they copy the form into
	 * createCustomerBo.
	 */
	private Boolean isSubmitRetailer;

	private Spinner custTypeSpinner;
	
	private Spinner custStatusSpinner;
	
	private LinearLayout customerStatusLayout;

	/**
	 * True only when the intent carried a "customer" extra; it picks the edit paths in territory
	 * loading, field filling, submission and finish.
	 */
	private boolean isEditCustomer;

	/**
	 * Parsed from the "customer" extra; it stays null if the text is not a JSON object, even
	 * though isEditCustomer is already true by then.
	 */
	protected JSONObject selectedCustomerObject;

	/**
	 * Parallel to productDivList by index: the id is what is submitted and matched against "pdl",
	 * the code is compared with "stype" in generateCustTypeSpin.
	 */
	private String[] productDivisionId, productDivisionCode;

	/**
	 * Keeps the raw JSON rows returned for the product division list, each parsed for "dnm", "id"
	 * and "cd".
	 */
	private Vector<String> vectorProductDivList;

	private String[] productDivList;

	private Boolean FLAG=false;

	/**
	 * onCreate
	 * 
	 * @param savedInstanceState
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_customer_page);
		// Starts the location request before anything else; location updates arrive later through
		// mLocListener and write latitude, longitude and a mapped address into createCustomerBo.
		findLocation(this.getApplicationContext());
		Bundle bundle = getIntent().getExtras();
		// init is called on createCustomerBo here and again at the end of finish, bracketing each
		// use of this screen.
		createCustomerBo.init();
		if (bundle != null) {
			// The presence of the "customer" key alone switches the screen into edit mode; its
			// value must be the customer as a JSON object string.
			if (bundle.containsKey("customer")) {
				isEditCustomer = true;
				String custObjStr = (String) bundle.get("customer");
				DratevanLogger.debug(TAG, "onCreate selectedCustomerObject " + custObjStr);
				try {
					selectedCustomerObject = new JSONObject(custObjStr);
				} catch (org.json.me.JSONException e) {
					// A parse failure is only logged, leaving selectedCustomerObject null while
					// the edit paths still run.
					Log.e(TAG, "onCreate Exception " + e.toString());
				}
			}
		}

		// Must run before the drop-down loader, because setSpinners and setCustomerDataFields use
		// the view fields that initView looks up.
		initView();

		// The getters called from runningDropDownDataThread parse every row through jsonParser, so
		// it has to be assigned before the loader starts.
		jsonParser = JSONParser.getInstance();
		runningDropDownDataThread();
	}

	/**
	 * Loads all lists in execute and binds them in postExecute; setSpinners has to come first
	 * because setCustomerDataFields selects items in adapters that setSpinners creates, and it
	 * matches ids against distChanIdList, territoryIdlist and productDivisionId filled in execute.
	 */
	private void runningDropDownDataThread() {
		new ApplicationAsk(this, new ApplicationService() {
			@Override
			public void execute() {
				productDivList = getProductDivisionList();
				distChanList = getDistChnlList();
				firmTypes = getFirmTypes();
				interestIn = getInterestIn();

				creditStatus = getCreditStatus();
				// In edit mode this reads "territoryId" from selectedCustomerObject, so the
				// territory list holds only the customer's own territory.
				territorylist = getTerritoryList();

				custType1 = getCustomerType();
				custStatus = getCustomerStatus();

				custCategory = getCustomerCategory();
			}

			@Override
			public void postExecute() {
				setSpinners();
				if (isEditCustomer) {
					setCustomerDataFields();
				}
			}
		}).execute();

	}

	/**
	 * Builds a fresh two-entry array on each call, "Existing" followed by "Prospective".
	 */
	protected String[] getCustTypes() {
		String[] custTypes = { "Existing", "Prospective" };
		return custTypes;
	}

	/**
	 * Maps the chosen product division positions to ids and starts a brand lookup for them.
	 * Example: selected positions [0, 2] with productDivisionId {"11", "12", "13"} give pdIds
	 * {"11", "13"}. With nothing selected no lookup starts and the brand spinner is disabled.
	 */
	private void getProducts() {
		List<Integer> selectedPosition = productDivisionSpinner.getSelectedIndicies();
		
		// Clears the product division items already held by createCustomerBo; collectAllData and
		// collectEditData add the current selection back when the form is submitted.
		createCustomerBo.resetProductDivisionJsonItemList();
		if (selectedPosition.size() > 0) {
			String[] pdIds = new String[selectedPosition.size()];
			for (int i = 0; i < selectedPosition.size(); i++) {
				pdIds[i] = productDivisionId[selectedPosition.get(i)];
			}
			// onPreExecute clears the brand spinner on the UI thread, doInBackground fetches
			// brands for pdIds and the current territory on a worker thread, and onPostExecute
			// binds the brands on the UI thread and then rebuilds the customer type spinner.
			new AsyncTask<String[], Void, Void>() {

				@Override
				protected void onPostExecute(Void result) {
					// feelGoodBrands is still null when no territory id was available for the
					// lookup, and then the brand spinner keeps its old adapter; any list returned
					// by getfeelGoodbrands has at least one entry.
					if (feelGoodBrands != null && feelGoodBrands.length > 0) {
						ArrayAdapter<String> whichBrandTheDealerFeelIsGoodSpinnerAdapter = new ArrayAdapter<String>(
								CreateCustomerActivity.this, android.R.layout.simple_spinner_item, feelGoodBrands);
						whichBrandTheDealerFeelIsGoodSpinnerAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						whichBrandTheDealerFeelIsGoodSpinner.setAdapter(whichBrandTheDealerFeelIsGoodSpinnerAdapter);
						whichBrandTheDealerFeelIsGoodSpinner.setEnabled(true);
						// In edit mode the saved "feelGoodBrand" is selected by a case-insensitive
						// match, or the first brand when it is not in the list.
						if (isEditCustomer) {
							whichBrandTheDealerFeelIsGoodSpinner.setSelection(getSelectedStringPosition(feelGoodBrands,
									selectedCustomerObject.getValue("feelGoodBrand").toString()));
						}
					}
					generateCustTypeSpin();
				}
				
				// Rebuilds the customer type spinner when exactly one product division is loaded
				private void generateCustTypeSpin() {
					// Runs only when the loaded product division list has exactly one entry, which
					// includes the one-blank-entry fallback after a failed load; the code compared
					// is productDivisionCode[0], not the user's current selection.
					if(productDivisionCode.length == 1){
						ArrayList<String> stypeList = new ArrayList<String>();
						String prodDivCode = productDivisionCode[0];
						// Each row of the "customerTypeOnPD" selection list is parsed as JSON;
						// only rows whose "stype" equals the division code go on to
						// getProdDivStype with their "dsc" value.
						Response OcResponse = applicationFacade.getSelectionList("customerTypeOnPD");
						Vector<String> ocVector = new Vector<String>();
						// When the selection list cannot be read, the customer type spinner keeps
						// its current adapter.
						if (OcResponse.isSuccess()) {
							ocVector = (Vector<String>) OcResponse.getData();
							System.out.println("ocResponse"+OcResponse);
							for (int i = 0; i < ocVector.size(); i++) {
								try {
									System.out.println("ocVector"+ocVector.get(i));
									JSONObject jsonObject = new JSONObject(ocVector.elementAt(i));
									String stype = "";
									if (jsonObject.get("stype").equals(prodDivCode)) {

										Vector<String> vector = applicationFacade.getProdDivStype(jsonObject.get("dsc").toString());
										
										for (int j = 0; j < vector.size(); j++) {
											jsonParser.setJson(vector.get(j).toString());
											stype = jsonParser.getValue("stype");
											System.out.println("stype"+stype);
											stypeList.add(stype);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// The spinner is rebound to custType1 as loaded in the background, so
							// its current selection falls back to the first entry until edit mode
							// selects the saved type below.
							ArrayAdapter<String> custTypeAdapter = new ArrayAdapter<String>(CreateCustomerActivity.this,
									android.R.layout.simple_spinner_item, custType1);
							custTypeAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							custTypeSpinner.setAdapter(custTypeAdapter);
							
							// Only in edit mode with a non-blank saved type: the saved type is
							// selected and the type spinner locked. An "existing" customer also
							// gets category, firm name, address, PAN and TIN locked, while any
							// other type keeps the category spinner editable.
							if (isEditCustomer &&  selectedCustomerObject.has("customerType") && !selectedCustomerObject.getValue("customerType").toString()
									.equals("")) {
								DratevanLogger.info("CreateCustomer", "CUSTOMER_TYPE"+ selectedCustomerObject.getValue("customerType").toString());

								custTypeSpinner.setSelection(getSelectedStringPosition(custType1,
										selectedCustomerObject.getValue("customerType").toString()));

								if (selectedCustomerObject.getValue("customerType").toString().equalsIgnoreCase("existing")) {
									custCategorySpinner.setEnabled(false);
									FirmNameEditText.setEnabled(false);
									CompleteAddressEditText.setEnabled(false);
									custTypeSpinner.setEnabled(false);
									PANNoEditText.setEnabled(false);
									TINNoEditText.setEnabled(false);

								} else {
									custCategorySpinner.setEnabled(true);
									custTypeSpinner.setEnabled(false);
								}
							}

						}
					}
				}

				@Override
				protected Void doInBackground(String[]... params) {
					String[] pdIds = params[0];
					// pdIds has at least one element here, because getProducts starts this task
					// only when at least one division is selected.
					DratevanLogger.debug(TAG, pdIds[0].toString() + " getProducts doInBackground " + params.toString());
					productDivisionSpinner.getSelectedIndicies();
					// The territory id is read at the spinner's selected position, which lines up
					// because the territory adapter was built from territorylist, filled in
					// parallel with territoryIdlist; with no ids loaded, feelGoodBrands keeps its
					// previous value.
					if (territoryIdlist != null && territoryIdlist.length > 0) {
						feelGoodBrands = getfeelGoodbrands(pdIds, territoryIdlist[territorySpinner.getSelectedItemPosition()]);
					}
					return null;
				}

				@Override
				protected void onPreExecute() {
					// Runs on the UI thread before the fetch, so the old brand rows are cleared
					// while the new ones load.
					whichBrandTheDealerFeelIsGoodSpinner.removeAllViewsInLayout();
				}
			}.execute(new String[][] { pdIds });

		} else {
			whichBrandTheDealerFeelIsGoodSpinner.setEnabled(false);
		}

	}

	/**
	 * Binds each spinner to the array loaded in the background, in the same order as the arrays
	 * were read; setCustomerDataFields relies on these adapters existing.
	 */
	private void setSpinners() {
		// Changing the product division selection reruns getProducts, so the brand list follows
		// the chosen divisions.
		productDivisionSpinner.setItems(productDivList, new MultiSelectSpinner.MultiSelSpinrListener() {
			@Override
			public void onItemsSelected(String[] selected) {
				getProducts();
			}
		});
		ArrayAdapter<String> TerritorySpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, territorylist);
		TerritorySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		territorySpinner.setAdapter(TerritorySpinnerAdapter);
		// Changing the territory also reruns getProducts, because the brand lookup depends on both
		// the divisions and the territory id.
		territorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				getProducts();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		ArrayAdapter<String> DistributionChannelSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, distChanList);
		DistributionChannelSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distributionChannelSpinner.setAdapter(DistributionChannelSpinnerAdapter);

		ArrayAdapter<String> FirmTypeSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, firmTypes);
		FirmTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		firmTypeSpinner.setAdapter(FirmTypeSpinnerAdapter);

		ArrayAdapter<String> interestedInSellingJKspinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, interestIn);
		interestedInSellingJKspinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		interestedInSellingJKspinner.setAdapter(interestedInSellingJKspinnerAdapter);

		ArrayAdapter<String> customerCategorySpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, custCategory);
		customerCategorySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		custCategorySpinner.setAdapter(customerCategorySpinnerAdapter);

		ArrayAdapter<String> IsCreditStatusInTheMarketGoodSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, creditStatus);
		IsCreditStatusInTheMarketGoodSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		isCreditStatusInTheMarketGoodSpinner.setAdapter(IsCreditStatusInTheMarketGoodSpinnerAdapter);
		
		DratevanLogger.debug(TAG, "setSpinner " + custType1);
		// The customer type spinner is bound here from custType1 and may be bound again by
		// generateCustTypeSpin once a brand lookup finishes.
		ArrayAdapter<String> custTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				custType1);
		custTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		custTypeSpinner.setAdapter(custTypeAdapter);
		
		ArrayAdapter<String> custStatusAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				custStatus);
		custStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		custStatusSpinner.setAdapter(custStatusAdapter);

	}

	/**
	 * Copies the saved customer into the form. getString throws a JSONException for a missing key,
	 * and the single catch at the end then skips every field after the one that failed, so the key
	 * order here decides which fields still get filled.
	 */
	private void setCustomerDataFields() {
		try {

			PinCodeEditText.setText(selectedCustomerObject.getString("pincode"));
			ContactNumberEditText.setText(selectedCustomerObject.getString("contactNumber"));
			DratevanLogger.debug(TAG, " getSelectedProductDivArr setCustomerDataFields "+getSelectedProductDivArr());
			// The positions come from the customer's "pdl" list; the array is null if that list
			// could not be read.
			productDivisionSpinner.setSelection(getSelectedProductDivArr());
			FirmNameEditText.setText(selectedCustomerObject.getString("customerName"));
			YearOfEsatblishmaentEditText.setText(selectedCustomerObject.getString("yearOfEstablishment"));
			PANNoEditText.setText(selectedCustomerObject.getString("panNo"));
			TINNoEditText.setText(selectedCustomerObject.getString("tinNo"));
			ParentCustomerCodeEditText.setText(selectedCustomerObject.getString("parentCustCode"));
			// The landline is read from the key "telepfone", spelled as the stored customer object
			// has it.
			landlineNumberEditText.setText(selectedCustomerObject.getString("telepfone"));

			CompleteAddressEditText.setText(selectedCustomerObject.getString("address"));

			DratevanLogger.debug(TAG, "----- " + selectedCustomerObject.getValue("dcid"));
			DratevanLogger.debug(TAG, "----- " + selectedCustomerObject.getValue("firmType"));
			DratevanLogger.debug(TAG, "----- " + selectedCustomerObject.getValue("interested"));
			DratevanLogger.debug(TAG, "----- " + selectedCustomerObject.getValue("feelGoodBrand"));
			DratevanLogger.debug(TAG, "----- " + selectedCustomerObject.getValue("creditStatus"));

			// Distribution channel and territory are matched by id in the id arrays, while the
			// other spinners are matched by display text; an unmatched value selects the first
			// entry.
			distributionChannelSpinner.setSelection(getSelectedStringPosition(distChanIdList, selectedCustomerObject
					.getValue("dcid").toString()));
			firmTypeSpinner.setSelection(
					getSelectedStringPosition(firmTypes, selectedCustomerObject.getValue("firmType").toString()));
			interestedInSellingJKspinner.setSelection(getSelectedStringPosition(interestIn, selectedCustomerObject
					.getValue("interested").toString()));
			// "custCatogary" is optional, so the category spinner keeps its first entry when the
			// key is absent.
			if  (selectedCustomerObject.has("custCatogary"))
			{
			custCategorySpinner.setSelection(getSelectedStringPosition(custCategory, selectedCustomerObject.getValue("custCatogary").toString()));
			}
			isCreditStatusInTheMarketGoodSpinner.setSelection(getSelectedStringPosition(creditStatus, selectedCustomerObject.getValue("creditStatus").toString()));
			territorySpinner.setSelection(getSelectedStringPosition(territoryIdlist, selectedCustomerObject.getValue("territoryId").toString()));
			// The territory is locked in edit mode; getTerritoryList loaded only the customer's
			// territory in that mode anyway.
			territorySpinner.setEnabled(false);
			
			// A non-blank saved type is selected and the type spinner locked; with no saved type
			// the type spinner is unlocked so the user can pick one, along with PAN and TIN.
			if(selectedCustomerObject.has("customerType") && !selectedCustomerObject.getValue("customerType").toString().equals("")){
				
				DratevanLogger.info("Create Customer", "selectedCustomerObject"+getSelectedStringPosition(custType1, selectedCustomerObject.getValue("customerType").toString()));
				
			custTypeSpinner.setSelection(getSelectedStringPosition(custType1, selectedCustomerObject.getValue("customerType").toString()));
				
			// Only a "Prospective" customer, compared after trimming and ignoring case, gets
			// category, PAN, TIN and the status spinner enabled; a saved non-empty status is
			// selected while its row is kept hidden.
			if (selectedCustomerObject.getValue("customerType").toString().trim().equalsIgnoreCase("Prospective")) {
				

				custCategorySpinner.setEnabled(true);
				PANNoEditText.setEnabled(true);
				TINNoEditText.setEnabled(true);
				if  (selectedCustomerObject.has("customerStatus") && !selectedCustomerObject.getString("customerStatus").isEmpty())
				{
					customerStatusLayout.setVisibility(View.GONE);
					custStatusSpinner.setVisibility(View.GONE);
					custStatusSpinner.setSelection(getSelectedStringPosition(custStatus, selectedCustomerObject.getValue("customerStatus").toString()));
				}
				custStatusSpinner.setEnabled(true);
			}
			
			custTypeSpinner.setEnabled(false);
			}
			else{
				
				custTypeSpinner.setEnabled(true);
				PANNoEditText.setEnabled(true);
				TINNoEditText.setEnabled(true);

				
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear, case-insensitive search returning the first matching index, or 0 when nothing
	 * matches or strName is null, so an unknown value selects the first item. Example: {"A", "b",
	 * "C"} with "B" gives 1, and with "z" gives 0.
	 */
	private int getSelectedStringPosition(String[] datalist, String strName) {
		int position = 0;
		for (int i = 0; i < datalist.length; i++) {
			if (datalist[i].equalsIgnoreCase(strName)) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * Turns the customer's "pdl" JSON array of objects with an "id" into spinner positions.
	 * Example: pdl [{"id":"12"}] with productDivisionId {"11", "12"} gives {1}. An id not found
	 * leaves its slot at 0, which selects the first division, and an exception returns null or the
	 * partly filled array.
	 */
	private int [] getSelectedProductDivArr() {
		int[] selectionArr = null;
		try {
			DratevanLogger.debug(TAG, "getSelectedProductDivArr " + selectedCustomerObject.getString("pdl"));
			JSONArray pdlArray = new JSONArray(selectedCustomerObject.getString("pdl"));
		    selectionArr = new int[pdlArray.length()];
			for (int i = 0; i < pdlArray.length(); i++) {
				String pdId = pdlArray.getJSONObject(i).getString("id");
				for (int j = 0; j < productDivisionId.length; j++) {
					if(pdId.equalsIgnoreCase(productDivisionId[j])){
						selectionArr[i] = j;
					}
				}
			}
			return selectionArr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return selectionArr;

	}

	/**
	 * Each getter below follows one pattern: on success it reads "nm" from every JSON row, on a
	 * failed response it uses a fallback array and logs the response, and on an exception it
	 * returns a one-entry message array. The field is assigned only on the first two paths, not on
	 * an exception.
	 */
	protected String[] getCreditStatus() {
		String[] creditStatus;
		try {
			Response response = createCustomerFacade.getSelectionList("Credit_Status");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response " + response);
			if (response.isSuccess()) {
				Vector<String> crStatusVector = (Vector<String>) response.getData();
				this.creditStatus = new String[crStatusVector.size()];

				for (int i = 0; i < crStatusVector.size(); i++) {
					jsonParser.setJson(crStatusVector.elementAt(i).toString());
					this.creditStatus[i] = jsonParser.getValue("nm");
				}
			} else {
				// The blank fallback makes validateAllMandatoryFeilds reject the form, since a
				// blank credit status counts as unanswered.
				this.creditStatus = new String[] { "" };
				Log.i("RESPONSE", response.toString());
			}
			creditStatus = this.creditStatus;

		} catch (Exception e) {
			Log.e(getClass().getName(), "creditStatus - " + e.toString());
			creditStatus = new String[] { "NO Credit Status data Found." };
		}
		return creditStatus;
	}

	/**
	 * Builds one slot more than the number of rows and puts "Others" in the last slot. Example:
	 * two rows give {dnm0, dnm1, "Others"}; a row without "dnm" becomes "". A failed response
	 * gives {"Others"} alone.
	 */
	protected String[] getfeelGoodbrands(String[] pdIds, String territoryId) {
		String[] feelGoodBrands;
		try {
			Response response = applicationFacade.getAllProducts(pdIds, territoryId, true);
					DratevanLogger.debug("CreateCustomer ", "getfeelGoodbrands response " + response);
			if (response.isSuccess()) {
				Vector<String> crStatusVector = (Vector<String>) response.getData();
				this.feelGoodBrands = new String[crStatusVector.size()+1];
				int i = 0;
				for (i = 0; i < crStatusVector.size(); i++) {
					jsonParser.setJson(crStatusVector.elementAt(i).toString());
					this.feelGoodBrands[i] = (jsonParser.getValue("dnm") != null) ? jsonParser.getValue("dnm") : "";
				}
				// After the loop i equals the row count, which is exactly the extra slot reserved
				// above.
				this.feelGoodBrands[i]= "Others";
			} else {
				this.feelGoodBrands = new String[] {  "Others"  };
				Log.i("RESPONSE", response.toString());
			}
			feelGoodBrands = this.feelGoodBrands;

		} catch (Exception e) {
			Log.e(getClass().getName(), "creditStatus - " + e.toString());
			feelGoodBrands = new String[] { "NO brands data Found." };
		}
		return feelGoodBrands;
	}

	/**
	 * The two fallbacks differ: a failed response gives three types, while an exception gives two.
	 */
	protected String[] getCustomerType() {
		String[] custType1;
		try {
			Response response = createCustomerFacade.getSelectionList("customerType");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response " + response);
			if (response.isSuccess()) {
				
				Vector<String> customerTypeVector = (Vector<String>) response.getData();
				this.custType1 = new String[customerTypeVector.size()];

				for (int i = 0; i < customerTypeVector.size(); i++) {
					jsonParser.setJson(customerTypeVector.elementAt(i).toString());
					this.custType1[i] = jsonParser.getValue("nm");
					DratevanLogger.info("Create Customer", "custType"+this.custType1[i]);
				}
			} else {
				this.custType1 = new String[] { "Prospective", "Existing", "Retailer" };
				Log.i("RESPONSE", response.toString());
			}
			custType1 = this.custType1;

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			custType1 = new String[] { "Existing", "Prospective" };
		}
		return custType1;
	}
 	/**
 	 * Both the failed-response and the exception path give the same four-entry status list.
 	 */
 	protected String[] getCustomerStatus() {
 		String[] custStatus;
		try {
			Response response = createCustomerFacade.getSelectionList("customerStatus");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response "+response);
			if (response.isSuccess()) {
				Vector<String> custometStatusVector = (Vector<String>) response.getData();
				this.custStatus = new String [custometStatusVector.size()];
				for (int i = 0; i < custometStatusVector.size(); i++) {
					jsonParser.setJson(custometStatusVector.elementAt(i).toString());
					this.custStatus[i] = jsonParser.getValue("nm");
					}
			} else {
				this.custStatus = new String[] { "c0", "c1", "c3", "c4" };
				Log.i("RESPONSE", response.toString());
			}
			custStatus = this.custStatus;

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			custStatus = new String[] { "c0", "c1", "c3", "c4" };
		}
		return custStatus;
	}
	

	/**
	 * A failed response yields one blank entry, while an exception yields a message entry that
	 * would appear as a normal option.
	 */
	protected String[] getInterestIn() {
		String[] interestIn;
		try {
			Response response = createCustomerFacade.getSelectionList("Interest_In_Selling");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response " + response);
			if (response.isSuccess()) {
				Vector<String> interestInVector = (Vector<String>) response.getData();
				this.interestIn = new String[interestInVector.size()];

				for (int i = 0; i < interestInVector.size(); i++) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					this.interestIn[i] = jsonParser.getValue("nm");
				}
			} else {
				this.interestIn = new String[] { "" };
				Log.i("RESPONSE", response.toString());
			}
			interestIn = this.interestIn;

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			interestIn = new String[] { "NO Interest in selling data Found." };
		}
		return interestIn;
	}

	/**
	 * Firm types are bound in setSpinners and matched by text against the saved "firmType" in edit
	 * mode.
	 */
	protected String[] getFirmTypes() {
		String[] firmTypes;
		try {
			Response response = createCustomerFacade.getSelectionList("Firm_Type");
			DratevanLogger.debug("CreateCustomer ", "getFirmTypes response " + response);
			if (response.isSuccess()) {
				Vector<String> firmTypeVector = (Vector<String>) response.getData();
				this.firmTypes = new String[firmTypeVector.size()];

				for (int i = 0; i < firmTypeVector.size(); i++) {
					jsonParser.setJson(firmTypeVector.elementAt(i).toString());
					this.firmTypes[i] = jsonParser.getValue("nm");
				}
			} else {
				this.firmTypes = new String[] { "" };
				Log.i("RESPONSE", response.toString());
			}
			firmTypes = this.firmTypes;

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			firmTypes = new String[] { "NO Firm Types Found." };
		}
		return firmTypes;
	}

	/**
	 * Reads "customerCode" from every customer row into custCategoryList; there is no fallback
	 * here, so a response without data is not caught.
	 */
	protected String[] getAllCustomers() {
		response = createCustomerFacade.getAllCustomers();
		Vector<String> customerList = (Vector<String>) response.getData();
		custCategoryList = new String[customerList.size()];

		for (int i = 0; i < customerList.size(); i++) {
			jsonParser.setJson((String) customerList.get(i));

			custCategoryList[i] = jsonParser.getValue("customerCode");
			DratevanLogger.info("CreateCustomerActivity", "custCategoryList " + custCategoryList[i]);
		}

		return custCategoryList;
	}

	/**
	 * Create mode loads every territory, edit mode only the customer's "territoryId"; names and
	 * ids are filled in parallel from "dnm" and "id" so positions match.
	 */
	protected String[] getTerritoryList() {
		String[] territorylist;
		try {
			Response response = null;
			if (!isEditCustomer) {
				response = createCustomerFacade.getTerritoryList();
			} else {
				response = createCustomerFacade.getTerritoryForTerritoryID(selectedCustomerObject.getValue(
						"territoryId").toString());
			}
			DratevanLogger.debug("CreateCustomer ", "territoryVector response " + response);
			if (response.isSuccess()) {
				Vector<String> territoryVector = (Vector<String>) response.getData();
				this.territorylist = new String[territoryVector.size()];
				territoryIdlist = new String[territoryVector.size()];

				for (int i = 0; i < territoryVector.size(); i++) {
					jsonParser.setJson(territoryVector.elementAt(i).toString());
					this.territorylist[i] = jsonParser.getValue("dnm");
					territoryIdlist[i] = jsonParser.getValue("id");
				}
			} else {
				this.territorylist = new String[] { "" };
				territoryIdlist = new String[] { "" };
				Log.i("RESPONSE", response.toString());
			}
			territorylist = this.territorylist;

		} catch (Exception e) {
			Log.e(getClass().getName(), "territoryList - " + e.toString());
			// On an exception the display list gets the message and territoryIdlist a blank id.
			territorylist = new String[] { "NO Territory data Found." };
			// The id array gets a single blank entry matching the one message entry, so reading an
			// id at position 0 still works.
			territoryIdlist = new String[] { "" };
		}
		return territorylist;
	}

	/**
	 * Unlike the other getters this has no try/catch and also requires non-null data before
	 * parsing; otherwise it uses one blank category.
	 */
	protected String[] getCustomerCategory() {
		Response response = createCustomerFacade.getSelectionList("customerCategory");
		DratevanLogger.info("CreateCustomer ", "getCustomerCategory response " + response);
		if (response.isSuccess() && response.getData() != null) {
			Vector<String> custCategoryVector = (Vector<String>) response.getData();
			custCategory = new String[custCategoryVector.size()];

			for (int i = 0; i < custCategoryVector.size(); i++) {
				jsonParser.setJson(custCategoryVector.elementAt(i).toString());
				custCategory[i] = jsonParser.getValue("nm");
				DratevanLogger.info(TAG, "custCategory : " + custCategory[i]);
			}
		} else {
			custCategory = new String[] { "" };
			Log.i("RESPONSE", response.toString());
		}

		return custCategory;

	}

	/**
	 * Names and ids come from "dnm" and "id" in the same row, keeping distChanList and
	 * distChanIdList index-aligned; on an exception only the name array is replaced and
	 * distChanIdList keeps its earlier value.
	 */
	protected String[] getDistChnlList() {
		String[] distChanList;
		try {
			Response response = createCustomerFacade.getDistChannelList();
			DratevanLogger.debug("CreateCustomer ", "getDistChnlList response " + response);
			if (response.isSuccess()) {
				Vector<String> distChnlVector = (Vector<String>) response.getData();
				this.distChanList = new String[distChnlVector.size()];
				distChanIdList = new String[distChnlVector.size()];

				for (int i = 0; i < distChnlVector.size(); i++) {
					jsonParser.setJson(distChnlVector.elementAt(i).toString());
					this.distChanList[i] = jsonParser.getValue("dnm");
					distChanIdList[i] = jsonParser.getValue("id");
				}
			} else {
				this.distChanList = new String[] { "" };
				distChanIdList = new String[] { "" };
				Log.i("RESPONSE", response.toString());
			}
			distChanList = this.distChanList;

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			distChanList = new String[] { "NO Distribution Channel Found." };
		}
		return distChanList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning to this screen restores its
		// request path.
		Constants.REQUEST_PARAM = URL;
	}

	@Override
	protected void onDestroy() {
		// Stops location updates if they are still registered; updateWithNewLocation normally
		// removes them after the first fix.
		if (mLocManager != null) {
			mLocManager.removeUpdates(mLocListener);
		}
		super.onDestroy();
	}

	/**
	 * initView
	 */
	@Override
	protected void initView() {
		// Looks up the form views and sets their starting enabled states; it must run after
		// setContentView and before any spinner is bound.
		super.initBase();
		super.setTitleBarTextView("Customer Details");
		super.setHomeBtnVisible(true);
		customerStatusLayout=(LinearLayout) findViewById(R.id.linearLayoutCustStatus);
		custTypeSpinner = (Spinner) findViewById(R.id.custTypeSpinner);
		// This listener only runs on a later selection, after custStatusSpinner has been assigned
		// below; either choice hides both the status row and its spinner.
		custTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (custTypeSpinner.getItemAtPosition(position).toString().equalsIgnoreCase("existing")) {

				customerStatusLayout.setVisibility(View.GONE);
				custStatusSpinner.setVisibility(View.GONE);
				
				} else {
					
					customerStatusLayout.setVisibility(View.GONE);
					custStatusSpinner.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});
		// The type spinner starts locked; edit mode unlocks it only when the saved customer has no
		// type.
		custTypeSpinner.setEnabled(false);
		custStatusSpinner=(Spinner) findViewById(R.id.custStatusSpinner);
		custStatusSpinner.setEnabled(true);
		productDivisionSpinner = (MultiSelectSpinner) findViewById(R.id.spinnerForProductDivision1);
		FirmNameEditText = (EditText) findViewById(R.id.FirmNameEditText);
		distributionChannelSpinner = (Spinner) findViewById(R.id.DistributionChannelspinner);
		YearOfEsatblishmaentEditText = (EditText) findViewById(R.id.YearOfEsatblishmaentEditText);
		firmTypeSpinner = (Spinner) findViewById(R.id.FirmTypespinner);
		PANNoEditText = (EditText) findViewById(R.id.PANNoEditText);
		TINNoEditText = (EditText) findViewById(R.id.TINNoEditText);
		PANNoEditText.setEnabled(true);
		TINNoEditText.setEnabled(true);
		CompleteAddressEditText = (EditText) findViewById(R.id.CompleteAddressEditText);
		PinCodeEditText = (EditText) findViewById(R.id.PinCodeEditText);
		interestedInSellingJKspinner = (Spinner) findViewById(R.id.InterestedInSellingJKspinner);
		whichBrandTheDealerFeelIsGoodSpinner = (Spinner) findViewById(R.id.WhichBrandTheDealerFeelIsGoodSpnr);
		isCreditStatusInTheMarketGoodSpinner = (Spinner) findViewById(R.id.IsCreditStatusInTheMarketGoodSpinner);
		custCategorySpinner = (Spinner) findViewById(R.id.custCategorySpinner);
		territorySpinner = (Spinner) findViewById(R.id.TerritorySpinner);
		territorySpinner.setEnabled(true);
		ContactNumberEditText = (EditText) findViewById(R.id.ContactNumberEditText);
		landlineNumberEditText = (EditText) findViewById(R.id.landlineNumberEditText);

		// The brand spinner stays disabled until a brand lookup in getProducts binds and enables
		// it.
		whichBrandTheDealerFeelIsGoodSpinner.setEnabled(false);

		ParentCustomerCodeEditText = (EditText) findViewById(R.id.ParentCustomerCodeEditText);

	}

	/**
	 * Collect data for submit.
	 */
	private void collectEditData() {
		// Copies the form into createCustomerBo as an "editCustomer" transaction, and only when
		// the user details load; a JSONException from a missing key in the customer object logs
		// and skips every later setter.
		isSubmitRetailer = true;
		createCustomerBo = createCustomerFacade.getCurrentCreateRetailer();
		createCustomerBo.resetProductDivisionJsonItemList();
		createCustomerBo.setTransactionType("editCustomer");

		Response userData = applicationFacade.getUserDtail();
		DratevanLogger.debug("create Customer ", "collect data userData " + userData.getData());
		if (userData.isSuccess()) {
			try {
				jsonParser = JSONParser.getInstance();
				jsonParser.setJson(userData.getData().toString());
				createCustomerBo.setUserId(jsonParser.getValue("userId"));
	  		    // The customer id comes from the saved object, not from the form, so the edit
	  		    // targets the customer that was passed in.
	  		    createCustomerBo.setCustomerId(selectedCustomerObject.getString("customerId"));
				createCustomerBo.setCustomerName(FirmNameEditText.getText().toString());
				
				List<Integer> selectedPosition = productDivisionSpinner.getSelectedIndicies();
				// Clearing right before adding means the Bo holds only the divisions selected now;
				// with none selected a toast appears but the rest is still copied.
				createCustomerBo.resetProductDivisionJsonItemList();
				if (selectedPosition.size() > 0) {
					for (int i = 0; i < selectedPosition.size(); i++) {
						DefaultCreateCustomer.ProductDivisionItem pdi = new DefaultCreateCustomer.ProductDivisionItem();
						pdi.setProductDivisionId(productDivisionId[selectedPosition.get(i)]);
						createCustomerBo.addProductDivisionIdForRetailer(pdi);
					}
				} else {
					Toast.makeText(CreateCustomerActivity.this, "Select product division", Toast.LENGTH_LONG).show();
				}
				createCustomerBo.setFirmName(FirmNameEditText.getText().toString());
				// Ids are read at the spinners' selected positions from the parallel id arrays,
				// relying on the adapters having been built from the matching name arrays.
				createCustomerBo.setTerritoryId(territoryIdlist[territorySpinner.getSelectedItemPosition()]);
				createCustomerBo.setyearOfEstablishment(YearOfEsatblishmaentEditText.getText().toString());
				createCustomerBo.setfirmType(firmTypeSpinner.getSelectedItem().toString());
				createCustomerBo.setpanNo(PANNoEditText.getText().toString());
				createCustomerBo.settinNo(TINNoEditText.getText().toString());
				createCustomerBo.setaddress(CompleteAddressEditText.getText().toString());
				createCustomerBo.setPincode(PinCodeEditText.getText().toString());
				createCustomerBo.setinterested(interestedInSellingJKspinner.getSelectedItem().toString());

				createCustomerBo.setfeelGoodBrand(whichBrandTheDealerFeelIsGoodSpinner.getSelectedItem().toString());
				createCustomerBo.setContactNumber(ContactNumberEditText.getText().toString());
				createCustomerBo.setCreditStatus(isCreditStatusInTheMarketGoodSpinner.getSelectedItem().toString());
				createCustomerBo.setDistributionChannelId(distChanIdList[distributionChannelSpinner
						.getSelectedItemPosition()]);
				createCustomerBo.setdistributionChannelName(distributionChannelSpinner.getSelectedItem().toString());
				DratevanLogger.info("CreateCustomer",
						"distChanIdList[distributionChannelSpinner.getSelectedItemPosition()]"
								+ distChanIdList[distributionChannelSpinner.getSelectedItemPosition()]);
				createCustomerBo.setCustomerType(custTypeSpinner.getSelectedItem().toString());
				createCustomerBo.setCustomerCategory(custCategorySpinner.getSelectedItem().toString());
				createCustomerBo.setParentCustomerCode(ParentCustomerCodeEditText.getText().toString());
				createCustomerBo.setLandlineNumber(landlineNumberEditText.getText().toString());
				// The status is copied only while its row is visible; the type listeners hide it,
				// so in practice the edit leaves any stored status unchanged.
				if (customerStatusLayout.getVisibility() != View.GONE) {
					createCustomerBo.setCustomerStatus(custStatusSpinner.getSelectedItem().toString());
				}

			} catch (org.json.me.JSONException e) {
				Log.e(TAG, " collectEditData Exception " + e.toString());
			}

		}
	}

	/**
	 * Collect data for submit.
	 */
	private void collectAllData() {
		// Copies the form into createCustomerBo as a "createCustomer" transaction; the division
		// items are added before the user details are read, and the remaining fields only when the
		// user details load.
		isSubmitRetailer = true;
		createCustomerBo = createCustomerFacade.getCurrentCreateRetailer();

		List<Integer> selectedPosition = productDivisionSpinner.getSelectedIndicies();
		createCustomerBo.resetProductDivisionJsonItemList();
		if (selectedPosition.size() > 0) {
			for (int i = 0; i < selectedPosition.size(); i++) {
				DefaultCreateCustomer.ProductDivisionItem pdi = new DefaultCreateCustomer.ProductDivisionItem();
				pdi.setProductDivisionId(productDivisionId[selectedPosition.get(i)]);
				createCustomerBo.addProductDivisionIdForRetailer(pdi);
			}
		} else {
			Toast.makeText(CreateCustomerActivity.this, "Select product division", Toast.LENGTH_LONG).show();
		}
		createCustomerBo.setTransactionType("createCustomer");

		Response userData = applicationFacade.getUserDtail();
		DratevanLogger.debug("create Customer ", "collect data userData " + userData.getData());
		if (userData.isSuccess()) {
			jsonParser = JSONParser.getInstance();
			jsonParser.setJson(userData.getData().toString());
			createCustomerBo.setUserId(jsonParser.getValue("userId"));
			createCustomerBo.setCustomerName(FirmNameEditText.getText().toString());
			createCustomerBo.setFirmName(FirmNameEditText.getText().toString());
		    // The customer code is set from the product division spinner's selected strings, so it
		    // follows the divisions chosen on this form.
		    createCustomerBo.setCustomerCode(productDivisionSpinner.getSelectedStrings());
		    DratevanLogger.info("createCustomer :", "setCustomerCode"+productDivisionSpinner.getSelectedStrings());
			createCustomerBo.setTerritoryId(territoryIdlist[territorySpinner.getSelectedItemPosition()]);
			createCustomerBo.setyearOfEstablishment(YearOfEsatblishmaentEditText.getText().toString());
			createCustomerBo.setfirmType(firmTypeSpinner.getSelectedItem().toString());
			createCustomerBo.setpanNo(PANNoEditText.getText().toString());
			createCustomerBo.settinNo(TINNoEditText.getText().toString());
			createCustomerBo.setaddress(CompleteAddressEditText.getText().toString());
			createCustomerBo.setPincode(PinCodeEditText.getText().toString());
			createCustomerBo.setinterested(interestedInSellingJKspinner.getSelectedItem().toString());

			createCustomerBo.setfeelGoodBrand(whichBrandTheDealerFeelIsGoodSpinner.getSelectedItem().toString());
			createCustomerBo.setContactNumber(ContactNumberEditText.getText().toString());
			createCustomerBo.setCreditStatus(isCreditStatusInTheMarketGoodSpinner.getSelectedItem().toString());
			createCustomerBo.setDistributionChannelId(distChanIdList[distributionChannelSpinner
					.getSelectedItemPosition()]);
			createCustomerBo.setdistributionChannelName(distributionChannelSpinner.getSelectedItem().toString());
			DratevanLogger.info("CreateCustomer",
					"distChanIdList[distributionChannelSpinner.getSelectedItemPosition()]"
							+ distChanIdList[distributionChannelSpinner.getSelectedItemPosition()]);
			createCustomerBo.setCustomerType(custTypeSpinner.getSelectedItem().toString());
			
			createCustomerBo.setParentCustomerCode(ParentCustomerCodeEditText.getText().toString());
			createCustomerBo.setLandlineNumber(landlineNumberEditText.getText().toString());
			createCustomerBo.setCustomerCategory(custCategorySpinner.getSelectedItem().toString());
			// A customer status is set only when the chosen type is "prospective", ignoring case.
			if(createCustomerBo.getCustomerType().equalsIgnoreCase("prospective")){
				createCustomerBo.setCustomerStatus(custStatusSpinner.getSelectedItem().toString());
			}

		}
	}

	/**
	 * Find current location get accuracy from location call back listner.
	 * 
	 * @param context
	 */
	private void findLocation(Context context) {
		// Registers one listener for location updates; the network provider is used when enabled,
		// with no minimum time or distance, otherwise GPS with a 10 millisecond minimum time and
		// no minimum distance.
		Log.v(getPackageName(), "in find location");
		mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		mLocManager.getBestProvider(criteria, true);
		mLocListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {
				// The listener only acts on new fixes; status and provider changes are ignored.
				updateWithNewLocation(location);
			}
		};

		if (mLocManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {

			mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocListener);
		} else {
			mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 0, mLocListener);

		}

	}

	/**
	 * Generates the address on location change and sets it on the Bo.
	 * 
	 * @param location
	 */
	private void updateWithNewLocation(Location location) {
		Log.v("in create retailer", "in update with location");
		double lat, lng;
		if (location != null) {
			Log.v("in create retailer", "location not null");
			lat = location.getLatitude();
			lng = location.getLongitude();

			createCustomerBo.setLatitude(String.valueOf(lat));
			createCustomerBo.setLongitude(String.valueOf(lng));

			int maxResults = 1;
			Geocoder gc = new Geocoder(this, Locale.getDefault());
			try {
				List<Address> addresses = gc.getFromLocation(lat, lng, maxResults);
				if (addresses != null && addresses.size() == 1) {

					createCustomerBo.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));
				} else {

					createCustomerBo.setMappedAddress("");
				}
			} catch (IOException ioe) {
				createCustomerBo.setMappedAddress("");
				Log.e("in UpdateWithNewLocation ", ":" + ioe.toString());
			}

		} else {

			DratevanLogger.debug("Location is null", "");
		}

		// Updates are removed after the first callback, even a null one, so only one fix is ever
		// used per screen.
		mLocManager.removeUpdates(mLocListener);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Both cases do their work inside this method and it returns null, so the framework
		// receives no Dialog for either id.
		switch (id) {
		case SUBMIT_DIALOG:
			new ApplicationAsk(this, new ApplicationService() {
				@Override
				public void execute() {
					// Coordinates fall back to "0.0" only when both are missing; if one was set
					// the pair is left as it is.
					if (createCustomerBo.getLatitude() == null && createCustomerBo.getLongitude() == null) {

						createCustomerBo.setLatitude("0.0");
						createCustomerBo.setLongitude("0.0");
					}

					// The submission result goes into the shared response field, which postExecute
					// reads for the message and the outcome.
					response = createCustomerFacade.submitCreateRetailer();
					Log.w("1", "this this this10 ");

				}

				@Override
				public void postExecute() {
					Log.w("1", "this this this2 ");
					Log.v("create retailer activity", "in post execute");
					AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(CreateCustomerActivity.this);
					submitCompleteDialog.setTitle("Customer Submission");
					submitCompleteDialog.setCancelable(false);
					submitCompleteDialog.setMessage(response.getMessage());
					Log.w("1", "this this this3 " + createCustomerBo.toJSON().toString());

					// On success, OK cancels the pending retailer in the facade, marks success and
					// finishes. On failure it shows the server message first only when
					// isShowServerMsg is set, otherwise it finishes at once; both failure routes
					// report false.
					if (response.isSuccess()) {

						submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								createCustomerFacade.cancelCreateRetailer();
								isCustDoneSuccess = true;
								dialog.dismiss();
								finish();
							}
						});
						submitCompleteDialog.show();
					} else {

						Log.v("create retailer activity", "response not success");
						if (ApplicationAsk.isShowServerMsg) {
							submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isCustDoneSuccess = false;
									dialog.dismiss();
									finish();
								}
							});
							submitCompleteDialog.show();
						} else {
							isCustDoneSuccess = false;
							finish();
						}
					}

				}
			}).execute();

			break;
		case EDIT_DIALOG:
			// updateCustomer returns the customer that replaces selectedCustomerObject, and finish
			// later sends that object back to the caller as "customer".
			selectedCustomerObject = createCustomerFacade.updateCustomer(SyncEnum.getName(SyncEnum.CUSTOMER),
					selectedCustomerObject, createCustomerBo);
			DratevanLogger.debug(TAG, " postExecute selectedCustomerObject " + selectedCustomerObject);
			customerProfileSubmitBo.setCustomerEditData((JSONObject) createCustomerFacade.getCurrentCreateRetailer().toJSON());
			try {
				// A missing id or name only skips these two setters; the profile is still saved
				// and the screen still finishes.
				customerProfileSubmitBo.setCustomerId(selectedCustomerObject.getString("customerId"));
				customerProfileSubmitBo.setCustomerName(selectedCustomerObject.getString("customerName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			customerProfileFacade.saveCustomerProfile(customerProfileSubmitBo.toJSON().toString());
			finish();
			break;
		}
		return null;
	}

	/**
	 * Fills productDivisionId and productDivisionCode alongside the returned names from "dnm",
	 * "id" and "cd". A failed response gives one blank entry in each, which also makes
	 * productDivisionCode one long for generateCustTypeSpin; an exception replaces only the name
	 * array.
	 */
	private String[] getProductDivisionList() {
		String[] productDivisionList;
		try {
			Response response = applicationFacade.getProdDivList();
			DratevanLogger.debug("CreateCustomer ", "getProductDivisionList response " + response);
			if (response.isSuccess()) {
				vectorProductDivList = (Vector<String>) response.getData();
				productDivisionList = new String[vectorProductDivList.size()];
				productDivisionId = new String[vectorProductDivList.size()];
				productDivisionCode = new String[vectorProductDivList.size()];

				for (int i = 0; i < vectorProductDivList.size(); i++) {
					jsonParser.setJson(vectorProductDivList.elementAt(i)
							.toString());
					productDivisionList[i] = jsonParser.getValue("dnm");
					productDivisionId[i] = jsonParser.getValue("id");
					productDivisionCode[i] = jsonParser.getValue("cd");
					System.out.println("productDivisionCode"+productDivisionCode[i]);
				}
			} else {
				productDivisionList = new String[] { "" };
				productDivisionId = new String[] { "" };
				productDivisionCode = new String[] { "" };
				Log.i("RESPONSE", response.toString());
			}

		} catch (Exception e) {
			Log.e(getClass().getName(), "getProductDivisionList - "
					+ e.toString());
			productDivisionList = new String[] { "NO BRAND FOUND" };
		}
		return productDivisionList;
	}

	/**
	 * validateAllMandatoryFeilds.
	 */

	private boolean validateAllMandatoryFeilds() {

		// Checks the fields in a fixed order; the first failure shows a toast, moves focus to that
		// field and returns false, so only one message appears per attempt.
		boolean isValid = false;
		Calendar calendar = Calendar.getInstance();
		if (FirmNameEditText.getText().toString().equals("")) {
			Toast.makeText(this, "Firm Name Can Not Be Blank", Toast.LENGTH_SHORT).show();
			FirmNameEditText.requestFocus();
		} else if (!YearOfEsatblishmaentEditText.getText().toString().isEmpty()
				&& (Integer.parseInt(YearOfEsatblishmaentEditText.getText().toString()) <= 999 || Integer
						.parseInt(YearOfEsatblishmaentEditText.getText().toString()) > calendar.get(Calendar.YEAR))) {

			Toast.makeText(this, "Enter valid Year Of Establishment", Toast.LENGTH_SHORT).show();
			YearOfEsatblishmaentEditText.requestFocus();
		} else if (!PANNoEditText.getText().toString().isEmpty() && PANNoEditText.getText().toString().length() < 10) {

			Toast.makeText(this, "Enter Valid PAN No,(PAN No Length Can Not Be less than 10)",
					Toast.LENGTH_SHORT).show();
			PANNoEditText.requestFocus();
		}
		else if (CompleteAddressEditText.getText().toString().equals("")) {
			Toast.makeText(this, "Complete Address Can Not Be Blank", Toast.LENGTH_SHORT).show();
			CompleteAddressEditText.requestFocus();
		}
		else if (isCreditStatusInTheMarketGoodSpinner.getSelectedItem().toString().equals("")) {
			Toast.makeText(this, "Please Answer the Question-'Is Credit Status In The Market Good?'",
					Toast.LENGTH_SHORT).show();
			isCreditStatusInTheMarketGoodSpinner.requestFocus();
		}else if (productDivisionSpinner.getSelectedIndicies().size()<=0) {
			Toast.makeText(this, "Please select product division",
					Toast.LENGTH_SHORT).show();
			productDivisionSpinner.requestFocus();
		} else if (whichBrandTheDealerFeelIsGoodSpinner.getSelectedItem().toString().equals("")
				&& feelGoodBrands.length > 1) {
			Toast.makeText(this, "Please Answer the Question-'Which Brand The Dealer Feel Is Good?'",
					Toast.LENGTH_SHORT).show();
			whichBrandTheDealerFeelIsGoodSpinner.requestFocus();
		} else if (PinCodeEditText.getText().toString().equals("")
				|| PinCodeEditText.getText().toString().length() < 6) {
			Toast.makeText(this, "Enter Valid PinCode,(PinCode Length Can Not Be less than 6)",
					Toast.LENGTH_SHORT).show();
			PinCodeEditText.requestFocus();
		} else if (ContactNumberEditText.getText().toString().length() < 10) {
			Toast.makeText(this, "Enter Valid Mobile No,(Mobile No Length Can Not Be <10)",
					Toast.LENGTH_SHORT).show();
			ContactNumberEditText.requestFocus();
		} else if (landlineNumberEditText.getText().length() > 0
				&& landlineNumberEditText.getText().toString().length() < 9) {
			Toast.makeText(this, "Enter Valid Landline No", Toast.LENGTH_SHORT).show();
			landlineNumberEditText.requestFocus();
		} else {
			isValid = true;
		}
		return isValid;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_edit_customer_page, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Edit mode saves the edit into the customer profile; create mode submits the new customer.
		if (item.getItemId() == R.id.submitItem && validateAllMandatoryFeilds()) {
			// The form is copied into createCustomerBo before showDialog, because onCreateDialog
			// reads the Bo for both the submission and the edit.
			if (isEditCustomer) {
				collectEditData();
				showDialog(EDIT_DIALOG);
			} else {
				collectAllData();
				showDialog(SUBMIT_DIALOG);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {

		// The caller always receives "isCreateCustDone". Edit mode returns the possibly updated
		// customer object; create mode returns the JSON, code and id of the facade's current
		// retailer.
		Intent resultIntent = new Intent();

		resultIntent.putExtra("isCreateCustDone", isCustDoneSuccess);

		if (isEditCustomer) {
			resultIntent.putExtra("customer", selectedCustomerObject.toString());
		} else {
			createCustomerBo = createCustomerFacade.getCurrentCreateRetailer();
			DratevanLogger.debug("craeteCustomer ", " in finish " + createCustomerBo.toJSON().toString());
			resultIntent.putExtra("customer", createCustomerBo.toJSON().toString());
			resultIntent.putExtra("customer_code", createCustomerBo.getCustomerCode());
			resultIntent.putExtra("customerId", createCustomerBo.getCustomerId());
		}
		setResult(RESULT_OK, resultIntent);

		// init runs only after the result extras were built from the Bo, so resetting it does not
		// change what the caller receives.
		createCustomerBo.init();

		super.finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Switches on the id of the selected row's view; for the customer type case it toasts the
		// chosen type and hides the status row for either value.
		switch (view.getId()) {
		case R.id.custTypeSpinner:
			Toast.makeText(CreateCustomerActivity.this, custTypeSpinner.getSelectedItem().toString(),
					Toast.LENGTH_SHORT).show();

			if (custTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("existing")) {
	
				customerStatusLayout.setVisibility(View.GONE);
				custStatusSpinner.setVisibility(View.GONE);
				
			} else {
				
				customerStatusLayout.setVisibility(View.GONE);
				custStatusSpinner.setVisibility(View.GONE);
			}
	
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void handleException(Throwable exception) {
		// Clears the existing log files before writing a new log of the exception together with
		// createCustomerBo under the key "createCustomerBo".
		LoggerUtility.clearLogFiles();
		android.util.Log.v("AppLogger", "Before getLogger");
		Map<String, Object> list = new HashMap<String, Object>();
		list.put("createCustomerBo", createCustomerBo);
		LoggerUtility.createLog(this.getClass().getSimpleName(), exception, list);
		android.util.Log.v("AppLogger", "After getLogger");

	}
}
