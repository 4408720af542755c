/*
 * Shows one customer's profile. It loads the customer record and any saved profile edits, opens a
 * sub-screen for each profile section, and can capture the device location as the customer's geo
 * tag. Edited sections are submitted through a chain of SendProfileData tasks, where each task's
 * onPostExecute starts the next step code. The steps share selectedCustomerObject,
 * customerProfileSubmitBo, profileSubmitFail, the static URL and Constants.REQUEST_PARAM, and the
 * static customProgressDialog that stays on screen for the whole chain. The geo-tag path moves
 * from onGeoTagClick to findLocation, then to the location listener, and ends in SendLocationTask.
 */
package com.dratevan.android.msales.customer.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.view.CreateCustomerActivity;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.IParser;
import com.dratevan.msales.client.Parser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.customerprofile.DefaultCustomerVolume;
import com.dratevan.msales.client.customerprofile.ICustomerVolume;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;
import com.dratevan.msales.client.sync.state.SyncEnum;
import com.dratevan.msales.loggger.LoggerUtility;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Uses state it does not declare, which comes from DailyCallReportingActivity: applicationFacade,
 * locationFacade, customerProfileFacade, createCustomerFacade, customerProfileSubmitBo, locationBO
 * and isBeatSearch. Each screen it opens returns the edited customer JSON through
 * onActivityResult.
 */
public class CustomerProfileActivity extends DailyCallReportingActivity {

	/**
	 * Log tag passed to the DratevanLogger.debug calls in this class.
	 */
	private String TAG = "CustomerProfileActivity";
	
	protected ProgressDialog dialog1;

	protected ProgressDialog dialog2;

	/**
	 * Singleton set in onCreate. It is shared by onGeoTagClick and the location listener, so each
	 * setJson call replaces whatever JSON the parser held before.
	 */
	protected JSONParser jsonParser;

	/**
	 * Bound in initView. It can be null if the layout lacks the view, and getCustomer checks for
	 * that before writing the name.
	 */
	protected TextView custNameTextView;

	/**
	 * Taken from the "customerId" intent extra. It stays null when the extra is absent, and then
	 * no customer is loaded.
	 */
	protected String customerId;

	/** request code with which the customer edit activity is started */
	private static final int EDIT_CUSTOMER = 0;

	/**
	 * Dialog shown while a location fix is awaited. Both the 5000 ms timeout runnable and the
	 * successful fix path in findLocation dismiss it.
	 */
	protected CustomProgressDialog progressDialog;

	/**
	 * false until location is captured (ie fetched and sent to server for
	 * saving)
	 */
	protected boolean isLocationSubmitted;

	private boolean canRequest;

	/**
	 * {@link LocationManager} helps to find location
	 */
	protected LocationManager mLocManager;

	protected LocationListener mLocListener;

	/** customer volume object to get data between screen and for server */
	protected ICustomerVolume customerVolumeBo = DefaultCustomerVolume.getInstance();
	
	/**
	 * object to save location data for DCR in database
	 */
	private static IDailyCallReporting.ILocationForDCR locationBODCR;
	
	/**
	 * Customer record as JSON. It is filled by getCustomer, replaced in onActivityResult, and gets
	 * isTagged, latitude and longitude after a location submit. finish() persists it. While it is
	 * null, the layout and geo-tag clicks only show a toast.
	 */
	protected JSONObject selectedCustomerObject;

	/**
	 * JSON of the section being sent by the current step. A beatId key is put into it before
	 * submission.
	 */
	JSONObject profileData;

	/**
	 * Set by any step whose response is non-null and unsuccessful. It is read when the remarks
	 * step builds the completion dialog, then cleared.
	 */
	private boolean profileSubmitFail = false;

	protected JSONObject responseJsonObject;
	
	/**
	 * Static request path. Each SendProfileData step rewrites it, and onResume copies it into
	 * Constants.REQUEST_PARAM, so the value left by the last step run is the one the next onResume
	 * publishes.
	 */
	private static String URL="/post/customerMasterEdit/?";
	
	/**
	 * Step codes for the submission chain, sent in ascending order from 1 to 7. onLayoutClick also
	 * passes them as request codes, but onActivityResult does not branch on the request code, so
	 * there they only reach its log line.
	 */
	public static final int SEND_EDIT_CUSTOMER = 1;
	public static final int SEND_INFRASTRUCTURE = 2;
	public static final int SEND_CUSTOMER_VOLUME = 3;
	public static final int SEND_CUSTOMER_SEGMENT = 4;
	public static final int SEND_CUSTOMER_SALE = 5;
	public static final int SEND_CONTACT_PERSON = 6;
	public static final int SEND_CUSTOMER_REMARKS = 7;

	/**
	 * Static progress dialog opened by the Submit menu item. It stays up across all chained steps
	 * and is dismissed only at the remarks step or when an upgrade prompt stops the chain.
	 */
	public static CustomProgressDialog customProgressDialog;
	
	/**
	 * Order matters here. Pending section edits are cleared first, the content view must exist
	 * before initView looks up views, and loading starts only when a customerId extra is present.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static DCR location record, taken from its singleton on every create. The location
		// listener fills it in.
		locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();
		// Drops section edits held from an earlier visit. getCustomerProfile later re-initialises
		// it from the saved profile.
		customerProfileSubmitBo.resetBo();
		setContentView(R.layout.activity_customer_profile);

		initView();
		jsonParser = JSONParser.getInstance();

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey("customerId")) {
				this.customerId = (String) bundle.get("customerId");
				DratevanLogger.debug(TAG, "onCreate selectedCustomerObject " + customerId);
				// Loading is asynchronous, so selectedCustomerObject is still null when onCreate
				// returns.
				getCustomer(customerId);
			}
		}

		responseJsonObject = new JSONObject();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Create and add new menu items.
		menu.add("Submit");

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from a section screen republishes this activity's current path into the
		// shared request parameter.
		Constants.REQUEST_PARAM=URL;
	}

	/**
	 * Sets the hover icon only when both keys exist, both are non-empty, and they are not both
	 * zero. For example, latitude "0" with longitude "12.5" counts as tagged, while "0" and "0",
	 * or an empty latitude, shows the plain icon. The caller must ensure selectedCustomerObject is
	 * non-null.
	 */
	public void changeGeoTagIcon(){
		try {
			ImageView geoTagImageView = (ImageView) findViewById(R.id.geo_tag);
			if(geoTagImageView != null){
				if ((selectedCustomerObject.has("latitude") && selectedCustomerObject.has("longitude"))
						&& !(selectedCustomerObject.getString("latitude").isEmpty() || selectedCustomerObject.getString("longitude").isEmpty())
						&& !(Double.parseDouble(selectedCustomerObject.getString("latitude")) == 0 && Double.parseDouble(selectedCustomerObject.getString("longitude")) == 0)) {
					geoTagImageView.setImageResource(R.drawable.location_hover);
				} else {
					geoTagImageView.setImageResource(R.drawable.location);
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	/**
	 * Fetches the saved profile string off the UI thread, then loads it into
	 * customerProfileSubmitBo on the UI thread. A null result leaves the object as reset in
	 * onCreate, and invalid JSON is ignored.
	 */
	private void getCustomerProfile(final String customerId) {

		new AsyncTask<Object, Object, String>() {

			CustomProgressDialog progressDialog;

			@Override
			protected void onPreExecute() {

				progressDialog = new CustomProgressDialog(CustomerProfileActivity.this, "Please Wait", "Loading...", 0);
				// Consumes only the MENU key while loading, so the options menu cannot open. Every
				// other key, including back, falls through to default handling.
				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean retval = false;
						if (keyCode == KeyEvent.KEYCODE_MENU) {
							Log.v("SyncTask", "** MENU Pressed progressDialog ");
							retval = true;
						}
						return retval;

					}
				});
				progressDialog.show();
			}

			@Override
			protected String doInBackground(Object... objects) {

				System.out.println("get saved customers");
				return applicationFacade.getSavedCustomerProfile(customerId);
			}

			@Override
			protected void onPostExecute(String result) {

				progressDialog.dismiss();
				System.out.println("result:" + result);
				try {
					if (result != null) {
						// Restores section edits that were saved but not yet submitted, so Submit
						// can still send them.
						customerProfileSubmitBo.init(new JSONObject(result));
						System.out.println("customerprofilebo: " + customerProfileSubmitBo.toJSON());
					}
				} catch (JSONException e) {

				}
			}
		}.execute();
	}

	/**
	 * The execute callback fetches the customer record and parses it into selectedCustomerObject.
	 * postExecute updates the icon and name, then chains to getCustomerProfile.
	 */
	private void getCustomer(final String customerId) {

		ApplicationAsk applicationAsk = new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {
				if (selectedCustomerObject != null) {
					changeGeoTagIcon();
					DratevanLogger.debug(TAG,"selectedCustomerObject "+ selectedCustomerObject);
					try {
						// Returning here leaves postExecute, so getCustomerProfile below is not
						// called either.
						if (custNameTextView == null) {
							return;
						}
						custNameTextView.setText(selectedCustomerObject.getString(Constants.DNM));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// This line runs even when the record failed to load, so saved profile edits still
				// come back without a customer object.
				getCustomerProfile(customerId);

			}

			@Override
			public void execute() {

				// Looks the customer up by the field name "customerId". On failure, or if the JSON
				// is malformed, selectedCustomerObject keeps its previous value, which is null on
				// first load.
				Response retval = applicationFacade.getCustomerDetailsFor("customerId", customerId);
				if (retval.isSuccess()) {
					// validation and conversion of data in json string to
					// jsonobject

					try {
						selectedCustomerObject = new JSONObject(retval.getData().toString());
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
		});
		applicationAsk.execute();

	}

	/**
	 * Opens the screen for the tapped section and passes the current customer JSON as the
	 * "customer" extra. Each screen's RESULT_OK reply replaces selectedCustomerObject in
	 * onActivityResult.
	 */
	public void onLayoutClick(final View view) {

		if (selectedCustomerObject != null) {
			DratevanLogger.debug("customerId:" + customerId);
			switch (view.getId()) {
				case R.id.customerLayout:
					if(selectedCustomerObject == null )
						return;
					Intent customerIntent = new Intent(this, CreateCustomerActivity.class);
					customerIntent.putExtra("customer", selectedCustomerObject.toString());
					startActivityForResult(customerIntent, EDIT_CUSTOMER);

					break;
				case R.id.infrastructureLayout:
					Intent intent = new Intent(this, InfrastructureDetails.class);
					DratevanLogger.debug(TAG, "next cust obj " + selectedCustomerObject.toString());
					intent.putExtra("customer", selectedCustomerObject.toString());
					startActivityForResult(intent, SEND_EDIT_CUSTOMER);

					break;
				case R.id.customerVolumeLayout:

					Intent customervolumeIntent = new Intent(this, CustomerVolumeActivity.class);
					customervolumeIntent.putExtra("customer", selectedCustomerObject.toString());
					startActivityForResult(customervolumeIntent, SEND_INFRASTRUCTURE);

					break;
				case R.id.customerSegmentsLayout:
					Intent customerSegmentIntent = new Intent(this, CustomerSegment.class);
					customerSegmentIntent.putExtra("customer", selectedCustomerObject.toString());
					startActivityForResult(customerSegmentIntent, SEND_CUSTOMER_VOLUME);

					break;
				case R.id.cashAndCreditLayout:
					Intent cashAndCreditSaleIntent = new Intent(this, CashAndCreditSale.class);
					cashAndCreditSaleIntent.putExtra("customer", selectedCustomerObject.toString());
					startActivityForResult(cashAndCreditSaleIntent, SEND_CUSTOMER_SEGMENT);

					break;
				case R.id.ContactPersonLayout:
					Intent contactPersonIntent = new Intent(this, ContactPersonListActivity.class);
					contactPersonIntent.putExtra("customer", selectedCustomerObject.toString());
					startActivityForResult(contactPersonIntent, SEND_CUSTOMER_SALE);

					break;
				case R.id.RemarksLayout:
					Intent remarksIntent = new Intent(this, Remarks.class);
					remarksIntent.putExtra("customer", selectedCustomerObject.toString());
					startActivityForResult(remarksIntent, SEND_CONTACT_PERSON);
					break;
				default:
					break;
			}
		} else {
			Toast.makeText(this, "Customer Data Not Found.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reads the stored coordinates on the calling thread. locationData holds latitude at index 0
	 * and longitude at index 1. With both at zero, it offers to capture a location. Otherwise it
	 * shows the coordinates, and pressing ok leads to a second capture prompt.
	 */
	public void onGeoTagClick(final View view) {

		Log.w(this.getClass().getName(), "tracking location");

		if (selectedCustomerObject == null) {
			Toast.makeText(this, "Customer Data Not Found.", Toast.LENGTH_SHORT).show();
			return;
		}

		jsonParser.setJson(selectedCustomerObject.toString());
			 
			Response arg = locationFacade.getCustomerLocationDetails(customerId);
			// When the lookup fails, the vector stays empty, so the size check below returns
			// without showing anything.
			Vector<String> locationData = new Vector<String>();
			if (arg.isSuccess()) {
				locationData = (Vector<String>) arg.getData();

			}

			System.out.println(locationData.toString());
			
			final CustomAlertDialog alertDialog = new CustomAlertDialog(this);

			// Returns false for every key, so none is consumed.
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					return false;
				}

			});

			// nothing to show without latitude and longitude
			if (locationData.size() < 2 || (locationData.elementAt(0) == null) || (locationData.elementAt(1) == null)) {
				return;
			}

			// For example, "0.0" and "0.0" lead to the capture prompt, while "12.97" and "0.0"
			// fall to the else branch and display those values.
			if (Double.parseDouble(locationData.elementAt(0)) == 0 && Double.parseDouble(locationData.elementAt(1)) == 0) {
				// Latitude and Longitude are 0
				alertDialog.setTitle("  Location");
				alertDialog.setMessage("Do you want to capture location?");
				OnCustomAlertDialogClickListener listener = new OnCustomAlertDialogClickListener() {

					@Override
					public void positiveButtonOnClick(Context context) {
						// Location Fetch
						isLocationSubmitted = false;
						progressDialog = new CustomProgressDialog(CustomerProfileActivity.this, "Please Wait",
								"Detecting Location...", 0);
						progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								boolean retval = false;
								if (keyCode == KeyEvent.KEYCODE_MENU) {
									Log.v("SyncTask", "** MENU Pressed progressDialog ");
									retval = true;
								}
								return retval;
							}
						});
						progressDialog.show();

						// The handler posts to this thread's looper. After 5000 ms the runnable
						// dismisses the dialog and removes the listener even if a fix already
						// arrived. Only the toast depends on isLocationSubmitted.
						Handler handler = new Handler();

						handler.postDelayed(new Runnable() {

							@Override
							public void run() {

								progressDialog.dismiss();
								mLocManager.removeUpdates(mLocListener);
								if (!isLocationSubmitted) {
									Toast.makeText(CustomerProfileActivity.this, "Location could not be fetched",
											Toast.LENGTH_LONG).show();
								}

							}
						}, 5000);
						// The timeout is posted before the listener is registered, so the 5000 ms
						// window includes provider start-up.
						findLocation(CustomerProfileActivity.this, customerId);
					}

					@Override
					public void negativeButtonOnClick(Context context) {
						// Do Not Capture Location
					}
				};
				alertDialog.setOnDialogClickListener(listener);
				alertDialog.displayDialog(true, "Yes", true, "No");
				alertDialog.changeIcon(R.drawable.location_icon);
				alertDialog.show();

			} else {
				alertDialog.setTitle("  Current Location");
				alertDialog.setMessage("Latitude : " + locationData.elementAt(0) + "\nLongitude : "
						+ locationData.elementAt(1));
				OnCustomAlertDialogClickListener listener = new OnCustomAlertDialogClickListener() {

					@Override
					public void positiveButtonOnClick(Context context) {
						// Shadows the outer alertDialog. Pressing ok on the coordinate display
						// opens this second prompt, and its Yes starts the same capture sequence
						// as the zero-location branch.
						final CustomAlertDialog alertDialog = new CustomAlertDialog(CustomerProfileActivity.this);
						alertDialog.setTitle("  Location");
						alertDialog.setMessage("Do you want to capture location?");
						OnCustomAlertDialogClickListener listener = new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
								isLocationSubmitted = false;
								progressDialog = new CustomProgressDialog(CustomerProfileActivity.this, "Please Wait",
										"Detecting Location...", 0);
								progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
										boolean retval = false;
										if (keyCode == KeyEvent.KEYCODE_MENU) {
											Log.v("SyncTask", "** MENU Pressed progressDialog ");
											retval = true;
										}
										return retval;
									}
								});
								progressDialog.show();

								Handler handler = new Handler();

								handler.postDelayed(new Runnable() {

									@Override
									public void run() {

										progressDialog.dismiss();
										mLocManager.removeUpdates(mLocListener);
										if (!isLocationSubmitted) {
											Toast.makeText(CustomerProfileActivity.this,
													"Location could not be fetched", Toast.LENGTH_LONG).show();
										}

									}
								}, 5000);

								findLocation(CustomerProfileActivity.this, customerId);
							}

							@Override
							public void negativeButtonOnClick(Context context) {

							}
						};
						alertDialog.setOnDialogClickListener(listener);
						alertDialog.changeIcon(R.drawable.location_icon);
						alertDialog.displayDialog(true, "Yes", true, "No");

					}

					@Override
					public void negativeButtonOnClick(Context context) {

					}
				};
				alertDialog.setOnDialogClickListener(listener);
				alertDialog.changeIcon(R.drawable.info);
				// Only an "ok" button is shown, and its positive handler opens the capture prompt
				// above.
				alertDialog.displayDialog(true, "ok", false, null);

			}

	}

	/**
	 * Hook called from onCreate after setContentView. initBase runs first so the title bar views
	 * exist before they are set.
	 */
	@Override
	protected void initView() {

		super.initBase();
		super.setTitleBarTextView("Customer Profile");
		super.setHomeBtnVisible(true);
		custNameTextView = (TextView) findViewById(R.id.dealer_Name_txt);
		
	}

	/**
	 * Registers a fresh listener with updates every 100 ms and no distance threshold. It uses the
	 * network provider when that is enabled and GPS otherwise. The first fix with both coordinates
	 * nonzero fills locationBO and locationBODCR, stops updates, and starts SendLocationTask.
	 */
	private void findLocation(final Context context, final String customerId) {

		System.out.println("\n\nFindLocation");
		mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mLocListener = new LocationListener() {

			public void onLocationChanged(final Location location) {
				Log.v("onLocationChanged(Location location)", "onLocationChanged(Location location)");

				if (location != null) {
					// A fix with either coordinate exactly 0, such as (12.9, 0.0), is rejected:
					// updates stop and no submission happens.
					if (location.getLatitude() == 0 || location.getLongitude() == 0) {
						mLocManager.removeUpdates(mLocListener);
						Toast.makeText(context, "Location could not be fetched", Toast.LENGTH_LONG).show();
					} else {
						// Tells the pending timeout runnable not to show its failure toast.
						isLocationSubmitted = true;
						// The userId is copied into both location records only when the user
						// lookup succeeds. Otherwise they keep whatever userId they already held.
						Response response = locationFacade.getUserDtail();
						if (response.isSuccess()) {
							String responseData = (String) response.getData();
							jsonParser.setJson(responseData);
							locationBO.setUserId(jsonParser.getValue("userId"));
							locationBODCR.setUserId(jsonParser.getValue("userId"));
						}
						// Timestamp pattern is day, abbreviated month and four-digit year,
						// followed by 24-hour time. The month abbreviation follows the default
						// locale.
						DateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
						String formattedDate = df.format(new Date());

						TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						DratevanLogger.debug(TAG, "  locationBODCR " + locationBODCR.toJSON().toString());
						// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
						locationBODCR.setImeiOfDevice(telMgr.getDeviceId());
						locationBODCR.setLocationTrackedDate(formattedDate);
						locationBODCR.setTrackingType("submit");
						locationBODCR.setType("DCR");
						locationBODCR.setLongitude(String.valueOf(location.getLongitude()));
						locationBODCR.setLatitude(String.valueOf(location.getLatitude()));

						// locationBO carries the customer's geo-address update, and locationBODCR
						// carries the DCR tracking record. Both get the same coordinates.
						locationBO.setCustomerId(customerId);

						locationBO.setTransactionType("updateRetailerGeoAddress");

						locationBO.setLongitude(String.valueOf(location.getLongitude()));
						locationBO.setLatitude(String.valueOf(location.getLatitude()));

						int maxResult = 1;
						Geocoder gc = new Geocoder(context, Locale.getDefault());
						try {
							List<Address> address = null;
							address = gc.getFromLocation(location.getLatitude(), location.getLongitude(), maxResult);
							if (address != null && !address.isEmpty()) {
								Log.v("mapped address>>", address.get(0).getAddressLine(0) + ", "
										+ address.get(0).getAddressLine(1) + ", " + address.get(0).getAddressLine(2));
							}
							if (address != null && address.size() == 1) {
								locationBO.setMappedAddress(address.get(0).getAddressLine(0) + ", "
										+ address.get(0).getAddressLine(1) + ", " + address.get(0).getAddressLine(2));
								locationBODCR.setMappedAddress(address.get(0).getAddressLine(0) + ", "
										+ address.get(0).getAddressLine(1) + ", " + address.get(0).getAddressLine(2));
								locationBODCR.setMappedAddress(address.get(0).getAddressLine(0) + ", "
										+ address.get(0).getAddressLine(1) + ", " + address.get(0).getAddressLine(2));
							} else {
								locationBO.setMappedAddress("");
								locationBODCR.setMappedAddress("");
							}
						} catch (IOException e) {
							locationBO.setMappedAddress("");
							locationBODCR.setMappedAddress("");
							Log.e(getClass().getSimpleName(), "findLocation - " + e.toString());
						}
						// Stops updates before sending, so a single capture submits only one fix.
						progressDialog.dismiss();
						mLocManager.removeUpdates(mLocListener);
						new SendLocationTask().execute();
					}
				}

			}

			public void onProviderDisabled(final String arg0) {
				Log.v("on provider disabled", "provider disabled");
			}

			public void onProviderEnabled(final String arg0) {
			}

			public void onStatusChanged(final String arg0, final int arg1, final Bundle arg2) {

			}
		};

		if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 0, mLocListener);
		} else {
			mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 0, mLocListener);
		}

	}

	/**
	 * Runs locationFacade.submitLocation in the background. On success it marks the customer as
	 * tagged with locationBO's coordinates, saves the record under the CUSTOMER sync name, and
	 * switches the geo-tag icon. The result message, or a fallback text, is shown in a dialog
	 * either way.
	 */
	class SendLocationTask extends AsyncTask<Object, Object, Response> {

		/**
		 * Shadows the outer static customProgressDialog. This instance covers only the location
		 * send.
		 */
		private CustomProgressDialog customProgressDialog;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			customProgressDialog = new CustomProgressDialog(CustomerProfileActivity.this, "Please Wait",
					"Sending Request...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

					boolean retval = false;
					if (keyCode == KeyEvent.KEYCODE_MENU) {
						Log.v("SyncTask", "** MENU Pressed progressDialog ");
						retval = true;
					}
					return retval;
				}
			});
			customProgressDialog.show();
		}

		@Override
		protected Response doInBackground(Object... params) {

			return locationFacade.submitLocation();
		}

		@Override
		protected void onPostExecute(Response result) {

			super.onPostExecute(result);

			CustomAlertDialog alertDialog = new CustomAlertDialog(CustomerProfileActivity.this);
			alertDialog.setTitle(" Location Submission");

			if (result != null) {
				// The server's message is shown when present. Otherwise a warning icon and a fixed
				// "no results" text are used.
				if (result.getMessage() != null) {
					alertDialog.setMessage(result.getMessage());

				} else {
					alertDialog.changeIcon(R.drawable.warning);
					alertDialog.setMessage("Sorry! No results found.");
				}
			}
			if (result.isSuccess()) {
				alertDialog.changeIcon(R.drawable.success);
				try {
					// Writing these keys keeps the local record consistent with changeGeoTagIcon's
					// test, since non-empty, nonzero coordinates give the hover icon.
					selectedCustomerObject.put("isTagged", "T");

					selectedCustomerObject.put("latitude", locationBO.getLatitude());
					selectedCustomerObject.put("longitude", locationBO.getLongitude());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Persists the updated record immediately rather than waiting for finish().
				applicationFacade.saveData(SyncEnum.getName(SyncEnum.CUSTOMER), selectedCustomerObject.toString());
				ImageView geoTagImageView = (ImageView) findViewById(R.id.geo_tag);
				geoTagImageView.setImageResource(R.drawable.location_hover);
			} else {
				alertDialog.changeIcon(R.drawable.warning);
			}
			customProgressDialog.dismiss();
			alertDialog.displayDialog(true, "Ok", false, null);
		}
	}

	/**
	 * Does not branch on reqCode: any RESULT_OK reply carrying a "customer" extra replaces
	 * selectedCustomerObject. A cancelled screen, or invalid JSON, keeps the current object.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent intent) {

		if (resultCode == RESULT_OK) {
			Bundle bundle = intent.getExtras();
			if (bundle != null && bundle.containsKey("customer")) {
				try {
					String editedCustStr = bundle.getString("customer");
					DratevanLogger.debug(TAG, "OnActivityResult " + reqCode + " editedCustomer " + editedCustStr);
					selectedCustomerObject = new JSONObject(editedCustStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Saves the current customer record before closing and reports RESULT_OK to the caller whether
	 * or not the save succeeded. The completion dialog and onPositiveButton also end up here.
	 */
	@Override
	public void finish() {
		if (selectedCustomerObject != null) {
			Response isSaved = applicationFacade.saveData(SyncEnum.getName(SyncEnum.CUSTOMER), selectedCustomerObject.toString());
			DratevanLogger.debug(TAG, "finish is data saved " + isSaved.isSuccess());
		}

		setResult(RESULT_OK);
		super.finish();
	}

	/**
	 * Each call starts a new task. The chain advances only because SendProfileData.onPostExecute
	 * calls this with the next step code.
	 */
	public void submitProfileData(Integer selectedData) {
		new SendProfileData().execute(selectedData);
	}

	/**
	 * doInBackground sends the section for the given step code, or returns null when that section
	 * was not edited. onPostExecute then starts the next step. For example, with only volume and
	 * remarks edited, steps 1 and 2 send nothing, step 3 sends volume, steps 4 to 6 send nothing,
	 * and step 7 sends remarks, then shows the completion dialog.
	 */
	public class SendProfileData extends AsyncTask<Integer, Object, Response> {

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work completes.
		 */
		Integer selectedData;
		String message = " ";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final Response result) {

			// Only a non-null unsuccessful response marks the run as failed. The flag stays set
			// until an upgrade prompt or the remarks step reports the result and clears it.
			if(result != null && !result.isSuccess()){
				profileSubmitFail = true;
				// The previous parser's status is searched case-insensitively for MINOR, then for
				// MAJOR. Any other failure falls through to the switch below, so the chain
				// continues.
				final IParser preParser = Parser.getPreviousInstance();
					if (preParser.getResponseStatus().toUpperCase().indexOf("MINOR") != -1) {
						  CustomAlertDialog alertDialog = new CustomAlertDialog(CustomerProfileActivity.this, new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(final Context context) {
								// Opens the response data as a URL in a browser and finishes this
								// activity.
								onPositiveButton((String) preParser.getResponse().getData());
							}

							@Override
							public void negativeButtonOnClick(final Context context) {

								// Only the first press of No appends the version-check parameter
								// to the login parameters and URL; nothing here removes it.
								Constants.versionCheckParam = "&versionCheck=false";
								Constants.addVersionCheckParam();
								Log.v("ApplicationAsk","PARSERESPONSE: "+ Constants.LOGIN_URL);
							}
						});alertDialog.setTitle("Upgrade Minor");
						alertDialog.setMessage(preParser.getResponse().getMessage());
						alertDialog.changeIcon(R.drawable.success);
						alertDialog.displayDialog(true, "Yes", true, "No");
						// An upgrade prompt ends the whole chain. The dialog is dismissed, the
						// collected edits are cleared, and the remaining steps are never sent.
						customProgressDialog.dismiss();
						customerProfileSubmitBo.resetBo();
						profileSubmitFail = false;
						return;
					} else if (preParser.getResponseStatus().toUpperCase().indexOf("MAJOR") != -1) {
								CustomAlertDialog alertDialog = new CustomAlertDialog(CustomerProfileActivity.this, new OnCustomAlertDialogClickListener() {

									@Override
									public void positiveButtonOnClick(final Context context) {

										onPositiveButton((String) preParser.getResponse().getData());
									}

									@Override
									public void negativeButtonOnClick(final Context context) {
									}

								});
								alertDialog.setTitle("Upgrade Major");
								alertDialog.setMessage(preParser.getResponse().getMessage());
								alertDialog.changeIcon(R.drawable.warning);
								// A major upgrade shows only a Yes button, so the user cannot
								// dismiss it by declining.
								alertDialog.displayDialog(true, "Yes", false, null);
								customProgressDialog.dismiss();
								customerProfileSubmitBo.resetBo();
								profileSubmitFail = false;
								return;
				}
			}
				// Advances to the next step code. SEND_CUSTOMER_REMARKS is the final step, and
				// unknown codes stop the chain without dismissing customProgressDialog.
				switch (selectedData) {
				case SEND_EDIT_CUSTOMER:
					submitProfileData(SEND_INFRASTRUCTURE);
					break;
					case SEND_INFRASTRUCTURE:
						submitProfileData(SEND_CUSTOMER_VOLUME);
						break;
					case SEND_CUSTOMER_VOLUME:
						submitProfileData(SEND_CUSTOMER_SEGMENT);
						break;
					case SEND_CUSTOMER_SEGMENT:
						submitProfileData(SEND_CUSTOMER_SALE);
						break;
					case SEND_CUSTOMER_SALE:
						submitProfileData(SEND_CONTACT_PERSON);
						break;
					case SEND_CONTACT_PERSON:
						submitProfileData(SEND_CUSTOMER_REMARKS);
						break;
					case SEND_CUSTOMER_REMARKS:
						customProgressDialog.dismiss();
						CustomAlertDialog submitCompleteDialog = new CustomAlertDialog(CustomerProfileActivity.this);
						submitCompleteDialog.setCancelable(false);
						submitCompleteDialog.setTitle(" Customer Profile Submission");
						if(!profileSubmitFail){
							// Only a run with no failed step passes the collected edits to
							// cancelCustomerProfile.
							customerProfileFacade.cancelCustomerProfile(customerProfileSubmitBo.toJSON().toString());
							submitCompleteDialog.setMessage("Customer profile submitted successfully");
							submitCompleteDialog.changeIcon(R.drawable.success);
							submitCompleteDialog.displayDialog(true, "ok", false, null);
						}else{
							submitCompleteDialog.setMessage("Customer profile submit failed ");
							submitCompleteDialog.changeIcon(R.drawable.error);
							submitCompleteDialog.displayDialog(true, "ok", false, null);
						}
						// The listener is attached after displayDialog. Pressing ok finishes the
						// activity, which saves the customer record in finish().
						submitCompleteDialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {
								finish();
							}

							@Override
							public void negativeButtonOnClick(Context context) {
								
							}
						});
						// Cleared so a later Submit finds no sections unless they are edited
						// again.
						customerProfileSubmitBo.resetBo();
						profileSubmitFail = false;
						break;
						

					default:
						break;
					}

		}

		@Override
		protected Response doInBackground(Integer... params) {

			selectedData = params[0];
			System.out.println("Profile:"+selectedData);
			Response retval = null;

			// Each step sets URL and the shared Constants.REQUEST_PARAM before calling its facade.
			// The edit-customer step uses "/post/customer/?", and every other step uses
			// "/post/customerMasterEdit/?".
			switch (params[0]) {
			case SEND_EDIT_CUSTOMER:
				URL = "/post/customer/?";
				Constants.REQUEST_PARAM=URL;
				System.out.println("Profile:SEND_EDIT_CUSTOMER");
				if (customerProfileSubmitBo.getCustomerEditData() != null) {
					// The edited customer is submitted through the create-customer cycle: it is
					// first initialised from the saved edit data, then submitted.
					createCustomerFacade.initCreateRetailerCycleWithSavedCreateRetailer(customerProfileSubmitBo.getCustomerEditData().toString());
					retval = createCustomerFacade.submitEditedCustomer();
					message = "Edit Customer";
				} else {
					// Leaving retval null makes onPostExecute treat this step as skipped, not
					// failed.
					break;
				}

				break;
				case SEND_INFRASTRUCTURE:
					URL="/post/customerMasterEdit/?";
					Constants.REQUEST_PARAM=URL;
					System.out.println("Profile: SEND_INFRASTRUCTURE");
					if (customerProfileSubmitBo.getCustomerInfrastrucuteData() != null) {
						profileData = customerProfileSubmitBo.getCustomerInfrastrucuteData();
						try {
							// Sends Constants.beatId when the flag is set and an empty string
							// otherwise. The same rule repeats in each section step below.
							if(isBeatSearch){
								profileData.put("beatId",Constants.beatId);
							}else{
								profileData.put("beatId","");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						retval = customerProfileFacade.submitCustomerProfile(profileData);
						message = "Infrastructure";
					} else {
						break;
					}
					break;

				case SEND_CUSTOMER_VOLUME:
					URL="/post/customerMasterEdit/?";
					Constants.REQUEST_PARAM=URL;
					System.out.println("Profile: SEND_CUSTOMER_VOLUME");
					if (customerProfileSubmitBo.getCustomerVolumeData() != null) {
						profileData = customerProfileSubmitBo.getCustomerVolumeData();
						try {
							if(isBeatSearch){
								profileData.put("beatId",Constants.beatId);
							}else{
								profileData.put("beatId","");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						retval = customerProfileFacade.submitCustomerProfile(profileData);
						message = "Customer Volume";
					} else {
						break;
					}
					break;
				case SEND_CUSTOMER_SEGMENT:
					URL="/post/customerMasterEdit/?";
					Constants.REQUEST_PARAM=URL;
					System.out.println("Profile: SEND_CUSTOMER_SEGMENT");
					if (customerProfileSubmitBo.getCustomerSegmentData() != null) {
						profileData = customerProfileSubmitBo.getCustomerSegmentData();
						try {
							if(isBeatSearch){
								profileData.put("beatId",Constants.beatId);
							}else{
								profileData.put("beatId","");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						retval = customerProfileFacade.submitCustomerProfile(profileData);
						message = "Customer Segment";
					} else {
						break;
					}
					break;
				case SEND_CUSTOMER_SALE:
					URL="/post/customerMasterEdit/?";
					Constants.REQUEST_PARAM=URL;
					System.out.println("Profile: SEND_CUSTOMER_SALE");
					if (customerProfileSubmitBo.getCustomerCashAndCreditData() != null) {
						profileData = customerProfileSubmitBo.getCustomerCashAndCreditData();
						try {
							if(isBeatSearch){
								profileData.put("beatId",Constants.beatId);
							}else{
								profileData.put("beatId","");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						retval = customerProfileFacade.submitCustomerProfile(profileData);
						message = "Customer Sale";
					} else {
						break;
					}

					break;
				case SEND_CONTACT_PERSON:
					URL="/post/customerMasterEdit/?";
					Constants.REQUEST_PARAM=URL;
					System.out.println("Profile: SEND_CONTACT_PERSON");
					if (customerProfileSubmitBo.getCustomerContactPersonData() != null) {
						profileData = customerProfileSubmitBo.getCustomerContactPersonData();
						try {
							if(isBeatSearch){
								profileData.put("beatId",Constants.beatId);
							}else{
								profileData.put("beatId","");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						retval = customerProfileFacade.submitCustomerProfile(profileData);
						message = "Contact Person";
					} else {
						break;
					}

					break;
				case SEND_CUSTOMER_REMARKS:
					URL="/post/customerMasterEdit/?";
					Constants.REQUEST_PARAM=URL;
					System.out.println("Profile: SEND_CUSTOMER_REMARKS");
					if (customerProfileSubmitBo.getCustomerRemarksData() != null) {
						profileData = customerProfileSubmitBo.getCustomerRemarksData();
						try {
							if(isBeatSearch){
								profileData.put("beatId",Constants.beatId);
							}else{
								profileData.put("beatId","");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						retval = customerProfileFacade.submitCustomerProfile(profileData);
						message = "Customer Remarks";
					} else {
						break;
					}

					break;
				default:
					break;
				}
				// Null when the step's section is absent or the code is unknown.
				return retval;
		}
	}

	/**
	 * If no section has edits, it only shows a toast. Otherwise it shows the static progress
	 * dialog and starts the chain at step 1. The call to super runs for every item, including
	 * Submit.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Submit")) {
			System.out.println("EDITED PROFILE DATA--------:---------"
					+ customerProfileSubmitBo.toJSON().toString());
			
			if (customerProfileSubmitBo.getCustomerEditData() == null
					&& customerProfileSubmitBo.getCustomerInfrastrucuteData() == null
					&& customerProfileSubmitBo.getCustomerVolumeData() == null
					&& customerProfileSubmitBo.getCustomerSegmentData() == null
					&& customerProfileSubmitBo.getCustomerCashAndCreditData() == null
					&& customerProfileSubmitBo.getCustomerContactPersonData() == null
					&& customerProfileSubmitBo.getCustomerRemarksData() == null) {
				
				Toast.makeText(this, "No profile data edited to submit",
						Toast.LENGTH_SHORT).show();
			} else {
				customProgressDialog = new CustomProgressDialog(this, "Please Wait", "Sending...",
						0);
				customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean retval = false;
						if (keyCode == KeyEvent.KEYCODE_MENU) {
							Log.v("SyncTask", "** MENU Pressed progressDialog ");
							retval = true;
						}
						return retval;
					}
				});
				customProgressDialog.show();
				submitProfileData(SEND_EDIT_CUSTOMER);
			}

		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Opens the given string with ACTION_VIEW, then finishes this activity, which also persists
	 * the customer record.
	 */
	@Override
	protected void onPositiveButton(String data) {

		DratevanLogger.debug("openbrowser with url", data);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(data));
		startActivity(i);
		finish();
	}

	/**
	 * Clears the existing log files through LoggerUtility, then writes a log for this throwable
	 * under the class's simple name.
	 */
	@Override
	public void handleException(Throwable throwable) {
		
		LoggerUtility.clearLogFiles();

		Log.v("AppLogger", "Before getLogger");
		LoggerUtility.createLog(this.getClass().getSimpleName(), throwable, null);
		Log.v("AppLogger", "After getLogger");
	}
}
