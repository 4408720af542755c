package com.dratevan.android.msales.customer.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingSubMenuActivity;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.createcustomer.ICreateCustomer;
import com.dratevan.msales.client.createcustomer.ICreateCustomerFacade;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class SavedCustomerTest {

	private Activity beat;
	private ICreateCustomerFacade createCustomer;

	/** A customer added while the server cannot be reached: the facade keeps the draft in CREATE_CUSTOMER. */
	private void addCustomerOffline(String name, String code) {
		ICreateCustomer draft = createCustomer.getCurrentCreateRetailer();
		draft.init();
		draft.setTransactionType("createCustomer");
		draft.setFirmName(name);
		draft.setCustomerName(name);
		draft.setCustomerCode(code);
		Constants.REQUEST_PARAM = "/post/customer/?";
		offline(() -> assertFalse(createCustomer.submitCreateRetailer().isSuccess()));
	}

	/** Runs the steps with the app pointed at a port where no server listens. */
	private static void offline(Runnable steps) {
		String online = Constants.FIRST_URL;
		Constants.FIRST_URL = "http://127.0.0.1:1" + online.substring(online.indexOf('/', "http://".length()));
		try {
			steps.run();
		} finally {
			Constants.FIRST_URL = online;
		}
	}

	/** A profile section saved on the Remarks screen, started with the customer as the profile screen starts it. */
	private void saveRemarks(String customerId, String remark) {
		String customer = null;
		for (Object row : (List<?>) createCustomer.getAllCustomers().getData()) {
			if (row.toString().contains("\"customerId\":\"" + customerId + "\"")) {
				customer = row.toString();
			}
		}
		Remarks remarks = Robolectric.buildActivity(Remarks.class,
				new Intent(beat, Remarks.class).putExtra("customer", customer)).setup().get();
		((EditText) remarks.findViewById(R.id.RemarksEditText)).setText(remark);
		remarks.onOptionsItemSelected(new RoboMenuItem(R.id.submitRemarks));
	}

	private SavedCustomerActivity openSavedCustomers() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.home_btn_feature1).performClick();
		DailyCallReportingSubMenuActivity subMenu = next(menu, DailyCallReportingSubMenuActivity.class);
		subMenu.findViewById(R.id.home_btn_feature3).performClick();
		final SavedCustomerActivity saved = next(subMenu, SavedCustomerActivity.class);
		waitFor("saved customers", () -> list(saved).getAdapter() != null);
		return saved;
	}

	private static ListView list(Activity saved) {
		return (ListView) saved.findViewById(R.id.customerSearch);
	}

	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * A draft kept from a failed add and a saved profile are listed under Saved Retailers; the draft goes to
	 * post/customer/, the profile section by section to post/customerMasterEdit/, and each leaves the list once
	 * sent. A profile that cannot reach the server fails its chain and stays saved, also after an upgrade dialog was declined.
	 */
	@Test
	public void submitsSavedCustomersAndProfiles() throws Exception {
		beat = signInAndSync("asha", "asha123");
		createCustomer = (ICreateCustomerFacade) IOCContainer.getInstance(beat).getBean("DefaultCreateCustomerFacade");
		addCustomerOffline("Metro Pumps", "Metr_1234567");
		SavedCustomerActivity saved = openSavedCustomers();
		ListView list = list(saved);
		assertEquals(1, list.getAdapter().getCount());
		tap(list, 0);
		Dialog done = alert("Customer Submission");
		assertEquals("Customer Metro Pumps created.", text(done.findViewById(R.id.displayedText)));
		done.findViewById(R.id.yesButtonOk).performClick();
		List<String> posted = server().received("post/customer/");
		assertTrue(posted.get(posted.size() - 1).contains("\"firmName\":\"Metro Pumps\""));
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(createCustomer.fetchSavedCreateRetailer().isEmpty());

		saveRemarks("503", "Wants a display rack");
		saved = openSavedCustomers();
		final ListView profiles = list(saved);
		assertEquals(1, profiles.getAdapter().getCount());
		offline(() -> {
			tap(profiles, 0);
			Dialog failed = alert(" Customer Profile Submission");
			assertEquals("Customer profile submit failed ", text(failed.findViewById(R.id.displayedText)));
			failed.findViewById(R.id.yesButtonOk).performClick();
		});
		assertEquals(1, profiles.getAdapter().getCount());
		assertEquals(1, createCustomer.fetchSavedCreateRetailer().size());

		tap(profiles, 0);
		Dialog sent = alert(" Customer Profile Submission");
		assertEquals("Customer profile submitted successfully", text(sent.findViewById(R.id.displayedText)));
		String section = server().received("post/customerMasterEdit/").get(0);
		assertTrue(section, section.contains("\"remark\":\"Wants a display rack\"") && section.contains("\"uid\":\"101\""));
		assertEquals(0, profiles.getAdapter().getCount());
		assertTrue(createCustomer.fetchSavedCreateRetailer().isEmpty());

		// A draft tapped in the list filtered by the search box is the one sent.
		addCustomerOffline("Lake Motors", "Lake_1234567");
		addCustomerOffline("Apex Tools", "Apex_7654321");
		saved = openSavedCustomers();
		((EditText) saved.findViewById(R.id.inputCustSearch)).setText("Apex");
		tap(list(saved), 0);
		alert("Customer Submission").findViewById(R.id.yesButtonOk).performClick();
		posted = server().received("post/customer/");
		assertTrue(posted.get(posted.size() - 1).contains("\"firmName\":\"Apex Tools\""));
		assertTrue(createCustomer.fetchSavedCreateRetailer().get(0).toString().contains("Lake Motors"));

		// Declining a minor upgrade offered on a draft's reply, then sending a profile offline.
		String version = beat.getPackageManager().getPackageInfo(beat.getPackageName(), 0).versionName;
		saveRemarks("503", "Asks for a price list");
		saved = openSavedCustomers();
		final ListView both = list(saved);
		server().outdate(version, "MINOR");
		tap(both, both.getAdapter().getItem(0).toString().contains("Lake Motors") ? 0 : 1);
		alert("Upgrade Minor").findViewById(R.id.noButton).performClick();
		server().outdate(version, null);
		offline(() -> {
			tap(both, both.getAdapter().getItem(0).toString().contains("Lake Motors") ? 1 : 0);
			assertEquals("Customer profile submit failed ", text(alert(" Customer Profile Submission").findViewById(R.id.displayedText)));
		});
		assertEquals(2, both.getAdapter().getCount());
		assertEquals(2, createCustomer.fetchSavedCreateRetailer().size());
	}
}
