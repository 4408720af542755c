/*
 * Lets the user pick a visit type and a product division for the current customer's daily call
 * report, then opens the report entry screen or the person-not-met screen. On each start, init
 * loads divisions and visit types from the application facade, and categories for whichever
 * division is selected. Display names and ids are kept in parallel arrays that share the spinner
 * positions. Next, from the menu or goToCreateDCR, reads the selected visit type's activityFlag.
 * The value "T" loads or creates the secondary sales, issue, sales order and shipment items for
 * the division on inherited fields and starts CreateDSRActivity; anything else marks the person as
 * not met, and each finish call returns the beat-visited state as the result.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.invoice.DefaultInvoice;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import java.util.Vector;

import org.json.me.JSONObject;

public class ProductDivisionSelectionActivity extends DailyCallReportingActivity {

    private Spinner     prodDivSpinner;
    private Spinner     prodCatSpinner;
    private Spinner     visitTypeSpinner;
    /**
     * Raw JSON strings for each division, exactly as returned by the facade; getPDArr reads names
     * and ids from the same response.
     */
    private Vector<String> productDivisionList;
    private Vector<String> productCategoryList;
    /**
     * Raw JSON for each visit type. The Next handlers parse the entry at the visit spinner's
     * position to read its activityFlag, so this list must stay in the same order as visitList.
     */
    private Vector<String> visitTypeList;
    private Button         beatCustomerNext;
    /**
     * Division display names ("dnm") and ids ("id") are written at the same index, so spinner
     * position i maps to productDivisionId[i].
     */
    private String[]      productDivList;
    private String[]      productDivisionId;
    /**
     * Category names and ids, filled in parallel the same way by getPCArr.
     */
    private String[]      pcList;
    private String[]      pcIdList;
    /**
     * Visit type names ("name") feed the spinner and become the report's stored visit type; ids
     * sit at the same indices.
     */
    private String[]      visitList;
    private String[]      visitIdList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_produt_division_selection);
        Bundle b = getIntent().getExtras();
        // is_beat is optional; without it isBeatSearch keeps its inherited value.
        if (b != null && b.containsKey("is_beat")) {
            isBeatSearch = b.getBoolean("is_beat");
        }
        this.initView();

    }

    @Override
    protected void initView() {
        super.initBase();
        if (isBeatSearch) {
            super.setTitleBarTextView("Customer Details");
        } else {
            super.setTitleBarTextView("Customer Details");
        }
        super.setHomeBtnVisible(true);

        this.prodDivSpinner = (Spinner) this.findViewById(R.id.productDivision_spinner);
        this.prodCatSpinner = (Spinner) this.findViewById(R.id.productCategory_spinner);
        this.visitTypeSpinner = (Spinner) this.findViewById(R.id.visitTypeSpinner);
        beatCustomerNext = (Button)findViewById(R.id.beatCustomerNext);
    }
    /**
     * Same flow as the Next menu item, but it returns early when the visit spinner has no
     * selection. For an activity visit it also returns early when the division spinner has none,
     * since position -1 would index outside the parallel arrays.
     */
    public void goToCreateDCR(View v){
    	if (this.visitTypeSpinner.getSelectedItemPosition() < 0) {
    		return;
    	}
    	DratevanLogger.debug("ProductSelection ", "onOptionsItemSelected "+dailyCallReporting.toJSON().toString());
    	// Loads the selected visit type's JSON into the parser. The activityFlag read below comes
    	// from this entry, so no other setJson may run in between.
    	jsonParser.setJson(this.visitTypeList.get(this.visitTypeSpinner.getSelectedItemPosition()).toString());
    	// The report stores the visit type's display name, not its id; the Person Not Met dialog
    	// later matches against this name to restore the spinner.
    	dailyCallReporting.setVisitType(visitList[visitTypeSpinner.getSelectedItemPosition()]);
    	// Only the flag value "T" leads on to report entry; any other value, for example "F",
    	// takes the person-not-met branch.
    	if (jsonParser.getValue("activityFlag").equals("T")) {
    		if (this.prodDivSpinner.getSelectedItemPosition() < 0) {
    			return;
    		}
    		Intent intent = new Intent(this, CreateDSRActivity.class);
            // Both extras are sent as empty strings; the selected division is applied to the line
            // items prepared below.
            intent.putExtra("cddiv", "");
            String productDivId = productDivisionId[this.prodDivSpinner.getSelectedItemPosition()];
            String productDivName = productDivList[this.prodDivSpinner.getSelectedItemPosition()];
            System.out.println("  proddivcode:" + productDivId + "  name " + productDivName);
            // Category name and id stay empty whatever prodCatSpinner shows, so every lookup and
            // every new item below uses "" as the category.
            String productCatName="";
            String productCatId="";
            jsonParser = JSONParser.getInstance();
            intent.putExtra("cdcat", "");
            System.out.println("  prodcatcode:" + productCatId + " name " + productCatName);
            // Constants.PRODUCT_CATEGORY is static, so later readers see this empty name until
            // something sets it again.
            Constants.PRODUCT_CATEGORY = productCatName;

            /**
             * we need to check if there is already existing item and then add the new item to the same existing DCR using the
             * transaction
             */
            JSONObject dcrSecondarySalesJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId,
                    "secondarySales");
            // An existing secondary sales entry for this division, category and transaction type
            // is wrapped so that new lines go into it. Otherwise a fresh one is stamped with the
            // same ids used in the lookup, plus the names and the transaction type.
            if (dcrSecondarySalesJson != null) {

                this.secondarySalesBo = new DefaultDailyCallReporting.DefaultSecondarySales(dcrSecondarySalesJson);
            } else {
                this.secondarySalesBo = new DefaultDailyCallReporting.DefaultSecondarySales();
                this.secondarySalesBo.setProductCategoryId(productCatId);
                this.secondarySalesBo.setProductDivisionId(productDivId);
                this.secondarySalesBo.setProductDivisionName(productDivName);
                this.secondarySalesBo.setProductCategoryName(productCatName);
                this.secondarySalesBo.setTransactionType("secondarySales");
            }

            // Same reuse-or-create rule for the issue item, under the "issueCategory" transaction
            // type.
            JSONObject DCRIssueJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId, "issueCategory");
            if (DCRIssueJson != null) {
                this.issueBo = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem(DCRIssueJson);
            } else {
                this.issueBo = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem();
                this.issueBo.setProductCategoryId(productCatId);
                this.issueBo.setProductDivisionId(productDivId);
                this.issueBo.setProductDivisionName(productDivName);
                this.issueBo.setProductCategoryName(productCatName);
                this.issueBo.setTransactionType("issueCategory");
            }
            // Same rule for the sales order, under "salesOrder".
            JSONObject orderJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId, "salesOrder");
            if (orderJson != null) {
                this.salesOrderBO = new DefaultSalesOrder(orderJson);
            } else {
                this.salesOrderBO = new DefaultSalesOrder();
                this.salesOrderBO.setProductCategoryId(productCatId);
                this.salesOrderBO.setProductDivisionId(productDivId);
                this.salesOrderBO.setProductDivisionName(productDivName);
                this.salesOrderBO.setProductCategoryName(productCatName);
                this.salesOrderBO.setTransactionType("salesOrder");
            }

            // Both entry paths prepare the shipment item for the selected division.
            JSONObject shipmentJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId, "shipment");
            if (shipmentJson != null) {
                this.invoiceBo = new DefaultInvoice(shipmentJson);
            } else {
                this.invoiceBo = new DefaultInvoice();
                this.invoiceBo.setProductCategoryId(productCatId);
                this.invoiceBo.setProductDivisionId(productDivId);
                this.invoiceBo.setProductDivisionName(productDivName);
                this.invoiceBo.setProductCategoryName(productCatName);
                this.invoiceBo.setTransactionType("shipment");
            }
            DratevanLogger.info("getProductItemArray" + salesOrderBO.getProductItemArray());
            // Remarks are cleared each time report entry starts, even when existing items were
            // reused.
            this.dailyCallReporting.setRemarks("");
            // Static flag recording which branch was taken; it is set before the next activity
            // starts so the value is already in place.
            Constants.isPersonNotMet = false;
            startActivity(intent);
		} else {
			// finish runs the override at the end of this class, returning isBeatVisited as the
			// result, and only then is PersonNotMetActivity started. This screen does not remain
			// behind it.
			Constants.isPersonNotMet = true;
			finish();
			startActivity(new Intent(ProductDivisionSelectionActivity.this,
					PersonNotMetActivity.class));
		}
    }
    @Override
    protected void onStart() {
        super.onStart();
        // init runs on every start, not just on creation. Returning here refetches all lists and
        // rebuilds the adapters, which puts each filled spinner back on its first entry.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local parser hides the jsonParser field. It is loaded from the visit type list and
        // read for activityFlag, then replaced by the getInstance call inside the activity branch.
        JSONParser jsonParser = JSONParser.getInstance();

        if (item.getTitle().equals("Next")) {
            DratevanLogger.debug("ProductSelection ", "onOptionsItemSelected "+dailyCallReporting.toJSON().toString());
            jsonParser.setJson(this.visitTypeList.get(this.visitTypeSpinner.getSelectedItemPosition()).toString());
            dailyCallReporting.setVisitType(visitList[visitTypeSpinner.getSelectedItemPosition()]);
            DratevanLogger.info("KEY_ACTIVITY_FLAG" + jsonParser.getValue("activityFlag"));
            if (jsonParser.getValue("activityFlag").equals("T")) {

                Intent intent = new Intent(this, CreateDSRActivity.class);
                intent.putExtra("cddiv", "");
                String productDivId = productDivisionId[this.prodDivSpinner.getSelectedItemPosition()];
                String productDivName = productDivList[this.prodDivSpinner.getSelectedItemPosition()];
                System.out.println("  proddivcode:" + productDivId + "  name " + productDivName);
                String productCatName="";
                String productCatId="";
                jsonParser = JSONParser.getInstance();
                intent.putExtra("cdcat", "");
                System.out.println("  prodcatcode:" + productCatId + " name " + productCatName);
                Constants.PRODUCT_CATEGORY = productCatName;

                /**
                 * we need to check if there is already existing item and then add the new item to the same existing DCR using the
                 * transaction
                 */
                JSONObject dcrSecondarySalesJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId,
                        "secondarySales");
                if (dcrSecondarySalesJson != null) {

                    this.secondarySalesBo = new DefaultDailyCallReporting.DefaultSecondarySales(dcrSecondarySalesJson);
                } else {
                    this.secondarySalesBo = new DefaultDailyCallReporting.DefaultSecondarySales();
                    this.secondarySalesBo.setProductCategoryId(productCatId);
                    this.secondarySalesBo.setProductDivisionId(productDivId);
                    this.secondarySalesBo.setProductDivisionName(productDivName);
                    this.secondarySalesBo.setProductCategoryName(productCatName);
                    this.secondarySalesBo.setTransactionType("secondarySales");
                }

                JSONObject DCRIssueJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId, "issueCategory");
                if (DCRIssueJson != null) {
                    this.issueBo = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem(DCRIssueJson);
                } else {
                    this.issueBo = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem();
                    this.issueBo.setProductCategoryId(productCatId);
                    this.issueBo.setProductDivisionId(productDivId);
                    this.issueBo.setProductDivisionName(productDivName);
                    this.issueBo.setProductCategoryName(productCatName);
                    this.issueBo.setTransactionType("issueCategory");
                }
                JSONObject orderJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId, "salesOrder");
                if (orderJson != null) {
                    this.salesOrderBO = new DefaultSalesOrder(orderJson);
                } else {
                    this.salesOrderBO = new DefaultSalesOrder();
                    this.salesOrderBO.setProductCategoryId(productCatId);
                    this.salesOrderBO.setProductDivisionId(productDivId);
                    this.salesOrderBO.setProductDivisionName(productDivName);
                    this.salesOrderBO.setProductCategoryName(productCatName);
                    this.salesOrderBO.setTransactionType("salesOrder");
                }
                JSONObject shipmentJson = this.dailyCallReporting.getDCRForObject(productDivId, productCatId, "shipment");
                if (shipmentJson != null) {
                    this.invoiceBo = new DefaultInvoice(shipmentJson);
                } else {
                    this.invoiceBo = new DefaultInvoice();
                    this.invoiceBo.setProductCategoryId(productCatId);
                    this.invoiceBo.setProductDivisionId(productDivId);
                    this.invoiceBo.setProductDivisionName(productDivName);
                    this.invoiceBo.setProductCategoryName(productCatName);
                    this.invoiceBo.setTransactionType("shipment");
                }
                this.dailyCallReporting.setRemarks("");

                Constants.isPersonNotMet = false;
                startActivity(intent);

            } else {
                Constants.isPersonNotMet = true;
                finish();
                startActivity(new Intent(ProductDivisionSelectionActivity.this, PersonNotMetActivity.class));
            }
        } else if (item.getTitle().equals("Summary")) {
            DratevanLogger.debug(getClass() + "", "length :: " + dailyCallReporting.getReportingJSONLength());
            // A report with zero entries shows a toast instead of opening an empty summary.
            if (this.dailyCallReporting != null && this.dailyCallReporting.getReportingJSONLength() > 0) {
                startActivity(new Intent(ProductDivisionSelectionActivity.this, SummaryActivity.class));
            } else {
                Toast.makeText(ProductDivisionSelectionActivity.this, "Sorry No Records.", Toast.LENGTH_SHORT).show();
            }
        }

        // The return value always comes from the base class, so handled items are still passed up.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns a division response into spinner labels and fills productDivisionId at the same
     * indices. Example: entries {"dnm":"A","id":"7"} and {"dnm":"B","id":"9"} give names [A, B]
     * and ids [7, 9], so picking B yields id 9. A failed response gives one empty entry in both
     * arrays; an exception returns the placeholder label and leaves the id array as far as it had
     * been filled.
     */
    private String[] getPDArr(Response data) {
        try {
            DratevanLogger.debug("productDiv selection ", "getPDArr response "+ data);
            if (data.isSuccess()) {
                // Each vector element is a JSON string, and the unchecked cast depends on the
                // response data being a Vector.
                Vector<String> vectorProductDivList = (Vector<String>) data.getData();
                this.productDivList = new String[vectorProductDivList.size()];
                this.productDivisionId = new String[vectorProductDivList.size()];
                for (int i = 0; i < vectorProductDivList.size(); i++) {
                    jsonParser.setJson(vectorProductDivList.elementAt(i).toString());
                    this.productDivList[i] = jsonParser.getValue("dnm");
                    this.productDivisionId[i] = jsonParser.getValue("id");

                }

            } else {
                this.productDivList = new String[] { "" };
                this.productDivisionId = new String[] { "" };
                Log.i("RESPONSE", data.toString());
            }
            return this.productDivList;

        } catch (Exception e) {

            Log.e(getClass().getName(), "productDiv selection - " + e.toString());
        }

        String[] data_Error = { "NO BRAND FOUND" };
        return data_Error;
    }
    /**
     * Same parsing for visit types, except that the label comes from "name" rather than "dnm".
     */
    private String[] getVisitType(Response data) {
        try {
            DratevanLogger.debug("productDiv selection ", "getVisitType response "+ data);
            if (data.isSuccess()) {
                Vector<String> vectorProductDivList = (Vector<String>) data.getData();
                this.visitList = new String[vectorProductDivList.size()];
                this.visitIdList = new String[vectorProductDivList.size()];
                for (int i = 0; i < vectorProductDivList.size(); i++) {
                    jsonParser.setJson(vectorProductDivList.elementAt(i).toString());
                    this.visitList[i] = jsonParser.getValue("name");
                    this.visitIdList[i] = jsonParser.getValue("id");

                }

            } else {
                this.visitList = new String[] { "" };
                this.visitIdList = new String[] { "" };
                Log.i("RESPONSE", data.toString());
            }
            return this.visitList;

        } catch (Exception e) {

            Log.e(getClass().getName(), "productDiv selection getVisitType - " + e.toString());
        }

        String[] data_Error = { "NO BRAND FOUND" };
        return data_Error;
    }

    /**
     * Category version of getPDArr, reading "dnm" and "id" into pcList and pcIdList.
     */
    private String[] getPCArr(Response data) {
        try {
            DratevanLogger.debug("productDiv selection ", "getPCArr response "+ data);
            if (data.isSuccess()) {
                Vector<String> vectorPCList = (Vector<String>) data.getData();
                this.pcList = new String[vectorPCList.size()];
                this.pcIdList = new String[vectorPCList.size()];
                for (int i = 0; i < vectorPCList.size(); i++) {
                	jsonParser.setJson(vectorPCList.elementAt(i).toString());
                    this.pcList[i] = jsonParser.getValue("dnm");
                    this.pcIdList[i] = jsonParser.getValue("id");
                }
            } else {
                this.pcList = new String[] { "" };
                this.pcIdList = new String[] { "" };
                Log.i("RESPONSE", data.toString());
            }
            return this.pcList;
        } catch (Exception e) {
            Log.e(getClass().getName(), "productDiv selection - " + e.toString());
        }
        String[] data_Error = { "NO BRAND FOUND" };
        return data_Error;
    }

    /**
     * Fetches divisions for the current report's customer code, then visit types, binding each
     * list to its spinner and attaching the selection listeners. A failed response leaves that
     * spinner without a new adapter.
     */
    public void init() {
    	dailyCallReportingFacade.getCurrentDailyCallReporting().getCustomerCode();
        Response data = this.applicationFacade.getProdDivList(dailyCallReporting.getCustomerCode());
        // Reset before the result is checked, so a failed response leaves an empty list rather
        // than data from the previous start.
        this.productDivisionList = new Vector<String>();
        
        if (data.isSuccess()) {
            this.productDivisionList = (Vector<String>) data.getData();
            this.productDivList = this.getPDArr(data);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProductDivisionSelectionActivity.this,
                    android.R.layout.simple_spinner_item, this.productDivList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.prodDivSpinner.setAdapter(adapter);
        }
        
        // Reload the product categories whenever a product division is picked
        this.prodDivSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's current position indexes productDivisionId. Android also reports
                // the initial selection after an adapter is set, so categories for the first
                // division load without a tap.
                Response pcResponse = applicationFacade
                        .getProductCategoryList(productDivisionId[prodDivSpinner.getSelectedItemPosition()]);
                productCategoryList = new Vector<String>();
                if (pcResponse.isSuccess()) {
                    prodCatSpinner.setEnabled(true);
                    productCategoryList = (Vector<String>) pcResponse.getData();
                    pcList = getPCArr(pcResponse);
                    ArrayAdapter<String> adapterCat = new ArrayAdapter<String>(ProductDivisionSelectionActivity.this,
                            android.R.layout.simple_spinner_item, pcList);
                    adapterCat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    prodCatSpinner.setAdapter(adapterCat);
                } else {
                    // On failure the category spinner's child views are removed and the spinner is
                    // disabled; its previous adapter stays attached.
                    prodCatSpinner.removeAllViewsInLayout();
                    prodCatSpinner.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        // Visit types are fetched without the customer code, unlike divisions.
        Response visitResponse = this.applicationFacade.getVisitType();
        this.visitTypeList = new Vector<String>();
        
        if (visitResponse.isSuccess()) {
            this.visitTypeList = (Vector<String>) visitResponse.getData();
            this.visitList = this.getVisitType(visitResponse);
            ArrayAdapter<String> adapterVisit = new ArrayAdapter<String>(ProductDivisionSelectionActivity.this,
                    android.R.layout.simple_spinner_item, this.visitList);
            adapterVisit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.visitTypeSpinner.setAdapter(adapterVisit);
        }
        
        // Switching to "Person Not Met" with saved data asks before discarding it
        this.visitTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
					// Matches on a substring of the displayed label, so any visit type whose name
					// contains "Person Not Met" triggers the check. With no saved entries the
					// switch happens without a prompt.
					if( visitTypeSpinner.getSelectedItem().toString().contains("Person Not Met")){
						if(dailyCallReporting.getReportingJSONLength() > 0){
							CustomAlertDialog alertDialog = new CustomAlertDialog(ProductDivisionSelectionActivity.this,new OnCustomAlertDialogClickListener() {

								@Override
								public void positiveButtonOnClick(Context context) {
									// Yes discards the report through the facade and empties its
									// item list, keeping the newly chosen visit type.
									dailyCallReportingFacade.cancelDailyCallReporting();
									 dailyCallReporting.resetReportingJsonItemList();
								
								}

								@Override
								public void negativeButtonOnClick(Context context) {
									// No moves the spinner back to the visit type last stored on
									// the report, compared case-insensitively. For example, stored
									// "visit" with visitList [Visit, Person Not Met] selects index
									// 0. The loop does not stop at a match, so the last matching
									// index wins. Unless the stored type itself contains Person
									// Not Met, the reselection does not raise the dialog again.
									for (int i = 0; i < visitList.length; i++) {
										if(dailyCallReporting.getVisitType().equalsIgnoreCase(visitList[i])){
											visitTypeSpinner.setSelection(i);
										}
									}
								}
							});
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Changing visit type may lost your saved data.Do you want to continue.");
							alertDialog.changeIcon(R.drawable.warning);
							alertDialog.displayDialog(true, "Yes",true, "No");
						}
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
       
       
    }
    @Override
	public void finish() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("isCreateCustDone", isBeatVisited);
		setResult(Activity.RESULT_OK, resultIntent);
		super.finish();
	}
}
