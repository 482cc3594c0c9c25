/*
 * Binds each Lp record to a row showing its mc text, its price as text and an optional picture.
 * Row views are reused through a ViewHolder kept in the view tag. The three-argument constructor
 * builds the image options once and keeps the loading listener, so every row shares them.
 * getZkView is the per-row callback from BaseListAdapter, which supplies getItem and getInflater.
 */
package com.sf.shop.gengduo.adapter;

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
import com.sf.shop.entity.Lp;
import com.sf.shop.utility.ImageLoaderUtil;

public class ItemAdapter extends BaseListAdapter<Lp> {

	DisplayImageOptions options;
	SimpleImageLoadingListener listener;

	Activity activity;

	/**
	 * Leaves options, listener and activity unset; GoldShoppingActivity builds the adapter this
	 * way.
	 */
	public ItemAdapter(Context ctx) {
		super(ctx);
	}
	public ItemAdapter(Context ctx, Activity ac, SimpleImageLoadingListener listener) {
		super(ctx);
		this.listener = listener;
		this.activity = ac;
		options = ImageLoaderUtil.createImageOptions(R.drawable.icon_img_loading, R.drawable.icon_img_empty, R.drawable.icon_img_empty, 0);
	}
	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the three child views only for a fresh row; a recycled row already
		// carries its holder in its tag.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_more_jbsc, null);
			holder = new ViewHolder();
			holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview1);
			holder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Lp cartInfo = getItem(position);
		if (cartInfo != null) {
			holder.textview1.setText(cartInfo.getMc());
			// Appending an empty string turns the price into text, e.g. 12.5 becomes "12.5", so
			// the CharSequence overload of setText is the one called.
			holder.textview2.setText(cartInfo.getPrice() + "");
			// Null or empty picture path hides the image. A row with a picture sets it back to
			// visible, since the row view may have been recycled.
			if (cartInfo.getTplj()==null||cartInfo.getTplj().length() < 1) {
				holder.imageview.setVisibility(View.GONE);
			} else {
				holder.imageview.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(cartInfo.getTplj(), holder.imageview, options, listener);
			}
		}
		return convertView;
	}
	private class ViewHolder {
		TextView textview1,textview2;
		ImageView imageview;
	}
}
