/*
 * Adapter that binds Sqtx records to rows of item_listview_jbzhjl, the same row layout JbJlAdapter
 * uses. Here it fills four text views, looking up textview_zt where that adapter used textview_dh.
 * Each recycled row keeps its views in a holder stored as the view's tag.
 */
package com.sf.shop.grzx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.entity.Sqtx;

/**
 * @描述 :奖币兑换记录详情适配器
 */
public class JbZhJlAdapter extends BaseListAdapter<Sqtx>{

	public JbZhJlAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getZkView(int position, View convertView, ViewGroup parent)
	{
		ViewHodler viewHodler = null;
		if (convertView == null)
		{
			viewHodler = new ViewHodler();
			convertView = getInflater().inflate(R.layout.item_listview_jbzhjl,
					null);
			viewHodler.jbs = (TextView) convertView
					.findViewById(R.id.textview_jbs);
			viewHodler.jpmc = (TextView) convertView
					.findViewById(R.id.textview_jpmc);
			viewHodler.sj = (TextView) convertView
					.findViewById(R.id.textview_sj);
			viewHodler.zt = (TextView) convertView
					.findViewById(R.id.textview_zt);
			convertView.setTag(viewHodler);
		} else
		{
			viewHodler = (ViewHodler) convertView.getTag();
		}

		Sqtx info = getItem(position);
		// When the item is null, binding is skipped and a recycled row keeps its previous text.
		if (info != null) {
			// Appending "" turns a numeric value into a String. Passed bare, it would go to the
			// setText overload that takes a resource id.
			viewHodler.jbs.setText(info.getJbs()+"");
			viewHodler.jpmc.setText(info.getLpmc());
			viewHodler.sj.setText(info.getSqtx_sj());
			viewHodler.zt.setText(info.getStatus());
		}
		return convertView;
	}

	public class ViewHodler
	{

		TextView jbs;

		TextView jpmc;

		TextView sj;

		TextView zt;
	}
}
