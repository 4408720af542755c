package com.dratevan.android.msales.dashboard.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	private static String cell(ListView list, int row, int id) {
		View view = list.getAdapter().getView(row, null, list);
		return text(view.findViewById(id));
	}

	@Test
	public void showsCategoryTargetsAndOutstandingAgeing() {
		Activity beat = signInAndSync("asha", "asha123");
		beat.findViewById(R.id.titleBarHomeBtn).performClick();
		beat.findViewById(R.id.dashboard).performClick();
		DashboardActivity dashboard = next(beat, DashboardActivity.class);
		final ListView outstanding = (ListView) dashboard.findViewById(R.id.outstandingRow);
		waitFor("outstanding", () -> outstanding.getAdapter() != null && outstanding.getAdapter().getCount() == 7);
		// open debits of the customers: 22500 and 1800 (3 and 4 days old), 13500 left of 54000 (30 days old)
		assertEquals("25-30", cell(outstanding, 1, R.id.category1));
		assertEquals("13500", cell(outstanding, 1, R.id.mtd1));
		assertEquals("Total", cell(outstanding, 4, R.id.category1));
		assertEquals("37800", cell(outstanding, 4, R.id.mtd1));
		ListView categories = (ListView) dashboard.findViewById(R.id.categoryRow);
		assertEquals(3, categories.getAdapter().getCount());
		assertEquals("Borewell Pumps", cell(categories, 0, R.id.category1));
		assertEquals("90000", cell(categories, 0, R.id.mtd1));
		assertTrue(text(dashboard.findViewById(R.id.welcome)).contains("Asha Rao"));
	}
}
