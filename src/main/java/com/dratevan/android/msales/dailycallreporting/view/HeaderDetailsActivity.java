/*
 * Collects the header details of a daily call report and looks up products for the visited
 * customer. onCreate binds the views and logs the shared dailyCallReporting object as JSON.
 * onStart writes its retailer name into the dealer label, and onClick copies both spinner choices
 * and both text fields back into it. Any options-menu selection runs getProductList, which only
 * logs what it finds, through one jsonParser whose content is replaced by each setJson call.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class HeaderDetailsActivity extends DailyCallReportingActivity implements View.OnClickListener {
	
	private TextView dealerName;
	private EditText counterPotentialValue;
	private EditText totalStockValue;
	private Spinner competitorNameSpnnr;
	private Spinner dealerGradeSpnnr;
	
	private Button nextButton;
	
	private static final String TAG = "HeaderDetailsActivity";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_header_details);
		
		dealerName = (TextView) findViewById(R.id.dealerNametxt);
		counterPotentialValue = (EditText) findViewById(R.id.cntrPotentialValue);
		totalStockValue = (EditText) findViewById(R.id.totalStockValue);
		competitorNameSpnnr = (Spinner) findViewById(R.id.competitorNameSpnnr);
		dealerGradeSpnnr = (Spinner) findViewById(R.id.dealerGradeSpnnr);
		
		Log.v(TAG, "daillybo::"+dailyCallReporting.toJSON().toString());
		
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Next");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		getProductList();
		
		
		return super.onOptionsItemSelected(item);
	}

	
	
	@Override
	protected void onStart() {
		// Done in onStart, after onCreate has bound dealerName, so the label is refreshed each
		// time the screen becomes visible again.
		dealerName.setText(dailyCallReporting.getRetailerName());
		super.onStart();
	}
	@Override
	public void onClick(View v) {
		
		
		// Each spinner needs a selected item, because toString is called on the selection
		// directly; stock and potential are stored as raw text.
		dailyCallReporting.setCompetitorName(competitorNameSpnnr.getSelectedItem().toString());
		dailyCallReporting.setDealerGrade(dealerGradeSpnnr.getSelectedItem().toString());
		dailyCallReporting.setTotalStock(totalStockValue.getText().toString());
		dailyCallReporting.setCounterPotential(counterPotentialValue.getText().toString());
		
		
		
	}
	
	/**
	 * Logs products only for divisions held by both the user and the customer. For each user
	 * division it scans the customer's "pdl" array for an equal "id", and on a match it fetches
	 * that division's categories and logs each category's products. Nothing is returned or stored.
	 */
	public void getProductList() {
		
		Vector userProductDivisionList= (Vector) applicationFacade.getProdDivList().getData();
		String customer = applicationFacade.getCustomer(dailyCallReporting.getCustomerCode()).toString();
		String productDivisionConf = applicationPersistance.getProductDivisionConfig();
		
		jsonParser.setJson(productDivisionConf);
		
		
		try {
			String productDivisionModuleUser = jsonParser.getValue("stype");
			if(productDivisionModuleUser.equals("userproductdivision")) {
				for (int i = 0; i < userProductDivisionList.size(); i++) {
					JSONObject userproductDivisionJson = new JSONObject(userProductDivisionList.get(i).toString());
					// The customer JSON has to be loaded again for every user division, because
					// the inner loop leaves the parser holding a division or category entry.
					jsonParser.setJson(customer);
					Vector customerProductDivision = jsonParser.getArray("pdl");
					if (!customerProductDivision.isEmpty()) {
						for (int k = 0; k < customerProductDivision.size(); k++) {
							jsonParser.setJson(customerProductDivision.get(k).toString());
							if(userproductDivisionJson.getString("id").equals(jsonParser.getValue("id"))) {
								// Means user is having that product division
								Vector productCategory = (Vector) applicationFacade.getProductCategoryList(userproductDivisionJson.getString("id")).getData();
								
								if(productCategory != null) {
									for(int j=0; j < productCategory.size(); j++) {
										jsonParser.setJson(productCategory.get(j).toString());
										Log.v(TAG, "Products:"+applicationFacade.getProductsList(jsonParser.getValue("id")).getData());
									}
								}
							}
						}	
					} else {
						//Means the customer product division list is empty
						Log.v(TAG, "customerProductDivision list is empty");
					}
				}
			}
			
		} catch (JSONException exception) {
			// A JSONException, such as getString finding no "id", stops the whole scan there;
			// earlier log lines remain.
			Log.v(TAG, "Exception in getProductList()::"+exception.getMessage());
		}
		
		
		
		
	}
	
	

}
