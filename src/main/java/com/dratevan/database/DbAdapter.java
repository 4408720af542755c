/*
 * Keeps one shared adapter that turns a search request into a clause over the customerDetails
 * table and runs it through the manager returned by SQLiteDatabaseManager.getInstance. Only the
 * contains mode builds a clause, and the Cursor comes straight back from dbManager.search.
 */
package com.dratevan.database;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.IDatabaseManager;
import com.dratevan.android.component.db.Operator;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.util.Constants;

import org.json.JSONObject;

public class DbAdapter {

	private static final String TAG = "DbAdapter";
	IDatabaseManager dbManager;

	int gCount = 0;
	QueryItem[] queryItems;

	private static final String TABLE_NAME = "customerDetails";

	private static DbAdapter instance;

	private DbAdapter(Activity activity) {
		Log.e(TAG, "DbAdapter constructor");
		dbManager = SQLiteDatabaseManager.getInstance(activity);

	}

	/**
	 * Creates the instance on the first call; later calls return that same object and ignore their
	 * activity argument.
	 */
	public static DbAdapter getInstance(Activity activity) {

		if (instance == null) {
			instance = new DbAdapter(activity);
		}
		return instance;
	}

	public Cursor searchData(Object _qry, int searchType,
			JSONObject criteriaJsonObj) {

		Clause clause = null;

		// For starts-with, ends-with and unknown modes, clause stays null and that null is passed
		// on to dbManager.search unchanged.
		switch (searchType) {

		case Constants.SEARCH_CONTAINS:
			try {

				if (criteriaJsonObj != null && criteriaJsonObj.length() > 0) {

					Log.e("AutoCompleteDbAdapter:", " searchData");
				}

				// Matches column dnm against the query text; a null _qry makes toString throw, the
				// catch prints the trace, and clause stays null.
				clause = new Clause(new QueryItem(
						"dnm", _qry.toString(),
						SearchCondition.CONTAINS), Operator.AND, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case Constants.SEARCH_ENDS_WITH:
		case Constants.SEARCH_STARTS_WITH:
			break;

		default:
		}
		
		Log.e("AutoCompleteDbAdapter: clause : ", String.valueOf(clause));
		Cursor cursor = dbManager.search(TABLE_NAME, clause);
		Log.e("AutoCompleteDbAdapter: clause : ", "" + cursor.getCount());
		return cursor;

	}

	/**
	 * Hands out indices into queryItems in order: with three items, calls return 0, 1 and 2, then
	 * -1 from then on, because gCount only grows.
	 */
	private int getIndex() {

		int index;

		if (gCount < queryItems.length) {
			gCount++;
			index = gCount - 1;
		} else {
			index = -1;
		}

		return index;

	}

}
