/*
 * Lets the user record competitor activity rows for the current product division of a daily call
 * report. On create, the header labels are filled from dailyCallReporting, and a background task
 * then fetches the activity categories and competitor names. When that task finishes, the spinner
 * adapters are built and the table is drawn, either as one blank row or as one row per competitor
 * item already stored for this division. Rows are added with the add-row button and removed
 * through the Delete column, with rowCount tracking them. Choosing Summary copies every row into a
 * competitor line item, attaches it to the division record, saves the report and opens the summary
 * screen.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Receives cell clicks from TableComponent through onClickTableComponent, because this activity is
 * passed to it as the ITableComponent callback.
 */
public class CompetitorSubMenuActivity extends DailyCallReportingActivity implements ITableComponent
{
	private TextView retailerTxt, productDivTxt, visitTypeTxt, crcNameTxt;

	private TableLayout tableLayout;
	/**
	 * The two arrays are parallel: header i is mapped to JSON key i in mapkeyJson, so their order
	 * must stay in step with columnViewType.
	 */
	private String tableHeader[], columnsKeyArray[];
	private LinkedHashMap<String, String> mapkeyJson;
	private Button deleteButton;

	private JSONArray jsonArray;
	/**
	 * Counts the data rows and is also the child index of the last one, so rows occupy indexes 1
	 * to rowCount and index 0 is never read as data.
	 */
	private int rowCount;
	/**
	 * Six slots are allocated, but only index 0 is created and used.
	 */
	private TableComponent[] tableComponent;
	private EditText editDesc;
	
	/**
	 * Holds one view per column in header order, handed to TableComponent as the column types; the
	 * spinner and text fields are later pointed at the views of the last filled row.
	 */
	private Object columnViewType[];
	
	private String[] competitorList;
	private String[] activityCategoryList;
	
	private ArrayAdapter<String> competitorNameAdapter;
	private ArrayAdapter<String> activityCategoryAdapter;
	
	private Spinner competitorSpinner;
	private Spinner activitySpinner;

	/**
	 * Both responses are set by the background execute step and read in postExecute, so they are
	 * only valid after the fetch has run.
	 */
	private Response responseForCompetitorCat;
	private Response responseForCompetitorNames;

	/**
	 * Replaced by a new line item on each copyRowDataIntoJson call; the field holds only the
	 * latest row.
	 */
	private IDailyCallReporting.IDCRForProductDivision.ICompetitor.IOTHERREPORTINGJSON competitorBO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_competitor);

		
		try
		{
			// init must run before the background task, because postExecute builds the table from
			// tableHeader, tableLayout and columnViewType, which are set here.
			init();
			
			this.runningActivityCategoryThread();

			
		}

		catch (Exception e)
		{
			Log.e("In Initialisevalues ", " : " + e.toString());
		}
	}

	private void init()
	{

		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);

		retailerTxt = (TextView) findViewById(R.id.dealerNametxt);
		visitTypeTxt = (TextView) findViewById(R.id.visit_typeTxt);
		crcNameTxt = (TextView) findViewById(R.id.crcNameTxt);

		
		productDivTxt = (TextView) findViewById(R.id.product_divTxt);

		// Concatenating with an empty string shows a null value as the text "null" instead of
		// throwing.
		retailerTxt.setText("" + dailyCallReporting.getRetailerName());
		productDivTxt.setText("" + dailyCallReporting.getProductDivisionName());
		visitTypeTxt.setText("" + dailyCallReporting.getVisitType());
		
		// Only the exact value "retailer" selects the retailer label; any other customer type
		// shows the dealer label.
		if((dailyCallReporting.getCustomerType()).equals("retailer"))
		{
			crcNameTxt.setText("Retailer Name :");
		}
		else
		{
			crcNameTxt.setText("Dealer Name :");
		}

		tableLayout.removeAllViews();

		// The column order here fixes the child indexes used elsewhere: 0 competitor, 1 category
		// and 2 description are read when rows are filled and copied, and 3 is the Delete column
		// checked in onClickTableComponent.
		tableHeader = new String[]
		{ "Competitor Name", "Activity Category", "Description", "Delete" };
		columnsKeyArray = new String[]
		{ "competitorName", "stype", "desc", "delete" };

		competitorSpinner = new Spinner(this);
		activitySpinner = new Spinner(this);
		editDesc = new EditText(this);
		deleteButton = new Button(this);
		
		columnViewType= new Object[]
		{competitorSpinner, activitySpinner, editDesc, deleteButton};
	}

	/**
	 * The items are matched by their title strings in onOptionsItemSelected, so a renamed title
	 * must be changed in both places.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add("Cancel");
		menu.add("Summary");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getTitle().equals("Summary"))
		{

			// Looks for the division's stored competitor line item, the first object whose ttype
			// is competitorActivity. That item is reused so its rows are replaced rather than
			// added again; if none is found, the empty item created in initialiseValues stays in
			// use.
			JSONArray lineItemArray = dailyCallReporting.getDCRForProductDivision(dailyCallReporting.getProductDivisionCode());
			if (lineItemArray != null)
			{
				try
				{
					Log.v("dcr for product division>>", lineItemArray.get(0).toString());
					for (int i = 0; i < lineItemArray.length(); i++)
					{
						if (lineItemArray.getJSONObject(i).get("ttype").equals("competitorActivity"))
						{
							dcrBOForCompetitor = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultCompetitorLineItem(lineItemArray.getJSONObject(i));

							break;
						}
					}
				}
				catch (JSONException e)
				{
					Log.e("CompetitorSubMenuActivity", "onOptionsItemSelected", e);
				}
			}
			// Clears the item's rows and refills them from the table in order; with rowCount 3,
			// table children 1, 2 and 3 become three entries.
			dcrBOForCompetitor.resetOtherReportingJsonItemList();
			for (int i = 1; i <= rowCount; i++)
			{
				dcrBOForCompetitor.addOTHERReportingJsonItem(this.copyRowDataIntoJson(i));
			}

			
			dcrBOForCompetitor.setProductDivisionCode(dailyCallReporting.getProductDivisionCode());
			dcrBOForCompetitor.setProductDivisionName(dailyCallReporting.getProductDivisionName());
			dcrBOForCompetitor.setTransactionType("competitorActivity");
			
			dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision(dailyCallReporting.getDCRForProductDivision(dailyCallReporting
					.getProductDivisionCode()));
			
			// The division is added to the report only when it has no DSR, issue, competitor or
			// feedback items yet and at least one competitor row exists.
			if(dcrBOForProductDivision.getDSRItem(dailyCallReporting.getProductDivisionCode()).length()==0 && dcrBOForProductDivision.getIssueItem(dailyCallReporting.getProductDivisionCode()).length() == 0 && dcrBOForProductDivision.getCompetitorItem(dailyCallReporting.getProductDivisionCode()).length() == 0 && dcrBOForProductDivision.getFeedbackItem(dailyCallReporting.getProductDivisionCode()).length() == 0	&& rowCount > 0)
			{
				dailyCallReporting.addDCRForPrductDivision(dcrBOForProductDivision);
			}
			
			// A competitor item is attached only when the division has none; otherwise the item
			// found above, whose rows were just refilled, is the one in use.
			if (dcrBOForProductDivision.getCompetitorItem(dailyCallReporting.getProductDivisionCode()).length() == 0&& rowCount > 0)
			{
				dcrBOForProductDivision.addCompetitorItem(dcrBOForCompetitor);			
			}
			// The transaction type is set before saving so that the saved report carries it.
			dailyCallReporting.setTransactionType("dcrWithCheckin");
			dailyCallReportingFacade.saveDailyCallReporting();
			
			startActivity(new Intent(CompetitorSubMenuActivity.this, DCRSummaryActivity.class).putExtra("SubmenuType","competitor"));
		}
		if (item.getTitle().equals("Cancel"))
		{
			// Cancel leaves without saving; both branches still fall through to the superclass
			// handler.
			startActivity(new Intent(CompetitorSubMenuActivity.this, NewDailyCallReportingSubMenuActivity.class));

		}

		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Fetches both lists in execute and, in postExecute, turns each into a String array of one
	 * field per element ("stype" for categories, "competitorName" for names). Each array backs a
	 * spinner adapter. A failed response yields a single empty entry, so the adapters always get
	 * an array.
	 */
	private void runningActivityCategoryThread()
	{
		new ApplicationAsk(CompetitorSubMenuActivity.this, new ApplicationService()
		{

			@Override
			public void postExecute()
			{
				try
				{
					activityCategoryList = null;
					if(responseForCompetitorCat.isSuccess())
					{
						List vectorActivityCategoryList = (List) responseForCompetitorCat.getData();
						activityCategoryList = new String[vectorActivityCategoryList.size()];
						for (int i = 0; i < vectorActivityCategoryList.size(); i++)
						{
							jsonParser.setJson(vectorActivityCategoryList.get(i).toString());
							activityCategoryList[i] = jsonParser.getValue("stype");
						}
					}
					else
					{
						activityCategoryList = new String[]
	        			{ "" };
					}
					if(responseForCompetitorNames.isSuccess())
					{
						
						List vectorCompetitorNames = (List) responseForCompetitorNames.getData();
						competitorList = new String[vectorCompetitorNames.size()];
	
						
						Log.i("Competitor names Vector", vectorCompetitorNames.toString());
						
						for (int i = 0; i < vectorCompetitorNames.size(); i++)
						{
							
							
							jsonParser.setJson(vectorCompetitorNames.get(i).toString());
							competitorList[i] = jsonParser.getValue("competitorName");
						}
					}
					else
					{
						competitorList = new String[]{""};
						
						Log.i("RESPONSE Fail", response.toString());
					}
					activityCategoryAdapter = new ArrayAdapter<String>(CompetitorSubMenuActivity.this, android.R.layout.simple_spinner_item,
	                        activityCategoryList);
					activityCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
					competitorNameAdapter = new ArrayAdapter<String>(CompetitorSubMenuActivity.this, android.R.layout.simple_spinner_item,
							competitorList);
					competitorNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
					// The table is built only here, after both adapters exist, because filling a
					// row attaches these adapters to its spinners.
					initialiseValues();
				}
				catch (Exception e)
				{
					Log.e("CompetitorSubMenuActivity", "runningActivityCategoryThread()", e);
				}

			}

			@Override
			public void execute()
			{

				responseForCompetitorCat = applicationFacade.getCompetitorActivityCategoryList();
				responseForCompetitorNames = applicationFacade.getCompetitorNames();
				

			}
		}).execute(new Integer[0]);

	}
	
	/**
	 * Binds the adapters to the row at index rowCount and clears its description, so callers must
	 * add the row and increment rowCount first.
	 */
	private void fillSpinnersWithData()
	{
		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);
		competitorSpinner = (Spinner) tableRow.getChildAt(0);
		activitySpinner = (Spinner) tableRow.getChildAt(1);		
		
		competitorSpinner.setAdapter(competitorNameAdapter);
		activitySpinner.setAdapter(activityCategoryAdapter);
		editDesc = (EditText) tableRow.getChildAt(2);
			editDesc.setText("");
		
	}
	
	/**
	 * Restores a stored item into the row at index rowCount by selecting the list positions that
	 * match its values. If the stored stype equals activityCategoryList[2], position 2 is
	 * selected; when the same value appears more than once, the last match wins, and with no match
	 * position 0 is kept.
	 */
	private void fillSpinnersWithData(JSONObject jsonObject)
	{
		TableRow tableRow = (TableRow) tableLayout.getChildAt(rowCount);
		competitorSpinner = (Spinner) tableRow.getChildAt(0);
		activitySpinner = (Spinner) tableRow.getChildAt(1);
		editDesc = (EditText) tableRow.getChildAt(2);
		try
		{
			int positionOfCompetitor = 0;
			int positionOfCompActivity = 0;
			
			editDesc.setText(jsonObject.getString("desc"));
			for (int i = 0; i < activityCategoryList.length; i++)
			{
				if (activityCategoryList[i].equals(jsonObject.getString("stype")))
				{
					positionOfCompActivity = i;
				}
			}
			for (int i = 0; i < competitorList.length; i++)
			{
				if (competitorList[i].equals(jsonObject.getString("competitorName")))
				{
					positionOfCompetitor = i;
				}
			}
			
			competitorSpinner.setAdapter(competitorNameAdapter);
			activitySpinner.setAdapter(activityCategoryAdapter);
			competitorSpinner.setSelection(positionOfCompetitor);
			activitySpinner.setSelection(positionOfCompActivity);
			
		}

		catch (Exception e)
		{
			Log.e(" In " + e.getClass().getSimpleName(), e.toString());

		}
	}
	
	/**
	 * Starts a fresh competitor line item and collects the competitor items stored for the current
	 * division. It then rebuilds the table from them, or from a placeholder row when none are
	 * stored.
	 */
	private void initialiseValues() throws JSONException
	{
					
			dcrBOForCompetitor = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultCompetitorLineItem();
			mapkeyJson = new LinkedHashMap<String, String>();
			for (int i = 0; i < tableHeader.length; i++)
			{
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}

			JSONArray competitorArray = new JSONArray();

			
			JSONArray dcrWithDifferentProductDivisionArray = dailyCallReporting.getDCRForProductDivision();

			// Each group is matched on the productDivisionId of its first item only; a later
			// matching group overwrites competitorArray.
			for (int i = 0; i < dcrWithDifferentProductDivisionArray.length(); i++)
			{
				// Single transactions share the list with the division groups and are passed over.
				if (!(dcrWithDifferentProductDivisionArray.get(i) instanceof JSONArray))
					continue;
				dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision((JSONArray) dcrWithDifferentProductDivisionArray.get(i));
				JSONArray allDcrArray = dcrBOForProductDivision.getAllDCRItems();

				if (allDcrArray.length() > 0)
				{
					JSONObject currentObject = (JSONObject) allDcrArray.get(0);

					if (dailyCallReporting.getProductDivisionCode().equals(currentObject.getString("productDivisionId")))
					{

						competitorArray = dcrBOForProductDivision.getCompetitorItem(currentObject.getString("productDivisionId"));

					}
				}
			}
			tableLayout.removeAllViews();

			tableComponent = new TableComponent[6];

			mapkeyJson = new LinkedHashMap<String, String>();

			for (int i = 0; i < tableHeader.length; i++)
			{
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}

			// With nothing stored, the table is created from one placeholder object whose values
			// are the header labels and an empty description, and row 1 then gets the spinner
			// data.
			if (competitorArray.length() == 0)
			{
				jsonArray = new JSONArray();
				JSONObject object = new JSONObject();
				try
				{
					object.put("competitorName", "Competitor Name");
					object.put("stype", "Activity Category");
					object.put("desc", "");
					object.put("delete", "Delete");
				}
				catch (JSONException e)
				{
					Log.e("" + e.getClass().getSimpleName(), "" + e.toString());

				}
				jsonArray.add(object);

				for (int i = 0; i < 1; i++)
				{
					tableComponent[i] = new TableComponent(CompetitorSubMenuActivity.this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary,
							CompetitorSubMenuActivity.this);
					tableComponent[i].setColumnViewType(columnViewType);
					tableComponent[i].setAlternateRowColorEnabled(false);
					// Widths for the competitor, category, description and delete columns, in that
					// order.
					int width[] = new int[4];
					width[0] = 200;
					width[1] = 300;
					width[2] = 440;
					width[3] = 60;
					tableComponent[i].setColumnWidth(width);						
					tableComponent[i].createTable();
				}
				rowCount = 1;

				fillSpinnersWithData();
			}
			else
			{
				jsonArray = new JSONArray();
				for (int i = 0; i < 1; i++)
				{
					tableComponent[i] = new TableComponent(CompetitorSubMenuActivity.this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary,
							CompetitorSubMenuActivity.this);
					tableComponent[i].setColumnViewType(columnViewType);
					tableComponent[i].setAlternateRowColorEnabled(false);
					int width[] = new int[4];
					width[0] = 200;
					width[1] = 300;
					width[2] = 440;
					width[3] = 60;
					tableComponent[i].setColumnWidth(width);						
					tableComponent[i].createTable();
				}
				for (int x = 0; x < competitorArray.length(); x++)
				{
					JSONObject objectforDelete = (JSONObject) competitorArray.get(x);
					// Adds the Delete label under the delete key of the stored object, so the
					// fourth column has a value.
					objectforDelete.put("delete", "Delete");

					jsonArray.add(objectforDelete);
				}
				// Each stored item adds a row and then fills it; starting from rowCount 0, two
				// items fill rows 1 and 2.
				for (int x = 0; x < competitorArray.length(); x++)
				{
					tableComponent[0].addRow(11);
					rowCount++;
					fillSpinnersWithData(competitorArray.getJSONObject(x));
				}
			}
	}
	
	/**
	 * Handles the add-row button the same way as one stored item: add a row, advance rowCount,
	 * then bind empty spinners to it. Other view ids are ignored.
	 */
	public void onClickFeature(View v) throws JSONException
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.btnAddRow:
				tableComponent[0].addRow(11);
				rowCount++;
				fillSpinnersWithData();
				break;
	
			default:
				break;
		}
	}
	
	/**
	 * Builds one competitor entry from the table row at rowIndex, reading children 0 to 2. If
	 * reading fails, the error is logged and the new, possibly partly filled entry is still
	 * returned.
	 */
	public IDailyCallReporting.IDCRForProductDivision.ICompetitor.IOTHERREPORTINGJSON copyRowDataIntoJson(int rowIndex)
	{
		try
		{
			competitorBO = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultCompetitorLineItem.DefaultOTHERCategoriesLineItem();
			TableRow tableRow = (TableRow) tableLayout.getChildAt(rowIndex);
			Spinner competitorNameSpinner = (Spinner) tableRow.getChildAt(0);
			Spinner activityCategorySpinner = (Spinner) tableRow.getChildAt(1);
			EditText description = (EditText)tableRow.getChildAt(2);
			
			competitorBO.setSubType(activityCategorySpinner.getSelectedItem().toString());
			competitorBO.setDescription(description.getText().toString());
			competitorBO.setCompetitorName(competitorNameSpinner.getSelectedItem().toString());
			
		}
		catch (Exception e)
		{
			Log.e("Exception occured ", "" + e.toString());
		}

		return competitorBO;
	}


	/**
	 * A click in column 3 removes the whole row and decrements rowCount, so later rows shift down
	 * and 1 to rowCount stays contiguous. For example, with 3 rows, deleting row 2 moves the old
	 * row 3 to index 2 and leaves rowCount at 2.
	 */
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow, View selectedView)
	{
		if (tableColumn == 3)
		{
			tableLayout.removeView(selectedViewRow);
			rowCount--;
		}
	}

}
