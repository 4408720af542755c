/*
 * Saves visits on the device instead of sending them, then submits them from the offline list. The
 * first part saves one issue report for the third beat customer and checks that nothing was posted
 * and that the home counter reads one. It then submits that visit by tapping its row and checks
 * that the counter falls to zero. The second part saves two more visits and shows that tapping the
 * only row left after a search submits that row's own visit, not the first one saved.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedDcrTest {

	@Test
	public void savesAVisitOfflineAndSubmitsItLater() {
		BaseActivity beat = (BaseActivity) signInAndSync("asha", "asha123");
		IssueReportingActivity issues = VisitSteps.reportIssue(VisitSteps.openVisit(beat, 2), "Late stock");
		issues.goToSummary(null);
		SummaryActivity summary = VisitSteps.summary(issues);
		summary.goToSave(null);
		// Saving leaves the summary by starting another screen; peeking waits for that without
		// taking the start off the record.
		waitFor("saved", () -> shadowOf(summary).peekNextStartedActivity() != null);
		// No post means the visit went only to local storage.
		assertTrue(server().received("post/dailyCallReporting/").isEmpty());

		beat.goHomeClick(null);
		assertEquals("Offline Data (1)", text(beat.findViewById(R.id.savedDCR)));
		beat.findViewById(R.id.savedDCR).performClick();
		SavedDTRListActivity saved = next(beat, SavedDTRListActivity.class);
		ListView list = (ListView) saved.findViewById(R.id.customerSearch);
		waitFor("saved DCRs", () -> list.getAdapter() != null);
		shadowOf(list).performItemClick(0);
		assertEquals("DCR submitted successfully.", text(alert("DCR Submission").findViewById(R.id.displayedText)));
		String sent = VisitSteps.lastDcr();
		assertTrue(sent, sent.contains("\"customerCode\":\"C1003\"") && sent.contains("Late stock"));
		beat.goHomeClick(null);
		assertEquals("Offline Data (0)", text(beat.findViewById(R.id.savedDCR)));

		// a row of the list filtered by a search sends its own visit
		while (shadowOf(beat).getNextStartedActivity() != null) {
		}
		for (int position : new int[] { 0, 1 }) {
			IssueReportingActivity more = VisitSteps.reportIssue(VisitSteps.openVisit(beat, position), "Short supply");
			more.goToSummary(null);
			SummaryActivity moreSummary = VisitSteps.summary(more);
			moreSummary.goToSave(null);
			// Here the start is taken off the summary's record rather than peeked, so nothing
			// stale is left before the next visit.
			waitFor("saved", () -> shadowOf(moreSummary).getNextStartedActivity() != null);
		}
		beat.goHomeClick(null);
		assertEquals("Offline Data (2)", text(beat.findViewById(R.id.savedDCR)));
		beat.findViewById(R.id.savedDCR).performClick();
		SavedDTRListActivity search = next(beat, SavedDTRListActivity.class);
		ListView found = (ListView) search.findViewById(R.id.customerSearch);
		waitFor("saved DCRs", () -> found.getAdapter() != null);
		((EditText) search.findViewById(R.id.inputCustSearch)).setText("Sunrise");
		// Of the two saved visits, only one matches the search text.
		assertEquals(1, found.getAdapter().getCount());
		// Earlier posts stay in the server's record, so counting them first lets the wait below
		// detect exactly one new submission.
		int before = server().received("post/dailyCallReporting/").size();
		shadowOf(found).performItemClick(0);
		waitFor("submission", () -> server().received("post/dailyCallReporting/").size() == before + 1);
		String picked = VisitSteps.lastDcr();
		// The posted customer is the one in the filtered row, so the filtered position was mapped
		// to its own visit.
		assertTrue(picked, picked.contains("\"customerCode\":\"C1002\""));
	}
}
