/*
 * Checks the beat screen that the first sign-in and master sync open. It verifies the row count,
 * each row's cells, and the red marking of the customer already visited today. It then walks the
 * rule that a visit opens only after that customer's check-in. row lets queued layout run before a
 * row view is read.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The first sign-in of a device: the master sync lands on today's beat, where a visit starts. */
@RunWith(RobolectricTestRunner.class)
public class BeatTest {

	/**
	 * ListView creates child views only on layout, so the looper is idled first; otherwise
	 * getChildAt could return null.
	 */
	private static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position);
	}

	@Test
	public void firstSignInListsTodaysBeatToTickAndOpen() {
		Activity beat = signInAndSync("asha", "asha123");
		ListView list = (ListView) beat.findViewById(R.id.beatCustomerList);
		assertEquals(4, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Green Valley Traders", text(first.findViewById(R.id.txtCustomerName)));
		// The expected date is today's at run time in dd-MM-yyyy form, so the beat rows carry the
		// current date.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(first.findViewById(R.id.txtVisitDate)));
		assertEquals("1", text(first.findViewById(R.id.txtPriority)));
		assertEquals("Active", text(first.findViewById(R.id.txtStatus)));
		// A customer not yet visited today keeps a text colour other than red.
		assertNotEquals(Color.RED, ((TextView) first.findViewById(R.id.txtCustomerName)).getCurrentTextColor());
		// the beat already visited today is last (priority 4) and in red
		TextView visited = (TextView) row(list, 3).findViewById(R.id.txtCustomerName);
		assertEquals("Hilltop Stores", text(visited));
		assertEquals(Color.RED, visited.getCurrentTextColor());

		// a visit starts only from a ticked (checked-in) customer
		first.findViewById(R.id.tableRow4).performClick();
		// Tapping the row before check-in only shows this alert; yesButtonOk dismisses it.
		assertEquals("Please Do CheckIn Before Creating DCR", text(alert("Message").findViewById(R.id.displayedText)));
		alert("Message").findViewById(R.id.yesButtonOk).performClick();
		// The check-in control on the same row; after it, the same row tap starts the visit.
		first.findViewById(R.id.checkIn).performClick();
		first.findViewById(R.id.tableRow4).performClick();
		ShadowActivity.IntentForResult visit = shadowOf(beat).getNextStartedActivityForResult();
		assertEquals(ProductDivisionSelectionActivity.class.getName(), visit.intent.getComponent().getClassName());
		// The division screen is started for a result with request code 15. "501" is the first
		// row's customer id.
		assertEquals(15, visit.requestCode);
		assertEquals("501", visit.intent.getStringExtra("customerID"));
	}
}
