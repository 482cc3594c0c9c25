/*
 * List adapter over MsgCenter items that shows each item's bt text in one row and marks unread
 * items with a dot. getZkView inflates the row layout only when there is no view to reuse. It
 * caches the two views it uses in a ViewHolder stored as the row's tag, so a recycled row only has
 * its text and dot rebound.
 */
package com.sf.shop.hdjl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.entity.MsgCenter;

/**
 * 消息中心列表适配器，未读消息（status 为 0）显示红点
 */
public class XxAdapter extends BaseListAdapter<MsgCenter> {

	public XxAdapter(Context context) {
		super(context);
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows hidden below stay GONE when the view is recycled, so hiding them once per inflation
		// is enough.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.activity_item_msg, null);
			holder = new ViewHolder();
			holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
			holder.imageview_dot = (ImageView) convertView.findViewById(R.id.imageview_dot);
			// 消息行只显示消息内容，留言回复用的几行隐藏
			convertView.findViewById(R.id.textview2).setVisibility(View.GONE);
			convertView.findViewById(R.id.textview3).setVisibility(View.GONE);
			convertView.findViewById(R.id.textview4).setVisibility(View.GONE);
			convertView.findViewById(R.id.textview5).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MsgCenter item = getItem(position);
		holder.textview1.setText(item.getBt());
		// 未读
		if (item.getStatus().intValue() == 0) {
			holder.imageview_dot.setVisibility(View.VISIBLE);
		} else {
			holder.imageview_dot.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView textview1;
		ImageView imageview_dot;
	}
}
