/*
 * Lists Attr options as radio buttons and keeps at most one of them selected through the states
 * map, which is keyed by the position as a string. Checking a button sets every stored flag to
 * false, stores true for that position and calls notifyDataSetChanged. The redraw in getView then
 * reads the map back into each button.
 */
package com.sf.shop.nzdp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.entity.Attr;

import java.util.HashMap;
import java.util.List;

public class AttrAdapter extends BaseAdapter {
	private List<Attr> beans;
	private Context context;

	// 状态判断
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();

	public AttrAdapter(Context context, List<Attr> beans) {
		this.beans = beans;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 添加内容
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		final RadioButton radiobutton;
		final Attr bean = beans.get(position);

		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_attr, null);
			mViewHolder = new ViewHolder();

			// 初始化布局变量

			mViewHolder.mTitle = (TextView) convertView
					.findViewById(R.id.textview_item);
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// 复用布局单选按钮
		radiobutton = (RadioButton) convertView
				.findViewById(R.id.radioButton);
		mViewHolder.mRadioButton = radiobutton;

		// The label is the attr value followed directly by the attr price, with no separator.
		mViewHolder.mRadioButton.setText(bean.getAttr_value()
				+ bean.getAttr_price());
		// 单选事件
		mViewHolder.mRadioButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							// Only a check changes the map, never an uncheck. Every known key is
							// set to false first, so the previous selection loses its flag before
							// this position is stored.
							for (String key : states.keySet()) {
								states.put(key, false);
							}
							states.put(String.valueOf(position),
									radiobutton.isChecked());
							notifyDataSetChanged();
						}
					}
				});
		boolean res = false;
		// A position not seen before gets an explicit false entry, so the listener's loop can
		// reset it later. A stored true is the only way a row shows as checked: after tapping row
		// 2, the map holds "2"=true and every other key false.
		if (states.get(String.valueOf(position)) == null
				|| states.get(String.valueOf(position)) == false) {
			res = false;
			states.put(String.valueOf(position), false);
		} else {
			res = true;
		}
		mViewHolder.mRadioButton.setChecked(res);
		return convertView;
	}

	static class ViewHolder {
		public RadioButton mRadioButton;
		public TextView mTitle;
	}

}
