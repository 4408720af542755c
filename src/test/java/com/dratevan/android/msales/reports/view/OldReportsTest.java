package com.dratevan.android.msales.reports.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.MultiSelectSpinner;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReportFacade;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older report screens (reports.view) against the server replacement: inventory by brand and the older order status, outstanding and price check reports. */
@RunWith(RobolectricTestRunner.class)
public class OldReportsTest {

	/** The app keeps its session and database in singletons: one sign-in serves the whole class. */
	private static boolean signedIn;

	@Before
	public void signIn() {
		if (!signedIn) {
			signInAndSync("asha", "asha123");
			signedIn = true;
		}
	}

	@Test
	public void inventoryByBrandThenStockOfProducts() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.home_btn_feature2).performClick();
		ReportsMenuActivity reports = next(menu, ReportsMenuActivity.class);
		reports.findViewById(R.id.report_btn_feature1).performClick();
		InventoryReportInputActivity input = next(reports, InventoryReportInputActivity.class);
		Spinner type = (Spinner) input.findViewById(R.id.spinnerInventoryReportType);
		waitFor("report types", () -> type.getAdapter() != null);
		assertEquals("Sales Report", type.getSelectedItem());
		MultiSelectSpinner brands = (MultiSelectSpinner) input.findViewById(R.id.spinnerForBrandName);
		brands.performClick();
		AlertDialog brandDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(brandDialog).clickOnItem(0);
		shadowOf(brandDialog).clickOnItem(2);
		brandDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		input.findViewById(R.id.buttonGetReport).performClick();
		TableLayout table = (TableLayout) input.findViewById(R.id.tableLayout2);
		waitFor("the brand table", () -> table.getChildCount() > 0);
		assertEquals("{\"brand\":[{\"brandName\":\"Pumps\"},{\"brandName\":\"Lighting\"}],\"reporttype\":\"Sales Report\"}",
				server().received("get/inventoryreport/").get(0));
		assertEquals(List.of(List.of("Name Of Merchant", "D_No", "TAKA", "CAS_CNT", "Rate", "Total MTR", "Brand", "Report Type", "Grade", "Merchant Basec"),
				List.of("Green Valley Traders", "D-101", "12", "3", "4500", "240", "Pumps", "Sales Report", "A", "Greenfield"),
				List.of("Sunrise Hardware", "D-102", "8", "2", "7800", "160", "Pumps", "Sales Report", "B", "Sunnyvale"),
				List.of("Lakeside Electricals", "D-301", "30", "6", "90", "600", "Lighting", "Sales Report", "C", "Riverside")), rows(table));

		// Nothing in the app opens the product stock screen; it is started as the host would, with
		// the division and the line list that the screens before it leave in the shared report.
		ISalesOrderStatusReport report = ((ISalesOrderStatusReportFacade) IOCContainer.getInstance(input)
				.getBean("DefaultSalesOrderStatusReportFacade")).getCurrentSalesOrderStatusReportBO();
		report.setProductDivisionId("1");
		report.resetLineItemList();
		InventoryProdSelActivity products = Robolectric.buildActivity(InventoryProdSelActivity.class).setup().get();
		pickProducts(products, "Pump", 0, 1);
		choose(products, "View Report");
		InventoryReportDetailActivity stock = started(products, InventoryReportDetailActivity.class);
		assertEquals(List.of(List.of("Product", "Description", "Availability"),
				List.of("P1101", "Borewell Pump 1HP", "30"), List.of("P1102", "Borewell Pump 2HP", "4")),
				rows((TableLayout) stock.findViewById(R.id.tableLayout1)));
	}

	@Test
	public void orderStatusDetailsAndCancellation() {
		OrderStatusActivity status = orderStatus(Robolectric.buildActivity(OrderStatusInputActivity.class).setup().get(), -10, "Green Valley Traders");
		TableLayout table = (TableLayout) status.findViewById(R.id.tableLayout1);
		assertEquals(List.of(List.of("OrderNo", "Date", "Status", "TotalPrice", "Remark"),
				List.of("4500001001", day(-8), "Completed", "7800", "Delivered"),
				List.of("4500001002", day(-4), "Open", "18500", "Awaiting delivery")), rows(table));

		((TableRow) table.getChildAt(2)).getChildAt(0).performClick();
		choose(status, "View Details");
		OrderStatusDetailsActivity details = started(status, OrderStatusDetailsActivity.class);
		assertEquals(List.of(List.of("OrderNo", "Product Code", "Price", "Quantity", "Remark"),
				List.of("4500001002", "P1101", "4500", "2", "Delivery pending"),
				List.of("4500001002", "P1201", "1900", "5", "Delivery pending")),
				rows((TableLayout) details.findViewById(R.id.tableLayout1)));

		choose(details, "Cancel All");
		OrderStatusRemarkScreen remarks = next(details, OrderStatusRemarkScreen.class);
		Spinner remark = (Spinner) ((ListView) remarks.findViewById(R.id.selecteditemsList)).getChildAt(0).findViewById(R.id.remarksspinner);
		remark.setSelection(((android.widget.ArrayAdapter<String>) remark.getAdapter()).getPosition("Any other"));
		shadowOf(Looper.getMainLooper()).idle();
		choose(remarks, "Submit");
		waitFor("the cancellation reply", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Order cancelled.\nYour SAP Order Number is 4500001002",
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("{\"lineItems\":[{\"srno\":\"10\",\"reasonRejection\":\"18\"},{\"srno\":\"20\",\"reasonRejection\":\"18\"}],\"salesDocument\":\"4500001002\"}",
				server().received("put/order/").get(0));

		// opened again, the report keeps the dates and shows the order cancelled
		status = orderStatus(Robolectric.buildActivity(OrderStatusInputActivity.class).setup().get(), 0, "Green Valley Traders");
		assertEquals(List.of("4500001002", day(-4), "Cancelled", "0", "Cancelled by the dealer"),
				rows((TableLayout) status.findViewById(R.id.tableLayout1)).get(2));
	}

	@Test
	public void salesOrderStatusOfPendingOrders() {
		SalesOrderStatusInputActivity input = Robolectric.buildActivity(SalesOrderStatusInputActivity.class).setup().get();
		((Spinner) input.findViewById(R.id.Spinner1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		pickDate(input, R.id.todateview, 0);
		OrderStatusActivity status = orderStatus(input, -10, "Sunrise Hardware");
		assertEquals(List.of(List.of("OrderNo", "Date", "Status", "TotalPrice", "Remark"),
				List.of("4500001003", day(-2), "Open", "7400", "")),
				rows((TableLayout) status.findViewById(R.id.tableLayout1)));
		List<String> requests = server().received("get/order/");
		assertTrue(requests.get(requests.size() - 1).contains("\"orderStatus\":\"P\""));
	}

	@Test
	public void outstandingSummaryAndOverdue() {
		OutstandingReportInputActivity input = Robolectric.buildActivity(OutstandingReportInputActivity.class).setup().get();
		choose(input, "Select Dealers");
		OutstandingCustReportActivity dealer = next(input, OutstandingCustReportActivity.class);
		((AutoCompleteTextView) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Green Valley Traders");
		choose(dealer, "View Report");
		OutstandingSummaryActivity summary = started(dealer, OutstandingSummaryActivity.class);
		assertEquals("Dealer Name : Green Valley Traders", text(summary.findViewById(R.id.dealerName)));
		assertEquals(List.of(List.of("CreditLimit", "50000"), List.of("OverDue", "15500"), List.of("Within Limit", "9500"),
				List.of("AvailableCreditLimit", "25000"), List.of("BlockStatus", "Not blocked"), List.of("PaymentTerms", "30 days")),
				rows((TableLayout) summary.findViewById(R.id.tableLayout1)));

		choose(summary, "OD Details");
		OutstandingDetailActivity overdue = started(summary, OutstandingDetailActivity.class);
		assertEquals(List.of(List.of("Invoice No.", "BillingDate", "Amount"),
				List.of("INV-3001", date(-30), "12000"), List.of("INV-3002", date(-20), "3500")),
				rows((TableLayout) overdue.findViewById(R.id.tableLayout1)));

		choose(summary, "OD Summary");
		OutstandingDetailActivity byDivision = started(summary, OutstandingDetailActivity.class);
		assertEquals(List.of(List.of("ProductDiv. Code", "Description", "Amount"), List.of("10", "Pumps", "12000"), List.of("20", "Fans", "3500")),
				rows((TableLayout) byDivision.findViewById(R.id.tableLayout1)));
	}

	@Test
	public void priceCheckInTheDealersPriceList() {
		PriceCheckReportInputActivity input = Robolectric.buildActivity(PriceCheckReportInputActivity.class).setup().get();
		choose(input, "Select Dealers");
		PriceCustReportActivity dealer = next(input, PriceCustReportActivity.class);
		((AutoCompleteTextView) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Sunrise Hardware");
		choose(dealer, "Select Products");
		PriceCheckProdSelActivity products = next(dealer, PriceCheckProdSelActivity.class);
		pickProducts(products, "Pump", 0, 1);
		choose(products, "View Report");
		PriceCheckDetailActivity prices = started(products, PriceCheckDetailActivity.class);
		assertEquals("Price Check", text(prices.findViewById(R.id.titleName)));
		assertEquals(List.of(List.of("Product", "Price", "Description"),
				List.of("P1101", "4200", "Borewell Pump 1HP"), List.of("P1102", "7400", "Borewell Pump 2HP")),
				rows((TableLayout) prices.findViewById(R.id.tableLayout1)));
	}

	@Test
	public void reportsNeedDatesAndADealer() {
		SalesOrderStatusInputActivity salesOrders = Robolectric.buildActivity(SalesOrderStatusInputActivity.class).setup().get();
		choose(salesOrders, "Select Dealers");
		assertEquals("Please Enter Valid Information", text(alert("Message").findViewById(R.id.displayedText)));
		assertNull(shadowOf(salesOrders).getNextStartedActivity());

		OrderStatusInputActivity orders = Robolectric.buildActivity(OrderStatusInputActivity.class).setup().get();
		pickDate(orders, R.id.fromdateview, -31);
		choose(orders, "Select Dealers");
		assertEquals("Difference between two dates should not be more than30 days.", text(alert("Message").findViewById(R.id.displayedText)));
		assertNull(shadowOf(orders).getNextStartedActivity());

		pickDate(orders, R.id.fromdateview, -5);
		choose(orders, "Select Dealers");
		CustomerReportActivity dealer = next(orders, CustomerReportActivity.class);
		((AutoCompleteTextView) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Lakeside Electricals");
		choose(dealer, "View Report");
		assertEquals("Select Customer from list", text(alert("Message").findViewById(R.id.displayedText)));

		OutstandingReportInputActivity outstanding = Robolectric.buildActivity(OutstandingReportInputActivity.class).setup().get();
		choose(outstanding, "Select Dealers");
		OutstandingCustReportActivity customer = next(outstanding, OutstandingCustReportActivity.class);
		choose(customer, "View Report");
		assertEquals("Please enter valid dealer name", text(alert("Message").findViewById(R.id.displayedText)));
		assertNull(shadowOf(dealer).getNextStartedActivity());
		assertNull(shadowOf(customer).getNextStartedActivity());
	}

	/** A report that failed while the server was unreachable opens from the same dealer screen once the server is back. */
	@Test
	public void reportsOpenWhenViewedAgainAfterAFailure() {
		OrderStatusInputActivity orders = Robolectric.buildActivity(OrderStatusInputActivity.class).setup().get();
		pickDate(orders, R.id.fromdateview, -10);
		choose(orders, "Select Dealers");
		CustomerReportActivity dealer = next(orders, CustomerReportActivity.class);
		((AutoCompleteTextView) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Green Valley Traders");
		whileServerDown(() -> viewReportFails(dealer));
		choose(dealer, "View Report");
		assertEquals(List.of("4500001001", day(-8), "Completed", "7800", "Delivered"),
				rows((TableLayout) started(dealer, OrderStatusActivity.class).findViewById(R.id.tableLayout1)).get(1));

		OutstandingReportInputActivity outstanding = Robolectric.buildActivity(OutstandingReportInputActivity.class).setup().get();
		choose(outstanding, "Select Dealers");
		OutstandingCustReportActivity customer = next(outstanding, OutstandingCustReportActivity.class);
		((AutoCompleteTextView) customer.findViewById(R.id.autoCompleteTextView1)).setText("Green Valley Traders");
		whileServerDown(() -> viewReportFails(customer));
		choose(customer, "View Report");
		assertEquals("Dealer Name : Green Valley Traders", text(started(customer, OutstandingSummaryActivity.class).findViewById(R.id.dealerName)));
	}

	/** Taps View Report, expects the connectivity error, closes it and checks nothing opened. */
	private static void viewReportFails(Activity screen) {
		choose(screen, "View Report");
		Dialog error = alert("Error Occured");
		assertEquals("There is no Internet connectivity. Please try after some time.", text(error.findViewById(R.id.displayedText)));
		error.findViewById(R.id.yesButtonOk).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** Picks the from date (days from today, unless 0), then the dealer, and views the report. */
	private static OrderStatusActivity orderStatus(Activity input, int fromDays, String dealerName) {
		if (fromDays != 0) {
			pickDate(input, R.id.fromdateview, fromDays);
		}
		choose(input, "Select Dealers");
		CustomerReportActivity dealer = next(input, CustomerReportActivity.class);
		((AutoCompleteTextView) dealer.findViewById(R.id.autoCompleteTextView1)).setText(dealerName);
		choose(dealer, "View Report");
		return started(dealer, OrderStatusActivity.class);
	}

	private static void pickDate(Activity screen, int button, int days) {
		screen.findViewById(button).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String date(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
	}

	private static String day(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
	}

	/** Types into the product search of a product selection screen, ticks the given rows and confirms. */
	private static void pickProducts(Activity screen, String search, int... positions) {
		((EditText) screen.findViewById(R.id.product_search)).setText(search);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.listItem);
		for (int position : positions) {
			list.setItemChecked(position, true);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
