/*
 * Base screen for the app's main sections. On create it applies StrictMode, hands the activity to
 * the application object and keeps the intent extras. Every setContentView call then wires the top
 * bar (return button, title, and the cached district, weather and temperature) and up to four
 * bottom navigation tabs found in the layout. Subclasses report their section through
 * getCurrMainFun, which decides which tab is highlighted and which tab click is ignored. While the
 * activity is resumed, a broadcast receiver refreshes the top-bar location and weather. The class
 * also builds Universal Image Loader display options and offers slide-transition activity starts.
 */
package com.sf.shop.activity.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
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
 * 各个功能的入口Activity
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	public static final String KEY_ACTIVITY_FROM = "KEY_ACTIVITY_FROM";

    /**
     * Bundle keys under which onSaveInstanceState stores the image-loader pause flags and
     * onRestoreInstanceState reads them back.
     */
    protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
    
	/**
	 * 枚举4个主页里各功能界面
	 *
	 */
	public static enum MainFunEnum {
	    /**
	     * One value per bottom tab: fun_01 to fun_04 match the views fun_nav_01 to fun_nav_04
	     * handled by the four init*Nav methods.
	     */
	    fun_01, fun_02, fun_03, fun_04
	}
	
	/**
	 * Filled in onCreate: uContext is the application context rather than this activity, and
	 * uBundle holds the launching intent's extras.
	 */
	protected Context uContext = null;
	protected Bundle uBundle = null;
	protected BaseApplication uApplication = null;

	/**
	 * The location and weather actions both lead to the same full top-bar refresh, because
	 * setLocationAndWeather rereads all three values from PubUserInfo.
	 */
	private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Consts.ACTION_NAME_LOCATIONSERVICE.equals(intent.getAction())) {
				//设置当前位置
				setLocationAndWeather();
			} else if (Consts.ACTION_NAME_WEATHERSERVICE.equals(intent.getAction())) {
				//设置天气
				setLocationAndWeather();
			}
		}
	};

	/**
	 * Becomes true only in initImageLoader(DisplayImageOptions), which also fills options; until
	 * then options is null.
	 */
	protected boolean isInitImageLoader = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	/**
	 * Whether image loading pauses during a scroll or a fling; both are saved with the instance
	 * state and default to false and true.
	 */
	protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // The thread policy only logs disk and network access on the main thread, but the VM
        // policy's penaltyDeath ends the process when a SQLite object is leaked without being
        // closed; both policies are applied again on each activity creation.
        if (Build.VERSION.SDK_INT >= 9) {//for Android 2.3及以上 
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork()
                    .penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                                                        .detectLeakedSqlLiteObjects()
                                                        .penaltyLog()
                                                        .penaltyDeath()
                                                        .build());
		}

		// The cast requires the manifest's application class to be BaseApplication; otherwise it
		// throws ClassCastException.
		uApplication = (BaseApplication)this.getApplication();
		uApplication.addActivity(this);
        uContext = getApplicationContext();
		// Null when the launching intent carried no extras, so subclasses must null-check uBundle
		// before reading it.
		uBundle = getIntent().getExtras();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Registered here and unregistered in onPause, so the pair stays balanced and broadcasts
		// sent while the activity is paused are not received; unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		registerBoradcastReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		unregisterBoradcastReceiver();
	}

	/**
	 * Routes the framework's one-argument call through the two-argument form, so every layout set
	 * this way also gets its navigation wired and keeps the title its layout defines.
	 */
	@Override
	public void setContentView(int layoutResID) {
		setContentView(layoutResID, null);
	}

	/**
	 * 此方法供子类Activity调用, 
	 * 调用super.setContentView(layoutResID)相当于调用此方法且第二参数为空
	 * @param layoutResID
	 */
	public void setContentView(int layoutResID, String topTitle) {
		// The layout must be inflated first, because initTopNav and initBotttomNav find their
		// views with findViewById and skip any view that is missing.
		super.setContentView(layoutResID);
		
		initTopNav(layoutResID, topTitle);
		
		initBotttomNav(layoutResID);
	}

	/**
	 * 此方法供子类Activity调用, 
	 * 调用super.setContentView(layoutResID)相当于调用此方法且第二参数为空
	 * @param layoutResID
	 */
	public void setContentView(int layoutResID, int topTitleResID) {
		// A resource id of 0 or below means no title, e.g. setContentView(layout, 0) keeps the
		// layout's own title text.
		if (topTitleResID > 0) {
			setContentView(layoutResID, getString(topTitleResID));
		} else {
			setContentView(layoutResID, null);
		}
	}

	/**
	 * 动态注册广播事件
	 */
	private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Consts.ACTION_NAME_LOCATIONSERVICE);
		myIntentFilter.addAction(Consts.ACTION_NAME_WEATHERSERVICE);
		
		registerReceiver(receiveBroadCast, myIntentFilter); 
	}
	
	/**
	 * 取消注册广播事件
	 */
	private void unregisterBoradcastReceiver() {
		unregisterReceiver(receiveBroadCast);
	}

	/**
	 * 弹出退出确认框，确认后退出程序
	 */
	protected void alertExit() {
		// The dialog is built on this activity rather than uContext, because an AlertDialog needs
		// an activity window to attach to.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setIcon(R.drawable.exit);
		builder.setMessage(R.string.tip_exit);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				BaseApplication app = (BaseApplication)getApplication();
				app.exit(BaseFragmentActivity.this);
			}
		});
		// Cancel has an empty handler; the button still dismisses the dialog on its own.
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	
	/**
	 * 设置top区域操作，返回按钮的事件，以及显示标题等
	 * @param layoutResID 当前的Activity的contentView
	 */
	private void initTopNav(int layoutResID, String topTitle) {
		// The return view closes only this activity through finish(), which shows whatever lies
		// beneath it in the task.
		TextView txt_top_return = (TextView)findViewById(R.id.txt_top_return);
		if (txt_top_return != null) {
			txt_top_return.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		// A null title keeps the layout's text; an empty string would clear it.
		if (topTitle != null) {
			TextView txt_top_title = (TextView)findViewById(R.id.txt_top_title);
			if (txt_top_title != null) {
				txt_top_title.setText(topTitle);
			}
		}
		
		// Fills the top bar from the cached values right away, because the receiver reacts only to
		// later broadcasts.
		setLocationAndWeather();
	}
	
	/**
	 * 设置top标题
	 * @param title
	 */
	protected void setTopTitle(String title) {
		// Does nothing when the current layout has no txt_top_title view.
		TextView txt_top_title = (TextView)findViewById(R.id.txt_top_title);
		if (txt_top_title != null) {
			txt_top_title.setText(title);
		}
	}

	/**
	 * Each of the three views changes only if it exists and its PubUserInfo value is non-null and
	 * non-empty, so a missing value leaves the previous text; the temperature gets a degree
	 * suffix, e.g. "23" shows as "23℃".
	 */
	protected void setLocationAndWeather() {
		//城区
		TextView txt_top_district = (TextView)findViewById(R.id.txt_top_district);
		//天气文字
		TextView txt_top_weather = (TextView)findViewById(R.id.txt_top_weather);
		//温度
		TextView txt_top_temperature = (TextView)findViewById(R.id.txt_top_temperature);

		//显示当前位置天气信息
		if (txt_top_district != null && PubUserInfo.getInstance().getPositionDistrict() != null
				&& PubUserInfo.getInstance().getPositionDistrict().length() > 0) {
			txt_top_district.setText(PubUserInfo.getInstance().getPositionDistrict());//设置城区
		}
		if (txt_top_weather != null && PubUserInfo.getInstance().getPositionWeather() != null
				&& PubUserInfo.getInstance().getPositionWeather().length() > 0) {
			txt_top_weather.setText(PubUserInfo.getInstance().getPositionWeather());//设置天气文字
		}
		if (txt_top_temperature != null && PubUserInfo.getInstance().getPositionTemperature() != null
				&& PubUserInfo.getInstance().getPositionTemperature().length() > 0) {
			txt_top_temperature.setText(PubUserInfo.getInstance().getPositionTemperature() + "℃");
		}
	}
	
	/**
	 * Binds a popup menu to a checkable bottom tab. Checking the button shows the menu and
	 * unchecking hides it, and when the popup is dismissed any other way the dismiss listener
	 * unchecks the button.
	 */
	private PopMenuLayout createPopMenu(List<PopMenuEntity> lst, final CompoundButton button) {
		final PopMenuLayout popMenu = new PopMenuLayout(this, 
				LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, lst, new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {//没有点菜单项，默认window消失可取消选中
				button.setChecked(false);
			}
		});

		// UNSPECIFIED with size 0 lets the content measure at its natural size; this gives a
		// usable height only because the PopupWindow is created with wrap_content for both sides.
		int w = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);

         //计算宽高用，注意需要把PopupWindow的width与height设置成wrap_content
        popMenu.getMenu().getContentView().measure(w, h);
        
		final int popMenuHeight = popMenu.getMenu().getContentView().getMeasuredHeight();
        button.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				if (popMenu.getMenu() != null) {
					if (isChecked) {
						//下面坐标的计算是经验值，非万能
						int x = v.getLeft();
						// Places the menu just above the button, on the assumption that the button
						// sits at the bottom of the root view: with a 1920 px root, a 150 px
						// button and a 400 px menu, y = 1920 - 150 - 400 = 1370. x is the button's
						// left edge within its parent.
						int y = v.getRootView().getHeight() - v.getHeight() - popMenuHeight;
						
						popMenu.getMenu().showAtLocation(v.getRootView(), Gravity.NO_GRAVITY, x, y);
					} else {
						popMenu.getMenu().dismiss();
					}
				}
			}
		});
        
        return popMenu;
	}
	
	/**
	 * 设置底部导航条的内容
	 * @param layoutResID 当前的Activity的contentView
	 */
	private void initBotttomNav(int layoutResID) {
		// Each tab initialiser finds its own view and does nothing when the layout lacks it, so a
		// layout may hold any subset of the four tabs.
		initFirstNav(layoutResID);
		initSecondNav(layoutResID);
		initThirdNav(layoutResID);
		initFourthNav(layoutResID);
	}
	
	/**
	 * 设置底部导航条的第一个导航内容
	 * @param layoutResID 当前的Activity的contentView
	 */
	private void initFirstNav(int layoutResID) {
		TextView fun_homepage = (TextView)findViewById(R.id.fun_nav_01);
		if (fun_homepage != null) {
			// Highlights this tab when the subclass reports fun_01; if getCurrMainFun returns
			// null, no tab is highlighted and every tab click navigates.
			if (MainFunEnum.fun_01.equals(getCurrMainFun())) {
				//当前在首页，高亮显示
				fun_homepage.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}
        	fun_homepage.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
					// A click on the tab of the current section does nothing.
					if (!MainFunEnum.fun_01.equals(getCurrMainFun())) {
						//如果不在首页, 则直接返回首页
		            	Intent intent = new Intent(uContext, HomepageActivity.class);
		                // CLEAR_TOP with SINGLE_TOP reuses a HomepageActivity already in the task.
		                // It finishes the activities above it and delivers the intent to
		                // onNewIntent instead of creating a second instance.
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		                startActivity(intent);
					}
        		}
        	});
		}
	}

	/**
	 * 设置底部导航条的第二个导航内容
	 */
	private void initSecondNav(int layoutResID) {

		// This tab must be a CompoundButton in the layout, or the cast throws, because its checked
		// state opens the popup menu instead of navigating directly.
		CompoundButton fun_nav = (CompoundButton)findViewById(R.id.fun_nav_02);
		if (fun_nav != null) {
			if (MainFunEnum.fun_02.equals(getCurrMainFun())) {
				//当前在此功能界面，高亮显示
				fun_nav.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}

			List<PopMenuEntity> lstPopMenu = new ArrayList<PopMenuEntity>();

			fun_nav.setText(R.string.fun_plant);
			Drawable nav_icon = this.getResources().getDrawable(R.drawable.icon_plant);
			// setCompoundDrawables draws nothing for a drawable that has no bounds, so the icon is
			// first sized to its minimum width and height.
			nav_icon.setBounds(0, 0, nav_icon.getMinimumWidth(), nav_icon.getMinimumHeight());  //设置边界
			fun_nav.setCompoundDrawables(null, nav_icon, null,null);

			// All three menu entries share this one listener, which switches on the id of the view
			// it receives; the case labels match the ids passed to the PopMenuEntity constructors
			// below.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.fun_knowledge: {
							Intent intent = new Intent(BaseFragmentActivity.this, ZskListActivity.class);
							intent.putExtra("activityType", 4);
							startActivity(intent);

						}
						break;
						case R.id.fun_zj:
							startActivity(new Intent(BaseFragmentActivity.this, ZjwdListActivity.class));
							break;
					}
				}
			};



			PopMenuEntity entity = new PopMenuEntity(R.id.fun_knowledge, getString(R.string.fun_knowledge)
					, getResources().getDrawable(R.drawable.icon_book), clickListener);
			lstPopMenu.add(entity);

			PopMenuEntity entity1 = new PopMenuEntity(R.id.fun_zj, getString(R.string.fun_zj)
					, getResources().getDrawable(R.drawable.icon_expert), clickListener);
			lstPopMenu.add(entity1);

			PopMenuEntity entity2 = new PopMenuEntity(R.id.fun_qa, getString(R.string.fun_qa)
					, getResources().getDrawable(R.drawable.icon_customer), clickListener);
			lstPopMenu.add(entity2);

			// The returned PopMenuLayout is not stored; the button's checked-change listener and
			// the popup's dismiss listener hold the references that keep it working.
			createPopMenu(lstPopMenu, fun_nav);
        }
	}
	
	/**
	 * 设置底部导航条第三个导航内容
	 */
	private void initThirdNav(int layoutResID) {
		TextView fun_nav = (TextView)findViewById(R.id.fun_nav_03);
		if (fun_nav != null) {
			if (MainFunEnum.fun_03.equals(getCurrMainFun())) {
				//当前在此功能界面，高亮显示
				fun_nav.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}
        	fun_nav.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
					// Same rule as the home tab: the click is ignored while in fun_03; otherwise
					// CLEAR_TOP plus SINGLE_TOP reuses an existing NzcpTypeListActivity.
					if (!MainFunEnum.fun_03.equals(getCurrMainFun())) {
						//如果不在此功能界面, 则跳转过去
		            	Intent intent = new Intent(uContext, NzcpTypeListActivity.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		                startActivity(intent);
					}
        		}
        	});
		}
	} 

	/**
	 * 设置底部导航条的第四个导航内容
	 * @param layoutResID 当前的Activity的contentView
	 */
	private void initFourthNav(int layoutResID) {
		TextView fun_nav = (TextView)findViewById(R.id.fun_nav_04);
		if (fun_nav != null) {
			if (MainFunEnum.fun_04.equals(getCurrMainFun())) {
				//当前在此功能界面，高亮显示
				fun_nav.setTextColor(getResources().getColor(R.color.background_bottom_text_selected));
			}
        	fun_nav.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
					// Opens MoreActivity the same way, unless this activity already reports
					// fun_04.
					if (!MainFunEnum.fun_04.equals(getCurrMainFun())) {
						//如果不在此功能界面, 则跳转过去
		            	Intent intent = new Intent(uContext, MoreActivity.class);
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		                startActivity(intent);
					}
        		}
        	});
		}
	} 

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The defaults match the field initialisers, so a bundle without these keys gives
		// pauseOnScroll false and pauseOnFling true.
		pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL, false);
        pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored after the framework writes its own state, so the flags survive recreation such as
        // a rotation.
        outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
	}

	
	/**
	 * 获得当前所在的主界面(4个主界面)
	 * @return
	 */
	abstract
	public MainFunEnum getCurrMainFun();

	/**
	 * 按照给定的参数创建加载图片选项
	 * @param onLoadingImgResourceId
	 * @param onEmptyImgResourceId
	 * @param onFailImgResourceId
	 * @param roundedPx
	 * @return
	 */
	protected DisplayImageOptions createImageOptions(
			int onLoadingImgResourceId, 
			int onEmptyImgResourceId, 
			int onFailImgResourceId, 
			int roundedPx) {
		// Every option set built here caches images both in memory and on disk.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// 在加载完成之前显示loading图
		if (onLoadingImgResourceId > 0) {
			// An id of 0 or below selects a default drawable: image_loading here, and image_none
			// for the empty-URI and failure cases below; e.g. createImageOptions(0, 0, 0, 0) uses
			// all three defaults with no rounding.
			builder.showImageOnLoading(onLoadingImgResourceId);
		} else {
			builder.showImageOnLoading(R.drawable.image_loading);
		}
		// 空URI时显示的图片,比如URI是空字符串
		if (onEmptyImgResourceId > 0) {
			builder.showImageForEmptyUri(onEmptyImgResourceId);
		} else {
			builder.showImageForEmptyUri(R.drawable.image_none);
		}					
		// 加载失败时显示的图片
		if (onFailImgResourceId > 0) {
			builder.showImageOnFail(onFailImgResourceId);
		} else {
			builder.showImageOnFail(R.drawable.image_none);
		}
		// Only a positive radius installs RoundedBitmapDisplayer; otherwise the library's default
		// displayer stays in place.
		if (roundedPx > 0) {
			builder.displayer(new RoundedBitmapDisplayer(roundedPx));
		}
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops transparency,
		// which halves decoded bitmap memory.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		
		return builder.build();
	}
	
	/**
	 * @param rounded 如果大于0, 则需要现实为圆角的图片
	 */
	protected void initImageLoader(int rounded) {
		// Passes the same drawables as the fallbacks, so only the radius changes; a rounded value
		// of 0 or below gives square images.
		DisplayImageOptions tmpOptions = createImageOptions(R.drawable.image_loading, R.drawable.image_none, R.drawable.image_none, rounded);
		initImageLoader(tmpOptions);
	}
	
	/**
	 * 初始化ImageLoader
	 */
	protected void initImageLoader() {
		// Same as initImageLoader(10): images get a 10 px corner radius.
		DisplayImageOptions tmpOptions = createImageOptions(R.drawable.image_loading, R.drawable.image_none, R.drawable.image_none, 10);
		initImageLoader(tmpOptions);
	}

	protected void initImageLoader(DisplayImageOptions displayImageOptions) {
		isInitImageLoader = true;
		// Initialises the process-wide ImageLoader singleton with a default configuration built
		// from this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = displayImageOptions;
	}
	
	protected void displayImage(String url, ImageView imageview) {
		// Needs an earlier initImageLoader call so the loader is configured and options is set;
		// the application's listener is passed for every image.
		imageLoader.displayImage(url, imageview, options, uApplication.getuAnimateFirstListener());
	}
	

	public void startActivityRightInLeftOut(Intent intent) {
		startActivity(intent);
		// overridePendingTransition must come right after startActivity to apply to this switch:
		// the new screen enters from the right while this one leaves to the left.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);//Activity切换效果
	}
	public void startActivityLeftInRightOut(Intent intent) {
		startActivity(intent);
		// Mirror of the method above: the new screen enters from the left and this one leaves to
		// the right.
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);//Activity切换效果
	}
}
