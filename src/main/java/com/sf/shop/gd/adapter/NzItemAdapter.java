/*
 * Binds t_information_qyxx items to rows inflated from view_item_imagetext3. Each row shows the
 * item's name and its second text field, and loads its first picture path through ImageLoaderUtil
 * with the supplied listener. Views are cached in a ViewHolder held in the row's tag, and every
 * new row gets a gray one-dip divider appended at its bottom.
 */
package com.sf.shop.gd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageLoaderUtil;

public class NzItemAdapter extends BaseListAdapter<t_information_qyxx> {

	Activity activity;
	SimpleImageLoadingListener listener;
	DisplayImageOptions options;

	public NzItemAdapter(Context context, Activity activity,
			SimpleImageLoadingListener animateFirstListener) {
		super(context);
		this.listener = animateFirstListener;
		this.activity = activity;
		// These options are built but never read here; the image call in getZkView uses the
		// overload without options.
		options = ImageLoaderUtil.createImageOptions(R.drawable.icon_img_loading,R.drawable.icon_img_empty, R.drawable.icon_img_empty,0);
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater()
					.inflate(R.layout.view_item_imagetext3, null);

			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.imageview);
			holder.textview = (TextView) convertView.findViewById(R.id.textview);
			holder.textview2 = (TextView) convertView
					.findViewById(R.id.textview2);

			// The divider is added only when a row is first inflated, so a recycled row never
			// gains a second divider. The cast requires the root of view_item_imagetext3 to be a
			// ViewGroup.
			View view1 = new View(getContext());
			view1.setBackgroundResource(R.color.background_gray);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(getContext(), 1));
			view1.setLayoutParams(lparams);
			((ViewGroup)convertView).addView(view1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		t_information_qyxx obj = getItem(position);
		if (obj != null) {
			holder.textview.setText(obj.getMc());
			holder.textview2.setText(obj.getJj());

			// Unlike ItemAdapter, there is no empty-path check and no visibility change here.
			// Every row always hands its path to the loader, even when the path is null or empty.
			ImageLoaderUtil.displayImage(obj.getTplj1(),holder.imageview, listener);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView textview;
		ImageView imageview;
		TextView textview2;
	}
}
