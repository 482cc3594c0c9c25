/*
 * Shows a slide image guide and then leaves it for the login screen. On creation it stores the
 * installed app version code in a dedicated preferences file. It then builds a SlideImageLayout
 * over layout_main and gives it a touch listener. Tapping the skip text, or swiping left while the
 * layout reports the last index, calls changeActivity. changeActivity starts LoginActivity and
 * finishes this screen at most once. The back key is swallowed, so the guide cannot be left that
 * way.
 */
package com.sf.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PackageUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.layout.SlideImageLayout;
import com.sf.shop.utility.Consts;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingActivity extends BaseActivity {
	SlideImageLayout slideimagelayout;
	List<SlideImageLayout.SlideImage> lst = new ArrayList<SlideImageLayout.SlideImage>();

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		int lastX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (slideimagelayout.getCurImageIndex() == lst.size() - 1) {// 当前为最后一页时，向左滑动则进入登录页
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = (int) event.getX();// 获取手按下的X坐标
					break;
				case MotionEvent.ACTION_UP:
					// Press X minus release X must exceed 30 pixels, which means a leftward drag:
					// down at 200 and up at 160 gives 40 and triggers the switch, while up at 180
					// gives 20 and does not.
					if ((lastX - event.getX()) > 30) {
						changeActivity();
					}
					break;
				}
			}
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_advertising);

		// 设置引导页已显示
		PreferencesUtils.PREFERENCE_NAME = Consts.PREFERENCE_NAME_ADVERTISING;
		// PREFERENCE_NAME is a static field, so the assignment just above decides which
		// preferences file this write goes to.
		PreferencesUtils.putInt(uContext, "hasShowVersion",	PackageUtils.getAppVersionCode(uContext));

		TextView textview_skip = (TextView) findViewById(R.id.textview_skip);
		textview_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeActivity();
			}
		});

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_main);
		slideimagelayout = new SlideImageLayout(layout, getApplicationContext(), false, null, 0, touchListener);
		slideimagelayout.create();
	}

	@Override
	protected void onDestroy() {
		slideimagelayout.destroy();
		super.onDestroy();
	}

	/**
	 * Latches to false on the first switch, so a skip tap and a swipe arriving together start
	 * LoginActivity only once.
	 */
	boolean canChanging = true;

	private void changeActivity() {
		if (canChanging) {
			canChanging = false;
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityRightInLeftOut(intent);
			AdvertisingActivity.this.finish();
		}
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes every back key event, both down and up, so none of them reaches the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return true;
		} else
		{
			return super.dispatchKeyEvent(event);
		}
	}

}
