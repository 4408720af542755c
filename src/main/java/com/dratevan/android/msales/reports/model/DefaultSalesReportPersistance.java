/*
 * Keeps sales-report JSON strings in SQLite through the shared SQLiteDatabaseManager. Records are
 * matched by the customerCode value read through the JSONParser singleton. saveSalesReport updates
 * or adds a row, deleteSalesReport removes the first matching row, and fetchSavedSalesReport
 * returns the data column of each row. The instance is created lazily with the first Context given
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
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesReportPersistance;

import java.util.Vector;

public class DefaultSalesReportPersistance  implements ISalesReportPersistance{
	Context context;

	private static ISalesReportPersistance instance = null;
	private static final String DATA = "data";
	private JSONParser jsonParser;

	private SQLiteDatabaseManager databaseManager;

	/**
	 * The constructor is private, so instances come only from getSalesReportPersistance.
	 */
	private DefaultSalesReportPersistance( Context context )
	{
		this.context = context;
		this.jsonParser = JSONParser.getInstance();
		this.databaseManager = ( SQLiteDatabaseManager ) SQLiteDatabaseManager
				.getInstance( context );
	}

	public static ISalesReportPersistance getSalesReportPersistance(
			Context context )
	{
		if ( instance == null )
		{
			instance = new DefaultSalesReportPersistance( context );
		}
		return instance;
	}

	public Vector fetchSavedSalesReport( String key )
	{
		Cursor cursor = null;
		Vector savedSalesReport = new Vector();
		try
		{
			// No clause is given, so each returned row's data string is added without filtering.
			cursor = this.databaseManager.search( key,  null );
			while ( cursor.moveToNext() )
			{

				savedSalesReport.add( cursor.getString( cursor
						.getColumnIndex( DATA ) ) );
			}

			cursor.close();
		}
		catch ( NullPointerException e )
		{
			if ( cursor != null )
				cursor.close();
			// A null cursor ends here and reaches the caller as a RuntimeException; a search with
			// no rows gives an empty vector.
			throw new RuntimeException( "DATA NOT PRESENT" );
		}

		return savedSalesReport;
	}

	/**
	 * Upsert by customerCode: the first row whose stored customerCode equals it is updated with data,
	 * otherwise data is added. Exceptions are printed and swallowed; the cursor is closed in every
	 * case.
	 */
	public void saveSalesReport( String keyColRcptTable, String data )
	{
		Cursor cursor = null;
		try
		{
			this.jsonParser.setJson( data );
			String customerCode = this.jsonParser
					.getValue( "customerCode" );
			cursor = this.databaseManager.search( keyColRcptTable,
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
					this.databaseManager.update( keyColRcptTable, data,
							cursor.getInt( cursor
									.getColumnIndex( "_id" ) ) );
				}
			}
			else
			{
				this.databaseManager.add( keyColRcptTable, data );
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

	
	public void deleteSalesReport( String keyColRcptTable, String data )
	{
		// Unlike in saveSalesReport, these parser calls sit outside the try, so anything they
		// throw reaches the caller.
		this.jsonParser.setJson( data );
		Cursor cursor = null;
		String customerCode = this.jsonParser.getValue( "customerCode" );
		try{
			cursor = this.databaseManager.search(  keyColRcptTable,
					new Clause( new QueryItem(
							"customerCode", customerCode, SearchCondition.EQUALS ), null, null ) );
			Log.e( "Cursor Count", "" + cursor.getCount() );
			if ( cursor.getCount() > 0 )
			{
				// Only the first row with this customerCode is deleted; any further rows with the
				// same code stay.
				if ( cursor.moveToFirst() )
				{
					int id = cursor.getInt( cursor.getColumnIndex( "_id" ) );
					// Rows are deleted by their _id column, the same key the update in
					// saveSalesReport uses.
					this.databaseManager.delete( keyColRcptTable, id );
				}	
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		finally
		{
			if ( cursor != null )
				cursor.close();
		}
	}

}
