/*
 * Shows the logged-in user's stock as a paged list on top of BaseListActivity, which drives
 * initAdapter, do_loadData and parsingData. onCreate sets up the image loader, sets the title,
 * logs an operation code through SystemService and hides the action_view frame. do_loadData
 * requests the current page from DealerService, and parsingData appends each returned Stock to
 * lstItemsData. MyStockAdapter draws each row with the product name, two quantities and an
 * optional picture.
 */
package com.sf.shop.activity.more;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseListActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Stock;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.DealerService;
import com.sf.shop.webservice.SystemService;

import java.util.List;

/**
 * 
 * @ClassName: StockActivity
 * @Description: 我的库存
 * 
 */
public class StockActivity extends BaseListActivity {

	private FrameLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the list is filled, since rows call displayImage for their pictures.
		initImageLoader();
		//显示标题
		((TextView) findViewById(R.id.txt_top_title))
				.setText(R.string.fun_stock);
		new SystemService().logOperation(uContext, "1603");

		initLayout();
		initData();
		initListeners();
	}
	
	private void initLayout() {
		layout = (FrameLayout) findViewById(R.id.action_view);
		layout.setVisibility(View.GONE);
	}

	private void initData() {

	}

	private void initListeners() {

	}

	@Override
	protected int getContentViewResID() {
		return R.layout.activity_listview_custom;
	}

	@Override
	protected void initAdapter() {
		adapter = new MyStockAdapter();
	}

	@Override
	protected void do_loadData(Handler handler) {
		// 获取当前用户ID
		int userid = PrefUtils.getInstance(uContext).getId();
		if (PrefUtils.getInstance(uContext).isLogin()) {
			new DealerService().getStockList(uContext, handler, 1,
					currentPage, pageSize, userid);
		}else{
			// Without a login only a toast appears and no request goes out, so this call never
			// leads to parsingData.
			Toast.makeText(uContext, "请先登录...", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void parsingData(Message msg) {
		// An arg1 above zero marks success, with msg.obj holding the list; a null or empty list
		// adds nothing. On failure, msg.obj is shown as a toast.
		if (msg.arg1 > 0) {
			@SuppressWarnings("unchecked")
			List<Stock> entityList = (List<Stock>) msg.obj;
			if (entityList != null && entityList.size() > 0) {
				for (int i = 0; i < entityList.size(); i++) {
					Stock entity = entityList.get(i);
					lstItemsData.add(entity);
				}
			}
		} else {
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}

	// 自定义数据适配器类
	class MyStockAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lstItemsData.size();
		}

		@Override
		public Object getItem(int position) {
			return lstItemsData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position itself is used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// The holder is kept in the view tag, so a recycled row skips the four view lookups.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.view_item_stock, null);
				viewHolder = new ViewHolder();
				viewHolder.imageview = (ImageView) convertView
						.findViewById(R.id.iv_avatar);
				viewHolder.textview1 = (TextView) convertView
						.findViewById(R.id.s_pname);
				viewHolder.textview2 = (TextView) convertView
						.findViewById(R.id.yixiao);
				viewHolder.textview3 = (TextView) convertView
						.findViewById(R.id.kucun);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			Stock item = (Stock) lstItemsData.get(position);
			if (item != null) {
				viewHolder.textview1.setText(item.getSpname());
				// A missing ckzl shows as "0" instead of "null", while zl goes through
				// String.valueOf with no such check.
				if (item.getCkzl() == null) {
					viewHolder.textview2.setText("0");
				}else{
					viewHolder.textview2.setText(String.valueOf(item.getCkzl()));
				}
				viewHolder.textview3.setText(String.valueOf(item.getZl()));
				// A picture is loaded only for a non-null, non-empty path.
				if (item.getSptplj() != null && item.getSptplj().length() > 0) {
					viewHolder.imageview.setVisibility(View.VISIBLE);
					displayImage(item.getSptplj(), viewHolder.imageview);
				} else {
					// Hidden here; the branch above shows it again when a recycled view later
					// gets an item that has a picture path.
					viewHolder.imageview.setVisibility(View.GONE);
				}

			}
			return convertView;
		}

		private class ViewHolder {
			ImageView imageview;
			TextView textview1;
			TextView textview2;
			TextView textview3;
		}
	}
}
