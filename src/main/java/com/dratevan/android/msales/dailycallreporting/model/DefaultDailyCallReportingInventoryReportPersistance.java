/*
 * Keeps inventory reports as JSON strings in a SQLite table through the shared
 * SQLiteDatabaseManager, with at most the first row per customerCode touched by any single write.
 * A single instance is created lazily and holds the first Context given together with the shared
 * JSONParser. The save and cancel methods load their input into the parser and read customerCode
 * from it, then update, add or delete by the matching row's _id. fetchSavedInventoryReport returns
 * the data column of the table's rows.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.inventoryreport.IInventoryReportPersistance;

import java.util.Vector;

public class DefaultDailyCallReportingInventoryReportPersistance implements IInventoryReportPersistance
{
	private static IInventoryReportPersistance instance = null;

	private SQLiteDatabaseManager databaseManager;

	private static final String DATA = "data";

	private JSONParser jsonParser;

	private Context context;

	private DefaultDailyCallReportingInventoryReportPersistance(Context context)
	{
		this.context = context;
		jsonParser = JSONParser.getInstance();
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
	}

	public static IInventoryReportPersistance getInventoryReportPersistance(Context context)
	{
		if (instance == null)
		{
			instance = new DefaultDailyCallReportingInventoryReportPersistance(context);
		}
		return instance;
	}

	/**
	 * Only the customerCode field of data is used, as the key; errors are logged with the class
	 * name and not rethrown.
	 */
	@Override
	public void cancelInventoryReport(String keySalesOrderTable, String data)
	{
		jsonParser.setJson(data);
		String customerCode = jsonParser.getValue("customerCode");
		Cursor cursor = null;
		try
		{
			// Deletes only the first row whose customerCode equals this code. With no match
			// nothing is removed.
			cursor = databaseManager.search(keySalesOrderTable, new Clause(new QueryItem("customerCode", customerCode, SearchCondition.EQUALS), null, null));

			Log.e("Cursor Count", "" + cursor.getCount());

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					databaseManager.delete(keySalesOrderTable, cursor.getInt(cursor.getColumnIndex("_id")));
				}
			}
			if (cursor != null)
			{
				cursor.close();
			}
		} catch (Exception e)
		{
			Log.e(getClass().getName(), "cancelInventoryReport - "+e.toString());
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

	}

	/**
	 * Returns the data value of each row for the table, in cursor order. On a NullPointerException
	 * it throws a RuntimeException with the message "DATA NOT PRESENT" and returns no rows.
	 */
	@Override
	public Vector fetchSavedInventoryReport(String keySalesOrderTable)
	{
		Vector savedSalesOrder = new Vector();
		Cursor cursor = null;
		try
		{
			cursor = databaseManager.search(keySalesOrderTable, null);
			for (; cursor.moveToNext();)
			{
				savedSalesOrder.add(cursor.getString(cursor.getColumnIndex(DATA)));
			}
			cursor.close();
		} catch (NullPointerException e)
		{
			cursor.close();
			throw new RuntimeException("DATA NOT PRESENT");
		}
		return savedSalesOrder;
	}

	/**
	 * Cursor cleanup runs in both the try block and the finally block, and a failure leaves only a
	 * log line.
	 */
	@Override
	public void saveInventoryReport(String keySalesOrderTable, String data)
	{
		jsonParser.setJson(data);
		String customerCode = jsonParser.getValue("customerCode");
		Cursor cursor = null;
		try
		{
			// Upsert: the first exact match on customerCode is overwritten with the whole new
			// JSON, otherwise a row is added. Errors are only logged.
			cursor = databaseManager.search(keySalesOrderTable, new Clause(new QueryItem("customerCode", customerCode, SearchCondition.EQUALS), null, null));

			Log.e("Cursor Count", "" + cursor.getCount());

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					databaseManager.update(keySalesOrderTable, data, cursor.getInt(cursor.getColumnIndex("_id")));
				}
			} else
			{
				databaseManager.add(keySalesOrderTable, data);
			}
			if (cursor != null)
			{
				cursor.close();
			}
		} catch (Exception e)
		{
			Log.e(getClass().getName(), "saveInventoryReport - "+e.toString());
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

}
