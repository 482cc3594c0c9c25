/*
 * Two-pane expert list: the left pane shows categories from ExpertService.queryTopZjfl, and the
 * right pane shows the experts of the selected category. When the categories arrive, mHandler
 * builds LeftAdapter and selects the first one through doClickLeft, which stores leftCategoryId,
 * redraws the highlight and starts a first-page load. The base class then calls do_loadData to
 * request experts for that category and parsingData to append them to mListData, which ItemAdapter
 * shows. Tapping an expert opens ZjxqActivity with its id and name.
 */
package com.sf.shop.activity.qa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.adapter.MyBaseAdapter;
import com.sf.shop.entity.Spfl;
import com.sf.shop.entity.Zj;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ExpertService;
import com.sf.shop.webservice.SystemService;

import java.util.ArrayList;
import java.util.List;

public class ZjwdListActivity extends BaseList2Activity {
	private PullToRefreshListView mListViewLeft;
	/**
	 * Assigned only in mHandler once a non-empty category list arrives; doClickLeft uses it, so it
	 * must run after that.
	 */
	LeftAdapter LeftAdapter;
	List<Spfl> leftData = new ArrayList<Spfl>();

	/**
	 * Selected category id; 0 means none is selected yet, and do_loadData sends no request in that
	 * state.
	 */
	int leftCategoryId = 0;
	/**
	 * Opaque red in ARGB, used as the text color of the selected category.
	 */
	int red_dark = 0XFFFF0000;

	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTopTitle(getString(R.string.fun_zj));

		// initLayout must run before initlistener, which attaches listeners to mListViewLeft.
		initLayout();
		initData();
		initlistener();

		(new SystemService()).logOperation(uContext, "0401");

	}

	@Override
	protected int getContentViewResID() {
		return R.layout.view_leftlist_rightlist;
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
		// Experts are fetched only once a category has been chosen.
		if (leftCategoryId > 0)
			(new ExpertService()).getZjList(uContext, msg, leftCategoryId, mCurrentPage, mPageSize, 1);
	}

	@Override
	protected void parsingData(Message msg) {
		if (msg.arg1 > 0) {
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				List<Zj> tmp = (List<Zj>) msg.obj;
				// Each successful page is appended to mListData; a null obj on success adds
				// nothing.
				mListData.addAll(tmp);
			}

		} else {
			TipUtil.loadingTipCancel();
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	private void initData() {
		// 初始化 ImageLoader
		initImageLoader(R.drawable.ic_default_user_icon, R.drawable.ic_default_user_icon,
				R.drawable.ic_default_user_icon, DimensionUtil.dip2px(uContext, 25));

		// 加载左侧专家分类，返回后由 mHandler 选中第一个分类
		(new ExpertService()).queryTopZjfl(uContext, mHandler, 0);
	}

	private void initLayout() {
		mListViewLeft = (PullToRefreshListView) findViewById(R.id.pull_refresh_list2);
		// The category list does not pull to refresh; only the right list uses the BOTH mode.
		mListViewLeft.setMode(PullToRefreshBase.Mode.DISABLED);
		mListViewLeft.setBackgroundResource(R.color.background);
		// The right list and its 10 dip dividers share the gray background, which the selected
		// category row also uses.
		mListView.setBackgroundResource(R.color.background_gray);
		mListView.setDivider(getResources().getDrawable(R.color.background_gray));
		mListView.setDividerHeight(DimensionUtil.dip2px(uContext, 10));
	}

	private void initlistener() {
		mListViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Spfl spfl = (Spfl) parent.getAdapter().getItem(position);
				doClickLeft(spfl.getF_id());
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ZjwdListActivity.this.uContext, ZjxqActivity.class);
				intent.putExtra("id", ((Zj) parent.getAdapter().getItem(position)).getId());
				intent.putExtra("xm", ((Zj) parent.getAdapter().getItem(position)).getZjxm());
				intent.putExtra("type", 1);
				startActivity(intent);

			}

		});

	}

	protected void doClickLeft(final int clickItemId) {
		// Clicking the category already selected does nothing, so it does not reload the same
		// experts.
		if (clickItemId != leftCategoryId) {
			// 左侧导航点击项与当前所在指向不同
			leftCategoryId = clickItemId;
			// Redraws the left list so that getView moves the highlight to the new leftCategoryId.
			LeftAdapter.notifyDataSetChanged();
			loadFirstPageData();

		}
	}

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(R.layout.view_listitem_epert, null);
				viewHolder = new ViewHolder();

				viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
				viewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview_name);
				viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview_js);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Zj item = (Zj) mListData.get(position);
			if (item != null) {
				viewHolder.textview1.setText(item.getZjxm());
				viewHolder.textview2.setText(item.getZjjj());
				// Without an image URL, the recycled image is cleared and the default icon is set
				// as the background.
				if (item.getImageUrl() != null && item.getImageUrl().length() > 0)
					displayImage(item.getImageUrl(), viewHolder.imageview);
				else {
					viewHolder.imageview.setImageDrawable(null);
					viewHolder.imageview.setBackgroundResource(R.drawable.ic_default_user_icon);
				}

			}
			return convertView;
		}

		private class ViewHolder {
			ImageView imageview;
			TextView textview1, textview2;
		}

	}

	class LeftAdapter extends MyBaseAdapter<Spfl> {
		public LeftAdapter(Context context, List<Spfl> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View viewContainer, ViewGroup parent) {
			ViewHolder viewHolder;
			if (viewContainer == null) {
				viewHolder = new ViewHolder();
				viewContainer = getLayoutInflater().inflate(R.layout.view_item_text, null);
				viewHolder.textview = (TextView) viewContainer.findViewById(R.id.textview);
				viewHolder.view_line = viewContainer.findViewById(R.id.view_line);
				viewContainer.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) viewContainer.getTag();
			}

			// The selected row hides its separator line, uses red text and the gray background of
			// the right list.
			if (leftCategoryId == ((Spfl) list.get(position)).getF_id()) {
				// 此项选中时
				viewHolder.view_line.setVisibility(View.INVISIBLE);
				viewHolder.textview.setTextColor(red_dark);
				viewContainer.setBackgroundColor(getResources().getColor(R.color.background_gray));
			} else {
				viewHolder.view_line.setVisibility(View.VISIBLE);
				viewHolder.textview.setTextColor(Color.BLACK);
				viewContainer.setBackgroundColor(getResources().getColor(R.color.background));
			}

			viewHolder.textview.setText(((Spfl) list.get(position)).getF_mc());

			return viewContainer;
		}

		class ViewHolder {
			TextView textview;
			View view_line;
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.arg1 > 0) {
				@SuppressWarnings("unchecked")
				List<Spfl> tmp = (List<Spfl>) msg.obj;
				// leftData is cleared before refilling; only a non-empty reply creates the adapter
				// and auto-selects the first category.
				leftData.clear();
				if (tmp != null && tmp.size() > 0) {
					leftData.addAll(tmp);
					LeftAdapter = new LeftAdapter(uContext, leftData);
					mListViewLeft.setAdapter(LeftAdapter);
					doClickLeft(leftData.get(0).getF_id());
				}
			} else {
				TipUtil.loadingTipCancel();
				// Unlike parsingData, a null obj on failure is checked here, and then no toast is
				// shown.
				if (msg.obj != null)
					TipUtil.toastTip(uContext, msg.obj.toString());
			}
		}
	};
}
