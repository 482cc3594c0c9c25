/*
 * Shows the logged-in user's gift redemption history as a pull-to-refresh list. The base list
 * activity drives paging: do_loadData asks MoreService for page mCurrentPage of size mPageSize.
 * parsingData then appends the returned Lp records to the shared mListData, which the inner
 * adapter reads directly for its count and rows. No request is made when the user is not logged
 * in.
 */
package com.sf.shop.gengduo.ui;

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
import com.sf.shop.entity.Lp;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

import java.util.List;

public class DhJlActivity extends BaseList2Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle("兑换记录");
		mListView.setDividerHeight(0);
		mListView.setBackgroundColor(Color.parseColor("#F5F5F5"));
	}
	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}
	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.TOP_ONLY;
	}
	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}
	
	@Override
	protected void do_loadData(Message msg) {
		int userid = PrefUtils.getInstance(uContext).getId();
		if(PrefUtils.getInstance(uContext).isLogin()){
			MoreService loginService = new MoreService();
			loginService.getDhjllist(uContext, msg, userid, mCurrentPage, mPageSize);
		}
	}

	@Override
	protected void parsingData(Message msg) {
		// A positive arg1 marks a successful reply. Rows are only appended here, never cleared,
		// and a null obj on success only shows a toast.
		if (msg.arg1 > 0) {
			if (msg.obj != null) {
				List<Lp> ents = (List<Lp>) msg.obj;
				mListData.addAll(ents);
				TipUtil.toastTip(uContext, "查询成功");
			} else {
				TipUtil.toastTip(uContext, "未查到数据");
			}
		} else {
			TipUtil.loadingTipCancel();
			TipUtil.toastTip(uContext, "查询失败");
		}
	}

	/**
	 * Reads mListData directly, so its count and rows follow whatever parsingData has appended;
	 * getItemId is just the position.
	 */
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_listitem_txjl, null);
				holder = new ViewHolder();

				holder.lpmc = (TextView) convertView.findViewById(R.id.textview_khyh);
				holder.xm = (TextView) convertView.findViewById(R.id.textview_yhzh);
				holder.dh = (TextView) convertView.findViewById(R.id.textview_name);
				holder.dz = (TextView) convertView.findViewById(R.id.textview_phone);
				holder.sj = (TextView) convertView.findViewById(R.id.textview_sj);
				holder.bj = (TextView) convertView.findViewById(R.id.textview_sh);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Lp item = (Lp) mListData.get(position);
			if (item != null) {
				holder.lpmc.setTextColor(getResources().getColor(R.color.orange));
				// Builds gift name, two tabs, amount and a gold-coin suffix, e.g. name "Cup" and
				// dhje 50 give "Cup\t\t50金币".
				holder.lpmc.setText(item.getGiftname()+"\t\t"+item.getDhje()+"金币");
				// Each remaining Lp field is set on every bind, so a recycled row never keeps text
				// from an earlier item.
				holder.xm.setText(item.getSqxm() );
				holder.dh.setText(item.getSqdh());
				holder.dz.setText(item.getSqdz());
				holder.sj.setText(item.getSqsj());
				holder.bj.setText(item.getZt());
			}
			return convertView;
		}

		private class ViewHolder {
			TextView lpmc, dh, dz, sj, bj,xm;
		}

	}
	
}
