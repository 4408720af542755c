/*
 * Lets the user view, add, edit and soft-delete contact persons of one customer, then saves them
 * with the customer profile. Contacts arrive as JSON strings inside the "customer" extra and are
 * kept in contactPersonlist, the full list including entries flagged as deleted. setSendList
 * derives contactPersonlistSend from it: the visible, non-deleted subset, each entry tagged with
 * "pos", its index in the full list. Row taps and the add menu item launch ContactPerson for a
 * result, and the static isNew and updatePos tell onActivityResult whether to append or replace.
 * Submit writes the full list into the profile submit object and saves it, and finish returns the
 * updated customer JSON to the caller.
 */
package com.dratevan.android.msales.customer.view;

import android.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.view.MultiListCustomAdapter;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.customerprofile.DefaultCreateContactPerson;
import com.dratevan.msales.client.customerprofile.ICreateContactPerson;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ContactPersonListActivity extends DailyCallReportingActivity {
	/**
	 * Shows contactPersonlistSend; a new adapter is set after every change rather than notifying
	 * the old one.
	 */
	ListView contactPersonList;

	/**
	 * Every contact as a JSON string, including those flagged deleted; this is the list that
	 * submit sends.
	 */
	List<String> contactPersonlist = new ArrayList<String>();
	/**
	 * Visible subset rebuilt by setSendList; list row positions index into this list, not the full
	 * one.
	 */
	List<String> contactPersonlistSend = new ArrayList<String>();
	JSONObject customerProfilePostRequest;
	private JSONObject selectedCustomerObject;
	/**
	 * Request path copied into the shared Constants.REQUEST_PARAM each time the screen resumes.
	 */
	private static final String URL = "/post/customerMasterEdit/?";
	/**
	 * Read from the customer extra in onCreate and passed to the contact BO on submit.
	 */
	String customerId;
	public ICreateContactPerson createContacPersonBo = DefaultCreateContactPerson.getInstance();
	/**
	 * Static, so the mode chosen before launching ContactPerson can still be read in
	 * onActivityResult. When isNew is true the result is appended; when false it replaces the
	 * entry shown at updatePos.
	 */
	static boolean isNew;
	static int updatePos = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_person_list);

		contactPersonList = (ListView) findViewById(R.id.contact_person_listView);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("customer")) {
				try {
					// The customer extra is a JSON string; if parsing fails, the exception is
					// printed and the contact list stays empty.
					this.selectedCustomerObject = new JSONObject(bundle.getString("customer"));
					customerId = selectedCustomerObject.getString("customerId");
					if (selectedCustomerObject.has("contactPerson")) {
						JSONArray jsonArray = selectedCustomerObject.getJSONArray("contactPerson");

						for (int i = 0; i < jsonArray.length(); i++) {
							contactPersonlist.add(jsonArray.getString(i));
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Runs even without an extra, so the visible list exists before onResume builds the
		// adapter from it.
		setSendList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.contact_person_list, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the shared request path whenever this screen comes to the front, because other
		// screens also assign it.
		Constants.REQUEST_PARAM = URL;

		contactPersonList.setAdapter(new MultiListCustomAdapter(this, contactPersonlistSend, contactPersonlistSend));
		contactPersonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ContactPersonListActivity.this, ContactPerson.class);
				Log.v(ContactPersonListActivity.this.getClass().getName(), "intent:" + intent + "\ncontactPersonList:" + contactPersonList + "\ngetselectedItem:" + contactPersonList.getSelectedItem()
						+ "\ncontactPersonList.getSelectedItem().toString():");
				// The tapped row's JSON, including its "pos" tag, goes to the editor under "data".
				intent.putExtra("data", contactPersonList.getItemAtPosition(position).toString());
				isNew = false;
				// Records the visible row so that onActivityResult can reach the full-list index
				// through that row's "pos" tag.
				updatePos = position;
				startActivityForResult(intent, 1);
			}
		});

		contactPersonList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
				AlertDialog.Builder exitBuilder = new AlertDialog.Builder(ContactPersonListActivity.this);
				final AlertDialog exit = exitBuilder.create();
				exit.setMessage("Do you want to delete this contact person?");
				exit.setButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deletion is soft: the entry stays in the full list with delete flag "T",
						// so it leaves the view but is still sent on submit. The visible row's
						// "pos" picks the full-list slot to overwrite. For example, with the full
						// list [A, B deleted, C], visible row 1 is C with pos 2, so index 2 is
						// replaced.
						String contactPersonString = contactPersonlistSend.get(pos);
						try {
							JSONObject jsonObject = new JSONObject(contactPersonString);
							ICreateContactPerson.IContactPerson contactPerson = new DefaultCreateContactPerson.DefaultContactOPerson(jsonObject);
							contactPerson.setDeleteFlag("T");
							contactPersonlist.set(jsonObject.getInt("pos"), contactPerson.toJSON().toString());
							setSendList();
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// A new adapter is needed because setSendList replaced the list object
						// that the old adapter held.
						contactPersonList.setAdapter(new MultiListCustomAdapter(ContactPersonListActivity.this, contactPersonlistSend, contactPersonlistSend));

					}
				});

				exit.setButton2("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exit.dismiss();
					}
				});
				exit.show();
				return true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("data:" + data);
		System.out.println("data.getStringExtra(CoreConstants.KEY_DATA):" + (data != null ? data.getStringExtra("data") : null));
		// Any result other than RESULT_OK, for example leaving the editor with back, leaves both
		// lists unchanged.
		if (resultCode == RESULT_OK) {
			if (data.getStringExtra("data") != null) {
				System.out.println("data.getStringExtra(CoreConstants.KEY_DATA):" + data.getStringExtra("data"));
				// isNew is static, so it still holds the mode chosen before the editor was
				// launched.
				if (isNew) {
					contactPersonlist.add(data.getStringExtra("data"));
				} else {
					try {
						// Maps the edited visible row back to the full list through its "pos" tag,
						// so deleted entries before it don't shift the target slot.
						contactPersonlist.set(new JSONObject(contactPersonlistSend.get(updatePos)).getInt("pos"), data.getStringExtra("data"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				setSendList();
				contactPersonList.setAdapter(new MultiListCustomAdapter(this, contactPersonlistSend, contactPersonlistSend));
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.add_new:
			// The limit counts only non-deleted contacts, so deleting one frees room for a new
			// one.
			if (contactPersonlistSend.size() < 5) {
				Intent intent = new Intent(this, ContactPerson.class);
				isNew = true;
				updatePos = -1;
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(this, "only 5 contact person allowed", Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.submit_contact_person:
			createContacPersonBo.setTtype();
			createContacPersonBo.setCustomerId(customerId);
			try {
				JSONArray jsonArray = new JSONArray();
				// Builds from the full list, so deleted entries reach the server with their flag
				// set. A parse failure on any entry skips the rest of this block, but the profile
				// is still saved below.
				for (String contactPerson : contactPersonlist) {
					jsonArray.add(new JSONObject(contactPerson));
				}
				createContacPersonBo.setContactPersonArray(jsonArray);

				// Marks the current beat as visited before the profile is stored.
				applicationFacade.setBeatVisited(Constants.beatId);
				customerProfileSubmitBo.setCustomerContactPersonData((JSONObject) createContacPersonBo.toJSON());

				try {
					System.out.println("slectedCustomerObject Before adding contact:" + selectedCustomerObject.toString());
					// Writes the contacts back into the customer JSON so that finish returns them
					// to the calling screen.
					selectedCustomerObject.put("contactPerson", createContacPersonBo.getContactPersonArray());
					System.out.println("slectedCustomerObject after adding contact:" + selectedCustomerObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			try {
				customerProfileSubmitBo.setCustomerId(selectedCustomerObject.getString("customerId"));
				customerProfileSubmitBo.setCustomerName(selectedCustomerObject.getString("customerName"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stores the profile as a JSON string through the facade; this path does not use
			// SendContactTask.
			customerProfileFacade.saveCustomerProfile(customerProfileSubmitBo.toJSON().toString());

			finish();
			break;
		}
		// Both menu branches fall through to the superclass handler.
		return super.onOptionsItemSelected(item);

	}

	@Override
	public void finish() {
		// Every exit, including back press and submit, hands back the current customer JSON with
		// RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("customer", selectedCustomerObject.toString());

		setResult(RESULT_OK, intent);
		super.finish();
	}

	// Rebuilds the visible list from the non-deleted entries, tagging each with its index in the full list.
	public void setSendList() {
		contactPersonlistSend = new ArrayList<String>();
		for (int i = 0; i < contactPersonlist.size(); i++) {

			String item = contactPersonlist.get(i);

			try {
				JSONObject jsonObject = new JSONObject(item);
				ICreateContactPerson.IContactPerson contactPersonBO = new DefaultCreateContactPerson.DefaultContactOPerson(jsonObject);
				if (!contactPersonBO.IsDeleteFlag()) {

					// The tag is added only to this freshly parsed copy; the string in the full
					// list is left as it was.
					jsonObject.put("pos", i);
					contactPersonlistSend.add(jsonObject.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

    @Override 
    public void handleException(Throwable e) { 
    // Clears earlier log files, then writes a log entry for this exception under the class's
    // simple name.
    LoggerUtility.clearLogFiles();
    Log.v("AppLogger", "Before getLogger"); 
    LoggerUtility.createLog(this.getClass().getSimpleName(),e,null);
    Log.v("AppLogger", "After getLogger"); 
    } 

	/**
	 * Submits the contact BO's JSON off the UI thread and blocks input with a non-cancelable
	 * progress dialog. It then shows the server message. On success, OK copies the contacts into
	 * the customer JSON before finishing; otherwise OK just finishes.
	 */
	class SendContactTask extends AsyncTask<Object, Object, Response> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(ContactPersonListActivity.this);

			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					// Returning false leaves every key event unhandled by this listener.
					return false;
				}
			});

			progressDialog.setCancelable(false);
			progressDialog.setMessage("Sending Request");
			progressDialog.show();
		}

		@Override
		protected Response doInBackground(Object... params) {
			return customerProfileFacade.submitCustomerProfile((JSONObject) createContacPersonBo.toJSON());
		}

		protected void onPostExecute(final Response result) {
			progressDialog.dismiss();

			AlertDialog.Builder builder = new AlertDialog.Builder(ContactPersonListActivity.this);
			builder.setCancelable(true);

			if (result != null) {
				if (result.getMessage() != null) {

					builder.setMessage(result.getMessage());
				} else {
					// A response without a message still gets a fallback text.
					builder.setMessage("Sorry! No results found.");
				}
			}
			if (result.isSuccess()) {

				builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {
							System.out.println("slectedCustomerObject Before adding contact:" + selectedCustomerObject.toString());
							selectedCustomerObject.put("contactPerson", createContacPersonBo.getContactPersonArray());
							System.out.println("slectedCustomerObject after adding contact:" + selectedCustomerObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						finish();
					}
				});
			} else {
				builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});
			}

			AlertDialog dialog = builder.create();
			dialog.show();

			super.onPostExecute(result);
		}

	}

}
