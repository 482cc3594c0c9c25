/*
 * Shows order rows grouped by date. Every row states the sale type, customer, product and weight,
 * and the first two characters are coloured by the type code. A date header is shown only when a
 * row's date text differs from the row before it, so the grouping only works if the list is sorted
 * by date. Every element must be an Orders_items.
 */
package com.sf.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.entity.Orders_items;

import java.util.List;

/**
 *
 * 功能描述:我的订单Adapter
 */
public class MyOrder_Adapter extends BaseAdapter{
	private Context mContext;
	private List<Object> mdata;
	
	public MyOrder_Adapter(Context context,List<Object> lstItemsData) {
		mContext = context;
		mdata = lstItemsData;
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so visibility changes
		// made to one row never carry over to another.
		View view  = View.inflate(mContext, R.layout.view_item_order, null);
		// Any element that is not an Orders_items causes a ClassCastException here.
		Orders_items item = (Orders_items) mdata.get(position);
		TextView time = (TextView) view.findViewById(R.id.time);
		TextView nr = (TextView) view.findViewById(R.id.leixing);
		TextView sjiange = (TextView) view.findViewById(R.id.textview_sjiange);
		// The first row has no row before it, so it always shows its date.
		if (position == 0) {
			if (item.getLb() == 1) {
				// With type code 1 the text is wholesale label + "给" + address + "经销商" + name +
				// product + weight + unit.
				String title = mContext.getString(R.string.dealer_wholesale) + "给" + item.getKhdz() + "经销商"
						+ item.getKhxm() + item.getSpname() + item.getZl()
						+ mContext.getString(R.string.s_unit_jin);
				SpannableString spanContent = new SpannableString(title);
				int colorId = mContext.getResources().getColor(R.color.green);
				// Colours characters 0 and 1 of the text, which normally means the label at its
				// start.
				spanContent.setSpan(new ForegroundColorSpan(colorId), 0, 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				nr.setText(spanContent);
			} else if (item.getLb() == 2) {
				String title = mContext.getString(R.string.dealer_retail) + "给" + item.getKhdz()
						+ item.getKhxm() + item.getSpname() + item.getZl()
						+ mContext.getString(R.string.s_unit_jin);
				SpannableString spanContent = new SpannableString(title);
				int colorId = Color.RED;
				spanContent.setSpan(new ForegroundColorSpan(colorId), 0, 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				nr.setText(spanContent);
			}
			time.setText(item.getCksj());
		} else {
			Orders_items item_temp = (Orders_items) mdata.get(position-1);
			Orders_items item2 = (Orders_items) mdata.get(position);
			// 如果上一条信息的日期跟现在这条的日期相同的话，那么这条上面的日期控件隐藏
			if (item_temp.getCksj().equals(item2.getCksj())) {
				// INVISIBLE keeps the space the date takes, while the divider is removed from the
				// layout with GONE.
				time.setVisibility(View.INVISIBLE);
				sjiange.setVisibility(View.GONE);
			} else {
				time.setText(item2.getCksj());
			}
			// Produces the same text and colours as the first-row branches. item and item2 refer
			// to the same element.
			if (item2.getLb() == 1) {
				String title = mContext.getString(R.string.dealer_wholesale) + "给" + item.getKhdz() + "经销商"
						+ item.getKhxm() + item.getSpname() + item.getZl()
						+ mContext.getString(R.string.s_unit_jin);
				SpannableString spanContent = new SpannableString(title);
				int colorId = mContext.getResources().getColor(R.color.green);
				spanContent.setSpan(new ForegroundColorSpan(colorId), 0, 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				nr.setText(spanContent);
			} else if (item2.getLb() == 2) {
				String title = mContext.getString(R.string.dealer_retail) + "给" + item.getKhdz()
						+ item.getKhxm() + item.getSpname() + item.getZl()
						+ mContext.getString(R.string.s_unit_jin);
				SpannableString spanContent = new SpannableString(title);
				int colorId = Color.RED;
				spanContent.setSpan(new ForegroundColorSpan(colorId), 0, 2,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				nr.setText(spanContent);
			}
		}
		return view;
	}
}
