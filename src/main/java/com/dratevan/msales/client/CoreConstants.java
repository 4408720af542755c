/*
 * Gathers string keys, transaction type names, table names and a few display labels, grouped into
 * nested interfaces by subject. Several constants in different places share one value, so a lookup
 * by value cannot tell them apart, and changing one string leaves its twins unchanged. A few
 * fields are not final and act as process-wide settings that any code can reassign.
 */
package com.dratevan.msales.client;

public class CoreConstants {

    // Secondary sales
    public static final String TABLE_SAVED_INVOICE = "SAVED_INVOICE";
    public static final String TABLE_SAVED_RECEIPT = "SAVED_RECEIPT";
    public static final String TABLE_SAVED_STOCKALLOCATE = "SAVED_STOCKALLOCATE";
    /**
     * The value is "user", which differs from KEY_USER_ID's "userId".
     */
    public static final String USER_DETAIL_JESONOBJECT = "user";

    public static final String EMPTY_STRING = "";

    public static final String KEY_LOGIN = "login";
    public static final String KEY_ENTITY = "entity";
    public static final String KEY_TRANSACTION_TYPE = "ttype";
    /**
     * Same value "stype" as STYPE further down, so either constant gives the same key.
     */
    public static final String KEY_STYPE = "stype";
    public static final String KEY_DATA = "data";
    public static final String KEY_NAME = "name";
    /**
     * Flags are the one-letter strings "T" and "F", so Boolean.parseBoolean returns false for both
     * and they must be compared as strings.
     */
    public static final String KEY_TRUE = "T";
    public static final String KEY_FALSE = "F";
    public static final String KEY_RSP = "retailSalePrice";
    public static final String KEY_WSP = "wholeSalePrice";
    public static final String KEY_STOCK_IN_HAND = "stock";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_ISSUE_IMAGES = "issueImages";
    /**
     * Same string as ContactsHeaderRequestBuilder.USER.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_CUSTOMER_STATUS = "customerStatus";

    // DCR Issue constants
    public static final String KEY_ISSUE_CAT_ID = "issueCategoryId";
    public static final String KEY_ISSUE_CAT_NAME = "issueCategoryName";
    public static final String KEY_ISSUE_SUB_CAT_ID = "issueSubCategoryId";
    /**
     * "description" here and "status" in KEY_ISSUE_STATUS are the same strings as
     * DCRHistory.DESCRIPTION and DCRHistory.STATUS.
     */
    public static final String KEY_ISSUE_DESCRIPTION = "description";
    public static final String KEY_ISSUE_SUB_CAT_NAME = "issueSubCategoryName";
    public static final String KEY_ISSUE_STATUS = "status";

    public static final String KEY_PRODUCT_CATEGORY_ID = "productCategoryId";
    public static final String KEY_PRODUCT_CATEGORY_NAME = "productCategoryName";
    public static final String KEY_PRODUCT_DIVISION_ID = "productDivisionId";
    public static final String KEY_PRODUCT_DIVISION_NAME = "productDivisionName";

    public static final String KEY_CUSTOMER_CODE = "customerCode";
    public static final String KEY_CUSTOMER_TYPE = "customerType";

    /**
     * KEY_CUSTOMER_ID, KEY_CUSTOMER_TYPE and KEY_CUSTOMER_STATUS hold the same strings as
     * Customer.CUSTOMER_ID, CUSTOMER_TYPE and CUSTOMER_STATUS.
     */
    public static final String KEY_CUSTOMER_ID = "customerId";
    public static final String KEY_CUSTOMER_ID_LIST = "customerIdList";
    public static final String KEY_DTRID = "dtrId";
    public static final String KEY_BEAT_ID = "beatId";
    public static final String KEY_ENTITY_CODE = "entityCode";
    public static final String KEY_IS_LEAF = "isLeaf";
    public static final String KEY_IS_FROM_CUSTOMER = "isFromCustomer";

    /**
     * "nm" is also the value of Customer.CUSTOMER_NM.
     */
    public static final String KEY_BEAT_CUSTOMER_NAME = "nm";

    public static final String ACTIVITIES = "activities";
    public static final String KEY_RECORDS = "records";
    /**
     * "id" is shared with Issue.ISSUE_ID, DCRHistory.ISSUE_ID and Customer.PRODUCT_DIVISION_ID.
     */
    public static final String KEY_ID = "id";

    public static final String KEY_MARKET_SHARE = "marketShare";
    public static final String KEY_TERRITORY_GRADE = "territoryAndGrade";

    /**
     * Same string as CustomerVolume.KEY_IS_JK.
     */
    public static final String KEY_IS_JK = "isJK";

    public static final String KEY_IS_VISITED = "isVisited";

    public static final String MOBILE_RIGHTS = "mobileRights";

    public static final String KEY_CUSTOMER_EDIT = "customerEdit";
    public static final String PROFILE = "profile";
    public static final String IS_CUSTOMER_PROFILE = "isCustomerProfile";

    public static final String STYPE = "stype";
    /**
     * Holds "oc", while Ttype.ORDERS_COLLECTED holds "ordersCollected", so the same simple name
     * gives a different string depending on how it is qualified.
     */
    public static final String ORDERS_COLLECTED = "oc";

    public static final String SHOULD_PROFILE_REFRESH = "should_profile_refresh";

    public static final String KEY_UID = "uid";

    /**
     * Not final: one shared switch that starts false and that any code may set, seen by every
     * reader.
     */
    public static boolean SYNC_SAP_REPORT = false;

    /**
     * Not final; it starts at 500, and reassigning it changes the value every later reader sees.
     */
    public static int pageSize = 500;

    // recommended sales
    public static String Recommended_Sales = "Recommended Sales";
    /**
     * These labels and COMPETITOR_ACTIVITY are also non-final and can be reassigned at run time;
     * the labels hold display text with spaces rather than key names.
     */
    public static String Retailer_Stock = "Retailer Stock";
    public static String DSE_Stock = "DSE Stock";
    public static String DSE_Stock_FTD = "DSE Stock and Sales";
    public static String subMenuTitle_Search = "Search";
    public static String subMenuTitle_Create = "Create";
    public static String subMenuTitle_Saved = "Saved";
    public static String COMPETITOR_ACTIVITY = "competitorActivity";

    /**
     * Constants in a nested interface are implicitly public, static and final, so they are reached
     * as CoreConstants.Ttype.NAME and cannot be reassigned.
     */
    public interface Ttype {
        /**
         * Shares "customerSale" with CUSTOMER_SALE, just as CUSTOMER_CONTACT_PERSON shares
         * "contactPerson" with CONTACT_PERSON, so neither pair can appear as two case labels in
         * one string switch.
         */
        public static final String CASH_CREDIT_STATUS = "customerSale";
        public static final String CUSTOMER_INFRASTRUCTURE = "infrastructure";
        public static final String CUSTOMER_CONTACT_PERSON = "contactPerson";
        public static final String CUSTOMER_SALE = "customerSale";
        public static final String CONTACT_PERSON = "contactPerson";
        public static final String EDIT_CUSTOMER = "editCustomer";
        public static final String CUSTOMER_SEGMENT = "customerSegment";
        public static final String CUSTOMER_REMARKS = "remarks";
        public static final String DCR_HISTORY = "dcrHistory";
        public static final String CHANGE_PASSWORD = "changePassword";
        public static final String ORDERS_COLLECTED = "ordersCollected";
        public static final String RECEIPT = "receipt";
        public static final String SHIPMENT = "shipment";
        public static final String SALES_ORDER = "salesOrder";
        public static final String CUSTOMER_VOLUME = "customerVolume";
        public static final String CREATE_CUSTOMER = "createCustomer";
        public static final String SECONDARY_SALES = "secondarySales";
        /**
         * Same value as Issue.ISSUE_CATEGORY.
         */
        public static final String ISSUE_CATEGORY = "issueCategory";
        public static final String ISSUE_STATUS = "issueStatus";
        public static final String ISSUE_UPDATE = "issueUpdate";

        // WW/RR Grade
        public static final String WWRR = "W/W+R/R";
        public static final String GRADE = "Grade";
    }

    public interface Issue {
        public static final String ISSUE_CATEGORY = "issueCategory";
        public static final String ISSUE_NAME = "name";
        public static final String ISSUE_ID = "id";
    }

    public interface DCRHistory {
        public static final String DCR_RECORDS = "dcrRecords";
        public static final String ISSUE_ID = "id";
        public static final String ISSUE_DATE = "date";
        public static final String STATUS = "status";
        public static final String STATUS_ID = "statusId";
        public static final String DESCRIPTION = "description";
        public static final String COMMENT = "comment";
    }

    public interface Customer {

        public static final String CUSTOMER_ID = "customerId";
        /**
         * A few keys here, such as sap_code, delivery_method and price_list, use snake_case while
         * most use camelCase, so each spelling has to be kept exactly.
         */
        public static final String SAP_CODE = "sap_code";
        public static final String CUSTOMER_NM = "nm";
        public static final String CUSTOMER_NAME = "customerName";
        public static final String CUSTOMER_TYPE = "customerType";
        public static final String CUSTOMER_STATUS = "customerStatus";
        public static final String TYPE_EXISTING = "existing";
        public static final String TYPE_PROSPECTIVE = "prospective";

        public static final String CUSTOMER_LOCATION = "location";
        public static final String INTERESTED = "interested";

        public static final String YEAR_ESTABLISHMENT = "yearOfEstablishment";
        public static final String FIRM_TYPE = "firmType";

        public static final String PIN = "pincode";
        public static final String TINNO = "tinNo";
        public static final String PRIORITY = "priority";
        public static final String FEEL_GOOD_BRAND = "feelGoodBrand";

        public static final String ADDRESS = "address";
        public static final String FIRM_NAME = "firmName";
        public static final String PDL = "pdl";
        public static final String PANNO = "panNo";

        /**
         * Same string as Location.MAPPED_ADDRESS.
         */
        public static final String MAPPED_ADDRESS = "mappedAddress";
        public static final String DISTRIBUTION_CHANNEL_NAME = "distributionChannelName";

        public static final String VISIT_DATE = "vd";
        public static final String CONTACT_NO = "contactNumber";

        public static final String DELIVERY_METHOD = "delivery_method";
        public static final String TAX_GROUP = "tax_group";
        public static final String DCID = "dcid";
        public static final String PRICE_LIST = "price_list";
        public static final String CREDIT_STATUS = "creditStatus";
        public static final String CUSTOMER_GROUP = "customer_group";
        public static final String CHECK_LANGUAGE = "check_language";

        public static final String TERRITORY_ID = "territoryId";
        /**
         * Holds plain "id", not the "productDivisionId" that KEY_PRODUCT_DIVISION_ID holds.
         */
        public static final String PRODUCT_DIVISION_ID = "id";

    }

    public interface Location {
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String MAPPED_ADDRESS = "mappedAddress";
    }

    public interface CustomerProfile {
        public static final String CONTACT_PERSON_DATA = "contactPersonData";
        /**
         * Same value "remarks" as Ttype.CUSTOMER_REMARKS.
         */
        public static final String REMARKS_DATA = "remarks";
        /**
         * Same string as CustomerVolume.KEY_DELETE_FLAG.
         */
        public static final String KEY_DELETE_FLAG = "deleteFlag";
    }

    public interface CustomerVolume {

        public static final String KEY_MATERIAL_GROUP = "materialGroup";
        public static final String KEY_RETAIL_VOLUME = "retailVolume";
        public static final String KEY_WHOLE_SALE_VOLUME = "wholesaleVolume";
        public static final String KEY_TOTAL_VOLUME = "totalVolume";
        public static final String KEY_SITE_VOLUME = "siteVolume";
        public static final String KEY_BUYING_FROM = "buyingFrom";
        public static final String KEY_VOLUME_ID = "volumeId";
        public static final String KEY_GRADE_ID = "gradeId";
        public static final String KEY_GRADE = "grade";
        public static final String KEY_HIGHEST_POTENTIAL = "highestPotential";
        public static final String KEY_DELETE_FLAG = "deleteFlag";

        public static final String KEY_WW_RR_ID = "wwRrId";
        public static final String KEY_WW_RR = "wwRr";

        public static final String KEY_COMPETITOR_Id = "competitorId";
        public static final String KEY_COMPETITOR_NAME = "competitorName";
        public static final String KEY_IS_JK = "isJK";
    }

    public interface DSRConstants {
        public static final String CREATION_DATE = "creationDate";
        /**
         * Display text with spaces rather than a key, unlike CREATION_DATE beside it.
         */
        public static final String PERSON_NOT_MET = "Person Not Met";
    }
}
