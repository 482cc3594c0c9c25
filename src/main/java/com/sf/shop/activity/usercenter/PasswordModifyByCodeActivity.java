/*
 * Resets a password using a phone number, a verification code and a new password. The get-code
 * button checks the phone, disables itself and asks SystemService for a code. The submit button
 * checks all three inputs and sends them through modifyPasswordByCode. One Handler receives both
 * replies and tells them apart by msg.what, which holds the id of the button that started the
 * request. When a code is sent, a countdown lasting arg2 seconds keeps the code button disabled; a
 * successful submit closes the screen, and any failure re-enables the code button.
 */
package com.sf.shop.activity.usercenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;

public class PasswordModifyByCodeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}
	EditText edit_phone;
	EditText edit_yzm;
	EditText edit_xmm;
	private TextView btn_getcode;
	private TextView btn_submit;
	/**
	 * Loaded once in initData and appended after the remaining seconds on each countdown tick.
	 */
	private String strTip12;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_modifybycode,R.string.b_czmm);
		initLayout();
		initData();
		initListener();
	}

	private void initLayout(){
		edit_phone=(EditText) findViewById(R.id.edit_sjh);
		edit_yzm=(EditText) findViewById(R.id.edit_yzm);
		edit_xmm=(EditText) findViewById(R.id.edit_xmm);
		btn_getcode=(TextView) findViewById(R.id.btn_getcode);
		btn_submit=(TextView) findViewById(R.id.btn_submit);
	}
	
	private void initData(){
		strTip12=getString(R.string.tip12);
	}
	
	private void initListener(){
		btn_getcode.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==btn_submit.getId()){
			do_modify();
		}else if(v.getId()==btn_getcode.getId()){
			getCode();
		}
	}

	private void getCode(){
		
		// The phone must have exactly 11 characters; a 10-character entry is rejected and its
		// digits are not otherwise checked.
		if(edit_phone.getText()==null||edit_phone.getText().toString()==null||edit_phone.getText().toString().length()!=11){
			TipUtil.toastTip(uContext, getString(R.string.tip11));
			return;
		}
		// The button stays disabled until the countdown finishes or a failure reply arrives, which
		// blocks repeated requests in between.
		btn_getcode.setEnabled(false);
		new SystemService().getRegisterVerificationCode(uContext, mHandler, btn_getcode.getId(),edit_phone.getText().toString());
	}
	
	private void do_modify(){

		if(edit_phone.getText().toString()==null||edit_phone.getText().toString().length()!=11){
			TipUtil.toastTip(uContext, getString(R.string.tip11));
			return;
		}
		
		if(edit_yzm.getText().toString()==null||edit_yzm.getText().toString().length()==0){
			TipUtil.toastTip(uContext, getString(R.string.tip14));
			return;
		}

		// The new password may have 6 to 16 characters inclusive, so 5 characters are rejected and
		// 16 are accepted.
		if(edit_xmm.getText().toString()==null||edit_xmm.getText().toString().length()<6||edit_xmm.getText().toString().length()>16){
			TipUtil.toastTip(uContext, getString(R.string.tip29));
			return;
		}

		
		TipUtil.loadingTip(this);
		// The Message is created with what set to the submit id, which is how mHandler recognises
		// this reply.
		Message msg=Message.obtain(mHandler, btn_submit.getId());
		new SystemService().modifyPasswordByCode(uContext, msg,edit_phone.getText().toString(),
				edit_yzm.getText().toString(), edit_xmm.getText().toString());
	}
	
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.arg1>0){
				if(msg.what==btn_getcode.getId()){
					TipUtil.toastTip(uContext, msg.obj.toString());
					// arg2 is a number of seconds, so arg2 = 60 gives 60000 ms with a tick every
					// 1000 ms; each tick shows the whole seconds left, with any fraction cut off.
					CountDownTimer timer=new CountDownTimer(msg.arg2*1000,1000) {
						
						@Override
						public void onTick(long millisUntilFinished) {
							btn_getcode.setText(millisUntilFinished / 1000+strTip12);
						}
						
						@Override
						public void onFinish() {
							btn_getcode.setEnabled(true);
							btn_getcode.setText(R.string.b_fsyzm);
						}
					};
					timer.start();
				}
				
				else if(msg.what==btn_submit.getId()){
					// This toast uses ToastUtils with a long duration, unlike the other replies,
					// and the screen closes right after it.
					ToastUtils.show(uContext, msg.obj.toString(), Toast.LENGTH_LONG);
					TipUtil.loadingTipCancel();
					finish();
				}
				
				
				
			}else{
				// This failure branch serves both requests, so a failed submit also restores the
				// code button's label and enabled state.
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
				btn_getcode.setEnabled(true);
				btn_getcode.setText(R.string.b_fsyzm);
			}
		};
	};
	
	
}
