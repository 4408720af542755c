package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.dratevan.android.msalescrm.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldVisitFlowTest {

	/**
	 * The older dealer table, started as the host would; a DTR needs a check-in first; after the check-in,
	 * retailer information and a visit with no business go to post/dailyCallReporting/.
	 */
	@Test
	public void reportsAVisitThroughTheDealerTable() {
		Activity beat = signInAndSync("asha", "asha123");
		final DailyCallReportingDealerSelectionActivity dealers = Robolectric.buildActivity(
				DailyCallReportingDealerSelectionActivity.class,
				new Intent(beat, DailyCallReportingDealerSelectionActivity.class)).setup().get();
		waitFor("dealer rows", () -> ((TableLayout) dealers.findViewById(R.id.tableLayout1)).getChildCount() == 4);

		tapCell(dealers, 0, 4);
		assertEquals("Please Do CheckIn Before Creating DTR", alertMessage());
		assertNull(shadowOf(dealers).getNextStartedActivity());

		tapCell(dealers, 0, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		tapCell(dealers, 0, 4);
		DailyCallReportingRetailerInformationActivity information = next(dealers, DailyCallReportingRetailerInformationActivity.class);
		((EditText) information.findViewById(R.id.turnoverEdit)).setText("50000");
		((EditText) information.findViewById(R.id.stockEdit)).setText("120");
		select((Spinner) information.findViewById(R.id.spinner_transport), "Bus");
		choose(information, "Next");

		final DailyCallReportingProductCategorySelectionActivity visit = next(information,
				DailyCallReportingProductCategorySelectionActivity.class);
		select((Spinner) visit.findViewById(R.id.spinner_visitType), "No Business Visit");
		choose(visit, "Submit");
		assertEquals(0, server().received("post/dailyCallReporting/").size());
		((EditText) visit.findViewById(R.id.editRemarks)).setText("Shop shut for stocktaking");
		choose(visit, "Submit");
		waitFor("submission", () -> "DCR submitted successfully.".equals(alertMessage()));

		List<String> sent = server().received("post/dailyCallReporting/");
		assertEquals(1, sent.size());
		String dcr = sent.get(0);
		assertTrue(dcr, dcr.contains("\"ttype\":\"dcrWithCheckin\"") && dcr.contains("\"remarks\":\"Shop shut for stocktaking\"")
				&& dcr.contains("\"customerTurnover\":\"50000\"") && dcr.contains("\"checkInDone\":\"YES\"")
				&& dcr.contains("\"modeOfTransport\":\"Bus\"") && dcr.contains("\"customerCode\":\"C1001\""));

		// a business visit: the division chosen, then Submit from the sub menu that Next opens
		tapCell(dealers, 1, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		NewDailyCallReportingSubMenuActivity subMenu = VisitSteps.regularFansVisit(dealers, 1);
		choose(subMenu, "Submit");
		waitFor("second submission", () -> server().received("post/dailyCallReporting/").size() == 2);
		dcr = server().received("post/dailyCallReporting/").get(1);
		assertTrue(dcr, dcr.contains("\"ttype\":\"DCR\"") && dcr.contains("\"visitType\":\"Regular Visit\"")
				&& dcr.contains("\"productDivisionName\":\"Fans\"") && dcr.contains("\"customerCode\":\"C1002\"")
				&& !dcr.contains("Shop shut for stocktaking"));
	}
}
