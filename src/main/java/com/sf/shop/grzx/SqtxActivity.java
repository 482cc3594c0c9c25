/*
 * Collects four text inputs (ed_khyh, ed_yhzh, ed_name, ed_phone), checks them in that order for
 * emptiness, and, if the stored login state says the user is logged in, sends them with the stored
 * user id to GrzxService.getTxsq. The reply comes back on handler. A positive arg1 returns msg.obj
 * to the caller as the "msg" extra with RESULT_OK and closes the screen; any other value leaves
 * the form open for another try. A second button opens TxjlActivity.
 */
package com.sf.shop.grzx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.usercenter.TxjlActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.umeng.analytics.MobclickAgent;

/**
 * 申请提现
 * 
 */
public class SqtxActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The four textview_ label fields are only bound in initLayout; tv_submit and tv_txjl are the
	 * only views given the click listener.
	 */
	private TextView tv_khyh, tv_yhzh, tv_name, tv_phone, tv_submit, tv_txjl;
	private EditText ed_khyh, ed_yhzh, ed_name, ed_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian, R.string.b_sqtx);

		// initLayout must run before initListener, because initListener calls setOnClickListener
		// on views that initLayout looks up.
		initLayout();
		initListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd/onPause in onPause, so each visible period is reported once.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void initLayout() {
		tv_khyh = (TextView) findViewById(R.id.textview_khyh);
		tv_yhzh = (TextView) findViewById(R.id.textview_yhzh);
		tv_name = (TextView) findViewById(R.id.textview_name);
		tv_phone = (TextView) findViewById(R.id.textview_phone);

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_txjl = (TextView) findViewById(R.id.tv_txjl);

		ed_khyh = (EditText) findViewById(R.id.ed_khyh);
		ed_yhzh = (EditText) findViewById(R.id.ed_yhzh);
		ed_name = (EditText) findViewById(R.id.ed_name);
		// The phone input is bound to R.id.ed_num, not an id named after phone.
		ed_phone = (EditText) findViewById(R.id.ed_num);
	}

	private void initListener() {
		tv_submit.setOnClickListener(this);
		tv_txjl.setOnClickListener(this);

	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onClick(View v) {
		// Checks stop at the first empty field and toast its prompt, so one tap shows at most one
		// message.
		if (v.getId() == R.id.tv_submit) {
			if (ed_khyh.getText().toString() == null
					|| ed_khyh.getText().length() == 0) {
				TipUtil.toastTip(uAppContext, "请输入开户银行");
				return;
			}
			if (ed_yhzh.getText().toString() == null
					|| ed_yhzh.getText().length() == 0) {
				TipUtil.toastTip(uAppContext, "请输入银行账户");
				return;
			}
			if (ed_name.getText().toString() == null
					|| ed_name.getText().length() == 0) {
				TipUtil.toastTip(uAppContext, "请输入姓名");
				return;
			}
			if (ed_phone.getText().toString() == null
					|| ed_phone.getText().length() == 0) {
				TipUtil.toastTip(uAppContext, "请输入11位手机号");
				return;
			}
			// When the user is not logged in, the tap does nothing: there is no toast and no
			// request.
			if (PrefUtils.getInstance(uAppContext).isLogin()) {
				String khyh = ed_khyh.getText().toString();
				String yhzh = ed_yhzh.getText().toString();
				String name = ed_name.getText().toString();
				String phone = ed_phone.getText().toString();

				int userid = PrefUtils.getInstance(uAppContext).getId();
				GrzxService gService = new GrzxService();
				// The result arrives on handler rather than as a return value, so the outcome is
				// handled in handleMessage.
				gService.getTxsq(uAppContext, handler,
						R.layout.activity_tixian, khyh, yhzh, userid, name,
						phone);
			}
		} else if (v.getId() == R.id.tv_txjl) {
			Intent intent = new Intent(uAppContext, TxjlActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread and can finish the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// arg1 > 0 picks the success branch. Both branches call msg.obj.toString(), so the
			// service must always supply a non-null obj.
			if (msg.arg1 > 0) {
				TipUtil.toastTip(SqtxActivity.this.uAppContext, msg.obj
						.toString());
				Intent intent = new Intent();
				intent.putExtra("msg", msg.obj.toString());
				SqtxActivity.this.setResult(Activity.RESULT_OK, intent);
				SqtxActivity.this.finish();
			} else {
				// Clears any loading tip before toasting the error, and keeps the screen open so
				// the user can correct the input and submit again.
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(SqtxActivity.this.uAppContext, msg.obj
						.toString());
			}
		}
	};
}
