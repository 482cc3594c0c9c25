/*
 * Shows a paged, pull-to-refresh list of Wz articles for one section, chosen by the activityType
 * extra, and opens a detail screen when a row is tapped. The section decides the title, an
 * operation log entry and the analytics page name, while flid narrows the list to one category.
 * do_loadData asks MoreService for a page using both values, and parsingData appends the returned
 * items to mListData, which ItemAdapter draws. A category picked in WzTypeListActivity comes back
 * through onNewIntent, which replaces flid and reloads from the first page.
 */
package com.sf.shop.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.base.BaseList2Activity;
import com.sf.shop.activity.pub.VideoActivity;
import com.sf.shop.entity.Wz;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.MoreService;
import com.sf.shop.webservice.SystemService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * <p>资讯主要内容页</p>
 * 
 */
public class WzActivity extends BaseList2Activity{
	
	/**
	 * Close control for the category filter; onNewIntent makes it visible once a category has been
	 * chosen.
	 */
	View txt_top_close;
	/**
	 * Shows the name of the chosen category, set in onNewIntent.
	 */
	TextView txt_top_right;
	private String strAllType = "全部分类 >";
	/**
	 * Category filter sent with every list request. customBeforeInitData seeds it from the
	 * clickItemid extra, which gives -1 when that extra is absent, and onNewIntent replaces it
	 * with the picked category id.
	 */
	int flid = 0;
	
	/**
	 * Static, so every WzActivity instance shares one value, the last one any instance set;
	 * getWzName reads it and WzInfoActivity calls getWzName too.
	 */
	private static int activityType = -1;
	/**
	 * Page name last computed by getWzName; onResume and onPause append it to the class name for
	 * page tracking.
	 */
	public static String WzName;
	
	@Override
	public BaseActivity.MainFunEnum getCurrMainFun() {
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageLoader();
		txt_top_right = (TextView) findViewById(R.id.txt_top_right);
		txt_top_close = findViewById(R.id.txt_top_close);
		// Re-reads the section from the launch extras; -1 matches no branch below, so no title is
		// set here and nothing is logged.
		activityType = uBundle.getInt("activityType", -1);
		if(activityType==1){
			setTopTitle(getString(R.string.more_104),R.drawable.ico_common_04);
			new SystemService().logOperation(uContext, "0901");
		}else if(activityType==2){
			setTopTitle(getString(R.string.more_105),R.drawable.ico_common_05);
			new SystemService().logOperation(uContext, "1001");
		}else if(activityType==3){
			setTopTitle(getString(R.string.more_06));
			new SystemService().logOperation(uContext, "1201");
		}else if(activityType==4){
			setTopTitle(getString(R.string.more_102),R.drawable.ico_common_02);
			String objname = uIntent.getStringExtra("title");
			// Only this section logs the current flid and the title extra along with its operation
			// code.
			new SystemService().logOperation(uContext, "0201",flid,objname);
		}else if(activityType == 5){
			setTopTitle(getString(R.string.more_11));
			new SystemService().logOperation(uContext, "1301");
		}else if(activityType == 6){
			setTopTitle(getString(R.string.more_12));
		}else if (activityType == 7) {
			setTopTitle(getString(R.string.more_107),R.drawable.ico_common_07);
			new SystemService().logOperation(uContext, "1101");
		}else if (activityType == 10) {
			setTopTitle(getString(R.string.more_109),R.drawable.ic_news);
			new SystemService().logOperation(uContext, "1101");
		}else if (activityType == 8) {
			setTopTitle(getString(R.string.more_17));
		}
		
				
		// In section 8 every row opens the same fixed video, whatever the item. Every other
		// section opens WzInfoActivity with the row's id, its title and the section, so the detail
		// page can pick its title and its loader.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if(activityType==8){
					Intent intent = new Intent();
					intent.setClass(uContext, VideoActivity.class);
					String url = "http://203.0.113.10:7001/media/abc.mp4";
					intent.putExtra("videoUrl", url);
					startActivity(intent);
				}else{
					Intent intent=new Intent(WzActivity.this,WzInfoActivity.class);
					intent.putExtra("id", ((Wz)parent.getAdapter().getItem(position)).getId());
					intent.putExtra("name", ((Wz)parent.getAdapter().getItem(position)).getBt());
					intent.putExtra("activityType", activityType);
					startActivity(intent);
				}
			}
		});
		
		// Divider of 0.5 dp, converted to pixels for this device's density.
		mListView.setDividerHeight(DimensionUtil.dip2px(uContext, 0.5f));
		
		// Called for its side effect of setting WzName before onResume first reports the page.
		getWzName();
	}
	
	/**
	 * Maps the static activityType to a page name, stores it in WzName and returns it. Any type
	 * without its own branch, including 8 and -1, gets the name in the final else.
	 */
	public static String getWzName() {
		if(activityType==1){
			WzName = "农业政策-列表";
		}else if(activityType==2){
			WzName = "致富经-列表";
		}else if(activityType==3){
			WzName = "轻松一刻-列表";
		}else if(activityType==4){
			WzName = "知识库-列表";
		}else if(activityType == 5){
			WzName = "曝光台-列表";
		}else if(activityType == 6){
			WzName = "帮你维权-列表";
		}else if (activityType == 7) {
			WzName = "展会信息-列表";
		}else if (activityType == 10) {
			WzName = "公司新闻-列表";
		}else {
			WzName = "观点-列表";
		}
		return WzName;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onPause passes the same name to onPageEnd, so the start and end events pair up.
		MobclickAgent.onPageStart(getClass().getName() + WzName);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName() + WzName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		String from = intent.getStringExtra("KEY_ACTIVITY_FROM");
		// Only a reply from the category list is handled. That list comes back with CLEAR_TOP and
		// SINGLE_TOP, so this instance is reused and its static section stays unchanged.
		if(WzTypeListActivity.class.getName().equals(from)){
			// Falls back to 0 when the id extra is absent, and that 0 then becomes the filter.
			flid = intent.getIntExtra("id", 0);
			
			txt_top_right.setText(intent.getStringExtra("mc"));
			txt_top_close.setVisibility(View.VISIBLE);
			// Reloads from the first page so the new filter applies to every page shown.
			loadFirstPageData();
		}
	}


	@Override
	protected PullToRefreshMode getPullToRefreshMode() {
		return PullToRefreshMode.BOTH;
	}

	@Override
	protected void customBeforeInitData() {
		// Reads the section and the starting category; flid becomes -1 when no clickItemid extra
		// was given.
		activityType = uIntent.getIntExtra("activityType", -1);
		flid = uIntent.getIntExtra("clickItemid", -1);
	}
	
	@Override
	protected BaseAdapter createAdapter() {
		return new ItemAdapter();
	}

	@Override
	protected void do_loadData(Message msg) {
		TipUtil.loadingTipCancel();
		// Page number and page size come from the base list state. The reply arrives in msg, laid
		// out the way parsingData expects: arg1 for the status and obj for the payload.
		new MoreService().getWzList(uContext, msg, mCurrentPage, mPageSize,flid,activityType);
	}

	@Override
	protected void parsingData(Message msg) {
		// arg1 above zero means success, with obj holding the list; otherwise obj carries a
		// message that is shown as a toast.
		if (msg.arg1 > 0) {
			
			@SuppressWarnings("unchecked")
			List<Wz> entityList = (List<Wz>) msg.obj;
			// Items are appended rather than replaced, so successive pages build up in mListData;
			// a null or empty list adds nothing.
			if (entityList != null && entityList.size() > 0) {
				Wz entity = null;
				for (int i = 0; i < entityList.size(); i++) {
					entity = entityList.get(i);
					mListData.add(entity);
				}
			}
			
		}else{
			TipUtil.toastTip(uContext, msg.obj.toString());
		}
	}
	

	
	/**
	 * Draws mListData rows with the shared info-item layout and caches a ViewHolder in each row's
	 * tag.
	 */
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
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.view_listitem_info, null);
				viewHolder = new ViewHolder();
				viewHolder.imageview = (ImageView) convertView.findViewById(R.id.imageviewpic);
				viewHolder.textview1 = (TextView) convertView.findViewById(R.id.textview1);
				viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview2);
				viewHolder.textview3 = (TextView) convertView.findViewById(R.id.textview3);
				viewHolder.imageview_yc = (ImageView) convertView.findViewById(R.id.imageview_yc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			Wz item = (Wz) getItem(position);
			if (item != null) {
				viewHolder.textview1.setText(item.getBt());
				viewHolder.textview2.setText(item.getJj());
				viewHolder.textview3.setText(item.getRq());
				if (item.getTplj1() != null && item.getTplj1().length() > 0) {
					viewHolder.imageview.setVisibility(View.VISIBLE);
					WzActivity.this.displayImage(item.getTplj1(), viewHolder.imageview);
				}else{
					// Hidden here; the branch above shows it again when a recycled row later
					// gets an item that has a picture.
					viewHolder.imageview.setVisibility(View.GONE);
				}
				// Both states are set because rows are recycled and may still show the marker of
				// an earlier item.
				if (item.isSfyc()) {
					viewHolder.imageview_yc.setVisibility(View.VISIBLE);
				}else {
					viewHolder.imageview_yc.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
		
		private class ViewHolder{
			ImageView imageview,imageview_yc;
			TextView textview1, textview2,textview3;
		}
	}

	

	
}
