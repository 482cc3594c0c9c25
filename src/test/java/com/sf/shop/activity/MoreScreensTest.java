/*
 * Robolectric tests of the screens reached from the More grid or opened directly: the soil report
 * of a chosen area, the loan outlets, contact details, the user's messages, paged seed centres,
 * the guide, and a content screen whose right button's listener travels in the intent.
 * fromMoreGrid reaches a grid cell from the dashboard. html reads what a WebView was given, and
 * pickArea walks the three-level area picker and hands the choice back to the report.
 */
package com.sf.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.OnlyContentActivity;
import com.sf.shop.activity.base.UOnClickListener;
import com.sf.shop.activity.more.BndkActivity;
import com.sf.shop.activity.more.ContactActivity;
import com.sf.shop.activity.more.Land_adminActivity;
import com.sf.shop.activity.more.MessageActivity;
import com.sf.shop.activity.more.MyMessageActivity;
import com.sf.shop.activity.more.TakingSeedsActivity;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.entity.Szzxx;
import com.sf.shop.entity.Yhly;
import com.sf.shop.utility.Consts;

import cn.trinea.android.common.util.PackageUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import backend.Db;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest extends OlderScreensBase {

	/** a cell of the old More grid, reached from the dashboard's bar */
	static <T extends Activity> T fromMoreGrid(int cell, Class<T> screen) {
		// The route is dashboard, then the bar's fourth button to More, then the cell with the
		// given text; the screen that cell starts is returned.
		HomepageActivity home = homepage();
		home.findViewById(R.id.fun_nav_04).performClick();
		MoreActivity more = next(home, MoreActivity.class);
		DashboardTest.clickCell(more, cell);
		return next(more, screen);
	}

	static String html(WebView view) {
		// The pages are loaded with loadDataWithBaseURL, which the Robolectric shadow records. The
		// test waits for a call and returns its data string.
		waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		return shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/** picks province, city and county in the area screens, which hand the choice back to the report screen */
	static void pickArea(Land_adminActivity report, int city, int county) {
		report.findViewById(R.id.text_address).performClick();
		Activity from = report;
		// Row 1 is taken at the first level, then the given city and county rows. Each level's
		// AddressActivity is started by the one before it, and its list must fill before the
		// click.
		int[] rows = { 1, city, county };
		for (int row : rows) {
			AddressActivity area = next(from, AddressActivity.class);
			ListView list = (ListView) area.findViewById(R.id.view_dataList);
			waitFor(() -> list.getAdapter().getCount() > 0);
			list.performItemClick(null, row, row);
			from = area;
		}
		// The last area screen starts Land_adminActivity. That intent is given to the existing
		// report through onNewIntent, so the same screen receives the area.
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(report, started(Land_adminActivity.class));
	}

	@Test
	public void theSoilReportOfTheChosenCountyIsShown() {
		Land_adminActivity report = fromMoreGrid(R.string.more_04, Land_adminActivity.class);
		assertEquals("1501", lastLog().get("code"));
		report.findViewById(R.id.btn_register).performClick();
		// Asking for a report before any area is chosen is refused with a toast.
		assertEquals("请选择地区!", toast());

		// City 0 and county 1 fill the address line, but that county has no report, which shows as
		// a toast after a delay.
		pickArea(report, 0, 1);
		assertEquals("山东省 济南市 市中区", ((TextView) report.findViewById(R.id.text_address)).getText().toString());
		report.findViewById(R.id.btn_register).performClick();
		waitFor(() -> "该地区暂无土肥报告".equals(toast()));

		pickArea(report, 0, 0);
		report.findViewById(R.id.btn_register).performClick();
		assertTrue(html((WebView) report.findViewById(R.id.textview_content)).contains("历下区：土壤有机质偏低"));
	}

	@Test
	public void theLoanOutletsOpenTheirPages() {
		BndkActivity loans = fromMoreGrid(R.string.more_15, BndkActivity.class);
		assertEquals("1401", lastLog().get("code"));
		// Two loan outlets are listed. Clicking a row's layout opens the outlet's page with
		// ACTION_VIEW and logs the outlet's id and name.
		ListView list = rowsShown(CatalogueTest.list(loans), 2);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("农村信用社惠农贷", ((TextView) row.findViewById(R.id.textview_yhmc)).getText().toString());
		row.findViewById(R.id.linearlayout01).performClick();
		Intent page = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://server.example:80/mall/bndk/1.html", page.getDataString());
		assertEquals("1402", lastLog().get("code"));
		assertEquals(1, lastLog().get("objid"));
		assertEquals("农村信用社惠农贷", lastLog().get("objname"));
	}

	@Test
	public void contactUsShowsTheCompanysContactDetails() {
		ContactActivity contact = fromMoreGrid(R.string.more_07, ContactActivity.class);
		assertTrue(html((WebView) contact.findViewById(R.id.webview)).contains("400-800-1234"));
		assertEquals("1701", lastLog().get("code"));
	}

	@Test
	public void myMessagesShowTheRepliesAndANewMessageJoinsThem() {
		// The signed-in account already has one answered message, so its row shows the replier
		// line and the reply text.
		startApp("13800000001", "123456");
		MyMessageActivity mine = open(MyMessageActivity.class, new Intent());
		ListView list = rowsShown((ListView) mine.findViewById(R.id.view_dataList), 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("客服小王回复说：", ((TextView) row.findViewById(R.id.textview3)).getText().toString());
		assertEquals("感谢建议，我们会尽快上架。", ((TextView) row.findViewById(R.id.textview4)).getText().toString());

		mine.findViewById(R.id.txt_top_right).performClick();
		MessageActivity write = next(mine, MessageActivity.class);
		((EditText) write.findViewById(R.id.edittext_myanswer)).setText("能否开通送货上门？");
		write.findViewById(R.id.textview_save).performClick();
		waitFor(write::isFinishing);
		// Robolectric does not hand a finished screen's result back to the caller by itself.
		// receiveResult passes it on, so the message list reloads with the new message on top.
		shadowOf(mine).receiveResult(write.getIntent(), shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		rowsShown(list, 2);
		assertEquals("能否开通送货上门？", ((Yhly) list.getItemAtPosition(0)).getLy());
		row = list.getAdapter().getView(0, null, list);
		// The new message has no reply yet, so its replier line is GONE.
		assertEquals(View.GONE, row.findViewById(R.id.textview3).getVisibility());
		Map<String, Object> kept = Db.table("yhly").get(Db.table("yhly").size() - 1);
		assertEquals(1, kept.get("userid"));
	}

	@Test
	public void aMessageNeedsTextAndAUserWithoutMessagesSeesAnEmptyList() {
		// This account has no messages. Once the footer reads load_more, the adapter holds only
		// footer views.
		startApp("13800000003", "654321");
		MyMessageActivity mine = open(MyMessageActivity.class, new Intent());
		ListView list = (ListView) mine.findViewById(R.id.view_dataList);
		TextView loading = (TextView) mine.findViewById(R.id.loadMoreText);
		waitFor(() -> mine.getString(R.string.load_more).equals(loading.getText().toString()));
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
		mine.findViewById(R.id.txt_top_right).performClick();
		MessageActivity write = next(mine, MessageActivity.class);
		// An empty message is refused with a toast, and the screen stays open.
		write.findViewById(R.id.textview_save).performClick();
		assertEquals("请输入内容", toast());
		assertFalse(write.isFinishing());
	}

	@Test
	public void theSeedCentresOfTheLocatedCountyArePaged() {
		locatedAt(36.68, 117.07, "370102");
		TakingSeedsActivity seeds = open(TakingSeedsActivity.class, new Intent());
		// The first page shows 15 seed centres of the located district. Load more adds one, and
		// the footer's parent is then GONE.
		ListView list = rowsShown(CatalogueTest.list(seeds), 15);
		Szzxx first = (Szzxx) CatalogueTest.item(list, 0);
		assertEquals("历下区种子站1号窗口", first.getAddress());
		View more = seeds.findViewById(R.id.loadMoreText);
		more.performClick();
		rowsShown(list, 16);
		assertEquals(View.GONE, ((View) more.getParent()).getVisibility());
	}

	@Test
	public void theGuideEndsAtLoginAndKeepsBackFromLeavingIt() {
		AdvertisingActivity guide = open(AdvertisingActivity.class, new Intent());
		// PREFERENCE_NAME is a static field of the library, so it is pointed at the guide's
		// preferences before reading. The stored hasShowVersion must equal the app's version code;
		// -1 would mean nothing was stored.
		PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_ADVERTISING;
		assertEquals(PackageUtils.getAppVersionCode(app()), PreferencesUtils.getInt(app(), "hasShowVersion", -1));
		// The back key is consumed, so the guide cannot be left that way. Only the skip button
		// leaves it: it opens login and finishes the guide.
		assertTrue(guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.textview_skip).performClick();
		started(LoginActivity.class);
		assertTrue(guide.isFinishing());
	}

	/**
	 * The count is kept in a static field, so it is seen whichever listener instance the screen
	 * ends up calling.
	 */
	static int rightClicks;

	static class CountClicks extends UOnClickListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void onClick(View v) {
			rightClicks++;
		}
	}

	@Test
	public void theContentScreenShowsItsTitleTextAndRightButton() {
		Intent intent = new Intent().putExtra(OnlyContentActivity.KEY_TITLE, "使用说明").putExtra(OnlyContentActivity.KEY_VALUE, "先选择地区，再查看报告。")
				.putExtra(OnlyContentActivity.KEY_NAV_RIGHTNAME, "知道了").putExtra(OnlyContentActivity.KEY_NAV_RIGHTLISTENER, new CountClicks());
		OnlyContentActivity content = open(OnlyContentActivity.class, intent);
		assertEquals("使用说明", ((TextView) content.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("先选择地区，再查看报告。", ((TextView) content.findViewById(R.id.txt_01)).getText().toString());
		TextView right = (TextView) content.findViewById(R.id.txt_top_right);
		assertEquals("知道了", right.getText().toString());
		// The counter is reset first because a static field keeps its value across tests.
		rightClicks = 0;
		right.performClick();
		assertEquals(1, rightClicks);
	}
}
