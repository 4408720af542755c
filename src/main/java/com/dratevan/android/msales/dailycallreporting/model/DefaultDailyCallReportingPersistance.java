/*
 * Persists daily call reports as JSON rows matched on their "dtrId" value, and reads and changes
 * rows of two other tables: "productSerialNumMapping", which maps serial numbers by location,
 * product and availability, and "Inventory", which holds on-hand quantities. One instance, made on
 * first use, holds the database manager and the shared parser. Multi-field lookups build nested
 * Clause objects joined by Operator.AND, each field an EQUALS match. Each row's "data" column is
 * parsed with JSONObject, and changed rows are written back by their "_id". Failures are handled
 * differently per method: some turn a NullPointerException into RuntimeException("DATA NOT
 * PRESENT"), while others print, log or ignore the error.
 */
package com.dratevan.android.msales.dailycallreporting.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.Operator;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingPersistance;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultDailyCallReportingPersistance implements IDailyCallReportingPersistance {
    /**
     * Created on the first call to getDailyCallReportingPersistance. Later calls return it and
     * ignore the context they pass.
     */
    private static IDailyCallReportingPersistance instance = null;
    private static final String DATA = "data";
    private Context context;
    private SQLiteDatabaseManager databaseManager = null;
    private JSONParser jsonParser;

    private DefaultDailyCallReportingPersistance(final Context context) {
        this.context = context;
        jsonParser = JSONParser.getInstance();
        databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
    }

    public static IDailyCallReportingPersistance getDailyCallReportingPersistance(final Context context) {
        if (instance == null) {
            instance = new DefaultDailyCallReportingPersistance(context);
        }
        return instance;
    }

    @Override
    public void cancelDailyCallReporting(final String entity, final String dailyCallReportingData) {

        jsonParser.setJson(dailyCallReportingData);
        // The "dtrId" value is matched as a string, exactly as the parser returns it.
        final String integerDtr_Id = jsonParser.getValue("dtrId");
        Cursor cursor = null;
        try {
            cursor = this.databaseManager.search(entity,
                    new Clause(new QueryItem("dtrId", integerDtr_Id, SearchCondition.EQUALS), null, null));
            Log.e("Cursor Count", "" + cursor.getCount());
            // Only the first row found is deleted, and any failure is logged and swallowed.
            if (cursor.getCount() > 0) {
                // delete
                if (cursor.moveToFirst()) {
                    final int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    this.databaseManager.delete(entity, rowId);
                }
            }
        } catch (final Exception exception) {
            Log.e("DefaultDailyCallReportingPersistance", "cancelDailyCallReporting()", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

    }

    /**
     * Returns every row's "data" string for the entity. A NullPointerException becomes an
     * unchecked RuntimeException, so the caller gets an exception, not an empty Vector.
     */
    @Override
    public Vector fetchDailyCallReporting(final String entity) {
        final Vector
                savedSalesOrder = new Vector();
        Cursor cursor = null;
        try {
            cursor = this.databaseManager.search(entity, null);

            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    savedSalesOrder.add(cursor.getString(cursor.getColumnIndex(DATA)));
                }
            }
            cursor.close();
            cursor = null;
        } catch (final NullPointerException npexception) {
            cursor.close();
            cursor = null;
            throw new RuntimeException("DATA NOT PRESENT");
        }
        return savedSalesOrder;
    }

    @Override
    public void saveDailyCallReporting( String entity,  String dcrData) {
        System.out.println(" DefaultDaillyCallReportingPersistence saveDailyCallReporting  " + dcrData);
        jsonParser.setJson(dcrData);
        try {
            final String dcrId = jsonParser.getValue("dtrId");
            DratevanLogger.debug("DaillyCallReportingPersistence", "saveDailyCallReporting dtrId " + dcrId);

            final Cursor cursor = this.databaseManager.search(entity, new Clause(new QueryItem("dtrId", dcrId,
                    SearchCondition.EQUALS), null, null));
            DratevanLogger.debug("DaillyCallReportingPersistence", " Cursor count " + cursor.getCount());
            if (cursor.getCount() > 0) {
                // update
                if (cursor.moveToFirst()) {
                    final int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    this.databaseManager.update(entity, dcrData, rowId);
                }
            } else {
                databaseManager.add(entity, dcrData);
            }
            cursor.close();
        } catch (Exception exception) {
            System.out.println(" DefaultDaillyCallReportingPersistence saveDailyCallReporting Exception "
                    + exception.toString());
        }

    }




    /**
     *  Method to get Serial Numbers for given Product 
     *  @param loctCode
     *  @param matCode
     *  @param availStatus
     */
    @Override
    public Vector fetchInvoice(String loctCode, String matCode, String availStatus) {
        // Collects the "serialNumber" value of every mapping row whose locationCode, productCode
        // and availabilityStatus all equal the arguments, in cursor order.
        final Vector invoiceNoList = new Vector();
        try {
            // The nesting reads as locationCode AND (productCode AND (availabilityStatus)). The
            // innermost Clause ends the chain with null operator and null next clause.
            Cursor cursor1 = this.databaseManager.search(
                    "productSerialNumMapping",
                    new Clause(new QueryItem("locationCode", loctCode, SearchCondition.EQUALS), Operator.AND, new Clause(
                            new QueryItem("productCode", matCode, SearchCondition.EQUALS), Operator.AND, new Clause(
                                    new QueryItem("availabilityStatus", availStatus, SearchCondition.EQUALS),
                                    null, null))));
            if (cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    try {

                        JSONObject object = new JSONObject(cursor1.getString(cursor1.getColumnIndex("data")));
                        // Rows without a non-null "serialNumber" are skipped. A row whose data is
                        // not valid JSON only prints its stack trace, and the loop moves on to the
                        // next row.
                        if (object.has("serialNumber") && object.get("serialNumber")!=null) {
                            invoiceNoList.add(object.get("serialNumber"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor1.close();
        } catch (final NullPointerException npexception) {
            throw new RuntimeException("DATA NOT PRESENT");
        }
        return invoiceNoList;
    }












    /**
     * Method to get the WPS id for given Product and Serial Number
     *
     * @param locationCode
     * @param productCode
     * @param availabilityStatus
     * @param serialNumber
     */
    @Override
    public String fetchWPSID(String locationCode, String productCode, String availabilityStatus, String serialNumber) {
        // Stays empty when no row matches or no matching row has a non-null "wpsId". When several
        // rows match, the last one read wins.
        String wpsId = "";
        try {

            // The same three-field chain as fetchInvoice, with a fourth level added for
            // serialNumber.
            Cursor cursor1 = this.databaseManager.search("productSerialNumMapping",
                    new Clause(new QueryItem("locationCode", locationCode, SearchCondition.EQUALS), Operator.AND, new Clause(
                            new QueryItem("productCode", productCode, SearchCondition.EQUALS), Operator.AND,
                            new Clause(new QueryItem("availabilityStatus", availabilityStatus, SearchCondition.EQUALS), Operator.AND,
                                    new Clause(new QueryItem("serialNumber", serialNumber, SearchCondition.EQUALS), null, null)))));

            if (cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    try {
                        JSONObject object = new JSONObject(cursor1.getString(cursor1.getColumnIndex("data")));

                        if (object.has("wpsId") && object.get("wpsId") != null) {

                            wpsId = object.getString("wpsId");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor1.close();
        } catch (final NullPointerException npexception) {
            throw new RuntimeException("DATA NOT PRESENT");
        }

        return wpsId;
    }

    /**
     * Sets "availabilityStatus" to "0" in every row that matches all four arguments. For example,
     * a row for serial "S9" searched with status "1" is rewritten with status "0". Every
     * exception, per row and overall, is ignored.
     */
    @Override
    public void updateSerialNoAvailablilityStatus(String locationCode, String productCode, String availabilityStatus, String serialNumber) {

        try {

            Cursor cursor1 = this.databaseManager.search("productSerialNumMapping",
                    new Clause(new QueryItem("locationCode", locationCode, SearchCondition.EQUALS), Operator.AND, new Clause(
                            new QueryItem("productCode", productCode, SearchCondition.EQUALS), Operator.AND,
                                new Clause(new QueryItem("availabilityStatus", availabilityStatus, SearchCondition.EQUALS), Operator.AND,
                                             new Clause(new QueryItem("serialNumber", serialNumber, SearchCondition.EQUALS), null, null)))));

            if (cursor1.getCount() > 0) {
                while (cursor1.moveToNext()) {
                    try {
                        JSONObject object = new JSONObject(cursor1.getString(cursor1.getColumnIndex("data")));

                        if (object.has("availabilityStatus") && object.get("availabilityStatus") != null) {
                            object.put("availabilityStatus","0");
                            // Each row is updated by its own "_id" while the cursor is still open,
                            // one write per matching row.
                            this.databaseManager.update("productSerialNumMapping", object.toString(), cursor1.getInt(cursor1.getColumnIndex("_id")));

                        }

                    } catch (Exception e) {
                    }
                }
            }
            cursor1.close();
        } catch (Exception e) {
        }

    }

    /**
     * Counts rows whose location, product and availability all match. Returns 0 when the search
     * gives null or throws.
     */
    @Override
    public int getSerialNoCount(String locationCode, String productCode, String availabilityStatus) {

        try {
            Cursor cursor1 = this.databaseManager.search("productSerialNumMapping",
                    new Clause(new QueryItem("locationCode", locationCode, SearchCondition.EQUALS), Operator.AND, new Clause(
                            new QueryItem("productCode", productCode, SearchCondition.EQUALS), Operator.AND,
                                new Clause(new QueryItem("availabilityStatus", availabilityStatus, SearchCondition.EQUALS), null, null))));
            if(cursor1 != null){
                final int count = cursor1.getCount();
                cursor1.close();
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
     return 0;
    }


    /**
     *  Method to reduce the on-hand quantity of the given inventory item
     *  @param itemNo
     *  @param itemCat
     *  @param qtyOnHand
     */
    @Override
    public void updateInventory(String itemNo, String itemCat, String qtyOnHand) {
            try {
                final Cursor cursor1 = this.databaseManager.search(
                        "Inventory",
                        new Clause(new QueryItem("itemno", itemNo, SearchCondition.EQUALS), Operator.AND, new Clause(
                                new QueryItem("itemCategory", itemCat, SearchCondition.EQUALS),
                                null, null)));

                if (cursor1 != null)
                {
                    while (cursor1.moveToNext())
                    {
                        try {

                            JSONObject object = new JSONObject(cursor1.getString(cursor1.getColumnIndex("data")));
                            if(object.has("qtyonhand") && object.get("qtyonhand")!=null )
                            {
                                // Both quantities are parsed as doubles. A value that is not
                                // numeric throws NumberFormatException, and the catch below skips
                                // only that row.
                                final double invenHand = Double.parseDouble(object.getString("qtyonhand"));
                                double qtyHand = invenHand - Double.parseDouble(qtyOnHand);

                                if (qtyHand < 0)
                                {
                                    qtyHand = 0;
                                }

                                // String.valueOf on a double always writes a decimal form, so
                                // whole quantities come back as "7.0", not "7".
                                object.put("qtyonhand", String.valueOf(qtyHand));
                                databaseManager.update("Inventory", object.toString(), cursor1.getInt(cursor1.getColumnIndex("_id")));

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    cursor1.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }


}
