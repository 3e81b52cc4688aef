/*
 * Shared base for the app's Robolectric tests. It starts one back-end server per city port for the
 * whole test class, and before each test it resets saved user state and chooses the 8088 city. Its
 * helpers call the server API directly, log in through the real login screen, and wait for answers
 * from background threads by running the main looper. The app sends its requests asynchronously,
 * so each step that sends one must be followed by answered() or waitFor before any assertion.
 */
package com.example.duola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.duola.activity.LoginActivity;
import com.example.duola.utils.Save;
import com.galrario.struct.ProjectApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.SmsGateway;

/** Shared helper: the back-end stand-in on both ports, a logged-in user, waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static BackendServer jinan;
	protected static BackendServer linyi;

	@BeforeClass
	public static void startServers() {
		// Port 8088 serves CITY_JINNA and port 8089 the other city; CityAboutTest checks this
		// through Common.getURL.
		jinan = BackendServer.start(8088, "stubs/server");
		linyi = BackendServer.start(8089, "stubs/server");
	}

	@AfterClass
	public static void stopServers() {
		jinan.stop();
		linyi.stop();
	}

	@Before
	public void chooseCity() {
		// A new Save drops any login left by an earlier test, and the fixed city makes
		// Common.getURL point at the 8088 server.
		ProjectApplication.save = new Save();
		ProjectApplication.ls_city = Common.CITY_JINNA;
	}

	/** Runs the main looper until the condition holds (answers come from a background thread). */
	protected static void waitFor(BooleanSupplier condition) {
		// Gives up after ten seconds. Each pass runs the callbacks posted to the main looper, then
		// yields so the request thread can move on.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}

	protected static String api(String pathAndQuery) throws Exception {
		// Goes straight to the server with the current city's base URL, bypassing the app's
		// screens.
		try (InputStream in = new URL(Common.getURL() + pathAndQuery).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** Asks a verification code for the phone and reads it from the SMS. */
	protected static String validateCode(String phone) throws Exception {
		api("user/validateCode.json?mdn=" + phone);
		// The SMS text holds the code among other characters; removing non-digits leaves the code
		// alone.
		return SmsGateway.lastMessage(phone).replaceAll("\\D", "");
	}

	protected static void register(String phone, String password) throws Exception {
		// Accounts made here are named '用户' plus the phone, which the user info and menu tests
		// expect.
		api("user/regist.json?name=" + URLEncoder.encode("用户" + phone, "UTF-8") + "&passwd=" + password + "&mdn="
				+ phone + "&validateCode=" + validateCode(phone));
	}

	/** Logs in through the login screen; returns it once the answer is handled. */
	protected static LoginActivity login(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.login_phone_et).setText(phone);
		text(login, R.id.login_password_et).setText(password);
		login.findViewById(R.id.login_but_rl).performClick();
		answered();
		return login;
	}

	protected static void answered() {
		// The latest dialog is taken to be the progress dialog, so a dialog must already have been
		// shown; a dismissed dialog means the answer has been handled.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	protected static TextView text(Activity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	protected static Intent next(Activity activity) {
		// Each call consumes one started intent, so repeated calls return successive launches, and
		// null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
