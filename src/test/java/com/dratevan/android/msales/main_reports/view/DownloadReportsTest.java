/*
 * Signs ravi in once for the class and downloads one customer's reports on demand, because his
 * master sync brings none. The first test picks a customer from the reports-sync picker and checks
 * what was sent. It then checks the report built from the downloaded data, and that a repeat pick
 * is refused with a toast and sends nothing. The second test picks a single report type for one
 * customer and checks that only that report is requested.
 */
package com.dratevan.android.msales.main_reports.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TableLayout;

import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloading one customer's reports for a user whose master sync brings none of them
 * (ravi has no VIEW_SAP_REPORTS_DEVICE).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadReportsTest {

	/** The app keeps its session and database in singletons: one sign-in serves the whole class. */
	private static boolean signedIn;

	@Before
	public void signIn() {
		// Only the first test of the class signs in; the static flag outlives each test instance
		// because JUnit makes a new instance per test.
		if (!signedIn) {
			signInAndSync("ravi", "ravi123");
			// From the second test on, the sync flag is written back with commit(), which writes
			// synchronously, so the menu built next already sees it.
			signedIn = true;
		} else {
			// the master sync's flag, kept on a device, is cleared with the preferences between tests
			RuntimeEnvironment.getApplication().getSharedPreferences("com.dratevan.Msales_USHA", Context.MODE_PRIVATE).edit()
					.putBoolean("com.dratevan.msales.usha.sync", true).commit();
		}
	}

	@Test
	public void downloadsTheMissingReportsOfOneCustomer() {
		Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The menu's customer-sync button leads to the picker that downloads every report for one
		// customer.
		menu.findViewById(R.id.customerSync).performClick();
		Activity picker = next(menu, SyncReportsCustomerSelectionActivity.class);
		ReportsTest.pick(picker, "Green Valley Traders");
		alert("Sync Completion").findViewById(R.id.yesButtonOk).performClick();
		// The request log holds bodies as strings, so the check searches the logged list for the
		// JSON fragment naming C1001 as the only code.
		assertTrue(server().received("get/customerKeyInformationReport/").toString().contains("\"customerCode\":[\"C1001\"]"));

		Activity report = Robolectric.buildActivity(KeyInformationReportActivity.class,
				new Intent().putExtra("customercode", "C1001").putExtra("customerName", "Green Valley Traders")).setup().get();
		final TableLayout table = (TableLayout) report.findViewById(R.id.table);
		// Four table rows are what the downloaded key information yields, and the wait fails if
		// they never appear.
		waitFor("key information", () -> table.getChildCount() == 4);

		// Baseline of transaction-report requests; picking the same customer again must not raise
		// it.
		int requests = server().received("get/customerTransactionReport/").size();
		ReportsTest.pick(picker, "Green Valley Traders");
		assertEquals("This Customer's Target Vs Actual Sync Already Done", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server().received("get/customerTransactionReport/").size());
	}

	@Test
	public void downloadsOneReportPickedForOneCustomer() {
		Activity menu = Robolectric.buildActivity(SyncSpecificCustomer_ReportSelectionActivity.class).setup().get();
		// The key-information button of the single-report menu should fetch only that report.
		menu.findViewById(R.id.keyInfo).performClick();
		Activity picker = next(menu, SyncSpecificCustomer_KeyInformation_CustomerSelectionActivity.class);
		ReportsTest.pick(picker, "Sunrise Hardware");
		alert("Sync Completion").findViewById(R.id.yesButtonOk).performClick();
		assertTrue(server().received("get/customerKeyInformationReport/").toString().contains("\"customerCode\":[\"C1002\"]"));
		// No transaction-report request may mention C1002, which shows that only the picked report
		// was requested.
		assertFalse(server().received("get/customerTransactionReport/").toString().contains("C1002"));

		ReportsTest.pick(picker, "Sunrise Hardware");
		// The second pick is refused with a toast that differs in wording from the one in the
		// all-reports path.
		assertEquals("This Customer's Sync Already Done", ShadowToast.getTextOfLatestToast());
	}
}
