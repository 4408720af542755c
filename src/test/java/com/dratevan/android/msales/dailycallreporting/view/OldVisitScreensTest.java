package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** The older DCR flow beyond the visit itself: the dealer's retailers, the section summary, history, itinerary and the saved lists. */
@RunWith(RobolectricTestRunner.class)
public class OldVisitScreensTest {

	/**
	 * The app keeps its session and database in singletons: one sign-in serves the whole class. The
	 * host clears preferences between tests, so the saved login parameters are put back.
	 */
	private static String loginParam;

	private DailyCallReportingDealerSelectionActivity dealers;

	@Before
	public void openDealers() {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("com.dratevan.android.msales", Context.MODE_PRIVATE);
		if (loginParam == null) {
			signInAndSync("asha", "asha123");
			loginParam = preferences.getString(Constants.LOGIN_PARAM_PRE, "");
		}
		preferences.edit().putString(Constants.LOGIN_PARAM_PRE, loginParam).commit();
		dealers = Robolectric.buildActivity(DailyCallReportingDealerSelectionActivity.class).setup().get();
		waitFor("dealer rows", () -> table(dealers, R.id.tableLayout1).getChildCount() == 4);
	}

	private static TableLayout table(Activity activity, int id) {
		return (TableLayout) activity.findViewById(id);
	}

	private static TableRow row(Activity activity, int table, int row) {
		return (TableRow) table(activity, table).getChildAt(row);
	}

	private static void checkIn(Activity table, int row) {
		tapCell(table, row, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	/**
	 * The dealer name opens the retailers of its territory; a retailer's DTR needs its check-in; Edit
	 * sends the retailer to post/customer/; the menu's Create Retailer opens the customer form.
	 */
	@Test
	public void retailersOfTheDealerTerritory() throws Exception {
		tapCell(dealers, 2, 2);
		final DailyCallReportingCustomerActivity retailers = next(dealers, DailyCallReportingCustomerActivity.class);
		assertEquals(3, retailers.getIntent().getIntExtra("territoryId", 0));
		waitFor("retailer rows", () -> table(retailers, R.id.tableLayout1).getChildCount() == 2);
		assertEquals("Lakeside Electricals", text(row(retailers, R.id.tableLayout1, 0).getChildAt(1)));
		assertEquals("Hilltop Stores", text(row(retailers, R.id.tableLayout1, 1).getChildAt(1)));

		tapCell(retailers, 0, 1);
		assertEquals("Please Do CheckIn Before Creating DTR", alertMessage());
		checkIn(retailers, 0);
		tapCell(retailers, 0, 1);
		next(retailers, DailyCallReportingRetailerInformationActivity.class);

		tapCell(retailers, 1, 2);
		final EditRetailerActivity edit = next(retailers, EditRetailerActivity.class);
		assertEquals("Hilltop Stores", text(edit.findViewById(R.id.retailerEditTxt)));
		((EditText) edit.findViewById(R.id.contactPersonEditTxt)).setText("Meera Joshi");
		choose(edit, "Save");
		waitFor("edit reply", () -> "Customer Hilltop Stores updated.".equals(alertMessage()));
		List<String> sent = server().received("post/customer/");
		JSONObject retailer = new JSONObject(sent.get(sent.size() - 1));
		assertEquals("editRetailer", retailer.getString("ttype"));
		assertEquals("Meera Joshi", retailer.getString("contactPerson"));

		choose(retailers, "Create Retailer");
		Intent create = shadowOf(retailers).getNextStartedActivity();
		assertEquals(CreateCustomerActivity.class.getName(), create.getComponent().getClassName());
		assertEquals(3, create.getIntExtra("territoryId", 0));
	}

	/**
	 * A competitor activity reported from the sub menu shows in the DCR summary, and Done shows the
	 * brand with its competitor activity done on the visit screen; submitted, it shows in the
	 * dealer's DTR history. Submit stays offered when a later division's only row was deleted.
	 */
	@Test
	public void summaryAndHistoryOfACompetitorActivity() {
		CompetitorSubMenuActivity competitor = fansCompetitorActivity(0, "Five percent off ceiling fans");
		choose(competitor, "Summary");

		final DCRSummaryActivity summary = next(competitor, DCRSummaryActivity.class);
		assertEquals("Fans", text(summary.findViewById(R.id.product_divTxt)));
		waitFor("summary row", () -> table(summary, R.id.tableLayout4).getChildCount() == 2);
		assertEquals("Five percent off ceiling fans", text(row(summary, R.id.tableLayout4, 1).getChildAt(2)));

		choose(summary, "Done");
		final DailyCallReportingProductCategorySelectionActivity brands = next(summary,
				DailyCallReportingProductCategorySelectionActivity.class);
		waitFor("brand row", () -> table(brands, R.id.tableLayoutForSummary).getChildCount() == 2);
		TableRow brand = row(brands, R.id.tableLayoutForSummary, 1);
		assertEquals("Fans", text(brand.getChildAt(0)));
		assertEquals("Done", text(brand.getChildAt(3)));
		assertEquals("", text(brand.getChildAt(1)));

		// a Lighting competitor row saved and then deleted leaves Lighting last, with no row of its own
		waitFor("divisions", () -> ((Spinner) brands.findViewById(R.id.spinner_ProductDivision)).getAdapter() != null);
		select((Spinner) brands.findViewById(R.id.spinner_ProductDivision), "Lighting");
		choose(brands, "Next");
		NewDailyCallReportingSubMenuActivity subMenu = next(brands, NewDailyCallReportingSubMenuActivity.class);
		subMenu.findViewById(R.id.competitor_activity_btn).performClick();
		final CompetitorSubMenuActivity lighting = next(subMenu, CompetitorSubMenuActivity.class);
		waitFor("lighting row", () -> table(lighting, R.id.tableLayout1).getChildCount() == 2);
		choose(lighting, "Summary");
		DCRSummaryActivity lightingSummary = next(lighting, DCRSummaryActivity.class);
		choose(lightingSummary, "Cancel");
		final CompetitorSubMenuActivity saved = next(lightingSummary, CompetitorSubMenuActivity.class);
		waitFor("saved lighting row", () -> table(saved, R.id.tableLayout1).getChildCount() == 2);
		tapCell(saved, 1, 3);
		choose(saved, "Summary");
		lightingSummary = next(saved, DCRSummaryActivity.class);
		choose(lightingSummary, "Done");
		final DailyCallReportingProductCategorySelectionActivity both = next(lightingSummary,
				DailyCallReportingProductCategorySelectionActivity.class);
		waitFor("brand rows", () -> table(both, R.id.tableLayoutForSummary).getChildCount() == 2);
		assertEquals("Fans", text(row(both, R.id.tableLayoutForSummary, 1).getChildAt(0)));
		RoboMenu options = new RoboMenu();
		both.onPrepareOptionsMenu(options);
		assertNotNull(options.findMenuItem("Submit"));

		choose(both, "Submit");
		waitFor("submission", () -> "DCR submitted successfully.".equals(alertMessage()));
		tapCell(dealers, 0, 5);
		final DailyCallReportingHistoryActivity history = next(dealers, DailyCallReportingHistoryActivity.class);
		waitFor("history", () -> ((ViewGroup) history.findViewById(R.id.linear_1)).getChildCount() > 2);
		assertEquals("Green Valley Traders", text(history.findViewById(R.id.dealerNametxt)));
		String shown = texts(history.findViewById(R.id.linear_1));
		assertTrue(shown, shown.contains("Brand : \nFans") && shown.contains("Crest Fans|Price Cut|Five percent off ceiling fans"));
	}

	/** A filled row of the competitor report screen reaches the report on Summary. */
	@Test
	public void competitorReportRowReachesTheReport() {
		CompetitorReportingActivity report = Robolectric.buildActivity(CompetitorReportingActivity.class).setup().get();
		report.onAddRow(null);
		((EditText) ((ViewGroup) report.issueLayout.getChildAt(0)).getChildAt(1)).setText("Rival fans sold at cost");
		choose(report, "Summary");
		assertTrue(report.dailyCallReporting.toJSON().toString().contains("Rival fans sold at cost"));
	}

	/**
	 * Secondary sales entered on a DTR sit in the report list beside the division groups: the
	 * competitor screen still shows the division's recorded row and Done still lists the division.
	 */
	@Test
	public void divisionRowsStayBesideSecondarySales() {
		Activity beat = Robolectric.buildActivity(DailyCallReportingDealerSelectionActivity2.class).setup().get();
		CreateDSRActivity beatVisit = VisitSteps.openVisit(beat, 2);
		beatVisit.onClickSecondarySales(null);
		SecondarySalesActivity pumps = next(beatVisit, SecondarySalesActivity.class);
		View product = ((ViewGroup) pumps.findViewById(R.id.layout_product_list)).getChildAt(0);
		((EditText) product.findViewById(R.id.edtStockInHand)).setText("5");
		shadowOf(pumps).clickMenuItem(R.id.summary);
		CompetitorSubMenuActivity competitor = fansCompetitorActivity(3, "Festival offer on fans");
		choose(competitor, "Summary");
		DCRSummaryActivity summary = next(competitor, DCRSummaryActivity.class);
		choose(summary, "Save");
		NewDailyCallReportingSubMenuActivity subMenu = next(summary, NewDailyCallReportingSubMenuActivity.class);

		subMenu.findViewById(R.id.dsr_button).performClick();
		SecondarySalesActivity sales = next(subMenu, SecondarySalesActivity.class);
		shadowOf(sales).clickMenuItem(R.id.summary);
		next(sales, SummaryActivity.class);

		subMenu.findViewById(R.id.competitor_activity_btn).performClick();
		final CompetitorSubMenuActivity reopened = next(subMenu, CompetitorSubMenuActivity.class);
		waitFor("competitor row", () -> table(reopened, R.id.tableLayout1).getChildCount() == 2);
		assertEquals("Festival offer on fans", text(row(reopened, R.id.tableLayout1, 1).getChildAt(2)));

		choose(subMenu, "Done");
		final DailyCallReportingProductCategorySelectionActivity brands = next(subMenu,
				DailyCallReportingProductCategorySelectionActivity.class);
		waitFor("brand row", () -> table(brands, R.id.tableLayoutForSummary).getChildCount() == 2);
		assertEquals("Fans|||Done|", texts(row(brands, R.id.tableLayoutForSummary, 1)));
		RoboMenu options = new RoboMenu();
		brands.onPrepareOptionsMenu(options);
		assertNotNull(options.findMenuItem("Submit"));
	}

	/** The beat and customer tabs list today's beat and the customers; a row opens the beat screen. */
	@Test
	public void itinerary() {
		final Itinerary itinerary = Robolectric.buildActivity(Itinerary.class).setup().get();
		final ListView list = (ListView) itinerary.findViewById(R.id.LstCustomer);
		waitFor("beat", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		itinerary.findViewById(R.id.customers).performClick();
		assertEquals(4, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(DailyCallReportingDealerSelectionActivity2.class.getName(),
				shadowOf(itinerary).getNextStartedActivity().getComponent().getClassName());
	}

	/** A check-in is kept as a saved DCR; its Submit sends it to post/dailyCallReporting/. */
	@Test
	public void savedDcrIsSubmitted() throws Exception {
		checkIn(dealers, 1);
		NewSavedDailyCallReportingActivity saved = Robolectric.buildActivity(NewSavedDailyCallReportingActivity.class).setup().get();
		int row = -1;
		TableLayout rows = table(saved, R.id.tableLayout1);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if ("Sunrise Hardware".equals(text(row(saved, R.id.tableLayout1, i).getChildAt(1)))) {
				row = i;
			}
		}
		assertTrue("no saved DCR of Sunrise Hardware", row >= 0);
		int before = server().received("post/dailyCallReporting/").size();
		tapCell(saved, row, 4);
		waitFor("submission", () -> server().received("post/dailyCallReporting/").size() == before + 1);
		waitFor("reply", () -> "DCR submitted successfully.".equals(alertMessage()));
		JSONObject dcr = new JSONObject(server().received("post/dailyCallReporting/").get(before));
		assertEquals("C1002", dcr.getString("customerCode"));
		assertEquals("YES", dcr.getString("checkInDone"));
	}

	/** Checks in at a dealer row, opens a regular Fans visit's competitor screen and types the activity in its row. */
	private CompetitorSubMenuActivity fansCompetitorActivity(int dealerRow, String activity) {
		checkIn(dealers, dealerRow);
		NewDailyCallReportingSubMenuActivity subMenu = VisitSteps.regularFansVisit(dealers, dealerRow);
		subMenu.findViewById(R.id.competitor_activity_btn).performClick();
		final CompetitorSubMenuActivity competitor = next(subMenu, CompetitorSubMenuActivity.class);
		waitFor("competitor row", () -> table(competitor, R.id.tableLayout1).getChildCount() == 2);
		((EditText) row(competitor, R.id.tableLayout1, 1).getChildAt(2)).setText(activity);
		return competitor;
	}

	/** The texts of a view tree, cells of a row joined by "|". */
	private static String texts(View view) {
		if (!(view instanceof ViewGroup)) {
			return view instanceof TextView ? text(view) : "";
		}
		StringBuilder all = new StringBuilder();
		ViewGroup group = (ViewGroup) view;
		for (int i = 0; i < group.getChildCount(); i++) {
			all.append(i == 0 ? "" : group instanceof TableRow ? "|" : "\n").append(texts(group.getChildAt(i)));
		}
		return all.toString();
	}
}
