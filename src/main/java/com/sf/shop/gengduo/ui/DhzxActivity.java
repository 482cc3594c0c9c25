/*
 * Collects a recipient name, an 11-digit phone number and an address for one gift, then asks
 * GrzxService to redeem it for the logged-in user. The gift's name, id and coin price arrive as
 * intent extras from GoldShoppingActivity, and the user's coin balance comes from PrefUtils. The
 * submit listener checks the form in order and stops at the first failed check with a toast.
 * dhHandler receives the service reply and closes the screen on success.
 */
package com.sf.shop.gengduo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;

public class DhzxActivity extends BaseActivity {

	private TextView textview_spmc,textview_jb,textview_wdjb;

	private EditText ed_xm,ed_sjh,ed_dz;
	private TextView btn_submit; 
	
	/**
	 * Holds the coin balance from PrefUtils, filled by initData; it stays 0 if the user is not
	 * logged in.
	 */
	private int wdjb;
	/**
	 * Gift price in coins from the "jb" extra, 0 when absent.
	 */
	private float spjb;
	View.OnClickListener clicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Checks run in order: login, name, phone length exactly 11, address, then balance.
			// For example, a 10-digit phone shows a toast and never reaches the balance check.
			if (id == R.id.btn_submit) {
				if (PrefUtils.getInstance(uAppContext).checkLogin(DhzxActivity.this)) {
					if (ed_xm.getText().toString() != null && ed_xm.getText().length() != 0) {
						if (ed_sjh.getText().toString() != null && ed_sjh.getText().length() != 0 && ed_sjh.getText().length() == 11) {
							if (ed_dz.getText().toString() != null && ed_dz.getText().length() != 0) {
								// Compares an int balance with a float price as floats: 100 coins
								// against a price of 100.0 passes, while 99 does not.
								if(wdjb<spjb){
									ToastUtils.show(uAppContext, "您的金币数不能兑换此奖品");
								}else{
									// 开始兑换
									String xm = ed_xm.getText().toString();
									String sjh = ed_sjh.getText().toString();
									String dz = ed_dz.getText().toString();
									// The gift id comes from the "spId" int extra put by
									// GoldShoppingActivity, and is 0 if missing.
									int spid = getIntent().getIntExtra("spId", 0);
									int userid = PrefUtils.getInstance(uAppContext).getId();
									String username = PrefUtils.getInstance(uAppContext).getUsername();
									GrzxService getJinzhong = new GrzxService();
									getJinzhong.getDhjp(uAppContext, dhHandler,R.layout.activity_zhzx, userid,username,spid,xm,sjh,dz);
								}
							} else {
								ToastUtils.show(uAppContext, "请输入收件人地址");
							}
						} else {
							ToastUtils.show(uAppContext, "请输入正确手机号");
						}
					} else {
						ToastUtils.show(uAppContext, "请输入收件人姓名");
					}
				}
			}
		}
	};
	private Handler dhHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A positive arg1 means the redemption succeeded. obj is shown as text in both
			// branches, so the reply must carry a message.
			if(msg.arg1>0){
				ToastUtils.show(uAppContext, msg.obj.toString());
				DhzxActivity.this.finish();
			}else{
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhzx, "兑换中心");
		initLayout();
		initData();
		initListener();
	}
	private void initLayout() {
		textview_spmc=(TextView) findViewById(R.id.textview_spmc);
		textview_jb=(TextView) findViewById(R.id.textview_jb);
		textview_wdjb=(TextView) findViewById(R.id.textview_wdjb);
		ed_xm=(EditText) findViewById(R.id.ed_xm);
		ed_sjh=(EditText) findViewById(R.id.ed_sjh);
		ed_dz=(EditText) findViewById(R.id.ed_dz);
		btn_submit=(TextView) findViewById(R.id.btn_submit);
		
	}
	private void initData() {
		String spmc=getIntent().getStringExtra("spName");
		getIntent().getStringExtra("spId");
		spjb=getIntent().getFloatExtra("jb",0);
		textview_spmc.setText(spmc);
		textview_jb.setText(spjb+"金币");

		// When not logged in, this opens LoginActivity and wdjb keeps its default of 0.
		if (PrefUtils.getInstance(uAppContext).isLogin()) {
			// 已登陆
			if (PrefUtils.getInstance(uAppContext).getGold() == 0) {
				textview_wdjb.setText("0 金币");
			} else {
				textview_wdjb.setText(PrefUtils.getInstance(uAppContext).getGold() + "金币");
			}
			wdjb=PrefUtils.getInstance(uAppContext).getGold();
			textview_wdjb.setText(wdjb+"");
		} else {
			// 请先登录
			ToastUtils.show(uAppContext, "请先登录");
			Intent intent = new Intent();
			intent.setClass(uAppContext, LoginActivity.class);
			startActivity(intent);
		}
	}
	private void initListener() {
		btn_submit.setOnClickListener(clicklistener);
		
	}

	@Override
	public void onRefresh() {
		
	}

}
