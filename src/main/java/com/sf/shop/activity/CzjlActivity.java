/*
 * Lists the user's phone top-up records in a paged list that refreshes only from the top. It
 * relies on the BaseList2Activity fields mListView, mListData, mCurrentPage and mPageSize.
 * do_loadData asks MoreService for the current page for the logged-in user. parsingData appends
 * the returned Czhf items to mListData. ItemAdapter then shows each record's number, amount, time
 * and status.
 */
package com.sf.shop.activity;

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
import com.sf.shop.entity.Czhf;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;

import java.util.List;

public class CzjlActivity extends BaseList2Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTopTitle(getString(R.string.b_czjl));
		mListView.setDividerHeight(0);
		mListView.setBackgroundColor(Color.parseColor("#F5F5F5"));
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.TOP_ONLY;
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new CzjlActivity.ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		int userid = PrefUtils.getInstance(uContext).getId();
		String username = PrefUtils.getInstance(uContext).getUsername();
        // Without a login no request is made, and msg is never handed to the service.
        if(PrefUtils.getInstance(uContext).isLogin()) {
			MoreService wsTool = new MoreService();
        wsTool.getCzjllist(uContext, msg, username, userid, mCurrentPage, mPageSize);
        }
	}

	@Override
	protected void parsingData(Message msg) {
		if(msg.arg1 > 0) {
			if(msg.obj != null) {
				// Appends rather than replaces, so each page's results are added after the records
				// already in the list.
				mListData.addAll((List<Czhf>)msg.obj);
			}
		}
		else {
			TipUtil.loadingTipCancel();
			// A failed reply must carry a non-null obj, because its text is shown as a toast.
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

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
			// Uses the position itself as the row id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates the row and looks up the four text views only for a new row; a recycled row
			// reuses the ViewHolder kept in its tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_listitem_czjl, null);
				viewHolder = new ViewHolder();
				viewHolder.textviewCzhm = (TextView) convertView.findViewById(R.id.textview_czhm);
				viewHolder.textviewCzje = (TextView) convertView.findViewById(R.id.textview_czje);
				viewHolder.textviewCzsj = (TextView) convertView.findViewById(R.id.textview_sj);
				viewHolder.textviewZt = (TextView) convertView.findViewById(R.id.textview_zt);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every entry in mListData is expected to be a Czhf; a null entry leaves the row
			// showing whatever text it held before.
			final Czhf item = (Czhf) mListData.get(position);
			if (item != null) {
				viewHolder.textviewCzhm.setText(item.getCzhm());
				viewHolder.textviewCzje.setText(item.getCzje());
				viewHolder.textviewCzsj.setText(item.getCzsj());
				viewHolder.textviewZt.setText(item.getZt());
			}

			return convertView;
		}

		private class ViewHolder {
			TextView textviewCzhm;
			TextView textviewCzje;
			TextView textviewCzsj;
			TextView textviewZt;
		}
		
	}
	
}
