/*
 * Shows the order held in salesOrderBO as a table of line items with a Total row. The options menu
 * offers Submit, Edit (for saved orders only), Cancel and Save. onResume rebuilds the table each
 * time the screen comes back, so changes made after Edit appear. Submit, Cancel and Save run
 * through ApplicationAsk, with facade calls in an execute step and the result dialog in
 * postExecute. salesOrderStatusReportFacade keeps the status report in step with the order. The
 * order status path fetches report items and passes them as JSON text to OrderStatusActivity, and
 * the shared Constants request fields are set here before requests.
 */
package com.dratevan.android.msales.salesorder.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

public class ShowSummaryActivity extends SalesOrderActivity {

	protected TableLayout tableLayout;
	protected LinearLayout linearLayout;
	protected JSONArray summaryJsonArray;

	/**
	 * Indexed in parallel with columnsKeyArray: "Product" reads "item_name", " Quantity" reads
	 * "order_qty", and so on.
	 */
	protected final String[] tableHeader = new String[] {"Product", " Quantity", " Price", " Amount" };
	protected final String[] columnsKeyArray = new String[] { "item_name", "order_qty", "price", "amount" };
	protected String[] totalRowHeader;

	private TextView dealerNameTextView;
	private TextView remarksTextView;
	private TableComponent tableComponent;
	private int[] columnWidth = { 150, -1, -1, -1 };
	
	/**
	 * Written to Constants.REQUEST_PARAM in initialise; executeOrderStatus overwrites it with
	 * "/get/order/?", and the next onResume puts this value back.
	 */
	private static final String URL = "/post/order/?" ;
	/**
	 * Ids passed to showDialog and handled by onCreateDialog.
	 */
	private static final int SUBMIT_DIALOG = 0;
	private static final int CANCEL_DIALOG = 1;
	private static final int SAVE_DIALOG = 2;
	private TextView orderTypeTextView;
	/**
	 * Filled by executeOrderStatus and sent to OrderStatusActivity as a string.
	 */
	JSONArray dataJSonArray = new JSONArray();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_summary);
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A JSONException from parsing the line items is printed and ends initialise before
		// createTable, leaving the table empty.
		try {
			initialise();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initialise() throws JSONException {
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		// Without this, each onResume would add a second copy of the rows.
		tableLayout.removeAllViews();

		dealerNameTextView = (TextView) findViewById(R.id.dealerName);
		remarksTextView = (TextView) findViewById(R.id.remarks);

		dealerNameTextView.setText("Dealer Name : " + salesOrderBO.getDealerName());
		remarksTextView.setText("Remarks : " + salesOrderBO.getRemarks());
		// userId is read from whatever JSON the parser already holds; the next lines replace that
		// content with the order, so this call has to come first.
		salesOrderBO.setUserId(jsonParser.getValue("userId"));

		Log.v(getPackageName(), salesOrderBO.toJSON().toString());
		jsonParser.setJson(salesOrderBO.toJSON().toString());
		// "order_line_item" is parsed from its string value into the rows of the summary table.
		summaryJsonArray = new JSONArray(jsonParser.getValue("order_line_item"));

		// The Total row comes from the BO totals and has "--" in the price column. Quantity 5 and
		// amount 100 give "Total", "5", "--", "100".
		totalRowHeader = new String[] { "Total", salesOrderBO.getTotalQuantity().toString(), "--", salesOrderBO.getTotalAmount().toString() };

		Constants.REQUEST_PARAM = URL;
		
		tableComponent = new TableComponent(ShowSummaryActivity.this, tableHeader, columnsKeyArray, tableLayout, summaryJsonArray,
				R.layout.show_summary);
		tableComponent.setLastRowHeader(totalRowHeader);
		tableComponent.setColumnWidth(columnWidth);

		tableComponent.createTable();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		menu.add("Submit Order");

		// "Edit" appears only when the activity was started with "SavedOrder" true, as
		// SavedSalesOrderListActivity does.
		if (getIntent().getBooleanExtra("SavedOrder", false)) {
			menu.add("Edit");
		}

		menu.add("Cancel");
		menu.add("Save Order");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Actions are chosen by title text, so these strings must match the titles added in
		// onCreateOptionsMenu exactly.
		if (item.getTitle().equals("Cancel"))
			this.showDialog(CANCEL_DIALOG);

		else if (item.getTitle().equals("Edit")) {
			startActivity(new Intent(ShowSummaryActivity.this, ProductSelctionActivity.class));
		}

		else if (item.getTitle().equals("Submit Order"))
			this.showDialog(SUBMIT_DIALOG);

		else if (item.getTitle().equals("Save Order"))
			this.showDialog(SAVE_DIALOG);

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case builds and shows its own dialogs, and the method returns null in every case.
		switch (id) {

				case SUBMIT_DIALOG:
					new ApplicationAsk(this, new ApplicationService() {

						@Override
						public void execute() {

							// response is a field that is not declared here. It is set in execute
							// and read in postExecute.
							response = salesOrderFacade.submitSalesOrder();

						}

						@Override
						public void postExecute() {
							// A failed submit saves the status report so it is kept with the
							// order, and a successful one deletes it.
							if (!response.isSuccess()) {
								salesOrderStatusReportFacade.saveSalesReport();
								
								
							}
							AlertDialog.Builder submitCompleteDialog = new AlertDialog.Builder(ShowSummaryActivity.this);
							submitCompleteDialog.setTitle("Sales Order Submission");
							String submitResponse = response.getMessage();
							Log.v("response>>", submitResponse);
							submitCompleteDialog.setMessage(response.getMessage());
							if (response.isSuccess()) {
								
								salesOrderStatusReportFacade.deleteSalesReport();
								
								// Success offers Home (MenuActivity) or the order's status; failure
								// leads back to MenuActivity.
								submitCompleteDialog.setNegativeButton("Home", new android.content.DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
										}
								});
								submitCompleteDialog.setPositiveButton("Order Status", new android.content.DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											executeOrderStatus();
										}
								});
								submitCompleteDialog.show();
							}
							else {
								submitCompleteDialog.setNegativeButton("OK", new android.content.DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									
									dialog.dismiss();
									
									startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
									
									}

								});
								submitCompleteDialog.show();
							}
							

						}
					}).execute();

					break;

				case CANCEL_DIALOG:
					// The cancel service is built here but runs only when the user confirms with
					// "Yes".
					final ApplicationAsk cancelSalesOrderService = new ApplicationAsk(this, new ApplicationService() {

						public void execute() {
							salesOrderFacade.cancelSalesOrder();
							salesOrderStatusReportFacade.deleteSalesReport();

						}

						public void postExecute() {

							AlertDialog.Builder cancelDialog = new AlertDialog.Builder(ShowSummaryActivity.this);
							cancelDialog.setTitle("Cancel Sales Order");
							cancelDialog.setMessage("Cancelled Order Successfully");
							cancelDialog.setNegativeButton("OK", new android.content.DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
								}
							});

							cancelDialog.show();
						}
					});

					// ASK CANCEL COnfirmation.
					AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
					cancelDialog.setTitle("Confirmation");
					cancelDialog.setMessage("Are you sure you want to cancel Order?");

					cancelDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							cancelSalesOrderService.execute();
						}
					});
					cancelDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					cancelDialog.show();
					break;

				case SAVE_DIALOG:
					new ApplicationAsk(this, new ApplicationService() {

						public void execute() {
							// The order and its report are saved together, so
							// SavedSalesOrderListActivity can pair them by position.
							salesOrderFacade.saveSalesOrder();
							salesOrderStatusReportFacade.saveSalesReport();
						}

						public void postExecute() {

							AlertDialog.Builder saveSalesOrderDialog = new AlertDialog.Builder(ShowSummaryActivity.this);
							saveSalesOrderDialog.setTitle("Save Sales Order");
							saveSalesOrderDialog.setMessage("Sales Order Saved Successfully");
							saveSalesOrderDialog.setNegativeButton("OK", new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								startActivity(new Intent(ShowSummaryActivity.this, MenuActivity.class));
							}
							});
							saveSalesOrderDialog.show();
						}
					}).execute();

					break;
			}
		
		return null;
	}

	public void executeOrderStatus() {
		
		// A fresh array on each call keeps results from an earlier call out of this one.
		dataJSonArray = new JSONArray();
		new ApplicationAsk(this,new ApplicationService() {
			
			@Override
			public void postExecute() {
				
						Intent intent = new Intent(ShowSummaryActivity.this, OrderStatusActivity.class);
						intent.putExtra("DataJSonArray", dataJSonArray.toString());
						startActivity(intent);
				
				
			}
			
			@Override
			public void execute() {
				
				// These static request fields are shared, so later requests see these values until
				// they are reassigned.
				Constants.REQUEST_PARAM = "/get/order/?";
				Constants.REQUEST_TYPE = "orderStatus";
				Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
				Log.i("Constants.REQUEST_CONTAIN  ", Constants.REQUEST_CONTAIN);

				Response response = salesOrderStatusReportFacade.fetchViewDealerInfo(salesReportBO);
				// The failure is raised before salesReportBO is replaced.
				if(!response.isSuccess() ) {
					
					throw new RuntimeException("Error Occured During Reports Creation.");
				}
				// salesReportBO is replaced with the fetched report, and its detail items become
				// the rows sent onward.
				salesReportBO = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IViewStatusReport[] itemList = salesReportBO.getViewDetailItemList();
				
				
				// Any item whose toJSON throws is printed and skipped, and the remaining items are
				// still added.
				for (int i =0 ; i<itemList.length; i++) 
					try {
						dataJSonArray.put(itemList[i].toJSON());
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}).execute();
	}
}
