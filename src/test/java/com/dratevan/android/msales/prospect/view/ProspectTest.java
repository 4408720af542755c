/*
 * Drives the prospect screens under Robolectric against the signed-in server data. It registers
 * PhoneContacts as the device contacts and checks the CRM list and a CRM contact's details. It
 * then switches to phone contacts and adds the one phone contact to the CRM, checking the JSON the
 * app posts. Finally it rebuilds the list, expecting the new contact, and lists opportunities.
 * Order matters: the provider must be registered before ProspectActivity is built, and the count
 * of three holds only after the post.
 */
package com.dratevan.android.msales.prospect.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.dratevan.android.msales.opportunities.view.OpportunitiesActivity;
import com.dratevan.android.msalescrm.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** Prospects and opportunities, with ProspectActivity and OpportunitiesActivity started by their intents as the host would (one sign-in per test class). */
@RunWith(RobolectricTestRunner.class)
public class ProspectTest {

	/** CRM contacts and opportunities come from the server; a phone contact added to the CRM is listed with them after. */
	@Test
	public void listsProspectsAndAddsAPhoneContactToTheCrm() throws Exception {
		signInAndSync("asha", "asha123");
		// Registered before the activity is built, so every contacts query the screen makes is
		// answered by PhoneContacts.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new PhoneContacts());
		ProspectActivity prospects = Robolectric.buildActivity(ProspectActivity.class).setup().get();
		ListView list = (ListView) prospects.findViewById(R.id.listCustomers);
		// The adapter is filled asynchronously, so the test polls; two is the number of CRM
		// contacts the server returns.
		waitFor("CRM contacts", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View crmRow = list.getAdapter().getView(0, null, list);
		assertEquals("Meera", text(crmRow.findViewById(R.id.name)));
		crmRow.findViewById(R.id.layout).performClick();
		// A contact that is already in the CRM opens with the add-to-CRM button hidden.
		assertEquals(View.GONE, next(prospects, ProspectDetails.class).findViewById(R.id.addToCRM).getVisibility());

		// Switches the list to the device's contacts, whose only row is the person PhoneContacts
		// returns.
		prospects.findViewById(R.id.phone).performClick();
		list.getAdapter().getView(0, null, list).findViewById(R.id.layout).performClick();
		ProspectDetails details = next(prospects, ProspectDetails.class);
		assertEquals("Arjun Rao", text(details.findViewById(R.id.customerName)));
		details.findViewById(R.id.addToCRM).performClick();
		assertEquals("Arjun Rao added to CRM.", text(alert("Message").findViewById(R.id.displayedText)));
		// The first post to the prospects path is this contact: the phone goes as an array, and
		// the user id comes from the signed-in user.
		JSONObject sent = new JSONObject(server().received("post/prospects/").get(0));
		assertEquals("9876500001", sent.getJSONArray("phone").getString(0));
		assertEquals("SU101", sent.getString("sageUserId"));

		// A fresh activity loads the list again; three is the two server contacts plus the one
		// just added.
		ListView again = (ListView) Robolectric.buildActivity(ProspectActivity.class).setup().get().findViewById(R.id.listCustomers);
		waitFor("CRM contacts with the new one", () -> again.getAdapter() != null && again.getAdapter().getCount() == 3);

		Activity opportunities = Robolectric.buildActivity(OpportunitiesActivity.class).setup().get();
		ListView opportunityList = (ListView) opportunities.findViewById(R.id.opportunitiesList);
		waitFor("opportunities", () -> opportunityList.getAdapter() != null && opportunityList.getAdapter().getCount() == 2);
		assertEquals("Open", text(opportunityList.getAdapter().getView(0, null, opportunityList).findViewById(R.id.status)));
	}

	/** The device's contacts (the host's): one person with a phone number, an email and an address. */
	public static class PhoneContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The row is chosen by the end of the URI path, whatever the projection or selection.
			// A path ending in "/phones" gets the number and name, "/emails" and "/postals" get
			// one value each, and any other path gets a single _ID row "1". Every lookup therefore
			// leads back to the same person.
			String path = uri.getPath();
			MatrixCursor cursor;
			if (path.endsWith("/phones")) {
				cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME });
				cursor.addRow(new Object[] { "9876500001", "Arjun Rao" });
			} else if (path.endsWith("/emails")) {
				cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Email.DATA });
				cursor.addRow(new Object[] { "arjun.rao@example.com" });
			} else if (path.endsWith("/postals")) {
				cursor = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.StructuredPostal.DATA4 });
				cursor.addRow(new Object[] { "7 Park Lane" });
			} else {
				cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID });
				cursor.addRow(new Object[] { "1" });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes are not stored: insert returns no URI, and delete and update report zero rows
		 * changed.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
