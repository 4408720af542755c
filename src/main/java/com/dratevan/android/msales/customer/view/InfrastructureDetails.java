/*
 * Edits a customer's infrastructure record: shop size, godown size, vehicles, bill-board space,
 * bag stackings, a comment and a competitor brand chosen from a spinner. onCreate parses the
 * customer JSON from the "customer" extra, loads its "infrastructure" object into
 * iInfrastructureDetails and fills the fields, then starts a background load of the competitor
 * list for the customer's territory. The submit menu item validates the input, copies the fields
 * into that record and triggers onCreateDialog, which writes the record back into the customer
 * JSON, saves the profile through the facade and finishes. finish hands the updated customer JSON
 * back to the caller.
 */
package com.dratevan.android.msales.customer.view;

import android.app.Dialog;
import android.content.Intent;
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
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.customerprofile.DefaultInfrastructureDetails;
import com.dratevan.msales.client.customerprofile.IInfrastructureDetails;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class InfrastructureDetails extends DailyCallReportingActivity {

	private EditText						shopSizeEditText;
	private EditText						godownSizeEditText;
	private EditText						vehicleOwnedEditText;
	private EditText						spaceForBillBoardsEditText;
	private EditText						noOfBagsStackingEditText;
	private EditText						commentEditText;
	private Spinner							compSpinner;

	/**
	 * Snapshot of the field texts taken on submit; collectData reads only these, not the views.
	 */
	private String							shopSizeText;
	private String							godownSizeText;
	private String							vehicleOwnedText;
	private String							maxVisibilityOfWhichBrandId;
	/**
	 * Display name and id of the chosen competitor, taken from the parallel arrays at the same
	 * spinner position.
	 */
	private String							maxVisibilityOfWhichBrandText;

	private String							noOfBagsStackingsText;
	private String							spaceForBillBoardsText;
	private String							commentText;

	/**
	 * Updated in place on submit and serialized by finish, so it must be set before finish runs.
	 */
	private JSONObject						selectedCustomerObject;

	/**
	 * Id passed to showDialog; onCreateDialog does the saving for it.
	 */
	private static final int				SUBMIT_DIALOG	= 0;
	/**
	 * Written to Constants.REQUEST_PARAM on every resume so the shared request code posts to this
	 * edit path.
	 */
	private static final String				URL				= "/post/customerMasterEdit/?";

	protected IInfrastructureDetails		iInfrastructureDetails;

	/**
	 * Set only by collectData and gates showDialog.
	 */
	private boolean							isDataCollected;

	/**
	 * Parallel arrays filled by getCompList: compList[i] is the display name and compIdList[i] the
	 * matching id for spinner position i.
	 */
	protected String[]						compList;
	protected String[]						compIdList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infrastructure_details);
		this.initView();

		this.iInfrastructureDetails = DefaultInfrastructureDetails.getInstance();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle.containsKey("customer")) {
			try {
				this.selectedCustomerObject = new JSONObject(bundle.getString("customer"));
				// Without an "infrastructure" key the fields stay empty, but the type and customer
				// id are still set so a new record can be submitted.
				if (this.selectedCustomerObject.has("infrastructure")) {
					this.iInfrastructureDetails.initWith(this.selectedCustomerObject.getJSONObject("infrastructure"));
					System.out.println("Infrastructure Details:" + this.iInfrastructureDetails.toJSON().toString());
					this.setFields();
				}
				this.iInfrastructureDetails.setTType();
				this.iInfrastructureDetails.setCustomerId(this.selectedCustomerObject.getString("customerId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Started after the stored record is read, so postExecute can preselect the stored brand
		// id.
		this.runningDropDownDataThread();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on each return to the foreground, since other screens write the same static.
		Constants.REQUEST_PARAM = InfrastructureDetails.URL;
	}

	private void setFields() {
		this.shopSizeEditText.setText(this.iInfrastructureDetails.getShopSize());
		this.godownSizeEditText.setText(this.iInfrastructureDetails.getGodownSize());
		this.vehicleOwnedEditText.setText(this.iInfrastructureDetails.getVehicleOwned());
		this.spaceForBillBoardsEditText.setText(this.iInfrastructureDetails.getSpaceForBillBoards());
		this.noOfBagsStackingEditText.setText(this.iInfrastructureDetails.getNoOfBagStackings());
		this.commentEditText.setText(this.iInfrastructureDetails.getComment());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.activity_infrastructure_details, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.submit:

			// Submit is refused until compIdList is filled. If loading threw before the arrays
			// were built it stays null and this toast appears; an unsuccessful response instead
			// leaves one blank id and submission continues.
			if (this.compIdList == null || this.compIdList.length == 0) {
				Toast.makeText(this, "Competitor data not found.", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Only shop size is required; this break still reaches super.onOptionsItemSelected,
			// unlike the return false above.
			if (this.shopSizeEditText.getText().toString().equals("")) {
				Toast.makeText(this, "ShopSize Can Not Be Blank.", Toast.LENGTH_SHORT).show();
				this.shopSizeEditText.requestFocus();
				break;
			}

			this.shopSizeText = this.shopSizeEditText.getText().toString();
			this.godownSizeText = this.godownSizeEditText.getText().toString();
			this.vehicleOwnedText = this.vehicleOwnedEditText.getText().toString();
			// One position indexes both arrays, so name and id stay paired: position 2 gives
			// compList[2] and compIdList[2].
			this.maxVisibilityOfWhichBrandId = this.compIdList[this.compSpinner.getSelectedItemPosition()];
			this.maxVisibilityOfWhichBrandText = this.compList[this.compSpinner.getSelectedItemPosition()];
			this.spaceForBillBoardsText = this.spaceForBillBoardsEditText.getText().toString();
			this.noOfBagsStackingsText = this.noOfBagsStackingEditText.getText().toString();
			this.commentText = this.commentEditText.getText().toString();

			this.collectData();

			if (this.isDataCollected) {
				this.showDialog(InfrastructureDetails.SUBMIT_DIALOG);
			}
			break;

		default:

			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {

		case SUBMIT_DIALOG:

			// The save runs while the dialog is being created. The method returns null, so no
			// dialog object is produced, and the activity finishes right after saving.
			this.applicationFacade.setBeatVisited(Constants.beatId);

			// The record is serialized twice, into the submit object and back into the customer
			// JSON, so the caller sees the new values without reloading.
			this.customerProfileSubmitBo.setCustomerInfrastrucuteData((JSONObject) this.iInfrastructureDetails.toJSON());

			try {
				this.selectedCustomerObject.put("infrastructure", this.iInfrastructureDetails.toJSON());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				this.customerProfileSubmitBo.setCustomerId(this.selectedCustomerObject.getString("customerId"));
				this.customerProfileSubmitBo.setCustomerName(this.selectedCustomerObject.getString("customerName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If "customerId" or "customerName" is missing, the exception is only printed and the
			// save still goes ahead.
			this.customerProfileFacade.saveCustomerProfile(this.customerProfileSubmitBo.toJSON().toString());
			this.finish();
			break;

		}
		return null;
	}

	/**
	 * Must run after the snapshot fields are read in onOptionsItemSelected.
	 */
	private void collectData() {
		this.iInfrastructureDetails.setShopSize(this.shopSizeText);
		this.iInfrastructureDetails.setComment(this.commentText);
		this.iInfrastructureDetails.setGodownSize(this.godownSizeText);
		this.iInfrastructureDetails.setMaxVisibilityOfWhichBrand(this.maxVisibilityOfWhichBrandText);
		this.iInfrastructureDetails.setMaxVisibilityOfWhichBrandId(this.maxVisibilityOfWhichBrandId);
		this.iInfrastructureDetails.setNoOfBagStackings(this.noOfBagsStackingsText);
		this.iInfrastructureDetails.setSpaceForBillBoards(this.spaceForBillBoardsText);
		this.iInfrastructureDetails.setVehicleOwned(this.vehicleOwnedText);
		this.isDataCollected = true;
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Infrastructure Details");
		super.setHomeBtnVisible(true);
		this.shopSizeEditText = (EditText) this.findViewById(R.id.ShopSizeEditText);
		this.godownSizeEditText = (EditText) this.findViewById(R.id.GodownSizeEditText);
		this.vehicleOwnedEditText = (EditText) this.findViewById(R.id.VehicleOwnedEditText);
		this.compSpinner = (Spinner) this.findViewById(R.id.brandSpinner);
		this.spaceForBillBoardsEditText = (EditText) this.findViewById(R.id.SpaceForBillBoardsEditText);
		this.noOfBagsStackingEditText = (EditText) this.findViewById(R.id.NoOfBagsStackingEditText);
		this.commentEditText = (EditText) this.findViewById(R.id.CommentEditText);
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("customer", this.selectedCustomerObject.toString());
		this.setResult(RESULT_OK, intent);
		super.finish();
	}

	private void setSpinners() {
		// compList must already be filled; this is called only from postExecute after the load.
		ArrayAdapter<String> compAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.compList);
		compAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.compSpinner.setAdapter(compAdapter);
	}

	/**
	 * execute loads compList; postExecute then binds it to the spinner and selects the stored
	 * brand.
	 */
	private void runningDropDownDataThread() {
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {
				InfrastructureDetails.this.setSpinners();
				try {
					// Any exception here, such as a null compIdList after a failed load, is
					// printed and the spinner keeps position 0.
					InfrastructureDetails.this.compSpinner.setSelection(InfrastructureDetails.this.getSelectedStringPosition(
							InfrastructureDetails.this.compIdList, InfrastructureDetails.this.iInfrastructureDetails.getMaxVisibilityOfWhichBrandId()));
					System.out.println("-----------------------"
							+ InfrastructureDetails.this.iInfrastructureDetails.getMaxVisibilityOfWhichBrandId());
				} catch (Exception e) {
					System.out.println("-----------------------" + e);
				}
			}

			@Override
			public void execute() {
				InfrastructureDetails.this.compList = InfrastructureDetails.this.getCompList();
			}
		}).execute();
	}

	protected String[] getCompList() {
		try {
			// Needs a "territoryId" key; without it the catch leaves both arrays unchanged.
			String custTerritoryId = this.selectedCustomerObject.getString("territoryId");
			Response response = this.applicationFacade.getALLProductsListByTerritory(custTerritoryId);
			DratevanLogger.debug("editComptotor ", "getCompList response " + response);
			if (response.isSuccess()) {
				Vector<String> vector = (Vector<String>) response.getData();
				this.compList = new String[vector.size()];
				this.compIdList = new String[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					// Each vector element is a JSON string. The name is read under Constants.DNM
					// and the id under "id".
					this.jsonParser.setJson(vector.elementAt(i).toString());
					this.compList[i] = this.jsonParser.getValue(Constants.DNM);
					this.compIdList[i] = this.jsonParser.getValue("id");
					DratevanLogger.debug("EditComp ", "getCompList " + this.compList[i]);
				}
				DratevanLogger.debug("EditComp ", "getCompList " + this.compList.length);
			} else {
				// An unsuccessful response yields one blank entry in each array, so the spinner
				// and the ids keep the same length.
				this.compList = new String[] { "" };
				this.compIdList = new String[] { "" };
				Log.i("RESPONSE", response.toString());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Log.e(this.getClass().getName(), "getCompList - " + exception.toString());
		} finally {
			// Replaces the result only when nothing was loaded. compIdList is then left null,
			// which the submit check reports. For example, an exception before the arrays are
			// built returns the one-item placeholder.
			if (this.compList == null || this.compList.length == 0) {
				return new String[] { "NO Competitor data Found." };
			}
		}
		return this.compList;
	}

	private int getSelectedStringPosition(String[] datalist, String strName) {

		// Case-insensitive linear scan in which the last match wins. No match or a null strName
		// gives 0. For example, {"a","B","b"} searched for "b" returns 2.
		int position = 0;
		for (int i = 0; i < datalist.length; i++) {
			if (datalist[i].equalsIgnoreCase(strName)) {
				position = i;
			}
		}

		return position;
	}

	@Override
	public void handleException(final Throwable exception) {
		// Clears the log files, then records the exception under this class's simple name.
		LoggerUtility.clearLogFiles();
		Log.v("AppLogger", "Before getLogger");
		LoggerUtility.createLog(this.getClass().getSimpleName(), exception, null);
		Log.v("AppLogger", "After getLogger");
	}

}
