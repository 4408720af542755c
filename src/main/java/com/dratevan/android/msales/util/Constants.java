/*
 * Holds the app-wide names, messages, file paths and endpoints that other code looks up, plus
 * non-final static fields that act as process-wide session state. Most members are final strings
 * used as JSON field names, intent extra keys, preference identifiers and bean lookup names. Many
 * of them repeat the same text under different names, so one JSON field can be reached through
 * several constants. The non-final fields, such as URL, LOGIN_PARAM, currentCustomer and the
 * flags, are plain statics without locking, so the last write is what every later reader sees.
 * versionCheckParam must be set before addVersionCheckParam runs, because that method copies its
 * current text into LOGIN_PARAM and LOGIN_URL.
 */
package com.dratevan.android.msales.util;

import android.os.Environment;

import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import org.json.me.JSONObject;

/**
 * Every member is static or a nested type, so callers reach everything as Constants.NAME, and any
 * non-final field is shared by all code in the process.
 */
public class Constants {

	//Invalid handheld user
	public static final String KEY_INVALID_HANDHELD_USER="INVALID_HANDHELD_USER" ;

	//Key Email id
	public static final String KEY_EMAIL_ID = "emailId";

	// Customer type "dealer"
	public static final String CUSTOMER_TYPE_DEALER = "dealer";

	// Customer type "retailer"
	public static final String CUSTOMER_TYPE_RETAILER = "retailer";

	// Lower classvalue
	public static final String CLASSVALUE = "class";

	/**
	 * The text "login" also appears in FIELD_LOGINNAME, and "password" appears in LOGIN_PASSWORD,
	 * PASSWORD and FIELD_PASSWORD, so these pairs name the same field.
	 */
	public static final String LOGIN_NAME = "login";

	/**
	 * This mutable flag starts false and keeps whatever was last assigned until the process ends,
	 * because nothing here resets it.
	 */
	public static boolean Refresh = false;
	
	/**
	 * This flag has the same process-wide lifetime as Refresh and is shared by every reader in the
	 * same way.
	 */
	public static boolean Submitted = false;

	public static final String LOGIN_PASSWORD = "password";

	/**
	 * These key fields are not final, so an assignment at run time changes the key that every
	 * later reader uses.
	 */
	public static String KEY_LATITUDE = "latitude";
	public static String KEY_LONGITUDE = "longitude";
	public static String KEY_MAP_ADDR = "mappedAddress";
	public static String USERNAME = "username";
	/**
	 * This field starts empty and holds a value, while USERNAME holds the key text "username". The
	 * two are separate fields.
	 */
	public static String USER_NAME = "";
	public static String PASSWORD = "password";
	
	/**
	 * This field stays null until some code assigns it, so readers must handle null.
	 */
	public static String PRODUCT_CATEGORY=null;

	/**
	 * This is an absolute path rather than one obtained from a Context, so it points at the
	 * database only while the app's data directory has exactly this package path.
	 */
	public static final String INTERNAL_DB_PATH = "/data/data/com.dratevan.msalescrm/databases/DRATEVAN_DB";
	/**
	 * These are fixed /mnt/sdcard paths rather than an Environment lookup like
	 * ENCRYPTED_ERRORLOG_PATH, so they resolve only where external storage is mounted at that
	 * location.
	 */
	public static final String SDCARD_DB_PATH = "/mnt/sdcard/Sage.zip";
	public static final String SDCARD_DB_DECRIPTED_PATH = "/mnt/sdcard/Sage_Decrypted";
	/**
	 * This log file sits inside SOURCE_ZIP_FOLDER, so a walk over that folder also meets the log.
	 */
	public static final String LOG_PATH = "/data/data/com.dratevan.android.msalescrm/databases/msalesapp.log";

	/**
	 * This is a directory path with no trailing slash, so joining a child name to it needs an
	 * explicit separator.
	 */
	public static final String SOURCE_ZIP_FOLDER = "/data/data/com.dratevan.android.msalescrm/databases";
	/**
	 * This file lies inside SOURCE_ZIP_FOLDER, so a walk over that folder will also meet the zip
	 * being written. Both paths sit under a different package directory than INTERNAL_DB_PATH.
	 */
	public static final String OUTPUT_ZIP_FILE = "/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip";
	/**
	 * This is a fixed plain-HTTP endpoint with an explicit port. It is not built from URL or
	 * FIRST_URL, so changing the server those fields point to does not change it.
	 */
	public static final String SEND_BACKUP_URL = "http://203.0.113.10:8081/app-errorhandling/InboundGateway";

	// Shared preference name
	public static final String MSALES_USHA_SHARED_PREFERENCE = "com.dratevan.Msales_USHA";
	/**
	 * This second identifier sits beside the preference name. Code that reads and writes sync
	 * state must use this same constant, because a lookup matches only identical text.
	 */
	public static final String synckey = "com.dratevan.msales.usha.sync";

	/**
	 * The value equals the platform's SDK level for Gingerbread, so comparing
	 * Build.VERSION.SDK_INT against it with >= tests for API 9 or later.
	 */
	public static final int ANDROID_BUILD_GINGERBREAD = 9;

	public static final String GOOGLE_URL = "http://www.google.co.in/";

	// Bean names
	public static final String APPLICATION_FACADE = "ApplicationFacade";
	/**
	 * APPLICATION_FACADE here and BEANS.APPLICATION_FACADE hold identical text, so either one
	 * resolves to the same bean.
	 */
	public static final String DEFAULT_RECEIPT_FACADE = "DefaultReceiptFacade";
	public static final String DEFAULT_RECEIPT_PERSISTANCE_SERVICE = "DefaultReceiptPersistanceService";
	public static final String DEFAULT_SEARCH_RECEIPT_FACADE = "DefaultSearchReceiptFacade";

	/**
	 * Fields declared in an interface are implicitly public static final, so this type only groups
	 * names. A lookup succeeds only when the string matches exactly.
	 */
	public interface BEANS {

		/**
		 * The constant name is spelled unusually, but only its value
		 * "ApplicationCommunicationService" takes part in a lookup.
		 */
		public static final String APPLICATION_Communication_CESERVICE = "ApplicationCommunicationService";
		public static final String APPLICATION_FACADE = "ApplicationFacade";
		public static final String APPLICATION_PERSISTAN_CESERVICE = "ApplicationPersistanceService";
		public static final String DEFAULT_CREATE_CUSTOMER_COMMUNICATION = "DefaultCreateCustomerCommunication";
		public static final String DEFAULT_CREATE_CUSTOMER_FACADE = "DefaultCreateCustomerFacade";
		public static final String DEFAULT_CREATE_CUSTOMER_PERSISTANCE = "DefaultCreateCustomerPersistance";
		public static final String DEFAULT_CUSTOMER_PROFILE_COMMUNICATION = "DefaultCustomerProfileCommunication";
		public static final String DEFAULT_CUSTOMER_PROFILE_FACADE = "DefaultCustomerProfileFacade";
	}

	// Intent keys
	public interface Intents {

		/**
		 * The sender and the receiver of an extra must use the same constant here. CUSTOMER_CODE
		 * has the same text as the top-level Customer_CODE, but it differs from KEY_CUSTOMER_CODE,
		 * which is "customerCode".
		 */
		public static final String CUSTOMER = "customer";

		public static final String CUSTOMER_CODE = "customer_code";
		public static final String CUSTOMER_NAME = "customer_name";

		public static final String INFRASTRUCTUR = "infrastructure";

		/**
		 * A product category and a product division each travel as two extras, one for the name
		 * and one for the id, under these separate keys.
		 */
		public static final String PC = "product_cat";
		public static final String PC_ID = "product_cat_id";
		public static final String PD = "product_division";
		public static final String PD_ID = "product_division_id";

		public static final String IS_RECEIPT = "is_receipt";

		public static final String IS_Sales_ORDER = "is_sales_order";

		public static final String IS_INVOICE = "is_invoice";

		public static final String IS_ISSUE_REPORTING = "is_issue_reporting";
		
		public static final String IS_BEAT = "is_beat";
	
		public static final String BEAT_CUSTOMERS = "beat_customers";

		/**
		 * These two members are ints in an interface that otherwise holds string keys. Their
		 * values, 15 and 10, are distinct.
		 */
		public static final int PRODUCT_DIVISION_SCREEN = 15;

		public static final int CUSTOMER_DCR_HISTORY = 10;

		public static final String CUSTOMER_VOLUME_PRODUCT_INFO = "CustomerVolumeProductInfo";

		public static final String IS_TO_PD_SELECTION = "isPdSelection";

		public static final String IS_CREATE_CUST_DONE = "isCreateCustDone";

		public static final String IS_IMAGE_TAKEN_COUNT = "isImageTakenCount";

		public static final String IMAGE_ARRAY_LIST = "imageArrayList";

		public static final String IS_UPDATE_CONTACT_PERSON = "isUpdateContactPerson";

		public static final String IS_EDIT_SUMMARY = "isEditSummary";

		public static final String IS_EDIT = "is_edit";

		public static final String COMPETITORS_JSON = "competitorsJson";

		public static final String VOLUME_BO = "cust_volume_bo";
		
		/**
		 * The value is spelled "isssue_bo", so the extra is found only when both the put and the
		 * get go through this constant.
		 */
		public static final String ISSUE_UPDATE_DATA = "isssue_bo";

	}

	// Tags
	public static final String KEY_WHOLESALE_PRICE = "wholesalePrice";
	/**
	 * Each of the three prices travels under its own JSON field. A missing field is read according
	 * to whatever JSON accessor the caller uses.
	 */
	public static final String KEY_MONTHLY_COMMIT = "monthlyCommitPrice";
	public static final String KEY_RETAIL_PRICE = "retailPrice";

	/**
	 * Several tags below share text. "dnm" appears in the dealer, display, product, product
	 * category, product division and channel name keys and in DNM. "cd" appears in the dealer,
	 * distribution, product, category, division, channel and warehouse code keys and in FIELD_CD.
	 */
	public static final String KEY_RESPONSE = "response";
	/**
	 * KEY_STYPE has the same text as KEY_ISSUE_SUB_TYPE, and KEY_DSC has the same text as
	 * KEY_ISSUE_DESCRIPTION, so each pair reads one field.
	 */
	public static final String KEY_STYPE = "stype";
	public static final String KEY_ID = "id";
	public static final String KEY_DCR_HISTORY = "dcrhistory";
	public static final String KEY_DCR = "dcr";
	public static final String KEY_ACTIVITIES = "activities";
	public static final String KEY_DSR = "dsr";
	public static final String KEY_COMPETITOR = "compAct";
	public static final String KEY_DSC = "dsc";
	public static final String KEY_MERCHANT_CODE = "merchantCode";
	public static final String KEY_MERCHANT = "nameOfMerchant";
	public static final String KEY_MERCHANT_BASEC = "merchantBasec";
	public static final String KEY_CUSTOMER_TYPE = "customerType";
	public static final String KEY_CUSTOMER_NAME = "customerName";
	public static final String KEY_RETAILER_NAME = "retailerName";
	public static final String KEY_RETAILER_ID = "retailerId";
	public static final String KEY_TERRITORY_ID = "territoryId";
	public static final String KEY_BEAT_ID = "beatId";
	/**
	 * "dnm" and "cd" are generic short names shared by many record kinds, so their meaning comes
	 * from which JSON object is being read, not from the key.
	 */
	public static final String KEY_DEALER_NAME = "dnm";
	public static final String KEY_DEALER_CODE = "cd";
	public static final String KEY_FEEDBACK = "feedback";
	/**
	 * These values are capitalised, and JSON lookups are case-sensitive, so "submit" would not
	 * match KEY_SUBMIT.
	 */
	public static final String KEY_SUBMIT = "Submit";
	public static final String KEY_SUMMARY = "Summary";
	public static final String KEY_REPORT_TYPE = "reportType";
	public static final String KEY_COMPANY_QUANTITY = "companyQuantity";
	public static final String KEY_DEALER_QUANTITY = "dealerQuantity";
	public static final String KEY_FEEDBACK_RATING = "feedbackRating";
	public static final String KEY_LINE_ITEMS = "lineItems";
	public static final String KEY_SALES_DOCUMENTS = "salesDocument";
	/**
	 * KEY_LINE_ITEM_PRODUCT_CODE, KEY_LINE_ITEM_PRODUCT_CATEGORY_CODE and KEY_CODE are all "code".
	 * A JSONObject keeps one value per name, so putting both a product code and a category code
	 * into one object leaves only the later value.
	 */
	public static final String KEY_LINE_ITEM_PRODUCT_CODE = "code";
	public static final String KEY_LINE_ITEM_PRODUCT_NAME = "productName";
	public static final String KEY_LINE_ITEM_PRODUCT_PRICE = "price";
	public static final String KEY_LINE_ITEM_PRODUCT_CATEGORY_CODE = "code";
	public static final String KEY_LINE_ITEM_PRODUCT_CATEGORY_NAME = "productCatNm";
	/**
	 * The text "customerCode" is shared with KEY_CUSTOMER_CODE and FIELD_CUSTOMERCODE, and
	 * "customerName" is shared with KEY_CUSTOMER_NAME and Receipt.CUSTOMER_NAME.
	 */
	public static final String KEY_SALES_ORDER_DEALER_CODE = "customerCode";
	public static final String KEY_SALES_ORDER_DEALER_NAME = "customerName";
	public static final String KEY_CUSTOMER_CATEGORY = "customerCategory";
	public static final String KEY_CUSTOMER_CODE = "customerCode";
	public static final String KEY_ACTIVITY_FLAG = "activityFlag";
	/**
	 * The value "DSR" is upper case, while KEY_DSR is "dsr", so the two never compare equal.
	 */
	public static final String KEY_DAILY_SALES_REPORT_ACTIVITY_TRANSACTION_TYPE = "DSR";
	public static final String KEY_VISIT_DATE = "vd";
	public static final String KEY_RECORDS = "records";
	public static final String KEY_VISIT_TYPE_NAME = "name";
	public static final String KEY_PROFILE = "profile";

	public static final String KEY_INCOMPLETE_VISIT_TRANSACTION_TYPE = "incompleteVisit";
	public static final String KEY_CUSTOMER_DELIVERY_METHOD = "deliveryMethod";
	public static final String KEY_CUSTOMER_INVENTORY_LOCATION = "location";
	public static final String KEY_CUSTOMER_STATUS = "customerStatus";
	public static final String KEY_INVENTORY_LOCATION = "inventoryLocation";
	public static final String KEY_CUSTOMER_ID = "customerId";
	public static final String KEY_DISPLAY_NAME = "dnm";
	public static final String KEY_CUSTOMER_TAX_GROUP = "taxGroup";

	public static final String KEY_ACTIVITY_CATEGORY = "activityCategory";

	public static final String KEY_DAILY_CALL_REPORT_WITH_CHECKIN_TRANSACTION_TYPE = "dcrWithCheckin";
	public static final String KEY_DISTRIBUTION_CHANNEL_NAME = "distributionChannelName";
	/**
	 * This key has the same text as KEY_DIST_CHANL_ID, while KEY_DIST_CHNL_ID is "id". The names
	 * differ by one letter, but the values do not match.
	 */
	public static final String KEY_DISTRIBUTION_CHANNEL_ID = "dcid";
	public static final String KEY_CUSTOMER_PRICE_LIST = "priceListCodes";

	/**
	 * KEY_AMOUNT below also holds "amount", so both constants name the same field.
	 */
	public static final String KEY_PRODUCT_AMOUNT = "amount";
	public static final String KEY_SAP_ORDER_NO = "sapOrderNo";
	public static final String KEY_FEEDBACK_CATEGORY = "feedbackCategory";
	/**
	 * KEY_FEEDBACK_TRANSACTION_TYPE holds the same "feedback" as KEY_FEEDBACK, so that field name
	 * and that transaction type value share one text.
	 */
	public static final String KEY_FEEDBACK_TRANSACTION_TYPE = "feedback";
	public static final String KEY_ISSUE_TRANSACTION_TYPE = "issueCategory";
	public static final String KEY_RECEIPT_TRANSACTION_TYPE = "receiptTransactionType";
	public static final String KEY_ORDER_DATE = "orderDate";
	public static final String KEY_ERP_ORDER_TYPE = "erpOrderType";
	public static final String KEY_COMPETITOR_ACTIVITY_TRANSACTION_TYPE = "competitorActivity";
	public static final String KEY_COMPETITOR_NAME = "competitorName";

	/**
	 * KEY_CHECK_IN is "checkIn" and KEY_TRANSACTION_TYPE_CHECKIN is "checkin". String.equals is
	 * case-sensitive, so the two are not equal.
	 */
	public static final String KEY_CHECK_IN = "checkIn";
	public static final String KEY_CODE = "code";
	public static final String KEY_DNO = "dNo";

	public static final String KEY_NM = "nm";
	public static final String KEY_UPDATE_DEALER_ADDRESS = "updateDealerAddress";
	public static final String REPORTING_JSON = "reportingJson";
	/**
	 * This constant is null, so comparing against it with == is just a null test, and calling any
	 * method on it throws NullPointerException.
	 */
	public static final Object NETWORK_CONNECTION_NOT_FOUND = null;
	public static final String KEY_BRAND = "brand";
	/**
	 * Inventory.TTYPE holds the same "ttype", so both name the same field.
	 */
	public static final String KEY_TRANSACTION_TYPE = "ttype";
	public static final String KEY_POREF = "purchaseOrderNo";
	public static final String KEY_BANK_CODE = "bankCode";
	public static final String KEY_REMARKS = "remarks";
	public static final String KEY_PAYMENT_CODE = "paymentCodes";
	public static final String KEY_ZORS_COMMENT = "zorscomment";

	/**
	 * These fields start empty and are assigned at run time. Any read before that assignment
	 * yields "".
	 */
	public static String URL ="";
	public static String DIAGNOSTIC_URL ="";
	public static String FIRST_URL = "";
	//Req Param to Load Data
	public static String REQUEST_PARAM = " " ;
	//Req Type to Load Data
	public static String REQUEST_TYPE = " " ;

	/**
	 * REQUEST_PARAM and REQUEST_TYPE above start as a single space, so an emptiness check sees
	 * them as set, while this field starts truly empty.
	 */
	public static String  REQUEST_CONTAIN = "";

	/**
	 * This field is empty until code assigns the running version.
	 */
	public static String VERSION_NAME = "";

	/**
	 * "cd" again, so a distribution code is read from the same field name as the other codes
	 * listed above.
	 */
	public static final String KEY_DISTRIBUTION_CODE = "cd";

	// Product Category

	public static final String KEY_PRODUCTCATEGORY_NAME = "productCategoryName";

	public static final String KEY_AMOUNT = "amount";
	/**
	 * KEY_SR_NO is "srno" and KEY_SERIAL_NO is "srNo". They differ only in case, so they name
	 * different fields.
	 */
	public static final String KEY_SR_NO = "srno";
	public static final String KEY_TOTAL_MTR = "totalMtr";
	public static final String KEY_SHADE_CODE = "shadeCode";
	public static final String KEY_CUSTOMER_CHECK_LANGUAGE = "checkLanguage";

	public static final String SAVED_ORDER = "SavedOrder";
	public static final String SAVED_STOCK_ENTRY = "SAVED_STOCK_ENTRY";
	public static final String KEY_TRACKING_NUM = "trackingNo";

	/**
	 * USER_DETAILS holds the same "userDetail", so both constants name one field.
	 */
	public static final String FIELD_USER_DETAIL = "userDetail";
	public static final String ORG = "GHARI";
	/**
	 * A product name is read from "dnm" in master records but from "productName"
	 * (KEY_PRODUCT_NAME_LINEITEMS) in line items.
	 */
	public static final String KEY_PRODUCT_NAME = "dnm";
	public static final String KEY_PRODUCT_ID = "id";
	public static final String KEY_PRODUCT_NAME_LINEITEMS = "productName";
	public static final String KEY_ISTAGGED = "isTagged";
	public static final String KEY_QUANTITY_IN_HAND = "quantityInHand";
	public static final String KEY_QUANTITY_SOLD = "quantitySold";

	public static final String KEY_PRODUCT_CATEGORY_NAME = "dnm";
	public static final String KEY_PRODUCT_CATEGORY_CODE = "cd";
	public static final String KEY_PRODUCT_CATEGORY_ID = "id";

	/**
	 * A product code is "cd" in master records and "productCode" in reports.
	 */
	public static final String KEY_PRODUCT_CODE = "cd";
	public static final String KEY_PRODUCT_CODE_REPORTS = "productCode";

	public static final String KEY_PRODUCT_DIVISION_NAME = "dnm";
	public static final String KEY_PRODUCT_DIVISION_ID = "id";
	public static final String KEY_PRODUCT_DIVISION_CODE = "cd";
	public static final String KEY_PRODUCT_DIVISION_NEW = "pd";

	/**
	 * The name keeps its spelling; it holds "dcid", the same as KEY_DISTRIBUTION_CHANNEL_ID.
	 */
	public static final String KEY_DIST_CHANL_ID = "dcid";
	public static final String KEY_DIST_CHNL_ID = "id";
	public static final String KEY_DIST_CHNL_NAME = "dnm";
	public static final String KEY_DIST_CHNL_CODE = "cd";

	public static final String KEY_DESIGN_CODE = "designCode";
	public static final String KEY_UNITS = "uom";

	public static final String KEY_PRODUCT_OPC_VALUE = "opcValue";
	public static final String KEY_PRODUCT_PROPOSED_VALUE = "proposedValue";

	public static final String KEY_SERIAL_NO = "srNo";
	public static final String KEY_QUANTITY = "quantity";
	/**
	 * KEY_CUSTOMER_PRICE_LIST holds the same "priceListCodes", so both constants name one field.
	 */
	public static final String KEY_PRICE_LIST_CODE = "priceListCodes";
	public static final String KEY_DELIVERY_SCHEDULE = "deliverySchedule";
	/**
	 * Warehouse records use the same "nm" and "cd" as KEY_NM and the code keys.
	 */
	public static final String KEY_WAREHOUSE_NAME = "nm";
	public static final String KEY_WAREHOUSE_CODE = "cd";
	public static final String KEY_DELETE = "delete";
	public static final String KEY_EDIT = "edit";
	public static final String KEY_BOOKED_BY = "bookedBy";
	public static final String KEY_PRIORITY = "priority";
	public static final String KEY_DESCRIPTION = "desc";

	/**
	 * These flags are single-letter strings, so they must be compared with equals.
	 * Boolean.parseBoolean("T") returns false.
	 */
	public static final String KEY_ACTIVITY_FLAG_T = "T";
	public static final String KEY_ACTIVITY_FLAG_F = "F";

	/**
	 * USER_ID below holds the same "userId", so both constants name one field.
	 */
	public static final String KEY_USER_ID = "userId";

	public static final String KEY_EMP_ID = "eid";

	public static final String KEY_GRADE = "grade";
	public static final String KEY_RATE = "rate";
	public static final String KEY_CAS_CNT = "casCnt";

	public static final String KEY_TAKA = "taka";

	/**
	 * This value is the same as KEY_LINE_ITEMS and INVOICE_DETAILS.ORDER_LINE_ITEM.
	 */
	public static final String LINE_ITEMS = "lineItems";

	public static final String KEY_REMARKS_REJECTION = "reasonRejection";

	public static final String KEY_ISSUE_DESCRIPTION = "dsc";

	public static final String KEY_ISSUE = "issue";
	public static final String KEY_ISSUE_SUB_TYPE = "stype";
	/**
	 * Issue line items arrive under "reportingDetails", while KEY_ISSUE and KEY_ISSUE_SUB_TYPE
	 * name the issue itself and its subtype.
	 */
	public static final String KEY_ISSUE_ITEMS = "reportingDetails";

	/**
	 * IMAGE_CAP_COUNT is a fixed 2, while IMAGE_PATH stays null until assigned.
	 */
	public static final int IMAGE_CAP_COUNT = 2;
	public static String IMAGE_PATH;

	public static final String KEY_CREDIT_STATUS_TYPE = "Credit_Status";
	public static final String KEY_DEALER_FEEL_GOOD_BRAND_TYPE = "dealer_feel_good_brand";
	/**
	 * This key is "Customer_Type", which differs from KEY_CUSTOMER_TYPE ("customerType") in both
	 * case and underscore, so the two never match.
	 */
	public static final String KEY_CUSTOMER_TYPE1 = "Customer_Type";
	public static final String KEY_STOCK_LEVEL_TYPE = "StockLevelType";
	public static final String KEY_FIRM_TYPE = "Firm_Type";
	public static final String KEY_INTEREST_IN_TYPE = "Interest_In_Selling";

	public static final String STOCK_TYPE_PRODUCT_CATEGORY = "productCategory";
	/**
	 * The value contains a space and a capital D, so a match must use exactly "product Division".
	 */
	public static final String STOCK_TYPE_PRODUCT_DIVISION = "product Division";

	/**
	 * These user messages are plain Java strings, not Android resources, so they are not
	 * localised.
	 */
	public static final String MSG_PRODUCT_VALIDATION = "Select atleast 1 product for creating sales order";
	public static final String MSG_ENTER_VALID_DEALER_NAME = "Please enter valid dealer name";
	public static final String MSG_NO_DEALER_FOUND = "No dealer found";
	public static final String MSG_ENTER_MIN_CHARACTERS = "Please enter atleast 1 character";
	public static final String MSG_ENTER_DETAILS = "Please enter details. All the fields are mandatory.";
	public static final String MSG_SYNC_WITH_DOWNLOAD_MASTERS = "Please sync with download masters";
	public static final String MSG_SYNC_WITH_INITIAL_MASTERS = "Please complete initial sync first";

	// Alerts messages
	public static final String ALERT_MSG_LOGOUT_APPLICATION = "Do you want to logout?";
	public static final String ALERT_MSG_EXIT_APPLICATION = "Are you sure you want to exit the application?";
	public static final String ALERT_MSG_NO_SAVED_SALES_ORDER = "No Saved Sales Order found.";
	public static final String ALERT_NO_COMP_DATA = "NO Competitor data Found.";

	/**
	 * Unlike the final MSG_ strings, this message can be reassigned, and any change is then seen
	 * by every later reader.
	 */
	public static String ENTER_VALID_INFORMATION = "Please enter valid information";

	public static final String BR_DETAILS = "BR Details";
	public static final String OD_DETAILS = "OD Details";
	public static final String OD_SUMMARY = "OD Summary";

	public static final String INVENTORY = "Inventory";
	public static final String RECEIPT = "Receipt";
	public static final String SALES_ORDER = "salesOrder";

	/**
	 * This holds "", which callers can use in place of a literal.
	 */
	public static final String EMPTY_STR = "";
	// failure
	public static final String FAILURE = "failure";
	/**
	 * FAILURE is the lowercase status word "failure", while NETWORK_FAILED is display text.
	 */
	public static final String NETWORK_FAILED = "Network Failed";

	public static final String LOADING_MESSAGE = "Loading...";

	public static final String USER_ID = "userId";

	public static final String USER_DETAILS = "userDetail";

	/**
	 * The constant name differs from its value, "userproductdivision". Only the value matters in a
	 * lookup.
	 */
	public static final String USER_BASED_CONFIG = "userproductdivision";

	/**
	 * The value "DEVICE_CUST_SEARCH_LIST_ENABLE" is what gets matched, not the constant name.
	 */
	public static final String DEVICE_SUPER_USER = "DEVICE_CUST_SEARCH_LIST_ENABLE";

	// Characters allowed in a password
	public static final String VALID_PWD_STRING = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_0123456789";

	/**
	 * The order type codes are strings. The OR type carries its paired value "TA" in a separate
	 * constant.
	 */
	public static final String FIELD_SALES_ORDER_TYPE_ZORS = "ZORS";
	public static final String FIELD_SALES_ORDER_TYPE_OR = "OR";
	public static final String FIELD_SALES_ORDER_TYPE_OR_VALUE = "TA";
	public static final String FIELD_SALES_ORDER_TYPE_ZE1 = "ZE1";
	/**
	 * Two different code strings carry the CSD name, so a check against only one of them does not
	 * cover the other.
	 */
	public static final String FIELD_DIST_CHNL_CODE_CSD = "70";
	public static final String FIELD_DIST_CHNL_CODE_CSD_ANOTHER = "90";

	// app constant
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;

	/**
	 * Status values are capitalised, and matches are case-sensitive.
	 */
	public static final String FIELD_ORDER_STATUS_COMPLETED = "Completed";
	public static final String FIELD_ORDER_STATUS_TYPE_ALL = "All";
	public static final String FIELD_DATA = "data";
	public static final String FIELD_ORDER_STATUS = "orderStatus";
	public static final String FIELD_INVOICE_NO = "invoiceNo";
	/**
	 * Receipt.BATCH_DATE also holds "date", so both constants read one field name.
	 */
	public static final String FIELD_BILLING_DATE = "date";
	public static final String FIELD_CUSTOMERCODE = "customerCode";
	public static final String FIELD_KEY_MOBILE_INVOICE_NUMBER = "mobileInvoiceNumber";

	// /Outstanding
	public static final String FIELD_OUTSTANDING_BILLS_RECEIVABLE = "billsReceivable";
	/**
	 * The outstanding-balance fields are read from one response object under these names.
	 */
	public static final String FIELD_OUTSTANDING_OVER_DUE = "overDue";
	public static final String FIELD_OUTSTANDING_CREDIT_LIMIT = "creditLimit";
	public static final String FIELD_OUTSTANDING_AVAILABLE_LIMIT = "availableLimit";
	public static final String FIELD_OUTSTANDING_BLOCKED_STATUS = "blockedStatus";
	public static final String FIELD_OUTSTANDING_PAYMENT_TERMS = "paymentTerms";

	/**
	 * These duplicate LOGIN_NAME, PASSWORD and KEY_EMAIL_ID, so each pair names one field.
	 */
	public static final String FIELD_LOGINNAME = "login";
	public static final String FIELD_PASSWORD = "password";
	public static final String FIELD_CD = "cd";
	public static final String FIELD_USER_EMAIL_ID = "emailId";

	// Check-in
	public static final String KEY_CHEKIN_DONE = "checkInDone";

	/**
	 * The values are upper-case "YES" and "NO", so "yes" would not match.
	 */
	public static final String CHECKIN_DONE_YES = "YES";
	public static final String CHECKIN_DONE_NO = "NO";

	public static final String KEY_TRANSACTION_TYPE_CHECKIN = "checkin";

	/**
	 * This is fixed disclaimer text with no placeholders, shown as it stands.
	 */
	public static final String DASHBOARD_MSG = "This  information provided shall not necessarily tally with the Official Ledger which is the authentic document issued by Northwind Materials Inc. This has been provided strictly for reporting and has no legal standing and hence we  disclaim any  liability for errors or omissions in this information while  data transfer or presentation. All information is upto previous day mid night.";

	/**
	 * Both fields start empty. versionCheckParam must be assigned before addVersionCheckParam
	 * runs, because that method appends its current text.
	 */
	public static String SAGEUSERID="";
	public static String versionCheckParam="";

	/**
	 * The type name is read from "typeName", not from KEY_TYPE's name.
	 */
	public static final String KEY_TYPE = "typeName";
	public static final String PRODUCT_SERIAL_NO_MAPPING = "productSerialNumMapping";

	/**
	 * This path is evaluated once, when Constants is first loaded: the external storage directory
	 * followed by "/msaleslogs".
	 */
	public static final String ENCRYPTED_ERRORLOG_PATH=Environment.getExternalStorageDirectory()+"/msaleslogs";

	/*URLs*/
	public static String LOGIN_URL =FIRST_URL+"/post/login/?";
	/**
	 * Static fields initialise in textual order, and FIRST_URL is still "" at this point, so these
	 * URLs hold only their paths. Assigning FIRST_URL later does not update them unless they are
	 * reassigned.
	 */
	public static String PROSPECT_URL =FIRST_URL+"/get/prospects/?";
	public static String PROSPECT_SEND_URL =FIRST_URL+"/post/prospects/?";
	public static String OPPORTUNITY_URL =FIRST_URL+"/get/opportunity/?";
	/**
	 * Unlike the URLs above, this path is not prefixed with FIRST_URL even at load time.
	 */
	public static String LOCATION_SUBMIT_URL = "/post/customer/?";
	
	
	/**
	 * These two key strings are distinct: "pointing_to_server" and "pointing_to_url".
	 */
	public static final String POINTING_TO="pointing_to_server";
	public static final String URL_POINTING="pointing_to_url";
	/**
	 * This field starts empty and grows through addVersionCheckParam.
	 */
	public static String LOGIN_PARAM="";

	/**
	 * Adds versionCheckParam to LOGIN_PARAM, and the new LOGIN_PARAM to LOGIN_URL, the first time
	 * only, so that declining a minor upgrade again leaves both as they are.
	 */
	public static void addVersionCheckParam() {
		// The test looks for a substring, so if versionCheckParam already appears anywhere in
		// LOGIN_PARAM, nothing is appended.
		if (LOGIN_PARAM.indexOf(versionCheckParam) == -1) {
			LOGIN_PARAM += versionCheckParam;
			// This appends "&" plus the whole updated LOGIN_PARAM. For example, with LOGIN_PARAM
			// "a=1" and versionCheckParam "&v=2", LOGIN_PARAM becomes "a=1&v=2" and LOGIN_URL
			// gains "&a=1&v=2".
			LOGIN_URL += "&" + LOGIN_PARAM;
		}
	}

	/**
	 * DNM is a non-final copy of "dnm", so reassigning it changes the key for every later reader.
	 */
	public static String DNM ="dnm";
	public static String LOGIN_PARAM_PRE = "login_param";
	public static String DISTRIBUTION_CHANNEL="distribution_channel";
	/**
	 * FLAG is the string "false", not a boolean, so it must be compared with equals.
	 */
	public static String FLAG = "false";
	/**
	 * beatId holds the text "0" and is compared as a string.
	 */
	public static String beatId ="0";
	public static boolean isPersonNotMet = false;
	/**
	 * The value matches Intents.CUSTOMER_CODE, so both constants name one extra.
	 */
	public static String Customer_CODE = "customer_code";

	/**
	 * lastSyncDatekey starts empty, and lastSyncDate holds the text "lastSyncDate".
	 */
	public static String lastSyncDatekey = "";
	public static String lastSyncDate = "lastSyncDate";

	/**
	 * TableColumn.DATA has the same text as FIELD_DATA.
	 */
	public interface TableColumn{
		public final static String DATA ="data";
	}
	//Dashboard request types
	public enum DashboardRequests{
		/**
		 * The ordinals follow declaration order, FINANCIALSTMT 0 and CATEGORY 1, so reordering
		 * these changes ordinal() and values().
		 */
		FINANCIALSTMT,CATEGORY;
	}
	/**
	 * This is a value field that starts empty, unlike USER_ID, which holds a key.
	 */
	public static String USERID = "";; 
	
	
	/**
	 * This canned response has the dashboard category shape: a message, a data array of two dealer
	 * records with numeric strings, and a status of "success".
	 */
	public static String categoryResponse = "{\"message\":\"Data Fetch successful\",\"data\":[{\"dealerCode\":" +
			"\"d001\",\"proCatCode\":\"TBR\",\"targetQty\":\"11\",\"actualQty\":\"11\"," +
			"\"percentAchieveQty\":\"11\",\"avgPerMonthSaleCurYearQty\":\"11\"," +
			"\"avgPerMonthSaleLastYearQty\":\"11\",\"lysmQty\":\"11\",\"targetVal\":" +
			"\"11\",\"actualVal\":\"11\",\"percentAchieveVal\":\"11\"," +
			"\"avgPerMonthSaleCurYearVal\":\"11\",\"avgPerMonthSaleLastYearVal\":" +
			"\"11\",\"lysmVal\":\"11\",\"date\":\"01-2014\"},{\"dealerCode\":" +
			"\"d002\",\"proCatCode\":\"TBR\",\"targetQty\":\"11\",\"actualQty\":\"11\"," +
			"\"percentAchieveQty\":\"11\",\"avgPerMonthSaleCurYearQty\":\"11\"," +
			"\"avgPerMonthSaleLastYearQty\":\"11\",\"lysmQty\":\"11\",\"targetVal\":" +
			"\"11\",\"actualVal\":\"11\",\"percentAchieveVal\":\"11\"," +
			"\"avgPerMonthSaleCurYearVal\":\"11\",\"avgPerMonthSaleLastYearVal\":" +
			"\"11\",\"lysmVal\":\"11\",\"date\":\"01-2014\"}],\"status\":\"success\"}";
	
	/**
	 * This canned financial statement has the same shape as categoryResponse, plus an aggrValues
	 * object of per-field sums, all as strings.
	 */
	public static String finStmt = "{\"message\":\"Data Fetch successful\",\"data\":[{\"dealerCode\":" +
			"\"d001\",\"os0To24\":\"11\",\"os25To30\":\"11\",\"os31To40\":\"11\"," +
			"\"osabove40\":\"11\",\"totalOS\":\"11\",\"overdueOS\":\"11\",\"sasMain\":" +
			"\"11\",\"sasTBR\":\"11\",\"totalSAS\":\"11\",\"turnoverMain\":\"11\"," +
			"\"turnoverTBR\":\"11\",\"totalTO\":\"11\",\"RCMain\":\"11\",\"RCTBR\":" +
			"\"11\",\"reqTOMain\":\"11\",\"reqTOTBR\":\"11\",\"exposure\":\"11\"}," +
			"{\"dealerCode\":\"d002\",\"os0To24\":\"11\",\"os25To30\":\"11\",\"os31To40\":" +
			"\"11\",\"osabove40\":\"11\",\"totalOS\":\"11\",\"overdueOS\":\"11\",\"sasMain\":" +
			"\"11\",\"sasTBR\":\"11\",\"totalSAS\":\"11\",\"turnoverMain\":\"11\"," +
			"\"turnoverTBR\":\"11\",\"totalTO\":\"11\",\"RCMain\":\"11\",\"RCTBR\":" +
			"\"11\",\"reqTOMain\":\"11\",\"reqTOTBR\":\"11\",\"exposure\":\"11\"}]," +
			"\"aggrValues\":{\"os0To24Sum\":\"211.92\",\"os25To30Sum\":\"62.65\"," +
			"\"os31To40Sum\":\"35.74\",\"osabove40Sum\":\"44.71\",\"totalOSSum\":" +
			"\"355.02\",\"overdueOSSum\":\"80.45\",\"exposureSum\":\"112.00\"," +
			"\"sasMainSum\":\"11\",\"sasTBRSum\":\"11\",\"totalSASSum\":\"11\"," +
			"\"turnoverMainSum\":\"11\",\"turnoverTBRSum\":\"11\",\"totalTOSum\":" +
			"\"11\",\"rcMainSum\":\"11\",\"rcTBRSum\":\"11\",\"reqTOMainSum\":" +
			"\"11\",\"reqTOTBRSum\":\"11\"},\"status\":\"success\"}";

	/**
	 * This shared selection starts null and stays set until reassigned. It uses the org.json.me
	 * JSONObject type.
	 */
	public static JSONObject selectedCustomerObject;
	
	// selected customer code
	public static String currentCustomer;

	/**
	 * This record and locationBODCR are null until a screen assigns them, and every screen sees
	 * the same reference.
	 */
	public static IDailyCallReporting.IDCRForProductDivision.IIssue.IIssueRecords currentIssueRecord;

	public static IDailyCallReporting.ILocationForDCR locationBODCR;
	
	/**
	 * In these invoice keys, ITEM_NO reads "itemDesc", the same field as Inventory.ITEM_DESC.
	 */
	public interface INVOICE_DETAILS {

		public static final String ORDER_LINE_ITEM = "lineItems";

		/**
		 * TOTAL ("extShipMisc") and TOTAL_AMOUNT ("shipSubTotalAmt") read different fields.
		 */
		public static final String TOTAL = "extShipMisc";
		
		public static final String RATE = "unitPrice";

		public static final String ORDER_QTY = "qtyShipped";
		
		public static final String SALES_PERSON_NAME = "salesPersonName";

		public static final String SALES_PERSON_CODE = "salesPersonCode";

		public static final String CUSTOMER_NAME = "custName";

		public static final String CUSTOMER_CODE= "custCode";
		
		public static final String TOTAL_AMOUNT= "shipSubTotalAmt";
		
		public static final String SHIP_SOURCE_CURRENCY = "shipSourceCurr";
		
		public static final String LOCATION = "locationDesc";

		public static final String UOM = "shipUnit";
		
		public static final String INVOICE_DATE = "shipDate";
		
		public static final String INVOICE_NO = "invoiceNo";
		
		public static final String ITEM_NO= "itemDesc";
		
		public static final String PRODUCT_CATEGORY= "category";

	}
	
	//RECEIPT BO KEYS
	public interface Receipt{
	
	/**
	 * A receipt's customer code is "custCode", while its name is "customerName", so the two use
	 * different naming styles.
	 */
	public static final String CUSTOMER_CODE = "custCode";
	public static final String CUSTOMER_NAME= "customerName";
	public static final String RECEIPT_NO= "docNumber";
	public static final String RECEIPT_AMOUNT= "amtPaid";
	public static final String BATCH_NUMBER= "batchNumber";
	public static final String BATCH_DATE= "date";
	}
  
	//Inventory BO Keys
	
	public interface Inventory{
		
		/**
		 * The inventory keys mix snake case ("item_no", "order_qty") with other styles, so each
		 * must be copied exactly.
		 */
		public static final String ITEM_NO = "item_no";
		public static final String ITEM_DESC = "itemDesc";
		public static final String PICKING_SEQ = "pickingseq";
		public static final String FM_ITEM_NO = "fmtitemno";
		public static final String UOM = "uom";
		public static final String COST_UNIT = "costunit";
		public static final String RECENT_COST = "recentcost";
		public static final String LAST_COST = "lastcost";
		public static final String QTY_OFFSET = "qtyoffset";
		public static final String QTY_SALES_ORDER = "qtysalordr";
		public static final String QTY_ON_HAND =  "qtyonhand";
		public static final String QTY_ON_ORDER =  "qtyonorder";
		public static final String TTYPE =  "ttype";
		public static final String UID =  "uid";
		public static final String LOCATION_ID =  "locationId";
		public static final String ITEM_CATEGORY = "itemCategory";
		public static final String PRODUCT_CATEGORY = "productCategoryCode";
		public static final String ORDER_QTY =  "order_qty";
	
		
	}
	
	
	public interface MESSAGE {
		
		public static final String VISIT_TYPE_CHANGE = "Changing visit type may lost your saved data.Do you want to continue.";
		public static final String NO_RECORDS = "Sorry No Records." ;
		public static final String SYNC_SUCCESS = "Sync Completed Successfully." ;
		public static final String SYNC_MSG = "This may take few minutes depending upon the network speed." ;
		
		/**
		 * This message text is fixed; it says the application data will be cleared.
		 */
		public static final String WRONG_POINTING="Upgrade in progress.Application Data will now be cleared." ;
		
	}
	
	//Pending Bills
	public static String data = "[{"+
            "\"docNumber\":\"CN0012\","+
            "\"custNumber\":\"1100\","+
            "\"docType\":\"3\","+
            "\"batchNumber\":\"20\","+
            "\"entryNumber\":\"1\","+
            "\"receiptNumber\":\"\","+
            "\"orderNumber\":\"\","+
            "\"poNumber\":\"\","+
            "\"dueDate\":\"2020-06-05\","+
            "\"transactionTypeId\":\"32\","+
            "\"docDesc\":\"\","+
            "\"docDate\":\"2020-06-05\","+
            "\"terms\":\"\","+
            "\"discountDate\":\"\","+
            "\"custCurrencyAmtDue\":\"-78.600\","+
            "\"custCurrencyDiscountAmt\":\"0.000\","+
            "\"fullyPaid\":\"0\""+
        "},"+
		"{"+
            "\"docNumber\":\"CN0013\","+
            "\"custNumber\":\"1100\","+
            "\"docType\":\"3\","+
            "\"batchNumber\":\"20\","+
            "\"entryNumber\":\"1\","+
            "\"receiptNumber\":\"\","+
            "\"orderNumber\":\"\","+
            "\"poNumber\":\"\","+
            "\"dueDate\":\"2020-06-05\","+
            "\"transactionTypeId\":\"32\","+
            "\"docDesc\":\"\","+
            "\"docDate\":\"2020-06-05\","+
            "\"terms\":\"\","+
            "\"discountDate\":\"\","+
            "\"custCurrencyAmtDue\":\"-78.600\","+
            "\"custCurrencyDiscountAmt\":\"0.000\","+
            "\"fullyPaid\":\"0\""+
		"},"+
		"{"+
            "\"docNumber\":\"CN0014\","+
            "\"custNumber\":\"1100\","+
            "\"docType\":\"3\","+
            "\"batchNumber\":\"20\","+
            "\"entryNumber\":\"1\","+
            "\"receiptNumber\":\"\","+
            "\"orderNumber\":\"\","+
            "\"poNumber\":\"\","+
            "\"dueDate\":\"2020-06-05\","+
            "\"transactionTypeId\":\"32\","+
            "\"docDesc\":\"\","+
            "\"docDate\":\"2020-06-05\","+
            "\"terms\":\"\","+
            "\"discountDate\":\"\","+
            "\"custCurrencyAmtDue\":\"-78.600\","+
            "\"custCurrencyDiscountAmt\":\"0.000\","+
            "\"fullyPaid\":\"0\""+
		"},"+
		"{"+
            "\"docNumber\":\"CN0015\","+
            "\"custNumber\":\"1100\","+
            "\"docType\":\"3\","+
            "\"batchNumber\":\"20\","+
            "\"entryNumber\":\"1\","+
            "\"receiptNumber\":\"\","+
            "\"orderNumber\":\"\","+
            "\"poNumber\":\"\","+
            "\"dueDate\":\"2020-06-05\","+
            "\"transactionTypeId\":\"32\","+
            "\"docDesc\":\"\","+
            "\"docDate\":\"2020-06-05\","+
            "\"terms\":\"\","+
            "\"discountDate\":\"\","+
            "\"custCurrencyAmtDue\":\"-78.600\","+
            "\"custCurrencyDiscountAmt\":\"0.000\","+
            "\"fullyPaid\":\"0\""+
		"},"+
		"{"+
            "\"docNumber\":\"CN0016\","+
            "\"custNumber\":\"1100\","+
            "\"docType\":\"3\","+
            "\"batchNumber\":\"20\","+
            "\"entryNumber\":\"1\","+
            "\"receiptNumber\":\"\","+
            "\"orderNumber\":\"\","+
            "\"poNumber\":\"\","+
            "\"dueDate\":\"2020-06-05\","+
            "\"transactionTypeId\":\"32\","+
            "\"docDesc\":\"\","+
            "\"docDate\":\"2020-06-05\","+
            "\"terms\":\"\","+
            "\"discountDate\":\"\","+
            "\"custCurrencyAmtDue\":\"-78.600\","+
            "\"custCurrencyDiscountAmt\":\"0.000\","+
            "\"fullyPaid\":\"0\""+
		"}]";
}
