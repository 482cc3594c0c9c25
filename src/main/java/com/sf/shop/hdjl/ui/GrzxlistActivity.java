/*
 * Screen with a left drawer and a set of text buttons, each of which opens another activity.
 * onCreate binds the views, attaches the click listeners, then runs initLogin, which checks the
 * saved login state. When the user is logged out, it hides the account widgets and sections 2 to
 * 4, turns tv_dz into a login button and sets guestLayout. If the user logs in while this guest
 * layout is showing, onResume recreates the activity so the full layout is built.
 */
package com.sf.shop.hdjl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;

public class GrzxlistActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_dh;
	private TextView tv_jb;
	private TextView tv_dz;	
	private TextView btn_zd;
	private TextView btn_qd;
	private TextView tv_grsz;
	private TextView tv_wdqb;
	private TextView tv_lxkf;
	private TextView tv_yjfk;
	private TextView tv_about;
	private TextView tv_bbgx;
	private LinearLayout linearlayout1;
	private LinearLayout linearlayout2;
	private LinearLayout linearlayout3;
	private LinearLayout linearlayout4;
	
	/**
	 * The drawer that the button with id btn opens.
	 */
	private DrawerLayout mDrawerLayout;
	private Button button;
	/** 页面按未登录建成 */
	private boolean guestLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grzxlist);
		
		initLayout();
		initData();
		initListener();
		// initLogin runs last and changes views that initLayout has already bound.
		initLogin();
	}
	
	private void initLogin() {
		if (!PrefUtils.getInstance(uAppContext).isLogin()) {
			guestLayout = true;
			// INVISIBLE keeps the space these views take up, while GONE on tv_jb and the three
			// sections removes them from the layout.
			tv_dh.setVisibility(View.INVISIBLE);
			tv_jb.setVisibility(View.GONE);
			btn_zd.setVisibility(View.INVISIBLE);
			btn_qd.setVisibility(View.INVISIBLE);
			
			linearlayout2.setVisibility(View.GONE);
			linearlayout3.setVisibility(View.GONE);
			linearlayout4.setVisibility(View.GONE);
			
			tv_dz.setBackgroundResource(R.drawable.shape_border_gray);
			// This padding is in raw pixels, 10 on each side, not dp.
			tv_dz.setPadding(10, 10, 10, 10);
			tv_dz.setGravity(Gravity.CENTER);
			tv_dz.setText("点击登录");
			// tv_dz gets a listener only in guest mode, so the textview_dz case in onClick can
			// fire only then.
			tv_dz.setOnClickListener(this);
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录后回到本页，按登录状态重建
		if (guestLayout && PrefUtils.getInstance(uAppContext).isLogin()) {
			// recreate builds a new instance, whose guestLayout starts false; initLogin then finds
			// the user logged in and leaves every view shown.
			recreate();
		}
	}

	private void initLayout() {
		tv_dh = (TextView) findViewById(R.id.textview_dh);
		tv_jb = (TextView) findViewById(R.id.textview_jb);
		tv_dz = (TextView) findViewById(R.id.textview_dz);
		btn_zd = (TextView) findViewById(R.id.btn_zd);
		btn_qd = (TextView) findViewById(R.id.btn_qd);
		tv_grsz = (TextView) findViewById(R.id.textview_grsz);
		tv_wdqb = (TextView) findViewById(R.id.textview_wdqb);
		tv_lxkf = (TextView) findViewById(R.id.textview_lxkf);
		tv_yjfk = (TextView) findViewById(R.id.textview_yjfk);
		tv_about = (TextView) findViewById(R.id.textview_gyzdb);
		tv_bbgx = (TextView) findViewById(R.id.textview_bbgx);
		
		linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
		linearlayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
		linearlayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
		linearlayout4 = (LinearLayout) findViewById(R.id.linearlayout4);
		
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		button = (Button) findViewById(R.id.btn);
		View left_drawer = findViewById(R.id.left_drawer);
		// 吞掉抽屉上的触摸事件，避免传到下层
		left_drawer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	private void initData() {
		
	}
	
	private void initListener() {
		button.setOnClickListener(this);
		btn_zd.setOnClickListener(this);
		btn_qd.setOnClickListener(this);
		tv_grsz.setOnClickListener(this);
		tv_wdqb.setOnClickListener(this);
		tv_lxkf.setOnClickListener(this);
		tv_yjfk.setOnClickListener(this);
		tv_about.setOnClickListener(this);
		tv_bbgx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case builds an explicit intent. Several buttons share QaAddActivity, and
		// textview_lxkf and textview_yjfk both open YjfkActivity.
		Intent intent;
		switch (v.getId()) {
		case R.id.btn:
			// DrawerLayout needs a child whose layout gravity is left, or openDrawer throws
			// IllegalArgumentException.
			mDrawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.textview_dz:
			intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_zd:
			intent = new Intent();
			intent.setClass(this, QaAddActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_qd:
			intent = new Intent();
			intent.setClass(this, QaAddActivity.class);
			startActivity(intent);
			break;
		case R.id.textview_grsz:
			intent = new Intent();
			intent.setClass(this, QaAddActivity.class);
			startActivity(intent);
			break;
		case R.id.textview_wdqb:
			intent = new Intent();
			intent.setClass(this, QaAddActivity.class);
			startActivity(intent);
			break;
		case R.id.textview_lxkf:
			intent = new Intent();
			intent.setClass(this, YjfkActivity.class);
			startActivity(intent);
			break;
		case R.id.textview_yjfk:
			intent = new Intent();
			intent.setClass(this, YjfkActivity.class);
			startActivity(intent);
			break;
		case R.id.textview_gyzdb:
			intent = new Intent();
			intent.setClass(this, QaAddActivity.class);
			startActivity(intent);
			break;
		case R.id.textview_bbgx:
			intent = new Intent();
			intent.setClass(this, QaAddActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty: nothing on this screen is reloaded through this hook.
	 */
	@Override
	public void onRefresh() {

	}
}
