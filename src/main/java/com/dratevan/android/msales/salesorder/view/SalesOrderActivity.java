/*
 * Base for the sales-order screens. Construction resolves the facades from IOCContainer and loads
 * the current sales order and status report, which subclasses read and fill as salesOrderBO and
 * salesReportBO. A receiver for the logout action finishes the screen; it is registered in
 * onCreate and unregistered in onDestroy, so subclasses must call both supers. The back key
 * finishes the screen, and goHome returns to MenuActivity.
 */
package com.dratevan.android.msales.salesorder.view;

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
import com.dratevan.msales.client.salesorder.ISalesOrder;
import com.dratevan.msales.client.salesorder.ISalesOrderFacade;

public class SalesOrderActivity extends DailyCallReportingActivity {

	protected ISalesOrder salesOrderBO;
	protected ISalesOrderStatusReport salesReportBO;
	protected JSONParser jsonParser;
	protected ISalesOrderFacade salesOrderFacade;
	protected IApplicationFacade applicationFacade;
	protected IApplicationPersistence applicationPersistance;
	protected Response response;
	protected ISalesOrderStatusReport salesorderreport;
	protected ISalesOrderStatusReportFacade salesOrderStatusReportFacade;

	/**
	 * Fills the fields at construction, before any lifecycle method of a subclass runs.
	 */
	public SalesOrderActivity() {

		this.defaultInitialization();
	}


	/**
	 * Registered for the logout action, so every open sales-order screen finishes when it is
	 * broadcast.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			Log.d("onReceive", "Logout in progress --> Reports");
			SalesOrderActivity.this.finish();
		}
	};

	@Override
	public void defaultInitialization() {

		super.defaultInitialization();
		// Cleared before the lookups and replaced at the end with the facade's current order.
		this.salesOrderBO = null;

		// Subclasses call setJson before each group of getValue calls, because every read uses
		// whatever JSON was loaded last.
		this.jsonParser = JSONParser.getInstance();

		this.salesOrderFacade = (ISalesOrderFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderFacade");
		this.applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		this.applicationPersistance = (IApplicationPersistence) IOCContainer.getInstance(this).getBean(
				"ApplicationPersistanceService");
		this.salesOrderStatusReportFacade = (ISalesOrderStatusReportFacade) IOCContainer.getInstance(this).getBean(
				"DefaultSalesOrderStatusReportFacade");

		this.salesOrderBO = this.salesOrderFacade.getCurrentSalesOrderBO();
		this.salesReportBO = this.salesOrderStatusReportFacade.getCurrentSalesOrderStatusReportBO();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.logOutReceiver();
	}

	private void logOutReceiver() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dratevan.ACTION_LOGOUT");
		this.registerReceiver(this.broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		this.unregisterReceiver(this.broadcastReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Finishes and still passes the key to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void resignKeyBoard() {

		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusedView = this.getCurrentFocus();
		if (focusedView != null) {
			// Hides the keyboard only when some view has focus, since the window token comes from
			// that view.
			inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Takes a View so it fits the click-handler signature; it finishes so this screen is not left
	 * under the menu.
	 */
	public void goHome(View v) {

		Intent intent = new Intent(SalesOrderActivity.this, MenuActivity.class);
		this.startActivity(intent);
		this.finish();
	}
}
