/*
 * Saves and reads rows in local SQLite tables through the SQLiteDatabaseManager obtained from the
 * context passed on first use. saveAttendance stores one serialised JSON row in TimeSlots, and
 * fetchAttendance returns the "data" column of every row of a named table as strings.
 */
package com.dratevan.android.msales.attendance.model;

import android.content.Context;
import android.database.Cursor;

import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.msales.client.attendance.IAttendancePersistance;

import java.util.Vector;

import org.json.me.JSONObject;

public class AttendancePersistance implements IAttendancePersistance
{
	private static AttendancePersistance instance = null;
	private Context context;
	private SQLiteDatabaseManager databaseManager;

	private AttendancePersistance(Context context) 
	{
		this.context = context;
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
	}

	public static IAttendancePersistance getPersistenceService(Context context) 
	{
		if (instance == null) 
		{
			instance = new AttendancePersistance(context);
		}
		return instance;
	}

	@Override
	public Vector fetchAttendance(String tableName) {
		
		Vector<String> empty = new Vector<String>();
		Cursor cursor = null;
		try
		{
			cursor = databaseManager.search(tableName, null);
			while (cursor.moveToNext()) 
			{
				// Rows are collected in cursor order, so the Vector is empty when the table has no
				// rows.
				empty.add(cursor.getString(cursor.getColumnIndex("data")));
			}
			cursor.close();
			return empty;
		}
		catch (NullPointerException e) 
		{
			// A NullPointerException during the read is rethrown as a RuntimeException with the
			// message DATA NOT PRESENT.
			cursor.close();
			throw new RuntimeException("DATA NOT PRESENT");
		}
		

	}

	@Override
	public void saveAttendance(JSONObject getTimeSlots) {
		// The table is dropped before adding, so each save replaces the previous time slots
		// instead of piling up rows.
		databaseManager.dropTable("TimeSlots");
		databaseManager.add("TimeSlots", getTimeSlots.toString());
	}
	
	
}
