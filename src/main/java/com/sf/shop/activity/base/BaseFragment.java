/*
 * Shared base for fragments: onCreateView caches the application context and BaseApplication, then
 * inflates the layout id the subclass supplies without attaching it to the container. findViewById
 * searches the fragment's own view, so it works only after onCreateView has returned. The image
 * helpers mirror BaseActivity: an initImageLoader overload sets options before displayImage passes
 * them to the shared ImageLoader.
 */
package com.sf.shop.activity.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sf.shop.R;
import com.sf.shop.application.BaseApplication;

/**
 * Fragment基础类
 *
 */
public abstract class BaseFragment extends Fragment {

    /** 局部上下文 */
	protected Context uContext;
	/** Application基础类 */
	protected BaseApplication uApplication = null;
	
	protected abstract int getContentViewResID();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getActivity is non-null here, because onCreateView runs while the fragment is attached.
		uContext = getActivity().getApplicationContext();
		uApplication = (BaseApplication) getActivity().getApplication();
		// attachToRoot must be false: the fragment manager adds the returned view itself, and a
		// view attached here would already have a parent.
		mRootView = inflater.inflate(getContentViewResID(), container, false);
		return mRootView;
	}

	protected LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(getActivity());
	}
	
	private View mRootView;
	protected View findViewById(int resourceId) {
		// getView is null before onCreateView returns and after the view is destroyed, so calls
		// outside that span throw NullPointerException.
		return getView().findViewById(resourceId);
	}
	
	
	// ImageLoader
		protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
		protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
		protected DisplayImageOptions options;
		protected boolean isInitImageLoader = false;
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		protected boolean pauseOnScroll = false;
		protected boolean pauseOnFling = true;

	    /**
	     * Same fallbacks as in BaseActivity: non-positive ids become image_loading or image_none,
	     * a non-positive roundedPx means no rounding, and bitmaps decode as RGB_565.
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
	    protected void initImageLoader(int rounded){
	    	DisplayImageOptions tmpOptions = createImageOptions(R.drawable.image_loading,R.drawable.image_none,R.drawable.image_none,rounded);
		    initImageLoader(tmpOptions);
	    }
	    protected void initImageLoader(){
	    	DisplayImageOptions tmpOptions = createImageOptions(R.drawable.image_loading,R.drawable.image_none,R.drawable.image_none,10);
		    initImageLoader(tmpOptions);
	    }
	    protected void initImageLoader(DisplayImageOptions displayImageOptions){
	    	isInitImageLoader =  true;
			// The configuration is built from the host activity; only the first init of the shared
			// singleton takes effect, and later calls keep the existing configuration.
			imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		    options = displayImageOptions;
		}
	    protected void displayImage(String url,ImageView imageview){
	    	imageLoader.displayImage(url, imageview, options, uApplication.getuAnimateFirstListener());
	    }
	
}
