/*
 * Robolectric tests of the dashboard and the older More grid. They cover the slides, the products
 * by category, the news, the brands, the dealers of the located district, the bottom bar with its
 * pop-up and shortcuts, and the golden egg after login. They also call several service methods
 * directly with a Handler. Most screens are checked through the intents that clicks start and
 * their extras. clickCell finds a grid cell by its text and is shared with MoreScreensTest.
 */
package com.sf.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.farmer.NzcpActivity;
import com.sf.shop.activity.farmer.NzcpTypeListActivity;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.farmer.QyListActivity;
import com.sf.shop.activity.farmer.ZbjxsListActivity;
import com.sf.shop.activity.more.BndkActivity;
import com.sf.shop.activity.more.ContactActivity;
import com.sf.shop.activity.more.Land_adminActivity;
import com.sf.shop.activity.more.WzActivity;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.activity.more.ZskListActivity;
import com.sf.shop.activity.qa.BnwqListActivity;
import com.sf.shop.activity.qa.ZjwdListActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.entity.Wz;
import com.sf.shop.widget.SmashingGoldenEggDialog;
import com.sf.shop.entity.Yhly;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.hdjl.ui.GrzxlistActivity;
import com.sf.shop.webservice.HomepageService;
import com.sf.shop.webservice.MoreService;
import com.sf.shop.webservice.QyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import backend.Db;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends OlderScreensBase {

	/**
	 * text() returns the text of the TextView with the given id, found under the view.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void theDashboardShowsSlidesProductsByCategoryNewsAndBrands() {
		// 数据未到时也能选产品分类
		Robolectric.buildActivity(HomepageActivity.class, new Intent(app(), HomepageActivity.class)).create().get()
				.findViewById(R.id.radio_cp_zz).performClick();
		HomepageActivity home = homepage();
		assertEquals("0101", lastLog().get("code"));
		// There are two slides. The first slide's image opens product 4.
		assertEquals(2, home.slideimagelayout.getLstSlideImageInfo().size());
		home.slideimagelayout.getLstSlideImageInfo().get(0).getImageView().performClick();
		assertEquals(4, started(NzcpActivity.class).getIntExtra("id", 0));

		GridView products = (GridView) home.findViewById(R.id.gridview_cp);
		assertEquals(2, products.getAdapter().getCount());
		// The seed category keeps two products, and the first cell's text is the wheat seed.
		home.findViewById(R.id.radio_cp_zz).performClick();
		assertEquals(2, products.getAdapter().getCount());
		assertEquals("济麦22小麦种", text(products.getAdapter().getView(0, null, products), 1));
		home.findViewById(R.id.radio_cp_nj).performClick();
		// After the machinery category is chosen, its first product opens the detail screen with
		// id 9 and its name.
		products.performItemClick(null, 0, 0);
		Intent product = started(NzcpActivity.class);
		assertEquals(9, product.getIntExtra("id", 0));
		assertEquals("免耕播种机", product.getStringExtra("mingzi"));

		// 行业资讯：三条，点一条看文章，点“加载更多”看列表
		ViewGroup news = (ViewGroup) ((ViewGroup) home.findViewById(R.id.layout_content)).getChildAt(0);
		assertEquals("今年小麦最低收购价公布", text(news.getChildAt(0), R.id.textview1));
		news.getChildAt(0).performClick();
		Intent article = started(WzInfoActivity.class);
		assertEquals(1, article.getIntExtra("id", 0));
		assertEquals(2, article.getIntExtra("activityType", 0));
		news.getChildAt(news.getChildCount() - 1).performClick();
		assertEquals(2, started(WzActivity.class).getIntExtra("activityType", 0));

		GridView brands = (GridView) home.findViewById(R.id.gridview_qyppb);
		assertEquals(3, brands.getAdapter().getCount());
		// Position 1 of the brand grid opens enterprise 2, with its name and the "enterprise" type
		// label as extras.
		brands.performItemClick(null, 1, 1);
		Intent brand = started(QyInfoActivity.class);
		assertEquals(2, brand.getIntExtra("id", 0));
		assertEquals("鲁西化工肥料公司", brand.getStringExtra("objname"));
		assertEquals("企业", brand.getStringExtra("typename"));
	}

	@Test
	public void theDealersTabListsTheCountyDealersOfTheLocatedDistrict() {
		// The located district decides which dealers are shown. Each dealer row's view id is the
		// dealer's id, so the test waits for id 3, and the same id goes out in the intent.
		locatedAt(36.71, 117.53, "370114");
		HomepageActivity home = homepage();
		home.findViewById(R.id.radio_2).performClick();
		ViewGroup tab = (ViewGroup) ((ViewGroup) home.findViewById(R.id.layout_content)).getChildAt(1);
		ViewGroup dealers = (ViewGroup) tab.getChildAt(0);
		waitFor(() -> dealers.getChildAt(0).getId() == 3);
		assertEquals(View.VISIBLE, tab.getVisibility());
		assertEquals(1, dealers.getChildCount());
		assertEquals("红梅农资店", text(dealers.getChildAt(0), R.id.textview1));
		assertEquals("13800000002", text(dealers.getChildAt(0), R.id.textview2));
		dealers.getChildAt(0).performClick();
		Intent dealer = started(QyInfoActivity.class);
		assertEquals(3, dealer.getIntExtra("id", 0));
		assertEquals("经销商", dealer.getStringExtra("typename"));
		// The tab's last child opens the full list of dealers.
		tab.getChildAt(tab.getChildCount() - 1).performClick();
		started(ZbjxsListActivity.class);
		// 回到首页时按当时所在的区重新列出经销商
		PubUserInfo.getInstance().setPositionDistrictCode("370102");
		// onResume is protected, so it is called reflectively. The dealers are listed again for
		// the new district code, and the first row's id becomes 4.
		ReflectionHelpers.callInstanceMethod(home, "onResume");
		waitFor(() -> dealers.getChildAt(0).getId() == 4);
	}

	@Test
	public void theBottomBarItsPopUpAndTheShortcutsReachTheOtherScreens() {
		HomepageActivity home = homepage();
		// With no login, the top-left label is the login text, and it opens the login screen.
		assertEquals(home.getString(R.string.b_dlqq), text(home.findViewById(R.id.include_top), R.id.txt_left1));
		home.findViewById(R.id.txt_left1).performClick();
		started(LoginActivity.class);

		home.findViewById(R.id.fun_nav_02).performClick();
		// The second bottom-bar button shows a pop-up menu instead of starting a screen. Its
		// entries start the knowledge list with activityType 4 and the expert list.
		PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.fun_knowledge).performClick();
		assertEquals(4, started(ZskListActivity.class).getIntExtra("activityType", 0));
		menu.getContentView().findViewById(R.id.fun_zj).performClick();
		started(ZjwdListActivity.class);

		// Each shortcut and its target screen are paired by index.
		int[] shortcuts = { R.id.btn_zjwd, R.id.btn_zsk, R.id.btn_bnwq, R.id.textview_qyppm_more };
		Class<?>[] targets = { ZjwdListActivity.class, ZskListActivity.class, BnwqListActivity.class, QyListActivity.class };
		for (int i = 0; i < shortcuts.length; i++) {
			home.findViewById(shortcuts[i]).performClick();
			started(targets[i]);
		}

		home.findViewById(R.id.fun_nav_03).performClick();
		started(NzcpTypeListActivity.class);
		// 当前页签不跳转
		home.findViewById(R.id.fun_nav_01).performClick();
		// The dashboard's own tab starts nothing, so the queue of started intents is empty.
		assertNull(shadowOf(app()).getNextStartedActivity());
		home.findViewById(R.id.fun_nav_04).performClick();
		MoreActivity more = next(home, MoreActivity.class);
		more.findViewById(R.id.fun_nav_01).performClick();
		Intent back = started(HomepageActivity.class);
		// Returning from More to the dashboard uses FLAG_ACTIVITY_CLEAR_TOP, and the old dashboard
		// is not finished.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertFalse(home.isFinishing());
	}

	@Test
	public void eachCellOfTheOldMoreGridOpensItsScreen() {
		HomepageActivity home = homepage();
		home.findViewById(R.id.fun_nav_04).performClick();
		MoreActivity more = next(home, MoreActivity.class);
		GridView grid = (GridView) more.findViewById(R.id.gridview);
		// Twelve cells are shown, and the table checks ten of them. An expected activityType of 0
		// also matches a screen started without that extra, because getIntExtra returns its
		// default of 0.
		assertEquals(12, grid.getAdapter().getCount());
		Object[][] cells = { { R.string.more_02, WzActivity.class, 1 }, { R.string.more_03, WzActivity.class, 2 },
				{ R.string.more_13, WzActivity.class, 7 }, { R.string.more_06, WzActivity.class, 3 },
				{ R.string.more_11, WzActivity.class, 5 }, { R.string.more_12, BnwqListActivity.class, 6 },
				{ R.string.more_04, Land_adminActivity.class, 0 }, { R.string.more_15, BndkActivity.class, 0 },
				{ R.string.more_07, ContactActivity.class, 0 }, { R.string.more_18, GrzxlistActivity.class, 0 } };
		for (Object[] cell : cells) {
			clickCell(more, (Integer) cell[0]);
			assertEquals(cell[2], started((Class<?>) cell[1]).getIntExtra("activityType", 0));
		}
		// 未登录进不了个人中心；进销存没有对应的界面
		clickCell(more, R.string.more_05);
		// The personal-centre cell needs a login, so it only shows the tip20 toast.
		assertEquals(more.getString(R.string.tip20), toast());
		clickCell(more, R.string.more_14);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	/** taps the cell of the old More grid that shows the text */
	static void clickCell(MoreActivity more, int text) {
		// Each adapter item is a map whose "ItemText" is compared with the string resource. The
		// first match is clicked, and an AssertionError names the text when no cell has it.
		GridView grid = (GridView) more.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (more.getString(text).equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no cell " + more.getString(text));
	}

	@Test
	public void aUserSmashesTheGoldenEggFromTheDashboardOnceADay() {
		startApp("13800000001", "123456");
		HomepageActivity home = homepage();
		// With a signed-in account, the top-left button brings up the golden-egg dialog.
		// Afterwards user 1 has three rows in the zd table, and the label reads as the user
		// centre.
		home.findViewById(R.id.txt_left1).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SmashingGoldenEggDialog);
		assertEquals(3, Db.where("zd", "userid", 1).size());
		assertEquals(home.getString(R.string.fun_usercenter), text(home.findViewById(R.id.include_top), R.id.txt_left1));
	}

	@Test
	public void theServiceCallsNoScreenMakesYetAreAnswered() {
		List<Message> replies = new ArrayList<Message>();
		// Each reply is copied with Message.obtain(msg) because the looper recycles the original
		// after handleMessage returns.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		};
		// Replies are told apart by what. The calls below preset 2, 3 and 4 on the messages they
		// are given, and the loop treats 1 as the reply to this first call.
		new MoreService().queryYhlyById(app(), handler, 1, 1);
		new HomepageService().queryCnxyInHomepage(app(), Message.obtain(handler, 2), "370102");
		// Of the three ids, two match enterprises. The list comes back with the id-3 dealer first,
		// so 99 adds nothing.
		new QyService().getQyxxByIds(app(), Message.obtain(handler, 3), 1, 15, "3,1,99");
		new MoreService().queryThirdZskfl(app(), Message.obtain(handler, 4), 1, 10, 1);
		waitFor(() -> replies.size() == 4);
		for (Message reply : replies) {
			// The reply with what 4 carries a single article in obj, not a list, and it is checked
			// without arg1.
			if (reply.what == 4) {
				assertEquals("小麦条锈病的识别与防治", ((Wz) reply.obj).getBt());
				continue;
			}
			assertEquals(1, reply.arg1);
			List<?> list = (List<?>) reply.obj;
			if (reply.what == 1) {
				assertEquals("客服小王", ((Yhly) list.get(0)).getHfr());
			} else if (reply.what == 2) {
				assertEquals(1, list.size());
				assertEquals("历下惠农农资", ((t_information_qyxx) list.get(0)).getMc());
			} else {
				assertEquals(2, list.size());
				assertEquals("红梅农资店", ((t_information_qyxx) list.get(0)).getMc());
				assertEquals("山东丰源种业有限公司", ((t_information_qyxx) list.get(1)).getMc());
			}
		}
	}
}
