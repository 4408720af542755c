package com.dratevan.android.component.db;

import android.database.Cursor;

import java.util.Map;

/**
 * Table-level access to the database: each table holds rows of (_id, data), data being one JSON
 * record as text. Row operations work on the table chosen by the last open call of the thread.
 */
public interface IDatabaseAdapter {

	/**
	 * Chooses the table for the following row operations, creating it when missing.
	 */
	IDatabaseAdapter open(String tableName);

	/**
	 * Ends a unit of work. The database stays open, so cursors already handed out stay readable.
	 */
	void close();

	/**
	 * @return the _id of the new row, or -1
	 */
	long insert(String data);

	boolean update(int id, String data);

	boolean delete(int id);

	/**
	 * @return columns _id and data of the rows matching the clause (all rows for null), in _id
	 *         order
	 */
	Cursor search(Clause clause);

	/**
	 * @return the row whose _id is id
	 */
	Cursor fetchRow(int id, SearchCondition searchCondition);

	/**
	 * @return the rows whose data is exactly data
	 */
	Cursor fetchRow(String data, SearchCondition searchCondition);

	String[] fetchColumnNames();

	int getSize();

	void drop(String tableName);

	/**
	 * @return a column "name" listing the app's tables
	 */
	Cursor getAllTableNames();

	void alterTableName(String oldName, String newName);

	/**
	 * @return the rows of tableName whose _id lies between startRow and endRow, both included
	 */
	Cursor fetchRowsWithinLimit(String tableName, int startRow, int endRow);

	/**
	 * Inserts each value of the map as a row of tableName, in one transaction.
	 */
	void insertInBulk(String tableName, Map<String, String> map);

	Cursor executeRawQuery(String query);

	void clearTable(String tableName);
}
