/*
 * Builds the user center screen from the signed-in user's data. It shows the stored balance, puts
 * the minimum withdrawal amount into a label, and greys out the withdraw entry when the balance is
 * below that minimum. The QR code is drawn through a Handler message posted from a pool thread.
 * All clicks go through one onClick that compares view ids. onActivityResult matches request codes
 * that are view ids: after a withdrawal it refreshes the balance, and for btn_complete it reloads
 * the data.
 */
package com.sf.shop.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.ThreadPoolUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;

/**
 * 
 * 功能描述:用户中心
 */
public class UsercenterActivity extends BaseActivity implements View.OnClickListener {
	// 姓名
	TextView textview_xm;
	// 手机号
	TextView textview_sjh;
	// 所在地区
	TextView textview_szdq;
	// 详细地址
	TextView textview_xxdz;
	// 积分
	TextView textview_jf;
	// 购物记录
	TextView textview_gwjl;
	// 经销商
	TextView textview_jxs_title;
	// 经销商
	TextView textview_jxs;
	// x元以上可以申请提现
	TextView textview;
	// 提现记录
	TextView textview_txjl;
	// 申请提现
	TextView textview_sqtx;
	// 修改密码
	TextView textview_xgmm;
	// 退出登录
	TextView btn_logout;
	// 二维码
	ImageView imageview_qrcode;
	// 提交
	Button btn_complete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter, R.string.fun_usercenter);
		// initLayout must run first, because initData and initListener use the views it looks up.
		initLayout();
		initData();
		initListener();
		// Reports operation code 0102 through SystemService each time the screen is created.
		new SystemService().logOperation(uContext, "0102");
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		// Returning null means no MainFunEnum value is tied to this screen.
		return null;
	}

	private void initLayout() {
		textview_xm = (TextView) findViewById(R.id.textview_xm);
		textview_sjh = (TextView) findViewById(R.id.textview_sjh);
		textview_szdq = (TextView) findViewById(R.id.textview_szdq);
		textview_xxdz = (TextView) findViewById(R.id.textview_xxdz);
		textview_jf = (TextView) findViewById(R.id.textview_jf);
		textview_gwjl = (TextView) findViewById(R.id.textview_gwjl);
		textview_jxs_title = (TextView) findViewById(R.id.textview_jxs_title);
		textview_jxs = (TextView) findViewById(R.id.textview_jxs);
		textview = (TextView) findViewById(R.id.textview);
		// Every "x" in the label text is replaced, not only the first one: with a minimum of 100,
		// "x元以上可以申请提现" becomes "100元以上可以申请提现".
		textview.setText(textview.getText().toString()
				.replace("x", "" + PubUserInfo.getInstance().getLowestStandard()));
		textview_txjl = (TextView) findViewById(R.id.textview_txjl);
		textview_sqtx = (TextView) findViewById(R.id.textview_sqtx);
		// 如用户余额小于提现最低标准则申请提现按钮变灰
		if (PrefUtils.getInstance(uContext).getMoney() < PubUserInfo.getInstance().getLowestStandard()) {
			textview_sqtx.setBackgroundResource(R.drawable.gray);
			// Here the view is only greyed and unselected and stays clickable, which is why
			// onClick checks the balance again before opening the withdraw page.
			textview_sqtx.setSelected(false);
		}
		textview_xgmm = (TextView) findViewById(R.id.textview_xgmm);
		btn_logout = (TextView) findViewById(R.id.btn_logout);
		imageview_qrcode = (ImageView) findViewById(R.id.imageview_qrcode);
		btn_complete = (Button) findViewById(R.id.btn_complete);
	}

	/**
	 * Built while the activity object is constructed, so it runs on that thread's looper, normally
	 * the main thread, and can safely touch the ImageView.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message carries no data; the bitmap is read from PubUserInfo when the message is
			// handled.
			imageview_qrcode.setImageBitmap(PubUserInfo.getInstance().getQrCodeBmp());
		}
	};

	private void initData() {
		// 请求Ui更新二维码
		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				// The pool thread only posts message 0, so the view update happens on the
				// Handler's thread.
				handler.sendEmptyMessage(0);
			}
		});
		// 更新积分
		textview_jf.setText(PrefUtils.getInstance(uContext).getMoney() + "");
	}

	private void initListener() {
		btn_logout.setOnClickListener(this);
		textview_xgmm.setOnClickListener(this);
		textview_jxs.setOnClickListener(this);
		textview_sqtx.setOnClickListener(this);
		textview_txjl.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This request code is the one the withdraw branch of onClick passes to
		// startActivityForResult.
		if (requestCode == R.id.txt_top_return) {
			if (resultCode == RESULT_OK) {
				textview_jf.setText(PrefUtils.getInstance(uContext).getMoney() + "");
				// 如用户余额小于提现最低标准则申请提现按钮变灰
				if (PrefUtils.getInstance(uContext).getMoney() < PubUserInfo.getInstance().getLowestStandard()) {
					textview_sqtx.setBackgroundResource(R.drawable.gray);
					// Unlike initLayout, this path also makes the view unclickable.
					textview_sqtx.setClickable(false);
					textview_sqtx.setSelected(false);
				}
				// This expects the result Intent to carry a "msg" string extra and shows it as a
				// toast.
				TipUtil.toastTip(uContext, data.getStringExtra("msg").toString());
			}
		} else if (requestCode == btn_complete.getId()) {
			// Running initData again reloads the QR code and the balance text, but it does not
			// re-check the grey state of the withdraw entry.
			if (resultCode == RESULT_OK) {
				// 刷新二维码和积分
				initData();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btn_logout.getId()) {
			new SystemService().logOperation(uContext, "0003");
			// 注销退出
			PubUserInfo.getInstance().logout(uContext);
			// 切换到登陆页
			Intent intent = new Intent(uContext, LoginActivity.class);
			// 清除任务栈中登陆页之上的activity
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Finishes this screen so Back does not return to it after logout.
			finish();
		} else if (v.getId() == textview_xgmm.getId()) {
			// 跳转到修改密码页
			Intent intent = new Intent(uContext, PasswordModifyActivity.class);
			startActivity(intent);
		} else if (v.getId() == textview_sqtx.getId()) {
			// 跳转到提现申请页面
			if (PrefUtils.getInstance(uContext).getMoney() >= PubUserInfo.getInstance().getLowestStandard()) {
				Intent intent = new Intent();
				intent.setClass(uContext, TxActivity.class);
				startActivityForResult(intent, R.id.txt_top_return);
			}
		} else if (v.getId() == textview_txjl.getId()) {
			// 提现记录
			Intent intent = new Intent(uContext, TxjlActivity.class);
			startActivity(intent);
		}
	}
}
