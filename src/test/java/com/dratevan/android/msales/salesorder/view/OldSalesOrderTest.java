package com.dratevan.android.msales.salesorder.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dratevan.android.msales.reports.view.InventoryReportDetailActivity;
import com.dratevan.android.msales.reports.view.OrderStatusActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old sales order: header, dealer, products, line items, remarks, summary, submit and its status. */
@RunWith(RobolectricTestRunner.class)
public class OldSalesOrderTest {

	/**
	 * The app keeps its session and database in singletons: one sign-in serves the whole class. The
	 * host clears preferences between tests, so the saved login parameters are put back.
	 */
	private static String loginParam;

	@Before
	public void signIn() {
		if (loginParam == null) {
			signInAndSync("asha", "asha123");
			loginParam = RuntimeEnvironment.getApplication().getSharedPreferences("com.dratevan.android.msales", Context.MODE_PRIVATE)
					.getString(Constants.LOGIN_PARAM_PRE, "");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("com.dratevan.android.msales", Context.MODE_PRIVATE).edit()
				.putString(Constants.LOGIN_PARAM_PRE, loginParam).commit();
	}

	@Test
	public void orderIsPricedSubmittedAndListedInItsStatus() throws Exception {
		LineItemsDetailsActivity lines = lineItems();
		choose(lines, "Price Check");
		lines = started(lines, LineItemsDetailsActivity.class);
		assertEquals(List.of(List.of("Borewell Pump 1HP"), List.of("Qty", "Price"), List.of("0", "4500.0"),
				List.of("Borewell Pump 2HP"), List.of("Qty", "Price"), List.of("0", "7800.0")), rows(lines.findViewById(R.id.tableLayout1)));
		choose(lines, "Stock Status");
		InventoryReportDetailActivity stock = started(lines, InventoryReportDetailActivity.class);
		assertEquals(List.of(List.of("Product", "Description", "Availability"), List.of("P1101", "Borewell Pump 1HP", "25"),
				List.of("P1102", "Borewell Pump 2HP", "4")), rows(stock.findViewById(R.id.tableLayout1)));
		quantities(lines, "3", "2");
		choose(lines, "Next");
		RemarksActivity remarks = next(lines, RemarksActivity.class);
		((EditText) remarks.findViewById(R.id.remarksEditText)).setText("Before the monsoon");
		((EditText) remarks.findViewById(R.id.poRefEditText)).setText("PO-42");
		choose(remarks, "Next");
		ShowSummaryActivity summary = next(remarks, ShowSummaryActivity.class);
		assertEquals(List.of(List.of("Product", " Quantity", " Price", " Amount"), List.of("Borewell Pump 1HP", "3", "4500.0", "13500.0"),
				List.of("Borewell Pump 2HP", "2", "7800.0", "15600.0"), List.of("Total", "5", "--", "29100.0")),
				rows(summary.findViewById(R.id.tableLayout1)));

		choose(summary, "Submit Order");
		AlertDialog done = dialog("Sales Order Submission");
		List<String> orders = server().received("post/order/");
		String number = String.valueOf(4500002000L + orders.size());
		assertEquals("Submitted successfully.\nYour SAP Order Number is " + number, String.valueOf(shadowOf(done).getMessage()));
		JSONObject sent = new JSONObject(orders.get(orders.size() - 1));
		assertEquals("C1001", sent.getString("customer_code"));
		assertEquals("PO-42", sent.getString("purchaseOrderNo"));
		JSONArray sentLines = sent.getJSONArray("order_line_item");
		assertEquals(2, sentLines.length());
		assertEquals("P1102", sentLines.getJSONObject(1).getString("item_no"));
		assertEquals("2", sentLines.getJSONObject(1).getString("order_qty"));

		// its status: today's orders of the dealer
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		OrderStatusActivity status = started(summary, OrderStatusActivity.class);
		TableLayout table = status.findViewById(R.id.tableLayout1);
		assertEquals(List.of(number, "Open", "29100"), List.of(rows(table).get(1).get(0), rows(table).get(1).get(2), rows(table).get(1).get(3)));
	}

	@Test
	public void orderNeedsAQuantityAndDropsLinesWithout() throws Exception {
		LineItemsDetailsActivity lines = lineItems();
		choose(lines, "Next");
		assertEquals("Enter quantity for atleast one item to create Sales Order", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lines).getNextStartedActivity());
		quantities(lines, "0", "4");
		choose(lines, "Next");
		next(lines, RemarksActivity.class);
		JSONArray kept = new JSONObject(lines.salesOrderBO.toJSON().toString()).getJSONArray("order_line_item");
		assertEquals(1, kept.length());
		assertEquals("P1102", kept.getJSONObject(0).getString("item_no"));
		// back on the same screen, Next again keeps the quantity of the line that is left
		choose(lines, "Next");
		next(lines, RemarksActivity.class);
		kept = new JSONObject(lines.salesOrderBO.toJSON().toString()).getJSONArray("order_line_item");
		assertEquals("4", kept.getJSONObject(0).getString("order_qty"));
	}

	@Test
	public void zorsOrderTakesProposedAndOpcValues() {
		TableLayout table = lineItems("ZORS").findViewById(R.id.tableLayout1);
		assertEquals(List.of("Qty", "Price", "PropsdVal", "OpcVal"), rows(table).get(1));
		assertTrue(((TableRow) table.getChildAt(2)).getChildAt(2).isEnabled());
	}

	private static LineItemsDetailsActivity lineItems() {
		return lineItems("ZOR");
	}

	/** Sub menu, header (the order type, Pumps, Dealer), the dealer, both borewell pumps: the line items screen. */
	private static LineItemsDetailsActivity lineItems(String orderType) {
		SalesOrderSubMenuActivity subMenu = Robolectric.buildActivity(SalesOrderSubMenuActivity.class).setup().get();
		ListView rows = subMenu.findViewById(R.id.sales_order_common_listView);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		SalesOrderHeaderDetailsActivity header = next(subMenu, SalesOrderHeaderDetailsActivity.class);
		select((Spinner) header.findViewById(R.id.Spinner1), orderType);
		assertEquals("Pumps", ((Spinner) header.findViewById(R.id.Spinner2)).getSelectedItem());
		choose(header, "Select Dealers");
		CustomerActivity dealer = next(header, CustomerActivity.class);
		((EditText) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Green Valley Traders");
		choose(dealer, "Select Products");
		ProductSelctionActivity products = next(dealer, ProductSelctionActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) products.findViewById(R.id.product_search)).setText("Pump");
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = picker.findViewById(R.id.listItem);
		assertEquals(2, list.getCount());
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		choose(products, "Next");
		return started(products, LineItemsDetailsActivity.class);
	}

	// --- helpers ---

	/** Types a quantity into each line item's table (its first cell). */
	private static void quantities(LineItemsDetailsActivity lines, String... quantities) {
		TableLayout table = lines.findViewById(R.id.tableLayout1);
		int line = 0;
		for (int r = 0; r < table.getChildCount(); r++) {
			if (table.getChildAt(r) instanceof TableRow && ((TableRow) table.getChildAt(r)).getChildAt(0) instanceof EditText) {
				((EditText) ((TableRow) table.getChildAt(r)).getChildAt(0)).setText(quantities[line++]);
			}
		}
		assertEquals(quantities.length, line);
	}
}
