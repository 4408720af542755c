/*
 * Shows the day's dealer visits from the beat calendar and routes each tap on a dealer row to a
 * customer, check-in, daily report or history screen. runningFetchDealerList fetches the dealers,
 * sorts them by visit date, relabels dates, marks whether a saved report exists and draws the
 * table. The search box rebuilds the body table from a case-insensitive name filter, and
 * dealerJsonArray always holds the rows on screen so a tapped row index maps back to its dealer.
 * Check-in resets the shared report, starts network and GPS listening, then records a real or zero
 * location five seconds later and saves the report.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Dealer list screen; click handling comes from ITableComponent through onClickTableComponent,
 * with column index deciding the action.
 */
public class DailyCallReportingDealerSelectionActivity extends DailyCallReportingActivity implements ITableComponent 
{

	/**
	 * Search box; every edit rebuilds the body table from the filtered or full dealer list.
	 */
	private AutoCompleteTextView					dealerTextView;
	/**
	 * Parallel to columnsKeyArray: entry i is the header label whose cell value is read from JSON
	 * key i.
	 */
	private String[]								tableHeader;
	private String[]								columnsKeyArray;
	private TableLayout								tableLayout;
	private TableComponent							dealerTable;
	private TextView								textViewId;
	private TextView								textViewVisitDate;
	private TextView								textViewDealerName;
	/**
	 * One view per column, TextViews for ID, date and name and Buttons for the last three, handed
	 * to each TableComponent through setColumnViewType.
	 */
	private Object[]								columnViewType;
	/**
	 * Full dealer list built in postExecute; it is never filtered, so clearing the search can
	 * restore it.
	 */
	private JSONArray								jsonArray;
	/**
	 * LinkedHashMap keeps insertion order, so columns appear as ID, Visit Date, Dealer Name, Check
	 * In, DTR, DTR History, matching the column indices 0 to 5 that onClickTableComponent tests.
	 */
	private LinkedHashMap<String, String>			mapkeyJson;
	/**
	 * Rows currently on screen, either jsonArray or searchJsonArray; it must be reassigned
	 * whenever the body table is rebuilt, or a tapped row index points at the wrong dealer.
	 */
	private JSONArray								dealerJsonArray;
	private JSONArray								searchJsonArray					= null;
	/**
	 * Non-null only while the no-match dialog is up, so repeated keystrokes with no match do not
	 * stack dialogs.
	 */
	private AlertDialog.Builder						noDealerDialog					= null;
	private JSONObject 								selectedDealerJsonObject;
	private JSONObject 								selectedRetailerJsonObject;
	private Button									buttonCheckIn;
	private Button									buttonDCR;
    private Button                                  buttonDCRhistory;
	private TableComponent							dealerHeaderTable;
	private Vector<String>							customerVector;
	private TableLayout								tableLayoutForHeader;
	/**
	 * Kept in fields so the same listener can be unregistered from updateWithNewLocation or
	 * setLocationBODCRData.
	 */
	private LocationManager 						mLocManager;
	private LocationListener						mLocListener;
	/**
	 * Stays null until a location fix arrives; setLocationBODCRData checks it after the delay to
	 * decide between the real fix and zero coordinates.
	 */
	private IDailyCallReporting.ILocationForDCR		locationBODCR;
	private ProgressDialog							progressDialog;

	/**
	 * Order matters: getComponents must find the search box before initialiseValues attaches its
	 * listener, and initialiseValues must set up the column map and layout before the fetch draws
	 * tables with them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_call_reporting_dealer_selection);
		getComponents();
		
		try 
		{
			initialiseValues();
		} catch (JSONException e) {
			Log.e("Exception in InitilaiseValues", "" + e.toString());
		}

		runningFetchDealerList();
	}

	/**
	 * Builds the column definitions and wires the search box; the JSON exception in the signature
	 * is only declared, and onCreate logs it.
	 */
	private void initialiseValues() throws JSONException 
	{
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		// Clears the body layout so only rows drawn by this screen remain.
		tableLayout.removeAllViews();
		textViewId = new TextView(this);
		textViewVisitDate = new TextView(this);
		textViewDealerName = new TextView(this);
		
		buttonCheckIn = new Button(this);
		buttonDCR = new Button(this);
        buttonDCRhistory = new Button(this);
		
		tableHeader = new String[] { "ID", "Visit Date", "Dealer Name", "Check In", "DTR", "DTR History" };
		columnsKeyArray = new String[] { "id", "vd", "dnm", "checkIn", "dcr", "dcrhistory" };
		columnViewType = new Object[] { textViewId, textViewVisitDate, textViewDealerName, buttonCheckIn, buttonDCR, buttonDCRhistory };
		mapkeyJson = new LinkedHashMap<String, String>();

		// Pairs header i with key i, e.g. "Dealer Name" with "dnm"; both arrays have six entries.
		for (int i = 0; i < tableHeader.length; i++) 
		{
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}
		
		dealerTextView.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
			{
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
			{
			}

			@Override
			public void afterTextChanged(Editable arg0) 
			{

				// Any non-empty text filters; an empty box, including the reset from the no-match
				// dialog, redraws the full list.
				if (dealerTextView.length() >= 1) 
				{
					prepareDealerListAccordingToSearchWord();
				} 
				else 
				{
					// Points row lookups back at the full list before redrawing it, keeping tapped
					// indices aligned with the table.
					dealerJsonArray = jsonArray;
					tableLayout.removeAllViews();
					dealerTable = new TableComponent(DailyCallReportingDealerSelectionActivity.this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, DailyCallReportingDealerSelectionActivity.this);
					dealerTable.setColumnViewType(columnViewType);
					dealerTable.setAlternateRowColorEnabled(false);
					// Widths sum to 1020 and must stay in step with the header table widths in
					// drawHeader so columns line up.
					dealerTable.setColumnWidth(new int[] { 180, 200, 400, 80, 60, 100 });
					dealerTable.createTableWithoutHeader();
				}
			}
		});
	}

	/**
	 * Keeps dealers whose "dnm" contains the search text, ignoring case; e.g. typing "agro" keeps
	 * "City Agro Store". With matches the body table is rebuilt from them, otherwise a dialog
	 * reports no dealer and the table keeps its previous rows.
	 */
	private void prepareDealerListAccordingToSearchWord()
	{
		try 
		{
			if (dealerTextView.length() >= 1) 
			{
				// A fresh array each call, so matches never build up across keystrokes.
				searchJsonArray = new JSONArray();
				for (int i = 0; i < jsonArray.length(); i++) 
				{
					JSONObject dealerObject = ((JSONObject) jsonArray.get(i));
					if (dealerObject.get("dnm").toString().toLowerCase().contains(dealerTextView.getText().toString().toLowerCase())) 
					{
						searchJsonArray.add(dealerObject);
					}
				}
				if (searchJsonArray.length() > 0) 
				{
					dealerJsonArray = searchJsonArray;
					tableLayout.removeAllViews();
					dealerTable = new TableComponent(this, mapkeyJson, tableLayout, searchJsonArray, R.layout.show_summary, this);
					dealerTable.setColumnViewType(columnViewType);
					dealerTable.setAlternateRowColorEnabled(false);
					dealerTable.setColumnWidth(new int[] { 180, 200, 400, 80, 60, 100 });
					dealerTable.createTableWithoutHeader();

				} 
				else 
				{
					// Only one dialog at a time; further keystrokes while it is open do nothing.
					if (noDealerDialog == null) 
					{
						noDealerDialog = new AlertDialog.Builder(this);
						noDealerDialog.setMessage("No Dealer Found");
						noDealerDialog.setCancelable(false);
						noDealerDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								// Clearing the text fires afterTextChanged with length 0, which
								// redraws the full list before the dialog field is reset.
								dealerTextView.setText("");
								dialog.dismiss();
								noDealerDialog = null;
							}

						});
						noDealerDialog.create();
						noDealerDialog.show();
					}
				}
			}
		} catch (JSONException e) {
			Log.e("Exception in prepareDealerListAccordingToSearchWord()", " " + e.toString());
		}
	}

	private void getComponents() 
	{
		dealerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewDealerSearch);
	}

	/**
	 * Dispatches on column: 2 opens the customer screen for the dealer, 3 checks in, 4 opens the
	 * daily report, 5 opens report history, and 0 or 1 open the customer screen only after a
	 * check-in. tableRow indexes dealerJsonArray, the list on screen.
	 */
	@Override
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow, View selectedView) 
	{
		if (tableColumn == 2) 
		{
			Intent dcrCustomerActivityIntent = new Intent(this, DailyCallReportingCustomerActivity.class);
			try
			{
				// Looks up the dealer in the displayed list, so after a search the row index
				// refers to the filtered array.
				JSONObject selectedDealer = dealerJsonArray.getJSONObject(tableRow);
				DratevanLogger.debug("selected dealer: ", selectedDealer.toString());
				DratevanLogger.debug("KEY_TERRITORY_ID: ", "" + selectedDealer.getInt("territoryId"));
				DratevanLogger.debug("KEY_DISTRIBUTION_CHANNEL_ID: ", "" + selectedDealer.getInt("dcid"));
				/** Make the selected dealer's values available to the following activities **/	
				SessionData.currentDelaerDistributionChannelCode = selectedDealer.getString("dcid");
				SessionData.currentDelaerTerritoryId = selectedDealer.getString("territoryId");
				
				// Territory and channel go as ints in the intent and as strings in SessionData; if
				// any lookup throws, the activity still starts, missing whichever values were not
				// set.
				dcrCustomerActivityIntent.putExtra("territoryId", selectedDealer.getInt("territoryId"));
				dcrCustomerActivityIntent.putExtra("dcid", selectedDealer.getInt("dcid"));
			} 
			catch (JSONException jsonException)
			{
				Log.e(DailyCallReportingDealerSelectionActivity.class.getSimpleName(), "addRow()", jsonException);
			}
			startActivity(dcrCustomerActivityIntent);
		} 
		else if (tableColumn == 3) 
		{
			/* Go check in */
			dailyCallReporting = DefaultDailyCallReporting.getInstance();
			// Clears the shared report so fields from an earlier dealer do not carry into this
			// check-in.
			dailyCallReporting.resetDailyCallReporting();
			Log.v("daily call reporting in checkin ", dailyCallReporting.toJSON().toString());
			// Hides the tapped Check In button so the same row cannot start a second check-in
			// while this one runs.
			selectedView.setVisibility(View.INVISIBLE);
			String getAddressFlag = null;
			try 
			{
				selectedDealerJsonObject = dealerJsonArray.getJSONObject(tableRow);
				Log.v("selected dealer: ", selectedDealerJsonObject.toString());	
				// "id" is read with get and converted with String.valueOf, so a numeric or string
				// id both work.
				dailyCallReporting.setCustomerId(String.valueOf(selectedDealerJsonObject.get("id")));
				dailyCallReporting.setDistributionChannelId(selectedDealerJsonObject.getString("dcid"));
				dailyCallReporting.setCustomerCode(selectedDealerJsonObject.getString("customerCode"));
				dailyCallReporting.setRetailerName(selectedDealerJsonObject.getString("dnm"));
				dailyCallReporting.setCustomerType("dealer");
			} 
			catch (JSONException jsonException) 
			{
				Log.e("inside onClickTableComponent " + String.valueOf(jsonException.getClass()), "" + jsonException.toString());
			}
			Log.v("getaddressflag", "" + getAddressFlag);
			
			// Cleared first so the delayed step can tell whether a fix arrived during this
			// check-in.
			locationBODCR = null;
			findLocation(getApplicationContext());
			
			final ProgressDialog progress = ProgressDialog.show(this, "", "Detecting Location...", true);
			progress.show();
			
			// Give the location listener some time before storing the check-in
			final Handler handler = new Handler();
			// After 5000 ms the dialog closes and setLocationBODCRData stores the check-in with
			// whatever location is in locationBODCR by then, or zero coordinates if none came.
			handler.postDelayed(new Runnable() {
			  @Override
			  public void run() 
			  {
				progress.dismiss();
				setLocationBODCRData();

			  }
			}, 5000);
			
			
		} 
		else if (tableColumn == 4) 
		{
			// Saved reports are JSON strings matched to the dealer by customerId.
			Vector fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();
			Log.v("starting product division selection : ", "fetched dcr length: " + fetchedDCR.size());
			String checkInDone = "NO";
			try 
			{
				selectedRetailerJsonObject = dealerJsonArray.getJSONObject(tableRow);
				Log.v("selectedRetailerJsonObject>>", selectedRetailerJsonObject.toString());
				// Row flags are set when the list loads, so a check-in made since then is missing
				// here; the else branch below searches saved reports to catch it. If the lookup
				// throws, the value stays "NO".
				checkInDone = (String) selectedRetailerJsonObject.get("checkInDone");
			} 

			catch (JSONException ex) 
			{
			}
			if (checkInDone.equals("YES")) 
			{
				// Loads the first saved report whose customerId equals the dealer id into the
				// report cycle before opening the retailer screen.
				for (int n = 0; n < fetchedDCR.size(); n++) 
				{
					try 
					{
						JSONObject savedDailyCallReportingObject = new JSONObject(fetchedDCR.get(n).toString());
						if (savedDailyCallReportingObject.get("customerId").toString().equals(selectedRetailerJsonObject.get("id").toString())) 
						{
							dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(n).toString());
							break;
						}
					}
					  catch (Exception ex) 
					{
						Log.e(getClass().getSimpleName(), "onClickTableComponent2 - " + ex.toString());
					}
				}

				Intent intent = new Intent(this, DailyCallReportingRetailerInformationActivity.class);
				startActivity(intent);

			} 
			else 
			{
				// A matching saved report counts as a check-in even when the row flag says
				// otherwise; it is loaded and the flag is set to "YES".
				for (int n = 0; n < fetchedDCR.size(); n++) 
				{
					try 
					{
						JSONObject savedDailyCallReportingObject = new JSONObject(fetchedDCR.get(n).toString());
						if (savedDailyCallReportingObject.get("customerId").toString().equals(selectedRetailerJsonObject.get("id").toString())) 
						{
							dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(n).toString());
							checkInDone = "YES";
							break;
						}
					} 
					catch (Exception ex) 
					{
						Log.e(getClass().getSimpleName(), "onClickTableComponent2 - " + ex.toString());
					}

				}
				// No saved report for this dealer, so the report screen is blocked until a
				// check-in is done.
				if (checkInDone.equals("NO")) 
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setCancelable(false);
					builder.setMessage("Please Do CheckIn Before Creating DTR").setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
						}
					});

					builder.create();
					builder.show();
				} 
				else 
				{
					Intent intent = new Intent(this, DailyCallReportingRetailerInformationActivity.class);
					startActivity(intent);
				}
			} 
		}
		else if(tableColumn == 5)
		{
			// History needs the dealer's customer code and the logged-in user id, read from the
			// session user JSON.
			try 
			{
				selectedDealerJsonObject = dealerJsonArray.getJSONObject(tableRow);
				Log.v("selectedDealerJsonObject>>", selectedDealerJsonObject.toString());
				dailyCallReportingHistory.setCustomerCode(String.valueOf(selectedDealerJsonObject.get("customerCode")));
				jsonParser.setJson(SessionData.userInfo);
				String userId = jsonParser.getValue("userId");
				dailyCallReportingHistory.setUserId(userId);
				
			} catch (JSONException jsonException)
			{
				Log.e("In " + jsonException.getClass().getName(), "Exception " + jsonException.toString());
			}	
			
			// Starts even if the lookups above threw, with whatever history fields were set.
			Intent intent = new Intent(this, DailyCallReportingHistoryActivity.class);
			startActivity(intent);
		}
		else
		{
			// Columns 0 and 1 follow the same check-in test as column 4 but open the customer
			// screen and use createAlertDialog for the refusal.
			Vector fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();
			Log.v("starting product division selection ", "fetched dcr length " + fetchedDCR.size());
			String checkInDone = "NO";
			try 
			{
				selectedDealerJsonObject = dealerJsonArray.getJSONObject(tableRow);
				checkInDone = (String) selectedDealerJsonObject.get("checkInDone");
			} 
			catch (JSONException e1) 
			{
				Log.e(getClass().getName(), "onClickTableComponent1 - " + e1.toString());
			} 

			Log.v("checkin done :", checkInDone);
			if (checkInDone.equals("YES")) 
			{
				for (int n = 0; n < fetchedDCR.size(); n++) 
				{
					try
					{
						Log.i("JSON String ", fetchedDCR.get(n).toString());
						JSONObject savedDailyCallReportingObject = new JSONObject(fetchedDCR.get(n).toString());
						if (savedDailyCallReportingObject.get("customerId").toString().equals(selectedDealerJsonObject.get("id").toString())) 
						{
							dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(n).toString());
							break;
						}
					} 
					catch (Exception ex) 
					{
						Log.e(getClass().getSimpleName(), "onClickTableComponent2 - " + ex.toString());
					}
				}
				
				Intent intent = new Intent(this, DailyCallReportingCustomerActivity.class);
				startActivity(intent);

			} 
			else 
			{
				for (int n = 0; n < fetchedDCR.size(); n++) 
				{
					try
					{
						Log.i("Fetched DCR JSON String : ", fetchedDCR.get(n).toString());
						JSONObject savedDailyCallReportingObject = new JSONObject(fetchedDCR.get(n).toString());
						if (savedDailyCallReportingObject.get("customerId").toString().equals(selectedDealerJsonObject.get("id").toString())) 
						{
							dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(n).toString());
							checkInDone = "YES";
							break;
						} 
					} 
					catch (Exception ex) 
					{
						Log.e(getClass().getSimpleName(), "onClickTableComponent - " + ex.toString());
					}
				}
				if (checkInDone.equals("NO")) 
				{
					createAlertDialog();
				}
				else
				{
					Intent intent = new Intent(this, DailyCallReportingCustomerActivity.class);
					startActivity(intent);	
				}

			}
		}
	}

	/**
	 * Non-cancelable notice that a check-in is required; OK only closes it.
	 */
	public void createAlertDialog() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage("Please Do CheckIn Before Creating DTR").setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
			}
		});

		builder.create();
		builder.show();
	}

	/**
	 * Registers one listener with minimum time 0 and distance 0, so any fix triggers it; network
	 * is asked only when enabled, GPS always.
	 */
	private void findLocation(Context context) 
	{
		mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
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

			@Override
			public void onProviderDisabled(String provider) 
			{
				Log.v("on provider disabled", "provider disabled");
			}

			@Override
			public void onLocationChanged(Location location) 
			{
				// The first fix is handled here; updateWithNewLocation then unregisters, so later
				// fixes are not processed.
				updateWithNewLocation(location);
			}
		};
		if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
		{
			mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocListener);
		}
		mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocListener);
	}

	/**
	 * Turns a fix into the location record: coordinates as strings, device id, timestamp in
	 * dd-MMM-yyyy HH:mm:ss, DCR type fields and a geocoded address. It then marks the report
	 * checked in and saves it, and unregisters the listener whether or not the location was null.
	 */
	private void updateWithNewLocation(Location location)
	{
		Log.v(getPackageName(), "in update with new location: " + location.toString());
		if (location != null) 
		{
			locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();
			double lat = location.getLatitude();
			double lng = location.getLongitude();

			locationBODCR.setLatitude(String.valueOf(lat));
			locationBODCR.setLongitude(String.valueOf(lng));
			// Only one address is requested, so at most one result is used.
			int maxResults = 1;

			final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			locationBODCR.setImeiOfDevice(tm.getDeviceId());
			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			locationBODCR.setLocationTrackedDate((sdf.format(new Date())));
			locationBODCR.setOrderType("DCR");
			locationBODCR.setTrackingType("create");
			locationBODCR.setType("DCR");
			Geocoder gc = new Geocoder(this, Locale.getDefault());
			try 
			{
				List<Address> addresses = gc.getFromLocation(lat, lng, maxResults);
				if (addresses != null && !addresses.isEmpty())
				{
					Log.v("mapped address>>", new StringBuilder(String.valueOf(addresses.get(0).getAddressLine(0))).append(", ").append(addresses.get(0).getAddressLine(1)).append(", ").append(addresses.get(0).getAddressLine(2)).toString());
				}
				if (addresses != null && addresses.size() == 1)
				{
					locationBO.setMappedAddress(new StringBuilder(String.valueOf(addresses.get(0).getAddressLine(0)))
							.append(", ").append(addresses.get(0).getAddressLine(1)).append(", ").append(addresses.get(0).getAddressLine(2)).toString());

					locationBODCR.setMappedAddress(new StringBuilder(String.valueOf(addresses.get(0).getAddressLine(0))).append(", ").append(addresses.get(0).getAddressLine(1)).append(", ").append(addresses.get(0).getAddressLine(2)).toString());
				}
				else
				{
					locationBO.setMappedAddress("");
					locationBODCR.setMappedAddress("");
				}
			}
			catch (IOException exception) 
			{
				Log.e(getClass().getSimpleName(), "updateWithNewLocation - " + exception.toString());
			}
			Log.v("locationbodcr ", locationBODCR.toJSON().toString());
			dailyCallReporting.setTransactionType("checkin");
			dailyCallReporting.setCheckInDone("YES");
			dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);
		}
		mLocManager.removeUpdates(mLocListener);
	}

	/**
	 * execute fetches dealers and, on success, replaces the response data with the date-sorted
	 * vector; postExecute reads that vector, builds one JSON row per dealer and draws the header
	 * and body tables.
	 */
	private void runningFetchDealerList() 
	{
		new ApplicationAsk(this, new ApplicationService() 
		{

			@Override
			public void execute() 
			{
				response = applicationFacade.getDealerList();
				if (response.isSuccess()) 
				{
					sortDealerbyDate(response.getData());
				}
			}

			@Override
			public void postExecute() 
			{
				// Reset first, so a failed fetch draws empty tables rather than stale rows.
				jsonArray = new JSONArray();
				if (response.isSuccess()) 
				{
					customerVector = (Vector<String>) response.getData();
					Vector fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();

					// An empty calendar shows a notice; the tables below are still drawn with no
					// rows.
					if (customerVector.isEmpty()) 
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(DailyCallReportingDealerSelectionActivity.this);
						builder.setCancelable(false);
						builder.setMessage("No Beat calender Available").setPositiveButton("OK", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id) 
							{
								dialog.dismiss();
							}
						});

						builder.create();
						builder.show();
					} 
					else {
						for (int i = 0; i < customerVector.size(); i++) 
						{
							JSONObject json = null;
							try {
								json = new JSONObject(customerVector.get(i).toString());
								jsonParser.setJson(json.toString());
								
							} catch (JSONException e) 
							{
								Log.e("DailyCallReportingDealerSelectionActivity", "runningFetchDealerList()", e);
							}
							
							// Visit dates arrive as yyyyMMdd and are shown as dd-MM-yyyy, or as
							// "Today" or "Tomorrow" when they equal the current or next day's
							// date.
							SimpleDateFormat formatreceived = new SimpleDateFormat("yyyyMMdd");
							SimpleDateFormat formatwanted = new SimpleDateFormat("dd-MM-yyyy");
							String receivedDateInString = "";
							
							// Tomorrow is computed by adding one calendar day, which rolls month
							// and year ends correctly.
							Calendar cal = Calendar.getInstance();
					        cal.add(Calendar.DATE,  1);
					        Date tomorrow = cal.getTime();
							try 
							{
									Date tempReceivedDate = formatreceived.parse(json.getString("vd"));
									receivedDateInString = formatwanted.format(tempReceivedDate);
								if(receivedDateInString.equals(formatwanted.format(new Date())))
								{
									json.put("vd", "Today");
								}
								else if(receivedDateInString.equals(formatwanted.format(tomorrow)))
								{
									json.put("vd", "Tomorrow");
								}
								else
								{
									json.put("vd", formatwanted.format(tempReceivedDate));
								}
								// Marks "YES" on the first saved report whose customerId matches
								// this dealer, else "NO"; with no saved reports the key is not
								// added, and later lookups of it fall back to "NO".
								for (int j = 0; j < fetchedDCR.size(); j++) 
		                		{
		               				JSONObject json2 = new JSONObject(fetchedDCR.get(j).toString());

		               				jsonParser.setJson(json2.toString());
		               				
		               				if (jsonParser.getValue("customerId").equals(json.getString("id"))) 
		               				{
		               					json.put("checkInDone", "YES");
		               					break;
		               				} 
		               				else 
		               				{
		               					json.put("checkInDone", "NO");
		               				}
		                		}

								// Button labels for the last three columns, read through
								// columnsKeyArray.
								json.put("checkIn", "CheckIn");
								json.put("dcr", "DTR");
								   json.put("dcrhistory", "DTRHistory");

							}
							catch (ParseException e) 
							{
								Log.e("Exception in Initialise values", " " + e.toString());
							}
							catch (Exception e) 
							{
								Log.e("Exception in Initialise values", " " + e.toString());
							}

							// Added even when date handling threw, so the row still appears with
							// the fields set before the failure.
							jsonArray.add(json);
						}
					}
				}
				// The loop body runs once: it draws the header, makes the full list the displayed
				// list and builds the body.
				for (int i = 0; i < 1; i++) 
				{
					/* Draw Header Table */
					drawHeader();

					dealerJsonArray = jsonArray;

					dealerTable = new TableComponent(DailyCallReportingDealerSelectionActivity.this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, DailyCallReportingDealerSelectionActivity.this);
					dealerTable.setColumnViewType(columnViewType);
					dealerTable.setAlternateRowColorEnabled(false);
					dealerTable.setColumnWidth(new int[] { 180, 200, 400, 80, 60, 100 });
					dealerTable.createTableWithoutHeader();
				}
			}
		}).execute();

	}
	
	/**
	 * Header goes in its own layout with an empty data array, so rebuilding the body during search
	 * leaves the header in place.
	 */
	private void drawHeader()
	{
		tableLayoutForHeader = (TableLayout) findViewById(R.id.tableLayoutForHeader);
		
		tableLayoutForHeader.removeAllViews();
		dealerHeaderTable = new TableComponent(DailyCallReportingDealerSelectionActivity.this, mapkeyJson, tableLayoutForHeader, new JSONArray(), R.layout.show_summary, DailyCallReportingDealerSelectionActivity.this);
		dealerHeaderTable.setColumnViewType(columnViewType);
		dealerHeaderTable.setAlternateRowColorEnabled(false);
		dealerHeaderTable.setColumnWidth(new int[] { 180, 200, 400, 80, 60, 100 });
		dealerHeaderTable.createTableHeader();
	}
	
	/**
	 * Parses each dealer string into JSON and back, then orders by "vd" ascending with a pairwise
	 * swap sort. Eight-digit yyyyMMdd values compare as integers in calendar order because the
	 * year digits lead. The sorted vector replaces the response data that postExecute reads.
	 */
	private void sortDealerbyDate(Object data) 
	{
		Vector<String> dealer = (Vector<String>) data;
		Vector<String> jsonDealerVector = new Vector<String>();
		for(int i = 0; i < dealer.size(); i++ ) 
		{
			JSONObject json = null;
			try 
			{
				json =  new JSONObject(dealer.get(i).toString());
			}
			catch (JSONException e) 
			{
				Log.e("DailyCallReportingDealerSelectionActivity", "sortDealerbyDate()", e);
			}
			jsonDealerVector.addElement(json.toString());
		}
		
		// Sort by visit date (yyyyMMdd), earliest first
		int n = jsonDealerVector.size();
		// Each pass i swaps any later entry with a smaller date into position i, so position i
		// ends holding the earliest of the rest; n entries take n(n-1)/2 comparisons.
		for (int i = 0; i < n - 1; i++) 
		{
			for (int j = i + 1; j < n; j++) 
			{
				jsonParser.setJson(jsonDealerVector.get(i));
				int visitedDate1 = Integer.parseInt(jsonParser.getValue("vd"));
				
				jsonParser.setJson(jsonDealerVector.get(j));
				int visitedDate2 = Integer.parseInt(jsonParser.getValue("vd"));
				if (visitedDate1 > visitedDate2) 
				{
					String swap = jsonDealerVector.get(i);
					jsonDealerVector.set(i, jsonDealerVector.get(j));
					jsonDealerVector.set(j, swap);

				}
			}
		}
		response.setData(jsonDealerVector);	
	
	}
	
	/**
	 * Runs when the five-second check-in delay ends. Without a fix, listening stops and zero
	 * coordinates with an empty address are used; either way the location joins the report, the
	 * user id is applied, and the report is added to dCRJsonArray and saved.
	 */
	public void setLocationBODCRData()
	{
		jsonParser.setJson(SessionData.userInfo);
		String userId = jsonParser.getValue("userId");
		
		if(locationBODCR == null)
		{
			// Stops listening so a fix arriving later cannot save a second check-in through
			// updateWithNewLocation.
			mLocManager.removeUpdates(mLocListener);

			locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();
			Log.v("after find location", "location bo dcr null");
			// Zero latitude and longitude mark a check-in made without a fix.
			locationBODCR.setLatitude("0.0");
			locationBODCR.setLongitude("0.0");
			locationBODCR.setMappedAddress("");
			final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			locationBODCR.setImeiOfDevice(tm.getDeviceId());
			final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			locationBODCR.setLocationTrackedDate((sdf.format(new Date())));
			locationBODCR.setOrderType("DCR");
			locationBODCR.setTrackingType("create");
			locationBODCR.setType("DCR");
			dailyCallReporting.addLocationItem(locationBODCR);
			dailyCallReporting.setCheckInDone("YES");
			dailyCallReporting.setTransactionType("checkin");
			locationBO.setUserId(userId);
			locationBO.setTransactionType("updateDealerAddress");
			locationBODCR.setUserId(userId);
		}
		else 
		{
			locationBO.setUserId(userId);
			locationBO.setTransactionType("updateDealerAddress");
			locationBODCR.setUserId(userId);
			dailyCallReporting.addLocationItem(locationBODCR);
			dailyCallReporting.setTransactionType("checkin");
			dailyCallReporting.setCheckInDone("YES");
		}
		// Set after both branches so the saved report always carries the current user.
		dailyCallReporting.setUserId(userId);
		dCRJsonArray.add(dailyCallReporting);
		dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);
	}
	
}
