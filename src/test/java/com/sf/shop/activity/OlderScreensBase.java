package com.sf.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sf.shop.AppTestBase;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.service.GaodeLocationService;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/**
 * Helpers the tests of the older screens share: the dashboard opened as the manifest lets the
 * system, the started intent of a screen that belongs to another area, the located district and the
 * latest toast.
 */
public abstract class OlderScreensBase extends AppTestBase {
	/** the old dashboard, started as the manifest lets the system start it */
	protected static HomepageActivity homepage() {
		HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, new Intent(app(), HomepageActivity.class))
				.setup().visible().get();
		// The grid's adapter is set after setup, so screens are not clicked before it exists.
		waitFor(() -> ((AdapterView<?>) home.findViewById(com.sf.shop.R.id.gridview_cp)).getAdapter() != null);
		return home;
	}

	/** a screen started as the manifest lets the system start it */
	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setClass aims the caller's intent at the screen and keeps its extras.
		return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().visible().get();
	}

	/** the intent the app starts next (a screen of another area, or a device's app), its class checked */
	protected static Intent started(Class<?> expected) {
		// A one-element array, so the lambda can keep what it takes.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the result of the wait is kept
		// instead of asking again.
		waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
		// An intent with no component fails here.
		assertNotNull(next[0].getComponent());
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** the device is in the district at that position, as the location service finds it */
	protected static void locatedAt(double latitude, double longitude, String districtCode) {
		locateAt(latitude, longitude);
		runService(GaodeLocationService.class);
		// The district code is stored by the service after the lookup, so this waits for it.
		waitFor(() -> districtCode.equals(PubUserInfo.getInstance().getPositionDistrictCode()));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** waits for a list to show the given number of rows */
	protected static ListView rowsShown(ListView list, int rows) {
		waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
		return list;
	}

	/** the last operation-log entry */
	protected static Map<String, Object> lastLog() {
		List<Map<String, Object>> log = Db.table("operation");
		// Throws when the log is empty.
		return log.get(log.size() - 1);
	}
}
