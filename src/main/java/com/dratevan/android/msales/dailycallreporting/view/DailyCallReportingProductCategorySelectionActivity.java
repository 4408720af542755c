/*
 * Lets the user choose a visit type and product division for the current daily call report, shows
 * which report sections are filled for each division, and then either moves on to section entry or
 * submits the report. onCreate and init load the visit types in the calling code and start a
 * product-division fetch through ApplicationAsk. onResume rebuilds the summary table from the
 * stored report each time. The selected visit type drives checkVisit, and the remarks visibility
 * it sets decides both which menu items onPrepareOptionsMenu offers and what Submit does.
 * Submission goes from showDialog into onCreateDialog, which sends the report and shows the
 * outcome in an alert.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Also acts as the click listener for the summary table: it is passed to TableComponent as its
 * last constructor argument.
 */
public class DailyCallReportingProductCategorySelectionActivity extends DailyCallReportingActivity implements ITableComponent {

    private ArrayAdapter< String > adapterVisitType;

    /**
     * The name, code and id arrays are filled together in postExecute, so one index refers to the
     * same division in all three. The division spinner is built from the name array, so its
     * selected position also indexes the code and id arrays.
     */
    private String[] productDivisionNameList;

    private String[] productDivisionCodeList;

    private String[] productDivisionIdList;

    private String[] visitTypeList;

    /**
     * Raw visit type entries from the service, read only while building visitTypeList.
     */
    private Vector vectorVisitTypeList;

    private Vector vectorModeOfTransport;

    private Vector vectorProductDivList;

    private Spinner spinnerVisitType;

    private Spinner spinnerProductDivision;

    private EditText remarksEdit;

    private TextView remarksTextView;

    private TextView productDivTextview;

    private TableComponent tableComponent;

    /**
     * Holds one JSON object per summary row, keyed by the values of mapkeyJson, and is rebuilt on
     * every resume.
     */
    private JSONArray jsonArray;

    private TableLayout tableForSummary;

    /**
     * Set from the row count at the end of initialiseValuesForTable.
     */
    private boolean flagForTableVisibility;

    /**
     * Maps each column header to the JSON key of its cell; being a LinkedHashMap, it keeps the
     * order of the arrays it is built from.
     */
    private LinkedHashMap< String, String > mapkeyJson;

    /**
     * The layout must be set before init looks up views. The division spinner has no adapter until
     * the fetch's postExecute sets one.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.daily_call_reporting_product_category_selection);

        init();

        runningProductCategoryThread();
    }

    private void init() {

        spinnerVisitType = (Spinner) findViewById(R.id.spinner_visitType);

        spinnerProductDivision = (Spinner) findViewById(R.id.spinner_ProductDivision);

        remarksTextView = (TextView) findViewById(R.id.remarksTxt);

        remarksEdit = (EditText) findViewById(R.id.editRemarks);

        productDivTextview = (TextView) findViewById(R.id.productdivTxt);

        jsonArray = new JSONArray();

        flagForTableVisibility = false;

        // Visit types are fetched here before the spinner is filled, unlike product divisions,
        // which are fetched through ApplicationAsk.
        visitTypeList = getVisitTypeList();

        adapterVisitType = new ArrayAdapter< String >(this, android.R.layout.simple_spinner_item, visitTypeList);

        adapterVisitType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerVisitType.setAdapter(adapterVisitType);

        // Every visit type selection, including the one the spinner reports after its adapter is
        // set, runs checkVisit to switch between the remarks field and division choice.
        spinnerVisitType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView< ? > arg0, View arg1, int arg2, long arg3) {

                checkVisit();
            }

            public void onNothingSelected(AdapterView< ? > arg0) {

            }
        });

    }

    /**
     * Rebuilds the summary table from the current report, giving one row per division group that
     * has at least one filled section; each section cell holds "Done" or an empty string. Example:
     * a group with DSR and feedback items but no issue or competitor items gives a row with its
     * division name, "Done" under DSR and Feedback, and blanks under the other two.
     */
    private void initialiseValuesForTable() {

        jsonArray = new JSONArray();

        tableForSummary = (TableLayout) findViewById(R.id.tableLayoutForSummary);

        tableForSummary.removeAllViews();

        String[] tableHeader = { "Brand", "DSR", "Issue", "Competitor Activity", "Feedback" };

        String[] columnsKeyArray = { "pd", "dsr", "issue", "compAct", "feedback" };

        TextView dsrView = new TextView(this);

        TextView issueView = new TextView(this);

        TextView compView = new TextView(this);

        TextView feedbackView = new TextView(this);

        TextView productDivisionView = new TextView(this);

        tableForSummary.removeAllViews();

        // The order matches tableHeader, so the division name is column 0, which is the column
        // onClickTableComponent reacts to.
        Object[] columnViewType = { productDivisionView, dsrView, issueView, compView, feedbackView };

        mapkeyJson = new LinkedHashMap< String, String >();

        for (int i = 0; i < tableHeader.length; i++) {

            mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
        }

        try {
            // Refreshes the inherited dailyCallReporting, which the menu handlers later change and
            // save.
            dailyCallReporting = dailyCallReportingFacade.getCurrentDailyCallReporting();
            String str = dailyCallReporting.getVisitType();
            // A visit type already stored on the report is selected and the spinner is locked so
            // the choice can't change. A stored value that is not in visitTypeList leaves the
            // spinner's enabled state as it was.
            if (str != null && !str.trim().equals("")) {
                Log.i("VISIT TYPE", str);
                for (int k = 0; k < visitTypeList.length; k++) {
                    if (str.equals(visitTypeList[k])) {
                        spinnerVisitType.setSelection(k);
                        spinnerVisitType.setEnabled(false);
                        break;
                    }
                }
            } else {
                spinnerVisitType.setEnabled(true);
                Log.i("VISIT TYPE", "NULL OR EMPTY");
            }

            JSONArray dcrWithDifferentProductDivisionArray = dailyCallReporting.getDCRForProductDivision();

            for (int i = 0; i < dcrWithDifferentProductDivisionArray.length(); i++) {

                // Single transactions (secondary sales, sales orders...) share the list with the
                // division groups and are passed over, as getDCRForProductDivision(String) does.
                if (!(dcrWithDifferentProductDivisionArray.get(i) instanceof JSONArray)) {
                    continue;
                }

                dcrBOForProductDivision =
                        new DefaultDailyCallReporting.DefaultDCRForProductDivision(
                                (JSONArray) dcrWithDifferentProductDivisionArray.get(i));

                JSONObject jsonObject = new JSONObject();

                JSONArray allDcrArray = dcrBOForProductDivision.getAllDCRItems();

                if (allDcrArray.length() > 0) {

                    // The division id and name for the whole group are read from the group's first
                    // item.
                    JSONObject currentObject = (JSONObject) allDcrArray.get(0);

                    // The flag is reset for each division whose item list is non-empty and set
                    // again by any section with items. After the loop it tells whether any division
                    // got a row, and onPrepareOptionsMenu reads it to decide whether Submit is
                    // offered next to Next.
                    flagForTableVisibility = false;

                    // Each section getter is called with that division id, and a non-empty result
                    // marks the section as done.
                    if (dcrBOForProductDivision.getDSRItem(currentObject.getString("productDivisionId")).length() > 0) {

                        jsonObject.put("dsr", "Done");

                        flagForTableVisibility = true;

                    } else {

                        jsonObject.put("dsr", "");
                    }

                    if (dcrBOForProductDivision.getIssueItem(currentObject.getString("productDivisionId"))
                        .length() > 0) {

                        jsonObject.put("issue", "Done");

                        flagForTableVisibility = true;

                    } else {

                        jsonObject.put("issue", "");
                    }

                    if (dcrBOForProductDivision.getCompetitorItem(currentObject.getString("productDivisionId"))
                        .length() > 0) {

                        jsonObject.put("compAct", "Done");

                        flagForTableVisibility = true;

                    } else {

                        jsonObject.put("compAct", "");
                    }

                    if (dcrBOForProductDivision.getFeedbackItem(currentObject.getString("productDivisionId"))
                        .length() > 0) {

                        jsonObject.put("feedback", "Done");

                        flagForTableVisibility = true;

                    } else {

                        jsonObject.put("feedback", "");
                    }

                    // Divisions with no filled section get no row.
                    if (flagForTableVisibility) {

                        jsonObject.put("pd", "" + currentObject.getString("productDivisionName"));

                        jsonArray.add(jsonObject);
                    }
                }
            }

            flagForTableVisibility = jsonArray.length() > 0;

            // When there are no rows, no TableComponent is created and the table stays empty after
            // removeAllViews.
            if (jsonArray.length() > 0) {
                tableComponent =
                        new TableComponent(this, mapkeyJson, tableForSummary, jsonArray, R.layout.show_summary,
                            this);

                tableComponent.setColumnViewType(columnViewType);

                tableComponent.setAlternateRowColorEnabled(false);

                // Fixed width for each of the five columns.
                int width[] = { 200, 200, 200, 200, 200 };

                tableComponent.setColumnWidth(width);

                tableComponent.createTable();
            }

        } catch (Exception e) {

            // Failures are only logged. Rows reach the table only at the end, so a failure while
            // reading the report leaves the table empty.
            Log.e("DailyCallReportingProductCategorySelectionActivity", "initialiseValuesGorTable()", e);
        }
    }

    /**
     * Switches the form between two modes. "No Business Visit" shows the remarks field and hides
     * division choice, and any other value does the reverse. onPrepareOptionsMenu and
     * onOptionsItemSelected test the remarks text view's visibility to tell which mode is active.
     */
    private void checkVisit() {

        if (spinnerVisitType.getSelectedItem().toString().equals("No Business Visit")) {

            DratevanLogger.debug("Selected item ", " " + spinnerVisitType.getSelectedItem().toString());

            remarksTextView.setVisibility(View.VISIBLE);

            remarksEdit.setVisibility(View.VISIBLE);

            productDivTextview.setVisibility(View.GONE);

            spinnerProductDivision.setVisibility(View.GONE);

        } else {
            DratevanLogger.debug("Selected item ", "else " + spinnerVisitType.getSelectedItem().toString());

            productDivTextview.setVisibility(View.VISIBLE);

            spinnerProductDivision.setVisibility(View.VISIBLE);

            remarksTextView.setVisibility(View.GONE);

            remarksEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches product divisions through ApplicationAsk. execute stores the result in the inherited
     * response field, and postExecute reads it to fill the three parallel arrays and the spinner
     * adapter.
     */
    private void runningProductCategoryThread() {

        new ApplicationAsk(this, new ApplicationService() {

            public void execute() {

                response = applicationFacade.getProdDivList();
            }

            public void postExecute() {

                try {
                    if (response.isSuccess()) {
                        vectorProductDivList = (Vector) response.getData();

                        productDivisionNameList = new String[vectorProductDivList.size()];

                        productDivisionCodeList = new String[vectorProductDivList.size()];

                        productDivisionIdList = new String[vectorProductDivList.size()];

                        Log.i("PRODUCT DIVISION VECTOR", vectorProductDivList.toString());

                        // Each vector element is parsed as JSON: "dnm" gives the display name,
                        // "cd" the code and "id" the id.
                        for (int i = 0; i < vectorProductDivList.size(); i++) {
                            jsonParser.setJson(vectorProductDivList.elementAt(i).toString());
                            productDivisionNameList[i] = jsonParser.getValue("dnm");
                            productDivisionCodeList[i] = jsonParser.getValue("cd");
                            productDivisionIdList[i] = jsonParser.getValue("id");

                        }

                    } else {
                        // On an unsuccessful response the spinner gets one empty entry, so
                        // position 0 still indexes the code and id arrays in
                        // onOptionsItemSelected.
                        productDivisionNameList = new String[] { "" };
                        productDivisionCodeList = new String[] { "" };
                        productDivisionIdList = new String[] { "" };

                        Log.i("RESPONSE", response.toString());
                    }

                    ArrayAdapter< String > adapterProductDivision =
                            new ArrayAdapter< String >(DailyCallReportingProductCategorySelectionActivity.this,
                                android.R.layout.simple_spinner_item, productDivisionNameList);
                    adapterProductDivision.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerProductDivision.setAdapter(adapterProductDivision);

                } catch (Exception e) {
                    // An exception here leaves the spinner without a new adapter.
                    Log.e("DailyCallReportingProductCategorySelectionActivity", "runningProductCategoryThread()", e);

                }
            }

        }).execute();

    }

    /**
     * Fetches visit type names in the calling code, reading the "name" key of each entry. An
     * unsuccessful response yields one empty name, and an exception yields one placeholder name,
     * so the spinner has an entry in both cases.
     */
    private String[] getVisitTypeList() {

        String[] visitTypeList;
        try {
            Response response = applicationFacade.getVisitType();

            if (response.isSuccess()) {

                vectorVisitTypeList = (Vector) response.getData();

                visitTypeList = new String[vectorVisitTypeList.size()];

                Log.i("VisitType VECTOR", vectorVisitTypeList.toString());

                for (int i = 0; i < vectorVisitTypeList.size(); i++) {

                    jsonParser.setJson(vectorVisitTypeList.elementAt(i).toString());
                    visitTypeList[i] = jsonParser.getValue("name");
                }

            } else {
                visitTypeList = new String[] { "" };
                Log.i("RESPONSE", response.toString());
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "getVisitTypeList - " + e.toString());
            visitTypeList = new String[] { "No Visit Type Found" };
        }
        return visitTypeList;
    }

    /**
     * Follows the same pattern as getVisitTypeList for modes of transport, reading the "stype" key
     * and falling back to an empty or placeholder entry.
     */
    private String[] getModeOfTransportList() {

        String[] modeOfTransList;
        try {

            Response response = applicationFacade.getModeOfTransport();

            if (response.isSuccess()) {

                vectorModeOfTransport = (Vector) response.getData();

                modeOfTransList = new String[vectorModeOfTransport.size()];

                Log.i("Mode Of Transport VECTOR", vectorModeOfTransport.toString());

                for (int i = 0; i < vectorModeOfTransport.size(); i++) {

                    jsonParser.setJson(vectorModeOfTransport.elementAt(i).toString());

                    modeOfTransList[i] = jsonParser.getValue("stype");
                }

            } else {
                modeOfTransList = new String[] { "" };
                Log.i("RESPONSE", response.toString());
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "getModeOfTransportList - " + e.toString());
            modeOfTransList = new String[] { "No Mode of Transport Found" };
        }
        return modeOfTransList;
    }

    /**
     * Runs on every return to this screen, so the summary shows sections completed in the screens
     * started from here.
     */
    @Override
    protected void onResume() {

        super.onResume();

        initialiseValuesForTable();

    }

    /**
     * Rebuilds the menu each time it is prepared, and menu.clear keeps items from piling up. A
     * business visit gets Next, plus Submit once the summary has a row; "No Business Visit" gets
     * Submit only.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (remarksTextView.getVisibility() == View.GONE) {

            if (flagForTableVisibility) {

                menu.clear();

                menu.add("Next");

                menu.add("Submit");
            } else {

                menu.clear();

                menu.add("Next");
            }
        } else {

            menu.clear();

            menu.add("Submit");
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Items are matched by title, so these strings must equal the ones added in
     * onPrepareOptionsMenu. Both branches fall through to super.onOptionsItemSelected, except a
     * Submit that fails validation, which returns false at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        if (item.getTitle().equals("Next")) {

            // Division details are stored only in business-visit mode; in the other mode only the
            // visit type is set.
            if (spinnerProductDivision.getVisibility() == View.VISIBLE) {
                dailyCallReporting.setProductDivisionName(spinnerProductDivision.getSelectedItem().toString());
                dailyCallReporting.setProductDivisionCode(productDivisionCodeList[spinnerProductDivision
                        .getSelectedItemPosition()]);
                dailyCallReporting.setProductDivisionId(productDivisionIdList[spinnerProductDivision
                        .getSelectedItemPosition()]);
                dailyCallReporting.setVisitType(spinnerVisitType.getSelectedItem().toString());
                Log.i("PRODUCT DIVISION CODE", dailyCallReporting.getProductDivisionCode());
                Log.i("PRODUCT DIVISION NAME", dailyCallReporting.getProductDivisionName());
                Log.i("PRODUCT DIVISION ID", dailyCallReporting.getProductDivisionId());
            } else {
                dailyCallReporting.setVisitType(spinnerVisitType.getSelectedItem().toString());
            }
            // The report is saved before the next screen opens, and onResume here reloads it on
            // return.
            dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);

            startActivity(new Intent(this, NewDailyCallReportingSubMenuActivity.class));
        }

        if (item.getTitle().equals("Submit")) {

            // In "No Business Visit" mode the remarks are required and the transaction type is set
            // to "dcrWithCheckin". A business visit is sent without the transaction type being
            // changed here.
            if (remarksTextView.getVisibility() != View.GONE) {
                if (!validateAllMandatoryFeilds()) {
                    return result;
                }
                dailyCallReporting.setTransactionType("dcrWithCheckin");
                dailyCallReporting.setRemarks(remarksEdit.getText().toString());
            }
            dailyCallReporting.setVisitType(spinnerVisitType.getSelectedItem().toString());
            Log.v("before submitting", dailyCallReporting.toJSON().toString());
            // showDialog leads to onCreateDialog, which performs the actual submission.
            showDialog(SUBMIT_DIALOG);
        }

        result = super.onOptionsItemSelected(item);
        return result;
    }

    /**
     * Dialog id handled in onCreateDialog.
     */
    private final static int SUBMIT_DIALOG = 0;

    /**
     * Always returns null; the user sees an AlertDialog built once the submit call has finished.
     * Because no Dialog is returned, Android keeps none for this id, so each
     * showDialog(SUBMIT_DIALOG) reaches this method again.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        switch (id) {
        case SUBMIT_DIALOG:

            // Puts the request path in a shared static before submitting, since
            // submitDailyCallReporting is called with no path argument.
            Constants.REQUEST_PARAM = URL;

            // The report date is set just before sending, as today's date in yyyyMMdd form:
            // four-digit year, then two-digit month and day, with no separators.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            dailyCallReporting.setDailyCallReportingDate(sdf.format(new Date()));

            new ApplicationAsk(this, new ApplicationService() {

                public void execute() {

                    response = dailyCallReportingFacade.submitDailyCallReporting();
                }

                public void postExecute() {

                    // A failed submission keeps the report by saving it through the no-argument
                    // save.
                    if (!response.isSuccess()) {
                        dailyCallReportingFacade.saveDailyCallReporting();
                    }
                    AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(DailyCallReportingProductCategorySelectionActivity.this);
                    // The alert can't be cancelled, so the user must press OK. On success, that is
                    // the only way on to the sub menu.
                    submitCompleteDialog.setCancelable(false);
                    submitCompleteDialog.setTitle("Create DCR Submission");

                    String responseMessage = response.getMessage();
                    Log.v("response: ", responseMessage);

                    submitCompleteDialog.setMessage(response.getMessage());

                    if (response.isSuccess()) {
                        submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // On success this screen finishes and
                                // DailyCallReportingSubMenuActivity starts with
                                // FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
                                // existing instance of it in the task.
                                dialog.dismiss();

                                DailyCallReportingProductCategorySelectionActivity.this.finish();

                                Intent intent = new Intent(DailyCallReportingProductCategorySelectionActivity.this, com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingSubMenuActivity.class);

                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);
                            }
                        });

                        submitCompleteDialog.show();

                    } else {
                        // On failure OK only dismisses the alert, leaving the user on this screen
                        // to try again.
                        submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int arg1) {

                                dialog.dismiss();
                            }
                        });

                        submitCompleteDialog.show();
                    }
                }

            }).execute();

            break;
        }

        return dialog;
    }

    /**
     * Opens the DCR summary for a division when its brand cell is clicked; clicks in other columns
     * are ignored. The row's name is looked up in productDivisionNameList, and only the name and
     * code, not the id, are set on the report before DCRSummaryActivity starts. A name that is not
     * in the list starts nothing.
     */
    public void onClickTableComponent(TableLayout arg0, int rowClicked, int ColumnClicked, View view, View view2) {
        if (ColumnClicked == 0) {

            // row 0 of the summary table is the header row
            TableRow tableRow = (TableRow) tableForSummary.getChildAt(rowClicked + 1);

            TextView textViewProductDivision = (TextView) tableRow.getChildAt(0);

            String pdName = textViewProductDivision.getText().toString();

            for (int i = 0; i < productDivisionNameList.length; i++) {

                if (pdName.equals(productDivisionNameList[i])) {

                    dailyCallReporting.setProductDivisionName(pdName);
                    dailyCallReporting.setProductDivisionCode(productDivisionCodeList[i]);
                    startActivity(new Intent(this, DCRSummaryActivity.class));
                }
            }
        }
    }

    /**
     * Remarks are the only mandatory field. An empty field shows a toast and fails the check,
     * while text made only of spaces passes.
     */
    private boolean validateAllMandatoryFeilds() {
        boolean isFlag = true;
        if (remarksEdit.getText().toString().equals("")) {
            showErrorWithMessage("Please Enter remarks");
            isFlag = false;
        }

        return isFlag;
    }

    private void showErrorWithMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Request path that onCreateDialog assigns to Constants.REQUEST_PARAM.
     */
    private static final String URL = "/post/dailyCallReporting/?";

}
