/*
 * Tests the launcher screen, which must be the package's launch activity. A fixed GPS fix and a
 * shadowed Geocoder give a city and an address, and four seconds later the screen goes to the
 * guide on first start and to home after that. With no city and a saved loading picture, the skip
 * button goes at once to city choice with the 'main' key.
 */
package com.example.duola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.example.duola.activity.HelpActivity;
import com.example.duola.activity.LoadingActivity;
import com.example.duola.activity.LoctionActivity;
import com.example.duola.activity.MainActivity;
import com.example.duola.utils.JsonFileUtls;
import com.example.duola.utils.SaveFileType;
import com.galrario.struct.ProjectApplication;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every Geocoder in these tests answers through ShadowCityGeocoder.
 */
@Config(shadows = StartTest.ShadowCityGeocoder.class)
public class StartTest extends AppTestBase {

	/** The Geocoder's answer for any fix. */
	@Implements(Geocoder.class)
	public static class ShadowCityGeocoder {
		/**
		 * One shared answer for every lookup. Tests add addresses before launching, and the
		 * resetter gives the next test an empty list.
		 */
		static List<Address> answer = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return answer;
		}

		/**
		 * Reports a geocoder as present, so code that checks for one goes on to use it.
		 */
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Resetter
		public static void reset() {
			answer = new ArrayList<>();
		}
	}

	private LoadingActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Checks that the manifest's launch intent targets the loading screen before building that
		// screen from it.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
	}

	private Intent after4s(LoadingActivity loading) {
		// Moves the main looper's clock four seconds forward, past the delay after which the
		// loading screen moves on and finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(loading.isFinishing());
		return next(loading);
	}

	@Test
	public void startsLocatesAndRoutes() {
		assertEquals(320, ProjectApplication.SCREEN_WIDTH);
		assertEquals("1.0", ProjectApplication.appversion);
		assertNotNull(ProjectApplication.osVersion);
		// Without a saved loading picture the skip button stays hidden.
		new File(ProjectApplication.CACHE_DIR, "loadingimg.json").delete();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(36.65);
		fix.setLongitude(117.12);
		// A last-known GPS fix that the shadow geocoder turns into an address whose locality is
		// CITY_JINNA.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "济南市历下区泉城路1号");
		address.setLocality(Common.CITY_JINNA);
		ShadowCityGeocoder.answer.add(address);

		LoadingActivity loading = launch();
		// Start-up saves the push token in the saved user state.
		assertNotNull(XGPushConfig.getToken(loading));
		assertEquals(XGPushConfig.getToken(loading), ProjectApplication.save.token_id);
		assertEquals(View.GONE, loading.findViewById(R.id.loading_to_home_tv).getVisibility());
		// the first fix fills the city and the address
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Common.CITY_JINNA, ProjectApplication.ls_city);
		assertEquals("济南市历下区泉城路1号", ProjectApplication.addressLBS);

		// first start: the guide; its button is pressed once, then no more guide
		Intent help = after4s(loading);
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		HelpActivity guide = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		click(guide.getWindow().getDecorView(), R.id.help_start_but);
		assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());

		// A second launch skips the guide, because its button has already been pressed.
		assertEquals(MainActivity.class.getName(), after4s(launch()).getComponent().getClassName());
	}

	@Test
	public void noCityGoesToCityChoiceAndSkipGoesOnAtOnce() {
		LoadingActivity first = launch();
		// Saving the first-open flag means the next launch is not treated as a first start.
		ProjectApplication.save.saveFirstOpen(first);
		after4s(first);
		// A saved loading picture URL makes the skip button visible.
		JsonFileUtls.saveJsonData(SaveFileType.LOADINGIMG, "http://washapp.example:8088/pictures/loading.png");
		LoadingActivity loading = launch();
		View skip = loading.findViewById(R.id.loading_to_home_tv);
		assertEquals(View.VISIBLE, skip.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		// The geocoder's answer list is empty in this test, so the city stays empty.
		assertEquals("", ProjectApplication.ls_city);
		skip.performClick();
		assertTrue(loading.isFinishing());
		Intent choice = next(loading);
		assertEquals(LoctionActivity.class.getName(), choice.getComponent().getClassName());
		// The city screen gets the 'main' key, so after a choice it opens home.
		assertEquals("main", choice.getStringExtra("key"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The skip has already finished the screen, so the four-second delay starts nothing more.
		assertNull(next(loading));
	}
}
