/*
 * Lets the user pick a competitor and one of its descriptions, then adds them to the shared
 * competitor order as a reporting detail before moving to the line-item screen. On creation it
 * reloads the reporting details already in the order into two index-aligned vectors, names
 * ("stype") and codes ("code"). It then fills the competitor spinner. Choosing a competitor
 * fetches that competitor's description records, and their "dsc" values fill the second spinner. A
 * multi-choice dialog can add further items by matching names against those records. The selected
 * items appear in a list whose remove buttons delete the matching reporting detail from the order.
 */
package com.dratevan.android.msales.competitor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.util.ListUtility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.competitor.DefaultCompetitorOrder;
import com.dratevan.msales.client.competitor.ICompetitorOrder;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import java.util.ArrayList;
import java.util.Vector;

public class CompetitorSelectionActivity extends CompetitorActivity{

	private Spinner competitorSpinner;
	private ArrayList<String> competitorList;
	private Vector<String> competitorVector;
	protected ArrayList<String> competitorDescriptionSearchList;
	protected Vector<String> productSearchRecordsAsPerProductCategory;
	private Spinner competitorDescriptionSpinner;
	private LayoutInflater layoutInflater;
	/**
	 * Dialog id handled by onCreateDialog.
	 */
	private final int ALERT_DAILOG = 1;
	AlertDialog.Builder productDialogBuilder;
	protected ArrayList<String> filteredListOnCharecterBasis;
	protected Vector<String> selectedProductsList;
	protected ListView selectedProductsListView;
	protected Vector<String> selectedProductsCode;
	/**
	 * Placeholder text; when it is the first filtered entry, the dialog offers nothing to check.
	 */
	private final static String NO_PRODUCT = "No Product";
	private EditText searchProduct;
	private IconicAdapter iconicAdapter;
	/**
	 * Name to preselect in the competitor spinner; while no competitor name equals it, the spinner
	 * starts at position 0.
	 */
	private String competitorPreviouslySelected = "";
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.competitor_selection);
        
        // One builder is reused by onCreateDialog. Because it is not cancelable, the dialog closes
        // only through its OK button.
        productDialogBuilder = new AlertDialog.Builder(this);
	    productDialogBuilder.setCancelable(false);
        
	    // initialise creates selectedProductsList, which getComponent passes to IconicAdapter as
	    // its backing list, so this order of calls is required.
	    initialise();
        getComponent();
        setComponentsWithData();
    }
	
	private void initialise(){
	    
		// Reading reporting details back from the order's JSON makes items added earlier reappear;
		// stype and code are appended together, so both vectors share indexes.
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		Log.v("competitor selection activity>>", issueOrderBO.toJSON().toString());
		
		selectedProductsList = new Vector<String>();
		selectedProductsCode = new Vector<String>();
		
		try{
			Vector<String> lineItemArray = new Vector<String>();
			lineItemArray = (Vector<String>) jsonParser.getArray("reportingDetails");
			// A missing or empty array leaves both vectors empty, and the selected list shows no
			// rows.
			if(lineItemArray == null || lineItemArray.size() == 0){
				return;
			}
			
			
			for(int i=0;i<lineItemArray.size();i++){
				jsonParser.setJson(lineItemArray.get(i).toString());
				selectedProductsList.add(jsonParser.getValue("stype"));
				selectedProductsCode.add(jsonParser.getValue("code"));
			}
			
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	private void getComponent()
	{
		Log.v(getPackageName(), "in product selection activity get component");
		
		competitorSpinner = (Spinner) findViewById(R.id.Spinner1);
		competitorSpinner.requestFocus();
		competitorDescriptionSpinner = (Spinner) findViewById(R.id.Spinner2);
		
	    selectedProductsListView = (ListView) findViewById(R.id.selectedProduct_listView);
	    
	    iconicAdapter = new IconicAdapter();
	    selectedProductsListView.setAdapter(iconicAdapter);
	    
	}
	
	private void setComponentsWithData(){
		setCompetitorList();
		// Each competitor selection reloads the description spinner for that competitor.
		competitorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				prepareDescriptionForSelectedCompetitor(position);
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
		});
		layoutInflater = LayoutInflater.from(this);
	}
	
	private void setCompetitorList(){
		competitorList = new ArrayList<String>();
		 int position = 0;
		response = applicationFacade.getCompetitorList();
		// On failure competitorList stays empty and the spinner gets an empty adapter at position
		// 0.
		if (response.isSuccess())
		{
			competitorVector = (Vector<String>) response.getData();
			for (int i = 0; i < competitorVector.size(); i++)
			{
				jsonParser.setJson(competitorVector.get(i).toString());
				String competitorName = jsonParser.getValue("stype");
				// Example: names ["A", "B", "C"] with a remembered "B" give position 1; with no
				// match position stays 0.
				if (competitorName.equals(competitorPreviouslySelected))
						position = i;
				competitorList.add(competitorName);
			}
		} 
	
		
		ArrayAdapter<String> competitorNamesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, competitorList);
		competitorNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		competitorSpinner.setAdapter(competitorNamesAdapter);
		competitorSpinner.setSelection(position);
	}
	
	private void prepareDescriptionForSelectedCompetitor(int position)
	{
		Log.v("in competitor selectin activity", "prepareDescriptionForSelectedCompetitor");
		// The spinner position indexes competitorList directly, because the spinner's adapter was
		// built over that list in the same order.
		String selectedCompetitor = competitorList.get(position);
		response = applicationFacade.getCompetitorDescriptionList(selectedCompetitor);
		if (response.isSuccess())
		{
			// These records are kept because setSelectedProductsListView later searches them by
			// "stype" to build reporting details.
			productSearchRecordsAsPerProductCategory = (Vector<String>) response.getData();
			if (productSearchRecordsAsPerProductCategory != null)
			{
				competitorDescriptionSearchList = new ArrayList<String>();
				for (int i = 0; i < productSearchRecordsAsPerProductCategory.size(); i++)
				{
					jsonParser.setJson(productSearchRecordsAsPerProductCategory.elementAt(i).toString());
					competitorDescriptionSearchList.add(jsonParser.getValue("dsc"));
				}
				ArrayAdapter<String> competitorNamesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, competitorDescriptionSearchList);
				competitorNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				competitorDescriptionSpinner.setAdapter(competitorNamesAdapter);
			}
			else
			{
				DratevanLogger.debug("prepareProductsForSelectedProductCategory", "return");
			}
		}
	}
	protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case ALERT_DAILOG:

                View productListview = layoutInflater.inflate(R.layout.productlist, null);
                productDialogBuilder.setView(productListview);
                final AlertDialog productDialog = productDialogBuilder.create();
                ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(this, R.layout.mylist, filteredListOnCharecterBasis);
                final ListView listView = (ListView) productListview.findViewById(R.id.listItem);
                listView.setAdapter(productAdapter);
                // Multiple choice is enabled only when real entries exist, and rows whose text is
                // already in selectedProductsList start checked, so earlier picks show as ticked.
                if (!filteredListOnCharecterBasis.get(0).toString().equalsIgnoreCase(NO_PRODUCT))
                {
                	listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                	for (int i = 0; i < filteredListOnCharecterBasis.size(); i++)
                	{   
                		if (selectedProductsList.contains(filteredListOnCharecterBasis.get(i)))
                		{
                    		listView.setItemChecked(i, true);
                    	}
                	}
                }
                else
                {
                	listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
                }
                // The row count and checked-position array are taken now and captured by the OK
                // listener below.
                final int len = listView.getCount();
                final SparseBooleanArray checked = listView.getCheckedItemPositions();

                productDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	// The search field is cleared before the picks are applied, so the next
                    	// search starts empty.
                    	searchProduct.setText("");
                    	searchProduct.setSelected(false);
                    	if (selectedProductsList != null)
                    	{
                    		setSelectedProductsListView(productDialog, len, checked);
                    	}
                    	productDialog.dismiss();
                    }
                });

                productDialog.show();
            default:
                break;
        }
        return null;
    }
	
	private void setSelectedProductsListView(AlertDialog itemdialog,int len, SparseBooleanArray checked)
	{
        try
        {
        	boolean flag = false;
        	// Example: with len 3 and positions 0 and 2 checked, filtered entries 0 and 2 are each
        	// matched against every record's "stype". Each match not already listed adds one
        	// reporting detail and one list entry.
        	for (int i = 0; i < len; i++)
        	{
        		if (checked != null)
        		{
        			if (checked.get(i))
        			{
        				Log.v("issue selection activity", "checked != null i>>"+ i);
        				ICompetitorOrder.ICompetitorReportingDetails lineItemForIssueReporting = new DefaultCompetitorOrder.DefaultCompetitorReportingDetails();
        				DefaultSalesOrder.DefaultLineItem lineItem = new DefaultSalesOrder.DefaultLineItem();
        				DefaultSalesOrder.DefaultLineItem tempLineItem = new DefaultSalesOrder.DefaultLineItem();
        				for (int k = 0; k < productSearchRecordsAsPerProductCategory.size(); k++)
						{
        					Log.v("issue selection activity", "checked != null k>>"+ k);
        					Log.v("issue selection activity", "product search records json>>"+ productSearchRecordsAsPerProductCategory.get(k).toString());
							jsonParser.setJson(productSearchRecordsAsPerProductCategory.get(k));
							Log.v("issue selection activity", "issue sub type>>"+ jsonParser.getValue("stype").toString());
							Log.v("issue selection activity", "filteredListOnCharecterBasis>>"+ filteredListOnCharecterBasis.get(i));
							// Records are matched to the picked row by name, not by position,
							// because the filtered list and the records are ordered differently.
							if (jsonParser.getValue("stype").toString().equals(filteredListOnCharecterBasis.get(i)))
							{
								lineItemForIssueReporting.setTransactionSubType(jsonParser.getValue("stype").toString());
								Log.v("issue selection activity", "in if condition line item for issue reporting>>"+ lineItemForIssueReporting.getTransactionSubType().toString());
								// This check prevents a duplicate detail, both for names picked
								// earlier and for repeated stype values among the records.
								if (!selectedProductsList.contains(lineItemForIssueReporting.getTransactionSubType()))
								{
									Log.v("issue selection activity", "in if condition line item for issue reporting adding reporting details>>");
									issueOrderBO.addReportingDetails(lineItemForIssueReporting);
									selectedProductsList.add(lineItemForIssueReporting.getTransactionSubType());
									flag = true;
								}
							}
						}
        			}
        		}
        	}
        	// The list view is rebuilt and resized only when at least one item was added.
        	if (flag)
        	{
        		selectedProductsListView.setAdapter(new IconicAdapter());
        		ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
        	}
        	Log.v("in issue selection activity", issueOrderBO.toJSON().toString());
        	searchProduct.setText("");
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
	}
	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu)
	    {
	        menu.add("Next");
	        return super.onCreateOptionsMenu(menu);
	    }
	 
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
	        if (item.getTitle().toString().equalsIgnoreCase("next"))
	        {
	        	onClickNext();
	        }
	        return super.onOptionsItemSelected(item);
	    }
        
	 private void onClickNext(){
		ICompetitorOrder.ICompetitorReportingDetails lineItemForIssueReporting = new DefaultCompetitorOrder.DefaultCompetitorReportingDetails();
		
		
		int competitorPosition = competitorSpinner.getSelectedItemPosition();
		int descriptionPosition = competitorDescriptionSpinner.getSelectedItemPosition();
		// This guard returns early, without adding anything or navigating, when either spinner has
		// no selection or no descriptions have been loaded yet.
		if (competitorPosition < 0 || descriptionPosition < 0 || competitorDescriptionSearchList == null)
			return;
		// The competitor name becomes the transaction sub type, and the chosen "dsc" text becomes
		// the description.
		lineItemForIssueReporting.setTransactionSubType(competitorList.get(competitorPosition));
		lineItemForIssueReporting.setDescription(competitorDescriptionSearchList.get(descriptionPosition));
		issueOrderBO.addReportingDetails(lineItemForIssueReporting);
		startNextActivity();
	 }
	 public void startNextActivity()
	  {
	   // The navigation runs as the execute() body handed to ApplicationAsk; postExecute has
	   // nothing to do.
	   new ApplicationAsk(this, new ApplicationService()
	   {

	    @Override
	    public void execute()
	    {
	     startActivity(new Intent(CompetitorSelectionActivity.this, CompetitorLineItemDetailsActivity.class));
	    }

	    @Override
	    public void postExecute()
	    {
	    }

	   }).execute();
	  }
	 class IconicAdapter extends ArrayAdapter<String>
	    {
	        IconicAdapter()
	        {
	            // The adapter is backed by selectedProductsList itself, so names appended to that
	            // vector are listed once the adapter is notified or replaced.
	            super(CompetitorSelectionActivity.this, R.layout.reviewlistlitem, R.id.listText, selectedProductsList);
	        }
	        
	        public View getView(int position, View convertView, ViewGroup parent)
	        {
	            View rows = super.getView(position, convertView, parent);
	            // The row index is copied into a final local so the click listener can use it
	            // after getView returns.
	            final int pos = position;
	            Button button = ((Button) rows.findViewById(R.id.removeButton));
	            button.setOnClickListener(new View.OnClickListener()
	            {
	                public void onClick(View v)
	                {
	                	// The order's detail goes with the row. Both vectors lose the same index, so
	                	// product names and codes stay aligned.
	                	issueOrderBO.removeReportingDetails(selectedProductsList.get(pos));
	                	selectedProductsList.remove(pos);
	                	selectedProductsCode.remove(pos);
	                	notifyDataSetChanged();
	                	ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
	                }
	            });
	            return (rows);
	        }
	    }

}
