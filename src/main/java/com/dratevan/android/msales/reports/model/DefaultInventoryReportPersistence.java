/*
 * Stores inventory-report JSON strings in SQLite through the shared SQLiteDatabaseManager,
 * addressed by a table key. fetchSavedInventoryReport returns the data column of every row the
 * search yields. saveInventoryReport reads customerCode through the JSONParser singleton, then
 * either updates the first row with that code or adds a new one. One instance is created lazily
 * and then reused.
 */
package com.dratevan.android.msales.reports.model;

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

public class DefaultInventoryReportPersistence implements IInventoryReportPersistance {

	Context context;

	private static IInventoryReportPersistance instance = null;
	private static final String DATA = "data";
	private JSONParser jsonParser;

	private SQLiteDatabaseManager databaseManager;

	private DefaultInventoryReportPersistence( Context context )
	{
		this.context = context;
		this.jsonParser = JSONParser.getInstance();
		this.databaseManager = ( SQLiteDatabaseManager ) SQLiteDatabaseManager
				.getInstance( context );
	}

	public static IInventoryReportPersistance getInventoryReportPersistance(
			Context context )
	{
		// Only the context passed on the first call is kept; contexts passed on later calls are
		// ignored.
		if ( instance == null )
		{
			instance = new DefaultInventoryReportPersistence( context );
		}
		return instance;
	}

	public Vector fetchSavedInventoryReport( String key )
	{
		Cursor cursor = null;
		Vector savedInventoryReport = new Vector();
		try
		{
			// No clause is passed, so no customerCode filter applies; each row the search returns
			// adds its data string to the vector.
			cursor = this.databaseManager.search( key,  null );
			while ( cursor.moveToNext() )
			{

				savedInventoryReport.add( cursor.getString( cursor
						.getColumnIndex( DATA ) ) );
			}

			cursor.close();
		}
		catch ( NullPointerException e )
		{
			if ( cursor != null )
				cursor.close();
			// A null cursor from search lands here and reaches callers as a RuntimeException; a
			// search with no rows instead returns an empty vector.
			throw new RuntimeException( "DATA NOT PRESENT" );
		}

		return savedInventoryReport;
	}

	/**
	 * Insert or overwrite by customerCode. The first row whose customerCode equals
	 * it is updated; with no match a new row is added. Errors are printed and not passed
	 * on. The cursor is always closed.
	 */
	public void saveInventoryReport( String keyInventoryReportTable, String data )
	{
		Cursor cursor = null;
		try
		{
			// The shared parser is reset to this record before customerCode is read, so the lookup
			// uses this record's value and not one left from an earlier call.
			this.jsonParser.setJson( data );
			String customerCode = this.jsonParser
					.getValue( "customerCode" );
			cursor = this.databaseManager.search( keyInventoryReportTable,
					new Clause( new QueryItem(
							"customerCode",
							customerCode, SearchCondition.EQUALS ), null,
							null ) );
			Log.e( "Cursor Count", "" + cursor.getCount() );
			if ( cursor.getCount() > 0 )
			{
				// Existing entry for this customer: overwrite it
				if ( cursor.moveToFirst() )
				{
					this.databaseManager.update( keyInventoryReportTable, data,
							cursor.getInt( cursor
									.getColumnIndex( "_id" ) ) );
				}
			}
			else
			{
				this.databaseManager.add( keyInventoryReportTable, data );
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		finally
		{
			if ( cursor != null )
				cursor.close();
		}
	}

	
	public void cancelInventoryReport( String keyColRcptTable, String data )
	{
		
	}	

	
}
