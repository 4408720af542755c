/*
 * Collects the user-facing text for the login, sync, recommended sales, invoice, receipt, stock
 * allocation, date-range and report screens as public static final String constants. Each one is a
 * compile-time constant, so the compiler copies its text into every class that uses it, and
 * changing a value means recompiling those classes. Several messages contain "\n" to split them
 * over two lines when shown. HeaderRequestBuilder uses the three EXCEPTION_ON_ADDING_* texts as
 * the message of the RequestBuilderException it throws.
 */
package com.dratevan.msales.client;

public class CoreMessages {

	/**
	 * Same text as LOGIN_FAILED, so equals() cannot tell the two apart.
	 * IParser.AUTHENTICATION_FAILURE shares the name but holds the short value "failure", so the
	 * two constants are not interchangeable.
	 */
	public static final String AUTHENTICATION_FAILURE = "Please Check the Login, Password and Circle Code you have provided.";
	/**
	 * IParser.NETWORK_FAILED shares this name but holds only "Network Failed". The space after
	 * "\n" is kept, so the second line starts with a space.
	 */
	public static final String NETWORK_FAILED = "There was an error when connecting to the server.\n Kindly try after some time."; 	
	public static final String ALERT_MSG_NO_DATA = "No Data";
	public static final String NO_OFFLINE_RECORDS = "No Offline Storage";
	public static final String NO_OFFLINE_RECOMMENDED_SALES = "No Offline RecommendedSales available for this beat!";
	public static final String SYNC_RECOMMENDED_SALES_FOR_BEAT = "Please sync Recommended sales for selected beat!";
	public static final String NO_RECOMMENDED_SALES = "No RecommendedSales for this retailer.";
	public static final String NO_RECOMMENDED_SALES_FOR_CURRENT_DATE = "No RecommendedSales data for current date.";
	/**
	 * Worded much like NETWORK_FAILED but a separate value, and it ends with a trailing space, so
	 * an exact string comparison must include that space.
	 */
	public static final String ERROR_IN_FETCHING_RECOMMENDED_SALES = "There was an error while fetching data from the server. \n Kindly try after some time. ";
	public static final String OFFLINE_LOGIN_SUCCESS = "Offline Login sucessful.";
	public static final String OFFLINE_LOGIN_FAIL = "Offline Login Fail.";
	public static final String ONLINE_LOGIN_SUCCESS = "Online Login sucessful.";
	public static final String ONLINE_LOGIN_FAIL = "Authentication Error";
	
	public static final String ALERT_MSG_VALID_INVOICE_STATUS = "Please select valid invoice status.";
	public static final String ALERT_MSG_VALID_RECEIPT_STATUS = "Please select valid receipt status.";
	public static final String ALERT_MSG_VALID_REMARKS = "Please fill valid remarks.";
	
	public static final String ALERT_MSG_SELECT_VALID_RETAILER ="Please select a valid Retailer Name.";
	public static final String ALERT_MSG_NO_RETAILER = "No Retailer for this beat";
	
	/**
	 * Worded as a yes/no question, like ALERT_MSG_WANT_SYNC and the delete, logout and exit texts
	 * further down.
	 */
	public static final String ALERT_MSG_ONLINE_RECOMMENDED_SALES =  "Want to go For Online Recommended Sales?";
	public static final String ALERT_MSG_SYNC_COMPLETED = "Sync completed successfully.";
	public static final String ALERT_MSG_CAN_NOT_CONTINUE_FOR_INVOICE = "Can not continue for invoice creation";
	public static final String SYNC_FAILED = "Sync Failed.";
	public static final String ALERT_MSG_FILL_COMPETITOR_INFO = "Plz fill competitor Info for this retailer.";
	public static final String ALERT_MSG_FILL_COMPETITOR_INFO_FOR_SUBMITE = "Fill atleast one compatitor information complete.";
	public static final String ALERT_MSG_NO_RESULTS = "Sorry! No results found.";

	
	public static final String ALERT_MSG_ATLEAST_ONE_ITEM_SELECTION = "Atleast one Item needs to be selected to create an Invoice.";
	public static final String ALERT_MSG_INVOICE_STATUS = "Invoice Creation is under process, please try after some time."; 
	/**
	 * Only wording is held here: this text covers a discount equal to the calculated amount, while
	 * ALERT_MSG_ENTER_VALID_DISCOUNT covers a discount above the total.
	 */
	public static final String ALERT_MSG_DISCOUNT_VALIDATION = "Discount should not be equal to Calculated amount";
	public static final String ALERT_MSG_NO_INVOICE_STATUS = "No Invoice Status.";
	public static final String NO_DATA_FOUND_FOR_THIS_RETAILER = "There is no data available for the selected Retailer.";
	public static final String ALERT_MSG_ENTER_VALID_DISCOUNT = "Discount cannot exceed Total Amount.";
	public static final String ALERT_MSG_NO_RECEIPT_STATUS = "No Receipt Status.";	
	public static final String ALERT_MSG_DSE_STOCK_FAILED = "Problem in getting online stock, going for offline stock.";	
	public static final String ALERT_MSG_DELETE_INVOICE_ORDER = "Are you sure you want to cancel the order?";
	public static final String ALERT_MSG_ITEM_GROUP_TYPE_NOT_AVAILABLE = "Item Group Type Is NOT Available !";	
	public static final String ADD_QUANTITY_FOR_ATLEAST_ONE_ITEM = "Enter quantity for atleast one item to create Invoice.";	
	/**
	 * The wording asks for a quantity and differs from ADD_QUANTITY_FOR_ATLEAST_ONE_ITEM only in
	 * its last words.
	 */
	public static final String ADD_SERIAL_NO_FOR_ATLEAST_ONE_ITEM_FOR_STOCKALLOCATION = "Enter quantity for atleast one item to Allocate Stock.";	
	public static final String ALERT_MSG_NO_RESPONSE = "No Reposne";
	
	public static final String ALERT_MSG_NO_RECORDS = "No Records Found.";
	
	public static final String ALERT_MSG_ENTER_VALID_FIELD = "Please enter valid information.";
	
	/**
	 * These are two separate prompts that name different sync options, "Sync Masters" and "Sync
	 * master All". The capitals are part of the text.
	 */
	public static final String ALERT_MSG_SYNCH_WITH_MASTERS = "Please sync with Sync Masters.";
	public static final String ALERT_MSG_SYNCH_WITH_MASTER_ALL = "Please sync with Sync master All.";

	public static final String ALERT_MSG_WANT_SYNC = "Do you want to sync ?";
	public static final String ALERT_MSG_LOGOUT_APPLICATION = "Are you sure you want to logout?";
	public static final String ALERT_MSG_EXIT_APPLICATION = "Are you sure you want to exit the application?";
	/**
	 * Built from two literals joined with +, so the result is still a compile-time constant. The
	 * space that opens the second literal keeps "This" and "would" apart.
	 */
	public static final String ALERT_MSG_CLEAR_OFFLINE_DATA = "Are you sure you want to delete offline data?\n This" +
																" would delete all the offline saved Retailers, Items and Charge package information.";
	public static final String ALERT_MSG_CLEAR_DATA = "Offline data has been cleared successfully.\n Kindly re-sync to access application functionality.";
	
	public static final String PLEASE_LOGIN_WITH_THE_OLD_USER = "Please Login with the old user.";
	public static final String ERROR_IN_REPORT_CREATION = "Error occured during Report Creation.";
	public static final String LOGIN_OFFLINE = "Offline user detail present";
	public static final String LOGIN_FAILED = "Please Check the Login, Password and Circle Code you have provided.";
	public static final String VALID_BANK_NAME_AND_CHEQUE_NUMBER = "Please enter Bank Name and Cheque Number.";
	public static final String VALID_AMOUNT = "Please provide a valid amount.";
	public static final String VALID_CHEQUE_NUMBER = "Please provide a valid cheque number.";
	public static final String ALERT_MSG_DELETE_RECEIPT = "Are you sure you want to delete the saved Receipt?";
	public static final String ALERT_MSG_NO_SAVED_RECEIPT = "There are no saved Receipts.";
	
	public static final String ALERT_MSG_DELETE_INVOICE = "Are you sure you want to delete the saved Invoice?";
	public static final String ALERT_MSG_NO_SAVED_INVOICE = "There are no saved Invoices.";
	
	public static final String ALERT_MSG_DELETE_STOCKALLOCATION = "Are you sure you want to delete the saved Stock Allocation?";
	public static final String ALERT_MSG_NO_SAVED_STOCKALLOCATION = "There are no saved Stock Allocation.";
	
	
	public static final String ALERT_MSG_NO_SAVED_TAG_REQUESTS = "There are no saved Tag Requests.";
	
	/**
	 * These three date texts all end with the same "\n Kindly select correct date and try again."
	 * line, so changing that advice means editing all three.
	 */
	public static final String FROM_DATE_GREATER_THAN_CURRENT_DATE = "Entered FromDate should not be greater than today's date.\n Kindly select correct date and try again.";
	public static final String TO_DATE_GREATER_THAN_CURRENT_DATE = "Entered ToDate should not be greater than today's date.\n Kindly select correct date and try again.";
	public static final String FROM_DATE_GREATER_THAN_TO_DATE = "FromDate should not be greater than ToDate.\n Kindly select correct date and try again.";
	/**
	 * The figure 30 is literal text here, not a shared numeric constant, so it does not follow any
	 * numeric limit by itself.
	 */
	public static final String DIFFERENCE_BETWEEN_DATES = "Difference between two dates should not be more than 30 days.";
	/**
	 * The "6 months" is literal wording and is not tied to any numeric value.
	 */
	public static final String VALID_CHEQUE_DATE = "You have selected an incorrect cheque date.\n The date cannot be 6 months earlier.";
	/**
	 * Messages for RequestBuilderException in HeaderRequestBuilder. Header failures use
	 * EXCEPTION_ON_ADDING_HEADER_DATA, adding the user or data block uses
	 * EXCEPTION_ON_ADDING_REQUEST_DATA, and put() uses EXCEPTION_ON_ADDING_DATA.
	 */
	public static final String EXCEPTION_ON_ADDING_REQUEST_DATA = "Exception while adding request data.";
	public static final String EXCEPTION_ON_ADDING_HEADER_DATA = "Exception while adding header data.";
	public static final String EXCEPTION_ON_ADDING_DATA = "Exception while putting data.";
}
