/*
 * Lists the gifts that can be bought with coins, ten per page, through a PullListView backed by
 * ItemAdapter. Pull-to-refresh resets page to 1, while load-more keeps the current page. Both call
 * getDataList, whose GrzxService reply lands in mHandler, which clears rows on the first page,
 * appends, advances page and ends the list's refresh or load state. Tapping a gift opens
 * DhzxActivity with its id, name and price, and the top-right text opens the redemption history
 * after a login check.
 */
package com.sf.shop.gengduo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.activity.BaseActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Lp;
import com.sf.shop.gengduo.adapter.ItemAdapter;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.GrzxService;
import com.sf.shop.widget.PullListView;

import java.util.List;

public class GoldShoppingActivity extends BaseActivity {

	private PullListView mListView;
	private ItemAdapter mAdapter;

	/**
	 * Next page to request; starts at 1 and only advances when a reply brings rows.
	 */
	private int page = 1;
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			int flag = msg.arg1;
			if (flag > 0) {
				List<Lp> list = (List<Lp>) msg.obj;
				// A refresh resets page to 1 first, so the old rows are dropped only when the new
				// first page arrives.
				if (page == 1) {// 如果是第一页，清除旧数据
					mAdapter.clear();
				}
				if (list != null && list.size() > 0) {
					mAdapter.addAll(list);// 加载数据到列表
					page++;
					// 10 is the page size requested in getDataList, so a reply of 7 rows means
					// this was the last page.
					if (list.size() < 10) {
						// 如果返回数据小于一页
						mListView.setNoMore();
					}
				} else {

					mListView.setNoMore();
				}
			} else {
				TipUtil.toastTip(GoldShoppingActivity.this, msg.obj.toString());
				
			}
			// 更新完毕隐藏更多或下拉
			mListView.refreshComplete();
			// Runs after every reply; only a short or empty page above turns load-more off.
			mListView.getMoreComplete();
		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_more_golenshopping);
		setTopTitle("金币商城");
		txt_top_right=(TextView)findViewById(R.id.txt_top_right);
		txt_top_right.setText("兑换记录");
		txt_top_right.setOnClickListener(clicklistener);
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mListView.setDividerHeight(DimensionUtil.dip2px(this, 10));
		mAdapter = new ItemAdapter(this);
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(GoldShoppingActivity.this,DhzxActivity.class);
				// The extra keys match the ones DhzxActivity reads: spId, spName and jb.
				intent.putExtra("spId",((Lp)((Adapter)parent.getAdapter()).getItem(position)).getId());
				intent.putExtra("spName",((Lp)((Adapter)parent.getAdapter()).getItem(position)).getMc());
				intent.putExtra("jb",((Lp)((Adapter)parent.getAdapter()).getItem(position)).getPrice());
				startActivity(intent);
			}
		});
		mListView.performRefresh();// 刷新数据
		mListView.setFocusable(false);// 不自动获取焦点
		
		
	}

	View.OnClickListener clicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id==R.id.txt_top_right){
				if(PrefUtils.getInstance(uAppContext).checkLogin(GoldShoppingActivity.this)){
					Intent intent=new Intent();
					intent.setClass(uAppContext, DhJlActivity.class);
					startActivity(intent);
				}
			}
		}
	};
	
	
	TextView txt_top_right;

	private void getDataList() {
		GrzxService getJinzhong = new GrzxService();
		// Message.obtain ties the reply to mHandler, and the page number is read when the request
		// is built.
		getJinzhong.getAllLp(this, Message.obtain(mHandler),page,10);
	}

	@Override
	public void onRefresh() {
		
	}
}
