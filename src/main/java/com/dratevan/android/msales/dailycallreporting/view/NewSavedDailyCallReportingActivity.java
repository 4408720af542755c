/*
 * Lists saved daily call reports as a table with Edit, Summary and Submit columns.
 * initialiseValues fetches the saved reports and loads each into the shared report cycle to read
 * its customer id, name and type. It builds one row object per report, then draws a separate
 * header table and a body table with TableComponent. Clicks come back through
 * onClickTableComponent as row and column indexes, and each action first reloads that row's saved
 * report into the shared cycle. Submit reuses the dialog submission flow, and on success the table
 * is rebuilt from a fresh fetch.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class NewSavedDailyCallReportingActivity extends DailyCallReportingActivity implements ITableComponent
{
	private TableLayout tableLayout , tableLayoutForHeader;
	private TableComponent tableComponent;
    private TableComponent headerTableComponent;
	private AutoCompleteTextView customerTextView;
	private String[] tableHeader,columnsKeyArray;

	private Button editButton , submitButton ,summaryButton;
	private Object[] columnViewType;
	private TextView retailerNameTextView , srNoTextView;
	private JSONArray jsonArray;
	/**
	 * Raw saved report strings. Every element gets exactly one row, or the JSONException aborts
	 * the whole build, so table row i maps to element i here.
	 */
	Vector fetchedDCR;
	private LinkedHashMap<String, String> mapkeyJson;
	private static final int SUBMIT_DIALOG = 0;
	private static final String URL = "/post/dailyCallReporting/?";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_call_reporting_find_retailer);
		initView();
		try 
		{
			initialiseValues();
		}
		catch (JSONException e)
		{
			Log.e("in Saved DCR Initialise Values", ": " + e.toString());
		} 
	}


    @Override
    public void initBase() {
        // Besides the title and home button, this hides the customer search field, which this
        // screen does not use.
        super.initBase();
        super.setTitleBarTextView("Saved DCR");
		super.setHomeBtnVisible(true);
        customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
        customerTextView.setVisibility(View.GONE);
    }

	@SuppressWarnings("unchecked")
	public void initialiseValues() throws JSONException 
	{
		jsonArray = new JSONArray();
		fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();

		for(int k=0;k<fetchedDCR.size();k++)
		{
			JSONObject object = new JSONObject(fetchedDCR.get(k).toString());
			// Loading element k into the shared cycle is what makes the dailyCallReporting getters
			// below return this report's values. After the loop, the cycle holds the last report.
			dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(k).toString());
		
			DratevanLogger.debug("DailyCallReporting selected: ", dailyCallReporting.toJSON().toString());
			object.put("id", ""+dailyCallReporting.getCustomerId());
			object.put("dnm", ""+dailyCallReporting.getRetailerName());
			object.put("edit", "Edit");
			object.put("Summary", "Summary");
			object.put("Submit", "Submit");
			object.put("customerType", ""+dailyCallReporting.getCustomerType());
			
			DratevanLogger.debug("JSON CREATED IN SAVED DCR", ": "+object.toString());
			jsonArray.add(object);
		}
		tableLayout = (TableLayout)findViewById(R.id.tableLayout1);
		// Clearing first lets a rebuild after a successful submit replace the rows instead of
		// adding to them.
		tableLayout.removeAllViews();
		
		retailerNameTextView = new TextView(this);
		srNoTextView = new TextView(this);
		editButton = new Button(this);
		submitButton  = new Button(this);
		summaryButton = new Button(this);
		// These three arrays, and the five widths passed to setColumnWidth, are index-aligned.
		// Column i has title tableHeader[i], JSON key columnsKeyArray[i] and view prototype
		// columnViewType[i].
		tableHeader = new String[]{"ID","Retailer / Dealer Name","Edit","Summary","Submit"};
		columnsKeyArray =new String[]{"customerId","dnm","edit","Summary","Submit"};
		columnViewType = new Object[]{srNoTextView ,retailerNameTextView,editButton,summaryButton, submitButton};

		// A LinkedHashMap keeps insertion order, so columns appear in the same order as
		// tableHeader.
		mapkeyJson = new LinkedHashMap<String, String>();
		for(int i=0;i<tableHeader.length;i++)
		{
			mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
		}
        // The header is drawn in its own layout so it can stay apart from the body rows created
        // next.
        drawHeader();


		tableComponent = new TableComponent(this,mapkeyJson,tableLayout,jsonArray,R.layout.show_summary,this);
		DratevanLogger.debug("customer Type",": "+dailyCallReporting.getCustomerType());
		tableComponent.setColumnViewType(columnViewType);
		tableComponent.setAlternateRowColorEnabled(false);
		tableComponent.setColumnWidth(new int[] {200,540,60,80,60});
		tableComponent.createTableWithoutHeader();
	}


	@Override
	public void onClickTableComponent(TableLayout tableLayout, int tableRow,
			int tableColumn, View selectedViewRow, View selectedView)
	{
		// Column 2 is Edit, 3 is Summary and 4 is Submit, following the arrays above. Clicks on
		// columns 0 and 1 do nothing.
		if(tableColumn==2)
		{
			try
			{
				JSONObject object = new JSONObject(fetchedDCR.get(tableRow).toString());
				dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(tableRow).toString());
				DratevanLogger.debug("JSON in ", ""+object.toString());
			}
			catch (Exception e) 
			{
				Log.e("inside onClickTableComponent", ""+e.toString());
			}
			// The edit screen opens even if loading the saved report failed, in which case it
			// shows whatever the cycle held before.
			startActivity(new Intent(this,DailyCallReportingRetailerInformationActivity.class));
		}
		else if (tableColumn==3) 
		{

			try
			{
				JSONObject object = new JSONObject(fetchedDCR.get(tableRow).toString());
				dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(tableRow).toString());
				DratevanLogger.debug("JSON in ", ""+object.toString());
				// The current report is serialized and re-read into the DefaultDailyCallReporting
				// instance so its product division items can be counted. Zero items shows the
				// no-summary alert instead of the summary screen.
				JSONObject dcrObject = new JSONObject(dailyCallReporting.toJSON().toString());
				IDailyCallReporting dcr = DefaultDailyCallReporting.getInstance();
				dcr.init(dcrObject);
				IDailyCallReporting.IDCRForProductDivision dcrForProductDivisoi = new DefaultDailyCallReporting.DefaultDCRForProductDivision(dcr.getDCRForProductDivision());
				JSONArray allDcrArray=dcrForProductDivisoi.getAllDCRItems();
				if (allDcrArray.length()>0)
				{
					startActivity(new Intent(this,DCRWholeSummaryActivity.class));
				}
				else
					showNoSummarryAlert();
			}
			catch (Exception e) {
				Log.e("inside onClickTableComponent",""+e.toString());
			}
		}
		else if (tableColumn==4) 
		{
			dailyCallReporting.addDCRForPrductDivision(dcrBOForProductDivision);
			dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(tableRow).toString());
			// The selected row is loaded into the cycle before the dialog, so onCreateDialog
			// submits that row's report.
			showDialog(SUBMIT_DIALOG);
		}

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {


		switch(id){
		case SUBMIT_DIALOG:
		{
			Constants.REQUEST_PARAM = URL;

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// The submission is stamped with today's date as eight digits, year then month then
			// day, replacing the date the saved report carried.
			dailyCallReporting.setDailyCallReportingDate(sdf.format(new Date()));

			ApplicationAsk submitDailyCallReportingApplicationAsk = new ApplicationAsk(this, new ApplicationService() {

				@Override
				public void execute() {
					response = dailyCallReportingFacade.submitDailyCallReporting();

				}

				@Override
				public void postExecute() {
					if(!response.isSuccess()){
						// A failed submission is saved again through saveDailyCallReporting, so it
						// stays available for a later retry.
						dailyCallReportingFacade.saveDailyCallReporting();
					}
					AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(NewSavedDailyCallReportingActivity.this);
					submitCompleteDialog.setCancelable(false);
					submitCompleteDialog.setTitle("Saved DCR Submission");
					submitCompleteDialog.setMessage(response.getMessage());
					if (response.isSuccess()) {
						submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								try
								{
									// After a successful submit, the table is rebuilt from a fresh
									// fetch of the saved reports.
									initialiseValues();
								} 
								catch (JSONException e)
								{
									Log.e("NewSavedDailyCallReportingActivity", "postExecute()", e);
								}

							}
						});
						submitCompleteDialog.show();
					}else{
						submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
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
    private void drawHeader(){

        tableLayoutForHeader = (TableLayout)findViewById(R.id.tableLayoutForHeader);
        tableLayoutForHeader.removeAllViews();

        // An empty data array with the same key map, view types and widths as the body table gives
        // a header whose columns line up with the rows.
        headerTableComponent = new TableComponent(this,mapkeyJson,tableLayoutForHeader,new JSONArray(),R.layout.show_summary,this);
        headerTableComponent.setColumnViewType(columnViewType);
	    headerTableComponent.setAlternateRowColorEnabled(false);
        headerTableComponent.setColumnWidth(new int[] {200,540,60,80,60});
        headerTableComponent.createTableHeader();


    }


    private void showNoSummarryAlert()
    {
    	// The alert is non-cancelable, so it can only be closed with OK.
    	AlertDialog.Builder builder = new AlertDialog.Builder(NewSavedDailyCallReportingActivity.this);
		builder.setCancelable(false);
		builder.setMessage("No Summary Found")
		.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
    }
	
}
