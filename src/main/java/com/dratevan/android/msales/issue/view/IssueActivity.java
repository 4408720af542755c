/*
 * Base Activity for the issue-order screens. Its constructor takes the JSON parser, issue-order
 * facade, application facade and application persistence from IOCContainer, and caches the
 * facade's current issue order. Subclasses share this state through the protected fields. onCreate
 * registers a receiver for the logout broadcast and onDestroy unregisters it, so these two calls
 * must stay paired.
 */
package com.dratevan.android.msales.issue.view;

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

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.application.IApplicationPersistence;
import com.dratevan.msales.client.issue.IIssueOrder;
import com.dratevan.msales.client.issue.IIssueOrderFacade;

public class IssueActivity extends Activity
{
	protected JSONParser jsonParser;

	protected IIssueOrderFacade issueOrderFacade;

	protected IApplicationFacade applicationFacade;
	
	protected Response response;

	protected IIssueOrder issueOrderBO;
	
	protected IApplicationPersistence applicationPersistance;

	/**
	 * Runs at construction, before onCreate. The fields are therefore ready when a subclass's
	 * onCreate uses them.
	 */
	public IssueActivity()
	{
		defaultInitialization();
	}

	public void defaultInitialization()
	{
		Log.v("issue activity", "in default initialization");
		jsonParser = JSONParser.getInstance();
		issueOrderFacade = (IIssueOrderFacade)IOCContainer.getInstance(this).getBean("DefaultIssueOrderFacade");
		
		applicationFacade = (IApplicationFacade)IOCContainer.getInstance(this).getBean("ApplicationFacade");
		
		applicationPersistance = (IApplicationPersistence) IOCContainer.getInstance(this).getBean("ApplicationPersistanceService");
		
		// The order object is fetched once per screen instance. Each screen keeps the object the
		// facade returned when that screen was constructed.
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

	/**
	 * Every screen derived from this class finishes itself when the com.dratevan.ACTION_LOGOUT
	 * broadcast arrives.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("onReceive", "Logout in progress --> Reports");
			finish();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		// Back finishes the screen, and the key event is still passed to the default handling
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	
	public void resignKeyBoard()
	{
		final InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so this needs some view to hold focus when
		// called.
		in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	public void goHome(View v)
	{
		Intent i = new Intent(this, MenuActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing MenuActivity forward and removes the
		// screens above it, instead of stacking a new menu.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

}
