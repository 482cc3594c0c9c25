/*
 * Shows a paged, pull-to-refresh list of experts loaded by ExpertService.getZjList. Each page's
 * entities are appended to the shared mListData and drawn by ItemAdapter as a name, a short intro
 * and an avatar. Tapping a row opens ZjxqActivity with that expert's id, name and type 2. The
 * screen logs operation "0501" once on create and reports page start and end to MobclickAgent in
 * onResume and onPause. Loading, paging and refresh are driven by BaseList2Activity, which calls
 * do_loadData and parsingData.
 */
package com.sf.shop.activity.qa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.entity.Zj;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ExpertService;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/** 农化快问 列表
 * */
public class BnwqListActivity extends BaseList2Activity {
	/**
	 * Pixel sizes converted from dp once in onCreate: dp10 is the side padding and divider gap,
	 * dp25 the avatar size passed to the image loader.
	 */
	int dp10;
	int dp25;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(getString(R.string.more_108), R.drawable.ico_common_08);
		 dp25 = DimensionUtil.dip2px(uContext, 25);
		  dp10 = DimensionUtil.dip2px(uContext, 10);
		// Transparent dividers dp10 tall, with matching side padding, make the rows look like
		// separate cards.
		mListView.setPadding(dp10, 0, dp10, 0);
		mListView.setBackgroundResource(R.color.transparent);
		mListView.setDivider(getResources()
				.getDrawable(R.color.transparent));
		mListView.setDividerHeight(dp10);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(uContext, ZjxqActivity.class);
				// The clicked Zj is taken from the view's adapter at the given position, so the id
				// and name come from the row that was tapped.
				intent.putExtra("id",
						((Zj) ((Adapter) parent.getAdapter())
								.getItem(position)).getId());
				intent.putExtra("xm",
						((Zj) ((Adapter) parent.getAdapter())
								.getItem(position)).getZjxm());
				// Type 2 matches the type value this list sends in its getZjList query.
				intent.putExtra("type", 2);
				startActivity(intent);

			}
		});
		new SystemService().logOperation(uContext, "0501");// 日志记录
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired with onPause so MobclickAgent can time how long this
		// screen is shown.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		// Both pull directions are on: one refreshes and the other loads the next page through
		// do_loadData.
		return PullToRefreshMode.BOTH;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		// mCurrentPage and mPageSize come from the base list, so each call fetches one page of
		// experts of type 2.
		new ExpertService().getZjList(uContext, msg, 0, mCurrentPage, mPageSize,2);
	}

	@Override
	protected void parsingData(Message msg) {
		// A successful page is appended, not replaced, so earlier pages stay on screen; a null obj
		// adds nothing.
		if (msg.arg1 > 0) {
			if (msg.obj != null)
				mListData.addAll((List) msg.obj);
		}else {
			TipUtil.loadingTipCancel();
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
			// The row position is used as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated only when there is no view to reuse; the ViewHolder stored in
			// the tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.view_listitem_epert, null);
				viewHolder = new ViewHolder();
				viewHolder.imageview = (ImageView) convertView
						.findViewById(R.id.imageview);
				viewHolder.textview1 = (TextView) convertView
						.findViewById(R.id.textview_name);
				viewHolder.textview2 = (TextView) convertView
						.findViewById(R.id.textview_js);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Zj entity = (Zj) mListData.get(position);

			if (entity != null) {
				viewHolder.textview1.setText(entity.getZjxm());
				viewHolder.textview2.setText(entity.getZjjj());
				if (entity.getImageUrl() != null
						&& entity.getImageUrl().length() > 0) {
					// The image loader is set up for each row just before the load, with the
					// default icon for its placeholder states and dp25 as the size.
					initImageLoader(R.drawable.ic_default_user_icon,
							R.drawable.ic_default_user_icon,
							R.drawable.ic_default_user_icon,dp25);
					displayImage(entity.getImageUrl(), viewHolder.imageview);
				} else {
					// Rows without an image URL show the default icon; a row reused from an entry
					// with an image has its image source reset to it as well.
					viewHolder.imageview.setBackgroundResource(R.drawable.ic_default_user_icon);
					viewHolder.imageview.setImageResource(R.drawable.ic_default_user_icon);
				}
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView imageview;
			TextView textview1, textview2;
		}
	}

}
