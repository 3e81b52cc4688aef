/*
 * Tests the city choice screen with each caller key, the feedback screen's empty-input check,
 * successful send and network failure, and the about screen's links to feedback and to the service
 * terms.
 */
package com.example.duola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.duola.activity.AboutOurActivity;
import com.example.duola.activity.FeedbackActivity;
import com.example.duola.activity.LoctionActivity;
import com.example.duola.activity.LoginActivity;
import com.example.duola.activity.MainActivity;
import com.example.duola.activity.ServeClauseActivity;
import com.galrario.struct.ProjectApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

public class CityAboutTest extends AppTestBase {

	/**
	 * Opens the city screen, with the 'key' extra only when one is given, taps a city and checks
	 * that the screen closes.
	 */
	private static LoctionActivity choose(String key, int city) {
		Intent intent = new Intent();
		if (key != null) {
			intent.putExtra("key", key);
		}
		LoctionActivity choice = Robolectric.buildActivity(LoctionActivity.class, intent).setup().get();
		click(choice.getWindow().getDecorView(), city);
		assertTrue(choice.isFinishing());
		return choice;
	}

	@Test
	public void cityChoiceForEachKey() {
		// The key decides the next screen: 'main' opens home and 'login' opens login. Choosing the
		// second city also moves Common.getURL to port 8089.
		assertEquals(MainActivity.class.getName(), next(choose("main", R.id.jinan)).getComponent().getClassName());
		assertEquals(Common.CITY_JINNA, ProjectApplication.ls_city);
		assertEquals(LoginActivity.class.getName(), next(choose("login", R.id.linyi)).getComponent().getClassName());
		assertTrue(Common.getURL().contains(":8089/"));
		// With no key nothing is started, and choosing the first city moves the base URL back to
		// port 8088.
		assertNull(next(choose(null, R.id.jinan)));
		assertTrue(Common.getURL().contains(":8088/"));
	}

	@Test
	public void feedbackEmptyThenKept() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		click(feedback.getWindow().getDecorView(), R.id.feedback_send_but);
		// Empty content is refused with a toast before any request is sent.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		text(feedback, R.id.feedback_content_et).setText("取件很准时");
		click(feedback.getWindow().getDecorView(), R.id.feedback_send_but);
		answered();
		assertTrue(feedback.isFinishing());
		// The 8088 server keeps the feedback it receives, so its first entry must be the sent
		// text.
		assertEquals("取件很准时", jinan.feedback().get(0));
	}

	@Test
	public void unreachableServerSaysSoInAToast() {
		// With the 8089 city chosen and its server stopped, the connection fails, and the toast
		// shows the message HttpRequest passes to onFail.
		ProjectApplication.ls_city = Common.CITY_LINYI;
		linyi.stop();
		try {
			FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
			text(feedback, R.id.feedback_content_et).setText("取件很准时");
			click(feedback.getWindow().getDecorView(), R.id.feedback_send_but);
			answered();
			assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
			assertFalse(feedback.isFinishing());
		} finally {
			// Restarted in finally so later tests in the class still find a server on 8089.
			linyi = BackendServer.start(8089, "stubs/server");
		}
	}

	@Test
	public void aboutOpensTermsWithTheirText() {
		AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
		click(about.getWindow().getDecorView(), R.id.ll_yijian);
		assertEquals(FeedbackActivity.class.getName(), next(about).getComponent().getClassName());
		click(about.getWindow().getDecorView(), R.id.ll_fuwu);
		Intent terms = next(about);
		ServeClauseActivity clause = Robolectric.buildActivity(ServeClauseActivity.class, terms).setup().get();
		// The terms screen shows the serve_clause string, and the title's left button closes it.
		assertEquals(clause.getString(R.string.serve_clause), text(clause, R.id.serve_clause_tv).getText().toString());
		click(clause.getWindow().getDecorView(), R.id.title_left_but1);
		assertTrue(clause.isFinishing());
	}
}
