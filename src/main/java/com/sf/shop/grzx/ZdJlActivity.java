/*
 * Paged list screen that requests Zd records ten at a time for the stored user id and shows them
 * in a PullListView through ZdJlAdapter. The page field is shared between requests and the
 * handler. Pull-to-refresh resets it to 1, each non-empty reply advances it, and load-more
 * requests its current value. initLayout runs first so the adapter and listeners exist before any
 * reply lands.
 */
package com.sf.shop.grzx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.grzx.adapter.ZdJlAdapter;
import com.sf.shop.grzx.entity.Zd;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.PullListView;

import java.util.List;

public class ZdJlActivity extends BaseActivity {
	
	private PullListView mListView;
	private ZdJlAdapter mAdapter;
	/**
	 * Next page to request, starting at 1. Only the handler advances it, so a failed request
	 * retries the same page.
	 */
	private int page =1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2, R.string.b_myorder,
				R.drawable.ic_order);
		initLayout();
		initData();
		initListener();
	}

	private void initLayout() {
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mAdapter = new ZdJlAdapter(uAppContext);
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
				// Reset before fetching so the handler clears the old rows when page 1 returns.
				page = 1;
				getDataList();
			}
		});
	}

	private void initData() {
		getDataList();
	}
	
	private void getDataList(){
		int userId = PrefUtils.getInstance(uAppContext).getId();
		GrzxService service = new GrzxService();
		// The page size 10 must match the 10 the handler compares against to detect the last page.
		service.getZdJl(uAppContext, handler, R.layout.activity_listview_custom2, userId, page, 10);
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				@SuppressWarnings("unchecked")
				List<Zd> infoslist = (List<Zd>) msg.obj;
				// Clearing happens only for page 1, so load-more appends rows.
				if (page == 1) {
					mAdapter.clear();
				}
				if (infoslist != null && infoslist.size() > 0) {
					mAdapter.addAll(infoslist);
					page = page + 1;
					// A short page ends loading: 7 rows on page 3 are added, page becomes 4, and
					// load-more stops.
					if (infoslist.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			// Both completion calls run after every reply, success or failure, so neither
			// indicator stays running.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		};
	};

	private void initListener() {
	}

	@Override
	public void onRefresh() {
	}

}
