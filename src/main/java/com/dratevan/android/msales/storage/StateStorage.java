/*
 * Persists small string values in Android SharedPreferences, spread over several named preference
 * files: one holding the userInfo entry, one for general custom data, one for reports data, and
 * one file each for a saved latitude, longitude and date. Every write calls commit(), which writes
 * to disk before returning, and its boolean result is ignored. Reads return an empty string when
 * nothing is stored. initializeUserInfo copies the saved user info into SessionData, so it only
 * finds a value once storeUserInfo has run at some earlier point.
 */
package com.dratevan.android.msales.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dratevan.android.msales.shared.SessionData;

public class StateStorage {
	public static final String TAG = "**StateStorage";
	/**
	 * Name of the preference file used by the custom data methods and emptied by clearAll, not the
	 * name of a key.
	 */
	public static final String userDetails_key = "userSessionDetails";
	/**
	 * Name of the separate preference file for reports data, emptied by clearReports and therefore
	 * also by clearAll.
	 */
	public static final String reports_key = "ReportsData";

	/**
	 * Writes under the fixed key userInfo in the userdetails file, the same file
	 * initializeUserInfo reads and clearUserInfo empties.
	 */
	public static void storeUserInfo(Context context, String userInfoData) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("userInfo", userInfoData);
			editor.commit();
			Log.v(TAG, "User Info Saved");
		}
	}

	public static void initializeUserInfo(Context context) {
		String userInfoData;
		SharedPreferences sharedPreferences = context.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			// An absent entry yields the empty default, so SessionData.userInfo becomes an empty
			// string rather than staying null.
			userInfoData = sharedPreferences.getString("userInfo", "");
			if (userInfoData != null) {
				SessionData.userInfo = userInfoData;
				Log.v(TAG, "User Info Initialized");
			}
		}
	}

	/**
	 * Keys are upper-cased on store, read and remove alike, so orderId and ORDERID name the same
	 * entry and a later store overwrites the earlier one. toUpperCase uses the default locale, and
	 * a null key throws NullPointerException.
	 */
	public static void storeCustomData(Context context, String key, String data) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(userDetails_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key.toUpperCase(), data);
			editor.commit();
			Log.v(TAG, "customData with key " + key.toUpperCase() + " Saved");
		}
	}

	public static String getStoredCustomData(Context context, String key) {
		String data = "";
		SharedPreferences sharedPreferences = context.getSharedPreferences(userDetails_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			// A missing key gives an empty string, so a caller cannot tell an unset key from a
			// stored empty value.
			data = sharedPreferences.getString(key.toUpperCase(), "");
		}
		return data;
	}

	public static void clearStoredCustomData(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(userDetails_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove(key.toUpperCase()).commit();
			Log.v(TAG, "clearStoredCustomData() key:" + key);
		}
	}

	/**
	 * Empties the custom data file and then the reports file through clearReports; the userdetails
	 * file and the latitude, longitude and date files keep their values.
	 */
	public static void clearAll(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(userDetails_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			Log.v(TAG, "clearall()");
		}
		clearReports(context);
	}

	// UserData for reports only

	public static void storeReportsCustomData(Context context, String key, String data) {
		// Same upper-cased key scheme as storeCustomData but in the reports file, so one key in
		// the two files holds two independent values.
		SharedPreferences sharedPreferences = context.getSharedPreferences(reports_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key.toUpperCase(), data);
			editor.commit();
		}
	}

	public static String getStoredReportsCustomData(Context context, String key) {
		String data = "";
		SharedPreferences sharedPreferences = context.getSharedPreferences(reports_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			data = sharedPreferences.getString(key.toUpperCase(), "");
		}
		return data;
	}

	public static void clearReports(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(reports_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
			Log.v(TAG, "Reports clearall()");
		}
	}

	public static void clearStoredReportsCustomData(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(reports_key, Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.remove(key.toUpperCase()).commit();
			Log.v(TAG, "clearStoredCustomData() key:" + key);
		}
	}

	public static void clearUserInfo(Context context, String userInfoData) {
		// Clears every entry of the userdetails file, which in this class holds only the userInfo
		// key; the userInfoData argument is not read.
		SharedPreferences sharedPreferences = context.getSharedPreferences("userdetails", Context.MODE_PRIVATE);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.clear();
			editor.commit();
		}
	}
	
	public static void setSavedLat(Context context, String data){
		Log.d("setSavedLat date: ",data);
		// Latitude, longitude and date each live in their own file whose single key has the file's
		// name, opened with MODE_MULTI_PROCESS so the file on disk is checked again when it is
		// fetched.
		SharedPreferences sharedPreferences = context.getSharedPreferences("setSavedLat", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("setSavedLat", data);
			editor.commit();
		}
	}

	public static String getSavedLat(Context context){
		String date="";
		SharedPreferences sharedPreferences = context.getSharedPreferences("setSavedLat", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			Log.d("getSavedLat() date: ",sharedPreferences.getString("setSavedLat",""));
			date = sharedPreferences.getString("setSavedLat", "");
		}
		return date;
	}
	
	public static void setSavedLong(Context context, String data){
		Log.d("setSavedLong date: ",data);
		SharedPreferences sharedPreferences = context.getSharedPreferences("setSavedLong", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("setSavedLong", data);
			editor.commit();
		}
	}

	public static String getSavedLong(Context context){
		String date="";
		SharedPreferences sharedPreferences = context.getSharedPreferences("setSavedLong", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			Log.d("setSavedLong() date: ",sharedPreferences.getString("setSavedLong",""));
			date = sharedPreferences.getString("setSavedLong", "");
		}
		return date;
	}
	
	public static void setSavedDate(Context context, String data){
		Log.d("setSavedDate: ",data);
		SharedPreferences sharedPreferences = context.getSharedPreferences("setSavedDate", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("setSavedDate", data);
			editor.commit();
		}
	}

	/**
	 * Returns an empty string if setSavedDate has never run.
	 */
	public static String getSavedDate(Context context){
		String date="";
		SharedPreferences sharedPreferences = context.getSharedPreferences("setSavedDate", Context.MODE_MULTI_PROCESS);
		if (sharedPreferences != null) {
			Log.d("getSavedDate() date: ",sharedPreferences.getString("setSavedDate",""));
			date = sharedPreferences.getString("setSavedDate", "");
		}
		return date;
	}
}
