/*
 * Shows the competitor volume records of one customer for a chosen product division and material
 * group, and lets the user add, edit, delete and submit them. onCreate restores the shared
 * customerVolumeBo from the extra, then asks customerProfileFacade for the competitor entry
 * matching the division and group ids, making an empty one with those ids when none exists.
 * addRows rebuilds the list from that entry's records that are not flagged deleted. A tap opens
 * EditCompetitorActivity to edit a record and a long press flags it deleted. Edits and deletions
 * go into competitor and then into customerVolumeBo, and finish returns the serialized
 * customerVolumeBo with RESULT_OK.
 */
package com.dratevan.android.msales.customer.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.customerprofile.DefaultCustomerVolume;
import com.dratevan.msales.client.customerprofile.ICustomerVolume;
import com.dratevan.msales.loggger.LoggerUtility;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CustomerVolumeSummaryActivity extends
        DailyCallReportingActivity implements View.OnClickListener {

	/**
	 * Copied into Constants.REQUEST_PARAM on each resume.
	 */
	private static final String URL               = "/post/customerMasterEdit/?";

	private LinearLayout        summaryRow;
	private LinearLayout        summaryRowContainer;
	/**
	 * Entry for currentPdId/currentPcId; every add, edit and delete on this screen goes through it
	 * before reaching customerVolumeBo.
	 */
	private ICustomerVolume.ICompetitorsJson competitor;

	private JSONObject          selectedCustomerObject;
	/**
	 * Built at the end of onCreate; the submit path adds "customer" and finish adds
	 * "cust_volume_bo".
	 */
	private Intent              resultIntent;
	private String              currentPdId, currentPcId;
	/**
	 * ADD_COMPETITOR and EDIT_COMPETITOR are handled the same way in onActivityResult; only the
	 * editor's "is_edit" extra differs.
	 */
	private static final int    ADD_COMPETITOR    = 0;
	private static final int    EDIT_COMPETITOR = 2;

	/**
	 * A dialog id, a separate numbering from the request codes even though both are 0.
	 */
	private static final int    SUBMIT_DIALOG     = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_customer_volume_summary);

		// Sets up the title bar before the extras are read, so it runs even without a "customer"
		// extra.
		initView();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle.containsKey("customer")) {
			try {
				this.selectedCustomerObject = new JSONObject(
				        bundle.getString("customer"));

				((TextView) findViewById(R.id.dealer_Name_txt))
				        .setText(selectedCustomerObject.getString("nm"));
				((TextView) findViewById(R.id.productDivisionTitle))
				        .setText(bundle.getString("product_division"));
				((TextView) findViewById(R.id.materialGroupTitle))
				        .setText(bundle.getString("product_cat"));

				// The volume object received from CustomerVolumeActivity replaces the inherited
				// customerVolumeBo's contents.
				customerVolumeBo.init(new JSONObject(bundle
				        .getString("cust_volume_bo")));

				currentPdId = bundle.getString("product_division_id");
				currentPcId = bundle.getString("product_cat_id");
				competitor = customerProfileFacade.CheckIfCompetitorExists(
				        currentPdId, currentPcId, customerVolumeBo);
				// With no stored entry for this division and group, a fresh one tagged with both
				// ids is used, so later adds create it.
				if (competitor == null) {
					competitor = new DefaultCustomerVolume.DefaultCompetitor();
					competitor.setProductDivisionId(currentPdId);
					competitor.setMaterialGroupId(currentPcId);
				}

			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Runs even if reading the extras failed; competitor is then null and "No Records Found"
		// is shown.
		addRows();

		resultIntent = new Intent();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.REQUEST_PARAM = CustomerVolumeSummaryActivity.URL;

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.customer_volume_summary, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Intent summaryActivityIntent = null;
		switch (item.getItemId()) {
			case R.id.submit:
				// The beat is marked visited before the data check, so this happens even when
				// nothing is submitted.
				applicationFacade.setBeatVisited(Constants.beatId);
				// The submit step runs only when customerVolumeBo holds at least one competitor.
				if (customerVolumeBo.getCompetitorArray().isEmpty())
					Toast.makeText(this, "No competitor data to submit",
					        Toast.LENGTH_SHORT).show();
				else
					showDialog(SUBMIT_DIALOG);

				break;
			case R.id.done:

				finish();
				break;

			case R.id.addCompetitor:
				summaryActivityIntent = new Intent(this,
				        EditCompetitorActivity.class);
				summaryActivityIntent.putExtra("is_edit", false);
				summaryActivityIntent.putExtra("product_division_id",
				        currentPdId);
				summaryActivityIntent.putExtra("product_cat_id", currentPcId);
				summaryActivityIntent.putExtra("product_division",
				        ((TextView) findViewById(R.id.productDivisionTitle))
				                .getText().toString());
				summaryActivityIntent.putExtra("product_cat",
				        ((TextView) findViewById(R.id.materialGroupTitle))
				                .getText().toString());
				summaryActivityIntent.putExtra("customer",
				        selectedCustomerObject.toString());
				this.startActivityForResult(summaryActivityIntent,
				        ADD_COMPETITOR);

				break;

		}

		// Every item, including done after finish, also goes to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
			// The submit itself happens here; the method returns null, so no dialog is ever
			// displayed.
			case SUBMIT_DIALOG:
				customerProfileSubmitBo
				        .setCustomerVolumeData((JSONObject) customerVolumeBo
				                .toJSON());
				try {

					// Stored under "customerVolume", the key CustomerVolumeActivity reads in
					// onCreate, so reopening shows this data.
					selectedCustomerObject.put("customerVolume",
					        customerVolumeBo.getCompetitorArray());
					resultIntent.putExtra("customer",
					        selectedCustomerObject.toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					customerProfileSubmitBo.setCustomerId(selectedCustomerObject
					        .getString("customerId"));

				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				customerProfileFacade.saveCustomerProfile(customerProfileSubmitBo
				        .toJSON().toString());
				// finish adds "cust_volume_bo" to resultIntent, which now also carries the updated
				// customer.
				CustomerVolumeSummaryActivity.this.finish();

				break;

		}
		return null;
	}

	/**
	 * Clears the container and redraws it from competitor, so it is called again after every add,
	 * edit or delete.
	 */
	public void addRows() {
		summaryRowContainer = (LinearLayout) findViewById(R.id.custVolSummaryRowContainer);
		summaryRowContainer.removeAllViews();
		TextView compName;
		TextView highestPotential;
		TextView grade;
		TextView buyingFrom;
		TextView wwrr;
		TextView totalVolume;
		TextView volumeInWholeSale;
		TextView volumeInRetail;
		TextView volumeInSite;
		if (competitor != null
		        && competitor.getRecordLength() > 0) {
			// First pass filters out flagged records; the second pass builds one row per remaining
			// record.
			JSONArray recordsArray = new JSONArray();
			JSONArray recordArray = (JSONArray) competitor
			        .getRecords();

			// keep only the records not flagged as deleted
			for (int j = 0; j < recordArray.length(); j++) {
				try {

					ICustomerVolume.ICompetitorsJson.ICustomerVolumeProductInfo competitorInfo = new DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo(
					        new JSONObject(recordArray.get(j).toString()));
					if (!competitorInfo
					        .IsDeleteFlag())
						recordsArray.add(recordArray
						        .get(j));
				}
				catch (JSONException e2) {
					e2.printStackTrace();
				}
			}
			DratevanLogger.debug("volume summary ", recordsArray.length()
			        + " addRows recordsArray " + recordsArray.toString());

			if (recordsArray != null
			        && recordsArray.length() > 0) {
				for (int i = 0; i < recordsArray.length(); i++) {
					try {
						ICustomerVolume.ICompetitorsJson.ICustomerVolumeProductInfo customerVolumeProductInfo = new DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo(
						        new JSONObject(recordsArray.getString(i)));
						// Inflated without a parent; a tap goes to onClick, which reads the record
						// JSON from the row's tag.
						summaryRow = (LinearLayout) getLayoutInflater()
						        .inflate(R.layout.customer_volume_row, null);
						summaryRow.setOnClickListener(this);
						summaryRowContainer.addView(summaryRow);

						compName = (TextView) summaryRow
						        .findViewById(R.id.compName);
						highestPotential = (TextView) summaryRow
						        .findViewById(R.id.highestPotential);
						grade = (TextView) summaryRow
						        .findViewById(R.id.grade);
						buyingFrom = (TextView) summaryRow
						        .findViewById(R.id.buyingFrom);
						wwrr = (TextView) summaryRow
						        .findViewById(R.id.wwrr);
						totalVolume = (TextView) summaryRow
						        .findViewById(R.id.totalVolume);
						volumeInWholeSale = (TextView) summaryRow
						        .findViewById(R.id.volumeInWholeSale);
						volumeInRetail = (TextView) summaryRow
						        .findViewById(R.id.volumeInRetail);
						volumeInSite = (TextView) summaryRow
						        .findViewById(R.id.volumeInSite);

						compName.setText(customerVolumeProductInfo
						        .getCompetitorName());
						highestPotential.setText(customerVolumeProductInfo
						        .getHighestPotential());
						grade.setText(customerVolumeProductInfo
						        .getGrade());
						buyingFrom.setText(customerVolumeProductInfo
						        .getBuyingFrom());
						wwrr.setText(customerVolumeProductInfo.getWwRr());
						totalVolume.setText(customerVolumeProductInfo
						        .getTotalVolume());
						volumeInWholeSale
						        .setText(customerVolumeProductInfo
						                .getWholeSaleVolume());
						volumeInRetail.setText(customerVolumeProductInfo
						        .getRetailVolume());
						volumeInSite
						        .setText(customerVolumeProductInfo.getSiteVolume());
						summaryRow.setTag(customerVolumeProductInfo.toJson()
						        .toString());
						// A separate copy per row, so each long-press handler flags its own
						// record.
						final ICustomerVolume.ICompetitorsJson.ICustomerVolumeProductInfo competitorInfo = new DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo(
						        new JSONObject(customerVolumeProductInfo
						                .toJson().toString()));

						summaryRow
						        .setOnLongClickListener(new View.OnLongClickListener() {

							        @Override
							        public boolean onLongClick(View view) {

								        AlertDialog.Builder exitBuilder = new AlertDialog.Builder(
								                CustomerVolumeSummaryActivity.this);
								        final AlertDialog exit = exitBuilder
								                .create();
								        exit.setMessage("Do you want to delete this competitor Info?");
								        exit.setButton("Yes",
								                new DialogInterface.OnClickListener() {
									                @Override
									                public void onClick(
									                        DialogInterface arg0,
									                        int arg1) {

										                // "T" marks the record deleted; storing it into
										                // competitor and customerVolumeBo, then redrawing,
										                // removes the row because addRows skips flagged
										                // records.
										                competitorInfo
										                        .setDeleteFlag("T");
										                competitor.addCompetitorInfo(competitorInfo);
										                customerVolumeBo.addCompetitor(competitor);

										                addRows();

									                }

								                });
								        exit.setButton2("No",
								                new DialogInterface.OnClickListener() {

									                @Override
									                public void onClick(
									                        DialogInterface arg0,
									                        int arg1) {
										                exit.dismiss();
									                }

								                });
								        exit.show();

								        return true;
							        }
						        });

					}
					catch (Exception e) {
						e.printStackTrace();
					}
					// Shows the container, which the empty branch may have hidden.
					summaryRowContainer.setVisibility(View.VISIBLE);
				}
			}

		}
		else {
			// Reached only when competitor is null or has no records; if every record is flagged
			// deleted, the container is emptied without this message.
			Toast.makeText(this, "No Records Found.", Toast.LENGTH_SHORT)
			        .show();
			summaryRowContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		super.initBase();

		super.setTitleBarTextView("Summary");
		super.setHomeBtnVisible(true);

	}

	@Override
	public void onClick(View v) {

		// v is a row built by addRows, whose tag holds its record's JSON.
		summaryRow = (LinearLayout) v;

		Log.i("vlm sumry In the row click", ""
		        + summaryRow.getTag().toString());

		Intent summaryActivityIntent = new Intent(this,
		        EditCompetitorActivity.class);
		summaryActivityIntent.putExtra("is_edit", true);
		summaryActivityIntent.putExtra("product_division_id", currentPdId);
		summaryActivityIntent.putExtra("product_cat_id", currentPcId);
		summaryActivityIntent.putExtra("product_division",
		        ((TextView) findViewById(R.id.productDivisionTitle)).getText()
		                .toString());
		summaryActivityIntent.putExtra("product_cat",
		        ((TextView) findViewById(R.id.materialGroupTitle)).getText()
		                .toString());

		// The editor receives the record JSON and returns the result under the same key.
		summaryActivityIntent.putExtra("CustomerVolumeProductInfo",
		        summaryRow.getTag().toString());

		summaryActivityIntent.putExtra("customer",
		        selectedCustomerObject.toString());

		this.startActivityForResult(summaryActivityIntent, EDIT_COMPETITOR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case EDIT_COMPETITOR:
				case ADD_COMPETITOR:
					Bundle bundle = data.getExtras();
					if (bundle.containsKey("CustomerVolumeProductInfo")) {
						try {
							String customerProductInfoStr = bundle.getString("CustomerVolumeProductInfo");

							final ICustomerVolume.ICompetitorsJson.ICustomerVolumeProductInfo competitorInfo = new DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo(
							        new JSONObject(customerProductInfoStr));
							// "F" clears any delete flag so the returned record shows in addRows.
							competitorInfo.setDeleteFlag("F");
							competitor.addCompetitorInfo(competitorInfo);
							customerVolumeBo.addCompetitor(competitor);
							DratevanLogger.debug("volumesummary ",
							        "onActivityResult customerVolumeBo "
							                + customerVolumeBo.toJSON()
							                        .toString());
							addRows();
						}
						catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					break;

				default:
					break;
			}
		}

	}

	@Override
	public void finish() {

		// Both the done item and the submit path end here, returning the whole volume object with
		// RESULT_OK.
		resultIntent.putExtra("cust_volume_bo", customerVolumeBo.toJSON()
		        .toString());
		this.setResult(RESULT_OK, resultIntent);

		super.finish();
	}

	@Override
	public void handleException(Throwable e) {
		// Same logging as in CustomerVolumeActivity: clear old log files, then write one for this
		// class and throwable.
		LoggerUtility.clearLogFiles();
		Log.v("AppLogger", "Before getLogger");
		LoggerUtility.createLog(this.getClass().getSimpleName(), e, null);
		Log.v("AppLogger", "After getLogger");
	}

}
