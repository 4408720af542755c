package com.dratevan.android.msales.menu;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.competitor.view.CompetitorCustomerActivity;
import com.dratevan.android.msales.competitor.view.CompetitorLineItemDetailsActivity;
import com.dratevan.android.msales.competitor.view.CompetitorOrderHeaderDetailsActivity;
import com.dratevan.android.msales.competitor.view.CompetitorSelectionActivity;
import com.dratevan.android.msales.competitor.view.CompetitorSummarryActivity;
import com.dratevan.android.msales.competitor.view.SavedCompetitorOrderActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockCustomerActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockInputActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockLineItemsDetailsActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockLineItemsDetailsActivityNew;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockPositionSubMenuActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockProductCategorySelectionActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockProductCategorySelectionActivityNew;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockRemarksActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockSummaryActivity;
import com.dratevan.android.msales.distrubutorstockpositon.SavedDistributionStockActivity;
import com.dratevan.android.msales.incompletevisit.view.IncompleteVisitCustomerActivity;
import com.dratevan.android.msales.incompletevisit.view.IncompleteVisitLineItemDetailsActivity;
import com.dratevan.android.msales.incompletevisit.view.IncompleteVisitOrderHeaderDetailsActivity;
import com.dratevan.android.msales.incompletevisit.view.IncompleteVisitSelectionActivity;
import com.dratevan.android.msales.incompletevisit.view.IncompleteVisitSubMenuActivity;
import com.dratevan.android.msales.incompletevisit.view.IncompleteVisitSummarryActivity;
import com.dratevan.android.msales.incompletevisit.view.SavedIncompleteVisitOrderActivity;
import com.dratevan.android.msales.issue.view.IssueCustomerActivity;
import com.dratevan.android.msales.issue.view.IssueLineItemDetailsActivity;
import com.dratevan.android.msales.issue.view.IssueOrderHeaderDetailsActivity;
import com.dratevan.android.msales.issue.view.IssueSelectionActivity;
import com.dratevan.android.msales.issue.view.IssueSubMenuActivity;
import com.dratevan.android.msales.issue.view.IssueSummarryActivity;
import com.dratevan.android.msales.issue.view.SavedIssueOrderActivity;
import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msales.receipt.view.SalesReceiptHeaderDetailsActivity;
import com.dratevan.android.msales.receipt.view.SalesReceiptSubMenuActivity;
import com.dratevan.android.msales.salesorder.view.SalesOrderSubMenuActivity;
import com.dratevan.android.msales.market.MarketSurveyActivity;
import com.dratevan.android.msales.syncmenu.SyncMenuActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.issue.IIssueOrder;
import com.dratevan.msales.client.issue.IIssueOrderFacade;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The old home screen's modules, each from MenuActivity through its screens to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LegacyModulesTest {

	/**
	 * The app keeps its session and database in singletons: one sign-in serves the whole class. The
	 * host clears preferences between tests, so the saved login parameters are put back.
	 */
	private static String loginParam;

	private MenuActivity menu;

	@Before
	public void openMenu() {
		if (loginParam != null) {
			RuntimeEnvironment.getApplication().getSharedPreferences("com.dratevan.android.msales", Context.MODE_PRIVATE).edit()
					.putString(Constants.LOGIN_PARAM_PRE, loginParam).commit();
			menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
			return;
		}
		signInAndSync("asha", "asha123");
		loginParam = RuntimeEnvironment.getApplication().getSharedPreferences("com.dratevan.android.msales", Context.MODE_PRIVATE)
				.getString(Constants.LOGIN_PARAM_PRE, "");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.titleBarHomeBtn).performClick();
		menu = next(login, MenuActivity.class);
	}

	@Test
	public void issueOrderIsSubmittedWithTwoIssues() throws Exception {
		IssueSummarryActivity summary = issueSummary("Green Valley Traders");
		choose(summary, "Submit");
		AlertDialog done = dialog("Issue Submission");
		JSONObject sent = last("post/selectionlist/");
		assertEquals("issueCategory", sent.getString("ttype"));
		assertEquals("C1001", sent.getString("customerCode"));
		assertEquals(2, sent.getJSONArray("reportingDetails").length());
		assertEquals("Leaking seal", sent.getJSONArray("reportingDetails").getJSONObject(0).getString("dsc"));
		assertTrue(message(done), message(done).endsWith("Your SAP Order Number is SL" + (1000 + received("post/selectionlist/"))));
	}

	@Test
	public void savedIssueOrderIsResubmitted() throws Exception {
		IssueSummarryActivity summary = issueSummary("Sunrise Hardware");
		choose(summary, "Save");
		click(dialog("Save Stock Entry"), AlertDialog.BUTTON_NEGATIVE);
		next(summary, MenuActivity.class);
		IssueSubMenuActivity subMenu = open(R.id.home_btn_feature4, IssueSubMenuActivity.class);
		ListView rows = subMenu.findViewById(R.id.issue_order_common_listView);
		assertEquals("Saved[1]", rows.getItemAtPosition(1));
		SavedIssueOrderActivity saved = row(subMenu, rows, 1, SavedIssueOrderActivity.class);
		ListView list = saved.findViewById(R.id.saved_list);
		assertEquals("C1002", list.getItemAtPosition(0));
		IssueSummarryActivity again = row(saved, list, 0, IssueSummarryActivity.class);
		// Edit from the saved order's summary reopens its issues; a description changed there shows in the summary,
		// an issue removed there is not submitted
		IssueSelectionActivity selection = edit(again, IssueSelectionActivity.class, "Product Quality");
		remove(selection, 1);
		choose(selection, "Next");
		IssueLineItemDetailsActivity lines = started(selection, IssueLineItemDetailsActivity.class);
		editTexts(lines.findViewById(R.id.tableLayout1)).get(0).setText("Seal replaced");
		choose(lines, "Next");
		again = next(lines, IssueSummarryActivity.class);
		assertEquals("Seal replaced", cell(again, 1, 1));
		choose(again, "Submit");
		dialog("Issue Submission");
		assertEquals("C1002", last("post/selectionlist/").getString("customerCode"));
		assertEquals(List.of("Product Quality"), reasons(last("post/selectionlist/")));
		// the submitted order leaves the saved list, whose empty dialog leads to the old sales order's menu
		SavedIssueOrderActivity empty = Robolectric.buildActivity(SavedIssueOrderActivity.class).setup().get();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		next(empty, SalesOrderSubMenuActivity.class);
	}

	@Test
	public void savedIssueOrdersOfCustomersWhoseCodesOverlapStayApart() {
		IIssueOrderFacade issues = (IIssueOrderFacade) IOCContainer.getInstance(menu).getBean("DefaultIssueOrderFacade");
		IIssueOrder order = issues.getCurrentIssueOrderBO();
		int before = issues.fetchSavedIssueOrder().size();
		order.setCustomerCode("C5001");
		issues.saveIssueOrder();
		order.setCustomerCode("C500");
		issues.saveIssueOrder();
		int after = issues.fetchSavedIssueOrder().size();
		issues.cancelIssueOrder();
		order.setCustomerCode("C5001");
		issues.cancelIssueOrder();
		order.reset();
		assertEquals(before + 2, after);
	}

	@Test
	public void issueOrderNeedsAKnownDealer() {
		IssueSubMenuActivity subMenu = open(R.id.home_btn_feature4, IssueSubMenuActivity.class);
		IssueOrderHeaderDetailsActivity header = row(subMenu, subMenu.findViewById(R.id.issue_order_common_listView), 0,
				IssueOrderHeaderDetailsActivity.class);
		choose(header, "Select Dealers");
		IssueCustomerActivity dealer = next(header, IssueCustomerActivity.class);
		((EditText) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Nobody");
		choose(dealer, "Select Products");
		assertEquals("Please enter valid dealer name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dealer).getNextStartedActivity());
	}

	@Test
	public void incompleteVisitIsSavedEditedThenSubmitted() throws Exception {
		IncompleteVisitSubMenuActivity subMenu = open(R.id.home_btn_feature8, IncompleteVisitSubMenuActivity.class);
		Activity header = row(subMenu, subMenu.findViewById(R.id.issue_order_common_listView), 0,
				IncompleteVisitOrderHeaderDetailsActivity.class);
		Activity summary = twoReasons(header, IncompleteVisitCustomerActivity.class, IncompleteVisitSelectionActivity.class,
				IncompleteVisitLineItemDetailsActivity.class, IncompleteVisitSummarryActivity.class);
		// saved, opened from the saved list and edited: a third reason goes out with the first two
		choose(summary, "Save");
		click(dialog("Save Stock Entry"), AlertDialog.BUTTON_NEGATIVE);
		next(summary, MenuActivity.class);
		SavedIncompleteVisitOrderActivity saved = row(subMenu, subMenu.findViewById(R.id.issue_order_common_listView), 1,
				SavedIncompleteVisitOrderActivity.class);
		summary = thirdReason(row(saved, saved.findViewById(R.id.saved_list), 0, IncompleteVisitSummarryActivity.class),
				IncompleteVisitSelectionActivity.class, "Shop Closed", "Stock Full", IncompleteVisitLineItemDetailsActivity.class,
				IncompleteVisitSummarryActivity.class);
		choose(summary, "Submit");
		AlertDialog done = dialog("Issue Submission");
		JSONObject sent = last("post/selectionlist/");
		assertEquals("incompleteVisit", sent.getString("ttype"));
		assertEquals("C1001", sent.getString("customerCode"));
		JSONArray details = sent.getJSONArray("reportingDetails");
		assertEquals(3, details.length());
		assertEquals("Shop Closed", details.getJSONObject(0).getString("stype"));
		assertEquals("Owner Away", details.getJSONObject(1).getString("stype"));
		assertEquals("Second remark", details.getJSONObject(1).getString("dsc"));
		assertTrue(message(done), message(done).endsWith("Your SAP Order Number is SL" + (1000 + received("post/selectionlist/"))));
	}

	@Test
	public void competitorActivityIsSavedThenSubmitted() throws Exception {
		Activity header = Robolectric.buildActivity(CompetitorOrderHeaderDetailsActivity.class).setup().get();
		Activity summary = twoReasons(header, CompetitorCustomerActivity.class, CompetitorSelectionActivity.class,
				CompetitorLineItemDetailsActivity.class, CompetitorSummarryActivity.class);
		choose(summary, "Save");
		click(dialog("Save Stock Entry"), AlertDialog.BUTTON_NEGATIVE);
		next(summary, MenuActivity.class);
		SavedCompetitorOrderActivity saved = Robolectric.buildActivity(SavedCompetitorOrderActivity.class).setup().get();
		ListView list = saved.findViewById(R.id.saved_list);
		assertEquals("C1001", list.getItemAtPosition(0));
		Activity again = thirdReason(row(saved, list, 0, CompetitorSummarryActivity.class), CompetitorSelectionActivity.class, "Price Cut",
				"Exchange Offer", CompetitorLineItemDetailsActivity.class, CompetitorSummarryActivity.class);
		choose(again, "Submit");
		dialog("Issue Submission");
		JSONObject sent = last("post/selectionlist/");
		assertEquals("New Scheme", sent.getJSONArray("reportingDetails").getJSONObject(1).getString("stype"));
		assertEquals("First remark", sent.getJSONArray("reportingDetails").getJSONObject(0).getString("dsc"));
	}

	/** An incomplete-visit reason removed in the edit of a saved entry is not submitted. */
	@Test
	public void incompleteVisitReasonRemovedInTheEditIsNotSubmitted() throws Exception {
		IncompleteVisitSubMenuActivity subMenu = open(R.id.home_btn_feature8, IncompleteVisitSubMenuActivity.class);
		Activity header = row(subMenu, subMenu.findViewById(R.id.issue_order_common_listView), 0,
				IncompleteVisitOrderHeaderDetailsActivity.class);
		assertEquals(List.of("Shop Closed", "Stock Full"), secondReasonSwapped(header, IncompleteVisitCustomerActivity.class,
				IncompleteVisitSelectionActivity.class, IncompleteVisitLineItemDetailsActivity.class, IncompleteVisitSummarryActivity.class,
				SavedIncompleteVisitOrderActivity.class, "Shop Closed", "Stock Full"));
	}

	/** A competitor activity removed in the edit of a saved entry is not submitted. */
	@Test
	public void competitorActivityRemovedInTheEditIsNotSubmitted() throws Exception {
		Activity header = Robolectric.buildActivity(CompetitorOrderHeaderDetailsActivity.class).setup().get();
		assertEquals(List.of("Price Cut", "Exchange Offer"), secondReasonSwapped(header, CompetitorCustomerActivity.class,
				CompetitorSelectionActivity.class, CompetitorLineItemDetailsActivity.class, CompetitorSummarryActivity.class,
				SavedCompetitorOrderActivity.class, "Price Cut", "Exchange Offer"));
	}

	@Test
	public void distributorStockIsSavedThenSubmitted() throws Exception {
		DistributionStockSummaryActivity summary = stockSummary("12", "7");
		assertEquals("Dealer Name : Green Valley Traders", text(summary.findViewById(R.id.dealerName)));
		choose(summary, "Save");
		click(dialog("Save Stock Entry"), AlertDialog.BUTTON_NEGATIVE);
		Activity subMenu = open(R.id.home_btn_feature5, DistributionStockPositionSubMenuActivity.class);
		subMenu.findViewById(R.id.distribution_stock_btn_feature2).performClick();
		SavedDistributionStockActivity saved = next(subMenu, SavedDistributionStockActivity.class);
		ListView list = saved.findViewById(R.id.saved_list);
		assertEquals("Green Valley Traders", list.getItemAtPosition(0));
		Activity again = row(saved, list, 0, DistributionStockSummaryActivity.class);
		choose(again, "Edit");
		Activity categories = next(again, DistributionStockProductCategorySelectionActivity.class);
		choose(categories, "Next");
		Activity items = next(categories, DistributionStockLineItemsDetailsActivity.class);
		editTexts(items.findViewById(R.id.tableLayout1)).get(0).setText("15");
		choose(items, "Next");
		Activity remarks = next(items, DistributionStockRemarksActivity.class);
		choose(remarks, "Next");
		Activity edited = next(remarks, DistributionStockSummaryActivity.class);
		assertEquals("15", cell(edited, 1, 1));
		choose(edited, "Submit");
		assertEquals("Submitted successfully.", message(dialog("Stock Entry Submission")));
		JSONObject sent = last("post/stock/");
		assertEquals("C1001", sent.getString("customerCode"));
		assertEquals("productCategory", sent.getString("stockLevelType"));
		JSONArray lines = sent.getJSONArray("lineItems");
		assertEquals(2, lines.length());
		assertEquals("Borewell Pumps", lines.getJSONObject(0).getString("productName"));
		assertEquals("15", lines.getJSONObject(0).getString("quantity"));
		assertEquals("7", lines.getJSONObject(1).getString("quantity"));
	}

	@Test
	public void distributorStockNeedsAQuantity() {
		DistributionStockLineItemsDetailsActivityNew lines = stockLines();
		choose(lines, "Next");
		assertEquals("Enter quantity for atleast one item to create Sales Order", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(lines).getNextStartedActivity());
	}

	@Test
	public void marketSurveyIsSubmitted() throws Exception {
		MarketSurveyActivity survey = Robolectric.buildActivity(MarketSurveyActivity.class).setup().get();
		((EditText) survey.findViewById(R.id.editText1)).setText("Fan prices");
		((EditText) survey.findViewById(R.id.editText2)).setText("Rivals cut ceiling fan prices by five percent");
		survey.findViewById(R.id.button1).performClick();
		assertEquals("Market survey information has been successfully updated", message(dialog("Market Survey")));
		JSONObject sent = last("post/marketsurvey/");
		assertEquals("Fan prices", sent.getString("subject"));
		assertEquals("101", sent.getString("userId"));
	}

	@Test
	public void syncMenuDownloadsMastersThenTerritoryCustomers() {
		SyncMenuActivity sync = Robolectric.buildActivity(SyncMenuActivity.class).setup().get();
		int customers = received("get/customer/");
		sync.findViewById(R.id.home_btn_feature1).performClick();
		click(dialog("Sync Completion"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(received("get/customer/") > customers);
		customers = received("get/customer/");
		sync.findViewById(R.id.home_btn_feature2).performClick();
		AlertDialog territories = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, ((ListView) territories.findViewById(R.id.listItem)).getCheckedItemCount());
		click(territories, AlertDialog.BUTTON_POSITIVE);
		click(dialog("Sync Completion"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(received("get/customer/") > customers);
		next(sync, MenuActivity.class);
	}

	@Test
	public void oldReceiptModuleLeadsToTheReceiptSummary() {
		SalesReceiptSubMenuActivity subMenu = Robolectric.buildActivity(SalesReceiptSubMenuActivity.class).setup().get();
		com.dratevan.android.msales.receipt.view.CustomerActivity dealer = row(subMenu, subMenu.findViewById(R.id.sales_order_common_listView), 0,
				com.dratevan.android.msales.receipt.view.CustomerActivity.class);
		((EditText) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Green Valley Traders");
		choose(dealer, "Next");
		SalesReceiptHeaderDetailsActivity header = next(dealer, SalesReceiptHeaderDetailsActivity.class);
		((EditText) header.findViewById(R.id.receiptNumberEditText)).setText("R-77");
		((EditText) header.findViewById(R.id.receiptAmountEditText)).setText("2500");
		header.findViewById(R.id.summaryIcon).performClick();
		Intent summary = shadowOf(header).getNextStartedActivity();
		assertEquals(com.dratevan.android.msales.dailycallreporting.view.SummaryActivity.class.getName(), summary.getComponent().getClassName());
		assertTrue(summary.getBooleanExtra("is_receipt", false));
	}

	/** Distributor stock by product category: division, dealer, both categories of the division. */
	private DistributionStockLineItemsDetailsActivityNew stockLines() {
		Activity subMenu = open(R.id.home_btn_feature5, DistributionStockPositionSubMenuActivity.class);
		subMenu.findViewById(R.id.distribution_stock_btn_feature1).performClick();
		Activity input = next(subMenu, DistributionStockInputActivity.class);
		choose(input, "Select Dealers");
		Activity dealer = next(input, DistributionStockCustomerActivity.class);
		((EditText) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Green Valley Traders");
		choose(dealer, "Select Product Category");
		Activity categories = next(dealer, DistributionStockProductCategorySelectionActivityNew.class);
		ListView list = categories.findViewById(R.id.prod_cat_listView);
		assertEquals(2, list.getCount());
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		choose(categories, "Next");
		return next(categories, DistributionStockLineItemsDetailsActivityNew.class);
	}

	private DistributionStockSummaryActivity stockSummary(String first, String second) {
		DistributionStockLineItemsDetailsActivityNew lines = stockLines();
		List<EditText> fields = editTexts(lines.findViewById(R.id.tableLayout1));
		assertEquals(2, fields.size());
		fields.get(0).setText(first);
		fields.get(1).setText(second);
		choose(lines, "Next");
		Activity remarks = next(lines, DistributionStockRemarksActivity.class);
		((EditText) remarks.findViewById(R.id.remarksEditText)).setText("Festive stock");
		choose(remarks, "Next");
		return next(remarks, DistributionStockSummaryActivity.class);
	}

	/** Incomplete visits and competitor activity: dealer, two reasons picked in turn, a remark each, summary. */
	private static Activity twoReasons(Activity header, Class<? extends Activity> dealerScreen, Class<? extends Activity> selectionScreen,
			Class<? extends Activity> linesScreen, Class<? extends Activity> summaryScreen) {
		choose(header, "Select Dealers");
		Activity dealer = next(header, dealerScreen);
		((EditText) dealer.findViewById(R.id.autoCompleteTextView1)).setText("Green Valley Traders");
		choose(dealer, "Select Products");
		Activity selection = next(dealer, selectionScreen);
		shadowOf(Looper.getMainLooper()).idle();
		choose(selection, "Next");
		((Spinner) selection.findViewById(R.id.Spinner1)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		choose(selection, "Next");
		Activity lines = started(selection, linesScreen);
		List<EditText> fields = editTexts(lines.findViewById(R.id.tableLayout1));
		assertEquals(2, fields.size());
		fields.get(0).setText("First remark");
		fields.get(1).setText("Second remark");
		choose(lines, "Next");
		return next(lines, summaryScreen);
	}

	/** Issue orders: header, dealer, two issues from the search dialog, a description each, summary. */
	private IssueSummarryActivity issueSummary(String dealerName) {
		IssueSubMenuActivity subMenu = open(R.id.home_btn_feature4, IssueSubMenuActivity.class);
		IssueOrderHeaderDetailsActivity header = row(subMenu, subMenu.findViewById(R.id.issue_order_common_listView), 0,
				IssueOrderHeaderDetailsActivity.class);
		choose(header, "Select Dealers");
		IssueCustomerActivity dealer = next(header, IssueCustomerActivity.class);
		((EditText) dealer.findViewById(R.id.autoCompleteTextView1)).setText(dealerName);
		choose(dealer, "Select Products");
		IssueSelectionActivity selection = next(dealer, IssueSelectionActivity.class);
		((EditText) selection.findViewById(R.id.product_search)).setText("y");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ListView issues = picker.findViewById(R.id.listItem);
		assertEquals(2, issues.getCount());
		issues.setItemChecked(0, true);
		issues.setItemChecked(1, true);
		click(picker, AlertDialog.BUTTON_POSITIVE);
		choose(selection, "Next");
		IssueLineItemDetailsActivity lines = started(selection, IssueLineItemDetailsActivity.class);
		TableLayout table = lines.findViewById(R.id.tableLayout1);
		List<EditText> fields = editTexts(table);
		assertEquals(2, fields.size());
		fields.get(0).setText("Leaking seal");
		fields.get(1).setText("Two days late");
		choose(lines, "Next");
		return next(lines, IssueSummarryActivity.class);
	}

	/** Edit, offered on a saved entry's summary, opens the selection listing the entry's picks. */
	private static <T extends Activity> T edit(Activity summary, Class<T> selectionScreen, String firstPick) {
		RoboMenu options = new RoboMenu();
		summary.onCreateOptionsMenu(options);
		assertNotNull(options.findMenuItem("Edit"));
		choose(summary, "Edit");
		T selection = next(summary, selectionScreen);
		assertEquals(firstPick, ((ListView) selection.findViewById(R.id.selectedProduct_listView)).getItemAtPosition(0));
		return selection;
	}

	/** Edit from a saved entry's summary, a reason added in the selection, on to the summary, which shows it last. */
	private static Activity thirdReason(Activity summary, Class<? extends Activity> selectionScreen, String firstReason, String newReason,
			Class<? extends Activity> linesScreen, Class<? extends Activity> summaryScreen) {
		Activity selection = edit(summary, selectionScreen, firstReason);
		select((Spinner) selection.findViewById(R.id.Spinner1), newReason);
		choose(selection, "Next");
		Activity lines = started(selection, linesScreen);
		choose(lines, "Next");
		Activity edited = next(lines, summaryScreen);
		assertEquals(newReason, cell(edited, 3, 0));
		return edited;
	}

	/**
	 * Two reasons saved; the entry opened from the saved list, the second reason removed in its edit and another picked;
	 * submitted. Gives the submitted reasons.
	 */
	private static List<String> secondReasonSwapped(Activity header, Class<? extends Activity> dealerScreen,
			Class<? extends Activity> selectionScreen, Class<? extends Activity> linesScreen, Class<? extends Activity> summaryScreen,
			Class<? extends Activity> savedScreen, String firstReason, String newReason) throws Exception {
		Activity summary = twoReasons(header, dealerScreen, selectionScreen, linesScreen, summaryScreen);
		choose(summary, "Save");
		click(dialog("Save Stock Entry"), AlertDialog.BUTTON_NEGATIVE);
		next(summary, MenuActivity.class);
		Activity saved = Robolectric.buildActivity(savedScreen).setup().get();
		Activity selection = edit(row(saved, saved.findViewById(R.id.saved_list), 0, summaryScreen), selectionScreen, firstReason);
		remove(selection, 1);
		select((Spinner) selection.findViewById(R.id.Spinner1), newReason);
		choose(selection, "Next");
		Activity lines = started(selection, linesScreen);
		choose(lines, "Next");
		choose(next(lines, summaryScreen), "Submit");
		dialog("Issue Submission");
		return reasons(last("post/selectionlist/"));
	}

	/** Taps Remove on a row of the selection's list of picks. */
	private static void remove(Activity selection, int position) {
		ListView picks = selection.findViewById(R.id.selectedProduct_listView);
		picks.getAdapter().getView(position, null, picks).findViewById(R.id.removeButton).performClick();
	}

	/** The sub types of a posted entry's reporting details, in order. */
	private static List<String> reasons(JSONObject entry) throws Exception {
		JSONArray details = entry.getJSONArray("reportingDetails");
		List<String> reasons = new java.util.ArrayList<String>();
		for (int i = 0; i < details.length(); i++) {
			reasons.add(details.getJSONObject(i).getString("stype"));
		}
		return reasons;
	}

	/** The text in a summary table's cell; row 0 is the header. */
	private static String cell(Activity summary, int row, int column) {
		return rows(summary.findViewById(R.id.tableLayout1)).get(row).get(column);
	}

	// --- helpers ---

	private <T extends Activity> T open(int button, Class<T> type) {
		menu.findViewById(button).performClick();
		return next(menu, type);
	}

	private static <T extends Activity> T row(Activity from, ListView list, int position, Class<T> type) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(from, type);
	}

	/** Taps a button of a host dialog; its listener runs from the main looper. */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static int received(String path) {
		return server().received(path).size();
	}

	private static JSONObject last(String path) throws Exception {
		List<String> bodies = server().received(path);
		assertFalse("nothing posted to " + path, bodies.isEmpty());
		return new JSONObject(bodies.get(bodies.size() - 1));
	}

	private static List<EditText> editTexts(android.view.ViewGroup group) {
		List<EditText> found = new java.util.ArrayList<EditText>();
		for (int i = 0; i < group.getChildCount(); i++) {
			android.view.View child = group.getChildAt(i);
			if (child instanceof EditText) {
				found.add((EditText) child);
			} else if (child instanceof android.view.ViewGroup) {
				found.addAll(editTexts((android.view.ViewGroup) child));
			}
		}
		return found;
	}
}
