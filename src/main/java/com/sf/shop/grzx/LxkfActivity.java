/*
 * Contact-service screen that fetches a Gsxx record through GrzxService.getLxkf on create. It
 * shows the record's getJszx value as the phone number and getGsmc_cn as the address text, and
 * keeps the number in dh. Tapping the bd image dials that number, or shows a toast while no number
 * has arrived. Page analytics are reported on resume and pause.
 */
package com.sf.shop.grzx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Gsxx;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.umeng.analytics.MobclickAgent;

/**
 * 联系客服
 * 
 */
public class LxkfActivity extends BaseActivity {
	private ImageView bd;
	private TextView dhhm;
	private TextView textview_dz;
	/**
	 * Number to dial; stays null until a successful reply, which is what the click handler checks.
	 */
	private String dh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lxkf, R.string.b_lxkf,
				R.drawable.page1_ico4);
		initLayout();
		initData();
		initListener();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		GrzxService service = new GrzxService();
		service.getLxkf(uAppContext, handler, R.layout.activity_lxkf);
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 > 0) {
				Gsxx entity = (Gsxx) msg.obj;
				// The same value is displayed and kept in dh for dialing.
				dhhm.setText(entity.getJszx());
				dh = entity.getJszx();
				textview_dz.setText(entity.getGsmc_cn());
			}else{
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
		};
	};
	
	
	/**
	 * 初始化布局
	 */
	private void initLayout() {
		bd = (ImageView) findViewById(R.id.imageview_bd);
		dhhm = (TextView) findViewById(R.id.textview_dh);
		textview_dz = (TextView) findViewById(R.id.textview_dz);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		bd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dh != null){
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+dh)); 
					startActivity(intent);
				}else{
					TipUtil.toastTip(uAppContext, "暂时不能提供电话咨询服务");
				}
				
			}
		});
	}

	@Override
	public void onRefresh() {

	}

}
