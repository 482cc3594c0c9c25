/*
 * Shows cart-style rows from a list of maps, reading the goodsName, goodsPrice, goodsNumber,
 * goodsImg and goodsAttr keys for each position. Each row shows the name, the price with a 元
 * suffix, the quantity, an optional image and an optional attribute line, and the row checkbox is
 * always hidden. Items are addressed only by position: getItem returns null and getItemId returns
 * 0.
 */
package com.sf.shop.nzdp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.utility.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class EnsureAdapter extends BaseAdapter
{
	private Context context;
	private onCheckedChanged listener;
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	
	SimpleImageLoadingListener slistener;
	
	/**
	 * With this constructor the list stays the empty one created at the field, so getCount returns
	 * 0.
	 */
	public EnsureAdapter(Context context)
	{
		this.context = context;
	}
	
	
	public EnsureAdapter(Context context,
			ArrayList<HashMap<String, Object>> arrayList)
	{
		this.context = context;
		this.arrayList = arrayList;
	}


	@Override
	public int getCount()
	{
		return (arrayList != null && arrayList.size() ==0) ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shoppingcar, null);
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			
			viewHolder.tv_dj = (TextView) convertView
					.findViewById(R.id.tv_dj);

			viewHolder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_num);
			
			viewHolder.checkbox = (CheckBox) convertView
					.findViewById(R.id.cb);
			
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview_tp);
			
			
			viewHolder.tv_sx_name = (TextView) convertView
					.findViewById(R.id.tv_sx_name);
			
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(arrayList.size() !=0){
			
			// goodsName, goodsPrice and goodsNumber must be present in every map, because toString
			// is called on each of them directly.
			viewHolder.tv_name.setText(arrayList.get(position).get("goodsName").toString());
			viewHolder.tv_dj.setText(arrayList.get(position).get("goodsPrice").toString()+"元");
			viewHolder.tv_num.setText("数量："+arrayList.get(position).get("goodsNumber").toString());
			
			// The options use a loading placeholder and an empty drawable, and an image load
			// starts only when goodsImg is non-null.
			final DisplayImageOptions options = ImageLoaderUtil
					.createImageOptions(R.drawable.icon_img_loading,
							R.drawable.icon_img_empty,
							R.drawable.icon_img_empty, 0);
			if (arrayList.get(position).get("goodsImg") != null) {
				ImageLoaderUtil.displayImage(arrayList.get(position).get("goodsImg").toString(),
						viewHolder.imageView, options, slistener);
			}
			
			// A missing attribute, or one whose string form is empty, hides the attribute line.
			if( arrayList.get(position).get("goodsAttr") == null || arrayList.get(position).get("goodsAttr").toString().length() <=0){
				// Hidden here and made visible again in the else branch for recycled rows.
				viewHolder.tv_sx_name.setVisibility(View.GONE);
			}else{
				viewHolder.tv_sx_name.setVisibility(View.VISIBLE);
				viewHolder.tv_sx_name.setText(arrayList.get(position).get("goodsAttr").toString());
			}
		
		}
		// The checkbox is hidden on every bind, including when the list is empty.
		viewHolder.checkbox.setVisibility(View.GONE);
		
		return convertView;
	}
	
	
	
	private class ViewHolder{
		TextView tv_name;
		TextView tv_dj;
		TextView tv_num;
		TextView tv_sx_name;
		CheckBox checkbox;
		ImageView imageView;
		
	}
	
	
	/**
	 * Callback for a position and a boolean choice flag, stored through setOnCheckedChanged.
	 */
	public interface onCheckedChanged 
	{
		void getChoiceData(int position,boolean flag);
	}
	
}
