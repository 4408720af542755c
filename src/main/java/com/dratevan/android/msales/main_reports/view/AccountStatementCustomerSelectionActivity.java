/*
 * Shows the account statement for one customer. It reads the customer code, the customer name and
 * a JSON array of statement entries from the launching intent, and puts the name and code into the
 * header. The array goes to AccountStatementAdapter for the list, or a toast appears when there is
 * nothing to show. The nested DBasyncTask copies four columns from `records` into parallel lists
 * off the UI thread. Its onPostExecute then calls displayAccountStatementReport, which inflates
 * one row per record by reading those lists at the record's index, so the lists must be filled
 * before display runs.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.AccountStatementAdapter;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class AccountStatementCustomerSelectionActivity extends BaseActivity {
    String jsonArrayData;
    JSONArray data;
    int date, month, year, days, i = 0;
    boolean flag = false;
    TextView dateTextView, headertext, seperator;
    TableLayout tableLayout;
    TableRow tableRow;
    private LinearLayout accountStatementContainer;
    ScrollView verticalScrollView;
    Display display;
    int width;
    private ListView accountStatementList;
    String customerCode, customerName;
    private JSONArray keyList;
    private TextView customername, customercode;
    JSONObject dataObject;
    /**
     * Statement entries that both DBasyncTask and displayAccountStatementReport walk; these
     * methods call `records.length()` directly, so it must be non-null before either runs.
     */
    private JSONArray records;

    private JSONObject totals;
    /**
     * Four parallel column lists, created empty in onCreate, appended to by DBasyncTask and read
     * by position in displayAccountStatementReport.
     */
    protected ArrayList<String> trDate;
    protected ArrayList<String> trNumber;
    protected ArrayList<String> usrCode;
    protected ArrayList<String> locationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statement_detail);
        initView();
        try {
            customerCode = getIntent().getStringExtra("customercode");
            customerName = getIntent().getStringExtra("customerName");
            // If the payload fails to parse, the catch leaves `data` at its default null, so the
            // check below falls into the toast branch instead of building an adapter.
            data = new JSONArray(getIntent().getStringExtra("data"));
            DratevanLogger.debug("customerCode-" + customerCode + "-customerName-" + customerName + "-data-" + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        customername = (TextView) findViewById(R.id.customerName);
        customercode = (TextView) findViewById(R.id.customerCode);
        accountStatementList = (ListView) findViewById(R.id.accountstatementlist);

        accountStatementContainer = (LinearLayout) findViewById(R.id.accountStatementContainer);
        customername.setText("Customer Name:- " + customerName);
        customercode.setText("Customer Code:- " + customerCode);

        trDate = new ArrayList<String>();
        trNumber = new ArrayList<String>();
        usrCode = new ArrayList<String>();
        locationCode = new ArrayList<String>();

        if (data != null && !data.isEmpty()) {
            // The adapter gets the array re-serialised as text, plus name and code; the trailing 1
            // differs from the 2 that AccountStatementDetailActivity passes to the same adapter.
            AccountStatementAdapter accStatementAdpt = new AccountStatementAdapter(
                    AccountStatementCustomerSelectionActivity.this,
                    data.toString(), customerName, customerCode, 1);
            accountStatementList.setAdapter(accStatementAdpt);
        } else {
            Toast.makeText(AccountStatementCustomerSelectionActivity.this,
                    "No Data Found for this customer.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void initView() {
        super.initBase();
        super.setTitleBarTextView("Account Statement Report");
        super.setHomeBtnVisible(true);
    }

    /**
     * Clears the container first, so a repeated call replaces the rows instead of stacking a
     * second copy. It then inflates `account_statement_row` once per record and fills its first
     * four columns from the lists at the same index `i`.
     */
    private void displayAccountStatementReport() {

        accountStatementContainer.removeAllViews();
        // With no records, the container stays empty after the removeAllViews above.
        if (!records.isEmpty()) {
            View view;
            for (int i = 0; i < records.length(); i++) {
                LinearLayout rowAccountStatement = (LinearLayout) getLayoutInflater()
                        .inflate(R.layout.account_statement_row, null);
                LinearLayout accountstatement = (LinearLayout) rowAccountStatement
                        .findViewById(R.id.accountstatementrow);
                TextView transactionDate = (TextView) rowAccountStatement
                        .findViewById(R.id.column1);
                TextView transactionNumber = (TextView) rowAccountStatement
                        .findViewById(R.id.column2);
                TextView userCode = (TextView) rowAccountStatement
                        .findViewById(R.id.column3);
                TextView locationcode = (TextView) rowAccountStatement
                        .findViewById(R.id.column4);
                TextView view1 = (TextView) rowAccountStatement
                        .findViewById(R.id.column5);
                TextView view2 = (TextView) rowAccountStatement
                        .findViewById(R.id.column6);

                view = (View) rowAccountStatement.findViewById(R.id.view5);
                view = (View) rowAccountStatement.findViewById(R.id.view6);

                // `get(i)` relies on every list holding one entry per record; a record missing any
                // of the four keys leaves that list shorter than `records`.
                transactionDate.setText(trDate.get(i));
                transactionNumber.setText(trNumber.get(i));
                userCode.setText(usrCode.get(i));
                locationcode.setText(locationCode.get(i));

                accountstatement.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }

                });

                accountStatementContainer.addView(rowAccountStatement);
            }
        }
    }

    /**
     * Fills the column lists from the statement records in the background,
     * using "-" for empty values, then renders the rows.
     */
    class DBasyncTask extends AsyncTask<Void, Void, Void> {
        CustomProgressDialog customProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgressDialog = new CustomProgressDialog(
                    AccountStatementCustomerSelectionActivity.this,
                    "Please Wait", "Loading...", 0);
            // Swallows only the menu key while loading, returning true so it is not passed on;
            // every other key returns false. Back presses are held off by the non-cancelable
            // setting below.
            customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_MENU) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            customProgressDialog.setCancelable(false);
            customProgressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {

            JSONObject currentObject;
            for (int i = 0; i < records.length(); i++) {
                try {
                    // Parsing the record's text gives a separate JSONObject, and it happens before
                    // any list is appended. A non-object entry therefore throws here and adds
                    // nothing to any list.
                    currentObject = new JSONObject(records.getJSONObject(i).toString());

                    // Each column follows the same rule: a missing key adds nothing, and an empty
                    // value adds "-". For example, {"transactionDate":"","userCode":"U1"} adds "-"
                    // to trDate and "U1" to usrCode, and leaves trNumber and locationCode one
                    // entry behind.
                    if (currentObject.has("transactionDate")) {
                        if (!currentObject.get("transactionDate").toString().equals("")) {
                            trDate.add(currentObject.get("transactionDate").toString());
                        } else {
                            trDate.add("-");
                        }
                    }

                    if (currentObject.has("transactionNumber")) {
                        if (!currentObject.get("transactionNumber").toString().equals("")) {
                            trNumber.add(currentObject.get("transactionNumber").toString());
                        } else {
                            trNumber.add("-");
                        }
                    }
                    if (currentObject.has("userCode")) {
                        if (!currentObject.get("userCode").toString().equals("")) {
                            usrCode.add(currentObject.get("userCode").toString());
                        } else {
                            usrCode.add("-");
                        }
                    }
                    if (currentObject.has("locationCode")) {
                        if (!currentObject.get("locationCode").toString().equals("")) {
                            locationCode.add(currentObject.get("locationCode").toString());
                        } else {
                            locationCode.add("-");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs on the UI thread, so the dialog is dismissed and the rows are built only after
            // every record has been processed.
            customProgressDialog.dismiss();
            displayAccountStatementReport();

        }

    }
}
