/*
 * Adapter for a multi-column list of ImageData items that shows a title, a bitmap and an uploading
 * label. Each image's height is set to one column's width, computed from the screen width, the
 * side margins and the gaps between columns.
 */
package com.sf.shop.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.entity.ImageData;

/**
 * 支持左右并列ListView效果 view_item_imagetext_upload样式Adapter list的基类应当为ImageData数据结构
 * 同时引入显示为Loading
 */
public class ImageTextAdapter extends MyBaseAdapter<ImageData> {
	private int mImageWidth = 0;

	public ImageTextAdapter(Activity context, int colNum, int leftmargin, int rightmargin, int horismargin) {
		super(context);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division truncates: a 1080 px screen, margins of 20 and 20, 3 columns and a gap
		// of 10 give (1080-40-20)/3 = 340.
		mImageWidth = (dm.widthPixels - leftmargin - rightmargin - (colNum - 1) * horismargin) / colNum;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;
		// A recycled view whose tag is not a ViewHolderItem is inflated again rather than reused.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolderItem)) {
			viewHolder = new ViewHolderItem();
			convertView = getInflater().inflate(R.layout.view_item_imagetext_upload, parent, false);

			viewHolder.textview_item_name = (TextView) convertView.findViewById(R.id.textview_item_name);
			viewHolder.imageview_item_image = (ImageView) convertView.findViewById(R.id.imageview_item_image);
			// The height is set only when a view is inflated, and reused views keep it.
			viewHolder.imageview_item_image.getLayoutParams().height = mImageWidth;
			viewHolder.textview_item_uploading = (TextView) convertView.findViewById(R.id.textview_item_uploading);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}

		ImageData item = list.get(position);
		// A null item leaves the recycled view showing whatever it showed last.
		if (item != null) {
			viewHolder.textview_item_name.setText(item.getTitle());
			viewHolder.imageview_item_image.setImageBitmap(item.getBmp());
			if (item.isUploading()) {
				viewHolder.textview_item_uploading.setVisibility(View.VISIBLE);
			} else {
				viewHolder.textview_item_uploading.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolderItem {
		public TextView textview_item_name;
		public ImageView imageview_item_image;
		public TextView textview_item_uploading;
	}
}
