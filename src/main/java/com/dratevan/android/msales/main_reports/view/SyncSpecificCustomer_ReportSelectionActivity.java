/*
 * Presents the report menu for single-customer sync. callMethod reads the clicked view's id and
 * opens the matching customer-selection screen: target versus actual, key information or customer
 * transactions.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msalescrm.R;

public class SyncSpecificCustomer_ReportSelectionActivity extends BaseActivity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_specific_customer__report_selection);
		initView();
	}
	
	@Override
	protected void initView() 
	{
		super.initBase();
		super.setTitleBarTextView("Reports");
		super.setHomeBtnVisible(true);
	}
	
	
	/**
	 * An id matching none of the three cases falls through the switch and starts nothing.
	 */
	public void callMethod(View v)
	{
		Intent intent;
		int id=v.getId();
		switch(id)
		{
		case R.id.tarVsActual: 
			intent = new Intent(SyncSpecificCustomer_ReportSelectionActivity.this,SyncSpecificCustomer_TargetVsActual_CustomerSelectionActivity.class);
			startActivity(intent);
			break;
			
		case R.id.keyInfo: 
			intent = new Intent(SyncSpecificCustomer_ReportSelectionActivity.this,SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.class);
			startActivity(intent);
			break;
			
		case R.id.custTransc: 
			intent = new Intent(SyncSpecificCustomer_ReportSelectionActivity.this,SyncSpecificCustomer_CustomerTransaction_CustomerSelectionActivity.class);
			startActivity(intent);
			break;
			
		
		}
	}

}
