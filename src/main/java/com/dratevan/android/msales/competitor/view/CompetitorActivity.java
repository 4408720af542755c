/*
 * Base screen for the competitor-order flow. Construction pulls the JSON parser, the
 * competitor-order facade, the application facade and the persistence service from IOCContainer.
 * It also caches the current order object that subclasses read and fill. onCreate registers a
 * receiver for the logout broadcast and onDestroy unregisters it, so each screen built on this
 * class closes on logout. Subclasses also get helpers to hide the keyboard and to return to the
 * menu.
 */
package com.dratevan.android.msales.competitor.view;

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
import com.dratevan.msales.client.competitor.ICompetitorOrder;
import com.dratevan.msales.client.competitor.ICompetitorOrderFacade;

public class CompetitorActivity extends Activity {
	
	protected JSONParser jsonParser;
	protected IApplicationFacade applicationFacade;
	protected IApplicationPersistence applicationPersistance;
	protected ICompetitorOrderFacade issueOrderFacade;
	protected ICompetitorOrder issueOrderBO;
	protected Response response;
	
	
	/**
	 * Kept in a field so that onDestroy unregisters the same receiver object that onCreate
	 * registered.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any "com.dratevan.ACTION_LOGOUT" broadcast finishes this screen.
			DratevanLogger.debug("onReceive", "Logout in progress --> Reports");
			finish();

		}
	};
	
	/**
	 * Initialization runs in the constructor, before onCreate, so every field is set before a
	 * subclass's onCreate reads issueOrderBO.
	 */
	public CompetitorActivity(){
		defaultInitialization();
	}

	public void defaultInitialization(){
		Log.v("issue activity", "in default initialization");
		
		jsonParser = JSONParser.getInstance();
		issueOrderFacade = (ICompetitorOrderFacade) IOCContainer.getInstance(this)
                .getBean("DefaultCompetitorOrderFacade");

		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this)
        .getBean("ApplicationFacade");

		applicationPersistance = (IApplicationPersistence) IOCContainer
				.getInstance(this).getBean(
						"ApplicationPersistanceService");
		
		// Subclasses write the customer code and line-item descriptions into this order object, so
		// it must be fetched before any of them runs.
		issueOrderBO = issueOrderFacade.getCurrentIssueOrderBO();
		Log.v("issue activity", " default initialization completed");
	}
	
	@Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Registration happens on every create and pairs with the unregister in onDestroy;
        // subclasses that override onCreate must call super to keep it.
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
		
		// Back finishes the screen, and the key event is still passed on to the default handling
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Hides the soft keyboard attached to the window of the view that currently holds focus.
	 */
	public void resignKeyBoard() {
		InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void goHome(View v){
		// CLEAR_TOP with SINGLE_TOP brings an existing MenuActivity to the front and closes the
		// activities above it in the task, instead of stacking a new copy. This screen then
		// finishes as well. The View parameter lets a layout's onClick attribute call this method.
		Intent intent = new Intent(this, MenuActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP 
                 | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         startActivity(intent);
         finish();
	}
}
