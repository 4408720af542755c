/*
 * Lets the user pick one customer and download that customer's transactions from the server.
 * onCreate sets up the application facade and sync services, then DBasyncTask reads customer names
 * and codes from local storage into two parallel lists while a blocking progress dialog is shown.
 * When loading finishes, initialise shows the list and wires up the search box and item clicks.
 * Clicking a customer first checks the stored transaction reports, and starts startSync only when
 * none of them is keyed by that customer's code. startSync runs the sync through a SyncTask and
 * shows a success, failure or upgrade dialog based on the text left in the shared result field.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.mastersync.DefaultSyncCommunicationService;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.mastersync.SyncTask;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.sync.implementation.DefaultSyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.android.msales.util.Utility;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.json.me.JSONObject;

public class SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity extends BaseActivity {

    IApplicationFacade applicationFacade;
    /**
     * Reads the stored customer list for DBasyncTask and is handed to every new sync facade that
     * startSync builds.
     */
    ISyncPersistenceService persistenceService;
    ISyncCommunicationService communicationService;
    JSONParser jsonParser;
    ListView listview;
    /**
     * Parallel to customerCodeList: the name at position i belongs to the code at position i, so
     * both are appended together in one step and never reordered.
     */
    ArrayList<String> customerNameList;
    ArrayList<String> customerCodeList;
    AutoCompleteTextView autocompletetextview;

    /**
     * Rebuilt on every startSync call and read inside the SyncTask's execute step, so it must be
     * assigned before that task runs.
     */
    protected ISyncFacade syncFacade;
    protected ISyncObserver syncObserver;
    protected JSONParser parserInstance;
    /**
     * Shared across all startSync calls; each call appends its SyncTask and passes the whole
     * vector to the new sync facade.
     */
    protected Vector observers = new Vector();
    /**
     * Outcome of the last sync: "true" on success, otherwise the exception message or "SYNC
     * FAILED". postExecute picks its dialog from this value, and the dialog buttons clear it.
     */
    protected String result;
    /**
     * Code of the last clicked customer; startSync receives the code as a parameter rather than
     * reading this field.
     */
    String customerCode;
    // true when the selected customer's transactions have already been synced
    private boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sync_specific_customer__customer_selection);


        // The facade is looked up by bean name. It is used both to read stored transaction reports
        // and to supply the user details passed to the sync facade.
        applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean(
                "ApplicationFacade");
        persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
        communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
        jsonParser = JSONParser.getInstance();

        initView();
        parserInstance = JSONParser.getInstance();
        customerNameList = new ArrayList<String>();
        customerCodeList = new ArrayList<String>();
        // The lists must exist before the task starts because doInBackground appends to them; the
        // views are wired only later, in onPostExecute.
        new DBasyncTask().execute();

    }

    //view initialization
    protected void initView() {

        super.initBase();
        super.setTitleBarTextView("Customer Transaction");
        super.setHomeBtnVisible(true);

    }

    /**
     * Called only from DBasyncTask.onPostExecute, after both lists are filled, so the size checks
     * below see the final customer count.
     */
    public void initialise() {
        listview = (ListView) findViewById(R.id.listView);
        autocompletetextview = (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);
        // A zero drop-down height hides the text view's own suggestion popup, and matches are
        // shown in the list view instead.
        autocompletetextview.setDropDownHeight(0);


        // With 1000 or more customers no adapter is set here, so the list stays empty until at
        // least three letters are typed.
        if (customerNameList.size() == 0) {
            Toast.makeText(this, "No Customers Found", Toast.LENGTH_SHORT).show();
        } else if (customerNameList.size() >= 1000) {
            // too many customers to list; the user has to search instead
            Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
        } else if (customerNameList.size() > 0 && customerNameList.size() < 1000) {
            listview.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, customerNameList));
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {


                try {
                    // Reset on every click so that a match found for an earlier customer does not
                    // block this one.
                    flag = false;
                    // The list may be showing a filtered subset, so the clicked position is not an
                    // index into customerNameList; the name is looked up instead and its index
                    // used in the parallel code list. Customers that share a name are told apart
                    // by their order in the list.
                    int index = Utility.indexInFullList(arg0.getAdapter(), arg2, customerNameList);
                    customerCode = customerCodeList.get(index);
                    System.out.println("customerCode" + customerCode);

                    // Each record in the returned vector holds a customerReportData JSON object
                    // whose keys are customer codes. A key equal to the selected code means the
                    // sync was already done. For example, code C123 against keys {C100, C123}
                    // stops at C123 and shows the toast.
                    Response response = applicationFacade.getCustomerTransaction(customerCode);

                    if (response.isSuccess()) {
                        Vector vector = (Vector) response.getData();

                        for (int i = 0; i < vector.size(); i++) {
                            System.out.println("vector " + vector.get(i));
                            // The parser is reused for every record, so setJson must come before
                            // getValue; otherwise the previous record would be read.
                            jsonParser.setJson(vector.get(i).toString());
                            JSONObject json = new JSONObject(jsonParser.getValue("customerReportData"));

                            Enumeration enumarator1 = json.keys();
                            while (enumarator1.hasMoreElements()) {
                                String key = (String) enumarator1.nextElement();

                                if (key.equals(customerCode)) {
                                    flag = true;
                                    System.out.println("found!!!!!!!!!!!!!!!!!!!!!!!");
                                    Toast.makeText(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this, "This Customer's Sync Already Done", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                            // Ends the outer loop as well, because the break above leaves only the
                            // key loop.
                            if (flag)
                                break;
                        }

                    }
                    // Also reached when the response is not a success, so an unsuccessful lookup
                    // still starts a sync. An exception while parsing skips both the check and the
                    // sync.
                    if (!flag) {
                        startSync(customerCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //auto complete text functionality
        autocompletetextview.addTextChangedListener(new TextWatcher() {

            // Rebuilds the list on every edit. Empty text with fewer than 1000 customers shows
            // everything. Fewer than three letters with 1000 or more customers shows nothing.
            // Three or more letters shows a case-insensitive substring match, so "ram" finds both
            // "Ram Traders" and "Shriram". One or two letters with fewer than 1000 customers
            // matches no branch and leaves the list as it was.
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (autocompletetextview.getText().length() == 0 && customerNameList.size() < 1000) {
                    listview.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, customerNameList));
                } else if (autocompletetextview.getText().length() < 3 && customerNameList.size() >= 1000) {
                    listview.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
                }

                if (autocompletetextview.getText().length() >= 3) {
                    // Built fresh from the full name list on each edit, so deleting letters widens
                    // the results again.
                    ArrayList<String> dropDownNameList = new ArrayList<String>();
                    for (int i = 0; i < customerNameList.size(); i++) {
                        if (customerNameList.get(i).toLowerCase().contains(autocompletetextview.getText().toString().toLowerCase())) {
                            dropDownNameList.add(customerNameList.get(i));
                        }
                    }

                    listview.setAdapter(new ArrayAdapter<String>(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this, android.R.layout.simple_list_item_1, dropDownNameList));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    // syncs the transactions of the given customer and reports the outcome in a dialog
    public void startSync(final String customerCode) {

        // The ApplicationService gives the task two steps: execute performs the sync and stores
        // its outcome in result, and postExecute turns that outcome into a dialog.
        SyncTask syncTask = new SyncTask(this, new ApplicationService() {

            @Override
            public void execute() {
                try {
                    //result set for checking
                    result = "";
                    syncFacade.syncCustomerTransaction(customerCode);
                    result = "true";
                } catch (RuntimeException er) {
                    Log.d("MenuActivity", " startSync Execute " + er.toString());
                    // An exception without a message falls back to fixed text, so postExecute
                    // still has a non-null string to compare and display.
                    if (er.getMessage() == null) {
                        result = "SYNC FAILED";
                    } else {
                        result = er.getMessage();
                    }
                }
            }

            @Override
            public void postExecute() {
                // Only the exact string "true" counts as success; any other value, including an
                // exception message, is treated as a possible JSON error reply.
                if (result.equals("true")) {

                    CustomAlertDialog dialog = new CustomAlertDialog(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this,
                            new OnCustomAlertDialogClickListener() {

                                @Override
                                public void positiveButtonOnClick(Context context) {
                                    result = "";
                                }

                                @Override
                                public void negativeButtonOnClick(Context context) {
                                }
                            });
                    dialog.setTitle("Sync Completion");
                    dialog.setMessage("Sync Completed Successfully.");
                    dialog.changeIcon(R.drawable.success);
                    dialog.displayDialog(true, "Ok", false, null);

                } else {
                    JSONParser jsonParser = JSONParser.getInstance();
                    jsonParser.setJson(result);
                    // The failure text is parsed as JSON. A status field selects one of the
                    // upgrade dialogs, while a missing or empty status shows the result text as it
                    // is.
                    String status = jsonParser.getValue("status");
                    if (status == null || status.equals("")) {
                        CustomAlertDialog dialog = new CustomAlertDialog(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this,
                                new OnCustomAlertDialogClickListener() {

                                    @Override
                                    public void positiveButtonOnClick(Context context) {
                                        result = "";
                                    }

                                    @Override
                                    public void negativeButtonOnClick(Context context) {
                                    }
                                });
                        dialog.setTitle("Sync Failed");
                        dialog.setMessage(result);
                        dialog.changeIcon(R.drawable.error);
                        dialog.displayDialog(true, "ok", false, null);
                    } else if (status.toUpperCase().indexOf("MINOR") != -1) {
                        CustomAlertDialog dialog = new CustomAlertDialog(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this,
                                new OnCustomAlertDialogClickListener() {

                                    @Override
                                    public void positiveButtonOnClick(Context context) {

                                    }

                                    // Choosing No on a minor upgrade sets the version-check
                                    // parameter in Constants to false and applies it through
                                    // addVersionCheckParam; the log line shows the resulting login
                                    // URL. Yes does nothing here.
                                    @Override
                                    public void negativeButtonOnClick(Context context) {
                                        Constants.versionCheckParam = "&versionCheck=false";
                                        Constants.addVersionCheckParam();
                                        Log.v("ApplicationAsk", "PARSERESPONSE: " + Constants.LOGIN_URL);
                                    }
                                });
                        dialog.setTitle("Upgrade Minor");
                        parserInstance.setJson(result);
                        dialog.setMessage(parserInstance.getValue("message"));
                        dialog.changeIcon(R.drawable.success);
                        dialog.displayDialog(true, "Yes", true, "No");
                    } else if (status.toUpperCase().indexOf("MAJOR") != -1) {
                        CustomAlertDialog dialog = new CustomAlertDialog(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this,
                                new OnCustomAlertDialogClickListener() {

                                    @Override
                                    public void positiveButtonOnClick(Context context) {

                                    }

                                    @Override
                                    public void negativeButtonOnClick(Context context) {
                                    }
                                });
                        dialog.setTitle("Upgrade Major");
                        parserInstance.setJson(result);
                        dialog.setMessage(parserInstance.getValue("message"));
                        dialog.changeIcon(R.drawable.warning);
                        dialog.displayDialog(true, "Yes", false, null);
                    }
                }
            }
        });
        // The task is registered as an observer before the facade is created. The facade is
        // created before execute is called because the task's execute step reads syncFacade.
        observers.add(syncTask);
        // The user details are made into a string by concatenation with "", so a null data value
        // becomes the text "null".
        syncFacade = new DefaultSyncFacade(observers, persistenceService, communicationService, applicationFacade.getUserDtail().getData() + "", applicationFacade);
        syncTask.execute();
    }


    //on Destroy method
    protected void onDestroy() {

        // Cleared so that a loading task still running when the activity closes can tell the
        // activity is gone.
        customerNameList = null;
        customerCodeList = null;
        super.onDestroy();
    }

    // loads the customer names and codes in the background
    class DBasyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        CustomProgressDialog customProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and swallows the menu key, so the user cannot act on
            // a half-filled list.
            customProgressDialog = new CustomProgressDialog(SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.this, "Please Wait", "Loading...", 0);
            customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // swallow the menu key while loading
                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        return true;
                    }
                    return false;
                }
            });

            customProgressDialog.setCancelable(false);
            customProgressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                jsonParser = JSONParser.getInstance();
                // Each record is a JSON string. "dnm" goes to the name list and "sapCode" to the
                // code list in the same iteration, which keeps positions aligned. An exception
                // stops the loop and keeps whatever was read so far.
                Response response = persistenceService.getAllBigCustomersList();
                if (response.isSuccess()) {
                    Vector vector = (Vector) response.getData();
                    for (int i = 0; i < vector.size(); i++) {
                        jsonParser.setJson(vector.get(i).toString());
                        customerNameList.add(jsonParser.getValue("dnm"));
                        customerCodeList.add(jsonParser.getValue("sapCode"));
                    }
                }

            } catch (Exception e) {
                System.out.println(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Both lists are null only after onDestroy; in that case nothing is dismissed and the
            // list is not shown.
            if (customerNameList == null || customerCodeList == null) {
                return;
            }
            customProgressDialog.dismiss();
            initialise();

        }

    }
}
