/*
 * Keeps sales receipt JSON documents as rows stored through SQLiteDatabaseManager, with rows
 * matched for update or removal by the document's "customerCode". One lazily created instance
 * holds the Context of its first caller and a shared JSONParser. saveSalesOrder and
 * cancelSalesOrder both parse the incoming JSON, search the entity for a row by that customerCode,
 * and then update, add or delete using the row's "_id" column.
 */
package com.dratevan.android.msales.receipt.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.receipt.IReceiptOrderPersistance;

import java.util.Vector;

@SuppressWarnings("unchecked")
public class DefaultSalesReceiptPersistance implements IReceiptOrderPersistance 
{

	Context						context;
	private static final String	DATA	= "data";
	private Vector<String>		data;
	private Cursor				cursor;
	private JSONParser			jsonParser;
	private SQLiteDatabaseManager	databaseManager;
	private static IReceiptOrderPersistance	instance	= null;

	private DefaultSalesReceiptPersistance(final Context context) 
	{
		this.context = context;
		jsonParser = JSONParser.getInstance();
		databaseManager  = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
	}

	/**
	 * Later calls ignore their context argument and return the instance built with the first one.
	 */
	public static IReceiptOrderPersistance getSalesReceiptPersistance(final Context context) 
	{
		if (instance == null) 
		{
			instance = new DefaultSalesReceiptPersistance(context);
		}
		return instance;
	}

	/**
	 * Returns each row's "data" column as a string, in cursor order. A NullPointerException, for
	 * example from a null cursor, closes any open cursor and is rethrown as a RuntimeException
	 * "DATA NOT PRESENT".
	 */
	public Vector fetchSavedSalesOrders(String entity) 
	{
		Vector savedSalesOrder = new Vector();
		Cursor cursor = null;
		try
		{
			cursor = databaseManager.search(entity,null);
			while (cursor.moveToNext()) 
			{
				savedSalesOrder.add(cursor.getString(cursor.getColumnIndex(DATA)));
			}
			cursor.close();
		}
		catch(NullPointerException e)
		{
			if (cursor != null)
			{
				cursor.close();
			}
			throw new RuntimeException("DATA NOT PRESENT");
		}
		return savedSalesOrder;
	}

	public void saveSalesOrder(String entity, String data) 
	{		
		jsonParser.setJson(data);
		String customerCode = jsonParser.getValue("customerCode");
		Cursor cursor = null;	
		try 
		{
			cursor = databaseManager.search(entity,new Clause(new QueryItem("customerCode", customerCode, SearchCondition.CONTAINS),null,null));
			
			Log.e("Cursor Count", cursor.getCount()+"");
			
			// When a row matches, only the first matching row is overwritten; otherwise the
			// document is added as a new row.
			if(cursor.getCount() > 0){
				if(cursor.moveToFirst()){
					databaseManager.update(entity, data, cursor.getInt(cursor.getColumnIndex("_id")));
				}
			} else {
				databaseManager.add(entity, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}

	public void cancelSalesOrder(String entity, String data) 
	{
		jsonParser.setJson(data);
		String customerCode = jsonParser.getValue("customerCode");
		Cursor cursor = null;	
		try 
		{
			cursor = databaseManager.search(entity,new Clause(new QueryItem("customerCode", customerCode, SearchCondition.CONTAINS),null,null));
			
			Log.e("Cursor Count", cursor.getCount()+"");
			
			// Only the first matching row is deleted; when nothing matches, the table is left
			// unchanged.
			if(cursor.getCount() > 0){
				if(cursor.moveToFirst()){
					databaseManager.delete(entity,cursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
}
