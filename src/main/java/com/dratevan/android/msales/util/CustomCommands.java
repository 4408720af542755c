/*
 * Keeps command labels as shared string constants, so screens that show or compare command text
 * all use the same wording.
 */
package com.dratevan.android.msales.util;

/**
 * This class contains the constants representing various type of commands.
 */
public class CustomCommands {

    public static final String NEW_CUSTOMER = "New Customer";
    public static final String DIAGNOSTICS = "Diagnostics";
    public static final String EDIT = "Edit";
    public static final String SAVE = "Save";
    public static final String DONE = "Done";
    public static final String SUBMIT = "Submit";
    public static final String SUMMARY = "Summary";
    public static final String ADD_MORE_COMMAND = "Add More";
    public static final String NEXT_COMMAND = "Next";
    public static final String PRICE_CHECK_COMMAND = "Price Check";
    public static final String STOCK_STATUS_COMMAND = "Stock Status";
    public static final String SELECT_PRODUCT_CATEGORY_CMD = "Select Product Category";
    public static final String CREATE_RETAILER = "Create Retailer";
    public static final String CREATE_CUSTOMER = "Create Customer";
    public static final String SUBMIT_ORDER = "Submit Order";
    public static final String SAVE_ORDER = "Save Order";
    public static final String LOG_OUT = "Log Out";
    public static final String CANCEL_ALL_ORDER = "Cancel All";
    /**
     * Same text as CANCEL, so code that matches a command by its label cannot tell these two
     * apart.
     */
    public static final String CANCEL_SELECTED_ORDER = "Cancel";
    /**
     * Declared as CharSequence rather than String, so callers that need a String must convert it.
     */
    public static final CharSequence LOG_CAT = "Application Logcat";
    public static final String APPLICATION_VERSION = "Application Version";
    public static final String CLEAR_OFFLINE_DATA = "Clear Offline Data";
    public static final String TOTAL_QUANTITY_CMD = "Total Quantity";
    public static final String CANCEL_ENTRY = "Cancel Entry";
    public static final String CANCEL = "Cancel";
    /**
     * The label reads "Select Dealers" rather than the name's FIND wording, so search for the text
     * when tracing where it is used.
     */
    public static final String FIND_DEALER_CMD = "Select Dealers";
    public static final String CHECK_DEALER_STATUS = "Check Dealer Status";
    public static final String FIND_PRODUCTS_CMD = "Select Products";
    public static final String VIEW_REPORT_CMD = "View Report";
    public static final String VIEW_DETAILS_CMD = "View Details";
    public static final String DB_BACKUP = "Backup";
    public static final String CHANGE_PASSWORD = "Change Password";

}
