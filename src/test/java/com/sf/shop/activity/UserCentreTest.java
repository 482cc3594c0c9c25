/*
 * Robolectric tests of the old user-centre screens: withdrawal, password change, phone top-up and
 * their record lists. Each test logs in with startApp as 13800000001, drives the screens by typing
 * and clicking, then checks toasts, finished states, preferences and the rows in the backend Db.
 * The password test shows that user 1 in Db is the account this login uses. Screens are reached
 * either through the dashboard's More grid, as a user would reach them, or opened directly with
 * open when only the form itself is under test.
 */
package com.sf.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.usercenter.PasswordModifyActivity;
import com.sf.shop.activity.usercenter.TxActivity;
import com.sf.shop.activity.usercenter.TxjlActivity;
import com.sf.shop.activity.usercenter.UsercenterActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Czhf;
import com.sf.shop.entity.Sqtx;
import com.sf.shop.grzx.SqtxActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Db;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends OlderScreensBase {

	/** the user centre of a logged-in user, from the dashboard's bar and the old More grid */
	static UsercenterActivity userCentre() {
		startApp("13800000001", "123456");
		HomepageActivity home = homepage();
		home.findViewById(R.id.fun_nav_04).performClick();
		MoreActivity more = next(home, MoreActivity.class);
		DashboardTest.clickCell(more, R.string.more_05);
		return next(more, UsercenterActivity.class);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Map<String, Object> last(String table) {
		List<Map<String, Object>> rows = Db.table(table);
		return rows.get(rows.size() - 1);
	}

	static Map<String, Object> user1() {
		return Db.find("user", "id", 1);
	}

	/**
	 * Only bank and phone vary between callers, so the account number and name are fixed here; the
	 * form is submitted as the last step, so a caller sees the outcome right after this returns.
	 */
	static void fillWithdrawal(Activity form, String bank, String phone) {
		type(form, R.id.ed_khyh, bank);
		type(form, R.id.ed_yhzh, "6217000000000000002");
		type(form, R.id.ed_name, "张建国");
		type(form, R.id.ed_num, phone);
		form.findViewById(R.id.tv_submit).performClick();
	}

	@Test
	public void aWithdrawalTakesTheBalanceAndShowsInTheRecords() {
		UsercenterActivity centre = userCentre();
		// The centre has just been opened, so the newest operation-log entry must be the one its
		// opening wrote.
		assertEquals("0102", lastLog().get("code"));
		assertEquals("0.0", text(centre, R.id.textview_jf));
		centre.findViewById(R.id.textview_sqtx).performClick();
		TxActivity form = next(centre, TxActivity.class);
		fillWithdrawal(form, "中国建设银行", "13800000001");
		waitFor(form::isFinishing);
		// Robolectric does not pass a finished activity's result to its caller by itself, so the
		// form's result code and intent are handed to the centre here before the toast is read.
		shadowOf(centre).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		assertEquals("提现申请已提交，请等待审核", toast());
		// The centre showed 0.0 just before, yet the request row records 35.5 and the balance ends
		// at 0, so the withdrawal moves the stored balance into the request.
		assertEquals(0, ((Number) user1().get("balance")).intValue());
		assertEquals(35.5, last("txsq").get("je"));

		centre.findViewById(R.id.textview_txjl).performClick();
		TxjlActivity records = next(centre, TxjlActivity.class);
		// Two rows appear: the request just made and one already in the data; row 0 is checked
		// against the request just made.
		ListView list = rowsShown(CatalogueTest.list(records), 2);
		assertEquals("中国建设银行", ((Sqtx) CatalogueTest.item(list, 0)).getKhyh());
		assertEquals("待审核", ((Sqtx) CatalogueTest.item(list, 0)).getStatus());
	}

	@Test
	public void aWithdrawalNeedsEveryFieldAValidPhoneAndABalance() {
		startApp("13800000001", "123456");
		// Rows are counted before the test starts so that the final check depends only on what
		// this test adds.
		int requests = Db.table("txsq").size();
		TxActivity form = open(TxActivity.class, new Intent());
		// An empty form fails on its first field, the bank, before any other check runs.
		form.findViewById(R.id.tv_submit).performClick();
		assertEquals("请输入开户银行", toast());
		// A seven-digit phone gets past the field checks but is refused for length.
		fillWithdrawal(form, "中国建设银行", "1380000");
		waitFor(() -> "请输入11位手机号".equals(toast()));
		// 另一个提现界面把余额全部提走后，再提就被拒绝
		SqtxActivity other = open(SqtxActivity.class, new Intent());
		fillWithdrawal(other, "中国农业银行", "13800000001");
		waitFor(other::isFinishing);
		// Submitted again with valid fields, this form now fails only on the balance that the
		// other screen emptied; it stays open, and the table grows by the other screen's single
		// row.
		fillWithdrawal(form, "中国建设银行", "13800000001");
		waitFor(() -> "余额不足，无法提现".equals(toast()));
		assertFalse(form.isFinishing());
		assertEquals(requests + 1, Db.table("txsq").size());
		// The other withdrawal screen stores the bank under khh.
		assertEquals("中国农业银行", last("txsq").get("khh"));
	}

	@Test
	public void aPasswordChangeKeepsTheNewPasswordAndLoggingOutLeavesForLogin() {
		UsercenterActivity centre = userCentre();
		centre.findViewById(R.id.textview_xgmm).performClick();
		PasswordModifyActivity change = next(centre, PasswordModifyActivity.class);
		type(change, R.id.edit_ymm, "123456");
		type(change, R.id.edit_xmm, "abc123");
		type(change, R.id.edit_qrmm, "abc123");
		change.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "密码修改成功".equals(toast()));
		// On success the old-password field is emptied, whereas after a wrong old password it
		// keeps its text.
		assertEquals("", text(change, R.id.edit_ymm));
		assertEquals("abc123", user1().get("password"));
		// The new password is stored both in Db and in the app's preferences.
		assertEquals("abc123", PrefUtils.getInstance(app()).getPassword());

		centre.findViewById(R.id.btn_logout).performClick();
		Intent login = started(LoginActivity.class);
		// The login screen is started with CLEAR_TOP, and the centre finishes itself.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(centre.isFinishing());
		assertFalse(PrefUtils.getInstance(app()).isLogin());
		assertEquals("0003", lastLog().get("code"));
	}

	@Test
	public void aPasswordChangeNeedsTheConfirmationAndTheRightOldPassword() {
		startApp("13800000001", "123456");
		PasswordModifyActivity change = open(PasswordModifyActivity.class, new Intent());
		type(change, R.id.edit_ymm, "654321");
		type(change, R.id.edit_xmm, "abc123");
		type(change, R.id.edit_qrmm, "abc124");
		// The confirmation mismatch is caught on the device, with no wait, before the old password
		// is checked.
		change.findViewById(R.id.btn_submit).performClick();
		assertEquals("新密码和确认密码填写不一致！", toast());
		type(change, R.id.edit_qrmm, "abc123");
		change.findViewById(R.id.btn_submit).performClick();
		// Only the second submit reaches the old-password check, so its toast has to be waited
		// for.
		waitFor(() -> "原密码错误".equals(toast()));
		assertEquals("654321", text(change, R.id.edit_ymm));
		assertEquals("123456", user1().get("password"));
	}

	@Test
	public void aPhoneTopUpPaysFromTheWalletAndShowsInTheRecords() {
		startApp("13800000001", "123456");
		// 砸金蛋后应用才知道钱包金额
		homepage().findViewById(R.id.txt_left1).performClick();
		// The wallet amount in preferences has to exceed 35.5 before a top-up can be paid from it.
		waitFor(() -> PrefUtils.getInstance(app()).getMoney() > 35.5f);
		double wallet = ((Number) user1().get("balance")).doubleValue();
		CzhfActivity topUp = open(CzhfActivity.class, new Intent());
		type(topUp, R.id.ed_sjh, "13800000001");
		((Spinner) topUp.findViewById(R.id.spinner1)).setSelection(1, false);
		topUp.findViewById(R.id.tv_ljcz).performClick();
		waitFor(topUp::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(topUp).getResultCode());
		assertEquals("充值成功", shadowOf(topUp).getResultIntent().getStringExtra("msg"));
		// The balance is a double, so it is compared within 0.001.
		assertEquals(wallet - 20, ((Number) user1().get("balance")).doubleValue(), 0.001);

		CzhfActivity again = open(CzhfActivity.class, new Intent());
		again.findViewById(R.id.tv_czjl).performClick();
		CzjlActivity records = next(again, CzjlActivity.class);
		ListView list = rowsShown(CatalogueTest.list(records), 2);
		assertEquals("13800000001", ((Czhf) CatalogueTest.item(list, 0)).getCzhm());
		assertEquals("20元", ((Czhf) CatalogueTest.item(list, 0)).getCzje());
	}

	@Test
	public void aTopUpNeedsAWholePhoneNumberAndEnoughInTheWallet() {
		startApp("13800000001", "123456");
		int topUps = Db.table("czhf").size();
		CzhfActivity topUp = open(CzhfActivity.class, new Intent());
		type(topUp, R.id.ed_sjh, "1380000000");
		topUp.findViewById(R.id.tv_ljcz).performClick();
		assertEquals("请检查您的手机号码是否输入正确", toast());
		type(topUp, R.id.ed_sjh, "13800000001");
		((Spinner) topUp.findViewById(R.id.spinner1)).setSelection(5, false);
		topUp.findViewById(R.id.tv_ljcz).performClick();
		assertEquals("您的钱包金额不足", toast());
		assertFalse(topUp.isFinishing());
		// A refused top-up writes no czhf row.
		assertEquals(topUps, Db.table("czhf").size());
	}

	@Test
	public void theUserCentresOtherRecordListShowsTheWithdrawals() {
		startApp("13800000001", "123456");
		// This is the usercenter package's CzjlActivity, which is not the same class as the
		// CzjlActivity of this package used above. It is titled b_txjl and lists withdrawals.
		com.sf.shop.activity.usercenter.CzjlActivity records = open(com.sf.shop.activity.usercenter.CzjlActivity.class, new Intent());
		assertEquals(app().getString(R.string.b_txjl), text(records, R.id.txt_top_title));
		ListView list = rowsShown(CatalogueTest.list(records), 1);
		assertEquals("中国农业银行济南分行", ((Sqtx) CatalogueTest.item(list, 0)).getKhyh());
	}
}
