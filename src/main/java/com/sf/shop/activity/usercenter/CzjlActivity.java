/*
 * Shows the logged-in user's records of type Sqtx as a list that grows page by page. do_loadData
 * hands the base class's Message to MoreService.getTxjllist together with the inherited page
 * counters. parsingData reads a reply Message whose positive arg1 means success, with obj then
 * holding a List<Sqtx>; any other arg1 means obj carries an error text. ItemAdapter draws each
 * entry of the inherited mListData into one row.
 */
package com.sf.shop.activity.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Sqtx;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

import java.util.List;

/**
 * List screen showing records of type Sqtx fetched page by page through MoreService.getTxjllist;
 * rows reuse the view_listitem_txjl layout.
 */
public class CzjlActivity extends BaseList2Activity {

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(getString(R.string.b_txjl));
		mListView.setDividerHeight(0);
		mListView.setBackgroundColor(Color.parseColor("#F5F5F5"));
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		// Only the top edge offers pull-to-refresh in this mode.
		return PullToRefreshMode.TOP_ONLY;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {

		int userid=PrefUtils.getInstance(uContext).getId();
		String username=PrefUtils.getInstance(uContext).getUsername();
		// When the user is not logged in no request is sent at all, and no tip is shown.
		if(PrefUtils.getInstance(uContext).isLogin()){
			// mCurrentPage and mPageSize are inherited, so the base class decides which page is
			// asked for.
			new MoreService().getTxjllist(uContext,msg,userid,mCurrentPage,mPageSize);
		}


	}

	@Override
	protected void parsingData(Message msg) {
		// 加载成功
		if (msg.arg1 > 0) {
			if (msg.obj != null) {
				// Pages are appended rather than replacing earlier data, so mListData accumulates
				// every page loaded so far.
				mListData.addAll((List<Sqtx>) msg.obj);
			}
		}
		// 加载失败
		else {
			TipUtil.loadingTipCancel();
			// On failure obj is read as message text, and toString is called on it without a null
			// check.
			TipUtil.toastTip(uContext, msg.obj.toString());
		}

	}

	/**
	 * Reads straight from the outer mListData, so the row count always matches the list's current
	 * size.
	 */
	class ItemAdapter extends BaseAdapter {

		private class ViewHolder {
			TextView textview1;
			TextView textview2;
			TextView textview3;
			TextView textview4;
			TextView textview5;
			TextView textview6;
		}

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

			// The row id is just the position, so ids shift whenever items are inserted ahead of a
			// row.
			return position;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated and its six TextViews are looked up once, then cached in the
			// tag; recycled rows take the holder from the tag instead of searching again.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(  // 将xml文件转换为view对象
						R.layout.view_listitem_txjl, null);
				viewHolder = new ViewHolder();
				viewHolder.textview1 = (TextView) convertView
						.findViewById(R.id.textview_khyh);
				viewHolder.textview2 = (TextView) convertView
						.findViewById(R.id.textview_yhzh);
				viewHolder.textview3 = (TextView) convertView
						.findViewById(R.id.textview_name);
				viewHolder.textview4 = (TextView) convertView
						.findViewById(R.id.textview_phone);
				viewHolder.textview5 = (TextView) convertView
						.findViewById(R.id.textview_sj);
				viewHolder.textview6 = (TextView) convertView
						.findViewById(R.id.textview_sh);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Sqtx item = (Sqtx) mListData.get(position);
			// A null entry leaves the row's texts unchanged, so a recycled row keeps whatever it
			// showed before.
			if (item != null) {
				viewHolder.textview1.setText(item.getKhyh());
				viewHolder.textview2.setText(item.getYhzh());
				viewHolder.textview3.setText(item.getSqtx_xm());
				viewHolder.textview4.setText(item.getSqtx_sjh());
				viewHolder.textview5.setText(item.getSqtx_sj());
				viewHolder.textview6.setText(item.getStatus());
			}

			return convertView;
		}
	}

}
