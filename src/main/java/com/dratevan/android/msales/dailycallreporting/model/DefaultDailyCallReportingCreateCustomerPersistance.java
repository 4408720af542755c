/*
 * Stores and reads customer, retailer and lookup records as JSON strings in the data column of
 * SQLite tables reached through the shared SQLiteDatabaseManager. getCreateRetailerPersistance
 * creates one instance on first use, and it keeps the first Context it is given together with the
 * shared JSONParser. The write methods load their input into that parser, read one key field from
 * it, look for a row with that key, and then update, delete or add by the row's _id. The read
 * methods collect the data column of each returned row into the data field, which getAllCustomers
 * and getRecordStore replace with a new Vector and addToVector fills. That same Vector is handed
 * to the caller.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.DataBaseOpenHelper;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.createcustomer.ICreateCustomerPersistance;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.util.Vector;

import org.json.me.JSONObject;

public final class DefaultDailyCallReportingCreateCustomerPersistance implements ICreateCustomerPersistance
{
	/**
	 * Cached single instance. It is built on the first getCreateRetailerPersistance call and
	 * reused afterwards, so Context arguments passed on later calls are not used.
	 */
	private static ICreateCustomerPersistance instance = null;

	private SQLiteDatabaseManager databaseManager;

	/**
	 * Name of the column holding each record's JSON text; every read method returns values taken
	 * from it.
	 */
	private static final String DATA = "data";

	/**
	 * Parser shared through JSONParser.getInstance(). Each write method calls setJson before
	 * getValue, so the values it reads come from that method's own input.
	 */
	private JSONParser jsonParser;

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	/**
	 * Context from the constructor; getAllCustomers also uses it to open its own
	 * DataBaseOpenHelper.
	 */
	private Context context;

	private DefaultDailyCallReportingCreateCustomerPersistance(Context context)
	{
		this.setContext(context);
		jsonParser = JSONParser.getInstance();
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
	}

	/**
	 * Returns the single instance and creates it on the first call, so only the context from that
	 * first call is kept.
	 */
	public static ICreateCustomerPersistance getCreateRetailerPersistance(Context context)
	{
		if (instance == null)
		{
			instance = new DefaultDailyCallReportingCreateCustomerPersistance(context);
		}
		return instance;
	}

	/**
	 * Returns the data value of each row the manager returns for the table, in cursor order; an
	 * empty table gives an empty Vector. If a NullPointerException occurs, for example when search
	 * returns null and moveToNext is called on it, the cursor is closed if it exists, the error is
	 * logged, and the rows gathered so far are returned.
	 */
	public Vector fetchCreateCustomer(String keySalesOrderTable)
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
			if (cursor != null)
			{
				cursor.close();
			}

			Log.e("In DefaultDailyCallReportingCreateRetailerPersistance", "In fetchCreateRetailer", e);
		}
		return savedSalesOrder;
	}

	/**
	 * Exceptions are logged and not rethrown, so a caller cannot tell a failed write from a
	 * successful one. The cursor is closed in both the try block and the finally block.
	 */
	public void saveCreateCustomer(String keySalesOrderTable, String data)
	{
		jsonParser.setJson(data);
		DratevanLogger.debug("saveCreateCustomer in create cust persistance ", keySalesOrderTable + " data " + data);
		String customerCode = jsonParser.getValue("customerCode");
		Cursor cursor = null;
		try
		{
			// Upsert keyed on customerCode. Only the first row whose code equals this one is
			// overwritten with the whole new JSON.
			// With no match a new row is added.
			cursor = databaseManager.search(keySalesOrderTable, new Clause(new QueryItem("customerCode", customerCode, SearchCondition.EQUALS), null, null));

			Log.e("saveCreateCustomer Cursor Count", "" + cursor.getCount());

			if (cursor.getCount() > 0)
			{
				// The count check already ensures there is a row, but moveToFirst must still be
				// called to place the cursor on it before its _id can be read.
				if (cursor.moveToFirst())
				{
					// The stored JSON is replaced by data as a whole, so any fields that data does
					// not carry are lost from that row.
					databaseManager.update(keySalesOrderTable, data, cursor.getInt(cursor.getColumnIndex("_id")));
				}
			} else
			{
				DratevanLogger.debug("craeteCustpersistence", "saveCraeteCustomer " + keySalesOrderTable + " data " + data);
				databaseManager.add(keySalesOrderTable, data);
			}
			if (cursor != null)
			{
				cursor.close();
			}
		} catch (Exception e)
		{
			Log.e("In DefaultDailyCallReportingCreateRetailerPersistance", "In saveCreateRetiler", e);
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Only the customerCode field of data is used, as the key for the delete; errors are logged
	 * and not rethrown.
	 */
	public void cancelCreateCustomer(String keySalesOrderTable, String data)
	{
		jsonParser.setJson(data);
		String customerCode = jsonParser.getValue("customerCode");
		Cursor cursor = null;
		try
		{
			// Only the first row whose customerCode equals this code is deleted. With no match
			// the table is left unchanged.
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
			Log.e("In DefaultDailyCallReportingCreateRetailerPersistance", "In cancelCreateRetailer", e);
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * Returns the data value of every customer row whose _id falls in the scanned window. It also
	 * replaces the data field with the Vector it returns.
	 */
	@Override
	public Vector getAllCustomers()
	{
		data = new Vector<String>();
		// Opens its own helper on "DRATEVAN_DB" instead of using databaseManager, and closes it
		// before returning.
		DataBaseOpenHelper dataBaseOpenHelper = new DataBaseOpenHelper(context, "DRATEVAN_DB", 1);
		SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();

		String query = "SELECT MAX(_id) FROM customer";

		Cursor cursor1 = sqLiteDatabase.rawQuery(query, null);

		cursor1.moveToNext();
		// The window covers _id values 1 to the highest _id + 1. For example, a highest _id of
		// 1200 gives count 1201.
		long count = cursor1.getLong(0) + 1;

		System.out.println("count :" + count);
		
		int cusorCount = 0;
		int batchSize = 500;
		Cursor cursor=null;
		// Read the customer table in _id ranges of batchSize rows
		for (int start1 =1 ;start1<=count;start1+=batchSize){
			// With count 1201 and batchSize 500 the ranges are 1–500, 501–1000 and 1001–1201;
			// Math.min stops the last range from going past count.
			int end1=Math.min(start1+batchSize-1, (int)count);
			cursor = sqLiteDatabase.rawQuery("select * from customer where _id between " +start1+" and "+ end1, null);
			// addToVector appends each row's data to the shared Vector and closes this batch's
			// cursor.
			addToVector(cursor);
			// Running total that is used only in the printed log lines.
			cusorCount+=cursor.getCount();
			
			System.out.println("Inside loop start1 "+start1 +" end1 " +end1+" cusorCount "+cusorCount + "batchsize:"+batchSize);
		}
		
		cursor1.close();
		sqLiteDatabase.close();
		dataBaseOpenHelper.close();
		System.out.println("size: " + data.size()+ " cursorCount"+ cusorCount );
		
		return data;
	}
	
	/**
	 * Result Vector shared by the read helpers. getAllCustomers and getRecordStore start a new
	 * one, addToVector appends to it, and the same object is returned to the caller.
	 */
	private Vector data;

	/**
	 * Appends the data value of each row from the cursor's current position onward, then closes
	 * the cursor. A null cursor leaves the Vector unchanged.
	 */
	private void addToVector(Cursor cursor)
	{
		if (cursor != null)	{
			while (cursor.moveToNext())
			{
				data.add(cursor.getString(cursor.getColumnIndex(DATA)));
			}
			cursor.close();
		}
	}
	/**
	 * Starts a fresh Vector so rows from an earlier read are not mixed in, then fills it. A null
	 * cursor gives an empty Vector.
	 */
	private Vector getRecordStore(Cursor cursor)
	{
		data = new Vector();
		addToVector(cursor);
		return data;
	}

	@Override
	public Vector getSelectionList(String columnName)
	{
		// Keeps only selection-list rows whose ttype column equals columnName.
		Cursor cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem("ttype", columnName, SearchCondition.EQUALS), null, null));
		return getRecordStore(cursor);
	}

	@Override
	public Vector getDistChannelList()
	{
		Cursor cursor = databaseManager.search(SyncEnum.getName(SyncEnum.DISTRIBUTION_CHANNEL), null);
		return getRecordStore(cursor);
	}

	@Override
	public Vector getTerritoryList()
	{
		Cursor cursor = databaseManager.search(SyncEnum.getName(SyncEnum.TERRITORIES), null);
		return getRecordStore(cursor);
	}

	/**
	 * Because the key is the name, a second retailer saved under an identical customerName
	 * overwrites the first retailer's row instead of adding a new one. Errors are logged and not
	 * rethrown.
	 */
	@Override
	public void saveCreateRetailer(String keySalesOrderTable, String data)
	{
		jsonParser.setJson(data);
		Log.v("save create retailer in create retailer persistance",data);
		String customerName = jsonParser.getValue("customerName");
		Cursor cursor = null;
		try
		{
			// Upsert keyed on customerName, not customerCode. An exact match on the name
			// replaces the first matching row as a whole.
			cursor = databaseManager.search(keySalesOrderTable, new Clause(new QueryItem("customerName", customerName, SearchCondition.EQUALS), null, null));

			Log.e("saveCreateCustomer Cursor Count", "" + cursor.getCount());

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
			Log.e("In DefaultDailyCallReportingCreateRetailerPersistance", "In saveCreateRetiler", e);
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	@Override
	public void cancelCreateRetailer(String keySalesOrderTable, String data)
	{

	}
	
	/**
	 * Looks up the first row whose customerId equals the one in data. If it finds one, it merges
	 * the listed fields from data into the stored JSON. Otherwise it adds data as a new row.
	 * Errors are logged and not rethrown.
	 */
	@Override
	public void updateCustomer(String keySalesOrderTable, String data)
	{
		jsonParser.setJson(data);
		DratevanLogger.debug("updateCustomer in create cust persistance ", keySalesOrderTable + " data " + data);
		String customerId = jsonParser.getValue("customerId");
		Cursor cursor = null;
		try
		{
			cursor = databaseManager.search(keySalesOrderTable, new Clause(new QueryItem("customerId", customerId, SearchCondition.EQUALS), null, null));

			Log.e("updateCustomer Cursor Count", "" + cursor.getCount());

			if (cursor.getCount() > 0)
			{
				if (cursor.moveToFirst())
				{
					
					String cursoedata = cursor.getString(cursor.getColumnIndex("data"));
					DratevanLogger.debug("create persistence", "cursoe data " + cursoedata);
					// The merge starts from the stored JSON, so keys not listed below keep their
					// stored values. For example, a stored customerCode survives while
					// customerName is replaced with the value from data.
					JSONObject jsonObject = new JSONObject(cursoedata);
					// jsonParser still holds the input from the setJson call at the top, so each
					// getValue reads the new value from data.
					jsonObject.put("customerName", jsonParser.getValue("customerName"));
					jsonObject.put("firmName", jsonParser.getValue("firmName"));
					jsonObject.put("dcid", jsonParser.getValue("dcid"));
					jsonObject.put("yearOfEstablishment", jsonParser.getValue("yearOfEstablishment"));
					jsonObject.put("firmType", jsonParser.getValue("firmType"));
					jsonObject.put("panNo", jsonParser.getValue("panNo"));
					jsonObject.put("tinNo", jsonParser.getValue("tinNo"));
					jsonObject.put("address", jsonParser.getValue("address"));
					jsonObject.put("interested", jsonParser.getValue("interested"));
					jsonObject.put("feelGoodBrand", jsonParser.getValue("feelGoodBrand"));
					jsonObject.put("pdl", jsonParser.getValue("pdl"));
					jsonObject.put("creditStatus", jsonParser.getValue("creditStatus"));
					jsonObject.put("territoryId", jsonParser.getValue("territoryId"));
					jsonObject.put("pincode", jsonParser.getValue("pincode"));
					jsonObject.put("contactNumber", jsonParser.getValue("contactNumber"));
					
					
					
					// The merged JSON is written back to the same _id, so the row is updated in
					// place and no new row is added.
					databaseManager.update(keySalesOrderTable, jsonObject.toString(), cursor.getInt(cursor.getColumnIndex("_id")));
				}
			} else
			{
				DratevanLogger.debug("createCustpersistence", "updateCustomer " + keySalesOrderTable + " data " + data);
				databaseManager.add(keySalesOrderTable, data);
			}
			if (cursor != null)
			{
				cursor.close();
			}
		} catch (Exception e)
		{
			Log.e("In DefaultDailyCallReportingCreateRetailerPersistance", "In updateCustomer", e);
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}


	@Override
	public Vector getTerritoryForTerritoryId(String territoryId)
	{
		// Uses CONTAINS rather than EQUALS on id, so the returned Vector may hold more than one
		// territory.
		Cursor cursor = databaseManager.search(SyncEnum.getName(SyncEnum.TERRITORIES), new Clause(new QueryItem("id", territoryId, SearchCondition.CONTAINS), null, null));
		return getRecordStore(cursor);
	}

	@Override
	public Vector getLeafTerritoryList()
	{
		// Leaf territories are the rows whose isLeaf column equals "T".
		Cursor cursor = databaseManager.search(SyncEnum.getName(SyncEnum.TERRITORIES), new Clause(new QueryItem("isLeaf", "T", SearchCondition.EQUALS), null, null));
		return getRecordStore(cursor);
	}

	@Override
	public Vector getCustomersFromId(int startingIndex) 
	{
		// Passes startingIndex and startingIndex + 99 as the bounds, for pages of 100. For
		// example, a startingIndex of 200 asks for 200 to 299.
		Cursor cursor = databaseManager.fetchRowsWithinLimit(SyncEnum.getName(SyncEnum.CUSTOMER), startingIndex, startingIndex + 99);
		return getRecordStore(cursor);
	}

	@Override
	public Vector getCustomerCategory()
	{
		Cursor cursor = databaseManager.search("custCategory", null);
		
		return getRecordStore(cursor);
	}
	
}
