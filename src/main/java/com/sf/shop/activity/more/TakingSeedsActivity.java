/*
 * Screen that pages through seed-center rows for the district code of the user's located position.
 * do_loadData starts a MoreService request for the page given by mCurrentPage and mPageSize.
 * parsingData appends the rows carried in a reply message to mListData, and ItemAdapter reads that
 * same list to draw each row. Pull-to-refresh is set to the bottom edge only.
 */
package com.sf.shop.activity.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.entity.Szzxx;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

import java.util.List;

/**
 * 领取种子：按定位所在区县分页列出种子中心的地址和电话
 */
public class TakingSeedsActivity extends BaseList2Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(getString(R.string.more_10));
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.BOTTOM_ONLY;
	}

	/*********************************************************************************************************
	 * do_loadData
	 *********************************************************************************************************/
	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		// 区县为定位得到的区县代码
		String districtCode = PubUserInfo.getInstance().getPositionDistrictCode();
		// The message's target handler and what code go to the service together with the inherited
		// page number and page size.
		new MoreService().getTakeSeeds(uContext, msg.getTarget(), msg.what,
				districtCode, mCurrentPage, mPageSize);
	}

	@Override
	protected void parsingData(Message msg) {
		// 加载成功
		if (msg.arg1 > 0) {
			if (msg.obj != null) {
				mListData.addAll((List<Szzxx>) msg.obj);
			}
		}
		// 加载失败
		else {
			// On failure the loading tip is dismissed first, then obj supplies the text shown in
			// the toast.
			TipUtil.loadingTipCancel();
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	/*********************************************************************************************************
	 * Adapter
	 *********************************************************************************************************/
	class ItemAdapter extends BaseAdapter {

		private class ViewHolder {
			TextView textview_area;
			TextView textview_address;
			TextView textview_dh;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: a new view is inflated and its three TextViews cached in a
			// ViewHolder tag only when convertView is null.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_listitem_takeseeds, null);
				viewHolder = new ViewHolder();
				viewHolder.textview_area = (TextView) convertView.findViewById(R.id.textview_area);
				viewHolder.textview_address = (TextView) convertView.findViewById(R.id.textview_address);
				viewHolder.textview_dh = (TextView) convertView.findViewById(R.id.textview_dh);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Szzxx item = (Szzxx) mListData.get(position);
			// 省市县
			viewHolder.textview_area.setText(item.getProvincename() + item.getCityname() + item.getCountryname());
			viewHolder.textview_address.setText("地址：" + item.getAddress());
			viewHolder.textview_dh.setText("电话：" + item.getDh());

			return convertView;
		}
	}
}
