/*
 * Shows a searchable list of customers, one row per customer, and takes the rows' tap actions.
 * What a tap does depends on the mode passed in. In mode 0 the row opens the customer editor, and
 * a geo-tag button lets the user capture the device location, submit it and store it back into the
 * row's JSON. In modes 1 to 3 a tap loads outstanding, order status or account statement data for
 * the customer code and opens a report screen. The name list, code list and JSON vector are read
 * by the same position, so they must stay aligned. Dialogs, location callbacks and background
 * tasks pass their state through shared fields such as the selected customer object, the tapped
 * button and the sync result.
 */
package com.dratevan.android.msales.customer.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.main_reports.view.AccountStatementCustomerSelectionActivity;
import com.dratevan.android.msales.main_reports.view.CustomerOutstandingCustomerSelectionActivity;
import com.dratevan.android.msales.main_reports.view.OrderStatusCustomerSelectionActivity;
import com.dratevan.android.msales.mastersync.DefaultSyncCommunicationService;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.mastersync.SyncTask;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.location.ILocation;
import com.dratevan.msales.client.location.ILocationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.sync.implementation.DefaultSyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Displays customer rows and runs the geo-tag and report actions; `activity` selects which action
 * a row tap performs.
 */
@SuppressWarnings("unused")
public class SearchCustomerAdapter extends BaseAdapter
{

	private Context context;
	/**
	 * Mode value that shows the geo-tag button and makes a row tap open the editor; it matches
	 * case 0 of the row click switch.
	 */
	private static final int EDIT_CUSTOMER = 0;

	private ArrayList<String> customerNameList = null;
	private ArrayList<String> customerCodeList = null;
	/**
	 * Filled by the outstanding task's background step and read by its post step; set to null
	 * first so a failed request is reported as "Unable to fetch outstanding".
	 */
	private Response outstandingResponse;
	/**
	 * One customer JSON string per row, at the same positions as the name and code lists; geo-tag
	 * submission replaces the entry in place.
	 */
	private Vector<String> vector;
	private JSONParser jsonParser;
	/**
	 * Shared between the order-status task, the sync that follows a failed lookup, and fetchData.
	 */
	private Response orderStatusResponse;

	protected IApplicationFacade applicationFacade;
	public ILoginFacade iLoginFacade;
	private Response accountStatementResponse;

	private ISyncPersistenceService persistenceService;
	protected ISyncCommunicationService communicationService;
	/**
	 * Sync outcome passed from the sync task's background step to its post step: "true" on
	 * success, otherwise an exception message or a JSON status payload.
	 */
	protected String result;
	/**
	 * Every SyncTask started here is added and none is removed, so the vector grows by one per
	 * sync.
	 */
	protected Vector observers = new Vector();
	protected ISyncFacade syncFacade;
	private LocationListener mLocListener;
	private LocationManager mLocManager;

	private CustomProgressDialog progressDialog;

	/**
	 * Set true by the location listener once a usable fix is found, so the 5-second timeout does
	 * not also report failure.
	 */
	private boolean isLocationSubmitted;
	private ILocationFacade locationFacade;
	/**
	 * Row mode: 0 edit customer with geo-tagging, 1 outstanding, 2 order status, 3 account
	 * statement.
	 */
	int activity;
	/**
	 * Customer JSON of the last tapped geo-tag button; it is updated with the new coordinates
	 * after a successful submission.
	 */
	private JSONObject selectedCustomerObject;
	private ILocation locationBO;
	/**
	 * Second location record filled alongside locationBO with device, time and tracking fields.
	 */
	private DefaultDailyCallReporting.DefaultLocationItemForDCR locationBODCR;
	/**
	 * Button of the last geo-tag tap, whose icon changes to the tagged drawable after a successful
	 * submission.
	 */
	private ImageButton geoTagImageView;

	public SearchCustomerAdapter(Context context, ArrayList<String> customerNameList, ArrayList<String> customerCodeList, Vector<String> vector,
			int activity)
	{
		this.context = context;
		this.customerNameList = customerNameList;
		this.customerCodeList = customerCodeList;
		this.vector = vector;
		jsonParser = JSONParser.getInstance();
		// Facades come from the IOC container by bean name, so the container must have been set up
		// with these names before the adapter is built.
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(context).getBean("ApplicationFacade");
		iLoginFacade = (ILoginFacade) IOCContainer.getInstance(context).getBean("loginFacade");
		persistenceService = DefaultSyncPersistenceService.getPersistenceService(context);
		communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
		locationFacade = (ILocationFacade) IOCContainer.getInstance(context).getBean("DefaultLocationFacade");
		this.activity = activity;
		// The location object is fetched once and reused for every capture made through this
		// adapter; each capture overwrites its fields.
		locationBO = locationFacade.getCurrentLocationBO();
		locationBODCR = new DefaultDailyCallReporting.DefaultLocationItemForDCR();

	}

	@Override
	public int getCount()
	{
		// Row count comes from the name list alone, so the code list and vector must hold at least
		// as many entries.
		return this.customerNameList.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return this.customerNameList.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parentView)
	{
		// Uses the shared holder field rather than a local variable; it is pointed at the current
		// row's holder before any use.
		holder = null;
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Views are recycled: a new row is inflated only when no convertView is passed, and its
		// holder is kept in the view tag for reuse.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.search_customer_list, null);
			holder = new ViewHolder();
			holder.customerName = (TextView) convertView.findViewById(R.id.customerName);
			holder.customerCode = (TextView) convertView.findViewById(R.id.customerCode);
			holder.searchCustomerLayout = (RelativeLayout) convertView.findViewById(R.id.searchCustomerLayout);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Looked up on every call, outside the holder, so the listener and icon always refer to
		// this row's button.
		final ImageButton btnGeoTag = (ImageButton) convertView.findViewById(R.id.btnGeoTag);
		if (activity == EDIT_CUSTOMER)
		{			
			btnGeoTag.setVisibility(View.VISIBLE);

			try
			{
				double latitude = 0;
				double longitude = 0;
				// A coordinate stored as the text "null" leaves both values at 0. A blank or
				// non-numeric value makes parseDouble throw, and the catch below leaves the icon
				// as the recycled view had it.
				JSONObject locObject = new JSONObject(vector.get(position));
				if (!locObject.getString("latitude").equals("null"))
				{
					latitude = Double.parseDouble(locObject.getString("latitude"));
					longitude = Double.parseDouble(locObject.getString("longitude"));
				}
				if (btnGeoTag != null)
				{
					// The && binds tighter than ||, so the tagged icon shows when both strings are
					// non-empty and latitude is nonzero, or whenever longitude is nonzero.
					// Example: latitude "0" and longitude "77.5" give the tagged icon.
					if ((!locObject.getString("latitude").isEmpty() && !locObject.getString("longitude").isEmpty() && latitude != 0.0) || longitude != 0.0)
					{
						btnGeoTag.setImageResource(R.drawable.geo_tag_location);
					}
					else
					{
						btnGeoTag.setImageResource(R.drawable.location);
					}
				}
			}
			catch (Exception je)
			{
				je.printStackTrace();
			}
		}
		else
		{
			btnGeoTag.setVisibility(View.GONE);
		}
		
		// The listener is attached in every mode, but the button is only visible in edit mode.
		btnGeoTag.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try 
				{
					// Kept in shared fields so SendLocationTask can update this button and this
					// customer's JSON after the submission returns.
					geoTagImageView = btnGeoTag;
					selectedCustomerObject = new JSONObject(vector.get(position));
					onGeoTagClick(position);
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});

		// Replaces the row's listener on every bind so that the captured position matches the row
		// shown now.
		holder.searchCustomerLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Cases 1 to 3 all pass the row's code and name to their own report loader; case 0
				// opens the editor with the full customer JSON.
				switch (activity)
				{
					case 0:
						callEditCustomer(position);
						break;
					case 1:
					{
						String customerCode = customerCodeList.get(position);
						String customerName = customerNameList.get(position);

						DratevanLogger.info("customerCode " + customerCode);
						callAsyncTask(customerCode, customerName);
						break;
					}
					case 2:
					{
						String customerCode = customerCodeList.get(position);
						String customerName = customerNameList.get(position);

						DratevanLogger.info("customerCode " + customerCode);
						callOrderAsyncTask(customerCode, customerName);
						break;
					}
					case 3:
					{
						String customerCode = customerCodeList.get(position);
						String customerName = customerNameList.get(position);

						DratevanLogger.info("customerCode " + customerCode);
						callAccountStatementAsyncTask(customerCode, customerName);
						break;
					}
				}
			}
		});

		holder.customerName.setText(customerNameList.get(position));

		holder.customerCode.setText(customerCodeList.get(position));

		return convertView;
	}

	/**
	 * Two dialog paths: a customer with a stored location first sees the coordinates, and pressing
	 * Ok leads to the capture prompt. Any other customer goes straight to the capture prompt. Both
	 * paths start findLocation with a 5-second timeout.
	 */
	public void onGeoTagClick(final int position) 
	{
		try
		{
			// The parser is a shared singleton, so it holds this row's JSON only until another
			// call sets new JSON into it.
			jsonParser.setJson(vector.get(position));
			final String customerId = jsonParser.getValue("customerId");
	
			final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this.context);
			// Consumes no key, so the dialog keeps its default key handling.
			customAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() 
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					return false;
				}
			});
			
			// The stored-location dialog appears only when neither coordinate is the text "null" or empty
			// and at least one parses to a nonzero value. Anything else falls through to the
			// capture prompt.
			if (!jsonParser.getValue("latitude").toString().equals("null") && !jsonParser.getValue("longitude").toString().equals("null") &&
					!jsonParser.getValue("latitude").toString().isEmpty() && !jsonParser.getValue("longitude").toString().isEmpty() &&
					(Double.parseDouble(jsonParser.getValue("latitude"))!=0 || Double.parseDouble(jsonParser.getValue("longitude"))!=0))
			{
				if (!(Double.parseDouble(jsonParser.getValue("latitude")) == 0 && Double.parseDouble(jsonParser.getValue("longitude")) == 0))
				{
					// Shows the stored coordinates exactly as they appear in the row's JSON.
					customAlertDialog.setTitle("  Current Location");
					customAlertDialog.setMessage("Latitude : " + jsonParser.getValue("latitude") + "\nLongitude : " + jsonParser.getValue("longitude"));
	
					// Pressing Ok on the stored-location dialog opens the same capture prompt as
					// the else branch.
					customAlertDialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener()
					{
						
						@Override
						public void positiveButtonOnClick(final Context context)
						{
							final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
							customAlertDialog.setTitle("  Location");
							customAlertDialog.setMessage("Do you want to capture location?");
							customAlertDialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener()
							{
								
								@Override
								public void positiveButtonOnClick(Context context)
								{
									// Cleared before each attempt so a success from an earlier
									// capture does not hide the timeout toast.
									isLocationSubmitted = false;
									progressDialog = new CustomProgressDialog(context, "Please Wait", "Detecting Location...", 0);
									
									// Consumes only the MENU key while waiting for a fix; other
									// keys keep default handling.
									progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
										
										@Override
										public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
											if(keyCode == KeyEvent.KEYCODE_MENU)
											{
												Log.v("SyncTask", "** MENU Pressed progressDialog ");
												return true;
											}
											else
												return false;
										}
									});
		
									progressDialog.show();
									// After 5 seconds the dialog is closed and updates stop
									// whatever happened. The toast shows only if no usable fix
									// arrived.
									final Handler handler = new Handler();
									handler.postDelayed(new Runnable()
									{
										@Override
										public void run()
										{
											progressDialog.dismiss();
											mLocManager.removeUpdates(mLocListener);
											if (!isLocationSubmitted)
												Toast.makeText(context, "Location could not be fetched", Toast.LENGTH_LONG).show();
		
										}
									}, 5000);
									// Called right after the timeout is scheduled and on the same
									// thread, so mLocManager and mLocListener are set before the
									// timeout runnable can read them.
									findLocation(context, customerId, position);
								}
								
								@Override
								public void negativeButtonOnClick(Context context)
								{
								}
							});
							customAlertDialog.changeIcon(R.drawable.location_icon);
							customAlertDialog.displayDialog(true, "Yes", true, "No");
							
						}
		
						@Override
						public void negativeButtonOnClick(Context context)
						{
						}
					});
	
					customAlertDialog.changeIcon(R.drawable.info);
					// Ok is the only button, and pressing it leads on to the capture prompt.
					customAlertDialog.displayDialog(true, "Ok", false, null);
				}
			}
			else
			{
				// Reached when a coordinate is "null", empty or both parse to zero. A non-numeric
				// value throws in the check above and ends in the outer catch with no dialog.
				customAlertDialog.setTitle("  Location");
				customAlertDialog.setMessage("Do you want to capture location?");
				customAlertDialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener()
				{
					
					@Override
					public void positiveButtonOnClick(final Context context)
					{
						// Same capture sequence as the nested prompt above: reset the flag, show
						// progress, schedule the 5-second timeout, then request a fix.
						isLocationSubmitted = false;
						progressDialog = new CustomProgressDialog(context, "Please Wait", "Detecting Location...", 0);
							
							progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									if(keyCode == KeyEvent.KEYCODE_MENU)
									{
										Log.v("SyncTask", "** MENU Pressed progressDialog ");
										return true;
									}
									else
										return false;
								}
							});
		
						progressDialog.show();
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dismiss();
								mLocManager.removeUpdates(mLocListener);
								if (!isLocationSubmitted)
									Toast.makeText(context, "Location could not be fetched", Toast.LENGTH_LONG).show();
		
							}
						}, 5000);
						findLocation(context, customerId, position);
					}
					
					@Override
					public void negativeButtonOnClick(Context context)
					{
					}
				});
				
				customAlertDialog.displayDialog(true, "Yes", true, "No");
				customAlertDialog.changeIcon(R.drawable.location_icon);
				customAlertDialog.show();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Registers a listener that takes the first fix with both coordinates nonzero. It fills both
	 * location records, looks up an address, stops updates and starts SendLocationTask for the
	 * row.
	 */
	private void findLocation(Context context, final String customerId, final int position)
	{
		// Acquire a reference to the system Location Manager
		System.out.println("\n\nFindLocation");
		// Stored in a field because the timeout runnable and the listener both remove updates
		// through it.
		mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Define a listener that responds to location updates
		mLocListener = new LocationListener()
		{
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras)
			{
			}

			@Override
			public void onProviderEnabled(String provider)
			{
			}

			// A disabled provider is only logged; the timeout still ends the wait.
			@Override
			public void onProviderDisabled(String provider)
			{
				Log.v("on provider disabled", "provider disabled");
			}

			@Override
			public void onLocationChanged(Location location)
			{
				
				Log.v("onLocationChanged(Location location)", "onLocationChanged(Location location)");
				// Both coordinates must be nonzero here, which is stricter than the icon rule in
				// getView.
				if (location != null)
				{
					if (location.getLatitude() != 0 && location.getLongitude() != 0)
					{
						// Set before the slower steps below so a timeout firing during geocoding
						// does not show the failure toast.
						isLocationSubmitted = true;
						
						// If the user lookup fails, the records keep whatever user id they held
						// before.
						Response response=locationFacade.getUserDtail();
						if(response.isSuccess())
						{
							String userDataString=(String)response.getData();
							jsonParser.setJson(userDataString);
							locationBO.setUserId(jsonParser.getValue("userId"));
							locationBODCR.setUserId(jsonParser.getValue("userId"));
						}
						// Pattern gives day, abbreviated month name in the default locale,
						// four-digit year and 24-hour time.
						SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
						String currentDateandTime = sdf.format(new Date());
						TelephonyManager telephonyManager = (TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE);
						// The device id is read through TelephonyManager, which needs the
						// phone-state permission at runtime.
						locationBODCR.setImeiOfDevice(telephonyManager.getDeviceId());
						locationBODCR.setLocationTrackedDate(currentDateandTime);
						locationBODCR.setTrackingType("submit");
						locationBODCR.setType("DCR");
						locationBODCR.setLongitude(String.valueOf(location.getLongitude()));
						locationBODCR.setLatitude(String.valueOf(location.getLatitude()));
						locationBO.setCustomerId(customerId);
						// Marks the main record as a geo-address update for this customer.
						locationBO.setTransactionType("updateRetailerGeoAddress");
						locationBO.setLongitude(String.valueOf(location.getLongitude()));
						locationBO.setLatitude(String.valueOf(location.getLatitude()));
						List<Address> addresses = null;
						// Only one candidate address is requested. An address is stored only when
						// exactly one comes back. An empty or null result or an IOException leaves an
						// empty mapped address.
						int maxResults = 1;
						Geocoder gc = new Geocoder(context, Locale.getDefault());
						try
						{
							// Geocoding runs on the callback thread, and the fix stays valid even
							// when it fails.
							addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), maxResults);
							if (addresses != null && !addresses.isEmpty())
								Log.v("mapped address>>", addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));
							
							if (addresses != null && addresses.size() == 1)
							{
								locationBO.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + 
										addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));
								locationBODCR.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + 
										addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));
								locationBODCR.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + 
										addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));
							}
							else
							{
								locationBO.setMappedAddress("");
								locationBODCR.setMappedAddress("");
							}
							
						}
						catch (IOException e)
						{
							locationBO.setMappedAddress("");
							locationBODCR.setMappedAddress("");
							Log.e(this.getClass().getSimpleName(), "findLocation - " + e.toString());
						}

						// Updates are removed after the first usable fix, so only one submission
						// starts per capture.
						progressDialog.dismiss();
						mLocManager.removeUpdates(mLocListener);
						
						// Passes the row position, while the customer JSON and button come from
						// the fields set at the last geo-tag tap.
						new SendLocationTask(position).execute();
					}
					else
					{
						// A zero coordinate stops updates at once; the progress dialog stays until
						// the timeout, which shows its own toast because the flag is still false.
						mLocManager.removeUpdates(mLocListener);
						Toast.makeText(context, "Location could not be fetched", Toast.LENGTH_LONG).show();
					}
				}
			}
		};

		// Register the listener with the Location Manager to receive location
		// updates
		if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			// Network provider is preferred when enabled, otherwise GPS. A zero interval and
			// distance deliver fixes as often as the provider can.
			mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocListener);
		}
		else
		{
			mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocListener);
		}

	}

	/**
	 * Submits the captured location in the background. On success it tags the customer JSON, saves
	 * it and refreshes the row.
	 */
	class SendLocationTask extends AsyncTask<Object, Object, Response>
	{
		private CustomProgressDialog customProgressDialog;
		/**
		 * Row index whose vector entry is replaced when the user confirms a successful result.
		 */
		private int position = 0;

		public SendLocationTask(int position)
		{
			this.position = position;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shown until onPostExecute; MENU presses are consumed while it is up.
			customProgressDialog = new CustomProgressDialog(context, "Please Wait", "Sending Request...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if(keyCode == KeyEvent.KEYCODE_MENU)
					{
						Log.v("SyncTask", "** MENU Pressed progressDialog ");
						return true;
					}
					else
						return false;
				}
			});
			customProgressDialog.show();
		}

		@Override
		protected Response doInBackground(Object... params)
		{
			// Takes no arguments; the record filled in findLocation was obtained from this same
			// facade in the constructor.
			return locationFacade.submitLocation();
		}

		@Override
		protected void onPostExecute(final Response result)
		{
			super.onPostExecute(result);

			// Pressing Ok writes the updated JSON back into the vector. The put calls below run
			// before the dialog is shown, so the stored entry already holds the new coordinates.
			CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener()
			{

				@Override
				public void positiveButtonOnClick(Context context)
				{
					if (result != null && result.isSuccess())
					{
						// Remove then add at the same index keeps row order and the alignment with
						// the name and code lists.
						vector.remove(position);
						vector.add(position, selectedCustomerObject.toString());
						notifyDataSetChanged();
					}

				}

				@Override
				public void negativeButtonOnClick(Context context)
				{
				}
			});

			customAlertDialog.setTitle(" Location Submission");
			// A null result sets no message and gets only the warning icon below.
			if (result != null)
			{
				// A response without a message is reported as "Sorry! No results found."
				if (result.getMessage() != null)
				{
					customAlertDialog.setMessage(result.getMessage());
				}
				else
				{
					customAlertDialog.changeIcon(R.drawable.warning);
					customAlertDialog.setMessage("Sorry! No results found.");
				}
			}

			// Success marks the customer as tagged, saves it and changes the icon now. The list
			// row is refreshed only when Ok is pressed.
			if (result != null && result.isSuccess())
			{
				customAlertDialog.changeIcon(R.drawable.success);
				try 
				{
					// Coordinates are copied as strings from locationBO, so the stored JSON uses
					// the same text form as the submission.
					selectedCustomerObject.put("isTagged", "T");
					selectedCustomerObject.put("latitude", locationBO.getLatitude());
					selectedCustomerObject.put("longitude", locationBO.getLongitude());
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				// Persists the whole updated customer JSON under the customer sync entity name.
				applicationFacade.saveData(SyncEnum.getName(SyncEnum.CUSTOMER), selectedCustomerObject.toString());
				geoTagImageView.setImageResource(R.drawable.geo_tag_location);
			}
			else
			{
				customAlertDialog.changeIcon(R.drawable.warning);
			}

			// The progress dialog is closed only after the result dialog is built, so one of the
			// two is always on screen.
			customProgressDialog.dismiss();
			customAlertDialog.displayDialog(true, "Ok", false, null);
		}
	}

	/**
	 * Opens AddCustomerActivity with the row's full customer JSON as the "customer" extra; a row
	 * whose JSON does not parse opens nothing.
	 */
	private void callEditCustomer(int position)
	{
		JSONObject selectedCustomer;
		try
		{
			selectedCustomer = new JSONObject(vector.get(position));
			DratevanLogger.info("selectedCustomer" + selectedCustomer);
			Intent intent = new Intent(context, AddCustomerActivity.class);
			intent.putExtra("customer", selectedCustomer.toString());
			context.startActivity(intent);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Background step builds a customerTransactionHistory request with the code and user id. Post
	 * step opens the account statement screen with the returned "data" array, or shows a toast.
	 */
	private void callAccountStatementAsyncTask(final String customercode, final String customerName)
	{
		new ApplicationAsk((Activity) this.context, new ApplicationService()
		{
			@Override
			public void postExecute()
			{
				// Null means the request never completed, for example when the user detail JSON
				// failed to parse.
				if (accountStatementResponse == null)
				{
					Toast.makeText(context, "Unable to load account statement", Toast.LENGTH_SHORT).show();
					return;
				}
				if (accountStatementResponse.isSuccess())
				{
					try
					{
						DratevanLogger.info("accountStatementResponse " + accountStatementResponse.getData().toString());
						jsonParser.setJson(accountStatementResponse.getData().toString());
						JSONArray accountStatementArray = new JSONArray(jsonParser.getValue("data"));
						Intent intent = new Intent(context, AccountStatementCustomerSelectionActivity.class);
						intent.putExtra("customercode", customercode);
						intent.putExtra("customerName", customerName);
						intent.putExtra("data", accountStatementArray.toString());
						context.startActivity(intent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(context, accountStatementResponse.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void execute()
			{
				try
				{
					// The request carries the type tag, the customer code under "custCode" and the
					// user id under "uid".
					JSONObject requestObject = new JSONObject();
					requestObject.put("ttype", "customerTransactionHistory");
					requestObject.put("custCode", customercode);
					// Reset before the request so a failure below leaves null and the post step
					// shows the failure toast.
					accountStatementResponse = null;
					Response userDetailResponse = applicationFacade.getUserDtail();
					jsonParser.setJson(userDetailResponse.getData().toString());
					// The user id sits two levels down: the user detail's "data" string holds an
					// object whose "userDetail" holds "userId".
					JSONObject jsonObject = new JSONObject(jsonParser.getValue("data"));
					jsonParser.setJson(jsonObject.getValue("userDetail").toString());
					String userId = jsonParser.getValue("userId");
					
					requestObject.put("uid", userId);
					
					accountStatementResponse = iLoginFacade.sendAccountStatement(requestObject);
					DratevanLogger.info("userId :" + jsonParser.getValue("userId"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}				
			}
		}).execute();
	}

	/**
	 * Same flow as the account statement loader, but with a customerOutstanding request keyed by
	 * "custNumber", leading to the outstanding screen.
	 */
	private void callAsyncTask(final String customercode, final String customerName)
	{
		new ApplicationAsk((Activity) this.context, new ApplicationService()
		{
			@Override
			public void postExecute()
			{
				if (outstandingResponse == null)
				{
					Toast.makeText(context, "Unable to fetch outstanding", Toast.LENGTH_SHORT).show();
					return;
				}
				if (outstandingResponse.isSuccess())
				{
					try
					{
						DratevanLogger.info("outstandingResponse " + outstandingResponse.getData().toString());
						jsonParser.setJson(outstandingResponse.getData().toString());
						JSONArray outstandingArray = new JSONArray(jsonParser.getValue("data"));
						Intent intent = new Intent(context, CustomerOutstandingCustomerSelectionActivity.class);
						intent.putExtra("customercode", customercode);
						intent.putExtra("customerName", customerName);
						intent.putExtra("data", outstandingArray.toString());
						context.startActivity(intent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(context, outstandingResponse.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void execute()
			{
				// Cleared before anything else so any JSON failure below shows "Unable to fetch
				// outstanding".
				outstandingResponse = null;
				try
				{
					JSONObject requestObject = new JSONObject();
					requestObject.put("ttype", "customerOutstanding");
					requestObject.put("custNumber", customercode);
					Response userDetailResponse = applicationFacade.getUserDtail();
					jsonParser.setJson(userDetailResponse.getData().toString());
					JSONObject jsonObject = new JSONObject(jsonParser.getValue("data"));
					jsonParser.setJson(jsonObject.getValue("userDetail").toString());
					String userId = jsonParser.getValue("userId");
					
					requestObject.put("uid", userId);
					
					outstandingResponse = iLoginFacade.sendCustomerOutstanding(requestObject);
					DratevanLogger.info("userId :" + jsonParser.getValue("userId"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}).execute();
	}

	/**
	 * Reads the stored order status. A successful read is searched for the customer and may still
	 * sync; a failed read goes straight to a sync for this customer.
	 */
	private void callOrderAsyncTask(final String customercode, final String customerName)
	{
		new ApplicationAsk((Activity) this.context, new ApplicationService()
		{
			int flag = 0;
			@Override
			public void postExecute()
			{
				if (orderStatusResponse.isSuccess())
				{
					try
					{
						// true lets fetchData start a sync when the customer is absent from the
						// stored data.
						fetchData(customercode, customerName, orderStatusResponse, true);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					startSync(customercode, customerName);
				}
			}

			@Override
			public void execute()
			{
				orderStatusResponse = applicationFacade.getOrderStatus();
			}
		}).execute();
	}

	/**
	 * Syncs order status for one customer, then searches the refreshed data once more. A failed
	 * sync shows an upgrade or failure dialog instead.
	 */
	public void startSync(final String customerCode, final String customerName)
	{
		SyncTask task = new SyncTask((Activity) context, new ApplicationService()
		{

			@Override
			public void postExecute()
			{
				// Sync succeeded, so the stored status is reloaded and searched with isSyncKey
				// false. A customer still absent gets an empty orders screen, which stops further
				// syncs.
				if (result.equals("true"))
				{
					result = new String("");
					try
					{
						orderStatusResponse = applicationFacade.getOrderStatus();
						fetchData(customerCode, customerName, orderStatusResponse, false);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					// A non-"true" result is read as JSON with "status" and "message" to find a
					// version upgrade notice.
					JSONParser jsParser=JSONParser.getInstance();
					jsParser.setJson(result);
					String status=jsParser.getValue("status");
					
					// A non-empty status that mentions neither MINOR nor MAJOR shows no dialog.
					if ((status != null) && (!status.equals("")))
					{
						// Case-insensitive match: any status containing "minor" offers Yes and No.
						if (status.toUpperCase().indexOf("MINOR") != -1)
						{
							final CustomAlertDialog syncCompletion = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener()
							{
								@Override
								public void positiveButtonOnClick(Context context)
								{

								}

								@Override
								public void negativeButtonOnClick(Context context)
								{
									// Declining a minor upgrade appends versionCheck=false to the
									// login parameters and URL. Only the first decline appends it.
									Constants.versionCheckParam = "&versionCheck=" + "false";
									Constants.addVersionCheckParam();
									Log.v("ApplicationAsk", "PARSERESPONSE: " + Constants.LOGIN_URL);
								}
							});
							syncCompletion.setTitle("Upgrade Minor");
							jsParser.setJson(result);
							syncCompletion.setMessage(jsParser.getValue("message"));
							syncCompletion.changeIcon(R.drawable.success);
							syncCompletion.displayDialog(true, "Yes", true, "No");
						}
						else if (status.toUpperCase().indexOf("MAJOR") != -1)
						{
							// A major upgrade gets a warning dialog with Yes only; neither button
							// does anything.
							final CustomAlertDialog syncCompletion = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener()
							{
								@Override
								public void positiveButtonOnClick(Context context)
								{
								}
								@Override
								public void negativeButtonOnClick(Context context)
								{
								}
							});
							syncCompletion.setTitle("Upgrade Major");
							jsParser.setJson(result);
							syncCompletion.setMessage(jsParser.getValue("message"));
							syncCompletion.changeIcon(R.drawable.warning);
							syncCompletion.displayDialog(true, "Yes", false, null);
						}
					}
					else
					{
						// No status found, so the raw result text, such as "SYNC FAILED" or an
						// exception message, is shown as the failure reason.
						final CustomAlertDialog syncCompletion = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener()
						{
							@Override
							public void positiveButtonOnClick(Context context)
							{
								result = new String("");
							}
							@Override
							public void negativeButtonOnClick(Context context)
							{
							}
						});						
						
						syncCompletion.setTitle("Sync Failed");
						syncCompletion.setMessage(result);
						syncCompletion.changeIcon(R.drawable.error);
						syncCompletion.displayDialog(true, "ok", false, null);	
					}
				}
			}

			@Override
			public void execute()
			{
				try
				{
					// Cleared first so a failed sync never leaves an earlier "true" in place.
					result = new String("");
					syncFacade.syncOrderStatus(customerCode);
					result = new String("true");
				}
				catch (RuntimeException e)
				{
					// Only RuntimeException is caught here; a null message becomes the fixed "SYNC
					// FAILED" text.
					if (e.getMessage() == null)
						result = "SYNC FAILED";
					else
						result = e.getMessage();
				}
			}
		});
		// The task must be in observers before the facade is built with that vector.
		observers.add(task);
		// Assigned before task.execute so the background step finds the facade. The user detail
		// data is made into a string by concatenation, so null data becomes "null".
		syncFacade = new DefaultSyncFacade(observers, persistenceService, communicationService, applicationFacade.getUserDtail().getData() + "", applicationFacade);
		task.execute();
	}

	/**
	 * Looks for the customer code as a key in each element of the order status array and opens the
	 * order screen with that element's "orders". If none matches, it either syncs or opens an
	 * empty order screen.
	 */
	private void fetchData(String customerCode, String customerName, final Response orderStatusResponse, boolean isSyncKey) throws JSONException
	{
		DratevanLogger.info("fetchData orderStatusResponse" + orderStatusResponse);
		int flag = 0;
		// A null or empty payload skips the search and counts as not found.
		if ((orderStatusResponse.getData() != null) && (!orderStatusResponse.getData().equals("")))
		{
			JSONArray jsonArray = new JSONArray(orderStatusResponse.getData().toString());
			if ((jsonArray != null) && (!jsonArray.isEmpty()))
			{
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject object = jsonArray.getJSONObject(i);
					// Example: data [{"C001":{"orders":[...]}}] with code "C001" opens the screen
					// with that orders array. The loop goes on, so each matching element opens its
					// own screen.
					if (object.has(customerCode))
					{
						JSONObject customerData = object.getJSONObject(customerCode);
						DratevanLogger.info("customerData" + customerData);
						Intent intent = new Intent(context, OrderStatusCustomerSelectionActivity.class);
						intent.putExtra("customerName", customerName);
						intent.putExtra("orders", customerData.getJSONArray("orders").toString());
						context.startActivity(intent);
						// Marks the customer as found so no sync or empty screen follows.
						flag=1;
					}
				}
			}
		}
		// Not found on the first lookup starts one sync, whose post step calls back here with
		// isSyncKey false.
		if(flag == 0 && isSyncKey)
		{
			startSync(customerCode, customerName);
		}
		else if(flag == 0 && !isSyncKey)
		{
			// Not found even after the sync: the order screen opens with an empty orders string.
			Intent intent = new Intent(context, OrderStatusCustomerSelectionActivity.class);
			intent.putExtra("customerName", customerName);
			intent.putExtra("orders", "");
			context.startActivity(intent);
		}
	}

	/**
	 * Holder of the row bound most recently; getView reassigns it on every call.
	 */
	ViewHolder holder = null;

	/**
	 * Cached views of one row, stored in the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	public class ViewHolder
	{
		public TextView customerName;
		public TextView customerCode;
		public RelativeLayout searchCustomerLayout;

	}

}
