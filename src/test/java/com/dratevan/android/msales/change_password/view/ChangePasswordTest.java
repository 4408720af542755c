/*
 * Drives the change-password screen from the menu. It first goes through three refused inputs,
 * checking each toast and that no change request reached the server. It then makes a valid change
 * and waits for the success toast and the return to sign-in. Finally signIn queries the server's
 * login endpoint over plain HTTP, outside the app, to show that the old password fails and the new
 * one works on the server itself.
 */
package com.dratevan.android.msales.change_password.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msalescrm.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import companyserver.CompanyServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	/**
	 * One call is one submit attempt: the fields are filled in the order current, new, confirm,
	 * then the Change Password option is chosen.
	 */
	private static void type(ChangePasswordActivity screen, String current, String newPassword, String confirm) {
		((EditText) screen.findViewById(R.id.currentpsw_editText)).setText(current);
		((EditText) screen.findViewById(R.id.newpassword_editText)).setText(newPassword);
		((EditText) screen.findViewById(R.id.confirmpassword_editText)).setText(confirm);
		choose(screen, "Change Password");
	}

	/** The server's reply to a sign-in with these credentials. */
	private static String signIn(String login, String password) throws Exception {
		// The target is the server root, then CompanyServer.API, then the login path.
		// setDoOutput(true) makes HttpURLConnection send a POST carrying the body.
		HttpURLConnection connection = (HttpURLConnection) new URL(server().url() + CompanyServer.API + "post/login/").openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			// The credentials are placed into the JSON as they are, so they must contain no quote
			// or backslash characters.
			out.write(("{\"login\":\"" + login + "\",\"password\":\"" + password + "\"}").getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			// With the \A delimiter the whole body is read as a single token. An empty body would
			// make next() throw.
			return scanner.useDelimiter("\\A").next();
		}
	}

	@Test
	public void checksTheFieldsThenChangesThePasswordOnTheServer() throws Exception {
		signInAndSync("ravi", "ravi123");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		choose(menu, "Change Password");
		ChangePasswordActivity screen = next(menu, ChangePasswordActivity.class);

		// The three refusals: all fields empty, a wrong current password, and a new password that
		// does not match its confirmation. Each one must stop before any change request is made.
		type(screen, "", "", "");
		assertEquals("Please enter details. All the fields are mandatory.", ShadowToast.getTextOfLatestToast());
		type(screen, "wrong123", "ravi456", "ravi456");
		assertEquals("Please enter valid current password", ShadowToast.getTextOfLatestToast());
		type(screen, "ravi123", "ravi456", "ravi789");
		assertEquals("New password should match with Confirm password.", ShadowToast.getTextOfLatestToast());
		assertTrue(server().received("post/changePassword/").isEmpty());

		type(screen, "ravi123", "ravi456", "ravi456");
		// The valid change goes to the server and back, so the test polls for the toast instead of
		// reading it straight away.
		waitFor("password changed", () -> "Password changed successfully.".equals(ShadowToast.getTextOfLatestToast()));
		next(screen, LoginActivity.class);
		// The old password must now fail and the new one succeed, which proves the change was made
		// on the server.
		assertTrue(signIn("ravi", "ravi123").contains("authentication_failure"));
		assertTrue(signIn("ravi", "ravi456").contains("\"success\""));
	}
}
