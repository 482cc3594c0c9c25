/*
 * Binds Wz items to rows inflated from item_list_gd, and reuses each row's views through a
 * ViewHolder stored in the row's tag. Each row shows the item's title. It loads the first picture
 * path through ImageLoaderUtil, using the options and listener set up by the three-argument
 * constructor. A second image is shown or hidden from the item's isSfyc flag.
 */
package com.sf.shop.gd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.entity.Wz;
import com.sf.shop.utility.ImageLoaderUtil;

public class ItemAdapter extends BaseListAdapter<Wz> {
	Activity activity;
	SimpleImageLoadingListener listener;
	DisplayImageOptions options;

	public ItemAdapter(Context context) {
		// Leaves activity, listener and options unset, so rows with a picture pass null options
		// and a null listener to ImageLoaderUtil.displayImage.
		super(context);
	}

	public ItemAdapter(Context context, Activity activity, SimpleImageLoadingListener animateFirstListener) {
		super(context);
		this.listener = animateFirstListener;
		this.activity = activity;
		// The loading drawable is used while a picture loads, and the empty drawable covers both
		// remaining cases.
		options = ImageLoaderUtil.createImageOptions(R.drawable.icon_img_loading,R.drawable.icon_img_empty, R.drawable.icon_img_empty,0);
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters declared on the root of
			// item_list_gd are not applied to the row.
			convertView = getInflater().inflate(R.layout.item_list_gd, null);
			holder = new ViewHolder();
			holder.textview1 = (TextView) convertView
					.findViewById(R.id.textview1);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.imageview1);
			holder.imageview_only= (ImageView) convertView
					.findViewById(R.id.imageview_only);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Wz obj = getItem(position);
		if (obj != null) {
			holder.textview1.setText(obj.getBt());

			// A recycled row keeps whatever visibility the previous item left, so the image is
			// shown again here for items that do have a picture.
			if (obj.getTplj1() != null && obj.getTplj1().length() > 0) {
				holder.imageview.setVisibility(View.VISIBLE);
				// Resets the recycled view to the placeholder before the asynchronous load, so a
				// reused row does not briefly show the previous item's picture.
				holder.imageview.setImageResource(R.drawable.icon_img_loading);
				ImageLoaderUtil.displayImage(obj.getTplj1(), holder.imageview,
						options, listener);
			} else {
				holder.imageview.setVisibility(View.GONE);
			}
			// Both branches set visibility, because a recycled row would otherwise keep the flag
			// image state of whatever item used it before.
			if(obj.isSfyc()){
				holder.imageview_only.setVisibility(View.VISIBLE);
			}else{
				holder.imageview_only.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView textview1;
		ImageView imageview;
		ImageView imageview_only;
	}
}
