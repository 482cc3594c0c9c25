/*
 * Shows a paged list of questions loaded through HdjlService, with a drop-down menu that switches
 * between two kinds of query. getDataList picks the service call from searchtype and asks for page
 * `page`, 10 items at a time. The handler gets the reply. It clears the adapter when page is 1,
 * appends the rows, moves page on and tells the PullListView when no pages remain. Pull-to-refresh
 * sets page back to 1, while load-more keeps the current page. The menu rows come from moreList,
 * which getData fills in onCreate; picking a row resets page and searchtype, then reloads.
 */
package com.sf.shop.hdjl.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Question;
import com.sf.shop.hdjl.adapter.QuestionAdapter;
import com.sf.shop.hdjl.webservice.HdjlService;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.NullUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnldActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView imageview_menu;
	private QuestionAdapter mAdapter;
	private PullListView mListView;
	private ListView listview_popupwindow;
	private PopupWindow mPopupWindow;
	/**
	 * Next page to request, counted from 1; the handler adds one after each non-empty reply, and
	 * refresh or a menu choice sets it back to 1 so the next reply replaces the list.
	 */
	private int page = 1;
	/**
	 * Picks the query in getDataList: 1 asks for the hot list, and any other value uses
	 * getAllWhdQueList; starts at 0.
	 */
	private int searchtype = 0;
	public static int screen_w = 0;
	public static int screen_h = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2);
		
		// initUI must run first, because the reply handler uses mAdapter and mListView, which it
		// assigns.
		initUI();
		initData();
		initListener();
		
		// moreList is filled only here, after the first request has been sent; the menu reads it
		// each time it opens.
		getData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_menu:
			initPopupWindow();
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.showAsDropDown(imageview_menu);
			}
			break;
		default:
			break;
		}
	}

	private void initUI() {
		listview_popupwindow = (ListView) findViewById(R.id.listview_popupwindow);
		imageview_menu = (ImageView) findViewById(R.id.imageview_menu);
		imageview_menu.setVisibility(View.VISIBLE);
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		// dip2px turns 10 dp into pixels for the screen density; the result is used both for the
		// gap between rows and for the side padding.
		mListView.setDividerHeight(DimensionUtil.dip2px(uAppContext, 10));
		mListView.setPadding(DimensionUtil.dip2px(uAppContext, 10), 0, DimensionUtil.dip2px(uAppContext, 10), 0);
		mAdapter = new QuestionAdapter(this, this, uApplication.getuAnimateFirstListener());
		mListView.setAdapter(mAdapter);
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				getDataList();
			}
		});
		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// With page at 1 the handler clears the adapter before adding the fresh first
				// page.
				page = 1;
				getDataList();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent();
				intent.setClass(uAppContext, QuestionDetailActivity.class);
				// The tapped item is taken from the adapter view, and its id, text, author id and
				// author name go to QuestionDetailActivity under these extra keys.
				intent.putExtra("id", ((Question)adapterView.getItemAtPosition(i)).getId());
				intent.putExtra("name", ((Question)adapterView.getItemAtPosition(i)).getNr());
				intent.putExtra("userid", ((Question)adapterView.getItemAtPosition(i)).getUserId());
				intent.putExtra("username", ((Question)adapterView.getItemAtPosition(i)).getUsername());
				startActivity(intent);
			}
		});
	}

	private void initData() {
		getDataList();
	}

	private void initListener() {
		imageview_menu.setOnClickListener(this);
	}

	List<Map<String, String>> moreList;

	private void getDataList() {
		// lastid stays 0 in this method, so every request passes the same value.
		Integer lastid = 0;
		
		if(searchtype == 1) {
			// The page size of 10 passed here matches the handler's check for a short page.
			new HdjlService().getHotQueList(uAppContext,
					handler, 
					1, 
					page,
					10, 
					NullUtil.nullTo0(lastid));
		} else {
			new HdjlService().getAllWhdQueList(uAppContext,
					handler, 
					1, 
					page,
					10, 
					NullUtil.nullTo0(lastid));
		}
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 above zero means success, with a List<Question> in obj; otherwise obj is shown
			// as a toast. Example: page 2 returns 4 items, they are appended, page becomes 3, and
			// load-more is switched off because 4 < 10.
			if (msg.arg1 > 0) {
				List<Question> list = (List<Question>) msg.obj;
				if (page == 1) {
					mAdapter.clear();
				}
				if (null != list && list.size() > 0) {
					mAdapter.addAll(list);
					page++;
					//不足一页，说明没有更多数据
					if(list.size()<10){
						mListView.setNoMore();
					}
				} else {
					// A null or empty list also means there are no more pages.
					mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			// Both completion calls run on every message, ending whichever refresh or load-more
			// was in progress.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		};
	};

	private void initPopupWindow() {
		LayoutInflater lay = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = lay.inflate(R.layout.listview_popupwindow2, null);
		listview_popupwindow = (ListView) v.findViewById(R.id.listview_popupwindow);
		mPopupWindow = new PopupWindow(v);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.update();

		// Each row shows the "share_key" string of one moreList map in textview_item.
		listview_popupwindow.setAdapter(new SimpleAdapter(this, moreList,
					R.layout.item_listview2, new String[] { "share_key" },
					new int[] { R.id.textview_item }));

		listview_popupwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The choice is found by comparing the tapped row's label with the two strings
				// getData stored; a row that matches neither keeps the current searchtype and page
				// but still reloads.
				if(moreList.get(position).get("share_key").equals("没有回答的问题")) {
					page=1;
					searchtype=0;
				} else if(moreList.get(position).get("share_key").equals("热点问题")) {
					page=1;
					searchtype=1;
				}
				getDataList();
				mPopupWindow.dismiss();
			}
		});
			// measure(0, 0) leaves both dimensions unspecified, so the list reports the size it
			// wants; the window takes that width and twice that height.
			listview_popupwindow.measure(0, 0);
		mPopupWindow.setWidth(listview_popupwindow.getMeasuredWidth());
		mPopupWindow.setHeight(listview_popupwindow.getMeasuredHeight() * 2);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.abs__ab_stacked_transparent_light_holo));
		mPopupWindow.setOutsideTouchable(true);
	}
	private void getData(){
		// Builds the two menu entries, each a one-key map under "share_key", in the order the
		// popup lists them.
		moreList = new ArrayList<Map<String,String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("share_key", "没有回答的问题");
		moreList.add(map);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("share_key", "热点问题");
		moreList.add(map2);
	}
}
