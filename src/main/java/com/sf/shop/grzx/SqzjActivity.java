/*
 * Collects an applicant's name, phone, detailed address, profile text and region for an
 * application form, then hands them to Sqzj2Activity. initData pre-fills the phone, region label
 * and region codes from PrefUtils. Tapping the region label opens AddressActivity, and the chosen
 * codes and names come back through onNewIntent. Tapping the next button checks the fields in a
 * fixed order and either shows one toast or starts the next screen with every value as an extra.
 */
package com.sf.shop.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.umeng.analytics.MobclickAgent;

public class SqzjActivity extends BaseActivity{
	private EditText edittext_name,edittext_phone,edittext_address,edittext_jj;
	private RadioGroup radiogroup;
	private RadioButton radiobutton1,radiobutton2;
	private TextView textview_nextpage,textview_szdq;
	String zjordzCode;
	/**
	 * Here -1 means a region level is unset. These fields start from preferences, can be replaced
	 * by onNewIntent, and all three must differ from -1 before the next screen can open.
	 */
	int provincecode = -1;
	int citycode = -1;
	int districtcode = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sqcwzj, R.string.b_sqcwzj,
				R.drawable.page1_ico1);
		initLayout();
		initData();
		initListener();
	}
	/**
	 * Fills the phone field with the stored username and the region label with the stored full
	 * address, so a user with a saved region can continue without opening the picker.
	 */
	private void initData() {
		provincecode = PrefUtils.getInstance(uAppContext).getProId();
	    citycode = PrefUtils.getInstance(uAppContext).getCityId();
	    districtcode = PrefUtils.getInstance(uAppContext).getDisId();

	    edittext_phone.setText(PrefUtils.getInstance(uAppContext)
				.getUsername());
	    textview_szdq.setText(PrefUtils.getInstance(uAppContext).getFulladdress());
	  
	}
	@Override
	public void onResume() { 
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}
	private void initLayout() {
		edittext_name = (EditText)findViewById(R.id.ed_xm);
		edittext_phone = (EditText)findViewById(R.id.ed_lxdh);
		edittext_address = (EditText)findViewById(R.id.ed_xxdz);
		edittext_jj = (EditText)findViewById(R.id.ed_jj);
		textview_szdq= (TextView) findViewById(R.id.textview_szdq);
		textview_nextpage = (TextView)findViewById(R.id.btn_next);
	}

	private void initListener() {
		textview_nextpage.setOnClickListener(ClickListener);
		textview_szdq.setOnClickListener(ClickListener);
	}
	/**
	 * One listener serves both the next button and the region label and tells them apart by view
	 * id.
	 */
	View.OnClickListener ClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.btn_next){
				// The checks run in order: name, phone, region, detailed address, profile text.
				// Only the first failing check shows its toast, and nothing is launched.
				if(edittext_name.getText().toString()!=null&&edittext_name.getText().toString().length()!=0){
					// The phone must be exactly 11 characters and its digits are not checked. For
					// example, a 10-character entry fails here and shows the toast below.
					if(edittext_phone.getText().toString()!=null&&edittext_phone.getText().toString().length()!=0&&edittext_phone.getText().toString().length()==11){
						if(provincecode != -1&&citycode != -1&&districtcode != -1){
							if(edittext_address.getText().toString()!=null&&edittext_address.getText().toString().length()!=0){
								if(edittext_jj.getText().toString()!=null && edittext_jj.getText().toString().length()!=0){
									// This screen always sends "04" under the "zjordz" key.
									zjordzCode = "04";
									Intent intent = new Intent();
									// These extra keys must match the keys Sqzj2Activity reads.
									intent.setClass(uAppContext,Sqzj2Activity.class);
									intent.putExtra("name", edittext_name.getText().toString());
									intent.putExtra("phone", edittext_phone.getText().toString());
									intent.putExtra("address", edittext_address.getText().toString());
									intent.putExtra("jj", edittext_jj.getText().toString());
									intent.putExtra("pCode", provincecode);
									intent.putExtra("cCode", citycode);
									intent.putExtra("dCode", districtcode);
									intent.putExtra("zjordz", zjordzCode);
									startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
								}else{
									ToastUtils.show(uAppContext, "请写下你的个人简介");
								}
							}else{
								ToastUtils.show(uAppContext, "请输入你的详细地址");
							}
						}else{
							ToastUtils.show(uAppContext, "请设置所在地区");
						}
					}else{
						ToastUtils.show(uAppContext, "请输入你的手机号");
					}
				}else{
					ToastUtils.show(uAppContext, "请输入你的真实姓名");
				}
			}
			if (v.getId() == R.id.textview_szdq) {
				// 跳转省市区选择
				Intent intent = new Intent(uAppContext, AddressActivity.class);
				intent.putExtra("KEY_ACTIVITY_FROM",
						SqzjActivity.class.getName());
				startActivityRightInLeftOut(intent); 
			}

		}
		
	};
	@Override
	public void onRefresh() {

	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only intents tagged as coming from AddressActivity change state. Any missing code falls
		// back to -1, which then blocks the region check on the next button.
		String from = intent.getStringExtra("KEY_ACTIVITY_FROM");
		if (AddressActivity.class.getName().equals(from)) {

			provincecode = intent.getIntExtra(
					"KEY_PROVINCE_CODE", -1);
			citycode = intent.getIntExtra("KEY_CITY_CODE", -1);
			districtcode = intent.getIntExtra(
					"KEY_DISTRICT_CODE", -1);
			String provincename = intent
					.getStringExtra("KEY_PROVINCE_NANE");
			String cityname = intent
					.getStringExtra("KEY_CITY_NANE");
			String districtname = intent
					.getStringExtra("KEY_DISTRICT_NANE");
			// 选中的文字 显示更新
			textview_szdq.setText(provincename + " " + cityname + " "
					+ districtname);
		}
	}
}
