/*
 * Persists incomplete-visit orders as JSON strings in a table through the shared
 * SQLiteDatabaseManager, and identifies a customer's row by the customerCode field of the JSON.
 * Saving updates the first row the EQUALS search returns for that code, or adds a row when none is
 * found. Cancelling deletes that first row, and fetching returns the data column of every row.
 * Unlike the stock persistence, matching rests entirely on the database search, with no re-check
 * of the stored JSON.
 */
package com.dratevan.android.msales.incompletevisit.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.incompleteVisit.IIncompleteVisitOrderPersistance;

import java.util.Vector;

public class DefaultIncompleteVisitOrderPersistance implements IIncompleteVisitOrderPersistance {

    private static IIncompleteVisitOrderPersistance instance = null;
    Context context;
    private JSONParser jsonParser;
    private static final String DATA = "data";
    private Cursor cursor;
    private Vector<String> data;

    private DefaultIncompleteVisitOrderPersistance(Context context) {
        super();
        this.context = context;
        this.jsonParser = JSONParser.getInstance();
        this.databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
    }

    /**
     * Creates the one instance lazily; only the Context passed on the first call is used.
     */
    public static IIncompleteVisitOrderPersistance getIncompleteVisitOrderPersistance(Context context) {
        if (instance == null) {
            instance = new DefaultIncompleteVisitOrderPersistance(context);
        }
        return instance;
    }

    private SQLiteDatabaseManager databaseManager;

    @SuppressWarnings("deprecation")
    @Override
    public void cancelIssueOrder(String tableName, String parameterValue) {
        // Reads the customer code out of the order JSON so the row can be found without knowing
        // its _id.
        jsonParser.setJson(parameterValue);
        String customerCode = jsonParser.getValue("customerCode");
        Cursor cursor = null;
        try {

            cursor = databaseManager.search(tableName, new Clause(new QueryItem("customerCode",
                    customerCode, SearchCondition.EQUALS), null, null));

            Log.e("Cursor Count", "" + cursor.getCount());
            // When several rows share the code, only the one the cursor lists first is deleted and
            // the rest stay.
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    databaseManager.delete(tableName, cursor.getInt(cursor
                            .getColumnIndex("_id")));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    @Override
    public Vector fetchSavedIssueOrders(String tableName) {
        Log.v("default issue order persistance", "fetch saved issue orders>>");
        Vector data = new Vector();
        Cursor cursor = null;
        try
        {
            cursor = databaseManager.search(tableName, null);
            // Collects each row's data column in cursor order; an empty table yields an empty
            // Vector.
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex(DATA)));
            }
            cursor.close();
            return data;
        }
        catch(NullPointerException e)
        {
            cursor.close();
            throw new RuntimeException("DATA NOT PRESENT");

        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void saveIssueOrder(String tableName, String parameterValue) {
        jsonParser.setJson(parameterValue);
        String customerCode = jsonParser.getValue("customerCode");
        Cursor cursor = null;
        try {

            // SearchCondition.EQUALS decides what counts as an existing entry for this customer.
            cursor = databaseManager.search(tableName, new Clause(new QueryItem("customerCode",
                    customerCode, SearchCondition.EQUALS), null, null));

            Log.e("Cursor Count", "" + cursor.getCount());
            // Example: if one row for code 12 is stored, saving another order for 12 overwrites
            // that row's data. As long as every write goes through this method, each customer
            // keeps at most one saved order.
            if (cursor.getCount() > 0) {
        /*
		 * Update the existing data of cursor
		 */
                if (cursor.moveToFirst()) {
                    // The row's _id selects the record that is overwritten with the full new JSON.
                    databaseManager.update(tableName, parameterValue, cursor.getInt(cursor
                            .getColumnIndex("_id")));
                }
            } else {
                databaseManager.add(tableName, parameterValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

}
