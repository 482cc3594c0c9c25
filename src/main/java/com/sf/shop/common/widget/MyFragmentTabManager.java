/*
 * Adds tabs to a TabHost from parallel arrays, passing each entry to the inherited addTab.
 */
package com.sf.shop.common.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TabHost;

public class MyFragmentTabManager extends FragmentTabManager {
	private TabHost tabHost = null;
	public MyFragmentTabManager(FragmentActivity activity,
			TabHost tabHost, int containerId) {
		super(activity, tabHost, containerId);
		this.tabHost = tabHost;
	}
	
	public void setUpIntent(Class<?>[] classes,String[] names,Bundle[] bundles){
		tabHost.setup();
		// The tab count comes from names alone, so a shorter classes or bundles array throws
		// ArrayIndexOutOfBoundsException.
		int length = names.length;
		for (int i = 0; i < length; i++) {
			this.addTab(this.tabHost.newTabSpec(names[i])
					.setIndicator(names[i]), classes[i], bundles[i]);
		}
	}
}
