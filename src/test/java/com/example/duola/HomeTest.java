/*
 * Tests the home screen. It checks the start-up values the screen fetches and saves, the two-page
 * banner with its dots and its link, the trade and address buttons, and the side menu before
 * login, after login, and after logout.
 */
package com.example.duola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.example.duola.activity.AddAddressActivity;
import com.example.duola.activity.LoadingActivity;
import com.example.duola.activity.LoginActivity;
import com.example.duola.activity.MainActivity;
import com.example.duola.activity.TradeActivity;
import com.example.duola.utils.JsonFileUtls;
import com.example.duola.utils.SaveFileType;
import com.galrario.struct.ProjectApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

	/**
	 * Taps a view on the home screen and returns the class name of the screen that was started.
	 */
	private static String opened(MainActivity main, int id) {
		click(main.getWindow().getDecorView(), id);
		return next(main).getComponent().getClassName();
	}

	@Test
	public void initFillsValuesBannerAndButtons() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// Waits for the start-up request before checking the values it fills in.
		answered();
		assertEquals("400-800-1234", ProjectApplication.serviceTelphone);
		assertTrue(ProjectApplication.tradeIntroduce.length() > 0);
		assertTrue(ProjectApplication.umengShareContent.length() > 0);
		// The loading picture URL from the server is saved under LOADINGIMG for the next start.
		assertEquals("http://washapp.example:8088/pictures/loading.png", JsonFileUtls.readJsonData(SaveFileType.LOADINGIMG));

		ViewPager banner = (ViewPager) main.findViewById(R.id.main_viewpager);
		// Two banner pages, each with one dot view.
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.main_dot_ll)).getChildCount());
		// Tapping a banner page opens its link as an ACTION_VIEW intent.
		banner.getChildAt(0).performClick();
		Intent link = next(main);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString().startsWith("http://washapp.example/activity/"));

		assertEquals(TradeActivity.class.getName(), opened(main, R.id.main_trade_but));
		assertEquals(AddAddressActivity.class.getName(), opened(main, R.id.main_address_but));
		controller.destroy();
	}

	@Test
	public void menuLoggedOutThenLoggedInAndLogout() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		answered();
		// The logout/login button stays hidden until the title's left button opens the menu.
		assertFalse(main.findViewById(R.id.exit).isShown());
		click(main.getWindow().getDecorView(), R.id.title_left_but1);
		assertTrue(main.findViewById(R.id.exit).isShown());
		assertEquals("登   录", text(main, R.id.exit).getText().toString());
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.left_order_record_tv));
		click(main.getWindow().getDecorView(), R.id.left_phone_tv);
		// While logged out, the call dialog shows 400-0000-000 instead of the number the server
		// returned.
		assertEquals("400-0000-000", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

		register("13900000101", "pw");
		login("13900000101", "pw");
		// Runs the loading screen after login, then pauses and resumes home so the menu is
		// refreshed with the logged-in user's name.
		Robolectric.buildActivity(LoadingActivity.class).setup();
		controller.pause().resume();
		assertEquals("用户13900000101", text(main, R.id.name).getText().toString());
		assertEquals("注   销", text(main, R.id.exit).getText().toString());
		click(main.getWindow().getDecorView(), R.id.left_phone_tv);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("400-800-1234", ((android.widget.TextView) call.findViewById(R.id.dialog_message)).getText().toString());
		// Confirming dials the shown number through a tel: intent.
		call.findViewById(R.id.ok).performClick();
		assertEquals("tel:400-800-1234", next(main).getDataString());

		click(main.getWindow().getDecorView(), R.id.exit);
		// The dialog's select button confirms logout, which clears the login and the location city
		// and opens login.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_pic_btn_select).performClick();
		assertFalse(ProjectApplication.save.isLogin(main));
		assertEquals("", ProjectApplication.getInstance().getLocCity(main));
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
	}
}
