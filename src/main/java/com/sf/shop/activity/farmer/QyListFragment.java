/*
 * Pages through the companies of one category, chosen by the "type" argument, and opens a detail
 * screen when an entry is tapped. The base list fragment drives loading. customBeforeInitData
 * reads the type, and do_loadData requests the current page from QyService using mCurrentPage and
 * mPageSize. parsingData appends the returned entries to the shared mListData, which ItemAdapter
 * renders. Pull-to-refresh works at both ends of the list.
 */
package com.sf.shop.activity.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseFragmentActivity;
import com.sf.shop.activity.base.BaseListFragment;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.QyService;
import com.sf.shop.webservice.SystemService;

import java.util.List;

public class QyListFragment extends BaseListFragment {

	/**
	 * Stays 0 until customBeforeInitData reads the argument; it is sent with every page query.
	 */
	int type = 0;
	/**
	 * Sent unchanged to the detail screen as "typename".
	 */
	String typename = "企业";
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initImageLoader(0);
		//埋点
		new SystemService().logOperation(uContext, "0601");

		/* 把他修改为你想要设置的背景色 */
		mListView.setBackgroundResource(R.color.background_gray);
		// With the background as divider and a height of zero the list draws no divider; rows are
		// spaced by the gray strip that getView adds instead.
		mListView.setDivider(mListView.getBackground());
		mListView.setDividerHeight(DimensionUtil.dip2px(uContext, 0));
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(uContext, QyInfoActivity.class);
				intent.putExtra("typename", typename);
				// The tapped entry comes from the list's own adapter; its mc value is sent as the
				// title and its id as "id".
				intent.putExtra("objname", ((t_information_qyxx)((Adapter)parent.getAdapter()).getItem(position)).getMc());
				intent.putExtra("id", ((t_information_qyxx)((Adapter)parent.getAdapter()).getItem(position)).getId());
				
				((BaseFragmentActivity) getActivity()).startActivityRightInLeftOut(intent);
			}
		});
		
		
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.BOTH;
	}
	@Override
	protected void customBeforeInitData() {
		super.customBeforeInitData();
		
		// getArguments() must not be null here; QyListActivity sets a bundle before it first adds
		// the fragment.
		type = getArguments().getInt("type");
	}
	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}
	@Override
	protected void do_loadData(Message msg) {
		TipUtil.loadingTipCancel();
		
		new QyService().queryQyList(uContext, msg, mCurrentPage, mPageSize, type);
	}
	@Override
	protected void parsingData(Message msg) {
		// A positive arg1 means success, with obj holding the page's entries; otherwise obj must
		// be non-null, because its text is shown as the error toast.
		if(msg.arg1 > 0 ){
			if(msg.obj != null){
				mListData.addAll((List)msg.obj);
			}
			TipUtil.loadingTipCancel();
		}else{
			TipUtil.loadingTipCancel();
			TipUtil.toastTip(uContext,msg.obj.toString());
		}
	}

	/*********************************************************************************************************
	 * Adapter
	 *********************************************************************************************************/

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Only a newly inflated row gets the 10dp gray strip appended to its root, which must
			// be a ViewGroup; recycled rows already have one and get no second strip.
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.view_item_imagetext2, null);
				viewHolder = new ViewHolder();
				viewHolder.imageview = (ImageView)convertView.findViewById(R.id.imageview);
				viewHolder.textview	 = (TextView)convertView.findViewById(R.id.textview);
				viewHolder.textview2 = (TextView)convertView.findViewById(R.id.textview2);
				
				View view = new View(uContext);
				view.setBackgroundResource(R.color.background_gray);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(uContext, 10));
				view.setLayoutParams(params);
				((ViewGroup)convertView).addView(view);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			t_information_qyxx item = (t_information_qyxx)mListData.get(position);
			// A null entry leaves the recycled row showing whatever text and image it held before.
			if(item!=null){
				viewHolder.textview.setText(item.getMc());
				viewHolder.textview2.setText(item.getJj());
				displayImage(item.getTplj1(), viewHolder.imageview);
			}
			
			return convertView;
		}
		
		private class ViewHolder{
			ImageView imageview;
			TextView textview;
			TextView textview2;
			
		}
		
	}
}
