/*
 * Checks the dashboard's outstanding-ageing and category tables three times: first from synced
 * data, then for the previous month, then after an invoice is submitted in the same visit and the
 * dashboard is refreshed. The cell helper inflates one adapter row on demand, so the tables can be
 * read without laying out the lists.
 */
package com.dratevan.android.msales.dashboard.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static com.dratevan.android.msales.dailycallreporting.view.VisitSupport.startVisit;
import static com.dratevan.android.msales.invoice.view.InvoiceTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.dratevan.android.msales.dailycallreporting.view.CreateDSRActivity;
import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	/**
	 * Builds a detached row view from the adapter on each call, so it always reflects the
	 * adapter's current data.
	 */
	private static String cell(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return text(view.findViewById(id));
	}

	@Test
	public void showsCategoryTargetsAndOutstandingAgeing() {
		CreateDSRActivity visit = startVisit();
		visit.findViewById(R.id.titleBarHomeBtn).performClick();
		visit.findViewById(R.id.dashboard).performClick();
		DashboardActivity dashboard = next(visit, DashboardActivity.class);
		final ListView outstanding = (ListView) dashboard.findViewById(R.id.outstandingRow);
		// Seven rows are expected; the ageing buckets and the Total row at position 4 are among
		// them.
		waitFor("outstanding", () -> outstanding.getAdapter() != null && outstanding.getAdapter().getCount() == 7);
		// open debits of the customers: 22500 and 1800 (3 and 4 days old), 13500 left of 54000 (30 days old)
		assertEquals("25-30", cell(outstanding, 1, R.id.category1));
		assertEquals("13500", cell(outstanding, 1, R.id.mtd1));
		assertEquals("Total", cell(outstanding, 4, R.id.category1));
		// The total of the three open debits: 22500 + 1800 + 13500 = 37800.
		assertEquals("37800", cell(outstanding, 4, R.id.mtd1));
		ListView categories = (ListView) dashboard.findViewById(R.id.categoryRow);
		assertEquals(3, categories.getAdapter().getCount());
		assertEquals("Borewell Pumps", cell(categories, 0, R.id.category1));
		assertEquals("90000", cell(categories, 0, R.id.mtd1));
		assertTrue(text(dashboard.findViewById(R.id.welcome)).contains("Asha Rao"));

		// last month's figures, as the server keeps them
		dashboard.findViewById(R.id.previous).performClick();
		// The previous month's figures come from the server, so the first category's lmtd1 cell is
		// polled until it reads 72400.
		waitFor("previous month", () -> cell(categories, 0, R.id.lmtd1).equals("72400"));

		// an invoice in the visit: after Refresh it is owed (0-24 days) and sold in its category
		SummaryActivity summary = invoiceLine(openInvoice(visit), 1, 1);
		summary.goToSubmit(null);
		alert("DCR Submission").findViewById(R.id.yesButtonOk).performClick();
		dashboard.goToRefresh(null);
		alert("Message").findViewById(R.id.yesButtonOk).performClick();
		// The invoice lands in the 0-24 day bucket with the two young debits. That bucket held
		// 22500 + 1800 = 24300, so the invoice is worth 1900 and the bucket becomes 26200.
		assertEquals("26200", cell(outstanding, 0, R.id.mtd1));
		// The total grows by the same 1900: 37800 + 1900 = 39700.
		assertEquals("39700", cell(outstanding, 4, R.id.mtd1));
		assertEquals("Ceiling Fans", cell(categories, 1, R.id.category1));
		// The 1900 sale shows in the category's lmtd1 column, equal to the invoice's value.
		assertEquals("1900", cell(categories, 1, R.id.lmtd1));
	}
}
