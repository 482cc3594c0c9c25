/*
 * Serves as the common base for the app's screens: on creation it installs StrictMode policies and
 * registers itself with BaseApplication, and while resumed it listens for location, weather and
 * version-check broadcasts. The setContentView overloads either wrap the layout in a frame with a
 * hidden progress/reload overlay or set it directly, then wire the header's back button, title and
 * location/weather labels from PubUserInfo. The update prompt reads static fields on
 * VersionCheckService and can open on resume or when the check broadcast arrives. Subclasses
 * supply onRefresh, which the overlay's reload view reaches through doRefresh after the overlay is
 * hidden.
 */
package com.sf.shop.base.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.application.BaseApplication;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.service.VersionCheckService;
import com.sf.shop.utility.AndroidUtil;
import com.sf.shop.utility.Consts;
import com.sf.shop.utility.TipUtil;

public abstract class BaseActivity extends FragmentActivity {

	public static final String KEY_ACTIVITY_FROM = "KEY_ACTIVITY_FROM";
	protected Context uAppContext = null;
	protected BaseApplication uApplication = null;

	// 遮罩层进度条
	private View fragment_progress;

	/**
	 * Location and weather broadcasts both just redraw the header labels from PubUserInfo, while a
	 * version-check broadcast may open the update dialog. It is registered only between onResume
	 * and onPause.
	 */
	private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (Consts.ACTION_NAME_LOCATIONSERVICE
					.equals(intent.getAction())) {
				setLocationAndWeather();
			} else if (Consts.ACTION_NAME_WEATHERSERVICE.equals(intent
					.getAction())) {
				setLocationAndWeather();
			} else if (Consts.ACTION_NAME_CHECKVERSION.equals(intent
					.getAction())) {
				alertVersion();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is added, so subclasses have to call
		// super.onCreate before their setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Thread violations are only logged, but a leaked SQLite object kills the process because
		// of penaltyDeath.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode
					.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
							.detectDiskReads().detectDiskWrites()
							.detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}

		uApplication = (BaseApplication) this.getApplication();
		// The confirm button in alertExit later passes this activity to BaseApplication.exit.
		uApplication.addActivity(this);
		uAppContext = this.getApplicationContext();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause keeps the pair balanced;
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		registerBoradcastReceiver();

		// 版本检查已完成但尚未提示时，弹出升级提示
		if (VersionCheckService.hasChecked
				&& VersionCheckService.hasShowAlert == false) {
			// hasShowAlert is static, so after one activity shows the prompt, later resumes of any
			// activity skip it; a check that completes while an activity is already resumed is
			// handled by the broadcast instead.
			alertVersion();
			VersionCheckService.hasShowAlert = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterBoradcastReceiver();
	}

	public abstract void onRefresh();

	@Override
	public void setContentView(int viewId) {
		// Plain setContentView calls go through the overlay-building overload with no title, so
		// they get the reload overlay too.
		setContentView(viewId, null);
	}

	/**
	 * Builds a root FrameLayout holding the inflated layout plus a hidden progress/reload overlay.
	 * super.setContentView receives rootLayout, so the overlay is attached to the window.
	 * showReload and hideReload need fragment_progress to be
	 * non-null, which only this overload guarantees.
	 */
	public void setContentView(int viewId, String title) {
		FrameLayout rootLayout = new FrameLayout(this.getApplicationContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(params);

		View view = getLayoutInflater().inflate(viewId, null);
		rootLayout.addView(view);

		fragment_progress = getLayoutInflater().inflate(
				R.layout.fragment_progress, null);
		fragment_progress.setVisibility(View.GONE);

		// 加载失败后重新加载
		View view_reload = fragment_progress
				.findViewById(android.R.id.empty);
		// Tapping the overlay's empty-id view hides the overlay and then calls the subclass's
		// onRefresh.
		view_reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doRefresh();
			}
		});

		// Added after the layout, so in the FrameLayout it draws on top of the screen whenever it
		// is made visible.
		rootLayout.addView(fragment_progress);

		super.setContentView(rootLayout);
		// initTopNav must come after super.setContentView because it looks up header views by id
		// in the installed hierarchy.
		initTopNav(viewId, title, 0);
	}

	public void setContentView(int viewId, int titleResId) {
		// Non-positive ids mean no title; for example 0 passes null, which leaves the title views
		// untouched.
		if (titleResId > 0) {
			setContentView(viewId, getString(titleResId));
		} else {
			setContentView(viewId, null);
		}
	}

	public void setContentView(int viewId, String title, int resId) {
		// Sets the layout directly without the overlay frame; resId is an icon shown beside the
		// title in the right-hand header text.
		super.setContentView(viewId);
		initTopNav(viewId, title, resId);
	}

	public void setContentView(int viewId, int titleResId, int resId) {
		super.setContentView(viewId);
		// With a title it delegates to the three-argument String form, which sets the layout again
		// and puts the title in the right-hand header; with titleResId 0 it switches to the
		// overlay form and resId is dropped.
		if (titleResId > 0) {
			setContentView(viewId, getString(titleResId), resId);
		} else {
			setContentView(viewId, null);
		}
	}

	public void doRefresh() {
		// Hiding first means a refresh that fails and calls showReload leaves the overlay visible
		// again.
		hideReload();

		onRefresh();
	}

	public void showReload() {
		fragment_progress.setVisibility(View.VISIBLE);
	}

	public void hideReload() {
		fragment_progress.setVisibility(View.GONE);
	}

	private android.app.AlertDialog dialog;

	/**
	 * Opens the update dialog only when a newer version exists, the user has not chosen to be
	 * reminded later, and no dialog from this activity is already showing; in every case it then
	 * cancels the loading tip.
	 */
	private void alertVersion() {
		if (VersionCheckService.islast) {// 已是最新的APK
		} else {
			if (VersionCheckService.alertLater) {

			} else if (dialog != null && dialog.isShowing()) {

			} else {
				// The returned dialog is kept so a repeat broadcast or resume does not stack a
				// second dialog over it.
				dialog = new AndroidUtil().openUpdateDialog(this,
						VersionCheckService.islast,
						VersionCheckService.canrun,
						VersionCheckService.lastversion,
						VersionCheckService.updatelog,
						VersionCheckService.apkUrl,
						VersionCheckService.apkName,
						VersionCheckService.apkSize);
			}
		}

		TipUtil.loadingTipCancel();
	}

	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Consts.ACTION_NAME_LOCATIONSERVICE);
		myIntentFilter.addAction(Consts.ACTION_NAME_WEATHERSERVICE);
		myIntentFilter.addAction(Consts.ACTION_NAME_CHECKVERSION);
		// 注册广播
		registerReceiver(receiveBroadCast, myIntentFilter);
	}

	private void unregisterBoradcastReceiver() {
		// 注销广播
		unregisterReceiver(receiveBroadCast);
	}

	/**
	 * Asks for confirmation before exiting; OK hands this activity to BaseApplication.exit, Cancel
	 * only dismisses the dialog.
	 */
	protected void alertExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.app_name);
		builder.setIcon(R.drawable.exit);
		builder.setMessage(R.string.tip_exit);

		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						BaseApplication app = (BaseApplication) getApplication();
						app.exit(BaseActivity.this);
					}
				});

		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// DO NOTHING
					}
				});

		builder.show();
	}

	private void initTopNav(int viewId, String title, int iconResId) {

		TextView txt_top_return = (TextView) this
				.findViewById(R.id.txt_top_return);
		if (txt_top_return != null) {
			// The back view, when the layout has one, finishes with a slide-right exit animation.
			txt_top_return.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.slide_left_in,
							R.anim.slide_right_out);
				}
			});
		}

		setTopTitle(title, iconResId);
		setLocationAndWeather();
	}

	protected void setTopTitle(String title) {
		setTopTitle(title, 0);
	}

	/**
	 * A null title changes nothing. With a positive iconResId the title goes to txt_top_right with
	 * the icon on its left, otherwise to txt_top_title; views the layout lacks are skipped.
	 */
	protected void setTopTitle(String title, int iconResId) {
		if (title != null) {
			if (iconResId > 0) {
				TextView txt_top_right = (TextView) this
						.findViewById(R.id.txt_top_right);
				if (txt_top_right != null) {
					txt_top_right.setText(title);

					Resources rs = this.getResources();
					txt_top_right.setCompoundDrawables(getIconDrawabld(rs, iconResId), null, null, null);
				}
			} else {
				TextView txt_top_title = (TextView) this
						.findViewById(R.id.txt_top_title);
				if (txt_top_title != null) {
					txt_top_title.setText(title);
				}
			}
		}
	}

	/**
	 * Each label is set only when its view exists and PubUserInfo holds a non-empty value, so an
	 * empty value keeps the previous text; a temperature of 23 shows as 23℃.
	 */
	protected void setLocationAndWeather() {
		TextView txt_top_district = (TextView) this
				.findViewById(R.id.txt_top_district);
		TextView txt_top_weather = (TextView) this
				.findViewById(R.id.txt_top_weather);
		TextView txt_top_temperature = (TextView) this
				.findViewById(R.id.txt_top_temperature);

		if (txt_top_district != null
				&& PubUserInfo.getInstance().getPositionDistrict() != null
				&& PubUserInfo.getInstance().getPositionDistrict().length() > 0) {
			txt_top_district.setText(PubUserInfo.getInstance()
					.getPositionDistrict());
		}

		if (txt_top_weather != null
				&& PubUserInfo.getInstance().getPositionWeather() != null
				&& PubUserInfo.getInstance().getPositionWeather().length() > 0) {
			txt_top_weather.setText(PubUserInfo.getInstance()
					.getPositionWeather());
		}

		if (txt_top_temperature != null
				&& PubUserInfo.getInstance().getPositionTemperature() != null
				&& PubUserInfo.getInstance().getPositionTemperature().length() > 0) {
			txt_top_temperature.setText(PubUserInfo.getInstance()
					.getPositionTemperature() + "℃");
		}
	}

	public void startActivityRightInLeftOut(Intent intent) {
		startActivity(intent);
		// overridePendingTransition has to follow startActivity directly to apply to that
		// transition; right-in/left-out reads as moving forward.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	public void startActivityLeftInRightOut(Intent intent) {
		startActivity(intent);
		// The reverse slide, matching the back button's animation in initTopNav.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	public Drawable getIconDrawabld(Resources rs, int resid) {
		// setCompoundDrawables draws using the drawable's existing bounds, so they are set here to
		// its minimum size.
		Drawable drawable = rs.getDrawable(resid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		return drawable;
	}

}
