/*
 * Robolectric tests that drive the shop screens from the home tab, through a product's detail, its
 * reviews, the review form, the share sheet and the store list, and check what they show against
 * rows in the backend `Db`. Each test first calls `startApp`, with or without a phone and
 * password. It then reaches each screen through `next` and waits with `waitFor`, because data
 * arrives asynchronously. The small helpers turn a data row index into an adapter position past
 * the list headers, and read text out of views. Reviews and orders written here change the `Db`
 * tables that later reads in the same test see.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obdatix.webservice.utils.Constant;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Gsxx;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.Sqtx;
import com.sf.shop.entity.Wz;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.grzx.entity.MyOrder;
import com.sf.shop.nzdp.ui.DpListActivity;
import com.sf.shop.nzdp.ui.NzPjListActivity;
import com.sf.shop.nzdp.ui.NzdListActivity;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.nzdp.ui.Nzpj2Activity;
import com.sf.shop.nzdp.ui.NzpjActivity;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.webservice.ProductService;
import com.sf.shop.widget.PullListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/**
 * The shop tab, a product's detail, its reviews, the stores that stock it, sharing, and the shop's
 * web calls no screen makes yet.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ShopTest extends AppTestBase {

	/**
	 * Casts whatever view has this id to `TextView`, so an id of a non-text view fails with a
	 * ClassCastException rather than an assertion.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup as the activity version, scoped to one row or item view, so ids repeated across
	 * rows resolve inside that row only.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** the row view of list item i, as the list shows it */
	static View rowView(ListView list, int i) {
		// Header views sit before the data in the adapter, so data row i is at header count plus
		// i; with one header, row 0 is position 1. Passing null as convertView makes the adapter
		// build a fresh row each call.
		int position = list.getHeaderViewsCount() + i;
		return list.getAdapter().getView(position, null, list);
	}

	static void clickRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		// Passes the built row, its adapter position and the adapter's item id, so the list's item
		// click listener receives the same arguments a real tap would.
		list.performItemClick(rowView(list, i), position, list.getAdapter().getItemId(position));
	}

	/** the footer the pull list loads more with */
	static View footer(ListView list) {
		// A ListView's footers follow the data rows, so the last adapter position is the footer;
		// if there were several footers this would return only the last.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** taps a product of the shop tab's first page and waits for its detail */
	static NzdpDetailActivity detail(HomeActivity home, String name) {
		// Only rows already loaded are searched, so a product beyond the first page is never found
		// and the loop ends in the AssertionError below.
		ListView list = StartTest.shownList(home);
		for (int i = 0; i < StartTest.rows(list); i++) {
			if (name.equals(((Sp) StartTest.row(list, i)).getMc())) {
				clickRow(list, i);
				NzdpDetailActivity detail = next(home, NzdpDetailActivity.class);
				// The detail counts as loaded once the buy button has a tag; asserting before that
				// would read the layout's placeholder texts.
				waitFor(() -> detail.findViewById(R.id.btn_qgm).getTag() != null);
				return detail;
			}
		}
		throw new AssertionError(name + " is not on the first page");
	}

	/** picks the option with this name in the dropdown a select box opened */
	static void pick(String name) {
		// The dropdown is the most recent popup window the app showed, and its content must
		// contain a list with id `listview`. Options are matched by `toString()`, and the first
		// match wins.
		ListView options = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		for (int i = 0; i < options.getCount(); i++) {
			if (name.equals(options.getItemAtPosition(i).toString())) {
				// A null view is enough here; the option's position is passed as both position and
				// id.
				options.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not offered");
	}

	/**
	 * Joins product names in row order with commas; an empty list yields an empty string.
	 */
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
		// The first page holds 10 products; tapping the footer loads the next page, which adds one
		// row (11), after which the footer reports there is nothing more.
		assertEquals(10, StartTest.rows(list));
		footer(list).performClick();
		waitFor(() -> StartTest.rows(list) == 11);
		assertEquals(home.getString(R.string.load_nomore), text(footer(list), R.id.tv_foot_title));

		home.findViewById(R.id.tv_wheat).performClick();
		waitFor(() -> StartTest.rows(list) == 4);
		assertEquals("济麦22小麦种,吡虫啉可湿性粉剂,复合肥(15-15-15),免耕播种机", names(list));
		// 下拉刷新仍只列这一作物的产品
		((BaseListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).clear();
		((PullListView) list).performRefresh();
		// The adapter was cleared just before the refresh, so any row at all means the refresh has
		// answered.
		waitFor(() -> StartTest.rows(list) > 0);
		assertEquals("济麦22小麦种,吡虫啉可湿性粉剂,复合肥(15-15-15),免耕播种机", names(list));
		home.findViewById(R.id.tv_peanut).performClick();
		waitFor(() -> StartTest.rows(list) == 3);
		assertEquals("花育25号花生种,鲁花11号花生种,多菌灵悬浮剂", names(list));
		// The last tab leaves a single row. Going back to all reloads the first page, giving 10
		// rows again rather than the 11 seen earlier.
		home.findViewById(R.id.btn_comesoon).performClick();
		waitFor(() -> StartTest.rows(list) == 1);
		home.findViewById(R.id.tv_all).performClick();
		waitFor(() -> StartTest.rows(list) == 10);
	}

	@Test
	public void theCategoryDropdownNarrowsTheListLevelByLevelAndItsLastLevelOpensAProduct() {
		HomeActivity home = startApp();
		ListView list = StartTest.shownList(home);
		// The first select box becomes visible only after its categories load, so tapping earlier
		// would open an empty dropdown.
		waitFor(() -> home.findViewById(R.id.textview_select1).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.layout_select1).performClick();
		pick("大豆");
		waitFor(() -> StartTest.rows(list) == 2);
		assertEquals("齐黄34大豆种,有机肥(颗粒)", names(list));
		// the fertiliser's row reused for the seed shows the seed's captions and source
		View reused = rowView(list, 1);
		// Asks for the first data row's view while handing in the row built for the second
		// product, forcing the adapter to rebind a recycled view.
		list.getAdapter().getView(list.getHeaderViewsCount(), reused, list);
		assertEquals("作物种类:", text(reused, R.id.textview_spmc));
		assertEquals("山东省农业科学院", text(reused, R.id.textview_pzly));
		waitFor(() -> home.findViewById(R.id.textview_select2).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.layout_select2).performClick();
		pick("有机肥");
		waitFor(() -> StartTest.rows(list) == 1);
		assertEquals("有机肥(颗粒)", names(list));
		// Choosing the second level keeps the first level's choice shown, so each level narrows
		// the previous one.
		assertEquals("大豆", text(home, R.id.textview_select1));
		waitFor(() -> home.findViewById(R.id.textview_select3).getVisibility() == View.VISIBLE);
		home.findViewById(R.id.layout_select3).performClick();
		pick("有机肥(颗粒)");
		// The third level lists products rather than categories, so picking one opens its detail
		// directly.
		NzdpDetailActivity detail = next(home, NzdpDetailActivity.class);
		waitFor(() -> "有机肥(颗粒)".equals(text(detail, R.id.textview_zwzl)));
	}

	@Test
	public void aProductsDetailShowsItsPriceItsTypesScoresAndItsLatestReviews() {
		HomeActivity home = startApp();
		NzdpDetailActivity seed = detail(home, "花育25号花生种");
		assertEquals("花生种子", text(seed, R.id.textview_zwzl));
		assertEquals("花育25号花生种", text(seed, R.id.textview_pzmc));
		seed.findViewById(R.id.btn_tdpj).performClick();
		// The reviews block stays hidden until its tab button is pressed.
		assertEquals(View.VISIBLE, seed.findViewById(R.id.layout_tdpj).getVisibility());
		// 种子（类型1）：五项评分，各为评价的平均分
		assertEquals("4.5", text(seed, R.id.textview_score1));
		assertEquals("4.0", text(seed, R.id.textview_score3));
		assertEquals("4.5", text(seed, R.id.textview_avgscore));
		assertEquals(2, ((LinearLayout) seed.findViewById(R.id.layout_pjjl)).getChildCount());
		assertEquals("<p>高产大果花生，抗旱耐瘠</p>", shadowOf((android.webkit.WebView) seed.findViewById(R.id.webview_cpxq)).getLastLoadDataWithBaseURL().data);
		// `attrList` is static, so it reflects the detail opened last, here the peanut seed with
		// two entries.
		assertEquals(2, NzdpDetailActivity.attrList.size());

		// The reviewer count matches the two review rows listed above it.
		assertEquals("2", text(seed, R.id.textview_pjrs));
		View review = ((LinearLayout) seed.findViewById(R.id.layout_pjjl)).getChildAt(0);
		assertEquals("抗旱性不错，产量比去年高。", text(review, R.id.textview_content));
		assertEquals("138*****003", text(review, R.id.textview_username));
		assertEquals("山东丰源种业有限公司", text(seed, R.id.textview_xydw));
		// 评价人数和平均分与评价记录一致
		NzdpDetailActivity wheat = detail(home, "济麦22小麦种");
		assertEquals("3", text(wheat, R.id.textview_pjrs));
		assertEquals("4.7", text(wheat, R.id.textview_avgscore));
		assertEquals(3, ((LinearLayout) wheat.findViewById(R.id.layout_pjjl)).getChildCount());

		// 农药（类型2）显示主要成分、化学式和毒性
		NzdpDetailActivity drug = detail(home, "吡虫啉可湿性粉剂");
		assertEquals("吡虫啉10%", text(drug, R.id.textview_sdbh));
		assertEquals("C9H10ClN5O2", text(drug, R.id.textview_pzly));
		assertEquals("低毒", text(drug, R.id.textview_xydw));

		// 化肥（类型3）只评肥效，显示零售价
		NzdpDetailActivity fertiliser = detail(home, "复合肥(15-15-15)");
		assertEquals("零售价:", text(fertiliser, R.id.textview_xydw1));
		assertEquals("130.0元", text(fertiliser, R.id.textview_xydw));
		assertEquals("肥效", text(fertiliser, R.id.textview1));
		assertEquals(View.INVISIBLE, fertiliser.findViewById(R.id.layout_score2).getVisibility());

		// 经销商看到批发价
		HomeActivity dealer = startApp("13800000002", "123456");
		NzdpDetailActivity wholesale = detail(dealer, "复合肥(15-15-15)");
		assertEquals("批发价:", text(wholesale, R.id.textview_xydw1));
		assertEquals("115.0元", text(wholesale, R.id.textview_xydw));
	}

	@Test
	public void aProductsReviewsOpenOneByOneAndANewReviewEarnsGoldAndListsFirst() {
		HomeActivity home = startApp("13800000001", "123456");
		NzdpDetailActivity detail = detail(home, "复合肥(15-15-15)");
		detail.findViewById(R.id.btn_pj).performClick();
		NzPjListActivity all = next(detail, NzPjListActivity.class);
		ListView reviews = (ListView) all.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(reviews) == 2);
		// The detail link inside the row, not the row itself, opens the single review screen.
		rowView(reviews, 0).findViewById(R.id.textview_todetail).performClick();
		Nzpj2Activity one = next(all, Nzpj2Activity.class);
		waitFor(() -> "溶解快，价格稍高。".equals(text(one, R.id.textview_pjnr)));
		assertEquals("4.0", text(one, R.id.textview_score1));
		assertEquals("复合肥(15-15-15)", text(one, R.id.textview_pzmc));

		Map<String, Object> user = Db.find("user", "id", 1);
		// Gold is read before submitting, so the expected balance is this value plus the 5 the new
		// review earns.
		int gold = ((Number) user.get("gold")).intValue();
		detail.findViewById(R.id.textview_topj).performClick();
		NzpjActivity form = next(detail, NzpjActivity.class);
		((LinearLayout) form.findViewById(R.id.xingxing1)).getChildAt(4).performClick();
		((EditText) form.findViewById(R.id.ed_nr)).setText("颗粒均匀，好用。");
		// Child 4 of the first star row is the fifth star, which is why the stored `score8` is 5.
		form.findViewById(R.id.btn_tj).performClick();
		waitFor(form::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// The new review is the last row appended to the evaluation table.
		Map<String, Object> kept = Db.table("evaluation").get(Db.table("evaluation").size() - 1);
		assertEquals(7, kept.get("objid"));
		assertEquals(5, kept.get("score8"));
		assertEquals(gold + 5, ((Number) user.get("gold")).intValue());
		// The earned gold shows both in the user's `Db` row and in the locally stored preferences.
		assertEquals(gold + 5, PrefUtils.getInstance(app()).getGold());

		detail.findViewById(R.id.btn_pjjl_more).performClick();
		DpListActivity more = next(detail, DpListActivity.class);
		ListView list = (ListView) more.findViewById(R.id.group_pulllistview);
		// The list now has 3 reviews, with the one just written in first place.
		waitFor(() -> StartTest.rows(list) == 3);
		assertEquals("颗粒均匀，好用。", ((Pjxt) StartTest.row(list, 0)).getPjnr());

		// 种子（类型1）的评价只带文字，不计入平均分
		NzdpDetailActivity seed = detail(home, "花育25号花生种");
		seed.findViewById(R.id.textview_topj).performClick();
		NzpjActivity seedForm = next(seed, NzpjActivity.class);
		// Child 2 is the third star, so each of the five seed items is scored 3.
		for (int row : new int[] { R.id.xingxing1, R.id.xingxing2, R.id.xingxing3, R.id.xingxing4, R.id.xingxing5 }) {
			((LinearLayout) seedForm.findViewById(row)).getChildAt(2).performClick();
		}
		((EditText) seedForm.findViewById(R.id.ed_nr)).setText("出苗快。");
		seedForm.findViewById(R.id.btn_tj).performClick();
		waitFor(seedForm::isFinishing);
		NzdpDetailActivity again = detail(home, "花育25号花生种");
		assertEquals("3", text(again, R.id.textview_pjrs));
		// The count rises from 2 to 3 while the average stays 4.5, as a three-star review would
		// otherwise lower it.
		assertEquals("4.5", text(again, R.id.textview_avgscore));
	}

	@Test
	public void aReviewNeedsALoginAScoreForEachItemAndAText() {
		NzdpDetailActivity guest = detail(startApp(), "吡虫啉可湿性粉剂");
		guest.findViewById(R.id.textview_topj).performClick();
		// A one-element array lets the lambda store the intent it polled for.
		Intent[] login = new Intent[1];
		// Without a login, the review link starts the login screen instead of the form.
		waitFor(() -> (login[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());

		NzdpDetailActivity detail = detail(startApp("13800000001", "123456"), "吡虫啉可湿性粉剂");
		detail.findViewById(R.id.textview_topj).performClick();
		NzpjActivity form = next(detail, NzpjActivity.class);
		// 农药（类型2）评药性和安全性两项
		assertEquals("安全性", text(form, R.id.textview2));
		// A pesticide is scored on two items, so the third star row is hidden.
		assertEquals(View.INVISIBLE, form.findViewById(R.id.xingxing3).getVisibility());
		((LinearLayout) form.findViewById(R.id.xingxing1)).getChildAt(3).performClick();
		((EditText) form.findViewById(R.id.ed_nr)).setText("见效快");
		form.findViewById(R.id.btn_tj).performClick();
		// Only the first item was scored, so the submission is refused before the text is checked.
		assertEquals("请为每一项评分", ShadowToast.getTextOfLatestToast());
		((LinearLayout) form.findViewById(R.id.xingxing2)).getChildAt(4).performClick();
		((EditText) form.findViewById(R.id.ed_nr)).setText(" ");
		form.findViewById(R.id.btn_tj).performClick();
		// A text of one space counts as empty, and the form stays open after both refusals.
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	/** the text the share sheet the app opened last would share */
	static String shared() {
		Intent[] started = new Intent[1];
		// Each call takes the next started intent off the shadow's queue, so consecutive calls see
		// consecutive share sheets.
		waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
		// The chooser wraps the real send intent, and the shared text is in that inner intent's
		// extra.
		return ((Intent) started[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void aProductAndAReviewGoToTheShareSheet() {
		HomeActivity home = startApp();
		// The share link on the home list's first row shares that product's type, name and
		// approval number.
		rowView(StartTest.shownList(home), 0).findViewById(R.id.textview_fx).performClick();
		assertEquals("作物种类：花生种子\n品种名称：花育25号花生种\n审定编号：鲁审0001\n@绿禾优选 http://server.example:80/mall/nzcp/1.html", shared());

		NzdpDetailActivity detail = detail(home, "花育25号花生种");
		detail.findViewById(R.id.btn_pj).performClick();
		NzPjListActivity all = next(detail, NzPjListActivity.class);
		ListView reviews = (ListView) all.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(reviews) == 2);
		rowView(reviews, 0).findViewById(R.id.btn_fx).performClick();
		// Only the start is compared, since the shared text goes on after the review content.
		assertTrue(shared().startsWith("用户138*****003为花育25号花生种评价了：抗旱性不错，产量比去年高。"));
	}

	@Test
	public void theStoresThatStockAProductAreListedByTheirIdsAndTheVisitIsLogged() {
		startApp("13800000001", "123456");
		// The store ids are given as a comma-separated extra, and the rows come back in that
		// order, 4 then 3.
		Intent intent = new Intent(app(), NzdListActivity.class).putExtra("ids", "4,3");
		NzdListActivity stores = Robolectric.buildActivity(NzdListActivity.class, intent).setup().visible().get();
		ListView list = ((PullToRefreshListView) stores.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null && StartTest.rows(list) == 2);
		assertEquals("历下惠农农资", ((t_information_qyxx) StartTest.row(list, 0)).getMc());
		assertEquals("红梅农资店", ((t_information_qyxx) StartTest.row(list, 1)).getMc());
		// The visit is logged asynchronously, so the test waits until the last operation row
		// carries this code, then checks that its name is the one the code maps to.
		waitFor(() -> "0701".equals(Db.table("operation").get(Db.table("operation").size() - 1).get("code")));
		assertEquals(Constant.operationCode2name("0701"), Db.table("operation").get(Db.table("operation").size() - 1).get("name"));
	}

	@Test
	public void theShopsCallsNoScreenMakesYetAreAnswered() {
		Map<Integer, Message> answers = new HashMap<Integer, Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message after dispatch, so a copy is kept. Entries are
				// keyed by `what`, each call uses its own value from 1 to 13, and 13 entries
				// therefore means every call has answered.
				answers.put(msg.what, Message.obtain(msg));
			}
		};
		Context c = app();
		ProductService products = new ProductService();
		// Some calls take a prepared `Message` and others a handler plus a `what`; both forms
		// answer through the same handler.
		products.querySpfl2(c, Message.obtain(handler, 1), 1, 10, 0);
		products.querySpBySpfl(c, handler, 2, 1, 1, 10, 0);
		products.querySpById(c, handler, 3, 3);
		products.getSpInfoByIds(c, handler, 4, "3,1");
		products.payOffline(c, handler, 5, 1, "张建国", "尿素 2袋", "13800000001", "历下区姚家街道1号");
		// The same order with an empty address is refused, with `arg1` of -1 and a prompt, instead
		// of being stored.
		products.payOffline(c, handler, 6, 1, "张建国", "尿素 2袋", "13800000001", "");
		products.queryNzcpList(c, Message.obtain(handler, 7), 2, 10);
		products.querySsNzcpList(c, Message.obtain(handler, 8), 1, 5, "花生");
		products.queryAds(c, Message.obtain(handler, 9));
		products.sumOrder(c, Message.obtain(handler, 10), "种子");
		GrzxService grzx = new GrzxService();
		grzx.queryAbout(c, handler, 11);
		grzx.getTxjllist(c, Message.obtain(handler, 12), 1, 1, 10);
		grzx.getNzPjList(c, handler, 13, 1, 1, 1, 10);
		waitFor(() -> answers.size() == 13);

		assertEquals("化肥", ((List<Spfl>) answers.get(1).obj).get(0).getF_mc());
		assertEquals("尿素,硫酸钾", mcs((List<Sp>) answers.get(2).obj));
		assertEquals("草甘膦水剂", ((Sp) answers.get(3).obj).getMc());
		assertEquals("草甘膦水剂,尿素", mcs((List<Sp>) answers.get(4).obj));
		assertEquals("订单已提交，货到付款", answers.get(5).obj);
		// The accepted offline order is persisted with its payment type.
		assertEquals("货到付款", Db.where("orders", "spxx", "尿素 2袋").get(0).get("type"));
		assertEquals(-1, answers.get(6).arg1);
		assertEquals("请完善收货信息", answers.get(6).obj);
		assertEquals("抗病毒剂(试用)", mcs((List<Sp>) answers.get(7).obj));
		assertEquals("花育25号花生种,鲁花11号花生种", mcs((List<Sp>) answers.get(8).obj));
		assertEquals("春播花生良种上市", ((List<ImageData>) answers.get(9).obj).get(0).getTitle());
		assertEquals("种子多不如种子好", ((List<Wz>) answers.get(10).obj).get(0).getBt());
		// Only checks that the about text is non-empty.
		assertTrue(((Gsxx) answers.get(11).obj).getGy().length() > 0);
		assertEquals("中国农业银行济南分行", ((List<Sqtx>) answers.get(12).obj).get(0).getKhyh());
		assertEquals(2, ((List<MyOrder>) answers.get(13).obj).size());
	}

	/**
	 * Same joining as `names`, applied to a service result list instead of list rows.
	 */
	static String mcs(List<Sp> list) {
		StringBuilder sb = new StringBuilder();
		for (Sp sp : list) {
			sb.append(sb.length() > 0 ? "," : "").append(sp.getMc());
		}
		return sb.toString();
	}
}
