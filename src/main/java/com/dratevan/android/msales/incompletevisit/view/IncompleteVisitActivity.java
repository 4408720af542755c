/*
 * Base activity for the incomplete-visit screens. When constructed, it takes the facades and the
 * current order business object from the IOC container, and it closes itself on a logout broadcast
 * or the back key. The receiver is registered in onCreate and unregistered in onDestroy, so those
 * two calls must stay paired. Subclasses use the protected fields and helpers for parsing, facade
 * calls and navigation.
 */
package com.dratevan.android.msales.incompletevisit.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.application.IApplicationPersistence;
import com.dratevan.msales.client.incompleteVisit.IIncompleteVisitOrder;
import com.dratevan.msales.client.incompleteVisit.IIncompleteVisitOrderFacade;

public class IncompleteVisitActivity extends Activity {

    protected IIncompleteVisitOrder issueOrderBO;
    protected IIncompleteVisitOrderFacade issueOrderFacade;
    protected IApplicationFacade applicationFacade;
    protected IApplicationPersistence applicationPersistance;

    protected JSONParser jsonParser;
    protected Response response;

    /**
     * Finishes this screen when the logout action registered in logOutReceiver arrives, so open
     * screens close on logout.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DratevanLogger.debug("onReceive", "Logout in progress --> Reports");
            finish();
        }
    };

    /**
     * Initialization runs in the constructor, so every field is set before any subclass's onCreate
     * runs.
     */
    public IncompleteVisitActivity() {
        super();
        defaultInitialization();
    }

    public void defaultInitialization() {
        Log.v("issue activity", "in default initialization");
        jsonParser = JSONParser.getInstance();
        issueOrderFacade = (IIncompleteVisitOrderFacade) IOCContainer.getInstance(this).getBean("DefaultIncompleteVisitOrderFacade");
        applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
        applicationPersistance = (IApplicationPersistence) IOCContainer.getInstance(this).getBean("ApplicationPersistanceService");

        // issueOrderBO is the order the facade currently holds; subclasses write the selected
        // customer into it.
        issueOrderBO = issueOrderFacade.getCurrentIssueOrderBO();

        Log.v("issue activity", " default initialization completed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logOutReceiver();

    }

    private void logOutReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dratevan.ACTION_LOGOUT");

        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen, and the event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the soft keyboard when a view has focus; with no focused view it does nothing.
     */
    public void resignKeyBoard() {

        InputMethodManager in = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            in.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public void goHome(View v) {
        Intent intent = new Intent(this, MenuActivity.class);
        // CLEAR_TOP together with SINGLE_TOP returns to an existing MenuActivity instance and
        // closes the screens above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        this.finish();
    }

}
