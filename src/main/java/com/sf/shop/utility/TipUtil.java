package com.sf.shop.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.shop.R;

public class TipUtil {

	/**
	 * Only one progress dialog is kept for the whole app; a new loadingTip while it is showing
	 * only changes its text.
	 */
	private static ProgressDialog mypDialog = null; // 进度栏

	/**
	 * 生成弹出提示框
	 * @param context 上下文
	 * @param strTitle 标题
	 * @param strContent 内容
	 * @param btnName 按钮名称
	 * @param lsnr 按钮点击监听事件 可为空
	 */
	public static AlertDialog createAlertDialog(Context context,
			String strTitle,String strContent,String btnName,
			View.OnClickListener lsnr){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog has to be shown before setContentView on its window, because the window
		// content is set up when the dialog is shown; setting the content earlier gets replaced.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.view_alert);
		TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
		btn_ok.setText(btnName);
		// The button closes the dialog before running the listener, so the listener runs even
		// though the dialog is already gone.
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if (lsnr != null) {
					lsnr.onClick(v);
				}
			}
		});
		TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);
		// The single-button alert reuses the confirm layout and hides its second button.
		btn_cancel.setVisibility(View.GONE);
		TextView txt_title = (TextView) window.findViewById(R.id.txt_title);
		txt_title.setText(strTitle);
		TextView txt_content = (TextView) window.findViewById(R.id.txt_content);
		txt_content.setText(strContent);
		return dialog;
	}
	
	/**
	 * 生成弹出提示框
	 * @param context 上下文
	 * @param strTitle 标题
	 * @param strContent 内容
	 * @param lsnr 按钮点击监听事件 可为空
	 */
	public static AlertDialog createAlertDialog(Context context,String strTitle,String strContent,View.OnClickListener lsnr){
		String btnName = context.getResources().getString(R.string.ok);
		return createAlertDialog(context, strTitle, strContent, btnName, lsnr);
	}
	
	/**
	 * 生成弹出提示框
	 * @param context 上下文
	 * @param strContent 内容
	 * @param lsnr 按钮点击监听事件 可为空
	 */
	public static AlertDialog createAlertDialog(Context context,String strContent,View.OnClickListener lsnr){
		String strTitle = context.getResources().getString(R.string.alert_title);
		return createAlertDialog(context, strTitle, strContent, lsnr);
	}
	
	/**
	 * 生成弹出确认框
	 * @param context 上下文
	 * @param strTitle 标题
	 * @param strContent 内容
	 * @param leftBtnName 左侧按钮名称
	 * @param rigthBtnName 右侧按钮名称
	 * @param leftBtnClickListener 左侧按钮点击监听事件 可为空
	 * @param rightBtnClickListener 右侧按钮点击监听事件 可为空
	 */
	public static AlertDialog createConfirmDialog(Context context,String strTitle,String strContent,
			String leftBtnName,String rigthBtnName,
			View.OnClickListener leftBtnClickListener,View.OnClickListener rightBtnClickListener){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.view_alert);
		// In the confirm dialog, btn_ok is the left button and btn_cancel the right one; both
		// close the dialog before calling their listener.
		TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
		btn_ok.setText(leftBtnName);
		btn_ok.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(leftBtnClickListener!=null){
					leftBtnClickListener.onClick(v);
				}
			}
		});
		TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);
		btn_cancel.setText(rigthBtnName);
		btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				if(rightBtnClickListener!=null){
					rightBtnClickListener.onClick(v);
				}
			}
		});
		
		TextView txt_title = (TextView) window.findViewById(R.id.txt_title);
		txt_title.setText(strTitle);
		TextView txt_content = (TextView) window.findViewById(R.id.txt_content);
		txt_content.setText(strContent);
		return dialog;
	}
	
	/**
	 * 生成弹出确认框
	 * @param context 上下文
	 * @param strTitle 标题
	 * @param strContent 内容
	 * @param leftBtnClickListener 左侧按钮点击监听事件 可为空
	 * @param rightBtnClickListener 右侧按钮点击监听事件 可为空
	 */
	public static AlertDialog createConfirmDialog(Context context,String strTitle,String strContent,
			View.OnClickListener leftBtnClickListener,View.OnClickListener rightBtnClickListener){
		String leftBtnName = context.getResources().getString(R.string.ok);
		String rightBtnName = context.getResources().getString(R.string.cancel);
		return createConfirmDialog(context, strTitle, strContent, leftBtnName, rightBtnName, leftBtnClickListener, rightBtnClickListener);
	}
	
	/**
	 * 生成弹出确认框
	 * @param context 上下文
	 * @param strContent 内容
	 * @param leftBtnClickListener 左侧按钮点击监听事件 可为空
	 * @param rightBtnClickListener 右侧按钮点击监听事件 可为空
	 */
	public static AlertDialog createConfirmDialog(Context context,String strContent,
			View.OnClickListener leftBtnClickListener,View.OnClickListener rightBtnClickListener){
		String strTitle = context.getResources().getString(R.string.alert_title);
		return createConfirmDialog(context, strTitle, strContent, leftBtnClickListener, rightBtnClickListener);
	}
	
	/**
	 * 显示加载信息
	 * @param activity 当前活动页
	 * @param strTip 加载信息
	 */
	public static void loadingTip(Activity activity, String strTip) {
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.setMessage(strTip);
		} else {
			// Cancelable is true, so the back key can close it, but touches outside are blocked
			// below.
			mypDialog = ProgressDialog.show(activity, null, strTip, true, true);
			WindowManager.LayoutParams params = mypDialog.getWindow().getAttributes();
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			// Fixed pixel sizes by screen width: 720 and up gives 600x400, 540 to 719 gives
			// 390x320, narrower gives 280x300.
			if (width >= 720) {// 720p
				params.width = 600;// 宽度
				params.height = 400;
			} else if (width >= 540 && width < 720) {// 540p
				params.width = 390;// 宽度
				params.height = 320;
			} else {// 320 * 480
				params.width = 280;// 宽度
				params.height = 300;
			}
			mypDialog.getWindow().setAttributes(params);
			mypDialog.setCanceledOnTouchOutside(false);
		}
	}
	/**
	 * 显示加载信息
	 * @param activity 当前活动页
	 */
	public static void loadingTip(Activity activity) {
		String strTip = "正在加载...";
		loadingTip(activity, strTip);
	}
	/**
	 * 加载取消
	 */
	public static void loadingTipCancel(){
		// Safe to call when nothing is showing; the dialog reference is kept for reuse, not
		// cleared.
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.cancel();
		}
	}
	
	/**
	 * 显示Toast提示
	 * @param str 提示信息
	 */
	public static void toastTip(Context context, String str) {
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast.show();
	}
}
