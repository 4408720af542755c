/*
 * Reaches the customer search from the old home menu. The beat list covers only today's beat,
 * while the search lists every customer. The is_beat extra is what tells the two screens apart.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;

import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutsideBeatTest {

	/** The old home screen's DCR entry, then Search: every customer, not only today's beat. */
	@Test
	public void visitsACustomerOutsideTheBeat() {
		Activity beat = signInAndSync("asha", "asha123");
		// Today's beat has four customers after sign-in.
		assertEquals(4, ((ListView) beat.findViewById(R.id.beatCustomerList)).getAdapter().getCount());

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The first home feature opens the DCR sub menu; its fourth feature opens the search.
		menu.findViewById(R.id.home_btn_feature1).performClick();
		DailyCallReportingSubMenuActivity subMenu = next(menu, DailyCallReportingSubMenuActivity.class);
		subMenu.findViewById(R.id.home_btn_feature4).performClick();
		Activity customers = next(subMenu, DailyCallReportingDealerSelectionActivity2.class);
		// The default passed is true, so the check passes only if the extra is present and false.
		assertFalse(customers.getIntent().getBooleanExtra("is_beat", true));
		// Here all customers also number four, so the extra above, not this count, is what
		// distinguishes search from beat.
		assertEquals(4, ((ListView) customers.findViewById(R.id.beatCustomerList)).getAdapter().getCount());
	}
}
