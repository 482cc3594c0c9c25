/*
 * Ties a TabHost to fragments. addTab records each tab's fragment class and arguments in mTabs.
 * onTabChanged, called by TabHost on each selection, detaches the fragment of mLastTab and then
 * attaches or creates the new tab's fragment in the container. The tab views themselves are empty
 * placeholders. addTab first detaches any fragment that the FragmentManager already holds under
 * the same tag, so restored fragments stay hidden until their tab is chosen.
 */
package com.sf.shop.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * 用 TabHost 切换 Fragment：每个标签对应一个 Fragment，切换标签时在 containerId 中
 * 挂上新标签的 Fragment，并把上一个标签的 Fragment 卸下（detach）。
 */
public class FragmentTabManager implements TabHost.OnTabChangeListener {

	private final FragmentActivity mActivity;
	private final TabHost mTabHost;
	private final int mContainerId;
	private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
	private TabInfo mLastTab;

	static final class TabInfo {
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
		/**
		 * Null until the tab is first shown, unless addTab found a fragment with this tag.
		 */
		private Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * 标签的内容为空 View，真正的内容由 Fragment 显示在 containerId 中
	 */
	static class DummyTabFactory implements TabHost.TabContentFactory {
		private final Context mContext;

		public DummyTabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	public FragmentTabManager(FragmentActivity activity, TabHost tabHost, int containerId) {
		mActivity = activity;
		mTabHost = tabHost;
		mContainerId = containerId;
		mTabHost.setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new DummyTabFactory(mActivity));
		String tag = tabSpec.getTag();

		TabInfo info = new TabInfo(tag, clss, args);

		// 恢复的状态中可能已有该标签的 Fragment，先卸下，初始时标签都不显示
		FragmentManager fm = mActivity.getSupportFragmentManager();
		// The tag is the key both here and when the fragment is added, which is how a restored
		// fragment is matched to its tab.
		info.fragment = fm.findFragmentByTag(tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.detach(info.fragment);
			ft.commit();
		}

		// Stored before mTabHost.addTab, so the entry already exists if TabHost selects this tab
		// while adding it.
		mTabs.put(tag, info);
		mTabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = mTabs.get(tabId);
		// Reselecting the current tab does nothing; an unknown tabId gives a null tab, which only
		// detaches the old fragment and leaves mLastTab null.
		if (mLastTab != newTab) {
			FragmentManager fm = mActivity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (mLastTab != null && mLastTab.fragment != null) {
				ft.detach(mLastTab.fragment);
			}
			if (newTab != null) {
				if (newTab.fragment == null) {
					newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
					ft.add(mContainerId, newTab.fragment, newTab.tag);
				} else {
					ft.attach(newTab.fragment);
				}
			}

			mLastTab = newTab;
			ft.commit();
			// Runs the commit at once, so the new fragment is attached before this method returns.
			fm.executePendingTransactions();
		}
	}
}
