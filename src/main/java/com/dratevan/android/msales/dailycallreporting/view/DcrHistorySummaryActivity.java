/*
 * Shows one customer's daily call history on four tabbed tables: secondary sales, issues, sales
 * orders and receipts. onCreate reads the customer code from the intent, and getDCRHistoryData
 * sends a request through ApplicationAsk. On success, setComponentData parses the "dcrRecords"
 * array into the inherited dailyCallReporting object and checks that at least one entry holds
 * records. It then runs the four fill methods, and each pulls its own typed array from that
 * object. Tapping an issue row opens IssueUpdate, and an OK result reloads the whole history. The
 * inherited jsonParser, response and history fields carry data from one step to the next.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;
import com.dratevan.msales.loggger.LoggerUtility;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Subclass of the daily call reporting activity. Fields it uses but does not declare here
 * (response, jsonParser, dailyCallReporting, dailyCallReportingHistory, the facade and the BO
 * objects) are inherited. It also acts as the click listener for its four tab views.
 */
public class DcrHistorySummaryActivity extends DailyCallReportingActivity implements View.OnClickListener {
    /**
     * Each fill method looks its container up again and calls removeAllViews before adding rows,
     * so a reload replaces rows instead of appending. summaryRow only ever holds the row most
     * recently inflated by whichever fill method ran last.
     */
    private LinearLayout summaryRowContainer, summaryRow, issueSummaryRowContainer, salesOrderSummaryContainer,
            receiptSummaryRowContainer;
    /**
     * Request code passed with IssueUpdate; onActivityResult checks only the result code, not this
     * value.
     */
    private static final int ISSUE_UPDATE = 0;

    /**
     * Copied into Constants.REQUEST_PARAM before every history request.
     */
    private static final String URL = "/get/dailyCallHistory/?";

    /**
     * Both buttons are hidden in initView, since this screen only displays history.
     */
    private Button save, submit;
    
    /**
     * Set from "creationDate" and made visible only once a "dcrRecords" array has been parsed.
     */
    private TextView date;

    private TextView secondarySalesTab, issueTab, salesOrderTab, receiptTab;

    /**
     * Each branch of changeSummaryBtn makes one of these visible and hides the other three.
     */
    private HorizontalScrollView secSalesTable, issueTable, salesOrderTable,receiptTable;
    
    /**
     * Null when the intent has no "customer_code" extra; in that case no request is sent.
     */
    private String customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView calls findViewById on this layout, so it must run after setContentView.
        setContentView(R.layout.customer_summary);
        initView();
        // The shared history object is initialised before the extras are read. getDCRHistoryData
        // sets the customer code on it.
        dailyCallReportingHistory.init();
        Bundle extras = getIntent().getExtras();
        if(extras !=null){
        	// Without extras or a "customer_code" key, the screen stays blank: no name, no request
        	// and no dialog.
        	if(extras.containsKey("customer_code"))
        	{
        		((TextView) findViewById(R.id.dealer_Name_txt)).setText("" + getIntent().getExtras().getString("customer_name"));
        		customerCode = extras.getString("customer_code");
                DratevanLogger.debug("DSR History ", "onCreate ");
                // Sent only after customerCode is assigned, because getDCRHistoryData copies it
                // onto the history object.
                getDCRHistoryData();
        	}
        }
       
    }


    /**
     * Shows the clicked view's tag as a toast. The rows carry JSON strings as tags, and a view
     * with no tag would throw a NullPointerException on toString.
     */
    public void showFullForm(View v) {
        Toast.makeText(this, v.getTag().toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
     
    }


    /**
     * Called from onCreate and again from onActivityResult. ApplicationAsk calls execute(), which
     * stores the facade result in the inherited response field. postExecute() then reads that
     * field, so the two callbacks share state through it.
     */
    private void getDCRHistoryData() {
        // REQUEST_PARAM is a static field shared across screens. It is set before each request,
        // together with the customer code and the "dcrHistory" type on the history object.
        Constants.REQUEST_PARAM = URL;
        dailyCallReportingHistory.setCustomerCode(customerCode);
        dailyCallReportingHistory.setTtype("dcrHistory");
        new ApplicationAsk(this, new ApplicationService() {
            @Override
            public void postExecute() {
                // A null or failed response shows the "Sorry No Records." dialog, but only when
                // ApplicationAsk.isShowServerMsg is set; otherwise nothing visible happens.
                if (response != null && response.isSuccess()) {
                    setComponentData();
                }else{
             	   if (ApplicationAsk.isShowServerMsg ){
                 	  // Both button callbacks are empty, so the dialog only informs the user.
                 	  CustomAlertDialog alertDialog = new CustomAlertDialog(DcrHistorySummaryActivity.this, new OnCustomAlertDialogClickListener() {
         				@Override
         				public void positiveButtonOnClick(Context context) {
         				}
         				@Override
         				public void negativeButtonOnClick(Context context) {
         				}
         			});
         			alertDialog.setCancelable(true);
         			alertDialog.setTitle("DCR History");
         			alertDialog.setMessage("Sorry No Records.");
         			alertDialog.changeIcon(R.drawable.error);    			
         			alertDialog.displayDialog(true, "Ok", false, null);
                   }
                }
            }


            @Override
            public void execute() {
                // The facade reads the customer code, type and REQUEST_PARAM set just above, which
                // is why they are assigned before execute runs.
                response = dailyCallReportingHistoryFacade.submitDailyCallReportingHistory();
            }
        }).execute();
    }
    

    /**
     * Bound to no behaviour; clicks on secondary sales rows do nothing.
     */
    public void onSecondarySalesClick(View v) {
    	
    }

    public void onIssueClick(View v) {
        // The tag is the issue record JSON string set in addIssuesHistRows. It is passed under the
        // key "isssue_bo" as it stands.
        String reportingJSON = v.getTag().toString();
        DratevanLogger.debug("DCR Summary ", " onIssueClick " + reportingJSON);
        Intent i = new Intent(this, IssueUpdate.class);
        i.putExtra("isssue_bo", reportingJSON);
        startActivityForResult(i, ISSUE_UPDATE);
    }

    

    /**
     * Parses the response body into the shared jsonParser. Every later setJson call in the fill
     * methods replaces this content, so the top-level values are read first.
     */
    private void setComponentData() {
        try {
            jsonParser.setJson(response.getData().toString());
            JSONArray array = null;
            // A missing or unparsable "dcrRecords" value is only logged. It leaves array null,
            // isEmpty stays true, and the no-records dialog below is shown.
            try
            {
            	array = new JSONArray(jsonParser.getValue("dcrRecords"));
            }
            catch(Exception e)
            {
            	DratevanLogger.error("DcrHistorySummary: "+e);
            }
              boolean isEmpty = true;
            // Any non-null array passes this test, including an empty one. An empty array then
            // leaves isEmpty true through the loop.
            if (array !=null && array.length() >=0) {
            	date.setText(jsonParser.getValue("creationDate"));
                date.setVisibility(View.VISIBLE); 
                // "dcrRecords" is parsed a second time here and handed to dailyCallReporting.
                // getDCRForObjectArrayOfType in the fill methods then serves typed slices of this
                // data.
                dailyCallReporting.addReportingJsonArray(new JSONArray(jsonParser.getValue("dcrRecords")));
                isEmpty = true;
                JSONArray jArray = dailyCallReporting.getReportingJSONArray();
                // The history has content as soon as any reporting object holds a non-empty records array
                for(int i=0; i<jArray.length();i++){
                	// Each entry is re-parsed from its string form, and entries without a
                	// "records" key are skipped. For example,
                	// [{"records":[]},{"records":[{"id":1}]}] leaves isEmpty true after the first
                	// entry and sets it false at the second.
                	JSONObject object = new JSONObject(jArray.getString(i));
                	DratevanLogger.info("KEY_RECORDS"+jArray.getString(i));
                	JSONArray jArray1 = null;
                	if(object.has("records")){
                		jArray1 = new JSONArray(object.getValue("records").toString());
                			if(!jArray1.isEmpty()){
                				isEmpty = false;
                				break;
                			}
                		
                	}
                }
               
                if (isEmpty == false){
                   
                    // All four tables are filled whatever tab is showing, so switching tabs later
                    // needs no new request.
                    addSalesHistRows();
                    addIssuesHistRows();
                    addSalesOrderRows();
                    addReceipt();

                }
            }
            // With no records, only the issue and secondary sales containers are cleared before
            // the dialog is shown.
            if(isEmpty == true){

                issueSummaryRowContainer = (LinearLayout) findViewById(R.id.issueSummaryContainer);
                issueSummaryRowContainer.removeAllViews();
                summaryRowContainer = (LinearLayout) findViewById(R.id.custSummaryRowContainer);
                summaryRowContainer.removeAllViews();
                CustomAlertDialog alertDialog = new CustomAlertDialog(this, new OnCustomAlertDialogClickListener() {
					@Override
					public void positiveButtonOnClick(Context context) {
					}
					@Override
					public void negativeButtonOnClick(Context context) {
					}
				});
				alertDialog.setCancelable(true);
				alertDialog.setTitle("DCR History");
				alertDialog.setMessage("Sorry No Records.");
				alertDialog.changeIcon(R.drawable.error);    			
				alertDialog.displayDialog(true, "Ok", false, null);
            }
        }
        catch (JSONException e) {
            // A JSONException from the second "dcrRecords" parse or from an entry's "records" is
            // only printed, and no dialog is shown then.
            e.printStackTrace();
        }

    }
    
    private void addSalesOrderRows(){
    	// salesOrderBO is inherited. When it is null, no rows are built and the sales order table
    	// is hidden.
    	if(salesOrderBO!=null){
        	//add Sales Order Summary
			JSONArray salesOrderArray = dailyCallReporting.getDCRForObjectArrayOfType("salesOrder");
			DratevanLogger.info("SummaryActivity", "salesOrderArray "+salesOrderArray);
            salesOrderSummaryContainer = (LinearLayout) findViewById(R.id.salesOrderSummaryContainer);
            salesOrderSummaryContainer.removeAllViews();
        try {
			jsonParser.setJson(salesOrderArray.get(0).toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	        try {
                // One row per line item: two orders with 3 and 2 line items give 5 rows, all in
                // one container.
                for (int i = 0; i < salesOrderArray.length(); i++) {
					jsonParser.setJson(salesOrderArray.get(i).toString());
					JSONArray jArray = new JSONArray(jsonParser.getValue("lineItems"));
                    for (int j = 0; j < jArray.length(); j++) {
                        // Inflated without a parent and attached by addView at the end of the
                        // pass, so a row whose total throws is never added.
                        summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.sales_order_row, null);
                        TextView product = (TextView) summaryRow.findViewById(R.id.product);
                        TextView unit = (TextView) summaryRow.findViewById(R.id.unit);
                        TextView quantity = (TextView) summaryRow.findViewById(R.id.quantity);
                        TextView total = (TextView) summaryRow.findViewById(R.id.totalamount);
                        //place tag
                        summaryRow.setTag(jArray.getJSONObject(j).toString());
                        
                        jsonParser.setJson(jArray.get(j).toString());
                        product.setText(jsonParser.getValue("productName"));
                        // The unit column shows the line item's price.
                        unit.setText(jsonParser.getValue("price"));
                        quantity.setText(jsonParser.getValue("quantity"));
                        
                        // The total is price times quantity, e.g. price 25 and quantity 4
                        // give 100. A non-numeric value throws here. The catch below
                        // then ends both loops, so later line items and orders get no row.
                        BigDecimal price = new BigDecimal(jsonParser.getValue("price"));
						BigDecimal qty = new BigDecimal(jsonParser.getValue("quantity"));
						BigDecimal totalamt = price.multiply(qty);
						total.setText(totalamt.toPlainString());
                        salesOrderSummaryContainer.addView(summaryRow);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }else{
        	salesOrderTable.setVisibility(View.GONE);
        }
    }
    
    private void addReceipt() {
    	// salesRecieptBO is inherited and gates the whole receipt table.
    	if(salesRecieptBO!=null){
            //add Receipt Summary
    		JSONParser jsonParser = JSONParser.getInstance();
            JSONArray jArray = dailyCallReporting.getDCRForObjectArrayOfType("receipt");
            receiptSummaryRowContainer = (LinearLayout) findViewById(R.id.receiptSummaryRowContainer);
            receiptSummaryRowContainer.removeAllViews();
            
            try {
                for (int i = 0; i < jArray.length(); i++) {
                    jsonParser.setJson(jArray.get(i).toString());
    				// "records" is read before the inner loop overwrites the parser with each
    				// receipt record.
    				JSONArray  records= new JSONArray(jsonParser.getValue("records"));    				
                    for (int j = 0; j < records.length(); j++) {
                        summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.receipt_row, null);
                        TextView paymentCode = (TextView) summaryRow.findViewById(R.id.paymentCode);
                        TextView receiptNumber = (TextView) summaryRow.findViewById(R.id.receiptNumber);
                        TextView receiptAmount = (TextView) summaryRow.findViewById(R.id.receiptAmount);
                        TextView receiptRefernce = (TextView) summaryRow.findViewById(R.id.receiptRefernce);
                        //place tag
                        summaryRow.setTag(records.getJSONObject(j).toString());
                       
                        jsonParser.setJson(records.get(j).toString());
                        paymentCode.setText(jsonParser.getValue("payment_code"));
                        receiptNumber.setText(jsonParser.getValue("recipt_no"));
                        receiptAmount.setText(jsonParser.getValue("recipt_amount"));
                        receiptRefernce.setText(jsonParser.getValue("reference"));
                        receiptSummaryRowContainer.addView(summaryRow);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }else{
        	secSalesTable.setVisibility(View.GONE);
        }
    }


    /**
     * Builds one row per product record in each "secondarySales" object. The objects are wrapped
     * in DefaultSecondarySales, and the record accessors supply the values instead of raw keys.
     */
    public void addSalesHistRows() {
        JSONParser jsonParser = JSONParser.getInstance();
        JSONArray jsArray = dailyCallReporting.getDCRForObjectArrayOfType("secondarySales");
        summaryRowContainer = (LinearLayout) findViewById(R.id.custSummaryRowContainer);
        summaryRowContainer.removeAllViews();
        try {

            for (int i = 0; i < jsArray.length(); i++) {
                // getJSONObject throws a JSONException if an entry is not an object. The catch at
                // the end then stops every remaining row.
                IDailyCallReporting.IDCRForProductDivision.ISecondarySales secondarySales = new DefaultDailyCallReporting.DefaultSecondarySales(jsArray.getJSONObject(i));                
                jsonParser.setJson(jsArray.getString(i));
                JSONArray secondaryRecordsArray = secondarySales.getProductItemArray();
                for (int j = 0; j < secondaryRecordsArray.length(); j++) {
                    summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_summary_row, null);
                    TextView pdpc = (TextView) summaryRow.findViewById(R.id.pd_pc);
                    TextView productName = (TextView) summaryRow.findViewById(R.id.product);
                    TextView wholeSale = (TextView) summaryRow.findViewById(R.id.wsp);
                    TextView retail = (TextView) summaryRow.findViewById(R.id.rsp);
                    TextView marketShare = (TextView) summaryRow.findViewById(R.id.marketShare);
                    TextView stockInHand = (TextView) summaryRow.findViewById(R.id.stock);
                    TextView ocVal = (TextView) summaryRow.findViewById(R.id.ocval);

                    //place tag
                    summaryRow.setTag(secondarySales.toJSON().toString());

                    // Labels the row "division.category", for example "Paints" and "Interior" give
                    // "Paints.Interior". Every record of one object shares this label.
                    StringBuilder builder = new StringBuilder();
                    builder.append(secondarySales.getProductDivisionName());
                    builder.append(".");
                    builder.append(secondarySales.getProductCategoryName());
                    pdpc.setText(builder);
                    
                    jsonParser.setJson(secondaryRecordsArray.get(j).toString());
                    IDailyCallReporting.IDCRForProductDivision.ISecondarySales.ISecondarySalesRecord record = new DefaultDailyCallReporting.DefaultSecondarySales.DefaultSecondarySalesRecord(secondaryRecordsArray.getJSONObject(j));
                    productName.setText(record.getProductName());
                    wholeSale.setText(record.getWsp());
                    retail.setText(record.getRSP());
                    marketShare.setText(record.getMarketShare());
                    stockInHand.setText(record.getStockInhand());
                    // An empty orders-collected value leaves the column hidden for that row.
                    if (!(record.getOrdersCollected().equals(""))) {
                    	ocVal.setVisibility(View.VISIBLE);
                    	ocVal.setText(record.getOrdersCollected());
                    	this.summaryRow.findViewById(R.id.ocvaldiv).setVisibility(View.VISIBLE);
                    	// The header and spacer are found on the activity, not the row, so once
                    	// any record has orders collected they stay visible for every row.
                    	this.findViewById(R.id.textView6).setVisibility(View.VISIBLE);
                    	this.findViewById(R.id.ocspace).setVisibility(View.VISIBLE);
                    	
					}

                    summaryRowContainer.addView(summaryRow);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per issue record inside each "issueCategory" object. Each row is tagged with
     * the record string that onIssueClick forwards to IssueUpdate.
     */
    public void addIssuesHistRows() {
        JSONParser jsonParser = JSONParser.getInstance();
        JSONArray jsArray = dailyCallReporting.getDCRForObjectArrayOfType("issueCategory");
        issueSummaryRowContainer = (LinearLayout) findViewById(R.id.issueSummaryContainer);
        issueSummaryRowContainer.removeAllViews();
        try {
            for (int i = 0; i < jsArray.length(); i++) {
                jsonParser.setJson(jsArray.getString(i));
                // Read before the inner loop replaces the parser content with each record.
                JSONArray issurReportingRecordsArray = new JSONArray(jsonParser
                        .getValue("records"));
                for (int j = 0; j < issurReportingRecordsArray.length(); j++) {
                    summaryRow = (LinearLayout) getLayoutInflater().inflate(R.layout.issue_summary_image_row, null);
                    summaryRow.setTag(issurReportingRecordsArray.getString(j));
                    jsonParser.setJson(issurReportingRecordsArray.getString(j));

                    TextView category = (TextView) summaryRow.findViewById(R.id.category);
                    TextView issue = (TextView) summaryRow.findViewById(R.id.issue);
                    TextView description = (TextView) summaryRow.findViewById(R.id.description);
                    TextView status = (TextView) summaryRow.findViewById(R.id.status);
                    TextView issueDate = (TextView) summaryRow.findViewById(R.id.issueDate);
                    // History rows show the issue date and hide the image area of the shared row
                    // layout.
                    issueDate.setVisibility(View.VISIBLE);
                    summaryRow.findViewById(R.id.imgLayout).setVisibility(View.GONE);

                    category.setText(jsonParser.getValue("issueCategoryName"));
                    issue.setText(jsonParser.getValue("issueSubCategoryName"));
                    description.setText(jsonParser.getValue("description"));
                    status.setText(jsonParser.getValue("status"));
                    issueDate.setText(jsonParser.getValue("date"));

                    issueSummaryRowContainer.addView(summaryRow);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        // Runs from onCreate after setContentView, so every findViewById here resolves against
        // customer_summary.
        super.initBase();
        super.setTitleBarTextView("DCR History");
        super.setHomeBtnVisible(true);
        this.date = (TextView) findViewById(R.id.dsrHistoryDate);
        // Relabels a column header of the shared layout to "Date" for the history view.
        TextView tv = (TextView) findViewById(R.id.issueTextView4);
        tv.setText("Date");    
        
        save = (Button) findViewById(R.id.save);
        submit = (Button) findViewById(R.id.submit);
        save.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        secondarySalesTab = (TextView) findViewById(R.id.secondarySalesTab);
        issueTab = (TextView) findViewById(R.id.issueTab);
        salesOrderTab = (TextView) findViewById(R.id.orderTab);
        receiptTab = (TextView) findViewById(R.id.receiptTab);
        // The order and receipt tabs are made visible here, so all four tabs appear on this
        // screen.
        salesOrderTab.setVisibility(View.VISIBLE);
        receiptTab.setVisibility(View.VISIBLE);

        secSalesTable = (HorizontalScrollView) findViewById(R.id.scrollTable);

        issueTable = (HorizontalScrollView) findViewById(R.id.issueScrollTable);
        salesOrderTable = (HorizontalScrollView) findViewById(R.id.salesOrderTable);
        receiptTable = (HorizontalScrollView) findViewById(R.id.receiptTable);
        // The flags are checked in this order, so is_issue_reporting wins if several are true.
        // With no flags the issue tab is also the default, just as with is_issue_reporting.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_issue_reporting")) {
            changeSummaryBtn(issueTab);
        }
        else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_sales_order")) {
            changeSummaryBtn(salesOrderTab);
        }
        else if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("is_receipt")) {
            changeSummaryBtn(receiptTab);
        } 
        else {
            changeSummaryBtn(issueTab);
        }


        // The activity itself is the listener, and onClick forwards the tapped tab to
        // changeSummaryBtn.
        secondarySalesTab.setOnClickListener(this);
        issueTab.setOnClickListener(this);
        salesOrderTab.setOnClickListener(this);
        receiptTab.setOnClickListener(this);
    }

    public void onSalesOrderClick(View v) {
    	//Place holder
    }
    
    public void onReceiptClick(View v) {
    	//Place holder
    }
    

    /**
     * Compares v by reference against the four tab fields, restyles the tabs and shows the
     * matching table. A view that is none of the four changes nothing.
     */
    private void changeSummaryBtn(View v) {
        if (v == secondarySalesTab) {
            issueTab.setBackgroundResource(R.drawable.custom_itinerary_border);
            secondarySalesTab.setBackgroundResource(R.drawable.custom_customer_border);
            receiptTab.setBackgroundResource(R.drawable.custom_customer_border);
            receiptTab.setTextColor(getResources().getColor(R.color.Black));
            secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
            issueTab.setTextColor(getResources().getColor(R.color.Black));
            salesOrderTab.setTextColor(getResources().getColor(R.color.Black));

            receiptTable.setVisibility(View.GONE);
            issueTable.setVisibility(View.GONE);
            secSalesTable.setVisibility(View.VISIBLE);
            salesOrderTable.setVisibility(View.GONE);
            
        }
        else if (v == issueTab) {
            // The issue tab is highlighted with the itinerary border and white text, while the
            // other tabs get black text.
            issueTab.setBackgroundResource(R.drawable.custom_itinerary_border);
            salesOrderTab.setBackgroundResource(R.drawable.custom_customer_border);
            receiptTab.setBackgroundResource(R.drawable.custom_customer_border);
            receiptTab.setTextColor(getResources().getColor(R.color.Black));
            issueTab.setTextColor(getResources().getColor(R.color.white));
            secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
            salesOrderTab.setTextColor(getResources().getColor(R.color.Black));

            receiptTable.setVisibility(View.GONE);
            secSalesTable.setVisibility(View.GONE);
            issueTable.setVisibility(View.VISIBLE);
            salesOrderTable.setVisibility(View.GONE);
        }
        else if (v == salesOrderTab) {
            issueTab.setBackgroundResource(R.drawable.custom_customer_border);
            // For the sales order tab, that tab takes the itinerary border and the issue and
            // receipt tabs revert to the customer border.
            salesOrderTab.setBackgroundResource(R.drawable.custom_itinerary_border);
            receiptTab.setBackgroundResource(R.drawable.custom_customer_border);
            receiptTab.setTextColor(getResources().getColor(R.color.Black));
            salesOrderTab.setTextColor(getResources().getColor(R.color.white));
            secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
            issueTab.setTextColor(getResources().getColor(R.color.Black));
            receiptTable.setVisibility(View.GONE);
            secSalesTable.setVisibility(View.GONE);
            issueTable.setVisibility(View.GONE);
            salesOrderTable.setVisibility(View.VISIBLE);
        }
        else if (v == receiptTab) {
            issueTab.setBackgroundResource(R.drawable.custom_customer_border);
            salesOrderTab.setBackgroundResource(R.drawable.custom_customer_border);
            // For the receipt tab, that tab takes the itinerary border and white text, and its
            // table is the only one left visible.
            receiptTab.setBackgroundResource(R.drawable.custom_itinerary_border);
            salesOrderTab.setTextColor(getResources().getColor(R.color.Black));
            receiptTab.setTextColor(getResources().getColor(R.color.white));
            secondarySalesTab.setTextColor(getResources().getColor(R.color.Black));
            issueTab.setTextColor(getResources().getColor(R.color.Black));

            secSalesTable.setVisibility(View.GONE);
            issueTable.setVisibility(View.GONE);
            salesOrderTable.setVisibility(View.GONE);
            receiptTable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        changeSummaryBtn(v);
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads the history, so edits made in IssueUpdate appear
        // once the new response is parsed.
        if (resultCode == RESULT_OK) {
        	getDCRHistoryData();
        }
    }
    
    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller, whether or not anything changed here.
        this.setResult(RESULT_OK);
        super.finish();
    }
    

	@Override
	public void handleException(Throwable unhandledException) {
		// Old log files are cleared before the new log is written. The new log records the
		// exception together with the current reporting and history objects as saved state.
		LoggerUtility.clearLogFiles();
		Log.v("AppLogger", "Before getLogger");
		Map<String,Object> statesToSave = new HashMap<String,Object>();
		statesToSave.put("dailyCallReportingBo", dailyCallReporting);
		statesToSave.put("dailyCallReportingHistory", dailyCallReportingHistory);
		LoggerUtility.createLog(this.getClass().getSimpleName(), unhandledException,statesToSave); 
		Log.v("AppLogger", "After getLogger");
	}
	
}
