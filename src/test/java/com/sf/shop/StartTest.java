/*
 * Robolectric tests that start the app through startApp and check the home screen's tabs, a stored
 * session's re-login, the location service and the back key. The helpers shownList, rows and row
 * find the list in the tab now shown, wait until its adapter holds real rows, and index past
 * header views. Some tests also read the backend Db tables directly to check what the server
 * recorded.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.shop.activity.WelcomeActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Question;
import com.sf.shop.entity.Sp;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.service.GaodeLocationService;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Db;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	/** the list the shown tab holds, once it has rows */
	static ListView shownList(HomeActivity home) {
		// A one-element array lets the lambda store the view it finds, since a local captured by a
		// lambda must be effectively final.
		ListView[] list = new ListView[1];
		// The condition holds only once the view exists, has an adapter and at least one row
		// beyond headers and footers, so a tab still loading is not returned.
		waitFor(() -> (list[0] = (ListView) home.findViewById(R.id.group_pulllistview)) != null
				&& list[0].getAdapter() != null && rows(list[0]) > 0);
		return list[0];
	}

	/** rows of a list, its header and footer left out */
	static int rows(ListView list) {
		// For example, an adapter count of 12 with one header and one footer gives 10 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static Object row(ListView list, int i) {
		// ListView positions count header views first, so data row 0 sits at the header count.
		return list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	@Test
	public void aFirstStartGoesHomeWithTheProductsOfTheShop() {
		HomeActivity home = startApp();
		ListView list = shownList(home);
		assertEquals("花育25号花生种", ((Sp) row(list, 0)).getMc());
		assertEquals(10, rows(list));
		assertFalse(PrefUtils.getInstance(app()).isLogin());
	}

	@Test
	public void aStartWithAStoredSessionLogsInAgain() throws InterruptedException {
		// the splash's three seconds are never slept on the main thread
		Thread main = Thread.currentThread();
		// An array so the watcher thread can set the flag; it is only ever ORed, so one hit stays
		// true.
		boolean[] held = new boolean[1];
		Thread watch = new Thread(() -> {
			while (!Thread.interrupted()) {
				StackTraceElement[] stack = main.getStackTrace();
				for (StackTraceElement frame : stack) {
					// stack[0] is the main thread's innermost frame, so this is true when main is
					// inside a sleep method while a WelcomeActivity frame is on its stack.
					held[0] |= stack[0].getMethodName().startsWith("sleep") && frame.getClassName().startsWith(WelcomeActivity.class.getName());
				}
				try {
					// Polls every 5 ms; an interrupt during the sleep ends the thread.
					Thread.sleep(5);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watch.start();
		HomeActivity home = startApp("13800000001", "123456");
		// The watcher is stopped and joined before held is read, so its last write is visible
		// here.
		watch.interrupt();
		watch.join();
		assertFalse("the splash held the main thread", held[0]);
		home.findViewById(R.id.common_home_layout1).performClick();
		shownList(home);
		TextView user = (TextView) home.findViewById(R.id.textview_dh);
		assertTrue(user.isShown() || user.getVisibility() == android.view.View.VISIBLE);
		assertEquals("13800000001", user.getText().toString());
		// The last row of table operation is the newest, expected to be the login of user 1.
		Map<String, Object> last = Db.table("operation").get(Db.table("operation").size() - 1);
		assertEquals("登录", last.get("name"));
		assertEquals(1, last.get("userid"));
	}

	@Test
	public void aStoredSessionWithAWrongPasswordGoesHomeAsAGuest() {
		HomeActivity home = startApp("13800000001", "wrong");
		home.findViewById(R.id.common_home_layout1).performClick();
		shownList(home);
		assertFalse(PrefUtils.getInstance(app()).isLogin());
		assertEquals("点击登录", ((TextView) home.findViewById(R.id.textview_dz)).getText().toString());
	}

	@Test
	public void eachTabButtonShowsItsTabWithItsFirstPage() {
		HomeActivity home = startApp();
		home.findViewById(R.id.common_home_layout1).performClick();
		ListView questions = shownList(home);
		assertEquals(10, rows(questions));
		// The first question row has its isZd flag set.
		assertTrue(((Question) row(questions, 0)).isZd());
		home.findViewById(R.id.common_home_layout2).performClick();
		ListView dealers = shownList(home);
		assertEquals("红梅农资店", ((t_information_qyxx) row(dealers, 0)).getMc());
		assertEquals(4, rows(dealers));
		home.findViewById(R.id.common_home_layout3).performClick();
		// This tab shows a grid rather than the pull list, so it waits for the grid view itself.
		waitFor(() -> home.findViewById(R.id.gridview) != null);
		assertTrue(((GridView) home.findViewById(R.id.gridview)).getAdapter().getCount() > 0);
	}

	@Test
	public void theLocationServiceFillsTheDistrictTheDealersTabShows() {
		locateAt(36.07, 120.38);
		HomeActivity home = startApp();
		runService(GaodeLocationService.class);
		// The service must set the district code before the dealers tab is opened, because the
		// tab's location text is checked against it.
		waitFor(() -> "370202".equals(PubUserInfo.getInstance().getPositionDistrictCode()));
		home.findViewById(R.id.common_home_layout2).performClick();
		shownList(home);
		assertEquals("市南区", ((TextView) home.findViewById(R.id.tv_location)).getText().toString());
	}

	@Test
	public void backOnTheHomeScreenAsksBeforeExiting() {
		HomeActivity home = startApp();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(home.getString(R.string.tip_exit), shadowOf(dialog).getMessage().toString());
		// A single back press only shows the dialog and does not finish the activity.
		assertFalse(home.isFinishing());
	}
}
