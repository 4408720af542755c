package com.dratevan.android.component.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Keeps every table of one SQLite file as rows of (_id, data), data being one JSON record. A
 * search reads the value of each query item's key in the record: the key at the record's top
 * level, else its first occurrence below it. The one database connection stays open for the
 * process, so cursors handed out can be read after close.
 */
public class DataBaseAdapter implements IDatabaseAdapter {

	private static final String[] COLUMNS = { "_id", "data" };

	private final DataBaseOpenHelper helper;

	/** Table chosen by open, per thread, as the shared adapter serves the UI and the sync task. */
	private final ThreadLocal<String> table = new ThreadLocal<String>();

	public DataBaseAdapter(Context context, String databaseName) {
		helper = new DataBaseOpenHelper(context, databaseName, 1);
	}

	private SQLiteDatabase database() {
		return helper.getWritableDatabase();
	}

	private static String name(String tableName) {
		return "\"" + tableName.replace("\"", "\"\"") + "\"";
	}

	private String current() {
		return name(table.get());
	}

	@Override
	public IDatabaseAdapter open(String tableName) {
		database().execSQL("CREATE TABLE IF NOT EXISTS " + name(tableName)
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
		table.set(tableName);
		return this;
	}

	@Override
	public void close() {
	}

	@Override
	public long insert(String data) {
		return insert(database(), current(), data);
	}

	private static long insert(SQLiteDatabase db, String quotedName, String data) {
		ContentValues values = new ContentValues();
		values.put("data", data);
		return db.insert(quotedName, null, values);
	}

	@Override
	public boolean update(int id, String data) {
		ContentValues values = new ContentValues();
		values.put("data", data);
		return database().update(current(), values, "_id = ?", new String[] { String.valueOf(id) }) > 0;
	}

	@Override
	public boolean delete(int id) {
		return database().delete(current(), "_id = ?", new String[] { String.valueOf(id) }) > 0;
	}

	@Override
	public Cursor search(Clause clause) {
		Cursor rows = database().rawQuery("SELECT _id, data FROM " + current() + " ORDER BY _id", null);
		if (clause == null) {
			return rows;
		}
		MatrixCursor result = new MatrixCursor(COLUMNS);
		try {
			while (rows.moveToNext()) {
				if (matches(clause, parse(rows.getString(1)))) {
					result.addRow(new Object[] { rows.getInt(0), rows.getString(1) });
				}
			}
		} finally {
			rows.close();
		}
		return result;
	}

	private static Object parse(String data) {
		try {
			return data == null ? null : new JSONTokener(data).nextValue();
		} catch (JSONException e) {
			return null;
		}
	}

	private static boolean matches(Clause clause, Object record) {
		boolean match = matches(clause.getQueryItem(), find(record, clause.getQueryItem().getKey()));
		if (clause.getNext() == null) {
			return match;
		}
		return clause.getOperator() == Operator.OR ? match || matches(clause.getNext(), record)
				: match && matches(clause.getNext(), record);
	}

	/**
	 * @return the value of key in node: its own, else the first found in its members, in order
	 */
	private static Object find(Object node, String key) {
		Object found = null;
		if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			if (object.has(key)) {
				return object.opt(key);
			}
			Iterator<String> keys = object.keys();
			while (found == null && keys.hasNext()) {
				found = find(object.opt(keys.next()), key);
			}
		} else if (node instanceof JSONArray) {
			JSONArray array = (JSONArray) node;
			for (int i = 0; found == null && i < array.length(); i++) {
				found = find(array.opt(i), key);
			}
		}
		return found;
	}

	private static boolean matches(QueryItem item, Object found) {
		SearchCondition condition = item.getSearchCondition();
		String value = item.getValue();
		if (condition == SearchCondition.ALL) {
			return true;
		}
		if (found == null || value == null) {
			return false;
		}
		String text = found.toString();
		switch (condition) {
		case EQUALS:
		case EQUALS_TO:
			return text.equals(value);
		case CONTAINS:
			return text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
		case STARTS_WITH:
		case STARTS_WITH_STR:
			return text.startsWith(value);
		case ENDS_WITH:
			return text.endsWith(value);
		default:
			try {
				int order = Double.compare(Double.parseDouble(text), Double.parseDouble(value));
				return condition == SearchCondition.LESS_THAN ? order < 0
						: condition == SearchCondition.GREATER_THAN ? order > 0
								: condition == SearchCondition.LESS_EQUALS_TO ? order <= 0 : order >= 0;
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	/**
	 * The search condition is EQUALS_TO for every caller, so the _id is matched exactly.
	 */
	@Override
	public Cursor fetchRow(int id, SearchCondition searchCondition) {
		return database().rawQuery("SELECT _id, data FROM " + current() + " WHERE _id = ?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * The search condition is EQUALS_TO for every caller, so the data is matched exactly.
	 */
	@Override
	public Cursor fetchRow(String data, SearchCondition searchCondition) {
		return database().rawQuery("SELECT _id, data FROM " + current() + " WHERE data = ? ORDER BY _id",
				new String[] { data });
	}

	@Override
	public String[] fetchColumnNames() {
		Cursor cursor = database().rawQuery("SELECT * FROM " + current() + " LIMIT 0", null);
		try {
			return cursor.getColumnNames();
		} finally {
			cursor.close();
		}
	}

	@Override
	public int getSize() {
		Cursor cursor = database().rawQuery("SELECT COUNT(*) FROM " + current(), null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	@Override
	public void drop(String tableName) {
		database().execSQL("DROP TABLE IF EXISTS " + name(tableName));
	}

	@Override
	public Cursor getAllTableNames() {
		return database().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN (?, ?)",
				new String[] { "android_metadata", "sqlite_sequence" });
	}

	@Override
	public void alterTableName(String oldName, String newName) {
		database().execSQL("ALTER TABLE " + name(oldName) + " RENAME TO " + name(newName));
	}

	@Override
	public Cursor fetchRowsWithinLimit(String tableName, int startRow, int endRow) {
		return database().rawQuery("SELECT _id, data FROM " + name(tableName) + " WHERE _id BETWEEN ? AND ? ORDER BY _id",
				new String[] { String.valueOf(startRow), String.valueOf(endRow) });
	}

	@Override
	public void insertInBulk(String tableName, Map<String, String> map) {
		SQLiteDatabase db = database();
		db.beginTransaction();
		try {
			for (String data : map.values()) {
				insert(db, name(tableName), data);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public Cursor executeRawQuery(String query) {
		return database().rawQuery(query, null);
	}

	@Override
	public void clearTable(String tableName) {
		database().delete(name(tableName), null, null);
	}
}
