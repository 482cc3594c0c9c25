/*
 * Runs quick registration with two server requests that share mHandler and are told apart by
 * msg.what: the get-code button id or the register button id. getCode needs an 11-character phone,
 * disables its button and asks for a code. On success a countdown of arg2 seconds rewrites the
 * button text until onFinish enables it again. do_register checks phone, password length and code,
 * shows a loading tip and sends everything, the optional invitation code included. On success it
 * saves the username and password to PrefUtils and finishes. Any failure cancels the tip, toasts
 * msg.obj and re-enables the get-code button.
 */
package com.sf.shop.common.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

/**
 * <b>功能描述：</b> 用户快速注册页 <br>
 * 
 */
public class RegisterQuickActivity extends BaseActivity implements View.OnClickListener ,CompoundButton.OnCheckedChangeListener {
	/**
	 * Kept so that a new code reply can cancel the countdown still running from an earlier request
	 * before starting another.
	 */
	CountDownTimer timer;

	private TextView btn_register;// 注册按钮
	private TextView btn_getcode;// 获取验证码
	private EditText edit_phone;// 手机号
	private EditText edit_verification;// 验证码
	private EditText edit_yqm;// 邀请码
	private EditText edit_password;// 密码
	private CheckBox checkbox_showpassword;//显示密码

	/**
	 * Template loaded in initData. Each tick replaces its "x" with the seconds left.
	 */
	private String strTip12;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			// A positive arg1 means success. The branch taken then depends on which button id came
			// back in msg.what.
			if (msg.arg1 > 0) {
				if (msg.what == btn_getcode.getId()) {
					TipUtil.toastTip(uAppContext, msg.obj.toString());
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					// 倒计时
					timer = new CountDownTimer(msg.arg2 * 1000, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {
							btn_getcode.setText(strTip12.replace("x", (millisUntilFinished / 1000) + ""));
						}
						@Override
						public void onFinish() {
							// 激活状态
							btn_getcode.setEnabled(true);
							btn_getcode.setText(R.string.b_hq);
						}
					};
					timer.start();
				} else if (msg.what == btn_register.getId()) {
					// The phone is saved as typed, while the password is trimmed to match what
					// do_register sent.
					PrefUtils.getInstance(uAppContext).setUsername(edit_phone.getText().toString());
					PrefUtils.getInstance(uAppContext).setPassword(edit_password.getText().toString().trim());
					//日志操作		
					new SystemService().logOperation(uAppContext, "0004");
					TipUtil.loadingTipCancel();
					finish();
				}
			} else {
				// The failure path is shared by both requests, so a failed registration also
				// resets the get-code button text and enables it.
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
				// 激活状态
				btn_getcode.setEnabled(true);
				btn_getcode.setText(R.string.b_hq);
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_quick, R.string.b_kszc);
		// 初始化UI
		initUI();
		// 初始化数据
		initData();
		// 初始化监听器
		initListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this); // 保证 onPageEnd 在onPause 之前调用,因为 onPause
										// 中会保存信息。
	}

	@Override
	public void onRefresh() {
	}

	/*
	 * UI初始化
	 */
	private void initUI() {
		this.btn_register = (TextView) findViewById(R.id.btn_register);
		this.btn_getcode = (TextView) findViewById(R.id.btn_getcode);
		this.edit_phone = (EditText) findViewById(R.id.edit_phone);
		this.edit_verification = (EditText) findViewById(R.id.edit_verification);
		this.edit_yqm = (EditText) findViewById(R.id.edit_yqm);
		this.edit_password = (EditText) findViewById(R.id.edit_password);
		this.checkbox_showpassword = (CheckBox) findViewById(R.id.checkbox_showpassword);
	}

	/*
	 * 数据初始化
	 */
	private void initData() {

		this.strTip12 = getString(R.string.b_cxfs);
	}

	/*
	 * 事件监听器初始化
	 */
	private void initListener() {
		this.checkbox_showpassword.setOnCheckedChangeListener(this);
		this.btn_getcode.setOnClickListener(this);
		this.btn_register.setOnClickListener(this);
	}

	/*
	 * 事件响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			do_register();
			break;
		case R.id.btn_getcode:
			getCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkbox_showpassword:
			// Any change of input type moves the cursor to the start, so the selection is put back
			// at the end of the text below.
			EditText edit_password = (EditText) findViewById(R.id.edit_password);
			if (isChecked) {
				edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			Editable etable = edit_password.getText();
			Selection.setSelection(etable, etable.length());
			break;
		default:
			break;

		}
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// Needs exactly 11 characters without trimming. An 11-digit entry with a trailing space is
		// 12 long here and is rejected, yet do_register trims it and accepts it.
		if (edit_phone.getText() != null && edit_phone.getText().toString() != null && edit_phone.getText().toString().length() == 11) {
			// 按钮失效
			btn_getcode.setEnabled(false);
			new SystemService().getRegisterVerificationCode(uAppContext, mHandler, this.btn_getcode.getId(), edit_phone.getText().toString());
		} else {
			TipUtil.toastTip(uAppContext, getString(R.string.tip11)); // 提示提醒用户
		}
	}

	/*
	 * 注册新用户
	 */
	private void do_register() {
		// Checks run in order and stop at the first failure: an 11-character trimmed phone, a
		// non-empty password, a password of 6 to 16 characters after trimming, then a non-empty
		// code. For example a 5-character password passes the empty check and fails the length
		// check. The invitation code is not checked and may be sent empty.
		if (edit_phone.getText() == null || edit_phone.getText().toString() == null || edit_phone.getText().toString().trim().length() != 11) {
			TipUtil.toastTip(uAppContext, getString(R.string.tip11)); // 提示提醒用户
			return;
		} else if (edit_password.getText() == null || edit_password.getText().toString() == null || edit_password.getText().toString().trim().length() == 0) {
			TipUtil.toastTip(uAppContext, getString(R.string.b_qsrmm));
			return;
		} else if (edit_password.getText().toString().trim().length() < 6 || edit_password.getText().toString().trim().length() > 16) {
			TipUtil.toastTip(uAppContext, getString(R.string.tip31));
			return;
		} else if (edit_verification.getText() == null || edit_verification.getText().toString() == null || edit_verification.getText().toString().trim().length() == 0) {
			TipUtil.toastTip(uAppContext, getString(R.string.tip14));
			return;
		}
		TipUtil.loadingTip(this, this.getString(R.string.tip19));
		// Passes a Message already aimed at mHandler with what set to the register button id,
		// which is the id the handler tests in its success branch.
		new SystemService().registerQuick(uAppContext, Message.obtain(mHandler, this.btn_register.getId()), edit_phone.getText().toString().trim(), edit_verification.getText().toString().trim(), edit_password.getText().toString().trim(), edit_yqm.getText().toString().trim());
	}


}
