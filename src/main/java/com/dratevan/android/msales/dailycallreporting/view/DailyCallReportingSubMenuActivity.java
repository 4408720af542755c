/*
 * Serves as the daily call reporting menu: the id of the clicked view picks one of four actions.
 * Two buttons open dealer selection, with the "is_beat" extra set to true or false. The other two
 * check saved customers or saved reports and open the matching list only when it is not empty;
 * otherwise they show an OK dialog.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.customer.view.SavedCustomerActivity;
import com.dratevan.android.msalescrm.R;

import java.util.Vector;

public class DailyCallReportingSubMenuActivity extends DailyCallReportingActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_call_reporting_sub_menu);
		initView();
	}
	
	@Override
	protected void initView() {
		// The base setup runs before the title and home button are set.
		super.initBase();
		super.setTitleBarTextView("DCR");
		super.setHomeBtnVisible(true);
	}

	
	public void onClickFeature(View v) {
		Intent intent = null;
		int id = v.getId();
		// Ids other than the four handled cases do nothing.
		switch(id) {
		
		case R.id.home_btn_feature1:
			intent = new Intent(this, DailyCallReportingDealerSelectionActivity2.class);
			// "is_beat" tells dealer selection which mode to use; the feature4 button passes
			// false.
			intent.putExtra("is_beat", true);
			startActivity(intent);
			break;
			
		case R.id.home_btn_feature4:
			Button button4 = (Button) findViewById(R.id.home_btn_feature4);
			getResources().getDrawable(R.drawable.search_new_hover);
			intent = new Intent(this, DailyCallReportingDealerSelectionActivity2.class);
			intent.putExtra("is_beat", false);
			startActivity(intent);
			break;
			
		case R.id.home_btn_feature3:
			Button button3 = (Button) findViewById(R.id.home_btn_feature3);
			getResources().getDrawable(R.drawable.saved_retailer_new_hover);
			// Saved created retailers are fetched on every click, so the choice between list and
			// dialog reflects the current saved state.
			Vector fetchedCustomers = createRetailerFacade.fetchSavedCreateRetailer();
			if(fetchedCustomers.size()>0){
				intent = new Intent(this, SavedCustomerActivity.class);
				startActivity(intent);
			}else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("No Saved Customer");
				dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			break;
		
		case R.id.home_btn_feature2:			
			Vector fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();
			DratevanLogger.debug("DaillyCallReportingSubManuActivity", "fetchedDCR  " + fetchedDCR.size());
			if(fetchedDCR.isEmpty()) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				// The dialog is not cancelable, so it closes only through OK.
				dialog.setCancelable(false);
				dialog.setMessage("No Saved DCR");
	         	dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	     			@Override
	     			public void onClick(DialogInterface dialog, int which) {
	     				dialog.dismiss();
	     			}
	     		});
	         	dialog.show();
			}
			else {
				// The saved list opens only when at least one saved report exists.
				intent = new Intent(this, SavedDTRListActivity.class);
				startActivity(intent);
			}
		}
		
	}
	
	
	
	
}
