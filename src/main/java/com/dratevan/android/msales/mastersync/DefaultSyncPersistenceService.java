/*
 * Persists synced master data in the app's SQLite tables through the shared SQLiteDatabaseManager;
 * records are stored and read back as JSON strings, and rows are addressed by their _id. Callers
 * take the single instance from getPersistenceService, then add, update, delete, load or
 * bulk-write records per entity. A SYNC table keeps one JSON row per entity with lastSyncDate and
 * initSync, and addSyncData reads that date to choose between a plain bulk insert and a
 * match-then-update pass. Every method shares one JSONParser singleton: each setJson replaces the
 * document that later getValue calls read, so a lookup must follow the setJson for the record it
 * concerns. The customer, beat-calendar and user readers scan tables, some through a second
 * raw-SQL connection, to build code lists, a customer Response and a report-access flag.
 */
package com.dratevan.android.msales.mastersync;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.Operator;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.component.db.DataBaseOpenHelper;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultSyncPersistenceService implements ISyncPersistenceService {
    /**
     * Created once by getPersistenceService; the Context passed on that first call is the one kept
     * for the instance's lifetime.
     */
    private static ISyncPersistenceService instance = null;
    private Context context = null;
    /**
     * JSON keys used for matching: update looks rows up on the cd value alone, while delete
     * requires both nm and cd to match.
     */
    private static final String CODE = "cd";
    private static final String NAME = "nm";
    private SQLiteDatabaseManager databaseManager = null;
    private JSONParser jsonParser = null;
    /**
     * Table of per-entity sync bookkeeping; its rows are found through the entity key, and their
     * JSON carries lastSyncDate and initSync.
     */
    private String SYNC_TABLE_NAME = "SYNC";
    private String SYNC_TABLE_ENTITY = "entity";
    private String SYNC_TABLE_SYNCDATE = "lastSyncDate";

    /**
     * Private, so instances come only from getPersistenceService; both collaborators are taken
     * from their own getInstance factories.
     */
    private DefaultSyncPersistenceService(final Context context) {
        this.databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
        this.jsonParser = JSONParser.getInstance();
        this.context = context;
    }

    /**
     * Being synchronized makes the null check and the creation one step, so two threads making the
     * first call at the same time still share one instance.
     */
    public static synchronized ISyncPersistenceService getPersistenceService(final Context context) {
        if (instance == null) {
            instance = new DefaultSyncPersistenceService(context);
        }
        return instance;
    }

    /**
     * Upserts one JSON record. For the entities listed in the switch, it finds existing rows by
     * that entity's key and overwrites each of them with data; otherwise, or when nothing matches,
     * it inserts. Null or empty data only creates the entity's table and writes no row.
     */
    @Override
    public void add(final String entity, final String data) {
        Cursor cursor = null;

        if (data != null && !"".equals(data)) {
            this.jsonParser.setJson(data);

            // The lookup key depends on the entity. CUSTOMER uses customerId, BEATS uses beatId, and
            // the other listed constants use id. Constants with no case leave the cursor null, so
            // the data is always inserted as a new row.
            switch (SyncEnum.getConstant(entity)) {
                case SyncEnum.PRODUCT_CATEGORY:

                    cursor = databaseManager
                            .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                    break;

                case SyncEnum.CUSTOMER:

                    cursor = databaseManager.search(
                            entity,
                            new Clause(new QueryItem("customerId", this.jsonParser.getValue("customerId"), SearchCondition.EQUALS),
                                    null, null));
                    break;

                case SyncEnum.PRODUCT_DIVISION:

                    cursor = databaseManager.search(
                            entity,
                            new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                    null, null));
                    break;

                case SyncEnum.DISTRIBUTION_CHANNEL:

                    cursor = databaseManager.search(
                            entity,
                            new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                    null, null));
                    break;

                case SyncEnum.PRODUCTS:

                    Log.e("DefaultSyncPersistence", " Products Sync " + entity);

                    // PRODUCTS reads its id through a fresh JSONObject instead of the shared
                    // parser; a JSONException there is logged and leaves the cursor null, so the
                    // product is then inserted.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String id = jsonObject.getString("id");
                        cursor = this.databaseManager.search(entity, new Clause(new QueryItem("id", id, SearchCondition.EQUALS),
                                null, null));
                    } catch (JSONException e) {
                        DratevanLogger.error("DefaultSyncPersistence ", "add Exception Product " + e.toString());
                    }

                    break;

                case SyncEnum.BEATS:

                    cursor = databaseManager.search(
                            entity,
                            new Clause(new QueryItem("beatId", this.jsonParser.getValue("beatId"), SearchCondition.EQUALS),
                                    null, null));
                    break;

                case SyncEnum.SELECTIONLISTS:

                    cursor = databaseManager
                            .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                    break;

                case SyncEnum.TERRITORIES:

                    cursor = databaseManager
                            .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                    break;
                case SyncEnum.VISIT_TYPES:
                    cursor = databaseManager
                            .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                    break;

                case SyncEnum.ISSUE_CATEGORYS:
                    cursor = databaseManager
                            .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                    break;

                case SyncEnum.ISSUE_SUBCATEGORYS:
                    cursor = databaseManager
                            .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                    break;

            }

            try {

                // Every matching row, not only the first, receives the same data, so rows that
                // share a key stay duplicated but identical.
                if (cursor != null && cursor.getCount() > 0) {

                    if (cursor.moveToFirst()) {

                        for (int i = 0; i < cursor.getCount(); i++) {

                            int id = cursor.getInt(cursor.getColumnIndex("_id"));
                            this.databaseManager.update(entity, data, id);
                            // Advancing after the read lets the next pass of the loop read the
                            // next matched row.
                            cursor.moveToNext();

                        }

                    }
                } else {

                    databaseManager.add(entity, data);

                }

            } catch (Exception e) {

                // Failures from the lookup results or from the write are logged and swallowed, so
                // the caller is not told that nothing was stored.
                Log.e("DefaultSyncPersistenceService", "add()", e);

            } finally {
                // Closing in finally releases the cursor on the update path, the insert path and
                // the failure path alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            // With no payload, only the table for the entity is created.
            databaseManager.createTable(entity);
        }
    }

    /**
     * Removes at most one row, the first match. SYNC rows are matched on the entity value inside
     * data; other tables are matched on nm and cd together.
     */
    @Override
    public void delete(final String entity, final String data) {
        this.jsonParser.setJson(data);

        // The SYNC table is keyed by the entity name stored in each record rather than by nm and
        // cd.
        if (entity.equals(this.SYNC_TABLE_NAME)) {
            Cursor cursor = databaseManager.search(entity, new Clause(new QueryItem(this.SYNC_TABLE_ENTITY, this.jsonParser
                    .getValue(this.SYNC_TABLE_ENTITY), SearchCondition.EQUALS), null, null));
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                this.databaseManager.delete(entity, id);
            }

            cursor.close();
        } else {
            String name = this.jsonParser.getValue(NAME);
            String code = this.jsonParser.getValue(CODE);
            final Clause clause = new Clause(new QueryItem(NAME, name, SearchCondition.EQUALS), Operator.AND, new Clause(new QueryItem(
                    CODE, code, SearchCondition.EQUALS), null, null));
            final Cursor cursor = this.databaseManager.search(entity, clause);

            try {
                if (cursor.moveToFirst()) {

                    final int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    this.databaseManager.delete(entity, id);

                }
                cursor.close();

            } catch (final Exception e) {
                // Any failure while reading or deleting becomes a RuntimeException with a fixed
                // message, and the original cause is not attached.
                throw new RuntimeException("DATA IS NOT PRESENT IN YOUR LOCAL DATABASE. ");
            }
        }

    }

    /**
     * Returns lastSyncDate from the SYNC row whose entity value ends with the given name, or 0
     * when no row matches. For example, a row whose data holds lastSyncDate "42" yields 42.
     */
    @Override
    public long getLastSyncDate(String entity) {
        jsonParser = JSONParser.getInstance();
        long lastSyncDate = 0;
        String value = entity;
        // ENDS_WITH is a suffix match, so this can match any stored entity name that ends with the
        // given one.
        Clause clause = new Clause(new QueryItem(this.SYNC_TABLE_ENTITY, value, SearchCondition.ENDS_WITH), null, null);
        Cursor cursor = databaseManager.search(this.SYNC_TABLE_NAME, clause);

        try {

            // Only the first matching row is read when several stored names share the suffix.
            if (cursor.moveToFirst()) {

                String json = cursor.getString(cursor.getColumnIndex("data"));
                this.jsonParser.setJson(json);
                String syncDate = this.jsonParser.getValue(this.SYNC_TABLE_SYNCDATE);
                // When StringUtil.isValid rejects the stored value, "0" is parsed instead, so the
                // entity reads as never synced.
                syncDate = StringUtil.isValid(syncDate) ? syncDate : "0";
                lastSyncDate = Long.valueOf(syncDate);

            }

            cursor.close();
        } catch (NullPointerException e) {
            Log.e("DefaultSyncPersistenceService", "getLastSyncDate()", e);
        }

        return lastSyncDate;
    }

    /**
     * Reads the table named by SyncEnum.SELECTIONLISTS and returns the data of rows whose ttype equals
     * the entity. The Vector is empty when nothing matches.
     */
    @Override
    public Vector getSelectionList(String entity) {
        Clause clause = null;
        clause = new Clause(new QueryItem("ttype", entity, SearchCondition.EQUALS), null, null);
        Cursor cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), clause);
        Vector data = new Vector();
        if (cursor != null) {
            // moveToNext starts before the first row, so the loop visits every row and ends at
            // once on an empty cursor.
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex("data")));
            }
            cursor.close();
        }
        System.out.println("getSelectionList");
        return data;
    }

    /**
     * Returns the data of every row in the table named by SyncEnum.PRODUCT_DIVISION.
     */
    @Override
    public Vector searchProductCode() {

        Cursor cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCT_DIVISION), null);
        Vector data = new Vector();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex("data")));
            }
            cursor.close();
        }
        System.out.println("searchProductCode");
        return data;

    }

    /**
     * Counts rows by running an unfiltered search and reading the size of the cursor.
     */
    @Override
    public int getTableCount(String entityName) {
        Cursor cursor = databaseManager.search(entityName, null);
        return cursor.getCount();
    }

    /**
     * Drops the whole table for the entity through the database manager; nothing is returned.
     */
    @Override
    public void getDropTable(String entityName) {
        databaseManager.dropTable(entityName);
    }

    /**
     * Returns the initSync value from the SYNC row whose entity equals the name exactly, as a
     * string. It is "false" when no such row exists, the stored value when one does, and null if
     * reading throws.
     */
    public String getInitSync(String entity) {
        Clause clause = new Clause(new QueryItem(this.SYNC_TABLE_ENTITY, entity, SearchCondition.EQUALS), null, null);

        Cursor cursor = databaseManager.search(this.SYNC_TABLE_NAME, clause);
        String isSync = null;

        try {

            // A missing SYNC row is reported as the string "false", not as null.
            if (cursor.getCount() == 0) {

                isSync = "false";

            } else if (cursor.moveToFirst()) {

                String json = cursor.getString(cursor.getColumnIndex("data"));
                this.jsonParser.setJson(json);
                isSync = this.jsonParser.getValue("initSync");

            }

            cursor.close();
        } catch (Exception e) {
            Log.e("DefaultSyncPersistenceService", "getInitSync()", e);
        }

        return isSync;
    }

    /**
     * Upserts one record by a key that depends on the table: SYNC rows by their entity value,
     * other tables by cd. insertOrUpdate picks between insert and update. Any failure is rethrown
     * as a RuntimeException after the cursor is closed.
     */
    @Override
    public void update(String entity, String data) {

        Cursor cursor = null;
        this.jsonParser = JSONParser.getInstance();
        this.jsonParser.setJson(data);

        try {

            if (entity.equals(this.SYNC_TABLE_NAME)) {

                cursor = databaseManager.search(entity, new Clause(new QueryItem(this.SYNC_TABLE_ENTITY, this.jsonParser
                        .getValue(this.SYNC_TABLE_ENTITY), SearchCondition.EQUALS), null, null));
                insertOrUpdate(entity, data, cursor);
            } else {

                this.jsonParser.setJson(data);
                String code = null;

                // Customers created on the device are not overwritten by synced data
                if (entity.equals(SyncEnum.getRequestName(SyncEnum.CUSTOMER))) {

                    // Those customers are kept in the CREATE_CUSTOMER table under customerId; a
                    // single hit there ends the call with nothing written.
                    cursor = databaseManager.search("CREATE_CUSTOMER",
                            new Clause(new QueryItem("customerId", this.jsonParser.getValue("customerId"), SearchCondition.EQUALS), null,
                                    null));

                    if (cursor != null && cursor.getCount() > 0) {

                        return;

                    }

                }

                code = this.jsonParser.getValue(CODE);
                // The lookup here is on cd alone, unlike delete, which also requires nm to match.
                cursor = databaseManager.search(entity, new Clause(new QueryItem(CODE, code, SearchCondition.EQUALS), null, null));
                insertOrUpdate(entity, data, cursor);

            }

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            throw new RuntimeException(e);
        }

    }

    /**
     * Expects a non-null cursor from a key search and closes it after use. With no matches it
     * calls add, which runs its own lookup by entity key (customerId, beatId or id) before
     * inserting, so a row found under that key is updated there instead of duplicated. With
     * matches, every matched row is given data.
     */
    private void insertOrUpdate(String entity, String data, Cursor cursor) {

        if (cursor.getCount() == 0) {

            this.add(entity, data);

        } else if (cursor.moveToFirst()) {

            for (int i = 0; i < cursor.getCount(); i++) {

                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                this.databaseManager.update(entity, data, id);
                cursor.moveToNext();

            }

        }

        cursor.close();

    }

    /**
     * Returns the data of every row in the order the cursor yields them. Rows whose data is null
     * or empty are not returned; each of them is passed to delete instead.
     */
    @Override
    public Vector load(String entity) {
        Vector<String> row = new Vector<String>();
        Cursor cursor = databaseManager.search(entity, null);
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                String data = cursor.getString(cursor.getColumnIndex("data"));
                if (data == null || data.length() == 0) {
                    this.delete(entity, data);
                } else {
                    row.add(data);
                }
                cursor.moveToNext();

            }
        }
        // The cursor is closed after the whole loop, so deletes made during the scan happen while
        // it is still open.
        cursor.close();
        Log.e("Row", "load entity " + entity + " row " + row.toString());
        return row;

    }

    /**
     * Writes a batch of records for one entity. With a recorded sync date of 0, every element is
     * bulk-inserted as it is. With a positive date, each element is looked up by its key and
     * sorted into either an update map keyed by _id or an insert list, and both are applied in
     * bulk at the end. A negative date takes neither branch, so nothing is written. Errors are
     * logged and never rethrown.
     */
    @Override
    public void addSyncData(String entity, Vector data) {
        try {
            Log.d("DefaultSyncPersistence", " addSyncData entity " + entity);

            Log.d("DefaultSyncPersistence", " addSyncData length " + data.size());

            Map<Integer, String> updateData = new HashMap<Integer, String>();
            List<String> adddata = new ArrayList<String>();

            long lastSyncDate = this.getLastSyncDate(entity);

            // Entities whose names end in report (in any case), and secondarySales and bankCode,
            // always take the plain bulk-insert path and skip matching.
            if (entity.toLowerCase().endsWith("report") || entity.equalsIgnoreCase("secondarySales") || entity.equalsIgnoreCase("bankCode"))
                lastSyncDate = 0;

            if (lastSyncDate == 0) {
                Log.d("DefaultSyncPersistence", " add size " + data.size());
                // This path adds every element through addInBulk without any lookup.
                databaseManager.addInBulk(entity, data);
                System.out.println("Data added");
            } else if (lastSyncDate > 0) {
                Clause clause = new Clause(new QueryItem(this.SYNC_TABLE_ENTITY, entity, SearchCondition.EQUALS), null, null);
                Cursor cursor = databaseManager.search(this.SYNC_TABLE_NAME, clause);

                Log.d("syncPersistence", "addSyncData search and add");
                for (int i = 0; i < data.size(); i++) {

                    this.jsonParser.setJson(data.elementAt(i).toString());
                    // The cursor from the previous element, or the SYNC search cursor on the first
                    // pass, is closed before each new lookup.
                    if (cursor != null) {
                        cursor.close();
                    }
                    cursor = null;
                    // The choice of key follows add, with extra id-keyed cases for the target,
                    // key-information, transaction and secondary-sales entities; an entity without
                    // a case leaves the cursor null, so all of its elements go to the insert list.
                    switch (SyncEnum.getConstant(entity)) {

                        case SyncEnum.PRODUCT_CATEGORY:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.CUSTOMER:
                            cursor = databaseManager.search(
                                    entity,
                                    new Clause(new QueryItem("customerId", this.jsonParser.getValue("customerId"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.PRODUCT_DIVISION:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.DISTRIBUTION_CHANNEL:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.PRODUCTS:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.BEATS:
                            cursor = databaseManager.search(
                                    entity,
                                    new Clause(new QueryItem("beatId", this.jsonParser.getValue("beatId"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.SELECTIONLISTS:

                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.TERRITORIES:

                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.VISIT_TYPES:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;


                        case SyncEnum.ISSUE_CATEGORYS:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.ISSUE_SUBCATEGORYS:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.OFFICER_TARGET_VS_ACTUALS:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;
                        case SyncEnum.TARGET_VS_ACTUALS:
                            cursor = databaseManager
                                    .search(entity, new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS),
                                            null, null));
                            break;

                        case SyncEnum.KEY_INFORMATIONS:
                            cursor = databaseManager.search(entity,
                                    new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                            break;

                        case SyncEnum.CUSTOMER_TRANSACTIONS:
                            cursor = databaseManager.search(entity,
                                    new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                            break;

                        case SyncEnum.SECONDARY_SALES_DCR:
                            cursor = databaseManager.search(entity,
                                    new Clause(new QueryItem("id", this.jsonParser.getValue("id"), SearchCondition.EQUALS), null, null));
                            break;

                    }

                    try {

                        if (cursor != null && cursor.getCount() > 0) {


                            if (cursor.moveToFirst()) {

                                // Each row matching the key maps its _id to this element. A later
                                // element that matches the same _id replaces the earlier entry in
                                // the HashMap, so the last one wins. For example, if the first of
                                // three elements matches _id 4, the second matches _id 9 and the
                                // third matches nothing, updateData holds 4 and 9 and adddata
                                // holds the third element.
                                for (int j = 0; j < cursor.getCount(); j++) {

                                    DratevanLogger.info("Inside update incremental sync " + entity + cursor.getCount());
                                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                                    cursor.moveToNext();
                                    updateData.put(new Integer(id), data.elementAt(i).toString());
                                }

                            }
                        } else {

                            DratevanLogger.info("Inside add incremental sync" + entity + (cursor != null ? cursor.getCount() : 0));
                            adddata.add(data.elementAt(i).toString());

                        }


                    } catch (Exception e) {
                        // A failure on one element is logged, and the loop goes on with the next
                        // element.
                        DratevanLogger.error("DefaultSyncPersistenceService", "addSyncData Exception ", e.toString());
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

            Log.d("DefaultSyncPersistence", "addSyncData update size " + updateData.size());


            if (updateData != null && updateData.size() > 0) {
                // Updates are applied before inserts, each as a single bulk call on the entity's
                // table.
                databaseManager.updateInBulk(entity, updateData);
            }

            if (adddata != null && adddata.size() > 0) {
                databaseManager.addInBulk(entity, adddata);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DratevanLogger.error("DefaultSyncPersistence ", " addSyncData Exception " + e.toString());
        }
    }

    /**
     * Collects the sapCode of each customer row whose JSON holds a value other than "" and "null",
     * reading the customer table batch by batch in _id ranges of 1000 through a separate raw-SQL
     * connection.
     */
    @Override
    public JSONArray getCustomerSapCodeList() {
        int count = 0;
        JSONArray jsonArray = new JSONArray();
        Cursor cursor = null;
        cursor = databaseManager.search("customer", null);

        // A separate helper on "DRATEVAN_DB" version 1 is opened to run raw SQL. It is closed at
        // the end of the method.
        DataBaseOpenHelper dbHelper = new DataBaseOpenHelper(context, "DRATEVAN_DB", 1);
        SQLiteDatabase dbRead = dbHelper.getWritableDatabase();
        // The highest _id, not the row count, bounds the batches, so gaps left by missing ids only
        // make some batches return fewer rows.
        int size = getMaxCustomerId(dbRead);
        cursor.close();

        // Customers are read in batches of 1000 rows by _id range
        int loop = size / 1000;
        // Ceiling division: a size of 2500 gives 2, plus 1 for the remainder of 500, so there are
        // 3 batches covering 1-1000, 1001-2000 and 2001-2500. A size of 0 gives no batch and no
        // query.
        if ((size % 1000) > 0) {
            loop++;
        }
        int lower = 0, higher = 0;

        for (int i = 1; i <= loop; i++) {

            // Each batch starts just above the previous upper bound, and BETWEEN includes both
            // ends, so no _id is read twice.
            lower = higher + 1;

            if (i < loop) {
                higher = (i) * 1000;

            } else if (i == loop) {
                // The last batch ends at the maximum _id instead of at a multiple of 1000.
                higher = size;
            }
            System.out.println("lower " + lower);
            System.out.println("Higher " + higher);

            cursor = dbRead.rawQuery("select * from customer where _id between " + lower + " and " + higher + " ;", null);
            JSONParser jsonParser = JSONParser.getInstance();

            while (cursor.moveToNext()) {
                // With select *, column 1 is read as the record's JSON and column 0 as its _id.
                jsonParser.setJson(cursor.getString(1));
                String sapCode = jsonParser.getValue("sapCode");
                int _id = cursor.getInt(0);
                if (!sapCode.equals("") && !sapCode.equals("null")) {
                    count++;
                    System.out.println("count " + count + "_id " + _id);
                    jsonArray.add(sapCode);
                }
            }
        }
        cursor.close();
        dbRead.close();
        dbHelper.close();
        System.out.println("jsonArray size " + jsonArray.length());

        return jsonArray;
    }

    /**
     * Returns max(_id) of the customer table, or 0 when the query returns no row; callers use it
     * as the upper bound of their batch loops.
     */
    private int getMaxCustomerId(SQLiteDatabase db) {
        Cursor maxCursor = db.rawQuery("select max(_id) from customer", null);
        int maxId = maxCursor.moveToFirst() ? maxCursor.getInt(0) : 0;
        maxCursor.close();
        return maxId;
    }

    /**
     * Returns the raw JSON of every customer row, read in the same 1000-row _id batches as
     * getCustomerSapCodeList and wrapped in a successful Response. An empty result gives a failed
     * Response with null data, and any exception gives null.
     */
    @Override
    public Response getAllBigCustomersList() {

        try {

            Vector<String> response = new Vector<String>();
            Cursor cursor = null;
            cursor = databaseManager.search("customer", null);

            DataBaseOpenHelper dbHelper = new DataBaseOpenHelper(context, "DRATEVAN_DB", 1);
            SQLiteDatabase dbRead = dbHelper.getWritableDatabase();
            int size = getMaxCustomerId(dbRead);
            cursor.close();

            // Customers are read in batches of 1000 rows by _id range
            int loop = size / 1000;
            if ((size % 1000) > 0) {
                loop++;
            }
            int lower = 0, higher = 0;

            for (int i = 1; i <= loop; i++) {

                lower = higher + 1;

                if (i < loop) {
                    higher = (i) * 1000;

                } else if (i == loop) {
                    higher = size;
                }
                System.out.println("lower " + lower);

                cursor = dbRead.rawQuery("select * from customer where _id between " + lower + " and " + higher + " ;", null);

                while (cursor.moveToNext()) {
                    response.add(cursor.getString(1));
                }
            }
            cursor.close();
            dbRead.close();
            dbHelper.close();

            if (response != null && !response.isEmpty()) {
                return new Response(true, "", response);
            } else {
                return new Response(false, "", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Works in two passes. The first gathers the cd value of each beatcalendar row, skipping ""
     * and "null". The second searches the customer table on each such code and adds the cd of
     * every customer row found. The result lists only codes present in both tables, once per beat
     * entry and per matching customer, so duplicates carry through.
     */
    @Override
    public JSONArray getBeatCustomerSapCodeList() {
        System.out.println("Inside getBeatCustomerSapCodeList");
        JSONArray jsonArray = new JSONArray();
        ArrayList<String> customerCodeList = new ArrayList<>();
        Cursor cursor = null;
        cursor = databaseManager.search("beatcalendar", null);
        System.out.println(" cursor " + cursor.getCount());
        JSONParser jsonParser = JSONParser.getInstance();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                jsonParser.setJson(cursor.getString(1));
                System.out.println("cursor.getString(1)" + cursor.getString(1));
                // The null check comes first because calling equals on a missing code would throw.
                if (jsonParser.getValue("cd") != null) {
                    String sapCode = jsonParser.getValue("cd");
                    if (!sapCode.equals("") && !sapCode.equals("null")) {
                        customerCodeList.add(sapCode);
                    }
                    System.out.println("Inside loop1 sapCode" + sapCode);
                }
            }
            cursor.close();
        }
        System.out.println("Outside");
        if (!customerCodeList.isEmpty()) {
            System.out.println("Inside customerCodeList");
            for (int i = 0; i < customerCodeList.size(); i++) {
                System.out.println("Inside loop2");
                Cursor cursor1 = null;
                cursor1 = databaseManager
                        .search("customer", new Clause(new QueryItem("cd", customerCodeList.get(i), SearchCondition.EQUALS), null, null));
                System.out.println("Inside loop2 cursor1 " + cursor1.getCount());
                if (cursor1 != null) {
                    while (cursor1.moveToNext()) {
                        jsonParser.setJson(cursor1.getString(1));
                        if (jsonParser.getValue("cd") != null) {
                            String sapCode = jsonParser.getValue("cd");
                            if (!sapCode.equals("") && !sapCode.equals("null")) {
                                jsonArray.add(sapCode);
                            }

                        }
                    }
                }
                cursor1.close();
            }
        }
        System.out.println("Ouside  JsonArray");
        System.out.println("JsonArray " + jsonArray.toString());
        return jsonArray;
    }


    /**
     * Returns true as soon as any user row's JSON holds, under data and then profile, an
     * activities array that contains VIEW_SAP_REPORTS_DEVICE, and false when none does. Each
     * nested level is read by feeding it back through the shared parser.
     */
    @Override
    public boolean getReportAccess() {
        Cursor cursor = null;
        cursor = databaseManager.search("user", null);
        Vector data = new Vector();
        if (cursor != null) {

            while (cursor.moveToNext()) {

                data.add(cursor.getString(cursor.getColumnIndex("data")));

            }
            cursor.close();
        }
        org.json.me.JSONArray jsonArray1 = null;

        for (int i = 0; i < data.size(); i++) {
            jsonParser.setJson(data.get(i).toString());
            try {
                JSONObject jsonUser = new JSONObject(jsonParser.getValue("data"));
                jsonParser.setJson(jsonUser.toString());
                JSONObject jsonUserProfile = new JSONObject(jsonParser.getValue("profile"));
                jsonParser.setJson(jsonUserProfile.toString());
                jsonArray1 = new org.json.me.JSONArray(jsonParser.getValue("activities"));
                System.out.println("activities" + jsonArray1);
                for (int j = 0; j < jsonArray1.length(); j++) {
                    if (jsonArray1.get(j) != null && jsonArray1.get(j).equals("VIEW_SAP_REPORTS_DEVICE")) {
                        return true;
                    } else {
                        continue;
                    }
                }

            } catch (JSONException e) {
                // A user row whose nested JSON is malformed or missing is skipped after the trace
                // is printed, and the search goes on with the next row.
                e.printStackTrace();
            }

        }

        return false;
    }

}
