/*
 * Reports connectivity of the active network as one of three int codes; isConnected reduces
 * getNetStatus to yes or no.
 */
package com.sf.shop.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetUtils {
	/** 网络状态：WIFI */
	public static final int NET_WIFI = 0;
	/** 网络状态：移动网络 */
	public static final int NET_MOBILE = 1;
	/** 网络状态：无网络 */
	public static final int NET_NONE = 2;

	/**
	 * 当前网络状态：0 WIFI，1 移动网络，2 无网络
	 */
	public static int getNetStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, no active network, or a network not yet connected all map
		// to NET_NONE.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		// Any connected type other than WIFI, such as Ethernet, is reported as NET_MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isConnected(Context context) {
		return getNetStatus(context) != NET_NONE;
	}
}
