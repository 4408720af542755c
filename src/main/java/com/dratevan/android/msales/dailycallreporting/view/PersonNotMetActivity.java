/*
 * Screen for reporting a visit where the person was not met: it collects remarks and optional
 * photos, records one location fix into the shared daily call report, and submits it. onCreate
 * registers a location listener that fills the shared location item, appends it to
 * dailyCallReporting and then unregisters itself. The submit menu item and goToSummary both
 * require non-empty remarks before calling sendDtr(false). After a successful submission the user
 * returns to dealer selection. SendDSRRequestTask runs the submission in the background, with a
 * progress dialog and then a result alert. Static state and Constants globals are shared with
 * other screens.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.PhotoIntentActivity;
import com.dratevan.android.msales.commons.view.SavedImagesActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.StopWatch;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonNotMetActivity extends DailyCallReportingActivity implements View.OnClickListener
{
	private String TAG = "PersonNotMetActivity";
	/**
	 * Both are assigned in findLocation, which onCreate calls, so onDestroy can unregister the
	 * listener.
	 */
	LocationManager mLocManager;
	LocationListener mLocListener;

	private ImageView captureImage;
	private EditText remarks;

	private static final String URL = "/post/dailyCallReporting/?";

	/**
	 * Static, so every instance of this screen shares one location item, fetched from a singleton
	 * in onCreate.
	 */
	private static IDailyCallReporting.ILocationForDCR locationBODCR;

	private ProgressDialog progressDialog;
	private ImageView summaryIcon;
	private ImageView summarySeparator;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The location item is fetched before findLocation registers the listener that fills it.
		// Callbacks arrive on this thread's looper after onCreate returns, by which time
		// jsonParser is also set.
		locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();
		findLocation(this, dailyCallReporting.getCustomerId());

		setContentView(R.layout.activity_person_not_met);

		initView();

		jsonParser = JSONParser.getInstance();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		super.setTitleBarTextView("Person not met");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Written on every resume, so the shared global holds this screen's request path while it
		// is in front.
		Constants.REQUEST_PARAM = "/post/dailyCallReporting/?";
	}

	@Override
	protected void onDestroy()
	{
		mLocManager.removeUpdates(mLocListener);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// This runs before the switch, so selecting any item, including home, moves the customer
		// to the beat when not in beat search.
		if (!isBeatSearch)
		{
			DratevanLogger.debug("summary ", " custId " + dailyCallReporting.getCustomerId());
			applicationFacade.customerMoveToBeat(dailyCallReporting.getCustomerId());
		}

		switch (item.getItemId())
		{
			case R.id.save:
				// Save only sets the flag; nothing is sent.
				isBeatVisited = true;
				break;

			case R.id.submit:
				isBeatVisited = false;
				// Only exact empty text is rejected, so remarks of only spaces still pass and are
				// submitted.
				if (remarks.getText().toString().equals(""))
				{
					Toast.makeText(this, "Put Remarks", Toast.LENGTH_LONG).show();
				}
				else
				{
					dailyCallReporting.setRemarks(remarks.getText().toString());

					sendDtr(false);
				}
				break;

			default:
				break;
		}
		// The base class then also handles the item, such as home navigation.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Person not met");
		super.setHomeBtnVisible(true);

		captureImage = (ImageView) findViewById(R.id.captureImage);
		remarks = (EditText) findViewById(R.id.description);
		summaryIcon = (ImageView) findViewById(R.id.btnSubmitAddCustomer);
		summarySeparator = (ImageView) findViewById(R.id.submitAddtitleBarSeparator);
		summaryIcon.setVisibility(View.VISIBLE);
		summarySeparator.setVisibility(View.VISIBLE);
		captureImage.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.titleBarHomeBtn:
				Log.i("in the home image click", "true");
				break;
			case R.id.captureImage:
				Log.i("in the capture image click", "true");
				// The global image path is keyed by the report id, so an id of 42 gives "dcr#42".
				// It is set before either photo screen opens.
				Constants.IMAGE_PATH = "dcr#" + dailyCallReporting.getDtrId();
				// With no images yet the camera screen opens; otherwise the saved-images screen
				// opens.
				if (dailyCallReporting.getDCRImagesSize() == 0)
				{
					Intent intent = new Intent(this, PhotoIntentActivity.class);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(this, SavedImagesActivity.class);
					startActivity(intent);
				}
		}
	}

	/**
	 * Same checks and submission as the submit menu item, for a view click.
	 */
	public void goToSummary(View v)
	{
		
		if (!isBeatSearch)
		{
			DratevanLogger.debug("summary ", " custId " + dailyCallReporting.getCustomerId());
			applicationFacade.customerMoveToBeat(dailyCallReporting.getCustomerId());
		}

		isBeatVisited = false;
		if (remarks.getText().toString().equals(""))
		{
			Toast.makeText(this, "Put Remarks", Toast.LENGTH_LONG).show();
		}
		else
		{
			dailyCallReporting.setRemarks(remarks.getText().toString());

			sendDtr(false);
		}
	}

	/**
	 * Registers a listener that records the first usable fix into the report and then removes
	 * itself.
	 */
	public void findLocation(Context context, final String customerId)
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
				// A zero latitude or longitude counts as no fix, so the listener waits for a later
				// update.
				if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0)
				{

					Response response = locationFacade.getUserDtail();
					if (response.isSuccess())
					{
						String user = (String) response.getData();
						jsonParser.setJson(user);
						locationBODCR.setUserId(jsonParser.getValue("userId"));

					}
					// This call comes after the one that uses the server response, so the report's
					// user id is the value kept.
					locationBODCR.setUserId(dailyCallReporting.getUserId());
					// No locale is given, so the month abbreviation follows the device default.
					// The result looks like two-digit day, month abbreviation, four-digit year,
					// then 24-hour time.
					SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
					String dateString = format.format(new Date());
					TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					locationBODCR.setImeiOfDevice(telephonyManager.getDeviceId());
					locationBODCR.setLocationTrackedDate(dateString);
					locationBODCR.setTrackingType("submit");
					locationBODCR.setType("DCR");
					locationBODCR.setLongitude(String.valueOf(location.getLongitude()));
					locationBODCR.setLatitude(String.valueOf(location.getLatitude()));

					// Only one address is requested, so the list below holds zero or one entries.
					int maxResults = 1;
					Geocoder gc = new Geocoder(PersonNotMetActivity.this, Locale.getDefault());
					try
					{
						List<Address> addrs = gc.getFromLocation(location.getLatitude(), location.getLongitude(), maxResults);

						if (addrs != null && !addrs.isEmpty())
						{
							Log.v("mapped address>>", addrs.get(0).getAddressLine(0) + ", " + addrs.get(0).getAddressLine(1) + ", "
									+ addrs.get(0).getAddressLine(2));
						}
						// Address.getAddressLine returns null for an index past the last line, so
						// short addresses produce "null" text in the joined string.
						if (addrs != null && addrs.size() == 1)
						{
							locationBODCR.setMappedAddress(addrs.get(0).getAddressLine(0) + ", " + addrs.get(0).getAddressLine(1) + ", "
									+ addrs.get(0).getAddressLine(2));
							locationBODCR.setMappedAddress(addrs.get(0).getAddressLine(0) + ", " + addrs.get(0).getAddressLine(1) + ", "
									+ addrs.get(0).getAddressLine(2));

						}
						else
						{
							locationBODCR.setMappedAddress("");
						}

					}
					catch (IOException e)
					{
						Log.e(getClass().getSimpleName(), "findLocation - " + e.toString());
					}
					// The item is appended and updates stop, so only the first valid fix per
					// screen is recorded.
					dailyCallReporting.addLocationItem(locationBODCR);
					mLocManager.removeUpdates(mLocListener);
				}
			}
		};
		// The network provider is preferred, with GPS as the fallback. The 10 ms minimum time and
		// zero minimum distance ask for updates as often as the provider gives them.
		if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
		{
			mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10, 0, mLocListener);

		}
		else
			mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 0, mLocListener);

	}

	@Override
	protected void afterDtrSuccessfullSubmisssion(final boolean isSuccessfull)
	{
		// The screen finishes before the next one starts. CLEAR_TOP removes any activities above
		// an existing dealer selection instance. "is_beat" is sent as true whatever isBeatSearch
		// holds.
		finish();

		DratevanLogger.debug("PersonNotMetActivity", " isBeat " + isBeatSearch);

		dailyCallReporting.resetDCRImagesJsonArray();

		Intent intent = new Intent(PersonNotMetActivity.this, DailyCallReportingDealerSelectionActivity2.class);
		intent.putExtra("is_beat", true);

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	class SendDSRRequestTask extends AsyncTask<Object, Object, Response>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user must wait for onPostExecute to dismiss
			// it.
			progressDialog = new ProgressDialog(PersonNotMetActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Sending Request");
			progressDialog.show();
		}

		@Override
		protected Response doInBackground(Object... params)
		{
			StopWatch stopWatch = new StopWatch();

			// Wait ten seconds before submitting
			stopWatch.start();
			// The loop body is empty, so this background thread polls the stopwatch continuously
			// until it reports 10 elapsed seconds.
			while (stopWatch.getElapsedTimeSecs() < 10)
			{

			}

			// Submits whatever report state the facade holds, including the location item added
			// earlier.
			return dailyCallReportingFacade.submitDailyCallReporting();
		}

		@Override
		protected void onPostExecute(final Response result)
		{
			progressDialog.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(PersonNotMetActivity.this);
			builder.setCancelable(false);
			builder.setPositiveButton("ok", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Pressing "ok" always closes this screen. Only a successful result also
					// clears the report images and reopens dealer selection.
					finish();
					if (result.isSuccess())
					{
						dailyCallReporting.resetDCRImagesJsonArray();

						Intent intent = new Intent(PersonNotMetActivity.this, DailyCallReportingDealerSelectionActivity2.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}

				}
			});

			jsonParser = JSONParser.getInstance();
			System.out.println("Response:" + result.getMessage());
			// A null message falls back to a fixed text so the alert never shows empty.
			if (result.getMessage() != null)
			{
				builder.setMessage(result.getMessage());
			}
			else
			{
				builder.setMessage("Sorry! No results found.");
			}
			AlertDialog alert = builder.create();
			alert.show();
			super.onPostExecute(result);
		}
	}
}
