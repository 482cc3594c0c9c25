/*
 * Exercises the version check and push handling: the check service is run after start or after a
 * drawer's update entry, and the dialog it raises is found through the latest alert dialog.
 * Updating downloads the new package and starts its installer; postponing closes the dialog until
 * the next explicit check. Push messages are simulated as the push SDK's broadcast, and each
 * object type must open its matching screen.
 */
package com.sf.shop;

import static com.sf.shop.AccountTest.backTo;
import static com.sf.shop.AccountTest.openQaDrawer;
import static com.sf.shop.AccountTest.openShopDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.service.VersionCheckService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check (at start and from the drawers) and push messages opening their targets. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndPushTest extends AppTestBase {

	/** the update dialog the version check raised */
	static AlertDialog updateDialog() {
		// Only the update dialog has the update-now button, so its presence separates it from any
		// other dialog the app shows.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_updatenow) != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theCheckAtStartOffersTheNewerVersionAndUpdateDownloadsAndInstallsIt() {
		startApp();
		runService(VersionCheckService.class);
		AlertDialog dialog = updateDialog();
		assertEquals("1.1", ((TextView) dialog.findViewById(R.id.textview_versionname)).getText().toString());
		assertEquals("1. 修复已知问题\n2. 优化商城浏览", ((TextView) dialog.findViewById(R.id.textview_updatelogs)).getText().toString());
		dialog.findViewById(R.id.btn_updatenow).performClick();
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// The installer is started with the package-archive MIME type on the downloaded file,
		// which must be named after the new version and be non-empty.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals("sfshop-1.1.apk", apk.getName());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void theDrawersCheckAgainAndLaterPutsTheQuestionOff() {
		HomeActivity home = startApp();
		openShopDrawer(home);
		home.findViewById(R.id.linearLayout8).performClick();
		runService(VersionCheckService.class);
		AlertDialog dialog = updateDialog();
		dialog.findViewById(R.id.btn_updatelater).performClick();
		assertFalse(dialog.isShowing());
		// 稍后更新：回到首页不再提示
		backTo(home);
		// Postponing holds on returning home: the latest dialog stays closed.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// 问答页抽屉的"更新软件"重新检查，再次提示
		openQaDrawer(home);
		home.findViewById(R.id.linearLayout8).performClick();
		runService(VersionCheckService.class);
		// A new check from the other drawer builds a new dialog instance rather than reopening the
		// old one.
		assertNotSame(dialog, updateDialog());
	}

	/** the broadcast the push SDK sends for a message with this payload */
	static void push(String payload) {
		Intent intent = new Intent("com.igexin.sdk.action.com.sf.shop");
		// Action 10001 marks a payload message; the payload is sent as bytes, as the SDK delivers
		// it.
		intent.putExtra("action", 10001);
		intent.putExtra("payload", payload.getBytes());
		intent.putExtra("taskid", "task-1");
		intent.putExtra("messageid", "msg-1");
		app().sendBroadcast(intent);
		// Idling the main looper runs the receiver before the test reads the started activity.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void aPushMessageOpensItsTargetForEachObjectType() {
		startApp();
		// Expected activityType per object type 1 to 5, e.g. type 3 reads index 2 and expects 2.
		int[] activityTypes = { 9, 1, 2, 7, 4 };
		for (int type = 1; type <= 7; type++) {
			push("{\"objecttype\":" + type + ",\"objectid\":" + (10 + type) + ",\"object\":\"目标" + type + "\"}");
			Intent opened = shadowOf(app()).getNextStartedActivity();
			// Types 1 to 5 open the article screen, 6 the shop screen, 7 the question detail.
			Class<?> expected = type <= 5 ? WzInfoActivity.class : type == 6 ? QyInfoActivity.class : QuestionDetailActivity.class;
			assertEquals(expected.getName(), opened.getComponent().getClassName());
			assertEquals(10 + type, opened.getIntExtra("id", 0));
			assertEquals("目标" + type, opened.getStringExtra("name"));
			assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			if (type <= 5) {
				assertEquals(activityTypes[type - 1], opened.getIntExtra("activityType", 0));
			}
		}
		// 没有对应页面的类型只把应用带到前台
		push("{\"objecttype\":8,\"objectid\":18,\"object\":\"目标8\"}");
		Intent opened = shadowOf(app()).getNextStartedActivity();
		// A type with no screen may start nothing; if something starts, it must be an explicit
		// component.
		assertTrue(opened == null || opened.getComponent() != null);
	}
}
