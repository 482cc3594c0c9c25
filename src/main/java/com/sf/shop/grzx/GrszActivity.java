/*
 * Personal-profile screen that shows the username, nickname, region and head picture, and sends
 * taps on the nickname, address and picture rows to their own screens. initData reads the
 * username, region ids, full address and head URL from PrefUtils and the nickname from
 * PubUserInfo. It runs on create and again on every resume, so values changed elsewhere appear
 * when the user comes back. A region picked in AddressActivity arrives through onNewIntent, is
 * stored in PrefUtils and sent to GrzxService, and the handler re-reads the fields once the server
 * answers.
 */
package com.sf.shop.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.pub.AddressActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.SelectPicPopupWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述 个人资料首页
 * 
 */
public class GrszActivity extends BaseActivity implements View.OnClickListener {

	private TextView textview_nickname;
	private TextView textview_address;
	private TextView textview_username;
	private Button button_picture;
	private LinearLayout linearLayout_change_name;
	private LinearLayout linearLayout_change_address;
	private RelativeLayout relativelayout_xgtx;
	ImageView headImage;
	TextView headText;
	private int requestCode_pick = 1;
	private int requestCode_camera = 2;
	/**
	 * Request code for the nickname screen; the fields are re-read on return because onResume
	 * calls initData.
	 */
	private int requestCode_modifynickname = 3;
	private int requestCode_modifyaddress = 4;

	SelectPicPopupWindow menuWindow;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal, R.string.b_grsz,
				R.drawable.page1_ico1);
		initUI();
		initData();
		initListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
		// Runs on each return to this screen, so nickname, address or head-picture values changed
		// while it was paused are shown.
		initData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only an intent whose KEY_ACTIVITY_FROM equals AddressActivity's class name is handled;
		// any other new intent is ignored.
		String from = intent.getStringExtra("KEY_ACTIVITY_FROM");
        if(AddressActivity.class.getName().equals(from)) {
        	TipUtil.loadingTip(this,"正在保存...");
        	// Each code defaults to -1 when missing, the same value initData treats as no region
        	// set.
        	int proid = intent.getIntExtra("KEY_PROVINCE_CODE",-1);
			int districtid = intent.getIntExtra("KEY_DISTRICT_CODE",-1);
			int cityid = intent.getIntExtra("KEY_CITY_CODE", -1);
			// The ids are written to preferences before the server call, so they stay stored even
			// if modifyDistrict reports failure.
			PrefUtils.getInstance(uAppContext).setProId(proid);
			PrefUtils.getInstance(uAppContext).setCityId(cityid);
			PrefUtils.getInstance(uAppContext).setDisId(districtid);
			GrzxService service = new GrzxService();
			// Message.obtain(handler) aims the reply at the handler below, which also dismisses
			// the saving tip.
			service.modifyDistrict(this, Message.obtain(handler), proid, cityid,districtid);
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Cancels the saving tip started in onNewIntent; arg1 == 1 means success and only then
			// are the fields re-read, while in both cases msg.obj's text is shown as a toast.
			TipUtil.loadingTipCancel();
			if (msg.arg1 == 1) {
				initData();
				ToastUtils.show(uAppContext, msg.obj.toString());
			}else{
				ToastUtils.show(uAppContext, msg.obj.toString());
			}
		};
	};
	/**
	 * 初始化布局
	 */
	private void initUI() {
		textview_nickname = (TextView) findViewById(R.id.textview_nickname);
		textview_address = (TextView) findViewById(R.id.textview_address);
		textview_username = (TextView) findViewById(R.id.textview_username);
		button_picture = (Button) findViewById(R.id.button_picture);
		linearLayout_change_name = (LinearLayout) findViewById(R.id.linearLayout_change_name);
		linearLayout_change_address = (LinearLayout) findViewById(R.id.linearLayout_change_address);
		relativelayout_xgtx = (RelativeLayout) findViewById(R.id.relativelayout_xgtx);
		
		headImage = (ImageView) findViewById(R.id.imageView3);
		headText = (TextView) findViewById(R.id.textView3);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		textview_username.setText(PrefUtils.getInstance(uAppContext).getUsername());
		textview_nickname.setText(PubUserInfo.getInstance().getUserInfo().getNickname());	
		// The full address is shown only when province, city and district ids are all set (none is
		// -1); otherwise the text view keeps whatever it already held.
		if(PrefUtils.getInstance(uAppContext).getProId() != -1 && PrefUtils.getInstance(uAppContext).getCityId()!= -1 && PrefUtils.getInstance(uAppContext).getDisId() != -1){
			textview_address.setText(PrefUtils.getInstance(uAppContext).getFulladdress());
		}
		// A null or whitespace-only head URL falls back to the default image; headText is hidden
		// only when a URL is loaded.
		if(PrefUtils.getInstance(uAppContext).getHeadUrl() != null && 
				PrefUtils.getInstance(uAppContext).getHeadUrl().trim().length() >0){
			ImageLoaderUtil.setUserImage(PrefUtils.getInstance(uAppContext).getHeadUrl(),headImage,uApplication.getuAnimateFirstListener());
			headText.setVisibility(View.GONE);
		}else{
			headImage.setImageResource(R.drawable.headimage_default);
		}
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		button_picture.setOnClickListener(this);
		linearLayout_change_name.setOnClickListener(this);
		linearLayout_change_address.setOnClickListener(this);
		relativelayout_xgtx.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onClick(View v) {
		// Nickname opens XgncdzActivity for a result, address opens AddressActivity tagged with
		// this class name under KEY_ACTIVITY_FROM, and the header row and picture button both open
		// SztxActivity.
		if (v.getId() == R.id.linearLayout_change_name) {
			Intent intent = new Intent();
			intent.setClass(uAppContext, XgncdzActivity.class);
			startActivityForResult(intent, requestCode_modifynickname);
		}else if(v.getId() == R.id.linearLayout_change_address){
			 Intent activityIntent = new Intent(uAppContext,AddressActivity.class);
	         activityIntent.putExtra("KEY_ACTIVITY_FROM",GrszActivity.class.getName());
	         startActivityRightInLeftOut(activityIntent);
		}else if (v.getId() == R.id.relativelayout_xgtx  || v.getId() == R.id.button_picture) {
			Intent intent = new Intent();
			intent.setClass(uAppContext, SztxActivity.class);
			startActivity(intent);
		} 
	}

}
