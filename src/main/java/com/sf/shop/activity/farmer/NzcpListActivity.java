/*
 * Lists the products of one type as a paged grid with two tiles per row, built on
 * BaseList2Activity. do_loadData requests a page of ten from ProductService.queryNzcpList, and
 * parsingData appends the returned entries to mListData. ItemAdapter pairs consecutive entries
 * into rows of two image tiles sized from the screen width. Tapping a tile opens NzcpActivity for
 * that product, and pull-to-refresh is enabled in both directions.
 */
package com.sf.shop.activity.farmer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.entity.Sp;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ProductService;
import com.sf.shop.webservice.SystemService;

import java.util.List;

public class NzcpListActivity extends BaseList2Activity {

	/**
	 * The window width and a 10dp spacing in pixels, set in onCreate and used by getView to size
	 * the tiles.
	 */
	int windowWidth = 0, horizontalSpacing = 0;

	int verticalSpacing = 0;

	/**
	 * Product type id for queryNzcpList; it is read from the bundle key id on the first load,
	 * while it is still zero.
	 */
	int typeid = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the page size is already set during the base class's
		// own onCreate.
		mPageSize = 10;
		super.onCreate(savedInstanceState);
		initImageLoader(0);
		setTopTitle(uBundle.getString("title"));

		windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		horizontalSpacing = DimensionUtil.dip2px(uContext, 10);

		mListView.setBackgroundResource(R.color.background);
		// The divider uses the list's own background at zero height, so no divider line shows
		// between rows.
		mListView.setDivider(mListView.getBackground());
		mListView.setDividerHeight(DimensionUtil.dip2px(uContext, 0));
		// Logs operation 0802 with the type id and title taken from the intent.
		int objid = uIntent.getIntExtra("id", 0);
		String objname = uIntent.getStringExtra("title");
		(new SystemService()).logOperation(uContext, "0802", objid,
				objname);
		
	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.BOTH;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {

		if (typeid == 0)
			typeid = uBundle.getInt("id");
		TipUtil.loadingTipCancel();
		(new ProductService()).queryNzcpList(uContext, msg, mCurrentPage,
				mPageSize, typeid);

	}

	@Override
	protected void parsingData(Message msg) {
		// On success the page's entries are appended, never replacing earlier pages, and a null
		// obj appends nothing. On failure, obj is expected to hold the message to toast.
		if (msg.arg1 > 0) {
			if (msg.obj != null) {
				mListData.addAll((List<?>) msg.obj);
			}
			TipUtil.loadingTipCancel();
		} else {
			TipUtil.loadingTipCancel();
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	/**
	 * 每行显示两个项目
	 */
	class ItemAdapter extends BaseAdapter {

		class ViewHolder {
			View viewLeft, viewRight;
			TextView textviewLeft, textviewRight;
			ImageView imageviewLeft, imageviewRight;
		}

		@Override
		public int getCount() {
			// Rows round up: five items give (5+1)/2 = 3 rows, and the last row holds one item.
			return (mListData.size() + 1) / 2;
		}

		@Override
		public Object getItem(int position) {
			// Returns a two-slot array holding the entries at 2*position and 2*position+1. A slot
			// past the end stays null; for example, position 2 of five items gives {item 4, null}.
			Object[] obj = new Object[2];

			if (mListData.size() > position * 2) {
				obj[0] = mListData.get(position * 2);
			}

			if (mListData.size() > position * 2 + 1) {
				obj[1] = mListData.get(position * 2 + 1);
			}
			return obj;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 响应项目点击事件
		 */
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tile's tag holds its Sp, set in getView. The product's name and id go under
				// the extras mingzi and id that NzcpActivity reads.
				Sp entity = (Sp) v.getTag();
				Intent intent = new Intent(NzcpListActivity.this,
						NzcpActivity.class);
				intent.putExtra("mingzi", entity.getMc());
				intent.putExtra("id", entity.getId());
				startActivity(intent);
			}
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			LinearLayout layout;
			if (convertView == null) {
				layout = new LinearLayout(parent.getContext());
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(params);
				convertView = layout;

				// Three spacings, left of each tile and right of the second, are subtracted before
				// halving the width. For example, a 1080-pixel window with 30-pixel spacing gives
				// tiles 495 wide and 525 tall, since the height subtracts only one spacing.
				int itemWidth = (windowWidth - horizontalSpacing * 3) / 2;
				int itemHeight = (windowWidth - horizontalSpacing) / 2;

				viewHolder = new ViewHolder();
				viewHolder.viewLeft = getLayoutInflater().inflate(
						R.layout.view_item_imagetext4, null);
				LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(
						-2, -2);
				lpLeft.leftMargin = horizontalSpacing;
				viewHolder.imageviewLeft = (ImageView) viewHolder.viewLeft
						.findViewById(R.id.imageview);
				viewHolder.imageviewLeft.getLayoutParams().width = itemWidth;
				viewHolder.imageviewLeft.getLayoutParams().height = itemHeight;
				viewHolder.textviewLeft = (TextView) viewHolder.viewLeft
						.findViewById(R.id.textview);

				viewHolder.viewRight = getLayoutInflater().inflate(
						R.layout.view_item_imagetext4, null);
				LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(
						-2, -2);
				// The right margin here is the third spacing counted in itemWidth.
				lpRight.leftMargin = horizontalSpacing;
				lpRight.rightMargin = horizontalSpacing;
				viewHolder.imageviewRight = (ImageView) viewHolder.viewRight
						.findViewById(R.id.imageview);
				viewHolder.imageviewRight.getLayoutParams().width = itemWidth;
				viewHolder.imageviewRight.getLayoutParams().height = itemHeight;
				viewHolder.textviewRight = (TextView) viewHolder.viewRight
						.findViewById(R.id.textview);

				layout.addView(viewHolder.viewLeft, lpLeft);
				layout.addView(viewHolder.viewRight, lpRight);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The left slot is filled on every row, since each row's first index is below the item
			// count.
			Object itemLeft = ((Object[]) getItem(position))[0];
			if (itemLeft != null) {
				Sp entity = (Sp) itemLeft;
				viewHolder.textviewLeft.setText(entity.getCptd());
				// 设置图片
				displayImage(entity.getTp1(), viewHolder.imageviewLeft);
				viewHolder.viewLeft.setTag(entity);
				viewHolder.viewLeft.setOnClickListener(clickListener);
			}
			Object itemRight = ((Object[]) getItem(position))[1];
			// When the row has no right item, the right tile is hidden so a recycled view does not
			// show the previous right tile's text, image and tag.
			viewHolder.viewRight.setVisibility(itemRight != null ? View.VISIBLE : View.INVISIBLE);
			if (itemRight != null) {
				Sp entity = (Sp) itemRight;
				viewHolder.textviewRight.setText(entity.getCptd());
				// 设置图片
				displayImage(entity.getTp1(), viewHolder.imageviewRight);
				viewHolder.viewRight.setTag(entity);
				viewHolder.viewRight.setOnClickListener(clickListener);
			}
			return convertView;
		}

	}

}
