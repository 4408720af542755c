/*
 * Shows a collection receipt read from the DCR intent extra and looks up the customer name and the
 * signed-in salesperson through the application facade. On goToPrint it lays the shown fields out
 * as plain text and passes them to SelectDeviceActivity, with the company profile's stype value as
 * the header line.
 */
package com.dratevan.android.msales.receipt.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.invoice.view.SelectDeviceActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class ReceiptPrintActivity extends BaseActivity{
	
	private TextView receiptNo;
	private TextView customerCode;
	private TextView customerName;
	private TextView date;
	private TextView salesPersonName;
	private TextView salesPersonCode;
	private TextView modeOfPayment;
	private TextView receiptAmount;
	private TextView batchNo;
	/**
	 * Header line of the printed receipt, read from the first companyProfile record; stays null if
	 * that record is missing or unreadable.
	 */
	private String sktype;
	/**
	 * JSON text of the receipt record; it stays empty without a DCR extra, and parsing empty text
	 * throws, so setdata then leaves every field blank.
	 */
	private String DCR="";
	private String receipt="";
	private String custName="";
	private String salesPerName="";
	private String salesPerCode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_print_activity);
		initView();
		getComponent();
	}
	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Receipt");
		super.setHomeBtnVisible(true);
	}
	private void getComponent() {
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(ReceiptPrintActivity.this).getBean("ApplicationFacade");
		receiptNo = (TextView) findViewById(R.id.receiptNo);
		customerCode = (TextView) findViewById(R.id.customerCode);
		customerName=(TextView) findViewById(R.id.customerName);
		date=(TextView) findViewById(R.id.date);
		salesPersonName=(TextView) findViewById(R.id.salesPersonName);
		salesPersonCode=(TextView) findViewById(R.id.salesPersonCode);
		modeOfPayment=(TextView) findViewById(R.id.modeOfPayment);
		receiptAmount=(TextView) findViewById(R.id.receiptAmount);
		batchNo = (TextView) findViewById(R.id.batchNo);
		// Only the first profile record is read; an empty or failed result leaves sktype unset.
		Response companyProfileResponse = applicationFacade.getSelectionList("companyProfile");
		if (companyProfileResponse.isSuccess()) {
			Vector<String> data = (Vector<String>) companyProfileResponse.getData();
			if(data!=null){
			try {
				if(!data.isEmpty()){
				JSONObject json = new JSONObject(data.get(0));
				sktype=json.getString("stype");				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			}
		Intent intent=getIntent();
		if(intent.hasExtra("DCR")){
			DCR=intent.getStringExtra("DCR");
		}
		DratevanLogger.info("DCR"+DCR);
		// Runs last, once the views are found and DCR is read.
		setdata();
	}
	/**
	 * Builds the text from what the TextViews currently show, so the printout matches the screen;
	 * \r\n line ends and extra blank lines space out the header and amount.
	 */
	private String getMessage() {
		String message = "";
		message += "\n\n";		
		message += "             "+sktype;
		message += "\r\n\n\nReceipt No : "+receiptNo.getText();
		message += "\r\n";
		message += "Batch No : "+batchNo.getText();
		message += "\r\n";
		message += "Date : "+date.getText();
		message += "\r\n";
		message += "Customer Code : "+customerCode.getText();
		message += "\r\n";
		message += "Customer Name : "+customerName.getText();
		message += "\r\n";
		message += "Sales Person Name : "+salesPersonName.getText();
		message += "\r\n";
		message += "Sales Person Code : "+salesPersonCode.getText();
		message += "\r\n";
		message += "Mode Of Payment : "+modeOfPayment.getText();
		message += "\r\n\n\n";
		message += "Receipt Amount : "+receiptAmount.getText();
		message += "\r\n\n\n\n";		
		return message;
	}
	public void goToPrint(View v)
	{
		final String message = getMessage();
		Intent intent = new Intent(ReceiptPrintActivity.this, SelectDeviceActivity.class);
		// The whole receipt travels to SelectDeviceActivity as the message extra.
		intent.putExtra("message", message);
		startActivity(intent);
	}
	private void setdata() {
		try {
			JSONObject DCRObject= new JSONObject(DCR);
			Response response =applicationFacade.getCustomer(DCRObject.getString("custCode"));
			DratevanLogger.info("response"+response);
			if (response.isSuccess()){
				// This inner catch lets a bad customer record leave custName empty while the rest
				// is still filled.
				try {
					JSONObject json = new JSONObject(response.getData().toString());				
					custName=json.getString("customerName");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Response userResponse = applicationFacade.getUserDtail();
			DratevanLogger.info("userResponse"+userResponse.getData());
			if (userResponse.isSuccess()){
				
					// A parse failure here, unlike the customer lookup, is caught only by the
					// outer catch, which skips every setText below.
					JSONObject json = new JSONObject(userResponse.getData().toString());
					JSONObject jsonUserDtail = json.getJSONObject("data").getJSONObject("userDetail");
					salesPerName=jsonUserDtail.getString("name");
					salesPerCode=jsonUserDtail.getString("login");
			}
			// Splitting on a single space means repeated spaces give empty parts that shift the
			// indexes used below.
			String[] ds = DCRObject.getString("date").split("\\ ");
			receiptNo.setText(DCRObject.getString("docNumber"));
			batchNo.setText(DCRObject.getString("batchNumber"));
			customerCode.setText(DCRObject.getString("custCode"));
			customerName.setText(custName);
			// Day, month and year are the 3rd, 2nd and 6th space-separated parts of the date
			if (ds.length>5) {
				date.setText(ds[2]+"-"+ds[1]+"-"+ds[5]);
			} else {
				// Dates with fewer than six parts are shown as stored.
				date.setText(DCRObject.getString("date"));
			}			
			salesPersonName.setText(salesPerName);
			salesPersonCode.setText(salesPerCode);
			// Amount and currency code are joined by one space, so amtPaid 500 with currency USD
			// shows as "500 USD".
			receiptAmount.setText(DCRObject.getString("amtPaid")+" "+DCRObject.getString("currency"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
