/*
 * Exercises the expert screens: the experts listed by field, the advisor list, the expert card
 * with its questions and ratings tabs, the older card, the ask form and the rating form. The
 * helpers open a list screen directly and unwrap its pull-to-refresh list. They wait for rows, tap
 * a data row past the headers and read the newest entry of the `operation` log, and tabRows
 * collects the rows of whichever card tab is visible. The @Before logout keeps login state from
 * carrying over between tests; tests that need a user log in through startApp with a phone and
 * password. Each test checks the screens and also the rows the back end wrote to its `operation`,
 * `evaluation` or `twhd` tables.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sf.shop.activity.PjxtActivity;
import com.sf.shop.activity.qa.BnwqAskActivity;
import com.sf.shop.activity.qa.BnwqListActivity;
import com.sf.shop.activity.qa.BnwqMxActivity;
import com.sf.shop.activity.qa.ZjwdListActivity;
import com.sf.shop.activity.qa.ZjxqActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.Zj;
import com.sf.shop.entity.ZjAnswer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/**
 * Experts by field, the advisors of 农化快问, an expert's card with its questions and ratings,
 * asking an expert and rating one. The expert lists are started only from the older home and
 * more screens, so a test opens them with the intent those screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest extends AppTestBase {

	/** the screen started as the older home screen's 专家问答 and 农化快问 buttons start it */
	static <T extends Activity> T open(Class<T> screen) {
		// setup runs create, start and resume, and visible attaches the window so views can be
		// clicked as on a shown screen.
		return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup().visible().get();
	}

	static ListView list(Activity a, int id) {
		// The pull-to-refresh widget wraps a ListView, and the adapter, headers and item clicks
		// all belong to that inner list.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** a list's rows once it holds at least n of them */
	static ListView rowsAtLeast(ListView list, int n) {
		// The adapter is null until the first load sets it, so it is checked before rows are
		// counted.
		waitFor(() -> list.getAdapter() != null && StartTest.rows(list) >= n);
		return list;
	}

	static void tap(ListView list, int i) {
		// Passes a null view and id 0, which is enough only for listeners that read the position;
		// adding the header count turns i into a data index.
		list.performItemClick(null, list.getHeaderViewsCount() + i, 0);
	}

	static Map<String, Object> lastOperation() {
		List<Map<String, Object>> log = Db.table("operation");
		// The last entry is the most recent operation; an empty log makes get(-1) throw.
		return log.get(log.size() - 1);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 王志强's card, opened from the experts of 小麦 */
	static ZjxqActivity wangsCard() {
		ZjwdListActivity experts = open(ZjwdListActivity.class);
		// Index 1 is the second expert of the first field, so the list must hold at least two
		// rows.
		ListView right = rowsAtLeast(list(experts, R.id.pull_refresh_list), 2);
		tap(right, 1);
		ZjxqActivity card = next(experts, ZjxqActivity.class);
		waitFor(() -> "王志强".equals(text(card, R.id.textview_xm)));
		return card;
	}

	/** the rows the shown tab of a card lists */
	@SuppressWarnings("unchecked")
	static <T> List<T> tabRows(ZjxqActivity card, int n) {
		// A one-element array lets the lambda below store the list it finds, since a lambda can't
		// assign a local variable.
		ListView[] tab = new ListView[1];
		waitFor(() -> {
			ViewGroup content = (ViewGroup) card.findViewById(R.id.layout_content);
			// All children are scanned and the last visible one wins. While no visible tab holds n
			// rows, the condition stays false and waitFor keeps polling, which also covers a tab
			// switched after a click.
			for (int i = 0; i < content.getChildCount(); i++) {
				if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
					tab[0] = (ListView) content.getChildAt(i).findViewById(R.id.group_pulllistview);
				}
			}
			return tab[0] != null && tab[0].getAdapter() != null && StartTest.rows(tab[0]) >= n;
		});
		List<T> rows = new java.util.ArrayList<T>();
		// The rows are copied after the wait; the cast is unchecked, so the caller's T must match
		// the tab's entity.
		for (int i = 0; i < StartTest.rows(tab[0]); i++) {
			rows.add((T) StartTest.row(tab[0], i));
		}
		return rows;
	}

	/** a fresh start: nobody logged in yet (the app's preferences outlive a test in this JVM) */
	@Before
	public void loggedOut() {
		// Logging out here is needed because a login from an earlier test would otherwise still be
		// in the preferences.
		PubUserInfo.getInstance().logout(app());
	}

	@Test
	public void theExpertsOfTheFirstFieldShowAndAnotherFieldShowsItsOwn() {
		startApp();
		ZjwdListActivity experts = open(ZjwdListActivity.class);
		// Opening the experts screen logs operation code 0401.
		assertEquals("0401", lastOperation().get("code"));
		ListView left = rowsAtLeast(list(experts, R.id.pull_refresh_list2), 5);
		assertEquals("小麦", ((Spfl) StartTest.row(left, 0)).getF_mc());
		ListView right = rowsAtLeast(list(experts, R.id.pull_refresh_list), 2);
		assertEquals(2, StartTest.rows(right));
		assertEquals("李明", ((Zj) StartTest.row(right, 0)).getZjxm());
		assertEquals("小麦病虫害防治专家", ((Zj) StartTest.row(right, 1)).getZjjj());

		// Tapping the second field reloads the right-hand list with that field's single expert.
		tap(left, 1);
		waitFor(() -> StartTest.rows(list(experts, R.id.pull_refresh_list)) == 1
				&& "赵建华".equals(((Zj) StartTest.row(list(experts, R.id.pull_refresh_list), 0)).getZjxm()));
		tap(list(experts, R.id.pull_refresh_list), 0);
		ZjxqActivity card = next(experts, ZjxqActivity.class);
		// A card opened from the experts list carries type 1.
		assertEquals(1, card.getIntent().getIntExtra("type", 0));
	}

	@Test
	public void theAdvisorsShowFifteenAPageUpToTheLast() {
		startApp();
		BnwqListActivity advisors = open(BnwqListActivity.class);
		assertEquals("0501", lastOperation().get("code"));
		ListView list = rowsAtLeast(list(advisors, R.id.pull_refresh_list), 15);
		assertEquals(15, StartTest.rows(list));
		// The "load more" text fetches the next page, taking the list from 15 to 17 rows.
		advisors.findViewById(R.id.loadMoreText).performClick();
		rowsAtLeast(list, 17);
		assertEquals(17, StartTest.rows(list));
		// With no page left, the footer's parent is hidden.
		assertEquals(View.GONE, ((View) advisors.findViewById(R.id.loadMoreText).getParent()).getVisibility());

		tap(list, 0);
		ZjxqActivity card = next(advisors, ZjxqActivity.class);
		waitFor(() -> "张顾问".equals(text(card, R.id.textview_xm)));
		// The advisor's card hides the phone button, and opening it logs code 0502 with the
		// advisor's name.
		assertEquals(View.GONE, card.findViewById(R.id.btn_dhzx).getVisibility());
		assertEquals("0502", lastOperation().get("code"));
		assertEquals("张顾问", lastOperation().get("objname"));
	}

	@Test
	public void anExpertsCardShowsTheQuestionsPutToThemTheirRatingsAndCallsThem() {
		startApp();
		// 详情未到时点第一个页签：什么也不做
		Intent early = new Intent(app(), ZjxqActivity.class).putExtra("id", 3).putExtra("xm", "王志强").putExtra("type", 1);
		// Only create is run, so the detail hasn't loaded when the tab is clicked; the test needs
		// only that the click doesn't throw, and the screen is then dropped.
		Robolectric.buildActivity(ZjxqActivity.class, early).create().get().findViewById(R.id.textview_First).performClick();
		ZjxqActivity card = wangsCard();
		assertEquals("0402", lastOperation().get("code"));
		assertEquals("植保站高级农艺师，擅长小麦条锈病、纹枯病及蚜虫防治。", text(card, R.id.textview_js));
		assertEquals("58", text(card, R.id.textview_yhds));
		List<ZjAnswer> questions = tabRows(card, 2);
		// Counting from the end keeps these checks on the two oldest seeded questions even if
		// questions were added, which are listed first.
		ZjAnswer answered = questions.get(questions.size() - 1);
		ZjAnswer open = questions.get(questions.size() - 2);
		assertEquals("小麦返青后叶尖发黄，要不要追肥？", answered.getTwnr());
		assertEquals("先看根系，若根白且新根多，每亩追尿素5公斤即可。", answered.getZjhf());
		assertEquals("麦田蚜虫什么时候防治最好？", open.getTwnr());
		assertNull(open.getZjhf());
		// The question count on the card equals the rows listed in its tab.
		assertEquals(text(card, R.id.textview_btws), String.valueOf(questions.size()));

		// Switching to the second tab makes its list the visible one that tabRows reads.
		card.findViewById(R.id.textview_Second).performClick();
		List<Pjxt> ratings = tabRows(card, 1);
		assertEquals("王老师解答很专业，小麦黄叶问题解决了。", ratings.get(ratings.size() - 1).getPjnr());

		card.findViewById(R.id.btn_dhzx).performClick();
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000003", call.getDataString());
	}

	@Test
	public void theOlderCardListsTheExpertAndTheQuestionsPutToThemAndRatesThem() {
		// Logged in because rating needs a user.
		startApp("13800000002", "123456");
		Intent intent = new Intent(app(), BnwqMxActivity.class).putExtra("id", 3).putExtra("xm", "王志强").putExtra("type", 1);
		BnwqMxActivity card = Robolectric.buildActivity(BnwqMxActivity.class, intent).setup().visible().get();
		ListView list = rowsAtLeast(list(card, R.id.pull_refresh_list), 3);
		assertEquals("王志强", ((Zj) StartTest.row(list, 0)).getZjxm());
		assertTrue(StartTest.row(list, 1) instanceof ZjAnswer);
		assertEquals("0502", lastOperation().get("code"));

		// The first data row's right-hand view opens the rating form for that expert.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.textview_right).performClick();
		PjxtActivity rate = next(card, PjxtActivity.class);
		rate.findViewById(R.id.imageview5).performClick();
		((EditText) rate.findViewById(R.id.edittext_pj)).setText("讲得明白。");
		rate.findViewById(R.id.tv_tj).performClick();
		waitFor(rate::isFinishing);
		Map<String, Object> kept = Db.table("evaluation").get(Db.table("evaluation").size() - 1);
		// Ratings from this older card are kept with lb 4 and objid 3, the expert id passed in the
		// intent, the same as from the newer card.
		assertEquals(4, kept.get("lb"));
		assertEquals(3, kept.get("objid"));
	}

	@Test
	public void aQuestionPutToAnExpertShowsOnTheirCard() {
		startApp("13800000001", "123456");
		ZjxqActivity card = wangsCard();
		card.findViewById(R.id.btn_tw).performClick();
		BnwqAskActivity ask = next(card, BnwqAskActivity.class);
		((EditText) ask.findViewById(R.id.ed_askcontent)).setText("小麦倒伏后还能扶起来吗？");
		ask.findViewById(R.id.txt_top_right).performClick();
		// Submitting finishes the form with RESULT_OK and a success toast.
		waitFor(ask::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
		assertEquals("提问成功，请等待专家回答", ShadowToast.getTextOfLatestToast());

		// A second card opened afterwards lists the new question first, with no reply yet.
		List<ZjAnswer> questions = tabRows(wangsCard(), 3);
		assertEquals("小麦倒伏后还能扶起来吗？", questions.get(0).getTwnr());
		assertNull(questions.get(0).getZjhf());
		Map<String, Object> kept = Db.table("twhd").get(Db.table("twhd").size() - 1);
		// The question row keeps the expert's id and the asking user's phone.
		assertEquals(3, kept.get("zjxxid"));
		assertEquals("13800000001", kept.get("twusername"));
	}

	@Test
	public void aRatingFromTheCardShowsOnItsRatingsTab() {
		startApp("13800000002", "123456");
		ZjxqActivity card = wangsCard();
		card.findViewById(R.id.textview_Second).performClick();
		tabRows(card, 1);
		// The card starts the rating form for a result, which is what refreshes its ratings tab.
		card.findViewById(R.id.textview_right).performClick();
		PjxtActivity rate = next(card, PjxtActivity.class);
		assertEquals("王志强", text(rate, R.id.textview_bt));
		// Clicking imageview4 gives a score of 4, as the pjdf check further down shows.
		rate.findViewById(R.id.imageview4).performClick();
		((EditText) rate.findViewById(R.id.edittext_pj)).setText("回答及时，办法管用。");
		rate.findViewById(R.id.tv_tj).performClick();
		waitFor(rate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

		// Robolectric doesn't return results by itself, so the recorded for-result intent is
		// handed back with RESULT_OK to trigger the card's reload.
		shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		// The reload is asynchronous, so the wait lasts until the new rating heads the tab.
		waitFor(() -> "回答及时，办法管用。".equals(ExpertsTest.<Pjxt>tabRows(card, 2).get(0).getPjnr()));
		Pjxt mine = ExpertsTest.<Pjxt>tabRows(card, 2).get(0);
		assertEquals(4, (int) mine.getPjdf());
		assertEquals("13800000002", mine.getXm());
		Map<String, Object> kept = Db.table("evaluation").get(Db.table("evaluation").size() - 1);
		assertEquals(4, kept.get("lb"));
		assertEquals(3, kept.get("objid"));
	}

	@Test
	public void askingAndRatingNeedTheirFieldsAndAPhoneCallNeedsANumber() {
		startApp("13800000001", "123456");
		ZjxqActivity card = wangsCard();
		// The row count taken here proves below that an empty question writes nothing.
		int asked = Db.table("twhd").size();
		card.findViewById(R.id.btn_tw).performClick();
		BnwqAskActivity ask = next(card, BnwqAskActivity.class);
		ask.findViewById(R.id.txt_top_right).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(asked, Db.table("twhd").size());

		card.findViewById(R.id.textview_right).performClick();
		PjxtActivity rate = next(card, PjxtActivity.class);
		((EditText) rate.findViewById(R.id.edittext_pj)).setText("好");
		rate.findViewById(R.id.tv_tj).performClick();
		// The star check comes before the text check: text without a star gives the star toast.
		assertEquals("请选择星级噢!", ShadowToast.getTextOfLatestToast());
		((EditText) rate.findViewById(R.id.edittext_pj)).setText("");
		// Once a star is chosen, the empty text gives the content toast.
		rate.findViewById(R.id.imageview2).performClick();
		rate.findViewById(R.id.tv_tj).performClick();
		assertEquals("请输入评价内容噢!", ShadowToast.getTextOfLatestToast());
		// Choosing the second star fills it and leaves the third gray.
		assertEquals(R.drawable.star_solid, shadowOf(((ImageView) rate.findViewById(R.id.imageview2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.star_gray, shadowOf(((ImageView) rate.findViewById(R.id.imageview3)).getDrawable()).getCreatedFromResId());

		// 赵建华 gives no number
		ZjwdListActivity experts = open(ZjwdListActivity.class);
		rowsAtLeast(list(experts, R.id.pull_refresh_list), 2);
		// The second field holds a single expert whose card has no phone number.
		tap(list(experts, R.id.pull_refresh_list2), 1);
		waitFor(() -> StartTest.rows(list(experts, R.id.pull_refresh_list)) == 1);
		tap(list(experts, R.id.pull_refresh_list), 0);
		ZjxqActivity zhao = next(experts, ZjxqActivity.class);
		waitFor(() -> "赵建华".equals(text(zhao, R.id.textview_xm)));
		zhao.findViewById(R.id.btn_dhzx).performClick();
		assertEquals("暂时不能提供电话咨询服务", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void askingWhileLoggedOutGoesToTheLogin() {
		startApp();
		ZjxqActivity card = wangsCard();
		card.findViewById(R.id.btn_tw).performClick();
		// Nobody is logged in here because of the @Before logout, so asking leads to the login
		// screen instead of the ask form.
		assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
