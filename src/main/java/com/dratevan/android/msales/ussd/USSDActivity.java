/*
 * Collects a customer ID and a recharge amount, each entered twice, and checks them against each
 * other and against the invoice amount from the launching intent. If they pass, it dials a USSD
 * string through ACTION_CALL. onCreate inflates the layout, then getComponent binds the views,
 * reads the DCR and InvoiceAmount extras, prefills both amount fields, and loads the agent ID and
 * PIN from the user details. goToDialUSSD dials only when both agent values are non-empty and
 * validation passes. When the call returns with request code 1, this screen closes and
 * InvoicePrintingActivity opens with the same DCR.
 */
package com.dratevan.android.msales.ussd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.invoice.view.InvoicePrintingActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import org.json.me.JSONObject;

/**
 * applicationFacade is assigned but not declared in this class, so it is inherited from
 * BaseActivity.
 */
public class USSDActivity extends BaseActivity 
{
	private EditText customerId;
	private EditText reEnterCustomerId;
	private EditText rechargeAmount;
	private EditText reEnterRechargeAmount;
	
	private TextView txtCustomerId;
	private TextView txtReEnterCustomerId;
	private TextView txtRechargeAmount;
	private TextView txtReEnterRechargeAmount;
	
	/**
	 * Passed unchanged from the launching intent to InvoicePrintingActivity, and stays empty when
	 * the intent has no DCR extra.
	 */
	private String DCR = "";
	private String CUSTID = "";
	private String REENTERCUSTID = "";
	private String AMOUNT = "";
	/**
	 * AGENTID and AGENTPIN stay empty unless getUserDtail succeeds, and goToDialUSSD refuses to
	 * dial while either is empty.
	 */
	private String AGENTID = "";
	private String AGENTPIN = "";
	/**
	 * Whole-number invoice amount, 0 when no extra is given, in which case validation accepts only
	 * 0.
	 */
	private int InvoiceAmount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ussd_activity);
		initView();
		// Must run after setContentView, because findViewById only finds views in the inflated
		// layout.
		getComponent();
	}
	
	@Override
	protected void initView() 
	{
		super.initBase();
		super.setTitleBarTextView("Mobile Recharge");
		super.setHomeBtnVisible(true);
	}
	
	private void getComponent()
	{
		customerId = (EditText) findViewById(R.id.customerId);
		reEnterCustomerId = (EditText) findViewById(R.id.reEnterCustomerId);
		rechargeAmount = (EditText) findViewById(R.id.rechargeAmount);
		reEnterRechargeAmount = (EditText) findViewById(R.id.reEnterRechargeAmount);
		
		txtCustomerId = (TextView) findViewById(R.id.txtCustomerId);
		txtReEnterCustomerId = (TextView) findViewById(R.id.txtReEnterCustomerId);
		txtRechargeAmount = (TextView) findViewById(R.id.txtRechargeAmount);
		txtReEnterRechargeAmount = (TextView) findViewById(R.id.txtReEnterRechargeAmount);
		
		txtCustomerId.setText(Html.fromHtml("<font color='red'>*</font>Enter Customer ID"));
		txtReEnterCustomerId.setText(Html.fromHtml("<font color='red'>*</font>Re-enter Customer ID"));
		txtRechargeAmount.setText(Html.fromHtml("<font color='red'>*</font>Enter Recharge Amount"));
		txtReEnterRechargeAmount.setText(Html.fromHtml("<font color='red'>*</font>Re-enter Recharge Amount"));
		
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		
		try
		{
			Intent in = getIntent();
			if(in.hasExtra("DCR"))
				DCR = in.getStringExtra("DCR");
			if(in.hasExtra("InvoiceAmount"))
			{
				// The extra is a decimal string rounded to the nearest whole number, so "149.5"
				// becomes 150. Text that fails to parse jumps to the catch, which also skips
				// loading the agent details below.
				InvoiceAmount = (int) Math.round(Double.parseDouble(in.getStringExtra("InvoiceAmount")));
			}
			// Prefilling both fields with the invoice amount means the default input already
			// passes the amount checks.
			rechargeAmount.setText(String.valueOf(InvoiceAmount));
			reEnterRechargeAmount.setText(String.valueOf(InvoiceAmount));
			
			Response res = applicationFacade.getUserDtail();
			if(res.isSuccess())
			{
				// Agent ID and PIN are read from data.userDetail in the response JSON, and a
				// missing key throws, leaving both empty.
				JSONObject jsonData = new JSONObject(res.getData().toString());
	    		JSONObject jsonDataNew = jsonData.getJSONObject("data");
	    		JSONObject jsonUserDetail = jsonDataNew.getJSONObject("userDetail");
	    		AGENTID = jsonUserDetail.getString("agentId");
	    		AGENTPIN = jsonUserDetail.getString("agentPin");
			}
		}
		catch (Exception e) 
		{
			DratevanLogger.info("Unable to load recharge details: " + e);
		}
	}
	
	/**
	 * Home and back only show a toast, so the screen is left only through the call flow in
	 * onActivityResult.
	 */
	@Override
	public void goHomeClick(View view)
	{	
		Toast.makeText(this, "Mobile Recharge is mandatory.", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onBackPressed()
	{
		Toast.makeText(this, "Mobile Recharge is mandatory.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, with one toast and focus on that
	 * field. Customer IDs compare trimmed and case-insensitively. Amounts compare as trimmed text,
	 * so "100" and "0100" are rejected as different even though both parse to 100.
	 */
	private boolean validateMandatoryFields()
	{
		boolean flag = true;
		if(customerId.getText().toString().trim().length()==0)
		{
			Toast.makeText(this, "Please enter customer Id.", Toast.LENGTH_SHORT).show();
			customerId.requestFocus();
			flag=false;
		}
		else if(reEnterCustomerId.getText().toString().trim().length()==0)
		{
			Toast.makeText(this, "Please re-enter customer Id.", Toast.LENGTH_SHORT).show();
			reEnterCustomerId.requestFocus();
			flag=false;
		}
		else if(!(customerId.getText().toString().trim().equalsIgnoreCase(reEnterCustomerId.getText().toString().trim())))
		{
			Toast.makeText(this, "Customer ID not matched.", Toast.LENGTH_SHORT).show();
			reEnterCustomerId.requestFocus();
			flag=false;
		}
		else if(rechargeAmount.getText().toString().trim().length()==0)
		{
			Toast.makeText(this, "Please enter recharge amount.", Toast.LENGTH_SHORT).show();
			rechargeAmount.requestFocus();
			flag=false;
		}
		else if(!isInvoiceAmount(rechargeAmount.getText().toString()))
		{
			Toast.makeText(this, "Recharge amount should be equal to invoice amount.", Toast.LENGTH_SHORT).show();
			rechargeAmount.requestFocus();
			flag=false;
		}
		else if(reEnterRechargeAmount.getText().toString().trim().length()==0)
		{
			Toast.makeText(this, "Please re-enter recharge amount.", Toast.LENGTH_SHORT).show();
			reEnterRechargeAmount.requestFocus();
			flag=false;
		}
		else if(!(rechargeAmount.getText().toString().trim().equals(reEnterRechargeAmount.getText().toString().trim())))
		{
			Toast.makeText(this, "Amount not matched.", Toast.LENGTH_SHORT).show();
			reEnterRechargeAmount.requestFocus();
			flag=false;
		}
		return flag;
	}
	
	/**
	 * Returns false instead of throwing for anything that is not a plain integer, such as "150.0".
	 */
	private boolean isInvoiceAmount(String text)
	{
		try
		{
			return Integer.parseInt(text.trim()) == InvoiceAmount;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}
	
	public void goToDialUSSD(View v)
	{
		if(AGENTID.length()==0 || AGENTPIN.length()==0)
		{
			Toast.makeText(this, "Agent details not available.", Toast.LENGTH_SHORT).show();
			return;
		}
		if(validateMandatoryFields())
		{
			CUSTID = customerId.getText().toString().trim();
			REENTERCUSTID = reEnterCustomerId.getText().toString().trim();
			AMOUNT = rechargeAmount.getText().toString().trim();
			// The closing '#' is percent-encoded because a bare '#' in a tel: URI is read as a
			// fragment and dropped.
			String hash = Uri.encode("#");
			// Fields follow the fixed prefix, separated by '*', and the customer ID appears twice,
			// the second time as re-entered.
			String ussd = "*139*103*" + AGENTID + "*" + AGENTPIN + "*" + CUSTID + "*" + REENTERCUSTID + "*2*" + AMOUNT + hash;
			// The agent PIN is masked so it never reaches the log
			String maskedUssd = "*139*103*" + AGENTID + "*" + "****" + "*" + CUSTID + "*" + REENTERCUSTID + "*2*" + AMOUNT + hash;
			DratevanLogger.info("ussd"+maskedUssd);
			// ACTION_CALL places the call directly instead of opening the dialer, which needs the
			// call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"+ussd));
			startActivityForResult(intent, 1);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is ignored, so the invoice screen opens whatever the call outcome.
        if(requestCode == 1) 
        {
	           // finish() only schedules closing, so starting the next activity afterwards still
	           // works and keeps this screen off the back stack.
	           this.finish();
	           Intent dcrAct = new Intent(USSDActivity.this,InvoicePrintingActivity.class);
          	   dcrAct.putExtra("DCR", DCR);
          	   startActivity(dcrAct);
        }
    }
}
