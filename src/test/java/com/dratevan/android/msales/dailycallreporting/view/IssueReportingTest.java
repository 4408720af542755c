/*
 * Reports an issue with a photo on a visit to the first beat customer. An empty submit is refused
 * with a toast. A reported issue with a photo then goes out in the DCR, and its image is uploaded
 * in a separate request.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IssueReportingTest {

	@Test
	public void submitsAnIssueWithAPhoto() throws Exception {
		CreateDSRActivity visit = VisitSteps.openVisit(signInAndSync("asha", "asha123"), 0);
		visit.onClickIssueReporting(null);
		IssueReportingActivity empty = next(visit, IssueReportingActivity.class);
		empty.goToSummary(null);
		// The toast is waited for rather than read at once, so it may appear after the handler
		// returns.
		waitFor("toast", () -> "Please select at least one issue.".equals(ShadowToast.getTextOfLatestToast()));
		IssueReportingActivity issues = VisitSteps.reportIssue(visit, "Cracked casing");
		// The fifth child of the issue row is tapped before VisitSteps.takePhoto supplies the
		// picture.
		VisitSteps.issueRow(issues).getChildAt(4).performClick();
		VisitSteps.takePhoto(issues);
		issues.goToSummary(null);
		VisitSteps.summary(issues).goToSubmit(null);
		assertEquals("DCR submitted successfully.", text(alert("DCR Submission").findViewById(R.id.displayedText)));
		String sent = VisitSteps.lastDcr();
		// The DCR names the image only by a key beginning "issue#"; the bytes go in the
		// post/entityImage request awaited below, which can arrive later.
		assertTrue(sent, sent.contains("\"issueSubCategoryName\":\"Damaged Item\"") && sent.contains("Cracked casing")
				&& sent.contains("\"issueImages\":[{\"image\":\"issue#"));
		waitFor("photo upload", () -> server().received("post/entityImage").size() == 1);
	}
}
