package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop tab, a product's detail, its reviews, the stores that stock it, sharing, and the shop's
 * web calls no screen makes yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTestBase {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** the row view of list item i, as the list shows it */
	static View rowView(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		return list.getAdapter().getView(position, null, list);
	}

	static void clickRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(rowView(list, i), position, list.getAdapter().getItemId(position));
	}

	/** the footer the pull list loads more with */
	static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** taps a product of the shop tab's first page and waits for its detail */
	static NzdpDetailActivity detail(HomeActivity home, String name) {
		ListView list = StartTest.shownList(home);
		for (int i = 0; i < StartTest.rows(list); i++) {
			if (name.equals(((Sp) StartTest.row(list, i)).getMc())) {
				clickRow(list, i);
				NzdpDetailActivity detail = next(home, NzdpDetailActivity.class);
				waitFor(() -> detail.findViewById(R.id.btn_qgm).getTag() != null);
				return detail;
			}
		}
		throw new AssertionError(name + " is not on the first page");
	}

	/** picks the option with this name in the dropdown a select box opened */
	static void pick(String name) {
		ListView options = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		for (int i = 0; i < options.getCount(); i++) {
			if (name.equals(options.getItemAtPosition(i).toString())) {
				options.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not offered");
	}

	static String names(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < StartTest.rows(list); i++) {
			sb.append(sb.length() > 0 ? "," : "").append(((Sp) StartTest.row(list, i)).getMc());
		}
		return sb.toString();
	}

	@Test
	public void theShopTabLoadsMoreAndEachCropTabShowsItsProductsFromTheFirstPage() {
		HomeActivity home = startApp();
		ListView list = StartTest.shownList(home);
		assertEquals(10, StartTest.rows(list));
		footer(list).performClick();
		waitFor(() -> StartTest.rows(list) == 11);
		assertEquals(home.getString(R.string.load_nomore), text(footer(list), R.id.tv_foot_title));

		home.findViewById(R.id.tv_wheat).performClick();
		waitFor(() -> StartTest.rows(list) == 4);
		assertEquals("济麦22小麦种,吡虫啉可湿性粉剂,复合肥(15-15-15),免耕播种机", names(list));
		home.findViewById(R.id.tv_peanut).performClick();
		waitFor(() -> StartTest.rows(list) == 3);
		assertEquals("花育25号花生种,鲁花11号花生种,多菌灵悬浮剂", names(list));
		home.findViewById(R.id.btn_comesoon).performClick();
		waitFor(() -> StartTest.rows(list) == 1);
		home.findViewById(R.id.tv_all).performClick();
		waitFor(() -> StartTest.rows(list) == 10);
	}

	@Test
	public void theCategoryDropdownNarrowsTheListLevelByLevelAndItsLastLevelOpensAProduct() {
		HomeActivity home = startApp();
		ListView list = StartTest.shownList(home);
		waitFor(() -> home.findViewById(R.id.textview_select1).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.layout_select1).performClick();
		pick("大豆");
		waitFor(() -> StartTest.rows(list) == 2);
		assertEquals("齐黄34大豆种,有机肥(颗粒)", names(list));
		waitFor(() -> home.findViewById(R.id.textview_select2).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.layout_select2).performClick();
		pick("有机肥");
		waitFor(() -> StartTest.rows(list) == 1);
		assertEquals("有机肥(颗粒)", names(list));
		assertEquals("大豆", text(home, R.id.textview_select1));
		waitFor(() -> home.findViewById(R.id.textview_select3).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.layout_select3).performClick();
		pick("有机肥(颗粒)");
		NzdpDetailActivity detail = next(home, NzdpDetailActivity.class);
		waitFor(() -> "有机肥(颗粒)".equals(text(detail, R.id.textview_zwzl)));
	}

	@Test
	public void aProductsDetailShowsItsPriceItsTypesScoresAndItsLatestReviews() {
		HomeActivity home = startApp();
		NzdpDetailActivity seed = detail(home, "花育25号花生种");
		// 种子（类型1）：五项评分，各为评价的平均分
		assertEquals("4.5", text(seed, R.id.textview_score1));
		assertEquals("4.0", text(seed, R.id.textview_score3));
		assertEquals("4.5", text(seed, R.id.textview_avgscore));
		assertEquals(2, ((LinearLayout) seed.findViewById(R.id.layout_pjjl)).getChildCount());
		assertEquals("<p>高产大果花生，抗旱耐瘠</p>", shadowOf((android.webkit.WebView) seed.findViewById(R.id.webview_cpxq)).getLastLoadDataWithBaseURL().data);
		assertEquals(2, NzdpDetailActivity.attrList.size());

		NzdpDetailActivity fertiliser = detail(home, "复合肥(15-15-15)");
		assertEquals("零售价:", text(fertiliser, R.id.textview_xydw1));
		assertEquals("130.0元", text(fertiliser, R.id.textview_xydw));
		assertEquals("肥效", text(fertiliser, R.id.textview1));
		assertEquals("4.5", text(fertiliser, R.id.textview_score1));
		assertEquals("2", text(fertiliser, R.id.textview_pjrs));
		View review = ((LinearLayout) fertiliser.findViewById(R.id.layout_pjjl)).getChildAt(0);
		assertEquals("溶解快，价格稍高。", text(review, R.id.textview_content));
		assertEquals("138*****003", text(review, R.id.textview_username));

		// 经销商看到批发价
		HomeActivity dealer = startApp("13800000002", "123456");
		NzdpDetailActivity wholesale = detail(dealer, "复合肥(15-15-15)");
		assertEquals("批发价:", text(wholesale, R.id.textview_xydw1));
		assertEquals("115.0元", text(wholesale, R.id.textview_xydw));
	}
}
