/*
 * Runs the sales-order entry screen, where a category spinner loads that category's products and
 * one editable row is built per product. Only products with a price-list entry matching the
 * intent's priceListCode get a row, showing quantity, unit, discount, price and stock on hand. The
 * product names, prices, unit lists and raw product records are kept in index-aligned parallel
 * lists, so row i of salesproductlistContainer corresponds to entry i of each. Before rows are
 * replaced by a category change, a search or an inventory check, saveSalesOrderList copies the
 * entered rows into salesOrderBO as line items, and checkData writes saved values back into the
 * new rows. The shown total is recomputed on each quantity or unit change. The summary screen
 * opens only when saveSalesOrderList reports at least one valid row.
 */
package com.dratevan.android.msales.salesorder.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.OrderNumberGenerator;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;
import com.dratevan.msales.client.salesorder.ISalesOrder;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Handles its own category spinner through onItemSelected; the public methods taking a single View
 * match the signature Android uses for click handlers declared in a layout.
 */
public class ProductSelectionActivity2 extends DailyCallReportingActivity implements AdapterView.OnItemSelectedListener,
                View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when either summary path opens
     * SummaryActivity.
     */
    protected static final int SUMMARY_INTENT = 10;
    private ImageView summaryIcon;
    private ImageView summarySeparator;

    private Calendar cal;
    private int year;
    private int month1;
    private int day;
    DateFormat formatter;

    private Spinner productCategorySpinner;
    private Spinner product_calss_spinner;

    private String priceListCode;
    private String locationId;
    private String location;

    private ArrayList<String> productCategoryList;
    private ArrayList<String> productCategoryCode;
    private AutoCompleteTextView search;
    /**
     * Parallel lists for the rows of the current category: display name, base price from the
     * matching price-list entry, the raw UOM JSON array string, and stock on hand as text or "-".
     */
    protected ArrayList<String> productSearchList;
    protected ArrayList<String> productPricelist;
    protected ArrayList<String> stockInHandList;
    protected ArrayList<String> uomList;
    protected ArrayList<String> filteredListOnCharecterBasis;
    private LinearLayout salesproductlistContainer;
    private TextView totalamountvalue;
    /**
     * Raw product JSON strings returned for the selected category; when a product request fails,
     * it keeps the previous category's records.
     */
    protected Vector<String> productSearchRecordsAsPerProductCategory;

    private Intent data;
    protected Vector<String> selectedProductsList;
    protected Vector<String> selectedProductsCode;
    protected ListView selectedProductsListView;

    private String currency = "";

    private HorizontalScrollView horizontalScrollview;
    float preConversionFactor = 0.0f;

    Spinner preSpinner = null;

    private String productCategoryPreviouslySelected = "";

    /**
     * Sent as the product category class on every save; no code on this screen changes it from
     * "A".
     */
    private String classValue = "A";
    /**
     * Name and spinner position of the category whose rows are on screen; saveSalesOrderList files
     * the rows under these, so they are updated only after the rows have been saved.
     */
    private String prevSelectedCat = "";
    private int prevSelectedCatPos = 0;

    /**
     * Quantity field that last gained focus, or the first row's field right after rows are
     * rebuilt; calculateTotal works from the row that holds it.
     */
    private EditText currentEditQuantity;
    private String orderDefaultDate;
    private TextView deliverydatevalue;
    private TextView salesOrderTab;
    private String userId;

    private String territoryCode;

    private String todayasDate;

    private TextView orderNumber;

    private int position;

    /**
     * totalOrderAmount is the running total read back from the label, and prevOrderAmount is the
     * focused row's amount before editing; calculateTotal swaps the old row amount for the new
     * one.
     */
    private Double totalOrderAmount = 0.0;
    private String productCode = "";
    private Double prevOrderAmount = 0.0;
    private Double currentOrderAmount = 0.0;
    private AlertDialog.Builder noDealerDialog = null;

    private ImageView calendarImage;
    private TextView prevClassTextView;
    private LinearLayout classContentList;
    ArrayAdapter<String> uomAdapter;
    private ArrayList<String> uomData;
    private Vector<String> productClassVector;
    private Vector<String> productCategoryVector;
    /**
     * productNewRecordsAsPerProductCategory holds the raw records of the rows on screen in row
     * order, while tempProductRecord keeps the full priced list of the category so search
     * filtering can rebuild the former from it.
     */
    protected Vector<String> productNewRecordsAsPerProductCategory;
    protected Vector<String> tempProductRecord;
    /**
     * Unit lists of the rows shown by a search; when it is non-empty, checkData reads it instead
     * of uomList, because row indexes then refer to the filtered rows.
     */
    private ArrayList<String> newUOMList;
    /**
     * Formats totals with at most two decimals and no trailing zeros, so 300.0 shows as "300" and
     * 12.5 as "12.5".
     */
    private DecimalFormat decimalFormat;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_order_activity);

        // getting price list code from intent

        Bundle bundle = getIntent().getExtras();
        // priceListCode and locationId are read only when the intent carries priceListCode;
        // otherwise both stay null.
        if (bundle != null) {
            if (bundle.containsKey("priceListCode")) {
                priceListCode = bundle.getString("priceListCode");
                locationId = bundle.getString("locationId");
            }
        }

        decimalFormat = new DecimalFormat("#.##");

        initView();
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, " Please Wait", "Loading...", 0);
        }
        progressDialog.show();
        // Loads the user detail JSON into the shared parser before initialise resets it with the
        // order JSON.
        Response response = applicationFacade.getUserDtail();
        if (response.isSuccess()) {

            String user = (String) response.getData();
            jsonParser.setJson(user);

        }

        // Must run before setComponentsWithData: it sets productCategoryPreviouslySelected, which
        // picks the category spinner's starting position.
        initialise();
        DateFormat formatreceived = new SimpleDateFormat("yyyyMMdd");
        // cal has to exist before getComponent, which formats it as the default delivery date.
        cal = Calendar.getInstance();
        Date today = cal.getTime();

        // These vectors are created before the category listener is registered in setClassList,
        // because the first selection fills them.
        productNewRecordsAsPerProductCategory = new Vector<String>();
        tempProductRecord = new Vector<String>();
        todayasDate = formatreceived.format(today);
        getComponent();

        setComponentsWithData();
        // Registering the category listener here triggers the first onItemSelected, which loads
        // the product rows.
        setClassList();

        // The currency text is the "dsc" value of the first companyProfile entry; getComponent has
        // already written the total label while currency was still empty, so the label starts as "
        // 0.0".
        Response currencyResponse = applicationFacade.getSelectionList("companyProfile");
        if (currencyResponse.isSuccess()) {
            Vector<String> data = (Vector<String>) currencyResponse.getData();
            if (data != null && !data.isEmpty()) {
                try {
                    currency = new JSONObject(data.get(0)).getString("dsc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the startup dialog is closed here; loading the rows happens later in
        // onItemSelected, which shows its own dialog.
        progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        // Sets the shared static request path before the parent's onResume; checkInventory
        // replaces it with a different path.
        Constants.REQUEST_PARAM = "/get/inventoryReport/?";

        super.onResume();
    }

    /**
     * Fetches stock on hand for the warehouse and user, shows the server message, and on OK
     * rebuilds the rows with the new stock figures and restores the entered values.
     */
    public void checkInventory(View v) {

        Constants.REQUEST_PARAM = "/get/dashboard/?";

        // The warehouse code of the first warehouse entry becomes the location sent with the
        // inventory request.
        Response warehouseResponse = applicationFacade.getWareHouseList();
        if (warehouseResponse.isSuccess()) {
            Vector<String> data = (Vector<String>) warehouseResponse.getData();
            if (data != null && !data.isEmpty()) {
                try {
                    location = new JSONObject(data.get(0).toString()).getString("warehouseCode");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        }

        Response response = applicationFacade.getUserDtail();
        if (response.isSuccess()) {
            jsonParser.setJson(response.getData().toString());
            userId = jsonParser.getValue("userId");

        }

        // While a search is active, the method only clears it; the empty text makes the search
        // watcher reload the whole category, and the inventory check needs another tap.
        if (search.getText().toString().length() > 0) {
            search.setText("");
        } else {

            new ApplicationAsk(this, new ApplicationService() {

                // Holds the inventory response so postExecute can show its message.
                Response response;

                @Override
                public void postExecute() {
                    DratevanLogger.info("checkInventory proCat" + productSearchRecordsAsPerProductCategory);
                    DratevanLogger.info("checkInventory stockInHandList" + stockInHandList);
                    CustomAlertDialog dialog = new CustomAlertDialog(ProductSelectionActivity2.this, new OnCustomAlertDialogClickListener() {

                        @Override
                        public void positiveButtonOnClick(Context context) {
                            // newUOMList is emptied so checkData reads the full uomList; the rows
                            // are saved with searchProduct true so the category's items are not
                            // removed, then rebuilt with the new stockInHandList and refilled from
                            // the saved line items.
                            newUOMList = new ArrayList<String>();
                            saveSalesOrderList(true);
                            addSalesOrderRows(productSearchList, productPricelist, uomList, stockInHandList);
                            checkData();
                        }

                        @Override
                        public void negativeButtonOnClick(Context context) {

                        }
                    });
                    dialog.setTitle("Check Inventory");
                    dialog.setMessage(response.getMessage());
                    dialog.displayDialog(true, "OK", false, "");
                }

                @Override
                public void execute() {
                    // Saves the entered rows before stockInHandList is cleared, so the quantities
                    // survive the rebuild that follows.
                    saveSalesOrderList(false);
                    stockInHandList = null;
                    stockInHandList = new ArrayList<String>();
                    // The request carries the type "inventoryReport", the user id, the warehouse
                    // code as locationId, and an empty item category.
                    JSONObject checkInventoryObject = new JSONObject();
                    try {
                        checkInventoryObject.put("ttype", "inventoryReport");
                        checkInventoryObject.put("uid", userId);
                        checkInventoryObject.put("locationId", location);
                        checkInventoryObject.put("itemCategory", "");

                        response = salesOrderFacade.checkInventory(checkInventoryObject);
                        if (response.isSuccess()) {
                            JSONObject responseObject = new JSONObject(response.getData().toString());
                            if (responseObject.has("data")) {

                                JSONArray data = responseObject.getJSONArray("data");
                                if (data != null && !data.isEmpty()) {
                                    for (int k = 0; k < data.length(); k++) {
                                        // The item array is taken from the first element of
                                        // "data".
                                        JSONArray itemArray = data.getJSONObject(0).getJSONArray("items");
                                        if (itemArray != null && !itemArray.isEmpty()) {

                                            // Walks the product records in row order, so each
                                            // stock entry added lines up with its row index.
                                            for (int i = 0; i < productNewRecordsAsPerProductCategory.size(); i++) {

                                                jsonParser.setJson(productNewRecordsAsPerProductCategory.get(i));
                                                String productCode = jsonParser.getValue("cd");
                                                int count = 0;

                                                for (int j = 0; j < itemArray.length(); j++) {

                                                    JSONObject itemObject = itemArray.getJSONObject(j);

                                                    if (productCode.equalsIgnoreCase(itemObject.getString("itemno"))) {
                                                        stockInHandList.add(itemObject.getString("qtyonhand"));
                                                        break;

                                                    }
                                                    // count equals the number of items only when no item
                                                    // matched: with 3 items and a match at index 1, the
                                                    // loop breaks with count 1 and no "-" is added,
                                                    // while with no match count reaches 3 and "-" is
                                                    // added.
                                                    count = count + 1;
                                                }
                                                // no matching inventory item for this product
                                                if (count == itemArray.length()) {
                                                    stockInHandList.add("-");
                                                }

                                            }

                                        }

                                    }

                                }
                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }).execute();
        }

    }

    /**
     * Saves the rows and maps the result of saveSalesOrderList to a message or to opening the
     * summary screen.
     */
    public void goToSummary(View v) {

        // The rows are saved on the UI thread before the task starts; the task then shows the
        // progress dialog and reports the result in onPostExecute.
        final int totalRows = saveSalesOrderList(false);
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // Negative results are the validation codes of saveSalesOrderList: -1 both
                // discount fields filled, -3 quantity above stock, -4 stock not numeric.
                if (totalRows == -1) {
                    Toast.makeText(ProductSelectionActivity2.this, "Please enter either discount % or discount Amt. ",
                                    Toast.LENGTH_SHORT).show();

                } else if (totalRows == -2) {

                } else if (totalRows == -3) {
                    Toast.makeText(ProductSelectionActivity2.this, "Quantity can not be greater than stock in hand.",
                                    Toast.LENGTH_SHORT).show();
                } else if (totalRows == -4) {
                    Toast.makeText(ProductSelectionActivity2.this, "Stock not available for product.", Toast.LENGTH_SHORT)
                                    .show();

                } else if (totalRows > 0) {
                    Intent intent = new Intent(ProductSelectionActivity2.this, SummaryActivity.class);
                    intent.putExtra("is_sales_order", true);

                    startActivityForResult(intent, SUMMARY_INTENT);
                } else {
                    Toast.makeText(ProductSelectionActivity2.this, "Please enter at least one quantity.",
                                    Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (progressDialog == null) {
                    progressDialog = new CustomProgressDialog(ProductSelectionActivity2.this, " Please Wait",
                                    "Loading...", 0);
                }
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {

                return null;
            }
        }.execute();

    }

    /**
     * Fills the product class spinner with the "nm" value of each class record.
     */
    public void setClassList() {

        response = applicationFacade.getClassList();
        if (response.isSuccess()) {

            productClassVector = null;
            productClassVector = (Vector<String>) response.getData();
            ArrayList<String> classList = new ArrayList<String>();

            for (int i = 0; i < productClassVector.size(); i++) {
                jsonParser.setJson(productClassVector.get(i).toString());
                String productClassNm = jsonParser.getValue("nm");
                classList.add(productClassNm);
            }
            ArrayAdapter<String> productClassAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_layout,
                            classList);
            product_calss_spinner.setAdapter(productClassAdapter);

            productClassAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The category spinner gets its starting selection and this activity as listener only
            // when the class list request succeeds.
            productCategorySpinner.setSelection(0);
            productCategorySpinner.setOnItemSelectedListener(this);

        }
    }

    /**
     * Fills the category spinner from the "dnm" names and keeps the "cd" codes in a parallel list
     * at the same indexes.
     */
    private void setProductCategoryList() {
        productCategoryList = null;
        productCategoryList = new ArrayList<String>();
        productCategoryCode = null;
        productCategoryCode = new ArrayList<String>();
        response = null;
        // Stays 0 unless a category name equals productCategoryPreviouslySelected; with duplicate
        // names, the last match wins.
        int position = 0;
        response = applicationFacade.getProductCategoryList1();
        if (response.isSuccess()) {

            productCategoryVector = null;
            productCategoryVector = (Vector<String>) response.getData();
            for (int i = 0; i < productCategoryVector.size(); i++) {
                jsonParser.setJson(productCategoryVector.get(i).toString());
                String productCatNm = jsonParser.getValue("dnm");
                if (productCatNm.equals(productCategoryPreviouslySelected)) {
                    position = i;
                }
                productCategoryList.add(productCatNm);
                productCategoryCode.add(jsonParser.getValue("cd"));

            }
        }
        ArrayAdapter<String> productCategoryAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, productCategoryList);
        productCategorySpinner.setAdapter(productCategoryAdapter);

        productCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productCategorySpinner.setSelection(position);
        // Needs at least one category; prevSelectedCat starts as the first name, matching
        // prevSelectedCatPos of 0.
        prevSelectedCat = productCategoryList.get(0);
    }

    private void setComponentsWithData() {
        setProductCategoryList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Summary is matched by the menu item's title text.
        if (item.getTitle().equals("Summary")) {

            final int totalRows = saveSalesOrderList(false);
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Here any count that is not positive, including the negative validation
                    // codes, shows the quantity message.
                    if (totalRows > 0) {
                        Intent intent = new Intent(ProductSelectionActivity2.this, SummaryActivity.class);
                        intent.putExtra("is_sales_order", true);

                        startActivityForResult(intent, SUMMARY_INTENT);
                    } else {
                        Toast.makeText(ProductSelectionActivity2.this, "Please enter at least one quantity.",
                                        Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (progressDialog == null) {
                        progressDialog = new CustomProgressDialog(ProductSelectionActivity2.this, " Please Wait",
                                        "Loading...", 0);
                    }
                    progressDialog.show();
                }

                @Override
                protected Void doInBackground(Void... params) {

                    return null;
                }
            }.execute();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies every row with a non-zero quantity into salesOrderBO and returns the row count, or a
     * negative code when a row fails validation. It returns at the first failing row. With
     * searchProduct false, the previous category's line items are first removed through invoiceBo
     * so that re-saving does not duplicate them; searches pass true to keep them.
     */
    public int saveSalesOrderList(boolean searchProduct) {
        double totalAmount = 0;
        int rowCount = 0;

        if (jsonParser == null) {
            jsonParser = JSONParser.getInstance();
        }
        // The user id from the session is set on the order only when session user info exists.
        if (SessionData.userInfo != null) {
            DratevanLogger.info("ProductSelectionActivity ", " userInfo " + SessionData.userInfo);
            jsonParser.setJson(SessionData.userInfo);
            String userId = jsonParser.getValue("userId");
            salesOrderBO.setUserId(userId);
        }
        DratevanLogger.info("saveSalesOrderList getProductItemArray" + salesOrderBO.getProductItemArray());

        // The selected customer is stored as a JSON string under "SelectedCustomer"; an empty
        // default leaves the dealer fields to whatever the parser returns for it.
        SharedPreferences preference = getSharedPreferences("selectedCustomerObject", Context.MODE_PRIVATE);
        String selectedCustomer = preference.getString("SelectedCustomer", "");
        jsonParser.setJson(selectedCustomer);
        DratevanLogger.info("ProductSelectionActivity " + "selectedCustomerObject" + selectedCustomer);
        salesOrderBO.setDealerName(jsonParser.getValue("dnm"));
        salesOrderBO.setDealerCode(jsonParser.getValue("cd"));

        DratevanLogger.info("ProductSelectionActivity customername:" + jsonParser.getValue("dnm") + "customercode:"
                        + jsonParser.getValue("cd"));

        salesOrderBO.setDistributionChnlId(jsonParser.getValue("dcid"));

        if (!searchProduct) {
            // Category code at the position whose rows are on screen, which is why callers update
            // prevSelectedCatPos only after saving.
            invoiceBo.removeLineItemsProdCatWise(productCategoryCode.get(prevSelectedCatPos));
        }

        // Reuses the parser for the category record so the "id" read below is the category id.
        jsonParser.setJson(productCategoryVector.get(prevSelectedCatPos).toString());
        salesOrderBO.setStockLevelType("product");
        deliverydatevalue.getText();
        // The shown date is dd/MM/yyyy; splitting on "/" yields day, month and year, which are
        // joined back in year-month-day order with dashes.
        String[] separated = deliverydatevalue.getText().toString().split("\\/");
        String deliveryDate = separated[2] + "-" + separated[1] + "-" + separated[0];
        salesOrderBO.setDeliveryDate(deliveryDate);
        salesOrderBO.setProductCategoryClass(classValue);

        salesOrderBO.setProductCategoryId(jsonParser.getValue("id"));
        salesOrderBO.setTransactionType("salesOrder");

        totalAmount = new Double(0);
        // Row i must line up with productNewRecordsAsPerProductCategory.get(i), which search
        // filtering keeps true by rebuilding both lists in the same order.
        for (int i = 0; i < salesproductlistContainer.getChildCount(); i++) {

            LinearLayout salesOrderRow = (LinearLayout) salesproductlistContainer.getChildAt(i);
            EditText quantity = (EditText) salesOrderRow.findViewById(R.id.quantity);
            Spinner uom = (Spinner) salesOrderRow.findViewById(R.id.uom);
            EditText discountPer = (EditText) salesOrderRow.findViewById(R.id.discountPer);
            EditText discount = (EditText) salesOrderRow.findViewById(R.id.discount);
            TextView priceunit = (TextView) salesOrderRow.findViewById(R.id.priceunit);
            TextView stockInHand = (TextView) salesOrderRow.findViewById(R.id.stockInHand);
            // Rows with an empty or zero quantity (such as "0" or "00") are skipped.
            if (quantity.getText() != null && !quantity.getText().toString().trim().equalsIgnoreCase("")
                            && Integer.parseInt(quantity.getText().toString().trim()) != 0) {

                // Discount % is parsed as an integer, so "150" returns -2 after the toast and
                // focus move.
                if (discountPer.getText().length() != 0 && Integer.parseInt(discountPer.getText().toString()) > 100) {
                    Toast.makeText(ProductSelectionActivity2.this, "Discount % can not be greater than 100.",
                                    Toast.LENGTH_SHORT).show();
                    discountPer.requestFocus();
                    return -2;
                } else if (discount.getText().toString().length() != 0
                                && !discount.getText().toString().trim().equalsIgnoreCase("0")
                                && discountPer.getText().toString().length() != 0
                                && !discountPer.getText().toString().trim().equalsIgnoreCase("0")) {
                    return -1;

                } else if (quantity.getText().toString().trim().length() > 0) {
                    try {
                        // A quantity of 12 against stock "10" returns -3.
                        if (Double.parseDouble(quantity.getText().toString()) > Double.parseDouble(stockInHand
                                        .getText().toString())) {

                            quantity.requestFocus();
                            return -3;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        quantity.requestFocus();
                        return -4;
                    }
                }

                rowCount++;
                // Loads the row's raw product record so the line item gets its id, name and code.
                jsonParser.setJson(productNewRecordsAsPerProductCategory.get(i));

                ISalesOrder.ILineItem lineItemForSalesOrder = new DefaultSalesOrder.DefaultLineItem();
                lineItemForSalesOrder.setProductCategoryName(prevSelectedCat);
                lineItemForSalesOrder.setProductCategoryCode(productCategoryCode.get(prevSelectedCatPos));

                lineItemForSalesOrder.setProductCategoryId(jsonParser.getValue("id"));
                lineItemForSalesOrder.setProductDivisionId("");
                lineItemForSalesOrder.setProductDivisionCode("");

                lineItemForSalesOrder.setProductDivisionName("");
                lineItemForSalesOrder.setPriceListCode(priceListCode);
                lineItemForSalesOrder.setProductName(jsonParser.getValue("dnm"));
                lineItemForSalesOrder.setProductCode(jsonParser.getValue("cd"));
                lineItemForSalesOrder.setProductId(jsonParser.getValue("id"));
                lineItemForSalesOrder.setPrice(priceunit.getText().toString());

                lineItemForSalesOrder.setQuantity(quantity.getText().toString());
                lineItemForSalesOrder.setSerialNo();
                // conversion factor
                float conversionFactor = Float.parseFloat(getConversionFactor(uom.getTag().toString(), uom
                                .getSelectedItem().toString()));
                // Line total is price × quantity × factor: price 10.5, quantity 3 and factor 12
                // give 378.0.
                lineItemForSalesOrder.setTotal(String.valueOf((Double.parseDouble(priceunit.getText().toString()))
                                * Long.parseLong(quantity.getText().toString()) * conversionFactor));
                lineItemForSalesOrder.setUOM(uom.getSelectedItem().toString());
                lineItemForSalesOrder.setDiscount(discountPer.getText().toString());
                lineItemForSalesOrder.setDiscountAmount(discount.getText().toString());
                lineItemForSalesOrder.setQtyOnHand(stockInHand.getText().toString());
                // The order total uses the price-list value shown in the row, as the line total does.
                totalAmount = totalAmount + Double.parseDouble(priceunit.getText().toString())
                                * Long.parseLong(quantity.getText().toString()) * conversionFactor;

                DratevanLogger.info("lineItemForSalesOrder" + lineItemForSalesOrder.toJSON());
                salesOrderBO.addLineItem(lineItemForSalesOrder);

                // Names and codes of saved products are appended on every save.
                selectedProductsList.add(lineItemForSalesOrder.getProductName());
                selectedProductsCode.add(lineItemForSalesOrder.getProductCode());

            }
        }

        salesOrderBO.setTotalAmount(totalAmount + "");
        salesOrderBO.setProductDivisionId("1");
        // The order number and the daily call report entry are set only when at least one row was
        // saved.
        if (rowCount > 0) {

            // An empty order number field gets a newly generated id, which is shown and used as
            // the purchase order number.
            if (orderNumber.getText() != null && !orderNumber.getText().toString().equalsIgnoreCase("")) {

                salesOrderBO.setPurchaseOrderNo(orderNumber.getText().toString());
            } else {
                String ordernumvalue = "" + OrderNumberGenerator.generateUniqueId();
                orderNumber.setText("" + ordernumvalue);
                salesOrderBO.setPurchaseOrderNo(orderNumber.getText().toString());
            }

            DratevanLogger.info("ProductSelectionActivity ", " salesOrderBO " + dailyCallReporting);
            // Each call that saves rows appends the order's JSON to the daily call report.
            dailyCallReporting.addReportingJSON((JSONObject) salesOrderBO.toJSON());
            dailyCallReporting.setDailyCallReportingDate(Utility.dateToString(new Date().getTime()));

            try {
                JSONObject selectedObject = new JSONObject(selectedCustomer);
                // The distribution channel comes from the "dcid" field of the same stored customer
                // JSON.
                dailyCallReporting.setDistributionChannelId(selectedObject.getString("dcid")); // Distribution Channel Id
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return rowCount;

    }

    /**
     * Looks up the views, sets the default delivery date, and wires the date picker, the scroll
     * focus handling and the search box.
     */
    private void getComponent() {
        summaryIcon = (ImageView) findViewById(R.id.summaryIcon);
        summarySeparator = (ImageView) findViewById(R.id.summarySeparator);
        summaryIcon.setVisibility(View.VISIBLE);
        summarySeparator.setVisibility(View.VISIBLE);
        productCategorySpinner = (Spinner) findViewById(R.id.categorySpinner);
        product_calss_spinner = (Spinner) findViewById(R.id.product_calss_spinner);

        search = (AutoCompleteTextView) findViewById(R.id.search);

        salesproductlistContainer = (LinearLayout) findViewById(R.id.salesproductlistContainer);

        totalamountvalue = (TextView) findViewById(R.id.totalamountvalue);
        deliverydatevalue = (TextView) findViewById(R.id.deliverydatevalue1);

        orderNumber = (TextView) findViewById(R.id.ordernumvalue);
        orderNumber.setSelected(true);
        calendarImage = (ImageView) findViewById(R.id.showCalendarSO);

        // set current date into textview
        formatter = new SimpleDateFormat("dd/MM/yyyy");
        // Kept so checkData can reset the delivery date to today's date after every rebuild.
        orderDefaultDate = formatter.format(cal.getTime());

        horizontalScrollview = (HorizontalScrollView) findViewById(R.id.horizontalScrollview);

        horizontalScrollview.setOnTouchListener(new View.OnTouchListener() {

            // Moves focus to the scroll view on touch; returning false lets the scroll go on
            // normally.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                v.requestFocusFromTouch();
                return false;
            }
        });

        setCurrentDateOnView();
        deliverydatevalue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DratevanLogger.info("clicked......");
                showDialog(1);

            }
        });

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With two or more characters the current rows are saved without removing the
                // category's items; filtering starts at three characters.
                if (s.length() >= 2) {
                    saveSalesOrderList(true);
                    if (s.length() > 2) {
                        prepareProductList();
                    }
                } else {
                    // Clearing the search reloads the whole category, and newUOMList is emptied so
                    // checkData reads the full uomList; a single character changes nothing.
                    if (s.length() == 0) {
                        newUOMList = new ArrayList<String>();

                        prepareProductsForSelectedProductCategory();
                    }
                }

            }
        });
        totalamountvalue.setText(currency + " 0.0");
        // The formatter is only needed for the default date above.
        formatter = null;

    }

    /**
     * Loads the products of the category chosen in the spinner and keeps those priced in this
     * order's price list. It then matches stock by product code, rebuilds the rows and restores
     * the saved values.
     */
    private void prepareProductsForSelectedProductCategory() {
        jsonParser.setJson(productCategoryVector.get(productCategorySpinner.getSelectedItemPosition()).toString());
        response = null;
        response = applicationFacade.getProductsList(jsonParser.getValue("id"));
        DratevanLogger.info("ProductSelectionActivity prepareProductsForSelectedProductCategory" + response.toString());
        if (response.isSuccess()) {
            productSearchRecordsAsPerProductCategory = null;
            productSearchRecordsAsPerProductCategory = (Vector<String>) response.getData();

        }
        // All four row lists start empty, so a failed product request still rebuilds the rows from
        // the previous records.
        productSearchList = null;
        productPricelist = null;
        uomList = null;
        productSearchList = new ArrayList<String>();
        productPricelist = new ArrayList<String>();
        stockInHandList = new ArrayList<String>();
        uomList = new ArrayList<String>();
        int i;
        if (productSearchRecordsAsPerProductCategory != null) {
            // Both record vectors are cleared and refilled in the same order as the row lists.
            productNewRecordsAsPerProductCategory.removeAllElements();
            tempProductRecord.removeAllElements();
            for (i = 0; i < productSearchRecordsAsPerProductCategory.size(); i++) {
                DratevanLogger.info("productSearchRecordsAsPerProductCategory"
                                + productSearchRecordsAsPerProductCategory.elementAt(i).toString());
                jsonParser.setJson(productSearchRecordsAsPerProductCategory.elementAt(i).toString());

                try {
                    // Products without a "priceList" value get no row.
                    if (jsonParser.getValue("priceList") != null) {
                        JSONArray jsonArray = new JSONArray(jsonParser.getValue("priceList"));
                        if (!jsonArray.isEmpty()) {
                            for (int priceNo = 0; priceNo < jsonArray.length(); priceNo++) {
                                JSONObject priceList = jsonArray.getJSONObject(priceNo);
                                // Price-list codes are compared trimmed and ignoring case.
                                if (priceList.has("priceListCode")
                                                && priceList.get("priceListCode").toString().trim()
                                                                .equalsIgnoreCase(priceListCode)) {
                                    DratevanLogger.info("Condition Satisfiles " + priceList.get("priceListCode") + "---"
                                                    + priceListCode);
                                    productPricelist.add(priceList.get("basePrice").toString());
                                    productNewRecordsAsPerProductCategory.add(productSearchRecordsAsPerProductCategory
                                                    .elementAt(i));
                                    tempProductRecord.add(productSearchRecordsAsPerProductCategory.elementAt(i));
                                    productSearchList.add(jsonParser.getValue("dnm"));
                                    uomList.add(jsonParser.getValue("UOMList"));

                                    // Only the first matching price-list entry counts, so a
                                    // product appears at most once.
                                    break;
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            try {

                // Stock is fetched for the location passed in the intent; if that fails or returns
                // nothing, stockInHandList stays empty and every row shows "-".
                Vector<String> itemsArray = salesOrderFacade.fetchInvetory(locationId);
                if (itemsArray != null && !itemsArray.isEmpty()) {
                    for (i = 0; i < productNewRecordsAsPerProductCategory.size(); i++) {

                        jsonParser.setJson(productNewRecordsAsPerProductCategory.get(i));
                        String productCode = jsonParser.getValue("cd");
                        int count = 0;
                        for (int j = 0; j < itemsArray.size(); j++) {
                            JSONObject itemObject = new JSONObject(itemsArray.get(j).toString());
                            if (productCode.equalsIgnoreCase(itemObject.getString("itemno"))) {
                                stockInHandList.add(itemObject.getString("qtyonhand"));
                                break;

                            }
                            count = count + 1;
                        }
                        // No item matched this product code, so the row gets "-", which
                        // saveSalesOrderList rejects with -4 if a quantity is entered.
                        if (count == itemsArray.size()) {
                            stockInHandList.add("-");
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            addSalesOrderRows(productSearchList, productPricelist, uomList, stockInHandList);
            checkData();
        }
    }

    /**
     * Writes the line items saved in salesOrderBO back into the rows of the selected category by
     * matching product names, and shows their summed totals. When no saved item belongs to this
     * category, it zeroes every quantity. It also clears the order number and resets the delivery
     * date to today's date.
     */
    public void checkData() {

        // restores saved line item values of the selected category into the rows

        DratevanLogger.info("inside checkData");
        boolean flag = false;
        orderNumber.setText("");

        SharedPreferences preference = getSharedPreferences("selectedCustomerObject", Context.MODE_PRIVATE);
        String selectedCustomer = preference.getString("SelectedCustomer", "");
        jsonParser.setJson(selectedCustomer);

        String customercode = jsonParser.getValue("cd");

        try {
            deliverydatevalue.setText(orderDefaultDate);
            int rowCount;
            if (salesOrderBO != null && salesOrderBO.getProductItemArray().length() > 0) {

                JSONArray lineItem = salesOrderBO.getProductItemArray();
                DratevanLogger.info("getProductItemArray" + lineItem);
                for (int k = 0; k < lineItem.length(); k++) {
                    JSONObject jsonObject = new JSONObject(lineItem.getJSONObject(k).toString());
                    jsonParser.setJson(jsonObject.toString());
                    // Only line items whose category name equals the spinner's current text
                    // trigger a restore.
                    if (jsonParser.getValue("productCategoryName").equals(
                                    productCategorySpinner.getSelectedItem().toString().trim())) {
                        double total1 = 0;
                        // Zeroes the row whose name matches this item before the values are filled
                        // in.
                        for (rowCount = 0; rowCount < salesproductlistContainer.getChildCount(); rowCount++) {

                            LinearLayout salesOrderRow = (LinearLayout) salesproductlistContainer.getChildAt(rowCount);
                            TextView productname = (TextView) salesOrderRow.findViewById(R.id.productname);
                            EditText quantity = (EditText) salesOrderRow.findViewById(R.id.quantity);
                            Spinner spinner = (Spinner) salesOrderRow.findViewById(R.id.uom);
                            EditText text = (EditText) salesOrderRow.findViewById(R.id.discount);
                            EditText text1 = (EditText) salesOrderRow.findViewById(R.id.discountPer);
                            if (jsonParser.getValue("item_name").equalsIgnoreCase(productname.getText().toString())) {
                                quantity.setText("0");

                            }

                        }

                        // Every saved line item is matched against every row by name, ignoring
                        // case, and the first matching row receives its quantity, discounts and
                        // unit.
                        for (int j = 0; j < lineItem.length(); j++) {
                            DratevanLogger.info("lineItem" + lineItem);
                            jsonParser.setJson(lineItem.get(j).toString());
                            for (rowCount = 0; rowCount < salesproductlistContainer.getChildCount(); rowCount++) {

                                LinearLayout salesOrderRow = (LinearLayout) salesproductlistContainer
                                                .getChildAt(rowCount);
                                TextView productname = (TextView) salesOrderRow.findViewById(R.id.productname);
                                EditText quantity = (EditText) salesOrderRow.findViewById(R.id.quantity);
                                Spinner uom = (Spinner) salesOrderRow.findViewById(R.id.uom);
                                EditText discount = (EditText) salesOrderRow.findViewById(R.id.discount);
                                EditText discountPer = (EditText) salesOrderRow.findViewById(R.id.discountPer);

                                if (jsonParser.getValue("item_name").equalsIgnoreCase(productname.getText().toString())) {
                                    quantity.setText(jsonParser.getValue("order_qty"));
                                    discount.setText(jsonParser.getValue("discount_amount"));
                                    discountPer.setText(jsonParser.getValue("discount"));
                                    JSONArray uomListArray;

                                    // After a search the rows follow the filtered unit lists, so
                                    // rowCount indexes newUOMList; otherwise it indexes uomList.
                                    if (newUOMList != null && !newUOMList.isEmpty()) {
                                        uomListArray = new JSONArray(newUOMList.get(rowCount).toString());

                                    } else {
                                        uomListArray = new JSONArray(uomList.get(rowCount).toString());
                                    }

                                    ArrayList<String> data = new ArrayList<String>();
                                    if (uomListArray != null && !uomListArray.isEmpty()) {

                                        for (int l = 0; l < uomListArray.length(); l++) {
                                            JSONObject uomObject = uomListArray.getJSONObject(l);
                                            if (uomObject.has("uomCode")) {
                                                data.add(uomObject.getString("uomCode"));
                                            }
                                        }

                                    }

                                    // Selects the saved unit among the row's unit codes, or the
                                    // first unit when it is not found.
                                    uom.setSelection(getSelectedStringPosition(data, jsonParser.getValue("uom")
                                                    .toString()));

                                    // Sums the saved "total" of each item restored into a row.
                                    total1 = total1 + Double.parseDouble(jsonParser.getValue("total"));
                                    break;

                                }

                            }
                        }

                        flag = true;

                        // This label uses the "Rs. " prefix, while addEntireData and
                        // calculateTotal use "$ ".
                        totalamountvalue.setText("Rs. " + decimalFormat.format(total1));

                    }
                }
            }
            // No saved item in this category, so all rows show quantity 0.
            if (flag == false) {

                for (rowCount = 0; rowCount < salesproductlistContainer.getChildCount(); rowCount++) {
                    LinearLayout salesOrderRow = (LinearLayout) salesproductlistContainer.getChildAt(rowCount);
                    EditText quantity = (EditText) salesOrderRow.findViewById(R.id.quantity);
                    quantity.setText("0");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the index of the first entry equal to strName ignoring case, or 0 when none matches,
     * so an unknown unit selects the first one.
     */
    private int getSelectedStringPosition(ArrayList datalist, String strName) {
        DratevanLogger.info("datalist" + datalist + "strName" + strName);
        int position = 0;
        for (int i = 0; i < datalist.size(); i++) {
            if (datalist.get(i).toString().equalsIgnoreCase(strName)) {
                DratevanLogger.info("position" + position);
                position = i;
                break;
            }

        }

        return position;

    }

    /**
     * Replaces all rows with one row per entry of the given lists, which must have equal lengths.
     * The stock list may instead be empty, in which case every row shows "-". Each row gets
     * listeners that recompute the shown total.
     */
    public void addSalesOrderRows(ArrayList<String> productSearchList, ArrayList<String> productPricelist,
                    ArrayList<String> uomList, ArrayList<String> stockInHandList) {

        TextView productname = (TextView) findViewById(R.id.productNameHeader);
        TextView quantityHeader = (TextView) findViewById(R.id.quantityHeader);
        TextView price = (TextView) findViewById(R.id.priceunitHeader);
        // Row columns take the header widths so they line up; the name column is one pixel wider.
        int productNamewidth = productname.getWidth() + 1;

        int pricewidth = price.getWidth();

        Log.i("width of hwaders ", "width " + productname.getWidth() + " " + quantityHeader.getWidth() + " "
                        + price.getWidth());

        salesproductlistContainer.removeAllViews();

        // An empty product list shows "No product found." and leaves the container empty; the
        // dialog builder is created once and shown again later.
        if (productSearchList.size() == 0) {
            if (noDealerDialog == null) {
                noDealerDialog = new AlertDialog.Builder(this);
                noDealerDialog.setMessage("No product found.");
                noDealerDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                noDealerDialog.setCancelable(false);
                noDealerDialog.create();
                noDealerDialog.show();
            } else {
                noDealerDialog.show();
            }

        }

        for (int i = 0; i < productSearchList.size(); i++) {

            LinearLayout salesOrderRow = (LinearLayout) getLayoutInflater().inflate(R.layout.salesproductlist,
                            null);

            TextView productname1 = (TextView) salesOrderRow.findViewById(R.id.productname);
            EditText quantity = (EditText) salesOrderRow.findViewById(R.id.quantity);
            Spinner uom = (Spinner) salesOrderRow.findViewById(R.id.uom);
            TextView stockInHand = (TextView) salesOrderRow.findViewById(R.id.stockInHand);
            quantity.setSelection(quantity.getText().length());
            TextView price1 = (TextView) salesOrderRow.findViewById(R.id.priceunit);
            productname1.setWidth(productNamewidth);
            quantity.setWidth(quantityHeader.getWidth());
            price1.setWidth(pricewidth);

            productname1.setText(productSearchList.get(i));
            position = i;

            // Quantity is set before the text watcher is attached, so creating a row does not
            // recompute the total.
            quantity.setText("0");

            if (!stockInHandList.isEmpty()) {
                stockInHand.setText(stockInHandList.get(i));
            } else {
                stockInHand.setText("-");
            }

            try {

                uomData = new ArrayList<String>();
                JSONArray uomListArray = new JSONArray(uomList.get(i).toString());

                if (!uomListArray.isEmpty()) {
                    for (int k = 0; k < uomListArray.length(); k++) {
                        JSONObject uomObject = uomListArray.getJSONObject(k);
                        if (uomObject.has("uomCode")) {
                            uomData.add(uomObject.getString("uomCode"));
                        }
                    }
                }

                uomAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, uomData);
                uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                uom.setAdapter(uomAdapter);
                // The raw UOM JSON is kept as the spinner's tag so getConversionFactor can find
                // the factor of the chosen unit.
                uom.setTag(uomList.get(i).toString());

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Even and odd rows get different backgrounds.
            if (i % 2 == 0) {
                salesOrderRow.setBackgroundResource(R.drawable.poddetails_panel_1);
            } else {
                salesOrderRow.setBackgroundResource(R.drawable.poddetailspanel_2);
            }
            price1.setText(productPricelist.get(i).toString());

            // The first row's quantity field starts as the current one until another field gains
            // focus.
            if (i == 0) {
                currentEditQuantity = quantity;
            }

            quantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus == true) {
                        // Splitting the label on a space gives the number in the second part: "$
                        // 378" gives "378", and " 0.0" gives an empty first part and "0.0".
                        String[] separated = totalamountvalue.getText().toString().split("\\ ");
                        String calValue = "";
                        try {
                            calValue = NumberFormat.getNumberInstance(new Locale("en", "in")).parse(separated[1].toString()).toString();
                            DratevanLogger.info("calValue" + calValue);
                        } catch (ParseException e) {

                            e.printStackTrace();
                        }
                        // If the label could not be parsed, calValue stays empty and parseDouble
                        // throws.
                        totalOrderAmount = (Double.parseDouble(calValue));

                        currentEditQuantity = (EditText) v;
                        if (currentEditQuantity.getText().equals("0")
                                        || currentEditQuantity.getText().toString().trim().equals("")) {
                            prevOrderAmount = 0.0;
                        } else {
                            // The row layout is two levels above the quantity field, so the layout
                            // must keep that nesting.
                            LinearLayout oredrRowParent = (LinearLayout) currentEditQuantity.getParent().getParent();
                            TextView prize = (TextView) oredrRowParent.findViewById(R.id.priceunit);
                            Spinner uomData = (Spinner) oredrRowParent.findViewById(R.id.uom);
                            try {

                                Log.i("prize parse value ",
                                                "true>> "
                                                                + NumberFormat.getNumberInstance(new Locale("en", "in"))
                                                                                .parse(prize.getText().toString())
                                                                                .toString());
                                DratevanLogger.info("uom data"
                                                + getConversionFactor(uomData.getTag().toString(), uomData
                                                                .getSelectedItem().toString()));

                                float conversionFactor = Float.parseFloat(getConversionFactor(uomData.getTag()
                                                .toString(), uomData.getSelectedItem().toString()));
                                DratevanLogger.info("conversion Factor" + conversionFactor);
                                if (!currentEditQuantity.getText().toString().trim().equals("")) {
                                    // Stores the row's current amount, quantity × price × factor:
                                    // quantity 2, price 10 and factor 1 give 20.
                                    prevOrderAmount = Double.parseDouble(currentEditQuantity.getText().toString()
                                                    .trim())
                                                    * Double.parseDouble(NumberFormat
                                                                    .getNumberInstance(new Locale("en", "in"))
                                                                    .parse(prize.getText().toString()).toString().trim())
                                                    * conversionFactor;

                                    DratevanLogger.info("conversion Factor prevOrderAmount" + prevOrderAmount);
                                }

                            } catch (ParseException e) {

                                e.printStackTrace();
                            }
                        }
                    }

                }
            });

            quantity.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any quantity edit recomputes the total from all rows.
                    try {

                        addEntireData();
                    } catch (NumberFormatException e) {

                        e.printStackTrace();
                        // Unparsable input clears the field, which runs this watcher again with
                        // empty text, and empty rows are skipped.
                        s.clear();
                    }

                }
            });

            // Changing the unit changes the conversion factor, so the total is recomputed.
            uom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    addEntireData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            salesproductlistContainer.addView(salesOrderRow);

        }

    }

    /**
     * Recomputes the order total as the sum over all rows of price × quantity × factor and writes
     * it to the label with a "$ " prefix.
     */
    public void addEntireData() {

        double totalAmount = 0;

        for (int i = 0; i < salesproductlistContainer.getChildCount(); i++) {

            LinearLayout salesOrderRow = (LinearLayout) salesproductlistContainer.getChildAt(i);
            TextView view = (TextView) salesOrderRow.findViewById(R.id.productname);
            TextView priceunit = (TextView) salesOrderRow.findViewById(R.id.priceunit);
            EditText quantity = (EditText) salesOrderRow.findViewById(R.id.quantity);
            Spinner uom = (Spinner) salesOrderRow.findViewById(R.id.uom);
            TextView view1 = (TextView) salesOrderRow.findViewById(R.id.stockInHand);

            DratevanLogger.info("quantity.getText" + quantity.getText());
            // Rows with quantity "0" or an empty quantity add nothing.
            if (quantity.getText().toString().equals("0") || quantity.getText().toString().trim().equals("")) {

            } else {
                float basePrice = Float.parseFloat(priceunit.getText().toString());
                float qty = Float.parseFloat(quantity.getText().toString());
                float uomQty = Float.parseFloat(getConversionFactor(uom.getTag().toString(), uom.getSelectedItem()
                                .toString()));
                // Price 12.5, quantity 4 and factor 6 add 300, which shows as "$ 300".
                totalAmount = (double) (basePrice * qty * uomQty) + totalAmount;
                DratevanLogger.info("Inside if" + totalAmount);

            }
        }

        DratevanLogger.info("Inside Add Entire Data" + totalAmount);
        totalamountvalue.setText("$ " + decimalFormat.format(totalAmount));
    }

    /**
     * Updates the running total for one edited row without walking all rows: the row's previous
     * amount is removed and its new amount added. With total 100, previous amount 20, new quantity
     * "5", price 10 and factor 1, the total becomes 100 − 20 + 50 = 130, and prevOrderAmount
     * becomes 50.
     */
    public void calculateTotal(String qty) {

        LinearLayout oredrRowParent = (LinearLayout) currentEditQuantity.getParent().getParent();
        TextView prize = (TextView) oredrRowParent.findViewById(R.id.priceunit);
        Spinner uomData = (Spinner) oredrRowParent.findViewById(R.id.uom);
        DratevanLogger.info("totalOrderAmount" + totalOrderAmount + "  prevOrderAmount" + prevOrderAmount);
        totalOrderAmount = totalOrderAmount - prevOrderAmount;
        float conversionFactor = Float.parseFloat(getConversionFactor(uomData.getTag().toString(), uomData
                        .getSelectedItem().toString()));
        try {

            if (!qty.equals("")) {
                totalOrderAmount = totalOrderAmount
                                + (Double.parseDouble(qty.toString().trim())
                                                * Double.parseDouble(NumberFormat
                                                                .getNumberInstance(new Locale("en", "in"))
                                                                .parse(prize.getText().toString()).toString().trim()) * conversionFactor);
            }
            totalamountvalue.setText("$ " + decimalFormat.format(totalOrderAmount));

            if (!qty.toString().trim().equals("")) {
                prevOrderAmount = Double.parseDouble(qty.toString().trim())
                                * Double.parseDouble(NumberFormat.getNumberInstance(new Locale("en", "in"))
                                                .parse(prize.getText().toString()).toString().trim()) * conversionFactor;
            } else {
                prevOrderAmount = 0.0;
            }
            DratevanLogger.info("calculate total prevOrderAmount" + prevOrderAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {

            e.printStackTrace();
        }

    }

    /**
     * Returns the "conversionFactor" of the entry whose "uomCode" equals the selected unit,
     * comparing case-sensitively; when no entry matches or the JSON cannot be parsed, it returns
     * uomSelected itself.
     */
    private String getConversionFactor(String uomList, String uomSelected) {
        try {
            DratevanLogger.info(" getConversionFactor uomList" + uomList + "uomSelected" + uomSelected);
            JSONArray array = new JSONArray(uomList);

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.has("uomCode")) {
                    if (object.get("uomCode").equals(uomSelected)) {
                        return object.get("conversionFactor").toString();
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uomSelected;
    }

    /**
     * Filters the category's rows by the search text, keeping each matched entry's price, units,
     * stock and raw record at the same new index.
     */
    private void prepareProductList() {

        ArrayList<String> newProductList = new ArrayList<String>();
        ArrayList<String> newPriceList = new ArrayList<String>();
        // Stored in the field, not a local, so checkData reads units by the filtered row indexes.
        newUOMList = new ArrayList<String>();
        ArrayList<String> newStockInHandList = new ArrayList<String>();

        // Rebuilt from tempProductRecord, which keeps the full category list, so
        // saveSalesOrderList finds the right record for each filtered row.
        productNewRecordsAsPerProductCategory.removeAllElements();
        for (int i = 0; i < productSearchList.size(); i++) {

            String product = productSearchList.get(i);

            // Matching is a case-insensitive substring test on the trimmed search text.
            if (product.toLowerCase().contains(search.getText().toString().toLowerCase().trim())) {

                newProductList.add(product);
                newPriceList.add(productPricelist.get(i));
                newUOMList.add(uomList.get(i));
                // An empty stock list stays empty, which makes every filtered row show "-".
                if (!stockInHandList.isEmpty()) {
                    newStockInHandList.add(stockInHandList.get(i));
                }

                productNewRecordsAsPerProductCategory.add(tempProductRecord.get(i));
                DratevanLogger.info("product:" + product + "price" + productPricelist.get(i));

            }
        }

        addSalesOrderRows(newProductList, newPriceList, newUOMList, newStockInHandList);
        checkData();
    }

    /**
     * Shows today's date in dd/MM/yyyy form as the delivery date; the year, month and day fields
     * are kept for the date picker.
     */
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month1 = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DateFormat currentDateformat = new SimpleDateFormat("dd/MM/yyyy");
        // The shown date comes from cal, set in onCreate, not from c.
        String currentDate = currentDateformat.format(cal.getTime());
        deliverydatevalue.setText(currentDate);

    }

    /**
     * called to reset data variables and bos
     */
    private void initialise() {
        super.initBase();
        uomData = new ArrayList<String>();
        // Reads the current order's JSON so its line items can be listed.
        jsonParser.setJson(salesOrderBO.toJSON().toString());

        selectedProductsList = new Vector<String>();
        selectedProductsCode = new Vector<String>();

        try {
            Vector<String> lineItemArray = new Vector<String>();
            lineItemArray = jsonParser.getArray("lineItems");
            // Preparing Selected Products List
            if (lineItemArray != null && (lineItemArray.size() != 0)) {
                for (int i = 0; i < lineItemArray.size(); i++) {

                    jsonParser.setJson(lineItemArray.get(i).toString());
                    // With several line items, the category of the last one decides which category
                    // the spinner opens on.
                    productCategoryPreviouslySelected = jsonParser.getValue("productCatNm");

                    selectedProductsList.add(jsonParser.getValue("productName"));
                    selectedProductsCode.add(jsonParser.getValue("code"));

                }

            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        // Sets up the parent's base views, the title "Order Entry" and the home button.
        super.initBase();
        super.setTitleBarTextView("Order Entry");
        super.setHomeBtnVisible(true);
    }

    /**
     * Saves the rows of the previous category, loads the chosen category's products and restores
     * their saved values. The work runs after a 2000 ms delay on the UI thread while the progress
     * dialog is shown.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {

        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, " Please Wait", "Loading...", 0);
        }
        progressDialog.show();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Resets the running totals, since the rows they came from are about to be
                // replaced.
                totalOrderAmount = 0.0;
                prevOrderAmount = 0.0;
                // When both the new and the previous position are 0, as on the first selection at
                // startup, the rows are saved without first removing that category's items.
                if (pos == 0 && prevSelectedCatPos == 0) {
                    saveSalesOrderList(true);
                } else {
                    saveSalesOrderList(false);
                }
                // The previous-category fields are updated only after saving, so
                // saveSalesOrderList files the old rows under their own category.
                prevSelectedCat = productCategorySpinner.getSelectedItem().toString();
                prevSelectedCatPos = productCategorySpinner.getSelectedItemPosition();
                prepareProductsForSelectedProductCategory();

                // Stores the code of the chosen category.
                productCode = productCategoryCode.get(pos);
                checkData();
                progressDialog.dismiss();
            }
        }, 2000);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
