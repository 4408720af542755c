/*
 * Shows the current receipt as a one-row table and offers menu actions to submit, cancel, save or
 * edit the sales order. onResume rebuilds the table each time from salesRecieptBO, first copying
 * userId from the shared parser and then pointing the parser at the receipt JSON. Each action goes
 * through onCreateDialog, which runs the work in an ApplicationAsk: execute makes the facade
 * calls, and postExecute shows the result with a button back to the main menu. executeOrderStatus
 * separately fetches order status items and hands them as a JSON string to the order status
 * screen. Static Constants request fields are set as shared state before calls.
 */
package com.dratevan.android.msales.receipt.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.reports.view.OrderStatusActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class ShowSummaryActivity extends SalesReceiptActivity 
{
	protected TableLayout tableLayout;
	protected LinearLayout linearLayout;
	/**
	 * Dialog ids are passed to showDialog and matched in the onCreateDialog switch.
	 */
	private static final int SUBMIT_DIALOG = 0;
	private static final int CANCEL_DIALOG = 1;
	private static final int SAVE_DIALOG = 2;
	private TableComponent tableComponent;
	/**
	 * Stored into Constants.REQUEST_PARAM on every initialise; executeOrderStatus replaces it with
	 * another path.
	 */
	private static final String URL = "/post/payment/?";
	protected JSONArray summaryJsonArray;
	/**
	 * Parallel to columnsKeyArray: column i shows the value under key i, so "Amount" reads
	 * "paymentAmount".
	 */
	protected final String[] tableHeader = {"Customer Name", "Trans Type","date","Amount" };
	protected String[] totalRowHeader;
	protected final String[] columnsKeyArray = {"customerName","ttype","date","paymentAmount" };
	/**
	 * One width per column, in header order.
	 */
	private int[] columnWidth = { 150, -1, -1, -1 };
	private TextView dealerNameTextView;
	private TextView orderTypeTextView;
	private TextView remarksTextView;
	/**
	 * Filled by executeOrderStatus and sent on as a string extra.
	 */
	JSONArray dataJSonArray = new JSONArray();
            
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_summary);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		try 
		{
			initialise();
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}

	private void initialise() throws JSONException 
	{
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		// Clears the previous table so a repeat onResume does not add a second one.
		tableLayout.removeAllViews();
		dealerNameTextView = (TextView) findViewById(R.id.dealerName);
		dealerNameTextView.setVisibility(View.GONE);
		remarksTextView = (TextView) findViewById(R.id.remarks);
		remarksTextView.setVisibility(View.GONE);
		
		System.out.println("Reciept BO======+"+salesRecieptBO.toJSON().toString());

		// Reads userId from whatever JSON the parser holds now; this must come before the parser
		// is reset to the receipt below.
		salesRecieptBO.setUserId(jsonParser.getValue("userId"));

		Log.v(getPackageName(), salesRecieptBO.toJSON().toString());
		jsonParser.setJson(salesRecieptBO.toJSON().toString());

		summaryJsonArray = new JSONArray();

		// The array holds just the receipt, so the table has one data row.
		summaryJsonArray.add(salesRecieptBO.toJSON());

		Log.v("show summary activity","summarry json array>>"+ summaryJsonArray);
		
		Constants.REQUEST_PARAM = URL;

		tableComponent = new TableComponent(this, tableHeader,columnsKeyArray, tableLayout, summaryJsonArray, R.layout.show_summary);
		tableComponent.setColumnWidth(columnWidth);

		tableComponent.createTable();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.add("Submit Order");
		// Edit appears only when the starting intent carries SavedOrder set to true.
		if (getIntent().getBooleanExtra("SavedOrder", false)) {
			menu.add("Edit");
		}
		menu.add("Cancel");
		menu.add("Save Order");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Items are matched by their title text, so these strings must equal the ones added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Cancel")) 
		{
			showDialog(CANCEL_DIALOG);
		} else if (item.getTitle().equals("Edit")) 
		{
			startActivity(new Intent(ShowSummaryActivity.this,
					ProductSelctionActivity.class));
		} else if (item.getTitle().equals("Submit Order")) 
		{
			showDialog(SUBMIT_DIALOG);
		} else if (item.getTitle().equals("Save Order")) 
		{
			showDialog(SAVE_DIALOG);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Since null is returned, no dialog is kept for an id, so every showDialog call runs this
		// switch again and starts new work.
		switch (id) 
		{
		case SUBMIT_DIALOG:
			ApplicationAsk submitSalesOrderServiceCall = new ApplicationAsk(this,
					new ApplicationService() 
					{
						@Override
						public void execute() 
						{
							// The response is kept so postExecute can read its success flag and
							// message.
							response = salesOrderFacade.submitSalesOrder();
						}

						@Override
						public void postExecute() 
						{
							// A failed submission saves the status report; a successful one
							// deletes it below.
							if(!response.isSuccess()){
								salesOrderStatusReportFacade.saveSalesReport();
								}
							AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(ShowSummaryActivity.this);
							submitCompleteDialog.setTitle("Sales Order Submission");

							String submitResponse = response.getMessage();
							Log.v("response>>", submitResponse);
							submitCompleteDialog.setMessage(response.getMessage());

							if (response.isSuccess()) 
							{
								salesOrderStatusReportFacade.deleteSalesReport();
								submitCompleteDialog.setNegativeButton("Home",
										new DialogInterface.OnClickListener() 
										{
											public void onClick(DialogInterface dialog,int which) 
											{
												dialog.dismiss();
												startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
											}
										});

								submitCompleteDialog.show();
							} else 
							{
								submitCompleteDialog.setNegativeButton("OK",new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog, int which) 
									{
										dialog.dismiss();
										startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
									}

								});
								submitCompleteDialog.show();
							}

						}

					});

			submitSalesOrderServiceCall.execute(new Integer[0]);

			break;
		case CANCEL_DIALOG:
			// Built now but run only when the user taps Yes; final so that listener can reach it.
			final ApplicationAsk App = new ApplicationAsk(this, new ApplicationService() 
			{
				@Override
				public void execute() 
				{
					salesOrderFacade.cancelSalesOrder();
					salesOrderStatusReportFacade.deleteSalesReport();
				}

				@Override
				public void postExecute() 
				{
					AlertDialog.Builder cancelDialog = new AlertDialog.Builder(ShowSummaryActivity.this);
					cancelDialog.setTitle("Cancel Sales Order");
					cancelDialog.setMessage("Cancelled Order Successfully");
					cancelDialog.setNegativeButton("OK",
							new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.dismiss();
							startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
						}
					});
					cancelDialog.show();
				}

			});
			// This confirmation is shown directly; the cancel work waits for Yes.
			AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
			cancelDialog.setTitle("Confirmation");
			cancelDialog.setMessage("Are you sure you want to cancel Order?");
			cancelDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() 
			{

				public void onClick(DialogInterface dialog,
						int which) 
				{
					App.execute(new Integer[0]);
				}
			});
			cancelDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() 
			{

				public void onClick(DialogInterface dialog,
						int which) 
				{
					dialog.dismiss();
				}
			});
			cancelDialog.show();
			break;
		case SAVE_DIALOG:
			ApplicationAsk saveSalesOrderService = new ApplicationAsk(this,new ApplicationService() 
			{
				@Override
				public void execute() 
				{
					// The saved-list screen pairs reports with orders by position, so both are
					// saved in the same step.
					salesOrderFacade.saveSalesOrder();
					salesOrderStatusReportFacade.saveSalesReport();
				}

				@Override
				public void postExecute() 
				{
					AlertDialog.Builder saveSalesOrderDialog = new AlertDialog.Builder(ShowSummaryActivity.this);
					saveSalesOrderDialog.setTitle("Save Sales Order");
					saveSalesOrderDialog.setMessage("Sales Order Saved Successfully");
					saveSalesOrderDialog.setNegativeButton("OK",new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							dialog.dismiss();
							startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
						}
					});
					saveSalesOrderDialog.show();
				}
			});
			saveSalesOrderService.execute(new Integer[0]);
			break;
		}
		return null;
	}
	
	
	public void executeOrderStatus() 
	{
		// A fresh array on each call keeps items from earlier runs out of the result.
		dataJSonArray = new JSONArray();

		ApplicationAsk asyncTask = new ApplicationAsk(this,
				new ApplicationService() 
		{
			@Override
			public void postExecute() 
			{

				Intent intent = new Intent(ShowSummaryActivity.this,
						OrderStatusActivity.class);
				intent.putExtra("DataJSonArray", dataJSonArray.toString());
				startActivity(intent);
			}

			@Override
			public void execute() 
			{
				
				// These static request fields are shared settings and replace the payment path set
				// in initialise.
				Constants.REQUEST_PARAM = "/get/order/?";

				Constants.REQUEST_TYPE = "orderStatus";
				Constants.REQUEST_CONTAIN = "&requestType="
						+ Constants.REQUEST_TYPE;

				Log.i("Constants.REQUEST_CONTAIN  ", Constants.REQUEST_CONTAIN);
				Response response = salesOrderStatusReportFacade
						.fetchViewDealerInfo(salesReportBO);

				// A failed response ends execute with an exception before salesReportBO is
				// replaced.
				if (!response.isSuccess()) 
				{
					// The exception ends execute before salesReportBO is replaced or any item is
					// added.
					throw new RuntimeException("Error Occured During Reports Creation.");
				}
				// The returned report replaces the one that was sent, and its item list is read
				// from it.
				salesReportBO = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IViewStatusReport[] itemList = salesReportBO
						.getViewDetailItemList();

				for (int i = 0; i < itemList.length; i++) 
				{
					// An item that fails to convert is skipped; the rest are still added.
					try 
					{
						dataJSonArray.put(itemList[i].toJSON());
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}

		});
		asyncTask.execute(new Integer[0]);

	}
}
