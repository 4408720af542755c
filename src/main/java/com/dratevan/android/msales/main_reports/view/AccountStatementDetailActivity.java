/*
 * Shows the line items of one account statement transaction for a customer. initView binds the
 * views and relabels the shared statement header into six columns with adjusted weights and
 * visibility. onCreate then reads the customer code, name and a JSON object from the intent, shows
 * its transaction number when present, and hands its "details" array to AccountStatementAdapter.
 * When there are no details, a toast is shown instead. initView must run before the text is set,
 * because it assigns the text views that onCreate writes to.
 */
package com.dratevan.android.msales.main_reports.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.AccountStatementAdapter;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class AccountStatementDetailActivity extends BaseActivity {

	private JSONArray detailsJson;
	private String customerName,customerCode;
	private JSONObject data;
	private LinearLayout accountStatementHeader;
	private TextView customername, customercode,column1,column2,column3,column4,column5,column6,transactionNumber;
	private View view5,view6;
	private ListView accountStatementList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_statement_detail);
		initView();
		customerCode = getIntent().getStringExtra("customercode");
		customerName = getIntent().getStringExtra("customerName");
		// A parse failure skips everything below in this block, including the header texts, and
		// leaves `detailsJson` null, so the toast branch runs.
		try {
			data = new JSONObject(getIntent().getStringExtra("data"));
			if(data != null && data.has("details"))
			{
				// Copies the details into a separate JSONArray through a text round trip; without
				// a "details" key the field stays null.
				detailsJson=new JSONArray(data.getJSONArray("details").toString()); 
			}
			DratevanLogger.debug("customerCode-" + customerCode + "-customerName-" + customerName + "-data-" + data);
			customername.setText("Customer Name:- " + customerName);
			customercode.setText("Customer Code:- " + customerCode);
			if(data.has("transactionNumber"))
			{
				transactionNumber.setText("Transaction Number:- " + data.get("transactionNumber").toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A null or empty details array shows the toast; otherwise the adapter gets the array text
		// with mode 2, where the customer-level screen passes 1.
		if (detailsJson != null && !detailsJson.isEmpty()) {
			AccountStatementAdapter accStatementAdpt = new AccountStatementAdapter(
					AccountStatementDetailActivity.this, detailsJson.toString(),
					customerName, customerCode,2);
			accountStatementList.setAdapter(accStatementAdpt);
		} else {
			Toast.makeText(AccountStatementDetailActivity.this,
					"No Data Found for this customer.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Account Statement Report Detail");
		super.setHomeBtnVisible(true);
		customername = (TextView) findViewById(R.id.customerName);
		customercode = (TextView) findViewById(R.id.customerCode);
		transactionNumber = (TextView) findViewById(R.id.transactionNumber);
		accountStatementList = (ListView) findViewById(R.id.accountstatementlist);
		
		column1= (TextView) findViewById(R.id.column1);
		column2= (TextView) findViewById(R.id.column2);
		column3= (TextView) findViewById(R.id.column3);
		column4= (TextView) findViewById(R.id.column4);
		column5= (TextView) findViewById(R.id.column5);
		column6= (TextView) findViewById(R.id.column6);
		accountStatementHeader=(LinearLayout) findViewById(R.id.accountStatementHeader);
		// With a weight sum of 13 and columns 5 and 6 given weight 2 each, 9 shares remain for the
		// other header children and their layout-defined weights.
		accountStatementHeader.setWeightSum(13);
		view5=findViewById(R.id.view5);
		view6=findViewById(R.id.view6);
		column5.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,2));
		column6.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,2));
		// Shows the transaction-number line, the last two columns and their separators, so the
		// header matches the six fields written below.
		transactionNumber.setVisibility(View.VISIBLE);
		column5.setVisibility(View.VISIBLE);
		column6.setVisibility(View.VISIBLE);
		view5.setVisibility(View.VISIBLE);
		view6.setVisibility(View.VISIBLE);
		column1.setText("Product Category Code");
		column2.setText("Product Code");
		column3.setText("Quantity Sold");
		column4.setText("Discount");
		column5.setText("Sales Amount");
		column6.setText("Currency");
	}

}
