/*
 * Collects the remarks for the stock entry held in distributionStockBo and moves on to the summary
 * screen. On resume it fills the remarks field from the business object. When "Next" is chosen it
 * stores the typed text, starts a network location request, and fills the order date, sales
 * organization, employee id and user id if no sales organization is set yet. It then opens
 * DistributionStockSummaryActivity straight away. The location listener adds a location item to
 * the same business object when a fix arrives, so the summary can open before that item exists.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.distributionstock.DefaultDistributionStockPosition;
import com.dratevan.msales.client.distributionstock.IDistributionStock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DistributionStockRemarksActivity extends DistributionStockPositionActivity
{

	private EditText	remarksEditText;
	/**
	 * Kept in fields so that onDestroy and later findLocation calls unregister the same listener
	 * instance.
	 */
	private LocationManager mLocManager;
	private LocationListener mLocListener;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_stock_remarks);
	}

	@Override
	protected void onDestroy()
	{
		// Both stay null until Next is first chosen, so nothing is unregistered if no location
		// request was made.
		if (mLocManager != null && mLocListener != null)
		{
			mLocManager.removeUpdates(mLocListener);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		findViewByID();
		// The business object is turned into JSON so the shared parser can read the current
		// remarks. The field is set only when the stored value passes StringUtil.isValid, so
		// otherwise whatever text the field already holds stays.
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		String remarks = jsonParser.getValue("remarks");
		if (StringUtil.isValid(remarks))
		{
			remarksEditText.setText(remarks);
		}
	}

	private void findViewByID()
	{
		remarksEditText = (EditText) findViewById(R.id.remarksEditText);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Items are matched by title, so this string must equal the one added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Next"))
		{
			if (onClickNext() == false)
			{
				Toast.makeText(DistributionStockRemarksActivity.this,
						"Please enter details. All the fields are mandatory.", Toast.LENGTH_SHORT).show();
				return super.onOptionsItemSelected(item);
			}
			startActivity(new Intent(getApplicationContext(), DistributionStockSummaryActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean onClickNext()
	{
		String remarks = remarksEditText.getText().toString();  
		distributionStockBo.setRemarks(remarks);
		
		// Only the request is made here; the location item is added later by the listener, after
		// the defaults below.
		findLocation(getApplicationContext());
		
		// Defaults are filled only while no sales organization is set, so pressing Next again
		// keeps the first order date and ids. The date has eight digits: year, month and day.
		if(!(StringUtil.isValid(distributionStockBo.getSalesOrganaization()))){
			
			final String DATE_FORMAT = "yyyyMMdd";
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			Calendar c1 = Calendar.getInstance(); 
			distributionStockBo.setOrderDate(sdf.format(c1.getTime()));
			distributionStockBo.setSalesOrganaization("GHARI");
			// The shared parser now holds the session user info instead of the business object
			// JSON.
			jsonParser.setJson(SessionData.userInfo);
								
			String loginName = jsonParser.getValue("login");
			String user_Id = jsonParser.getValue("userId");

			// The login name and the current epoch milliseconds are joined by an underscore, so a
			// login "abc" gives an id like "abc_" followed by the time value, and each first pass
			// gives a new id.
			distributionStockBo.setEmpId(loginName+"_"+System.currentTimeMillis());
			distributionStockBo.setUserId(user_Id);
		}		
		return true;
	}
	
	/**
	 * Each call removes any earlier listener, then creates and registers a new one. A minimum time and distance of 0 accept the
	 * first update straight away.
	 */
	private void findLocation(Context context)
	{
		Log.v(this.getPackageName(), "in find location");
		mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (mLocListener != null)
		{
			mLocManager.removeUpdates(mLocListener);
		}
		mLocListener = new LocationListener() {
		   public void onLocationChanged(Location fix) {
		     updateWithNewLocation(fix);
		   }
		   public void onProviderDisabled(String provider){ 
		   }
		   public void onProviderEnabled(String provider){
		   }
		   public void onStatusChanged(String provider, int status, 
		                               Bundle extras){
		   }
		};
		mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocListener);
	}
	
	/**
	 * Builds a location item with latitude and longitude as decimal strings, the device id from
	 * TelephonyManager, a "dd-MMM-yyyy HH:mm:ss" timestamp and tracking type "submit", and appends
	 * it to the business object. The listener is then removed, so at most one fix is recorded per
	 * request. A null location adds nothing, but the listener is still removed.
	 */
	private void updateWithNewLocation(Location location)
	{
		Log.v(this.getPackageName(), "in update with new location");
		if(location != null) 
		{
			IDistributionStock.ILocationSecondary locationItem = new DefaultDistributionStockPosition.DefaultLocationItemSecondary();
			
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			locationItem.setLatitude(String.valueOf(lat));
			locationItem.setLongitude(String.valueOf(lng));
			
			TelephonyManager telephonyManager = (TelephonyManager)
		          getSystemService(Context.TELEPHONY_SERVICE);
			locationItem.setImeiOfDevice(telephonyManager.getDeviceId());
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			locationItem.setLocationTrackedDate(sdf.format(new Date()));
			locationItem.setLocationTrackingType("submit");
			distributionStockBo.addLocationItem(locationItem);
			Log.v("in update with new location>>", String.valueOf(lat));
		}
		mLocManager.removeUpdates(mLocListener);
	}

}
