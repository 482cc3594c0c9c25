/*
 * Shows a pull-to-refresh, paged list of Pjxt entries loaded through ProductService for the id of
 * the Sp held by PubUserInfo. Pulling to refresh resets page to 1, while asking for more keeps the
 * current page. Both paths call getDataList, and its reply arrives in handler. The handler clears
 * the adapter on page 1, appends the results, advances page and marks the end on a short page. The
 * first load, and each RESULT_OK return from the Consts.REQUESTCODE_HDJL_HD request, go through
 * performRefresh.
 */
package com.sf.shop.nzdp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.adapter.DpAdapter;
import com.sf.shop.utility.Consts;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ProductService;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DpListActivity extends BaseActivity {

	private PullListView mListView;
	private DpAdapter mAdapter;
	/**
	 * Next page to request; the handler raises it after each non-empty reply, and a refresh sets
	 * it back to 1.
	 */
	private int page = 1;
	private Sp sp;
	
	public static int type;

	/**
	 * A positive arg1 is taken as success with obj holding the Pjxt list; otherwise obj's text is
	 * shown as a toast.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				List<Pjxt> result = (List<Pjxt>) msg.obj;
				// Emptying the adapter on page 1 makes a refresh replace the list instead of
				// appending to it.
				if (page == 1) {
					mAdapter.clear();
				}

				if ((result != null && result.size() > 0)) {
					mAdapter.addAll(result);
					page++;
					// The page size is 10, as in getDataList, so a short page is the last one: a
					// 4-item reply on page 2 is appended, moves page to 3 and stops further
					// loading.
					if (result.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					 mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}

			// Both calls run on success and on failure, so the pull indicators stop either way.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2,R.string.common_tab_nzdp,R.drawable.page4_ico1002);
		
		type = getIntent().getIntExtra("type", -1);

		initUI();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	};

	private void initUI() {

		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mListView.setDividerHeight(DimensionUtil.dip2px(uAppContext, 10));
		mListView.setPadding(DimensionUtil.dip2px(uAppContext, 20), 0,DimensionUtil.dip2px(uAppContext, 20), 0);
		
		// Must be set before the first request, since getDataList reads its id.
		sp  = (Sp) PubUserInfo.getInstance().getData();
		mAdapter = new DpAdapter(this, DpListActivity.this,uApplication.getuAnimateFirstListener(),sp);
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
				page = 1;
				getDataList();
			}
		});

		// Starts the first load through the refresh listener, so page is 1.
		mListView.performRefresh();
		mListView.setFocusable(false);

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so only a successful return from that request reloads the
        // list.
        if (requestCode == Consts.REQUESTCODE_HDJL_HD&&resultCode==-1) {
            onRefresh();
        }    
        
    }
	
	@Override
	public void onRefresh() {
		
		mListView.performRefresh();
	}
	
	private void getDataList() {
		Message msg = Message.obtain(handler, 1);
		ProductService ps = new ProductService();
		
		ps.queryDpListByNzId(DpListActivity.this, msg, sp.getId(), page, 10);
	}
}
