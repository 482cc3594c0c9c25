/*
 * Shows the detail page of one record fetched by the "id" intent extra: an image slideshow, the
 * name, an HTML description in a WebView, phone and address, the average score with a reviewer
 * count, up to five reviews and a grid of linked products. initLayout builds the slideshow and
 * binds the views. initData then sends QyService.queryById with a message whose what is
 * R.layout.activity_productinfo, and mHandler fills every view from the returned
 * t_information_qyxx when it arrives. Tapping the phone row dials the shown number, tapping a grid
 * cell opens NzdpDetailActivity, and onDestroy releases the slideshow.
 */
package com.sf.shop.activity.farmer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.entity.t_information_zdcp;
import com.sf.shop.layout.SlideImageLayout;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.QyService;
import com.sf.shop.widget.PullListViewInScroll;

import java.util.ArrayList;
import java.util.List;

public class QyInfoActivity extends BaseActivity implements View.OnClickListener
{	
	 private int id;
	 
	 RelativeLayout relativeLayout;
     
	 TextView textview_title_mc;	 	    
	 TextView textview_mc;	 
	 WebView textview_js;	 
	 TextView textview_dh;	 
	 TextView textview_dz;	 
	 TextView textview_df;	 
	 TextView textview_pjrs;	 
	 PullListViewInScroll listview_pl;	 
	 View viewline;	 
	 GridView gridview_zdcp;
	 View layout_dh;
	 
	 QyJxsPlAdapter qyjxslAdapter;
	 
	 /**
	  * Holds the name of the loaded record. It is set only in mHandler, after the reply arrives.
	  */
	 String mingzi;
   
	 //图片轮播
	 SlideImageLayout slideimagelayout=null;
	  @Override
	    public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_qyinfo,R.string.b_xxxx);
	         
	        initLayout();	
	        initData();
	        initListener();
	        initLogOpera();
	    }

	 private void initLogOpera()
	 {
	 }
	 //消息处理###############################################################################
	 private Handler mHandler=new Handler()
	 {
		@Override
		public void handleMessage(Message msg)
		{
			// A positive arg1 means the query succeeded. Any other value cancels the loading tip
			// and toasts msg.obj as text when it is present.
			if(msg.arg1>0)
			{
				// This matches the code that initData put into the request message, not a layout
				// being shown.
				if(msg.what==R.layout.activity_productinfo)
				{
					t_information_qyxx entity=(t_information_qyxx) msg.obj;
					
					if(entity!=null)
					{					
						// Only the non-empty paths among tplj2 to tplj6 are kept, in that order,
						// so the slideshow receives between zero and five images.
						List<String> urlList=new ArrayList<String>();
						if(entity.getTplj2()!=null && entity.getTplj2().length()>0) {urlList.add(entity.getTplj2());}
						if(entity.getTplj3()!=null && entity.getTplj3().length()>0) {urlList.add(entity.getTplj3());}
						if(entity.getTplj4()!=null && entity.getTplj4().length()>0) {urlList.add(entity.getTplj4());}
						if(entity.getTplj5()!=null && entity.getTplj5().length()>0) {urlList.add(entity.getTplj5());}
						if(entity.getTplj6()!=null && entity.getTplj6().length()>0) {urlList.add(entity.getTplj6());}
									
						slideimagelayout.loadImage(imageLoader, options, uApplication.getuAnimateFirstListener(), urlList);
						
						// The scale type is applied after loadImage, to the image views the
						// slideshow reports, so every slide is stretched to fill its frame.
						for(int i=0;i<slideimagelayout.getLstSlideImageInfo().size();i++)
		        		{
		        			slideimagelayout.getLstSlideImageInfo().get(i).getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
		        		}
						
						// Type "01" selects the b_qymc label, and "02" or "03" selects b_jxsmc.
						// Any other value leaves the label as the layout defines it.
						if("01".equals(entity.getQylx())) {textview_title_mc.setText(R.string.b_qymc);}
						else if("02".equals(entity.getQylx()) || "03".equals(entity.getQylx())) {textview_title_mc.setText(R.string.b_jxsmc);}
						textview_mc.setText(entity.getMc());
						mingzi = entity.getMc(); 
						// The description is HTML and is loaded as a page of its own.
						// requestLayout asks for a new measure because the content height has
						// changed.
						textview_js.loadDataWithBaseURL(null, entity.getXxjs(), "text/html", "utf-8", null);
						textview_js.requestLayout();
						textview_dh.setText(entity.getDh());
						textview_dz.setText(entity.getDz());
						mingzi = entity.getMc(); 
						// 评分、评价人数及评价明细
						textview_df.setText(entity.getAvgscore() + "");
						// The count is wrapped in the fixed text, e.g. 12 gives "(12人已评论)".
						textview_pjrs.setText("(" + entity.getEvaluationCount() + "人已评论)");
						// A new adapter is built for each reply. QyJxsPlAdapter shows at most five
						// of the returned reviews.
						listview_pl.setAdapter(new QyJxsPlAdapter(uContext, entity.getListpjxt()));
						
						GridView gridview = (GridView) findViewById(R.id.gridview_zdcp);
						// Each cell is a square whose side is the pixel value DimensionUtil
						// returns for 100 dp. The same value sets the grid's column width and each
						// cell's LayoutParams, so cells match their columns.
						final int columnWidth=DimensionUtil.dip2px(uContext, 100f);
						gridview.setColumnWidth(columnWidth);
						
						final List<t_information_zdcp> listData=entity.getZdcpList();
						
						// getView inflates a new cell on every call and ignores convertView, so
						// size, text size and scale type are applied each time. Items and ids come
						// straight from listData and position.
						BaseAdapter adapter = new BaseAdapter()
					     {
							@Override
							public View getView(int position, View convertView, ViewGroup parent) {
								View view = (View) LayoutInflater.from(uContext).inflate(R.layout.view_item_image, null);
								AbsListView.LayoutParams param = new AbsListView.LayoutParams(columnWidth, columnWidth);
								view.setLayoutParams(param);
								
								TextView textview = (TextView)view.findViewById(R.id.textview);
								textview.setText(listData.get(position).getMc());
								textview.setTextSize(10.0f);
								
								ImageView imageview = (ImageView)view.findViewById(R.id.imageview);
								imageview.setScaleType(ImageView.ScaleType.FIT_XY);
								displayImage(listData.get(position).getTp1(),imageview);
								
								return view;
							}	
							@Override
							public long getItemId(int position) {
								return position;
							}
							 
							@Override
							public Object getItem(int position) {
								return listData.get(position);
							}
							@Override
							public int getCount() {
								return listData.size();
							}
	
					    };
					    
					    gridview.setAdapter(adapter);
					    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
								// The product screen receives this class name, the product id, its
								// name and the phone number shown in textview_dh, read at the
								// moment of the tap.
								Intent intent=new Intent(QyInfoActivity.this, NzdpDetailActivity.class);	                  
					        	intent.putExtra("KEY_ACTIVITY_FROM", QyInfoActivity.class.getName());
					            intent.putExtra("id", listData.get(position).getNzcpid());
					            intent.putExtra("mingzi", listData.get(position).getMc());
					            intent.putExtra("phone", textview_dh.getText().toString());
	                            QyInfoActivity.this.startActivity(intent);
							}				    	
					    });
					}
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
	 };

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	 
	 private void initLayout()
	 {
	  	initImageLoader(0);
	        
	  	initSlideImages();
	  	
	  	textview_title_mc=(TextView)this.findViewById(R.id.textview_title_mc);
	  	textview_mc=(TextView)this.findViewById(R.id.textview_mc);
	  	textview_js=(WebView)this.findViewById(R.id.textview_js);
	  	textview_dh=(TextView)this.findViewById(R.id.textview_dh);
	  	textview_dz=(TextView)this.findViewById(R.id.textview_dz);
	  	textview_df=(TextView)this.findViewById(R.id.textview_df);
	  	textview_pjrs=(TextView)this.findViewById(R.id.textview_pjrs);
	  	listview_pl=(PullListViewInScroll)this.findViewById(R.id.listview_pl);
	  	viewline = this.findViewById(R.id.viewline);
	  	gridview_zdcp = (GridView)this.findViewById(R.id.gridview_zdcp);
	    layout_dh = this.findViewById(R.id.layout_dh);
	    
	 }	 
	 
	 private void initData()
	 {					  
		  TipUtil.loadingTip(this, getString(R.string.loading));
		  // The record id comes from the "id" extra, and 0 is sent when the extra is absent.
		  int nzdid = this.getIntent().getIntExtra("id", 0);
		  new QyService().queryById(uContext, 
					    Message.obtain(mHandler,R.layout.activity_productinfo), nzdid);
	 }
	 	 	 
	 private void initListener()
	 {
		 this.layout_dh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once instead of opening the dialer, which Android allows
				// only with the CALL_PHONE permission. The number is whatever textview_dh shows,
				// which is empty before the reply arrives.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + textview_dh.getText().toString()));  
		    	startActivity(intent);
			}
			 
		 });
	 }	 
	   
	  //图片轮播###############################################################################
	   private void initSlideImages()
	   {
	   	LinearLayout linearlayout=(LinearLayout)this.findViewById(R.id.slideimagelayout);
	       
	       Drawable noimage=this.uContext.getResources().getDrawable(R.drawable.image_none);
	       
	    	// The slideshow uses image_none as its fallback picture. create() runs before any data
	    	// exists so that mHandler can load images into it later.
	    	slideimagelayout=new SlideImageLayout(linearlayout,this.getApplicationContext(),false,noimage);
	    	slideimagelayout.create();
	    }
	   
	   private void initSlideImagesData(List<Bitmap> lstBitmaps)
	   {
	    	// Wraps each bitmap in a SlideImage with a null second argument and hands them to the
	    	// slideshow in the same order.
	    	List<SlideImageLayout.SlideImage> lst=new ArrayList<SlideImageLayout.SlideImage>();
	    	
	    	for(int i=0;i<lstBitmaps.size();i++)
	    	{
	    		SlideImageLayout.SlideImage entityImage=new SlideImageLayout.SlideImage(lstBitmaps.get(i),null);
	    		
	    		lst.add(entityImage);
	    	}
	    	
	       	slideimagelayout.initData(lst);
	    }
	   
	   
	   @Override
		public void onClick(View v) {
		}
	  
	   @Override
		protected void onDestroy()
		{
			// The slideshow is released before super.onDestroy() runs.
			slideimagelayout.destroy();

			super.onDestroy();
		}
	 
	   
   /**
    * Adapter for the review list, showing reviews in the order given.
    */
   class QyJxsPlAdapter extends BaseAdapter{
	  
	   private List<Pjxt> list;	   
	   private Context context;
		
		public QyJxsPlAdapter(Context context, List<Pjxt> list) {
			super();
			this.context = context;
			this.list = list;
		}
		@Override
		public int getCount() {
			// Returns the smaller of the list size and 5, e.g. 3 reviews give 3 and 8 reviews give
			// 5.
			return list.size()<=5?list.size():5;
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.view_listitem_pl, null);
				viewHolder = new ViewHolder();
				viewHolder.textview2 = (TextView) convertView.findViewById(R.id.textview_pjnr);
				viewHolder.textview3 = (TextView) convertView.findViewById(R.id.textview_pjxm);
				viewHolder.textview4 = (TextView) convertView.findViewById(R.id.textview_pjsj);
				viewHolder.imageview1 = (ImageView) convertView.findViewById(R.id.imageview1);
				viewHolder.imageview2 = (ImageView) convertView.findViewById(R.id.imageview2);
				viewHolder.imageview3 = (ImageView) convertView.findViewById(R.id.imageview3);
				viewHolder.imageview4 = (ImageView) convertView.findViewById(R.id.imageview4);
				viewHolder.imageview5 = (ImageView) convertView.findViewById(R.id.imageview5);
				
				convertView.setTag(viewHolder);
			} else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			Pjxt item = list.get(position);
			if (item != null){
				viewHolder.textview2.setText(item.getPjnr());
				// A missing name shows a fixed placeholder. For an 11-character name, the five
				// characters at positions 3 to 7 become asterisks: "12345678901" gives substring
				// "45678" and shows "123*****901". replace swaps every occurrence of that
				// substring, and names of other lengths are shown unchanged.
				if(item.getXm()==null) viewHolder.textview3.setText("种地宝用户");
				else if(item.getXm().length()==11) {
					String mobileNum = item.getXm().toString().substring(3,8);
					viewHolder.textview3.setText(item.getXm().replace(mobileNum, "*****"));
				}
				else viewHolder.textview3.setText(item.getXm());
				viewHolder.textview4.setText(item.getPjsj());
				
				// A score of 1 to 5 makes that many leading stars star_solid and greys the rest,
				// e.g. 3 gives three solid and two grey. Any other score sets no backgrounds, so a
				// recycled row keeps the stars it showed before.
				if(item.getPjdf() == 1){
					viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview3.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview4.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);
				}
				else if(item.getPjdf() == 2){
					viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview4.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);
				}
				else if(item.getPjdf() == 3){
					viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview4.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);
				}
				else if(item.getPjdf() == 4){
					viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview4.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview5.setBackgroundResource(R.drawable.star_gray);
				}
				else if(item.getPjdf() == 5){
					viewHolder.imageview1.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview4.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview5.setBackgroundResource(R.drawable.star_solid);
				}
			}
			
			return convertView;
		}
		private class ViewHolder {
			TextView textview2;
			TextView textview3;
			TextView textview4;
			ImageView imageview1;
			ImageView imageview2;	
			ImageView imageview3;
			ImageView imageview4;
			ImageView imageview5;
		}  
   }
}
