/*
 * Enters secondary sales figures for the first product of a visit and checks them in the summary.
 * It then reopens the entry from a summary row, changes one field and submits. The edit screen
 * must finish back into the same summary rather than open a new one, so the value changed there, 9
 * for stock, is the one found in the posted DCR.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static com.dratevan.android.msales.dailycallreporting.view.VisitSupport.startVisit;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondarySalesTest {

	/**
	 * The entry fields, in the order the values array below fills them: wholesale rate, retail
	 * rate, monthly commitment, stock in hand and edtct.
	 */
	private static final int[] FIELDS = { R.id.edtWholeSaleRate, R.id.edtRetailRate, R.id.edtMonthlyCommit, R.id.edtStockInHand, R.id.edtct };

	@Test
	public void secondarySalesAreEnteredEditedFromTheSummaryAndSubmitted() {
		CreateDSRActivity dsr = startVisit();
		dsr.onClickSecondarySales(null);
		SecondarySalesActivity entry = next(dsr, SecondarySalesActivity.class);
		View product = ((LinearLayout) entry.findViewById(R.id.layout_product_list)).getChildAt(0);
		assertEquals("Borewell Pump 1HP", text(product.findViewById(R.id.txtProductName)));
		// The values pair with FIELDS by index, so 4300 is the wholesale rate and 3 goes into
		// edtct; these are the two values the summary row is checked for next.
		String[] values = { "4300", "4500", "20", "6", "3" };
		for (int i = 0; i < FIELDS.length; i++) {
			((EditText) product.findViewById(FIELDS[i])).setText(values[i]);
		}
		shadowOf(entry).clickMenuItem(R.id.summary);
		SummaryActivity summary = next(entry, SummaryActivity.class);
		View row = ((LinearLayout) summary.findViewById(R.id.custSummaryRowContainer)).getChildAt(0);
		assertEquals("4300", text(row.findViewById(R.id.wsp)));
		assertEquals("3", text(row.findViewById(R.id.ocval)));

		row.performClick();
		SecondarySalesActivity edit = next(summary, SecondarySalesActivity.class);
		product = ((LinearLayout) edit.findViewById(R.id.layout_product_list)).getChildAt(0);
		assertEquals("6", text(product.findViewById(R.id.edtStockInHand)));
		((EditText) product.findViewById(R.id.edtStockInHand)).setText("9");
		shadowOf(edit).clickMenuItem(R.id.summary);
		// From a reopened entry, the summary menu item closes the screen instead of starting a
		// second summary.
		assertTrue(edit.isFinishing());

		summary.goToSubmit(null);
		alert("DCR Submission");
		// get(0) relies on this submission being the first DCR post the server has recorded.
		String sent = server().received("post/dailyCallReporting/").get(0);
		assertTrue(sent, sent.contains("\"ttype\":\"secondarySales\"") && sent.contains("\"stock\":\"9\"")
				&& sent.contains("\"wholeSalePrice\":\"4300\""));
	}
}
