/*
 * Lets a logged-in user change the password from the old, new and confirmation fields. The submit
 * button runs do_modify, which checks the fields locally and then calls
 * SystemService.modifyPassword with mHandler and the button id as the request code. mHandler
 * handles the reply: on success it stores the new password in PrefUtils and clears all three
 * fields, and on failure it only shows the server text. Both branches dismiss the loading tip that
 * do_modify opened.
 */
package com.sf.shop.activity.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;

public class PasswordModifyActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}
	EditText edit_ymm;
	EditText edit_xmm;
	EditText edit_qrmm;
	TextView btn_submit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_modify,R.string.b_xgmm);
		initLayout();
		initData();
		initListener();
	}

	private void initLayout(){
		edit_ymm=(EditText) findViewById(R.id.edit_ymm);
		edit_xmm=(EditText) findViewById(R.id.edit_xmm);
		edit_qrmm=(EditText) findViewById(R.id.edit_qrmm);
		btn_submit=(TextView) findViewById(R.id.btn_submit);
	}
	
	private void initData(){
		
	}
	
	private void initListener(){
		btn_submit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The click is matched by comparing view ids, so only the submit button starts a change.
		if(v.getId()==btn_submit.getId()){
			do_modify();
		}
	}

	private void do_modify(){

		// The length test is what rejects an empty field, and the checks run in field order, so
		// only the first problem gets a toast.
		if(edit_ymm.getText().toString()==null||edit_ymm.getText().toString().length()==0){
			TipUtil.toastTip(uContext, "请填写原密码！");
			return;
		}

		if(edit_xmm.getText().toString()==null||edit_xmm.getText().toString().length()==0){
			TipUtil.toastTip(uContext, "请填写新密码！");
			return;
		}
		if(edit_qrmm.getText().toString()==null||edit_qrmm.getText().toString().length()==0){
			TipUtil.toastTip(uContext, "请填写确认密码！");
			return;
		}
		// The comparison is exact and untrimmed, so "abc" and "abc " count as different.
		if(!edit_xmm.getText().toString().equals(edit_qrmm.getText().toString())){
			TipUtil.toastTip(uContext, "新密码和确认密码填写不一致！");
			return;
		}
		
		// The loading tip opens before the request, and mHandler closes it in both the success and
		// the failure branch.
		TipUtil.loadingTip(this);
		// The user id comes from PrefUtils; the button id is passed as the request code, but
		// mHandler never checks msg.what.
		new SystemService().modifyPassword(uContext, mHandler,btn_submit.getId(),PrefUtils.getInstance(uContext).getId(),
				edit_ymm.getText().toString(), edit_xmm.getText().toString());
	}
	
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.arg1>0){
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
				// 保存新密码，下次启动时用它自动登录
				PrefUtils.getInstance(uContext).setPassword(edit_xmm.getText().toString());
				// The fields are cleared only after setPassword has read the new password, so
				// reversing these steps would store an empty string.
				edit_ymm.setText("");
				edit_xmm.setText("");
				edit_qrmm.setText("");
			}else{
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uContext, msg.obj.toString());
			}
		};
	};
	
	
}
