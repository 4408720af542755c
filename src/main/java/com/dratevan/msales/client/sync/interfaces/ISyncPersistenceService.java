/*
 * Local storage used by sync states: it reads last-sync dates and row counts, drops tables, adds
 * or deletes synced rows, stores last-sync records through update, and supplies customer SAP code
 * lists for report requests, plus other lookups.
 */
package com.dratevan.msales.client.sync.interfaces;

import com.dratevan.msales.client.Response;

import java.util.Vector;

import org.json.me.JSONArray;

public interface ISyncPersistenceService {
	
	public Vector load(String entity);
	public void update(String entity, String syncDate);
	public void add(String entity, String add);
	public void delete(String entity, String delete);
	public void addSyncData(String entity, Vector syncData);
	public long getLastSyncDate(String entity);
	public Response getAllBigCustomersList();
	public JSONArray getCustomerSapCodeList();
        public JSONArray getBeatCustomerSapCodeList();
	 public Vector getSelectionList(String entity);
	public int getTableCount(String entityName);
	public void getDropTable(String entity);
	public boolean getReportAccess();
	public Vector searchProductCode();
}
