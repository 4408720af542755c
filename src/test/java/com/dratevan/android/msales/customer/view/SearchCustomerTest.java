package com.dratevan.android.msales.customer.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Customer search and edit (one sign-in per test class: the app keeps its session in static state). */
@RunWith(RobolectricTestRunner.class)
public class SearchCustomerTest {

	/** Drawer Search Customer, three letters, the row; a short mobile number is refused, a full one submitted with a new email, and the local record's territory code is not the channel name. */
	@Test
	public void findsACustomerAndEditsItsMasterData() throws Exception {
		BaseActivity beat = (BaseActivity) signInAndSync("asha", "asha123");
		beat.searchCustomer.performClick();
		SearchCustomerActivity search = next(beat, SearchCustomerActivity.class);
		ListView list = (ListView) search.findViewById(R.id.searchCustomerList);
		waitFor("customers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		((AutoCompleteTextView) search.findViewById(R.id.autoCompletetSearch)).setText("Sun");
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.searchCustomerLayout).performClick();

		AddCustomerActivity edit = next(search, AddCustomerActivity.class);
		EditText name = (EditText) edit.findViewById(R.id.addContactFirmNameEditText);
		waitFor("customer details", () -> text(name).equals("Sunrise Hardware"));
		EditText mobile = (EditText) edit.findViewById(R.id.addContactContactNumberEditText);
		mobile.setText("900000009");
		edit.findViewById(R.id.btnSubmitAddCustomer).performClick();
		assertEquals("Enter Valid Mobile No,(Mobile no. length should be equal to 10)", ShadowToast.getTextOfLatestToast());
		assertTrue(server().received("post/customer/").isEmpty());

		mobile.setText("9000000099");
		// a valid address with a country subdomain, digits, a hyphen and capitals is accepted
		((EditText) edit.findViewById(R.id.emailEditText)).setText("Orders@Sunrise-Hardware2.co.in");
		edit.findViewById(R.id.btnSubmitAddCustomer).performClick();
		alert("Customer Submission").findViewById(R.id.yesButtonOk).performClick();

		List<String> sent = server().received("post/customer/");
		JSONObject edited = new JSONObject(sent.get(sent.size() - 1));
		assertEquals("editCustomer", edited.getString("ttype"));
		assertEquals("502", edited.getString("customerId"));
		assertEquals("9000000099", edited.getString("contactNumber"));
		assertEquals("Orders@Sunrise-Hardware2.co.in", edited.getString("email"));
		IApplicationFacade facade = (IApplicationFacade) IOCContainer.getInstance(edit).getBean("ApplicationFacade");
		JSONObject local = new JSONObject(facade.getCustomerDetailsFor("customerId", "502").getData().toString());
		assertEquals("9000000099", local.getString("contactNumber"));
		assertNotEquals(local.getString("distributionChannelName"), local.optString("territoryCode"));
		assertEquals(SearchCustomerActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}
}
