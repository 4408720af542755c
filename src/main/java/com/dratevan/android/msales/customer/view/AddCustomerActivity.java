/*
 * Provides the screen that creates a customer or, when the launching intent carries a "customer"
 * JSON string, edits that customer. onCreate binds the views first. An ApplicationAsk task then
 * loads lookup lists into parallel name and code arrays, binds them to spinners and, in edit mode,
 * preselects the stored values. Submitting validates the form, copies it into the inherited
 * createCustomerBo, and passes it to createCustomerFacade from a task started in onCreateDialog.
 * finish() is overridden so each exit opens SearchCustomerActivity with the outcome flag and the
 * customer data.
 */
package com.dratevan.android.msales.customer.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class AddCustomerActivity extends DailyCallReportingActivity {

	private static final String TAG = "AddCustomerActivity";

	// For unique customer code
	private String finalCustCode;
	/**
	 * The part after @ accepts letters, digits and hyphens in two or more labels separated by
	 * single dots. Only a non-empty, trimmed entry is checked against it.
	 */
	private static  String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"; 
	private static String customerNamePattern = "[a-zA-Z0-9\\s.)(\\&-_]";
	private static Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\s.)(\\&-_]*");
	/**
	 * Request path written into Constants.REQUEST_PARAM on every onResume.
	 */
	private static final String URL = "/post/customer/?";

	EditText emailEditText;
	/**
	 * Sent to SearchCustomerActivity as the "isCreateCustDone" extra in finish(). It becomes true
	 * only after a successful submission has been confirmed.
	 */
	private boolean isCustDoneSuccess;

	Spinner addContactspnCustomerType, addContactCustomerGroup, addContactspnPriceList,
			addContactspnTaxGroup, addContactspnDeliveryMethod, addContactspnCheckLanguage,
			addContactspnLocation;

	Spinner addContactFirmTypespinner, addContactcustStatusSpinner,
			addContactInterestedInSellingJKspinner,
			addContactIsCreditStatusInTheMarketGoodSpinner,
			addContactWhichBrandTheDealerFeelIsGoodSpnr;

	private Button addContactbtnSubmitNewCustomer;
	TextView PinCodeTextView;
	EditText addContactFirmNameEditText, addContactedtFax,
			addContactedtTerritoryCode, addContactYearOfEsatblishmaentEditText,
			addContactCompleteAddressEditText, addContactPinCodeEditText,
			addContactContactNumberEditText, addContactlandlineNumberEditText,
			addContactPANNoEditText, addContactTINNoEditText,
			addContactParentCustomerCodeEditText;
	TextView addContactFirmNameTextView, addContactCompleteAddressTextView,
			addContactYearOfEsatblishmaentTextView, addContactContactNumberTextView,
			addContactPANNoTextView, addContactlandlineTextView,
			addContactFirmTypeTextView;

	/**
	 * Dialog ids handled by onCreateDialog; goToSubmit shows SUBMIT_DIALOG.
	 */
	private static final int SUBMIT_DIALOG = 0;
	private static final int EDIT_DIALOG = 1;

	/**
	 * Set in onCreate when the extras hold a "customer" key. It chooses the title, how the
	 * customer code is filled, which facade call submits the data, and what finish() returns.
	 */
	private boolean isEditCustomer = false;
	/**
	 * Customer being edited, parsed from the intent extra. After a successful edit it is replaced
	 * by the object returned from updateCustomer, which finish() then passes back.
	 */
	private JSONObject selectedCustomerObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_customer);

		Bundle bundle = getIntent().getExtras();
		// Resets the shared bo before this screen starts filling it. collectEditData later
		// re-reads the bo from the facade.
		createCustomerBo.init();

		if (bundle != null && bundle.containsKey("customer")) {
			isEditCustomer = true;
			// The extra must be a String; any other type fails the cast.
			String customerString = (String) bundle.get("customer");
			DratevanLogger.debug(TAG, "onCreate selectedCustomerObject " + customerString);
			try {
				selectedCustomerObject = new JSONObject(customerString);
			} catch (JSONException e) {
				Log.e(TAG, "onCreate Exception " + e.toString());
			}
		}

		// Views must be bound before the lookup task runs, because its postExecute calls
		// setAdapter and setSelection on these spinner fields.
		initView();

		runningDropDownDataThread();

	}

	protected void initView() {
		super.initBase();

		if (isEditCustomer) {
			super.setTitleBarTextView("Customer Details");
		} else {
			super.setTitleBarTextView("Add Customer");
		}

		addContactspnCustomerType = (Spinner) findViewById(R.id.addContactspnCustomerType);
		addContactCustomerGroup = (Spinner) findViewById(R.id.addContactCustomerGroup);
		addContactspnPriceList = (Spinner) findViewById(R.id.addContactspnPriceList);
		addContactspnTaxGroup = (Spinner) findViewById(R.id.addContactspnTaxGroup);
		addContactspnDeliveryMethod = (Spinner) findViewById(R.id.addContactspnDeliveryMethod);
		addContactspnCheckLanguage = (Spinner) findViewById(R.id.addContactspnCheckLanguage);
		addContactspnLocation = (Spinner) findViewById(R.id.addContactspnLocation);

		addContactFirmTypespinner = (Spinner) findViewById(R.id.addContactFirmTypespinner);

		addContactcustStatusSpinner = (Spinner) findViewById(R.id.addContactcustStatusSpinner);

		addContactInterestedInSellingJKspinner = (Spinner) findViewById(R.id.addContactInterestedInSellingJKspinner);

		addContactIsCreditStatusInTheMarketGoodSpinner = (Spinner) findViewById(R.id.addContactIsCreditStatusInTheMarketGoodSpinner);
		addContactWhichBrandTheDealerFeelIsGoodSpnr = (Spinner) findViewById(R.id.addContactWhichBrandTheDealerFeelIsGoodSpnr);

		// The title-bar submit icon and its separator are found here; they are declared further
		// down the class.
		submiAddContact = (ImageView) findViewById(R.id.btnSubmitAddCustomer);
		submitAddtitleBarSeparator = (ImageView) findViewById(R.id.submitAddtitleBarSeparator);

		addContactFirmNameEditText = (EditText) findViewById(R.id.addContactFirmNameEditText);
		addContactedtFax = (EditText) findViewById(R.id.addContactedtFax);
		addContactedtTerritoryCode = (EditText) findViewById(R.id.addContactedtTerritoryCode);
		addContactYearOfEsatblishmaentEditText = (EditText) findViewById(R.id.addContactYearOfEsatblishmaentEditText);
		addContactCompleteAddressEditText = (EditText) findViewById(R.id.addContactCompleteAddressEditText);
		addContactPinCodeEditText = (EditText) findViewById(R.id.addContactPinCodeEditText);
		addContactContactNumberEditText = (EditText) findViewById(R.id.addContactContactNumberEditText);
		addContactlandlineNumberEditText = (EditText) findViewById(R.id.addContactlandlineNumberEditText);

		addContactPANNoEditText = (EditText) findViewById(R.id.addContactPANNoEditText);
		addContactTINNoEditText = (EditText) findViewById(R.id.addContactTINNoEditText);
		addContactParentCustomerCodeEditText = (EditText) findViewById(R.id.addContactParentCustomerCodeEditText);
		emailEditText = (EditText) findViewById(R.id.emailEditText);

		addContactFirmNameTextView = (TextView) findViewById(R.id.addContactFirmNameTextView);

		addContactCompleteAddressTextView = (TextView) findViewById(R.id.addContactCompleteAddressTextView);

		addContactContactNumberTextView = (TextView) findViewById(R.id.addContactContactNumberTextView);

		// The title-bar submit icon is the screen's only submit trigger.
		submiAddContact.setVisibility(View.VISIBLE);
		submitAddtitleBarSeparator.setVisibility(View.VISIBLE);
		// A red asterisk is rendered before each label that names a required field.
		addContactFirmNameTextView.setText(Html.fromHtml("<font color='red'>*</font>Customer Name"));
		addContactCompleteAddressTextView.setText(Html.fromHtml("<font color='red'>*</font>Complete Address"));
		addContactContactNumberTextView.setText(Html.fromHtml("<font color='red'>*</font>Mobile Number"));

		// Tapping the title-bar icon runs goToSubmit: validate, collect, then show SUBMIT_DIALOG.
		submiAddContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToSubmit();
			}
		});

	}

	// Generates a unique customer code and collects the entered data into the bo
	private String customerName;
	/**
	 * Result flag of collectEditData, read by goToSubmit to decide whether to open the submit
	 * dialog.
	 */
	private boolean isCollectDataSuccess;
	/**
	 * Clears the flag first and sets it again only after the last step, so any exception thrown
	 * while reading views or arrays leaves it false and shows a toast instead. When the user
	 * lookup fails, no field is copied into the bo, yet the flag is still set.
	 */
	private void collectEditData() {
		isCollectDataSuccess = false;
		try {
			customerName = addContactFirmNameEditText.getText().toString();
			// The millisecond clock is reversed so that its fastest-changing digits come first and
			// survive the cut to 12 characters below.
			Date date = new Date();
			StringBuilder revDate = new StringBuilder(String.valueOf(date.getTime()))
					.reverse();

			// Names longer than 4 characters contribute their first 4 raw characters, spaces
			// included. Shorter names are trimmed first. Example: "Shar" from "Sharma Traders"
			// with time 1234567890123 gives "Shar_3210987654321".
			if (customerName.length() > 4) {
				finalCustCode = new StringBuilder(
						String.valueOf(customerName.substring(0, 4))).append("_")
						.append(revDate).toString();
			} else {
				finalCustCode = new StringBuilder(String.valueOf(customerName.trim()))
						.append("_").append(revDate).toString();
			}
			// Keeps 12 characters. The example above becomes "Shar_3210987": 4 name letters, the
			// underscore and 7 clock digits. A 2-letter name keeps 9 clock digits. Validation
			// rejects an empty name before this point, so the string is always longer than 12.
			finalCustCode = finalCustCode.substring(0, 12);
			DratevanLogger.info("finalCustCode" + finalCustCode + " date.getTime() "
					+ date.getTime());
			// From here on, the bo returned by the facade is filled and later submitted, replacing
			// the reference reset in onCreate.
			createCustomerBo = createCustomerFacade.getCurrentCreateRetailer();

			Response userData = applicationFacade.getUserDtail();
			DratevanLogger.debug("create Customer ", "collect data userData "
					+ userData.getData());
			if (userData.isSuccess()) {
				jsonParser = JSONParser.getInstance();
				jsonParser.setJson(userData.getData().toString());

				// The user id comes from the stored user details, not from the form.
				createCustomerBo.setUserId(jsonParser.getValue("userId"));

				createCustomerBo.setName(addContactFirmNameEditText.getText().toString());
				// Firm name and customer name is same
				createCustomerBo.setFirmName(addContactFirmNameEditText.getText()
						.toString());
				// Editing keeps the existing customer code and id from the selected object and
				// marks the transaction as an edit. Creating uses the generated code for both code
				// fields.
				if (isEditCustomer) {
					try {
						DratevanLogger.info("inside isEditCustomer"
								+ selectedCustomerObject.getString("customerCode"));
						createCustomerBo.setCustomerCode(selectedCustomerObject
								.getString("customerCode"));
						createCustomerBo.setCustomerCode1(selectedCustomerObject
								.getString("customerCode"));

						createCustomerBo.setTransactionType("editCustomer");
						createCustomerBo.setCustomerId(selectedCustomerObject
								.getString("customerId"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					DratevanLogger.info("inside createXCustomer" + finalCustCode);
					createCustomerBo.setCustomerCode(finalCustCode);
					createCustomerBo.setCustomerCode1(finalCustCode);
					createCustomerBo.setTransactionType("createCustomer");
				}
				createCustomerBo
						.setNames(addContactFirmNameEditText.getText().toString());
				// Fields that have no input on this form are sent as empty strings.
				createCustomerBo.setTerritoryId("");
				createCustomerBo
						.setyearOfEstablishment(addContactYearOfEsatblishmaentEditText
								.getText().toString());
				createCustomerBo.setfirmType("");
				createCustomerBo.setpanNo("");
				createCustomerBo.settinNo("");
				createCustomerBo
						.setaddress(addContactCompleteAddressEditText.getText()
								.toString());
				createCustomerBo.setEmail(emailEditText.getText().toString());
				createCustomerBo
						.setContactPersonName(addContactYearOfEsatblishmaentEditText
								.getText().toString());
				createCustomerBo.setPincode(addContactPinCodeEditText.getText()
						.toString());
				createCustomerBo.setinterested("");
				createCustomerBo.setfeelGoodBrand("");
				createCustomerBo.setContactNumber(addContactContactNumberEditText
						.getText().toString());
				createCustomerBo.setCreditStatus("");

				createCustomerBo.setEmail(emailEditText.getText().toString());
				// The three distribution-channel arrays share indices with the customer-group
				// spinner, so the selected position picks the matching id and code. If
				// getDistChnlList did not fill the id array, all three values are sent empty.
				if (distChanIdList != null) {
					createCustomerBo
							.setDistributionChannelId(distChanIdList[addContactCustomerGroup
									.getSelectedItemPosition()]);
					createCustomerBo
							.setdistributionChannelName(addContactCustomerGroup
									.getSelectedItem().toString());

					// Set customer group
					createCustomerBo
							.setCustomerGroup(distChanCodeList[addContactCustomerGroup
									.getSelectedItemPosition()]);
				} else {
					createCustomerBo.setDistributionChannelId("");
					createCustomerBo.setdistributionChannelName("");
					createCustomerBo.setCustomerGroup("");
				}
				// The customer type is sent as its "dsc" code from custTypeCode, at the same index
				// as the displayed name.
				if (custTypeCode != null) {
					createCustomerBo.setCustomerType(custTypeCode[addContactspnCustomerType
							.getSelectedItemPosition()]);
				} else {
					createCustomerBo.setCustomerType("");
				}
				createCustomerBo.setParentCustomerCode("");
				createCustomerBo
						.setLandlineNumber(addContactlandlineNumberEditText.getText()
								.toString());
				createCustomerBo.setCustomerCategory("");
				createCustomerBo.setTerritory(addContactedtTerritoryCode.getText()
						.toString());
				// If a lookup list was empty, the spinner has no selected item and this call
				// throws. The outer catch then reports failure and the dialog is not shown.
				createCustomerBo.setPriceList(addContactspnPriceList.getSelectedItem()
						.toString());
				createCustomerBo.setTaxGroup(addContactspnTaxGroup.getSelectedItem()
						.toString());
				// The code is taken by position. With an empty delivery list the position is -1
				// and the array access throws, which the outer catch also handles.
				createCustomerBo
						.setDeliveryMethod(deliveryMethodCode[addContactspnDeliveryMethod
								.getSelectedItemPosition()]);
				createCustomerBo.setCheckLanguage(addContactspnCheckLanguage
						.getSelectedItem().toString());
				createCustomerBo.setFax(addContactedtFax.getText().toString());
				// Location is set only when the warehouse lookup produced a code array; otherwise
				// the bo keeps whatever location it already had.
				if (locationCode != null) {
					createCustomerBo.setLocation(locationCode[addContactspnLocation
							.getSelectedItemPosition()]);
				}

				// Display names are stored next to the codes set above for delivery method and
				// customer type.
				createCustomerBo.setDeliveryMethodName(addContactspnDeliveryMethod
						.getSelectedItem().toString());
				createCustomerBo.setCustomerTypeName(addContactspnCustomerType
						.getSelectedItem().toString());
				createCustomerBo.setAccountSet("");
				Log.v("createCustomer",
						"createCustomerBo" + createCustomerBo.toJSON());
			}
			isCollectDataSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Customer details could not be collected",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void goToSubmit() {
		// Both modes take the same steps. Edit and create differ only inside collectEditData and
		// in the SUBMIT_DIALOG task.
		if (isEditCustomer) {
			if (validateAllMandatoryFields()) {
				// Save entered data in the bo
				collectEditData();
				if (isCollectDataSuccess) {
					showDialog(SUBMIT_DIALOG);
				}
			}
		} else {
			if (validateAllMandatoryFields()) {
				// Save entered data in the bo
				collectEditData();
				if (isCollectDataSuccess) {
					showDialog(SUBMIT_DIALOG);
				}
			}
		}
	}

	// Validates all mandatory fields
	private boolean validateAllMandatoryFields() {

		// Checks run in this order, and the first failure shows a toast, moves focus to that field
		// and returns false. The method returns true only when every check passes.
		boolean isValidationSuccess = false;
		int length = addContactFirmNameEditText.getText().toString().length();
		Matcher matcher = pattern.matcher(addContactFirmNameEditText.getText()
				.toString().subSequence(0, length));
		DratevanLogger.info(new StringBuilder("matcher").append(!matcher.matches())
				.toString());
		if (addContactFirmNameEditText.getText().toString().equals("")) {
			Toast.makeText(this, "Customer Name Can Not Be Blank", Toast.LENGTH_SHORT)
					.show();
			addContactFirmNameEditText.requestFocus();
		} else if (emailEditText.getText().length() > 0
				&& !(emailEditText.getText().toString().trim().matches(emailPattern))) {
			Toast.makeText(this, "Please Enter valid Email ID", Toast.LENGTH_SHORT)
					.show();
			emailEditText.requestFocus();
		} else if (addContactContactNumberEditText.getText().toString().length() < 10) {
			Toast.makeText(
					this,
					"Enter Valid Mobile No,(Mobile no. length should be equal to 10)",
					Toast.LENGTH_SHORT).show();
			addContactContactNumberEditText.requestFocus();
		} else if (addContactlandlineNumberEditText.getText().toString().trim()
				.length() > 0
				&& addContactlandlineNumberEditText.getText().toString().length() < 8) {
			Toast.makeText(this, "Enter Valid Landline No", Toast.LENGTH_SHORT)
					.show();
			addContactlandlineNumberEditText.requestFocus();
		} else {
			isValidationSuccess = true;
		}
		return isValidationSuccess;
	}

	private void runningDropDownDataThread() {
		// execute fills every lookup array before postExecute binds them. In edit mode the stored
		// values are applied only after the adapters exist, because setSelection needs a populated
		// spinner.
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {
				setSpinners();

				if (isEditCustomer) {
					setCustomerDataFields();
				}

			}

			@Override
			public void execute() {
				// Each getter also assigns its own fields, including the parallel code arrays that
				// collectEditData and setCustomerDataFields index by spinner position.
				custType1 = getCustomerType();
				priceList = getPriceList();
				taxGroup = getTaxGroup();
				checkLanguage = getCheckLanguage();
				deliveryMethod = getDeliveryMethod();
				location = getLocation();
				distChanList = getDistChnlList();
				inventoryLocation = getInventoryLocation();

			}
		}).execute();
	}

	/**
	 * Loads warehouse names for inventory location from the "inventoryLocation" selection list,
	 * keyed by "nm". Any failure yields an empty array.
	 */
	private String[] getInventoryLocation() {
		try {
			Response response = createCustomerFacade
					.getSelectionList("inventoryLocation");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response "
					+ response);
			if (response.isSuccess()) {
				Vector<String> interestInVector = (Vector) response.getData();
				inventoryLocation = new String[interestInVector.size()];

				for (int i = 0; i < interestInVector.size(); i++) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					inventoryLocation[i] = jsonParser.getValue("nm");

				}
			} else {
				inventoryLocation = new String[] {};
			}

		} catch (Exception e) {
			inventoryLocation = new String[] {};
		}
		return inventoryLocation;

	}

	/**
	 * Display arrays, each paired with a code array at the same indices where one exists. Spinner
	 * positions index into both.
	 */
	protected String[] custType1;
	protected String[] priceList;
	protected String[] taxGroup;
	protected String[] deliveryMethod;
	protected String[] checkLanguage;
	/**
	 * location and locationCode stay null until getLocation assigns them. The null checks in
	 * setSpinners, collectEditData and setCustomerDataFields depend on this.
	 */
	protected String[] location = null;
	protected String[] locationCode = null;
	protected String[] inventoryLocation;
	protected String[] deliveryMethodCode;
	protected String[] custTypeCode;

	/**
	 * Binds each display array to its spinner with the stock Android spinner layouts. Every getter
	 * assigns an array even on failure, so only location is checked for null.
	 */
	private void setSpinners() {

		ArrayAdapter<String> adapterCustType = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, custType1);

		adapterCustType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addContactspnCustomerType.setAdapter(adapterCustType);

		ArrayAdapter<String> adapterPriceList = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, priceList);

		adapterPriceList
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addContactspnPriceList.setAdapter(adapterPriceList);

		ArrayAdapter<String> adapterTaxGroup = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, taxGroup);

		adapterTaxGroup
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addContactspnTaxGroup.setAdapter(adapterTaxGroup);

		ArrayAdapter<String> adapterDeliveryMethod = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, deliveryMethod);

		adapterDeliveryMethod
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addContactspnDeliveryMethod.setAdapter(adapterDeliveryMethod);

		ArrayAdapter<String> adapterCheckLanguage = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, checkLanguage);

		adapterCheckLanguage
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addContactspnCheckLanguage.setAdapter(adapterCheckLanguage);
		// Without a location array the location spinner keeps no adapter, and collectEditData
		// skips location because locationCode is null too.
		if (location != null) {
			ArrayAdapter<String> adapterLocation = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, location);
			adapterLocation
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			addContactspnLocation.setAdapter(adapterLocation);
		}

		ArrayAdapter<String> adapterDistributionChannel = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, distChanList);

		adapterDistributionChannel
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		addContactCustomerGroup.setAdapter(adapterDistributionChannel);

	}

	/**
	 * Copies the stored customer into the form. A missing key throws JSONException, which stops
	 * the copy at that field and leaves every later field untouched.
	 */
	private void setCustomerDataFields() {
		try {

			DratevanLogger.info("selectedCustomerObject" + selectedCustomerObject);
			addContactFirmNameEditText.setText(selectedCustomerObject
					.getString("customerName"));
			addContactPinCodeEditText.setText(selectedCustomerObject
					.getString("pincode"));
			addContactCompleteAddressEditText.setText(selectedCustomerObject
					.getString("address"));
			// Distribution channel, check language, tax group and price list are matched by
			// display name. Location, delivery method and customer type are matched against their
			// code arrays, so their stored values are codes.
			addContactCustomerGroup.setSelection(getSelectedStringPosition(distChanList,
					selectedCustomerObject.getValue("distributionChannelName")
							.toString()));
			addContactYearOfEsatblishmaentEditText.setText(selectedCustomerObject
					.getString("yearOfEstablishment"));

			addContactedtFax.setText(selectedCustomerObject.getString("fax"));

			if (locationCode != null) {
				addContactspnLocation.setSelection(getSelectedStringPosition(locationCode,
						selectedCustomerObject.getValue("location").toString()));
			}
			addContactspnCheckLanguage.setSelection(getSelectedStringPosition(
					checkLanguage,
					selectedCustomerObject.getValue("check_language").toString()));
			addContactspnDeliveryMethod.setSelection(getSelectedStringPosition(
					deliveryMethodCode,
					selectedCustomerObject.getValue("delivery_method").toString()));
			addContactspnCustomerType.setSelection(getSelectedStringPosition(custTypeCode,
					selectedCustomerObject.getValue("customer_type").toString()));
			addContactspnTaxGroup.setSelection(getSelectedStringPosition(taxGroup,
					selectedCustomerObject.getValue("tax_group").toString()));
			addContactspnPriceList.setSelection(getSelectedStringPosition(priceList,
					selectedCustomerObject.getValue("price_list").toString()));

			addContactContactNumberEditText.setText(selectedCustomerObject
					.getString("contactNumber"));

			addContactlandlineNumberEditText.setText(selectedCustomerObject
					.getString("telepfone"));

			emailEditText.setText(selectedCustomerObject.getString("email"));
			addContactedtTerritoryCode.setText(selectedCustomerObject
					.getString("territory"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case SUBMIT_DIALOG:
			// Submits the collected bo. onCreateDialog returns null, so the framework keeps no
			// dialog for this id, and each showDialog(SUBMIT_DIALOG) comes back here and starts a
			// new submission.
			new ApplicationAsk(this, new ApplicationService() {

				@Override
				public void execute() {

					// A successful edit also refreshes the local customer JSON and the beat
					// calendar entry for this customer code, so finish() passes back the updated
					// object.
					if (isEditCustomer) {
						response = createCustomerFacade.submitEditedCustomer();
						if (response.isSuccess()) {
							selectedCustomerObject = createCustomerFacade
									.updateCustomer(SyncEnum.getName(SyncEnum.CUSTOMER),
											selectedCustomerObject, createCustomerBo);
							applicationFacade.updateBeatCalendar(
									createCustomerBo.getCustomerCode(),
									createCustomerBo);
						}
					} else {
						// The "0.0" defaults apply only when both coordinates are missing; a
						// single missing coordinate is left as is.
						if (createCustomerBo.getLatitude() == null
								&& createCustomerBo.getLongitude() == null) {
							createCustomerBo.setLatitude("0.0");
							createCustomerBo.setLongitude("0.0");
						}

						response = createCustomerFacade.submitCreateRetailer();
					}

					Log.w("1", "this this this10 ");

				}

				@Override
				public void postExecute() {

					Log.w("1", "this this this2 ");

					Log.v("create retailer activity", "in post execute");
					CustomAlertDialog submitCompleteDialog = new CustomAlertDialog(
							AddCustomerActivity.this, new OnCustomAlertDialogClickListener() {

								@Override
								public void positiveButtonOnClick(Context context) {

									// On success the facade's pending retailer is cancelled and
									// the screen closes with a true flag. On failure the flag is
									// cleared and finish() is not called, so the user can correct
									// the form and submit again.
									if (response.isSuccess()) {
										createCustomerFacade.cancelCreateRetailer();
										isCustDoneSuccess = true;
										finish();
									} else {

										// Server msg display if the condition
										// is true.
										if (ApplicationAsk.isShowServerMsg) {
											isCustDoneSuccess = false;
										} else {
											isCustDoneSuccess = false;
										}
									}

								}

								@Override
								public void negativeButtonOnClick(Context context) {

								}
							});
					submitCompleteDialog.setMessage(response.getMessage());
					submitCompleteDialog.setTitle("Customer Submission");
					submitCompleteDialog.displayDialog(true, "OK", false, "");

				}
			}).execute();
			break;

		case EDIT_DIALOG:

			// Refreshes the local customer JSON from the bo, saves a customer profile built from
			// the facade's current retailer, then closes the screen.
			selectedCustomerObject = createCustomerFacade.updateCustomer(
					SyncEnum.getName(SyncEnum.CUSTOMER), selectedCustomerObject, createCustomerBo);
			DratevanLogger.debug(TAG, " postExecute selectedCustomerObject "
					+ selectedCustomerObject);
			// Save the customer profile as soon as the customer is edited
			customerProfileSubmitBo
					.setCustomerEditData((JSONObject) createCustomerFacade
							.getCurrentCreateRetailer().toJSON());
			// If the id or name cannot be read, the profile is still saved without them.
			try {
				customerProfileSubmitBo.setCustomerId(selectedCustomerObject
						.getString("customerId"));
				customerProfileSubmitBo.setCustomerName(selectedCustomerObject
						.getString("customerName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			customerProfileFacade.saveCustomerProfile(customerProfileSubmitBo.toJSON()
					.toString());
			finish();
			break;

		default:
			break;
		}
		return null;
	}

	/**
	 * Linear, case-insensitive search that returns the first matching index. A null list, a null
	 * name or no match all give 0, which selects the first spinner item. Example:
	 * {"Cash","Credit"} with "credit" gives 1; with "Card" it gives 0.
	 */
	private int getSelectedStringPosition(String[] datalist, String strName) {
		int pos = 0;
		for (int i = 0; datalist != null && i < datalist.length; i++) {
			if (datalist[i].equalsIgnoreCase(strName)) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on each resume so the shared request parameter holds this screen's path whenever
		// this screen is in the foreground.
		Constants.REQUEST_PARAM = URL;

	}

	/**
	 * Create-only submission that shows a plain AlertDialog. Success closes the screen after OK
	 * with a true flag. On failure with isShowServerMsg set, OK closes the screen with a false
	 * flag. Otherwise the screen closes at once without a dialog.
	 */
	private void submitCustomerDetails() {

		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void execute() {

				if (createCustomerBo.getLatitude() == null
						&& createCustomerBo.getLongitude() == null) {
					createCustomerBo.setLatitude("0.0");
					createCustomerBo.setLongitude("0.0");
				}

				response = createCustomerFacade.submitCreateRetailer();
				Log.w("1", "this this this10 ");

			}

			@Override
			public void postExecute() {
				Log.w("1", "this this this2 ");
				Log.v("create retailer activity", "in post execute");
				AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(
						AddCustomerActivity.this);
				submitCompleteDialog.setTitle("Customer Submission");
				submitCompleteDialog.setCancelable(false);
				submitCompleteDialog.setMessage(response.getMessage());
				Log.w("1", "this this this3 "
						+ createCustomerBo.toJSON().toString());
				if (response.isSuccess()) {
					submitCompleteDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									createCustomerFacade.cancelCreateRetailer();
									isCustDoneSuccess = true;
									dialog.dismiss();
									finish();
								}
							});
					submitCompleteDialog.show();
				} else {
					Log.v("create retailer activity", "response not success");
					// Server msg display if the condition is true.
					if (ApplicationAsk.isShowServerMsg) {
						submitCompleteDialog.setNegativeButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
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
	}

	/**
	 * Every finish() on this activity passes through here and opens SearchCustomerActivity with
	 * CLEAR_TOP instead of just closing. Edit mode passes the updated customer JSON; create mode
	 * re-reads the bo from the facade and passes its JSON, code and id. The shared bo is reset
	 * before the activity finishes.
	 */
	public void finish() {
		Intent intent = new Intent(this, SearchCustomerActivity.class);
		intent.putExtra("isCreateCustDone", isCustDoneSuccess);
		if (isEditCustomer) {
			intent.putExtra("customer", selectedCustomerObject.toString());
		} else {
			createCustomerBo = createCustomerFacade.getCurrentCreateRetailer();
			DratevanLogger.debug("craeteCustomer ", " in finish "
					+ createCustomerBo.toJSON().toString());
			intent.putExtra("customer", createCustomerBo.toJSON().toString());
			intent.putExtra("customer_code", createCustomerBo.getCustomerCode());
			intent.putExtra("customerId", createCustomerBo.getCustomerId());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		createCustomerBo.init();
		super.finish();
	}

	/*
	 * Spinner data
	 */
	protected String[] getCustomerType() {
		// Reads the "customerType" list into display names ("nm") and codes ("dsc") at matching
		// indices. A failed response gives an empty list. An exception gives two fixed labels, and
		// custTypeCode keeps whatever it held before, possibly null.
		try {
			Response response = createCustomerFacade.getSelectionList("customerType");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response "
					+ response);
			if (response.isSuccess()) {
				Vector<String> interestInVector = (Vector) response.getData();
				custType1 = new String[interestInVector.size()];
				custTypeCode = new String[interestInVector.size()];
				for (int i = 0; i < interestInVector.size(); i++) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					custType1[i] = jsonParser.getValue("nm");
					custTypeCode[i] = jsonParser.getValue("dsc");
					DratevanLogger.info("Create Customer", "custType" + custType1[i]);
				}
			} else {
				custType1 = new String[] {};
				Log.i("RESPONSE", response.toString());
			}

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			custType1 = new String[] { "Existing", "Prospective", };
		}

		return custType1;
	}

	protected String[] getPriceList() {
		// Reads "priceListCodes" names. A failed response or an exception gives an empty array,
		// which leaves the price-list spinner with nothing to select.
		try {
			Response response = createCustomerFacade.getSelectionList("priceListCodes");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response "
					+ response);
			if (response.isSuccess()) {
				Vector<String> interestInVector = (Vector) response.getData();
				priceList = new String[interestInVector.size()];

				for (int i = 0; i < interestInVector.size(); i++) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					priceList[i] = jsonParser.getValue("nm");
					DratevanLogger.info("Create Customer", "priceList" + priceList[i]);
				}
			} else {
				priceList = new String[] {};
				Log.i("RESPONSE", response.toString());
			}

		} catch (Exception e) {
			Log.e(getClass().getName(), "getPriceList - " + e.toString());
			priceList = new String[] {};
		}
		return priceList;
	}

	protected String[] getTaxGroup() {
		// Reads "taxGroup" names. These names are both displayed and sent, because collectEditData
		// uses the selected item text.
		try {
			Response response = createCustomerFacade.getSelectionList("taxGroup");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response "
					+ response);
			if (response.isSuccess()) {
				Vector<String> interestInVector = (Vector) response.getData();
				taxGroup = new String[interestInVector.size()];
				for (int i = 0; i < interestInVector.size(); i++) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					taxGroup[i] = jsonParser.getValue("nm");
					DratevanLogger.info("Create Customer", "taxGroup" + taxGroup[i]);
				}
			} else {
				taxGroup = new String[] {};
				Log.i("RESPONSE", response.toString());
			}

		} catch (Exception e) {
			Log.e(getClass().getName(), "getTaxGroup - " + e.toString());
			taxGroup = new String[] {};
		}

		return taxGroup;
	}

	protected String[] getDeliveryMethod() {
		// Fills the delivery names and the "dsc" codes at matching indices. On failure the name
		// array is emptied, but deliveryMethodCode keeps its earlier value.
		try {
			Response response = createCustomerFacade.getSelectionList("deliveryMethod");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response "
					+ response);
			if (response.isSuccess()) {
				Vector<String> interestInVector = (Vector) response.getData();
				deliveryMethod = new String[interestInVector.size()];
				deliveryMethodCode = new String[interestInVector.size()];
				for (int i = 0; i < interestInVector.size(); i++) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					deliveryMethod[i] = jsonParser.getValue("nm");
					deliveryMethodCode[i] = jsonParser.getValue("dsc");
					DratevanLogger.info("Create Customer", "deliveryMethod"
							+ deliveryMethod[i]);
				}
			} else {
				deliveryMethod = new String[] {};
				Log.i("RESPONSE", response.toString());
			}

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDeliveryMethod - " + e.toString());
			deliveryMethod = new String[] {};
		}

		return deliveryMethod;
	}

	protected String[] getCheckLanguage() {
		// Reads "checkLanguage" names. An empty result on failure makes the spinner empty.
		try {
			Response response = createCustomerFacade.getSelectionList("checkLanguage");
			DratevanLogger.debug("CreateCustomer ", "interestInVector response "
					+ response);
			if (response.isSuccess()) {
				Vector<String> interestInVector = (Vector) response.getData();
				checkLanguage = new String[interestInVector.size()];
				for (int i = 0; i < interestInVector.size(); i++) {
					jsonParser.setJson(interestInVector.elementAt(i).toString());
					checkLanguage[i] = jsonParser.getValue("nm");
					DratevanLogger.info("Create Customer", "checkLanguage"
							+ checkLanguage[i]);
				}
			} else {
				checkLanguage = new String[] {};
				Log.i("RESPONSE", response.toString());
			}

		} catch (Exception e) {
			Log.e(getClass().getName(), "getCheckLanguage - " + e.toString());
			checkLanguage = new String[] {};
		}

		return checkLanguage;
	}

	protected String[] getLocation() {
		// Fills warehouse names and codes from the user's warehouse list. A failed response gives
		// one blank entry in each array, so the spinner shows one empty choice that carries an
		// empty code. An exception empties only the name array.
		try {
			Response response = applicationFacade.getWareHouseList();

			if (response.isSuccess()) {
				Vector<String> interestVector = (Vector) response.getData();
				location = new String[interestVector.size()];
				locationCode = new String[interestVector.size()];
				for (int i = 0; i < interestVector.size(); i++) {
					jsonParser.setJson(interestVector.elementAt(i).toString());
					location[i] = jsonParser.getValue("warehouseName");
					locationCode[i] = jsonParser.getValue("warehouseCode");
				}
			} else {
				location = new String[] { "" };
				locationCode = new String[] { "" };

			}

		} catch (Exception e) {
			location = new String[] {};
		}
		return location;
	}

	/**
	 * Parallel arrays indexed by the customer-group spinner position: display names ("dnm"), ids
	 * ("id") and codes ("cd").
	 */
	private String[] distChanList;
	private String[] distChanIdList;
	private String[] distChanCodeList;
	private ImageView submiAddContact;
	private ImageView submitAddtitleBarSeparator;
	TextView addContacttxtCheckLanguage, addContacttxtCustomerType, addContacttxtPriceList,
			addContacttxtTaxGroup, addContacttxtDeliverMethod, addContacttxtLocation,
			addContacttxtCustomerGroup;
	TextView addContacttxtFax, addContacttxtTerritoryCode;

	/**
	 * A failed response fills each of the three arrays with one blank entry. An exception sets
	 * only the display array, to a single message entry, so collectEditData falls back to empty
	 * values when the id array is still null.
	 */
	protected String[] getDistChnlList() {
		try {

			Response response = createCustomerFacade.getDistChannelList();
			DratevanLogger.debug("CreateCustomer ", "getDistChnlList response "
					+ response);
			if (response.isSuccess()) {
				Vector<String> interestVector = (Vector) response.getData();
				distChanList = new String[interestVector.size()];
				distChanIdList = new String[interestVector.size()];
				distChanCodeList = new String[interestVector.size()];

				for (int i = 0; i < interestVector.size(); i++) {
					jsonParser.setJson(interestVector.elementAt(i).toString());
					distChanList[i] = jsonParser.getValue("dnm");
					distChanIdList[i] = jsonParser.getValue("id");
					distChanCodeList[i] = jsonParser.getValue("cd");
				}
			} else {
				distChanList = new String[] { "" };
				distChanIdList = new String[] { "" };
				distChanCodeList = new String[] { "" };

				Log.i("RESPONSE", response.toString());

			}

		} catch (Exception e) {
			Log.e(getClass().getName(), "getDistChnlList - " + e.toString());
			distChanList = new String[] { "NO Distribution Channel Found." };
		}

		return distChanList;
	}

}
