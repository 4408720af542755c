/*
 * Lets the user pick a product division and then a material group for one customer, and passes
 * both choices to the summary screen. The customer JSON arrives as the "customer" extra. Its id
 * and any "customerVolume" array seed the inherited customerVolumeBo before a background load of
 * divisions starts. Each GetSpinnerData run fetches one list, tagged PRODUCT_DIV or PRODUCT_CAT,
 * and fills the matching spinner; filling the division spinner chains into loading categories for
 * the current division index. The next menu item hands ids, names, the customer and the serialized
 * customerVolumeBo to CustomerVolumeSummaryActivity, whose RESULT_OK reply can replace both and
 * finish this screen.
 */
package com.dratevan.android.msales.customer.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CustomerVolumeActivity extends DailyCallReportingActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Request kinds passed to GetSpinnerData.execute and switched on in both doInBackground and
	 * onPostExecute.
	 */
	public static final int        PRODUCT_DIV        = 0;
	public static final int        PRODUCT_CAT        = 1;
	/**
	 * Request code for the summary screen, matched in onActivityResult.
	 */
	private static final int       PD_PC_SUMMARY      = 2;
	/**
	 * Parallel arrays: productDivisionList[i] is the name of the division whose id is
	 * productDivisionId[i], and pcList/pcIdList pair the same way; getPDArr and getPCArr fill
	 * them.
	 */
	private String[]               productDivisionId, productDivisionList,
	        pcList, pcIdList;
	/**
	 * Stays 0 until the user picks a division, so the first category load always uses the first
	 * division.
	 */
	public int                     selectedProductDivIndex = 0;

	private Spinner                productDivSpinner, materialGrpSpinner;
	private JSONObject             selectedCustomerObject;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_customer_volume);

		Bundle bundle = this.getIntent().getExtras();
		// Without a "customer" extra, nothing is loaded and only the views are set up.
		if (bundle.containsKey("customer")) {
			try {
				this.selectedCustomerObject = new JSONObject(
				        bundle.getString("customer"));

				if (this.selectedCustomerObject == null) {
					return;
				}

				customerVolumeBo.setTtype();
				customerVolumeBo
				        .setCustomerId(selectedCustomerObject
				                .getString("customerId"));
				((TextView) findViewById(R.id.dealer_Name_txt))
				        .setText(selectedCustomerObject.getString("nm"));

				// "customerVolume" is optional; without it customerVolumeBo holds only the type
				// and customer id.
				if (selectedCustomerObject.has("customerVolume"))
					customerVolumeBo.setData(selectedCustomerObject
					        .getJSONArray("customerVolume"));

			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even if parsing above threw; doInBackground reads "customerCode" from
			// selectedCustomerObject.
			new GetSpinnerData().execute(PRODUCT_DIV);

		}

		// The spinner fields are assigned here, after execute, yet still before
		// setProductDivisionSpinner uses them, because onPostExecute is posted to the main thread,
		// which is busy in onCreate until it returns.
		this.initView();

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.customer_volume, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = false;
		Intent summaryActivityIntent = null;
		switch (item.getItemId()) {
			case R.id.next:

				// getSelectedItemPosition gives -1 when nothing is selected, and pcIdList stays
				// null until the first category response.
				int pcPos = materialGrpSpinner.getSelectedItemPosition();
				if (pcIdList == null || pcPos < 0) {
					Toast.makeText(this,
					        "Please Select Valid Pdoduct division and Material Group.",
					        Toast.LENGTH_SHORT).show();
					return handled;
				}
				String pcId = pcIdList[pcPos];
				String pdId = productDivisionId[selectedProductDivIndex];

				// Empty ids come from a failed response, where getPDArr/getPCArr store a single ""
				// entry.
				if (pdId.equalsIgnoreCase("") || pcId.equalsIgnoreCase("")) {
					Toast.makeText(this,
					        "Please Select Valid Pdoduct division and Material Group.",
					        Toast.LENGTH_SHORT).show();
					return handled;
				}
				summaryActivityIntent = new Intent(this,
				        CustomerVolumeSummaryActivity.class);
				summaryActivityIntent.putExtra("product_division_id", pdId);
				summaryActivityIntent.putExtra("product_division",
				        productDivisionList[selectedProductDivIndex]);
				summaryActivityIntent.putExtra("product_cat_id", pcId);
				summaryActivityIntent.putExtra("product_cat",
				        materialGrpSpinner.getSelectedItem().toString());
				summaryActivityIntent.putExtra("customer",
				        selectedCustomerObject.toString());
				// The whole volume object travels along so the summary screen can change it and
				// send it back under the same key.
				summaryActivityIntent.putExtra("cust_volume_bo",
				        customerVolumeBo.toJSON().toString());

				this.startActivityForResult(summaryActivityIntent,
				        PD_PC_SUMMARY);
				break;
			default:
				break;
		}

		// Every item, including next after the summary starts, also goes to the superclass, whose
		// return value is used.
		handled = super.onOptionsItemSelected(item);
		return handled;
	}

	@Override
	protected void initView() {
		super.initBase();

		super.setTitleBarTextView("Customer Volume");
		super.setHomeBtnVisible(true);

		productDivSpinner = (Spinner) this
		        .findViewById(R.id.productDivisionSpinner);
		materialGrpSpinner = (Spinner) this
		        .findViewById(R.id.materialGroupSpinner);

	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * An AsyncTask runs only once, so each load creates a new instance; selectedData remembers the
	 * request kind so onPostExecute fills the right spinner.
	 */
	class GetSpinnerData extends AsyncTask<Integer, Object, Response> {

		private ProgressDialog progressDialog;
		Integer                selectedData;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new CustomProgressDialog(
			        CustomerVolumeActivity.this, "Please Wait", "Loading...",
			        ProgressDialog.STYLE_SPINNER);
			// Swallows the Menu key while loading so the options menu cannot open; other keys keep
			// their default handling.
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
				        KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						DratevanLogger.verbose("SyncTask",
						        "** MENU Pressed progressDialog ");
						return true;
					}
					return false;
				}
			});

			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Response result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			// selectedData was set in doInBackground, which always finishes before onPostExecute.
			switch (selectedData) {
				case PRODUCT_DIV:
					setProductDivisionSpinner(result);
					break;
				case PRODUCT_CAT:
					setProductCatSpinner(result);
					break;

				default:
					break;
			}
		}

		@Override
		protected Response doInBackground(Integer... params) {
			selectedData = params[0];
			Response response = null;
			switch (params[0]) {
				case PRODUCT_DIV:
					try {
						// If "customerCode" is missing, response stays null and is still passed to
						// onPostExecute.
						response = applicationFacade
						        .getCustomerProductDivisionList(selectedCustomerObject
						                .getString("customerCode"));
					}
					catch (JSONException e) {

						e.printStackTrace();
					}
					break;
				case PRODUCT_CAT:
					// Uses selectedProductDivIndex as it is when the background work runs.
					response = applicationFacade
					        .getProductCategoryList(productDivisionId[selectedProductDivIndex]);
					break;

				default:
					break;
			}
			return response;
		}

	}

	public void setProductDivisionSpinner(Response data) {
		this.productDivisionList = getPDArr(data);

		productDivSpinner.setAdapter(new ArrayAdapter(this,
		        android.R.layout.simple_spinner_item, productDivisionList));

		// A failed response still leaves one "" id, so categories are requested in that case too.
		if (productDivisionId != null && productDivisionId.length > 0) {
			new GetSpinnerData().execute(PRODUCT_CAT);
		}

	}

	public void setProductCatSpinner(Response result) {

		DratevanLogger.debug("cust volume ", " result cat " + result.getData());
		this.pcList = getPCArr(result);

		materialGrpSpinner.setAdapter(new ArrayAdapter(this,
		        android.R.layout.simple_spinner_item, pcList));

		// Set after the first category list arrives; from then on, choosing a division calls
		// onItemSelected, which reloads categories.
		productDivSpinner.setOnItemSelectedListener(this);

	}

	/**
	 * On success the response data is a Vector of JSON strings; each is parsed with the shared
	 * jsonParser, "dnm" giving the name and "id" the id, so three elements give arrays of length
	 * 3. A failed response gives one "" entry in each array; an exception replaces only pcList,
	 * with one placeholder.
	 */
	private String[] getPCArr(Response data) {

		try {
			DratevanLogger.debug("CreateCustomer ",
			        "getProductDivisionList response " + data);
			if (data.isSuccess()) {
				Vector<String> vectorPCList = (Vector<String>) data.getData();
				pcList = new String[vectorPCList.size()];
				pcIdList = new String[vectorPCList.size()];
				for (int i = 0; i < vectorPCList.size(); i++) {

					jsonParser.setJson(vectorPCList.elementAt(i).toString());

					pcList[i] = jsonParser.getValue("dnm");
					pcIdList[i] = jsonParser.getValue("id");

				}

			}
			else {
				pcList = new String[] { "" };
				pcIdList = new String[] { "" };
				Log.i("RESPONSE", data.toString());
			}
		}
		catch (Exception e) {
			Log.e(this.getClass().getName(), "getProductDivisionList - "
			        + e.toString());
			pcList = new String[] { "NO BRAND FOUND" };
		}
		return pcList;
	}

	/**
	 * Same parsing as getPCArr, but for divisions; an exception replaces only productDivisionList,
	 * leaving productDivisionId as it was.
	 */
	private String[] getPDArr(Response data) {

		try {
			DratevanLogger.debug("CreateCustomer ",
			        "getProductDivisionList response " + data);
			if (data.isSuccess()) {
				Vector<String> vectorProductDivList = (Vector<String>) data
				        .getData();
				productDivisionList = new String[vectorProductDivList.size()];
				productDivisionId = new String[vectorProductDivList.size()];
				for (int i = 0; i < vectorProductDivList.size(); i++) {

					jsonParser.setJson(vectorProductDivList.elementAt(i)
					        .toString());

					productDivisionList[i] = jsonParser.getValue("dnm");
					productDivisionId[i] = jsonParser.getValue("id");

				}

			}
			else {
				productDivisionList = new String[] { "" };
				productDivisionId = new String[] { "" };
				Log.i("RESPONSE", data.toString());
			}
		}
		catch (Exception e) {
			Log.e(this.getClass().getName(), "getProductDivisionList - "
			        + e.toString());
			productDivisionList = new String[] { "NO BRAND FOUND" };
		}
		return productDivisionList;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View v, int position,
	        long arg3) {
		// Only the division spinner is handled; the material group position is read when next is
		// pressed.
		switch (arg0.getId()) {
			case R.id.productDivisionSpinner:
				if (productDivisionId != null && productDivisionId.length > 0) {

					selectedProductDivIndex = productDivSpinner
					        .getSelectedItemPosition();
					new GetSpinnerData().execute(PRODUCT_CAT);
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PD_PC_SUMMARY:
					Bundle bundle = data.getExtras();
					// The summary screen always sets "cust_volume_bo" in its finish, and
					// "customer" only after a submit.
					if (bundle.containsKey("cust_volume_bo")) {
						try {
							customerVolumeBo.init(new JSONObject(bundle
							        .getString("cust_volume_bo")));

							// This screen closes only when the customer came back too; finish then
							// returns that updated customer to its caller.
							if (bundle.containsKey("customer")) {
								this.selectedCustomerObject = new JSONObject(
								        bundle.getString("customer"));

								DratevanLogger
								        .debug("Vol PDPC ",
								                " onActResult customerVolumeBo "
								                        + this.customerVolumeBo
								                                .toJSON()
								                                .toString());

								DratevanLogger
								        .debug("Vol PDPC ",
								                " onActResult selectedCustomerObject "
								                        + this.selectedCustomerObject
								                                .toString());
								this.finish();

							}

						}
						catch (JSONException e) {
							e.printStackTrace();
						}

					}

					break;

				default:
					break;
			}
		}

	}

	/**
	 * Always replies RESULT_OK with the current customer JSON, so selectedCustomerObject must have
	 * been set from the extra.
	 */
	@Override
	public void finish() {

		Intent intent = new Intent();
		intent.putExtra("customer", this.selectedCustomerObject.toString());
		this.setResult(RESULT_OK, intent);

		super.finish();
	}

	@Override
	public void handleException(Throwable e) {
		// Clears existing log files, then writes one for this class and throwable; the verbose
		// lines bracket that write.
		LoggerUtility.clearLogFiles();
		Log.v("AppLogger", "Before getLogger");
		LoggerUtility.createLog(this.getClass().getSimpleName(), e, null);
		Log.v("AppLogger", "After getLogger");
	}
}
