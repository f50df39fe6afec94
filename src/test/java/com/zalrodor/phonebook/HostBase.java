package com.zalrodor.phonebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stub.StubServer;

/** Starts the stub server (again, if a test stopped it), gives each test a fresh app state and joins screens as the app does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowLocalActivityManager.class, ShadowLocalActivityManager.ShadowChildActivity.class })
public abstract class HostBase {

	protected Application app;
	protected SqliteDBHelper db;
	protected MainTabActivity main;

	@Before
	public void resetApp() throws IOException {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		SqliteDBHelper.DB_PATH = app.getDatabasePath(SqliteDBHelper.DB_NAME).getParent() + "/";
		Bean.list = new ArrayList<>();
		Bean.flag = false;
		Bean.latitude = Bean.longitude = null;
		SearchOptionActivity.currentAddress = null;
	}

	protected void setLocation(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
	}

	protected void loseNetwork() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, while background tasks do their work. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 500) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			idle();
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Gives a background task that should not run the time to show itself. */
	protected static void settle() throws InterruptedException {
		Thread.sleep(300);
		idle();
	}

	/** Copies the bundled database, as the splash does on first start, and opens the main tabs. */
	protected void openMainTabs() throws Exception {
		db = new SqliteDBHelper(app);
		db.createDataBase();
		db.openDataBase();
		main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** Makes a main tab's activity from its tab's intent, as a child of the main screen. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T tab(MainTabActivity main, String tag) throws Exception {
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(MainTabActivity.tabHost).getSpecByTag(tag));
		Intent intent = spec.getContentAsIntent();
		ActivityController<T> controller = Robolectric.buildActivity(
				(Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		shadowOf(controller.get()).setParent(main);
		return controller.setup().get();
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}
}
