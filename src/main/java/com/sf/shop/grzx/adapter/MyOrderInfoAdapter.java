/*
 * Adapter for the product lines of one order that binds MyOrder items to
 * item_listview_myorderinfo. Each row gets a picture, name, optional spec, unit price and
 * quantity. Pictures load through ImageLoaderUtil with loading and empty placeholders. The spec
 * view's visibility is set on every bind, so recycled rows cannot keep a stale state.
 */
package com.sf.shop.grzx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.grzx.entity.MyOrder;
import com.sf.shop.utility.ImageLoaderUtil;

public class MyOrderInfoAdapter extends BaseListAdapter<MyOrder> {

	SimpleImageLoadingListener slistener;

	public MyOrderInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = getInflater().inflate(R.layout.item_listview_myorderinfo,
					null);
			viewHodler.imageview_tp = (ImageView) convertView.findViewById(R.id.imageview_tp);
			viewHodler.tv_cpm = (TextView) convertView.findViewById(R.id.tv_cpm);
			viewHodler.tv_jg = (TextView) convertView
					.findViewById(R.id.tv_jg);
			viewHodler.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			viewHodler.tv_gg = (TextView) convertView.findViewById(R.id.tv_gg);

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		MyOrder item = getItem(position);
		if (item != null) {
			// The same options are built again for every bound row.
			DisplayImageOptions options = ImageLoaderUtil.createImageOptions(
					R.drawable.icon_img_loading, R.drawable.icon_img_empty,
					R.drawable.icon_img_empty, 0);
			// When the picture path is null no load starts, so a recycled row keeps the image it
			// last showed.
			if (item.getProduct_tp() != null) {
				ImageLoaderUtil.displayImage(item.getProduct_tp(),
						viewHodler.imageview_tp, options, slistener);
			}
			viewHodler.tv_cpm.setText(item.getProduct_name());
			// The spec line is hidden when blank and shown otherwise.
			if (item.getProduct_gg()!=null&&item.getProduct_gg().trim().toString().length()!=0) {
				viewHodler.tv_gg.setText(item.getProduct_gg());
				// VISIBLE is set explicitly because a recycled row may have been hidden by the
				// else branch.
				viewHodler.tv_gg.setVisibility(View.VISIBLE);
			}else {
				viewHodler.tv_gg.setVisibility(View.GONE);
			}
			
			// The price is concatenated as is, with the yuan sign: 12.0 shows as 12.0元.
			viewHodler.tv_jg.setText(item.getProduct_dj() + "元");
			// Quantity gets a fixed label: 3 shows as 数量：3.
			viewHodler.tv_num.setText("数量：" + item.getProduct_num());
		}
		return convertView;
	}

	/**
	 * tv_sj, tv_bh and tv_zt are never looked up for this layout and stay null.
	 */
	public class ViewHodler {

		TextView tv_sj;// 时间
		TextView tv_bh;// 订单编号
		TextView tv_zt;// 状态
		TextView tv_cpm;// 商品名称
		TextView tv_gg;// 商品规格
		TextView tv_num;// 数量
		TextView tv_jg;// 价格
		ImageView imageview_tp;// 商品图片
	}
}
