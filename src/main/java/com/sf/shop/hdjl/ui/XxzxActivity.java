/*
 * Shows the user's messages in a ListView backed by an XxAdapter, and offers a drop-down menu to
 * reload all messages, reload unread ones, or clear them. Each GrzxService request is given a
 * Handler, and every Handler reads the reply the same way: msg.arg1 > 0 means success with msg.obj
 * as the payload, and any other value means msg.obj holds text that is shown as a toast. Tapping a
 * row marks it read locally, reports this through YdHandler, and opens a detail screen chosen by
 * the message's objecttype. The shared unread count in PubUserInfo is decremented on each tap of
 * an unread row and set to 0 after a clear.
 */
package com.sf.shop.hdjl.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.MsgCenter;
import com.sf.shop.gengduo.adapter.ItemAdapter;
import com.sf.shop.hdjl.adapter.XxAdapter;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class XxzxActivity extends BaseActivity implements View.OnClickListener {
	public static int screen_w = 0;
	public static int screen_h = 0;

	private ImageView imageview_menu;
	private ListView listview;
	private ListView listview_popupwindow;
	private ImageView dot;
	/**
	 * Built by getData and read both by the popup's SimpleAdapter and by its click listener, which
	 * matches entries by their label text.
	 */
	List<Map<String, String>> moreList;
	private PopupWindow mPopupWindow;
	private XxAdapter mAdapter;
	private int page = 1;
	private int userid;
	/**
	 * Adapter index that ScHandler removes after a delete succeeds.
	 */
	private int pos;
	private int wzId;
	private List<MsgCenter> objlist;
	private ItemAdapter itemAdapter;
	String[] listitem = { "全部消息", "未读消息" };
	private int status;
	private int objectid;
	private int objecttype;
	private String object;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xxtx);

		// initLayout must run first, because initUI and initListener use the views it looks up;
		// getData must run before the menu opens, because the popup reads moreList.
		initLayout();
		initData();
		initUI();
		initListener();
		getData();
	}

	@Override
	public void onRefresh() {
	}

	public void onResume() {
		super.onResume();
		// The page and session tracking calls here are paired with the matching end calls in
		// onPause.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	private void initUI() {
		objlist = new ArrayList<MsgCenter>();
		mAdapter = new XxAdapter(uAppContext);
		listview.setAdapter(mAdapter);
	}

	private void initLayout() {
		listview_popupwindow = (ListView) findViewById(R.id.listview_popupwindow);

		listview = (ListView) findViewById(R.id.listview);
		imageview_menu = (ImageView) findViewById(R.id.imageview_menu);
	}

	private void initData() {
		// The saved user id is reused by every menu request in initPopupWindow.
		this.userid = PrefUtils.getInstance(uAppContext).getId();
		new GrzxService().getWdXx(uAppContext, WdHandler, R.layout.activity_xxtx, userid);

	}

	/**
	 * Replaces the whole list with the returned messages; it is the handler for the full-list menu
	 * entry.
	 */
	private Handler Qbhandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.arg1 > 0) {
				final List<MsgCenter> list = (List<MsgCenter>) msg.obj;
				if (list != null) {
					mAdapter.clear();
					mAdapter.addAll(list);
				} else {
					ToastUtils.show(uAppContext, msg.obj.toString());
				}
			} else {
				ToastUtils.show(uAppContext, msg.obj.toString());
			}
		}
	};

	private Handler WdHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.arg1 > 0) {
				final List<MsgCenter> list = (List<MsgCenter>) msg.obj;
				if (list != null) {
					mAdapter.clear();
					mAdapter.addAll(list);
				} else {
					ToastUtils.show(uAppContext, msg.obj.toString());
				}
			} else {
				ToastUtils.show(uAppContext, msg.obj.toString());
			}
		}
	};

	/**
	 * Unlike WdHandler, it also empties the list when the reply fails, so an empty unread result
	 * leaves no stale rows on screen.
	 */
	private Handler WdHandler2 = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.arg1 > 0) {
				final List<MsgCenter> list = (List<MsgCenter>) msg.obj;
				if (list != null) {
					mAdapter.clear();
					mAdapter.notifyDataSetChanged();
					mAdapter.addAll(list);

				} else {
					ToastUtils.show(uAppContext, msg.obj.toString());
				}
			} else {
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
				ToastUtils.show(uAppContext, msg.obj.toString());
			}
		}
	};

	/**
	 * Appends any returned list without clearing, so existing rows stay in place.
	 */
	private Handler YdHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.arg1 > 0) {
				final List<MsgCenter> list = (List<MsgCenter>) msg.obj;
				if (list != null) {
					mAdapter.addAll(list);
				} else {
					ToastUtils.show(uAppContext, msg.obj.toString());
				}
			} else {
				ToastUtils.show(uAppContext, msg.obj.toString());
			}
		}
	};

	/**
	 * Also cancels the loading tip shown by itemDelete before sending the delete request.
	 */
	private Handler ScHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.arg1 > 0) {
				mAdapter.remove(pos);
				mAdapter.notifyDataSetChanged();
				TipUtil.loadingTipCancel();
				ToastUtils.show(uAppContext, msg.obj.toString());

			} else {
				ToastUtils.show(uAppContext, msg.obj.toString());
			}
		}
	};

	/**
	 * After a successful clear, the shared unread count is reset to 0 so that it agrees with the
	 * now-empty list.
	 */
	private Handler QkHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			if (msg.arg1 > 0) {
				mAdapter.clear();
				mAdapter.notifyDataSetChanged();
				TipUtil.loadingTipCancel();
				ToastUtils.show(uAppContext, msg.obj.toString());
				PubUserInfo.getInstance().setUnreadMsgCount(0);
			} else {
				ToastUtils.show(uAppContext, msg.obj.toString());
			}
		}
	};

	private void initListener() {
		imageview_menu.setOnClickListener(this);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				MsgCenter msgCenter = (MsgCenter) ((Adapter) parent.getAdapter()).getItem(position);
				// Status 0 counts as unread. The row is marked read and redrawn before the server
				// replies, and the shared count drops by one for each such tap.
				if (msgCenter.getStatus().intValue() == 0) {
					int wds = PubUserInfo.getInstance().getUnreadMsgCount();
					PubUserInfo.getInstance().setUnreadMsgCount(wds - 1);
					msgCenter.setStatus(1);
					mAdapter.notifyDataSetChanged();
					new GrzxService().getXxYd(uAppContext, YdHandler, R.layout.activity_xxtx, msgCenter.getId());
				}
				objectid = msgCenter.getObjectid();
				objecttype = msgCenter.getObjecttype();
				// 按消息对象类型打开对应的详情页
				if (objecttype == 1) {
					// Types 1 to 5 all open WzInfoActivity with different activityType values (for
					// example, type 3 passes 2). Type 6 opens QyInfoActivity and type 7 opens
					// QuestionDetailActivity, neither with an activityType. Any other type opens
					// nothing, but the row is still marked read.
					Intent intent = new Intent(uAppContext, WzInfoActivity.class);
					intent.putExtra("id", objectid);
					intent.putExtra("name", msgCenter.getBt());
					intent.putExtra("activityType", 9);
					startActivity(intent);
				} else if (objecttype == 2) {
					Intent intent = new Intent(uAppContext, WzInfoActivity.class);
					intent.putExtra("id", objectid);
					intent.putExtra("name", msgCenter.getBt());
					intent.putExtra("activityType", 1);
					startActivity(intent);
				} else if (objecttype == 3) {
					Intent intent = new Intent(uAppContext, WzInfoActivity.class);
					intent.putExtra("id", objectid);
					intent.putExtra("name", msgCenter.getBt());
					intent.putExtra("activityType", 2);
					startActivity(intent);
				} else if (objecttype == 4) {
					Intent intent = new Intent(uAppContext, WzInfoActivity.class);
					intent.putExtra("id", objectid);
					intent.putExtra("name", msgCenter.getBt());
					intent.putExtra("activityType", 7);
					startActivity(intent);
				} else if (objecttype == 5) {
					Intent intent = new Intent(uAppContext, WzInfoActivity.class);
					intent.putExtra("id", objectid);
					intent.putExtra("name", msgCenter.getBt());
					intent.putExtra("activityType", 4);
					startActivity(intent);
				} else if (objecttype == 6) {
					Intent intent = new Intent(uAppContext, QyInfoActivity.class);
					intent.putExtra("id", objectid);
					intent.putExtra("name", msgCenter.getBt());
					startActivity(intent);
				} else if (objecttype == 7) {
					Intent intent = new Intent(uAppContext, QuestionDetailActivity.class);
					intent.putExtra("name", msgCenter.getBt());
					intent.putExtra("id", objectid);
					startActivity(intent);
				}

			}
		});

	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.imageview_menu:
			// A new PopupWindow is built on every tap, so its list and size are recomputed each
			// time.
			initPopupWindow();
			if (mPopupWindow.isShowing()) { // 如果窗口存在
				mPopupWindow.dismiss(); // 关闭
			} else {
				mPopupWindow.showAsDropDown(imageview_menu);
			}
			break;
		default:
			break;
		}

	}

	private void initPopupWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's own size is set explicitly further down.
		View layout = mLayoutInflater.inflate(R.layout.listview_popupwindow2, null); // 自定义布局
		listview_popupwindow = (ListView) layout.findViewById(R.id.listview_popupwindow);
		mPopupWindow = new PopupWindow(layout);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.update();
		listview_popupwindow.setAdapter(new SimpleAdapter(this, moreList, R.layout.item_listview2, new String[] { "share_key" },
				new int[] { R.id.textview_item }));
		listview_popupwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Labels are compared with the exact strings added in getData; changing a label in
				// one place without the other makes the entry do nothing.
				if (moreList.get(position).get("share_key").equals("查看全部消息")) {
					new GrzxService().getQbXxzx(uAppContext, Qbhandler, R.layout.activity_xxtx, userid);
				} else if (moreList.get(position).get("share_key").equals("查看未读消息")) {
					new GrzxService().getWdXx(uAppContext, WdHandler2, R.layout.activity_xxtx, userid);
				} else if (moreList.get(position).get("share_key").equals("清空消息")) {
					new GrzxService().getQkxx(uAppContext, QkHandler, R.layout.activity_xxtx, userid);
				}

			}
		});
		listview_popupwindow.measure(0, 0); // 明确调用measure计算实际布局宽和高
		mPopupWindow.setWidth(listview_popupwindow.getMeasuredWidth());
		// The height leaves room for three rows plus 20 px padding each. For example, a measured
		// height of 40 gives (40 + 20) * 3 = 180 px, matching the three entries in moreList.
		mPopupWindow.setHeight((listview_popupwindow.getMeasuredHeight() + 20) * 3);
		// A background drawable lets the outside-touch setting on the next line dismiss the popup
		// when the user taps elsewhere.
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs__ab_stacked_transparent_light_holo));
		mPopupWindow.setOutsideTouchable(true);

	}

	/**
	 * Each entry stores its label under "share_key", the key that the popup's SimpleAdapter maps
	 * to R.id.textview_item.
	 */
	private void getData() {
		moreList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("share_key", "查看全部消息");
		moreList.add(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("share_key", "查看未读消息");
		moreList.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("share_key", "清空消息");
		moreList.add(map2);
	}

	/**
	 * Asks for confirmation before deleting. Confirming shows a loading tip and sends wzId to the
	 * server, and ScHandler handles the reply; cancelling does nothing.
	 */
	private void itemDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.exit);
		builder.setMessage(R.string.tip_delete);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				TipUtil.loadingTip(XxzxActivity.this, "删除中...");
				new GrzxService().getXxsc(uAppContext, ScHandler, R.layout.activity_xxtx, wzId);
			}

		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
			}
		});
		builder.show();
	}
}
