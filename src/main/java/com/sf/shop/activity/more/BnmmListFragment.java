/*
 * Shows a list of t_information_qyxx records that the base list fragment loads. Each row shows the
 * record's getMc and getJj text and an image from getTplj1, and tapping a row opens QyInfoActivity
 * for that record's id. The "type" argument is read into a field before data loading starts.
 * parsingData appends successful results to mListData, which ItemAdapter reads for its count,
 * items and rows.
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseFragmentActivity;
import com.sf.shop.activity.base.BaseListFragment;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;

import java.util.List;

public class BnmmListFragment extends BaseListFragment {
	/**
	 * Holds the "type" fragment argument once customBeforeInitData has run; it stays 0 before
	 * that.
	 */
	int type = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initImageLoader(0);
		mListView.setBackgroundResource(R.color.background_gray);
		// Uses the gray background as the divider, and the next line makes it 0 dip high, so rows
		// are visibly separated only by the 10 dip gray strip that getView adds to each row.
		mListView.setDivider(mListView.getBackground());
		mListView.setDividerHeight(DimensionUtil.dip2px(uContext, 0));

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(uContext, QyInfoActivity.class);
				// getItem returns the mListData entry at this position, so the cast holds only
				// while the list contains t_information_qyxx records; the record id is the only
				// extra handed to QyInfoActivity.
				intent.putExtra("id", ((t_information_qyxx) parent.getAdapter()
								.getItem(position)).getId());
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

		// getArguments() must be non-null, so the fragment has to be created with an arguments
		// Bundle; a Bundle without "type" yields 0.
		type = getArguments().getInt("type");
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		// Only hides the loading tip; no request is issued here.
		TipUtil.loadingTipCancel();
	}

	@Override
	protected void parsingData(Message msg) {
		// arg1 > 0 marks success, with obj holding a List of records that is added to the current
		// data rather than replacing it; on failure obj's text becomes a toast, so obj must be
		// non-null then.
		if (msg.arg1 > 0) {
			// 返回给出结果
			if (msg.obj != null) {
				mListData.addAll((List) msg.obj);
			}

			TipUtil.loadingTipCancel(); // 加载框隐藏
		} else {
			TipUtil.loadingTipCancel(); // 加载框隐藏
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	/*---------------------------------内部类-------------------------------------*/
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
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// The spacer strip is added only when a new row view is inflated, so a recycled row
			// keeps exactly one spacer.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.view_item_imagetext2, null);
				viewHolder = new ViewHolder();
				viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
				viewHolder.textview = (TextView) convertView.findViewById(R.id.textview);
				viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
				View view = new View(uContext);
				view.setBackgroundResource(R.color.background_gray);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(uContext, 10));
				view.setLayoutParams(params);
				((ViewGroup) convertView).addView(view);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			t_information_qyxx item = (t_information_qyxx) mListData.get(position);
			// A null entry leaves the recycled row showing whatever text and image it last had.
			if (item != null) {
				viewHolder.textview.setText(item.getMc());
				viewHolder.textview2.setText(item.getJj());
				displayImage(item.getTplj1(),viewHolder.imageview);
			}
			return convertView;
		}
		private class ViewHolder {
			ImageView imageview;
			TextView textview;
			TextView textview2;
		}
	}
	/*---------------------------------内部类-------------------------------------*/
}
