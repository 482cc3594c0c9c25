/*
 * Stand-in for trinea android-common (not served by any registry here): package information.
 */
package cn.trinea.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
	/** 当前应用的版本号，取不到时为 -1 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
