/*
 * Stores sales orders, product serial mappings and inventory as JSON strings in SQLite through
 * SQLiteDatabaseManager, each row exposing its JSON in a "data" column. Sales orders are keyed by
 * their "customerCode" field: saving updates the first matching row or adds a new one, and
 * cancelling deletes the first match. Serial numbers and inventory are replaced wholesale by
 * dropping the table and bulk-inserting the array under "data". A single instance, built with the
 * first Context given to getSalesOrderPersistance, shares one JSONParser across calls.
 */
package com.dratevan.android.msales.salesorder.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.salesorder.ISalesOrderPersistance;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultSalesOrderPersistance implements ISalesOrderPersistance {

	Context context;
	private SQLiteDatabaseManager databaseManager;

	private static ISalesOrderPersistance instance = null;

	private Cursor cursor;

	private static final String DATA = "data";

	private Vector<String> data = null;

	private JSONParser jsonParser;

	/**
	 * Private so that getSalesOrderPersistance controls creation; a later call with another
	 * Context gets the existing instance.
	 */
	private DefaultSalesOrderPersistance(Context context) {
		this.context = context;
		jsonParser = JSONParser.getInstance();
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager
				.getInstance(context);
	}

	public static ISalesOrderPersistance getSalesOrderPersistance(
			Context context) {
		if (instance == null) {
			instance = new DefaultSalesOrderPersistance(context);
		}
		return instance;
	}

	@Override
	public Vector fetchSavedSalesOrders(String TABLE_NAME) {
		Vector savedSalesOrder = new Vector();
		Cursor cursor = null;
		try {
			// A null clause means no search condition, so the data column of every row in the
			// table is collected.
			cursor = databaseManager.search(TABLE_NAME, null);
			while (cursor.moveToNext()) {
				savedSalesOrder.add(cursor.getString(cursor
						.getColumnIndex(DATA)));
			}
			cursor.close();
		} catch (NullPointerException e) {
			cursor.close();
			throw new RuntimeException("DATA NOT PRESENT");
		}
		return savedSalesOrder;
	}

	@Override
	public void saveSalesOrder(String TABLE_NAME, String salesOrder) {

		// Only customerCode is read from the order; the whole string is what gets stored.
		jsonParser.setJson(salesOrder);
		String customerCode = jsonParser.getValue("customerCode");

		Cursor cursor = null;
		try {

			cursor = databaseManager.search(TABLE_NAME, new Clause(new QueryItem(
					"customerCode", customerCode, SearchCondition.CONTAINS),
					null, null));
			Log.e("Cursor Count", "" + cursor.getCount());

			// If several rows match, only the first is updated and the others keep their data.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					databaseManager
							.update(TABLE_NAME, salesOrder, cursor.getInt(cursor
									.getColumnIndex("_id")));
				}
			} else {
				databaseManager.add(TABLE_NAME, salesOrder);
			}
		} catch (Exception e) {
			// Errors are printed and not rethrown, so callers cannot tell a failed save from a
			// successful one.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();

		}
	}

	@Override
	public void cancelSalesOrder(String TABLE_NAME, String string) {
		jsonParser.setJson(string);
		String customerCode = jsonParser.getValue("customerCode");

		Cursor cursor = null;
		try {

			cursor = databaseManager.search(TABLE_NAME, new Clause(new QueryItem(
					"customerCode", customerCode, SearchCondition.CONTAINS),
					null, null));
			Log.e("Cursor Count", "" + cursor.getCount());

			// Does nothing when no row matches the customer code.
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					databaseManager.delete(TABLE_NAME, cursor.getInt(cursor
							.getColumnIndex("_id")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();

		}
	}

	@Override
	public Vector getSerialNumbers() {
		return null;
	}

	@Override
	public void saveSerialNumbers(JSONObject serialJson) {

		// Dropped before parsing, so if serialJson has no "data" array the old mappings are
		// already gone and nothing replaces them.
		databaseManager.dropTable("productSerialNumMapping");

		try {

			JSONArray jsonArray = serialJson.getJSONArray(DATA);
			Vector<String> data = new Vector<String>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each array element becomes one row, stored as its JSON text.
				data.add(jsonArray.getJSONObject(i).toString());
			}
			databaseManager.addInBulk("productSerialNumMapping", data);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	@Override
	public Vector fetchInvetory(String location) {

		Vector invetory = new Vector();
		Cursor cursor = null;
		try {
			// Only rows whose locationId matches the given location under SearchCondition.CONTAINS
			// are read.
			cursor = databaseManager.search("Inventory", new Clause(new QueryItem(
					"locationId", location, SearchCondition.CONTAINS), null,
					null));
			while (cursor.moveToNext()) {
				invetory.add(cursor.getString(cursor.getColumnIndex(DATA)));
			}
			cursor.close();
		} catch (NullPointerException e) {
			cursor.close();
			throw new RuntimeException("DATA NOT PRESENT");
		}
		return invetory;

	}

	@Override
	public void saveInventory(JSONObject object) {

		databaseManager.dropTable("Inventory");
		try {

			JSONArray array = object.getJSONArray(DATA);
			// Only the first element of "data" is used, and only its "items" array is stored; for
			// example {"data":[{"items":[a,b]},{"items":[c]}]} stores rows a and b and ignores c.
			if (array != null && !array.isEmpty()) {

				JSONObject zeroElement = array.getJSONObject(0);

				if (zeroElement.has("items")) {
					JSONArray jsonArray = zeroElement.getJSONArray("items");
					if (jsonArray != null) {
						Vector<String> data = new Vector<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							data.add(jsonArray.getJSONObject(i).toString());
						}
						databaseManager.addInBulk("Inventory", data);
					}
				}

			}
		} catch (Exception exception) {

			exception.printStackTrace();
		}

	}

}
