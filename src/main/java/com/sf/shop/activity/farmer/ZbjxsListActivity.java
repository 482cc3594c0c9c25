/*
 * Shows a paged list of Wz entries in a PullListView and opens WzInfoActivity when an entry is
 * tapped. initData requests the page held in page, ten entries at a time, from GrzxService.
 * mHandler then clears the adapter on page 1, appends the results, advances page and marks the end
 * of the list. Pulling down resets page to 1, and asking for more reuses the current value. Umeng
 * page tracking runs in onResume and onPause.
 */
package com.sf.shop.activity.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.entity.Wz;
import com.sf.shop.gd.adapter.ItemAdapter;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ZbjxsListActivity extends BaseActivity {

	View txt_top_close;
	TextView txt_top_right;

	String xqCode = "";
	String strAll = "选择区域";
	String typename = "经销商";
	private PullListView mListView;
	private ItemAdapter mAdapter;

	/**
	 * Next page to request; reset to 1 by a refresh.
	 */
	private int page = 1;

	SimpleImageLoadingListener listener;

	
	/*********************************************************************************************
	 * init
	 ********************************************************************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gdlist);

		setTopTitle(getString(R.string.more_103));
		
		initView();
		initData();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(uAppContext, WzInfoActivity.class);
				intent.putExtra("id", ((Wz) ((Adapter) parent.getAdapter()).getItem(position)).getId());
				intent.putExtra("name", ((Wz) ((Adapter) parent.getAdapter()).getItem(position)).getBt());
				
				// The detail screen receives the entry's id, its bt title and an activityType of
				// 9.
				intent.putExtra("activityType", 9);
				startActivity(intent);
			}
		});
		
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {

			@Override
			public void onGetMore() {
				initData();
			}
		});
		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Going back to page 1 makes the handler clear the old rows before it appends the
				// fresh first page.
				page = 1;
				initData();
			}
		});	
		mListView.setFocusable(false);

	}

	private void initView() {
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mListView.setDivider(mListView.getBackground());
		mListView.setDividerHeight(2);
		mAdapter = new ItemAdapter(uAppContext, this, listener);
		mListView.setAdapter(mAdapter);
	}

	private void initData() {
		TipUtil.loadingTip(this);

		// The page size of 10 must match the 10 the handler uses to detect the last page.
		new GrzxService().getWzList(uAppContext, Message.obtain(mHandler), page, 10);
	}
	

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			TipUtil.loadingTipCancel();
			if (msg.arg1 > 0) {
				List<Wz> list = (List<Wz>) msg.obj;

				// Example: page 1 returns 10 entries, so page becomes 2. The next request returns
				// 4, which are appended; page becomes 3 and, since 4 < 10, no more pages are
				// requested.
				if (page == 1){
					mAdapter.clear();
				}
				if (list != null && list.size() > 0) {
					mAdapter.addAll(list);
					page++;
					
					if(list.size() < 10){
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			// Both indicators are completed on every result, success or failure, so whichever
			// gesture started the load stops spinning.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};

	/*********************************************************************************************
	 * listener
	 ********************************************************************************************/

	@Override
	public void onRefresh() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 友盟统计代码
		 */
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}
}
