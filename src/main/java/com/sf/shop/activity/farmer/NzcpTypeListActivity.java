/*
 * Shows a two-level category browser: a list of top-level categories on the left and a grid of
 * sub-categories with images on the right. initData asks ProductService for the top level, and the
 * reply arrives in mHandler. mHandler fills leftData and selects the first entry through
 * doClickLeft, which then requests that entry's sub-categories into rightData. leftCategoryId is
 * the shared selection: LeftAdapter reads it to highlight a row, and doClickLeft uses it to skip
 * repeat requests. Tapping a grid cell, or a left entry whose getSfqt() is true, opens
 * NzcpListActivity for that category.
 */
package com.sf.shop.activity.farmer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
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
import com.sf.shop.webservice.ProductService;
import com.sf.shop.webservice.SystemService;

import java.util.ArrayList;
import java.util.List;

/**
 * 农资产品分类
 */
public class NzcpTypeListActivity extends BaseActivity 
{
	/**
	 * The pull-to-refresh wrappers serve only as containers, with pulling turned off in
	 * initLayout. Their view ids double as the Message.what codes that tell the two replies apart
	 * in mHandler.
	 */
	PullToRefreshListView pull_refresh_list;
	PullToRefreshGridView pull_refresh_grid;
	ListView mListView;
	GridView mGridView;
	
	LeftAdapter leftAdapter;
	RightAdapter rightAdapter;
	
	/**
	 * Id of the highlighted left category. It is 0 before any selection, so doClickLeft ignores a
	 * category whose id is 0 until another one has been picked.
	 */
	int leftCategoryId=0;
	
	/**
	 * Opaque red placeholder that initLayout replaces with the dark_red color resource before any
	 * row is drawn.
	 */
	int red_dark=0xffff0000;
	
	/**
	 * Both lists are handed to the adapters in initLayout and refilled in place by mHandler, so
	 * the activity and the adapters keep working on the same list objects.
	 */
	List<Spfl> leftData=new ArrayList<Spfl>();
	List<Spfl> rightData=new ArrayList<Spfl>();
	
  	//imageloader参数###############################################################################
 	public DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_loading) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.image_none)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.image_none) // 设置图片加载或解码过程中发生错误显示的图片		
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
			.build();//###############################################################################
 	
	  //消息处理###############################################################################
    private Handler mHandler=new Handler()
    {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{			
			// A positive arg1 takes the data path. Any other value counts as a failure: the
			// loading tip is cancelled and msg.obj, when present, is toasted as text.
			if(msg.arg1>0)
			{
				if(msg.what==pull_refresh_list.getId())
				{						
					List<Spfl> tmp=(List<Spfl>)msg.obj;
					
					leftData.clear();
					if(tmp!=null && tmp.size()>0)
					{
						leftData.addAll(tmp);		
						// Selecting the first category here sets leftCategoryId before setList
						// redraws the list, so the first row appears highlighted and its
						// sub-categories are requested at once.
						doClickLeft(leftData.get(0).getF_id());
					}					
					leftAdapter.setList(leftData);		
				}
				else if(msg.what==pull_refresh_grid.getId())
				{					
					List<Spfl> tmp=(List<Spfl>)msg.obj;
					
					rightData.clear();
					if(tmp!=null && tmp.size()>0)
					{
						rightData.addAll(tmp);			
					}					
					rightAdapter.setList(rightData);
					
					// The tip is cancelled on the second-level reply, which is the last step of
					// the chain started by initData (first level, then the sub-categories of its
					// first entry).
					TipUtil.loadingTipCancel();
				}
			}
			else
			{
				TipUtil.loadingTipCancel();
				
		        if(msg.obj!=null)
		        {
		        	TipUtil.toastTip(uContext, msg.obj.toString());
		        }
			}
		}	
    };//###############################################################################

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.view_leftlist_rightgrid,R.string.fun_agriculturalmaterials);
		
		initLayout();		
		initData();		
		initListener();
		
		//操作日志
		new SystemService().logOperation(uContext,"0801");
	}

	@Override
	public MainFunEnum getCurrMainFun()
	{
		return MainFunEnum.fun_03;
	}
	
	private void initLayout()
	{	
		initImageLoader(0);
		
		red_dark=this.getResources().getColor(R.color.dark_red);
		
		pull_refresh_list=(PullToRefreshListView)this.findViewById(R.id.pull_refresh_list);
		pull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView=pull_refresh_list.getRefreshableView();
		
		pull_refresh_grid=(PullToRefreshGridView)this.findViewById(R.id.pull_refresh_grid);
		pull_refresh_grid.setMode(PullToRefreshBase.Mode.DISABLED);
		mGridView=pull_refresh_grid.getRefreshableView();
		
		leftAdapter=new LeftAdapter(uContext,leftData);
		mListView.setAdapter(leftAdapter);
		
		rightAdapter=new RightAdapter(uContext,rightData);
		mGridView.setAdapter(rightAdapter);
	}
	
	private void initData()
	{
		TipUtil.loadingTip(this, getString(R.string.loading));		
        // The request message carries the list's view id as what, which routes the reply to the
        // first-level branch of mHandler.
        Message msg=Message.obtain(mHandler,pull_refresh_list.getId());
		new ProductService().queryTopNzfl(uContext,msg);
	}
	
	private void initListener()
	{
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Entries whose getSfqt() is true skip the sub-category step and open the product
				// list directly. All other entries load their sub-categories into the grid.
				Spfl spfl=(Spfl)((Adapter)parent.getAdapter()).getItem(position);		
				if(spfl.getSfqt())
				{
					doClickRight(spfl.getF_id(),spfl.getF_mc());
				}
				else
				{
					doClickLeft(spfl.getF_id());
				}
			}
		});
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Spfl spfl=(Spfl)((Adapter)parent.getAdapter()).getItem(position);				
				doClickRight(spfl.getF_id(),spfl.getF_mc());
			}
		});
	}
	
	private void doClickLeft(int clickItemId)
	{
		// Tapping the already selected category does nothing, so repeated taps send no duplicate
		// request. Otherwise the new id is stored first and the list is redrawn to move the
		// highlight. Only then is the second-level query sent with that id.
		if(clickItemId!=leftCategoryId)
		{
			leftCategoryId=clickItemId;
			leftAdapter.notifyDataSetChanged();
			
			TipUtil.loadingTip(this, getString(R.string.loading));		
	        Message msg=Message.obtain(mHandler,pull_refresh_grid.getId());
			new ProductService().querySecondNzfl(uContext,msg,leftCategoryId);
		}
	}
	
	private void doClickRight(int clickItemId,String title)
	{
		// NzcpListActivity receives the category id under "id" and its name under "title".
		Intent intent=new Intent(this, NzcpListActivity.class);
		intent.putExtra("id", clickItemId);
		intent.putExtra("title", title);		
		this.startActivity(intent);
	}
	
	class LeftAdapter extends MyBaseAdapter<Spfl>
	{
		public LeftAdapter(Context context,List<Spfl> list) 
		{
			super(context,list);
		}

		@Override
		public View getView(int position, View viewContainer, ViewGroup parent)
		{
			ViewHolder viewLefter = null;
			if (viewContainer == null) 
			{
				viewLefter = new ViewHolder();
				viewContainer = getLayoutInflater().inflate(R.layout.view_item_text, null);

				viewLefter.textview=(TextView)viewContainer.findViewById(R.id.textview);			
		    	viewLefter.view_line=viewContainer.findViewById(R.id.view_line);		    	
				viewContainer.setTag(viewLefter);
			}
            else
            {
            	viewLefter = (ViewHolder)viewContainer.getTag();
            }	
			
			// The selected row is drawn white with red text and its divider hidden. Every other
			// row resets all three values, which a recycled row needs because it may have been the
			// selected one before.
			if(leftCategoryId==list.get(position).getF_id())
			{
				viewLefter.view_line.setVisibility(View.INVISIBLE);
				viewLefter.textview.setTextColor(red_dark);
				viewContainer.setBackgroundColor(Color.WHITE);
			}
			else
			{
				viewLefter.view_line.setVisibility(View.VISIBLE);
				viewLefter.textview.setTextColor(Color.BLACK);
				viewContainer.setBackgroundColor(Color.TRANSPARENT);
			}
			
			viewLefter.textview.setText(list.get(position).getF_mc());
			return viewContainer;
		}	
		
		class ViewHolder
		{			
			TextView textview;
			View view_line;
		}
	}
	
	class RightAdapter extends MyBaseAdapter<Spfl> 
	{		
		public RightAdapter(Context context,List<Spfl> list) 
		{
			super(context,list);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder container = null;			
			if (convertView == null) 
			{
				container = new ViewHolder();			
				
				convertView = LayoutInflater.from(context).inflate(R.layout.view_item_imagetext4, null);
		    	 
		    	container.imageview = (ImageView)convertView.findViewById(R.id.imageview);		
		    	container.textview=(TextView)convertView.findViewById(R.id.textview);
		    	// Text size is set only when a cell is inflated, and recycled cells keep it.
		    	container.textview.setTextSize(11f);
				
				convertView.setTag(container);
			}
            else
            {
            	container = (ViewHolder)convertView.getTag();
            }
			
            container.textview.setText(list.get(position).getF_mc());            
            // Images load asynchronously with the shared options. A cell shows the loading
            // placeholder until its image arrives, and the image_none fallback when getF_tplj() is
            // empty or loading fails.
            imageLoader.displayImage(list.get(position).getF_tplj(),container.imageview,options);
            
			return convertView;			
		}
			
		class ViewHolder
		{
			ImageView imageview;
			TextView textview;
		}
	}
}
