/*
 * Shows the rows of one order, whose id arrives as the "id" extra, as a paged list. getDataList
 * sends the stored user id, orderId, page and a size of 10 to GrzxService.getMyOrderInfo, and the
 * handler fills MyOrderInfoAdapter. Refresh and get-more share the page counter: refresh sets it
 * to 1 so the reply replaces the rows, and get-more reuses the value the handler advanced.
 */
package com.sf.shop.grzx;

import android.os.Bundle;
import android.os.Handler;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.grzx.adapter.MyOrderInfoAdapter;
import com.sf.shop.grzx.entity.MyOrder;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.PullListView;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderInfoActivity extends BaseActivity {
	private MyOrderInfoAdapter mAdapter;
	private PullListView mListView;
	private int page = 1;
	/**
	 * Set to -1 when the starting intent has no "id" extra, and sent unchanged with every request.
	 */
	private int orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview_custom2, R.string.b_myorder,
				R.drawable.ic_order);
		initLayout();
		initData();
		initListener();
	}

	/**
	 * 初始化布局
	 */
	private void initLayout() {
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mAdapter = new MyOrderInfoAdapter(uAppContext);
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

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The loading tip appears only for the first load; the handler cancels it at the start of
		// every reply, success or failure.
		TipUtil.loadingTip(MyOrderInfoActivity.this);
		orderId = getIntent().getIntExtra("id", -1);
		getDataList();
	}

	private void getDataList() {
		int userid = PrefUtils.getInstance(uAppContext).getId();
		GrzxService service = new GrzxService();
		service.getMyOrderInfo(uAppContext, handler,
				R.layout.activity_listview_custom2, userid, orderId, page, 10);
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			TipUtil.loadingTipCancel();
			if (msg.arg1 > 0) {
				// Rows come back as MyOrder items; a page of fewer than 10 ends paging, and an
				// empty page ends it without advancing page.
				List<MyOrder> list = (List<MyOrder>) msg.obj;
				if (page == 1) {
					mAdapter.clear();
				}
				if (list != null && list.size() > 0) {
					mAdapter.addAll(list);
					page++;
					if (list.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};

	/**
	 * 初始化监听
	 */
	private void initListener() {

	}

	@Override
	public void onRefresh() {

	}

}
