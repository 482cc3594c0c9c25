/*
 * Drives the More tab's screens end to end under Robolectric and checks what each one shows, what
 * it starts and what it logs. Helpers switch to the More tab and tap a grid cell, and next picks
 * up the screen that the tap started. list waits until a pull-to-refresh list holds a given row
 * count before any assertion reads it. Logging is checked through the last entry of
 * Db.table("operation"), so each such check has to come straight after the action that logs and
 * before any later one.
 */
package com.sf.shop;

import static com.sf.shop.DealersTest.deliver;
import static com.sf.shop.DealersTest.tap;
import static com.sf.shop.StartTest.row;
import static com.sf.shop.StartTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sf.shop.activity.farmer.ZbjxsListActivity;
import com.sf.shop.activity.more.WzActivity;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.activity.more.WzTypeListActivity;
import com.sf.shop.activity.more.ZskListActivity;
import com.sf.shop.activity.pub.VideoActivity;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.Wz;
import com.sf.shop.gengduo.ui.GsXwActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/** The More tab: its grid, the knowledge base, the article lists, an article, viewpoints, company news. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest extends AppTestBase {

	/** the More tab's grid */
	private static GridView moreGrid(HomeActivity home) {
		// The grid lookup stays null until the More tab is selected, so the wait follows the tab
		// click.
		home.findViewById(R.id.common_home_layout3).performClick();
		waitFor(() -> home.findViewById(R.id.gridview) != null);
		return (GridView) home.findViewById(R.id.gridview);
	}

	/** taps a cell of the More grid and opens the screen it starts */
	private static <T extends Activity> T more(HomeActivity home, int cell, Class<T> screen) {
		// The grid is looked up again on each call, so more can be called several times on one
		// home screen, as the article-list test does for cells 2, 3 and 4.
		tap(moreGrid(home), cell);
		return next(home, screen);
	}

	/** the list of a pull-to-refresh screen, once it holds rows */
	private static ListView list(Activity a, int rows) {
		// getRefreshableView unwraps the ListView inside the pull-to-refresh wrapper, and that
		// list's adapter positions count its header views.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The adapter can still be null before the first load, so it is checked before rows is
		// called.
		waitFor(() -> list.getAdapter() != null && rows(list) == rows);
		return list;
	}

	private static View rowView(ListView list, int i, int id) {
		// Row i sits at adapter position getHeaderViewsCount() + i. A fresh view is bound with a
		// null convertView and then searched for the id.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Map<String, Object> lastLog() {
		// Needs at least one entry in the table, because on an empty table log.get(-1) throws
		// IndexOutOfBoundsException.
		List<Map<String, Object>> log = Db.table("operation");
		return log.get(log.size() - 1);
	}

	@Test
	public void eachCellOfTheMoreGridOpensItsScreen() {
		HomeActivity home = startApp();
		GridView grid = moreGrid(home);
		// Cells 2, 3 and 4 start the same screen and differ only in the activityType extra checked
		// below.
		Class<?>[] screens = { ZskListActivity.class, ZbjxsListActivity.class, WzActivity.class, WzActivity.class, WzActivity.class, GsXwActivity.class };
		// -1 is also the default passed to getIntExtra, so for cells 0 and 1 the check passes
		// whether the extra is absent or set to -1.
		int[] types = { -1, -1, 1, 2, 7, 10 };
		assertEquals(screens.length, grid.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			tap(grid, i);
			// Each tap is followed at once by taking the next started intent, which keeps the
			// intents matched to cells in tap order.
			Intent started = shadowOf(app()).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(types[i], started.getIntExtra("activityType", -1));
		}
	}

	@Test
	public void theKnowledgeBaseOpensTheArticlesOfASubcategoryAndItsPickerChangesTheCategory() {
		HomeActivity home = startApp();
		ZskListActivity zsk = more(home, 0, ZskListActivity.class);
		assertEquals("0203", lastLog().get("code"));
		ListView left = ((PullToRefreshListView) zsk.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		GridView right = ((PullToRefreshGridView) zsk.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		// The wait covers both panes: three categories on the left, and three subcategories on the
		// right for the first category.
		waitFor(() -> left.getAdapter() != null && rows(left) == 3 && right.getAdapter().getCount() == 3);
		assertEquals("小麦病害", ((Spfl) right.getAdapter().getItem(0)).getF_mc());
		// tap takes an adapter position, hence the header offset. Picking the second category cuts
		// the right pane to two entries.
		tap(left, left.getHeaderViewsCount() + 1);
		waitFor(() -> right.getAdapter().getCount() == 2);
		assertEquals("花生栽培", ((Spfl) right.getAdapter().getItem(1)).getF_mc());

		tap(right, 1);
		WzActivity wz = next(zsk, WzActivity.class);
		// The log entry for the opened list carries the tapped subcategory's id and name as objid
		// and objname.
		assertEquals("0201", lastLog().get("code"));
		assertEquals(22, lastLog().get("objid"));
		assertEquals("花生栽培", lastLog().get("objname"));
		ListView list = list(wz, 1);
		assertEquals("花生高产栽培技术", ((Wz) row(list, 0)).getBt());
		assertEquals("知识库", text(wz, R.id.txt_top_right));

		// the category picker hands its choice back to the list
		Intent pick = new Intent(app(), WzTypeListActivity.class).putExtra("KEY_ACTIVITY_FROM", WzActivity.class.getName());
		// The picker is built directly with KEY_ACTIVITY_FROM naming the list screen, rather than
		// opened by a tap from that screen.
		WzTypeListActivity picker = Robolectric.buildActivity(WzTypeListActivity.class, pick).setup().get();
		ListView types = list(picker, 3);
		tap(types, types.getHeaderViewsCount());
		// deliver hands the intent the picker started to the waiting list screen. The list then
		// reloads for the picked category, with four rows and the category's name in the top bar.
		deliver(wz, shadowOf(app()).getNextStartedActivity());
		waitFor(() -> rows(list) == 4);
		assertEquals("小麦条锈病的识别与防治", ((Wz) row(list, 0)).getBt());
		assertEquals("小麦", text(wz, R.id.txt_top_right));
		assertEquals(View.VISIBLE, wz.findViewById(R.id.txt_top_close).getVisibility());
	}

	@Test
	public void theArticleListsOfTheGridPageByFifteenMarkOriginalsAndLogTheirKind() {
		HomeActivity home = startApp();
		WzActivity policy = more(home, 2, WzActivity.class);
		assertEquals("0901", lastLog().get("code"));
		assertEquals("农业政策", text(policy, R.id.txt_top_right));
		// The policy list is waited on at exactly three rows, then only its first row's title is
		// checked.
		assertEquals("2026年耕地地力保护补贴发放通知", ((Wz) row(list(policy, 3), 0)).getBt());

		WzActivity industry = more(home, 3, WzActivity.class);
		assertEquals("1001", lastLog().get("code"));
		// Fifteen rows make one full page. Rows 0 and 1 differ in the visibility of the
		// imageview_yc mark.
		ListView list = list(industry, 15);
		assertEquals(View.VISIBLE, rowView(list, 0, R.id.imageview_yc).getVisibility());
		assertEquals(View.GONE, rowView(list, 1, R.id.imageview_yc).getVisibility());
		industry.findViewById(R.id.loadMoreText).performClick();
		// Load more appends a single row, giving 16 in all.
		waitFor(() -> rows(list) == 16);
		assertEquals("花生深加工提价值", ((Wz) row(list, 14)).getBt());
		// the short last page ends the list
		assertEquals(View.GONE, ((View) industry.findViewById(R.id.loadMoreText).getParent()).getVisibility());

		WzActivity fairs = more(home, 4, WzActivity.class);
		assertEquals("1101", lastLog().get("code"));
		assertEquals("2026济南农资博览会", ((Wz) row(list(fairs, 2), 0)).getBt());
	}

	@Test
	public void theKindsNoScreenOffersListTooAndTheVideoKindPlaysItsVideo() {
		startApp();
		int[] types = { 3, 5, 6 };
		String[] codes = { "1201", "1301", null };
		String[] first = { "田间地头的笑话", "假冒种子坑农案件曝光", "买到假农药怎么维权" };
		for (int i = 0; i < types.length; i++) {
			// The table size taken before the screen is built is the baseline that shows whether
			// opening it logged anything.
			int logged = Db.table("operation").size();
			Intent intent = new Intent(app(), WzActivity.class).putExtra("activityType", types[i]);
			// These kinds are opened by building WzActivity with the extra directly, because no
			// More grid cell carries activityType 3, 5, 6 or 8.
			WzActivity wz = Robolectric.buildActivity(WzActivity.class, intent).setup().get();
			assertEquals(first[i], ((Wz) row(list(wz, 2), 0)).getBt());
			// 帮你维权 logs nothing of its own
			assertEquals(codes[i] == null ? logged : logged + 1, Db.table("operation").size());
			// lastLog is read only when a code is expected. In the null case the last entry
			// belongs to an earlier screen.
			if (codes[i] != null) {
				assertEquals(codes[i], lastLog().get("code"));
			}
		}
		Intent intent = new Intent(app(), WzActivity.class).putExtra("activityType", 8);
		WzActivity video = Robolectric.buildActivity(WzActivity.class, intent).setup().get();
		assertEquals("视频", text(video, R.id.txt_top_title));
		ListView list = ((PullToRefreshListView) video.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// The click passes a null view and id 0 at position 0. The screen must respond by starting
		// VideoActivity with the row's videoUrl extra.
		list.performItemClick(null, 0, 0);
		Intent play = shadowOf(app()).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://203.0.113.10:7001/media/abc.mp4", play.getStringExtra("videoUrl"));
	}

	@Test
	public void anArticleLoadsItsPageMarksAnOriginalLogsItsViewAndShares() throws Exception {
		HomeActivity home = startApp();
		ListView list = list(more(home, 3, WzActivity.class), 15);
		Wz first = (Wz) row(list, 0);
		tap(list, list.getHeaderViewsCount());
		WzInfoActivity info = next(home, WzInfoActivity.class);
		WebView page = (WebView) info.findViewById(R.id.tv_content);
		// The WebView's URL is set asynchronously, so the test waits for it before reading it.
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		String url = shadowOf(page).getLastLoadedUrl();
		// The page address is built from the first row's id, the same id the view log must record
		// as objid.
		assertEquals("http://server.example:80/mall/wz/" + first.getId() + ".html", url);
		// Opens the loaded URL and reads it whole: the \A delimiter makes Scanner return the
		// entire stream as one token.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<p>致富经第1期：花生种植户的增收账</p>"));
		}
		assertEquals(View.VISIBLE, info.findViewById(R.id.imageveiw_yc).getVisibility());
		assertEquals("致富经", text(info, R.id.txt_top_title));
		assertEquals("1002", lastLog().get("code"));
		assertEquals(first.getId(), lastLog().get("objid"));

		// Sharing starts a chooser that wraps a send intent. The send intent's text begins with
		// the title, a space and the page URL.
		info.findViewById(R.id.imageview_fx).performClick();
		Intent share = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith(first.getBt() + " " + url));

		// an article that is gone
		Intent gone = new Intent(app(), WzInfoActivity.class).putExtra("id", 999).putExtra("name", "旧文章").putExtra("activityType", 1);
		// Built by hand with id 999. For this id the screen shows a toast and never loads a URL
		// into its WebView.
		WzInfoActivity missing = Robolectric.buildActivity(WzInfoActivity.class, gone).setup().get();
		waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf((WebView) missing.findViewById(R.id.tv_content)).getLastLoadedUrl());
	}

	@Test
	public void viewpointsListWithTheirMarkAndOpenAsViewpoints() {
		// twelve viewpoints: ten on the first page, two more on load-more
		for (int i = 0; i < 9; i++) {
			// Copies the entry at index 1 of the lb 9 rows and removes its id before inserting, so
			// the copy does not carry the source row's id.
			Map<String, Object> copy = new LinkedHashMap<String, Object>(Db.where("wz", "lb", 9).get(1));
			copy.remove("id");
			Db.insert("wz", copy);
		}
		HomeActivity home = startApp();
		ZbjxsListActivity views = more(home, 1, ZbjxsListActivity.class);
		// This screen's list is found by its own id, not through a pull-to-refresh wrapper.
		ListView list = (ListView) views.findViewById(R.id.group_pulllistview);
		waitFor(() -> rows(list) == 10);
		// Uses ShopTest's footer helper: a click on the footer fetches the next page.
		ShopTest.footer(list).performClick();
		waitFor(() -> rows(list) == 12);
		assertEquals("化肥涨价背后的原因", ((Wz) row(list, 0)).getBt());
		assertEquals(View.VISIBLE, rowView(list, 0, R.id.imageview_only).getVisibility());
		assertEquals(View.GONE, rowView(list, 1, R.id.imageview_only).getVisibility());
		tap(list, list.getHeaderViewsCount());
		WzInfoActivity info = next(views, WzInfoActivity.class);
		// The opened screen receives activityType 9, and its title and id-based page URL are
		// checked next.
		assertEquals(9, info.getIntent().getIntExtra("activityType", 0));
		assertEquals("观点", text(info, R.id.txt_top_title));
		WebView page = (WebView) info.findViewById(R.id.tv_content);
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		assertEquals("http://server.example:80/mall/wz/" + ((Wz) row(list, 0)).getId() + ".html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void companyNewsPageByFifteenAndOpenWithTheirText() {
		HomeActivity home = startApp();
		GsXwActivity news = more(home, 5, GsXwActivity.class);
		assertEquals("公司新闻", text(news, R.id.txt_top_right));
		ListView list = list(news, 15);
		// The first news row hides its picture view.
		assertEquals(View.GONE, rowView(list, 0, R.id.imageviewpic).getVisibility());
		news.findViewById(R.id.loadMoreText).performClick();
		waitFor(() -> rows(list) == 16);
		// Row 15, the sixteenth, is the one the second page added.
		assertEquals("公司举办经销商大会", ((Wz) row(list, 15)).getBt());

		tap(list, list.getHeaderViewsCount());
		WzInfoActivity info = next(news, WzInfoActivity.class);
		WebView page = (WebView) info.findViewById(R.id.tv_content);
		// News text is loaded as data through loadDataWithBaseURL rather than from a URL, so the
		// wait watches that field instead of the last loaded URL.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>公司召开春耕备货会</p><p>公司新闻：公司召开春耕备货会</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		assertEquals("公司新闻", text(info, R.id.txt_top_title));
	}
}
