/*
 * Stand-in for ShareSDK (not served by any registry here; a sharing service is not rebuilt):
 * there is nothing to set up, OnekeyShare hands on to Android's share chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
