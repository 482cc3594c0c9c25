/*
 * Adapter for MyOrder rows in item_listview_myorder that shows time, order number, status and
 * total amount. Fixed labels are added around the number and the amount. Each row's views are
 * looked up once at inflation and kept in a holder set as its tag.
 */
package com.sf.shop.grzx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.grzx.entity.MyOrder;

public class MyOrderAdapter extends BaseListAdapter<MyOrder> {

	SimpleImageLoadingListener slistener;

	public MyOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = getInflater().inflate(R.layout.item_listview_myorder,
					null);
			viewHodler.tv_allprice = (TextView) convertView
					.findViewById(R.id.tv_allprice);
			viewHodler.tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
			viewHodler.tv_bh = (TextView) convertView.findViewById(R.id.tv_bh);
			viewHodler.tv_zt = (TextView) convertView.findViewById(R.id.tv_zt);

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		MyOrder item = getItem(position);
		// When the item is null, binding is skipped and a recycled row shows its previous order.
		if (item != null) {
			viewHodler.tv_sj.setText(item.getSj());
			// The label is added in code, so getOrderSn supplies only the number: "123" shows as
			// 订单号：123.
			viewHodler.tv_bh.setText("订单号：" + item.getOrderSn());
			viewHodler.tv_zt.setText(item.getType());
			// Concatenation prints the value as it converts to text, with no rounding: 25.5 shows
			// as 订单总金额：25.5元.
			viewHodler.tv_allprice.setText("订单总金额：" + item.getAllPrice() + "元");
		}
		return convertView;
	}

	/**
	 * getZkView gives views to only four fields. The others stay null here, so binding them first
	 * needs matching findViewById calls.
	 */
	public class ViewHodler {

		TextView tv_allprice;// 订单总金额
		TextView tv_sj;// 时间
		TextView tv_bh;// 订单编号
		TextView tv_zt;// 状态
		TextView tv_cpm;// 商品名称
		TextView tv_num;// 数量
		TextView tv_jg;// 价格
		ImageView imageview_tp;// 商品图片
	}
}
