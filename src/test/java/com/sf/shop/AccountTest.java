/*
 * Robolectric tests drive the account screens as a user would: they start the app from its
 * launcher activity, open a drawer, click views and type into fields, and follow each started
 * activity with next from AppTestBase. Outcomes are read from three places: toasts captured by
 * ShadowToast, view text and visibility, and rows in Db's user, captcha and operation tables.
 * Every test relies on AppTestBase resetting Db to its seed and clearing the session singletons
 * before it runs. Tests that change a user therefore create their own with newUser and leave the
 * seeded users untouched.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.common.ui.RegisterQuickActivity;
import com.sf.shop.activity.usercenter.PasswordModifyByCodeActivity;
import com.sf.shop.grzx.XgmmActivity;
import com.sf.shop.service.GaodeLocationService;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.service.VersionCheckService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/** Jobs of the accounts: login, registration, password reset and change, logout, exit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

	/** opens the shop tab's drawer with its personal-centre button */
	static void openShopDrawer(HomeActivity home) {
		StartTest.shownList(home);
		// The drawer is asserted shown straight after the click, with no looper idling, so the
		// click must open it synchronously.
		home.findViewById(R.id.btn_csenter).performClick();
		assertTrue(home.findViewById(R.id.left_drawer).isShown());
	}

	/** shows the Q&A tab and opens its drawer with a swipe from the left edge */
	static void openQaDrawer(HomeActivity home) {
		home.findViewById(R.id.common_home_layout1).performClick();
		StartTest.shownList(home);
		View drawer = home.findViewById(R.id.drawer_layout);
		// The three events form one gesture and share the down time t. Down is at x = 2, so the
		// drag starts at the very left edge. A move to x = 200 and an up there follow, 50 ms
		// apart, all at mid-height.
		long t = android.os.SystemClock.uptimeMillis();
		float y = drawer.getHeight() / 2f;
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
		drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, y, 0));
		assertTrue(home.findViewById(R.id.left_drawer).isShown());
	}

	/** the screen below shows again after the one on top closed, as the system resumes it */
	static void backTo(Activity activity) {
		// Pause then resume runs the home activity's onPause and onResume, so any refresh it does
		// on resume happens as after the top screen closed. Idling runs work posted meanwhile
		// before assertions read views.
		new Instrumentation().callActivityOnPause(activity);
		new Instrumentation().callActivityOnResume(activity);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Casts to EditText, so the id must name an EditText or a ClassCastException is thrown.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		// Any TextView works here, buttons included; the countdown checks read btn_getcode's label
		// through it.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		// Gives null when no toast has been shown since ShadowToast was last reset.
		return ShadowToast.getTextOfLatestToast();
	}

	/** waits for a new toast (an earlier one is forgotten first) */
	static String awaitToast(Runnable action) {
		// Without the reset, a toast left by an earlier step, or the same message shown twice,
		// would satisfy the wait at once. waitFor fails the test after fifteen seconds.
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** a user of its own for a test that changes one, like the seeded ones, with no session */
	static Map<String, Object> newUser(String phone, String password) {
		// Copying seeded user 1's row gives the new user every other column of a seeded user.
		// Dropping id leaves the id to Db.insert, and tests later read it from the returned row.
		// The copy means changes to this map never touch user 1's row.
		Map<String, Object> row = new LinkedHashMap<String, Object>(Db.find("user", "id", 1));
		row.remove("id");
		row.put("phone", phone);
		row.put("password", password);
		return Db.insert("user", row);
	}

	/** logs in through the login screen the drawer opens */
	static HomeActivity loginFromShopDrawer(String phone, String password) {
		// A guest's textview_dz reads 点击登录, as the logout test checks, so clicking it opens
		// LoginActivity.
		HomeActivity home = startApp();
		openShopDrawer(home);
		home.findViewById(R.id.textview_dz).performClick();
		LoginActivity login = next(home, LoginActivity.class);
		type(login, R.id.edit_phone, phone);
		type(login, R.id.edit_password, password);
		login.findViewById(R.id.btn_login).performClick();
		// A successful login finishes LoginActivity, and the wait idles the looper until that
		// happens. backTo then resumes home so its drawer is refreshed.
		waitFor(login::isFinishing);
		backTo(home);
		return home;
	}

	@Test
	public void theDrawerLogsInWithPhoneAndPassword() {
		HomeActivity home = loginFromShopDrawer("13800000002", "123456");
		assertEquals("13800000002", text(home, R.id.textview_dh));
		assertEquals("山东省 济南市 章丘区", text(home, R.id.textview_dz));
		assertTrue(home.findViewById(R.id.btn_zx).isShown());
		// 用户 2 有头像：不再是游客的默认头像
		ImageView icon = (ImageView) home.findViewById(R.id.imageview_icon);
		assertNotEquals(R.drawable.ic_default_user_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The last row of the operation table is taken as the one the login just wrote; 0001 with
		// userid 2 is what this login must leave there.
		Map<String, Object> last = Db.table("operation").get(Db.table("operation").size() - 1);
		assertEquals("0001", last.get("code"));
		assertEquals(2, last.get("userid"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPasswordAndGuardsAskForIt() {
		HomeActivity home = startApp();
		openShopDrawer(home);
		home.findViewById(R.id.textview_dz).performClick();
		LoginActivity login = next(home, LoginActivity.class);
		// The phone is checked before the password, so the order of these steps matters. A wrong
		// password keeps the screen open and leaves PrefUtils logged out.
		assertEquals("请输入手机号", awaitToast(() -> login.findViewById(R.id.btn_login).performClick()));
		type(login, R.id.edit_phone, "13800000001");
		assertEquals("请输入密码", awaitToast(() -> login.findViewById(R.id.btn_login).performClick()));
		type(login, R.id.edit_password, "000000");
		assertEquals("用户名或密码错误", awaitToast(() -> login.findViewById(R.id.btn_login).performClick()));
		assertFalse(login.isFinishing());
		assertFalse(PrefUtils.getInstance(app()).isLogin());
		// 需要登录的入口（问答页的"快速提问"）先提示，再打开登录页
		login.finish();
		home.findViewById(R.id.common_home_layout1).performClick();
		StartTest.shownList(home);
		assertEquals("请先登录", awaitToast(() -> home.findViewById(R.id.layout_kstw).performClick()));
		next(home, LoginActivity.class);
	}

	@Test
	public void quickRegistrationWithTheSmsCodeLogsInAndTheNextStartStillDoes() {
		HomeActivity home = startApp();
		openShopDrawer(home);
		home.findViewById(R.id.textview_dz).performClick();
		LoginActivity login = next(home, LoginActivity.class);
		login.findViewById(R.id.btn_register).performClick();
		RegisterQuickActivity register = next(login, RegisterQuickActivity.class);
		// Opening registration finishes LoginActivity, so a successful registration returns
		// straight to home.
		assertTrue(login.isFinishing());
		type(register, R.id.edit_phone, "13900000021");
		assertEquals("验证码已发送，请注意查收短信", awaitToast(() -> register.findViewById(R.id.btn_getcode).performClick()));
		// 倒计时中不能再点
		assertFalse(register.findViewById(R.id.btn_getcode).isEnabled());
		assertTrue(text(register, R.id.btn_getcode).endsWith("秒后重新发送"));
		// The code comes from the captcha row the back end stored for this phone, because no SMS
		// is ever delivered.
		type(register, R.id.edit_verification, (String) Db.find("captcha", "phone", "13900000021").get("code"));
		type(register, R.id.edit_password, "abc123");
		// The invitation field takes an existing user's phone; 13800000001 is user 1, which the
		// new row's inviter column must then hold.
		type(register, R.id.edit_yqm, "13800000001");
		register.findViewById(R.id.btn_register).performClick();
		waitFor(register::isFinishing);
		Map<String, Object> user = Db.find("user", "phone", "13900000021");
		assertEquals("abc123", user.get("password"));
		assertEquals(1, user.get("inviter"));
		assertEquals("0004", Db.table("operation").get(Db.table("operation").size() - 1).get("code"));
		backTo(home);
		assertEquals("13900000021", text(home, R.id.textview_dh));
		// 再次启动：用保存的账号密码重新登录
		startApp();
		assertTrue(PrefUtils.getInstance(app()).isLogin());
		assertEquals(user.get("id"), Db.table("operation").get(Db.table("operation").size() - 1).get("userid"));
	}

	@Test
	public void registrationChecksPhoneCodePasswordAndInvitation() {
		HomeActivity home = startApp();
		openShopDrawer(home);
		home.findViewById(R.id.textview_dz).performClick();
		next(home, LoginActivity.class).findViewById(R.id.btn_register).performClick();
		RegisterQuickActivity register = next(home, RegisterQuickActivity.class);
		View getcode = register.findViewById(R.id.btn_getcode);
		View submit = register.findViewById(R.id.btn_register);
		// Ten digits, one short, so the request is refused before any code is sent.
		type(register, R.id.edit_phone, "1390000002");
		assertEquals("请输入11位手机号码", awaitToast(getcode::performClick));
		type(register, R.id.edit_phone, "13900000022");
		// The toast of a valid send is only waited for, so that a captcha row exists for this
		// phone.
		awaitToast(getcode::performClick);
		type(register, R.id.edit_password, "abc");
		assertEquals("密码长度应为6-16位", awaitToast(submit::performClick));
		type(register, R.id.edit_password, "abc123");
		assertEquals("请输入验证码", awaitToast(submit::performClick));
		// The wrong code can never equal the stored one: it is 111111 when the stored code is
		// 000000, and 000000 otherwise.
		type(register, R.id.edit_verification, "000000".equals(Db.find("captcha", "phone", "13900000022").get("code")) ? "111111" : "000000");
		assertEquals("验证码错误", awaitToast(submit::performClick));
		// 失败后获取验证码按钮恢复
		assertTrue(getcode.isEnabled());
		type(register, R.id.edit_verification, (String) Db.find("captcha", "phone", "13900000022").get("code"));
		// 13000000000 belongs to no user, so as an invitation it is refused.
		type(register, R.id.edit_yqm, "13000000000");
		assertEquals("邀请码不存在", awaitToast(submit::performClick));
		// Switching to a seeded user's phone and clearing the invitation makes the duplicate-phone
		// check the one that fails.
		type(register, R.id.edit_phone, "13800000001");
		type(register, R.id.edit_yqm, "");
		assertEquals("该手机号已注册", awaitToast(submit::performClick));
		assertFalse(register.isFinishing());
		// None of the refused attempts left a user row behind.
		assertEquals(null, Db.find("user", "phone", "13900000022"));
	}

	@Test
	public void aForgottenPasswordIsResetByTheSmsCode() {
		newUser("13900000031", "111111");
		HomeActivity home = startApp();
		openShopDrawer(home);
		home.findViewById(R.id.textview_dz).performClick();
		LoginActivity login = next(home, LoginActivity.class);
		login.findViewById(R.id.btn_forget).performClick();
		PasswordModifyByCodeActivity reset = next(login, PasswordModifyByCodeActivity.class);
		View getcode = reset.findViewById(R.id.btn_getcode);
		View submit = reset.findViewById(R.id.btn_submit);
		type(reset, R.id.edit_sjh, "13900000031");
		awaitToast(getcode::performClick);
		assertTrue(text(reset, R.id.btn_getcode).endsWith("秒后重新获取"));
		String code = (String) Db.find("captcha", "phone", "13900000031").get("code");
		type(reset, R.id.edit_yzm, code);
		// Five digits, one below the six-character minimum.
		type(reset, R.id.edit_xmm, "22222");
		assertEquals("新密码长度应为6-16位", awaitToast(submit::performClick));
		type(reset, R.id.edit_xmm, "222222");
		type(reset, R.id.edit_yzm, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", awaitToast(submit::performClick));
		// A refused code leaves the stored password unchanged.
		assertEquals("111111", Db.find("user", "phone", "13900000031").get("password"));
		type(reset, R.id.edit_yzm, code);
		submit.performClick();
		waitFor(reset::isFinishing);
		assertEquals("222222", Db.find("user", "phone", "13900000031").get("password"));
		// 用新密码登录
		type(login, R.id.edit_phone, "13900000031");
		type(login, R.id.edit_password, "222222");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		// 未注册的手机号不能重置
		type(reset, R.id.edit_sjh, "13900000039");
		assertEquals("该手机号未注册", awaitToast(submit::performClick));
	}

	@Test
	public void theDrawerChangesThePasswordAndTheNextStartStillLogsIn() {
		Map<String, Object> user = newUser("13900000041", "123456");
		// The stored session makes the splash log this new user in.
		HomeActivity home = startApp("13900000041", "123456");
		openShopDrawer(home);
		home.findViewById(R.id.linearlayout4).performClick();
		XgmmActivity xgmm = next(home, XgmmActivity.class);
		View submit = xgmm.findViewById(R.id.btn_submit);
		// Checks run in order: an empty old password, then a mismatched confirmation, then a wrong
		// old password, then success.
		assertEquals("请填写原密码！", awaitToast(submit::performClick));
		type(xgmm, R.id.edit_ymm, "654321");
		type(xgmm, R.id.edit_xmm, "abcdef");
		type(xgmm, R.id.edit_qrmm, "abcdeg");
		assertEquals("新密码和确认密码填写不一致！", awaitToast(submit::performClick));
		type(xgmm, R.id.edit_qrmm, "abcdef");
		assertEquals("原密码错误", awaitToast(submit::performClick));
		type(xgmm, R.id.edit_ymm, "123456");
		assertEquals("密码修改成功", awaitToast(submit::performClick));
		assertTrue(xgmm.isFinishing());
		// The map returned by Db.insert reflects the change, so this relies on that map being the
		// stored row itself.
		assertEquals("abcdef", user.get("password"));
		startApp();
		assertTrue(PrefUtils.getInstance(app()).isLogin());
		assertEquals(user.get("id"), Db.table("operation").get(Db.table("operation").size() - 1).get("userid"));
	}

	@Test
	public void loggingOutFromTheQaDrawerShowsTheGuestState() {
		HomeActivity home = startApp("13800000001", "123456");
		openQaDrawer(home);
		// The Q&A drawer uses the same textview_dh, textview_dz and btn_zx ids as the shop drawer.
		assertEquals("13800000001", text(home, R.id.textview_dh));
		home.findViewById(R.id.btn_zx).performClick();
		// Idling runs the logout work posted by the click before the guest state is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(PrefUtils.getInstance(app()).isLogin());
		assertEquals("点击登录", text(home, R.id.textview_dz));
		assertFalse(home.findViewById(R.id.btn_zx).isShown());
		assertFalse(home.findViewById(R.id.linearlayout2).isShown());
		// 退出后不弹"请先登录"，也不打开其他页面
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void yesToTheExitQuestionEndsTheApp() {
		HomeActivity home = startApp("13800000001", "123456");
		// onKeyDown is called directly with a back key-down; the app answers with the exit
		// question dialog.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Starting at -1 makes the check against 0 fail if exit is never reached. The array lets
		// the anonymous class write the value.
		int[] exitStatus = { -1 };
		SecurityManager before = System.getSecurityManager();
		// The manager turns System.exit into a SecurityException after recording the status, so
		// the JVM running the tests survives. The empty checkPermission keeps every other
		// operation allowed, including setting the manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
			// System.exit(0) ends the app
		} finally {
			// Restoring in finally puts the earlier manager back whether or not exit was reached,
			// so later tests run without it.
			System.setSecurityManager(before);
		}
		assertEquals(0, exitStatus[0]);
		// Exiting logs code 0002 for the logged-in user 1.
		Map<String, Object> last = Db.table("operation").get(Db.table("operation").size() - 1);
		assertEquals("0002", last.get("code"));
		assertEquals(1, last.get("userid"));
		assertTrue(home.isFinishing());
		java.util.Set<String> stopped = new java.util.HashSet<String>();
		// All stopped-service intents are drained into a set, so the checks do not depend on the
		// order the services were stopped.
		for (android.content.Intent i; (i = shadowOf(app()).getNextStoppedService()) != null;) {
			stopped.add(i.getComponent().getClassName());
		}
		assertTrue(stopped.contains(VersionCheckService.class.getName()));
		assertTrue(stopped.contains(GaodeLocationService.class.getName()));
	}
}
