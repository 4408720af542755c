/*
 * Checks that a retailer edit which cannot reach the server is kept as a draft and can be
 * submitted later. The test walks from dealer to retailer to the edit screen and points the server
 * address at an unreachable port while saving. It then opens the saved-retailer screen, submits
 * the draft and inspects the JSON posted to post/customer/. A freshly built saved-retailer screen
 * must then list nothing.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved retailers, drafts of retailer edits that could not reach the server. */
@RunWith(RobolectricTestRunner.class)
public class SavedRetailerTest {

	/**
	 * The dealer, retailer and saved screens all lay their rows out in this table, so one lookup
	 * serves all three.
	 */
	private static TableLayout rows(Activity activity) {
		return (TableLayout) activity.findViewById(R.id.tableLayout1);
	}

	/**
	 * An edit saved while the server cannot be reached is listed under Saved Customers; its Submit
	 * sends it to post/customer/, and it is gone from the list afterwards.
	 */
	@Test
	public void savedRetailerIsSubmitted() throws Exception {
		signInAndSync("asha", "asha123");
		final DailyCallReportingDealerSelectionActivity dealers = Robolectric.buildActivity(DailyCallReportingDealerSelectionActivity.class).setup().get();
		// The dealer table fills after the screen opens; the synced data gives four rows.
		waitFor("dealer rows", () -> rows(dealers).getChildCount() == 4);
		// Taps row 2, column 2 of the dealer table, which opens that dealer's retailers.
		tapCell(dealers, 2, 2);
		final DailyCallReportingCustomerActivity retailers = next(dealers, DailyCallReportingCustomerActivity.class);
		waitFor("retailer rows", () -> rows(retailers).getChildCount() == 2);
		tapCell(retailers, 1, 2);
		EditRetailerActivity edit = next(retailers, EditRetailerActivity.class);
		((EditText) edit.findViewById(R.id.contactPersonEditTxt)).setText("Meera Joshi");
		String online = Constants.FIRST_URL;
		Constants.FIRST_URL = "http://127.0.0.1:1" + online.substring(online.indexOf('/', "http://".length()));
		try {
			choose(edit, "Save");
			// The dialog is awaited inside the try, so the failed attempt finishes before the
			// finally block puts the address back.
			dialog("Edit Retailer Submission");
		} finally {
			Constants.FIRST_URL = online;
		}
		// Dismisses the failure dialog; the draft must already exist, as the saved screen lists it
		// next.
		dialog("Edit Retailer Submission").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		SavedRetailerActivity saved = Robolectric.buildActivity(SavedRetailerActivity.class).setup().get();
		assertEquals(1, rows(saved).getChildCount());
		assertEquals("Hilltop Stores", text(((TableRow) rows(saved).getChildAt(0)).getChildAt(0)));
		// Counting earlier posts lets sent.get(before) below pick exactly the post made by this
		// submit.
		int before = server().received("post/customer/").size();
		// Column 2 of a saved row is its submit cell.
		tapCell(saved, 0, 2);
		assertEquals("Customer Hilltop Stores updated.", shadowOf(dialog("Saved Retailer Submission")).getMessage().toString());
		List<String> sent = server().received("post/customer/");
		assertEquals(before + 1, sent.size());
		JSONObject retailer = new JSONObject(sent.get(before));
		assertEquals("editRetailer", retailer.getString("ttype"));
		assertEquals("Meera Joshi", retailer.getString("contactPerson"));
		dialog("Saved Retailer Submission").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dismissing the result dialog queues the move back to the menu, which runs only once the
		// main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MenuActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
		// A newly built screen reads the drafts again, so zero rows shows that the submitted draft
		// was removed.
		assertEquals(0, rows(Robolectric.buildActivity(SavedRetailerActivity.class).setup().get()).getChildCount());
	}
}
