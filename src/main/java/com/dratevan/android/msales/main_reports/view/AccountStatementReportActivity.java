/*
 * Loads the stored customer list in the background and shows it as a searchable list. Tapping a
 * customer, or scanning a QR code holding a customer code, requests that customer's transaction
 * history and opens AccountStatementCustomerSelectionActivity with the returned array. The flow
 * is: onCreate starts DBasyncTask, which fills three index-aligned collections (names, codes, raw
 * records) and then calls initialise to wire the list, search box and scanner button. Both request
 * paths share accountStatementResponse, which execute writes and postExecute reads, and one
 * jsonParser instance that every step reloads with setJson before reading.
 */
package com.dratevan.android.msales.main_reports.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.customer.view.SearchCustomerAdapter;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class AccountStatementReportActivity extends BaseActivity {

  /**
   * Request code that onActivityResult checks to recognise the scanner's result.
   */
  private static final int QR_REQUESTCODE = 20;
  private ListView listView;
  private ISyncPersistenceService persistenceService;
  /**
   * customerNameList and customerCodeList are parallel with vector: index i of each describes the
   * same stored customer, appended together in DBasyncTask.
   */
  private ArrayList<String> customerNameList;
  private ArrayList<String> customerCodeList;
  /**
   * These point at whichever name and code lists the adapter currently shows; only
   * setAdapterToList sets them, and they stay null until it first runs.
   */
  private ArrayList<String> shownNameList;
  private ArrayList<String> shownCodeList;
  private AutoCompleteTextView autoCompleteTextView;
  /**
   * Raw stored customer records, one JSON string per customer, index-aligned with the name and
   * code lists.
   */
  private Vector vector;
  private JSONParser jsonParser;
  /**
   * Written by execute and read by postExecute in both request methods; reset to null before each
   * request so a failure shows the error toast rather than an earlier result.
   */
  private Response accountStatementResponse;
  private ImageView qrCode;
  /**
   * Used by the QR path: created in fetchCustomer and dismissed there on no match or in
   * callAccountStatementAsyncTask's postExecute.
   */
  protected CustomProgressDialog customProgressDialog;
  /**
   * Built on the first search with no match and reused for later ones.
   */
  private AlertDialog.Builder noDealerDialog = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_key_information_customer_selection);
    initView();
    // The persistence service and the lists must exist before DBasyncTask starts, since its
    // doInBackground reads the service and appends to the lists.
    persistenceService = DefaultSyncPersistenceService.getPersistenceService(this);
    jsonParser = JSONParser.getInstance();
    customerNameList = new ArrayList<>();
    customerCodeList = new ArrayList<>();
    // Views are not wired here; initialise runs from the task's onPostExecute once loading ends.
    new DBasyncTask().execute();
  }

  @Override
  protected void initView() {
    super.initBase();
    super.setTitleBarTextView("Account Statement Report");
    super.setHomeBtnVisible(true);
    // Both request methods use these facades, looked up from the container by bean name.
    applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
    iLoginFacade = (ILoginFacade) IOCContainer.getInstance(this).getBean("loginFacade");
  }

  /**
   * Runs once, after the customer lists are loaded; nothing in the list or search box is active
   * before then.
   */
  public void initialise() {
    listView = (ListView) findViewById(R.id.listView);

    qrCode = (ImageView) findViewById(R.id.qrCodeScanner);
    qrCode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        gotoQRCode();
      }
    });

    autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoCompletetSearch);
    // A zero drop-down height hides the field's own suggestion popup; matches are shown in
    // listView instead.
    autoCompleteTextView.setDropDownHeight(0);
    // 1000 customers is the cut-off for showing the full list. For example, 1500 customers gives a
    // toast and an empty list until three characters are typed, while 200 customers are listed at
    // once.
    if (customerNameList.size() == 0) {
      Toast.makeText(this, "No Customers Found", Toast.LENGTH_SHORT).show();
    } else if (customerNameList.size() >= 1000) {
      Toast.makeText(this, "Can Not Show All Customers,Please Search Customer Name", Toast.LENGTH_SHORT).show();
    } else if (customerNameList.size() > 0 && customerNameList.size() < 1000) {
      setAdapterToList(customerNameList, customerCodeList, vector);
    }

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The code is taken at the tapped position in the lists currently shown, so customers
        // sharing a name resolve to their own code.
        String customerCode = shownCodeList.get(arg2);
        String customerName = shownNameList.get(arg2);
        DratevanLogger.info("customerCode " + customerCode);
        callAsyncTask(customerCode, customerName);
      }
    });

    autoCompleteTextView.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box with fewer than 1000 customers restores the full list; with 1000 or more,
        // under three characters clears it. With fewer than 1000 customers and one or two
        // characters typed, neither branch runs and the list keeps its previous contents.
        if (autoCompleteTextView.getText().length() == 0 && customerNameList.size() < 1000) {
          setAdapterToList(customerNameList, customerCodeList, vector);
        } else if (autoCompleteTextView.getText().length() < 3 && customerNameList.size() >= 1000) {
          setAdapterToList(new ArrayList<String>(), new ArrayList<String>(), new Vector<String>());
        }
        // Case-insensitive substring match over every name, copying the code and raw record at the
        // same index so the three filtered lists stay aligned; for example "ram" matches both
        // "Ramesh" and "Shriram".
        if (autoCompleteTextView.getText().length() >= 3) {

          ArrayList<String> dropDownNameList = new ArrayList<String>();
          ArrayList<String> dropDownCodeList = new ArrayList<String>();
          Vector<String> dropdownResponse = new Vector<String>();

          for (int i = 0; i < customerNameList.size(); i++) {
            if (customerNameList.get(i).toLowerCase().contains(autoCompleteTextView.getText().toString().toLowerCase())) {
              dropDownNameList.add(customerNameList.get(i));
              dropDownCodeList.add(customerCodeList.get(i));
              dropdownResponse.add(vector.get(i).toString());
            }
          }

          if (dropDownNameList.size() > 0) {
            setAdapterToList(dropDownNameList, dropDownCodeList, dropdownResponse);
          } else {
            // Each text change that matches nothing shows the dialog again, and the list keeps
            // whatever it showed before.
            if (noDealerDialog == null) {

              noDealerDialog = new AlertDialog.Builder(AccountStatementReportActivity.this);
              noDealerDialog.setMessage("No Customer Found.");
              noDealerDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
              });

              noDealerDialog.setCancelable(false);
              noDealerDialog.create();
              noDealerDialog.show();
            } else {
              noDealerDialog.show();
            }
          }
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

  private void setAdapterToList(ArrayList<String> customerNameList, ArrayList<String> customerCodeList, Vector response) {
    // Remembering the shown lists lets the item click map a tapped position to the right code
    // after filtering.
    shownNameList = customerNameList;
    shownCodeList = customerCodeList;
    SearchCustomerAdapter adapter = new SearchCustomerAdapter(this, customerNameList, customerCodeList, response, 3);
    listView.setAdapter(adapter);
  }

  /**
   * Builds a customerTransactionHistory request for the tapped customer in execute; postExecute
   * then reads the shared response and opens the statement screen on success.
   */
  private void callAsyncTask(final String customercode, final String customerName) {
    new ApplicationAsk(this, new ApplicationService() {

      @Override
      public void postExecute() {
        // Null when execute threw before the request returned, since the field was reset at the
        // start of execute.
        if (accountStatementResponse == null) {
          Toast.makeText(AccountStatementReportActivity.this, "Unable to load account statement", Toast.LENGTH_SHORT).show();
          return;
        }
        if (accountStatementResponse.isSuccess()) {
          try {

            DratevanLogger.info("accountStatementResponse " + accountStatementResponse.getData().toString());
            jsonParser.setJson(accountStatementResponse.getData().toString());
            // The response's "data" value is parsed as a JSON array and passed on in string form
            // as the "data" extra.
            JSONArray accountStatementArray = new JSONArray(jsonParser.getValue("data"));
            Intent intent = new Intent(AccountStatementReportActivity.this, AccountStatementCustomerSelectionActivity.class);
            intent.putExtra("customercode", customercode);
            intent.putExtra("customerName", customerName);
            intent.putExtra("data", accountStatementArray.toString());
            startActivity(intent);
          } catch (JSONException e) {
            // On a parse failure only the stack trace is printed; no screen opens and no message
            // is shown.
            e.printStackTrace();
          }

        } else {
          Toast.makeText(AccountStatementReportActivity.this, accountStatementResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void execute() {

        try {
          JSONObject requestObject = new JSONObject();
          requestObject.put("ttype", "customerTransactionHistory");
          requestObject.put("custCode", customercode);

          // Cleared before any step that can fail, so a JSONException below leaves it null for
          // postExecute to report.
          accountStatementResponse = null;
          // The user id comes from the stored user detail: response data, then its "data" object,
          // then "userDetail", then "userId"; it is sent as "uid".
          Response response = applicationFacade.getUserDtail();
          DratevanLogger.debug("userDetailresponse" + response);
          jsonParser.setJson(response.getData().toString());
          JSONObject jsonObject = new JSONObject(jsonParser.getValue("data"));
          jsonParser.setJson(jsonObject.getValue("userDetail").toString());
          String userId = jsonParser.getValue("userId");
          requestObject.put("uid", userId);
          accountStatementResponse = iLoginFacade.sendAccountStatement(requestObject);

          // jsonParser still holds the userDetail JSON here, so this logs the same id that was
          // sent.
          DratevanLogger.info("userId :" + jsonParser.getValue("userId"));

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }).execute();
  }

  @Override
  protected void onDestroy() {
    // Nulling the list makes a DBasyncTask that finishes after destruction return early instead of
    // wiring views.
    customerNameList = null;
    customerCodeList = null;
    super.onDestroy();
  }

  private void gotoQRCode() {
    try {
      // Starts an external scanner by intent action; if nothing handles it, startActivityForResult
      // throws and the catch below shows a toast.
      Intent intent = new Intent("com.google.zxing.client.android.SCAN");
      intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
      startActivityForResult(intent, QR_REQUESTCODE);
    } catch (Exception anfe) {
      Toast.makeText(this, "QR Code Scanner App not installed", Toast.LENGTH_LONG).show();
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled scans and other request codes are ignored.
    if (resultCode == RESULT_OK && requestCode == QR_REQUESTCODE) {

      Bundle b = data.getExtras();
      if (b != null && b.containsKey("SCAN_RESULT")) {
        String scanCustomerCode = b.getString("SCAN_RESULT");
        boolean flag = false;
        // An empty scan result only shows a toast; any other string goes to the customer lookup.
        if (!scanCustomerCode.equals("")) {
          DratevanLogger.debug("scanCustomerCode=" + scanCustomerCode + "=");
          flag = true;
        } else {
          Toast.makeText(this, "No Customer ID in QR Code", Toast.LENGTH_LONG).show();
        }
        if (flag == true)
          fetchCustomer(scanCustomerCode);
      }
    }
  }

  /**
   * Re-reads the stored customers in the background and finds the record whose customerCode equals
   * the scanned string exactly, case included, keeping its code and "dnm" name for the request.
   */
  private void fetchCustomer(final String scanCustomerCode) {
    new AsyncTask<Void, Void, Void>() {
      String scanCustomerJson;
      String custCode;
      String custName;

      @Override
      protected void onPreExecute() {
        customProgressDialog = new CustomProgressDialog(AccountStatementReportActivity.this, "Please Wait", "Loading...", 0);
        customProgressDialog.show();
      }

      @Override
      protected void onPostExecute(Void result) {
        // On a match the progress dialog stays open; callAccountStatementAsyncTask's postExecute
        // dismisses it.
        if (scanCustomerJson != null) {
          callAccountStatementAsyncTask(custCode, custName);
        } else {
          customProgressDialog.dismiss();
          Toast.makeText(AccountStatementReportActivity.this, "No Customer Found", Toast.LENGTH_LONG).show();
        }

      }

      @Override
      protected Void doInBackground(Void... params) {

        Response response = persistenceService.getAllBigCustomersList();
        // Results start null, so an unsuccessful response, a missing code or a loop without a
        // match all end in the "No Customer Found" branch.
        scanCustomerJson = null;
        custCode = null;
        custName = null;
        Vector<String> jsonVector = null;
        if (response.isSuccess()) {
          jsonVector = (Vector) response.getData();
        }
        DratevanLogger.debug("jsonVector" + jsonVector);
        if (jsonVector != null) {
          for (int i = 0; i < jsonVector.size(); i++) {
            JSONObject dealerJson;
            try {
              dealerJson = new JSONObject(jsonVector.get(i));
              DratevanLogger.debug("dealerJson" + dealerJson);
              if (dealerJson != null) {
                if (dealerJson.has("customerCode")) {
                  String customerCode = dealerJson.getString("customerCode");
                  if (scanCustomerCode.equals(customerCode)) {
                    scanCustomerJson = jsonVector.get(i);
                    custCode = dealerJson.getString("customerCode");
                    custName = dealerJson.getString("dnm");
                    // Stops at the first match; later records with the same code are never
                    // reached.
                    return null;
                  }

                }

              }

            } catch (JSONException e) {
              // A record that fails to parse is skipped and the loop moves on to the next one.
              e.printStackTrace();
            }
          }
        }

        return null;
      }
    }.execute();
  }

  /**
   * The same request and result handling as callAsyncTask, for the QR path; it also closes the
   * dialog opened in fetchCustomer and catches any exception while parsing the result.
   */
  private void callAccountStatementAsyncTask(final String customercode, final String customerName) {
    new ApplicationAsk(this, new ApplicationService() {

      @Override
      public void postExecute() {
        // Dismissed before the result checks so the dialog closes on every outcome, including a
        // null response.
        customProgressDialog.dismiss();
        if (accountStatementResponse == null) {
          Toast.makeText(AccountStatementReportActivity.this, "Unable to load account statement", Toast.LENGTH_SHORT).show();
          return;
        }
        if (accountStatementResponse.isSuccess()) {
          try {
            DratevanLogger.info("accountStatementResponse " + accountStatementResponse.getData().toString());
            jsonParser.setJson(accountStatementResponse.getData().toString());
            JSONArray accountStatementArray = new JSONArray(jsonParser.getValue("data"));
            Intent intent = new Intent(AccountStatementReportActivity.this, AccountStatementCustomerSelectionActivity.class);
            intent.putExtra("customercode", customercode);
            intent.putExtra("customerName", customerName);
            intent.putExtra("data", accountStatementArray.toString());
            startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }

        } else {
          Toast.makeText(AccountStatementReportActivity.this, accountStatementResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void execute() {

        try {
          JSONObject requestObject = new JSONObject();
          requestObject.put("ttype", "customerTransactionHistory");
          requestObject.put("custCode", customercode);

          accountStatementResponse = null;
          Response response = applicationFacade.getUserDtail();
          jsonParser.setJson(response.getData().toString());
          JSONObject jsonObject = new JSONObject(jsonParser.getValue("data"));
          jsonParser.setJson(jsonObject.getValue("userDetail").toString());
          String userId = jsonParser.getValue("userId");
          requestObject.put("uid", userId);
          accountStatementResponse = iLoginFacade.sendAccountStatement(requestObject);

          DratevanLogger.info("userId :" + jsonParser.getValue("userId"));

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }).execute();
  }

  /**
   * Async Task for Data base operation
   */
  class DBasyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * This field shadows the activity's own customProgressDialog, so the QR path's dialog is
     * untouched.
     */
    CustomProgressDialog customProgressDialog;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      customProgressDialog = new CustomProgressDialog(AccountStatementReportActivity.this, "Please Wait", "Loading...", 0);
      // Consumes the menu key while loading; together with setCancelable(false), back also leaves
      // the dialog open.
      customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          if (keyCode == KeyEvent.KEYCODE_MENU)
            return true;
          return false;
        }
      });
      customProgressDialog.setCancelable(false);
      customProgressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
      try {

        Response response = persistenceService.getAllBigCustomersList();
        if (response.isSuccess()) {
          // Each raw record is parsed with the shared parser and its "dnm" name and "customerCode"
          // are appended at the same index, keeping the lists aligned with vector.
          vector = (Vector) response.getData();
          for (int i = 0; i < vector.size(); i++) {
            jsonParser.setJson(vector.get(i).toString());
            customerNameList.add(jsonParser.getValue("dnm"));
            customerCodeList.add(jsonParser.getValue("customerCode"));
          }
        }
      } catch (Exception e) {
        // After an exception, whatever was appended so far is kept and shown.
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      // The list is null only after onDestroy, so this skips touching a destroyed activity's
      // views.
      if (customerNameList == null) {
        return;
      }
      customProgressDialog.dismiss();
      // Wiring happens only after the lists are complete, since initialise decides what to show
      // from their size.
      initialise();

    }
  }

}
