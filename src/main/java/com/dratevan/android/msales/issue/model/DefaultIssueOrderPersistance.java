/*
 * Stores issue orders as JSON strings in a local SQLite table through SQLiteDatabaseManager, keyed
 * by the order's customerCode. saveIssueOrder and cancelIssueOrder both load the incoming JSON
 * into the shared JSONParser and read customerCode. They then search for rows with that code and
 * act on the first match's _id: update or add on save, delete on cancel. fetchSavedIssueOrders
 * returns the "data" column of each row the search yields. A single instance is built from the
 * Context given on the first call to the getter.
 */
package com.dratevan.android.msales.issue.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.issue.IIssueOrderPersistance;

import java.util.Vector;

public class DefaultIssueOrderPersistance implements IIssueOrderPersistance {
	private static IIssueOrderPersistance instance = null;

	/**
	 * The Context is used only on the first call. Later calls return the existing instance
	 * whatever Context they pass.
	 */
	public static IIssueOrderPersistance getIssueOrderPersistance(Context context) 
	{
		if(instance == null)
		{
			instance = new DefaultIssueOrderPersistance(context);
		}
		return instance;
	}

	private SQLiteDatabaseManager databaseManager;

	private JSONParser jsonParser;

	private Cursor cursor;
	
	private static final String DATA = "data";
	
	private Vector<String> data;
	
	Context context;
	
	private DefaultIssueOrderPersistance(Context context) 
	{
		this.context = context;
		jsonParser = JSONParser.getInstance();
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
	}

	@Override
	public Vector fetchSavedIssueOrders(String entity) 
	{
		Log.v("default issue order persistance", "fetch saved issue orders>>");
		
		Vector savedIssueOrder = new Vector();
		Cursor cursor = null;
		try
		{
			// Unlike save and cancel, no Clause is built here. Each row the search returns adds
			// its "data" column to the Vector, in cursor order.
			cursor = databaseManager.search(entity, null);
			while(cursor.moveToNext())
			{
				savedIssueOrder.add(cursor.getString(cursor.getColumnIndex(DATA)));
			}
			cursor.close();
		}
		catch(NullPointerException e)
		{
			if(cursor!=null)
				cursor.close();
			throw new RuntimeException("DATA NOT PRESENT");
		}
		return savedIssueOrder;
	}

	@Override
	public void saveIssueOrder(String entity, String data)
	{			
		// jsonParser is a shared singleton whose contents are replaced here. The customerCode read
		// from the order becomes the lookup key.
		jsonParser.setJson(data);
		String customerCode = jsonParser.getValue("customerCode");
		
		Cursor cursor=null;
		try
		{
			QueryItem queryItem = new QueryItem("customerCode",customerCode, SearchCondition.EQUALS);
			Clause clause = new Clause(queryItem,null,null);
			cursor = databaseManager.search(entity,clause);
			Log.e("Cursor Count",""+cursor.getCount());
			// If a row with this customer code exists, the first such row is overwritten with the
			// new JSON; otherwise a row is added. For example, two saves for customer "C1" leave
			// one row holding the second save's JSON.
			if(cursor.getCount() > 0)
			{
				if(cursor.moveToFirst())
				{
					databaseManager.update(entity,data , cursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
			else 
			{
				databaseManager.add(entity, data);
			}
		}
		catch (Exception e) 
		{
			// Errors are only printed, so the caller cannot tell whether the save happened.
			e.printStackTrace();
		}

		finally
		{
			if(cursor!=null)
				cursor.close();
		}	
	}	

	@Override
	public void cancelIssueOrder(String entity, String data)
	{
		jsonParser.setJson(data);
		String customerCode = jsonParser.getValue("customerCode");
		
		Cursor cursor = null;
		try
		{
			QueryItem queryItem = new QueryItem("customerCode",customerCode, SearchCondition.EQUALS);
			Clause clause = new Clause(queryItem,null,null);
			cursor = databaseManager.search(entity,clause);
			Log.e("Cursor Count",""+cursor.getCount());
			// Only the first matching row is deleted. When no row matches, nothing changes.
			if(cursor.getCount() > 0)
			{
				if(cursor.moveToFirst())
				{
					databaseManager.delete(entity,cursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		finally
		{
			if(cursor!=null)
				cursor.close();
		}			
	}
}
