/*
 * Edits a customer's segment, made of six share fields that must add up to 100, and saves it with
 * the customer profile. onCreate loads any existing segment from the "customer" extra into the
 * segment BO and the fields. Every edit re-sums the six fields into a read-only total. Submit
 * requires at least one filled field and a total of exactly 100, copies the texts into the BO, and
 * calls showDialog; onCreateDialog then does the saving and finishes. finish always hands the
 * customer JSON back to the caller, updated with the segment when a save happened.
 */
package com.dratevan.android.msales.customer.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.customerprofile.DefaultCustomerSegment;
import com.dratevan.msales.client.customerprofile.ICustomerSegment;
import com.dratevan.msales.loggger.LoggerUtility;
import com.dratevan.android.msales.util.Utility;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CustomerSegment extends DailyCallReportingActivity implements TextWatcher {

    private static final String URL = "/post/customerMasterEdit/?";
    /**
     * Obtained from DefaultCustomerSegment.getInstance() in onCreate; holds the values that get
     * saved.
     */
    ICustomerSegment iCustomerSegment;

    private EditText retailEditText, salesToArEditText, siteSaleEditText, mansionPainterEditText, enggArchitectEditText, otherEditText, totalEditText;

    /**
     * Latest texts of the fields, refreshed on every edit and again on submit.
     */
    private String retailText, salesToArText, siteSaleText, mansionPainterText, enggArchitectText, otherText, totalText;
    private static final int SUBMIT_DIALOG = 0;
    /**
     * Set only by collectData; once true, it stays true for this activity.
     */
    private boolean isDataCollected;

    private JSONObject selectedCustomerObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_segment);
        iCustomerSegment = DefaultCustomerSegment.getInstance();
        // Views are bound before the extra is read, because setFields writes into them.
        initView();
        Bundle bundle = getIntent().getExtras();

        if (bundle.containsKey("customer")) {

            try {
                selectedCustomerObject = new JSONObject(bundle.getString("customer"));
                if (selectedCustomerObject.has("customerSegment")) {
                    iCustomerSegment.initWith(selectedCustomerObject.getJSONObject("customerSegment"));
                    setFields();
                }
                // Runs whether or not a segment already existed, so a new segment still carries
                // the type and customer id.
                iCustomerSegment.setTType();
                iCustomerSegment.setCustomerId("" + selectedCustomerObject.getString("customerId"));

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Shares the request path with other customer edit screens through the global
        // Constants.REQUEST_PARAM.
        Constants.REQUEST_PARAM = URL;

    }

    private void setFields() {
        // Each of the six share fields fires afterTextChanged when set. totalEditText is set last,
        // so the stored total is what stays shown.
        retailEditText.setText(iCustomerSegment.getRetail());
        salesToArEditText.setText(iCustomerSegment.getsalesToAr());
        siteSaleEditText.setText(iCustomerSegment.getSiteSale());
        mansionPainterEditText.setText(iCustomerSegment.getMansionPainter());
        enggArchitectEditText.setText(iCustomerSegment.getEnggArchitect());
        otherEditText.setText(iCustomerSegment.getOther());
        totalEditText.setText(iCustomerSegment.getTotal());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_customer_segment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.submit:
            retailText = retailEditText.getText().toString();
            salesToArText = salesToArEditText.getText().toString();
            siteSaleText = siteSaleEditText.getText().toString();
            mansionPainterText = mansionPainterEditText.getText().toString();
            enggArchitectText = enggArchitectEditText.getText().toString();
            otherText = otherEditText.getText().toString();
            // Only the total is trimmed; the other texts are checked exactly as typed.
            totalText = totalEditText.getText().toString().trim();

            // Rejects only the case where every field is empty; a single filled field passes this
            // check.
            if (retailText.equals("") && salesToArText.equals("") && siteSaleText.equals("")
                    && mansionPainterText.equals("") && enggArchitectText.equals("") && otherText.equals("")
                    && totalText.equals("")) {

                Toast.makeText(this, "Please fill fields.", Toast.LENGTH_SHORT).show();
                break;
            }
            else {

                // The total text normally comes from afterTextChanged in a form such as "100.0",
                // which parses to 100. If parseShare yields 40 and 60 for two fields, the total
                // reads 100.0 and submit proceeds; 40 and 50 give 90.0 and this toast.
                if (Double.parseDouble(totalText) != 100) {

                    Toast.makeText(this, "Total should be 100", Toast.LENGTH_SHORT).show();
                    break;
                }
                else {
                    collectData();
                    if (isDataCollected) {

                        showDialog(SUBMIT_DIALOG);
                    }
                }

            }

        // The submit case breaks out only on a failed check, which reaches the return false below.
        // After showDialog it continues into this branch.
        default:
            return super.onOptionsItemSelected(item);

        }
        return false;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        
        // Saving happens while the dialog is being created: the beat is marked visited, the
        // segment is copied into the profile submit BO and into the customer JSON, the profile is
        // stored, and the screen is finished.
        switch(id){
       case SUBMIT_DIALOG:
           applicationFacade.setBeatVisited(Constants.beatId);
           customerProfileSubmitBo.setCustomerSegmentData((JSONObject) iCustomerSegment.toJSON());
           try {
               selectedCustomerObject.put("customerSegment", iCustomerSegment.toJSON());
           }
           catch (JSONException e) {
               e.printStackTrace();
           }
           try {
               customerProfileSubmitBo.setCustomerId(selectedCustomerObject.getString("customerId"));
               customerProfileSubmitBo.setCustomerName(selectedCustomerObject.getString("customerName"));
           }
           catch (JSONException e) {
               e.printStackTrace();
           }
           customerProfileFacade.saveCustomerProfile(customerProfileSubmitBo.toJSON().toString());
           finish();
           break;
       }           
        
        // Returns null, so showDialog has no dialog to display.
        return null;

    }

    private void collectData() {

        iCustomerSegment.setRetail(retailText);
        iCustomerSegment.setEnggArchitect(enggArchitectText);
        iCustomerSegment.setMansionPainter(mansionPainterText);
        iCustomerSegment.setOther(otherText);
        iCustomerSegment.setsalesToAr(salesToArText);
        iCustomerSegment.setSiteSale(siteSaleText);
        iCustomerSegment.setTotal(totalText);
        // Lets the submit branch start the save step only after the BO has been filled.
        isDataCollected = true;
    }

    @Override
    protected void initView() {
        super.initBase();
        super.setTitleBarTextView("Customer Segment");
        super.setHomeBtnVisible(true);
        retailEditText = (EditText) findViewById(R.id.RetailEditText);
        salesToArEditText = (EditText) findViewById(R.id.SalesToArEditText);
        siteSaleEditText = (EditText) findViewById(R.id.SiteSaleEditText);
        mansionPainterEditText = (EditText) findViewById(R.id.MasonPainterEditText);
        enggArchitectEditText = (EditText) findViewById(R.id.EnggArchitectEditText);
        otherEditText = (EditText) findViewById(R.id.OtherEditText);
        totalEditText = (EditText) findViewById(R.id.TotalEditText);
        // Disabled and given no input type, so the total can only come from afterTextChanged or
        // setFields.
        totalEditText.setEnabled(false);
        totalEditText.setInputType(InputType.TYPE_NULL);

        // The total field gets no watcher, so writing the computed total does not start another
        // sum.
        retailEditText.addTextChangedListener(this);
        salesToArEditText.addTextChangedListener(this);
        siteSaleEditText.addTextChangedListener(this);
        mansionPainterEditText.addTextChangedListener(this);
        enggArchitectEditText.addTextChangedListener(this);
        otherEditText.addTextChangedListener(this);

    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The customer extra is returned whether or not anything was saved.
        intent.putExtra("customer", selectedCustomerObject.toString());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Empty fields are skipped rather than parsed. The sum is written as a double, for example
        // "100.0" for parsed shares of 40 and 60.
        double total = 0;
        retailText = retailEditText.getText().toString();
        salesToArText = salesToArEditText.getText().toString();
        siteSaleText = siteSaleEditText.getText().toString();
        mansionPainterText = mansionPainterEditText.getText().toString();
        enggArchitectText = enggArchitectEditText.getText().toString();
        otherText = otherEditText.getText().toString();

        if (!retailText.equalsIgnoreCase("")) {
            total = total + Utility.parseShare(retailText);
        }
        if (!salesToArText.equalsIgnoreCase("")) {
            total = total + Utility.parseShare(salesToArText);
        }
        if (!siteSaleText.equalsIgnoreCase("")) {
            total = total + Utility.parseShare(siteSaleText);
        }
        if (!mansionPainterText.equalsIgnoreCase("")) {
            total = total + Utility.parseShare(mansionPainterText);
        }
        if (!enggArchitectText.equalsIgnoreCase("")) {
            total = total + Utility.parseShare(enggArchitectText);
        }
        if (!otherText.equalsIgnoreCase("")) {
            total = total + Utility.parseShare(otherText);
        }

        totalEditText.setText(total + "");

    }

    @Override 
    public void handleException(Throwable e) { 
    // Clears old log files before logging this exception under the class's simple name.
    LoggerUtility.clearLogFiles();
    Log.v("AppLogger", "Before getLogger"); 
    LoggerUtility.createLog(this.getClass().getSimpleName(),e,null);
    Log.v("AppLogger", "After getLogger"); 
    } 
}
