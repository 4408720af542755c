package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;

import com.dratevan.android.msales.commons.view.PhotoIntentActivity;
import com.dratevan.android.msalescrm.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Steps of a visit that the visit tests share (each test class runs in its own JVM: the app keeps static state). */
final class VisitSteps {

	private VisitSteps() {
	}

	/** The beat list's row at the position. */
	static View row(Activity beat, int position) {
		ListView list = (ListView) beat.findViewById(R.id.beatCustomerList);
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** Ticks the row's check-in, taps it and opens the division and visit type screen. */
	static ProductDivisionSelectionActivity startVisit(Activity beat, int position) {
		View row = row(beat, position);
		row.findViewById(R.id.checkIn).performClick();
		row.findViewById(R.id.tableRow4).performClick();
		return next(beat, ProductDivisionSelectionActivity.class);
	}

	/** Starts a visit with the first division and visit type and opens its menu screen. */
	static CreateDSRActivity openVisit(Activity beat, int position) {
		ProductDivisionSelectionActivity division = startVisit(beat, position);
		division.findViewById(R.id.beatCustomerNext).performClick();
		return next(division, CreateDSRActivity.class);
	}

	/** Taps a dealer row's visit cell, goes past the retailer information and opens a regular Fans visit's sub menu. */
	static NewDailyCallReportingSubMenuActivity regularFansVisit(Activity dealers, int dealerRow) {
		tapCell(dealers, dealerRow, 4);
		DailyCallReportingRetailerInformationActivity information = next(dealers, DailyCallReportingRetailerInformationActivity.class);
		choose(information, "Next");
		final DailyCallReportingProductCategorySelectionActivity visit = next(information,
				DailyCallReportingProductCategorySelectionActivity.class);
		waitFor("divisions", () -> ((Spinner) visit.findViewById(R.id.spinner_ProductDivision)).getAdapter() != null);
		select((Spinner) visit.findViewById(R.id.spinner_visitType), "Regular Visit");
		select((Spinner) visit.findViewById(R.id.spinner_ProductDivision), "Fans");
		choose(visit, "Next");
		return next(visit, NewDailyCallReportingSubMenuActivity.class);
	}

	/** Opens issue reporting in the visit and ticks the first sub-category of the first category. */
	static IssueReportingActivity reportIssue(CreateDSRActivity visit, String description) {
		visit.onClickIssueReporting(null);
		IssueReportingActivity issues = next(visit, IssueReportingActivity.class);
		Spinner subCategories = (Spinner) issues.findViewById(R.id.multi_spinner);
		waitFor("sub-categories", () -> subCategories.getAdapter() != null);
		subCategories.performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(0);
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("issue row", () -> issueRow(issues) != null);
		((EditText) issueRow(issues).getChildAt(2)).setText(description);
		return issues;
	}

	static TableRow issueRow(IssueReportingActivity issues) {
		return (TableRow) ((ViewGroup) issues.findViewById(R.id.tableLayout1)).getChildAt(0);
	}

	/** Goes on from a screen that opens the summary after its checks. */
	static SummaryActivity summary(Activity from) {
		waitFor("summary", () -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, SummaryActivity.class);
	}

	/** Takes a photo in PhotoIntentActivity (started by from) with the host's camera, then returns. */
	static void takePhoto(Activity from) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(from.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		PhotoIntentActivity photo = next(from, PhotoIntentActivity.class);
		photo.findViewById(R.id.saveImage_buttonTakePicture).performClick();
		// the camera app writes the picture into the media store entry that the screen made
		Cursor entry = photo.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		entry.moveToLast();
		File shot = new File(entry.getString(0));
		entry.close();
		shot.getParentFile().mkdirs();
		shot.createNewFile();
		Intent camera = shadowOf(photo).getNextStartedActivity();
		shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		photo.findViewById(R.id.saveImage_buttonDonePicture).performClick();
	}

	/** The last DCR the server received. */
	static String lastDcr() {
		List<String> received = server().received("post/dailyCallReporting/");
		return received.get(received.size() - 1);
	}
}
