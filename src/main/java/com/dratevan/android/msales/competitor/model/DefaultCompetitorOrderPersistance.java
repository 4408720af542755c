/*
 * Stores competitor orders as JSON text rows in a local SQLite table through
 * SQLiteDatabaseManager, matched by the customerCode value inside each JSON. saveIssueOrder
 * updates or inserts, cancelIssueOrder removes, and fetchSavedIssueOrders returns the stored JSON
 * text of the rows it finds. One instance, built with the first Context passed in, is shared by
 * all callers. Its single JSONParser is reused, so each method calls setJson before reading
 * values.
 */
package com.dratevan.android.msales.competitor.model;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.competitor.ICompetitorOrderPersistance;

import java.util.Vector;

public class DefaultCompetitorOrderPersistance implements ICompetitorOrderPersistance {
    /**
     * Column that holds each row's JSON text, read back by fetchSavedIssueOrders.
     */
    private static final String DATA = "data";
    
    Context context;
    private JSONParser jsonParser;
    private static ICompetitorOrderPersistance instance = null;
    private Cursor cursor;
    private Vector<String> data;
    
    private SQLiteDatabaseManager databaseManager;
    
    private DefaultCompetitorOrderPersistance(Context context) {
        this.context = context;
        this.jsonParser = JSONParser.getInstance();
        this.databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
    }
    
    /**
     * Only the first call's context is kept; later calls get the existing instance and their
     * context is ignored.
     */
    public static ICompetitorOrderPersistance getCompetitorOrderPersistance(Context context) {
        if (instance == null) {
            instance = new DefaultCompetitorOrderPersistance(context);
        }
        return instance;
    }
    
    /**
     * Upserts by dealer: saving {"customerCode":"C1",...} twice leaves one C1 row, because the
     * second call finds it and overwrites it through its _id.
     */
    @Override
    public void saveIssueOrder(String entityName, String jsonObject) {
        String dealerCode = "";
        jsonParser.setJson(jsonObject);
        
        dealerCode = jsonParser.getValue("customerCode");
        
        Cursor c = null;
        try {
           
            // Only the first row whose customerCode equals the code is updated; a new row is added
            // only when nothing matches.
            c = databaseManager.search(entityName, new Clause(new QueryItem("customerCode", dealerCode, SearchCondition.EQUALS), null, null));
            Log.e("Cursor Count", "" + c.getCount());
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    databaseManager.update(entityName, jsonObject, c.getInt(c.getColumnIndex("_id")));
                }
            } else {
                databaseManager.add(entityName, jsonObject);
            }
            
        } catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(c != null){
				c.close();
			}
		}
        
    }
    
    @Override
    public Vector fetchSavedIssueOrders(String entityName) {
        Log.v("default issue order persistance","fetch saved issue orders>>");
        
        Vector<String> savedIssueOrder = new Vector<String>();
        Cursor cCustomers = null;
        try {
            // With no clause passed, each row the cursor yields adds its data column to the
            // result, in cursor order.
            cCustomers = databaseManager.search(entityName, null);
            while (cCustomers.moveToNext()) {
                savedIssueOrder.add(cCustomers.getString(cCustomers.getColumnIndex(DATA)));
            }
            cCustomers.close();
            
        } catch (NullPointerException e) {
            cCustomers.close();
            throw new RuntimeException("DATA NOT PRESENT");
        }
        
        return savedIssueOrder;
    }

	/**
	 * Reads customerCode from the given JSON and deletes the matching row by its _id; when no row
	 * matches, nothing changes. Errors are printed and swallowed, and the cursor is closed in
	 * finally.
	 */
	@Override
	public void cancelIssueOrder(String entityName, String jsonObject) {
		String dealerCode = "";
        jsonParser.setJson(jsonObject);
        dealerCode = jsonParser.getValue("customerCode");
        Cursor c = null;
        try {
            // Only the first row whose customerCode equals the code is deleted; other matching
            // rows stay.
            c = databaseManager.search(entityName, new Clause(new QueryItem("customerCode", dealerCode, SearchCondition.EQUALS), null, null));
            Log.e("Cursor Count", "" + c.getCount());
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    databaseManager.delete(entityName, c.getInt(c.getColumnIndex("_id")));
                }
            }
        } catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(c != null){
				c.close();
			}
		}
		
	}
    
}
