/*
 * Full-screen swipeable viewer for an array of image URLs passed under IMAGES, opening at the
 * index passed under POSITION. ImagePagerAdapter builds one page per URL and loads its image
 * through Universal Image Loader with memory and disk caching. A spinner on the page shows while
 * loading and a toast reports failures. ImagePageChangeListener keeps the "n / total" counter in
 * step with the selected page. Built page views are held in a map by position, so a page that
 * comes back into range reuses its view.
 */
package com.sf.shop.activity.pub;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;

import java.util.HashMap;

public class ImagePagerActivity extends BaseActivity {

	public static final String IMAGES = "IMAGES";

	public static final String POSITION = "POSITION";

	private DisplayImageOptions options;
	private ViewPager pager;
	private TextView textView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int pagerPosition = 0;
	private String[] imageUrls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager, "查看");
		
		imageUrls = getIntent().getStringArrayExtra(IMAGES);
		// Defaults to the first image when no position is passed.
		pagerPosition = getIntent().getIntExtra(POSITION, 0);

		// RGB_565 uses 2 bytes per pixel instead of 4, halving decoded bitmap memory. It has no
		// alpha channel. resetViewBeforeLoading clears the old image so a reused view never shows
		// a stale picture while the new one loads.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.image_none).showImageOnFail(R.drawable.image_none).showImageOnLoading(R.drawable.image_loading)
				.resetViewBeforeLoading(true).build();

		textView = (TextView) findViewById(R.id.textview);
		// The counter is 1-based: index 0 of five images shows "1 / 5".
		textView.setText((pagerPosition + 1) + " / " + imageUrls.length);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls));
		pager.setOnPageChangeListener(new ImagePageChangeListener());
		// Set after the adapter is attached, because the pager needs its page count to move to the
		// index.
		pager.setCurrentItem(pagerPosition);

	}

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}
	
	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int index) {
			textView.setText((index + 1) + " / " + imageUrls.length);

		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		/**
		 * Holds each page view ever built, by position. destroyItem only detaches the view and
		 * does not remove the entry. A page re-instantiated later gets the same view back without
		 * starting a new load.
		 */
		HashMap<Integer, View> map = new HashMap<Integer, View>();
		
		private LayoutInflater inflater;
		private String[] images;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object instantiateItem(ViewGroup viewGroup, int position) {
			// Only the first request for a position inflates the layout and starts loading; later
			// requests just re-add the cached view.
			if (map.get(position) == null) {
				View imageLayout = inflater.inflate(R.layout.view_imagesandpagenumber, viewGroup, false);
				final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageview);
				final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
				imageLoader.displayImage(images[position], imageView, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// message stays null for any FailReason type not listed.
						String message = null;
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
						default:
							break;
						}
						Toast.makeText(ImagePagerActivity.this, message, Toast.LENGTH_SHORT).show();

						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
					}
				});
				map.put(position, imageLayout);
			}
			View view = map.get(position);
			// The view must be added to the container before it is returned, because the pager
			// matches pages by comparing this returned object with its child views in
			// isViewFromObject.
			viewGroup.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object returned by instantiateItem is the page view itself, so equality
			// identifies the page.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own across configuration
			// changes.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}
}
