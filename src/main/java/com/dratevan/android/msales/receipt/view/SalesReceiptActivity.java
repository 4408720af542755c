/*
 * Base activity for the receipt screens. At construction it pulls facades from IOCContainer and
 * caches the current receipt and status-report objects in protected fields for subclasses. Each
 * instance finishes itself when the logout broadcast arrives; the receiver is registered in
 * onCreate and unregistered in onDestroy, so a subclass that overrides either must call super to
 * keep the pair balanced. The back key and goHome both finish the activity.
 */
package com.dratevan.android.msales.receipt.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.application.IApplicationPersistence;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReportFacade;
import com.dratevan.msales.client.receipt.IReceiptOrder;
import com.dratevan.msales.client.receipt.IReceiptOrderFacade;
import com.dratevan.msales.client.salesorder.ISalesOrder;

/**
 * The Class SalesReceiptActivity.
 */
public class SalesReceiptActivity extends DailyCallReportingActivity {

    /** The sales order bo. */
    protected ISalesOrder salesOrderBO;
    /** The sales receipt bo. */
    protected IReceiptOrder salesRecieptBO;

    /** The sales order facade. */
    protected IReceiptOrderFacade salesOrderFacade;

    /** The application facade. */
    protected IApplicationFacade applicationFacade;

    /** The application persistance. */
    protected IApplicationPersistence applicationPersistance;

    /** The response. */
    protected Response response;

    /** The json parser. */
    protected JSONParser jsonParser;

    /** The sales order status report facade. */
    protected ISalesOrderStatusReportFacade salesOrderStatusReportFacade;

    /** The sales report bo. */
    protected ISalesOrderStatusReport salesReportBO;

	protected ISalesOrderStatusReport salesorderreport ;

    /**
     * Initialization runs from the constructor, before onCreate, so the fields are already set
     * when any lifecycle method of a subclass reads them.
     */
    public SalesReceiptActivity() {
        super();
        this.defaultInitialization();
    }

    @Override
    public void defaultInitialization() {
        // The parent's initialization runs first. The beans below are then looked up by name, so
        // each name must match a bean registered in the container.
        super.defaultInitialization();
        this.salesRecieptBO = null;
        this.jsonParser = JSONParser.getInstance();
        this.salesOrderFacade = (IReceiptOrderFacade) IOCContainer.getInstance(this).getBean("DefaultReceiptOrderFacade");

        this.applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
        this.applicationPersistance = (IApplicationPersistence) IOCContainer.getInstance(this).getBean("ApplicationPersistanceService");

        this.salesOrderStatusReportFacade = (ISalesOrderStatusReportFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderStatusReportFacade");

        // Both current objects are read once per instance and held in the fields; the getters are
        // not called again later.
        this.salesReportBO = this.salesOrderStatusReportFacade.getCurrentSalesOrderStatusReportBO();

        this.salesRecieptBO = this.salesOrderFacade.getCurrentSalesOrderBO();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.logOutReceiver();
    }

    /**
     * Log out receiver.
     */
    private void logOutReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action finishes the activity through broadcastReceiver, so the
        // action string must match the one the sender uses.
        intentFilter.addAction("com.dratevan.ACTION_LOGOUT");
        this.registerReceiver(this.broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with logOutReceiver in onCreate; unregisterReceiver throws if the receiver
        // was never registered.
        this.unregisterReceiver(this.broadcastReceiver);
    }

    /** The broadcast receiver. */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("onReceive", "Logout in progress --> Reports");
            SalesReceiptActivity.this.finish();
        }
    };

    /**
     * Finishes the current activity when the back button is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Finishing here does not consume the key: the event still goes to super, whose result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void resignKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; when no view has focus, nothing is
            // hidden.
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 2);
        }

    }

    /**
     * Finishes the current activity and starts MenuActivity.
     */
    public void goHome(View view) {
        Intent i;
        i = new Intent(SalesReceiptActivity.this, MenuActivity.class);
        // Starting the menu before finish leaves MenuActivity in place of this screen on the back
        // stack.
        startActivity(i);
        finish();
    }
}
