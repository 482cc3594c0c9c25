/*
 * Paged order list for the stored user: getDataList asks GrzxService.getMyOrder for the current
 * page with 10 rows, and the handler appends or replaces rows in MyOrderAdapter. The page field is
 * shared by all of these. The handler advances it after each non-empty reply, pull-to-refresh
 * resets it to 1 so the next reply clears the list, and get-more reuses it to fetch the following
 * page. Tapping an order opens MyOrderInfoActivity with its id.
 */
package com.sf.shop.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.grzx.adapter.MyOrderAdapter;
import com.sf.shop.grzx.entity.MyOrder;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.PullListView;

import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {
	private MyOrderAdapter mAdapter;
	private PullListView mListView;
	private int page = 1;
	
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
		mAdapter = new MyOrderAdapter(uAppContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {  
           @Override  
           public void onGetMore() { 
        	   // Uses page as already advanced by the last reply, so it fetches the next page.
        	   getDataList();
           }  
       });  
       mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {  
           @Override  
           public void onRefresh() {  
	            // Resetting to 1 makes the handler clear the adapter before adding the fresh rows.
	            page=1;
	    		getDataList();
           }  
       }); 
       
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {    
				Intent intent = new Intent();
				intent.setClass(uAppContext, MyOrderInfoActivity.class);
				// The order id goes under key "id", which MyOrderInfoActivity reads with -1 as its
				// default.
				MyOrder entity = (MyOrder)parent.getItemAtPosition(position);
				intent.putExtra("id", entity.getOrderId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		getDataList();
	}
	
	private void getDataList(){
		int userId = PrefUtils.getInstance(uAppContext).getId();
		GrzxService service = new GrzxService();
		service.getMyOrder(uAppContext, handler,R.layout.activity_listview_custom2,userId,page,10);
	}
	
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// Trace: page 1 returns 10 rows and page becomes 2; get-more then fetches page 2, gets
			// 4 rows, appends them, page becomes 3 and the list is marked as having no more. On
			// failure page is unchanged, so the next get-more asks for the same page again.
			if (msg.arg1 > 0) {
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
			}else {
				TipUtil.toastTip(uAppContext, msg.obj.toString());
			}
			// Both calls run on every reply because the same handler serves refresh and get-more.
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
