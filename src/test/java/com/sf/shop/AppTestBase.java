package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.service.VersionCheckService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.Db;

/**
 * Starts the back-end stand-in once per JVM; starts the app as the system would and follows its
 * navigation; waits for the app's pool threads and main looper.
 */
public abstract class AppTestBase {

	/**
	 * Runs before each test class.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	/**
	 * each test is a fresh install on a fresh back end: the stand-in's tables are back to the seed,
	 * the app starts as after a restart
	 */
	@Before
	public void freshProcess() throws Exception {
		// The seed is restored before the app restarts, so the splash's first requests meet seeded
		// tables.
		Db.reset();
		restartApp();
	}

	/** the app's process ends and starts again: its session singletons and the update check start empty */
	protected static void restartApp() throws Exception {
		// The static fields typed as their own class hold the singleton instances. Static fields
		// outlive a test within the JVM, so they are nulled here.
		for (Class<?> c : new Class<?>[] { PrefUtils.class, PubUserInfo.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		// These static flags would otherwise carry one test's update-check state into the next.
		VersionCheckService.hasChecked = false;
		VersionCheckService.hasShowAlert = false;
		VersionCheckService.alertLater = false;
		VersionCheckService.islast = true;
	}

	/** idles the main looper until the condition holds, within fifteen seconds */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 15 000 ms. The app's pool threads run in real time, hence the real clock
		// and the 20 ms sleeps between rounds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idles before checking, so results that pool threads posted to the main looper are
			// applied first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which ends the loop.
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** the manifest's MAIN/LAUNCHER activity started as the launcher does, followed to the home screen */
	protected static HomeActivity startApp() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		// get(0) throws if the manifest declares no launcher activity for this package.
		ResolveInfo launcher = app().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// setup runs create, start, post-create, resume and post-resume.
		Activity splash = Robolectric.buildActivity(load(launcher.activityInfo.name), main).setup().get();
		return next(splash, HomeActivity.class);
	}

	/** the same with the session an earlier login left: the splash logs in again with it */
	protected static HomeActivity startApp(String phone, String password) {
		// Written before start so the splash finds a saved session.
		PrefUtils prefs = PrefUtils.getInstance(app());
		prefs.setIsLogin(true);
		prefs.setUsername(phone);
		prefs.setPassword(password);
		return startApp();
	}

	/** waits for the activity the app starts next, checks its class and opens it as the system would */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent[] started = new Intent[1];
		// The array carries the intent out of the lambda, which may only read effectively final
		// locals.
		waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertNotNull(started[0].getComponent());
		assertEquals(expected.getName(), started[0].getComponent().getClassName());
		// visible() attaches the views to a shown window; without it isShown() is false in the
		// tests.
		return Robolectric.buildActivity(expected, started[0]).setup().visible().get();
	}

	/** runs the service the app started last, as the system would */
	protected static <T extends Service> T runService(Class<T> expected) {
		Intent started = shadowOf(app()).getNextStartedService();
		// Services started before the expected one are skipped and removed from the queue.
		while (started != null && !expected.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app()).getNextStartedService();
		}
		assertNotNull(expected.getName() + " was not started", started);
		// startCommand with flags 0 and start id 1, as for the first start.
		return Robolectric.buildService(expected, started).create().startCommand(0, 1).get();
	}

	/** the device's last known position, as its GPS reports it */
	protected static void locateAt(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Application.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> load(String name) {
		try {
			// The name comes from the manifest's launcher entry.
			return (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
