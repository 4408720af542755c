/*
 * Shows each line item of the sales order held in salesOrderBO as a bold item name above its own
 * one-row TableComponent. The columns depend on the order type and on whether price check is
 * enabled. onCreate must run initialiseValues (column set-up and editor flags), then
 * setEditTextValues (default values written into salesOrderBO), then build the tables from the
 * refreshed order JSON. Before a menu action leaves the screen,
 * setValuesAfterTextChangedForEachEditText copies the typed values back into salesOrderBO by
 * item_no. Next then drops zero-quantity items and opens the remarks screen, Price Check reprices
 * items from a report and restarts this activity, and Stock Status opens an inventory report for
 * the dealer's first warehouse.
 */
package com.dratevan.android.msales.salesorder.view;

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
import com.dratevan.android.msales.reports.view.InventoryReportInputActivity;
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
 * Line Items Details Activity
 *
 */
public class LineItemsDetailsActivity extends SalesOrderActivity {
	TextView productName;
	/**
	 * Template view for the Price column, so prices show read-only unless price check swaps in
	 * productPriceEditText.
	 */
	TextView productPrice;
	EditText productQuantityEditText;
	/**
	 * The proposed-value, OPC, tracking and price editor fields double as flags: initialiseValues
	 * leaves them null when their column is absent, and later methods test for null before
	 * touching that column.
	 */
	EditText productProposedValueEditText;
	EditText productOPCValueEditText;
	EditText productTrackingNoEditText;
	EditText productPriceEditText;
	/**
	 * Type codes passed to setValuesAfterTextChanged to choose which line-item setter receives the
	 * value.
	 */
	private static final short PRODUCT_QUANTITY_EDIT_TEXT = 0;
	private static final short PRODUCT_PROPOSED_VALUE_EDIT_TEXT = 1;
	private static final short PRODUCT_OPC_VALUE_EDIT_TEXT = 2;

	private JSONObject jsonObject;
	protected JSONArray summaryJsonArray;
	/**
	 * Vector snapshot of the order's line items. setEditTextValues fills it from salesOrderBO and
	 * setValuesAfterTextChangedForEachEditText refills it from summaryJsonArray;
	 * setValuesAfterTextChanged indexes it by pos, and executePriceCheck matches report rows
	 * against it.
	 */
	private Vector lineItems;

	protected String[] columnsKeyArray;
	protected String[] tableHeader;

	/**
	 * One template view per column, given to each TableComponent; entries stay in Qty, Price,
	 * PropsdVal, OpcVal, TrackNo order even when columns are dropped from mapkeyJson.
	 */
	private Object[] columnViewType;
	/**
	 * Parallel arrays with one entry per line item; index i holds the table and name label for
	 * summaryJsonArray item i.
	 */
	private TableComponent tableComponent[];
	private TextView productNameTextView[];
	/**
	 * Column header to JSON key. LinkedHashMap keeps insertion order, which sets the column order
	 * and makes the last entry the tracking column.
	 */
	private LinkedHashMap<String, String> mapkeyJson;
	protected TableLayout tableLayout;

	private static final int DIALOG_STOCK_STATUS = 0;
	private static final int DIALOG_PRICE_CHECK = 1;
	/**
	 * Report rows filled by execute and read by postExecute of the running report task; each
	 * execute method replaces it first so rows from an earlier run never mix in.
	 */
	JSONArray dataJSonArray = new JSONArray();
	String requestType = "priceCheck";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lineitem_primary_detail);
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		// Clears any rows left in the layout so only the tables built below appear.
		tableLayout.removeAllViews();
		Log.v("in line item deails activity", salesOrderBO.toJSON().toString());

		// initialiseValues must come before setEditTextValues, which decides on the proposed, OPC
		// and tracking defaults by whether those editor fields are null.
		initialiseValues();

		setEditTextValues();

		// Re-reads the order after the defaults were written, so each table shows 0 instead of a
		// blank for missing values.
		jsonParser.setJson(salesOrderBO.toJSON().toString());

		try {
			
			summaryJsonArray = new JSONArray(jsonParser.getValue("order_line_item"));
			
			// With no line items the screen closes at once.
			if (!JSONUtil.isValid(summaryJsonArray)) {
				Toast.makeText(this, "No results found", Toast.LENGTH_LONG).show();
				this.finish();
				
			} else {
							
			tableComponent = new TableComponent[summaryJsonArray.length()];
			productNameTextView = new TextView[summaryJsonArray.length()];

			for (int i = 0; i < summaryJsonArray.length(); i++) {

				productNameTextView[i] = new TextView(this);
				productNameTextView[i].setText(summaryJsonArray.getJSONObject(i).getString("item_name"));
				productNameTextView[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				tableLayout.addView(productNameTextView[i]);

				// Each item gets its own single-row table, so its views are at row 0, the index
				// used here and in setValuesAfterTextChangedForEachEditText.
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(summaryJsonArray.getJSONObject(i));

				tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary);
				tableComponent[i].setColumnViewType(columnViewType);
				tableComponent[i].setAlternateRowColorEnabled(false);
				tableComponent[i].createTable();

				setEditTextState(tableComponent[i], 0);
			}
			} 
		} catch (JSONException jsone) {
			// A malformed item, such as one without item_name, ends the loop; tables built before
			// it stay shown.
			jsone.printStackTrace();
		}
	}

	/**
	 * Used to set up the column view types and the header-to-key map according
	 * to the order type.
	 */
	private void initialiseValues() {
		try {
			productName = new TextView(this);
			productPrice = new TextView(this);

			productQuantityEditText = new EditText(this);
			productQuantityEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

			tableHeader = new String[] { "Qty", "Price", "PropsdVal", "OpcVal", "TrackNo." };
			columnsKeyArray = new String[] { "order_qty", "price", "proposedValue", "opcValue", "trackingNo" };

			// The quantity editor is the template for every editable column; Price starts as a
			// read-only text view.
			columnViewType = new Object[] { productQuantityEditText, productPrice, productQuantityEditText,
					productQuantityEditText, productQuantityEditText };

			mapkeyJson = new LinkedHashMap<String, String>();

			for (int i = 0; i < tableHeader.length; i++) {
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}

			// ZORS orders keep the proposed and OPC columns; other types drop them from the map,
			// so a ZE1 order without price check shows Qty, Price and TrackNo.
			if (salesOrderBO.getOrderType().equals("ZORS")) {
				productProposedValueEditText = new EditText(this);
				productOPCValueEditText = new EditText(this);
			} else {
				productProposedValueEditText = null;
				productOPCValueEditText = null;
				mapkeyJson.remove(tableHeader[2]);
				mapkeyJson.remove(tableHeader[3]);
			}
			// When price check is on, column 1 becomes an editor; setEditTextState disables it, so
			// the price can change only through the price check.
			if (salesOrderBO.isPriceCheckEnabled()) {
				productPriceEditText = new EditText(this);
				columnViewType[1] = productPriceEditText;
			} else {
				productPriceEditText = null;
			}

			// Only ZE1 orders keep the tracking column; its editor is created here only as a flag.
			if (salesOrderBO.getOrderType().equals("ZE1")) {
				productTrackingNoEditText = new EditText(this);
			} else {
				productTrackingNoEditText = null;
				mapkeyJson.remove(tableHeader[tableHeader.length - 1]);
			}
		} catch (Throwable e) {
			// Any failure, such as a null order type making equals throw, is printed and leaves
			// the remaining fields unset.
			e.printStackTrace();
		}

	}

	/**
	 * Stores the value of the given edit text in the line item at the given
	 * position.
	 * 
	 * @param editText
	 *            edit text holding the value
	 * @param pos
	 *            position of the line item
	 * @param editTextType
	 *            kind of value held by the edit text
	 * 
	 */
	public void setValuesAfterTextChanged(EditText editText, int pos, short editTextType) {
		try {
			// pos indexes the lineItems snapshot. The value is written back through the item's
			// "item_no", not through the position.
			jsonParser.setJson(lineItems.get(pos).toString());
			String text = editText.getText().toString();

			// A blank field counts as 0 and the user is warned; clearing a quantity thus stores 0,
			// which lets Next drop that item.
			if (text.trim().equals("")) {
				text = "0";
				Toast.makeText(this, "Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT).show();
			}

			// Quantity parses as a long and also recomputes the item's amount; proposed and OPC
			// values parse as doubles and leave the amount alone.
			switch (editTextType) {
			case PRODUCT_PROPOSED_VALUE_EDIT_TEXT: {
				salesOrderBO.setProposedValueForLineItem(jsonParser.getValue("item_no"), Double.parseDouble(text));
				break;
			}
			case PRODUCT_OPC_VALUE_EDIT_TEXT: {
				salesOrderBO.setOPCValueForLineItem(jsonParser.getValue("item_no"), Double.parseDouble(text));
				break;
			}
			case PRODUCT_QUANTITY_EDIT_TEXT: {
				salesOrderBO.setQuantityForLineItem(jsonParser.getValue("item_no"), Long.parseLong(text));
				salesOrderBO.setAmountForLineItem(jsonParser.getValue("item_no"));
				break;
			}

			}

		} catch (NumberFormatException e) {
			// Text such as "2.5" in the quantity field fails Long.parseLong; the value in
			// salesOrderBO is then left as it was.
			e.printStackTrace();
		}
		Log.e("VALUE", salesOrderBO.toJSON().toString());
	}

	/**
	 * Used to set default values for the line items that have none, according
	 * to the order type.
	 */
	private void setEditTextValues() {
		jsonParser.setJson(salesOrderBO.toJSON().toString());
		// The tracking number comes from the order's customer_code, not from the item, so every
		// item of a ZE1 order gets the same value, or "0" when it is blank.
		String trackingValue = jsonParser.getValue("customer_code");
		// Snapshot taken before any defaults below are written, so the checks read each item's
		// original values.
		lineItems = jsonParser.getArray("order_line_item");
		for (int i = 0; i < lineItems.size(); i++) {
			String currentLineItem = lineItems.get(i).toString();
			jsonParser.setJson(currentLineItem);
			try {
				// Each missing value is written as zero through item_no, so later parses and the
				// amount calculation see numbers.
				if (!StringUtil.isValid(jsonParser.getValue("order_qty"))) {
					salesOrderBO.setQuantityForLineItem(jsonParser.getValue("item_no"), Long.parseLong("0"));
				}
				String price = jsonParser.getValue("price");
				Log.v("setting price for line item", jsonParser.getValue("pr"));
				if (!StringUtil.isValid(price)) {
					price = "0.0";
					salesOrderBO.setPriceForLineItem(jsonParser.getValue("item_no"), Double.parseDouble(price));
				}
				// The amount is recomputed for every item, even when neither quantity nor price
				// was missing.
				salesOrderBO.setAmountForLineItem(jsonParser.getValue("item_no"));

				// Proposed and OPC defaults apply only to ZORS orders, the only case where
				// initialiseValues creates these editors.
				if (productProposedValueEditText != null) {
					String proposedValue = jsonParser.getValue("proposedValue");
					if (!StringUtil.isValid(proposedValue)) {
						proposedValue = "0";
						salesOrderBO.setProposedValueForLineItem(jsonParser.getValue("item_no"),
								Double.parseDouble(proposedValue));
					}
				}

				if (productOPCValueEditText != null) {
					String opcValue = jsonParser.getValue("opcValue");
					if (!StringUtil.isValid(opcValue)) {
						opcValue = "0";
						salesOrderBO.setOPCValueForLineItem(jsonParser.getValue("item_no"), Double.parseDouble(opcValue));
					}
				}

				if (productTrackingNoEditText != null) {
					Log.d("productTrackingNoEditText", trackingValue);
					if (!StringUtil.isValid(trackingValue)) {
						trackingValue = "0";
					}
					salesOrderBO.setTrackingNoForLineItem(jsonParser.getValue("item_no"), trackingValue);
				}
				Log.d("SetEditTextValues", salesOrderBO.toJSON().toString());

			} catch (NullPointerException npe) {
				// A NullPointerException skips the rest of that item; the remaining items are
				// still processed.
				npe.printStackTrace();
			}
		}
	}

	/**
	 * Takes the views TableComponent built for row i of one item's table and sets their input type
	 * and enabled state. The editor fields are reassigned to those views, so after onCreate they
	 * point at the last item's table; non-null still marks the column as present.
	 */
	private void setEditTextState(TableComponent tableComponent, int i) {

		productQuantityEditText = (EditText) tableComponent.getColumnViewType(i, 0);

		// TYPE_CLASS_NUMBER without decimal flags limits the quantity to digits, matching the
		// Long.parseLong in setValuesAfterTextChanged.
		productQuantityEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		if (productTrackingNoEditText != null) {
			// Tracking is the last column left in mapkeyJson, so size minus one finds it whatever
			// other columns exist; Qty, Price, TrackNo gives index 2.
			productTrackingNoEditText = (EditText) tableComponent.getColumnViewType(i, mapkeyJson.size() - 1);
			productTrackingNoEditText.setEnabled(false);
		}

		if (productPriceEditText != null) {

			// The price is shown but not editable; it changes only through executePriceCheck.
			productPriceEditText = (EditText) tableComponent.getColumnViewType(i, 1);
			productPriceEditText.setEnabled(false);

		}

		if (productProposedValueEditText != null) {
			// Columns run Qty(0), Price(1), PropsdVal(2), OpcVal(3). The price column stays as a
			// text view when there is no price-check editor, so these indexes hold either way, as
			// in setValuesAfterTextChangedForEachEditText.
			int position = 2;
			productProposedValueEditText = (EditText) tableComponent.getColumnViewType(i, position);
			if (!salesOrderBO.getOrderType().equals("ZORS")) {
				productProposedValueEditText.setEnabled(false);
				productProposedValueEditText.setFocusable(false);
			} else {
				productProposedValueEditText.setEnabled(true);
				productProposedValueEditText.setFocusable(true);
				productProposedValueEditText.setClickable(true);
				productProposedValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}

		}

		if (productOPCValueEditText != null) {
			int position = 3;
			productOPCValueEditText = (EditText) tableComponent.getColumnViewType(i, position);
			if (!salesOrderBO.getOrderType().equals("ZORS")) {
				productOPCValueEditText.setEnabled(false);
				productOPCValueEditText.setFocusable(false);
				productOPCValueEditText.setClickable(false);
			} else {
				productOPCValueEditText.setEnabled(true);
				productOPCValueEditText.setFocusable(true);
				productOPCValueEditText.setClickable(true);
				productOPCValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items are matched by title in onOptionsItemSelected, so renaming one here needs the same
		// change there.
		menu.add("Next");
		menu.add("Add More");
		menu.add("Stock Status");
		menu.add("Price Check");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A case-insensitive title match picks the action; the call to super still runs for every
		// item.
		if (item.getTitle().toString().equalsIgnoreCase("Next"))
			startNextActivity();
		else if (item.getTitle().toString().equalsIgnoreCase("Add More"))
			addMoreProducts();
		else if (item.getTitle().toString().equalsIgnoreCase("Stock Status"))
			showDialog(DIALOG_STOCK_STATUS);
		else if (item.getTitle().toString().equalsIgnoreCase("Price Check"))
			showDialog(DIALOG_PRICE_CHECK);

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Used to call setValuesAfterTextChanged for every edit text.
	 */
	private void setValuesAfterTextChangedForEachEditText() {
		// Wraps the array in an object so jsonParser.getArray can return it as the lineItems
		// snapshot indexed by setValuesAfterTextChanged.
		jsonParser.setJson("{\"order_line_item\":" + summaryJsonArray + "}");
		lineItems = jsonParser.getArray("order_line_item");
		for (int i = 0; i < lineItems.size(); i++) {
			// Table i is paired with line item i. The items are read from summaryJsonArray, which
			// built the tables, since Next may have removed zero-quantity items from salesOrderBO.
			productQuantityEditText = (EditText) tableComponent[i].getColumnViewType(0, 0);
			setValuesAfterTextChanged(productQuantityEditText, i, PRODUCT_QUANTITY_EDIT_TEXT);
		}
		// Proposed and OPC values are written in separate passes after all quantities, only when
		// those columns exist.
		if (productProposedValueEditText != null) {
			int position = 2;
			for (int i = 0; i < lineItems.size(); i++) {
				productProposedValueEditText = (EditText) tableComponent[i].getColumnViewType(0, position);
				setValuesAfterTextChanged(productProposedValueEditText, i, PRODUCT_PROPOSED_VALUE_EDIT_TEXT);
			}
		}
		if (productOPCValueEditText != null) {
			int position = 3;
			for (int i = 0; i < lineItems.size(); i++) {
				productOPCValueEditText = (EditText) tableComponent[i].getColumnViewType(0, position);
				setValuesAfterTextChanged(productOPCValueEditText, i, PRODUCT_OPC_VALUE_EDIT_TEXT);
			}
		}
	}

	/**
	 * Used to check if at least one product's quantity is other than 0.
	 * 
	 * @return boolean
	 */
	private boolean canCreateSalesOrder() {

		boolean enable = false, quantityExist = false;
		jsonParser.setJson(salesOrderBO.toJSON().toString());
		try {
			Vector lineItems = jsonParser.getArray("order_line_item");

			// Stops at the first item whose order_qty is not "0"; quantities 0, 0, 3 give true at
			// the third item. Items without order_qty never count.
			for (int i = 0; i < lineItems.size(); i++) {
				jsonObject = new JSONObject(lineItems.elementAt(i).toString());

				if (jsonObject.has("order_qty")) {
					if (!jsonObject.get("order_qty").toString().equalsIgnoreCase("0")) {
						quantityExist = true;
						break;
					}
				} else {
					quantityExist = false;
				}

			}

			if (quantityExist) {
				enable = true;
			}
		} catch (Throwable e) {
			// Any failure here returns false, which Next reports as no quantity entered.
			e.printStackTrace();
		}

		return enable;
	}

	/**
	 * Used to remove the line items that have no values or a quantity of 0.
	 */
	private void callRemoveLineItem() {
		// Reads a fresh snapshot, so removing items from salesOrderBO during the loop does not
		// shift the indexes iterated here.
		jsonParser.setJson(salesOrderBO.toJSON().toString());
		try {
			// A NullPointerException ends the whole pass silently, keeping the items not yet
			// reached.
			Vector lineItems = jsonParser.getArray("order_line_item");

			for (int i = 0; i < lineItems.size(); i++) {
				try {
					jsonObject = new JSONObject(lineItems.elementAt(i).toString());
					// Items with quantity "0" are removed, as are items with neither quantity nor
					// price.
					if (jsonObject.has("order_qty") || jsonObject.has("price")) {
						// An item that has a price but no quantity makes get("order_qty") throw.
						// That JSONException is swallowed and the item is kept.
						if (jsonObject.get("order_qty").toString().equalsIgnoreCase("0")) {
							salesOrderBO.removeLineItem(jsonObject.get("item_no").toString());
						}
					} else {
						salesOrderBO.removeLineItem(jsonObject.get("item_no").toString());
					}
				} catch (JSONException je) {
				}
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	protected Dialog onCreateDialog(int requestCode) {
		// Used only as a hook: returning null means showDialog caches nothing, so each menu pick
		// runs this again and no dialog appears.
		switch (requestCode) {
		case DIALOG_STOCK_STATUS:
			// The request type goes into static Constants, which execute reads to build
			// REQUEST_CONTAIN.
			Constants.REQUEST_TYPE = InventoryProdSelActivity.requestType;
			Constants.REQUEST_PARAM = InventoryReportInputActivity.URL;
			// The warehouse list is fetched on the calling thread before the report task starts;
			// on failure nothing else happens.
			response = applicationFacade.getWareHouseListBasedOnCustomerSelected(salesOrderBO.getDealerCode());
			if (response.isSuccess()) {
				Vector warehouseVector = (Vector) response.getData();
				// Only the first warehouse is used; its cd and nm become the report's warehouse.
				jsonParser.setJson(warehouseVector.firstElement().toString());
				salesReportBO.setwarehouseCode(jsonParser.getValue("cd"));
				salesReportBO.setwarehouseName(jsonParser.getValue("nm"));
				executeStockStatus();
			}
			break;
		case DIALOG_PRICE_CHECK:
			Constants.REQUEST_TYPE = PriceCheckProdSelActivity.requestType;
			Constants.REQUEST_PARAM = PriceCheckReportInputActivity.URL;
			// Turning price check on makes the restarted screen show the price column as a
			// disabled editor.
			salesOrderBO.setPriceCheckEnabled(true);
			executePriceCheck();

			break;
		}
		return null;
	}

	/**
	 * Saves typed values, then execute fetches the price check report into dataJSonArray and
	 * postExecute writes each reported price to the matching item and restarts the screen.
	 */
	public void executePriceCheck() {
		dataJSonArray = new JSONArray();
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {

				try {
					if (JSONUtil.isValid(dataJSonArray)) {

						// For each report row, the first line item whose item_no equals its
						// productCode is repriced and its amount recomputed; rows with no match
						// are ignored.
						for (int i = 0; i < dataJSonArray.length(); i++) {
							for (int j = 0; j < lineItems.size(); j++) {
								jsonParser.setJson(lineItems.get(j).toString());
								if (jsonParser.getValue("item_no").equals(dataJSonArray.getJSONObject(i).getString("productCode"))) {
									// Prices containing "(X)" are passed through
									// Utility.replaceAll with that marker and trimmed before
									// parsing; others are parsed as they are.
									if (dataJSonArray.getJSONObject(i).getString("price").indexOf("(X)") != -1) {
										String priceValue = Utility.replaceAll(dataJSonArray.getJSONObject(i)
												.getString("price"), "(X)").trim();
										
										salesOrderBO.setPriceForLineItem(jsonParser.getValue("item_no"), Double
												.parseDouble(priceValue));
										
										salesOrderBO.setAmountForLineItem(jsonParser.getValue("item_no"));
									} else {
										
										salesOrderBO.setPriceForLineItem(jsonParser.getValue("item_no"), Double
												.parseDouble(dataJSonArray.getJSONObject(i).getString("price")));
										
										salesOrderBO.setAmountForLineItem(jsonParser.getValue("item_no"));
									}
									break;
								}
							}
						}
						// Finishing and starting this activity again rebuilds every table from
						// salesOrderBO, so the new prices and amounts appear.
						finish();
						startActivity(new Intent(LineItemsDetailsActivity.this, LineItemsDetailsActivity.class));

					} else {
						Toast.makeText(LineItemsDetailsActivity.this, "No Price Check found", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (NumberFormatException e) {
					// A price that does not parse ends the loop; items repriced before it keep
					// their new price and the screen is not restarted.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			@Override
			public void execute() {
				// Typed values are saved first, which also refreshes the lineItems snapshot that
				// postExecute matches against.
				setValuesAfterTextChangedForEachEditText();
				Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
				Log.i("Constants.REQUEST_CONTAIN  ", Constants.REQUEST_CONTAIN);

				Response response = salesOrderStatusReportFacade.fatchDetailPriceCheckInfo(salesReportBO);
				salesorderreport = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IPriceCheckReport itemList[] = salesorderreport.getPriceCheckReport();

				for (int i = 0; i < itemList.length; i++) {
					try {

						dataJSonArray.put(itemList[i].toJSON());

					} catch (Exception iae) {
						iae.printStackTrace();
					}
				}
				if (!response.isSuccess()) {
					throw new RuntimeException("Error Occured During Reports Creation.");
				}
			}
		}).execute(new Integer[0]);
	}

	/**
	 * Same flow as executePriceCheck, but postExecute hands the rows as a JSON string extra to
	 * InventoryReportDetailActivity and this screen stays open.
	 */
	public void executeStockStatus() {
		dataJSonArray = new JSONArray();
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {

				Intent intent = new Intent(LineItemsDetailsActivity.this, InventoryReportDetailActivity.class);
				intent.putExtra("InventoryJSonArray", dataJSonArray.toString());
				startActivity(intent);

			}

			@Override
			public void execute() {
				setValuesAfterTextChangedForEachEditText();
				Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
				Log.i("Constants.REQUEST_CONTAIN  ", Constants.REQUEST_CONTAIN);

				Response response = salesOrderStatusReportFacade.fatchStockReportInfo(salesReportBO);
				salesorderreport = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IStockReport itemList[] = salesorderreport.getStockReport();

				for (int i = 0; i < itemList.length; i++) {
					try {

						dataJSonArray.put(itemList[i].toJSON());

					} catch (Exception iae) {
						iae.printStackTrace();
					}
				}
				if (!response.isSuccess()) {
					throw new RuntimeException("Error Occured During Reports Creation.");
				}
			}
		}).execute(new Integer[0]);
	}

	/**
	 * Used to start remarks activity if atleast one product's quantity is other
	 * then 0.
	 */
	public void startNextActivity() {
		// runOnUiThread runs the block at once when already on the UI thread, as it is when called
		// from the menu.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Typed values must be saved before the check, or quantities just entered would be
				// missed.
				setValuesAfterTextChangedForEachEditText();
				if (canCreateSalesOrder()) {
					callRemoveLineItem();
					startActivity(new Intent(LineItemsDetailsActivity.this, RemarksActivity.class));
				} else {
					Toast.makeText(LineItemsDetailsActivity.this,
							"Enter quantity for atleast one item to create Sales Order", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Add More Product on click of Add More. Send on a screen where the user
	 * can add More products
	 */
	public void addMoreProducts() {
		// Saves typed values into salesOrderBO before opening product selection, so quantities
		// entered so far are kept; postExecute has nothing to do.
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute() {

			}

			@Override
			public void execute() {
				setValuesAfterTextChangedForEachEditText();
				startActivity(new Intent(LineItemsDetailsActivity.this, ProductSelctionActivity.class));
			}
		}).execute(new Integer[0]);
	}


}
