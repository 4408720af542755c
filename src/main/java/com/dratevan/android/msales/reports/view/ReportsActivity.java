package com.dratevan.android.msales.reports.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.inventoryreport.IInventoryReport;
import com.dratevan.msales.client.inventoryreport.IInventoryReportFacade;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReportFacade;

/**
 * Base for the report screens. It gets the facades and their current report objects from
 * IOCContainer and closes itself on the logout broadcast.
 */
public class ReportsActivity extends Activity
{
	protected JSONParser jsonParser;

	protected IApplicationFacade applicationFacade;

	protected Response response;

	protected ISalesOrderStatusReportFacade salesOrderStatusReportFacade;

	protected ISalesOrderStatusReport salesReportBO;

	protected IInventoryReportFacade inventoryReportFacade;

	protected IInventoryReport inventoryReportBO;

	/**
	 * Fields are filled in the constructor, so they are ready before any subclass's onCreate runs.
	 * The facades are pooled, so every report screen shares the same current report objects.
	 */
	public ReportsActivity()
	{
		jsonParser = JSONParser.getInstance();
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		salesOrderStatusReportFacade = (ISalesOrderStatusReportFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderStatusReportFacade");
		salesReportBO = salesOrderStatusReportFacade.getCurrentSalesOrderStatusReportBO();
		inventoryReportFacade = (IInventoryReportFacade) IOCContainer.getInstance(this).getBean("DefaultInventoryReportFacade");
		inventoryReportBO = inventoryReportFacade.getCurrentInventoryReportBO();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dratevan.ACTION_LOGOUT");
		registerReceiver(broadcastReceiver, intentFilter);
	}

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DratevanLogger.debug("onReceive", "Logout in progress --> Reports");
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}
}
