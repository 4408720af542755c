/*
 * Edits a customer's cash and credit sale split. onCreate looks up the fields, reads the
 * "customer" JSON extra, builds a sale object from its "customerSale" entry and fills the fields,
 * then adds watchers that keep the total equal to cash plus credit. The Summary menu item checks
 * that all three values are present and that the total is exactly 100, writes the sale back into
 * the customer JSON and the submit object, saves the profile and finishes. finish hands the
 * customer JSON back to the caller, and onResume points the shared request path at this screen's
 * URL.
 */
package com.dratevan.android.msales.customer.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.customerprofile.DefaultCreateCashAndCreditSale;
import com.dratevan.msales.client.customerprofile.ICreateCashAndCreditSale;
import com.dratevan.msales.loggger.LoggerUtility;
import com.dratevan.android.msales.util.Utility;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class CashAndCreditSale extends DailyCallReportingActivity {

    /**
     * Holds the customer's "customerSale" JSON when the extra has one; it is the source of the
     * sale object built in onCreate.
     */
    JSONObject                  customerProfileData;
    String                      customerId;

    private EditText            percentageOfSaleInCashEditText;
    private EditText            percentageOfSaleInCreditEditText;
    private EditText            totalEditText;

    private String              percentageOfSaleInCashText;
    private String              percentageOfSaleInCreditText;
    private String              totalText;
    /**
     * Copied into Constants.REQUEST_PARAM on every resume, so any request built from that shared
     * value while this screen is shown uses this path.
     */
    private static final String URL = "/post/customerMasterEdit/?";
    ICreateCashAndCreditSale     cashAndCreditSale;

    /**
     * Parsed from the "customer" extra; it is both where the saved sale is written and the payload
     * finish returns, and it stays null when the extra is missing.
     */
    private JSONObject          selectedCustomerObject;

  

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_and_credit_sale);
        // Starts from the shared instance. It is replaced by the customer's "customerSale" object,
        // or by an empty one when the customer carries none.
        this.cashAndCreditSale = DefaultCreateCashAndCreditSale.getInstance();
        // initView runs before the extras are read, because filling the fields below needs the
        // EditText references it looks up.
        initView();
        
        Bundle bundle = getIntent().getExtras();

        // Without a "customer" extra the shared instance is kept and the fields stay empty.
        if (bundle != null && bundle.containsKey("customer")) {

            try {
                this.selectedCustomerObject = new JSONObject(bundle.getString("customer"));
               
                if (selectedCustomerObject.has("customerSale")) {
                  
                    customerProfileData = selectedCustomerObject.getJSONObject("customerSale");
                    cashAndCreditSale = new DefaultCreateCashAndCreditSale(customerProfileData);

                } else {
                    cashAndCreditSale = new DefaultCreateCashAndCreditSale(new JSONObject());
                }
                System.out.println("Customer cashAndCreditSale Data:" + cashAndCreditSale.getCustomerId());

                if (cashAndCreditSale.getPercentageOfSaleInCash() != null)
                    percentageOfSaleInCashEditText.setText(cashAndCreditSale.getPercentageOfSaleInCash());
                if (cashAndCreditSale.getPercentageOfSaleInCredit() != null)
                    percentageOfSaleInCreditEditText.setText(cashAndCreditSale.getPercentageOfSaleInCredit());
                if (cashAndCreditSale.getTotal() != null)
                    totalEditText.setText(cashAndCreditSale.getTotal());
                
                
                // A missing id is stored as an empty string so the sale always carries an id when
                // it is serialized later.
                if(cashAndCreditSale.getId() == null){
                	cashAndCreditSale.setId("");
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        
        // The watchers are added only after the fields are filled from the customer data, so
        // loading does not recompute the total; it shows whatever total was stored.
        percentageOfSaleInCashEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				// An empty field counts as 0; for example cash "60" with credit left blank gives a
				// total of 60.0.
				double  cash=0,credit=0;
				
				if(!percentageOfSaleInCashEditText.getText().toString().isEmpty()){
					cash = Utility.parseShare(percentageOfSaleInCashEditText.getText().toString());
				}
			
				if(!percentageOfSaleInCreditEditText.getText().toString().isEmpty())
					credit= Utility.parseShare(percentageOfSaleInCreditEditText.getText().toString());
				
				System.out.println("cash:"+cash);
				System.out.println("credit:"+credit);
				
				
				double total=cash+credit;
				
				System.out.println("total:"+total);
				
				// The total is written with String.valueOf, so parsed shares of 60 and 40 show as
				// "100.0", which the save check reads back as 100.
				totalEditText.setText(String.valueOf(total));
				
			}
		});
        
        
        
        // Same computation as the cash watcher, so editing either field refreshes the total.
        percentageOfSaleInCreditEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				double  cash=0,credit=0;
				
				if(!percentageOfSaleInCashEditText.getText().toString().isEmpty()){
					cash = Utility.parseShare(percentageOfSaleInCashEditText.getText().toString());
				}
			
				if(!percentageOfSaleInCreditEditText.getText().toString().isEmpty())
					credit= Utility.parseShare(percentageOfSaleInCreditEditText.getText().toString());
				
				System.out.println("cash:"+cash);
				System.out.println("credit:"+credit);
				
				
				double total=cash+credit;
				
				System.out.println("total:"+total);
				
				
				totalEditText.setText(String.valueOf(total));
			}
		});
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_cash_and_credit_sale, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Stays false; it is returned only when the total check fails, which skips the base class
        // handler.
        boolean isValidFeildSave    = false;

        switch (item.getItemId()) {
            case R.id.SummaryItem:

               

                percentageOfSaleInCashText = percentageOfSaleInCashEditText.getText().toString();
                percentageOfSaleInCreditText = percentageOfSaleInCreditEditText.getText().toString();
                totalText = totalEditText.getText().toString();

                // Checks run in order cash, credit, total, then the sum, and each failure shows
                // one toast and saves nothing.
                if (percentageOfSaleInCashText.isEmpty()) {
                    Toast.makeText(this, "Please Enter Valid cash", Toast.LENGTH_SHORT).show();

                }

                else if (percentageOfSaleInCreditText.isEmpty()) {
                    Toast.makeText(this, "Please Enter Valid credit", Toast.LENGTH_SHORT).show();

                }
                else if (totalText.isEmpty()) {
                    Toast.makeText(this, "Please Enter Valid total", Toast.LENGTH_SHORT).show();
                } 
                else if(Double.parseDouble(totalText)!=100){
                	 Toast.makeText(this, "Total should be 100", Toast.LENGTH_SHORT).show();
                	 return isValidFeildSave;
                }
                else {

                    cashAndCreditSale.setPercentageOfSaleInCash(percentageOfSaleInCashText);
                    cashAndCreditSale.setPercentageOfSaleInCredit(percentageOfSaleInCreditText);
                    cashAndCreditSale.setTotal(totalText);
                    // Tags the sale with the same key it is stored under in the customer JSON.
                    cashAndCreditSale.setTransactionType("customerSale");
                  
                
                    
                    try {
                    	 // The customer id comes from the customer JSON; if it is missing, the
                    	 // exception is printed and the sale keeps its previous id.
                    	 cashAndCreditSale.setCustomerId(selectedCustomerObject.getString("customerId"));
					} catch (JSONException e2) {
						e2.printStackTrace();
					}

                    // Marks the current beat, taken from Constants.beatId, as visited when a valid
                    // sale is saved.
                    applicationFacade.setBeatVisited(Constants.beatId);
                    
                    try {
                    	
						// Writing the sale into selectedCustomerObject is what lets finish return
						// the updated customer to the caller.
						selectedCustomerObject.put("customerSale",cashAndCreditSale.toJSON());
						
						customerProfileSubmitBo.setCustomerCashAndCreditData((JSONObject) cashAndCreditSale.toJSON());
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
                    
                    try {
						// The id and name go on the submit object separately from the sale data,
						// and a missing one only prints the exception.
						customerProfileSubmitBo.setCustomerId(selectedCustomerObject.getString("customerId"));
						customerProfileSubmitBo.setCustomerName(selectedCustomerObject.getString("customerName"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
                  
                    // The whole submit object, sale and customer identity together, is saved as
                    // one JSON string before the screen closes.
                    customerProfileFacade.saveCustomerProfile(customerProfileSubmitBo.toJSON().toString());
                   
                    // Calls the overridden finish, which returns the updated customer JSON with
                    // RESULT_OK.
                    this.finish();
                }

                break;

            default:
                break;
        }

        // Reached after a successful save, after a failed empty-field check and for any other
        // item; only the failed total check returns early.
        return super.onOptionsItemSelected(item);

    }

    protected void initView() {

        super.initBase();
        // Title and home button are set through the base class after initBase has run.
        super.setTitleBarTextView("Cash & Credit Sale");
        super.setHomeBtnVisible(true);

        this.percentageOfSaleInCashEditText = (EditText) findViewById(R.id.PercentageOfSaleInCashEditText);
        this.percentageOfSaleInCreditEditText = (EditText) findViewById(R.id.PercentageOfSaleInCreditEditText);
        this.totalEditText = (EditText) findViewById(R.id.TotalEditSaleText);

    }

    @Override
	protected void onResume() {
		super.onResume();
		// Set in onResume rather than onCreate so the path is restored each time this screen comes
		// back to the front.
		Constants.REQUEST_PARAM = URL;

	}
    @Override
	public void finish() {
    	
    	Intent intent = new Intent();
		// Every exit, including a back press without saving, returns the customer JSON as it
		// stands, with RESULT_OK.
		intent.putExtra("customer", selectedCustomerObject.toString());
		setResult(RESULT_OK, intent);
		super.finish();
	}

    public void handleException(Throwable throwable) {
        // Old logs are cleared first, then the throwable is logged under this class's simple name.
        LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        LoggerUtility.createLog(getClass().getSimpleName(), throwable, null);
        Log.v("AppLogger", "After getLogger");
    }

}
