/*
 * Loads an existing customer, passed as a JSON string in the launching Intent, into an edit form
 * and submits the edited values. onCreate parses that extra and binds the views. It then starts an
 * ApplicationAsk task: its execute step fetches the dropdown lists through the facades, and its
 * postExecute step binds them to spinners and then selects the customer's current values. Choosing
 * the submit menu item validates the form, copies every field into createCustomerBo and opens
 * dialog 0, which submits in a second task and shows the returned message. Name arrays and their
 * id arrays share indexes with spinner positions, so ids are always read by the selected position.
 */
package com.dratevan.android.msales.customer.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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

import java.util.List;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class EditCustomerActivity extends CustomerProfileActivity {

	/**
	 * Written into the static Constants.REQUEST_PARAM on every onResume, so whichever activity
	 * resumed last decides the shared request path.
	 */
	private static final String URL 				= "/post/customer/?";
	private static final String TAG 				= "EditCustomerActivity";

	/**
	 * Parallel to productDivisionId: index i in both arrays describes the same division, and
	 * MultiSelectSpinner indexes map straight into them.
	 */
	private String[] productDivList;
	private String[] productDivisionId;
	private String[] distChanList;
	private String[] feelGoodBrands;
	private String[] distChanIdList;
	private String[] territoryIdlist;
	private int DistChanlSElectedItemIndex 			= 0;
	protected String[] territorylist,
			creditStatus,
			interestIn;
	
	/**
	 * Raw response data from getProductDivisionList; each element's toString() is one division as
	 * JSON, read with the keys "dnm" and "id".
	 */
	private Vector<String> vectorProductDivList;
	
	private String[] firmTypes;
	protected Intent intent;
	private int territorySelectedIndex 				= 0;
	static final String KEY_TRANSACTION_TYPE 		= "createRetailer";

	private Spinner distributionChannelSpinner,
			firmTypeSpinner,
			interestedInSellingJKspinner,
			whichBrandTheDealerFeelIsGoodSpinner,
			IsCreditStatusInTheMarketGoodSpinner,
			territorySpinner;
	private EditText firmNameEditText,
			yearOfEsatblishmaentEditText,
			PANNoEditText,
			TINNoEditText,
			completeAddressEditText,
			pinCodeEditText,
			ContactNumberEditText;
	private MultiSelectSpinner productDivisionSpinner;
	
	/**
	 * Boxed flag that stays null until collectAllData first runs; onOptionsItemSelected reads it
	 * only after calling collectAllData, so it is never unboxed while null.
	 */
	private Boolean isSubmitRetailer;
	
	//_________________For Location Details__________________/
	private LocationManager mLocManager;
	private LocationListener mLocListener;
	//_______________________________________________________/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById returns null for views that
		// are not inflated yet.
		setContentView(R.layout.activity_edit_customer_page);

		// The caller passes the customer as a JSON string under "customer"; a parse failure is
		// only logged, and the form still opens.
		Bundle data = this.getIntent().getExtras();
		if(data != null && data.containsKey("customer"))
		{
			String customerObjectString =  (String) data.get("customer");
			DratevanLogger.debug(TAG, "onCreate selectedCustomerObject "+ customerObjectString);
			try 
			{
				selectedCustomerObject = new JSONObject(customerObjectString);	
			} 
			catch (JSONException e) 
			{
				Log.e(TAG, "onCreate Exception "+e.toString());
			}
		}

		// One shared parser instance; every list loader calls setJson and then getValue, so the
		// parser holds a single JSON text at a time.
		jsonParser = JSONParser.getInstance();

		// initView must come before the task starts, since postExecute writes into these views;
		// intent is later filled by the dialog buttons and sent back in finish().
		initView();
		runningDropDownDataThread();
		intent = new Intent();
		

	}
	
	@Override
	protected void onResume() 
	{
 		super.onResume();
 		Constants.REQUEST_PARAM = URL;
	}
	
	
	
	/**
	 * Must run after the lists are loaded and the spinners have adapters, because it looks up
	 * positions in productDivisionId, distChanIdList, territoryIdlist and the name arrays. All
	 * reads share one try, so if "panNo" is missing, TIN, address and every spinner below keep
	 * their defaults.
	 */
	private void setCustomerDataFields() 
	{
		 
			try {
				
				pinCodeEditText.setText(selectedCustomerObject.getString("pincode"));
				ContactNumberEditText.setText(selectedCustomerObject.getString("contactNumber"));
				
				DratevanLogger.debug(TAG, " getSelectedProductDivArr setCustomerDataFields "+getSelectedProductDivArr());
				// Receives the indexes built by getSelectedProductDivArr, which is null if "pdl"
				// could not be parsed.
				productDivisionSpinner.setSelection(getSelectedProductDivArr());
				
				firmNameEditText.setText(selectedCustomerObject.getString("firmName"));
				yearOfEsatblishmaentEditText.setText(selectedCustomerObject.getString("yearOfEstablishment"));
				PANNoEditText.setText(selectedCustomerObject.getString("panNo"));
				TINNoEditText.setText(selectedCustomerObject.getString("tinNo"));

				completeAddressEditText.setText(selectedCustomerObject.getString("address"));
				
				
				DratevanLogger.debug(TAG, "----- "+selectedCustomerObject.getValue("dcid"));
				DratevanLogger.debug(TAG, "----- "+selectedCustomerObject.getValue("firmType"));
				DratevanLogger.debug(TAG, "----- "+selectedCustomerObject.getValue("interested"));
				DratevanLogger.debug(TAG, "----- "+selectedCustomerObject.getValue("feelGoodBrand"));
				DratevanLogger.debug(TAG, "----- "+selectedCustomerObject.getValue("creditStatus"));
				
				// Distribution channel and territory are matched by id against the id arrays; the
				// other three spinners have only display arrays, so they are matched by text.
				distributionChannelSpinner.setSelection(getSelectedStringPosition(distChanIdList, selectedCustomerObject.getValue("dcid").toString()));
				firmTypeSpinner.setSelection(getSelectedStringPosition(firmTypes, selectedCustomerObject.getValue("firmType").toString()));
				interestedInSellingJKspinner.setSelection(getSelectedStringPosition(interestIn, selectedCustomerObject.getValue("interested").toString()));
				whichBrandTheDealerFeelIsGoodSpinner.setSelection(getSelectedStringPosition(feelGoodBrands, selectedCustomerObject.getValue("feelGoodBrand").toString()));
				IsCreditStatusInTheMarketGoodSpinner.setSelection(getSelectedStringPosition(creditStatus, selectedCustomerObject.getValue("creditStatus").toString()));

				territorySpinner.setSelection(getSelectedStringPosition(territoryIdlist, selectedCustomerObject.getValue("territoryId").toString()));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
	}
	
	/**
	 * Linear case-insensitive scan that keeps the last match and falls back to 0, so an unknown
	 * value selects the first entry. Example: {"Yes","No","YES"} with "yes" gives 2, and "maybe"
	 * gives 0.
	 */
	private int getSelectedStringPosition(String datalist[] , String strName) 
	{
		int selectedValue = 0;
		for (int i = 0; i < datalist.length; i++) 
		{
			if(datalist[i].equalsIgnoreCase(strName))
				selectedValue = i;
		}
		return selectedValue;
	}

	/**
	 * execute fills all seven arrays that postExecute reads. postExecute calls setSpinners before
	 * setCustomerDataFields; otherwise setSelection would act on spinners that have no adapter.
	 */
	private void runningDropDownDataThread() {
		new ApplicationAsk(EditCustomerActivity.this,new ApplicationService() {
			
			@Override
			public void postExecute() {
				setSpinners();
				setCustomerDataFields();
			}

			@Override
			public void execute() {
				productDivList = getProductDivisionList();
				distChanList = getDistChnlList();
				firmTypes = getFirmTypes();
				interestIn = getInterestIn();
				creditStatus = getCreditStatus();
				territorylist = getTerritoryList();
				feelGoodBrands = getfeelGoodbrands();
			}
		}).execute();
	}
	
	/**
	 * Reads "pdl" as a string holding a JSON array of objects and maps each "id" to its index in
	 * productDivisionId. Example: pdl [{"id":"7"},{"id":"9"}] with ids {"3","7"} gives [1,0]; the
	 * unmatched "9" stays 0 and so selects the first division. If parsing fails after the array is
	 * allocated, the partly filled array is returned; if it fails earlier, null is returned.
	 */
	private int[] getSelectedProductDivArr()
	{
		int[] selectedProductArr = null;
		
		try {
			DratevanLogger.debug(TAG, "getSelectedProductDivArr "+selectedCustomerObject.getString("pdl"));
			JSONArray pdlJSONArr = new JSONArray(selectedCustomerObject.getString("pdl"));
			selectedProductArr = new int[pdlJSONArr.length()];
			
			for(int i=0;i <pdlJSONArr.length();i++)
			{
				JSONObject pdlObj = pdlJSONArr.getJSONObject(i);
				String pdId = pdlObj.getString("id");
				for(int j=0;j <productDivisionId.length;j++)
				{
					if(pdId.equalsIgnoreCase(productDivisionId[j]))
						selectedProductArr[i] = j;
				}
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return selectedProductArr;
		
	}

	/**
	 * Fills the display names ("dnm") and, as a side effect, productDivisionId ("id") in one pass,
	 * so both arrays keep equal length. A failed response gives one empty entry in each. An
	 * exception returns {"NO BRAND FOUND"} but leaves productDivisionId as it was.
	 */
	private String[] getProductDivisionList()
	{
		String[] productDivisionList;
		
		try {
			Response testGetListResponse = applicationFacade.getProdDivList();

			DratevanLogger.debug("CreateCustomer ", "getProductDivisionList response " + testGetListResponse);
			if (testGetListResponse.isSuccess()) 
			{
				vectorProductDivList = (Vector<String>) testGetListResponse.getData();

				productDivisionList = new String[vectorProductDivList.size()];
				productDivisionId = new String[vectorProductDivList.size()];

				for (int i = 0; i < vectorProductDivList.size(); i = i + 1) {
					jsonParser.setJson(vectorProductDivList.elementAt(i)
							.toString());
					productDivisionList[i] = jsonParser.getValue("dnm");
					productDivisionId[i] = jsonParser.getValue("id");
				}
				
			} else {

				productDivisionList = new String[] { "" };
				productDivisionId = new String[] { "" };
				Log.i("RESPONSE", testGetListResponse.toString());
			}
		} catch (Exception e) 
		{
			Log.e(getClass().getName(), "getProductDivisionList - "
					+ e.toString());
			productDivisionList = new String[] { "NO BRAND FOUND" };
		}
		return productDivisionList;
	}
	
	
	
	
	

	/**	This Method shows the dropdown for some fields.
	 */
	private void setSpinners() {

		// Each loader returns a non-null array on success, on a failed response and on an
		// exception, so no adapter here receives null.
		productDivisionSpinner.setItems(productDivList);

		ArrayAdapter<String> TerritorySpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, territorylist);
		TerritorySpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		territorySpinner.setAdapter(TerritorySpinnerAdapter);

		// Distribution channel spinner
		ArrayAdapter<String> DistributionChannelSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, distChanList);
		DistributionChannelSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distributionChannelSpinner.setAdapter(DistributionChannelSpinnerAdapter);

		// Firm type Spinner
		ArrayAdapter<String> FirmTypeSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, firmTypes);

		firmTypeSpinner.setAdapter(FirmTypeSpinnerAdapter);
		FirmTypeSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// interested in selling spinner
		ArrayAdapter<String> interestedInSellingJKspinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				interestIn);
		interestedInSellingJKspinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		interestedInSellingJKspinner
				.setAdapter(interestedInSellingJKspinnerAdapter);

		// Is credit Status In The Market Good? Spinner
		ArrayAdapter<String> IsCreditStatusInTheMarketGoodSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				creditStatus);
		IsCreditStatusInTheMarketGoodSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		IsCreditStatusInTheMarketGoodSpinner
				.setAdapter(IsCreditStatusInTheMarketGoodSpinnerAdapter);

		// Which Brand The Dealer Feel Is Good spinner
		ArrayAdapter<String> whichBrandTheDealerFeelIsGoodSpinnerAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item,
				feelGoodBrands);
		whichBrandTheDealerFeelIsGoodSpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		whichBrandTheDealerFeelIsGoodSpinner
				.setAdapter(whichBrandTheDealerFeelIsGoodSpinnerAdapter);

	}
	
	/**
	 * The local variable shadows the field, so "this." writes the field and the local is returned.
	 * execute() assigns the result back to the same field, so on an exception the field ends up
	 * holding the placeholder text.
	 */
	protected String[] getCreditStatus() {
		String[] creditStatus;
		try {
			// Selection lists are requested by key, and each entry's label is read from "nm".
			Response interestInResponse = createCustomerFacade.getSelectionList("Credit_Status");

			DratevanLogger.debug("CreateCustomer ",
					"interestInVector response " + interestInResponse);
			if (interestInResponse.isSuccess()) {
				Vector<String> crStatusVector = (Vector<String>) interestInResponse
						.getData();
				this.creditStatus = new String[crStatusVector.size()];
				for (int i = 0; i < crStatusVector.size(); i = i + 1) {
					jsonParser.setJson(crStatusVector.elementAt(i).toString());
					this.creditStatus[i] = jsonParser.getValue("nm");
				}
			} else {

				this.creditStatus = new String[] { "" };
				Log.i("RESPONSE", interestInResponse.toString());
			}
			creditStatus = this.creditStatus;
		} catch (Exception e) {
			Log.e(getClass().getName(), "creditStatus - " + e.toString());
			creditStatus = new String[] { "NO Credit Status data Found." };
		}
		return creditStatus;
	}

	/**
	 * Sized one larger than the response, so "Others" is always appended last. Example:
	 * competitors A and B give {"A","B","Others"}, and an empty response gives {"Others"}.
	 */
	protected String[] getfeelGoodbrands() {
		String[] feelGoodBrands;
		try {
			Response interestInResponse = applicationFacade.getCompetitors();

			DratevanLogger.debug("CreateCustomer ",
					"interestInVector response " + interestInResponse);
			if (interestInResponse.isSuccess()) {
				Vector<String> crStatusVector = (Vector<String>) interestInResponse
						.getData();
				this.feelGoodBrands = new String[crStatusVector.size() + 1];
				int i = 0;
				for (i = 0; i < crStatusVector.size(); i = i + 1) {
					jsonParser.setJson(crStatusVector.elementAt(i).toString());
					this.feelGoodBrands[i] = jsonParser.getValue("dnm");
				}
				
				// After the loop, i equals crStatusVector.size(), which is exactly the extra slot.
				this.feelGoodBrands[i] = "Others";
			} else {

				this.feelGoodBrands = new String[] { "" };
				Log.i("RESPONSE", interestInResponse.toString());
			}
			feelGoodBrands = this.feelGoodBrands;
		} catch (Exception e) {
			Log.e(getClass().getName(), "creditStatus - " + e.toString());
			feelGoodBrands = new String[] { "NO brands data Found." };
		}
		return feelGoodBrands;
	}

	/**
	 * Same pattern as getCreditStatus, using the "Interest_In_Selling" list; only the labels are
	 * kept.
	 */
	protected String[] getInterestIn() {
		String[] interestIn;
		try {

			Response interestInResponse = createCustomerFacade.getSelectionList("Interest_In_Selling");

			DratevanLogger.debug("CreateCustomer ",
					"interestInVector response " + interestInResponse);
			if (interestInResponse.isSuccess()) {
				Vector<String> interestInVector = (Vector<String>) interestInResponse
						.getData();
				this.interestIn = new String[interestInVector.size()];
				for (int i = 0; i < interestInVector.size(); i = i + 1) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					this.interestIn[i] = jsonParser.getValue("nm");
				}
			} else {

				this.interestIn = new String[] { "" };
				Log.i("RESPONSE", interestInResponse.toString());
			}
			interestIn = this.interestIn;
		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			interestIn = new String[] { "NO Interest in selling data Found." };
		}
		return interestIn;
	}

	/**
	 * Same pattern, using the "Firm_Type" list; firm types are matched and submitted by their
	 * text, not by id.
	 */
	protected String[] getFirmTypes() {
		String[] firmTypes;
		try {
			Response firmTypeResponse = createCustomerFacade.getSelectionList("Firm_Type");

			DratevanLogger.debug("CreateCustomer ",
					"getFirmTypes response " + firmTypeResponse);
			if (firmTypeResponse.isSuccess()) {
				Vector<String> firmTypeVector = (Vector<String>) firmTypeResponse
						.getData();
				this.firmTypes = new String[firmTypeVector.size()];
				for (int i = 0; i < firmTypeVector.size(); i = i + 1) {
					jsonParser.setJson(firmTypeVector.elementAt(i).toString());
					this.firmTypes[i] = jsonParser.getValue("nm");
				}
			} else {

				this.firmTypes = new String[] { "" };
				Log.i("RESPONSE", firmTypeResponse.toString());
			}
			firmTypes = this.firmTypes;
		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			firmTypes = new String[] { "NO Firm Types Found." };
		}
		return firmTypes;
	}

	/**
	 * Fills territorylist ("dnm") and territoryIdlist ("id") in parallel; collectAllData reads the
	 * id at the spinner's position. An exception returns a placeholder and leaves territoryIdlist
	 * unchanged.
	 */
	protected String[] getTerritoryList() {
		String[] territorylist;
		try {
			Response territoryResponse = createCustomerFacade.getTerritoryList();

			DratevanLogger.debug("CreateCustomer ",	"territoryVector response " + territoryResponse);
			if (territoryResponse.isSuccess()) {
				Vector<String> territoryVector = (Vector<String>) territoryResponse.getData();
				this.territorylist = new String[territoryVector.size()];
				territoryIdlist = new String[territoryVector.size()];
				
				for (int i = 0; i < territoryVector.size(); i = i + 1) {
					jsonParser.setJson(territoryVector.elementAt(i).toString());
					this.territorylist[i] = jsonParser.getValue("dnm");
					territoryIdlist[i] = jsonParser.getValue("id");
				}
			} else {

				this.territorylist = new String[] { "" };
				territoryIdlist = new String[] { "" };
				Log.i("RESPONSE", territoryResponse.toString());
			}
			territorylist = this.territorylist;
		} catch (Exception e) {
			Log.e(getClass().getName(), "territoryList - " + e.toString());
			territorylist = new String[] { "NO Territory data Found." };
		}
		return territorylist;
	}

	
	
	

	/**
	 * Fills distChanList and distChanIdList in parallel, with the same failure handling as
	 * getTerritoryList.
	 */
	protected String[] getDistChnlList() {
		String[] distChanList;

		try {

			Response distChanlResponse = createCustomerFacade.getDistChannelList();

			DratevanLogger.debug("CreateCustomer ",
					"getDistChnlList response " + distChanlResponse);
			if (distChanlResponse.isSuccess()) {
				Vector<String> distChnlVector = (Vector<String>) distChanlResponse.getData();

				this.distChanList = new String[distChnlVector.size()];
				distChanIdList = new String[distChnlVector.size()];

				for (int i = 0; i < distChnlVector.size(); i = i + 1) {
					jsonParser.setJson(distChnlVector.elementAt(i).toString());
					this.distChanList[i] = jsonParser.getValue("dnm");
					distChanIdList[i] = jsonParser.getValue("id");
				}
			} else {

				this.distChanList = new String[] { "" };
				distChanIdList = new String[] { "" };
				Log.i("RESPONSE", distChanlResponse.toString());
			}
			distChanList = this.distChanList;
		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			distChanList = new String[] { "NO Distribution Channel Found." };
		}
		return distChanList;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_edit_customer_page, menu);
		return true;
	}

	/**
	 * The default label comes first, but switch matching does not depend on order, so submitItem
	 * still reaches its case. A failed validation returns false without calling super.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isSuccess = false;
		// Handle item selection
		switch (item.getItemId()) {

		default:
			isSuccess = super.onOptionsItemSelected(item);
			break;

		case R.id.submitItem:
			if (validateAllMandatoryFeilds()) {
				collectAllData();
				// collectAllData sets this to true only after every field of the bo has been
				// filled, so this branch is taken only when the bo is complete.
				if (isSubmitRetailer) {
						// onCreateDialog returns null, so Activity keeps no managed dialog for id
						// 0, and each showDialog(0) runs the submit task again.
						showDialog(0);
						Log.w("1", "this this this5 "
								+ createCustomerBo.toJSON().toString());
				}
				isSuccess = super.onOptionsItemSelected(item);
			}
			break;
		}

		return isSuccess;
	}

	/**
	 * Starts the submit task and builds its own AlertDialog in postExecute instead of returning a
	 * dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) 		{

		case 0:
			new ApplicationAsk(EditCustomerActivity.this,new ApplicationService() {

				@Override
				public void postExecute() {

					AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(
							EditCustomerActivity.this);
					// Not cancelable, so the only way out is OK, and both OK handlers end the
					// activity.
					submitCompleteDialog.setCancelable(false);
					submitCompleteDialog.setMessage(response.getMessage());
					if (response.isSuccess()) {
						
						submitCompleteDialog.setNegativeButton(
								"OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										
										// The value returned by updateCustomer replaces
										// selectedCustomerObject, which finish() then serialises
										// into the result Intent.
										selectedCustomerObject = createCustomerFacade.updateCustomer(SyncEnum.getName(SyncEnum.CUSTOMER), selectedCustomerObject, createCustomerBo);
										DratevanLogger.debug(TAG, " postExecute selectedCustomerObject "+selectedCustomerObject);
										
										dialog.dismiss();
										// Must be put before finish(), because finish() hands
										// intent to setResult.
										intent.putExtra("isCreateCustDone", true);
										EditCustomerActivity.this.finish();
									}
								});
						submitCompleteDialog.show();

					} else {
						Log.v("edit retailer activity",
								"response not success");
						submitCompleteDialog.setNegativeButton(
								"OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										intent.putExtra("isCreateCustDone", false);
										EditCustomerActivity.this.finish();

									}
								});
						submitCompleteDialog.show();
					}

				}

				@Override
				public void execute() {

					// response is a field shared between this step and postExecute, which reads
					// its message and success flag.
					response = createCustomerFacade
							.submitEditedCustomer();

				}
			}).execute();

			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Every close that goes through finish(), including the default back handling, reports
	 * RESULT_OK with the current customer JSON; isCreateCustDone is present only when a submit
	 * dialog was answered.
	 */
	public void finish() {
		// Prepare data intent
		intent.putExtra("customer", selectedCustomerObject.toString());
		setResult(RESULT_OK, intent);
		super.finish();
	}

	// Method to collect all the data necessary for editing the customer
	private void collectAllData() 
	{   
		
		// Cleared first, so any early exit (failed user lookup or JSONException) leaves the submit
		// branch skipped.
		isSubmitRetailer = false;
		
		// The facade supplies the bo that this method fills and that submitEditedCustomer later
		// sends.
		createCustomerBo = createCustomerFacade.getCurrentCreateRetailer();

		createCustomerBo.resetProductDivisionJsonItemList();
		createCustomerBo.setTransactionType("editCustomer");
		Response userDetailResponse = applicationFacade.getUserDtail();

		DratevanLogger.debug("create Customer ", "collect data userData "+userDetailResponse.getData());

		// Without user details nothing is collected and the flag stays false.
		if (userDetailResponse.isSuccess()) {
			try {
				// Set user Id
				jsonParser = JSONParser.getInstance();
				jsonParser.setJson(userDetailResponse.getData().toString());
				createCustomerBo.setUserId(jsonParser.getValue("userId"));

				// Set customer Id
				createCustomerBo.setCustomerId(selectedCustomerObject.getString("customerId"));

				// Set customer Name
				createCustomerBo.setCustomerName(firmNameEditText.getText()
						.toString());

				// Set ProdDivision List
				List<Integer> idx = productDivisionSpinner.getSelectedIndicies();
				createCustomerBo.resetProductDivisionJsonItemList();
												
				// Selected indexes map into productDivisionId. An empty selection only shows a
				// toast and collection continues, though validation already rejects that case on
				// the submit path.
				if(idx.size() > 0){
					for(int selectedItem=0; selectedItem < idx.size(); selectedItem++){
						DefaultCreateCustomer.ProductDivisionItem pdi = new DefaultCreateCustomer.ProductDivisionItem();
						pdi.setProductDivisionId(productDivisionId[(Integer)idx.get(selectedItem)]);
						createCustomerBo.addProductDivisionIdForRetailer(pdi);
					}					
				}else{
					Toast.makeText(EditCustomerActivity.this, "Select product division",
							Toast.LENGTH_LONG).show();
				}
				
				// Set Firm Name
				createCustomerBo.setFirmName(firmNameEditText.getText()
						.toString());

				// Set territory
				createCustomerBo.setTerritoryId(territoryIdlist[territorySpinner.getSelectedItemPosition()]);

				// Set year Of esatblishment
				createCustomerBo
						.setyearOfEstablishment(yearOfEsatblishmaentEditText
								.getText().toString());

				// set firm type
				createCustomerBo
						.setfirmType(firmTypeSpinner.getSelectedItem()
								.toString());

				// set PAN No
				createCustomerBo.setpanNo(PANNoEditText.getText().toString());

				// set TIN No
				createCustomerBo.settinNo(TINNoEditText.getText().toString());

				// set address
				createCustomerBo.setaddress(completeAddressEditText.getText()
						.toString());

				// set Pin code
				createCustomerBo.setPincode(pinCodeEditText.getText()
						.toString());

				// set interested in selling
				createCustomerBo
						.setinterested(interestedInSellingJKspinner
								.getSelectedItem().toString());

				// set which brand dealer likes
				createCustomerBo
						.setfeelGoodBrand(whichBrandTheDealerFeelIsGoodSpinner
								.getSelectedItem().toString());

				// set Mobile No
				createCustomerBo.setContactNumber(ContactNumberEditText
						.getText().toString());

				// set credit status
				createCustomerBo
						.setCreditStatus(IsCreditStatusInTheMarketGoodSpinner
								.getSelectedItem().toString());

				// set distribution channel id
				createCustomerBo.setDistributionChannelId(distChanIdList[distributionChannelSpinner
						.getSelectedItemPosition()]);
				
				DratevanLogger.debug(TAG, "CollectData EditCust bo "+createCustomerBo.toJSON().toString());
				// Set only after every field has been copied without an exception.
				isSubmitRetailer = true;
				
				
			} catch (JSONException e) {

				Log.e(TAG, " collectAllData Exception "+e.toString());
			}
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure, which shows one toast, moves
	 * focus there and returns false. Pin code needs at least 6 characters ("12345" fails), and
	 * contact number needs at least 10. A spinner whose list came back as a failed response holds
	 * only "", which blocks submission.
	 */
	private boolean validateAllMandatoryFeilds() {
		boolean isvalidated = false;

		if (firmNameEditText.getText().toString().equals("")) {
			Toast.makeText(this, "Firm Name Can Not Be Blank",
					Toast.LENGTH_SHORT).show();
			firmNameEditText.requestFocus();
		} else if (yearOfEsatblishmaentEditText.getText().toString()
				.equals("")) {
			Toast.makeText(this, "Year Of Esatblishment Can Not Be Blank",
					Toast.LENGTH_SHORT).show();
			yearOfEsatblishmaentEditText.requestFocus();
		}
		else if (completeAddressEditText.getText().toString().equals(""))
		{
			Toast.makeText(this, "Complete Address Can Not Be Blank",
					Toast.LENGTH_SHORT).show();
			completeAddressEditText.requestFocus();
		} 
		else if (pinCodeEditText.getText().toString().equals("")||pinCodeEditText.getText().toString().length()<6) 
		{
			Toast.makeText(this,"Enter Valid PinCode,(PinCode Length Can Not Be less than 6)",Toast.LENGTH_SHORT).show();
			pinCodeEditText.requestFocus();
		}
		else if (whichBrandTheDealerFeelIsGoodSpinner.getSelectedItem().toString().equals(""))
		{
			Toast.makeText(this, "Please Answer the Question-'Which Brand The Dealer Feel Is Good?'",Toast.LENGTH_SHORT).show();
			whichBrandTheDealerFeelIsGoodSpinner.requestFocus();
			
		} 
		else if (IsCreditStatusInTheMarketGoodSpinner.getSelectedItem().toString().equals(""))
		{
			Toast.makeText(this,"Please Answer the Question-'Is Credit Status In The Market Good?'",Toast.LENGTH_SHORT).show();
			IsCreditStatusInTheMarketGoodSpinner.requestFocus();
			
		} 
		else if (ContactNumberEditText.getText().toString().length()<10) 
		{
			Toast.makeText(this,"Enter Valid Mobile No,(Mobile No Length Can Not Be <10)",Toast.LENGTH_SHORT).show();
			ContactNumberEditText.requestFocus();
		} 
		else if(productDivisionSpinner.getSelectedIndicies().size() <= 0)
		{
			Toast.makeText(this,"Please select product division",Toast.LENGTH_SHORT).show();
			productDivisionSpinner.requestFocus();			
		}
		else
			isvalidated = true;
		
		return isvalidated;
	}

	/**
	 * Only binds views; it must run after setContentView and before any code that touches these
	 * fields.
	 */
	@Override
	protected void initView() 
	{
		super.initBase(); 
		super.setTitleBarTextView("Customer Details");
		super.setHomeBtnVisible(true); 
		
		productDivisionSpinner = (MultiSelectSpinner) findViewById(R.id.spinnerForProductDivision1);

		// Firm Name
		firmNameEditText = (EditText) findViewById(R.id.FirmNameEditText);

		// DistributionChannel spinner
		distributionChannelSpinner = (Spinner) findViewById(R.id.DistributionChannelspinner);

		// year of Estalblishment
		yearOfEsatblishmaentEditText = (EditText) findViewById(R.id.YearOfEsatblishmaentEditText);

		// Firm Type spinner
		firmTypeSpinner = (Spinner) findViewById(R.id.FirmTypespinner);

		// PAN No
		PANNoEditText = (EditText) findViewById(R.id.PANNoEditText);

		// TIN No
		TINNoEditText = (EditText) findViewById(R.id.TINNoEditText);

		// Complete address
		completeAddressEditText = (EditText) findViewById(R.id.CompleteAddressEditText);

		// Pin code
		pinCodeEditText = (EditText) findViewById(R.id.PinCodeEditText);

		// Interested in selling spinner
		interestedInSellingJKspinner = (Spinner) findViewById(R.id.InterestedInSellingJKspinner);

		// Which brand dealer likes spinner
		whichBrandTheDealerFeelIsGoodSpinner = (Spinner) findViewById(R.id.WhichBrandTheDealerFeelIsGoodSpnr);

		// is credit status good in market
		IsCreditStatusInTheMarketGoodSpinner = (Spinner) findViewById(R.id.IsCreditStatusInTheMarketGoodSpinner);

		// territory spinner
		territorySpinner = (Spinner) findViewById(R.id.TerritorySpinner);
		
		// contact number
		ContactNumberEditText = (EditText) findViewById(R.id.ContactNumberEditText);

	}
	
	/**
	 * Clears the log files before writing a new log for e under this class's simple name.
	 */
	public void handleException(Throwable e) {

		LoggerUtility.clearLogFiles();
		Log.v("AppLogger","Before getLogger");
		LoggerUtility.createLog(this.getClass().getSimpleName(), e, null);
		Log.v("AppLogger","After getLogger");
	}

}
