/*
 * Shows a paged list of t_information_qyxx entries, fetched ten at a time by
 * QyService.queryZbjxsList for the current districtid, and delivers the results to mHandler.
 * Pull-to-refresh resets page to 1, and load-more requests the current page. The handler clears
 * the adapter on page 1, appends the new items, advances page and stops paging on a short page.
 * onResume reads a district choice from HomeActivity's static fields and reloads from page 1.
 * Tapping a row opens QyInfoActivity with the entry's id and name plus typename.
 */
package com.sf.shop.gd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.pub.Address2Activity;
import com.sf.shop.base.fragment.ProgressFragment;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.HomeActivity;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.gd.adapter.NzItemAdapter;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.QyService;
import com.sf.shop.widget.PullListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GdListFragment extends ProgressFragment implements  View.OnClickListener {
	/**
	 * Holds the next page to request. It starts at 1, is reset to 1 by refresh and district
	 * changes, and advances only after a non-empty successful response.
	 */
	private int page = 1;
	String typename="经销商";
	String choiceDis="选择地区";
	String districtid="";//所选地区，翻页和刷新时沿用
	private NzItemAdapter mAdapter;
	private PullListView mListView;
	private TextView btn_select;
	private TextView tv_location;
	private LinearLayout linearlayout_search;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		setContentView(R.layout.fragment_gd_gdlist);
		
		super.onViewCreated(view, savedInstanceState);
		btn_select=(TextView)view.findViewById(R.id.btn_select);
		tv_location=(TextView)view.findViewById(R.id.tv_location);
		btn_select.setText(choiceDis);
		String strPosition="";
		// The location label stays empty unless the user info holds a non-empty position district.
		if(PubUserInfo.getInstance().getPositionDistrict()!=null&&PubUserInfo.getInstance().getPositionDistrict().length()>0){
			strPosition+=PubUserInfo.getInstance().getPositionDistrict();
		}
		tv_location.setText(strPosition);
		mListView = (PullListView) view.findViewById(R.id.group_pulllistview);
		mListView.setDividerHeight(DimensionUtil.dip2px(getActivity(), 10));
		mAdapter = new NzItemAdapter(getActivity(),getActivity(),mApplication.getuAnimateFirstListener());
		mListView.setAdapter(mAdapter);
		// Load-more leaves page untouched, so it asks for the page after the last one that
		// returned items.
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {
			@Override
			public void onGetMore() {
				getDataList();
			}
		});

		mListView.setOnRefreshListener(new PullListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
					// Setting page to 1 first makes the handler clear the adapter before adding
					// the fresh results.
					page = 1;
					getDataList();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent=new Intent(getActivity(), QyInfoActivity.class);
				intent.putExtra("id", ((t_information_qyxx)((Adapter)parent.getAdapter()).getItem(position)).getId());
				intent.putExtra("typename", typename);
				intent.putExtra("objname", ((t_information_qyxx)((Adapter)parent.getAdapter()).getItem(position)).getMc());
				startActivity(intent);
			}

		});

		mListView.performRefresh();
		mListView.setFocusable(false);
		btn_select.setOnClickListener(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		// A non-empty chosen district name replaces the location text; otherwise the select button
		// goes back to its default label.
		if(!HomeActivity.disName.equals("")&&HomeActivity.disName.length()!=0)
			tv_location.setText(HomeActivity.disName);
		else
			btn_select.setText(choiceDis);

		// disCode is cleared once consumed, so later resumes do not repeat this query. districtid
		// keeps the choice for refresh and load-more.
		if(!HomeActivity.disCode.equals("")&&HomeActivity.disCode.length()!=0)
		{
			//取出所选的地区ID，设置到当前联系人经销商
			districtid = HomeActivity.disCode;//在HomeActivity中设置的选择地区
			page = 1;
			QyService svr = new QyService();
			svr.queryZbjxsList(getActivity(), Message.obtain(mHandler),
					page, 10, districtid);
			HomeActivity.disCode="";
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	public void onRefresh() {
		showLoading();
		getDataList();
	}

	/**
	 * arg1 above zero means obj is the item list; otherwise obj is a message to toast. For
	 * example, if page 1 returns 10 items, the adapter is cleared, 10 are added and page becomes
	 * 2. If page 2 then returns 4 items, they are appended, page becomes 3 and setNoMore is
	 * called. Both the refresh and load-more indicators are closed on every reply.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			TipUtil.loadingTipCancel();
			if (msg.arg1 > 0) {
				List<t_information_qyxx> items = (List<t_information_qyxx>) msg.obj;
				if (page == 1) {
					mAdapter.clear();
				}
				if (items != null && items.size() > 0) {
					mAdapter.addAll(items);
					page++;
					if (items.size() < 10) {
						mListView.setNoMore();
					}
				} else {
					mListView.setNoMore();
				}
				showContent();
			} else {
				// On failure the list and page stay as they were, so the next load asks for the
				// same page again.
				TipUtil.toastTip(getActivity(), msg.obj.toString());
			}
			mListView.refreshComplete();
			mListView.getMoreComplete();
		};
	};
	@Override
	public void onClick(View v) {
		// Only btn_select is handled. The district picked in Address2Activity is read back in
		// onResume through HomeActivity.disName and disCode.
		switch(v.getId()){
			case R.id.btn_select:
				Intent intent = new Intent(getActivity(), Address2Activity.class);
				intent.putExtra("KEY_ACTIVITY_FROM" , HomeActivity.class.getName());
				startActivity(intent);
				break;
		}
	}
	/**
	 * 获取列表数据
	 */
	private void getDataList() {
		// Cancels any loading tip, then asks for the current page, ten per page, in districtid.
		// Message.obtain targets mHandler so the reply arrives in handleMessage.
		TipUtil.loadingTipCancel();
		QyService svr = new QyService();
		svr.queryZbjxsList(getActivity(), Message.obtain(mHandler), page, 10,districtid);
	}
}
