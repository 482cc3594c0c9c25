/*
 * Hosts two tabs, each a BnmmListFragment, the left with type 1 and the right with type 2, run by
 * MyFragmentTabManager on a TabHost. initView collects each tab's layout, text and underline.
 * initData then calls initTab, which registers the fragments and selects the left tab. The order
 * matters, because selecting a tab restyles the views that initView collected.
 */
package com.sf.shop.activity.more;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseFragmentActivity;
import com.sf.shop.common.widget.MyFragmentTabManager;

/**
 * 
 * 本年买麦
 *
 */
public class BnmmListActivity extends BaseFragmentActivity  {
	
	private TabHost tabHost;
	private MyFragmentTabManager tabManager;
	
	private View[] mTabLayout;
	private TextView[] mTabTexts;
	private View[] mTabLines;
	
	private String[] tabs;

	/**
	 * classes, bundles and tabs are parallel arrays: index i of each describes the same tab.
	 */
	private Class<?>[] classes = new Class<?>[] { BnmmListFragment.class, BnmmListFragment.class};
	private Bundle[] bundles = new Bundle[] {new Bundle(), new Bundle()};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bnmmlist, R.string.more_16);
		initView();
		initData();
	}
	
	private void initTab(){
		tabHost = (TabHost) findViewById(android.R.id.tabhost);// 需要转换
		tabManager = new MyFragmentTabManager(this, tabHost, android.R.id.tabcontent);
		
		tabs = new String[classes.length];
		for (int i = 0; i < classes.length; i++) {
			// Tab tags are the index as a string, "0" and "1", which switchTab uses to select a
			// tab.
			tabs[i] = "" + i;
		}
		// The type values must be in the bundles before setUpIntent receives them.
		bundles[0].putInt("type", 1);
		bundles[1].putInt("type", 2);
		// 设置 Intent
		tabManager.setUpIntent(classes, tabs,bundles);
		
		switchTab(R.id.layout_tab_left);
	}
	
	private void initView() {
		mTabTexts = new TextView[2];
		mTabTexts [0] = (TextView) findViewById(R.id.textview_tab_left);
		mTabTexts [1] = (TextView) findViewById(R.id.textview_tab_right);
		
		mTabLines = new View[2];
		mTabLines[0] = findViewById(R.id.view_tabline_left);
		mTabLines[1] = findViewById(R.id.view_tabline_right);
		
		mTabLayout = new View[2];
		mTabLayout[0] = findViewById(R.id.layout_tab_left);
		mTabLayout[1] = findViewById(R.id.layout_tab_right);
	}
	

	private void initData() {
		
		initTab();
		
	}

	/**
	 * Takes the tapped tab layout and forwards its id.
	 */
	public void switchTab(View v){
		int viewId = v.getId();
		switchTab(viewId);
	}
	
	/**
	 * Ids other than the two tab layouts leave the current tab and styling unchanged.
	 */
	public void switchTab(int viewId){
		if (viewId == R.id.layout_tab_left) {
			resetTextView(0);
			tabHost.setCurrentTabByTag(tabs[0]);
		} else if (viewId == R.id.layout_tab_right) {
			resetTextView(1);
			tabHost.setCurrentTabByTag(tabs[1]);
		}
	}
	
	/**
	 * Restyles every tab as unselected, then marks the given one, which must be 0 or 1, by hiding
	 * its underline, using textcolor2 and a white background.
	 */
	private void resetTextView(int position) {
		int len = mTabLines.length;
		Resources res = getResources();
		for (int i = 0; i < len; i++) {
			mTabLines[i].setVisibility(View.VISIBLE);
			mTabTexts[i].setTextColor(res.getColor(R.color.textcolor1));
			mTabLayout[i].setBackgroundResource(R.color.light_gray);
		}
		mTabLines[position].setVisibility(View.INVISIBLE);
		mTabTexts[position].setTextColor(res.getColor(R.color.textcolor2));
		mTabLayout[position].setBackgroundResource(R.color.white);

	}
	
	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

}
