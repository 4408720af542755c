package com.dratevan.android.msales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import companyserver.CompanyServer;

/** Test helper: the server replacement, sign-in through LoginActivity, and waiting for the app's background work. */
public final class AppTestSupport {

	private static CompanyServer server;

	private AppTestSupport() {
	}

	public static CompanyServer server() {
		if (server == null) {
			server = CompanyServer.start(0);
		}
		return server;
	}

	/** Stops the server, runs what happens while it cannot be reached, then starts a fresh one (data.json reloaded) on the same port. */
	public static void whileServerDown(Runnable meanwhile) {
		int port = server().port();
		server.stop();
		try {
			meanwhile.run();
		} finally {
			server = CompanyServer.start(port);
		}
	}

	/** Runs the main looper until the condition holds: background tasks post their results to it. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens the launcher, types the credentials and the server's URL and taps Login. */
	public static LoginActivity typeLogin(String login, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_editText)).setText(login);
		((EditText) activity.findViewById(R.id.password_editText)).setText(password);
		EditText url = (EditText) activity.findViewById(R.id.url_editText);
		if (url.isEnabled()) {
			url.setText(server().url());
		}
		activity.findViewById(R.id.login).performClick();
		return activity;
	}

	/** Waits for the app's alert dialog (CustomAlertDialog) with the given title and returns it. */
	public static Dialog alert(final String title) {
		waitFor("dialog " + title, () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.commonDialogTitle) != null
					&& title.equals(text(d.findViewById(R.id.commonDialogTitle)));
		});
		return ShadowDialog.getLatestDialog();
	}

	public static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	/** Starts the activity that the given one started last, as the host would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Picks the screen's options menu item with that title. */
	public static void choose(Activity activity, String title) {
		RoboMenuItem item = new RoboMenuItem();
		item.setTitle(title);
		activity.onOptionsItemSelected(item);
	}

	/** Waits for an activity started from a background task, then starts it. */
	public static <T extends Activity> T started(Activity from, Class<T> type) {
		waitFor(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	/** Waits for the host's AlertDialog (not a progress dialog) with the given title and returns it. */
	public static AlertDialog dialog(String title) {
		waitFor("dialog " + title, () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
					&& title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The texts of a table's cells, row by row; a view that is not a row gives its own text. */
	public static List<List<String>> rows(TableLayout table) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int r = 0; r < table.getChildCount(); r++) {
			if (table.getChildAt(r) instanceof TableRow) {
				TableRow row = (TableRow) table.getChildAt(r);
				List<String> cells = new ArrayList<String>();
				for (int c = 0; c < row.getChildCount(); c++) {
					cells.add(text(row.getChildAt(c)));
				}
				rows.add(cells);
			} else {
				rows.add(List.of(text(table.getChildAt(r))));
			}
		}
		return rows;
	}

	/** Taps a cell of the screen's table (tableLayout1). */
	public static void tapCell(Activity activity, int row, int column) {
		((TableRow) ((TableLayout) activity.findViewById(R.id.tableLayout1)).getChildAt(row)).getChildAt(column).performClick();
	}

	/** The message of the host's latest AlertDialog, or null. */
	public static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Selects the spinner's item with that text. */
	public static void select(Spinner spinner, String item) {
		@SuppressWarnings("unchecked")
		ArrayAdapter<String> items = (ArrayAdapter<String>) spinner.getAdapter();
		spinner.setSelection(items.getPosition(item));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** First sign-in of the process: sign in, let the master sync run, confirm its dialog, open the beat screen. */
	public static Activity signInAndSync(String login, String password) {
		LoginActivity activity = typeLogin(login, password);
		Dialog done = alert("Sync Completion");
		done.findViewById(R.id.yesButtonOk).performClick();
		return next(activity, com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingDealerSelectionActivity2.class);
	}
}
