/*
 * Shows each sales-order line item as a bold product name above its own one-row editable table,
 * and writes the edits back into the shared salesOrderBO. onCreate first decides from the order
 * type and the price-check flag which columns exist. It then fills missing quantity, price and
 * other values with zeros and builds one TableComponent per line item. Before Next, Add More and
 * each report request, every table's quantity, proposed and OPC fields are copied back into
 * salesOrderBO. Next requires a non-zero quantity, drops zero-quantity items and opens remarks,
 * while price check and stock status run through ApplicationAsk, price check then rebuilding this
 * screen with the returned prices.
 */
package com.dratevan.android.msales.receipt.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.reports.view.InventoryProdSelActivity;
import com.dratevan.android.msales.reports.view.InventoryReportDetailActivity;
import com.dratevan.android.msales.reports.view.PriceCheckProdSelActivity;
import com.dratevan.android.msales.reports.view.PriceCheckReportInputActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Works on the inherited salesOrderBO and jsonParser; jsonParser holds one JSON document at a time
 * and each setJson call replaces it, so every method points it at the right document before
 * reading.
 */
public class LineItemsDetailsActivity extends SalesReceiptActivity {

  /**
   * Line item JSON keys, parallel to tableHeader: entry i is the key shown under header i.
   */
  protected String[] columnsKeyArray;

  /**
   * Report rows collected by the background step of executePriceCheck or executeStockStatus; each
   * of them replaces it with a fresh array before starting.
   */
  JSONArray dataJSonArray = new JSONArray();

  /**
   * Header to JSON key in column order; LinkedHashMap keeps insertion order, so removed headers
   * shift later columns left, e.g. a "ZE1" order keeps Qty, Price, TrackNo and its tracking column
   * is index 2.
   */
  private LinkedHashMap<String, String> mapkeyJson;

  /**
   * One table per line item, index i matching summaryJsonArray entry i; each table has a single
   * row, addressed as row 0.
   */
  private TableComponent[] tableComponent;

  String requestType = "priceCheck";

  protected String[] tableHeader;

  private Object[] columnViewType;

  /**
   * Serves both as the switch code in setValuesAfterTextChanged and as the column index of
   * quantity, which is always column 0; the proposed and OPC codes 1 and 2 are only switch codes,
   * as those fields sit in columns 2 and 3.
   */
  private static final short PRODUCT_QUANTITY_EDIT_TEXT = 0;

  private static final short PRODUCT_PROPOSED_VALUE_EDIT_TEXT = 1;

  private static final short PRODUCT_OPC_VALUE_EDIT_TEXT = 2;

  /**
   * Reused as a reference to whichever row's quantity field is currently being read or configured.
   */
  EditText productQuantityEditText;

  /**
   * Null means this column is absent for the order; initialiseValues sets it, and later code tests
   * it for null before touching column 3, then overwrites it with the current table's view.
   */
  EditText productOPCValueEditText;

  EditText productProposedValueEditText;

  EditText productTrackingNoEditText;

  EditText productPriceEditText;

  TextView productPrice;

  TextView productName;

  /**
   * Line items as they were when the tables were built, so
   * setValuesAfterTextChangedForEachEditText can pair table i with item i even after salesOrderBO
   * changes.
   */
  protected JSONArray summaryJsonArray;

  private JSONObject jsonObject;

  /**
   * Line item JSON strings that setValuesAfterTextChanged looks up by position; filled from
   * salesOrderBO in setEditTextValues and replaced from summaryJsonArray before each flush.
   */
  private Vector lineItems;

  /**
   * Ids passed to showDialog by the menu handler and switched on in onCreateDialog.
   */
  private static final int DIALOG_STOCK_STATUS = 0;

  private static final int DIALOG_PRICE_CHECK = 1;

  private TextView[] productNameTextView;

  protected TableLayout tableLayout;

  /** Called when the activity is first created. */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.lineitem_primary_detail);
    tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
    // Clears the layout so only the tables built below are shown.
    tableLayout.removeAllViews();
    Log.v("in line item deails activity", salesOrderBO.toJSON().toString());
    // Must run first: setEditTextValues and setEditTextState choose which columns to fill or
    // configure by whether the edit-text fields are null.
    initialiseValues();

    setEditTextValues();

    // Serialised again after setEditTextValues, so the tables show the zero defaults it just
    // stored.
    jsonParser.setJson(salesOrderBO.toJSON().toString());

    try
    {
      summaryJsonArray = new JSONArray(jsonParser.getValue("lineItems"));

      // finish() does not return early, but nothing follows this branch, so an empty or invalid
      // list just closes the screen.
      if (!JSONUtil.isValid(summaryJsonArray))
      {
        Toast.makeText(this, "No results found", Toast.LENGTH_LONG).show();
        finish();
      }
      else
      {

        tableComponent = new TableComponent[summaryJsonArray.length()];
        productNameTextView = new TextView[summaryJsonArray.length()];
        for (int i = 0; i < summaryJsonArray.length(); i++)
        {

          // for creating table for first row fetching product name and
          // creating text view

          productNameTextView[i] = new TextView(this);
          productNameTextView[i].setText(summaryJsonArray.getJSONObject(i).getString("productName"));
          productNameTextView[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
          tableLayout.addView(productNameTextView[i]);
          // Wraps the single item in its own array so each TableComponent renders exactly one row
          // under its product name.
          JSONArray jsonArray = new JSONArray();
          jsonArray.put(summaryJsonArray.getJSONObject(i));

          // creating table for each product
          tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary);
          tableComponent[i].setColumnViewType(columnViewType);
          tableComponent[i].setAlternateRowColorEnabled(false);
          tableComponent[i].createTable();
          setEditTextState(tableComponent[i], 0);
        }
      }
    }
    catch (JSONException e)
    {
      // A malformed line item ends the loop here, leaving only the tables built before it.
      e.printStackTrace();
    }

  }

  private void initialiseValues()
  {
    try
    {
      productName = new TextView(this);
      productPrice = new TextView(this);

      productQuantityEditText = new EditText(this);

      productQuantityEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

      tableHeader = new String[] { "Qty", "Price", "PropsdVal", "OpcVal", "TrackNo." };

      columnsKeyArray = new String[] { "quantity", "price", "proposedValue", "opcValue", "trackingNo" };

      // One entry per header, in the same order. Price is shown as a TextView, or as an EditText
      // when price check is enabled. The other columns
      // are given EditTexts, which TableComponent uses for each row.
      columnViewType = new Object[] { productQuantityEditText, productPrice, productQuantityEditText, productQuantityEditText,
          productQuantityEditText };
      mapkeyJson = new LinkedHashMap<String, String>();

      for (int i = 0; i < tableHeader.length; i++)
      {
        mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
      }

      // Proposed and OPC values apply only to "ZORS" orders; for any other type their headers are
      // removed and the fields left null.
      if (salesOrderBO.getOrderType().equals("ZORS"))
      {

        productProposedValueEditText = new EditText(this);
        productOPCValueEditText = new EditText(this);
      }
      else
      {
        productProposedValueEditText = null;
        productOPCValueEditText = null;
        mapkeyJson.remove(tableHeader[2]);
        mapkeyJson.remove(tableHeader[3]);
      }

      // The price column's template becomes an EditText in place of the TextView; setEditTextState
      // disables it, so the price appears in an edit field that cannot be typed into.
      if (salesOrderBO.isPriceCheckEnabled())
      {

        productPriceEditText = new EditText(this);
        columnViewType[1] = productPriceEditText;
      }
      else
      {
        productPriceEditText = null;
      }
      // The tracking number column is kept only for "ZE1" orders and is always the last header.
      if (salesOrderBO.getOrderType().equals("ZE1"))
      {

        productTrackingNoEditText = new EditText(this);

      }
      else
      {
        productTrackingNoEditText = null;
        mapkeyJson.remove(tableHeader[tableHeader.length - 1]);
      }

    }
    catch (Exception e)
    {
      // A failure here is only logged, so onCreate continues with whatever fields were already
      // set.
      Log.e(LineItemsDetailsActivity.class.getSimpleName(), "initialiseValues()", e);
    }
  }

  /**
   * Stores one edited value in salesOrderBO for the item at pos in lineItems, found by its "code";
   * editTextType picks the setter.
   */
  public void setValuesAfterTextChanged(EditText editText, final int pos, final short editTextType)
  {
    try
    {

      jsonParser.setJson(lineItems.get(pos).toString());

      String text = editText.getText().toString();
      // A blank field is stored as zero after the toast rather than keeping its old value.
      if (text.trim().equals(""))
      {
        text = "0";
        Toast.makeText(this, "Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT).show();
      }
      switch (editTextType)
      {
      case PRODUCT_QUANTITY_EDIT_TEXT:

        // Amount is recomputed right after the quantity; Long.parseLong rejects fractions, so
        // "2.5" throws, is logged below and the old quantity stays.
        salesOrderBO.setQuantityForLineItem(jsonParser.getValue("code"), Long.parseLong(text));
        salesOrderBO.setAmountForLineItem(jsonParser.getValue("code"));
        break;

      case PRODUCT_PROPOSED_VALUE_EDIT_TEXT:

        salesOrderBO.setProposedValueForLineItem(jsonParser.getValue("code"), Double.parseDouble(text));

        break;
      case PRODUCT_OPC_VALUE_EDIT_TEXT:

        salesOrderBO.setOPCValueForLineItem(jsonParser.getValue("code"), Double.parseDouble(text));

        break;

      }
    }
    catch (NumberFormatException e)
    {
      Log.e(LineItemsDetailsActivity.class.getSimpleName(), "setValuesAfterTextChanged()", e);
    }
    Log.e("VALUE", salesOrderBO.toJSON().toString());
  }

  /**
   * Stores defaults for each line item before the tables are built: zero quantity, price, proposed
   * and OPC values where missing, a recomputed amount, and the customer code as tracking number
   * for "ZE1" orders.
   */
  private void setEditTextValues()
  {
    jsonParser.setJson(salesOrderBO.toJSON().toString());
    // Read while jsonParser still holds the whole order; once it is pointed at single items the
    // customer code is no longer reachable.
    String trackingValue = jsonParser.getValue("customerCode");

    lineItems = jsonParser.getArray("lineItems");
    for (int i = 0; i < lineItems.size(); i++)
    {
      String currentLineItem = lineItems.get(i).toString();
      jsonParser.setJson(currentLineItem);
      try
      {

        String value = "0";

        if (!StringUtil.isValid(jsonParser.getValue("quantity")))
        {

          salesOrderBO.setQuantityForLineItem(jsonParser.getValue("code"), Long.parseLong(value));

        }

        value = jsonParser.getValue("price");
        Log.v("setting price for line item", jsonParser.getValue("pr"));

        if (!StringUtil.isValid(value))
        {
          value = "0.0";
          salesOrderBO.setPriceForLineItem(jsonParser.getValue("code"), Double.parseDouble(value));
        }

        // Recomputed for every item, not only those whose values were defaulted.
        salesOrderBO.setAmountForLineItem(jsonParser.getValue("code"));

        if (productProposedValueEditText != null)
        {
          value = jsonParser.getValue("proposedValue");
          if (!StringUtil.isValid(value))
          {
            value = "0";
            salesOrderBO.setProposedValueForLineItem(jsonParser.getValue("code"), Double.parseDouble(value));

          }
        }
        if (productOPCValueEditText != null)
        {
          value = jsonParser.getValue("opcValue");
          if (!StringUtil.isValid(value))
          {
            value = "0";
            salesOrderBO.setOPCValueForLineItem(jsonParser.getValue("code"), Double.parseDouble(value));

          }
        }
        if (productTrackingNoEditText != null)
        {
          Log.d("productTrackingNoEditText", trackingValue);
          // Once the customer code is found invalid it becomes "0" and stays "0" for all later
          // items.
          if (!StringUtil.isValid(trackingValue))
          {
            value = "0";
            trackingValue = value;
          }

          salesOrderBO.setTrackingNoForLineItem(jsonParser.getValue("code"), trackingValue);
        }
        Log.d("SetEditTextValues", salesOrderBO.toJSON().toString());
      }
      catch (NullPointerException e)
      {
        // A failure on one item is logged and the loop continues with the next.
        Log.e(LineItemsDetailsActivity.class.getSimpleName(), "setEditTextValues()", e);
      }

    }

  }

  /**
   * Configures the views of row rowIndex in the given table; each field is overwritten with that
   * table's view, so after onCreate the fields refer to the last product's views.
   */
  private void setEditTextState(TableComponent tableComponent, int rowIndex)
  {

    productQuantityEditText = (EditText) tableComponent.getColumnViewType(rowIndex, PRODUCT_QUANTITY_EDIT_TEXT);
    // Digits only, matching the Long.parseLong applied to quantity later.
    productQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

    if (productTrackingNoEditText != null)
    {

      // Tracking number is always the last remaining column, so its index is mapkeyJson.size() -
      // 1; it is shown read-only.
      productTrackingNoEditText = (EditText) tableComponent.getColumnViewType(rowIndex, mapkeyJson.size() - 1);
      productTrackingNoEditText.setEnabled(false);

    }
    if (productPriceEditText != null)
    {
      // The price stays disabled; it changes only through the price check.
      productPriceEditText = (EditText) tableComponent.getColumnViewType(rowIndex, 1);

      productPriceEditText.setEnabled(false);

    }

    if (productProposedValueEditText != null)
    {
      int columnumbr = 2;
      productProposedValueEditText = (EditText) tableComponent.getColumnViewType(rowIndex, columnumbr);
      if (!salesOrderBO.getOrderType().equals("ZORS"))
      {
        productProposedValueEditText.setEnabled(false);

        productProposedValueEditText.setFocusable(false);
      }
      else
      {
        productProposedValueEditText.setEnabled(true);

        productProposedValueEditText.setFocusable(true);

        productProposedValueEditText.setClickable(true);

        productProposedValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
      }

    }
    if (productOPCValueEditText != null)
    {
      int columnumbr = 3;

      productOPCValueEditText = (EditText) tableComponent.getColumnViewType(rowIndex, columnumbr);
      if (!salesOrderBO.getOrderType().equals("ZORS"))
      {
        productOPCValueEditText.setEnabled(false);

        productOPCValueEditText.setFocusable(false);

        productOPCValueEditText.setClickable(false);

      }
      else
      {
        productOPCValueEditText.setEnabled(true);

        productOPCValueEditText.setFocusable(true);

        productOPCValueEditText.setClickable(true);

        productOPCValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
      }

    }

  }

  // Menu options
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Only "Next" is added here; the handler below matches items by title, ignoring case.
    menu.add("Next");
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getTitle().toString().equalsIgnoreCase("Next"))
    {

      startNextActivity();
    }
    else if (item.getTitle().toString().equalsIgnoreCase("Add More"))
    {

      addMoreProducts();

    }
    else if (item.getTitle().toString().equalsIgnoreCase("Stock Status"))
    {

      showDialog(DIALOG_STOCK_STATUS);
    }
    else if (item.getTitle().toString().equalsIgnoreCase("Price Check"))
    {

      showDialog(DIALOG_PRICE_CHECK);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Copies every row's edited values back into salesOrderBO. The line items are read from
   * summaryJsonArray, which the tables were built from, so table i stays paired with line item i
   * after Next has removed zero-quantity items from salesOrderBO.
   */
  private void setValuesAfterTextChangedForEachEditText()
  {
    jsonParser.setJson("{\"lineItems\":" + summaryJsonArray + "}");
    lineItems = jsonParser.getArray("lineItems");
    int number = 0;

    for (number = 0; number < lineItems.size(); number++)
    {
      productQuantityEditText = (EditText) tableComponent[number].getColumnViewType(0, PRODUCT_QUANTITY_EDIT_TEXT);
      setValuesAfterTextChanged(productQuantityEditText, number, PRODUCT_QUANTITY_EDIT_TEXT);

    }

    if (productProposedValueEditText != null)
    {
      int columnumbr = 2;

      for (number = 0; number < lineItems.size(); number++)
      {
        productProposedValueEditText = (EditText) tableComponent[number].getColumnViewType(0, columnumbr);

        setValuesAfterTextChanged(productProposedValueEditText, number, PRODUCT_PROPOSED_VALUE_EDIT_TEXT);

      }
    }
    if (productOPCValueEditText != null)
    {
      int columnumbr = 3;
      for (number = 0; number < lineItems.size(); number++)
      {
        productOPCValueEditText = (EditText) tableComponent[number].getColumnViewType(0, columnumbr);
        setValuesAfterTextChanged(productOPCValueEditText, number, PRODUCT_OPC_VALUE_EDIT_TEXT);
      }
    }

  }

  /**
   * Returns true at the first item whose quantity text is not "0"; items without a quantity don't
   * count. E.g. quantities "0", missing, "3" give true at the third item, while all "0" or any
   * exception gives false.
   */
  private boolean canCreateSalesOrder()
  {
    boolean isThereAtleastOneLineItemWithNonZeroQuantity = false;
    jsonParser.setJson(salesOrderBO.toJSON().toString());
    try
    {
      Vector lineItems = jsonParser.getArray("lineItems");
      for (int i = 0; i < lineItems.size(); i++)
      {
        jsonObject = new JSONObject(lineItems.elementAt(i).toString());
        if (jsonObject.has("quantity"))
        {

          if (!jsonObject.get("quantity").toString().equalsIgnoreCase("0"))
          {
            isThereAtleastOneLineItemWithNonZeroQuantity = true;
            break;
          }
        }
        else
        {
          isThereAtleastOneLineItemWithNonZeroQuantity = false;

        }
      }

      if (isThereAtleastOneLineItemWithNonZeroQuantity)
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    catch (Exception e)
    {
      Log.e(LineItemsDetailsActivity.class.getSimpleName(), "canCreateSalesOrder()", e);
    }
    return false;
  }

  /**
   * Removes from salesOrderBO each line item whose quantity is "0", and each that has neither
   * quantity nor price.
   */
  private void callRemoveLineItem()
  {

    jsonParser.setJson(salesOrderBO.toJSON().toString());
    try
    {
      // Walks a list parsed from the serialised order, so removing items from salesOrderBO does
      // not shift its indexes.
      Vector lineItems = jsonParser.getArray("lineItems");
      for (int i = 0; i < lineItems.size(); i++)
      {
        try
        {
          jsonObject = new JSONObject(lineItems.elementAt(i).toString());
          if (jsonObject.has("quantity") || jsonObject.has("price"))
          {
            // An item with a price but no quantity makes get throw JSONException, which is logged
            // and the item kept.
            if (jsonObject.get("quantity").toString().equalsIgnoreCase("0"))
            {
              salesOrderBO.removeLineItem(jsonObject.get("code").toString());
            }
          }
          else
          {
            salesOrderBO.removeLineItem(jsonObject.get("code").toString());
          }
        }
        catch (JSONException e)
        {
          Log.e(LineItemsDetailsActivity.class.getSimpleName(), "callRemoveLineItem()", e);
        }
      }

    }
    catch (NullPointerException e)
    {
      Log.e(LineItemsDetailsActivity.class.getSimpleName(), "callRemoveLineItem()", e);
    }
  }

  /**
   * No dialog is built: the id only selects which request starts, and null is returned in every
   * case.
   */
  @Override
  protected Dialog onCreateDialog(int id)
  {
    switch (id)
    {
    case DIALOG_STOCK_STATUS:

      // REQUEST_TYPE is shared static state that the background step later copies into
      // REQUEST_CONTAIN.
      Constants.REQUEST_TYPE = InventoryProdSelActivity.requestType;

      response = applicationFacade.getWareHouseListBasedOnCustomerSelected(salesOrderBO.getDealerCode());

      if (response.isSuccess())
      {
        final Vector warehouseVector = (Vector) response.getData();
        // Uses the first warehouse returned for the dealer; if the lookup fails, no report is run.
        jsonParser.setJson(warehouseVector.firstElement().toString());
        salesReportBO.setwarehouseCode(jsonParser.getValue("cd"));
        salesReportBO.setwarehouseName(jsonParser.getValue("nm"));
        executeStockStatus();

      }

      break;
    case DIALOG_PRICE_CHECK:
      Constants.REQUEST_TYPE = PriceCheckProdSelActivity.requestType;
      Constants.REQUEST_PARAM = PriceCheckReportInputActivity.URL;
      // Makes the rebuilt screen show price as an edit field (see initialiseValues).
      salesOrderBO.setPriceCheckEnabled(true);

      executePriceCheck();

    }
    return null;
  }

  /**
   * ApplicationAsk runs execute() and then postExecute(); execute fills dataJSonArray and
   * postExecute applies its prices to salesOrderBO.
   */
  public void executePriceCheck()
  {

    dataJSonArray = new JSONArray();
    new ApplicationAsk(this, new ApplicationService()
    {

      @Override
      public void postExecute()
      {
        try
        {

          if (JSONUtil.isValid(dataJSonArray))
          {
            for (int i = 0; i < dataJSonArray.length(); i++)
            {

              // Matches each report row to the line item whose "code" equals its "productCode",
              // stopping at the first match; unmatched rows are ignored.
              for (int j = 0; j < lineItems.size(); j++)
              {

                jsonParser.setJson(lineItems.get(j).toString());

                if (jsonParser.getValue("code").equals(dataJSonArray.getJSONObject(i).getString("productCode")))
                {
                  // A price containing "(X)" is passed with that marker to Utility.replaceAll and
                  // trimmed before parsing; either way the amount is recomputed after.
                  if (dataJSonArray.getJSONObject(i).getString("price").indexOf("(X)") != -1)
                  {
                    String price = Utility.replaceAll(dataJSonArray.getJSONObject(i).getString("price"), "(X)").trim();
                    salesOrderBO.setPriceForLineItem(jsonParser.getValue("code"), Double.parseDouble(price));
                    salesOrderBO.setAmountForLineItem(jsonParser.getValue("code"));
                  }
                  else
                  {
                    salesOrderBO.setPriceForLineItem(jsonParser.getValue("code"),
                        Double.parseDouble(dataJSonArray.getJSONObject(i).getString("price")));
                    salesOrderBO.setAmountForLineItem(jsonParser.getValue("code"));
                  }
                  break;
                }
              }
            }
            // Restarts this activity so onCreate rebuilds every table from salesOrderBO with the
            // new prices.
            finish();
            Intent intent1 = new Intent(LineItemsDetailsActivity.this, LineItemsDetailsActivity.class);

            startActivity(intent1);

          }
          else
          {
            Toast.makeText(LineItemsDetailsActivity.this, "No Price Check found", Toast.LENGTH_SHORT).show();

          }

        }
        catch (NumberFormatException e)
        {
          Log.e(LineItemsDetailsActivity.class.getSimpleName(), "executePriceCheck()", e);
        }
        catch (JSONException e)
        {
          Log.e(LineItemsDetailsActivity.class.getSimpleName(), "executePriceCheck()", e);
        }
        catch (Throwable e)
        {
          Log.e(LineItemsDetailsActivity.class.getSimpleName(), "executePriceCheck()", e);
        }

      }

      @Override
      public void execute()
      {
        // Copies typed values first, so they survive the rebuild that postExecute starts.
        setValuesAfterTextChangedForEachEditText();
        Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
        Log.i("Constants.REQUEST_CONTAIN  ", Constants.REQUEST_CONTAIN);

        Response response = salesOrderStatusReportFacade.fatchDetailPriceCheckInfo(salesReportBO);
        salesorderreport = (ISalesOrderStatusReport) response.getData();

        ISalesOrderStatusReport.IPriceCheckReport[] itemList = salesorderreport.getPriceCheckReport();

        for (int i = 0; i < itemList.length; i++)
        {
          try
          {

            // An entry that fails to convert is logged and skipped.
            dataJSonArray.put(itemList[i].toJSON());
          }
          catch (Exception e)
          {
            Log.e(LineItemsDetailsActivity.class.getSimpleName(), "executePriceCheck()", e);
          }

        }
        // Rows are collected before the success check; on failure the exception goes to
        // ApplicationAsk.
        if (!response.isSuccess())
        {
          throw new RuntimeException("Error Occured During Reports Creation.");
        }

      }

    }).execute();
  }

  /**
   * Same flow as executePriceCheck, but fetches the stock report for the warehouse chosen in
   * onCreateDialog and passes the rows as a JSON string to InventoryReportDetailActivity, even
   * when empty.
   */
  public void executeStockStatus()
  {

    dataJSonArray = new JSONArray();
    new ApplicationAsk(this, new ApplicationService()
    {

      @Override
      public void postExecute()
      {
        Intent intent = new Intent(LineItemsDetailsActivity.this, InventoryReportDetailActivity.class);
        intent.putExtra("InventoryJSonArray", dataJSonArray.toString());
        startActivity(intent);

      }

      @Override
      public void execute()
      {
        setValuesAfterTextChangedForEachEditText();
        Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
        Log.i("Constants.REQUEST_CONTAIN  ", Constants.REQUEST_CONTAIN);
        Response response = salesOrderStatusReportFacade.fatchStockReportInfo(salesReportBO);
        salesorderreport = (ISalesOrderStatusReport) response.getData();

        ISalesOrderStatusReport.IStockReport[] itemList = salesorderreport.getStockReport();
        for (int i = 0; i < itemList.length; i++)
        {
          try
          {
            dataJSonArray.put(itemList[i].toJSON());
          }
          catch (Exception e)
          {
            Log.e(LineItemsDetailsActivity.class.getSimpleName(), "executeStockStatus()", e);
          }

        }
        if (!response.isSuccess())
        {
          throw new RuntimeException("Error Occured During Reports Creation.");
        }

      }
    }).execute();

  }

  /**
   * Runs on the UI thread because it reads the edit fields and may show a toast.
   */
  public void startNextActivity() {
    runOnUiThread(new Runnable() 
      {
        public void run()
        {
          // Edits are copied before the check so typed quantities count; items are dropped only
          // once it passes, so a refused order keeps all its items for further editing.
          setValuesAfterTextChangedForEachEditText();
          if (canCreateSalesOrder() )
          {
            callRemoveLineItem();
            LineItemsDetailsActivity.this.startActivity(new Intent(LineItemsDetailsActivity.this,RemarksActivity.class));
          }
          else
          {
            Toast.makeText(LineItemsDetailsActivity.this, "Enter quantity for atleast one item to create Sales Order",Toast.LENGTH_SHORT).show();
          }      
        }
      
      });
      
 }

  /**
   * Copies the current edits into salesOrderBO and opens product selection from ApplicationAsk's
   * execute step; postExecute does nothing.
   */
  public void addMoreProducts()
  {
    new ApplicationAsk(this, new ApplicationService()
    {

      @Override
      public void postExecute()
      {

      }

      @Override
      public void execute()
      {
        setValuesAfterTextChangedForEachEditText();
        startActivity(new Intent(LineItemsDetailsActivity.this, ProductSelctionActivity.class));
      }
    }).execute();
  }


}
