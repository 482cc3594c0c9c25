/*
 * Shows a two-pane browser with top-level Spfl categories in a left list and the chosen category's
 * second-level entries in a right grid, both filled from MoreService replies. Each request carries
 * a Message whose what is the view id of the pane to fill, so mHandler routes each reply by
 * comparing what with the list or grid id. initData asks for the top list; when it arrives, the
 * first entry is auto-selected through doClickLeft, which stores leftCategoryId and asks for that
 * category's grid. leftCategoryId is shared between the click path and LeftAdapter, which uses it
 * to highlight the selected row, and tapping a grid entry opens WzActivity.
 */
package com.sf.shop.activity.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.adapter.MyBaseAdapter;
import com.sf.shop.entity.Spfl;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用知识
 */
public class ZskListActivity extends BaseActivity {
	public int mCurrentPage = 0;
	/**条状数目**/
	public int mPageSize = 15;
	
	PullToRefreshListView pull_refresh_list;
	ListView mListView;
	PullToRefreshGridView pull_refresh_grid;
	GridView mGridView;
	LeftAdapter leftAdapter;
	RightAdapter rightAdapter;
	
	/**
	 * Id of the selected left entry, 0 until the first selection; a tap on an entry whose id
	 * already equals this value, including 0 before any selection, sends no request.
	 */
	int leftCategoryId = 0;
	
	/**
	 * Text colour of the selected left row; this literal is only a default until initLayout
	 * replaces it with R.color.dark_red.
	 */
	int red_dark = 0xffff0000;
	
	/**
	 * Shared by every RightAdapter image load: a placeholder while loading, image_none for an
	 * empty URI or a failed load, memory and disk caching, and RGB_565, which stores 2 bytes per
	 * pixel instead of 4 for ARGB_8888.
	 */
	public DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
			.showImageForEmptyUri(R.drawable.image_none).showImageOnFail(R.drawable.image_none).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * The activity owns both lists and hands the same objects to the adapters; mHandler clears and
	 * refills them in place rather than replacing them.
	 */
	List<Spfl> leftData = new ArrayList<Spfl>();
	List<Spfl> rightData = new ArrayList<Spfl>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_leftlist_rightgrid, R.string.fun_knowledge, R.drawable.ico_common_02);
		
		//初始化布局
		initLayout();
		//初始化数据
		initData();
		//初始化监听器
		initListener();

		new SystemService().logOperation(uContext, "0203");
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout() {
		// 图片状态
		initImageLoader(0);
		red_dark = getResources().getColor(R.color.dark_red);
		
		pull_refresh_list = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		// Pull-to-refresh is off for both panes, so the wrappers only supply the inner ListView
		// and GridView.
		pull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = pull_refresh_list.getRefreshableView();
		
		pull_refresh_grid = (PullToRefreshGridView)findViewById(R.id.pull_refresh_grid);
		pull_refresh_grid.setMode(PullToRefreshBase.Mode.DISABLED);
		mGridView = pull_refresh_grid.getRefreshableView();

		leftAdapter = new LeftAdapter(uContext, leftData);
		mListView.setAdapter(leftAdapter);
		
		rightAdapter = new RightAdapter(uContext, rightData);
		mGridView.setAdapter(rightAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//显示loading提示
		TipUtil.loadingTip(this, getString(R.string.loading));
		// what is set to the list's view id so mHandler can tell this reply from a grid reply.
		Message msg = Message.obtain(mHandler, pull_refresh_list.getId());
		new MoreService().queryTopZskfl(uContext, msg, 0);
	}
	
	/**
	 * 初始化监听器
	 */
	private void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Spfl productCategory = (Spfl)parent.getAdapter().getItem(position);
				doClickLeft(productCategory.getF_id());
			}
		});
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Spfl productCategory = (Spfl)parent.getAdapter().getItem(position);
				doClickRight(productCategory.getF_id(),productCategory.getF_mc());
			}
		});
	}

	/**
	 * 点击左侧数据
	 * @param clickItemId 选择的内容Id
	 */
	private void doClickLeft(int clickItemId) {
		// Re-tapping the selected category is ignored, so no duplicate grid request is sent;
		// notifyDataSetChanged redraws the rows so the highlight moves.
		if(clickItemId != leftCategoryId){
			leftCategoryId = clickItemId;
			leftAdapter.notifyDataSetChanged();
			
			//显示loading提示
			TipUtil.loadingTip(ZskListActivity.this, getString(R.string.loading));
			// what is the grid's id, so the reply refills rightData; the loading tip shown here is
			// closed only when that reply is handled.
			Message msg = Message.obtain(mHandler, pull_refresh_grid.getId());
			new MoreService().querySecondZskById(uContext, msg, leftCategoryId);
		}
	}

	/**
	 * 点击右侧数据
	 * @param clickItemId 选择的内容Id
	 */
	private void doClickRight(int clickItemId,String title) {
		//知识wz列表
		Intent intent = new Intent(ZskListActivity.this, WzActivity.class);
		// WzActivity is started with the entry's id and name under these keys plus a fixed
		// activityType of 4.
		intent.putExtra("clickItemid", clickItemId);
		intent.putExtra("title", title);
		intent.putExtra("activityType", 4);
		startActivity(intent);
	}
	
	/**
	 * 左侧适配器
	 */
	class LeftAdapter extends MyBaseAdapter<Spfl>{
		public LeftAdapter(Context ctx, List<Spfl> list) {
			super(ctx, list);
		}
		
		@Override
		public View getView(int position, View viewContainer, ViewGroup parent) {
			ViewHolder viewLefter;
			// Standard holder pattern: views are looked up once per inflated row and reused
			// through the tag on recycled rows.
			if(viewContainer == null){
				viewLefter = new ViewHolder();
				viewContainer = getLayoutInflater().inflate(R.layout.view_item_text, null);
				viewLefter.textview = (TextView) viewContainer.findViewById(R.id.textview);
				viewLefter.view_line = viewContainer.findViewById(R.id.view_line);
				viewContainer.setTag(viewLefter);
			}else{
				viewLefter = (ViewHolder) viewContainer.getTag();
			}
			
			//选中状态
			if(leftCategoryId == list.get(position).getF_id()){
				viewLefter.view_line.setVisibility(View.INVISIBLE);
				viewLefter.textview.setTextColor(red_dark);
				viewContainer.setBackgroundColor(0xffffffff);
			} else {
				viewLefter.view_line.setVisibility(View.VISIBLE);
				viewLefter.textview.setTextColor(0xff000000);
				viewContainer.setBackgroundColor(0x00000000);
			}
			viewLefter.textview.setText(list.get(position).getF_mc());
			return viewContainer;
		}
		class ViewHolder {
			TextView textview;
			View view_line;
		}
	}
	
	/**
	 * 右侧适配器
	 */
	class RightAdapter extends MyBaseAdapter<Spfl>{
		public RightAdapter(Context ctx, List<Spfl> list) {
			super(ctx, list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder container;
			if (null == convertView) {
				container = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.view_item_imagetext4, null);
				container.imageview = (ImageView) convertView.findViewById(R.id.imageview);
				container.textview = (TextView) convertView.findViewById(R.id.textview);
				// Text size is set only when a row is inflated, because it persists when the view
				// is recycled.
				container.textview.setTextSize(11);
				convertView.setTag(container);
			} else{
				container = (ViewHolder) convertView.getTag();
			} 
			container.textview.setText(list.get(position).getF_mc());
			// The image path comes from getF_tplj; an empty path or a failed load shows image_none
			// through options.
			imageLoader.displayImage(list.get(position).getF_tplj(), container.imageview, options);
			return convertView;  
		}
		class ViewHolder {
			ImageView imageview;
			TextView textview;
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 > 0 marks success; on failure the tip is closed and msg.obj, when present, is
			// shown as a toast.
			if(msg.arg1 > 0) {
				if (msg.what == pull_refresh_list.getId()) {
					List<Spfl> tmp = (List<Spfl>) msg.obj;
					// Clearing before the refill means an empty or null reply leaves the left pane
					// empty.
					leftData.clear();
					if(tmp != null && tmp.size() > 0) {
						leftData.addAll(tmp);
						// The first category is auto-selected, which starts the grid request. The
						// loading tip stays up until the grid reply arrives. If the top list is
						// empty, the tip is cancelled below.
						doClickLeft(leftData.get(0).getF_id());
						
					} else {
						TipUtil.loadingTipCancel();
					}
					// Hands the refilled list back to the adapter after the auto-selection has
					// already set leftCategoryId.
					leftAdapter.setList(leftData);
				} else if (msg.what == pull_refresh_grid.getId()) {
					List<Spfl> tmp = (List<Spfl>) msg.obj;
					// As on the left, an empty or null reply clears the grid.
					rightData.clear();
					if(tmp != null && tmp.size() > 0) {
						rightData.addAll(tmp);
					}
					rightAdapter.setList(rightData);
					
					//取消提示
					TipUtil.loadingTipCancel();
				}
			}else{
				TipUtil.loadingTipCancel();
				if (msg.obj != null) {
					TipUtil.toastTip(uContext, msg.obj.toString());
				}
			}
		};
	};

	@Override
	public MainFunEnum getCurrMainFun() {
		return MainFunEnum.fun_02;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking: onPageStart and onResume here are matched by onPageEnd and onPause
		// in onPause.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

}
