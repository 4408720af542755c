/*
 * Follows one issue through the DCR history. The history starts empty. An issue reported and
 * submitted in a visit then shows as Open. Its update screen changes the status, and the history
 * reloads it as Closed once it gets the result. The steps rely on VisitSteps to open the visit and
 * report the issue.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DcrHistoryTest {

	@Test
	public void showsAnIssueReportedEarlierAndUpdatesIt() {
		Activity beat = signInAndSync("asha", "asha123");
		VisitSteps.row(beat, 0).findViewById(R.id.btnDcrHistory).performClick();
		next(beat, DcrHistorySummaryActivity.class);
		assertEquals("Sorry No Records.", text(alert("DCR History").findViewById(R.id.displayedText)));
		IssueReportingActivity issues = VisitSteps.reportIssue(VisitSteps.openVisit(beat, 0), "Motor hums");
		// The screens' click handlers are called directly, with a null view.
		issues.goToSummary(null);
		VisitSteps.summary(issues).goToSubmit(null);
		alert("DCR Submission").findViewById(R.id.yesButtonOk).performClick();

		VisitSteps.row(beat, 0).findViewById(R.id.btnDcrHistory).performClick();
		DcrHistorySummaryActivity history = next(beat, DcrHistorySummaryActivity.class);
		ViewGroup issueRows = (ViewGroup) history.findViewById(R.id.issueSummaryContainer);
		waitFor("history", () -> issueRows.getChildCount() == 1);
		assertEquals("Open", text(issueRows.getChildAt(0).findViewById(R.id.status)));
		history.onIssueClick(issueRows.getChildAt(0));
		// Peeking leaves the started intent in place for next() to open. The same intent is later
		// handed to receiveResult, so the history sees a reply to its own request.
		Intent request = shadowOf(history).peekNextStartedActivity();
		IssueUpdate update = next(history, IssueUpdate.class);
		Spinner status = (Spinner) update.findViewById(R.id.StatusSpinner);
		waitFor("statuses", () -> status.getAdapter() != null);
		// Status position 1 is what the later wait expects to read as "Closed".
		status.setSelection(1);
		((EditText) update.findViewById(R.id.CommentEditText)).setText("Motor replaced");
		update.findViewById(R.id.btnSubmitAddCustomer).performClick();
		assertEquals("Issue ISS-1 updated successfully.", text(alert("Issue Updation").findViewById(R.id.displayedText)));
		// Only this result makes the history reload; without it the row would keep showing "Open".
		shadowOf(history).receiveResult(request, Activity.RESULT_OK, null);
		waitFor("updated history", () -> issueRows.getChildCount() == 1 && "Closed".equals(text(issueRows.getChildAt(0).findViewById(R.id.status))));
	}
}
