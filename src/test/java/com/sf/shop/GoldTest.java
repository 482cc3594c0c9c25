/*
 * Covers the gold features: the golden egg dialog, smashed once a day from the Q&A drawer, and its
 * WebView page and bridge; the smash records; the gold shop, its redemption form and the
 * redemption records; and the gold tips and exchange lists. Where a balance changes, the expected
 * values are read from `Db` before and after the action, so the checks compare differences and
 * don't rest on seeded amounts. freshProcess runs before and after every test and clears the login
 * and today's sign-in flag held by singletons. signedIn copies the user's gold into PrefUtils, the
 * value the form's gold label and its gold check use.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Lp;
import com.sf.shop.entity.Question;
import com.sf.shop.gengduo.ui.DhJlActivity;
import com.sf.shop.gengduo.ui.DhzxActivity;
import com.sf.shop.gengduo.ui.GoldShoppingActivity;
import com.sf.shop.grzx.JbJlActivity;
import com.sf.shop.grzx.JbzhjlActivity;
import com.sf.shop.grzx.ZdJlActivity;
import com.sf.shop.grzx.entity.Zd;
import com.sf.shop.widget.SmashingGoldenEggDialog;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/**
 * The golden egg smashed once a day from the Q&A drawer and its records; the gold shop, a gift
 * redeemed and the redemption records; the gold tips and exchange records of the personal centre.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldTest extends AppTestBase {

	/** a fresh process: nobody logged in, nothing smashed or signed in (the app's singletons outlive a test) */
	@Before
	@After
	public void freshProcess() {
		PubUserInfo.getInstance().logout(app());
		// Clears the sign-in flag as well, since setSignInToday stays set on the singleton across
		// tests.
		PubUserInfo.getInstance().setSignInToday(false);
	}

	/** the Q&A tab of a user's session, its drawer built */
	static HomeActivity qaTab(String phone, String password) {
		HomeActivity home = startApp(phone, password);
		// The first home tab is Q&A; waiting for its list means the drawer with the egg and record
		// buttons is built.
		home.findViewById(R.id.common_home_layout1).performClick();
		StartTest.shownList(home);
		return home;
	}

	static Map<String, Object> user(int id) {
		return Db.find("user", "id", id);
	}

	/**
	 * Lets the call site pick the row's entity type without a cast of its own.
	 */
	static <T> T row(ListView list, int i) {
		@SuppressWarnings("unchecked")
		T row = (T) StartTest.row(list, i);
		return row;
	}

	static ListView pullList(Activity a, int rows) {
		ListView list = (ListView) a.findViewById(R.id.group_pulllistview);
		waitFor(() -> list.getAdapter() != null && StartTest.rows(list) >= rows);
		return list;
	}

	/** the "load more" footer a PullListView offers */
	static View footer(ListView list) {
		// The cast holds only while the list has header or footer views; the footer is the
		// adapter's last position.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	static SmashingGoldenEggDialog smash(HomeActivity home) {
		home.findViewById(R.id.btn_goldnegg).performClick();
		// The dialog appears only after the back end answers, hence the wait for it.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SmashingGoldenEggDialog);
		return (SmashingGoldenEggDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void theEggSmashedShowsItsPrizeAndASecondTryOpensTheRecords() throws Exception {
		// Read before smashing, so the prize can be checked as the difference.
		double before = ((Number) user(2).get("balance")).doubleValue();
		HomeActivity home = qaTab("13800000002", "123456");
		SmashingGoldenEggDialog dialog = smash(home);
		assertTrue(dialog.isShowing());
		List<Map<String, Object>> records = Db.where("zd", "userid", 2);
		// The prize is the value of user 2's newest `zd` row. It must appear both in the back-end
		// balance and in the preferences' money; for example, a balance of 10 and a prize of 2
		// must read 12 in both.
		double prize = ((Number) records.get(records.size() - 1).get("value")).doubleValue();
		assertEquals(before + prize, ((Number) user(2).get("balance")).doubleValue(), 0.001);
		assertEquals(before + prize, PrefUtils.getInstance(app()).getMoney(), 0.001);

		// the page: loaded, then told to start, then shown the prize the bridge hands it
		WebView page = (WebView) dialog.findViewById(R.id.webview);
		assertEquals("file:///android_asset/SmashingGoldenEgg/index.html", shadowOf(page).getLastLoadedUrl());
		// The shadow WebView doesn't fire page callbacks, so onPageFinished is called by hand; the
		// client then loads javascript:egg.load().
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals("javascript:egg.load()", shadowOf(page).getLastLoadedUrl());
		Object bridge = shadowOf(page).getJavascriptInterface("demo");
		java.lang.reflect.Method read = bridge.getClass().getMethod("readFromService");
		// The page would call demo.readFromService() itself. The test invokes it by reflection,
		// with setAccessible because the bridge class need not be public.
		read.setAccessible(true);
		read.invoke(bridge);
		waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:egg.ShowText("));
		// The prize is a double, so Java's string form is expected in the call, such as 2.0 rather
		// than 2.
		assertEquals("javascript:egg.ShowText(" + prize + ")", shadowOf(page).getLastLoadedUrl());
		dialog.findViewById(R.id.imageview).performClick();
		assertTrue(!dialog.isShowing());

		// After a smash, the egg record button reads 砸蛋记录.
		assertEquals("砸蛋记录", ((TextView) home.findViewById(R.id.btn_zd)).getText().toString());
		home.findViewById(R.id.btn_zd).performClick();
		ZdJlActivity zdjl = next(home, ZdJlActivity.class);
		ListView list = pullList(zdjl, 1);
		Zd today = row(list, 0);
		assertEquals(records.get(records.size() - 1).get("datetime"), today.getDatetime());
		assertEquals(prize, today.getMoney(), 0.001);
	}

	@Test
	public void theEggPageOffersWhatTheDialogCallsAndItsBridgeIsOpenToIt() throws Exception {
		InputStream in = app().getAssets().open("SmashingGoldenEgg/index.html");
		// The \A delimiter makes the whole stream a single token, so next returns the full page.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains("load: function"));
		assertTrue(page.contains("ShowText: function"));
		assertTrue(page.contains("demo.readFromService()"));
		assertTrue(page.contains("demo.shareService()"));
		// The bridge is an inner class, reached through its binary name with `$`.
		Class<?> bridge = Class.forName(SmashingGoldenEggDialog.class.getName() + "$DemoJavaScriptInterface");
		// On newer Android versions, only methods carrying @JavascriptInterface can be called from
		// the page, so both calls the page makes must carry it.
		assertNotNull(bridge.getMethod("readFromService").getAnnotation(JavascriptInterface.class));
		assertNotNull(bridge.getMethod("shareService").getAnnotation(JavascriptInterface.class));
	}

	@Test
	public void theEggIsSmashedOnceADayAndOnlyByAUser() {
		HomeActivity home = qaTab("13800000003", "654321");
		smash(home).dismiss();
		int records = Db.where("zd", "userid", 3).size();
		Object balance = user(3).get("balance");

		// the app started again the same day: the egg shows again, but holds nothing more
		freshProcess();
		home = qaTab("13800000003", "654321");
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_goldnegg).getVisibility());
		home.findViewById(R.id.btn_goldnegg).performClick();
		// The second click gives only a toast; records and balance stay as they were.
		waitFor(() -> "今天已经砸过金蛋了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(records, Db.where("zd", "userid", 3).size());
		assertEquals(balance, user(3).get("balance"));

		freshProcess();
		HomeActivity guest = startApp();
		guest.findViewById(R.id.common_home_layout1).performClick();
		StartTest.shownList(guest);
		// Clears the intents started so far, so the next one read is the one the guest's egg click
		// starts.
		shadowOf(app()).clearNextStartedActivities();
		guest.findViewById(R.id.btn_goldnegg).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** the Q&A tab of user 1 after today's sign-in, which leaves the gold balance in the preferences */
	static HomeActivity signedIn() {
		HomeActivity home = qaTab("13800000001", "123456");
		PubUserInfo.getInstance().setSignInToday(true);
		// The back end's gold is copied into the preferences, where the form reads the gold it
		// shows and checks.
		PrefUtils.getInstance(app()).setGold(((Number) user(1).get("gold")).intValue());
		return home;
	}

	static DhzxActivity redeem(GoldShoppingActivity shop, ListView gifts, int i) {
		// A null view and id 0 are passed; the header count turns i into a data index.
		gifts.performItemClick(null, gifts.getHeaderViewsCount() + i, 0);
		return next(shop, DhzxActivity.class);
	}

	static void fill(DhzxActivity form, String name, String phone, String address) {
		((EditText) form.findViewById(R.id.ed_xm)).setText(name);
		((EditText) form.findViewById(R.id.ed_sjh)).setText(phone);
		((EditText) form.findViewById(R.id.ed_dz)).setText(address);
		form.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void aGiftFromTheGoldShopIsRedeemedAndShowsInTheRecords() {
		HomeActivity home = signedIn();
		home.findViewById(R.id.btn_qd).performClick();
		GoldShoppingActivity shop = next(home, GoldShoppingActivity.class);
		ListView gifts = pullList(shop, 10);
		assertEquals(10, StartTest.rows(gifts));
		footer(gifts).performClick();
		// The shop pages 10 gifts at a time and holds 12, so the footer's click adds two and the
		// footer then shows load_nomore.
		waitFor(() -> StartTest.rows(gifts) == 12);
		assertEquals(shop.getString(R.string.load_nomore), ((TextView) footer(gifts).findViewById(R.id.tv_foot_title)).getText().toString());

		int gold = ((Number) user(1).get("gold")).intValue();
		Lp cup = row(gifts, 0);
		assertEquals("保温杯", cup.getMc());
		DhzxActivity form = redeem(shop, gifts, 0);
		assertEquals("保温杯", ((TextView) form.findViewById(R.id.textview_spmc)).getText().toString());
		assertEquals(String.valueOf(gold), ((TextView) form.findViewById(R.id.textview_wdjb)).getText().toString());
		fill(form, "张建国", "13800000001", "济南市历下区姚家街道");
		waitFor(form::isFinishing);
		assertEquals("兑换成功，礼品将尽快寄出", ShadowToast.getTextOfLatestToast());
		// The first gift costs 100 gold, taken from both the back end and the preferences.
		assertEquals(gold - 100, ((Number) user(1).get("gold")).intValue());
		assertEquals(gold - 100, PrefUtils.getInstance(app()).getGold());

		shop.findViewById(R.id.txt_top_right).performClick();
		DhJlActivity records = next(shop, DhJlActivity.class);
		ListView list = ExpertsTest.rowsAtLeast(ExpertsTest.list(records, R.id.pull_refresh_list), 2);
		Lp last = row(list, 0);
		assertEquals("保温杯", last.getGiftname());
		assertEquals("待发货", last.getZt());
		assertEquals("济南市历下区姚家街道", last.getSqdz());
	}

	@Test
	public void aRedemptionNeedsTheRecipientAndEnoughGold() {
		HomeActivity home = signedIn();
		home.findViewById(R.id.btn_qd).performClick();
		GoldShoppingActivity shop = next(home, GoldShoppingActivity.class);
		ListView gifts = pullList(shop, 10);
		int exchanges = Db.table("lpdh").size();
		DhzxActivity form = redeem(shop, gifts, 2);
		// The same form is submitted each time, and its checks run in order: name, then phone,
		// then address. A ten-digit phone is rejected.
		fill(form, "", "13800000001", "济南");
		assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
		fill(form, "张建国", "1380000000", "济南");
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
		fill(form, "张建国", "13800000001", "");
		assertEquals("请输入收件人地址", ShadowToast.getTextOfLatestToast());

		// too dear for the gold the app knows of
		PrefUtils.getInstance(app()).setGold(10);
		form = redeem(shop, gifts, 2);
		fill(form, "张建国", "13800000001", "济南");
		assertEquals("您的金币数不能兑换此奖品", ShadowToast.getTextOfLatestToast());

		// the app thinks there is gold enough, the back end knows better
		int gold = ((Number) user(1).get("gold")).intValue();
		// High preference gold passes the app's check, while 299 gold in `Db` is below the price
		// of gift 11, so only the back end refuses. The second page is loaded first so that index
		// 11 exists.
		PrefUtils.getInstance(app()).setGold(100000);
		footer(gifts).performClick();
		waitFor(() -> StartTest.rows(gifts) == 12);
		user(1).put("gold", 299);
		form = redeem(shop, gifts, 11);
		fill(form, "张建国", "13800000001", "济南");
		waitFor(() -> "您的金币不足，不能兑换此礼品".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the form stays open, and neither the gold nor the `lpdh` table
		// changes.
		assertTrue(!form.isFinishing());
		assertEquals(299, ((Number) user(1).get("gold")).intValue());
		assertEquals(exchanges, Db.table("lpdh").size());
		user(1).put("gold", gold);
	}

	@Test
	public void theGoldTipsAndTheExchangeRecordsList() {
		startApp("13800000001", "123456");
		Map<String, Object> tip = new java.util.LinkedHashMap<String, Object>();
		// A tip row for user 1 in `msgcenter`, which the gold tips screen lists.
		tip.put("userid", 1);
		tip.put("message", "签到获得5金币");
		tip.put("datetime", "2026-03-10 08:00:00");
		tip.put("status", 0);
		tip.put("object", "");
		tip.put("objectid", 0);
		tip.put("objecttype", 0);
		Db.insert("msgcenter", tip);
		JbJlActivity tips = Robolectric.buildActivity(JbJlActivity.class, new Intent(app(), JbJlActivity.class)).setup().visible().get();
		ListView list = pullList(tips, 1);
		assertEquals("签到获得5金币", GoldTest.<Question>row(list, 0).getNr());
		assertEquals("2026-03-10 08:00:00", GoldTest.<Question>row(list, 0).getSj());

		JbzhjlActivity exchanges = Robolectric.buildActivity(JbzhjlActivity.class, new Intent(app(), JbzhjlActivity.class)).setup().visible().get();
		ListView rows = pullList(exchanges, 1);
		// The seeded exchange is read from the list's last row.
		Question first = row(rows, StartTest.rows(rows) - 1);
		assertEquals("兑换毛巾，使用20金币", first.getNr());
		assertEquals("2026-02-15 10:20:00", first.getSj());
	}
}
