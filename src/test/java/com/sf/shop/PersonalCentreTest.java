/*
 * Drives the personal-centre screens end to end against the in-process back end: each test creates
 * or signs in a user, opens a drawer, clicks through activities and checks both what the app shows
 * (texts, toasts, images) and what the back-end tables hold afterwards. The helpers photo, asked
 * and answer play the camera and gallery by writing a real PNG and feeding a result to the
 * activity that asked for one. The helpers pick and waitRow wait for a list's adapter to fill
 * before touching it, because data arrives asynchronously. Tests that need a second session call
 * restartApp before startApp.
 */
package com.sf.shop;

import static com.sf.shop.AccountTest.awaitToast;
import static com.sf.shop.AccountTest.backTo;
import static com.sf.shop.AccountTest.newUser;
import static com.sf.shop.AccountTest.openQaDrawer;
import static com.sf.shop.AccountTest.openShopDrawer;
import static com.sf.shop.AccountTest.text;
import static com.sf.shop.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.sf.shop.activity.more.AboutActivity;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.grzx.GrszActivity;
import com.sf.shop.grzx.LxkfActivity;
import com.sf.shop.grzx.SqzjActivity;
import com.sf.shop.grzx.Sqzj2Activity;
import com.sf.shop.grzx.Sqzj3Activity;
import com.sf.shop.grzx.SztxActivity;
import com.sf.shop.grzx.XgncdzActivity;
import com.sf.shop.entity.MsgCenter;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.hdjl.ui.XxzxActivity;
import com.sf.shop.hdjl.ui.YjfkActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Db;

/** Jobs of the personal centre: settings and avatar, sign-in, feedback, contact and about, messages, expert application. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends AppTestBase {

	/** a picture file as the camera or the gallery leaves it */
	static File photo(File file) throws Exception {
		// The parent is created first so the write also works for a path under external storage
		// whose folder does not exist yet.
		file.getParentFile().mkdirs();
		// Any small valid PNG will do; 40×30 RGB keeps it cheap while still decoding as a real
		// image.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** the screen the activity started for a result last (plain starts left out) */
	static ShadowActivity.IntentForResult asked(Activity activity) {
		// Entries with a negative request code are plain starts recorded in the same queue; they
		// are consumed and skipped, and assertNotNull fails the test if the queue runs dry before
		// a start for a result is found.
		ShadowActivity.IntentForResult asked;
		do {
			asked = shadowOf(activity).getNextStartedActivityForResult();
			assertNotNull(asked);
		} while (asked.requestCode < 0);
		return asked;
	}

	/** answers the screen the activity started for a result, as that screen would */
	static Intent answer(Activity activity, Intent data) {
		ShadowActivity.IntentForResult asked = asked(activity);
		// Delivers RESULT_OK with the given data to the activity's result handler for that
		// request; the asked intent is returned so a caller could inspect what was requested.
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
		return asked.intent;
	}

	/** picks row i of the list the screen shows once it has rows */
	static void pick(Activity activity, int listId, int i) {
		ListView list = (ListView) activity.findViewById(listId);
		// Polls until the adapter has more than i rows, e.g. i = 1 needs at least two, so the
		// click below never hits an empty list.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		// Fires the list's item-click listener with the laid-out child at i, its position and its
		// id, as a tap on that row would.
		list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
	}

	@Test
	public void settingsChangeTheNicknameAndTheRegion() {
		// The returned map is the user's back-end row and reflects later server writes, so
		// nickname and district can be read from it after saving.
		Map<String, Object> user = newUser("13900000051", "123456");
		HomeActivity home = startApp("13900000051", "123456");
		openShopDrawer(home);
		home.findViewById(R.id.linearlayout2).performClick();
		GrszActivity grsz = next(home, GrszActivity.class);
		assertEquals("13900000051", text(grsz, R.id.textview_username));
		assertEquals("老张", text(grsz, R.id.textview_nickname));
		assertEquals("山东省 济南市 历下区", text(grsz, R.id.textview_address));

		grsz.findViewById(R.id.linearLayout_change_name).performClick();
		XgncdzActivity xgnc = next(grsz, XgncdzActivity.class);
		assertEquals("老张", text(xgnc, R.id.editText1));
		// A lone space counts as no nickname; the save is refused with a toast and the editor
		// stays open.
		type(xgnc, R.id.editText1, " ");
		assertEquals("请输入昵称", awaitToast(xgnc.findViewById(R.id.button2)::performClick));
		type(xgnc, R.id.editText1, "张大哥");
		assertEquals("昵称修改成功", awaitToast(xgnc.findViewById(R.id.button2)::performClick));
		// A successful save finishes the editor; backTo then resumes settings, which must show the
		// new name.
		assertTrue(xgnc.isFinishing());
		backTo(grsz);
		assertEquals("张大哥", text(grsz, R.id.textview_nickname));
		assertEquals("张大哥", user.get("nickname"));

		// 省 → 市 → 县，选完回到个人设置
		grsz.findViewById(R.id.linearLayout_change_address).performClick();
		// Each level is a new AddressActivity; picking row 1, then row 1, then row 0 walks from
		// the province list to the district asserted below.
		AddressActivity province = next(grsz, AddressActivity.class);
		assertEquals("山东省", waitRow(province, 1));
		pick(province, R.id.view_dataList, 1);
		AddressActivity city = next(province, AddressActivity.class);
		assertEquals("青岛市", waitRow(city, 1));
		pick(city, R.id.view_dataList, 1);
		AddressActivity district = next(city, AddressActivity.class);
		assertEquals("市南区", waitRow(district, 0));
		pick(district, R.id.view_dataList, 0);
		// The last pick starts the settings screen again instead of finishing, so the intent is
		// taken from the app's queue and handed to the existing settings instance through
		// onNewIntent.
		Intent back = shadowOf(app()).getNextStartedActivity();
		assertEquals(GrszActivity.class.getName(), back.getComponent().getClassName());
		new Instrumentation().callActivityOnNewIntent(grsz, back);
		// The address line is refreshed only after the server answers, hence the wait instead of a
		// direct check.
		waitFor(() -> "山东省 青岛市 市南区".equals(text(grsz, R.id.textview_address)));
		// The back end stores the district code as an Integer and the district name separately.
		assertEquals(370202, user.get("districtCode"));
		assertEquals("市南区", user.get("districtName"));
	}

	/** the text of row i once the list has it */
	static String waitRow(Activity activity, int i) {
		ListView list = (ListView) activity.findViewById(R.id.view_dataList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		// The row's toString is what the assertions compare, after the same wait as pick.
		return list.getItemAtPosition(i).toString();
	}

	@Test
	public void theAvatarIsAPhotoFromTheCameraOrAPresetIconAndTheDrawerShowsIt() throws Exception {
		Map<String, Object> user = newUser("13900000052", "123456");
		HomeActivity home = startApp("13900000052", "123456");
		openQaDrawer(home);
		home.findViewById(R.id.imageview_icon).performClick();
		SztxActivity sztx = next(home, SztxActivity.class);
		// 拍照：存储卡已挂载，相机把照片写到请求里给的文件
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		sztx.findViewById(R.id.textview_pz).performClick();
		ShadowActivity.IntentForResult camera = asked(sztx);
		// The camera branch is taken, so the recorded request is an image-capture intent.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The photo is written to the very file the request named in EXTRA_OUTPUT; the result
		// below carries null data, as a camera given an output file returns.
		photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The upload runs as soon as the result arrives, before submit; its toast is what
		// awaitToast captures.
		assertEquals("上传成功！", awaitToast(() -> shadowOf(sztx).receiveResult(camera.intent, Activity.RESULT_OK, null)));
		sztx.findViewById(R.id.btn_submit).performClick();
		waitFor(sztx::isFinishing);
		// Submitting stores the uploaded path in the user's icon field, recognisable by the
		// uploadfile folder in it.
		String uploaded = (String) user.get("icon");
		assertTrue(uploaded, uploaded.contains("/uploadfile/"));

		// 预设头像
		home.findViewById(R.id.imageview_icon).performClick();
		SztxActivity again = next(home, SztxActivity.class);
		// Tapping preset 3 shows its check mark; submitting stores the preset's code "#3.#"
		// instead of an uploaded path.
		again.findViewById(R.id.imageview_tx3).performClick();
		assertTrue(again.findViewById(R.id.imageview_check3).isShown());
		again.findViewById(R.id.btn_submit).performClick();
		waitFor(again::isFinishing);
		assertEquals("#3.#", user.get("icon"));
		backTo(home);
		ImageView icon = (ImageView) home.findViewById(R.id.imageview_icon);
		// The drawer resolves the stored code back to the freecall_df_3 drawable, checked through
		// the resource id the drawable was created from.
		assertEquals(R.drawable.freecall_df_3, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// 头像页也显示当前头像
		icon.performClick();
		// A freshly opened avatar screen shows the saved preset in its header image too.
		ImageView current = (ImageView) next(home, SztxActivity.class).findViewById(R.id.imageview_checktitle);
		assertEquals(R.drawable.freecall_df_3, shadowOf(current.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aGalleryPickMustBeAPictureAndSavingNeedsAChoice() throws Exception {
		Map<String, Object> user = newUser("13900000053", "123456");
		HomeActivity home = startApp("13900000053", "123456");
		openShopDrawer(home);
		home.findViewById(R.id.linearlayout2).performClick();
		GrszActivity grsz = next(home, GrszActivity.class);
		grsz.findViewById(R.id.relativelayout_xgtx).performClick();
		SztxActivity sztx = next(grsz, SztxActivity.class);
		// 没选头像时保存不做任何事
		sztx.findViewById(R.id.btn_submit).performClick();
		// With neither a photo nor a preset chosen, submit neither saves nor finishes.
		assertFalse(sztx.isFinishing());
		// 相册没有给回图片
		sztx.findViewById(R.id.textview_xz).performClick();
		// A gallery answer with no data Uri is rejected with a toast and nothing is uploaded.
		assertEquals("您选择的不是有效的图片", awaitToast(() -> answer(sztx, new Intent())));
		File picture = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/farm.png"));
		sztx.findViewById(R.id.textview_xz).performClick();
		// A file Uri pointing at a real PNG is accepted and uploaded.
		assertEquals("上传成功！", awaitToast(() -> answer(sztx, new Intent().setData(Uri.fromFile(picture)))));
		sztx.findViewById(R.id.btn_submit).performClick();
		waitFor(sztx::isFinishing);
		assertTrue(((String) user.get("icon")).contains("/uploadfile/"));
	}

	@Test
	public void theDailySignInAddsGoldOnceADay() throws Exception {
		Map<String, Object> user = newUser("13900000071", "123456");
		// The expected balance is read before signing in: the current gold plus the 5-coin reward.
		int gold = (Integer) user.get("gold") + 5;
		HomeActivity home = startApp("13900000071", "123456");
		openQaDrawer(home);
		assertEquals("签到成功，获得5金币", awaitToast(home.findViewById(R.id.btn_qd)::performClick));
		assertEquals(gold, user.get("gold"));
		// The reward is mirrored into local preferences as well as the server row.
		assertEquals(gold, PrefUtils.getInstance(app()).getGold());
		// After signing in, the sign-in button turns into the exchange button.
		assertEquals("去兑换", text(home, R.id.btn_qd));
		// 同一天再启动应用后再签到：服务器拒绝
		restartApp();
		home = startApp("13900000071", "123456");
		openQaDrawer(home);
		assertEquals("今天已经签到过了，明天再来吧", awaitToast(home.findViewById(R.id.btn_qd)::performClick));
		assertEquals(gold, user.get("gold"));
	}

	@Test
	public void feedbackIsSentWithAnElevenDigitPhone() {
		Map<String, Object> user = newUser("13900000081", "123456");
		HomeActivity home = startApp("13900000081", "123456");
		openShopDrawer(home);
		home.findViewById(R.id.linearLayout6).performClick();
		YjfkActivity yjfk = next(home, YjfkActivity.class);
		View submit = yjfk.findViewById(R.id.btn_tj);
		// Validation order: empty content is reported first; the phone is checked only once
		// content exists.
		assertEquals("请输入意见内容", awaitToast(submit::performClick));
		type(yjfk, R.id.edittext_jy, "希望多上架一些有机肥。");
		type(yjfk, R.id.edittext_sjh, "1390000008");
		// Ten digits fail the length check; exactly eleven are required.
		assertEquals("请输入手机号或手机号输入位数不正确", awaitToast(submit::performClick));
		type(yjfk, R.id.edittext_sjh, "13900000082");
		assertEquals("留言成功，感谢您的反馈", awaitToast(submit::performClick));
		assertTrue(yjfk.isFinishing());
		// The newest row of yhly is the one this submit inserted, so it is read from the end of
		// the table.
		Map<String, Object> row = Db.table("yhly").get(Db.table("yhly").size() - 1);
		assertEquals(user.get("id"), row.get("userid"));
		assertEquals("希望多上架一些有机肥。", row.get("ly"));
		assertEquals("13900000082", row.get("lxdh"));
	}

	@Test
	public void contactShowsThePhoneToCallAndAboutShowsTheCompany() {
		HomeActivity home = startApp();
		openShopDrawer(home);
		home.findViewById(R.id.linearLayout5).performClick();
		LxkfActivity lxkf = next(home, LxkfActivity.class);
		// The contact data loads asynchronously; the test waits for the phone number before
		// checking the company line.
		waitFor(() -> "400-800-1234".equals(text(lxkf, R.id.textview_dh)));
		assertEquals("农资商城服务有限公司", text(lxkf, R.id.textview_dz));
		lxkf.findViewById(R.id.imageview_bd).performClick();
		Intent call = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dial button starts a direct call whose tel: Uri carries the same number the screen
		// shows.
		assertEquals("tel:400-800-1234", call.getDataString());
		home.findViewById(R.id.linearLayout7).performClick();
		AboutActivity about = next(home, AboutActivity.class);
		waitFor(() -> text(about, R.id.textview_content).length() > 0);
		// The about text is taken unchanged from the gy column of the first gsxx row.
		assertEquals(Db.table("gsxx").get(0).get("gy"), text(about, R.id.textview_content));
	}

	/** a message to the user in the message centre */
	static void message(Object userid, String text, int status, int objecttype, int objectid) {
		// Inserts a msgcenter row directly; status 0 marks unread and 1 read, and objecttype with
		// objectid choose what tapping the message opens.
		Map<String, Object> row = new java.util.LinkedHashMap<String, Object>();
		row.put("userid", userid);
		row.put("message", text);
		row.put("datetime", "2026-03-20 10:00:00");
		row.put("status", status);
		row.put("object", "小麦叶片发黄是什么原因？");
		row.put("objectid", objectid);
		row.put("objecttype", objecttype);
		Db.insert("msgcenter", row);
	}

	/** picks a row of the message centre's menu */
	static void menu(XxzxActivity xxzx, int i) {
		xxzx.findViewById(R.id.imageview_menu).performClick();
		// The menu is a popup window; its list is clicked by position with no row view, so index 0
		// shows all, 1 shows unread and 2 clears, as the test below uses them.
		android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView().findViewById(R.id.listview_popupwindow);
		items.performItemClick(null, i, i);
	}

	static int rows(XxzxActivity xxzx) {
		// Row count of the message list's adapter, read each time because the menu swaps its
		// content.
		return ((ListView) xxzx.findViewById(R.id.listview)).getAdapter().getCount();
	}

	@Test
	public void theMessageCentreShowsUnreadThenAllMarksReadOpensAndClears() {
		Map<String, Object> user = newUser("13900000111", "123456");
		message(user.get("id"), "您的提问有了新的回答", 0, 7, 1);
		message(user.get("id"), "红梅农资店上架了新品", 0, 6, 3);
		message(user.get("id"), "签到奖励金币已到账", 1, 0, 0);
		HomeActivity home = startApp("13900000111", "123456");
		openQaDrawer(home);
		home.findViewById(R.id.textview_xxtx).performClick();
		XxzxActivity xxzx = next(home, XxzxActivity.class);
		// At first only the two unread messages are listed.
		waitFor(() -> rows(xxzx) == 2);
		menu(xxzx, 0);
		waitFor(() -> rows(xxzx) == 3);
		// 点开未读的提问消息：标为已读，打开问题详情
		ListView list = (ListView) xxzx.findViewById(R.id.listview);
		// Order is not assumed: the question message (objecttype 7) is found by scanning all three
		// rows.
		int question = -1;
		for (int i = 0; i < 3; i++) {
			if (((MsgCenter) list.getItemAtPosition(i)).getObjecttype() == 7) {
				question = i;
			}
		}
		// An unread row shows its dot before it is opened.
		assertTrue(list.getChildAt(question).findViewById(R.id.imageview_dot).isShown());
		list.performItemClick(list.getChildAt(question), question, question);
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The question detail is opened with the message's objectid as its id extra.
		assertEquals(1, detail.getIntExtra("id", 0));
		Object msgId = ((MsgCenter) list.getItemAtPosition(question)).getId();
		// Marking read is written asynchronously, so the test waits for status 1 in the table.
		waitFor(() -> Integer.valueOf(1).equals(Db.find("msgcenter", "id", msgId).get("status")));
		// Opening a message does not change the all view; it still lists three rows.
		assertEquals(3, rows(xxzx));
		menu(xxzx, 1);
		waitFor(() -> rows(xxzx) == 1);
		// After the question was read, the unread view keeps only the other status-0 message.
		assertEquals("红梅农资店上架了新品", ((MsgCenter) list.getItemAtPosition(0)).getBt());
		menu(xxzx, 2);
		waitFor(() -> rows(xxzx) == 0);
		// Clearing deletes the user's rows on the server, not just from the screen.
		assertTrue(Db.where("msgcenter", "userid", user.get("id")).isEmpty());
	}

	/** ticks the field boxes with these names on the second step */
	static void tick(Sqzj2Activity sqzj2, String... names) {
		// The container holds one row group per line of check boxes; boxes load asynchronously,
		// hence the wait, and only boxes whose text matches a name are ticked.
		android.view.ViewGroup rows = (android.view.ViewGroup) sqzj2.findViewById(R.id.linear_checkbox);
		waitFor(() -> rows.getChildCount() > 0);
		for (int r = 0; r < rows.getChildCount(); r++) {
			android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				if (row.getChildAt(i) instanceof CheckBox && java.util.Arrays.asList(names).contains(((CheckBox) row.getChildAt(i)).getText().toString())) {
					((CheckBox) row.getChildAt(i)).setChecked(true);
				}
			}
		}
	}

	@Test
	public void aFarmerAppliesToBeAnExpertInThreeSteps() throws Exception {
		Map<String, Object> user = newUser("13900000131", "123456");
		HomeActivity home = startApp("13900000131", "123456");
		openShopDrawer(home);
		home.findViewById(R.id.btn_sqzj).performClick();
		SqzjActivity sqzj = next(home, SqzjActivity.class);
		// The phone and region are prefilled from the signed-in user.
		assertEquals("13900000131", text(sqzj, R.id.ed_lxdh));
		assertEquals("山东省 济南市 历下区", text(sqzj, R.id.textview_szdq));
		View next = sqzj.findViewById(R.id.btn_next);
		// Validation runs name first, then the personal introduction; the detailed address raises
		// no toast of its own here.
		assertEquals("请输入你的真实姓名", awaitToast(next::performClick));
		type(sqzj, R.id.ed_xm, "张建国");
		type(sqzj, R.id.ed_xxdz, "历下区姚家街道1号");
		assertEquals("请写下你的个人简介", awaitToast(next::performClick));
		type(sqzj, R.id.ed_jj, "种粮二十年，擅长小麦病虫害防治。");
		next.performClick();
		Sqzj2Activity sqzj2 = next(sqzj, Sqzj2Activity.class);
		type(sqzj2, R.id.ed_dwmc, "历下区农技站");
		type(sqzj2, R.id.ed_zc, "农艺师");
		type(sqzj2, R.id.ed_fwzz, "有问必答");
		// At least one field must be ticked before the second step moves on.
		assertEquals("请选择擅长领域", awaitToast(sqzj2.findViewById(R.id.btn_next)::performClick));
		tick(sqzj2, "小麦", "蔬菜");
		sqzj2.findViewById(R.id.btn_next).performClick();
		Sqzj3Activity sqzj3 = next(sqzj2, Sqzj3Activity.class);
		// 证书照片：从相册选一张，上传
		sqzj3.findViewById(R.id.imageview_picture).performClick();
		File picture = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/zs.png"));
		assertEquals("上传成功！", awaitToast(() -> answer(sqzj3, new Intent().setData(Uri.fromFile(picture)))));
		assertEquals(1, ((android.widget.GridView) sqzj3.findViewById(R.id.gridview_images)).getAdapter().getCount());
		assertEquals("申请已提交，请等待审核", awaitToast(sqzj3.findViewById(R.id.btn_tj)::performClick));
		// Submitting returns to the home activity.
		assertEquals(HomeActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		Map<String, Object> apply = Db.find("zjsq", "userid", user.get("id"));
		assertEquals("张建国", apply.get("zsxm"));
		// The district code is stored as a String here, unlike the Integer in the user row.
		assertEquals("370102", apply.get("districtcode"));
		// The ticked fields are stored as comma-joined ids and, separately, comma-joined names, in
		// tick order.
		assertEquals("1,3", apply.get("scly"));
		assertEquals("小麦,蔬菜", apply.get("sclymc"));
		assertTrue(((String) apply.get("xgzz")).contains("/uploadfile/"));
		assertEquals("04", apply.get("lb"));
		// Applying clears the user's right to apply, which the drawer reads to hide the button.
		assertEquals(false, user.get("canApplyExpert"));
		// 申请过后抽屉不再提供"申请专家"
		backTo(home);
		assertFalse(home.findViewById(R.id.btn_sqzj).isShown());
	}

	@Test
	public void theDrawerOffersTheApplicationOnlyToAFarmerWhoMayApply() throws Exception {
		// Of the three seeded accounts only the last may apply; restartApp between sign-ins lets
		// each session start fresh.
		HomeActivity home = startApp("13800000002", "123456");
		openShopDrawer(home);
		assertFalse(home.findViewById(R.id.btn_sqzj).isShown());
		restartApp();
		home = startApp("13800000003", "654321");
		openShopDrawer(home);
		assertFalse(home.findViewById(R.id.btn_sqzj).isShown());
		restartApp();
		home = startApp("13800000001", "123456");
		openShopDrawer(home);
		assertTrue(home.findViewById(R.id.btn_sqzj).isShown());
	}
}
