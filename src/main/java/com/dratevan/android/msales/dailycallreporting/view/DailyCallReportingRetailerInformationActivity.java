/*
 * Shows the retailer-information step of a daily call report and prefills its fields from the
 * shared dailyCallReporting object. When "Next" is chosen from the options menu, it copies the
 * entered values back, saves the report through dailyCallReportingFacade and opens product
 * category selection. Competitor and transport options come from applicationFacade responses,
 * where each element is read as JSON through the shared jsonParser. Grade options come from the
 * grade_array resource. init depends on setContentView having run first, because it looks up views
 * by id.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.MultiSelectSpinner;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingFacade;

import java.util.Vector;

public class DailyCallReportingRetailerInformationActivity extends DailyCallReportingActivity {

	private EditText turnoverTxt;
	private EditText stockTxt;
	private Spinner gradeSpinner;
	private Spinner spinnerTransport;
	private MultiSelectSpinner competitorSpinner;
	private String[] competitorNameList;	
	private Vector vectorCompetitorNames;
	private ArrayAdapter<String> competitorAdapter;
	private AutoCompleteTextView competitorNameSelectionTextView;

	private String[] modeOfTransportList;
	private Vector vectorModeOfTransport;
	private ArrayAdapter<String> adapterModeOfTransport;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The facade is looked up by bean name and is only used when "Next" saves the report.
		dailyCallReportingFacade = (IDailyCallReportingFacade) IOCContainer.getInstance(this).getBean("DefaultDailyCallReportingFacade");
		DratevanLogger.debug("DAILY CALL Reporting", dailyCallReporting.toJSON().toString());
				
		// The layout must be set before init, which calls findViewById and would otherwise get
		// null views.
		setContentView(R.layout.dcr_new);
		init();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The title "Next" is matched by string in onOptionsItemSelected, so the two must stay
		// identical.
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);

	}
	
	
	private void init() {
		
		//daily call reporting ui components initialization
		turnoverTxt = (EditText) findViewById(R.id.turnoverEdit);
		turnoverTxt.setText(dailyCallReporting.getCustomerTurnover());
		
		stockTxt = (EditText) findViewById(R.id.stockEdit);
		stockTxt.setText(dailyCallReporting.getTotalStock());
		gradeSpinner = (Spinner) findViewById(R.id.spinnerForGrade);
				
		competitorSpinner = (MultiSelectSpinner) findViewById(R.id.spinnerForCompetitor);
		competitorNameList = getCompetitorNameList();
		competitorSpinner.setItems(competitorNameList);
		
		// The stored competitor value is comma-separated, so "A,B" becomes {"A","B"} to restore
		// the multi-selection.
		String compititorName= dailyCallReporting.getCompetitorName();
		if(compititorName!=null){
			String[] competitor=compititorName.split(",");
			if(competitor.length>0){
				competitorSpinner.setSelection(competitor);
			}
		}
		
		spinnerTransport = (Spinner) findViewById(R.id.spinner_transport);
		modeOfTransportList = getModeOfTransportList();
		adapterModeOfTransport = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, modeOfTransportList);
		adapterModeOfTransport.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTransport.setAdapter(adapterModeOfTransport);
		String selectedModeOfTransport = dailyCallReporting.getModeOfTRansport();
		if(selectedModeOfTransport != null) {
			// An unmatched stored value gives index 0, so the first transport entry is selected.
			spinnerTransport.setSelection(getSelectedIndexOf(modeOfTransportList, selectedModeOfTransport));
		}
		
		// The grade is kept in the overallTurnover field and is matched against the same resource
		// array the spinner uses.
		String selectedGrade = dailyCallReporting.getOverallTurnover();
		if(selectedGrade != null) {
			String[] gradeArray = getResources().getStringArray(R.array.grade_array);
			gradeSpinner.setSelection(getSelectedIndexOf(gradeArray, selectedGrade.trim()));
		}
	}
	
	
	/**
	 * Does a linear, case-insensitive search that trims only the value and returns the first
	 * match, or 0 when nothing matches. For example, {"Road","Rail"} with " rail" returns 1.
	 * Callers check value for null before calling, since value.trim() would throw.
	 */
	private int getSelectedIndexOf(String[] inList,String value) {
		int index = 0;
		for(int i=0;i<inList.length;i++) {
			if(inList[i].equalsIgnoreCase(value.trim())) {
				index=i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Reads the "competitorName" key from each element of the response vector. A failed response
	 * yields a single empty entry, and an exception yields a single placeholder message, which
	 * still shows as a selectable item.
	 */
	private String[] getCompetitorNameList() {
		String[] competitorList;
		try {
			Response response = applicationFacade.getCompetitorNames();
			if (response.isSuccess()) {
				vectorCompetitorNames = (Vector) response.getData();
				competitorList = new String[vectorCompetitorNames.size()];
				Log.i("Competitor Vector", vectorCompetitorNames.toString());
				for (int i = 0; i < vectorCompetitorNames.size(); i++) {
					// jsonParser is reset for every element, so each lookup reads only that
					// element's JSON.
					jsonParser.setJson(vectorCompetitorNames.elementAt(i).toString());
					competitorList[i] = jsonParser.getValue("competitorName");
				}
			} else {
				competitorList = new String[] { "" };
				Log.i("RESPONSE Fail", response.toString());
			}
		} catch (Exception e) {
			Log.e(this.getClass().getName(), "getCompetitorList - " + e.toString());
			competitorList = new String[] { "No Competitor Name found" };
		}
		return competitorList;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().equals("Next")) {
			dailyCallReporting.setTransactionType("DCR");
			dailyCallReporting.setCustomerTurnover("" + turnoverTxt.getText().toString());
			dailyCallReporting.setOverallTurnover(gradeSpinner.getSelectedItem().toString() );
			dailyCallReporting.setTotalStock("" + stockTxt.getText().toString());
			// A spinner with nothing selected stores an empty string, not null. init later splits
			// this value on commas.
			if(competitorSpinner.getSelectedItem()!=null){
				dailyCallReporting.setCompetitorName("" + competitorSpinner.getSelectedItem().toString());
			}else{
				dailyCallReporting.setCompetitorName("");
			}
			
			// The transport is stored as its display text, which init matches back
			// case-insensitively.
			dailyCallReporting.setModeOfTRansport(spinnerTransport.getSelectedItem() != null ? spinnerTransport.getSelectedItem().toString() : "");
			// The report is saved before moving on to product category selection.
			dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);
			
			DratevanLogger.debug("DailyCallReporting", "" + dailyCallReporting.toJSON().toString());
			
			startActivity(new Intent(this, DailyCallReportingProductCategorySelectionActivity.class));
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Follows the same pattern as getCompetitorNameList, reading the "stype" key and using its own
	 * fallbacks for failure and exceptions.
	 */
	private String[] getModeOfTransportList() {
		String[] modeOfTransList;
		try {
			Response response = applicationFacade.getModeOfTransport();
			if(response.isSuccess()) {
				vectorModeOfTransport = (Vector) response.getData();
				modeOfTransList = new String[vectorModeOfTransport.size()];
				Log.i("Mode Of Transport VECTOR",vectorModeOfTransport.toString());
				for(int i=0;i<vectorModeOfTransport.size();i++) {
					jsonParser.setJson(vectorModeOfTransport.elementAt(i).toString());
					modeOfTransList[i] = jsonParser.getValue("stype");
				}
			}
			else {
				modeOfTransList = new String[] {""};
				Log.i("RESPONSE", response.toString());
			}
		}
		catch(Exception e) {
			Log.e(this.getClass().getName(), "getModeOfTransportList - "+e.toString());
			modeOfTransList = new String[] {"No Mode of Transport Found"};
		}
		return modeOfTransList;
	}
	
}
