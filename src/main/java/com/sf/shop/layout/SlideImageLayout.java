/*
 * Builds an image carousel inside a caller-supplied LinearLayout: a ViewPager fills a
 * RelativeLayout, and a translucent black strip along its bottom holds indicator dots and,
 * optionally, a title. Callers run create() to build these views, then initData or one of the
 * loadImage variants to fill the pages. setCycleShow and setClickListener are read while pages are
 * built, so they must be called before that. In cycle mode the page list gets a copy of the last
 * image in front and a copy of the first at the end, and the page listener jumps from those copies
 * to the real pages so swiping wraps around. An inner Handler advances the pager on a repeating
 * delay for auto play.
 */
package com.sf.shop.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片滑动框架
 */
public class SlideImageLayout {

	/** 滑动图片框及下面的说明栏,圆点布局 */
	private LinearLayout slideImageLayout = null;

	/** 图片滑动控件布局 */
	private RelativeLayout viewPagerLayout = null;

	/** 标题及圆点布局 */
	private RelativeLayout titleAndDotsLayout = null;

	/** 圆点布局 */
	private LinearLayout dotsLayout = null;

	/** 图片滑动容器 */
	private ViewPager viewPager = null;

	/** 当前图片标题 */
	private TextView titleView = null;

	/** 圆点集合 */
	private ArrayList<View> dotViewsList = null;

	/** 当前图片序列号 */
	private int curImageIndex = 0;

	/** 标题及圆点布局背景透明度(0 - 255) */
	private int titleAndDotsLayoutBgAlpha = 100;

	/** 底部布局高度 */
	private int bottomLayoutHeight = 30;

	/** 滑动图片内容集合 */
	private List<SlideImage> lstSlideImageInfo = null;

	/** 容器内的内容集合 */
	private ArrayList<ImageView> imagePageViews = null;

	/** 上下文 */
	private Context uContext = null;

	/** 默认图片 */
	private Drawable defaultImage = null;

	/** 是否显示标题 */
	private boolean isShowTitle = false;

	/** 是否循环播放 */
	private boolean isCycleShow = false;

	/** 触摸事件 */
	private OnTouchListener touchListener = null;

	/** 点击事件 */
	private OnClickListener clickListener = null;

	/**
	 * Optional per-image click tags; when non-empty, createImageView tags image i with
	 * objList.get(i), so it needs at least as many entries as there are images.
	 */
	private List<Object> objList = null;

	/**
	 * Every constructor goes through init with no click listener; this one keeps the default strip
	 * alpha of 100.
	 */
	public SlideImageLayout(LinearLayout layout, Context context,
			boolean isShowTitle, Drawable defaultImg) {
		init(layout, context, isShowTitle, defaultImg,
				titleAndDotsLayoutBgAlpha, null, null);
	}

	public SlideImageLayout(LinearLayout layout, Context context,
			boolean isShowTitle, Drawable defaultImg,
			int titleAndDotsLayBgAlpha) {
		init(layout, context, isShowTitle, defaultImg, titleAndDotsLayBgAlpha,
				null, null);
	}

	public SlideImageLayout(LinearLayout layout, Context context,
			boolean isShowTitle, Drawable defaultImg,
			int titleAndDotsLayBgAlpha, OnTouchListener touch) {
		init(layout, context, isShowTitle, defaultImg, titleAndDotsLayBgAlpha,
				touch, null);
	}

	/**
	 * Only stores arguments and allocates empty lists; no views exist until create() runs, and
	 * initData depends on them.
	 */
	private void init(LinearLayout layout, Context context,
			boolean isShowTitle, Drawable defaultImg,
			int titleAndDotsLayBgAlpha, OnTouchListener touch,
			OnClickListener onClick) {
		slideImageLayout = layout;
		uContext = context;
		this.isShowTitle = isShowTitle;
		defaultImage = defaultImg;
		imagePageViews = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
		titleAndDotsLayoutBgAlpha = titleAndDotsLayBgAlpha;
		touchListener = touch;
		clickListener = onClick;
	}

	/** 创建框架 */
	public void create() {
		// 创建图片滑动布局
		createViewPagerLayout();
	}

	/** 创建图片滑动布局 */
	private void createViewPagerLayout() {
		viewPagerLayout = new RelativeLayout(uContext);
		viewPagerLayout.setFocusable(true);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		slideImageLayout.addView(viewPagerLayout, layoutParams);

		viewPager = new ViewPager(uContext);
		viewPager.setFocusable(true);
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPagerLayout.addView(viewPager, rl_params);

		// 底部布局
		createBottom();
	}

	/** 底部布局 */
	private void createBottom() {
		titleAndDotsLayout = new RelativeLayout(uContext);
		titleAndDotsLayout.setBackgroundResource(android.R.color.black);
		// Alpha runs 0 to 255 on the black color drawable; the default 100 gives roughly 39%
		// opacity.
		titleAndDotsLayout.getBackground().setAlpha(titleAndDotsLayoutBgAlpha);
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DimensionUtil.dip2px(uContext, bottomLayoutHeight));
		// The strip sits at the bottom of the pager area, overlaying the images rather than being
		// placed below them.
		rl_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		viewPagerLayout.addView(titleAndDotsLayout, rl_params);

		// With a title, the dots are right-aligned and the title takes the remaining width;
		// without one, the dots are centered across the whole strip.
		if (isShowTitle) {
			createTitleAndDotsLayout();
		} else {
			createDotsLayout();
		}
	}

	/** 圆点布局 */
	private void createDotsLayout() {
		dotsLayout = new LinearLayout(uContext);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleAndDotsLayout.addView(dotsLayout, params3);
	}

	/** 标题及圆点布局 */
	private void createTitleAndDotsLayout() {
		dotsLayout = new LinearLayout(uContext);
		dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
		dotsLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// An id is required so the title's LEFT_OF rule below can refer to the dots layout.
		dotsLayout.setId(android.R.id.extractArea);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = DimensionUtil.dip2px(uContext, 20);
		params.leftMargin = DimensionUtil.dip2px(uContext, 20);
		titleAndDotsLayout.addView(dotsLayout, params);

		titleView = new TextView(uContext);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextColor(uContext.getResources().getColor(
				android.R.color.white));
		titleView.setTextSize(13f);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine(true);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params2.leftMargin = DimensionUtil.dip2px(uContext, 10);
		params2.addRule(RelativeLayout.LEFT_OF, dotsLayout.getId());
		titleAndDotsLayout.addView(titleView, params2);
	}

	/** 创建每一张滑动的图片 */
	private void createImageView() {
		// 添加圆点
		int dot_width_height = DimensionUtil.dip2px(uContext,
				bottomLayoutHeight / 4);
		// Dot size is bottomLayoutHeight / 4 in integer dip, so 30 / 4 = 7 dip, converted to
		// pixels; the left margin divides that pixel value by 5 and passes it through dip2px
		// again.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dot_width_height, dot_width_height);
		params.leftMargin = DimensionUtil.dip2px(uContext,
				dot_width_height / 5);

		// Clearing all three collections lets a second initData rebuild the pages and dots instead
		// of appending to the old ones.
		imagePageViews.clear();
		dotViewsList.clear();
		dotsLayout.removeAllViews();
		for (int i = 0; i < lstSlideImageInfo.size(); i++) {
			ImageView iv = new ImageView(uContext);
			// Pages with a bitmap are stretched with FIT_XY; pages without one show the default
			// drawable centered, with 10 dip padding on every side.
			if (lstSlideImageInfo.get(i).image != null) {
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setImageBitmap(lstSlideImageInfo.get(i).image);
			} else {
				iv.setScaleType(ScaleType.FIT_CENTER);
				iv.setImageDrawable(defaultImage);
				iv.setPadding(DimensionUtil.dip2px(uContext, 10), // padding_left
						DimensionUtil.dip2px(uContext, 10), // padding_top
						DimensionUtil.dip2px(uContext, 10), // padding_right
						DimensionUtil.dip2px(uContext, 10)); // padding_bottom
			}
			// The view is stored back on the entity so loadImage can reach each real page through
			// getImageView.
			lstSlideImageInfo.get(i).imageView = iv;

			imagePageViews.add(iv);

			ImageView dot = new ImageView(uContext);
			dot.setLayoutParams(params);
			dot.setScaleType(ScaleType.FIT_XY);
			// Only the first dot starts selected, matching the first real image shown after
			// initData.
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_selected);
			} else {
				dot.setBackgroundResource(R.drawable.dot_none);
			}

			dotsLayout.addView(dot);
			dotViewsList.add(dot);

			// The tag is objList element i when objList is non-empty, otherwise the 1-based
			// position, so the third image is tagged 3.
			if (clickListener != null) {
				if (objList != null && objList.size() > 0) {
					lstSlideImageInfo.get(i).imageView.setTag(objList.get(i));
				} else {
					lstSlideImageInfo.get(i).imageView.setTag(i + 1);
				}
				lstSlideImageInfo.get(i).imageView
						.setOnClickListener(clickListener);
			}
		}

		// For n images the page list grows to n + 2, so with images A, B, C the pages are C', A,
		// B, C, A'. No dots are added for the copies, so dotViewsList stays at n. At least one
		// image is needed here.
		if (isCycleShow) {
			// 头补位
			ImageView head = new ImageView(uContext);
			if (lstSlideImageInfo.get(lstSlideImageInfo.size() - 1).image != null) {
				head.setScaleType(ScaleType.FIT_XY);
				head.setImageBitmap(lstSlideImageInfo
						.get(lstSlideImageInfo.size() - 1).image);
			} else {
				head.setScaleType(ScaleType.FIT_CENTER);
				head.setImageDrawable(defaultImage);
				head.setPadding(DimensionUtil.dip2px(uContext, 10), // padding_left
						DimensionUtil.dip2px(uContext, 10), // padding_top
						DimensionUtil.dip2px(uContext, 10), // padding_right
						DimensionUtil.dip2px(uContext, 10)); // padding_bottom
			}
			imagePageViews.add(0, head);
			// 尾补位
			ImageView foot = new ImageView(uContext);
			if (lstSlideImageInfo.get(0).image != null) {
				foot.setScaleType(ScaleType.FIT_XY);
				foot.setImageBitmap(lstSlideImageInfo.get(0).image);
			} else {
				foot.setScaleType(ScaleType.FIT_CENTER);
				foot.setImageDrawable(defaultImage);
				foot.setPadding(DimensionUtil.dip2px(uContext, 10), // padding_left
						DimensionUtil.dip2px(uContext, 10), // padding_top
						DimensionUtil.dip2px(uContext, 10), // padding_right
						DimensionUtil.dip2px(uContext, 10)); // padding_bottom
			}
			imagePageViews.add(foot);
		}
	}

	/**
	 * 初始化数据
	 * 
	 * @param lst
	 *            滑动图片集合
	 */
	public void initData(List<SlideImage> lst) {
		// The caller's list is kept as given and becomes the source for titles, dots and
		// current-index lookups.
		lstSlideImageInfo = lst;

		if (isShowTitle) {
			// Shows the first entry's title, so the list must be non-empty when titles are on.
			titleView.setText(lstSlideImageInfo.get(0).title);
		}

		createImageView();
		// The adapter is set after createImageView so that getCount sees the full page list,
		// including the cycle copies.
		viewPager.setAdapter(new SlideImageAdapter());
		viewPager.setOnPageChangeListener(new ImagePageChangeListener());

		if (touchListener != null) {
			viewPager.setOnTouchListener(touchListener);
		}

		if (isCycleShow) {
			// Starts on page 1, the first real image, without animation; page 0 holds the copy of
			// the last image.
			viewPager.setCurrentItem(1, false);
		}
	}

	/**
	 * 销毁图片
	 */
	public void destroy() {
		// Only entities that hold a bitmap are recycled and cleared; URL-based entries have none
		// and are skipped.
		if (lstSlideImageInfo != null && lstSlideImageInfo.size() > 0) {
			Iterator<SlideImage> it = lstSlideImageInfo.iterator();
			while (it.hasNext()) {
				SlideImage entity = it.next();
				if (entity.image != null) {
					entity.image.recycle();
					entity.image = null;
				}
			}
		}
	}

	/**
	 * 加载URL图片
	 * 
	 * @param imgLoader
	 *            ImageLoader对象
	 * @param options
	 *            图片显示选项
	 * @param imgLoadingListener
	 *            图片加载监听器
	 * @param urlList
	 *            URL集合
	 */
	public void loadImage(ImageLoader imgLoader, DisplayImageOptions options,
			ImageLoadingListener imgLoadingListener, List<String> urlList,
			List<Object> objList) {
		// objList must be stored before delegating, because initData reaches createImageView,
		// which reads it to tag the pages.
		this.objList = objList;
		this.loadImage(imgLoader, options, imgLoadingListener, urlList);
	}

	/**
	 * 加载URL图片
	 * 
	 * @param imgLoader
	 *            ImageLoader对象
	 * @param imgLoadingListener
	 *            图片加载监听器
	 * @param urlList
	 *            URL集合
	 */
	public void loadImage(ImageLoader imgLoader,
			ImageLoadingListener imgLoadingListener, List<String> urlList,
			List<Object> objList) {
		this.objList = objList;

		// Builds display options with a loading placeholder and an empty-image drawable for the
		// failure and empty-URL cases.
		DisplayImageOptions options = ImageLoaderUtil.createImageOptions(
				R.drawable.icon_img_loading, R.drawable.icon_img_empty,
				R.drawable.icon_img_empty, 0);
		this.loadImage(imgLoader, options, imgLoadingListener, urlList);
	}

	/**
	 * 加载URL图片
	 * 
	 * @param imgLoader
	 *            ImageLoader对象
	 * @param options
	 *            图片显示选项
	 * @param imgLoadingListener
	 *            图片加载监听器
	 * @param urlList
	 *            URL集合
	 */
	public void loadImage(ImageLoader imgLoader, DisplayImageOptions options,
			ImageLoadingListener imgLoadingListener, List<String> urlList) {
		// Each URL becomes an entity with an empty title and no bitmap, so createImageView first
		// gives every page the padded default drawable.
		lstSlideImageInfo = new ArrayList<SlideImageLayout.SlideImage>();
		for (int i = 0; i < urlList.size(); i++) {
			SlideImage entityImage = new SlideImage("", urlList.get(i));
			lstSlideImageInfo.add(entityImage);
		}

		initData(lstSlideImageInfo);

		for (int i = 0; i < lstSlideImageInfo.size(); i++) {
			// Padding and scale type are reset before the network image arrives, so the loaded
			// picture fills the page instead of showing inset like the placeholder.
			lstSlideImageInfo.get(i).getImageView()
					.setPadding(0, 0, 0, 0); // left top right bottom
			lstSlideImageInfo.get(i).getImageView()
					.setScaleType(ScaleType.FIT_XY);
			imgLoader.displayImage(lstSlideImageInfo.get(i).getUrl(),
					lstSlideImageInfo.get(i).getImageView(), options,
					imgLoadingListener);
		}

		// The cycle copies load the same URLs as the images they mirror: the head gets the last
		// URL and the foot gets the first.
		if (isCycleShow) {
			imagePageViews.get(0).setPadding(0, 0, 0, 0); // left top right
															// bottom
			imagePageViews.get(0).setScaleType(ScaleType.FIT_XY);
			imgLoader.displayImage(
					lstSlideImageInfo.get(lstSlideImageInfo.size() - 1)
							.getUrl(), imagePageViews.get(0), options,
					imgLoadingListener);
			imagePageViews.get(imagePageViews.size() - 1)
					.setPadding(0, 0, 0, 0); // left top right bottom
			imagePageViews.get(imagePageViews.size() - 1).setScaleType(
					ScaleType.FIT_XY);
			imgLoader.displayImage(lstSlideImageInfo.get(0).getUrl(),
					imagePageViews.get(imagePageViews.size() - 1), options,
					imgLoadingListener);
		}
	}

	/** 获取滑动图片集合 */
	public List<SlideImage> getLstSlideImageInfo() {
		return lstSlideImageInfo;
	}

	/** 获取当前图片的索引 */
	public int getCurImageIndex() {
		// This is an index into the image list, not a pager position; in cycle mode it equals the
		// pager position minus 1.
		return curImageIndex;
	}

	/** 设置是否循环播放 */
	public void setCycleShow(boolean isCycleShow) {
		// Takes effect only on the next initData or loadImage, because the padding pages and the
		// start position are set there.
		this.isCycleShow = isCycleShow;
	}

	/**
	 * Read only while pages are built, so it must be set before initData or loadImage to attach to
	 * the pages.
	 */
	public void setClickListener(OnClickListener onClickListener) {
		this.clickListener = onClickListener;
	}

	/**
	 * 控制自动轮播
	 */
	TaggleHandler taggletHandler;

	/**
	 * 开启自动轮播
	 * 
	 * @param millisecond
	 *            : 单位为毫秒
	 */
	public void openAutoChange(long millisecond) {
		// The handler binds to the calling thread's Looper, so this must run on a thread that has
		// one, such as the UI thread; the first page change comes one delay after this call.
		taggletHandler = new TaggleHandler(millisecond);
		taggletHandler.run();
	}

	/**
	 * 启动自动轮播
	 */
	public void startAutoChange() {
		// Both methods reuse the handler created by openAutoChange and do nothing before that has
		// been called.
		if (taggletHandler != null) {
			taggletHandler.run();
		}
	}

	/**
	 * 停止自动轮播
	 */
	public void stopAutoChange() {
		if (taggletHandler != null) {
			taggletHandler.stop();
		}
	}

	/** 滑动图片实体类 */
	public static class SlideImage {

		/** 图片 */
		private Bitmap image;

		/** 图片标题 */
		private String title;

		/** 图片URL地址 */
		private String url;

		/** 图片View */
		private ImageView imageView;

		public SlideImage(Bitmap image, String title) {
			this.image = image;
			this.title = title;
		}

		public SlideImage(String title, String url) {
			this.title = title;
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		public ImageView getImageView() {
			return imageView;
		}
	}

	/** 图片滑动框适配器类 */
	private class SlideImageAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so a plain identity comparison matches
			// views to their keys.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			// In cycle mode the count includes the two copy pages, so n images give n + 2 pages.
			return imagePageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Views are only detached here; they stay in imagePageViews and are added again when
			// their page returns.
			ImageView view = imagePageViews.get(position);
			container.removeView(view);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = imagePageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			super.restoreState(arg0, arg1);
		}

		@Override
		public Parcelable saveState() {
			return super.saveState();
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	/**
	 * 页面改变监听器
	 */
	private class ImagePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			if (isCycleShow) {
				// With images A, B, C the pages are C', A, B, C, A' (size 5). Position 2 gives
				// index 1 (image B).
				curImageIndex = position - 1;

				int index = position;
				// Position 0 (copy of C) jumps to page 3 and sets index 2; position 4 (copy of A)
				// jumps to page 1 and sets index 0.
				if (position == 0) {
					index = imagePageViews.size() - 2;
					curImageIndex = lstSlideImageInfo.size() - 1;
				} else if (position == imagePageViews.size() - 1) {
					index = 1;
					curImageIndex = 0;
				}

				if (position != index) {
					// The jump runs without animation; the pager then reports the real page to
					// this listener, which sets the same index again.
					viewPager.setCurrentItem(index, false);
				}
			} else {
				curImageIndex = position;
			}

			if (isShowTitle) {
				titleView.setText(lstSlideImageInfo.get(curImageIndex).title);
			}

			// The loop runs over the real image count, matching dotViewsList, which holds no dots
			// for the copy pages.
			for (int i = 0; i < lstSlideImageInfo.size(); i++) {
				if (curImageIndex != i) {
					dotViewsList.get(i).setBackgroundResource(R.drawable.dot_none);
				} else {
					dotViewsList.get(i).setBackgroundResource(R.drawable.dot_selected);
				}
			}
		}
	}

	/**
	 * 自动轮播处理器
	 */
	class TaggleHandler extends Handler {

		/**
		 * The 3000 ms default applies only when the no-argument constructor is used.
		 */
		private long millisecond = 3000;
		private boolean running = false;

		public TaggleHandler() {
		}

		public TaggleHandler(long millisecond) {
			this.millisecond = millisecond;
		}

		@Override
		public void handleMessage(Message msg) {
			// Moves one page forward with animation; in cycle mode, landing on the foot copy lets
			// the page listener jump back to the first real page.
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			sleep();
		}

		private void sleep() {
			// Removing pending what-0 messages first keeps at most one tick queued, even when
			// run() is called repeatedly.
			removeMessages(0);
			if (running) {
				sendMessageDelayed(obtainMessage(0), millisecond);
			}
		}

		public void run() {
			running = true;
			sleep();
		}

		public void stop() {
			// Only clears the flag; an already queued tick still advances one page, after which
			// sleep removes pending ticks and schedules no more.
			running = false;
		}

	}
}
