/*
 * Service that asks the server for the latest app version and publishes the answer in public
 * static fields. Each start calls AppService.checkVersion. The reply arrives on handler, which
 * copies the JSON fields on success or logs the error, then broadcasts and stops the service
 * either way. The static fields outlive the service, so other code, such as AndroidUtil setting
 * alertLater, shares them as common state.
 */
package com.sf.shop.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sf.shop.utility.Consts;
import com.sf.shop.utility.LogUtil;
import com.sf.shop.webservice.AppService;

import org.codehaus.jackson.JsonNode;

/**
 * 版本检测服务：向服务器查询最新版本，结果放在静态字段中，并发送 CheckVersion 广播
 */
public class VersionCheckService extends Service {

	private static final int WHAT_CHECKVERSION = 1;

	public static boolean hasChecked = false;// 是否已完成检查
	public static boolean hasShowAlert = false;// 是否已弹出过升级提示
	public static boolean alertLater = false;// 用户选择了稍后更新
	/**
	 * islast and canrun both default to true, so before any successful check the app counts as
	 * current and usable.
	 */
	public static boolean islast = true;// 是否已是最新版本
	public static boolean canrun = true;// 当前版本是否还能继续使用
	public static String lastversion;// 最新版本号
	public static String updatelog;// 更新日志
	public static String apkUrl;// 安装包下载地址
	public static String apkName;// 安装包文件名
	public static long apkSize;// 安装包大小（字节）

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_CHECKVERSION) {
				if (msg.arg1 > 0) {
					JsonNode jNode = (JsonNode) msg.obj;
					// Every field must be present in the reply, because each get result is used
					// without a null check.
					islast = jNode.get("islast").getBooleanValue();
					canrun = jNode.get("canrun").getBooleanValue();
					lastversion = jNode.get("lastversion").getTextValue();
					updatelog = jNode.get("updatelog").getTextValue();
					apkUrl = jNode.get("apkUrl").getTextValue();
					apkName = jNode.get("apkName").getTextValue();
					apkSize = jNode.get("apkSize").getLongValue();
					// 新的检查结果，重新提示
					alertLater = false;
					hasChecked = true;
				} else {
					LogUtil.writeErrorLogs(String.valueOf(msg.obj));
				}
				// 成功与否都发广播，接收方据此关闭"检查更新"的等待提示
				sendBroadcast(new Intent(Consts.ACTION_NAME_CHECKVERSION));
				stopSelf();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 检查版本
		new AppService().checkVersion(handler, WHAT_CHECKVERSION, getApplicationContext());
		// START_NOT_STICKY, so the system does not retry a check cut off by the process being
		// killed.
		return START_NOT_STICKY;
	}
}
