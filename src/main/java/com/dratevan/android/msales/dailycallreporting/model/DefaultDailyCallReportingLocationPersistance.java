/*
 * Stores sales orders as JSON rows in a table the caller names, matched by their "customerCode"
 * value, and reads and writes latitude and longitude inside customer records of the customer sync
 * table and the "user" record. One instance, made on the first call to getLocationPersistance,
 * holds the database manager and the parser from JSONParser.getInstance(). Each order method loads
 * its JSON into that parser with setJson before reading a key, so the parser's current document is
 * state that every call replaces. Lookups run SQLiteDatabaseManager.search with a single EQUALS
 * clause, and the "_id" column of the row found picks the row to update or delete.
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
import com.dratevan.msales.client.location.ILocationPersistance;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.util.Vector;

import org.json.me.JSONObject;

public final class DefaultDailyCallReportingLocationPersistance implements
        ILocationPersistance {

    /**
     * Set on the first call to getLocationPersistance and returned by every later call.
     */
    private static ILocationPersistance instance = null;
    private static final String DATA = "data";
    private Context context;
    private SQLiteDatabaseManager databaseManager = null;
    private JSONParser jsonParser;
    /**
     * Package-visible cursor reused by getLocationForCustomer, setLanLongCustomer and
     * getUserDetail, each of which replaces it with a new search result before reading.
     */
    Cursor cursor;

    private DefaultDailyCallReportingLocationPersistance(final Context context) {
        setContext(context);
        jsonParser = JSONParser.getInstance();
        databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager
                .getInstance(context);
    }

    /**
     * Later calls get the existing instance, so only the context passed on the first call is kept.
     */
    public static ILocationPersistance getLocationPersistance(
            final Context context) {
        if (instance == null) {
            instance = new DefaultDailyCallReportingLocationPersistance(context);
        }
        return instance;
    }

    /**
     * Matches with SearchCondition.EQUALS. Only the first row found is deleted, and
     * errors are logged and swallowed.
     */
    @Override
    public void cancelSalesOrder(final String entity, final String salesOrderData) {

        // The parser holds one document at a time, so setJson must come before getValue or the key
        // would be read from whatever JSON was loaded last.
        jsonParser.setJson(salesOrderData);
        final String customerCode = jsonParser.getValue("customerCode");
        Cursor cursor = null;
        try {
            cursor = this.databaseManager.search(entity, new Clause(new QueryItem("customerCode", customerCode,
                    SearchCondition.EQUALS), null, null));
            Log.e("Cursor Count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                // delete
                if (cursor.moveToFirst()) {
                    final int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    this.databaseManager.delete(entity, rowId);
                }
            }
        } catch (final Exception exception) {
            Log.e("In DefaultDailyCallReportingLocationPersistance", "In cancelSalesOrder", exception);
        } finally {
            // Runs on both the normal and the failing path, so the cursor is released even when
            // search, delete or getColumnIndex throws.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    @Override
    public Vector fetchSavedSalesOrders(final String entity) {
        final Vector
                savedSalesOrder = new Vector();
        Cursor cursor = null;
        try {
            // A null clause makes the search return every row of the entity, and the loop collects
            // each row's "data" string in cursor order. An empty table gives an empty Vector.
            cursor = this.databaseManager.search(entity, null);
            while (cursor.moveToNext()) {
                savedSalesOrder.add(cursor.getString(cursor.getColumnIndex(DATA)));
            }
            cursor.close();
            cursor = null;
        } catch (final NullPointerException exception) {
            cursor.close();
            cursor = null;
            Log.e("In DefaultDailyCallReportingLocationPersistance", "In saveSalesOrder", exception);
        }
        return savedSalesOrder;
    }

    /**
     * Upsert keyed on customerCode: a matching row has its whole data replaced by salesOrderData,
     * otherwise a new row is added. Saving two orders for customer "C1" leaves one row, holding
     * the second order.
     */
    @Override
    public void saveSalesOrder(final String entity, final String salesOrderData) {

        jsonParser.setJson(salesOrderData);
        final String customerCode = jsonParser.getValue("customerCode");
        Cursor cursor = null;
        try {
            cursor = this.databaseManager.search(entity,
                    new Clause(new QueryItem("customerCode", customerCode, SearchCondition.EQUALS), null, null));
            Log.e("Cursor Count", "" + cursor.getCount());
            if (cursor.getCount() > 0) {
                // update
                if (cursor.moveToFirst()) {
                    final int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    this.databaseManager.update(entity, salesOrderData, rowId);
                }
            } else {
                // add
                this.databaseManager.add(entity, salesOrderData);
            }

        } catch (final Exception exception) {
            Log.e("In DefaultDailyCallReportingLocationPersistance", "In saveSalesOrder", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(final Context context) {
        this.context = context;
    }

    /**
     * Returns a two-element Vector, index 0 the "latitude" value and index 1 the "longitude"
     * value, taken from the customer record that getRecord returns for this customerId.
     */
    @Override
    public Vector getLocationForCustomer(final String customerId) {
        final Clause clause = new Clause(new QueryItem("customerId", customerId, SearchCondition.EQUALS), null, null);
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER), clause);
        final String customer = getRecord(cursor);
        System.out.println("------------Customer--:" + customer + " customerId:" + customerId);
        final Vector LatLong = new Vector();
        jsonParser.setJson(customer);
        LatLong.add(jsonParser.getValue("latitude"));
        LatLong.add(jsonParser.getValue("longitude"));
        return LatLong;
    }

    /**
     * Walks the cursor to its end, so when several rows match, the last row's "data" is returned.
     * The cursor is closed before returning.
     */
    private String getRecord(final Cursor cursor) {
        String data = "";
        while (this.cursor.moveToNext()) {
            data = cursor.getString(cursor.getColumnIndex("data"));
        }
        cursor.close();
        return data;
    }

    /**
     * Reads the last matching customer row's JSON, sets its "latitude" and "longitude" keys to the
     * given strings, and writes the result back under the first matching row's "_id". These are
     * the same row when customerId matches one record.
     */
    @Override
    public void setLanLongCustomer(final String customerId, final String Lat, final String Long) {
        System.out.println("setLanLongCustomer(String customerId, String Lat, String Long) " + Lat + " " + Long);

        final Clause clause = new Clause(new QueryItem("customerId", customerId, SearchCondition.EQUALS), null, null);
        cursor = this.databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER), clause);
        String data = "";
        try {
            while (cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex("data"));
            }

            final JSONObject jsonObject = new JSONObject(data);
            jsonObject.put("latitude", Lat);
            jsonObject.put("longitude", Long);
            data = jsonObject.toString();

            // The count check keeps the update from running when the customer has no stored row,
            // so no new customer row is ever created here.
            if (cursor.getCount() > 0) {
                // update
                if (cursor.moveToFirst()) {
                    final int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    this.databaseManager.update(SyncEnum.getName(SyncEnum.CUSTOMER), data, rowId);
                }
            }

        } catch (final Exception exception) {
            Log.e("In DefaultDailyCallReportingLocationPersistance", "In saveSalesOrder", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Returns the "data" string of the last row in the "user" table, through getRecord.
     */
    @Override
    public String getUserDetail() {
        cursor = this.databaseManager.search("user", null);
        return getRecord(cursor);

    }

}
