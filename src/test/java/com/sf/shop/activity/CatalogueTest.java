/*
 * Robolectric tests that walk through the catalogue by clicks and touch events. They cover the
 * category screen and the paged product list, a product's detail, reviews and rating form, a
 * dealer's product with its call button, the tabs of the enterprise gallery and a two-tab screen.
 * The static helpers unwrap the pull-to-refresh list, click or read rows counted after the list's
 * header views, and open a loaded product from the dashboard; the other test classes reuse them.
 * The assertions check both the widgets and the rows the screens stored through Db.
 */
package com.sf.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sf.shop.R;
import com.sf.shop.activity.farmer.NzcpActivity;
import com.sf.shop.activity.farmer.NzcpListActivity;
import com.sf.shop.activity.farmer.NzcpTypeListActivity;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.farmer.QyListActivity;
import com.sf.shop.activity.more.BnmmListActivity;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.t_information_qyxx;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Db;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest extends OlderScreensBase {

	/**
	 * The pull-to-refresh wrapper is looked up under the given view, and its inner ListView is
	 * returned, so that adapters and clicks act on the list the screen really fills.
	 */
	static ListView list(View parent) {
		return ((PullToRefreshListView) parent.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/**
	 * android.R.id.content is the root of the activity's own layout, so the wrapper is found
	 * wherever the screen places it.
	 */
	static ListView list(Activity screen) {
		return list(screen.findViewById(android.R.id.content));
	}

	/** a finger pulling the list down from its top */
	static void pullDown(View list) {
		// Every event shares one timestamp. There is a down at y 100, then 30 moves from y 120 to
		// 700 in steps of 20, then an up at 700, all at x 100: a drag of 600 pixels toward the
		// bottom, starting at the list's top.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 120; y <= 700; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	static void clickRow(ListView list, int row) {
		// The row counts only the adapter's own items. Header views sit in front of them in
		// position order, so the position adds getHeaderViewsCount() while the id stays the bare
		// row. With one header, row 2 is clicked as position 3.
		list.performItemClick(null, list.getHeaderViewsCount() + row, row);
	}

	static Object item(AdapterView<?> list, int row) {
		// Only a ListView has header views, so for a GridView or another AdapterView the row is
		// used as the position as it is.
		return list.getItemAtPosition((list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0) + row);
	}

	/** the product detail, opened from the dashboard's first recommended product */
	static NzcpActivity product(HomepageActivity home) {
		// The test waits for the grid to fill and for the detail's text field to be non-empty, so
		// callers get a product whose data has already loaded.
		GridView products = (GridView) home.findViewById(R.id.gridview_cp);
		waitFor(() -> products.getAdapter().getCount() > 0);
		products.performItemClick(null, 0, 0);
		NzcpActivity product = next(home, NzcpActivity.class);
		waitFor(() -> ((TextView) product.findViewById(R.id.textview_jj)).getText().length() > 0);
		return product;
	}

	@Test
	public void theCatalogueLeadsFromCategoriesToAProductAndItsReviews() {
		HomepageActivity home = homepage();
		home.findViewById(R.id.fun_nav_03).performClick();
		NzcpTypeListActivity types = next(home, NzcpTypeListActivity.class);
		ListView left = list(types);
		GridView right = ((PullToRefreshGridView) types.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
		// The left column shows five top-level categories. The right grid starts with the two
		// subcategories of the first one, and changes to four when the third row is chosen.
		rowsShown(left, 5);
		waitFor(() -> right.getAdapter().getCount() == 2);
		assertEquals("0801", lastLog().get("code"));
		clickRow(left, 2);
		waitFor(() -> right.getAdapter().getCount() == 4);
		assertEquals("复合肥", ((Spfl) item(right, 2)).getF_mc());
		// 没有二级分类的一级分类直接打开产品列表
		clickRow(left, 4);
		// The fifth row has no subcategories, so the product list is started at once with id 5
		// instead of filling the grid.
		assertEquals(5, started(NzcpListActivity.class).getIntExtra("id", 0));
		clickRow(left, 0);
		waitFor(() -> right.getAdapter().getCount() == 2);
		// Fifteen copies of product row 2 are inserted before the subcategory opens. Each drops
		// its id and gets a numbered name, so the product list has more rows to page through.
		for (int i = 1; i <= 15; i++) {
			Map<String, Object> more = new LinkedHashMap<String, Object>(Db.find("nzcp", "id", 2));
			more.remove("id");
			more.put("mc", "试种花生" + i);
			Db.insert("nzcp", more);
		}
		// The first subcategory of the first category is clicked; it opens the product list titled
		// with that subcategory's name.
		right.performItemClick(null, 0, 0);

		NzcpListActivity products = next(types, NzcpListActivity.class);
		assertEquals("花生种子", ((TextView) products.findViewById(R.id.txt_top_title)).getText().toString());
		ListView rows = rowsShown(list(products), 5);
		assertEquals("0802", lastLog().get("code"));
		assertEquals(11, lastLog().get("objid"));
		// 每页十个产品：第二页接着第一页，不重复
		products.findViewById(R.id.loadMoreText).performClick();
		rowsShown(rows, 9);
		// getView builds the first product row, just after the headers. Child 1 holds the short
		// description, and clicking child 0 opens the detail screen.
		ViewGroup row = (ViewGroup) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		assertEquals("早熟，出仁率高", ((TextView) row.getChildAt(1).findViewById(R.id.textview)).getText().toString());
		row.getChildAt(0).performClick();

		NzcpActivity product = next(products, NzcpActivity.class);
		waitFor(() -> ((TextView) product.findViewById(R.id.textview_jj)).getText().length() > 0);
		assertEquals("花育25号花生种", ((TextView) product.findViewById(R.id.txt_top_title)).getText().toString());
		// The score and the reviewer count shown come from the product's two stored reviews; the
		// first review also shows in the embedded list.
		assertEquals("4.5", ((TextView) product.findViewById(R.id.textview_df)).getText().toString());
		assertEquals("(2人已评论)", ((TextView) product.findViewById(R.id.textview_pjrs)).getText().toString());
		ListView reviews = (ListView) product.findViewById(R.id.listview_pl);
		assertEquals(2, reviews.getAdapter().getCount());
		assertEquals("抗旱性不错，产量比去年高。", ((Pjxt) reviews.getAdapter().getItem(0)).getPjnr());
		// The phone row stays hidden because the product was not opened from a dealer; the dealer
		// test below shows the opposite case.
		assertEquals(View.GONE, product.findViewById(R.id.layout_parent_dh).getVisibility());
		assertEquals("0803", lastLog().get("code"));
		assertEquals(1, lastLog().get("objid"));

		// Clicking this layout opens the full list of the product's reviews.
		product.findViewById(R.id.RelativeLayout01).performClick();
		PjListActivity all = next(product, PjListActivity.class);
		rowsShown(list(all), 2);
		assertEquals("出苗整齐，果大饱满。", ((Pjxt) item(list(all), 1)).getPjnr());
	}

	@Test
	public void aRatingFromTheReviewListShowsThereOnAPull() {
		// startApp signs in an account, so the rating is saved, with userid 1 checked below;
		// without it, the form stops at a login toast.
		startApp("13800000001", "123456");
		NzcpActivity product = product(homepage());
		product.findViewById(R.id.RelativeLayout01).performClick();
		PjListActivity all = next(product, PjListActivity.class);
		ListView reviews = rowsShown(list(all), 2);
		all.findViewById(R.id.txt_top_right).performClick();
		PjxtActivity rate = next(all, PjxtActivity.class);
		assertEquals("花育25号花生种", ((TextView) rate.findViewById(R.id.textview_bt)).getText().toString());
		// The fourth star is chosen, which the stored score of 4 confirms.
		rate.findViewById(R.id.imageview4).performClick();
		((EditText) rate.findViewById(R.id.edittext_pj)).setText("颗粒饱满，发芽率高。");
		rate.findViewById(R.id.tv_tj).performClick();
		// The form finishes itself after a save, so the result code is only read once isFinishing
		// is true.
		waitFor(rate::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());
		// The newest evaluation row is the last one in the table.
		Map<String, Object> kept = Db.table("evaluation").get(Db.table("evaluation").size() - 1);
		assertEquals(1, kept.get("objid"));
		assertEquals(4, kept.get("score"));
		assertEquals(1, kept.get("userid"));

		// 返回后列表不自动刷新，下拉才显示新评价
		pullDown(all.findViewById(R.id.pull_refresh_list));
		rowsShown(reviews, 3);
		assertEquals("颗粒饱满，发芽率高。", ((Pjxt) item(reviews, 0)).getPjnr());
		// A delta of 0 makes the float compare exact.
		assertEquals(4f, ((Pjxt) item(reviews, 0)).getPjdf(), 0);
	}

	@Test
	public void aDealersProductShowsItsPhoneAndCallsIt() {
		// These extras stand for a launch from the dealer page: KEY_ACTIVITY_FROM names
		// QyInfoActivity, and the product's id, name and phone travel along.
		Intent fromDealer = new Intent().putExtra("KEY_ACTIVITY_FROM", QyInfoActivity.class.getName()).putExtra("id", 4)
				.putExtra("mingzi", "济麦22小麦种").putExtra("phone", "13800000002");
		NzcpActivity product = open(NzcpActivity.class, fromDealer);
		waitFor(() -> ((TextView) product.findViewById(R.id.textview_jj)).getText().length() > 0);
		assertEquals(View.VISIBLE, product.findViewById(R.id.layout_parent_dh).getVisibility());
		assertEquals("13800000002", ((TextView) product.findViewById(R.id.textview_dh)).getText().toString());
		product.findViewById(R.id.layout_dh).performClick();
		// The phone row starts an ACTION_CALL intent whose data is the tel: URI of the number
		// shown.
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}

	@Test
	public void aRatingNeedsStarsTextAndALogin() {
		// The count is taken first, so the test can prove that none of the failed submits stored a
		// row.
		int reviews = Db.table("evaluation").size();
		NzcpActivity product = product(homepage());
		product.findViewById(R.id.txt_top_right).performClick();
		PjxtActivity rate = next(product, PjxtActivity.class);
		// There are three submits. The first has no stars, the second has stars but no text, and
		// the third has both but no login. Each is refused with its own toast.
		rate.findViewById(R.id.tv_tj).performClick();
		assertEquals("请选择星级噢!", toast());
		rate.findViewById(R.id.imageview2).performClick();
		rate.findViewById(R.id.tv_tj).performClick();
		assertEquals("请输入评价内容噢!", toast());
		((EditText) rate.findViewById(R.id.edittext_pj)).setText("还行");
		rate.findViewById(R.id.tv_tj).performClick();
		// The login check answers after a delay, so the test waits for the toast instead of
		// reading it at once.
		waitFor(() -> "请先登录".equals(toast()));
		assertFalse(rate.isFinishing());
		assertEquals(reviews, Db.table("evaluation").size());
	}

	@Test
	public void theBrandGalleryListsTheEnterprisesOfEachKind() {
		HomepageActivity home = homepage();
		home.findViewById(R.id.textview_qyppm_more).performClick();
		QyListActivity gallery = next(home, QyListActivity.class);
		// The names and the tab ids are paired by index: each tab's first enterprise is expected
		// in the same slot.
		String[] firsts = { "山东丰源种业有限公司", "鲁西化工肥料公司", "兰考农机服务中心" };
		int[] tabs = { R.id.radio_zz, R.id.radio_hf, R.id.radio_nj };
		for (int i = 0; i < tabs.length; i++) {
			gallery.findViewById(tabs[i]).performClick();
			// Each tab has its own list, so the visible one is looked up again after every tab
			// click.
			ListView shown = rowsShown(shownList(gallery), 1);
			assertEquals(firsts[i], ((t_information_qyxx) item(shown, 0)).getMc());
		}
		assertEquals("0601", lastLog().get("code"));
		// The last tab clicked is still showing, so its first enterprise opens with id 7.
		clickRow(shownList(gallery), 0);
		Intent brand = started(QyInfoActivity.class);
		assertEquals(7, brand.getIntExtra("id", 0));
		assertEquals("企业", brand.getStringExtra("typename"));
	}

	/** the list of the tab the gallery shows */
	static ListView shownList(QyListActivity gallery) {
		// shownList walks the children of layout_content and keeps the last visible one. It waits
		// until one is found; once one is found it is kept, and its inner ListView is returned. A
		// one-slot array carries the result out, because a lambda can only capture effectively
		// final locals.
		ViewGroup content = (ViewGroup) gallery.findViewById(R.id.layout_content);
		View[] shown = new View[1];
		waitFor(() -> {
			for (int i = 0; i < content.getChildCount(); i++) {
				if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
					shown[0] = content.getChildAt(i);
				}
			}
			return shown[0] != null;
		});
		return list(shown[0]);
	}

	@Test
	public void theYearsWheatScreenSwitchesBetweenItsTwoTabs() {
		BnmmListActivity bnmm = open(BnmmListActivity.class, new Intent());
		TabHost tabs = (TabHost) bnmm.findViewById(android.R.id.tabhost);
		// The tabs are tagged "0" and "1". The line under the chosen tab is INVISIBLE and the
		// other's line is VISIBLE, and the second tab's fragment is attached once that tab is
		// chosen.
		assertEquals("0", tabs.getCurrentTabTag());
		assertEquals(View.INVISIBLE, bnmm.findViewById(R.id.view_tabline_left).getVisibility());
		bnmm.findViewById(R.id.layout_tab_right).performClick();
		assertEquals("1", tabs.getCurrentTabTag());
		assertEquals(View.INVISIBLE, bnmm.findViewById(R.id.view_tabline_right).getVisibility());
		assertEquals(View.VISIBLE, bnmm.findViewById(R.id.view_tabline_left).getVisibility());
		assertTrue(bnmm.getSupportFragmentManager().findFragmentByTag("1").isAdded());
	}
}
