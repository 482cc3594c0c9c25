/*
 * Shows the detail screen for one expert, whose id and name come from intent extras. The type
 * value read from uBundle picks a green or blue theme and the operation code logged on opening.
 * onCreate wires the views and then asks ExpertService for the expert's details; handler receives
 * the reply, fills the header and opens the first tab. Two tab rows, an in-content one and a
 * pinned copy shown while scrolling, switch between HdFragment and PjListFragment through
 * switchFragment, which keeps curTabIndex and fragmentMap in step.
 */
package com.sf.shop.activity.qa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sf.shop.R;
import com.sf.shop.activity.PjxtActivity;
import com.sf.shop.activity.base.BaseFragmentActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Zj;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ExpertService;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ZjxqActivity
	extends BaseFragmentActivity {

	/**
	 * Type 2 selects the blue theme and log code "0502", and type 1 alone shows the phone button.
	 * The value is also passed to the ask screen and the fragments, and the rating screen receives
	 * it offset by 3.
	 */
	int type = 0;
	/**
	 * These hold the green theme by default; onCreate overwrites all three for type 2 before
	 * initLayout reads them.
	 */
	private String textColor_letter = "#91D6A7";
	private String textColor_button = "#006633";
	private int backgroundDrawableId = R.drawable.shape_gradient_green;

	private int id;
	private String xm;
	/**
	 * Set only once the detail reply arrives, so the phone button shows a toast until then.
	 */
	private String dhhm;

	/**
	 * Keys 1 and 2 match the tab tags; key 0, the starting curTabIndex, has no entry, so the first
	 * switch hides nothing.
	 */
	HashMap<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();
	HdFragment fragment1 = new HdFragment();

	PjListFragment fragment2 = new PjListFragment();


	// 标签页
	View layout_group_tab;
	/**
	 * Pinned copy of the tab row, hidden at start and shown by the scroll handler.
	 */
	View layout_group_tab2;
	ScrollView scrollview_group;
	TextView textview_First;
	TextView textview_First2;
	TextView textview_Second;
	TextView textview_Second2;

	FrameLayout layout_content;
	ImageView imageview_head;          	// 头像
	TextView btn_return;				// 返回
	TextView textview_xm;				// 姓名
	TextView textview_js;				// 角色、简介
	TextView textview_btws;				// 被提问数
	TextView textview_yhds;				// 用户点赞数
	TextView btn_tiwen;					// 提交问题


	TextView btn_dhzx;					// 电话咨询


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_listitem_exm2);
		id = getIntent().getIntExtra("id", -1);
		xm = getIntent().getStringExtra("xm");
		// Unlike id and xm, type is read from uBundle rather than from the intent.
		type = uBundle.getInt("type");
		if (type == 2) {
			textColor_letter = "#80CFFC";
			textColor_button = "#0796EF";
			backgroundDrawableId = R.drawable.shape_gradient_blue;
			new SystemService().logOperation(uContext, "0502", id, xm);
		} else {
			new SystemService().logOperation(uContext, "0402", id, xm);
		}

		// Must be filled before initData, because the handler's switchFragment(1) looks these
		// entries up.
		fragmentMap.put(1, fragment1);
		fragmentMap.put(2, fragment2);

		// initLayout must run before initData so the views exist when the reply fills them, and
		// initListener needs the fields that initLayout sets.
		initScrollView();
		initLayout();
		initData();
		initListener();
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
	}

	private void initScrollView() {
		layout_group_tab = findViewById(R.id.layout_tab);
		layout_group_tab2 = findViewById(R.id.layout_tab2);
		layout_group_tab2.setVisibility(View.GONE);
		scrollview_group = (ScrollView) findViewById(R.id.scrollview_group);
		// Each move or lift posts a message 5 ms later; the handler reposts itself every 5 ms
		// while scrollY keeps changing, so it keeps tracking a fling after the finger is lifted.
		scrollview_group.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("HandlerLeak")
			Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Example: after a lift with scrollY 300 and lastY 250, it reposts and stores
					// 300; if the next check still reads 300, the loop stops.
					if (msg.what == touchEventId && lastY != scrollview_group.getScrollY()) {
						handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollview_group), 5);
						int scrollY = scrollview_group.getScrollY();
						lastY = scrollY;
						layout_group_tab.getLocationOnScreen(location);
						layout_group_tab2.getLocationOnScreen(location2);
						// Index 1 is the on-screen y; once the in-content row's top reaches or
						// passes the pinned row's top, the pinned row is shown.
						if (location[1] <= location2[1]) {
							layout_group_tab2.setVisibility(View.VISIBLE);
						} else
							layout_group_tab2.setVisibility(View.GONE);
					}
				}
			};
			private int lastY = 0;
			private int touchEventId = -9983761;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
				}
				// Returning false leaves the event to the ScrollView, so normal scrolling still
				// happens.
				return false;
			}
		});
	}

	private void initLayout() {
		layout_content = (FrameLayout) findViewById(R.id.layout_content);
		imageview_head = (ImageView) findViewById(R.id.imageview_head);

		btn_return = (TextView) findViewById(R.id.txt_top_return);
		textview_xm = (TextView) findViewById(R.id.textview_xm);
		textview_js = (TextView) findViewById(R.id.textview_js);
		textview_btws = (TextView) findViewById(R.id.textview_btws);
		textview_yhds = (TextView) findViewById(R.id.textview_yhds);
		btn_tiwen = (TextView) findViewById(R.id.btn_tw);

		btn_dhzx = (TextView) findViewById(R.id.btn_dhzx);

		findViewById(R.id.layout).setBackgroundResource(backgroundDrawableId);

		((TextView) findViewById(R.id.textview_btw)).setTextColor(Color.parseColor(textColor_letter));
		((TextView) findViewById(R.id.textview_hd)).setTextColor(Color.parseColor(textColor_letter));
		textview_js.setTextColor(Color.parseColor(textColor_letter));
		btn_tiwen.setTextColor(Color.parseColor(textColor_button));

		textview_First = (TextView) findViewById(R.id.textview_First);
		textview_First2 = (TextView) findViewById(R.id.textview_First2);
		textview_Second = (TextView) findViewById(R.id.textview_Second);
		textview_Second2 = (TextView) findViewById(R.id.textview_Second2);

		// Only type 1 keeps the phone button visible.
		if (type != 1) {
			btn_dhzx.setVisibility(View.GONE);
		} else {
			btn_dhzx.setOnClickListener(itemClickListener);
		}
	}

	private void initData() {
		// The reply is delivered to handler, because the message is obtained for it.
		new ExpertService().getZjMx(uContext, Message.obtain(handler), id);
	}

	private void initListener() {
		btn_return.setOnClickListener(itemClickListener);
		btn_tiwen.setOnClickListener(itemClickListener);
		btn_dhzx.setOnClickListener(itemClickListener);
		textview_First.setOnClickListener(itemClickListener);
		textview_First2.setOnClickListener(itemClickListener);
		textview_Second.setOnClickListener(itemClickListener);
		textview_Second2.setOnClickListener(itemClickListener);
		findViewById(R.id.textview_right).setOnClickListener(itemClickListener);

		// Tags carry the tab index that the click listener parses and passes to switchFragment.
		textview_First.setTag(1);
		textview_First2.setTag(1);
		textview_Second.setTag(2);
		textview_Second2.setTag(2);
	}

	Zj item;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A positive arg1 is treated as success with a Zj in obj; otherwise the screen is left
			// unfilled.
			if (msg.arg1 > 0) {
				item = (Zj)msg.obj;
				dhhm = item.getDhhm();
				if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
					DisplayImageOptions options = createImageOptions(
						R.drawable.ic_default_user_icon,
						R.drawable.ic_default_user_icon,
						R.drawable.ic_default_user_icon,
						DimensionUtil.dip2px(uContext, 0));
					initImageLoader(options);
					displayImage(item.getImageUrl(), imageview_head);
				}
				textview_xm.setText(item.getZjxm());
				textview_js.setText(item.getZjjs());
				textview_btws.setText("" + item.getBtws());
				textview_yhds.setText("" + item.getYhds());

				// The first tab opens only here, since switchFragment(1) returns early while item
				// is still null.
				switchFragment(1);
			}
		}
	};

//--------------------- 集成父类 START ---------------------	
	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}
//--------------------- 集成父类 END -----------------------

	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_tw) {
				// Without a login, checkLogin's false result means nothing is started.
				if (PrefUtils.getInstance(uContext).checkLogin(ZjxqActivity.this)) {
					Intent intent = new Intent();
					intent.putExtra("id", id);
					intent.putExtra("xm", xm);
					intent.putExtra("type", type);
					intent.setClass(uContext, BnwqAskActivity.class);
					startActivityForResult(intent, requestCode_tw);
				}
			}

			if (v.getId() == R.id.btn_dhzx) {
				if (dhhm != null) {
					// ACTION_CALL dials immediately rather than opening the dialer, which needs
					// the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dhhm));
					startActivity(intent);
				} else {
					TipUtil.toastTip(uContext, "暂时不能提供电话咨询服务");
				}
			} else if(v.getId() == R.id.txt_top_return) {
				finish();
			} else if(v.getId() == R.id.textview_right) {
				Intent intent = new Intent();
				intent.setClass(uContext, PjxtActivity.class);
				intent.putExtra("objid", id);
				intent.putExtra("mingzi", xm);
				// The offset maps type 0, 1 and 2 to 3, 4 and 5.
				intent.putExtra("type", 3 + type);
				startActivityForResult(intent, requestCode_pj);
			} else if(v.getId() == textview_First.getId() || v.getId() == textview_First2.getId()
				|| v.getId() == textview_Second.getId() || v.getId() == textview_Second2.getId()) {
				switchFragment(Integer.parseInt(v.getTag().toString()));
				// The scroll handler shows the pinned row again on the next scroll if the position
				// calls for it.
				layout_group_tab2.setVisibility(View.GONE);
			}
		}
	};

	int curTabIndex = 0;
	/**
	 * Ignores the tab already shown and any index other than 1 or 2. Tab 1 also needs the loaded
	 * item and passes its answer list to PubUserInfo before showing the fragment. The old fragment
	 * is hidden and the new one is added on first use or shown again afterwards.
	 */
	private void switchFragment(int tabindex) {
		if (tabindex != curTabIndex) {
			if (tabindex == 1) {
				if (item == null) {
					return;
				}
				textview_First.setBackgroundResource(R.color.white);
				textview_First2.setBackgroundResource(R.color.white);
				textview_Second.setBackgroundResource(R.color.light_gray);
				textview_Second2.setBackgroundResource(R.color.light_gray);
				PubUserInfo.getInstance().setData(item.getListZjAnswer());
			} else if (tabindex == 2) {
				textview_First.setBackgroundResource(R.color.light_gray);
				textview_First2.setBackgroundResource(R.color.light_gray);
				textview_Second.setBackgroundResource(R.color.white);
				textview_Second2.setBackgroundResource(R.color.white);
			} else {
				return;
			}

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			Fragment from = fragmentMap.get(curTabIndex);
			Fragment to = fragmentMap.get(tabindex);

			// Updated before commit, so a repeated call for the same tab returns at once.
			curTabIndex = tabindex;

			if (from != null) {
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).hide(from);
			}

			// Arguments are set only before the first add, carrying the expert id and type.
			if (!to.isAdded()) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", id);
				bundle.putInt("type", type);
				to.setArguments(bundle);
				transaction.add(R.id.layout_content, to).commit();
			} else {
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).show(to).commit();
			}
		}
	}

	/**
	 * Both codes are 1, and onActivityResult checks requestCode_pj only, so an OK result from the
	 * ask screen also matches.
	 */
	int requestCode_tw = 1;
	int requestCode_pj = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == requestCode_pj) && (resultCode == Activity.RESULT_OK)){
			Fragment f = fragmentMap.get(2);
			// Skips the reload when tab 2 was never opened, since its fragment is not attached
			// then.
			if (f.isAdded()) {
				((PjListFragment)fragmentMap.get(2)).reLoad();
			}
		}
	}

	/**
	 * Reused by the scroll handler on each 5 ms tick, so no new arrays are made while tracking.
	 */
	int[] location = new int[2];
	int[] location2 = new int[2];
}
