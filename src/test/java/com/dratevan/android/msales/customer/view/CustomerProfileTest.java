/*
 * Walks every section of one customer's profile and then submits the whole profile. open starts
 * each section by tapping its layout; the section is edited and saved from its menu. back then
 * hands the finished screen's result to its caller. Nested screens (volume summary, competitor,
 * contact person) are unwound innermost first, so each caller receives its result in turn. The
 * assertions read the edit posted to post/customer/, the sections posted to
 * post/customerMasterEdit/ with their order, and that no saved profile is left.
 */
package com.dratevan.android.msales.customer.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.dailycallreporting.view.CreateCustomerActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The customer profile sections, with CustomerProfileActivity started by its intent as the host would (one sign-in per test class). */
@RunWith(RobolectricTestRunner.class)
public class CustomerProfileTest {

	/** Every section edited and saved locally, then Submit sends them in the chain's order. */
	@Test
	public void editsEachProfileSectionAndSubmitsThem() throws Exception {
		Activity beat = signInAndSync("asha", "asha123");
		// The profile screen is built directly with the customerId extra, so no list screen is
		// needed to reach it.
		CustomerProfileActivity profile = Robolectric.buildActivity(CustomerProfileActivity.class,
				new Intent(beat, CustomerProfileActivity.class).putExtra("customerId", "501")).setup().get();
		// The customer's details load after setup, so the test waits for the name before opening
		// any section.
		waitFor("customer", () -> text(profile.findViewById(R.id.dealer_Name_txt)).equals("Green Valley Traders"));

		CreateCustomerActivity customer = open(profile, R.id.customerLayout, CreateCustomerActivity.class);
		// Each section whose spinner is filled with loaded data waits for the adapter before any
		// field is edited.
		waitFor("brands", () -> ((Spinner) customer.findViewById(R.id.WhichBrandTheDealerFeelIsGoodSpnr)).getAdapter() != null);
		((EditText) customer.findViewById(R.id.ContactNumberEditText)).setText("9000000077");
		shadowOf(customer).clickMenuItem(R.id.submitItem);
		back(profile, customer);

		InfrastructureDetails infrastructure = open(profile, R.id.infrastructureLayout, InfrastructureDetails.class);
		waitFor("brands", () -> ((Spinner) infrastructure.findViewById(R.id.brandSpinner)).getAdapter() != null);
		((EditText) infrastructure.findViewById(R.id.ShopSizeEditText)).setText("1200");
		shadowOf(infrastructure).clickMenuItem(R.id.submit);
		back(profile, infrastructure);

		CustomerVolumeActivity volume = open(profile, R.id.customerVolumeLayout, CustomerVolumeActivity.class);
		waitFor("material groups", () -> ((Spinner) volume.findViewById(R.id.materialGroupSpinner)).getAdapter() != null);
		shadowOf(volume).clickMenuItem(R.id.next);
		// Volume chains three screens: Next opens the summary, the summary opens the competitor
		// editor, and each must finish before its caller is handed the result.
		CustomerVolumeSummaryActivity summary = next(volume, CustomerVolumeSummaryActivity.class);
		shadowOf(summary).clickMenuItem(R.id.addCompetitor);
		EditCompetitorActivity competitor = next(summary, EditCompetitorActivity.class);
		waitFor("competitors", () -> ((Spinner) competitor.findViewById(R.id.competitorSpinner)).getAdapter() != null);
		((EditText) competitor.findViewById(R.id.highestPotential)).setText("500");
		shadowOf(competitor).clickMenuItem(R.id.done);
		// The results are delivered from the inside out: competitor to summary, then summary to
		// volume, then volume to profile.
		back(summary, competitor);
		shadowOf(summary).clickMenuItem(R.id.submit);
		back(volume, summary);
		back(profile, volume);

		CustomerSegment segment = open(profile, R.id.customerSegmentsLayout, CustomerSegment.class);
		((EditText) segment.findViewById(R.id.RetailEditText)).setText("60");
		((EditText) segment.findViewById(R.id.OtherEditText)).setText("40");
		shadowOf(segment).clickMenuItem(R.id.submit);
		back(profile, segment);

		CashAndCreditSale sale = open(profile, R.id.cashAndCreditLayout, CashAndCreditSale.class);
		((EditText) sale.findViewById(R.id.PercentageOfSaleInCashEditText)).setText("70");
		((EditText) sale.findViewById(R.id.PercentageOfSaleInCreditEditText)).setText("30");
		shadowOf(sale).clickMenuItem(R.id.SummaryItem);
		back(profile, sale);

		ContactPersonListActivity persons = open(profile, R.id.ContactPersonLayout, ContactPersonListActivity.class);
		shadowOf(persons).clickMenuItem(R.id.add_new);
		ContactPerson person = next(persons, ContactPerson.class);
		((EditText) person.findViewById(R.id.NameEditText)).setText("Mohan Das");
		EditText mobile = (EditText) person.findViewById(R.id.MobileEditText);
		// This number has 11 digits, so the save is refused with the toast and the screen stays
		// open; the 10-digit number that follows is accepted.
		mobile.setText("98450000123");
		shadowOf(person).clickMenuItem(R.id.SummaryItem);
		assertEquals("Please Enter Valid Mobile Number,(Length Can Not Be >10)", ShadowToast.getTextOfLatestToast());
		mobile.setText("9845000012");
		shadowOf(person).clickMenuItem(R.id.SummaryItem);
		back(persons, person);
		shadowOf(persons).clickMenuItem(R.id.submit_contact_person);
		back(profile, persons);

		Remarks remarks = open(profile, R.id.RemarksLayout, Remarks.class);
		((EditText) remarks.findViewById(R.id.RemarksEditText)).setText("Wants the LED range");
		shadowOf(remarks).clickMenuItem(R.id.submitRemarks);
		back(profile, remarks);

		// Submit sends the saved sections; the dialog title begins with a space and has to be
		// matched exactly.
		choose(profile, "Submit");
		assertEquals("Customer profile submitted successfully", text(alert(" Customer Profile Submission").findViewById(R.id.displayedText)));

		// The first customer post is the edit made in the customer section, marked editCustomer
		// and carrying the new contact number.
		JSONObject edited = new JSONObject(server().received("post/customer/").get(0));
		assertEquals("editCustomer", edited.getString("ttype"));
		assertEquals("9000000077", edited.getString("contactNumber"));
		List<String> sections = new ArrayList<String>();
		for (String body : server().received("post/customerMasterEdit/")) {
			assertEquals("501", new JSONObject(body).getString("customerId"));
			sections.add(new JSONObject(body).getString("ttype"));
		}
		// Every section must have been sent for customer 501, in exactly this order.
		assertEquals(Arrays.asList("infrastructure", "customerVolume", "customerSegment", "customerSale", "contactPerson", "remarks"), sections);
		IApplicationFacade facade = (IApplicationFacade) IOCContainer.getInstance(profile).getBean("ApplicationFacade");
		// No saved profile must remain after a successful submit.
		assertNull(facade.getSavedCustomerProfile("501"));
	}

	/** Taps a section of the profile and starts the screen it asks for. */
	private static <T extends Activity> T open(CustomerProfileActivity profile, int section, Class<T> type) {
		profile.findViewById(section).performClick();
		return next(profile, type);
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private static void back(Activity caller, Activity finished) {
		// Receiving a result from a screen that has not finished would hide a failed save, so the
		// test asserts it finished first. The result goes to the caller with the screen's own
		// starting intent plus its result code and data, so the caller's result handler runs as it
		// would on a device.
		assertTrue(finished.getClass().getSimpleName() + " still open", finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}
}
