/*
 * Submits a person-not-met visit for the second beat customer. Remarks are required before
 * anything is sent. The photo is referenced in the DCR by a key built from its dtrId and uploaded
 * in a separate request.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.Spinner;

import com.dratevan.android.msalescrm.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonNotMetTest {

	@Test
	public void submitsTheRemarksWithAPhoto() throws Exception {
		ProductDivisionSelectionActivity division = VisitSteps.startVisit(signInAndSync("asha", "asha123"), 1);
		((Spinner) division.findViewById(R.id.visitTypeSpinner)).setSelection(3);
		division.findViewById(R.id.beatCustomerNext).performClick();
		PersonNotMetActivity notMet = next(division, PersonNotMetActivity.class);
		notMet.findViewById(R.id.captureImage).performClick();
		VisitSteps.takePhoto(notMet);
		notMet.goToSummary(null);
		// Without remarks, goToSummary only shows this toast.
		assertEquals("Put Remarks", ShadowToast.getTextOfLatestToast());
		((EditText) notMet.findViewById(R.id.description)).setText("Owner away");
		notMet.goToSummary(null);
		assertEquals("DCR submitted successfully.", text(alert("DCR Submission").findViewById(R.id.displayedText)));
		String sent = VisitSteps.lastDcr();
		// The dtrId is read from the sent DCR itself. The image key must be "dcr#" + dtrId + "#1",
		// so for a dtrId of 7 it would be "dcr#7#1".
		String dtrId = new JSONObject(sent).getString("dtrId");
		assertTrue(sent, sent.contains("\"remarks\":\"Owner away\"") && sent.contains("\"visitType\":\"Person Not Met\"")
				&& sent.contains("\"image\":\"dcr#" + dtrId + "#1\""));
		// The image bytes go separately to post/entityImage, so the test waits for that single
		// upload.
		waitFor("photo upload", () -> server().received("post/entityImage").size() == 1);
	}
}
