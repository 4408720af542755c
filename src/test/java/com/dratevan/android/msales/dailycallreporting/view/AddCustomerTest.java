/*
 * Checks the add-customer form end to end against the test server, in three submissions. First a
 * submission the server refuses, which leaves one saved draft. Then a submission with a short PAN,
 * which the form itself stops. Last, an accepted one: its posted JSON, the result intent and the
 * locally stored customer are all checked. newCustomer fills and ticks every field that a
 * submission needs. answer dismisses the reply dialog and drains the main looper, so each step
 * sees the outcome of the one before it.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.MultiSelectSpinner;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.createcustomer.ICreateCustomerFacade;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a customer, with CreateCustomerActivity started by its intent as the host would (one sign-in per test class). */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {

	/** A refused customer stays a draft; a short PAN is refused by the form; a new customer gets the server's id. */
	@Test
	public void addsACustomer() throws Exception {
		signInAndSync("asha", "asha123");
		CreateCustomerActivity refused = newCustomer("Sunrise Hardware");
		shadowOf(refused).clickMenuItem(R.id.submitItem);
		answer("Customer Sunrise Hardware already exists.");
		// The facade is looked up by bean name in the app's container. Each saved draft's
		// toString() is parsed as JSON to read the name that was kept.
		ICreateCustomerFacade customers = (ICreateCustomerFacade) IOCContainer.getInstance(refused).getBean("DefaultCreateCustomerFacade");
		List<?> drafts = customers.fetchSavedCreateRetailer();
		assertEquals(1, drafts.size());
		assertEquals("Sunrise Hardware", new JSONObject(drafts.get(0).toString()).getString("customerName"));

		CreateCustomerActivity create = newCustomer("Krishna Agencies");
		EditText pan = (EditText) create.findViewById(R.id.PANNoEditText);
		pan.setText("ABCDE12");
		shadowOf(create).clickMenuItem(R.id.submitItem);
		// "ABCDE12" has 7 characters, fewer than the 10 the message demands, so the form shows a
		// toast and does not post.
		assertEquals("Enter Valid PAN No,(PAN No Length Can Not Be less than 10)", ShadowToast.getTextOfLatestToast());
		// Still 1: only the refused first submission reached post/customer/, so the short PAN sent
		// nothing.
		assertEquals(1, server().received("post/customer/").size());

		// Ten characters, so this submission passes the length check and is posted.
		pan.setText("ABCDE1234F");
		shadowOf(create).clickMenuItem(R.id.submitItem);
		answer("Customer Krishna Agencies created.");
		List<String> sent = server().received("post/customer/");
		// Posts accumulate over the test, so the last one is this accepted submission.
		JSONObject added = new JSONObject(sent.get(sent.size() - 1));
		assertEquals("createCustomer", added.getString("ttype"));
		// The code must start with the firm name's first four characters followed by "_M". For
		// "Krishna Agencies" that gives "Kris_M".
		assertTrue(added.getString("customerCode"), added.getString("customerCode").startsWith("Kris_M"));
		// The two divisions ticked at positions 0 and 1 in newCustomer are sent as these two ids.
		assertEquals("[{\"id\":\"1\"},{\"id\":\"2\"}]", added.getJSONArray("pdl").toString());
		Intent result = shadowOf(create).getResultIntent();
		// "505" is the id from the server's reply; it is passed back to the caller as the
		// customerId extra.
		assertEquals("505", result.getStringExtra("customerId"));
		IApplicationFacade facade = (IApplicationFacade) IOCContainer.getInstance(create).getBean("ApplicationFacade");
		// The customer is stored locally under the server's id, with its display name in the "dnm"
		// field.
		assertEquals("Krishna Agencies", new JSONObject(facade.getCustomerDetailsFor("customerId", "505").getData().toString()).getString("dnm"));
		// Still one draft: the accepted customer added none, and the refused one was not removed.
		assertEquals(1, customers.fetchSavedCreateRetailer().size());

		// Spaces around a short name: the code takes the trimmed name whole.
		CreateCustomerActivity spaced = newCustomer(" Raj ");
		shadowOf(spaced).clickMenuItem(R.id.submitItem);
		// answer asserts the exact message text, so this step fails if the dialog shows any other
		// wording.
		answer("Customer Raj created.");
	}

	/** Opens the add form, fills the mandatory fields and ticks the first two divisions in their list. */
	private static CreateCustomerActivity newCustomer(String name) {
		// setup() takes the activity through create, start and resume, as a launch by the host
		// would.
		CreateCustomerActivity create = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
		Spinner territory = (Spinner) create.findViewById(R.id.TerritorySpinner);
		// The territory spinner gets its adapter only once the lists are loaded, so filling the
		// form before that could be overwritten or lost.
		waitFor("lists", () -> territory.getAdapter() != null);
		((EditText) create.findViewById(R.id.FirmNameEditText)).setText(name);
		((EditText) create.findViewById(R.id.CompleteAddressEditText)).setText("3 Mill Road, Greenfield");
		((EditText) create.findViewById(R.id.PinCodeEditText)).setText("560020");
		((EditText) create.findViewById(R.id.ContactNumberEditText)).setText("9000000010");
		MultiSelectSpinner divisions = (MultiSelectSpinner) create.findViewById(R.id.spinnerForProductDivision1);
		// The click opens the division dialog. onClick with true then ticks positions 0 and 1 as a
		// user's taps would, and the positive button confirms the choice.
		divisions.performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		divisions.onClick(pick, 0, true);
		divisions.onClick(pick, 1, true);
		pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Spinner brand = (Spinner) create.findViewById(R.id.WhichBrandTheDealerFeelIsGoodSpnr);
		// The brand spinner is awaited only after the divisions are confirmed, and the caller
		// submits only once it has an adapter.
		waitFor("brands", () -> brand.getAdapter() != null);
		return create;
	}

	/** Waits for the "Customer Submission" dialog with that message and taps OK. */
	private static void answer(String message) {
		// Matching on the title as well as on showing keeps an older dialog, still the latest one,
		// from satisfying the wait.
		waitFor(message, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "Customer Submission".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// The dialog is dismissed through its negative-button slot.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the click posted, so the caller's next assertions see its effects.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
