/*
 * Reads and writes JSON records for the sales client, stored as rows of SQLite tables whose "data"
 * column holds the JSON text. Most getters run databaseManager.search with an entity name and an
 * optional chain of Clause conditions on JSON keys. They store the cursor in the shared cursor
 * field and pass it to getRecordStore, which returns every row's data, or to getRecord, which
 * returns only the last row's data. Several report and beat methods skip the manager: they open
 * their own DataBaseOpenHelper on "DRATEVAN_DB" and run raw SELECT ... LIKE queries against the
 * data text. The write methods look up an existing row by a JSON key, then update it, add a row or
 * delete it by its _id. A single instance is cached and handed out by getApplicationPersistance.
 */
package com.dratevan.android.msales.commons.model;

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
import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.CoreConstants;
import com.dratevan.msales.client.application.IApplicationPersistence;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Most getters hand back raw JSON strings in a Vector rather than parsed objects, so callers read
 * fields such as id, pdid or isJK themselves; getTerritoryLocation is the exception and returns
 * display names.
 */
public class ApplicationPersistance implements IApplicationPersistence
{
    /**
     * Obtained once in the constructor by casting the result of SQLiteDatabaseManager.getInstance,
     * and used for every search, add, update and delete except the raw-query report methods.
     */
    private SQLiteDatabaseManager databaseManager;
    /**
     * Shared by all manager-based getters: each getter assigns it and immediately hands it to
     * getRecordStore or getRecord, which close it. The assignment and the read must stay back to
     * back, because any other lookup in between replaces the field.
     */
    private Cursor cursor;

    /**
     * One parser shared across methods: setJson replaces the document it holds, so each getValue
     * reads from whatever JSON was set most recently, in this or another method.
     */
    private IJSONParser jsonParser;
    /**
     * Result buffer that getRecordStore, getAllCustomers, getTerritoryLocation and the report
     * methods reassign to a new Vector before filling it. Earlier returned Vectors are therefore
     * not altered by later calls.
     */
    private Vector<String> data;
    private Context context;

    /**
     * Filled lazily by getApplicationPersistance; the constructor is public as well, so other
     * instances can still be created directly.
     */
    private static ApplicationPersistance instance = null;
    
    /**
     * JSON keys looked up inside the stored data text, either by QueryItem conditions or by the
     * parser.
     */
    private static final String FIELD_ID          = "id";
    private static final String FIELD_CD          = "cd";
    public static final String  FIELD_KEY_DISP_NAME = "dnm";
    /**
     * A value rather than a key: getProdDivListForSalesOrderTypeZE1 compares the cd field of
     * product divisions with it using EQUALS.
     */
    public static final String  FIELD_PRODUCT_DIV_CODE_ZE1 = "30";

    private static final String FIELD_DIST_CHNL_LIST = "dcl";
    private static final String FIELD_DIST_CHNL_ID = "dcid";

    private static final String FIELD_PRODUCT_DIV_LIST = "pdl";
    private static final String FIELD_PRODUCT_DIV_ID = "pdid";

    private static final String FIELD_WAREHOUSE_ID       = "wid";

    private static final String FIELD_CUSTOMER_CODE      = "customerCode";
    private static final String FIELD_CUSTOMER_ID        = "customerId";
    private static final String FIELD_BEAT_ID            = "beatId";

    private static final String FIELD_TRANSACTION_TYPE = "ttype";
    private static final String FIELD_TRANSACTION_SUBTYPE = "stype";
    /**
     * Visit-date key whose values are compared with "yyyyMMdd" strings built from the current date
     * in the beat lookups.
     */
    private static final String FIELD_VISIT_DATE = "vd";

    private static final String FIELD_TERRITORY_ID      = "territoryId";
    private static final String FIELD_DISTRIBUTION_CHANNEL_NAME = "distributionChannelName";
    
    
    /**
     * The first call creates the instance with its Context, and later calls return that same
     * instance without looking at the Context they pass.
     */
    public static IApplicationPersistence getApplicationPersistance(Context context)
    {
        if(instance == null)
        {
            instance = new ApplicationPersistance(context);
        }
        return instance;
    }
    
    /**
     * Keeps the Context because the raw-query methods build their own DataBaseOpenHelper from it.
     */
    public ApplicationPersistance(Context context)
    {
        this.databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
        this.jsonParser = JSONParser.getInstance();
        this.context = context;
    }
    
    
    /**
     * Walks the shared cursor from its current position to the end, adding each row's "data"
     * column in cursor order, then closes it. A null cursor, or one with no rows, yields an empty
     * Vector. The shared cursor must have been assigned just before this call.
     */
    private Vector getRecordStore()
    {
        data = new Vector<String>();
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                data.add(cursor.getString(cursor.getColumnIndex("data")));
            }
            cursor.close();
        }
        return data;
    }
    
    /**
     * Looks up the "user" entity by literal name with no condition, so the result is the data of
     * the last row getRecord reaches.
     */
    public String getUserDetail()
    {
        cursor = databaseManager.search("user", null);
        return getRecord(cursor);
    }
    
    /**
     * Keeps overwriting the result on every row, so with two matching rows the second one's data
     * is returned. It gives the empty string when the cursor is null or has no rows, and it closes
     * the cursor in the non-null case.
     */
    private String getRecord(Cursor cursor)
    {
        String data = "";
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                data = cursor.getString(cursor.getColumnIndex("data"));
            }
            cursor.close();
            return data;
        }
        return data;
    }
    
    public Vector getProdDivList()
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCT_DIVISION), null);
        return getRecordStore();
    }

    /**
     * The Key argument is used directly as the entity name, not as a condition.
     */
    public Vector getContactDetail(String Key) {
        cursor = databaseManager.search(Key, null);
        return getRecordStore();
    }

    public Vector getDistChnlList()
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.DISTRIBUTION_CHANNEL), null);
        return getRecordStore();
    }
    
    /**
     * Clause takes a QueryItem, an Operator and the next Clause. A Clause with null operator and
     * null successor ends the chain, so this one reads: pdl CONTAINS division AND dcid CONTAINS
     * channel.
     */
    public Vector getCustomerList(String productDivisionId, String distributionChannelId)
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER), new Clause(new QueryItem(FIELD_PRODUCT_DIV_LIST, productDivisionId, SearchCondition.CONTAINS), Operator.AND, new Clause(new QueryItem(FIELD_DIST_CHNL_ID, distributionChannelId, SearchCondition.CONTAINS), null, null)));
        return getRecordStore();
    }
    
    /**
     * <p>This method returns the list of customers which will be present in the current beat</p>
     * */
    public Vector getCustomerListForCurrentBeat(String productDivisionId, String distributionChannelId)
    {
        // Builds today's date in the device's default time zone as an eight-digit year-month-day
        // string, matching the form in which vd values are compared.
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(new Date());
        DratevanLogger.verbose("in get customer list get current date", currentDate);
        // Three chained conditions: vd CONTAINS today, pdl CONTAINS the division and dcid CONTAINS
        // the channel, joined by AND.
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_VISIT_DATE, currentDate, SearchCondition.CONTAINS), Operator.AND, new Clause(new QueryItem(FIELD_PRODUCT_DIV_LIST, productDivisionId, SearchCondition.CONTAINS), Operator.AND, (new Clause(new QueryItem(FIELD_DIST_CHNL_ID, distributionChannelId, SearchCondition.CONTAINS), null, null))))) ;        
        return getRecordStore();        
    }
    
    public Vector getProductCategoryList(String productDivisionId)
    {
       cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCT_CATEGORY), new Clause(new QueryItem(FIELD_PRODUCT_DIV_LIST, productDivisionId, SearchCondition.CONTAINS), null, null));
       return getRecordStore();
    }
    
    /**
     * Products live in one entity per category: the PRODUCTS entity name followed by "_" and the
     * category id, so category "12" selects the entity whose name ends in "_12".
     */
    public Vector getProductsList(String productCategoryId, String productDivisionId, String distributionChannelId, boolean filterBasedOnDistChanlId)
    {
        // When the flag is true the channel must also appear in the product's dcl list; otherwise
        // only the pdid condition applies.
        if (filterBasedOnDistChanlId)
        {
            cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCTS).concat("_").concat(productCategoryId),
                    new Clause(new QueryItem(FIELD_PRODUCT_DIV_ID, productDivisionId, SearchCondition.CONTAINS),
                            Operator.AND, new Clause(new QueryItem(FIELD_DIST_CHNL_LIST, distributionChannelId, SearchCondition.CONTAINS), null, null)));
        }
        else
        {
            cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCTS).concat("_").concat(productCategoryId),
                    new Clause(new QueryItem(FIELD_PRODUCT_DIV_ID, productDivisionId, SearchCondition.CONTAINS), null,
                            null));

        }

        return getRecordStore();
    }
    
    public Vector getWareHouseList()
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.WAREHOUSE), null);
        return getRecordStore();
    }
    
    public Vector getBankCode(){
    	cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BANK_CODE), null);
    	return getRecordStore();
    }

    public Vector getProdDivListForSalesOrderTypeZE1()
    {
        // Exact match of a division's cd against the constant "30", not a CONTAINS match.
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCT_DIVISION), new Clause(new QueryItem(FIELD_CD, FIELD_PRODUCT_DIV_CODE_ZE1, SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }
    
    /**
     * Works in two steps. It finds the customer whose cd equals customerCode, reads the wid of the
     * first such record, then returns the warehouses whose id equals that wid. If no customer
     * matches, firstElement throws NoSuchElementException, because the Vector is empty.
     */
    public Vector getWareHouseListBasedOnCustomerSelected(String customerCode)
    {
        Vector wareHouseIdV = getWareHouseIdBasedOnCustomerSelected(customerCode);
        // This loads the customer JSON into the shared parser, so getValue on the next line reads
        // wid from that record.
        jsonParser.setJson(wareHouseIdV.firstElement().toString());
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.WAREHOUSE), new Clause(new QueryItem(FIELD_ID, jsonParser.getValue(FIELD_WAREHOUSE_ID), SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }
    
    /**
     * The warehouse lookup above depends on this helper filling and closing the shared cursor
     * before the second search reuses it.
     */
    private Vector getWareHouseIdBasedOnCustomerSelected(String customerCode)
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER), new Clause(new QueryItem(FIELD_CD, customerCode, SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }
    
    /**
     * Selection lists share one entity and are told apart by their ttype value; this one takes
     * ttype "issueCategory".
     */
    public Vector getIssueList()
    {
       cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "issueCategory", SearchCondition.EQUALS), null, null));
       return getRecordStore();
    }

    public Vector getReportTypeList() {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "reporttype", SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    public Vector getCompetitorList(){
        cursor  =   databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, CoreConstants.COMPETITOR_ACTIVITY, SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    /**
     * Filters on the subtype key stype rather than ttype, so the argument must be a subtype value.
     */
    public Vector getCompetitorDescriptionList(String competitor){
        cursor  =   databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_SUBTYPE, competitor, SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    public Vector getIncompleteVisitSubTypeList(){
        cursor  =   databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "incompleteVisit", SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    /**
     * Same stype filter as getCompetitorDescriptionList, despite the parameter name.
     */
    public Vector getIncompleteVisitDescriptionList(String competitor){
        cursor  =   databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_SUBTYPE, competitor, SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    /**
     * Returns every customer row with no condition, in the order the manager's cursor yields them.
     */
    public Vector getCustomerList()
    {
        System.out.println("in application persistance get dealer list");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER), null);
        return getRecordStore();
    }
    
    /**
     * Same date string as the two-argument overload, but filters on vd alone, with no division or
     * channel condition.
     */
    public Vector getCustomerListForCurrentBeat()
    {
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(new Date());
        Log.v("in get customer list get current date", currentDate);
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_VISIT_DATE, currentDate, SearchCondition.CONTAINS), null, null)) ;
        
        return getRecordStore();        
    }
    
    public Vector getTerritoryList()
    {
        System.out.println("in application persistance territory list");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.TERRITORIES), null);
        return getRecordStore();
    }
    
    public Vector getTerritoryCustomerList()
    {
        System.out.println("in application persistance get territory customer list");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.TERRITORY_CUSTOMERS), null);
        return getRecordStore();
    }
    
    /**
     * Keeps rows whose territoryId contains the argument and whose distributionChannelName
     * contains the fixed text "Retailer".
     */
    public Vector getTerritoryCustomerList(String territoryId)
    {
        System.out.println("in application persistance get territory customer list for territory id");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.TERRITORY_CUSTOMERS), new Clause(new QueryItem(FIELD_TERRITORY_ID, territoryId, SearchCondition.CONTAINS), Operator.AND, new Clause(new QueryItem(FIELD_DISTRIBUTION_CHANNEL_NAME, "Retailer", SearchCondition.CONTAINS), null, null)));
        return getRecordStore();
    
    }
    
    /**
     * Opens its own helper on "DRATEVAN_DB", version 1, and matches beatcalendar rows whose data
     * text contains "vd":"<today>". The date is built into the SQL text rather than bound as a
     * parameter. Any exception is printed, and the Vector collected so far is returned, empty if
     * the failure came first.
     */
    public Vector getBeatList()
    {
        Vector data = new Vector();
        try
        {       
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        
        final DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        
        final Date currentDate = new Date();
        
        final String vd = formatter.format(currentDate);

        // The LIKE pattern only matches JSON written with no space around the colon and with vd
        // quoted as a string, for example ..."vd":"yyyyMMdd"...
        Cursor cursor1 = sqLiteDatabase
                .rawQuery("SELECT * FROM " + "beatcalendar" + " where " + "data" + " like '%\"vd\":\"" + vd + "\"%'", null);
        
        DratevanLogger.info("beatcalendar resultsSELECT * FROM " + "beatcalendar" + " where " + "data" + " like '%\"vd\":\"" + vd + "\"%'" + "size" + cursor1.getCount()); 
        
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                data.add(cursor1.getString(cursor1.getColumnIndex("data")));
            }
            // The database and helper are closed only on this path; in the exception branch they
            // are left open.
            cursor1.close();
            sqLiteDatabase.close();
            dataBaseOpenHelper.close();
            return data;
        }
        
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        
           return data;
        
    }
    
    public Vector getCompetitorActivityCategoryList(){
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "competitorActivity", SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }
    
    public Vector getFeedbackCategoryList()
    { 
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "feedbackCategory", SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }
    
    public Vector getVisitType()
    { 
        System.out.println("in application persistence get visit type");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.VISIT_TYPES), null);
        return getRecordStore();
    }
    
    public Vector getCompetitorNames()
    { 
        System.out.println("in application persistence get Competitor names");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.COMPETITOR_ACTIVITIES), null);
        return getRecordStore();
    }

    public Vector getModeOfTransports(){
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "modeOfTransport", SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    public Vector getUnitsOfMeasurement(){
        System.out.println("in application persistence get Units of measurement");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "unitOfMeasurement", SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    /**
     * Matches customerCode exactly and returns the last matching record's data, or "" if none
     * matches.
     */
    public String getCustomer(String customerCode){
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER), new Clause(new QueryItem(FIELD_CUSTOMER_CODE, customerCode, SearchCondition.EQUALS), null, null));
        return getRecord(cursor);
    }

    /**
     * A single configuration record stored among the selection lists under ttype
     * "productDivisionConfiguration".
     */
    public String getProductDivisionConfig(){
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "productDivisionConfiguration", SearchCondition.EQUALS), null, null));
        return getRecord(cursor);
    }

    /**
     * Returns every product of the category's entity with no further condition; the two-argument
     * overload below filters this result.
     */
    public Vector getProductsList(String productCategoryId){
        System.out.println("ProductCategory:"+productCategoryId);
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCTS).concat("_").concat(productCategoryId), null);
        return getRecordStore();
    }

    /**
     * Keeps each product division whose id equals one of the id values in the customer's beat pdl
     * array, in the order of getProdDivList. A division is added once per matching pdl entry, so
     * repeated ids in pdl give repeated entries. If no beat exists, getBeat returns "", the
     * JSONObject constructor throws, and an empty Vector is returned.
     */
    public Vector getProdDivList(String customerCode){
        Vector prodDivList = getProdDivList();
        Vector prodDivCustList = new Vector();
        String customer = getBeat(customerCode);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(customer);
            JSONParser jsonParser = JSONParser.getInstance();
            JSONArray jsonArray = jsonObject.getJSONArray("pdl");
            for(int i = 0;i < prodDivList.size();i++){
                jsonParser.setJson(prodDivList.get(i).toString());
                for(int j = 0;j < jsonArray.length();j++){
                    // Both sides are trimmed before comparing, so " 7" in pdl matches "7" in the
                    // division record.
                    if(((JSONObject) jsonArray.get(j)).get("id").toString().trim().equals(jsonParser.getValue("id").trim())){
                        prodDivCustList.add(prodDivList.get(i));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prodDivCustList;
    }
    
    /**
     * Exact customerCode match on beats. With several beats for one customer, for example on
     * different visit dates, only the last row's data comes back.
     */
    public String getBeat(String customerCode)
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_CUSTOMER_CODE, customerCode, SearchCondition.EQUALS), null, null));
        return getRecord(cursor);
    }

    /**
     * Finds the beat for custCode whose vd equals the vd inside dataToSave and replaces that row's
     * whole data with dataToSave. If no row matches, nothing is added. A missing or non-string vd
     * raises JSONException, which is caught and printed.
     */
    public void updateBeat(String dataToSave, String custCode){
            try
            {
                JSONObject object = new JSONObject(dataToSave);
                cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_CUSTOMER_CODE, custCode, SearchCondition.EQUALS),Operator.AND, new Clause(new QueryItem(FIELD_VISIT_DATE, object.getString("vd"), SearchCondition.EQUALS), null, null)));
                if ((cursor.getCount() > 0) && cursor.moveToFirst())
                {
                    databaseManager.update(SyncEnum.getName(SyncEnum.BEATS), dataToSave, cursor.getInt(cursor.getColumnIndex("_id")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        
    }
    
    /**
     * Uses CONTAINS on customerId, so a shorter id can also match records whose customerId merely
     * contains it; the last match is returned.
     */
    public String getBeatByCustomerId(String customerId) 
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_CUSTOMER_ID, customerId, SearchCondition.CONTAINS), null, null));
        return getRecord(cursor);
    }
    /**
     * Filters the category's products by exact pdid equality, then reorders them: isJK "T" first,
     * any other non-empty isJK after. Products with a missing or empty isJK are dropped. For
     * example A(T), B(F), C(no isJK), D(T) becomes A, D, B.
     */
    public Vector getProductsList(String productCategoryList, String productDivisionList){
        Vector productsList = new Vector();
        Vector allProducts = getProductsList(productCategoryList);
        JSONParser jsonParser = JSONParser.getInstance();
        Vector<String> jkProducts = new Vector<String>();
        Vector<String> jkCompetitors = new Vector<String>();
        
//      keep only the products of the given product division
        for (String product : (String[]) allProducts.toArray(new String[]{})) {
            jsonParser.setJson(product);
            if (productDivisionList.equals(jsonParser.getValue("pdid"))) {
               productsList.add(product);
            }
        }
//      for creating competitor list as well as creating jk product list
        for (String product : (String[])productsList.toArray(new String[]{})) {
           jsonParser.setJson(product);
           String isJk = jsonParser.getValue("isJK");
           if (isJk != null && !isJk.equals("")){
              if (isJk.equals("T")){
                 jkProducts.add(product);
              }
              else{
                 jkCompetitors.add(product);
              }
           }
        }
        Vector<String> allProducts1 = new Vector<String>();
        allProducts1.addAll(jkProducts);
        allProducts1.addAll(jkCompetitors);
        return allProducts1;
    }

    public Vector getIssueCategory()
    {
        System.out.println("Application persistance getIssueCategory");
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.ISSUE_CATEGORYS), null);
        return getRecordStore();
    }

    /**
     * This no-argument overload returns null, so callers must use the overload taking a category
     * id to get rows.
     */
    public Vector getIssueSubCategory()
    {
        return null;
    }

    /**
     * Has no body; calling it changes no state.
     */
    public void clearCollectionObject()
    {
    }

    /**
     * Subcategories are matched by an exact issueCategory value inside each subcategory record.
     */
    public Vector getIssueSubCategory(String issueCategoryId)
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.ISSUE_SUBCATEGORYS),
                new Clause(new QueryItem("issueCategory", issueCategoryId, SearchCondition.EQUALS), null, null));
        return getRecordStore();
    }

    public Vector getTableLists()
    {
        return null;
    }

    public void deleteDB(String entityName)
    {
    }

    public Vector getClassList()
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, "class", SearchCondition.EQUALS), null, null));
       return getRecordStore();
    }

    /**
     * criteria is used as the JSON key and value must equal it exactly; the last matching
     * customer's data is returned.
     */
    public String getCustomerDetailsFor(String criteria, String value)
    {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER), new Clause(new QueryItem(criteria, value, SearchCondition.EQUALS), null, null));
        return getRecord(cursor);
    }

    /**
     * Collects every product of every category, then keeps those whose isJK is exactly "F".
     * Categories are visited in category-list order, so the result is grouped by category. Each
     * product's isJK must be present, because equals is called on the value that getValue returns.
     */
    public Vector getCompetitors(){
        JSONParser jsonParser = JSONParser.getInstance();
        Vector<String> products = new Vector<String>();
        Vector<String> competitors = new Vector<String>();
        Vector<String> productCategoryList = getProductCategoryList();
        for(String prodcat : (String[])productCategoryList.toArray(new String[]{})){
           jsonParser.setJson(prodcat);
           // The shared parser holds the category JSON here. getProductsList(String) does not use
           // the parser, so the id is read before anything replaces that JSON.
           products.addAll(getProductsList(jsonParser.getValue("id")));
        }
        for(String product : (String[])products.toArray(new String[]{})){
           jsonParser.setJson(product);
           if(jsonParser.getValue("isJK").equals("F")){
              competitors.add(product);
           }
        }
        return competitors;
    }

    public Vector getProductCategoryList(){
       cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCT_CATEGORY), null);
       return getRecordStore();
    }
    
    public Vector getSelectionList(String Key){
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.SELECTIONLISTS), new Clause(new QueryItem(FIELD_TRANSACTION_TYPE, Key, SearchCondition.EQUALS), null, null));
        return getRecordStore();
     }
    
    /**
     * Upsert keyed on customerId. If a row in entity has an equal customerId, the first one is
     * updated and update's result is returned. Otherwise dataToSave is added and true is returned.
     * Any exception returns false, and the finally block closes the cursor in every case.
     */
    public boolean saveData(String entity, String dataToSave)
    {
        // The shared parser holds dataToSave so that its customerId can be read on the next lines.
        jsonParser.setJson(dataToSave);
        DratevanLogger.debug("app persi in saveData ", entity + " data " + dataToSave);
        String customerId = jsonParser.getValue(FIELD_CUSTOMER_ID);
        Cursor cursor = null;
        try
        {
            cursor = databaseManager.search(entity, new Clause(new QueryItem(FIELD_CUSTOMER_ID, customerId, SearchCondition.EQUALS), null, null));
            DratevanLogger.error("saveCreateCustomer Cursor Count", "" + cursor.getCount());
            if (cursor.getCount() > 0)
            {
                if (cursor.moveToFirst())
                {
                    return databaseManager.update(entity, dataToSave, cursor.getInt(cursor.getColumnIndex("_id")));
                }
            }
            else
            {
                DratevanLogger.debug("app persistence", "saveData " + entity + " data " + dataToSave);
                databaseManager.add(entity, dataToSave);
            }
        }
        catch (Exception e)
        {
            DratevanLogger.error(e, "In app persi", "In saveData");
            return false;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        return true;
    }
    
    /**
     * Reads all customers through raw queries in _id ranges of 500 instead of one query, using its
     * own helper on "DRATEVAN_DB".
     */
    public Vector getAllCustomers()
    {
        data = new Vector<String>();
        
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        
        // The loop bound comes from the highest _id, not from the row count, so gaps left by
        // deleted rows only make some ranges return fewer rows.
        String query = "SELECT MAX(_id) FROM customer";
        Cursor cursor1 = sqLiteDatabase.rawQuery(query, null);

        cursor1.moveToNext();
        
        long  count = cursor1.getLong(0);
        // The count is raised by one so the last range reaches one _id past the highest _id.
        count++;
        System.out.println("count :"+count);
        
        int start = 1;
        int batchSize = 500;
        int cursorCount = 0;

        // read the customers in batches of _id ranges
        for (int i = start; i <= count; i += batchSize) {
            int x = i;
            int y = 0;
            int k = (int) count;
            // Each batch covers x to x+batchSize-1, capped at count. With a highest _id of 1200,
            // count becomes 1201 and the ranges are 1–500, 501–1000 and 1001–1201. Rows are
            // reached only if their _id values lie between 1 and the highest _id plus one.
            y = (y = x+batchSize-1) > k ? k : y;
            Cursor batchCursor = sqLiteDatabase.rawQuery("select * from customer where _id between " + x + " and " + y, null);
                cursorCount +=  batchCursor.getCount();
                // addToVector appends into the data field this method reset above, so the ranges
                // accumulate into one result.
                addToVector(batchCursor);
                System.out.println("Inside loop start1 " + x + " end1 " + y+" cusorCount "+cursorCount+"batchsize:"+batchSize);
            }
        cursor1.close();
        sqLiteDatabase.close();
        dataBaseOpenHelper.close();
        
        System.out.println("size: "+data.size()+" cursorCount"+cursorCount);
        return data;
        
    }
    
    /**
     * Unlike getRecordStore, this does not reset the data field; it appends to it and closes the
     * given cursor.
     */
    private void addToVector(Cursor cursor)
    {
        if (cursor != null) {
            while (cursor.moveToNext()) {
                data.add(cursor.getString(cursor.getColumnIndex("data")));
            }
            cursor.close();
        }
    }

    public String getBeatById(String beatId) {
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_BEAT_ID, beatId, SearchCondition.EQUALS), null, null));
        return getRecord(cursor);
    }
    
    /**
     * Update-only: it finds the beat whose beatId equals the integer beatId in dataToSave and
     * replaces that row. If no row matches, nothing is written and true is still returned. A
     * missing beatId or invalid JSON ends in the catch block and returns false.
     */
    public boolean saveBeat(String dataToSave)
    {
        DratevanLogger.debug("app persi in saveBeat", SyncEnum.getName(SyncEnum.BEATS) + " data " + dataToSave);
        Cursor cursor = null;
        try
        {
            JSONObject json = new JSONObject(dataToSave);
            // beatId is read as an int and turned back into decimal text, because the EQUALS
            // condition compares text.
            String beatId = String.valueOf(json.getInt(FIELD_BEAT_ID));            
            cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_BEAT_ID, beatId, SearchCondition.EQUALS), null, null));
            DratevanLogger.error("saveBeat Cursor Count", "" + cursor.getCount());
            if (cursor.getCount() > 0)
            {                
                if (cursor.moveToFirst())
                {
                    return databaseManager.update(SyncEnum.getName(SyncEnum.BEATS), dataToSave, cursor.getInt(cursor.getColumnIndex("_id")));
                }
            }           
        }
        catch (Exception e)
        {
            DratevanLogger.error(e, "In app persi", "In saveData");
            return false;
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Returns null; searchCustomerList is the variant that actually queries.
     */
    public Vector getSearchedCustomerList(String value)
    {
        return null;
    }

    /**
     * Takes the customerId and vd of beatData as ints and scans that customer's beats. On the
     * first beat whose vd text equals the int's decimal text, it sets isVisited to "T", updates
     * that row and stops. If none matches, beatData is added as a new beat. Exceptions are logged
     * and not rethrown.
     */
    public void addCustomerToBeat(String beatData) {
        DratevanLogger.debug("app persi in saveBeat", SyncEnum.getName(SyncEnum.BEATS) + " data " + beatData);
        Cursor cursor = null;
        boolean putInBeat = true;
        try
        {
            JSONObject json = new JSONObject(beatData);
            String customerId = String.valueOf(json.getInt(FIELD_CUSTOMER_ID));
            String visitDate = String.valueOf(json.getInt(FIELD_VISIT_DATE));
            cursor = databaseManager.search(SyncEnum.getName(SyncEnum.BEATS), new Clause(new QueryItem(FIELD_CUSTOMER_ID, customerId, SearchCondition.EQUALS), null, null));
            if(cursor != null && cursor.getCount() > 0){
                while(cursor.moveToNext()){
                    String data = cursor.getString(cursor.getColumnIndex("data"));
                    json = new JSONObject(data);
                    // Each row's vd is read as a string and compared with String.valueOf of the
                    // int, so both must print the same digits.
                    if(json.getString(FIELD_VISIT_DATE).equals(visitDate)){
                        putInBeat = false;
                        json.put("isVisited", "T");
                        databaseManager.update(SyncEnum.getName(SyncEnum.BEATS), json.toString(), cursor.getInt(cursor.getColumnIndex("_id")));
                        break;
                    }
                }
            }
            if (putInBeat){                   
                databaseManager.add(SyncEnum.getName(SyncEnum.BEATS), beatData);                
            }
        }
        catch (Exception e)
        {
            DratevanLogger.error(e, "In app persi", "In saveData");
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }
        }
    }
    
    /**
     * Deletes only the first row of entityName whose customerId equals the customerId in the given
     * JSON; other rows with the same id remain.
     */
    public void cancelCustomerProfile(String entityName, String cancelCustomerProfile) 
    {
        jsonParser.setJson(cancelCustomerProfile);
        String customerCode = jsonParser.getValue(FIELD_CUSTOMER_ID);
        Cursor cursor = null;
        try
        {
            cursor = databaseManager.search(entityName, new Clause(
                    new QueryItem(FIELD_CUSTOMER_ID, customerCode, SearchCondition.EQUALS), null, null));
            DratevanLogger.error("Cursor Count", "" + cursor.getCount());
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                databaseManager.delete(entityName, cursor.getInt(cursor.getColumnIndex("_id")));
            }
        }
        catch (Exception e) {
            DratevanLogger.error(e, "In DefaultDailyCallReportingCreateRetailerPersistance", "In cancelCreateRetailer");
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Searches the category's product entity for records whose territoryAndGrade contains
     * terrString.
     */
    public Vector searchProductList(String productCategoryId, String terrString) 
    {
       cursor = databaseManager.search(SyncEnum.getName(SyncEnum.PRODUCTS).concat("_").concat(productCategoryId), new Clause(new QueryItem("territoryAndGrade", terrString, SearchCondition.CONTAINS), null, null));
       return getRecordStore(); 
    }

    public byte[] getIssueImageData(String key)
    {
        return null;
    }

    public void saveIssueImageData(String key, byte[] value)
    {
        
    }

    public void renameTableName(String oldTblName, String newTblName)
    {
        
    }

    public void saveDtrId(String key, String value)
    {
        
    }

    public Vector getDtrIdList(String key)
    {
        return null;
    }

    /**
     * Reads every row of the "CREATE_CUSTOMER" entity. Only a NullPointerException is caught, for
     * example when search returns null. In that case the cursor is closed if set, and whatever was
     * collected is returned.
     */
    public Vector fetchSavedCustomer() 
    {
        Vector savedSalesOrder = new Vector();
        Cursor cursor = null;
        try 
        {
            cursor = databaseManager.search("CREATE_CUSTOMER", null);
            while (cursor.moveToNext()) {
                savedSalesOrder.add(cursor.getString(cursor.getColumnIndex("data")));
            }
            cursor.close();
        }
        catch (NullPointerException e) {
            if(cursor != null)
                cursor.close();
            DratevanLogger.error(e, "In DefaultDailyCallReportingCreateRetailerPersistance", "In fetchCreateRetailer");
        }
        return savedSalesOrder;
    }
    
    /**
     * The flag chooses between the beats and customer entities; searchCriteria is the JSON key and
     * searchString must be contained in its value.
     */
    public Vector searchCustomerList(String searchString, String searchCriteria, boolean isBeatSearch) {
        String entityName;
        if(isBeatSearch)
            entityName = SyncEnum.getName(SyncEnum.BEATS);
        else
            entityName = SyncEnum.getName(SyncEnum.CUSTOMER);            
        cursor = databaseManager.search(entityName, new Clause(new QueryItem(searchCriteria, searchString, SearchCondition.CONTAINS), null, null));
        return getRecordStore();
    }

    /**
     * The count comes straight from databaseManager.getRowCount for the customer entity.
     */
    public int getCustomerCount() {        
        return databaseManager.getRowCount(SyncEnum.getName(SyncEnum.CUSTOMER));
    
    }

    public Vector getLeafTerritoryList()
    {
        return null;
    }

    public Vector getOfficerTargetVsActual() {
       cursor = databaseManager.search(SyncEnum.getName(SyncEnum.OFFICER_TARGET_VS_ACTUALS), null);
       return getRecordStore(); 
    }

    public Vector getTargetVsActual() {
       cursor = databaseManager.search(SyncEnum.getName(SyncEnum.TARGET_VS_ACTUALS), null);
       return getRecordStore(); 
    }

    public Vector getKeyInformation() {
       cursor = databaseManager.search(SyncEnum.getName(SyncEnum.KEY_INFORMATIONS), null);
       return getRecordStore(); 
    }

    /**
     * Opens its own helper and reads customerTransactionReport. A non-null customerCode is bound
     * as a LIKE parameter wrapped in %, so any row whose whole JSON text contains the code
     * matches, whichever field holds it. A null code returns every row. The database and helper
     * are closed only when the cursor is non-null.
     */
    @Override
    public Vector getCustomerTransaction(String customerCode) {
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        Cursor cursor1 = null;
        databaseManager.search(SyncEnum.getName(SyncEnum.CUSTOMER_TRANSACTIONS), null);
        if(customerCode != null)
        {
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "customerTransactionReport" + " WHERE " + "data" + " LIKE ?", new String[] { "%" + customerCode + "%" });
                
        }else if(customerCode == null){
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "customerTransactionReport;", null);
        }
      
        data = new Vector();
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                data.add(cursor1.getString(cursor1.getColumnIndex("data")));
            }
            cursor1.close();
            sqLiteDatabase.close();
            dataBaseOpenHelper.close();
        }
        return data;
    
    }

    /**
     * Same pattern as getCustomerTransaction, applied to the customerKeyInformationReport table.
     */
    @Override
    public Vector getKeyInformation(String customerCode) {
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        Cursor cursor1 = null;
        databaseManager.search(SyncEnum.getName(SyncEnum.KEY_INFORMATIONS), null);
        if(customerCode != null)
        {
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "customerKeyInformationReport" + " WHERE " + "data" + " LIKE ?", new String[] { "%" + customerCode + "%" });
                
        }else if(customerCode == null){
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "customerKeyInformationReport;", null);
        }
      
        data = new Vector();
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                data.add(cursor1.getString(cursor1.getColumnIndex("data")));
            }
            cursor1.close();
            sqLiteDatabase.close();
            dataBaseOpenHelper.close();
        }
        return data;
    
    }

    /**
     * Same pattern as getCustomerTransaction, applied to the secondarySales table.
     */
    @Override
    public Vector getSecondarySales(String customerCode) {
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        Cursor cursor1 = null;
        databaseManager.search(SyncEnum.getName(SyncEnum.SECONDARY_SALES_DCR), null);
        if(customerCode != null)
        {
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "secondarySales" + " WHERE " + "data" + " LIKE ?", new String[] { "%" + customerCode + "%" });
             
        }else if(customerCode == null){
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "secondarySales;", null);
        }
      
        data = new Vector();
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                data.add(cursor1.getString(cursor1.getColumnIndex("data")));
            }
            cursor1.close();
            sqLiteDatabase.close();
            dataBaseOpenHelper.close();
        }
        return data;
    
    }
    
    /**
     * Same pattern as getCustomerTransaction, applied to the customerTargetVsActualReport table.
     */
    @Override
    public Vector getTargetVsActual(String customerCode) {
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        Cursor cursor1 = null;
        databaseManager.search(SyncEnum.getName(SyncEnum.TARGET_VS_ACTUALS), null);
        if(customerCode != null)
        {
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "customerTargetVsActualReport" + " WHERE " + "data" + " LIKE ?", new String[] { "%" + customerCode + "%" });
             
        }else if(customerCode == null){
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "customerTargetVsActualReport;", null);
        }
      
        data = new Vector();
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                data.add(cursor1.getString(cursor1.getColumnIndex("data")));
            }
            cursor1.close();
            sqLiteDatabase.close();
            dataBaseOpenHelper.close();
        }
        return data;
    
   }

    /**
     * Matches selectionlist rows with the pattern %id%:<id>,% so id 7 becomes "%id%:7,%". The
     * value must be unquoted and followed by a comma. Because % spans any text, a key such as pdid
     * with value 7 also matches.
     */
    public Vector getProdDivStype(String id)
    {
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        
        
        Cursor cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "selectionlist" + " WHERE " + "data" + " LIKE ?", new String[] { "%id%:" + id + ",%" });
      
        data = new Vector();
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                data.add(cursor1.getString(cursor1.getColumnIndex("data")));
            }
            cursor1.close();
            sqLiteDatabase.close();
            dataBaseOpenHelper.close();
        }
        return data;
    
   }

    /**
     * Instead of whole records, this returns only the dnm value of each territory whose id
     * contains territoryID, in cursor order.
     */
    public Vector getTerritoryLocation(String territoryID)
    {
        Cursor cursor1 = databaseManager.search(SyncEnum.getName(SyncEnum.TERRITORIES), new Clause(new QueryItem(FIELD_ID, territoryID, SearchCondition.CONTAINS), null, null));
        data = new Vector();
        if (cursor1 != null) 
        {
            while (cursor1.moveToNext()) {
                // The shared parser is reloaded with each row's JSON before dnm is read, so values
                // never mix between rows.
                jsonParser.setJson(cursor1.getString(cursor1.getColumnIndex("data")));
                data.add(jsonParser.getValue(FIELD_KEY_DISP_NAME));
            }
            cursor1.close();
        } 
        return data;
   }

    /**
     * Returns null; the dashboard methods that follow have empty bodies and change nothing.
     */
    public Vector fetchDashboard(String trackerId)
    {
        return null;
    }

    public void createDashboardTable(String trackerId)
    {
        return;
    }

    public void saveTerritoryDashboard(String name, String dataToSave)
    {
        return; 
    }
    
    public void dropTable(String name) {
        return;
    }

    public void saveDashboard(String name, String available)
    {
        return;
        
    }

    public void clearDashBoard(String name)
    {
        return;
        
    }

    /**
     * Same pattern as getCustomerTransaction, applied to the orderStatusReport table; a null
     * customerCode returns all rows.
     */
    public Vector getOrderStatus(String customerCode) {
        com.dratevan.android.component.db.DataBaseOpenHelper dataBaseOpenHelper = new  com.dratevan.android.component.db.DataBaseOpenHelper(
                context, "DRATEVAN_DB", 1);
        SQLiteDatabase sqLiteDatabase = dataBaseOpenHelper.getWritableDatabase();
        Cursor cursor1 = null;
        databaseManager.search(SyncEnum.getName(SyncEnum.ORDER_STATUS), null);
        if(customerCode != null)
        {
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "orderStatusReport" + " WHERE " + "data" + " LIKE ?", new String[] { "%" + customerCode + "%" });
            
        }else if(customerCode == null){
            cursor1 = sqLiteDatabase.rawQuery("SELECT * FROM " + "orderStatusReport;", null);
        }
      
        data = new Vector();
        if (cursor1 != null) {
            while (cursor1.moveToNext()) {
                data.add(cursor1.getString(cursor1.getColumnIndex("data")));
            }
            cursor1.close();
            sqLiteDatabase.close();
            dataBaseOpenHelper.close();
        }
        return data;
    
    }

    /**
     * Returns every ORDER_STATUS record through the manager, unlike the overload above, which
     * reads orderStatusReport directly.
     */
    @Override
    public Vector getOrderStatus() {
        
        cursor = databaseManager.search(SyncEnum.getName(SyncEnum.ORDER_STATUS), null);
        return getRecordStore();
       
    }

    /**
     * Passes the whole Vector in one call to databaseManager.addInBulk, with productDivRefId as
     * its first argument.
     */
    @Override
    public void addSerialNumbersInBulk(String productDivRefId, Vector serialNumbers) {
        databaseManager.addInBulk(productDivRefId,serialNumbers);
    }

    /**
     * Returns null regardless of its arguments.
     */
    @Override
    public Vector getVisitedList(String isVisited, String distributionChannelId) {
       return null;
        
    }
}
