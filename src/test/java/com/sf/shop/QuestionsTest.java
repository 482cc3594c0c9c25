/*
 * Drives the Q&A tab and the screens it leads to: the question list and its paging, and a
 * question's answers. It also covers asking with pictures, one-to-one threads, the waiting and
 * most-answered lists, the user's own list, search, the photo pager, sharing and the personal
 * centre. Helpers bind rows through the adapter with header offsets and read the PullListView
 * footer. Others simulate the gallery, the camera, a mounted storage card and an edge swipe.
 * Expected counts are computed from the zjwd table, counting lx 1 entries as questions and lx 2
 * entries linked by twid as answers. The assertions therefore follow the stored data rather than
 * fixed numbers.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.Question;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.hdjl.entity.ChatMessage;
import com.sf.shop.activity.pub.ImagePagerActivity;
import com.sf.shop.entity.Sp;
import com.sf.shop.hdjl.ui.DnldActivity;
import com.sf.shop.hdjl.ui.GrzxlistActivity;
import com.sf.shop.hdjl.ui.MyQaListActivity;
import com.sf.shop.hdjl.ui.QaAddActivity;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.hdjl.ui.YjfkActivity;
import com.sf.shop.hdjl.ui.ZwActivity;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.nzdp.ui.SsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends AppTestBase {

	/** the Q&A tab's list once it shows its first page */
	static ListView qaTab(HomeActivity home) {
		// Selects the Q&A tab first, then StartTest.shownList returns the list the tab shows.
		home.findViewById(R.id.common_home_layout1).performClick();
		return StartTest.shownList(home);
	}

	/** the list's bound row view for row i */
	static View rowView(ListView list, int i) {
		// Row i sits at adapter position header count + i. Binding with a null convertView gives a
		// fresh view whose children can be clicked.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static void tapRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		// Passes a bound view, the position and the adapter's id for that position, so an item
		// listener gets consistent values whichever it reads.
		list.performItemClick(rowView(list, i), position, list.getItemIdAtPosition(position));
	}

	/** the PullListView's footer: a tap gets more, its text tells whether there is more */
	static View footer(ListView list) {
		// The footer occupies the adapter's last position, so it is bound the same way as a row.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static String footerText(ListView list) {
		return ((TextView) footer(list).findViewById(R.id.tv_foot_title)).getText().toString();
	}

	static int find(ListView list, int questionId) {
		// Scans only the rows already loaded, so a question on a page not yet fetched is reported
		// as missing.
		for (int i = 0; i < StartTest.rows(list); i++) {
			if (((Question) StartTest.row(list, i)).getId() == questionId) {
				return i;
			}
		}
		throw new AssertionError("question " + questionId + " not in the list");
	}

	static int questions() {
		// Counts every stored question, which is the row count the tab reaches once fully paged.
		return Db.where("zjwd", "lx", 1).size();
	}

	/** a small real picture, as a camera or the gallery leaves it */
	static File png(File file) throws Exception {
		file.getParentFile().mkdirs();
		// Makes a 40 × 30 bitmap filled with one opaque colour. PNG is lossless, so the quality
		// argument has no effect.
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFF3A9E4F);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		// The stream is closed before returning so the file is complete when the screen decodes
		// it.
		out.close();
		return file;
	}

	/** answers the gallery the screen opened with the given picture */
	static void pickFromGallery(Activity activity, File picture) {
		// Takes the screen's next for-result start, which must be a gallery pick, and answers it
		// with the file's URI as data.
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** a device with its storage card in */
	static void mountStorage() {
		// Tests call this before tapping a camera button.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** takes a photo where the screen asked the camera to write it */
	static void takePhoto(Activity activity) throws Exception {
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The screen names the photo's destination in EXTRA_OUTPUT. The file is written there
		// before the result, which carries no data, is delivered.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png(new File(output.getPath()));
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
	}

	/** swipes the Q&A tab's drawer open from the left edge, as a finger does */
	static void openDrawer(View drawerLayout) {
		long t = SystemClock.uptimeMillis();
		// Down at x 5 by the left edge, a move 50 ms later to x 300, and an up 10 ms after that,
		// all at y 300, form one drag from the edge.
		drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
		drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
		drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 300, 0));
	}

	@Test
	public void theQaTabShowsTheLatestQuestionsTenAPageAndGetsMore() {
		HomeActivity home = startApp();
		ListView list = qaTab(home);
		// The first page holds ten rows and row 0 is pinned. Rows 1 and 2 are checked as newest
		// first by comparing getSj.
		assertEquals(10, StartTest.rows(list));
		assertTrue(((Question) StartTest.row(list, 0)).isZd());
		assertTrue(((Question) StartTest.row(list, 1)).getSj().compareTo(((Question) StartTest.row(list, 2)).getSj()) >= 0);
		assertEquals("加载更多", footerText(list));
		footer(list).performClick();
		// After load more, every stored question is listed and the footer text changes to say
		// there is no more.
		waitFor(() -> StartTest.rows(list) == questions());
		assertEquals("没有更多了", footerText(list));
		TextView answers = (TextView) rowView(list, find(list, 2)).findViewById(R.id.textview_hds);
		assertEquals("2个回答", answers.getText().toString());
	}

	@Test
	public void aRowOrItsAnswerCountOpensTheQuestionWithAllItsAnswers() {
		HomeActivity home = startApp();
		ListView list = qaTab(home);
		// find gives question 1's row index, which tapRow turns into an adapter position.
		tapRow(list, find(list, 1));
		QuestionDetailActivity detail = next(home, QuestionDetailActivity.class);
		ListView answers = (ListView) detail.findViewById(R.id.group_pulllistview);
		// Three rows appear: the question itself first, then its answers with ids 3 and 20.
		waitFor(() -> StartTest.rows(answers) == 3);
		assertEquals("小麦叶片发黄是什么原因？返青后一直不见好转。", ((Question) StartTest.row(answers, 0)).getNr());
		assertEquals(3, ((Question) StartTest.row(answers, 1)).getId());
		assertEquals(20, ((Question) StartTest.row(answers, 2)).getId());
		assertEquals("认证专家", ((TextView) rowView(answers, 1).findViewById(R.id.textview_rz)).getText().toString());
		// Opening the detail logs a view whose objid is the question's id.
		Map<String, Object> log = Db.table("operation").get(Db.table("operation").size() - 1);
		assertEquals("0302", log.get("code"));
		assertEquals(1, log.get("objid"));

		// A row's answer-count area is a second way into the detail. For question 9 the list has
		// one answer, id 17.
		rowView(list, find(list, 9)).findViewById(R.id.layout_hds).performClick();
		QuestionDetailActivity second = next(home, QuestionDetailActivity.class);
		ListView others = (ListView) second.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(others) == 2);
		assertEquals(17, ((Question) StartTest.row(others, 1)).getId());
	}

	@Test
	public void aQuestionAskedWithAGalleryPictureAndAPhotoHeadsTheList() throws Exception {
		HomeActivity home = startApp("13800000001", "123456");
		ListView list = qaTab(home);
		// The baseline lets the test check that exactly one question is added.
		int before = questions();
		home.findViewById(R.id.layout_kstw).performClick();
		QaAddActivity ask = next(home, QaAddActivity.class);
		ask.findViewById(R.id.imageview_picture).performClick();
		// The gallery file is written to the screen's cache directory. The picture button starts
		// ACTION_PICK, which pickFromGallery answers.
		pickFromGallery(ask, png(new File(ask.getCacheDir(), "gallery.png")));
		// Storage is mounted before the camera tap, which then starts ACTION_IMAGE_CAPTURE for
		// takePhoto to answer.
		mountStorage();
		ask.findViewById(R.id.imageview_camera).performClick();
		takePhoto(ask);
		GridView grid = (GridView) ask.findViewById(R.id.gridview_images);
		// Submitting waits until neither image is still uploading, so the stored question carries
		// both paths in tplj2.
		waitFor(() -> grid.getAdapter().getCount() == 2 && !((ImageData) grid.getAdapter().getItem(0)).isUploading()
				&& !((ImageData) grid.getAdapter().getItem(1)).isUploading());
		((EditText) ask.findViewById(R.id.edittext_content)).setText("韭菜根蛆怎么防治？");
		// The top-right button submits, and on success the screen finishes with RESULT_OK.
		ask.findViewById(R.id.txt_top_right).performClick();
		waitFor(() -> ask.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
		Map<String, Object> asked = Db.table("zjwd").get(Db.table("zjwd").size() - 1);
		assertEquals(before + 1, questions());
		assertEquals(2, ((List<?>) asked.get("tplj2")).size());

		// Delivering the asking screen's result to home makes the tab reload its first page.
		shadowOf(home).receiveResult(ask.getIntent(), Activity.RESULT_OK, null);
		// The new question shows at row 1, below pinned row 0, with its two image URLs, and the
		// page stays at ten rows.
		waitFor(() -> "韭菜根蛆怎么防治？".equals(((Question) StartTest.row(list, 1)).getNr()));
		assertEquals(2, ((Question) StartTest.row(list, 1)).getImageUrls().size());
		assertEquals(10, StartTest.rows(list));
	}

	@Test
	public void anAnswererAnswersWithTextAndAPhotoInTheOneToOneThread() throws Exception {
		// Another account opens the thread on question 15 through the row's layout_wlhd area.
		HomeActivity home = startApp("13800000003", "654321");
		ListView list = qaTab(home);
		rowView(list, find(list, 15)).findViewById(R.id.layout_wlhd).performClick();
		ZwActivity chat = next(home, ZwActivity.class);
		ListView messages = (ListView) chat.findViewById(R.id.listview_message);
		waitFor(() -> messages.getAdapter().getCount() == 1);
		// The thread starts with a single message of type 1, and the sent answer comes back as
		// type 2.
		assertEquals(1, ((ChatMessage) messages.getAdapter().getItem(0)).getType());
		((EditText) chat.findViewById(R.id.edittext_inputbox)).setText("发病初期喷烯酰吗啉，七天一次。");
		chat.findViewById(R.id.textview_sendmsg).performClick();
		waitFor(() -> messages.getAdapter().getCount() == 2);
		ChatMessage answer = (ChatMessage) messages.getAdapter().getItem(1);
		assertEquals("发病初期喷烯酰吗啉，七天一次。", answer.getChatMsg());
		assertEquals(2, answer.getType());
		assertEquals("回答成功", ShadowToast.getTextOfLatestToast());

		mountStorage();
		chat.findViewById(R.id.textview_uploadpicture).performClick();
		// The upload button shows a popup menu, and its take-photo entry starts the camera.
		PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
		takePhoto(chat);
		waitFor(() -> messages.getAdapter().getCount() == 3);
		// The photo message holds the uploaded URL. The same URL is stored as the first tplj2 path
		// of a new lx 2 entry whose twid is 15.
		String url = ((ChatMessage) messages.getAdapter().getItem(2)).getUrl();
		assertTrue(url.startsWith("http://"));
		Map<String, Object> last = Db.table("zjwd").get(Db.table("zjwd").size() - 1);
		assertEquals(2, last.get("lx"));
		assertEquals(15, last.get("twid"));
		assertEquals(url, ((List<?>) last.get("tplj2")).get(0));
	}

	@Test
	public void theAskerFollowsUpFromAnAnswerRowOfTheDetail() {
		HomeActivity home = startApp("13800000001", "123456");
		ListView list = qaTab(home);
		tapRow(list, find(list, 1));
		QuestionDetailActivity detail = next(home, QuestionDetailActivity.class);
		ListView answers = (ListView) detail.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(answers) == 3);
		// Tapping the layout_item area of answer row 1, the answer with id 3, opens its thread.
		rowView(answers, 1).findViewById(R.id.layout_item).performClick();
		ZwActivity chat = next(detail, ZwActivity.class);
		ListView messages = (ListView) chat.findViewById(R.id.listview_message);
		// 问题的文字和两张图、回答、追问、再回答
		waitFor(() -> messages.getAdapter().getCount() == 6);
		assertEquals("需要浇水吗？现在地里还挺湿。", ((ChatMessage) messages.getAdapter().getItem(4)).getChatMsg());
		((EditText) chat.findViewById(R.id.edittext_inputbox)).setText("好的，谢谢王老师！");
		chat.findViewById(R.id.textview_sendmsg).performClick();
		waitFor(() -> messages.getAdapter().getCount() == 7);
		// The follow-up is stored as lx 3 with hduserid 3.
		Map<String, Object> last = Db.table("zjwd").get(Db.table("zjwd").size() - 1);
		assertEquals(3, last.get("lx"));
		assertEquals(3, last.get("hduserid"));
		assertEquals("好的，谢谢王老师！", last.get("nr"));
	}

	@Test
	public void onlyTheAskerAndTheAnswererWriteInAThreadAndNobodyAnswersHimself() {
		HomeActivity home = startApp("13800000001", "123456");
		ListView list = qaTab(home);
		// On question 1 the reply area only toasts for this account and starts nothing.
		rowView(list, find(list, 1)).findViewById(R.id.layout_wlhd).performClick();
		assertEquals("本人不能回复自己的哦", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		rowView(list, find(list, 15)).findViewById(R.id.layout_wlhd).performClick();
		ZwActivity chat = next(home, ZwActivity.class);
		waitFor(() -> ((ListView) chat.findViewById(R.id.listview_message)).getAdapter().getCount() == 1);
		int before = Db.table("zjwd").size();
		// Sending with an empty box shows a toast and adds no zjwd entry.
		chat.findViewById(R.id.textview_sendmsg).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Db.table("zjwd").size());

		// A second account opens the same answer thread, and the screen hides its input bar.
		HomeActivity other = startApp("13800000002", "123456");
		ListView list2 = qaTab(other);
		tapRow(list2, find(list2, 1));
		QuestionDetailActivity detail = next(other, QuestionDetailActivity.class);
		ListView answers = (ListView) detail.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(answers) == 3);
		rowView(answers, 1).findViewById(R.id.layout_item).performClick();
		ZwActivity readOnly = next(detail, ZwActivity.class);
		assertEquals(View.GONE, readOnly.findViewById(R.id.layout_bottom).getVisibility());
	}

	@Test
	public void waitingQuestionsListTheUnansweredAndTheMenuSwitchesToTheMostAnswered() {
		HomeActivity home = startApp("13800000001", "123456");
		qaTab(home);
		home.findViewById(R.id.layout_wdwd).performClick();
		DnldActivity waiting = next(home, DnldActivity.class);
		ListView list = (ListView) waiting.findViewById(R.id.group_pulllistview);
		// Counts stored questions that have no lx 2 entry pointing at them.
		int unanswered = 0;
		for (Map<String, Object> q : Db.where("zjwd", "lx", 1)) {
			unanswered += answers((Integer) q.get("id")) == 0 ? 1 : 0;
		}
		int expected = unanswered;
		// The first page holds at most ten rows, hence min(10, unanswered).
		waitFor(() -> StartTest.rows(list) == Math.min(10, expected));
		for (int i = 0; i < StartTest.rows(list); i++) {
			assertEquals(0, ((Question) StartTest.row(list, i)).getHds());
		}
		waiting.findViewById(R.id.imageview_menu).performClick();
		ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_popupwindow);
		// Menu entry 1 switches the list to the most-answered order. The first row must carry the
		// highest answer count, and counts must never rise further down the list.
		assertEquals("热点问题", ((Map<?, ?>) menu.getItemAtPosition(1)).get("share_key"));
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		waitFor(() -> StartTest.rows(list) == 10);
		int most = 0;
		for (Map<String, Object> q : Db.where("zjwd", "lx", 1)) {
			most = Math.max(most, answers((Integer) q.get("id")));
		}
		assertEquals(most, ((Question) StartTest.row(list, 0)).getHds());
		for (int i = 1; i < StartTest.rows(list); i++) {
			assertTrue(((Question) StartTest.row(list, i - 1)).getHds() >= ((Question) StartTest.row(list, i)).getHds());
		}
	}

	static int answers(int questionId) {
		int n = 0;
		for (Map<String, Object> a : Db.where("zjwd", "twid", questionId)) {
			// Integer.valueOf(2).equals compares the stored Object by value, and it returns false
			// rather than throwing when lx is missing.
			n += Integer.valueOf(2).equals(a.get("lx")) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void myQuestionsAndAnswersFromTheDrawerPageOnToTheLast() {
		HomeActivity home = startApp("13800000001", "123456");
		qaTab(home);
		// After the swipe the left_drawer pane must be visible, and its entry opens the user's own
		// list.
		openDrawer(home.findViewById(R.id.drawer_layout));
		assertEquals(View.VISIBLE, home.findViewById(R.id.left_drawer).getVisibility());
		home.findViewById(R.id.linearlayout_wdhd).performClick();
		MyQaListActivity mine = next(home, MyQaListActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(list) == 10);
		// Counts questions that the account with userid 1 asked or answered with an lx 2 entry,
		// which is what the list holds once paged to the end.
		int expected = 0;
		for (Map<String, Object> q : Db.where("zjwd", "lx", 1)) {
			boolean answered = false;
			for (Map<String, Object> a : Db.where("zjwd", "twid", q.get("id"))) {
				answered |= Integer.valueOf(2).equals(a.get("lx")) && Integer.valueOf(1).equals(a.get("userid"));
			}
			expected += Integer.valueOf(1).equals(q.get("userid")) || answered ? 1 : 0;
		}
		// More than ten guarantees a second page, so the footer click has more to fetch.
		assertTrue(expected > 10);
		int all = expected;
		footer(list).performClick();
		waitFor(() -> StartTest.rows(list) == all);
		assertEquals("没有更多了", footerText(list));
	}

	@Test
	public void aGuestIsSentToLogInFromAskWaitingAndMyQuestions() {
		// 没有登录过的用户
		PrefUtils.getInstance(app()).setIsLogin(false);
		HomeActivity home = startApp();
		qaTab(home);
		// Each of the three entries shows the login toast and starts LoginActivity instead of its
		// own screen.
		for (int id : new int[] { R.id.layout_kstw, R.id.layout_wdwd, R.id.linearlayout_wdhd }) {
			home.findViewById(id).performClick();
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
		// For a guest this entry is hidden. Its click above still fired, because performClick
		// calls the listener whatever the visibility.
		assertEquals(View.GONE, home.findViewById(R.id.linearlayout_wdhd).getVisibility());
	}

	@Test
	public void searchFromTheQaTabFindsQuestionsKeepsTheTermAndOpensAResult() {
		HomeActivity home = startApp();
		qaTab(home);
		home.findViewById(R.id.textview_srnr).performClick();
		SsActivity search = next(home, SsActivity.class);
		// The search screen's title names the tab it was opened from.
		assertEquals("互动交流", ((TextView) search.findViewById(R.id.textview_mz)).getText().toString());
		((EditText) search.findViewById(R.id.ed_srnr)).setText("小麦");
		search.findViewById(R.id.imageview_search).performClick();
		ListView results = (ListView) search.findViewById(R.id.group_pulllistview);
		// The term matches two questions, both on one page, so the footer reports no more.
		waitFor(() -> results.getAdapter() != null && StartTest.rows(results) == 2);
		assertTrue(((Question) StartTest.row(results, 0)).getNr().contains("小麦"));
		assertTrue(((Question) StartTest.row(results, 1)).getNr().contains("小麦"));
		assertEquals("没有更多了", footerText(results));
		tapRow(results, 1);
		// Result row 1 opens the detail of question 1.
		assertEquals(1, next(search, QuestionDetailActivity.class).getIntent().getIntExtra("id", 0));

		((EditText) search.findViewById(R.id.ed_srnr)).setText("");
		// With the box emptied, the history list replaces the results. It holds the one term
		// searched, and tapping it refills the box and searches again.
		ListView history = (ListView) search.findViewById(R.id.listview);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(View.GONE, results.getVisibility());
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		assertEquals("小麦", ((EditText) search.findViewById(R.id.ed_srnr)).getText().toString());
		waitFor(() -> results.getVisibility() == View.VISIBLE && StartTest.rows(results) == 2);
	}

	@Test
	public void searchNeedsATermSaysWhenNothingMatchesAndClearsItsHistory() {
		HomeActivity home = startApp();
		qaTab(home);
		home.findViewById(R.id.textview_srnr).performClick();
		SsActivity search = next(home, SsActivity.class);
		// Searching with an empty term is refused by toast.
		search.findViewById(R.id.imageview_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.ed_srnr)).setText("火龙果");
		search.findViewById(R.id.imageview_search).performClick();
		ListView results = (ListView) search.findViewById(R.id.group_pulllistview);
		// A term with no match ends with an empty list and the no-more footer.
		waitFor(() -> results.getAdapter() != null && "没有更多了".equals(footerText(results)));
		assertEquals(0, StartTest.rows(results));

		((EditText) search.findViewById(R.id.ed_srnr)).setText("");
		ListView history = (ListView) search.findViewById(R.id.listview);
		assertEquals(1, history.getAdapter().getCount());
		// Clearing the history empties its list and hides the clear button.
		search.findViewById(R.id.textview_qclsjl).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) search.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals(View.GONE, search.findViewById(R.id.textview_qclsjl).getVisibility());
	}

	@Test
	public void searchFromTheShopTabFindsProductsAndOpensOne() {
		HomeActivity home = startApp();
		// The shop tab shows at start, so search opens under that tab's name and finds products.
		StartTest.shownList(home);
		home.findViewById(R.id.textview_srnr).performClick();
		SsActivity search = next(home, SsActivity.class);
		assertEquals("示例商店", ((TextView) search.findViewById(R.id.textview_mz)).getText().toString());
		((EditText) search.findViewById(R.id.ed_srnr)).setText("花生");
		search.findViewById(R.id.imageview_search).performClick();
		ListView results = (ListView) search.findViewById(R.id.group_pulllistview);
		waitFor(() -> results.getAdapter() != null && StartTest.rows(results) == 2);
		assertEquals("花育25号花生种", ((Sp) StartTest.row(results, 0)).getMc());
		tapRow(results, 1);
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(NzdpDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Result row 1 opens the product detail with id 2.
		assertEquals(2, detail.getIntExtra("id", 0));
	}

	@Test
	public void aThumbnailOpensThePhotosFullScreenWithTheirCounter() {
		HomeActivity home = startApp();
		ListView list = qaTab(home);
		// Question 13 has three thumbnails in its row grid.
		GridView grid = (GridView) rowView(list, find(list, 13)).findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		ImagePagerActivity photos = next(home, ImagePagerActivity.class);
		TextView counter = (TextView) photos.findViewById(R.id.textview);
		// The counter is 1-based: thumbnail 1 opens at page 2 of 3, and moving the pager to index
		// 2 shows 3 / 3.
		assertEquals("2 / 3", counter.getText().toString());
		((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(2);
		assertEquals("3 / 3", counter.getText().toString());
	}

	@Test
	public void aQuestionAndAnAnswerAreSharedThroughTheShareChooser() {
		HomeActivity home = startApp();
		ListView list = qaTab(home);
		rowView(list, find(list, 1)).findViewById(R.id.textview_fx).performClick();
		// The question's share text masks the asker's number and cuts the question short with an
		// ellipsis.
		assertEquals("用户138*****001在绿禾优选提问：小麦叶片发黄是什么原因？返青后一直不见...，请你来答！", shared());
		tapRow(list, find(list, 1));
		QuestionDetailActivity detail = next(home, QuestionDetailActivity.class);
		ListView answers = (ListView) detail.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(answers) == 3);
		View answer = rowView(answers, 1);
		// Answer rows have a visible share button of their own, and its text differs from the
		// question's.
		assertEquals(View.VISIBLE, answer.findViewById(R.id.textview_fx).getVisibility());
		answer.findViewById(R.id.textview_fx).performClick();
		assertEquals("用户138*****003在绿禾优选回答了问题：小麦叶片发黄是什么原因？返青...，邀你一起来答！", shared());
	}

	/** the text the app handed to Android's share chooser */
	static String shared() {
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent whose EXTRA_TEXT is returned.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void thePersonalCentreListOpensItsDrawerAndEachEntry() {
		startApp("13800000001", "123456");
		GrzxlistActivity centre = Robolectric.buildActivity(GrzxlistActivity.class).setup().get();
		View drawer = centre.findViewById(R.id.left_drawer);
		// The drawer starts hidden, and btn shows it.
		assertEquals(View.GONE, drawer.getVisibility());
		centre.findViewById(R.id.btn).performClick();
		assertEquals(View.VISIBLE, drawer.getVisibility());
		// The eight entries are paired by index with the screen each one starts, and every entry
		// must be visible to a logged-in user.
		int[] entries = { R.id.btn_qd, R.id.btn_zd, R.id.textview_grsz, R.id.textview_wdqb, R.id.textview_lxkf,
				R.id.textview_yjfk, R.id.textview_gyzdb, R.id.textview_bbgx };
		Class<?>[] targets = { QaAddActivity.class, QaAddActivity.class, QaAddActivity.class, QaAddActivity.class,
				YjfkActivity.class, YjfkActivity.class, QaAddActivity.class, QaAddActivity.class };
		for (int i = 0; i < entries.length; i++) {
			assertEquals(View.VISIBLE, centre.findViewById(entries[i]).getVisibility());
			centre.findViewById(entries[i]).performClick();
			assertEquals(targets[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}
		centre.findViewById(R.id.textview_grsz).performClick();
		next(centre, QaAddActivity.class);

		// Clearing the login flag makes a freshly built centre show the guest layout.
		PrefUtils.getInstance(app()).setIsLogin(false);
		ActivityController<GrzxlistActivity> guestScreen = Robolectric.buildActivity(GrzxlistActivity.class).setup();
		GrzxlistActivity guest = guestScreen.get();
		assertEquals(View.GONE, guest.findViewById(R.id.linearlayout2).getVisibility());
		TextView login = (TextView) guest.findViewById(R.id.textview_dz);
		assertEquals("点击登录", login.getText().toString());
		login.performClick();
		LoginActivity signIn = next(guest, LoginActivity.class);
		// AccountTest.type fills the login screen's phone and password fields.
		AccountTest.type(signIn, R.id.edit_phone, "13800000001");
		AccountTest.type(signIn, R.id.edit_password, "123456");
		signIn.findViewById(R.id.btn_login).performClick();
		waitFor(signIn::isFinishing);
		// 登录回来，页面按已登录显示
		guestScreen.pause().resume();
		waitFor(() -> guestScreen.get().findViewById(R.id.linearlayout2).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, guestScreen.get().findViewById(R.id.btn_zd).getVisibility());
	}

	@Test
	public void askingRefusesAnEmptyText() throws Exception {
		HomeActivity home = startApp("13800000001", "123456");
		qaTab(home);
		int before = questions();
		home.findViewById(R.id.layout_kstw).performClick();
		QaAddActivity ask = next(home, QaAddActivity.class);
		ask.findViewById(R.id.txt_top_right).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// The empty submit is refused before any image is added: the grid stays empty, the screen
		// stays open and no question is stored.
		assertEquals(0, ((GridView) ask.findViewById(R.id.gridview_images)).getAdapter().getCount());
		assertFalse(ask.isFinishing());
		assertEquals(before, questions());
	}
}
