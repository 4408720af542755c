/*
 * Signs asha in once per class and opens each drawer report from ReportsSelectionActivity. Each
 * test checks table cells or rows against values derived from the synced data and today's date.
 * Screens fill their lists and tables from background work. So every read goes through waitFor,
 * either on a child count, a queued activity or the latest toast, before asserting. The pick and
 * tap helpers choose a customer from a loaded list, and the row and texts helpers turn rows into
 * lists of strings for comparison.
 */
package com.dratevan.android.msales.main_reports.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableLayout;

import com.dratevan.android.msalescrm.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The drawer's reports: from the tables the master sync filled, from the server, and the mPOS balance call. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/** The app keeps its session and database in singletons: one sign-in serves the whole class. */
	private static boolean signedIn;

	/**
	 * Rebuilt before every test, so each test starts from a fresh selection screen.
	 */
	private Activity reports;

	@Before
	public void openReports() {
		// Later tests build the selection screen directly instead of reaching it through the beat
		// screen's button.
		if (signedIn) {
			reports = Robolectric.buildActivity(ReportsSelectionActivity.class).setup().get();
			return;
		}
		// The first test of the class signs in and reaches the reports screen from the beat
		// screen, which also checks that button.
		Activity beat = signInAndSync("asha", "asha123");
		signedIn = true;
		beat.findViewById(R.id.reports).performClick();
		reports = next(beat, ReportsSelectionActivity.class);
	}

	@Test
	public void officerTargetVsActual() {
		Activity report = open(R.id.offTarVsActual, OfficerTargetVsActualReportActivity.class);
		// The report table is expected to have six rows: header, monthly target, prorata target,
		// and three more.
		TableLayout table = table(report, 6);
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.DAY_OF_MONTH);
		int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(Arrays.asList("Monthly Target", "800.0", "1200.0", "400.0", "2400.0"), row(table, 1));
		// Prorata scales each monthly target by day of month over days in the month. For example,
		// on day 15 of a 30-day month, 800 gives 400.0. The total column sums the three unrounded
		// prorata values before one() formats it.
		assertEquals(Arrays.asList("Prorata Target", one(800.0 * day / days), one(1200.0 * day / days), one(400.0 * day / days), one(1200.0 * day / days + 800.0 * day / days + 400.0 * day / days)), row(table, 2));
		// Shortfall is read from row 4, and its total 1030.0 is 280 + 500 + 250.
		assertEquals(Arrays.asList("Shortfall", "280.0", "500.0", "250.0", "1030.0"), row(table, 4));
	}

	@Test
	public void customerTargetVsActual() {
		Activity picker = open(R.id.tarVsActual, TargetVsActualReportCustomerSelectActivity.class);
		pick(picker, "Green Valley Traders");
		// A customer with data gives a ten-row table; row 9 holds the year-to-date figures.
		TableLayout table = table(next(picker, TargetVsActualReportActivity.class), 10);
		assertEquals(Arrays.asList("Shortfall", "50.0", "120.0", "60.0", "230.0"), row(table, 4));
		// The year-to-date total 4300.0 is 1500 + 2100 + 700.
		assertEquals(Arrays.asList("Year To Date", "1500.0", "2100.0", "700.0", "4300.0"), row(table, 9));

		// The same picker stays open, so a second customer can be picked. A customer with no data
		// still opens the report screen, which then shows a toast.
		pick(picker, "Hilltop Stores");
		next(picker, TargetVsActualReportActivity.class);
		toast("No Data Found for this customer");
	}

	@Test
	public void keyInformation() {
		Activity picker = open(R.id.keyInfo, KeyInformationCustomerSelection.class);
		pick(picker, "Green Valley Traders");
		TableLayout table = table(next(picker, KeyInformationReportActivity.class), 4);
		// The balance carries a Dr or Cr suffix, as Sunrise Hardware's 850 Cr below shows.
		assertEquals(Arrays.asList("Customer Balance", "12501 Dr"), row(table, 1));
		assertEquals(Arrays.asList("Credit Limit", "50000"), row(table, 2));

		pick(picker, "Sunrise Hardware");
		table = table(next(picker, KeyInformationReportActivity.class), 4);
		assertEquals(Arrays.asList("Customer Balance", "850 Cr"), row(table, 1));
	}

	/** A picker turned while its customers still load: the old screen's load ends quietly, the new one lists them. */
	@Test
	public void pickerTurnedWhileLoading() {
		List<Runnable> loads = new ArrayList<Runnable>();
		// The AsyncTask bodies are queued instead of run, so both screens' loads can be held until
		// after the recreate.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		ActivityController<KeyInformationCustomerSelection> picker = Robolectric.buildActivity(KeyInformationCustomerSelection.class).setup();
		// Recreating destroys the first picker and builds a new one, whose own load is also
		// queued.
		picker.recreate();
		// Running every queued load at once lets the old screen's load finish after its screen is
		// gone. The new screen's load fills the list that pick reads.
		loads.forEach(Runnable::run);
		pick(picker.get(), "Green Valley Traders");
	}

	@Test
	public void customerTransactions() {
		Activity picker = open(R.id.custTransc, CustomerTransactionCustomerSelectionActivity.class);
		pick(picker, "Green Valley Traders");
		Activity report = next(picker, CustomerTransactionReportActivity.class);
		TableLayout table = table(report, 6);
		assertEquals("INV-3002", row(table, 1).get(2));
		// The balance row is the total of 22500 minus 500, which gives 22000.
		assertEquals(Arrays.asList("", "", "Total", "", "22500", "500"), row(table, 4));
		assertEquals(Arrays.asList("", "", "Balance", "", "22000", ""), row(table, 5));

		// The last tab is expected to show another period whose balance is 14000.
		report.findViewById(R.id.lastTab).performClick();
		assertEquals(Arrays.asList("", "", "Balance", "", "14000", ""), row(table(report, 6), 5));
		((CheckBox) report.findViewById(R.id.collectionsCheckBox)).setChecked(false);
		((CheckBox) report.findViewById(R.id.otherCheckBox)).setChecked(false);
		// Unchecking collections and other transactions leaves five rows: the header, the invoice
		// lines and the balance.
		table = table(report, 5);
		assertEquals(Arrays.asList("I", today(-30), "INV-3001", "12", "54000", "0"), row(table, 1));
		assertEquals(Arrays.asList("", "", "Balance", "", "54000", ""), row(table, 4));

		pick(picker, "Hilltop Stores");
		// A customer with no transactions gets a table with only its header row.
		assertEquals(1, table(next(picker, CustomerTransactionReportActivity.class), 1).getChildCount());
	}

	@Test
	public void customerOutstandingFromListAndQrCode() {
		Activity list = open(R.id.custOutstanding, CustomerOutstandingActivity.class);
		tap(list, "Green Valley Traders");
		started(list);
		Activity report = next(list, CustomerOutstandingCustomerSelectionActivity.class);
		// The wait needs exactly two rows, one per open document for Green Valley Traders.
		ViewGroup rows = rows(report, R.id.custOutstandingContainer, 2);
		assertEquals(Arrays.asList("INV-3001", "RCT-4001", "SO-6901", today(0), "14000.00", "540.00"), outstanding(rows.getChildAt(0)));
		assertEquals(Arrays.asList("INV-3002", "-", "SO-6902", today(27), "22500.00", "225.00"), outstanding(rows.getChildAt(1)));
		// Total due is the sum of the due amounts: 14000.00 + 22500.00 = 36500.00.
		assertEquals("Total Amount Due : 36500.00", text(report.findViewById(R.id.totalAmountDue)));

		list.findViewById(R.id.qrCodeScanner).performClick();
		Intent scan = shadowOf(list).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// The scan result is fed back to the list screen as if the scanner app had returned a
		// customer code.
		shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "C1003"));
		started(list);
		report = next(list, CustomerOutstandingCustomerSelectionActivity.class);
		assertEquals("Lakeside Electricals", text(report.findViewById(R.id.customerName)));
		assertEquals("1800.00", outstanding(rows(report, R.id.custOutstandingContainer, 1).getChildAt(0)).get(4));
		// The outstanding request is logged as this exact JSON body, with the user's uid alongside
		// the scanned code.
		assertTrue(server().received("get/dashboard/").contains("{\"ttype\":\"customerOutstanding\",\"custNumber\":\"C1003\",\"uid\":\"101\"}"));

		tap(list, "Sunrise Hardware");
		started(list);
		next(list, CustomerOutstandingCustomerSelectionActivity.class);
		toast("No Data Found for this customer.");

		list.findViewById(R.id.qrCodeScanner).performClick();
		// A scanned code that matches no customer gives a toast, and no next screen may be queued.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "X9999"));
		toast("No Customer Found");
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void warehouseInventory() {
		reports.findViewById(R.id.inventoryReport).performClick();
		started(reports);
		Activity inventory = next(reports, InventoryReportActivity.class);
		// Advancing the main looper's clock by three seconds lets delayed posts run before the
		// rows are counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ViewGroup rows = (ViewGroup) inventory.findViewById(R.id.inventoryListContainer);
		// Seven rows, one per item in the inventory data.
		assertEquals(7, rows.getChildCount());
		View first = rows.getChildAt(0);
		assertEquals(Arrays.asList("P1101", "Borewell Pump 1HP", "25", "10", "0", "0", "3900"), texts(first,
				R.id.fmItemNo, R.id.itemDesc, R.id.qtyOnHand, R.id.qtyOnOrder, R.id.qtysalordr, R.id.qtyoffset, R.id.costUnit));
	}

	@Test
	public void orderStatus() {
		Activity list = open(R.id.orderStatusReport, OrderStatus.class);
		tap(list, "Green Valley Traders");
		started(list);
		Activity orders = next(list, OrderStatusCustomerSelectionActivity.class);
		ViewGroup rows = (ViewGroup) orders.findViewById(R.id.orderStatusContainer);
		assertEquals(1, rows.getChildCount());
		assertEquals(Arrays.asList("SO-7001", "Open", today(-5), today(2), "9000"), texts(rows.getChildAt(0),
				R.id.orderNumber, R.id.orderStatus, R.id.orderDate, R.id.expShipDate, R.id.orderValue));
		assertTrue(server().received("get/orderStatusReport/").get(0).contains("\"customerCode\":[\"C1001\"]"));

		tap(list, "Sunrise Hardware");
		started(list);
		next(list, OrderStatusCustomerSelectionActivity.class);
		toast("No Data Found for this customer.");
	}

	@Test
	public void mposBalanceDialsTheAgentsUssdCode() {
		reports.findViewById(R.id.mposAvailableBalance).performClick();
		// The test reads the queued call intent; nothing dials.
		Intent call = shadowOf(reports).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The whole tel: data string, including its percent-encoded last character, must match.
		assertEquals("tel:*139*102*7001*1111*2%23", call.getData().toString());
	}

	@Test
	public void accountStatementAndDetail() {
		Activity list = open(R.id.accountStatementReport, AccountStatementReportActivity.class);
		tap(list, "Green Valley Traders");
		started(list);
		Activity statement = next(list, AccountStatementCustomerSelectionActivity.class);
		ListView transactions = (ListView) statement.findViewById(R.id.accountstatementlist);
		// Row 0 comes from the adapter's getView, because a ListView may not lay out its children
		// under the test runner.
		View newest = transactions.getAdapter().getView(0, null, transactions);
		assertEquals(Arrays.asList(today(-3), "INV-3002", "asha", "WH1"), texts(newest, R.id.column1, R.id.column2, R.id.column3, R.id.column4));

		// Clicking the newest row opens that document's lines.
		newest.findViewById(R.id.accountstatementrow).performClick();
		Activity detail = next(statement, AccountStatementDetailActivity.class);
		ListView lines = (ListView) detail.findViewById(R.id.accountstatementlist);
		// The detail list holds two lines; position 1 is the second one.
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals(Arrays.asList("PC12", "P1201", "5", "500", "9000", "INR"), texts(lines.getAdapter().getView(1, null, lines),
				R.id.column1, R.id.column2, R.id.column3, R.id.column4, R.id.column5, R.id.column6));

		tap(list, "Hilltop Stores");
		started(list);
		next(list, AccountStatementCustomerSelectionActivity.class);
		toast("No Data Found for this customer.");
	}

	/**
	 * Clicks a button on the shared reports screen and returns the activity that the click is
	 * expected to start.
	 */
	private <T extends Activity> T open(int button, Class<T> type) {
		reports.findViewById(button).performClick();
		return next(reports, type);
	}

	/** Taps the customer in the picker's list once the list has loaded. */
	static void pick(Activity picker, String name) {
		final ListView list = (ListView) picker.findViewById(R.id.listView);
		waitFor("customers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				// The item click passes no view and id 0, which is enough for listeners that read
				// only the position.
				list.performItemClick(null, i, 0);
				return;
			}
		}
		fail("no customer " + name);
	}

	/** Taps the customer's row in a list shown through SearchCustomerAdapter. */
	private static void tap(Activity screen, String name) {
		// Used for lists shown through SearchCustomerAdapter; the click listener is on the
		// searchCustomerLayout inside each row and not on the list item.
		final ListView list = (ListView) screen.findViewById(R.id.listView);
		waitFor("customers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				// A fresh view from getView carries the adapter's click listener, so clicking its
				// layout runs the same code as a tap on screen.
				list.getAdapter().getView(i, null, list).findViewById(R.id.searchCustomerLayout).performClick();
				return;
			}
		}
		fail("no customer " + name);
	}

	/** Waits for the screen's background work to start the next screen. */
	private static void started(final Activity screen) {
		// Only peeks at the queue, so next can still take the queued activity afterwards.
		waitFor("a screen started by " + screen.getClass().getSimpleName(), () -> shadowOf(screen).peekNextStartedActivity() != null);
	}

	private static ViewGroup rows(Activity report, int container, final int count) {
		final ViewGroup rows = (ViewGroup) report.findViewById(container);
		// Waits for an exact count, so extra rows also keep the wait from ending.
		waitFor(count + " rows", () -> rows.getChildCount() == count);
		return rows;
	}

	private static List<String> outstanding(View row) {
		return texts(row, R.id.docNumber, R.id.receiptNumber, R.id.orderNumber, R.id.dueDate, R.id.dueAmount, R.id.discountAmount);
	}

	/**
	 * Returns the texts in the order the ids are given, so expected lists must use that same
	 * column order.
	 */
	private static List<String> texts(View row, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(text(row.findViewById(id)));
		}
		return texts;
	}

	/** Today moved by days, as the data file and the reports write dates. */
	private static String today(int days) {
		// Calendar.add rolls over months and years; for example, today(-30) on March 15 gives a
		// date in February.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		// The pattern is applied in the default locale and time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	private static TableLayout table(Activity report, final int rows) {
		final TableLayout table = (TableLayout) report.findViewById(R.id.table);
		// Waits for an exact row count, header included.
		waitFor(rows + " table rows", () -> table.getChildCount() == rows);
		return table;
	}

	/** The texts of a table row's cells (each cell follows a spacer). */
	private static List<String> row(TableLayout table, int index) {
		ViewGroup row = (ViewGroup) table.getChildAt(index);
		List<String> cells = new ArrayList<String>();
		// Starting at 1 and stepping by 2 skips the spacers. For example, a row with 10 children
		// gives cells at 1, 3, 5, 7 and 9: five texts.
		for (int i = 1; i < row.getChildCount(); i += 2) {
			cells.add(text(row.getChildAt(i)));
		}
		return cells;
	}

	private static void toast(final String text) {
		// Waits until the latest toast has this exact text.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String one(double value) {
		// Formats with the default locale and one decimal, so 400.0 becomes "400.0" and 533.333
		// becomes "533.3".
		return String.format(Locale.getDefault(), "%.1f", value);
	}
}
