/*
 * Collects feedback text and a phone number, checks that the text is not empty and that the phone
 * field has exactly 11 characters, then sends both with the saved user id through GrzxService. The
 * reply arrives at mHandler, which closes the screen on success.
 */
package com.sf.shop.hdjl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.umeng.analytics.MobclickAgent;

/** 意见反馈 */
public class YjfkActivity extends BaseActivity implements View.OnClickListener {
	private ImageView btn_return;
	private EditText edittext_jy;
	private EditText edittext_sjh;
	private TextView btn_tj;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yjfk, R.string.b_yjfk, R.drawable.page1_ico5);

		initLayout();
		initData();
		initListener();
	}

	@Override
	public void onRefresh() {
	}

	// 友盟统计
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void initLayout() {
		btn_tj = (TextView) findViewById(R.id.btn_tj);
		edittext_jy = (EditText) findViewById(R.id.edittext_jy);
		edittext_sjh = (EditText) findViewById(R.id.edittext_sjh);

	}

	private void initData() {

	}

	private void initListener() {
		btn_tj.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_tj:
			// toString() on editable text does not return null, so the length test is the check
			// that actually applies.
			if (edittext_jy.getText().toString() == null || edittext_jy.getText().length() == 0) {
				TipUtil.toastTip(uAppContext, "请输入意见内容");
				return;
			} else if (edittext_sjh.getText().toString() == null || edittext_sjh.getText().length() != 11) {
				TipUtil.toastTip(uAppContext, "请输入手机号或手机号输入位数不正确");
				return;
			} else if ((edittext_jy.getText().toString() != null) && (edittext_sjh.getText().toString() != null)
					&& (edittext_sjh.getText().toString().length() == 11)) {
				// This branch only restyles the submit button; sending happens below for every
				// input that passes the checks above.
				btn_tj.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_button_zx));

			}
			String yjfk = edittext_jy.getText().toString();
			String sjh = edittext_sjh.getText().toString();
			int userid = PrefUtils.getInstance(uAppContext).getId();
			// Targeting the message at mHandler lets GrzxService deliver its result back to this
			// screen.
			Message msg = Message.obtain(mHandler);
			new GrzxService().getYjfk(uAppContext, msg, userid, yjfk, sjh);
			break;
		}
	}

	/**
	 * On success it shows the server's text and finishes the activity; on failure it cancels any
	 * loading tip and shows the text, keeping the form open for another try.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.arg1 > 0) {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
				YjfkActivity.this.finish();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
		}
	};
}
