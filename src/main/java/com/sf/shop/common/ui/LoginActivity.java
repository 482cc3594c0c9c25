/*
 * Runs the login form. do_login checks that phone and password are not empty and that the network
 * is up, then shows a loading tip and calls SystemService.login with mHandler and the login
 * button's id. The reply returns on mHandler: a positive arg1 with that id logs the operation and
 * closes the screen, and any non-positive arg1 cancels the tip and shows msg.obj as a toast. The
 * other two buttons open password reset or quick registration.
 */
package com.sf.shop.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.usercenter.PasswordModifyByCodeActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.utility.NetUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

/**
 * <b>功能描述：</b> 用户登录页 <br>
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_phone;// 用户名
	private EditText edit_password;// 密码
	private TextView btn_login;// 登录按钮
	private TextView btn_register;// 快速注册
	private TextView btn_forget;// 忘记密码

	/**
	 * Created when the activity is built on the main thread, so replies run on the UI thread. On
	 * success only a message whose what equals the login button id is acted on; other ids leave
	 * the loading tip showing. On failure msg.obj must be non-null, since its text is shown.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				if (msg.what == btn_login.getId()) {
					loginSuccess();
				}
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(LoginActivity.this.uAppContext, msg.obj.toString());
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login, R.string.login);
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

	/*
	 * UI初始化
	 */
	private void initUI() {
		this.edit_phone = (EditText) findViewById(R.id.edit_phone);
		this.edit_password = (EditText) findViewById(R.id.edit_password);
		this.btn_login = (TextView) findViewById(R.id.btn_login);
		this.btn_register = (TextView) findViewById(R.id.btn_register);
		this.btn_forget = (TextView) findViewById(R.id.btn_forget);		
	}

	/*
	 * 数据初始化
	 */
	private void initData() {

	}

	/*
	 * 监听器的初始化
	 */
	private void initListener() {
		this.btn_login.setOnClickListener(this);
		this.btn_register.setOnClickListener(this);
		this.btn_forget.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
	}

	/*
	 * 事件响应
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == this.btn_login.getId()) {
			do_login();
		} else if (v.getId() == this.btn_forget.getId()) {
			Intent intent = new Intent(this, PasswordModifyByCodeActivity.class);
			startActivityRightInLeftOut(intent);
		} else if (v.getId() == this.btn_register.getId()) {
			registerIn();
		}
	}

	/*
	 * 核心代码区 用户登录
	 */
	private void do_login() {
		// Only an empty field is rejected. Text is not trimmed here, so input made only of spaces
		// goes through to the server.
		if (edit_phone.getText().toString() == null || edit_phone.getText().toString().length() == 0) {
			TipUtil.toastTip(uAppContext, getString(R.string.b_qsrsjh));
			return;
		}
		if(edit_password.getText().toString() == null || edit_password.getText().toString().length() == 0){
			TipUtil.toastTip(uAppContext, getString(R.string.b_qsrmm));
			return;
		}
		// 判断网络
		if (NetUtils.isConnected(uAppContext)) {
			this.login();
		} else {
			TipUtil.toastTip(uAppContext, getString(R.string.tip3)); // 提示提醒用户
		}
	}

	/** 登录 */
	private void login() {
		TipUtil.loadingTip(LoginActivity.this, getString(R.string.tip4));
		SystemService service = new SystemService();
		// The button id is passed as the request code so that the handler can match msg.what to
		// this request.
		service.login(uAppContext, mHandler, this.btn_login.getId(), edit_phone.getText().toString(), edit_password.getText().toString());
	}

	/** 快速注册 */
	private void registerIn() {
		Intent intent = new Intent(this, RegisterQuickActivity.class);
		startActivityRightInLeftOut(intent);
		// Login closes as register opens, so Back from registration does not return here.
		this.finish();
	}

	/** 登录成功 */
	private void loginSuccess() {
		//日志操作		
		new SystemService().logOperation(uAppContext, "0001");
		TipUtil.loadingTipCancel();
		this.finish();
	}

}
