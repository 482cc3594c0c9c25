/*
 * Process-wide setup and shutdown. onCreate turns off the analytics agent's automatic activity
 * tracking, starts the location and version-check services and sets up ImageLoader with its
 * default configuration. Activities register themselves in one of two lists. exit closes the
 * database handles, stops both services, finishes the general list and kills the process, while
 * exitSpecific finishes and empties only the second list. The nested listener fades an image in
 * only the first time its URI loads.
 */
package com.sf.shop.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.trinea.android.common.util.SqliteUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.service.GaodeLocationService;
import com.sf.shop.service.VersionCheckService;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends Application {
	/**
	 * These Intents are kept so that exit can stop the same services that onCreate started.
	 */
	Intent gaodeServiceIntent;
	Intent versionCheckService;
	private List<Activity> activityList = new LinkedList<Activity>();
	private List<Activity> activitySpecificList = new LinkedList<Activity>();
	private AnimateFirstDisplayListener uAnimateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * 打开程序
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// 禁止默认的页面统计方式，这样将不会再自动统计Activity
		MobclickAgent.openActivityDurationTrack(false);
		// 打开时启用获取定位服务
		gaodeServiceIntent = new Intent(getApplicationContext(), GaodeLocationService.class);
		startService(gaodeServiceIntent);
		// 打开时启用版本检测服务
		versionCheckService = new Intent(getApplicationContext(), VersionCheckService.class);
		startService(versionCheckService);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 添加Activity到容器中
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 向特殊ActivityList添加
	public void addSpecificActivity(Activity activity) {
		activitySpecificList.add(activity);
	}

	/**
	 * 遍历所有Activity并finish
	 */
	public void exit(Activity aty) {
		// Reports operation code 0002 before shutdown begins.
		new SystemService().logOperation(this, "0002");
		// 程序退出关闭数据库和服务
		SQLiteDatabase wdb = SqliteUtils.getInstance(this).getWDb();
		// The open check stops a handle that is already closed from being closed again.
		if (wdb.isOpen()) {
			wdb.close();
		}
		SQLiteDatabase rdb = SqliteUtils.getInstance(this).getRDb();
		if (rdb.isOpen()) {
			rdb.close();
		}
		stopService(gaodeServiceIntent);
		stopService(versionCheckService);
		// Clearing this list means images loaded after this point would fade in again.
		uAnimateFirstListener.displayedImages.clear();
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Killing its own pid ends the process at once, so System.exit is normally not reached.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	// 清空特殊List
	public void exitSpecific() {
		// Each registered activity is finished and the list is then emptied, so a second call
		// finishes nothing.
		for (int i = 0; i < activitySpecificList.size(); i++) {
			Activity activity = activitySpecificList.get(i);
			activity.finish();
		}
		activitySpecificList.clear();
	}

	public AnimateFirstDisplayListener getuAnimateFirstListener() {
		return uAnimateFirstListener;
	}

	public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * A synchronized wrapper: each single call is locked, but a contains followed by an add is
		 * not one atomic step.
		 */
		public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		/**
		 * The constructor is private, so only BaseApplication creates the single listener it hands
		 * out.
		 */
		private AnimateFirstDisplayListener() {
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			super.onLoadingFailed(imageUri, view, failReason);
			String message = null;
			// IO, decoding and network-denied failures set no message, so no toast is shown for
			// them.
			switch (failReason.getType()) {
			case IO_ERROR:
				break;
			case DECODING_ERROR:
				break;
			case NETWORK_DENIED:
				break;
			case OUT_OF_MEMORY:
				message = "Out Of Memory error";
				// An out-of-memory failure clears the memory cache and the disc cache and then
				// asks for garbage collection.
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().clearDiscCache();
				System.gc();
				break;
			case UNKNOWN:
				message = "Unknown error";
				break;
			}
			if (message != null && message.length() > 0)
				Toast.makeText(BaseApplication.this, message, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			if (loadedImage != null) {
				// This cast means the listener may only be used with ImageView targets.
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The first load of each URI fades in over 500 ms. Later loads of the same URI
					// appear without animation because the URI is recorded below.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
