/*
 * Static helpers for the device id and for finding this app's tasks and processes, plus an
 * instance-level update flow. openUpdateDialog shows the version details with later and now
 * buttons, chosen from islast and canrun; now hands over to downloadApk. downloadApk shows a
 * progress dialog and downloads the package on a pool thread. The thread posts progress, finish or
 * error messages to a Handler made on the calling thread, which updates the dialog, opens the
 * installer or shows the update dialog again.
 */
package com.sf.shop.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.shop.R;
import com.sf.shop.service.VersionCheckService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 系统相关工具：设备号、应用运行状态、版本更新
 */
public class AndroidUtil {

	/**
	 * Message codes sent from the download thread to the Handler in downloadApk.
	 */
	private static final int WHAT_PROGRESS = 1;
	private static final int WHAT_FINISH = 2;
	private static final int WHAT_ERROR = 3;

	/**
	 * 设备号（ANDROID_ID）
	 * @param context
	 * @return
	 */
	public static String getDeciceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 应用是否在运行（有该应用的任务）
	 * @param context
	 * @param packageName 包名
	 * @return
	 */
	public static boolean isAppRunning(Context context, String packageName) {
		// Running means some task's top activity belongs to the package, as found by getTask.
		return getTask(context, packageName) != null;
	}

	/**
	 * 应用是否在前台
	 * @param context
	 * @param packageName 包名
	 * @return
	 */
	public static boolean isAppOnTop(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null, which counts as not on top.
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only a process named exactly after the package is checked, so processes with a name
			// suffix are not matched.
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定的 Activity 是否在运行（为某个任务的根或顶部 Activity）
	 * @param context
	 * @param className Activity 类名
	 * @return
	 */
	public static boolean isAppRunning2(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A match on either the base activity or the top activity of any of up to 100 tasks
		// counts.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if ((task.baseActivity != null && className.equals(task.baseActivity.getClassName()))
					|| (task.topActivity != null && className.equals(task.topActivity.getClassName()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 把应用切换到前台：重新打开其任务顶部的 Activity
	 * @param context
	 * @param packageName 包名
	 * @throws ClassNotFoundException
	 */
	public static void setAppToForeground(Context context, String packageName) throws ClassNotFoundException {
		ActivityManager.RunningTaskInfo task = getTask(context, packageName);
		if (task != null) {
			// The top activity's class is loaded by name, so it must be a class this app can load;
			// otherwise ClassNotFoundException goes to the caller.
			Class<?> cls = Class.forName(task.topActivity.getClassName());
			Intent intent = new Intent(context, cls);
			// NEW_TASK allows starting from a non-Activity context; REORDER_TO_FRONT brings an
			// existing instance of that activity forward instead of creating another.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
		}
	}

	/**
	 * 取该应用的任务
	 * @return 没有时为 null
	 */
	private static ActivityManager.RunningTaskInfo getTask(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Up to 100 tasks are scanned; newer platform releases limit getRunningTasks to the
		// caller's own tasks, so other apps may not be seen.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : tasks) {
			// The first task whose top activity's package matches is returned.
			if (task.topActivity != null && packageName.equals(task.topActivity.getPackageName())) {
				return task;
			}
		}
		return null;
	}

	/**
	 * 弹出版本更新提示：稍后更新 / 立即更新（下载安装包后打开安装界面）；当前版本不能继续使用时不可取消
	 * @param activity
	 * @param islast 是否已是最新版本
	 * @param canrun 当前版本是否还能继续使用
	 * @param lastversion 最新版本号
	 * @param updatelog 更新日志
	 * @param apkUrl 安装包下载地址
	 * @param apkName 安装包文件名
	 * @param apkSize 安装包大小（字节），下载时拿不到长度时用于计算进度
	 * @return
	 */
	public AlertDialog openUpdateDialog(final Activity activity, boolean islast, final boolean canrun,
			String lastversion, String updatelog, final String apkUrl, final String apkName, final long apkSize) {
		View view = activity.getLayoutInflater().inflate(R.layout.view_version_tip, null);
		TextView textview_appname = (TextView) view.findViewById(R.id.textview_appname);
		TextView textview_versionname = (TextView) view.findViewById(R.id.textview_versionname);
		TextView textview_updatelogs = (TextView) view.findViewById(R.id.textview_updatelogs);
		View btn_updatelater = view.findViewById(R.id.btn_updatelater);
		View line_betweenbutton = view.findViewById(R.id.line_betweenbutton);
		View btn_updatenow = view.findViewById(R.id.btn_updatenow);

		textview_appname.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		textview_versionname.setText(lastversion);
		textview_updatelogs.setText(updatelog);

		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
		// The back key cannot close the dialog when the running version must be replaced, and
		// touches outside it never close it.
		dialog.setCancelable(canrun);
		dialog.setCanceledOnTouchOutside(false);

		// For example, canrun false with islast false leaves only the update-now button, and the
		// back key cannot close the dialog.
		if (!canrun) {
			// 当前版本不能继续使用，只能更新
			btn_updatelater.setVisibility(View.GONE);
			line_betweenbutton.setVisibility(View.GONE);
		}
		if (islast) {
			// 已是最新版本，无需下载
			btn_updatenow.setVisibility(View.GONE);
			line_betweenbutton.setVisibility(View.GONE);
		}

		btn_updatelater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 稍后更新
				VersionCheckService.alertLater = true;
				dialog.dismiss();
			}
		});
		btn_updatenow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 立即更新
				dialog.dismiss();
				downloadApk(activity, dialog, canrun, apkUrl, apkName, apkSize);
			}
		});

		dialog.show();
		return dialog;
	}

	/**
	 * 下载安装包到外部存储，显示进度，完成后打开安装界面；失败时提示，当前版本不能继续使用时重新弹出更新提示
	 */
	private void downloadApk(final Activity activity, final AlertDialog updateDialog, final boolean canrun,
			final String apkUrl, final String apkName, final long apkSize) {
		View view = activity.getLayoutInflater().inflate(R.layout.view_download_progress, null);
		ImageView content_view_image = (ImageView) view.findViewById(R.id.content_view_image);
		final TextView content_view_text1 = (TextView) view.findViewById(R.id.content_view_text1);
		final ProgressBar content_view_progress = (ProgressBar) view.findViewById(R.id.content_view_progress);
		content_view_image.setImageResource(activity.getApplicationInfo().icon);
		// The bar has a fixed maximum of 100; the text shows the file name followed by a
		// percentage.
		content_view_text1.setText(apkName + "  0%");
		content_view_progress.setMax(100);
		content_view_progress.setProgress(0);

		final AlertDialog progressDialog = new AlertDialog.Builder(activity).setView(view).create();
		// The dialog cannot be cancelled, so it stays up until the Handler receives finish or
		// error.
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The package is saved in the root of external storage under apkName; FileOutputStream
		// overwrites any file already there.
		final File apkFile = new File(Environment.getExternalStorageDirectory(), apkName);

		// Created on the calling thread, which must have a Looper; the worker thread posts here so
		// view updates run on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WHAT_PROGRESS:
					content_view_progress.setProgress(msg.arg1);
					content_view_text1.setText(apkName + "  " + msg.arg1 + "%");
					break;
				case WHAT_FINISH: {
					progressDialog.dismiss();
					// 打开安装界面
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The installer receives the saved file as a file Uri with the package-archive
					// MIME type.
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				}
					break;
				case WHAT_ERROR:
					progressDialog.dismiss();
					Toast.makeText(activity, "下载失败：" + msg.obj, Toast.LENGTH_LONG).show();
					// When the running version cannot continue, the update dialog returns so the
					// user has to try again.
					if (!canrun) {
						updateDialog.show();
					}
					break;
				}
			}
		};

		ThreadPoolUtil.getInstance().getCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					// Connecting and reading each time out after 20 seconds, raising an
					// IOException that is handled below.
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(20000);
					conn.setRequestMethod("GET");
					int code = conn.getResponseCode();
					// Any status other than 200 is reported as "HTTP " plus the code, and no file
					// is written.
					if (code != HttpURLConnection.HTTP_OK) {
						conn.disconnect();
						handler.obtainMessage(WHAT_ERROR, "HTTP " + code).sendToTarget();
						return;
					}
					// Content-Length is used when positive, otherwise apkSize; if both are 0 or
					// less, no progress messages are sent.
					long total = conn.getContentLength() > 0 ? conn.getContentLength() : apkSize;
					InputStream is = conn.getInputStream();
					OutputStream os = new FileOutputStream(apkFile);
					try {
						byte[] buffer = new byte[8192];
						long count = 0;
						int lastProgress = 0;
						int len;
						while ((len = is.read(buffer)) != -1) {
							os.write(buffer, 0, len);
							count += len;
							if (total > 0) {
								// count is a long, so count * 100 cannot overflow for large files:
								// with total 10,000,000 and 5,005,312 bytes read, progress is 50.
								// The cap holds it at 100 if more bytes arrive than total.
								int progress = (int) Math.min(100, count * 100 / total);
								// A message is posted only when the whole percent rises, so at
								// most 100 progress messages are sent.
								if (progress > lastProgress) {
									lastProgress = progress;
									handler.obtainMessage(WHAT_PROGRESS, progress, 0).sendToTarget();
								}
							}
						}
						os.flush();
					} finally {
						os.close();
						is.close();
						conn.disconnect();
					}
					handler.obtainMessage(WHAT_FINISH).sendToTarget();
				} catch (IOException e) {
					LogUtil.writeErrorLogs(e.toString());
					// A failed download deletes the partial file before reporting the error.
					apkFile.delete();
					handler.obtainMessage(WHAT_ERROR, e.toString()).sendToTarget();
				}
			}
		});
	}
}
