/*
 * Binds a list of ImageData to square grid cells, loading each item's thumbnail URL into the
 * cell's ImageView through Universal Image Loader with one option set built in the constructor.
 * Recycled cells keep their view lookups in a ViewHolderItem stored as the view tag.
 */
package com.sf.shop.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sf.shop.R;
import com.sf.shop.adapter.MyBaseAdapter;
import com.sf.shop.entity.ImageData;

import java.util.List;

public class SquareImageTextAdapter extends MyBaseAdapter<ImageData>{
	private DisplayImageOptions options;
	public SquareImageTextAdapter(Context context, List<ImageData> list) {
		super(context, list);
		// Built once and shared by every cell. Memory and disk caching let scrolled-back cells
		// show again without a new download, and RGB_565 uses 2 bytes per pixel against 4 for
		// ARGB_8888, so a 200×200 thumbnail takes about 80 KB instead of 160 KB.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)//设置低配置位图格式，默认值应该为Bitmap.Config.ARGB_8888
				.showImageForEmptyUri(R.drawable.icon_img_empty)
				.showImageOnFail(R.drawable.icon_img_empty)
				.showImageOnLoading(R.drawable.icon_img_loading)
				.resetViewBeforeLoading(true)// 设置图片在加载前是否重置、复位
				.build();
	}

	class ViewHolderItem{
		public ImageView imageview_item_image;
		public TextView textview_item_uploading;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder = null;
		// A recycled view is reused only when its tag really is a holder; any other view is
		// replaced by a fresh inflate, so the casts below cannot fail.
		if(convertView != null && convertView.getTag() instanceof ViewHolderItem){
			viewHolder = (ViewHolderItem) convertView.getTag();
		}else{
			viewHolder = new ViewHolderItem();
			convertView = getInflater().inflate(R.layout.view_squarelayout_imagetext, parent, false);
			viewHolder.imageview_item_image = (ImageView) convertView.findViewById(R.id.imageview_item_image);
			viewHolder.textview_item_uploading = (TextView) convertView.findViewById(R.id.textview_item_uploading);
			
			convertView.setTag(viewHolder);
		}
		ImageData item = list.get(position);
		// A null entry gets the empty icon set directly. Without this, a recycled cell would keep
		// showing the previous item's image.
		if(item != null){
			ImageLoader.getInstance().displayImage(item.getThumbUrl(), viewHolder.imageview_item_image, options);
		}else{
			viewHolder.imageview_item_image.setImageResource(R.drawable.icon_img_empty);
		}
		return convertView;
	}

}
