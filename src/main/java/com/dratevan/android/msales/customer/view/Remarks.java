/*
 * Lets the user add a remark for a customer and browse earlier ones. onCreate parses the customer
 * JSON from the "customer" extra and copies its "remarks" array into remarksList as JSON strings.
 * Submitting appends a new date-and-remark entry, writes the whole list back into the customer
 * JSON, saves the profile through the facade and finishes with that JSON as the result. The
 * history menu item opens a dialog that pages through remarksList with prev and next arrows
 * sharing the index field. afterSuccessfullProfileSubmisssion and SendRemarksTask also append the
 * current remark on success.
 */
package com.dratevan.android.msales.customer.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.loggger.LoggerUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class Remarks extends DailyCallReportingActivity {

	/**
	 * History dialog widgets, reassigned each time the dialog is built; the arrow listeners reach
	 * them through Remarks.this.
	 */
	Dialog			dialog;
	TextView		date;
	TextView		remark;
	ImageButton		next;
	ImageButton		prev;
	Button			ok;

	private EditText remarksEditText;

	private String	remarksText;

	private static final String		URL	= "/post/customerMasterEdit/?";
	private JSONObject				selectedCustomerObject;
	/**
	 * Each entry is a JSON object string with "date" (epoch millis as text) and "remark". Order is
	 * the stored array followed by remarks added on this screen.
	 */
	ArrayList<String>				remarksList	= new ArrayList<String>();
	/**
	 * Entry shown in the history dialog; reset to 0 each time it opens.
	 */
	int								index		= 0;
	String							customerCode;
	String							customerId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remarks);
		this.initView();

		Bundle bundle = this.getIntent().getExtras();
		try {
			// Without extras, selectedCustomerObject and customerId stay null, yet finish
			// serializes that object.
			if (bundle != null) {

				this.selectedCustomerObject = new JSONObject(bundle.getString("customer"));
				this.customerId = this.selectedCustomerObject.getString("customerId");
				// remarks is an inherited member (SendRemarksTask reaches it as Remarks.remarks).
				// Its customer id is set here and again on submit.
				remarks.setCustomerId(this.customerId);
				if (this.selectedCustomerObject.has("remarks")) {
					JSONArray jsonArray = this.selectedCustomerObject.getJSONArray("remarks");
					for (int i = 0; i < jsonArray.length(); i++) {
						this.remarksList.add(jsonArray.getJSONObject(i).toString());
					}

					System.out.println("remarksList:" + this.remarksList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.REQUEST_PARAM = Remarks.URL;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.activity_remarks, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.submitRemarks:

			this.remarksText = this.remarksEditText.getText().toString();
			// Empty input is rejected before anything is saved. Whitespace-only text passes, since
			// isEmpty checks only the length.
			if (this.remarksText.isEmpty()) {

				Toast.makeText(Remarks.this, "Put Remarks", Toast.LENGTH_LONG).show();
				return false;
			}
			remarks.setRemarks(this.remarksText);
			remarks.setCustomerId(this.customerId);
			remarks.setTransactionType("remarks");

			this.applicationFacade.setBeatVisited(Constants.beatId);

			// The submit object is serialized only after the remarks record, customer id and name
			// are all set below.
			this.customerProfileSubmitBo.setCustomerRemarksData((JSONObject) remarks.toJSON());

			try {
				JSONObject jsonObj = new JSONObject();
				try {
					// Stored as a decimal string of epoch millis, for example "1000" for one
					// second past the epoch, which the history dialog parses back with
					// Long.parseLong.
					jsonObj.put("date", String.valueOf(new Date().getTime()));
					jsonObj.put("remark", remarks.getRemarks());
					this.remarksList.add(jsonObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("slectedCustomerObject Before adding remarks:" + this.selectedCustomerObject.toString());
				// The array is rebuilt from the whole list, so the customer JSON holds every
				// earlier remark plus the new one.
				JSONArray jsonArray = new JSONArray();
				for (String notes : this.remarksList) {
					jsonArray.add(new JSONObject(notes));
				}
				this.selectedCustomerObject.put("remarks", jsonArray);

				System.out.println("slectedCustomerObject Before adding remarks:" + this.selectedCustomerObject.toString());

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				this.customerProfileSubmitBo.setCustomerId(this.selectedCustomerObject.getString("customerId"));
				this.customerProfileSubmitBo.setCustomerName(this.selectedCustomerObject.getString("customerName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Saves and then finishes at once; the caller gets the customer JSON with the new
			// remark through finish.
			this.customerProfileFacade.saveCustomerProfile(this.customerProfileSubmitBo.toJSON().toString());
			this.finish();
			break;

		case R.id.showHistory:
			// With no remarks a toast is shown instead of the dialog.
			if (this.remarksList.size() > 0) {
				LayoutInflater.from(this);
				this.dialog = new Dialog(this);
				this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				this.dialog.setContentView(R.layout.remark_history_layout);
				this.ok = (Button) this.dialog.findViewById(R.id.OkButton);
				this.prev = (ImageButton) this.dialog.findViewById(R.id.prev);
				this.next = (ImageButton) this.dialog.findViewById(R.id.next);
				this.date = (TextView) this.dialog.findViewById(R.id.date);
				this.remark = (TextView) this.dialog.findViewById(R.id.remark);
				this.index = 0;
				// The first entry is shown on open. The date line is filled only when the entry's
				// "date" is non-empty.
				this.jsonParser.setJson(this.remarksList.get(this.index));
				if (!this.jsonParser.getValue("date").isEmpty()) {
					// The pattern ends with a space, so the shown date carries a trailing blank.
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy ");
					String formattedDate = sdf.format(new Date(Long.parseLong(this.jsonParser.getValue("date"))));
					this.date.setText(formattedDate);
				}
				this.remark.setText(this.jsonParser.getValue("remark"));

				this.ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Remarks.this.dialog.dismiss();
					}
				});
				this.prev.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Both arrows start enabled. A press at the first entry only disables prev
						// and does not move. For example, with index 0, prev disables itself,
						// while next moves to 1 and re-enables prev.
						if (Remarks.this.index <= 0) {
							Remarks.this.prev.setClickable(false);
							Remarks.this.prev.setImageResource(R.drawable.arrow_prev_32_disabled);
						} else {
							Remarks.this.next.setImageResource(R.drawable.arrow_next_32);
							Remarks.this.next.setClickable(true);
							Remarks.this.index--;
							Remarks.this.jsonParser.setJson(Remarks.this.remarksList.get(Remarks.this.index));
							// When an entry has no date, the date view keeps the text of the entry
							// shown before it.
							if (!Remarks.this.jsonParser.getValue("date").isEmpty()) {
								DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy ");
								String formattedDate = sdf.format(new Date(Long.parseLong(Remarks.this.jsonParser.getValue("date"))));
								Remarks.this.date.setText(formattedDate);
							}
							Remarks.this.remark.setText(Remarks.this.jsonParser.getValue("remark"));
						}
					}
				});
				this.next.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bound is size minus one: with 3 entries next moves 0 to 1 to 2, and
						// the third press only disables next.
						if (Remarks.this.index >= Remarks.this.remarksList.size() - 1) {

							Remarks.this.next.setClickable(false);
							Remarks.this.next.setImageResource(R.drawable.arrow_next_32_disabled);
						} else {
							Remarks.this.prev.setImageResource(R.drawable.arrow_prev_32);
							Remarks.this.prev.setClickable(true);
							Remarks.this.index++;
							Remarks.this.jsonParser.setJson(Remarks.this.remarksList.get(Remarks.this.index));
							if (!Remarks.this.jsonParser.getValue("date").isEmpty()) {
								DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy ");
								String formattedDate = sdf.format(new Date(Long.parseLong(Remarks.this.jsonParser.getValue("date"))));
								Remarks.this.date.setText(formattedDate);
							}
							Remarks.this.remark.setText(Remarks.this.jsonParser.getValue("remark"));

						}
					}
				});
				this.dialog.show();
			} else {
				Toast.makeText(Remarks.this, "No remark history", Toast.LENGTH_LONG).show();
			}
			break;

		default:

			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Remarks");
		super.setHomeBtnVisible(true);
		this.remarksEditText = (EditText) this.findViewById(R.id.RemarksEditText);
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("customer", this.selectedCustomerObject.toString());
		this.setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void afterSuccessfullProfileSubmisssion(boolean isSuccessfull) {
		if (isSuccessfull) {
			try {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("date", String.valueOf(new Date().getTime()));
					jsonObj.put("remark", remarks.getRemarks());
					this.remarksList.add(jsonObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("slectedCustomerObject Before adding remarks:" + this.selectedCustomerObject.toString());
				JSONArray jsonArray = new JSONArray();
				for (String notes : this.remarksList) {
					jsonArray.add(new JSONObject(notes));
				}
				this.selectedCustomerObject.put("remarks", jsonArray);

				System.out.println("slectedCustomerObject Before adding remarks:" + this.selectedCustomerObject.toString());

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		this.finish();

	}

	@Override
	public void handleException(final Throwable exception) {
		LoggerUtility.clearLogFiles();
		Log.v("AppLogger", "Before getLogger");
		LoggerUtility.createLog(this.getClass().getSimpleName(), exception, null);
		Log.v("AppLogger", "After getLogger");
	}

	/**
	 * Submit Remarks task
	 * 
	 */
	class SendRemarksTask extends AsyncTask<Object, Object, Response> {

		/**
		 * Shown from onPreExecute until onPostExecute. It is not cancelable, and its key listener
		 * consumes no keys.
		 */
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.progressDialog = new ProgressDialog(Remarks.this);
			this.progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return false;
				}
			});
			this.progressDialog.setCancelable(false);
			this.progressDialog.setMessage("Sending Request");
			this.progressDialog.show();
		}

		@Override
		protected Response doInBackground(Object... params) {
			// Runs in the background and submits only the remarks record, not the combined profile
			// object used on the menu path.
			return Remarks.this.customerProfileFacade.submitCustomerProfile((JSONObject) Remarks.remarks.toJSON());
		}

		@Override
		protected void onPostExecute(Response result) {
			this.progressDialog.dismiss();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Remarks.this);
			alertDialog.setCancelable(true);
			// A null result gives a dialog with no message whose ok button only finishes.
			if (result != null) {

				// On success the remark joins the list here, but the customer JSON is rebuilt only
				// when ok is pressed.
				if (result.isSuccess()) {
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("date", String.valueOf(new Date().getTime()));
						jsonObj.put("remark", remarks.getRemarks());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Remarks.this.remarksList.add(jsonObj.toString());

				}

				if (result.getMessage() != null) {
					alertDialog.setMessage(result.getMessage());
				} else {
					// Used when the response carries no message.
					alertDialog.setMessage("Sorry! No results found.");
				}
			}
			if (result != null && result.isSuccess()) {
				alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							System.out.println("slectedCustomerObject Before adding remarks:" + Remarks.this.selectedCustomerObject.toString());
							JSONArray jsonArray = new JSONArray();
							for (String notes : Remarks.this.remarksList) {
								jsonArray.add(new JSONObject(notes));
							}
							// The rebuilt array replaces "remarks" before finish returns the
							// customer JSON.
							Remarks.this.selectedCustomerObject.put("remarks", jsonArray);

							System.out.println("slectedCustomerObject Before adding contact:"
									+ Remarks.this.selectedCustomerObject.toString());

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						Remarks.this.finish();
					}
				});
			} else {

				alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Remarks.this.finish();
					}
				});
			}
			// Showing Alert Message
			final AlertDialog alert = alertDialog.create();
			alert.show();

			super.onPostExecute(result);
		}
	}
}
