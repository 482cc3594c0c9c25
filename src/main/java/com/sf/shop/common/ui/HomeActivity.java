/*
 * Hosts the four main fragment tabs. classes, the icon arrays and the label views are matched by
 * index. initTab tags each fragment with its index as a string ("0" to "3"), gives each an empty
 * Bundle and registers them through MyFragmentTabManager. switchTab maps a tab button's layout id
 * to a tag and calls resetTextView to recolor the labels. onCreate must run initView before
 * initData, because initData ends in resetTextView, which reads mTabs. Static fields expose the
 * current activity and the district chosen in Address2Activity to other code.
 */
package com.sf.shop.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.sf.shop.R;
import com.sf.shop.activity.pub.Address2Activity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.widget.MyFragmentTabManager;
import com.sf.shop.gd.fragment.GdListFragment;
import com.sf.shop.gengduo.MoreFragment;
import com.sf.shop.hdjl.fragment.QuestionListFragment;
import com.sf.shop.nzdp.fragment.NzdpListFragment;
import com.sf.shop.utility.TipUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * <b>功能描述：</b> 主功能页面 <br>
 * 
 */
public class HomeActivity extends BaseActivity {
	/**
	 * Points to the last HomeActivity that was created. It is set in onCreate only after the tabs
	 * are built.
	 */
	public static Activity uActivity;
	/**
	 * Filled by onNewIntent when Address2Activity returns a district. Stays an empty string until
	 * then.
	 */
	public static String disCode = "";
	public static String disName = "";
	
	
	/**
	 * Index order matters: entry i pairs with normalResid[i], selectedResid[i] and mTabs[i]. All
	 * four arrays must keep the same length, or resetTextView runs past the end of one of them.
	 */
	private Class<?>[] classes = new Class<?>[] { 
			QuestionListFragment.class// 互动交流
			,NzdpListFragment.class// 农资电频
			,GdListFragment.class// 工单
			,MoreFragment.class// 更多
	};
	private int[] normalResid = new int[] {
			R.drawable.ico_shop_normal, 
			R.drawable.ico_tab2_normal,
			R.drawable.ico_tab3_normal, 
			R.drawable.ico_tab4_normal };// 未选中资源文件

	private int[] selectedResid = new int[] {
			R.drawable.ico_shop_pressed, 
			R.drawable.ico_tab2_pressed,
			R.drawable.ico_tab3_pressed,
			R.drawable.ico_tab4_pressed };// 选中资源文件

	
	private TabHost tabHost;
	private MyFragmentTabManager tabManager;
	private TextView[] mTabs;
	private String tabs[];
	private Bundle[] bundles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		initView();
		initData();
		uActivity = this;
		// Uses the application context rather than this activity, so the push service is not tied
		// to this screen's lifetime.
		PushManager.getInstance().initialize(this.getApplicationContext());
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Acts only when the caller names Address2Activity in the extra. It shows a loading tip
		// and stores the district name and code in the static fields. setIntent is not called, so
		// getIntent() still returns the launching intent.
		String fromActivity = intent.getStringExtra("KEY_ACTIVITY_FROM");
		if (Address2Activity.class.getName().equals(fromActivity)) {
			TipUtil.loadingTip(HomeActivity.this, "正在加载...");
			disName = intent.getStringExtra("KEY_DISTRICT_NANE");
			disCode = intent.getStringExtra("KEY_DISTRICT_CODE");
		}
	}

	private void initTab(int defaultTabId) {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabManager = new MyFragmentTabManager(HomeActivity.this, tabHost, android.R.id.tabcontent);
		// Tags are the index strings "0", "1", "2" and "3", which switchTab looks up through
		// tabs[n].
		tabs = new String[classes.length];
		bundles = new Bundle[classes.length];
		for (int i = 0; i < classes.length; i++) {
			tabs[i] = i + "";
			bundles[i] = new Bundle();
		}

		tabManager.setUpIntent(classes, tabs, bundles);
		// Receives a layout id such as R.id.common_home_layout0, not a tab index.
		switchTab(defaultTabId);
	}

	
	
	/** 初始化UI */
	private void initView() {
		mTabs = new TextView[classes.length];
		// The four label lookups are fixed. If a class is added to classes, a lookup must be added
		// here too, or resetTextView meets a null entry.
		mTabs[0] = (TextView) findViewById(R.id.common_home_tab0);
		mTabs[1] = (TextView) findViewById(R.id.common_home_tab1);
		mTabs[2] = (TextView) findViewById(R.id.common_home_tab2);
		mTabs[3] = (TextView) findViewById(R.id.common_home_tab3);
		

	}

	/** 初始化数据 */
	private void initData() {
		// The first tab button is the default on start.
		initTab(R.id.common_home_layout0);
	}

	@Override
	public void onRefresh() {
	}

	public void switchTab(View v) {
		// Uses the clicked view's id, so only views whose ids match the layout ids below do
		// anything.
		switchTab(v.getId());
	}

	public void switchTab(int vId) {
		// The first two buttons cross over. layout0 highlights label 0 but shows tag "1", the
		// second class in classes, and layout1 highlights label 1 but shows tag "0". layout2 and
		// layout3 match their own index. Unknown ids change nothing.
		if (vId == R.id.common_home_layout0) {
			resetTextView(0);
			tabHost.setCurrentTabByTag(tabs[1]);
		}  else if (vId == R.id.common_home_layout1) {
			resetTextView(1);
			tabHost.setCurrentTabByTag(tabs[0]);
		} else if (vId == R.id.common_home_layout2) {
			resetTextView(2);
			tabHost.setCurrentTabByTag(tabs[2]);
		} else if (vId == R.id.common_home_layout3) {
			resetTextView(3);
			tabHost.setCurrentTabByTag(tabs[3]);
		} 
	}

	private void resetTextView(int index) {
		int length = mTabs.length;
		Resources rs = getResources();
		for (int i = 0; i < length; i++) {
			// Every label is first set to the normal color and icon. setCompoundDrawables draws
			// nothing for a drawable without bounds, so getIconDrawabld has to return drawables
			// with their bounds already set.
			mTabs[i].setTextColor(rs.getColor(R.color.common_tab_normal));
			mTabs[i].setCompoundDrawables(null,
					getIconDrawabld(rs, normalResid[i]), null, null);
		}
		// Then only the chosen index gets the green color and the pressed icon.
		mTabs[index].setTextColor(rs.getColor(R.color.bg_green));
		mTabs[index].setCompoundDrawables(null,
				getIconDrawabld(rs, selectedResid[index]), null, null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;  
        // Back is consumed and shows the exit prompt instead. Returning true keeps the default
        // handling from finishing this activity, and all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	super.alertExit();
        	result = true;  
        }else {
        	result = super.onKeyDown(keyCode, event);
        }  
        return result;
	}

}
