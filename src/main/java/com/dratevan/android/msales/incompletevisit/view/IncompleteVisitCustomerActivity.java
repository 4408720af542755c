/*
 * Lets the user pick a dealer for an incomplete-visit order by typing a name into an autocomplete
 * field filled from the application facade. On each resume it binds the views, loads the customers
 * of the current beat and hooks up the beat spinner. Spinner position 0 reloads that list, and any
 * other position loads the full customer list. The Select Products menu item checks the typed name
 * against the loaded list, stores the matching dealer code in the order BO and opens product
 * selection. customerList and customerVector must come from the same load, because names are
 * matched in one and codes are read from the other.
 */
package com.dratevan.android.msales.incompletevisit.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.reports.view.OutstandingReportInputActivity;
import com.dratevan.android.msales.reports.view.OutstandingSummaryActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.adapter.CustomArrayAdapter;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class IncompleteVisitCustomerActivity extends IncompleteVisitActivity implements
        View.OnClickListener {

    private ArrayAdapter<String> customerAdapter;
    private Spinner beatSelectionSpinner;
    ArrayList<String> customerList;
    AutoCompleteTextView customerTextView;
    /**
     * Holds the raw customer JSON strings from the last successful load; customerList holds their
     * dnm values in the same order.
     */
    private Vector<String> customerVector;
    String requestType = "outstanding";
    Button check_blocked_status_btn;
    Button find_product_btn;
    JSONArray dataJSonArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_find_dealer);
    }

    @Override
    protected void onResume() {

        super.onResume();


        findViewById();
        // findViewById must run first, because both of the following calls use the views it looks
        // up.
        prepareCustomerListForSelectedBeat();

        setOnClickListener();


    }

    private void setOnClickListener() {

        beatSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                System.out.println("position>>" + position);


                // Position 0 means the current beat; any other position switches to the full
                // customer list for the order's division and channel.
                if (position == 0) {
                    prepareCustomerListForSelectedBeat();
                } else {
                    setCustomerAdapter();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    private void setCustomerAdapter() {


        customerList = new ArrayList<String>();
        response = applicationFacade.getCustomerList(issueOrderBO.getProductDivisionId(),
                issueOrderBO.getDistributionChannelId());
        // On failure the list stays empty, so the field below is disabled with the "No dealer
        // found" hint.
        if (response.isSuccess()) {
            customerVector = (Vector<String>) response.getData();
            for (int i = 0; i < customerVector.size(); i++) {
                jsonParser.setJson(customerVector.get(i).toString());
                customerList.add(jsonParser.getValue("dnm"));

            }

        }

        // A threshold of 1 makes suggestions appear after the first typed character; TYPE_NULL in
        // the else branch blocks typing.
        if (customerList.size() != 0) {
            customerAdapter = new CustomArrayAdapter(this, 0, customerList, false);
            customerTextView.setAdapter(customerAdapter);
            customerTextView.setEnabled(true);
            customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
            customerTextView.setHint("Please enter atleast 1 character");
            customerTextView.setThreshold(1);
        } else {
            customerTextView.setEnabled(false);
            customerTextView.setInputType(InputType.TYPE_NULL);
            customerTextView.setHint("No dealer found");
        }

    }

    /**
     * Works like setCustomerAdapter, but asks the facade only for the customers of the current
     * beat.
     */
    private void prepareCustomerListForSelectedBeat() {

        customerList = new ArrayList<String>();
        response = applicationFacade.getCustomerListForCurrentBeat(
                issueOrderBO.getProductDivisionId(), issueOrderBO.getDistributionChannelId());
        if (response.isSuccess()) {
            customerVector = (Vector<String>) response.getData();
            for (int i = 0; i < customerVector.size(); i++) {
                jsonParser.setJson(customerVector.get(i).toString());
                customerList.add(jsonParser.getValue("dnm"));
            }
        }

        if (customerList.size() != 0) {
            customerAdapter = new CustomArrayAdapter(this, 0, customerList, false);
            customerTextView.setAdapter(customerAdapter);
            customerTextView.setEnabled(true);
            customerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
            customerTextView.setHint("Please enter atleast 1 character");
            customerTextView.setThreshold(1);
        } else {
            customerTextView.setEnabled(false);
            customerTextView.setInputType(InputType.TYPE_NULL);
            customerTextView.setHint("No dealer found");
        }

    }

    /**
     * Looks up the two views the loaders use; it is called on each resume, before anything touches
     * them.
     */
    private void findViewById() {


        customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);

        beatSelectionSpinner = (Spinner) findViewById(R.id.SpinnerBeat);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        menu.add("Select Products");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Menu items are told apart by their title text, so these strings must match the ones
        // added in onCreateOptionsMenu.
        if (item.getTitle().equals("Select Products")) {
            if (setCustomerBo()) {
                setReportBO();
                // Reporting details from an earlier selection are cleared before the product
                // screen opens.
                issueOrderBO.resetReportingDetailsList();
                startActivity(new Intent(this, IncompleteVisitSelectionActivity.class));
            }
        } else
        if (item.getTitle().equals("Check Dealer Status")) {
            // REQUEST_PARAM is shared static state that the communication classes read when they
            // build their URL, so this assignment changes where later submits post.
            Constants.REQUEST_PARAM = OutstandingReportInputActivity.URL;
            if (setCustomerBo()) {
                setReportBO();
                checkBlockedStatus();
            }
        }

        return super.onOptionsItemSelected(item);

    }

    private void setReportBO() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Returns true only when the trimmed text exactly equals one of the loaded names, and the
     * first JSON with that dnm supplies the code. Example: a listed name typed with surrounding
     * spaces is trimmed, matched, and its cd is set as the customer code. An unlisted name shows a
     * toast and returns false, and empty text shows the one-character prompt.
     */
    private boolean setCustomerBo() {

        boolean result = false;

        String customerNameselected = customerTextView.getText().toString().trim();
        if (customerNameselected.length() < 1) {
            Toast.makeText(this, "Please enter atleast 1 character", Toast.LENGTH_SHORT).show();
        } else {
            // When names are duplicated, the one that comes first in customerVector wins.
            if (customerList.contains(customerNameselected)) {


                for (int i = 0; i < customerVector.size(); i++) {
                    jsonParser.setJson(customerVector.get(i).toString());
                    if (customerNameselected.equals(jsonParser.getValue("dnm"))) {
                        String dealerCode = jsonParser.getValue("cd");
                        issueOrderBO.setCustomerCode(dealerCode);



                        break;
                    }
                }

                result = true;

            } else {
                Toast.makeText(this, "Please enter valid dealer name", Toast.LENGTH_SHORT).show();

            }

        }
        return result;
    }
    /**
     * Runs through ApplicationAsk, and postExecute then opens the outstanding summary with
     * dataJSonArray serialized into the DataJSonArray extra; the array is recreated empty on each
     * call.
     */
    public void checkBlockedStatus() {

        dataJSonArray = new JSONArray();


        ApplicationAsk applicationAsk = new ApplicationAsk(this, new ApplicationService() {


            @Override
            public void postExecute() {
                Intent intent = new Intent(IncompleteVisitCustomerActivity.this, OutstandingSummaryActivity.class);
                intent.putExtra("DataJSonArray", dataJSonArray.toString());
                startActivity(intent);

            }

            @Override
            public void execute() {

            }
        });


        applicationAsk.execute();


    }
}
