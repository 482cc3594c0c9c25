/*
 * Lists Wz records with pull-to-refresh and load-more, paging through the base list activity.
 * do_loadData shows a loading tip and asks SystemService for page mCurrentPage of size mPageSize.
 * parsingData cancels the tip and appends the returned records to mListData, which the inner
 * adapter reads. Tapping a row opens WzInfoActivity with the record's id, its bt text and
 * activityType. A later intent from WzTypeListActivity updates the top-right text, shows the close
 * view and reloads from the first page.
 */
package com.sf.shop.gengduo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.activity.more.WzTypeListActivity;
import com.sf.shop.entity.Wz;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.SystemService;

import java.util.List;

public class GsXwActivity extends BaseList2Activity {

	/**
	 * Static, so one value is shared by every instance of this activity. Each onCreate overwrites
	 * it from the bundle, and it is -1 when the key is missing.
	 */
	private static int activityType = -1;// 所在的父分类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		initListeners();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GsXwActivity.this, WzInfoActivity.class);
				// The clicked row's Wz is fetched from the adapter once per extra. activityType
				// passes on the value the static field holds at click time.
				intent.putExtra("id", ((Wz) ((Adapter) parent.getAdapter()).getItem(position)).getId());
				intent.putExtra("name", ((Wz) ((Adapter) parent.getAdapter()).getItem(position)).getBt());
				intent.putExtra("activityType", activityType);
				startActivity(intent);
			}
		});
		// Converts 0.5 dp to pixels for the current screen density.
		mListView.setDividerHeight(DimensionUtil.dip2px(uContext, 0.5f));// 设置间隔条高度
	}

	private void initView() {

	}

	private void initData() {
		activityType = uBundle.getInt("activityType", -1);
		// Only type 10 sets a title and icon; any other value keeps whatever the base class shows.
		if (activityType == 10) {
			setTopTitle(getString(R.string.more_109), R.drawable.ic_news);
		}
	}

	private void initListeners() {
	}

	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.BOTH;
	}

	TextView txt_top_right;
	/** 顶部关闭列表View */
	View txt_top_close;
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String from = intent.getStringExtra("KEY_ACTIVITY_FROM");
		
		// This branch runs only when KEY_ACTIVITY_FROM holds that class's name; intents from
		// anywhere else change nothing.
		if (WzTypeListActivity.class.getName().equals(from)) {// 目录分类中
			intent.getIntExtra("id", 0);
			String mc = intent.getStringExtra("mc");
			txt_top_right.setText(mc);
			txt_top_close.setVisibility(View.VISIBLE);
			// Restarts paging from the first page after the category label changes.
			loadFirstPageData();
		}
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		// The tip opened here is closed at the top of parsingData, whichever way the reply goes.
		TipUtil.loadingTip(this);
		SystemService userWebService = new SystemService();
		userWebService.getGxXw(uContext, msg, mCurrentPage, mPageSize);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void parsingData(Message msg) {
		TipUtil.loadingTipCancel();
		
		if (msg.arg1 > 0) {
			List<Wz> entityList = (List<Wz>) msg.obj;
			// A null or empty list on success adds nothing and shows no message.
			if (entityList == null || entityList.size() < 1) {// 没有数据
			} else {
				Wz entity = null;
				for (int i = 0; i < entityList.size(); i++) {
					entity = entityList.get(i);
					mListData.add(entity);// 在Adapter的数据结合中增加1条数据
				}
			}
		} else {
			// On failure obj is shown as text, so the reply must carry a message.
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}

	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}

	class ItemAdapter extends BaseAdapter {

		SimpleImageLoadingListener slistener;

		public ItemAdapter() {
		}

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
			ViewHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_listitem_info, null);
				holder = new ViewHolder();

				holder.imageview = (ImageView) convertView.findViewById(R.id.imageviewpic);
				holder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
				holder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
				holder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
				holder.imageview_yc = (ImageView) convertView.findViewById(R.id.imageview_yc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Wz item = (Wz) getItem(position);
			if (item != null) {
				holder.textview1.setText(item.getBt());
				holder.textview2.setText(item.getJj());
				holder.textview3.setText(item.getRq());
			
				// Hidden when there is no picture, and shown again when a recycled row has one.
				if (item.getTplj1() == null || item.getTplj1().length() < 1) {
					holder.imageview.setVisibility(View.GONE);
				} else {
					holder.imageview.setVisibility(View.VISIBLE);
					// The options are rebuilt on every bind of a row with a picture, using the
					// same loading and empty drawables that the shared ItemAdapter builds once.
					DisplayImageOptions options = ImageLoaderUtil.createImageOptions(R.drawable.icon_img_loading, R.drawable.icon_img_empty, R.drawable.icon_img_empty, 0);
					ImageLoaderUtil.displayImage(item.getTplj1(), holder.imageview, options, slistener);
				}

				// Both branches set the marker's visibility, so a recycled row drops the previous
				// item's state.
				if (item.isSfyc()) {
					holder.imageview_yc.setVisibility(View.VISIBLE);
				} else {
					holder.imageview_yc.setVisibility(View.GONE);
				}
				
			}
			return convertView;
		}

		private class ViewHolder {
			TextView textview1, textview2, textview3;
			ImageView imageview ,imageview_yc;
		}

	}

}
