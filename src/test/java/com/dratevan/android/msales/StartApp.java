/*
 * Runs the sign-in screen under Robolectric as a command rather than a check, and prints what the
 * screen holds to standard output. start either just renders the launcher or, given a login, types
 * the credentials through typeLogin, waits for the result dialog and prints it. After a sync
 * completion it confirms the dialog and prints the dealer selection screen that follows. show
 * hands the content root to print, which walks the view tree depth first. print passes each list
 * row to texts so that the row comes out as one line.
 */
package com.dratevan.android.msales;

import static com.dratevan.android.msales.AppTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingDealerSelectionActivity2;
import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): opens the launcher, LoginActivity, under Robolectric with the company
 * server's replacement running and prints what the screen shows; given -Dlogin= and -Dpassword= it
 * signs in and prints the server's answer and the next screen. Not named *Test: the suite skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Printed first, so the output shows where the app's requests will go before anything is
		// sent.
		System.out.println("Company server replacement at " + server().url());
		String login = System.getProperty("login");
		// Without a login only the launcher is built; setup() takes it through its lifecycle so
		// that its views exist before they are printed.
		if (login == null) {
			show(Robolectric.buildActivity(LoginActivity.class).setup().get());
			return;
		}
		// A missing -Dpassword becomes an empty string, so the sign-in is still attempted.
		LoginActivity activity = typeLogin(login, System.getProperty("password", ""));
		show(activity);
		// The answer arrives later, so this polls. A dialog counts only while it is showing and
		// has the common title view, so a dialog without that view is never mistaken for the
		// answer.
		waitFor("the server's answer", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.commonDialogTitle) != null;
		});
		Dialog answer = ShadowDialog.getLatestDialog();
		String title = text(answer.findViewById(R.id.commonDialogTitle));
		System.out.println("Dialog \"" + title + "\": " + text(answer.findViewById(R.id.displayedText)));
		// Only the success title leads on: pressing OK starts the next screen, which next() then
		// picks up. Any other title ends the run once it has been printed.
		if (title.equals("Sync Completion")) {
			answer.findViewById(R.id.yesButtonOk).performClick();
			show(next(activity, DailyCallReportingDealerSelectionActivity2.class));
		}
	}

	/** Prints the screen's texts and fields, top to bottom, and each list row on one line. */
	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.findViewById(android.R.id.content));
	}

	/**
	 * Hidden views are skipped together with their whole subtree, because isShown is false for
	 * every descendant of a hidden view.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		// EditText is tested before TextView because an EditText is also a TextView. A disabled
		// field prints as, for example, "[URL: x, locked]".
		if (view instanceof EditText) {
			System.out.println("  [" + ((EditText) view).getHint() + ": " + text(view) + (view.isEnabled() ? "]" : ", locked]"));
		} else if (view instanceof TextView && !text(view).trim().isEmpty()) {
			System.out.println("  " + text(view).trim());
		} else if (view.getParent() instanceof AdapterView) {
			System.out.println("  row:" + texts(view, new StringBuilder()));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Appends every visible, non-blank text under the view in depth-first order, each one trimmed
	 * and preceded by a space, and returns the same builder. For example, cells "501" and " Shop "
	 * give " 501 Shop", which prints as "row: 501 Shop".
	 */
	private static StringBuilder texts(View view, StringBuilder row) {
		if (view instanceof TextView && view.isShown() && !text(view).trim().isEmpty()) {
			row.append(" ").append(text(view).trim());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), row);
			}
		}
		return row;
	}
}
