/*
 * Saves daily call reporting history records as JSON strings in a SQLite table, keyed by
 * customerCode. A single instance is created lazily and keeps the first Context it is given, the
 * shared JSONParser and the SQLiteDatabaseManager. saveDailyCallReportingHistory loads its input
 * into the parser and reads customerCode from it, then either overwrites the first matching row by
 * _id or adds a new row.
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
import com.dratevan.msales.client.dailycallreportinghistory.IDailyCallReportingHistoryPersistance;

import java.util.Vector;

public final class DefaultDailyCallReportingHistoryPersistance implements IDailyCallReportingHistoryPersistance
{
	/**
	 * Cached single instance; Context arguments passed after the first
	 * getDailyCallReportingHistoryPersistance call are not used.
	 */
	private static IDailyCallReportingHistoryPersistance instance = null;

	private SQLiteDatabaseManager databaseManager;

	private Context context;

	private JSONParser jsonParser;

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	private DefaultDailyCallReportingHistoryPersistance(Context context)
	{
		this.setContext(context);
		jsonParser = JSONParser.getInstance();
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
	}

	public static IDailyCallReportingHistoryPersistance getDailyCallReportingHistoryPersistance(Context context)
	{
		if (instance == null)
		{
			instance = new DefaultDailyCallReportingHistoryPersistance(context);
		}
		return instance;
	}

	/**
	 * The stored JSON of a matching row is replaced by data as a whole; the cursor is closed in
	 * both the try block and the finally block.
	 */
	@Override
	public void saveDailyCallReportingHistory(String keySalesOrderTable, String data)
	{
		jsonParser.setJson(data);

		// This reads from the parser state that setJson set just above, so setJson must run first.
		String customerCode = jsonParser.getValue("customerCode");
		Cursor cursor = null;
		try
		{
			// Upsert: the first row whose customerCode equals this code is overwritten,
			// otherwise a new row is added. Errors are only logged.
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
			Log.e("In DefaultDailyCallReportingHistoryPersistance", "In saveDailyCallReportingHistory", e);
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	@Override
	public void cancelDailyCallReportingHistory(String keySalesOrderTable, String data)
	{

	}

	@Override
	public Vector fetchDailyCallReportingHistory(String keySalesOrderTable)
	{
		return null;
	}

}
