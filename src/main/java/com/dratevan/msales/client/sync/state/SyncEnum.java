/*
 * Translates between three views of each syncable entity: an int code, the request name that sync
 * states are built with, and a label for display. getRequestName, and its alias getName, maps a
 * code to a request name. getConstant maps a request name back to a code, and getDisplayName maps
 * a request name to a label, so a code reaches a label by way of its request name. Two static
 * arrays list request names for master and secondary sync. Unmatched input gives "None" from the
 * two name methods and ALL (0) from getConstant.
 */
package com.dratevan.msales.client.sync.state;

@SuppressWarnings("unused")
public class SyncEnum {

    /**
     * Request name "customer". TERRITORY_CUSTOMER below holds the same text, so codes CUSTOMER (2)
     * and TERRITORY_CUSTOMERS (10) share one request name. getConstant("customer") returns 2
     * because its CUSTOMER2 branch is tested first.
     */
    private static final String CUSTOMER2 = "customer";

    /**
     * Codes are not contiguous: no constant here uses 12 or 18 through 23. ALL is also what
     * getConstant returns for any name it does not recognise.
     */
    public static final int ALL = 0;

    public static final int PRODUCT_CATEGORY = 1;

    public static final int PRODUCT_DIVISION = 3;

    private static final String DISTCHAN = "distchan";

    private static final String BEAT = "beatcalendar";

    private static final String REMARK = "remarks";

    private static final String PRODDIV = "proddiv";

    private static final String PRODCAT = "prodcat";

    private static final String SALES_ORDER = "salesOrder";

    /**
     * Request name for the int code WAREHOUSE (5); getDisplayName labels it "Warehouse".
     */
    private static final String WAREHUSE = "warehouse";

    public static final int PRODUCTS = 6;

    public static final int CUSTOMER = 2;

    public static final int BEATS = 7;

    public static final int SELECTIONLISTS = 8;

    public static final int TERRITORIES = 9;

    public static final int TERRITORY_CUSTOMERS = 10;

    public static final int WAREHOUSE = 5;

    public static final int VISIT_TYPES = 13;

    public static final int TERRITORY_IMAGES = 11;

    /**
     * The matching request name "Reports" is not a field; it appears as a literal in
     * getRequestName and getConstant.
     */
    public static final int REPORTS = 29;

    public static final int DISTRIBUTION_CHANNEL = 4;

    public static final int COMPETITOR_ACTIVITIES = 14;

    public static final int PROD_TERRITORY_MAPPINGS = 15;

    public static final int ISSUE_CATEGORYS = 16;

    public static final int ISSUE_SUBCATEGORYS = 17;

    public static final int OFFICER_TARGET_VS_ACTUALS = 24;

    public static final int TARGET_VS_ACTUALS = 25;

    public static final int KEY_INFORMATIONS = 26;

    public static final int CUSTOMER_TRANSACTIONS = 27;

    public static final int SALES_ORDERS = 30;

    public static final int SECONDARY_SALES_DCR = 28;

    public static final int ORDER_STATUS = 31;

    public static final int BANK_CODE = 32;

    public static final int PRODUCT_SERIAL_NUM = 33;

    private static final String INFRASTRUCTURE = "infrastructure";

    public static final String BANKCODE = "bankCode";

    private static final String CASH_CREDIT = "cashCredit";

    private static final String VOLUME = "volume";

    private static final String SEGMENT = "segment";

    private static final String SELECTIONLIST = "selectionlist";

    private static final String TERRITORY_IMAGE = "territoryImage";

    private static final String TERRITORY = "territory";

    private static final String TERRITORY_CUSTOMER = "customer";

    private static final String CONTACT_PERSON = "contactPerson";

    private static final String COMPETITOR_ACTIVITY = "competitorName";

    private static final String PROD_TERRITORY_MAPPING = "prodTerritoryMapping";

    private static final String ISSUE_CATEGORY = "issueCategory";

    private static final String ISSUE_SUBCATEGORY = "issueSubcategory";

    private static final String VISIT_TYPE = "visitType";

    /**
     * Matched loosely rather than by equality: getDisplayName labels any name containing "product"
     * as "Products", and getConstant maps any name starting with it, case-sensitively, to PRODUCTS
     * (6).
     */
    private static final String PRODUCT = "product";

    /**
     * Request name for PRODUCT_SERIAL_NUM (33); getDisplayName labels it "Product Serial Number".
     */
    public static final String PRODUCT_SERIAL_NUM_MAPPING = "dashboard";

    public static final String IMAGE_DIR = "/data/data/com.dratevan.android.msales/image";

    public static final String KEY_INFORMATION = "customerKeyInformationReport";

    public static final String DEFAULT_IMAGE_NAME = "default-login.png";

    public static final String SECONDARY_SALES_DCR_REPORT = "secondarySales";

    public static final String TARGET_VS_ACTUAL_REPORT = "customerTargetVsActualReport";

    public static final String OFFICER_TARGET_VS_ACTUAL_REPORT = "officerTargetVsActualReport";

    public static final String CUSTOMER_TRANSACTION = "customerTransactionReport";

    public static final String ORDER_STATUS_REPORT = "orderStatusReport";

    /**
     * These arrays are public and not final, so any caller can replace or edit them. Entries are
     * request names as getRequestName returns them, e.g. "proddiv" for PRODUCT_DIVISION.
     */
    public static String[] masterSyncEntites;

    public static String[] secondarySyncEntities;

    static {
        // Eleven request names for master sync, from "proddiv" to "secondarySales". The static
        // block runs once at class initialisation, before another class can read these fields.
        masterSyncEntites = new String[] {PRODDIV, DISTCHAN, SELECTIONLIST, TERRITORY, PRODCAT, VISIT_TYPE, CUSTOMER2, BEAT, ISSUE_CATEGORY, ISSUE_SUBCATEGORY, SECONDARY_SALES_DCR_REPORT};
        // "customer" is in both arrays, so a caller that walks both sees it twice.
        secondarySyncEntities = new String[] {CUSTOMER2, TERRITORY_IMAGE};
    }

    /**
     * Gives the same result as getRequestName for every input; the sync state constructors call
     * this form to name themselves.
     */
    public static String getName(int constant) {
        return getRequestName(constant);
    }

    /**
     * For example, 3 gives "proddiv", 29 gives "Reports", and an unassigned code such as 12 falls
     * to default and gives "None". Passing the result to getConstant returns the original code
     * with two exceptions: TERRITORY_CUSTOMERS (10) yields "customer", which maps back to CUSTOMER
     * (2), and "None" maps to ALL.
     */
    public static String getRequestName(int constant) {
        switch (constant) {
        case ALL:
            return "All";
        case PRODUCT_CATEGORY:
            return PRODCAT;
        case CUSTOMER:
            return CUSTOMER2;
        case PRODUCT_DIVISION:
            return PRODDIV;
        case DISTRIBUTION_CHANNEL:
            return DISTCHAN;
        case WAREHOUSE:
            return WAREHUSE;
        case PRODUCTS:
            return PRODUCT;
        case BEATS:
            return BEAT;
        case SELECTIONLISTS:
            return SELECTIONLIST;
        case TERRITORIES:
            return TERRITORY;
        case TERRITORY_CUSTOMERS:
            return TERRITORY_CUSTOMER;
        case TERRITORY_IMAGES:
            return TERRITORY_IMAGE;
        case COMPETITOR_ACTIVITIES:
            return COMPETITOR_ACTIVITY;
        case VISIT_TYPES:
            return VISIT_TYPE;
        case PROD_TERRITORY_MAPPINGS:
            return PROD_TERRITORY_MAPPING;
        case ISSUE_CATEGORYS:
            return ISSUE_CATEGORY;
        case ISSUE_SUBCATEGORYS:
            return ISSUE_SUBCATEGORY;
        case OFFICER_TARGET_VS_ACTUALS:
            return OFFICER_TARGET_VS_ACTUAL_REPORT;
        case TARGET_VS_ACTUALS:
            return TARGET_VS_ACTUAL_REPORT;
        case KEY_INFORMATIONS:
            return KEY_INFORMATION;
        case CUSTOMER_TRANSACTIONS:
            return CUSTOMER_TRANSACTION;
        case SECONDARY_SALES_DCR:
            return SECONDARY_SALES_DCR_REPORT;
        case ORDER_STATUS:
            return ORDER_STATUS_REPORT;
        case BANK_CODE:
            return BANKCODE;
        case PRODUCT_SERIAL_NUM:
            return PRODUCT_SERIAL_NUM_MAPPING;
        case REPORTS:
            return "Reports";
        case SALES_ORDERS:
            return SALES_ORDER;
        default:
            return "None";
        }
    }

    /**
     * Branches are tested in order with case-sensitive equals, and the first match wins, so
     * "proddiv" gives "Product Division" while "ProdDiv" gives "None". "All" and "Reports" also
     * give "None", because no branch covers them. A null argument throws NullPointerException at
     * the first equals call.
     */
    public static String getDisplayName(String productName) {
        if (productName.equals(PRODCAT)) {
            return "Product Category";
        } else if (productName.equals(PRODUCT_SERIAL_NUM_MAPPING)) {
            return "Product Serial Number";
        } else if (productName.indexOf(PRODUCT) != -1) {
            return "Products";
        } else if (productName.equals(PRODDIV)) {
            return "Product Division";
        } else if (productName.equals(DISTCHAN)) {
            return "Distribution Channel";
        } else if (productName.equals(WAREHUSE)) {
            return "Warehouse";
        } else if (productName.equals(CUSTOMER2)) {
            return "Customer";
        } else if (productName.equals(BEAT)) {
            return "Beat Calendar";
        } else if (productName.equals(SELECTIONLIST)) {
            return "Selection List";
        } else if (productName.equals(TERRITORY)) {
            return "Territory";
        } else if (productName.equals(TERRITORY_CUSTOMER)) {
            return "Territory Customer";
        } else if (productName.equals(TERRITORY_IMAGE)) {
            return "Territory Images";
        } else if (productName.equals(PRODCAT)) {
            return "Product Category";
        } else if (productName.equals(VISIT_TYPE)) {
            return "Visit Type";
        } else if (productName.equals(COMPETITOR_ACTIVITY)) {
            return "Competitor Activity";
        } else if (productName.equals(PROD_TERRITORY_MAPPING)) {
            return "Product Territory";
        } else if (productName.equals(ISSUE_SUBCATEGORY)) {
            return "Issue Category";
        } else if (productName.equals(ISSUE_CATEGORY)) {
            return "Issue";
        } else if (productName.equals(OFFICER_TARGET_VS_ACTUAL_REPORT)) {
            return "Officer Target Vs Actual";
        } else if (productName.equals(TARGET_VS_ACTUAL_REPORT)) {
            return "Target Vs Actual";
        } else if (productName.equals(ORDER_STATUS_REPORT)) {
            return "Order Status";
        } else if (productName.equals(KEY_INFORMATION)) {
            return "Key Information";
        } else if (productName.equals(CUSTOMER_TRANSACTION)) {
            return "Customer Transaction";
        } else if (productName.equals(SECONDARY_SALES_DCR_REPORT)) {
            return "Secondary Sales";
        } else if (productName.equals(BANKCODE)) {
            return "Bank Code";
        } else if (productName.equals(SALES_ORDER)) {
            return "Sales Order";
        } else {
            return "None";
        }
    }

    /**
     * Every comparison except the product prefix ignores case, so "PRODDIV" and "proddiv" both
     * give PRODUCT_DIVISION (3). A name that matches nothing, including "" and "None", leaves
     * value at ALL (0), so the result alone cannot tell an unknown name from "All". A null
     * argument throws NullPointerException.
     */
    public static int getConstant(String entity) {
        int value = ALL;
        if (entity.equalsIgnoreCase("All")) {
            value = ALL;
        } else if (entity.equalsIgnoreCase("Reports")) {
            value = REPORTS;
        } else if (entity.equalsIgnoreCase(PRODCAT)) {
            value = PRODUCT_CATEGORY;
        } else if (entity.startsWith(PRODUCT)) {
            value = PRODUCTS;
        } else if (entity.equalsIgnoreCase(PRODDIV)) {
            value = PRODUCT_DIVISION;
        } else if (entity.equalsIgnoreCase(DISTCHAN)) {
            value = DISTRIBUTION_CHANNEL;
        } else if (entity.equalsIgnoreCase(WAREHUSE)) {
            value = WAREHOUSE;
        } else if (entity.equalsIgnoreCase(CUSTOMER2)) {
            value = CUSTOMER;
        } else if (entity.equalsIgnoreCase(BEAT)) {
            value = BEATS;
        } else if (entity.equalsIgnoreCase(SELECTIONLIST)) {
            value = SELECTIONLISTS;
        } else if (entity.equalsIgnoreCase(TERRITORY)) {
            value = TERRITORIES;
        } else if (entity.equalsIgnoreCase(TERRITORY_CUSTOMER)) {
            value = TERRITORY_CUSTOMERS;
        } else if (entity.equalsIgnoreCase(TERRITORY_IMAGE)) {
            value = TERRITORY_IMAGES;
        } else if (entity.equalsIgnoreCase(VISIT_TYPE)) {
            value = VISIT_TYPES;
        } else if (entity.equalsIgnoreCase(COMPETITOR_ACTIVITY)) {
            value = COMPETITOR_ACTIVITIES;
        } else if (entity.equalsIgnoreCase(PROD_TERRITORY_MAPPING)) {
            value = PROD_TERRITORY_MAPPINGS;
        } else if (entity.equalsIgnoreCase(ISSUE_CATEGORY)) {
            value = ISSUE_CATEGORYS;
        } else if (entity.equalsIgnoreCase(ISSUE_SUBCATEGORY)) {
            value = ISSUE_SUBCATEGORYS;
        } else if (entity.equalsIgnoreCase(OFFICER_TARGET_VS_ACTUAL_REPORT)) {
            value = OFFICER_TARGET_VS_ACTUALS;
        } else if (entity.equalsIgnoreCase(TARGET_VS_ACTUAL_REPORT)) {
            value = TARGET_VS_ACTUALS;
        } else if (entity.equalsIgnoreCase(ORDER_STATUS_REPORT)) {
            value = ORDER_STATUS;
        } else if (entity.equalsIgnoreCase(SECONDARY_SALES_DCR_REPORT)) {
            value = SECONDARY_SALES_DCR;
        } else if (entity.equalsIgnoreCase(PRODUCT_SERIAL_NUM_MAPPING)) {
            value = PRODUCT_SERIAL_NUM;
        } else if (entity.equalsIgnoreCase(BANKCODE)) {
            value = BANK_CODE;
        } else if (entity.equalsIgnoreCase(KEY_INFORMATION)) {
            value = KEY_INFORMATIONS;
        } else if (entity.equalsIgnoreCase(CUSTOMER_TRANSACTION)) {
            value = CUSTOMER_TRANSACTIONS;
        } else if (entity.equalsIgnoreCase(SALES_ORDER)) {
            value = SALES_ORDERS;
        }
        return value;
    }
}
