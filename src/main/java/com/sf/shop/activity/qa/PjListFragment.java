/*
 * Shows a paged list of ratings for the item whose id and type come from the fragment arguments,
 * requesting pages of pageSize entries from MoreService as the list asks for more. Responses
 * arrive on handler, which resets the adapter on page 1, appends each page, advances page and
 * marks the end of data. HdAdapter draws each rating as stars plus text, and reLoad restarts
 * paging from page 1.
 */
package com.sf.shop.activity.qa;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseFragment;
import com.sf.shop.adapter.MyBaseAdapter;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.webservice.MoreService;
import com.sf.shop.widget.PullListView;

import java.util.List;

/**
 * 评价列表fragment页面
 *
 */
public class PjListFragment extends BaseFragment {

	private PullListView mListView;
	private HdAdapter mAdapter;
	/**
	 * Next page to request; starts at 1 and is incremented only after a non-empty page arrives.
	 */
	private int page = 1;
	private int pageSize=10;
	private int id;
	private int type;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mAdapter = new HdAdapter(uContext);
		mListView.setAdapter(mAdapter);
		// Both values are read from the arguments once, so the fragment must be created with "id"
		// and "type" set.
		id=getArguments().getInt("id");
		type=getArguments().getInt("type");
		// getDataList is registered as the get-more callback before getMore is invoked below, so
		// the first load goes through it.
		mListView.setOnGetMoreListener(new PullListView.OnGetMoreListener() {

			@Override
			public void onGetMore() {
				getDataList();
			}
		});
		mListView.getMore();
	}


	@Override
	protected int getContentViewResID() {
		return R.layout.group_topiclist_fragment;
	}
	
	private void getDataList() {
		// The service receives type+3 rather than the raw type from the arguments, and replies on
		// handler.
		new MoreService().getPjjllist(uContext, Message.obtain(handler), id,
				page, pageSize,type+3);
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A positive arg1 means success with a List of Pjxt in obj; otherwise obj holds a
			// message that is shown as a toast.
			if (msg.arg1 > 0) {
				@SuppressWarnings("unchecked")
				List<Pjxt> list = (List<Pjxt>) msg.obj;
				// On page 1 the old rows are cleared before adding, which is how reLoad replaces
				// the list instead of appending to it.
				if (page == 1) {
					mAdapter.clear();
				}
				if (list != null && list.size() > 0) {
					mAdapter.addList(list);
					page++;
					// A short page ends paging: with pageSize 10, a reply of 7 items is appended,
					// page becomes 2, and no more is requested.
					if (list.size() < pageSize) {
						mListView.setNoMore();
					}
				}else {
					mListView.setNoMore();
				}
			} else {
				ToastUtils.show(uContext, msg.obj.toString());
			}
			// Both completion calls run on success and failure alike, so the list's refresh and
			// load-more indicators always stop.
			mListView.refreshComplete();
			mListView.getMoreComplete();
		}
	};

	class HdAdapter extends MyBaseAdapter<Pjxt> {
		public HdAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.view_listitem_pl, null);
				viewHolder = new ViewHolder();

				viewHolder.imageview1 = (ImageView) convertView
						.findViewById(R.id.imageview1);
				viewHolder.imageview2 = (ImageView) convertView
						.findViewById(R.id.imageview2);
				viewHolder.imageview3 = (ImageView) convertView
						.findViewById(R.id.imageview3);
				viewHolder.imageview4 = (ImageView) convertView
						.findViewById(R.id.imageview4);
				viewHolder.imageview5 = (ImageView) convertView
						.findViewById(R.id.imageview5);

				viewHolder.textview_pjnr = (TextView) convertView
						.findViewById(R.id.textview_pjnr);
				viewHolder.textview_pjxm = (TextView) convertView
						.findViewById(R.id.textview_pjxm);
				viewHolder.textview_pjsj = (TextView) convertView
						.findViewById(R.id.textview_pjsj);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Pjxt item = (Pjxt) getItem(position);
			if (item != null) {
				// Score pjdf from 1 to 5 gives that many solid stars followed by gray ones, for
				// example 3 gives three solid and two gray.
				if (item.getPjdf() == 1) {
					viewHolder.imageview1
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview2.setImageResource(R.drawable.star_gray);
					viewHolder.imageview3.setImageResource(R.drawable.star_gray);
					viewHolder.imageview4.setImageResource(R.drawable.star_gray);
					viewHolder.imageview5.setImageResource(R.drawable.star_gray);

				} else if (item.getPjdf() == 2) {
					viewHolder.imageview1
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview3.setImageResource(R.drawable.star_gray);
					viewHolder.imageview4.setImageResource(R.drawable.star_gray);
					viewHolder.imageview5.setImageResource(R.drawable.star_gray);

				} else if (item.getPjdf() == 3) {
					viewHolder.imageview1
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview3
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview4.setImageResource(R.drawable.star_gray);
					viewHolder.imageview5.setImageResource(R.drawable.star_gray);

				} else if (item.getPjdf() == 4) {
					viewHolder.imageview1
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview3
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview4
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview5.setImageResource(R.drawable.star_gray);

				} else if (item.getPjdf() == 5) {
					viewHolder.imageview1
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview3
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview4
							.setImageResource(R.drawable.star_solid);
					viewHolder.imageview5
							.setImageResource(R.drawable.star_solid);
				}

				viewHolder.textview_pjnr.setText(item.getPjnr());
				String pjname=item.getXm();
				// 11位名称（手机号）中间四位打码
				if(pjname.length()==11){
					// Example: an 11-character name "abcdefghijk" is shown as "abc****hijk"; any
					// other length is shown unchanged.
					pjname=item.getXm().substring(0, 3)+"****"+item.getXm().substring(7, 11);
				}
				viewHolder.textview_pjxm.setText(pjname);
				viewHolder.textview_pjsj.setText(item.getPjsj());
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView imageview1, imageview2, imageview3, imageview4,
					imageview5;
			TextView textview_pjnr, textview_pjxm, textview_pjsj;

		}
	}


	public void reLoad() {
		// Resetting page to 1 makes the handler clear the adapter when the next reply arrives.
		page = 1;
		mListView.getMore();
	}
}
