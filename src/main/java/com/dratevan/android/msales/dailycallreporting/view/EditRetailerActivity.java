/*
 * Shows the current customer record (createCustomerBo) in a form, copies the edits back into it
 * and submits it through createRetailerFacade. onCreate binds the views and then fills them from
 * the record. onResume points the shared Constants.REQUEST_PARAM at the customer post path. The
 * "Save" menu item opens dialog SUBMIT_DIALOG. Building that dialog gathers the field values, runs
 * the submission in the background through ApplicationAsk and then shows the result. After a
 * successful submission, the create-retailer state is cleared and the screen closes.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class EditRetailerActivity extends DailyCallReportingActivity {

	private EditText contactEditText, shopNumberEditText, streetEditText, placeEditText, cityEditText, stateEditText,
			pinCodeEditText, contactPersonEditText;
	/**
	 * The name field is a TextView, so it shows the name without offering editing, yet
	 * collectAllData still writes its text back into the record.
	 */
	private TextView retailerNameEditText;

	static final String KEY_DISTRIBUTION_CHANNEL_ID = "dcid";
	static final String KEY_TERRITORY_ID = "territoryId";
	/**
	 * Written as the record's transaction type by collectAllData before every submission.
	 */
	static final String KEY_TRANSACTION_TYPE = "editRetailer";
	private static final String URL = "/post/customer/?";
	private static final int	SUBMIT_DIALOG					= 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_retailer);
		getComponents();
		initialiseValues();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// REQUEST_PARAM is a static shared across screens, so the path is set again each time this
		// screen comes to the front, whatever another screen left there.
		Constants.REQUEST_PARAM = URL;
	}

	private void getComponents() {

		retailerNameEditText = (TextView) findViewById(R.id.retailerEditTxt);
		contactEditText = (EditText) findViewById(R.id.contactEditTxt);
		shopNumberEditText = (EditText) findViewById(R.id.shopNumberEditTxt);
		streetEditText = (EditText) findViewById(R.id.streetEditTxt);
		placeEditText = (EditText) findViewById(R.id.placeEditTxt);
		cityEditText = (EditText) findViewById(R.id.cityEditTxt);
		stateEditText = (EditText) findViewById(R.id.stateEditTxt);
		pinCodeEditText = (EditText) findViewById(R.id.pinCodeEditTxt);
		contactPersonEditText = (EditText) findViewById(R.id.contactPersonEditTxt);

	}

	/**
	 * The customer name is read from a re-parsed JSON copy of the record under the key
	 * "customerName", while every other field comes from the record's own getters.
	 */
	private void initialiseValues() {

		JSONObject selectedRetailerObject = null;

		try {
			selectedRetailerObject = new JSONObject(createCustomerBo.toJSON().toString());
		} catch (JSONException e1) {
			Log.e("EditRetailerActivity", "initialiseValues()", e1);
		}
		
		Log.v("edit retailer initialise values>>", createCustomerBo.toJSON().toString());

		if (createCustomerBo != null) {
			try {
				retailerNameEditText.setText(selectedRetailerObject.getString("customerName"));
			} catch (JSONException e) {
				Log.e("EditRetailerActivity", "initialiseValues()", e);
			}
			contactEditText.setText(createCustomerBo.getContactNumber());
			shopNumberEditText.setText(createCustomerBo.getShopNumber());
			streetEditText.setText(createCustomerBo.getStreetName());
			placeEditText.setText(createCustomerBo.getPlace());
			cityEditText.setText(createCustomerBo.getCity());
			stateEditText.setText(createCustomerBo.getState());
			pinCodeEditText.setText(createCustomerBo.getPincode());
			contactPersonEditText.setText(createCustomerBo.getContactPerson());
		}

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Save");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Matches on the title text, so this string must stay identical to the one added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Save")) {
			showDialog(SUBMIT_DIALOG);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The user id comes from the session's user info JSON through the shared jsonParser, and each
	 * field's text is then copied into the record. The toast appears only if a setter throws;
	 * empty fields are passed on as empty strings and not checked here. Values set before such a
	 * throw stay in the record.
	 */
	private void collectAllData() {
		createCustomerBo.setTransactionType(KEY_TRANSACTION_TYPE);

		jsonParser.setJson(SessionData.userInfo);
		createCustomerBo.setUserId(jsonParser.getValue("userId"));

		Log.v("in collect all data: ", retailerNameEditText.getText().toString().trim());

		try {
			createCustomerBo.setCustomerName(retailerNameEditText.getText().toString());
			createCustomerBo.setContactNumber(contactEditText.getText().toString());
			createCustomerBo.setShopNumber(shopNumberEditText.getText().toString());
			createCustomerBo.setStreetName(streetEditText.getText().toString());
			createCustomerBo.setPlace(placeEditText.getText().toString());
			createCustomerBo.setCity(cityEditText.getText().toString());
			createCustomerBo.setState(stateEditText.getText().toString());
			createCustomerBo.setPincode(pinCodeEditText.getText().toString());
			createCustomerBo.setContactPerson(contactPersonEditText.getText().toString());

		}

		catch (Exception e) {
			Toast.makeText(EditRetailerActivity.this, "All Fields Are Mandatory", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * The submit path runs inside dialog creation: fields are collected first, then execute stores
	 * the facade's reply in response, and postExecute builds and shows a separate AlertDialog. The
	 * method itself returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case SUBMIT_DIALOG:
				collectAllData();
				new ApplicationAsk(EditRetailerActivity.this, new ApplicationService() {
		
					public void execute() {
						response = createRetailerFacade.submitCreateRetailer();
		
					}
		
					public void postExecute() {
						AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(EditRetailerActivity.this);
						submitCompleteDialog.setTitle("Edit Retailer Submission");
						submitCompleteDialog.setCancelable(false);
						Log.v("response: ", response.getMessage());
						submitCompleteDialog.setMessage(response.getMessage());
		
						// On success, OK clears the create-retailer state and finishes the screen.
						// On failure, OK only dismisses the alert, so the user stays on the form
						// and can save again.
						if (response.isSuccess()) {
							submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									createRetailerFacade.cancelCreateRetailer();
									finish();
		
								}
		
							});
		
							submitCompleteDialog.show();
						} else {
		
							submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
		
								}
		
							});
							submitCompleteDialog.show();
		
						}
		
					}
		
				}).execute();
				
				break;
		}
		return null;
	}
}
