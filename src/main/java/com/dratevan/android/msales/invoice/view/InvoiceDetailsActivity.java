package com.dratevan.android.msales.invoice.view;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msales.salesorder.view.ProductSelectionActivity2;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.invoice.DefaultInvoice;
import com.dratevan.msales.client.invoice.IInvoice;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Invoice lines for the header CreateInvoiceActivity wrote into invoiceBo. The screen is the sales
 * order product screen, started with the same extras (locationId, priceListCode): products of the
 * chosen category with their price-list price, stock at the location, UOM and discounts. The rows
 * are written into invoiceBo, a shipment of the daily call report, instead of the sales order, and
 * the summary opens on the invoice tab, where serial numbers are picked.
 */
public class InvoiceDetailsActivity extends ProductSelectionActivity2 {

	/**
	 * The category record of the rows on screen, taken each time the rows are filled.
	 */
	private String rowCategory = "{}";

	private static final String[] ERRORS = { "Please enter at least one quantity.", "Please enter either discount % or discount Amt. ",
			"Discount % can not be greater than 100.", "Quantity can not be greater than stock in hand.", "Stock not available for product." };

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Invoice Entry");
		super.setHomeBtnVisible(true);
	}

	/**
	 * A row with a quantity replaces its product's line, a row without one drops it. Returns the
	 * number of invoice lines, or at the first bad row the sales order's codes: -1 both discounts,
	 * -2 discount % over 100, -3 quantity over stock in hand, -4 no stock figure.
	 */
	@Override
	public int saveSalesOrderList(boolean searchProduct) {
		jsonParser.setJson(rowCategory);
		String categoryName = jsonParser.getValue("dnm");
		String categoryCode = jsonParser.getValue("cd");
		String categoryId = jsonParser.getValue("id");
		LinearLayout rows = (LinearLayout) findViewById(R.id.salesproductlistContainer);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			String quantity = text(row, R.id.quantity).trim();
			String discountPer = text(row, R.id.discountPer);
			String discount = text(row, R.id.discount);
			String stock = text(row, R.id.stockInHand);
			jsonParser.setJson(productNewRecordsAsPerProductCategory.get(i));
			if (quantity.equals("") || Integer.parseInt(quantity) == 0) {
				invoiceBo.removeLineItem(jsonParser.getValue("cd"));
				continue;
			}
			if (discountPer.length() != 0 && Integer.parseInt(discountPer) > 100) {
				return -2;
			}
			if (!discount.trim().equals("") && !discount.trim().equals("0") && !discountPer.trim().equals("") && !discountPer.trim().equals("0")) {
				return -1;
			}
			try {
				if (Double.parseDouble(quantity) > Double.parseDouble(stock)) {
					return -3;
				}
			} catch (NumberFormatException e) {
				return -4;
			}
			IInvoice.ILineItem lineItem = new DefaultInvoice.DefaultLineItem();
			lineItem.setProductCategoryName(categoryName);
			lineItem.setProductCategoryCode(categoryCode);
			lineItem.setProductCategoryId(categoryId);
			lineItem.setProductName(jsonParser.getValue("dnm"));
			lineItem.setProductCode(jsonParser.getValue("cd"));
			lineItem.setProductId(jsonParser.getValue("id"));
			lineItem.setPriceListCode(getIntent().getStringExtra("priceListCode"));
			lineItem.setPrice(text(row, R.id.priceunit));
			lineItem.setQuantity(quantity);
			lineItem.setUOM(((Spinner) row.findViewById(R.id.uom)).getSelectedItem().toString());
			lineItem.setDiscount(discountPer);
			lineItem.setDiscountAmount(discount);
			lineItem.setQtyOnHand(stock);
			lineItem.setSerialNo();
			lineItem.setProductAmount();
			lineItem.setTotal(String.valueOf(lineItem.getProductAmount()));
			invoiceBo.addLineItem(lineItem);
		}
		// The report merges shipments on category id and class, so the class is set as the sales
		// order sets it. An amount of "0.0" takes an emptied invoice out of the report.
		invoiceBo.setProductCategoryClass("A");
		invoiceBo.setTotalAmount(String.valueOf(invoiceBo.getTotalAmount()));
		dailyCallReporting.addReportingJSON((JSONObject) invoiceBo.toJSON());
		return invoiceBo.getProductItemArray().length();
	}

	/**
	 * Fills the rows on screen from the invoice lines of their products, and notes their category.
	 */
	@Override
	public void checkData() {
		Spinner category = (Spinner) findViewById(R.id.categorySpinner);
		rowCategory = ((Vector<String>) applicationFacade.getProductCategoryList1().getData()).get(category.getSelectedItemPosition());
		LinearLayout rows = (LinearLayout) findViewById(R.id.salesproductlistContainer);
		JSONArray lines = invoiceBo.getProductItemArray();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			jsonParser.setJson(productNewRecordsAsPerProductCategory.get(i));
			String productCode = jsonParser.getValue("cd");
			((EditText) row.findViewById(R.id.quantity)).setText("0");
			for (int j = 0; j < lines.length(); j++) {
				try {
					IInvoice.ILineItem line = new DefaultInvoice.DefaultLineItem(lines.getJSONObject(j));
					if (productCode.equals(line.getProductCode())) {
						Spinner uom = (Spinner) row.findViewById(R.id.uom);
						uom.setSelection(Math.max(0, ((ArrayAdapter<String>) uom.getAdapter()).getPosition(line.getUOM())));
						((EditText) row.findViewById(R.id.discountPer)).setText(line.getDiscount());
						((EditText) row.findViewById(R.id.discount)).setText(line.getDiscountAmount());
						((EditText) row.findViewById(R.id.quantity)).setText(line.getQuantity());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void goToSummary(View v) {
		int lines = saveSalesOrderList(false);
		if (lines > 0) {
			startActivityForResult(new Intent(this, SummaryActivity.class).putExtra("is_invoice", true), SUMMARY_INTENT);
		} else {
			Toast.makeText(this, ERRORS[-lines], Toast.LENGTH_SHORT).show();
		}
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
