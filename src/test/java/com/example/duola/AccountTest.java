/*
 * Drives the account screens in Robolectric against the back-end servers started by AppTestBase.
 * It covers login validation, refusal and success, two-step registration using the code from the
 * SMS, refusal of a second registration for the same phone, and a password reset followed by the
 * user info screen. Each test uses its own phone number, because accounts stay on the servers for
 * the whole class and a shared number would make later registrations fail.
 */
package com.example.duola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.duola.activity.FindPasswordActivity;
import com.example.duola.activity.LoginActivity;
import com.example.duola.activity.MainActivity;
import com.example.duola.activity.PerfectUserInfoActivity;
import com.example.duola.activity.RegistActivity;
import com.example.duola.activity.UserInfoActivity;
import com.galrario.struct.ProjectApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SmsGateway;

public class AccountTest extends AppTestBase {

	/**
	 * Passes only if the login screen closed itself and the next screen it started is the given
	 * class.
	 */
	private static void assertOpened(Class<?> screen, LoginActivity login) {
		assertTrue(login.isFinishing());
		assertEquals(screen.getName(), next(login).getComponent().getClassName());
	}

	/**
	 * Fills the second registration step, built from the first step's intent, submits it, and
	 * waits until the progress dialog is dismissed.
	 */
	private static PerfectUserInfoActivity perfect(Intent intent, String name, String password) {
		PerfectUserInfoActivity perfect = Robolectric.buildActivity(PerfectUserInfoActivity.class, intent).setup().get();
		text(perfect, R.id.perfect_username_et).setText(name);
		text(perfect, R.id.perfect_password_et).setText(password);
		click(perfect.getWindow().getDecorView(), R.id.perfect_regist_but);
		answered();
		return perfect;
	}

	@Test
	public void loginEmptyRefusedAndGood() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login.getWindow().getDecorView(), R.id.login_but_rl);
		// An empty phone is refused on the device: a toast appears and no progress dialog is
		// shown, so no request was sent.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// Before registration the login screen stays open and shows the server's account-missing
		// message.
		assertFalse(login("13900000201", "pw").isFinishing());
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());

		register("13900000201", "pw");
		assertOpened(MainActivity.class, login("13900000201", "pw"));
		// A successful login stores the phone in the saved user state and makes the city chosen in
		// AppTestBase the location city.
		assertEquals("13900000201", ProjectApplication.save.tel);
		assertEquals(Common.CITY_JINNA, ProjectApplication.getInstance().getLocCity(ProjectApplication.mContext));
	}

	@Test
	public void registrationInTwoStepsThenLoginAndRefusal() throws Exception {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		text(regist, R.id.regist_phone_et).setText("13900000202");
		click(regist.getWindow().getDecorView(), R.id.regist_get_code_but);
		answered();
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// Removing every non-digit leaves just the code from the SMS text.
		text(regist, R.id.regist_code_et).setText(SmsGateway.lastMessage("13900000202").replaceAll("\\D", ""));
		click(regist.getWindow().getDecorView(), R.id.regist_next_but);
		// The first step passes the phone to the second step in the 'phone' extra.
		Intent step2 = next(regist);
		assertEquals("13900000202", step2.getStringExtra("phone"));

		PerfectUserInfoActivity perfect = perfect(step2, "小王", "secret");
		assertEquals(MainActivity.class.getName(), next(perfect).getComponent().getClassName());
		assertEquals("小王", ProjectApplication.save.userName);
		assertOpened(MainActivity.class, login("13900000202", "secret"));

		// Cleared so the next check can show that the refused registration set no name.
		ProjectApplication.save.userName = null;
		// Reusing the first step's intent registers the same phone again, which the server
		// refuses, so the screen stays open.
		assertFalse(perfect(step2, "又一个", "other").isFinishing());
		assertEquals("手机号已存在", ShadowToast.getTextOfLatestToast());
		assertNull(ProjectApplication.save.userName);
	}

	@Test
	public void passwordResetThenLoginAndUserInfo() throws Exception {
		register("13900000203", "old");
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		text(find, R.id.find_phone_et).setText("13900000203");
		click(find.getWindow().getDecorView(), R.id.find_get_code_but);
		answered();
		text(find, R.id.find_code_et).setText(SmsGateway.lastMessage("13900000203").replaceAll("\\D", ""));
		text(find, R.id.find_password_et).setText("new");
		click(find.getWindow().getDecorView(), R.id.find_sure_but);
		answered();
		assertTrue(find.isFinishing());
		// After the reset the old password no longer works, and the new one does.
		assertFalse(login("13900000203", "old").isFinishing());
		assertOpened(MainActivity.class, login("13900000203", "new"));

		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// register names each account '用户' plus its phone, and no address was set, so the address
		// line shows only its label.
		assertEquals("姓名：用户13900000203", text(info, R.id.userinfo_name_tv).getText().toString());
		assertEquals("手机：13900000203", text(info, R.id.userinfo_phone_tv).getText().toString());
		assertEquals("地址：", text(info, R.id.userinfo_address_tv).getText().toString());
	}
}
