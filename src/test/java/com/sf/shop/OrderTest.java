/*
 * Exercises buying from start to finish: picking an attribute and quantity, the cart and its
 * totals, and the confirmation with its consignee form. It then covers submitting the order, the
 * bank payment screen, my orders, and the service's refusals. The cart lives in static Shopping
 * lists and the consignee in preferences, so emptyCart resets both before every test. Helpers
 * chain the usual path: buy opens a product's buying screen, and checkout carries one attribute
 * through the cart to the confirmation. consignee fills the form and feeds its result back through
 * answer, which plays the system's part in result delivery. Stored orders are read back from Db
 * tables after submission.
 */
package com.sf.shop;

import static com.sf.shop.ShopTest.clickRow;
import static com.sf.shop.ShopTest.detail;
import static com.sf.shop.ShopTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Shopping;
import com.sf.shop.grzx.MyOrderActivity;
import com.sf.shop.grzx.MyOrderInfoActivity;
import com.sf.shop.grzx.entity.MyOrder;
import com.sf.shop.nzdp.ui.NzcpDetailActivity;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.nzdp.ui.WszlActivity;
import com.sf.shop.nzdp.ui.shopping.ABCPayActivity;
import com.sf.shop.nzdp.ui.shopping.EnsureOrderActivity;
import com.sf.shop.nzdp.ui.shopping.ShoppingCarMainActivity;
import com.sf.shop.webservice.GrzxService;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.Db;

/**
 * The cart, checking out with a consignee, the order and the bank's payment page, my orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTestBase {

	@Before
	public void emptyCart() {
		// 购物车在内存里（静态），收货人存在首选项里：每个测试从空车、没填过收货人开始
		PrefUtils.getInstance(app()).setShrName("");
		// The address is cleared along with the name, because the confirmation refuses to submit
		// while either is missing, as the refused-order test shows with a name alone.
		PrefUtils.getInstance(app()).setShrAddress("");
		Shopping.arrayList_cart.clear();
		Shopping.arrayList_ljgm.clear();
		Shopping.arrayList_cart_choiced.clear();
		// The running total is static too, and a value left over from an earlier test would shift
		// every total asserted here.
		Shopping.Allprice_cart = 0;
	}

	/** a product's buying screen, opened from its detail */
	static NzcpDetailActivity buy(HomeActivity home, String name) {
		// detail from ShopTest opens the named product. btn_qgm then starts the buying screen,
		// unless stock is zero, in which case only a toast appears.
		NzdpDetailActivity detail = detail(home, name);
		detail.findViewById(R.id.btn_qgm).performClick();
		return next(detail, NzcpDetailActivity.class);
	}

	/** ticks the attribute at index i */
	static void attr(NzcpDetailActivity pick, int i) {
		GridView grid = (GridView) pick.findViewById(R.id.group_gridview);
		// Grid children exist only after layout, hence the wait. i indexes laid-out children, not
		// adapter positions.
		waitFor(() -> grid.getChildCount() > i);
		((RadioButton) grid.getChildAt(i).findViewById(R.id.radioButton)).performClick();
	}

	/** ticks or unticks cart row i */
	static void tick(Activity cart, int i) {
		ListView rows = (ListView) cart.findViewById(R.id.listView_cart);
		// getChildAt(i) is the i-th laid-out row, which equals cart row i only while every row is
		// on screen.
		waitFor(() -> rows.getChildCount() > i);
		((CheckBox) rows.getChildAt(i).findViewById(R.id.cb)).performClick();
	}

	/** puts the product with attribute i in the cart, ticks it there and goes to the confirmation */
	static EnsureOrderActivity checkout(NzcpDetailActivity pick, int i) {
		// The attribute must be picked first: without one, the add-to-cart click only shows a
		// toast.
		attr(pick, i);
		pick.findViewById(R.id.tv_shopingcar).performClick();
		// The buying screen's top-right button opens the cart.
		pick.findViewById(R.id.txt_top_right).performClick();
		ShoppingCarMainActivity cart = next(pick, ShoppingCarMainActivity.class);
		// Only ticked rows go to the confirmation; with none ticked the cart refuses to check out.
		tick(cart, 0);
		cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
		return next(cart, EnsureOrderActivity.class);
	}

	/** fills in the consignee screen the confirmation opens and brings its answer back */
	static void consignee(EnsureOrderActivity ensure, String name, String address) {
		// The consignee row starts the form screen for a result, and that result fills in the
		// confirmation.
		ensure.findViewById(R.id.RelativeLayout01).performClick();
		WszlActivity form = next(ensure, WszlActivity.class);
		((EditText) form.findViewById(R.id.ed_name)).setText(name);
		((EditText) form.findViewById(R.id.ed_xxdz)).setText(address);
		// With name and address filled, btn_next finishes the form with a result, and answer then
		// delivers it.
		form.findViewById(R.id.btn_next).performClick();
		answer(ensure, form);
	}

	/** hands the result a finished screen set to the screen that started it for one, as the system would */
	static void answer(Activity caller, Activity finished) {
		// A screen that has not finished has no final result to hand back.
		assertTrue(finished.isFinishing());
		ShadowActivity.IntentForResult started;
		// Entries are popped from the caller's queue of for-result starts until one has a
		// non-negative request code and targets the finished screen. Entries skipped on the way
		// are consumed.
		do {
			started = shadowOf(caller).getNextStartedActivityForResult();
		} while (started.requestCode < 0 || !finished.getComponentName().equals(started.intent.getComponent()));
		// Calls the caller's onActivityResult with the finished screen's result code and intent,
		// as the framework would on return.
		shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** picks a row of the region list an address screen shows */
	static AddressActivity region(AddressActivity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.view_dataList);
		waitFor(() -> list.getCount() > 0);
		for (int i = 0; i < list.getCount(); i++) {
			// Matches on the item's toString, clicks with a null view, and passes the position as
			// the id too.
			if (name.equals(list.getItemAtPosition(i).toString())) {
				list.performItemClick(null, i, i);
				return screen;
			}
		}
		// Fails the test when no row carries the name.
		throw new AssertionError(name + " is not offered");
	}

	static Intent nextStarted() {
		// A one-element array lets the lambda store the intent it pulls, since a lambda can only
		// capture effectively final locals. Each check pops one intent, so the stored value is the
		// first non-null one.
		Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void theCartTakesAPickedAttributeAndQuantityTotalsTheTickedGoodsDeletesAndChecksOut() {
		HomeActivity home = startApp("13800000001", "123456");
		// This product has zero stock, so its buy button only shows a toast.
		detail(home, "鲁花11号花生种").findViewById(R.id.btn_qgm).performClick();
		assertEquals("库存量是0,不能购买", ShadowToast.getTextOfLatestToast());

		NzcpDetailActivity seeds = buy(home, "花育25号花生种");
		seeds.findViewById(R.id.tv_shopingcar).performClick();
		assertEquals("请选择产品类型！", ShadowToast.getTextOfLatestToast());
		// Attribute 1 is priced 126.0, and raising the quantity to 2 makes this cart row 2 × 126.0
		// = 252.0.
		attr(seeds, 1);
		assertEquals("126.0元", text(seeds, R.id.tv_jg));
		seeds.findViewById(R.id.imageView02).performClick();
		waitFor(() -> "2".equals(text(seeds, R.id.textview_gmsl)));
		seeds.findViewById(R.id.tv_shopingcar).performClick();
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		NzcpDetailActivity wheat = buy(home, "济麦22小麦种");
		attr(wheat, 0);
		wheat.findViewById(R.id.tv_shopingcar).performClick();
		wheat.findViewById(R.id.txt_top_right).performClick();

		ShoppingCarMainActivity cart = next(wheat, ShoppingCarMainActivity.class);
		// No row is ticked yet, so checking out is refused.
		cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
		assertEquals("无法结算", ShadowToast.getTextOfLatestToast());
		// Row 1 holds the second product at 4.6 and row 0 the first at 252.0, so ticking both
		// gives 256.6.
		tick(cart, 1);
		assertEquals("4.6", text(cart, R.id.tv_cart_Allprice));
		tick(cart, 0);
		assertEquals("256.6", text(cart, R.id.tv_cart_Allprice));
		tick(cart, 0);
		// 合计按 float 加减；取消勾选的第一行不再在选中的商品里
		assertEquals(String.valueOf(256.6f - 252.0f), text(cart, R.id.tv_cart_Allprice));
		assertEquals(1, Shopping.arrayList_cart_choiced.size());
		// 滚动复用的行显示它这一行是否选中
		ListView rows = (ListView) cart.findViewById(R.id.listView_cart);
		// Binds row 0, which is unticked, into the view that shows row 1, which is ticked. The
		// recycled checkbox must take row 0's state rather than keep row 1's.
		CheckBox reused = (CheckBox) rows.getAdapter().getView(0, rows.getChildAt(1), rows).findViewById(R.id.cb);
		assertFalse(reused.isChecked());
		// Binding row 1 back into the same view restores its tick, and rebinding leaves the
		// selection list at one entry.
		rows.getAdapter().getView(1, rows.getChildAt(1), rows);
		assertTrue(reused.isChecked());
		assertEquals(1, Shopping.arrayList_cart_choiced.size());

		// 编辑：勾选后删除
		cart.findViewById(R.id.txt_top_right).performClick();
		// The top-right button toggles edit mode, and the bottom button's label shows the mode,
		// switching to delete and back to checkout.
		waitFor(() -> "删除".equals(text(cart, R.id.tv_cart_buy_or_del)));
		// Row 0 is the 252.0 row. Deleting it leaves only the second product in the cart.
		tick(cart, 0);
		cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
		assertEquals(1, Shopping.arrayList_cart.size());
		assertTrue(Shopping.arrayList_cart.get(0).get("goodsName").toString().contains("济麦22小麦种"));
		cart.findViewById(R.id.txt_top_right).performClick();
		waitFor(() -> "结算".equals(text(cart, R.id.tv_cart_buy_or_del)));
		// After the deletion the remaining product is row 0, so ticking it and checking out
		// carries 4.6 to the confirmation.
		tick(cart, 0);
		cart.findViewById(R.id.tv_cart_buy_or_del).performClick();
		EnsureOrderActivity ensure = next(cart, EnsureOrderActivity.class);
		assertEquals("合计：4.6元", text(ensure, R.id.tv_cart_Allprice));
		assertEquals(1, ((ListView) ensure.findViewById(R.id.listView_cart)).getAdapter().getCount());
	}

	@Test
	public void anEmptyCartDeletesNothingAndARefusedOrderKeepsTheCart() {
		NzcpDetailActivity pick = buy(startApp("13800000001", "123456"), "济麦22小麦种");
		// Nothing has been added, so the cart opens empty, and delete in edit mode must leave it
		// empty.
		pick.findViewById(R.id.txt_top_right).performClick();
		ShoppingCarMainActivity empty = next(pick, ShoppingCarMainActivity.class);
		empty.findViewById(R.id.txt_top_right).performClick();
		waitFor(() -> "删除".equals(text(empty, R.id.tv_cart_buy_or_del)));
		empty.findViewById(R.id.tv_cart_buy_or_del).performClick();
		assertTrue(Shopping.arrayList_cart.isEmpty());

		// checkout reuses the buying screen kept from the empty-cart step.
		EnsureOrderActivity ensure = checkout(pick, 0);
		// 只有收货人姓名、没有地址：不提交
		PrefUtils.getInstance(app()).setShrName("张建国");
		// Resetting toasts makes sure the asserted message comes from this click.
		ShadowToast.reset();
		ensure.findViewById(R.id.tv_cart_buy_or_del).performClick();
		assertEquals("请完善收货信息", ShadowToast.getTextOfLatestToast());
		consignee(ensure, "张建国", "姚家街道1号");
		// Sets stockSize to 0 on the entry Db.find returns for product id 4. The submit that
		// follows is then refused for stock, and the cart keeps its item.
		Db.find("nzcp", "id", 4).put("stockSize", 0);
		ensure.findViewById(R.id.tv_cart_buy_or_del).performClick();
		waitFor(() -> "济麦22小麦种库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Shopping.arrayList_cart.size());
	}

	@Test
	public void aCheckoutTakesTheConsigneeSendsTheOrderAndTheBanksPageLeavesItUnpaid() throws Exception {
		HomeActivity home = startApp("13800000001", "123456");
		// Attribute 1 of this product is what the stored ordergoods row is checked against below.
		EnsureOrderActivity ensure = checkout(buy(home, "济麦22小麦种"), 1);
		ensure.findViewById(R.id.tv_cart_buy_or_del).performClick();
		assertEquals("请完善收货信息", ShadowToast.getTextOfLatestToast());

		ensure.findViewById(R.id.RelativeLayout01).performClick();
		WszlActivity form = next(ensure, WszlActivity.class);
		// The form prefills the phone field with the logged-in account.
		assertEquals("13800000001", text(form, R.id.ed_dh));
		form.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ed_name)).setText("张建国");
		// The address row opens a chain of AddressActivity screens, province, then city, then
		// district, each one started from the previous one.
		form.findViewById(R.id.tv_shdz).performClick();
		AddressActivity province = region(next(form, AddressActivity.class), "山东省");
		AddressActivity city = region(next(province, AddressActivity.class), "青岛市");
		region(next(city, AddressActivity.class), "市南区");
		// Picking the district starts the form again. The test takes that intent and hands it to
		// the existing form's onNewIntent by reflection.
		Intent back = nextStarted();
		assertEquals(WszlActivity.class.getName(), back.getComponent().getClassName());
		ReflectionHelpers.callInstanceMethod(form, "onNewIntent", ClassParameter.from(Intent.class, back));
		// The three region names are joined with spaces, and the confirmation then appends the
		// detailed address with no separator.
		assertEquals("山东省 青岛市 市南区", text(form, R.id.tv_shdz));
		form.findViewById(R.id.btn_next).performClick();
		assertEquals("请输入收货人详细地址", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.ed_xxdz)).setText("香港中路8号");
		form.findViewById(R.id.btn_next).performClick();
		answer(ensure, form);
		assertEquals("张建国", text(ensure, R.id.textview_shrname));
		assertEquals("山东省 青岛市 市南区香港中路8号", text(ensure, R.id.textview_shrdz));

		ensure.findViewById(R.id.tv_cart_buy_or_del).performClick();
		// Submitting an accepted order starts the payment screen and empties the cart.
		ABCPayActivity pay = next(ensure, ABCPayActivity.class);
		// The newest orders entry is taken as the order just created.
		Map<String, Object> order = Db.table("orders").get(Db.table("orders").size() - 1);
		assertEquals("张建国", order.get("consignee"));
		assertEquals(370202, order.get("district"));
		assertEquals(20.7, order.get("orderAmount"));
		assertEquals("属性:5公斤装", Db.find("ordergoods", "orderId", order.get("orderId")).get("product_attr"));
		assertTrue(Shopping.arrayList_cart.isEmpty());

		// 银行的支付页：网页打开后把源码交给 window.abc.showSource，这里照网页那样调用
		String payUrl = pay.getIntent().getStringExtra("abcpayUrl");
		// The payment screen loads the URL it received in its abcpayUrl extra.
		WebView web = (WebView) pay.findViewById(R.id.webView);
		assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
		String page;
		// The same page is fetched directly so that its source can be fed to the JavaScript bridge
		// below.
		try (InputStream in = new URL(payUrl).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page.contains("未支付"));
		// Signalling the page as finished makes the screen load a javascript: URL that asks the
		// page for its source.
		shadowOf(web).getWebViewClient().onPageFinished(web, payUrl);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.abc.showSource("));
		Object abc = shadowOf(web).getJavascriptInterface("abc");
		// The bridge method is looked up by name, and setAccessible lets the call go through
		// whatever the bridge class's access level.
		Method showSource = abc.getClass().getMethod("showSource", String.class);
		showSource.setAccessible(true);
		// The text between <html> and </html> (6 is the length of "<html>") is wrapped in head
		// tags before it is handed over.
		showSource.invoke(abc, "<head>" + page.substring(page.indexOf("<html>") + 6, page.indexOf("</html>")) + "</head>");
		assertTrue(pay.isFinishing());
		List<Intent> results = new ArrayList<Intent>();
		// Only broadcasts with the payment response action count, and exactly one must have been
		// sent.
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (ABCPayActivity.ABCPAY_RESP_ACTION.equals(i.getAction())) {
				results.add(i);
			}
		}
		assertEquals(1, results.size());
		// -9 as the default makes a missing errCode fail the check.
		assertEquals(ABCPayActivity.ABCPAY_FAIL, results.get(0).getIntExtra("errCode", -9));
		assertEquals("待付款", order.get("type"));
	}

	@Test
	public void aProductBoughtAtOnceShowsInMyOrdersAsANewUnpaidOrderWithItsGoods() {
		HomeActivity home = startApp("13800000001", "123456");
		NzcpDetailActivity pick = buy(home, "复合肥(15-15-15)");
		attr(pick, 0);
		// tv_buy buys at once, skipping the cart, and goes straight to the confirmation.
		pick.findViewById(R.id.tv_buy).performClick();
		EnsureOrderActivity ensure = next(pick, EnsureOrderActivity.class);
		assertEquals("合计：130.0元", text(ensure, R.id.tv_cart_Allprice));
		consignee(ensure, "张建国", "姚家街道1号");
		// Only the name and detailed address are typed in this test. The region part of the shown
		// address was not picked here.
		assertEquals("山东省 济南市 历下区姚家街道1号", text(ensure, R.id.textview_shrdz));
		ensure.findViewById(R.id.tv_cart_buy_or_del).performClick();
		next(ensure, ABCPayActivity.class);
		String number = (String) Db.table("orders").get(Db.table("orders").size() - 1).get("orderNumber");

		// The personal centre button, then its linearlayout3 entry, opens my orders.
		home.findViewById(R.id.btn_csenter).performClick();
		home.findViewById(R.id.linearlayout3).performClick();
		MyOrderActivity orders = next(home, MyOrderActivity.class);
		ListView list = (ListView) orders.findViewById(R.id.group_pulllistview);
		// At least two rows are expected: the new order at row 0 and the orders already stored.
		waitFor(() -> StartTest.rows(list) >= 2);
		MyOrder mine = (MyOrder) StartTest.row(list, 0);
		assertEquals(number, mine.getOrderSn());
		assertEquals("待付款", mine.getType());
		assertEquals(130.0f, mine.getAllPrice(), 0.001);
		// The last row is an order that was stored before this test ran.
		assertEquals("20260305000001", ((MyOrder) StartTest.row(list, StartTest.rows(list) - 1)).getOrderSn());
		clickRow(list, 0);
		MyOrderInfoActivity goods = next(orders, MyOrderInfoActivity.class);
		ListView rows = (ListView) goods.findViewById(R.id.group_pulllistview);
		waitFor(() -> StartTest.rows(rows) == 1);
		View row = ShopTest.rowView(rows, 0);
		assertEquals("复合肥复合肥(15-15-15)鲁审0007", text(row, R.id.tv_cpm));
		assertEquals("属性:1公斤装", text(row, R.id.tv_gg));
		assertEquals("数量：1", text(row, R.id.tv_num));
	}

	@Test
	public void theBackEndRefusesAnOrderItCannotFill() {
		List<Message> answers = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the framework recycles a Message once handleMessage
				// returns.
				answers.add(Message.obtain(msg));
			}
		};
		// Amounts fill the %s slots and the goods quantity fills %d. Each call below changes one
		// thing, so each draws a different refusal.
		String info = "{\"userId\":1,\"userName\":\"13800000001\",\"consignee\":\"张建国\",\"province\":37,\"city\":3701,\"district\":370102,"
				+ "\"address\":\"姚家街道1号\",\"tel\":\"13800000001\",\"mobile\":\"13800000001\",\"goodsAmount\":%s,\"orderAmount\":%s}";
		String goods = "[{\"goodsId\":9,\"goodsName\":\"免耕播种机\",\"goodsNumber\":\"%d\",\"goodsPrice\":6800.0,\"goodsAttr\":\"属性:1公斤装\"}]";
		int orders = Db.table("orders").size();
		GrzxService service = new GrzxService();
		// Six units at 6800.0 make 40800.0, so the amount matches but the quantity draws the stock
		// refusal.
		service.sunmbitDD(app(), Message.obtain(handler), 1, String.format(info, "40800.0", "40800.0"), String.format(goods, 6));
		// One unit with an amount of 100.0 instead of 6800.0 draws the amount refusal.
		service.sunmbitDD(app(), Message.obtain(handler), 1, String.format(info, "100.0", "100.0"), String.format(goods, 1));
		// Only the district code is swapped, which draws the region refusal.
		service.sunmbitDD(app(), Message.obtain(handler), 1, String.format(info, "6800.0", "6800.0").replace("370102", "410105"), String.format(goods, 1));
		// An emptied consignee name draws the incomplete-consignee refusal.
		service.sunmbitDD(app(), Message.obtain(handler), 1, String.format(info, "6800.0", "6800.0").replace("张建国", ""), String.format(goods, 1));
		// An empty goods list with zero amounts draws the no-goods refusal.
		service.sunmbitDD(app(), Message.obtain(handler), 1, String.format(info, "0", "0"), "[]");
		// Each call answers through its own Message to the handler, and the test goes on once all
		// five answers have arrived.
		waitFor(() -> answers.size() == 5);
		List<Object> refusals = new ArrayList<Object>();
		for (Message m : answers) {
			assertEquals(-1, m.arg1);
			refusals.add(m.obj);
		}
		// containsAll ignores order, so the answers need not arrive in call order.
		assertTrue(refusals.containsAll(List.of("免耕播种机库存不足", "订单金额有误", "请选择收货地区", "请完善收货信息", "请选择要购买的商品")));
		// No refused submission may add an order.
		assertEquals(orders, Db.table("orders").size());
	}
}
