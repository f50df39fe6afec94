/*
 * Starts the app the way the launcher does and checks the splash screen. The splash copies the
 * database at once, shows a loading text while it fetches the categories, then finishes and starts
 * the main tabs. The four tabs are then checked in order against their activities and the
 * clear-top flag. Without a network the splash shows a toast, hides the loading text and goes
 * straight to the tabs.
 */
package com.zalrodor.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends HostBase {

	private Activity launch() throws Exception {
		// The entry activity is taken from the manifest's launch intent, so the test follows
		// whatever class is declared there.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// The database file must exist as soon as setup returns, before the looper has run
		// anything.
		assertTrue(new File(SqliteDBHelper.DB_PATH + SqliteDBHelper.DB_NAME).exists());
		// Advancing the main looper's clock by one second runs the messages the splash has posted,
		// including delayed ones.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return splash;
	}

	@Test
	public void splashLoadsCategoriesAndOpensTheFourTabs() throws Exception {
		Activity splash = launch();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.loadingText).getVisibility());
		await(splash::isFinishing);
		assertEquals(Arrays.asList("Restaurants", "Takeaways", "Taxis", "Plumbers", "Electricians", "Builders",
				"Garages", "Painters", "Locksmiths", "Saloons", "Barbers"), Bean.getCategorylist());

		Intent started = nextStarted();
		assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(MainTabActivity.class, started).setup();
		Class<?>[] tabs = { SearchOptionActivity.class, OperatorTabDialogActivity.class, SearchTabGroup.class,
				HistoryActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			MainTabActivity.tabHost.setCurrentTab(i);
			ShadowTabSpec spec = Shadow.extract(shadowOf(MainTabActivity.tabHost).getCurrentTabSpec());
			Intent content = spec.getContentAsIntent();
			assertEquals(tabs[i].getName(), content.getComponent().getClassName());
			// The flag is tested as one bit, since other flags may be set alongside it.
			assertTrue((content.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		}
	}

	@Test
	public void withoutNetworkTheSplashWarnsAndOpensTheTabs() throws Exception {
		loseNetwork();
		Activity splash = launch();
		assertEquals("Poor Internet connection !!!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, splash.findViewById(R.id.loadingText).getVisibility());
		// Without a network the splash has already finished within launch's second, so no await is
		// needed.
		assertTrue(splash.isFinishing());
		assertEquals(MainTabActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
