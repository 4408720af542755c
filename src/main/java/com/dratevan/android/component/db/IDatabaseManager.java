package com.dratevan.android.component.db;

import android.database.Cursor;

import java.util.List;
import java.util.Map;

/**
 * This interface defines declaration for all the method performing database
 * operations.
 * 
 */
public interface IDatabaseManager {

	/**
	 * This method opens connection to database.
	 * 
	 * @param strDatabaseName :
	 *            to be used to open database.
	 */
	public void openDatabase(String strDatabaseName);

	/**
	 * This method closes connection to database.
	 */
	public void closeDatabase();

	/**
	 * This method creates table in database.
	 * 
	 * @param strTableName :
	 *            to be used to create table.
	 */
	void createTable(String strTableName);

	/**
	 * This method deletes table from database.
	 * 
	 * @param strTableName :
	 *            to be used to delete table.
	 */
	void dropTable(String strTableName);

	/**
	 * This method get the data from database.
	 * 
	 * @param strTableName :
	 *            table to be used to get data.
	 * @param iPkey :
	 *            to be used to get data.
	 */
	String getData(String strTableName, int iPkey);

	/**
	 * This method add data to DB.
	 * 
	 * @param strTableName :
	 *            table to be used to add data.
	 * @param Data :
	 *            data to be used to add.
	 */
	int add(String strTableName, String Data);

	/**
	 * This method adds a list of data to DB.
	 * 
	 * @param strTableName :
	 *            table to be used to add data.
	 * @param dataList :
	 *            data to be used to add.
	 */
	void addInBulk(String strTableName, List<String> dataList);

	/**
	 * This method update data to DB.
	 * 
	 * @param strTableName :
	 *            table to be used to update data.
	 * @param Data :
	 *            data to be used to update.
	 */
	boolean update(String strTableName, String Data, int iPkey);

	/**
	 * This method delete data from DB.
	 * 
	 * @param strTableName :
	 *            table to be used to delete data.
	 * @param iPkey :
	 *            key of the row to be deleted.
	 */
	boolean delete(String strTableName, int iPkey);

	/**
	 * This method clear data from table.
	 * 
	 * @param strTableName :
	 *            table to be cleared.
	 */
	void clearTable(String strTableName);

	/**
	 * This method rename table in DB.
	 * 
	 * @param strOldName :
	 *            table name to be used to rename.
	 * @param strNewName :
	 *            new table name.
	 */
	void renameTable(String strOldName, String strNewName);

	/**
	 * This method get the row count of DB.
	 * 
	 * @param strTableName
	 *            table to be used to row count.
	 */
	int getRowCount(String strTableName);

	/**
	 * This method get the column Names of DB.
	 * 
	 * @param strTableName
	 *            table to be used to get column names.
	 */
	String[] getColumnNames(String strTableName);

	/**
	 * This method insert data in bulk to DB.
	 * 
	 * @param strTableName :
	 *            table name to be used for bulk insertion.
	 * @param map :
	 *            data to be used to insert.
	 */
	void insertInBulk(String strTableName, Map<String, String> map);

	/**
	 * This method update data in bulk to DB.
	 * 
	 * @param strTableName :
	 *            table name to be used for bulk update.
	 * @param map :
	 *            data to be used to update.
	 */
	void updateInBulk(String strTableName, Map<Integer, String> map);

	/**
	 * This method get the table names of DB.
	 */
	Cursor getTableNames();

	/**
	 * This method get values from sqlite using sqlite query.
	 * 
	 * @param tableName :
	 *            table opened before the query runs, as in the other methods.
	 * @param query
	 *            custom query to get values from sqlite.
	 */
	Cursor executeRawQuery(String tableName, String query);

	/**
	 * This method get values from fetching row in given limit with given offset.
	 * 
	 * @param tableName :
	 *            table to fetch the number of rows.
	 * @param rowLimit
	 *            limit to fetch the number of rows.
	 * @param presentRowCount
	 *            offset position to fetch the number of rows.
	 */
	Cursor fetchRowsWithinLimit(String tableName, int rowLimit, int presentRowCount);

	/**
	 * Returns the rows matching the given rule as a Cursor, like executeRawQuery and
	 * fetchRowsWithinLimit. The caller owns the returned Cursor and should close it after reading,
	 * because an open Cursor keeps database resources held. The rule arrives as a Clause object.
	 */
	public Cursor search(String tableName, Clause clause);
	
	/**
	 * Takes the lookup key as a String and returns a String, unlike getData, update and delete,
	 * which take an int key. Callers holding an int key should use those methods or convert the
	 * key themselves. Nothing in this interface promises a null or an empty result when no row
	 * matches, so implementations may differ.
	 */
	public String getId(String strTableName, String strId);
}
