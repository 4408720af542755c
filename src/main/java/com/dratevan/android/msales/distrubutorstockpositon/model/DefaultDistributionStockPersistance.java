/*
 * Stores distribution stock entries as JSON strings in a table through the shared
 * SQLiteDatabaseManager, and finds a customer's row by the customerCode inside the JSON. Saving
 * updates that customer's row or adds a new one, cancelling deletes the row, and fetching returns
 * every stored string. Save and cancel run a broad CONTAINS search first, then findExactId
 * reparses each returned row to pick the exact code. The JSONParser is shared and keeps state, so
 * each setJson call replaces what getValue reads.
 */
package com.dratevan.android.msales.distrubutorstockpositon.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.distributionstock.IDistributionStockPersistance;

import java.util.Vector;

public class DefaultDistributionStockPersistance implements IDistributionStockPersistance {

    private static IDistributionStockPersistance instance = null;
    Context context;
    private JSONParser jsonParser;
    private static final String DATA = "data";

    private DefaultDistributionStockPersistance(Context context) {
        super();
        this.context = context;
        this.jsonParser = JSONParser.getInstance();
        this.databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
    }

    /**
     * Creates the single instance lazily; only the Context from the first call is kept, and later
     * arguments are ignored.
     */
    public static IDistributionStockPersistance getInstance(Context context) {
        if (instance == null) {
            instance = new DefaultDistributionStockPersistance(context);
        }
        return instance;
    }

    private SQLiteDatabaseManager databaseManager;

    @Override
    public Vector fetchSavedStockEntry(String tableName) {
        Vector data = new Vector();
        Cursor cursor = null;
        try
        {
            cursor = databaseManager.search(tableName, null);
            // Collects each row's data column in cursor order; an empty table gives an empty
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
    public void saveStockEntry(String tableName, String parameterValue) {
        // customerCode is read before the search because findExactId reuses the same parser, which
        // then holds other rows' JSON.
        jsonParser.setJson(parameterValue);
        String customerCode = jsonParser.getValue("customerCode");
        Cursor cursor = null;
        try {

            // SearchCondition.CONTAINS narrows the search; the row whose customerCode equals the code is used.
            cursor = databaseManager.search(tableName, new Clause(new QueryItem("customerCode",
                    customerCode, SearchCondition.CONTAINS), null, null));

            Log.e("Cursor Count", "" + cursor.getCount());
            // Example: if the search returns rows with codes 12 and 123 when saving 12,
            // findExactId skips 123 and returns the _id of the row with 12. If neither row matches
            // exactly, it returns -1 and a new row is added.
            int id = findExactId(cursor, customerCode);
            if (id != -1) {
                    /*
                     * Update the existing data of cursor
                     */
                databaseManager.update(tableName, parameterValue, id);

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

    @SuppressWarnings("deprecation")
    @Override
    public void cancelStockEntry(String tableName, String parameterValue) {
        jsonParser.setJson(parameterValue);
        String customerCode = jsonParser.getValue("customerCode");
        Cursor cursor = null;
        try {

            cursor = databaseManager.search(tableName, new Clause(new QueryItem("customerCode",
                    customerCode, SearchCondition.CONTAINS), null, null));

            Log.e("Cursor Count", "" + cursor.getCount());
            int id = findExactId(cursor, customerCode);
            if (id != -1) {

                // Only the first row whose code matches exactly is deleted; with no match, nothing
                // is removed.
                databaseManager.delete(tableName, id);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Moves the cursor forward and returns the _id of the first row whose stored JSON has an equal
     * customerCode, treating two nulls as equal, or -1 if no row matches. The shared parser is
     * left holding the last row it read.
     */
    private int findExactId(Cursor cursor, String customerCode) {
        while (cursor.moveToNext()) {
            jsonParser.setJson(cursor.getString(cursor.getColumnIndex(DATA)));
            String code = jsonParser.getValue("customerCode");
            if (code == null ? customerCode == null : code.equals(customerCode)) {
                return cursor.getInt(cursor.getColumnIndex("_id"));
            }
        }
        return -1;
    }


}
