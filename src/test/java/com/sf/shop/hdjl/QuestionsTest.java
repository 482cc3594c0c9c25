package com.sf.shop.hdjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sf.shop.AppTestBase;
import com.sf.shop.R;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.Question;
import com.sf.shop.hdjl.ui.QaAddActivity;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest extends AppTestBase {

	/** the Q&A tab's list once it shows its first page */
	static ListView qaTab(HomeActivity home) {
		home.findViewById(R.id.common_home_layout1).performClick();
		ListView[] list = new ListView[1];
		waitFor(() -> (list[0] = (ListView) home.findViewById(R.id.group_pulllistview)) != null
				&& list[0].getAdapter() != null && rows(list[0]) > 0);
		return list[0];
	}

	/** rows of a list, its header and footer left out */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static Object row(ListView list, int i) {
		return list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	/** the list's bound row view for row i */
	static View rowView(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static void tapRow(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(rowView(list, i), position, list.getItemIdAtPosition(position));
	}

	/** the PullListView's footer: a tap gets more, its text tells whether there is more */
	static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static String footerText(ListView list) {
		return ((TextView) footer(list).findViewById(R.id.tv_foot_title)).getText().toString();
	}

	static int find(ListView list, int questionId) {
		for (int i = 0; i < rows(list); i++) {
			if (((Question) row(list, i)).getId() == questionId) {
				return i;
			}
		}
		throw new AssertionError("question " + questionId + " not in the list");
	}

	static int questions() {
		return Db.where("zjwd", "lx", 1).size();
	}

	/** a small real picture, as a camera or the gallery leaves it */
	static File png(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFF3A9E4F);
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** answers the gallery the screen opened with the given picture */
	static void pickFromGallery(Activity activity, File picture) {
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** a device with its storage card in */
	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** takes a photo where the screen asked the camera to write it */
	static void takePhoto(Activity activity) throws Exception {
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		png(new File(output.getPath()));
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
	}

	/** swipes the Q&A tab's drawer open from the left edge, as a finger does */
	static void openDrawer(View drawerLayout) {
		long t = SystemClock.uptimeMillis();
		drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
		drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
		drawerLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 300, 0));
	}

	@Test
	public void theQaTabShowsTheLatestQuestionsTenAPageAndGetsMore() {
		HomeActivity home = startApp();
		ListView list = qaTab(home);
		assertEquals(10, rows(list));
		assertTrue(((Question) row(list, 0)).isZd());
		assertTrue(((Question) row(list, 1)).getSj().compareTo(((Question) row(list, 2)).getSj()) >= 0);
		assertEquals("加载更多", footerText(list));
		footer(list).performClick();
		waitFor(() -> rows(list) == questions());
		assertEquals("没有更多了", footerText(list));
		TextView answers = (TextView) rowView(list, find(list, 2)).findViewById(R.id.textview_hds);
		assertEquals("2个回答", answers.getText().toString());
	}

	@Test
	public void aRowOrItsAnswerCountOpensTheQuestionWithAllItsAnswers() {
		HomeActivity home = startApp();
		ListView list = qaTab(home);
		tapRow(list, find(list, 1));
		QuestionDetailActivity detail = next(home, QuestionDetailActivity.class);
		ListView answers = (ListView) detail.findViewById(R.id.group_pulllistview);
		waitFor(() -> rows(answers) == 3);
		assertEquals("小麦叶片发黄是什么原因？返青后一直不见好转。", ((Question) row(answers, 0)).getNr());
		assertEquals(3, ((Question) row(answers, 1)).getId());
		assertEquals(20, ((Question) row(answers, 2)).getId());
		assertEquals("认证专家", ((TextView) rowView(answers, 1).findViewById(R.id.textview_rz)).getText().toString());
		Map<String, Object> log = Db.table("operation").get(Db.table("operation").size() - 1);
		assertEquals("0302", log.get("code"));
		assertEquals(1, log.get("objid"));

		rowView(list, find(list, 9)).findViewById(R.id.layout_hds).performClick();
		QuestionDetailActivity second = next(home, QuestionDetailActivity.class);
		ListView others = (ListView) second.findViewById(R.id.group_pulllistview);
		waitFor(() -> rows(others) == 2);
		assertEquals(17, ((Question) row(others, 1)).getId());
	}

	@Test
	public void aQuestionAskedWithAGalleryPictureAndAPhotoHeadsTheList() throws Exception {
		HomeActivity home = startApp("13800000001", "123456");
		ListView list = qaTab(home);
		int before = questions();
		home.findViewById(R.id.layout_kstw).performClick();
		QaAddActivity ask = next(home, QaAddActivity.class);
		ask.findViewById(R.id.imageview_picture).performClick();
		pickFromGallery(ask, png(new File(ask.getCacheDir(), "gallery.png")));
		mountStorage();
		ask.findViewById(R.id.imageview_camera).performClick();
		takePhoto(ask);
		GridView grid = (GridView) ask.findViewById(R.id.gridview_images);
		waitFor(() -> grid.getAdapter().getCount() == 2 && !((ImageData) grid.getAdapter().getItem(0)).isUploading()
				&& !((ImageData) grid.getAdapter().getItem(1)).isUploading());
		((EditText) ask.findViewById(R.id.edittext_content)).setText("韭菜根蛆怎么防治？");
		ask.findViewById(R.id.txt_top_right).performClick();
		waitFor(() -> ask.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
		Map<String, Object> asked = Db.table("zjwd").get(Db.table("zjwd").size() - 1);
		assertEquals(before + 1, questions());
		assertEquals(2, ((List<?>) asked.get("tplj2")).size());

		shadowOf(home).receiveResult(ask.getIntent(), Activity.RESULT_OK, null);
		waitFor(() -> "韭菜根蛆怎么防治？".equals(((Question) row(list, 1)).getNr()));
		assertEquals(2, ((Question) row(list, 1)).getImageUrls().size());
		assertEquals(10, rows(list));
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
		assertEquals(0, ((GridView) ask.findViewById(R.id.gridview_images)).getAdapter().getCount());
		assertFalse(ask.isFinishing());
		assertEquals(before, questions());
	}
}
