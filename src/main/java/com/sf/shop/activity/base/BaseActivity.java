/*
 * Shared base for the app's screens. onCreate registers the activity with BaseApplication and
 * caches its context, intent and extras. Every setContentView overload inflates the layout, then
 * wires whatever header and four-tab bottom bar the layout contains: the back arrow, the title,
 * the district, weather and temperature, and the tab highlight and navigation. Subclasses name
 * their own tab through getCurrMainFun, which decides which tab is highlighted and which tab's
 * click is ignored. A broadcast receiver, live only between onResume and onPause, refreshes the
 * header from PubUserInfo. The image helpers configure the shared ImageLoader, and an
 * initImageLoader overload has to run before displayImage so that options is set.
 */
package com.sf.shop.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sf.shop.R;
import com.sf.shop.activity.HomepageActivity;
import com.sf.shop.activity.MoreActivity;
import com.sf.shop.activity.farmer.NzcpTypeListActivity;
import com.sf.shop.activity.more.ZskListActivity;
import com.sf.shop.activity.qa.ZjwdListActivity;
import com.sf.shop.application.BaseApplication;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.layout.PopMenuLayout;
import com.sf.shop.layout.PopMenuLayout.PopMenuEntity;
import com.sf.shop.utility.Consts;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity基础类
 *
 */
@SuppressLint("NewApi")
public abstract class BaseActivity extends Activity {

	/**
	 * One value per bottom tab: fun_01 to fun_04 match the views fun_nav_01 to fun_nav_04, and
	 * getCurrMainFun returns the tab the subclass belongs to.
	 */
	public enum MainFunEnum{
		fun_01,fun_02,fun_03,fun_04
	}
	
	public static final String KEY_ACTIVITY_FROM = "KEY_ACTIVITY_FROM";
	
	/** 局部上下文 */
	protected Context uContext = null;
	/** 局部Bundle */
	protected Bundle uBundle = null;
	/** 局部Intent */
	protected Intent uIntent = null;
	/** Application基础类 */
	protected BaseApplication uApplication = null;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the no-title feature below must be requested before any content is
		// added, and subclasses call setContentView only after this method returns.
		super.onCreate(savedInstanceState);
		
		// 无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 严格模式
		if (Build.VERSION.SDK_INT >= 9) {
			// 严格模式
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
			// With penaltyDeath, a leaked SQLite cursor or database kills the process, while
			// main-thread disk and network access under the thread policy is only logged.
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		// Application添加Activity
		this.uApplication = (BaseApplication) this.getApplication();
		// Registers this activity with the application, the same object alertExit later calls exit
		// on.
		this.uApplication.addActivity(this);
		// 初始化
		this.uContext = getApplicationContext();
		this.uIntent = this.getIntent();
		// getExtras returns null when the launching intent carried no extras, so uBundle may be
		// null in subclasses.
		this.uBundle = this.uIntent.getExtras();
	}
	
	@Override
	protected void onResume() {
		// The receiver is registered here and removed in onPause, so header updates reach only the
		// screen in the foreground. The two calls must stay paired, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		super.onResume();
		// 注册广播接收器
		registerBoradcastReceiver();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 解除注册广播接收器
		unregisterBoradcastReceiver();
	}
	
	@Override
	public void setContentView(int viewId) {
		// Every overload funnels into setContentView(int, String, int), and a null title leaves
		// the header title text untouched.
		setContentView(viewId, null, 0);
	}public void setContentView(int viewId,String title) {
		setContentView(viewId, title, 0);
	}
	public void setContentView(int viewId,int titleResId) {
		// A title resource id of 0 or less means no title, so getString is not called with it.
		if(titleResId > 0){
			setContentView(viewId, getString(titleResId), 0);
		}else{
			setContentView(viewId, null, 0);
		}
	}
	public void setContentView(int viewId,int titleResId,int iconResId) {
		setContentView(viewId, getString(titleResId), iconResId);
	}
	public void setContentView(int viewId,String title,int iconResId) {
		// The layout has to be inflated before initTopNav and initBotttomNav, since both find
		// their views with findViewById and skip any view the layout lacks.
		super.setContentView(viewId);
		initTopNav(viewId,title,iconResId);
		initBotttomNav(viewId);
	}
	
	/** 注册广播接收器 */
	private void registerBoradcastReceiver() {
        // 意图过滤器，用于过滤广播
        IntentFilter myIntentFilter = new IntentFilter();
        // 添加规则，使其只能接收对应的广播
        myIntentFilter.addAction(Consts.ACTION_NAME_LOCATIONSERVICE);
        // Only these two actions reach receiveBroadCast, and both trigger the same header refresh.
        myIntentFilter.addAction(Consts.ACTION_NAME_WEATHERSERVICE);
        // 注册广播
        registerReceiver(receiveBroadCast, myIntentFilter);
    }
	
	/** 解除广播接收器 */
	private void unregisterBoradcastReceiver(){
		unregisterReceiver(receiveBroadCast);
	}
	
    /** 广播接收器 */
    private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Both actions redraw the header from whatever PubUserInfo currently holds, not from
            // the intent's extras.
            if (Consts.ACTION_NAME_LOCATIONSERVICE.equals(action)) {
            	setLocationAndWeather();
            } else if (Consts.ACTION_NAME_WEATHERSERVICE.equals(action)) {
            	setLocationAndWeather();
            }
        }
    };
	
	/** 中断退出 */
	protected void alertExit() {
		// OK passes this activity to BaseApplication.exit, and Cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setIcon(R.drawable.exit);
		builder.setMessage(R.string.tip_exit);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BaseApplication app = (BaseApplication) getApplication();
				app.exit(BaseActivity.this);
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	/** 初始化顶部导航栏 */
	protected  void initTopNav(int viewId,String title,int iconResId){
		// The back arrow is optional; when present, it finishes this activity.
		TextView txt_top_return = (TextView) findViewById(R.id.txt_top_return);
		if(txt_top_return != null){
			txt_top_return.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.this.finish();
				}
			});
		}
		setTopTitle(title,iconResId);
		// Fills the header once at layout time, so a screen shows the stored location and weather
		// even if no broadcast arrives while it is open.
		setLocationAndWeather();
	}
	/** 设置顶部title */
	protected void setTopTitle(String title){
		setTopTitle(title,0);
	}
	/** 设置顶部title */
	protected void setTopTitle(String title,int iconResId){
		// A null title changes nothing. With a positive iconResId, the title goes into
		// txt_top_right with the icon to its left; otherwise it goes into txt_top_title.
		if(title != null){
			if(iconResId > 0){
				TextView txt_top_right  = (TextView) findViewById(R.id.txt_top_right);
				if(txt_top_right != null){
					txt_top_right.setText(title);
					Resources rs = getResources();
					// setCompoundDrawables draws nothing without bounds, which getIconDrawabld
					// sets from the drawable's minimum size.
					txt_top_right.setCompoundDrawables(getIconDrawabld(rs,iconResId),null,null,null);
				}
			}else{
				TextView txt_top_title = (TextView) findViewById(R.id.txt_top_title);
				if(txt_top_title != null){
					txt_top_title.setText(title);
				}
			}
		}
	}
	/** 设置位置和天气信息 */
	protected void setLocationAndWeather(){
		TextView txt_top_district = (TextView) findViewById(R.id.txt_top_district);
		TextView txt_top_weather = (TextView) findViewById(R.id.txt_top_weather);
		TextView txt_top_temperature = (TextView) findViewById(R.id.txt_top_temperature);
		// Each field is written only when PubUserInfo holds a non-empty value, so a missing value
		// keeps the layout's own text instead of blanking it. A temperature of "23", for example,
		// shows as "23℃".
		if (txt_top_district != null && PubUserInfo.getInstance().getPositionDistrict() != null && PubUserInfo.getInstance().getPositionDistrict().length() > 0) {
			txt_top_district.setText(PubUserInfo.getInstance().getPositionDistrict());
		}
		if (txt_top_weather != null && PubUserInfo.getInstance().getPositionWeather() != null && PubUserInfo.getInstance().getPositionWeather().length() > 0) {
			txt_top_weather.setText(PubUserInfo.getInstance().getPositionWeather());
		}
		if (txt_top_temperature != null && PubUserInfo.getInstance().getPositionTemperature() != null && PubUserInfo.getInstance().getPositionTemperature().length() > 0) {
			txt_top_temperature.setText(PubUserInfo.getInstance().getPositionTemperature() + "℃");
		}
	}

	
	/**
	 * Ties the popup to the button's checked state: checking shows the menu and unchecking hides
	 * it. Dismissing the popup by any means unchecks the button, so the two stay in step.
	 */
	private PopMenuLayout createPopMenu(List<PopMenuEntity> lst,CompoundButton button){
		final PopMenuLayout popMenu = 
				new PopMenuLayout(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,lst, 
				new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						button.setChecked(false);
					}
				});
		
		// Measuring with UNSPECIFIED specs gives the content its natural height before it is ever
		// shown, which the placement below needs.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		popMenu.getMenu().getContentView().measure(w, h);
		final int popMenuHeight = popMenu.getMenu().getContentView().getMeasuredHeight();
		
		//为弹出窗口实现监听类
		button.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				if (popMenu.getMenu() != null) {
					if(isChecked){
						int x = v.getLeft();
						// Puts the menu's bottom edge at the button's top, counted from the root
						// view's height. For example, a root 1920 px tall, a button of 120 px and
						// a menu of 300 px give y = 1500, so the menu spans 1500 to 1800, just
						// above the button at the bottom of the screen.
						int y = v.getRootView().getHeight()-v.getHeight()-popMenuHeight;
						popMenu.getMenu().showAtLocation(v.getRootView(), Gravity.NO_GRAVITY, x, y);
					}else{
						popMenu.getMenu().dismiss();
					}
				}
			}
		});
		
		return popMenu;
	}
	
	/** 初始化底部导航栏 */
	protected void initBotttomNav(int viewId){
		// Each tab's init looks up its own view and does nothing if the layout has no such tab.
		initFirstNav(viewId);
		initSecondNav(viewId);
		initThirdNav(viewId);
		initFourthNav(viewId);
	}
	
	// 首页
	private void initFirstNav(int viewId){
		TextView fun_homepage = (TextView) findViewById(R.id.fun_nav_01);
		if(fun_homepage != null){
			// The current tab is highlighted and its click does nothing. If getCurrMainFun returns
			// null, no tab is highlighted and every tab navigates.
			if(MainFunEnum.fun_01.equals(getCurrMainFun())){
				fun_homepage.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}
			fun_homepage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!MainFunEnum.fun_01.equals(getCurrMainFun())){
						Intent intent = new Intent(uContext, HomepageActivity.class);
						// CLEAR_TOP with SINGLE_TOP reuses a HomepageActivity already in the back
						// stack: the screens above it are finished and the intent goes to its
						// onNewIntent, instead of a new copy being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}
			});
		}
	}
	private void initSecondNav(int viewId){
		// The second tab is a CompoundButton whose checked state opens a popup menu instead of
		// starting an activity, and its label and top icon are set in code here.
		final CompoundButton fun_nav = (CompoundButton) findViewById(R.id.fun_nav_02);
		if(fun_nav != null){
			if(MainFunEnum.fun_02.equals(getCurrMainFun())){
				fun_nav.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}
			
			List<PopMenuEntity> lstPopMenu = new ArrayList<PopMenuEntity>();  
			fun_nav.setText(R.string.fun_plant);
			Drawable nav_icon = getResources().getDrawable(R.drawable.icon_plant);
			nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());  
			fun_nav.setCompoundDrawables(null,nav_icon,null,null);
			//PopMenuLayout中的OnClickListener
			OnClickListener clickListener = new View.OnClickListener() {  
		        @Override  
		        public void onClick(View v) {  
		        	// Dispatches on the id given to each PopMenuEntity: the knowledge item opens
		        	// ZskListActivity with activityType 4, the expert item opens ZjwdListActivity,
		        	// and other ids do nothing here.
		        	switch (v.getId()) {
		        	case R.id.fun_knowledge:
		        		Intent intent = new Intent(BaseActivity.this, ZskListActivity.class);
		        		intent.putExtra("activityType", 4);
		                startActivity(intent);
						break;
					case R.id.fun_zj:
						startActivity(new Intent(BaseActivity.this, ZjwdListActivity.class));
						break;
					default:
						break;
		        	}
		        }  
		    };
		    //添加item  
		    PopMenuEntity entity = new PopMenuEntity(R.id.fun_knowledge, getString(R.string.fun_knowledge), getResources().getDrawable(R.drawable.icon_book), clickListener);  
	        lstPopMenu.add(entity);  
	        entity = new PopMenuEntity(R.id.fun_zj, getString(R.string.fun_zj), getResources().getDrawable(R.drawable.icon_expert), clickListener);  
	        lstPopMenu.add(entity);
	        entity = new PopMenuEntity(R.id.fun_qa, getString(R.string.fun_qa), getResources().getDrawable(R.drawable.icon_customer), clickListener);  
	        lstPopMenu.add(entity);  
			// The returned menu is not stored; the checked-change listener on fun_nav holds the
			// reference that keeps it reachable.
			createPopMenu(lstPopMenu,fun_nav);
		}
	}
	// 市场
	private void initThirdNav(int viewId){
		TextView fun_nav = (TextView) findViewById(R.id.fun_nav_03);
		if(fun_nav != null){
			if(MainFunEnum.fun_03.equals(getCurrMainFun())){
				fun_nav.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}
			fun_nav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!MainFunEnum.fun_03.equals(getCurrMainFun())){
						Intent intent = new Intent(uContext, NzcpTypeListActivity.class);
						// Same back-stack handling as the home tab, here targeting
						// NzcpTypeListActivity.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}
			});
		}
	}
	// 更多
	private void initFourthNav(int viewId){
		TextView fun_nav = (TextView) findViewById(R.id.fun_nav_04);
		if(fun_nav != null){
			if(MainFunEnum.fun_04.equals(getCurrMainFun())){
				fun_nav.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}
			fun_nav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!MainFunEnum.fun_04.equals(getCurrMainFun())){
						// Same back-stack handling as the home tab, here targeting MoreActivity.
						Intent intent = new Intent(uContext, MoreActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
					}
				}
			});
		}
	}
	/**
	 * Called by every tab during setContentView and again on each tab click, so it must already
	 * return its value by the time setContentView is called.
	 */
	public abstract MainFunEnum getCurrMainFun();
	
	/*****************************************************************
	 * Activty除抽象Activity以外：
	 * 1.共同的中断退出 this.alertExit();
	 * 2.共同的ImageLoader显示图片 this.displayImage（）
	 * 
	 */
	// ImageLoader
	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
	protected DisplayImageOptions options;
	/**
	 * Set by every initImageLoader path. options stays null until one of them runs, and
	 * displayImage passes options on as it is.
	 */
	protected boolean isInitImageLoader = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected boolean pauseOnScroll = false;
	/**
	 * These flags are saved and restored across recreation below, for subclasses that read them.
	 */
	protected boolean pauseOnFling = true;
	
	@Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys fall back to the same defaults as the field initialisers.
        pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL, false);
        pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
    }
    
    /**
     * Zero or negative ids fall back to image_loading for loading and to image_none for an empty
     * URI and for failure; a roundedPx of 0 or less keeps square corners. Images are cached in
     * memory and on disk and decoded as RGB_565, which takes two bytes per pixel instead of four
     * and has no alpha channel.
     */
    protected DisplayImageOptions createImageOptions(int onLoadingImgResourceId,int onEmptyImgResourceId,int onFailImgResourceId,int roundedPx){
	    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
	    builder.cacheInMemory(true);
    	builder.cacheOnDisk(true);
    	if(onLoadingImgResourceId > 0){
    		builder.showImageOnLoading(onLoadingImgResourceId);
    	}else{
    		builder.showImageOnLoading(R.drawable.image_loading);
    	}
    	if(onEmptyImgResourceId > 0){
    		builder.showImageForEmptyUri(onEmptyImgResourceId);
    	}else{
    		builder.showImageForEmptyUri(R.drawable.image_none);
    	}
    	if(onFailImgResourceId > 0){
    		builder.showImageOnFail(onFailImgResourceId);
    	}else{
    		builder.showImageOnFail(R.drawable.image_none);
    	}
    	if(roundedPx > 0){
    		builder.displayer(new RoundedBitmapDisplayer(roundedPx));
    	}
	    builder.bitmapConfig(Bitmap.Config.RGB_565);
	    return builder.build();
    }
    protected void initImageLoader(int onLoadingImgResourceId,int onEmptyImgResourceId,int onFailImgResourceId,int roundedPx){
    	DisplayImageOptions tmpOptions = createImageOptions(onLoadingImgResourceId,onEmptyImgResourceId,onFailImgResourceId,roundedPx);
	    initImageLoader(tmpOptions);
	}
    protected void initImageLoader(int rounded){
    	DisplayImageOptions tmpOptions = createImageOptions(R.drawable.image_loading,R.drawable.image_none,R.drawable.image_none,rounded);
	    initImageLoader(tmpOptions);
    }
    protected void initImageLoader(){
    	// Default placeholders, with corners rounded by 10 px.
    	DisplayImageOptions tmpOptions = createImageOptions(R.drawable.image_loading,R.drawable.image_none,R.drawable.image_none,10);
	    initImageLoader(tmpOptions);
    }
    protected void initImageLoader(DisplayImageOptions displayImageOptions){
    	isInitImageLoader =  true;
		// ImageLoader is a process-wide singleton: only the first init supplies its configuration
		// and later calls leave it unchanged, while options is replaced for each activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	    options = displayImageOptions;
	}
    protected void displayImage(String url,ImageView imageview){
    	// The display listener comes from BaseApplication, so every screen shares the same one.
    	imageLoader.displayImage(url, imageview, options, uApplication.getuAnimateFirstListener());
    }

	/** 覆盖系统动画：从右向左切换 */
	public void startActivityRightInLeftOut(Intent intent){
		startActivity(intent);
		// overridePendingTransition has to follow startActivity directly to replace the default
		// animation for that switch.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	/** 覆盖系统动画：从左向右切换 */
	public void startActivityLeftInRightOut(Intent intent){
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
	public Drawable getIconDrawabld(Resources rs,int resid){
		// Bounds set to the minimum size are what setCompoundDrawables needs to draw the icon at
		// its natural size.
		Drawable drawable = rs.getDrawable(resid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}
}
