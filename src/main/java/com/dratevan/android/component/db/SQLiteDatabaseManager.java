/*
 * Gives the app one shared database manager that sends each table operation to a single
 * IDatabaseAdapter built over the database named in DATABASE_NAME. Most methods follow the same
 * sequence: open the adapter for the named table and keep the adapter that open returns, make one
 * adapter call, close, then close again in a finally block, so the adapter is closed whether or
 * not the call failed. Most methods print failures and return a default such as -1, false, 0 or
 * null, so callers cannot tell an error from an empty result. The bulk and clear methods let
 * exceptions escape instead, and the instance methods are not synchronized, so all callers share
 * one adapter field.
 */
package com.dratevan.android.component.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This class serves as an interface for client to retrieve the instance, and
 * invoke the corresponding method Singleton
 * 
 * 
 */
public class SQLiteDatabaseManager implements IDatabaseManager {
    /**
     * Set once by the first getInstance call and then kept for the life of the process.
     */
    private static IDatabaseManager uniqueInstance;

    /**
     * Read only by the constructor to build the adapter, so changing it later does not affect the
     * adapter that already exists.
     */
    private String DATABASE_NAME = "DRATEVAN_DB";

    /**
     * Replaced by the adapter that open returns on almost every call, so each method works on
     * whatever the last open produced.
     */
    private IDatabaseAdapter databaseAdapter;

    /**
     * @param context
     */
    private SQLiteDatabaseManager(final Context context) {
        databaseAdapter = new DataBaseAdapter(context, DATABASE_NAME);
    }

    /**
     * synchronized access is provided to allow multiple clients to create only
     * one instance among them
     * 
     * @return the singleton instance of the {@link SQLiteDatabaseManager}
     */
    public static synchronized IDatabaseManager getInstance(final Context context) {
        // The context from the first call builds the adapter, and contexts passed on later calls
        // are ignored.
        if (null == uniqueInstance) {
            uniqueInstance = new SQLiteDatabaseManager(context);
        }

        return uniqueInstance;
    }

    /**
     * Allows the clients registered to the {@link SQLiteDatabaseManager} to
     * insert the id-data pair based on their unique name they had specified.
     * the return type is the id for the record
     * 
     * @param entity
     * @param data
     * @return int
     */
    @Override
    public int add(final String entity, final String data) {
        int flag = -1;
        try {
            // The returned adapter is stored because the following calls, including the close in
            // finally, must use it.
            databaseAdapter = databaseAdapter.open(entity);
            // The insert result is narrowed to int, and flag keeps -1 only if something before
            // this assignment threw.
            flag = (int) databaseAdapter.insert(data);
            databaseAdapter.close();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // This second close covers the path where insert threw, and its own failure is
                // ignored because the first close may already have run.
                databaseAdapter.close();

            } catch (final Exception ex) {
            }

        }
        return flag;
    }

    /**
     * This method allows to remove the id-data pair specified by the name which
     * is registered against the {@link SQLiteDatabaseManager}
     * 
     * @param entity
     * @param id
     * @return boolean
     */
    @Override
    public boolean delete(final String entity, final int id) {
        boolean totalRowsDeleted = false;
        try {
            databaseAdapter = databaseAdapter.open(entity);
            totalRowsDeleted = databaseAdapter.delete(id);
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return totalRowsDeleted;
    }

    /**
     * Search the Id-Data pair which is present in the named table registered
     * against {@link SQLiteDatabaseManager} based on the clause
     * 
     * @param entity
     * @param clause
     * @return
     */
    @Override

    public Cursor search(final String entity, final Clause clause) {
        Cursor cursor = null;
        try {
            databaseAdapter = databaseAdapter.open(entity);
            cursor = databaseAdapter.search(clause);
            // If the adapter returned no cursor, getCount throws here, which lands in the catch
            // and makes the method return null.
            Log.e("return sarch result", "" + cursor.getCount());
            // The cursor is handed back after the adapter is closed, so callers read results with
            // the adapter already closed.
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return cursor;
    }

    /**
     * 
     * @param tableName
     * @param data
     * @param rec
     */
    @Override
    public boolean update(final String tableName, final String data, final int rec) {

        boolean result = false;
        try {
            databaseAdapter = databaseAdapter.open(tableName);
            // The adapter takes the record id first and the data second, the reverse of this
            // method's parameter order.
            result = databaseAdapter.update(rec, data);
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return result;

    }

    @Override
    public String[] getColumnNames(final String tableName) {
        String[] result = null;
        try {
            databaseAdapter = databaseAdapter.open(tableName);
            result = databaseAdapter.fetchColumnNames();
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return result;
    }

    @Override
    public int getRowCount(final String tableName) {
        // Zero is returned both for an empty table and for any failure.
        int totalRecords = 0;
        try {
            databaseAdapter = databaseAdapter.open(tableName);
            totalRecords = databaseAdapter.getSize();
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }

        return totalRecords;
    }

    @Override
    public void dropTable(final String tableName) {
        try {
            databaseAdapter = databaseAdapter.open(tableName);
            databaseAdapter.drop(tableName);
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }

    }

    @Override
    public String getData(final String tableName, final int id) {
        Cursor cursor = null;
        String data = null;
        try {
            databaseAdapter = databaseAdapter.open(tableName);
            // Looks up the row whose id equals the given id, and only the data column of the first
            // row is read.
            cursor = databaseAdapter.fetchRow(id, SearchCondition.EQUALS_TO);
            databaseAdapter.close();

            try {
                if (cursor.moveToFirst()) {
                    data = cursor.getString(cursor.getColumnIndex("data"));
                }
                cursor.close();
            } catch (final NullPointerException e) {
                // This RuntimeException is caught by the outer catch below, so a missing cursor
                // ends in a printed stack trace and a null return, not a thrown error.
                throw new RuntimeException("Id is not present storage");
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }

        return data;
    }

    @Override
    public String getId(final String tableName, final String data) {
        Cursor cursor = null;
        String id = null;
        try {
            databaseAdapter = databaseAdapter.open(tableName);
            cursor = databaseAdapter.fetchRow(data, SearchCondition.EQUALS_TO);
            databaseAdapter.close();

            try {
                if (cursor.moveToFirst()) {
                    // The integer _id becomes its decimal string, so 42 becomes "42", and a cursor
                    // with no rows leaves id null.
                    id = cursor.getInt(cursor.getColumnIndex("_id")) + "";
                }
                cursor.close();
            } catch (final NullPointerException e) {
                id = null;
                throw new RuntimeException("Data is not present in storage");
            }

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return id;
    }

    @Override
    public Cursor getTableNames() {
        Cursor cursor = null;
        try {
            // Unlike most methods this does not call open first, so it uses the adapter as the
            // last open left it.
            cursor = databaseAdapter.getAllTableNames();
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return cursor;
    }

    @Override
    public void createTable(final String tableName) {
        try {

            // Opening for the table name is the whole effect here, because no other adapter call
            // follows.
            databaseAdapter = databaseAdapter.open(tableName);
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
    }

    @Override
    public void renameTable(final String oldTableName, final String newTableName) {
        try {
            databaseAdapter = databaseAdapter.open(oldTableName);
            // The adapter is opened under the old name before the rename is applied.
            databaseAdapter.alterTableName(oldTableName, newTableName);
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }

    }

    @Override
    public Cursor fetchRowsWithinLimit(final String tableName, final int startRow, final int totalRecords) {
        Cursor cursor = null;
        try {
            // No open call happens here either, and the table name goes straight to the adapter.
            cursor = databaseAdapter.fetchRowsWithinLimit(tableName, startRow, totalRecords);
            databaseAdapter.close();

        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return cursor;
    }

    /**
     * @param tableName
     * @param mapValues
     */
    @Override
    public void insertInBulk(final String tableName, final Map<String, String> mapValues) {
        // There is no try block, so an exception from open or insertInBulk reaches the caller and
        // the close below is skipped.
        databaseAdapter = databaseAdapter.open(tableName);
        databaseAdapter.insertInBulk(tableName, mapValues);
        databaseAdapter.close();
    }

    /**
     * executeRawQuery
     * 
     * @return
     */
    @Override
    public Cursor executeRawQuery(final String tableName, final String query) {
        Cursor cursor = null;
        try {
            databaseAdapter = databaseAdapter.open(tableName);
            cursor = databaseAdapter.executeRawQuery(query);
            databaseAdapter.close();

        } catch (final SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                databaseAdapter.close();

            } catch (final Exception ex) {
            }
        }
        return cursor;
    }

    /**
     * 
     * @param tableName
     */
    @Override
    public void clearTable(final String tableName) {
        // As in insertInBulk, a failure here propagates and skips the close.
        databaseAdapter = databaseAdapter.open(tableName);
        databaseAdapter.clearTable(tableName);
        databaseAdapter.close();

    }

    @Override
    public void addInBulk(final String tableName, final List<String> data) {
        // Open sits outside the try, so an exception from it escapes before the finally close is
        // set up.
        databaseAdapter = databaseAdapter.open(tableName);
        try {
            // The first failing insert ends the loop, and the failure is logged but not rethrown,
            // so the caller is not told how many items were added.
            for (int i = 0; i < data.size(); i++) {
                databaseAdapter.insert(data.get(i));
            }

        } catch (final Exception e) {
            Log.e("SqliteManager ", " addInBulk Exception : " + e.toString());
        } finally {
            databaseAdapter.close();
        }
    }

    @Override
    public void updateInBulk(final String tableName, final Map<Integer, String> dataMap) {
        // Unlike addInBulk, this method wraps failures and rethrows them after closing.
        databaseAdapter = databaseAdapter.open(tableName);
        Log.d("SqliteManager", " updateInBulk : " + tableName + " dataMap size " + dataMap.size());
        try {

            final Set<Integer> keySet = dataMap.keySet();
            final Iterator<Integer> itr = keySet.iterator();
            while (itr.hasNext()) {
                // A null key fails on unboxing; that exception is logged and rethrown below.
                final int key = itr.next().intValue();
                Log.d("SqliteManager", " updateInBulk key : " + key);
                // The int key is boxed again for the map lookup, which matches the Integer keys in
                // dataMap.
                databaseAdapter.update(key, dataMap.get(key));
            }

        } catch (final Exception e) {
            Log.e("SqliteDatabase", "updateInBulk : exception " + e.toString());
            throw new RuntimeException(e);
        } finally {
            databaseAdapter.close();
        }

    }

    /**
     * @param tableName
     */
    @Override
    public void openDatabase(final String tableName) {
        try {
            // The adapter returned by open is not stored in the field here, and any failure is
            // dropped.
            databaseAdapter.open(tableName);
        } catch (final Exception e) {
        }
    }

    @Override
    public void closeDatabase() {
        try {
            // Close failures are swallowed, so this call never throws to the caller.
            databaseAdapter.close();
        } catch (final Exception e) {
        }
    }
}
