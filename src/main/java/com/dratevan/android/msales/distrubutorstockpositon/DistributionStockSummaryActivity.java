/*
 * Shows a read-only summary of the current stock entry: the dealer name, the remarks, and a table
 * of line items read from the business object's JSON. The menu offers Submit, Cancel Entry and
 * Save, plus Edit when the screen was opened from a saved entry. Submit, cancel and save each run
 * a facade call through ApplicationAsk, whose execute step does the work and whose postExecute
 * step shows a result dialog leading to MenuActivity. Cancel first asks for confirmation. The
 * table columns depend on the stock level type stored in the business object.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class DistributionStockSummaryActivity extends DistributionStockPositionActivity
{

	/*
	 * Used Objects
	 */
	protected TableLayout			tableLayout;
	private TableComponent			tableComponent;

	protected String[]				tableHeader;
	protected String[]				columnsKeyArray;
	protected JSONArray				summaryJsonArray;
	protected LinearLayout			linearLayout;
	protected String[]				totalRowHeader;
	/**
	 * Column widths handed to TableComponent. Only the first column has a fixed value, 150; the
	 * others get -1.
	 */
	private int[]					columnWidth = { 150, -1, -1, -1 };

	private TextView				dealerNameTextView;
	private TextView				remarksTextView;
	JSONArray						dataJSonArray = new JSONArray();
	/*
	 * URL For request
	 */
	private static final String		URL						= "/post/stock/?";
	/**
	 * Ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int		SUBMIT_DIALOG			= 0;
	private static final int		CANCEL_DIALOG			= 1;
	private static final int 		SAVE_DIALOG				= 2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_stock_summary);
	}

	@Override
	protected void onResume()
	{
		super.onResume(); 
		try
		{
			// Runs on every resume, so changes made on the edit screens show up when the user
			// returns here.
			initialise();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * initialises all UI Components
	 * 
	 * @throws JSONException
	 */
	private void initialise() throws JSONException
	{
		try
		{
			tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
			// Clears the rows built on the previous resume; without this the table would be added
			// a second time.
			tableLayout.removeAllViews();
			dealerNameTextView = (TextView) findViewById(R.id.dealerName);
			remarksTextView = (TextView) findViewById(R.id.remarks);
			dealerNameTextView.setText("Dealer Name : " + distributionStockBo.getDealerName());
			remarksTextView.setText("Remarks : " + distributionStockBo.getRemarks());
			// A "product Division" type (case sensitive) shows code, in-hand and sold-out columns
			// with no total row. Any other type shows product name and quantity with a "Total" row
			// from getTotalQuantityInHand. Any exception here, such as a null type, is caught
			// below and the table stays empty.
			if (distributionStockBo.getStockLevelType().equals("product Division"))
			{
				tableHeader = new String[]{ "Code", " In-Hand", "Sold-out"};
				columnsKeyArray = new String[]{ "code", "quantityInHand", "quantitySold"};

				totalRowHeader = null;
			}
			else
			{
				tableHeader = new String[]{ "Product-Name", " In-Hand" };
				columnsKeyArray = new String[]{ "productName", "quantity" };
				totalRowHeader = new String[]{"Total",distributionStockBo.getTotalQuantityInHand().toString()};
			}
			
			jsonParser.setJson(distributionStockBo.toJSON().toString());
			// The line items are the "lineItems" value of the business object's JSON, parsed as an
			// array.
			summaryJsonArray = new JSONArray(jsonParser.getValue("lineItems"));
			Constants.REQUEST_PARAM = URL;
			tableComponent = new TableComponent(DistributionStockSummaryActivity.this, tableHeader, columnsKeyArray, tableLayout, summaryJsonArray,
					R.layout.show_summary);
			// The value is null for product division, where there is no total row.
			tableComponent.setLastRowHeader(totalRowHeader);
			tableComponent.setColumnWidth(columnWidth);
			tableComponent.createTable();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add("Submit");
		// The flag is set to true only by SavedDistributionStockActivity, so Edit appears only for
		// entries reopened from the saved list.
		if(getIntent().getBooleanExtra("SAVED_STOCK_ENTRY", false))
			menu.add("Edit");
		menu.add("Cancel Entry");
		menu.add("Save");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getTitle().equals("Cancel Entry"))
		{
			showDialog(CANCEL_DIALOG);
		}
		else if (item.getTitle().equals("Edit"))
		{
			// Edit goes to category selection for a "productCategory" type and to
			// StockTotalInputActivity for any other type.
			if (distributionStockBo.getStockLevelType().equals("productCategory"))
			{
				startActivity(new Intent(DistributionStockSummaryActivity.this,DistributionStockProductCategorySelectionActivity.class));
			}
			else
			{
				startActivity(new Intent(DistributionStockSummaryActivity.this,StockTotalInputActivity.class));
			}
		}
		else if (item.getTitle().equals("Submit"))
		{
			showDialog(SUBMIT_DIALOG);
		}
		else if(item.getTitle().equals("Save"))
		{
			showDialog(SAVE_DIALOG);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Each case starts its work or its dialog directly instead of building a Dialog, and the
		// method returns null for every id.
		switch (id)
		{
			case SUBMIT_DIALOG:
			{
				final ApplicationAsk submit = new ApplicationAsk(DistributionStockSummaryActivity.this, new ApplicationService()
				{
					@Override
					public void execute()
					{
						
						// The response is kept so that postExecute can show its message and check
						// isSuccess.
						response = distributionStockFacade.submitStockEntry();
					}

					@Override
					public void postExecute()
					{
						AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(DistributionStockSummaryActivity.this);
						submitCompleteDialog.setTitle("Stock Entry Submission");
						submitCompleteDialog.setMessage(response.getMessage());
						// Both outcomes lead to MenuActivity; only the button label differs,
						// "Home" on success and "OK" on failure.
						if (response.isSuccess())
						{
							submitCompleteDialog.setNegativeButton("Home", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									startActivity(new Intent(DistributionStockSummaryActivity.this,MenuActivity.class));
								}
							});
							submitCompleteDialog.show();
						}
						else
						{
							submitCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									startActivity(new Intent(DistributionStockSummaryActivity.this,MenuActivity.class));
								}
							});
							submitCompleteDialog.show();
						}
					}
				});
				submit.execute();
				break;
			}
			case CANCEL_DIALOG:
			{
				// The cancel call is prepared here but only runs when the user taps Yes in the
				// confirmation below; No just dismisses.
				final ApplicationAsk cancelSalesOrderService = new ApplicationAsk(DistributionStockSummaryActivity.this, new ApplicationService()
				{
					@Override
					public void execute()
					{
						distributionStockFacade.cancelStockEntry();
					}

					@Override
					public void postExecute()
					{
						AlertDialog.Builder cancelDialog = new AlertDialog.Builder(DistributionStockSummaryActivity.this);
						cancelDialog.setTitle("Cancel Stock Entry");
						cancelDialog.setMessage("Cancelled Stock Entry Successfully");
						cancelDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								startActivity(new Intent(DistributionStockSummaryActivity.this, MenuActivity.class));
							}
						});
						cancelDialog.show();
					}
				});	
				AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
				cancelDialog.setTitle("Confirmation");
				cancelDialog.setMessage("Are you sure you want to cancel Stock Entry?");
				cancelDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						cancelSalesOrderService.execute();
					}
				});
				cancelDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				cancelDialog.show();
				break;
			}
			case SAVE_DIALOG:
			{
				final ApplicationAsk submit = new ApplicationAsk(DistributionStockSummaryActivity.this, new ApplicationService()
				{
					@Override
					public void execute()
					{
						// No result is read from saveStockEntry, so the success message below is
						// shown whenever execute completes.
						distributionStockFacade.saveStockEntry();
					}
					@Override
					public void postExecute()
					{
						AlertDialog.Builder saveSalesOrderDialog = new AlertDialog.Builder(DistributionStockSummaryActivity.this);
						saveSalesOrderDialog.setTitle("Save Stock Entry");
						saveSalesOrderDialog.setMessage("Stock Entry Saved Successfully");
						saveSalesOrderDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								startActivity(new Intent(DistributionStockSummaryActivity.this, MenuActivity.class));
							}
						});
						saveSalesOrderDialog.show();
					}
				});	
				submit.execute();
				break;
			}
		}
		return null;
	}
}
