/*
 * Keeps the signed-in user's record and related downloads in a local SQLite store so that login
 * can work offline. The user table holds one JSON row: storeUserDetails replaces it,
 * isOffineLoginMode reports whether it exists, setOffineLoginMode checks typed credentials against
 * it, and getOfflineLoginDetail returns it parsed. checkSameUserLoggedIn compares that stored row
 * with a fresh server reply and wipes the other tables when a different user signs in, so it must
 * run before storeUserDetails overwrites the old record.
 */
package com.dratevan.android.msales.login.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.Operator;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultLoginPersistenceService implements ILoginPersistenceService
{
	private SQLiteDatabaseManager databaseManager;
	private Context context;
	
	private static DefaultLoginPersistenceService instance = null;
	
	private DefaultLoginPersistenceService(Context context)
	{
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
		this.context = context;
	}
	
	/**
	 * Lazily creates one shared instance; the database manager and Context both come from the
	 * first call's Context only.
	 */
	public static ILoginPersistenceService getPersistenceService(Context context)
	{
		if (instance == null)
			instance = new DefaultLoginPersistenceService(context);
		
		return instance;
	}
	
	public boolean isOffineLoginMode()
	{
		Cursor cursor = null;
		try
		{
			cursor = databaseManager.search("user", null);
			Log.e(".....isOffineLoginMode", cursor.getCount() + " no. of user");
			if (cursor.getCount() > 0)
				return true;
			else
				return false;
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Walks the table-name cursor row by row; with fullClear true every listed table is dropped,
	 * otherwise every table except user, so offline login survives a user switch.
	 */
	public void clearData(boolean fullClear)
	{
		Cursor tableNames = databaseManager.getTableNames();
		Log.d("databases to delete", tableNames.getCount() + "");
		if (tableNames.moveToFirst())
		{
			for (int i = 0; i < tableNames.getCount(); i++)
			{
				Log.e("EntityName", "" + tableNames.getString(tableNames.getColumnIndex("name")));
				String entityName = tableNames.getString(tableNames.getColumnIndex("name"));
				if (fullClear)
				{
					Log.e("dropping table", entityName);
					databaseManager.dropTable(entityName);
				}
				// a partial clear keeps the user table
				else if (!entityName.equals("user"))
				{
					Log.e("dropping table", entityName);
					databaseManager.dropTable(entityName);
				}
				tableNames.moveToNext();
			}
		}
		tableNames.close();
	}
	
	public int getTableNamesCount() {
		Cursor tableNames = databaseManager.getTableNames();
		int count = tableNames.getCount();
		System.out.println("DefaultLoginPersistence table count "+ count);
		tableNames.close();
		return count;
	}
	
	/**
	 * Succeeds only when a user row matches both login and password exactly and its stored data
	 * has a profile object containing should_profile_refresh; no matching row, a missing key or
	 * bad JSON all fall through to the failure Response.
	 */
	public Response setOffineLoginMode(JSONObject userDetailJESON)
	{
		Cursor cursor = null;
		try
		{
			String userIdValue = userDetailJESON.getString("login");
			String passwordValue = userDetailJESON.getString("password");
			System.out.println("...DefaultLoginPersistence: setOffineLoginMode: userIdValue: "+userIdValue);
			cursor = databaseManager.search("user", new Clause(new QueryItem("login", userIdValue, SearchCondition.EQUALS), Operator.AND, new Clause(new QueryItem("password",passwordValue,SearchCondition.EQUALS), null, null)));
			Log.d("setOffineLoginMode*/**/*/SEARCH RESULT*/*/*/*/", " " + cursor.getCount());
			if (cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				JSONParser jsonParserInstance = JSONParser.getInstance();
				jsonParserInstance.setJson(cursor.getString(cursor.getColumnIndex("data")));
				JSONObject profileObect = new JSONObject(jsonParserInstance.getValue("profile"));
				if (profileObect.has("should_profile_refresh"))
					return new Response(true, "Offline Login sucessful.", null);
			}
		}
		catch (JSONException e)
		{
			Log.e("DefaultLoginPersistanceService", "setOffineLoginMode()", e);
		}
		finally
		{
			if(cursor != null)
				cursor.close();
		}
		return new Response(false, "No Offline Storage", null);
	}
	
	/**
	 * Reads the data column of the cursor's current row and then closes the cursor, so the caller
	 * must not use the cursor afterwards.
	 */
	private String getRecord(Cursor cursor)
	{
		String installedInstalledDetail = cursor.getString(cursor.getColumnIndex("data"));
		cursor.close();
		return installedInstalledDetail;
	}
	
	
	/**
	 * Drops the user table first so only the new record remains; the returned Response is always a
	 * success whatever row id the add returns.
	 */
	public Response storeUserDetails(JSONObject jsonObject) {
		removeExistingDetail();
		int rowId = 0;
		rowId = databaseManager.add("user", jsonObject.toString());
		Log.e("Created Row ID", " [" + rowId + " ]");
		return new Response(true, null, null);
	}
	
	public void add(String tablename, String jsonObject) {
		databaseManager.add(tablename, jsonObject);
	}
	
	public Response getOfflineLoginDetail()
	{
		Cursor cursor = null;
		JSONObject userDetailJESON = null;
		String tmpData = "";
		if (isOffineLoginMode())
		{
			try
			{
				cursor = databaseManager.search("user", null);
				if (cursor.getCount() > 0 && cursor.moveToFirst())
					tmpData = cursor.getString(cursor.getColumnIndex("data"));
				// If the stored data is not valid JSON, the JSONException is caught and the method
				// returns the failure Response.
				userDetailJESON = new JSONObject(tmpData);
				return new Response(true, "Offline user detail present", userDetailJESON);
			}
			catch (JSONException e)
			{
				Log.e("DefaultLoginPersistanceService", "getOfflineLoginDetail()", e);
			}
			finally
			{
				if(cursor != null) 
					cursor.close();
			}
		}
		return new Response(false, "Offline Login Fail.", null);
	}
	
	public void removeExistingDetail() {
		databaseManager.dropTable("user");
	}
	
	/**
	 * Expects the stored record to nest data.userDetail.userId and the server reply to carry
	 * userId at its top level; a missing key throws JSONException, which is logged and leaves all
	 * data untouched.
	 */
	public void checkSameUserLoggedIn(JSONObject serverResponseJsonObject)
	{
		try
		{
			Response response = getOfflineLoginDetail();
			if(response.isSuccess())
			{
				JSONObject localJSONObjectResponse = (JSONObject) response.getData();
				JSONObject ssoJesonObject = localJSONObjectResponse.getJSONObject("data");
				JSONObject userDetailJESON = ssoJesonObject.getJSONObject("userDetail");
				String oldPhoneNumber = userDetailJESON.getString("userId");
				String currentPhoneNumber = serverResponseJsonObject.getString("userId");
				// For example, a stored userId of A against a reply of B drops every table but
				// user and writes false to the sync flag in private preferences.
				if (!oldPhoneNumber.equals(currentPhoneNumber))
				{
					clearData(false);
					context.getSharedPreferences("com.dratevan.Msales_USHA", Context.MODE_PRIVATE).edit().putBoolean("com.dratevan.msales.usha.sync", false).commit();
				}
			}
		}
		catch (JSONException e)
		{
			Log.e("DefaultLoginPersistanceService", "checkSameUserLoggedIn()", e);
		}
	}

	/**
	 * Drops the table before adding, so it holds only this one JSON row; opportunity storage below
	 * works the same way.
	 */
	public void storeContactDetail(JSONObject jsonObject) {
		databaseManager.dropTable("contact");
		databaseManager.add("contact", jsonObject.toString());
	}
	
	public void storeOpportunityDetail(JSONObject jsonObject) {
		databaseManager.dropTable("opportunity");
		databaseManager.add("opportunity", jsonObject.toString());
	}
}
