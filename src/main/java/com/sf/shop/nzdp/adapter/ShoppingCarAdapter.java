/*
 * Shows shopping-cart rows held as HashMaps keyed goodsName, goodsPrice, goodsNumber, goodsImg and
 * goodsAttr, each with a checkbox. A row's checked state comes from
 * Shopping.arrayList_cart_choiced, compared by object identity. Each toggle is forwarded to the
 * onCheckedChanged callback, which must be set through setOnCheckedChanged before any row is
 * toggled. The caller's list is kept by reference, so addAll and clear change that list too.
 */
package com.sf.shop.nzdp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.entity.Shopping;
import com.sf.shop.utility.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function：购物车adapter
 * 
 * 
 */
public class ShoppingCarAdapter extends BaseAdapter {

	private Context context;// 上下文
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private onCheckedChanged listener;// 接口回调定义方法
	SimpleImageLoadingListener slistener;

	/**
	 * A null data makes getCount return 0, but addAll, clear and getItem need a non-null list.
	 */
	public ShoppingCarAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		this.context = context;
		this.arrayList = data;
	}

	public void addAll(List<HashMap<String, Object>> paramCollection) {
		this.arrayList.addAll(paramCollection);
		notifyDataSetChanged();
	}

	// 返回数据集合的条数
	@Override
	public int getCount() {
		return arrayList == null || arrayList.size() == 0 ? 0 : arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		arrayList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shoppingcar, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_dj = (TextView) convertView.findViewById(R.id.tv_dj);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_sx_name = (TextView) convertView.findViewById(R.id.tv_sx_name);
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.cb);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_tp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each row map needs goodsName, goodsPrice and goodsNumber, since toString is called on
		// them without a null check; a goodsPrice of "3.5" shows as 3.5元.
		if (arrayList.size() != 0) {
			holder.tv_name.setText(arrayList.get(position).get("goodsName").toString());
			holder.tv_dj.setText(arrayList.get(position).get("goodsPrice").toString() + "元");
			holder.tv_num.setText("数量：" + arrayList.get(position).get("goodsNumber").toString());

			// Options are rebuilt on each bind with the same loading and empty drawables.
			DisplayImageOptions options = ImageLoaderUtil.createImageOptions(R.drawable.icon_img_loading, R.drawable.icon_img_empty,
					R.drawable.icon_img_empty, 0);

			// A row without goodsImg starts no image load.
			if (arrayList.get(position).get("goodsImg") != null) {
				ImageLoaderUtil.displayImage(arrayList.get(position).get("goodsImg").toString(), holder.imageView, options, slistener);
			}

			// An absent or empty attribute hides the attribute line with GONE. The else branch
			// sets the text and restores visibility, so a recycled row that was hidden is shown
			// again.
			if (arrayList.get(position).get("goodsAttr") == null
					|| arrayList.get(position).get("goodsAttr").toString().length() <= 0) {
				holder.tv_sx_name.setVisibility(View.GONE);
			} else {
				holder.tv_sx_name.setText(arrayList.get(position).get("goodsAttr").toString());
				holder.tv_sx_name.setVisibility(View.VISIBLE);
			}

			// The listener is replaced on each bind so it reports the current position. The check
			// state is set first, with no listener, from the chosen rows (the same map objects), so
			// a recycled checkbox shows its own row. Calls fail if setOnCheckedChanged was never
			// called.
			holder.checkbox.setOnCheckedChangeListener(null);
			// The loop scans the whole list; choiced ends true if any entry is this very map, so
			// an equal but separate map leaves the box unchecked.
			boolean choiced = false;
			for (HashMap<String, Object> map : Shopping.arrayList_cart_choiced) {
				choiced = choiced || map == arrayList.get(position);
			}
			holder.checkbox.setChecked(choiced);
			holder.checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					listener.getChoiceData(position, isChecked);
				}
			});
		}
		return convertView;
	}

	public class ViewHolder {
		TextView tv_dj;
		TextView tv_name;
		TextView tv_sx_name;
		TextView tv_num;
		CheckBox checkbox;
		ImageView imageView;
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	// 定义接口
	public interface onCheckedChanged {
		/**
		 * Called from the checkbox listener with the row position and new state; getAllPrice and
		 * transferMsg are not called from this adapter.
		 */
		void getChoiceData(int position, boolean isCheck);

		void getAllPrice(TextView txt_allPrice);

		void transferMsg();
	}

	/**
	 * Writes the string form of Shopping.Allprice_cart into the given view.
	 */
	public void setTextNum(TextView txt_allPrice) {
		txt_allPrice.setText(Shopping.Allprice_cart + "");
	}
}
