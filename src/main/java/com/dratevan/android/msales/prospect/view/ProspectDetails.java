/*
 * Shows one prospect's details, passed in through intent extras. When the caller sets the flag
 * extra to "1", it also offers a button that posts the prospect to the CRM. onCreate must read the
 * extras into the string fields before initComponent runs, because initComponent copies those
 * fields into the text views. The button hands the request to an ApplicationAsk: its execute
 * builds and sends the JSON body, and its postExecute shows a success or error dialog built from
 * the returned Response.
 */
package com.dratevan.android.msales.prospect.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ProspectDetails extends BaseActivity {

	JSONParser				jsonParser;
	private TextView	customerName;
	private TextView	email1;
	private TextView	address1;
	private TextView	mobile;
	private TextView	salutation1;
	private TextView	lastName1;
	private Button		addToCRM;

	/**
	 * These defaults are overwritten in onCreate by getStringExtra, which returns null for a
	 * missing extra, so any of them may be null by the time initComponent uses them.
	 */
	String						name					= "";
	String						email					= "";
	String						address				= "";
	String						phone					= "";
	String						salutation		= "";
	String						lastName			= "";
	String						flag					= "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prospect_activity);
		jsonParser = JSONParser.getInstance();
		// iLoginFacade is not declared here, so it is inherited from BaseActivity; it is looked up
		// by the bean name "loginFacade" and later used to send the prospect to the CRM.
		iLoginFacade = (ILoginFacade) IOCContainer.getInstance(ProspectDetails.this).getBean("loginFacade");
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		email = intent.getStringExtra("email");
		address = intent.getStringExtra("address");
		phone = intent.getStringExtra("phone");
		salutation = intent.getStringExtra("solutation");
		lastName = intent.getStringExtra("lastName");
		flag = intent.getStringExtra("flag");
		initView();
		initComponent();
	}

	private void initComponent() {
		customerName = (TextView) findViewById(R.id.customerName);
		email1 = (TextView) findViewById(R.id.email);
		mobile = (TextView) findViewById(R.id.mobile);
		address1 = (TextView) findViewById(R.id.address);
		salutation1 = (TextView) findViewById(R.id.salutation);
		lastName1 = (TextView) findViewById(R.id.lastName);
		addToCRM = (Button) findViewById(R.id.addToCRM);

		salutation1.setText(salutation);
		customerName.setText(name);
		lastName1.setText(lastName);
		email1.setText(email);
		mobile.setText(phone);
		address1.setText(address);

		// "1".equals(flag) is false for null or any other value, so the button keeps the
		// visibility the layout gives it unless the caller explicitly passed "1".
		if ("1".equals(flag)) {
			addToCRM.setVisibility(View.VISIBLE);
		}

		addToCRM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new ApplicationAsk(ProspectDetails.this, new ApplicationService() {

					Response	response;

					@Override
					public void execute() {

						// The endpoint is rebuilt on every tap from FIRST_URL and LOGIN_PARAM, so
						// it reflects their values at that moment.
						Constants.PROSPECT_SEND_URL = Constants.FIRST_URL + "/post/prospects/?" + Constants.LOGIN_PARAM;

						JSONObject crmObject = new JSONObject();
						try {
							crmObject.put("sageUserId", Constants.SAGEUSERID);
							crmObject.put("userId", Constants.USERID);
							crmObject.put("first_name", name);
							crmObject.put("middle_name", "");
							crmObject.put("last_name", "");
							// Address, phone and email are each sent as a one-element JSON array
							// holding the single value shown on screen.
							JSONArray addressArray = new JSONArray();
							addressArray.put(address);

							JSONArray phoneArray = new JSONArray();
							phoneArray.put(phone);

							crmObject.put("address", addressArray );
							crmObject.put("phone", phoneArray );

							JSONArray emailArray = new JSONArray();
							emailArray.put(email);
							crmObject.put("email", emailArray );
							crmObject.put("ttype", "");
							DratevanLogger.info("request:" + crmObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// The result is kept in a field rather than a local so that postExecute
						// can read it after execute has finished.
						response = iLoginFacade.sendToCRMDetail(crmObject);

					}

					public void postExecute() {
						// Both branches show the same dialog titled "Message" with the server's
						// message and an "ok" button, and confirming closes the activity; only the
						// icon differs between success and error.
						if (response.isSuccess()) {
							CustomAlertDialog customAlertDialog = new CustomAlertDialog(ProspectDetails.this,new OnCustomAlertDialogClickListener() {

								@Override
								public void positiveButtonOnClick(Context context) {
									finish();
								}
								
								@Override
								public void negativeButtonOnClick(Context context) {
									
								} 
							});
							customAlertDialog.setTitle("Message");
							customAlertDialog.setMessage(response.getMessage());
							customAlertDialog.changeIcon(R.drawable.success);
							customAlertDialog.displayDialog(true,"ok",false,"");

						} else {
							CustomAlertDialog customAlertDialog = new CustomAlertDialog(ProspectDetails.this,new OnCustomAlertDialogClickListener() {

								@Override
								public void positiveButtonOnClick(Context context) {
									finish();
								}
								
								@Override
								public void negativeButtonOnClick(Context context) {
									
								}
							});
							customAlertDialog.setTitle("Message");
							customAlertDialog.setMessage(response.getMessage());
							customAlertDialog.changeIcon(R.drawable.error);
							customAlertDialog.displayDialog(true,"ok",false,"");

						}
					}
				}).execute();
			}
		});
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Prospects");
		super.setHomeBtnVisible(true);
	}
}
