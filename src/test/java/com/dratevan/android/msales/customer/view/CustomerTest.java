package com.dratevan.android.msales.customer.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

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

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

	/** C1: drawer Search Customer, three letters, the row, a new mobile number, submit. */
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
		((EditText) edit.findViewById(R.id.addContactContactNumberEditText)).setText("9000000099");
		edit.findViewById(R.id.btnSubmitAddCustomer).performClick();
		alert("Customer Submission").findViewById(R.id.yesButtonOk).performClick();

		JSONObject sent = new JSONObject(last(server().received("post/customer/")));
		assertEquals("editCustomer", sent.getString("ttype"));
		assertEquals("502", sent.getString("customerId"));
		assertEquals("9000000099", sent.getString("contactNumber"));
		JSONObject local = new JSONObject(facade(edit).getCustomerDetailsFor("customerId", "502").getData().toString());
		assertEquals("9000000099", local.getString("contactNumber"));
		assertEquals(SearchCustomerActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	private static IApplicationFacade facade(Activity activity) {
		return (IApplicationFacade) IOCContainer.getInstance(activity).getBean("ApplicationFacade");
	}

	private static String last(List<String> bodies) {
		assertFalse("nothing sent", bodies.isEmpty());
		return bodies.get(bodies.size() - 1);
	}
}
