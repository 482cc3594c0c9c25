/*
 * Shows a read-only list of question and answer entries that another screen stored in the
 * PubUserInfo singleton before this fragment was created. The list comes from that shared data,
 * cast to List<ZjAnswer>, with no request of its own. If the list is empty, the pull list is
 * marked as having no more items. HdAdapter binds each entry to the same row layout and rules as
 * the content rows of BnwqMxActivity: the question, plus either the reply and its time or just the
 * question time.
 */
package com.sf.shop.activity.qa;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseFragment;
import com.sf.shop.adapter.MyBaseAdapter;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.entity.ZjAnswer;
import com.sf.shop.widget.PullListView;

import java.util.List;

public class HdFragment extends BaseFragment {
	private HdAdapter mAdapter;
	protected List<ZjAnswer> mListData;
	private PullListView mListView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The data must already be stored in PubUserInfo as a List<ZjAnswer> when the host
		// activity is created, because this cast and the size check below rely on it.
		mListData = (List<ZjAnswer>) PubUserInfo.getInstance().getData();
		mListView = (PullListView) findViewById(R.id.group_pulllistview);
		mAdapter = new HdAdapter(uContext, mListData);
		mListView.setAdapter(mAdapter);
		// With no entries the pull list shows its no-more state right away instead of waiting for
		// a load.
		if (mListData.size() == 0) {
			mListView.setNoMore();
		}
	}

	@Override
	protected int getContentViewResID() {
		return R.layout.group_topiclist_fragment;
	}

	class HdAdapter extends MyBaseAdapter<ZjAnswer> {

		public HdAdapter(Context context, List<ZjAnswer> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			if (convertView == null) {
				convertView = HdFragment.this.getLayoutInflater().inflate(
						R.layout.view_item_elist, null);
				viewHolder = new ViewHolder();
				viewHolder.textview_twcontent = (TextView) convertView
						.findViewById(R.id.textview_twcontent);
				viewHolder.textview_hdtime = (TextView) convertView
						.findViewById(R.id.textview_hdtime);
				viewHolder.textview_hdcontent = (TextView) convertView
						.findViewById(R.id.textview_hdcontent);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// getItem comes from MyBaseAdapter, which was built with the same list held in
			// mListData.
			ZjAnswer entity = (ZjAnswer) getItem(position);

			if (entity != null) {
				viewHolder.textview_twcontent.setText("问：" + entity.getTwnr());
				// If the reply or its time is missing, the row falls back to the question time and
				// hides the answer view.
				if (entity.getZjhfsj() == null || entity.getZjhf() == null) {
					viewHolder.textview_hdtime.setText(entity.getTwsj());
					viewHolder.textview_hdcontent.setVisibility(View.GONE);
				} else {
					viewHolder.textview_hdtime.setText(entity.getZjhfsj());
					viewHolder.textview_hdcontent.setText("答：" + entity.getZjhf());
					// a recycled row may have had the answer hidden
					viewHolder.textview_hdcontent.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		private class ViewHolder {
			TextView textview_twcontent;
			TextView textview_hdtime, textview_hdcontent;
		}
	}
}
