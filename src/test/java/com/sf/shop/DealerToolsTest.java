/*
 * Robolectric tests open the dealer screens straight from intents and fill their fields. They pick
 * regions level by level through AddressActivity and feed a QR code to CaptureActivity as a
 * synthetic camera frame. Results are checked in Db's jxsgx, khxxk and operation tables, in
 * toasts, and in the result codes and intents the screens leave. The last test bypasses the
 * screens: it calls SystemService and DealerService with a main-looper Handler and reads the
 * Message each sends back. Most tests first start the app with a stored session for user 2 or user
 * 1, so the forms act for that user.
 */
package com.sf.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sf.shop.activity.more.CustomersEditActivity;
import com.sf.shop.activity.more.NewCreateActivity;
import com.sf.shop.activity.more.StockActivity;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.activity.pub.DealersActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Orders_items;
import com.sf.shop.grzx.GrszActivity;
import com.sf.shop.webservice.DealerService;
import com.sf.shop.webservice.SystemService;
import com.zxing.demo.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/** The dealer tools the manifest opens: add, edit, stock, dealer picker, and the calls no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class DealerToolsTest extends AppTestBase {

	/**
	 * The JSON texts encoded into the scanned QR codes. The dealer form accepts the one with
	 * userType 2 and refuses the one with userType 1, as the tests check.
	 */
	static final String DEALER_CODE = "{\"fullname\":\"赵德明\",\"userType\":2,\"phone\":\"13900000051\",\"provinceCode\":\"37\",\"provinceName\":\"山东省\","
			+ "\"cityCode\":\"3702\",\"cityName\":\"青岛市\",\"districtCode\":\"370211\",\"districtName\":\"黄岛区\",\"address\":\"王台镇农资街8号\",\"fulladdress\":\"山东省青岛市黄岛区王台镇农资街8号\"}";
	static final String FARMER_CODE = "{\"fullname\":\"赵四\",\"userType\":1,\"phone\":\"13900000041\",\"provinceCode\":\"37\",\"provinceName\":\"山东省\","
			+ "\"cityCode\":\"3701\",\"cityName\":\"济南市\",\"districtCode\":\"370114\",\"districtName\":\"章丘区\",\"address\":\"相公庄镇赵家村\",\"fulladdress\":\"山东省济南市章丘区相公庄镇赵家村\"}";

	/** the form the manifest opens, for a dealer (tab 1) or a customer (tab 2) */
	static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent extras) {
		// setup then visible attaches the window, so clicks, visibility and isShown behave as on
		// screen.
		return Robolectric.buildActivity(cls, new Intent(app(), cls).putExtras(extras)).setup().visible();
	}

	static Intent tab(int index) {
		return new Intent().putExtra("selectedTabIndex", index);
	}

	/**
	 * Casts to TextView, so these helpers also read and fill views that are not EditText, such as
	 * ed_area.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** waits for the next activity the app starts and gives its intent */
	static Intent started() {
		// The one-element array holds the intent because the lambda cannot assign a local
		// variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** follows AddressActivity level by level, picking each name; gives the hand-back intent */
	static Intent pickRegion(Activity from, String... names) {
		// Each level is a new AddressActivity started from the screen before. Its list loads
		// asynchronously, so the wait comes before the search.
		Activity screen = from;
		for (String name : names) {
			AddressActivity level = next(screen, AddressActivity.class);
			ListView list = (ListView) level.findViewById(R.id.view_dataList);
			waitFor(() -> list.getCount() > 0);
			int position = 0;
			// The search compares each item's toString with the name and has no bound, so every
			// name passed must be in its level's list.
			while (!name.equals(list.getItemAtPosition(position).toString())) {
				position++;
			}
			shadowOf(list).performItemClick(position);
			screen = level;
		}
		// After the last pick, the app starts the form again with the chosen region. That intent
		// is returned so the caller can deliver it with newIntent.
		return started();
	}

	/** a camera preview frame (NV21, 640x480 as the camera gives it) showing a QR code of the text */
	static byte[] frame(String text) throws Exception {
		int width = 640, height = 480;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		// NV21 stores a full-size luminance plane of width*height bytes and then an interleaved
		// chroma plane of half that size: 640*480*3/2 = 460800 bytes. Filling with 128 makes the
		// chroma neutral; the loop writes only the luminance plane.
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The 400x400 code is centred: the offsets are (640-400)/2 = 120 and (480-400)/2 =
				// 40, so pixel (120, 40) maps to module (0, 0). Every pixel outside that square is
				// white.
				int cx = x - (width - 400) / 2, cy = y - (height - 400) / 2;
				boolean dark = cx >= 0 && cy >= 0 && cx < 400 && cy < 400 && code.get(cx, cy);
				// 16 and 235 are the black and white limits of video-range luminance, giving the
				// decoder full contrast.
				nv21[y * width + x] = (byte) (dark ? 16 : 235);
			}
		}
		return nv21;
	}

	/** taps 扫码, points the camera at a QR code of the text and hands the scan back to the form */
	static void scan(Activity form, String text) throws Exception {
		// The camera permission and a back-facing camera with orientation 90 are registered so
		// CaptureActivity can open a camera under Robolectric.
		shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		form.findViewById(R.id.txt_top_right).performClick();
		CaptureActivity capture = next(form, CaptureActivity.class);
		SurfaceView preview = (SurfaceView) capture.findViewById(com.zxing.demo.R.id.zxing_preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
		// The callbacks are copied before calling because surfaceCreated may change the holder's
		// callback list. Calling them signals that the preview surface exists, as the system
		// would.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// The synthetic frame goes straight to onPreviewFrame with a null camera; a successful
		// decode finishes the capture screen.
		capture.onPreviewFrame(frame(text), null);
		waitFor(() -> capture.isFinishing());
		// The capture's result code and intent are delivered to the form by hand, through
		// receiveResult, as its onActivityResult would receive them.
		shadowOf(form).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	static Map<String, Object> last(String table) {
		List<Map<String, Object>> rows = Db.table(table);
		return rows.get(rows.size() - 1);
	}

	@Test
	public void aDealerAddsASubDealerInAPickedRegionAndACustomerFromAScannedCode() throws Exception {
		startApp("13800000002", "123456");
		ActivityController<NewCreateActivity> dealerForm = open(NewCreateActivity.class, tab(1));
		NewCreateActivity form = dealerForm.get();
		// In dealer mode ed_address is hidden, so the address comes from ed_area's region picker
		// together with ed_xadress.
		assertEquals(View.GONE, form.findViewById(R.id.ed_address).getVisibility());
		type(form, R.id.ed_name, "钱多多");
		type(form, R.id.ed_tel, "13900000061");
		type(form, R.id.ed_xadress, "市中区二七新村南路3号");
		form.findViewById(R.id.ed_area).performClick();
		Intent back = pickRegion(form, "山东省", "济南市", "市中区");
		assertEquals(NewCreateActivity.class.getName(), back.getComponent().getClassName());
		// The picker's hand-back intent reaches the running form through onNewIntent, which fills
		// ed_area.
		dealerForm.newIntent(back);
		assertEquals("山东省 济南市 市中区", text(form, R.id.ed_area));
		form.findViewById(R.id.btn_save).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The new jxsgx row belongs to logged-in user 2 and stores the codes of the picked county
		// and city.
		Map<String, Object> sub = last("jxsgx");
		assertEquals(2, sub.get("userid"));
		assertEquals("钱多多", sub.get("subjxsxm"));
		assertEquals("370103", sub.get("countrycode"));
		assertEquals("3701", sub.get("citycode"));

		NewCreateActivity customerForm = open(NewCreateActivity.class, tab(2)).get();
		// Scanning in customer mode fills the name and the full address from the code; the saved
		// khxxk row keeps that phone and address.
		scan(customerForm, FARMER_CODE);
		assertEquals("赵四", text(customerForm, R.id.ed_name));
		assertEquals("山东省济南市章丘区相公庄镇赵家村", text(customerForm, R.id.ed_address));
		customerForm.findViewById(R.id.btn_save).performClick();
		waitFor(() -> customerForm.isFinishing());
		Map<String, Object> customer = last("khxxk");
		assertEquals(2, customer.get("userid"));
		assertEquals("13900000041", customer.get("khdh"));
		assertEquals("山东省济南市章丘区相公庄镇赵家村", customer.get("khdz"));
	}

	@Test
	public void theAddFormRefusesWhatIsMissingWrongOrAlreadyThere() throws Exception {
		startApp("13800000002", "123456");
		NewCreateActivity form = open(NewCreateActivity.class, tab(1)).get();
		// No wait is needed here, because these refusals toast synchronously on the click, before
		// any call is made.
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_name, "孙立");
		type(form, R.id.ed_tel, "1390000007");
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("请输入11位正确的手机号", ShadowToast.getTextOfLatestToast());
		type(form, R.id.ed_tel, "13900000071");
		type(form, R.id.ed_xadress, "沂南县城关镇");
		form.findViewById(R.id.btn_save).performClick();
		assertEquals("请选择省,市,县", ShadowToast.getTextOfLatestToast());
		// 非经销商的码不能填到经销商表单
		scan(form, FARMER_CODE);
		assertEquals("此用户为非经销商,不能新增到经销商", ShadowToast.getTextOfLatestToast());
		assertEquals("孙立", text(form, R.id.ed_name));
		scan(form, DEALER_CODE);
		assertEquals("赵德明", text(form, R.id.ed_name));
		// A dealer code fills the region from the code itself, without the picker.
		assertEquals("山东省青岛市黄岛区", text(form, R.id.ed_area));
		form.findViewById(R.id.btn_save).performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("370211", last("jxsgx").get("countrycode"));
		int rows = Db.table("jxsgx").size();

		// Saving the same dealer again is refused by the server, so the toast is waited for and
		// the row count stays the same.
		NewCreateActivity again = open(NewCreateActivity.class, tab(1)).get();
		scan(again, DEALER_CODE);
		again.findViewById(R.id.btn_save).performClick();
		waitFor(() -> "该经销商已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		assertEquals(rows, Db.table("jxsgx").size());
	}

	@Test
	public void aDealerEditsASubDealerAndACustomer() {
		startApp("13800000002", "123456");
		// The extras prefill the edit form for jxsgx row 1 in dealer mode.
		Intent dealer = tab(1).putExtra("id", 1).putExtra("name", "周长顺").putExtra("phone", "13900000021")
				.putExtra("provinceName", "山东省").putExtra("cityName", "济南市").putExtra("districtName", "章丘区")
				.putExtra("provinceCode", "37").putExtra("cityCode", "3701").putExtra("districtCode", "370114")
				.putExtra("address", "章丘区绣惠镇周家村");
		ActivityController<CustomersEditActivity> controller = open(CustomersEditActivity.class, dealer);
		CustomersEditActivity edit = controller.get();
		assertEquals("山东省济南市章丘区", text(edit, R.id.ed_area));
		// Dealer mode hides RelativeLayout02 and customer mode hides RelativeLayout03.
		assertEquals(View.GONE, edit.findViewById(R.id.RelativeLayout02).getVisibility());
		type(edit, R.id.ed_name, "周长顺农资");
		edit.findViewById(R.id.ed_area).performClick();
		controller.newIntent(pickRegion(edit, "河北省", "石家庄市", "正定县"));
		assertEquals("河北省 石家庄市 正定县", text(edit, R.id.ed_area));
		edit.findViewById(R.id.textview_save).performClick();
		waitFor(() -> edit.isFinishing());
		// Result code 2 with EditJxs set to 修改成功 is what the form leaves on success.
		assertEquals(2, shadowOf(edit).getResultCode());
		assertEquals("修改成功", shadowOf(edit).getResultIntent().getStringExtra("EditJxs"));
		Map<String, Object> sub = Db.find("jxsgx", "id", 1);
		assertEquals("周长顺农资", sub.get("subjxsxm"));
		// Picking a new region replaces the province, city and county codes, not only the county.
		assertEquals("130123", sub.get("countrycode"));
		assertEquals("13", sub.get("provincecode"));

		// In customer mode only the name, phone and address are passed, and the address field
		// ed_add holds khdz.
		Intent customer = tab(2).putExtra("id", 2).putExtra("name", "孙桂兰").putExtra("phone", "13900000032").putExtra("address", "章丘区明水街道东关村");
		CustomersEditActivity edit2 = open(CustomersEditActivity.class, customer).get();
		assertEquals(View.GONE, edit2.findViewById(R.id.RelativeLayout03).getVisibility());
		assertEquals("章丘区明水街道东关村", text(edit2, R.id.ed_add));
		type(edit2, R.id.ed_add, "章丘区明水街道西关村");
		edit2.findViewById(R.id.textview_save).performClick();
		waitFor(() -> edit2.isFinishing());
		assertEquals(2, shadowOf(edit2).getResultCode());
		assertEquals("章丘区明水街道西关村", Db.find("khxxk", "id", 2).get("khdz"));
	}

	@Test
	public void theEditFormRefusesAnEmptyPhoneAndAnUnknownRecord() {
		startApp("13800000002", "123456");
		// id 99 matches no jxsgx row. The empty phone is refused locally first; after a phone is
		// typed, the server refuses the unknown id.
		Intent unknown = tab(1).putExtra("id", 99).putExtra("name", "无此人").putExtra("phone", "")
				.putExtra("provinceCode", "37").putExtra("address", "历下区");
		CustomersEditActivity edit = open(CustomersEditActivity.class, unknown).get();
		edit.findViewById(R.id.textview_save).performClick();
		assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.ed_tel, "13900000099");
		edit.findViewById(R.id.textview_save).performClick();
		waitFor(() -> "该经销商不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
	}

	/** the list's rows, the footer left out, once the load shows them */
	static ListView list(Activity a, int rows) {
		ListView list = (ListView) a.findViewById(R.id.view_dataList);
		// The wait is for an exact count, so a list that never shows exactly that many rows times
		// out.
		waitFor(() -> StartTest.rows(list) == rows);
		return list;
	}

	static String cell(ListView list, int position, int id) {
		// Building the row through the adapter reads any position, even one scrolled off screen,
		// such as row 16 below.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void aDealerPagesThroughHisStock() {
		startApp("13800000002", "123456");
		StockActivity stock = open(StockActivity.class, new Intent()).get();
		assertEquals("我的库存", text(stock, R.id.txt_top_title));
		// The first page shows 15 rows. Loading more brings the total to 17 and hides the footer,
		// since no further page remains.
		ListView list = list(stock, 15);
		assertEquals("花育25号花生种(1公斤装)", cell(list, 0, R.id.s_pname));
		assertEquals("120.0", cell(list, 0, R.id.kucun));
		assertEquals("0", cell(list, 2, R.id.yixiao));
		Map<String, Object> log = last("operation");
		assertEquals("1603", log.get("code"));
		assertEquals(2, log.get("userid"));
		TextView more = (TextView) stock.findViewById(R.id.loadMoreText);
		// The parent of loadMoreText is the footer, which stays visible while more rows can be
		// loaded.
		assertEquals(View.VISIBLE, ((View) more.getParent()).getVisibility());
		more.performClick();
		list(stock, 17);
		assertEquals("复合肥(15-15-15)(50公斤装)", cell(list, 16, R.id.s_pname));
		assertEquals(View.GONE, ((View) more.getParent()).getVisibility());
	}

	@Test
	public void aFarmerHasNoStockAndAGuestIsAskedToLogIn() {
		// Farmer user 1's load ends with the footer hidden and no rows.
		startApp("13800000001", "123456");
		StockActivity stock = open(StockActivity.class, new Intent()).get();
		waitFor(() -> ((View) stock.findViewById(R.id.loadMoreText).getParent()).getVisibility() == View.GONE);
		assertEquals(0, StartTest.rows((ListView) stock.findViewById(R.id.view_dataList)));

		// Clearing only the login flag makes the screen treat the user as a guest. The toast reset
		// ensures the text read below is the new one.
		PrefUtils.getInstance(app()).setIsLogin(false);
		ShadowToast.reset();
		open(StockActivity.class, new Intent());
		assertEquals("请先登录...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theDealerPickerHandsTheChosenCountyDealerBack() {
		// A guest start still lists the county dealer.
		startApp();
		DealersActivity dealers = open(DealersActivity.class, new Intent().putExtra("KEY_ACTIVITY_FROM", GrszActivity.class.getName())).get();
		ListView list = list(dealers, 1);
		assertEquals("李红梅", cell(list, 0, R.id.textview_name));
		assertEquals("13800000002", cell(list, 0, R.id.textview_phone));
		shadowOf(list).performItemClick(0);
		Intent back = started();
		assertEquals(GrszActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(2, back.getIntExtra(DealersActivity.KEY_DEALER_ID, 0));
		assertEquals("李红梅", back.getStringExtra(DealersActivity.KEY_DEALER_NAME));
		// FLAG_ACTIVITY_CLEAR_TOP is set, so an existing GrszActivity receives the chosen dealer
		// instead of a new one starting.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	/** runs one service call and gives the message it answers with */
	static Message answer(Consumer<Handler> call) {
		// The Handler runs on the main looper, so waitFor's idling delivers the answer.
		// Message.obtain(msg) copies each message before dispatch is done with it. Only the first
		// message is returned.
		List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		call.accept(handler);
		waitFor(() -> !got.isEmpty());
		return got.get(0);
	}

	@Test
	public void theDealerAndProfileCallsNoScreenMakesAreAnswered() {
		startApp("13800000001", "123456");
		// The service calls change user 1's row in place, so a snapshot taken first restores it in
		// finally even when an assertion fails.
		Map<String, Object> user = Db.find("user", "id", 1);
		Map<String, Object> saved = new LinkedHashMap<String, Object>(user);
		try {
			calls(user);
		} finally {
			// 用户 1 是别的测试的普通农户，还原
			user.clear();
			user.putAll(saved);
		}
	}

	private void calls(Map<String, Object> user) {
		SystemService system = new SystemService();
		DealerService dealer = new DealerService();
		// 完善资料：县级经销商 2 为上级，乡镇经销商
		Message m = answer(h -> system.finishUserInfo(app(), Message.obtain(h), 1, "张建国", "37", "3701", "370103", "二七新村", 3, 2, "二七街道", "新村", "12"));
		assertEquals(1, m.arg1);
		assertEquals("市中区", user.get("districtName"));
		assertEquals(3, user.get("userType"));
		assertEquals("市中区", PrefUtils.getInstance(app()).getDistrictName());
		m = answer(h -> system.finishUserInfo(app(), Message.obtain(h), 1, "", "37", "3701", "370103", "二七新村", 3, 2, "", "", ""));
		assertEquals(-1, m.arg1);
		assertEquals("请输入姓名", m.obj);

		// 申请上级经销商，经销商同意；重复申请、向非经销商申请、再次审核都被拒绝
		m = answer(h -> system.applySuperDealerByUserid(app(), h, 1, 2));
		assertEquals(1, m.arg1);
		Map<String, Object> application = last("jxsgx");
		assertEquals(1, application.get("subuserid"));
		assertEquals(1, application.get("status"));
		assertEquals("已提交过申请", answer(h -> system.applySuperDealerByUserid(app(), h, 1, 2)).obj);
		assertEquals("该用户不是县级经销商", answer(h -> system.applySuperDealerByUserid(app(), h, 1, 3)).obj);
		int id = (Integer) application.get("id");
		assertEquals(1, answer(h -> system.agreeDealerRelation(app(), h, 1, id)).arg1);
		assertEquals(2, application.get("status"));
		assertEquals(2, user.get("sjjxs"));
		assertEquals("该申请已处理", answer(h -> system.disagreeDealerRelation(app(), h, 1, id)).obj);
		assertEquals(1, answer(h -> system.disagreeDealerRelation(app(), h, 1, 2)).arg1);
		assertEquals(3, Db.find("jxsgx", "id", 2).get("status"));

		// 客户列表、出库记录、删除
		assertEquals(Db.where("khxxk", "userid", 2).size(), ((List<?>) answer(h -> dealer.getCountryDealers(app(), h, 1, 2, 0)).obj).size());
		assertNull(answer(h -> dealer.getCountryDealers(app(), h, 1, 3, 0)).obj);
		@SuppressWarnings("unchecked")
		List<Orders_items> out = (List<Orders_items>) answer(h -> dealer.getMyOrderList(app(), h, 1, 1, 10, 2)).obj;
		assertEquals(2, out.size());
		assertEquals("刘大山", out.get(0).getKhxm());
		assertEquals(10f, out.get(0).getZl(), 0);
		assertEquals(2, out.get(1).getLb());
		// Deleting succeeds once, and a second delete of the same row is refused. The same holds
		// for khxxk row 1, which answers -1 the second time.
		assertEquals(1, answer(h -> dealer.deleteDealerRelation(app(), h, 1, id)).arg1);
		assertNull(Db.find("jxsgx", "id", id));
		assertEquals("该经销商不存在", answer(h -> dealer.deleteDealerRelation(app(), h, 1, id)).obj);
		assertEquals(1, answer(h -> dealer.deleteKhxxk(app(), h, 1, 1)).arg1);
		assertNull(Db.find("khxxk", "id", 1));
		assertEquals(-1, answer(h -> dealer.deleteKhxxk(app(), h, 1, 1)).arg1);
	}
}
