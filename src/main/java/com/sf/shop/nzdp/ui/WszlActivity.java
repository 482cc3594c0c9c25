/*
 * Collects a consignee's name, phone, region and street address and hands them back to the caller
 * as an activity result. The fields are prefilled from PrefUtils when the screen opens. Tapping
 * the region text opens AddressActivity, and the region codes and names it sends back arrive
 * through onNewIntent, where they are saved to PrefUtils. The next button checks all four fields
 * in order, saves the name and street address, and finishes with RESULT_OK.
 */
package com.sf.shop.nzdp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;

/**
 * 完善收货人资料界面
 *
 */
public class WszlActivity extends BaseActivity implements View.OnClickListener {
	// 控件
	private EditText ed_name, ed_dh, ed_xxdz;
	private TextView tv_shdz, btn_next;
	//定义全局变量
	String provincecode,citycode,districtcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wszl);
		initView();
		// initData writes into the views that initView looks up, so initView must run first.
		initData();
		initListener();
	}

	private void initView() {
		ed_name = (EditText) super.findViewById(R.id.ed_name);
		ed_dh = (EditText) super.findViewById(R.id.ed_dh);
		ed_xxdz = (EditText) super.findViewById(R.id.ed_xxdz);
		tv_shdz = (TextView) super.findViewById(R.id.tv_shdz);
		btn_next = (TextView) super.findViewById(R.id.btn_next);
	}

	private void initData() {
		// 初始化数据
		ed_dh.setText(PrefUtils.getInstance(uAppContext).getUsername());
		if (PrefUtils.getInstance(uAppContext).getFulladdress() != null) {
			tv_shdz.setText(PrefUtils.getInstance(uAppContext).getFulladdress());
		}
		if (PrefUtils.getInstance(uAppContext).getShrName() != null) {
			ed_name.setText(PrefUtils.getInstance(uAppContext).getShrName());
		}
		if (PrefUtils.getInstance(uAppContext).getShrAddress() != null) {
			ed_xxdz.setText(PrefUtils.getInstance(uAppContext).getShrAddress());
		}

	}

	private void initListener() {
		// 监听
		btn_next.setOnClickListener(this);
		tv_shdz.setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String from = intent
				.getStringExtra("KEY_ACTIVITY_FROM");
		// Only intents tagged as coming from AddressActivity are handled. A missing code falls
		// back to -1, which EnsureFragment treats as an incomplete region and will not submit.
		if (AddressActivity.class.getName().equals(from)) {
			int pid = intent.getIntExtra("KEY_PROVINCE_CODE", -1);
			int cid = intent.getIntExtra("KEY_CITY_CODE", -1);
			int xid = intent.getIntExtra("KEY_DISTRICT_CODE",
					-1);
			PrefUtils.getInstance(uAppContext).setProId(pid);
			PrefUtils.getInstance(uAppContext).setCityId(cid);
			PrefUtils.getInstance(uAppContext).setDisId(xid);
			
			String provincename = intent.getStringExtra("KEY_PROVINCE_NANE");
			String cityname = intent.getStringExtra("KEY_CITY_NANE");
			String districtname = intent.getStringExtra("KEY_DISTRICT_NANE");
			// This label is display text only, while the codes saved above are what order
			// submission uses. A missing name extra is joined into the label as the text null.
			tv_shdz.setText(provincename+" "+cityname+" "+districtname);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_shdz) {// 收货地址
			Intent intent  = new Intent(uAppContext,AddressActivity.class);
			// Tags the request with this class name so the reply in onNewIntent can be recognised.
			intent.putExtra("KEY_ACTIVITY_FROM",WszlActivity.class.getName());
			startActivityRightInLeftOut(intent);
		}else if (v.getId() == R.id.btn_next) {// 下一步
			//非空判断
			if ((ed_name.getText().toString() ==null) || (ed_name.getText().toString().length() == 0)) {
				ToastUtils.show(uAppContext, "请输入收货人姓名");
				return;
			}
			// Checks stop at the first empty field and show its message, so one problem is
			// reported per tap.
			if ((ed_dh.getText() ==null) || (ed_dh.getText().length() == 0)) {
				ToastUtils.show(uAppContext, "请输入收货人手机号");
				return;
			}
			if ((tv_shdz.getText() ==null) || (tv_shdz.getText().length() == 0)) {
				ToastUtils.show(uAppContext, "请选择收货人地址");
				return;
			}
			if ((ed_xxdz.getText() ==null) || (ed_xxdz.getText().length() == 0)) {
				ToastUtils.show(uAppContext, "请输入收货人详细地址");
				return;
			}
			//将收货人信息存本地
			PrefUtils.getInstance(uAppContext).setShrName(ed_name.getText().toString());
			// Only the name and the street address are stored here; the region codes were stored
			// in onNewIntent.
			PrefUtils.getInstance(uAppContext).setShrAddress(ed_xxdz.getText().toString());
			Intent intent = new Intent();
			intent.putExtra("name", ed_name.getText().toString());
			intent.putExtra("phone", ed_dh.getText().toString());
			intent.putExtra("address", tv_shdz.getText().toString());
			intent.putExtra("xxaddress", ed_xxdz.getText().toString());
			// The caller gets all four texts plus flag 10. The address extra holds the region
			// label and xxaddress holds the street part.
			intent.putExtra("flag", 10);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onRefresh() {
	}

}
