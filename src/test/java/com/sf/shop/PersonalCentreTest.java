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
import android.widget.ImageView;
import android.widget.ListView;

import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.grzx.GrszActivity;
import com.sf.shop.grzx.SztxActivity;
import com.sf.shop.grzx.XgncdzActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Db;

/** Jobs of the personal centre: settings and avatar, sign-in, feedback, contact and about, messages, expert application. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends AppTestBase {

	@Before
	@After
	public void freshSession() throws Exception {
		AccountTest.reset();
	}

	/** a picture file as the camera or the gallery leaves it */
	static File photo(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** the screen the activity started for a result last (plain starts left out) */
	static ShadowActivity.IntentForResult asked(Activity activity) {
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
		shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
		return asked.intent;
	}

	/** picks row i of the list the screen shows once it has rows */
	static void pick(Activity activity, int listId, int i) {
		ListView list = (ListView) activity.findViewById(listId);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
	}

	@Test
	public void settingsChangeTheNicknameAndTheRegion() {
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
		type(xgnc, R.id.editText1, " ");
		assertEquals("请输入昵称", awaitToast(xgnc.findViewById(R.id.button2)::performClick));
		type(xgnc, R.id.editText1, "张大哥");
		assertEquals("昵称修改成功", awaitToast(xgnc.findViewById(R.id.button2)::performClick));
		assertTrue(xgnc.isFinishing());
		backTo(grsz);
		assertEquals("张大哥", text(grsz, R.id.textview_nickname));
		assertEquals("张大哥", user.get("nickname"));

		// 省 → 市 → 县，选完回到个人设置
		grsz.findViewById(R.id.linearLayout_change_address).performClick();
		AddressActivity province = next(grsz, AddressActivity.class);
		assertEquals("山东省", waitRow(province, 1));
		pick(province, R.id.view_dataList, 1);
		AddressActivity city = next(province, AddressActivity.class);
		assertEquals("青岛市", waitRow(city, 1));
		pick(city, R.id.view_dataList, 1);
		AddressActivity district = next(city, AddressActivity.class);
		assertEquals("市南区", waitRow(district, 0));
		pick(district, R.id.view_dataList, 0);
		Intent back = shadowOf(app()).getNextStartedActivity();
		assertEquals(GrszActivity.class.getName(), back.getComponent().getClassName());
		new Instrumentation().callActivityOnNewIntent(grsz, back);
		waitFor(() -> "山东省 青岛市 市南区".equals(text(grsz, R.id.textview_address)));
		assertEquals(370202, user.get("districtCode"));
		assertEquals("市南区", user.get("districtName"));
	}

	/** the text of row i once the list has it */
	static String waitRow(Activity activity, int i) {
		ListView list = (ListView) activity.findViewById(R.id.view_dataList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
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
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		assertEquals("上传成功！", awaitToast(() -> shadowOf(sztx).receiveResult(camera.intent, Activity.RESULT_OK, null)));
		sztx.findViewById(R.id.btn_submit).performClick();
		waitFor(sztx::isFinishing);
		String uploaded = (String) user.get("icon");
		assertTrue(uploaded, uploaded.contains("/uploadfile/"));

		// 预设头像
		home.findViewById(R.id.imageview_icon).performClick();
		SztxActivity again = next(home, SztxActivity.class);
		again.findViewById(R.id.imageview_tx3).performClick();
		assertTrue(again.findViewById(R.id.imageview_check3).isShown());
		again.findViewById(R.id.btn_submit).performClick();
		waitFor(again::isFinishing);
		assertEquals("#3.#", user.get("icon"));
		backTo(home);
		ImageView icon = (ImageView) home.findViewById(R.id.imageview_icon);
		assertEquals(R.drawable.freecall_df_3, shadowOf(icon.getDrawable()).getCreatedFromResId());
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
		assertFalse(sztx.isFinishing());
		// 相册没有给回图片
		sztx.findViewById(R.id.textview_xz).performClick();
		assertEquals("您选择的不是有效的图片", awaitToast(() -> answer(sztx, new Intent())));
		File picture = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/farm.png"));
		sztx.findViewById(R.id.textview_xz).performClick();
		assertEquals("上传成功！", awaitToast(() -> answer(sztx, new Intent().setData(Uri.fromFile(picture)))));
		sztx.findViewById(R.id.btn_submit).performClick();
		waitFor(sztx::isFinishing);
		assertTrue(((String) user.get("icon")).contains("/uploadfile/"));
	}
}
