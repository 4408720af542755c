package com.dratevan.android.msales.main_reports.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;

import com.dratevan.android.msalescrm.R;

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
import org.robolectric.shadows.ShadowToast;

/** The drawer's reports read from the tables the master sync filled (D1 to D4). */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/** The app keeps its session and database in singletons: one sign-in serves the whole class. */
	private static boolean signedIn;

	private Activity reports;

	@Before
	public void openReports() {
		if (signedIn) {
			reports = Robolectric.buildActivity(ReportsSelectionActivity.class).setup().get();
			return;
		}
		Activity beat = signInAndSync("asha", "asha123");
		signedIn = true;
		beat.findViewById(R.id.reports).performClick();
		reports = next(beat, ReportsSelectionActivity.class);
	}

	@Test
	public void officerTargetVsActual() {
		Activity report = open(R.id.offTarVsActual, OfficerTargetVsActualReportActivity.class);
		TableLayout table = table(report, 6);
		Calendar today = Calendar.getInstance();
		double part = (double) today.get(Calendar.DAY_OF_MONTH) / today.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(Arrays.asList("Monthly Target", "800.0", "1200.0", "400.0", "2400.0"), row(table, 1));
		assertEquals(Arrays.asList("Prorata Target", one(800 * part), one(1200 * part), one(400 * part), one(2400 * part)), row(table, 2));
		assertEquals(Arrays.asList("Shortfall", "280.0", "500.0", "250.0", "1030.0"), row(table, 4));
	}

	@Test
	public void customerTargetVsActual() {
		Activity picker = open(R.id.tarVsActual, TargetVsActualReportCustomerSelectActivity.class);
		pick(picker, "Green Valley Traders");
		TableLayout table = table(next(picker, TargetVsActualReportActivity.class), 10);
		assertEquals(Arrays.asList("Shortfall", "50.0", "120.0", "60.0", "230.0"), row(table, 4));
		assertEquals(Arrays.asList("Year To Date", "1500.0", "2100.0", "700.0", "4300.0"), row(table, 9));

		pick(picker, "Hilltop Stores");
		next(picker, TargetVsActualReportActivity.class);
		toast("No Data Found for this customer");
	}

	private <T extends Activity> T open(int button, Class<T> type) {
		reports.findViewById(button).performClick();
		return next(reports, type);
	}

	/** Taps the customer in the picker's list once the list has loaded. */
	private static void pick(Activity picker, String name) {
		final ListView list = (ListView) picker.findViewById(R.id.listView);
		waitFor("customers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, 0);
				return;
			}
		}
		fail("no customer " + name);
	}

	private static TableLayout table(Activity report, final int rows) {
		final TableLayout table = (TableLayout) report.findViewById(R.id.table);
		waitFor(rows + " table rows", () -> table.getChildCount() == rows);
		return table;
	}

	/** The texts of a table row's cells (each cell follows a spacer). */
	private static List<String> row(TableLayout table, int index) {
		ViewGroup row = (ViewGroup) table.getChildAt(index);
		List<String> cells = new ArrayList<String>();
		for (int i = 1; i < row.getChildCount(); i += 2) {
			cells.add(text(row.getChildAt(i)));
		}
		return cells;
	}

	private static void toast(final String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String one(double value) {
		return String.format(Locale.getDefault(), "%.1f", value);
	}
}
