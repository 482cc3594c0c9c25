/*
 * Shows one Wz article in a WebView. The id, title and section arrive as extras from the list
 * page, and the section decides the title, the log code and which MoreService loader is called.
 * initData shows a loading tip and starts the request. The reply lands in mHandler, which cancels
 * the tip and either shows the content or toasts the error. Analytics page names come from
 * WzActivity's shared section state rather than this page's own.
 */
package com.sf.shop.activity.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Wz;
import com.sf.shop.utility.ShareUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

/**
 * <p>
 * 资讯详情内容页
 * </p>
 *
 */
public class WzInfoActivity extends BaseActivity{
	private WebView tv_content;
	private ImageView imageveiw_yc;
	private TextView tv_nr,txt_right;
	/**
	 * Receives the loader's reply: when arg1 is above zero, obj holds a Wz; any other value means
	 * obj holds an error message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				Wz entity = (Wz) msg.obj;
				// Kept as the share title for the click listener set up in initListener.
				bt = entity.getBt();
				if (activityType == 10) {
					// Section 10 gets the article as an HTML string and shows it directly with no
					// base URL. Other sections get a page URL, which is loaded and also kept for
					// sharing.
					tv_content.loadDataWithBaseURL(null, entity.getNr(), "text/html", "utf-8", null);
				}else {
					tv_content.loadUrl(entity.getNrUrl());
					shareUrl = entity.getNrUrl();
					if (entity.isSfyc()) {
						imageveiw_yc.setVisibility(View.VISIBLE);
					}else {
						imageveiw_yc.setVisibility(View.GONE);
					}
				}
				
				TipUtil.loadingTipCancel();
			} else {
				TipUtil.loadingTipCancel();
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
		}
	};

	private int id;
	private String name;
	private int activityType;
	private String shareUrl;
	private String bt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		
		activityType = getIntent().getIntExtra("activityType", -1);
		id = getIntent().getIntExtra("id",0);
		name = getIntent().getStringExtra("name");
		// Sections 1 to 7 log an operation with the article id and name; 9, 10 and any other value
		// only set a title.
		if(activityType==1){
			setTopTitle(getString(R.string.more_104));
			new SystemService().logOperation(uAppContext, "0902", id,name);
		}else if(activityType==2){
			setTopTitle(getString(R.string.more_105));
			new SystemService().logOperation(uAppContext, "1002", id,name);
		}else if(activityType==3){
			setTopTitle(getString(R.string.more_06));
			new SystemService().logOperation(uAppContext, "1202", id,name);
		}else if(activityType==4){
			setTopTitle(getString(R.string.more_102));
			new SystemService().logOperation(uAppContext, "0202", id,name);
		}else if(activityType == 5){
			setTopTitle(getString(R.string.more_11));
			new SystemService().logOperation(uAppContext, "1302", id,name);
		}else if (activityType == 6) {
			setTopTitle(getString(R.string.more_12));
			new SystemService().logOperation(uAppContext, "0502",id,name);
		}else if (activityType == 7) {
			setTopTitle(getString(R.string.more_107),R.drawable.ico_common_07);
			new SystemService().logOperation(uAppContext, "1102",id,name);
		}else if (activityType == 9) {
			setTopTitle(getString(R.string.common_tab_gd));
		}else if (activityType == 10) {
			setTopTitle(getString(R.string.more_109));
		}else {
			setTopTitle(getString(R.string.b_tjwz));
		}
		// Views must be bound before initData runs, because the reply handler writes into them.
		initLayout();
		
		initData();
		
		initListener();
	}

	
	


	@Override
	public void onResume() {
		super.onResume();
		if(activityType == 9){
			MobclickAgent.onPageStart(getClass().getName() + "观点-详情");
		}else{
			// Built from WzActivity's static section, not this page's activityType: the list
			// suffix is dropped and a detail suffix added. onPause builds the same string, so the
			// page start and end match.
			MobclickAgent.onPageStart(getClass().getName() + WzActivity.getWzName().replace("-列表", "") + "-详情");
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(activityType == 9){
			MobclickAgent.onPageEnd(getClass().getName() + "观点-详情");
		}else{
			MobclickAgent.onPageEnd(getClass().getName() + WzActivity.getWzName().replace("-列表", "") + "-详情");
		}
		MobclickAgent.onPause(this);
	}

	
	/**
	 * 初始化界面
	 */
	private void initLayout() {
		imageveiw_yc = (ImageView) findViewById(R.id.imageveiw_yc);
		txt_right = (TextView) findViewById(R.id.imageview_fx);
		// The share control is hidden, so the click listener from initListener cannot fire while
		// it stays hidden.
		txt_right.setVisibility(View.GONE);
		tv_content = (WebView)findViewById(R.id.tv_content);
		tv_nr = (TextView)findViewById(R.id.tv_nr);
		
	}

	/**
	 * 初始化值
	 */
	private void initData() {
		TipUtil.loadingTip(this, getString(R.string.loading));
		id = getIntent().getIntExtra("id", 0);
		if (activityType == 10) {
			// The service gets the layout id along with the handler that receives the result.
			new MoreService().getGsXwinfoById(uAppContext, mHandler, R.layout.activity_info, id);
		}else {
			new MoreService().getWzinfoById(uAppContext, mHandler, R.layout.activity_info, id);
		}
		
	}
	
	private void initListener(){
		txt_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareUtil.ShareSDK_Gd(uAppContext, bt, shareUrl);
				
			}
		});
		
	}

	@Override
	public void onRefresh() {
		
	}

}
