/*
 * Shows the reports menu and handles button clicks in onClickFeature; only report_btn_feature1 is
 * handled, resetting salesReportBO before opening InventoryReportInputActivity.
 */
package com.dratevan.android.msales.reports.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratevan.android.msalescrm.R;

public class ReportsMenuActivity extends ReportsActivity 
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.reports_menu);
	}
	
	public void onClickFeature(View v)
	{
    	int id = v.getId();
    	switch (id)
    		{    		    			
	    		case R.id.report_btn_feature1:
	    		{
	    			// Starts the inventory report with no values left from an earlier report.
	    			this.salesReportBO.reset();
	    			startActivity(new Intent(ReportsMenuActivity.this, InventoryReportInputActivity.class));
	    			break;
	    		}
    		}
	}
}
