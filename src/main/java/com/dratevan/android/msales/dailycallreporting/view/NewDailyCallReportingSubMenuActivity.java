/*
 * Menu screen of a daily call report: buttons open secondary sales, issue, competitor or feedback
 * sub-screens by view id. The options menu offers Done, which moves to product category selection,
 * and Submit, which shows dialog SUBMIT_DIALOG. onCreateDialog sets the shared request path and
 * stamps today's date on the inherited dailyCallReporting. It then submits in the background and,
 * on failure, saves the report. It finally shows the server message in a non-cancelable alert.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewDailyCallReportingSubMenuActivity extends DailyCallReportingActivity implements View.OnClickListener{

	private static final int SUBMIT_DIALOG = 0;
	private static final String TAG = "NewDailyCallReportingSubMenuActivity";
	private static final String URL = "/post/dailyCallReporting/?";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_dcr_submenu);
		// The feedback button is hidden on this screen, so its case below cannot be reached from
		// that view here.
		findViewById(R.id.feedback_btn).setVisibility(View.GONE);


		Log.v(TAG , "Oncreate dallyBO:" +dailyCallReporting.toJSON().toString());


	}



	/**
	 * Takes a View so it can serve as a click handler; views whose id is not listed do nothing.
	 */
	public void onClickFeature(View v){
		int id = v.getId();
		switch (id) {
		case R.id.dsr_button:
			Intent secondarySalesIntent = new Intent(this,SecondarySalesActivity.class);
			startActivity(secondarySalesIntent);
			break;

		case R.id.issue_report_btn:
			Intent issueReportingIntent = new Intent(this,IssueReportingSubMenuActivity.class);
			startActivity(issueReportingIntent);
			break;
		case R.id.competitor_activity_btn:
			Intent competitorIntent = new Intent(this,CompetitorSubMenuActivity.class);
			startActivity(competitorIntent);
			break;
		case R.id.feedback_btn:
			Intent feedbackIntent = new Intent(this,FeedbackSubMenuActivity.class);
			startActivity(feedbackIntent);
			break;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Done");
		menu.add("Submit");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Matching is by title text, so renaming a menu item here also requires changing these
		// comparisons.
		if(item.getTitle().equals("Done")){
			Intent intent = new Intent(this,DailyCallReportingProductCategorySelectionActivity.class);
			startActivity(intent);
		}
		if(item.getTitle().equals("Submit")){
			Log.v("before submitting", dailyCallReporting.toJSON().toString());
			showDialog(SUBMIT_DIALOG);
		}



		return super.onOptionsItemSelected(item);
	}
	@Override
	protected Dialog onCreateDialog(int id) {


		// Returning null leaves no managed dialog to cache, so every showDialog(SUBMIT_DIALOG)
		// call enters here again and starts a fresh submission.
		switch(id){
		case SUBMIT_DIALOG:
		{
			// The static request path is set before the background call begins.
			Constants.REQUEST_PARAM = URL;

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// The date is formatted as eight digits, year then month then day, from the device
			// clock at submit time.
			dailyCallReporting.setDailyCallReportingDate(sdf.format(new Date()));

			ApplicationAsk submitDailyCallReportingApplicationAsk = new ApplicationAsk(this, new ApplicationService() {

				@Override
				public void execute() {
					response = dailyCallReportingFacade.submitDailyCallReporting();

				}

				@Override
				public void postExecute() {
					// A failed submission is kept through saveDailyCallReporting before the
					// message is shown, so the user sees the server message in both outcomes.
					if(!response.isSuccess()){
						dailyCallReportingFacade.saveDailyCallReporting();
					}
					AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(NewDailyCallReportingSubMenuActivity.this);
					submitCompleteDialog.setCancelable(false);
					submitCompleteDialog.setTitle("Create DCR Submission");
					String submitResponse=response.getMessage();
					Log.v("response: ",submitResponse);
					submitCompleteDialog.setMessage(response.getMessage());
					if (response.isSuccess()) {
						submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								final Intent intent = new Intent(NewDailyCallReportingSubMenuActivity.this, DailyCallReportingSubMenuActivity.class);
								// CLEAR_TOP returns to an existing
								// DailyCallReportingSubMenuActivity in the stack rather than
								// adding another copy above this screen.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);

							}
						});
						submitCompleteDialog.show();
					}else{
						submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// On failure the user stays here, so Submit can be tried again.
								dialog.dismiss();


							}
						});
						submitCompleteDialog.show();
					}
				}

			});
			submitDailyCallReportingApplicationAsk.execute();
		}
		break;
		}
		return null;

	}
}
