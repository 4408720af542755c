/*
 * Shows the Create DCR menu and opens the chosen screen: issue reporting, sales order, invoice,
 * receipt or secondary sales. Only secondary sales is started for a result. It receives the cdcat
 * and cddiv codes from this screen's own intent, and when it returns OK with isPdSelection set to
 * true, this screen finishes. Exceptions passed to handleException are written to a freshly
 * cleared log.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling.IExceptionHandler;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.invoice.view.CreateInvoiceActivity;
import com.dratevan.android.msales.receipt.view.SalesReceiptHeaderDetailsActivity;
import com.dratevan.android.msales.salesorder.view.OrderActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class CreateDSRActivity extends BaseActivity implements IExceptionHandler {

    /**
     * Request code for the secondary sales screen, checked in onActivityResult.
     */
    private static final int ADD_DATA = 11;
    IApplicationFacade applicationFacade;
    protected ISyncFacade syncFacade;

    ISyncCommunicationService communicationService;

    ISyncPersistenceService persistenceService;

    protected Vector observers = new Vector();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_dsr);

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public void onClickIssueReporting(View v) {
        Intent smartDSRIntent = new Intent(this, IssueReportingActivity.class);
        startActivity(smartDSRIntent);
    }

    public void onClickSalesOrder(View v) {
        Intent i = new Intent(this, OrderActivity.class);
        
        startActivity(i);
    }

    public void onClickInvoice(View v) {
        Intent i = new Intent(this,CreateInvoiceActivity.class);
        startActivity(i);
    }

    public void onClickReceipt(View v) {
        // Started from the application context rather than from this activity.
        startActivity(new Intent(getApplicationContext(), SalesReceiptHeaderDetailsActivity.class));
    }

    public void onClickSecondarySales(View v) {
        Intent smartDSRIntent = new Intent(this, SecondarySalesActivity.class);

        // Both codes are forwarded unchanged; a missing extra is passed on as null.
        final String productCategoryCode = getIntent().getStringExtra("cdcat");
        final String productDivisionCode = getIntent().getStringExtra("cddiv");
        smartDSRIntent.putExtra("cddiv", productDivisionCode);
        smartDSRIntent.putExtra("cdcat", productCategoryCode);
        System.out.println("****************catCode:" + productCategoryCode + "  proddivcode:" + productDivisionCode);

        startActivityForResult(smartDSRIntent, ADD_DATA);
    }

    @Override
    public void initView() {
        // The base views are initialised before the title and home button are set on them.
        super.initBase();
        super.setTitleBarTextView("Create DCR");
        super.setHomeBtnVisible(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();

            switch (requestCode) {
            case ADD_DATA:
                // Finishes only when the flag is present and true, returning the user past this
                // menu.
                if (bundle != null && bundle.containsKey("isPdSelection") && bundle.getBoolean("isPdSelection")) {
                    finish();
                }
                break;
            }
        }
    }

    public void handleException(Throwable t) {
        // Old log files are cleared first, so each handled exception leaves one new log, created
        // with an empty extras map.
        LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        Map<String, Object> list = new HashMap<String, Object>();
        LoggerUtility.createLog(getClass().getSimpleName(), t, list);
        Log.v("AppLogger", "After getLogger");
    }

}
