/*
 * Builds and runs the home screen: a top action button, an image carousel, a product grid switched
 * by category radio buttons, a two-tab area (article list and dealers for the user's district) and
 * an enterprise image grid. onCreate first finds or creates every view and only then sends the
 * homepage request, because the reply handler writes straight into those views. Every server reply
 * returns through mHandler, where msg.what names the request and msg.arg1 greater than 0 means
 * success. The dealer request is sent from setLocationAndWeather when a district code is known;
 * onResume starts the location service when it is not. Item clicks end in turnToPage or in intents
 * built from the clicked view's id and tag.
 */
package com.sf.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sf.shop.R;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.activity.farmer.NzcpActivity;
import com.sf.shop.activity.farmer.QyInfoActivity;
import com.sf.shop.activity.farmer.QyListActivity;
import com.sf.shop.activity.farmer.ZbjxsListActivity;
import com.sf.shop.activity.more.WzActivity;
import com.sf.shop.activity.more.WzInfoActivity;
import com.sf.shop.activity.more.ZskListActivity;
import com.sf.shop.activity.qa.BnwqListActivity;
import com.sf.shop.activity.qa.ZjwdListActivity;
import com.sf.shop.activity.usercenter.UsercenterActivity;
import com.sf.shop.adapter.MyBaseAdapter;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.HomepageData;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.t_information_qyxx;
import com.sf.shop.entity.t_information_wz;
import com.sf.shop.layout.SlideImageLayout;
import com.sf.shop.service.GaodeLocationService;
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.NullUtil;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.HomepageService;
import com.sf.shop.webservice.SystemService;
import com.sf.shop.widget.SmashingGoldenEggDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageActivity extends BaseActivity {

	public MainFunEnum getCurrMainFun() {
		return MainFunEnum.fun_01;
	}

	/**
	 * The back key is always consumed here. It calls alertExit and returns true, so the default
	 * back handling never runs on this screen. Every other key goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bl = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			alertExit();
			bl = true;
		} else {
			bl = super.onKeyDown(keyCode, event);
		}
		return bl;
	}

	/**
	 * Order matters: initLayout must run before initData and initListener, because the request
	 * reply and the listeners use the views it assigns. radio_1 is checked only after its listener
	 * is registered, so the listener's first call shows layoutTab1 and hides layoutTab2.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage, R.string.fun_homepage);

		initLayout();
		initData();
		initListener();

		// 默认选中
		radio_1.setChecked(true);
		
		new SystemService().logOperation(uContext, "0101");
	}

	/**
	 * With no district code, the location service is started and no dealer query is made yet. With
	 * a code, setLocationAndWeather runs again and sends a fresh dealer query on each resume.
	 * Carousel auto-change is restarted here and stopped in onPause, so it only runs while the
	 * screen is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (PubUserInfo.getInstance().getPositionDistrictCode() == null
				|| PubUserInfo.getInstance().getPositionDistrictCode().length() == 0) {
			Intent gaodeServiceIntent = new Intent(getApplicationContext(), GaodeLocationService.class);
			startService(gaodeServiceIntent);
		} else {
			setLocationAndWeather();
		}
		if (slideimagelayout != null) {
			slideimagelayout.startAutoChange();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (slideimagelayout != null) {
			slideimagelayout.stopAutoChange();
		}
	}

	@Override
	protected void onDestroy() {
		slideimagelayout.destroy();
		super.onDestroy();
	}

	private void initLayout() {
		initImageLoader(0);
		initTop();
		initSlideImagesLayout();
		initTabLayout();
		initProductImageLayout();
	}

	/**
	 * The loading tip opened here is closed by mHandler in both the success and the failure
	 * branch. The message carries R.layout.activity_homepage as its what, which is how mHandler
	 * recognises the reply.
	 */
	private void initData() {
		TipUtil.loadingTip(this);
		new HomepageService().queryHomepage(uContext, Message.obtain(mHandler, R.layout.activity_homepage));
	}

	private void initListener() {
		// Switching between the two tabs only toggles visibility on the two containers stacked in
		// layout_content. Both keep their content, so nothing is reloaded when the user switches.
		radiogroup_01.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == radio_1.getId()) {
					layoutTab1.setVisibility(View.VISIBLE);
					layoutTab2.setVisibility(View.GONE);
				} else if (checkedId == radio_2.getId()) {
					layoutTab1.setVisibility(View.GONE);
					layoutTab2.setVisibility(View.VISIBLE);
				}
			}
		});
		// The checked button's id is the key into cpDataListMap, which setProductImageData fills.
		// Before the first homepage reply the map is empty and the adapter is null, so val is null
		// and the no-data view stays visible. productLayout holds the no-data message, so it is
		// hidden only when the selected list has at least one item.
		radiogroup_cp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				List<ImageData> val = cpDataListMap.get(checkedId);
				if (productGridViewAdapter != null) {
					productGridViewAdapter.setList(val);
				}
				if (val != null && val.size() > 0) {
					productLayout.setVisibility(View.GONE);
				} else {
					productLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		gridview_cp.setOnItemClickListener(onProductClickListener);

		TextView textview_qyppm_more = (TextView) findViewById(R.id.textview_qyppm_more);
		TextView btn_zjwd = (TextView) findViewById(R.id.btn_zjwd);
		TextView btn_zsk = (TextView) findViewById(R.id.btn_zsk);
		TextView btn_bnwq = (TextView) findViewById(R.id.btn_bnwq);
		// One listener serves all four text buttons and picks the target screen by comparing the
		// clicked view's id. Only the more-enterprises link uses the right-in/left-out transition.
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == textview_qyppm_more.getId()) {
					Intent intent = new Intent(HomepageActivity.this, QyListActivity.class);
					startActivityRightInLeftOut(intent);
				} else if (v.getId() == btn_zjwd.getId()) {
					Intent intent = new Intent(HomepageActivity.this, ZjwdListActivity.class);
					startActivity(intent);
				} else if (v.getId() == btn_zsk.getId()) {
					Intent intent = new Intent(HomepageActivity.this, ZskListActivity.class);
					startActivity(intent);
				} else if (v.getId() == btn_bnwq.getId()) {
					Intent intent = new Intent(HomepageActivity.this, BnwqListActivity.class);
					startActivity(intent);
				}
			}
		};
		textview_qyppm_more.setOnClickListener(onClickListener);
		btn_zjwd.setOnClickListener(onClickListener);
		btn_zsk.setOnClickListener(onClickListener);
		btn_bnwq.setOnClickListener(onClickListener);
	}

	/**
	 * After the base behaviour, sends the dealer query for the current district. Its reply is
	 * tagged with R.string.homepage_tab2 and fills layoutTab2_list. Without a district code, only
	 * the base behaviour runs.
	 */
	@Override
	protected void setLocationAndWeather() {
		super.setLocationAndWeather();
		if (PubUserInfo.getInstance().getPositionDistrictCode() != null
				&& PubUserInfo.getInstance().getPositionDistrictCode().length() > 0) {
			new HomepageService().queryDealersByDistrict(uContext, Message.obtain(mHandler, R.string.homepage_tab2),
					PubUserInfo.getInstance().getPositionDistrictCode());
		}
	}

	/**
	 * Dispatches on msg.arg1 first: a value of 0 or less is a failure, which closes the loading
	 * tip and toasts msg.obj if there is one. On success, msg.what selects the request, and each
	 * branch casts msg.obj to that request's result type.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				// Reply to robPoints, which was called with txt_left1's id. initTop runs again so
				// the top button can change from the points action to the user-centre action. arg1
				// 2 opens the dialog with the text of msg.obj, and arg1 1 only toasts it.
				if (msg.what == R.id.txt_left1) {
					initTop();
					TipUtil.loadingTipCancel();

					if (msg.arg1 == 2) {
						SmashingGoldenEggDialog dialog = new SmashingGoldenEggDialog(HomepageActivity.this,
								R.style.dialog_custom);
						dialog.showDialogByMoney(msg.obj.toString());
					} else if (msg.arg1 == 1) {
						TipUtil.toastTip(uContext, msg.obj.toString());
					}
				} else if (msg.what == R.layout.activity_homepage) {
					// The homepage reply fills the carousel, all five product lists, tab 1 and the
					// enterprise grid in a single pass. data keeps the last reply for the rest of
					// the activity.
					data = (HomepageData) msg.obj;
					setSlideImagesData(data.getSlideImageList());
					setProductImageData(data.getTjImageList(), data.getZzImageList(), data.getNyImageList(),
							data.getHfImageList(), data.getNjImageList());
					setHyzxData(data.getHyzxList());
					setQyppbData(data.getQyppbList());
					TipUtil.loadingTipCancel();
				} else if (msg.what == R.string.homepage_tab2) {
					List<t_information_qyxx> listData = (List<t_information_qyxx>) msg.obj;
					setJxsData(layoutTab2_list, listData);
					TipUtil.loadingTipCancel();
				}
			} else {
				TipUtil.loadingTipCancel();
				if (msg.obj != null) {
					TipUtil.toastTip(uContext, msg.obj.toString());
				}
			}
		}
	};
	
	/**
	 * Replaces everything in parent with one centred no-data line padded 10dp top and bottom. The
	 * line is made as wide as the display, not as wide as the parent.
	 */
	private void setViewNodata(ViewGroup parent) {
		parent.removeAllViews();
		// 无数据
		TextView textView = new TextView(uContext);
		textView.setGravity(Gravity.CENTER);
		textView.setText(R.string.nodata);
		textView.setPadding(0, DimensionUtil.dip2px(uContext, 10), 0, DimensionUtil.dip2px(uContext, 10));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		parent.addView(textView, params);
	}
	
	HomepageData data;

	/**
	 * Nothing opens unless targetid is non-null and greater than 0. Codes "01" and "02" open
	 * QyInfoActivity with the title under "objname"; "03" opens WzInfoActivity with it under
	 * "name". Codes "04" to "08" open NzcpActivity with it under "mingzi". Any other code opens
	 * nothing.
	 */
	private void turnToPage(String targetlb, Integer targetid, String title) {
		if (targetid != null && targetid > 0) {
			if ("01".equals(targetlb)) {
				Intent intent = new Intent(this, QyInfoActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("objname", title);
				startActivity(intent);
			} else if ("02".equals(targetlb)) {
				Intent intent = new Intent(this, QyInfoActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("objname", title);
				startActivity(intent);
			} else if ("03".equals(targetlb)) {
				Intent intent = new Intent(this, WzInfoActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("name", title);
				startActivity(intent);
			} else if ("04".equals(targetlb)) {
				Intent intent = new Intent(this, NzcpActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("mingzi", title);
				startActivity(intent);
			} else if ("05".equals(targetlb)) {
				Intent intent = new Intent(this, NzcpActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("mingzi", title);
				startActivity(intent);
			} else if ("06".equals(targetlb)) {
				Intent intent = new Intent(this, NzcpActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("mingzi", title);
				startActivity(intent);
			} else if ("07".equals(targetlb)) {
				Intent intent = new Intent(this, NzcpActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("mingzi", title);
				startActivity(intent);
			} else if ("08".equals(targetlb)) {
				Intent intent = new Intent(this, NzcpActivity.class);
				intent.putExtra("id", targetid);
				intent.putExtra("mingzi", title);
				startActivity(intent);
			} else if ("09".equals(targetlb)) {
			}
		}
	}

	/**
	 * Kept as a field so initTop can rebind it when it runs again after a robPoints reply.
	 */
	TextView txt_left1;

	/**
	 * Chooses one of three states for the top-left button: not logged in opens login, logged in
	 * with no score yet today calls robPoints, otherwise opens the user centre. setBounds must be
	 * called before setCompoundDrawables, which draws a drawable only at the bounds it already
	 * has. Each call replaces the click listener, so only the current state's action runs.
	 */
	private void initTop() {
		txt_left1 = (TextView) findViewById(R.id.include_top).findViewById(R.id.txt_left1);
		if (!PrefUtils.getInstance(uContext).isLogin()) {
			txt_left1.setText(R.string.b_dlqq);
			Drawable drawable = getResources().getDrawable(R.drawable.icon_user2);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
			txt_left1.setCompoundDrawables(drawable, null, null, null);
			txt_left1.setCompoundDrawablePadding(DimensionUtil.dip2px(uContext, 8));
			txt_left1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HomepageActivity.this, LoginActivity.class);
					// CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and
					// closes the activities above it, so repeated taps do not stack login screens.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			});
		} else if (!PubUserInfo.getInstance().isGetScoreToday()) {
			txt_left1.setText(R.string.b_qq);
			Drawable drawable = getResources().getDrawable(R.drawable.icon_money);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
			txt_left1.setCompoundDrawables(drawable, null, null, null);
			txt_left1.setCompoundDrawablePadding(DimensionUtil.dip2px(uContext, 8));
			txt_left1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new HomepageService().robPoints(uContext, mHandler, v.getId());
				}
			});
		} else {
			txt_left1.setText(R.string.fun_usercenter);
			Drawable drawable = getResources().getDrawable(R.drawable.icon_user);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
			txt_left1.setCompoundDrawables(drawable, null, null, null);
			txt_left1.setCompoundDrawablePadding(DimensionUtil.dip2px(uContext, 8));
			txt_left1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Class<?> nextClass = UsercenterActivity.class;
					startActivity(new Intent(HomepageActivity.this, nextClass));
				}
			});
		}
	}

	
	/**
	 * =====================首页：页标
	 */
	SlideImageLayout slideimagelayout = null;

	/**
	 * The layout is created once with the placeholder image and set to loop. Images arrive later
	 * through setSlideImagesData. The tag of each slide view is the ImageData used by
	 * onSlideimageClickListener.
	 */
	private void initSlideImagesLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.slideimagelayout);
		Drawable noimage = uContext.getResources().getDrawable(R.drawable.image_none);
		slideimagelayout = new SlideImageLayout(layout, getApplicationContext(), false, noimage);
		slideimagelayout.create();
		slideimagelayout.setCycleShow(true);
		slideimagelayout.setClickListener(onSlideimageClickListener);
	}

	private View.OnClickListener onSlideimageClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ImageData imageData = (ImageData) v.getTag();
			if (imageData != null) {
				turnToPage(imageData.getTargetlb(), imageData.getTargetid(), imageData.getTitle());
			}
		}
	};

	/**
	 * Builds two parallel lists, so index i in urlList and in objList describe the same ImageData.
	 * An empty or null list loads nothing, but auto-change is still opened with 10 * 1000L =
	 * 10000.
	 */
	@SuppressWarnings("unchecked")
	private void setSlideImagesData(List<ImageData> list) {
		if (list != null && list.size() > 0) {
			List<Object> objList = new ArrayList<Object>();
			List<String> urlList = new ArrayList<String>();
			for (ImageData tmp : list) {
				urlList.add(tmp.getUrl());
				objList.add(tmp);
			}
			slideimagelayout.loadImage(imageLoader, options, uApplication.getuAnimateFirstListener(), urlList, objList);
		}
		slideimagelayout.openAutoChange(10 * 1000L);
	}

	/**
	 * =====================首页：产品
	 */
	DisplayImageOptions gridOptions;

	RadioGroup radiogroup_cp;
	RadioButton radio_cp_tj;
	RadioButton radio_cp_zz;
	RadioButton radio_cp_ny;
	RadioButton radio_cp_hf;
	RadioButton radio_cp_nj;

	ViewGroup productLayout;
	GridView gridview_cp;
	ProductGridViewAdapter productGridViewAdapter;
	/**
	 * Maps each product radio button's view id to its image list. It is filled by
	 * setProductImageData and read by the radiogroup_cp listener.
	 */
	HashMap<Integer, List<ImageData>> cpDataListMap = new HashMap<Integer, List<ImageData>>();

	/**
	 * The no-data message is placed in productLayout at once, so it shows until a non-empty list
	 * is selected. gridOptions is passed 10dp converted to pixels as its last argument.
	 */
	private void initProductImageLayout() {
		radiogroup_cp = (RadioGroup) findViewById(R.id.radiogroup_cp);
		radio_cp_tj = (RadioButton) findViewById(R.id.radio_cp_tj);
		radio_cp_zz = (RadioButton) findViewById(R.id.radio_cp_zz);
		radio_cp_ny = (RadioButton) findViewById(R.id.radio_cp_ny);
		radio_cp_hf = (RadioButton) findViewById(R.id.radio_cp_hf);
		radio_cp_nj = (RadioButton) findViewById(R.id.radio_cp_nj);

		productLayout = (ViewGroup) findViewById(R.id.imagelayout_zhongzi);
		setViewNodata(productLayout);
		gridview_cp = (GridView) findViewById(R.id.gridview_cp);
		gridOptions = createImageOptions(-1, -1, -1, DimensionUtil.dip2px(uContext, 10));
	}

	/**
	 * The adapter starts on the tjImageList list. Checking radio_cp_tj fires the radiogroup_cp
	 * listener when it changes the selection, and the listener sets the adapter list and the
	 * no-data visibility.
	 */
	private void setProductImageData(List<ImageData> tjImageList, List<ImageData> zzImageList,
			List<ImageData> nyImageList, List<ImageData> hfImageList, List<ImageData> njImageList) {
		cpDataListMap.put(radio_cp_tj.getId(), tjImageList);
		cpDataListMap.put(radio_cp_zz.getId(), zzImageList);
		cpDataListMap.put(radio_cp_ny.getId(), nyImageList);
		cpDataListMap.put(radio_cp_hf.getId(), hfImageList);
		cpDataListMap.put(radio_cp_nj.getId(), njImageList);
		
		productGridViewAdapter = new ProductGridViewAdapter(uContext, tjImageList);
		gridview_cp.setAdapter(productGridViewAdapter);
		radio_cp_tj.setChecked(true);
	}

	/**
	 * Reads the item from the grid's adapter, so it follows whichever list the radio buttons
	 * selected last.
	 */
	private AdapterView.OnItemClickListener onProductClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ImageData imageData = (ImageData) parent.getAdapter().getItem(position);
			if (imageData != null) {
				turnToPage(imageData.getTargetlb(), imageData.getTargetid(), imageData.getTitle());
			}
		}
	};

	/**
	 * Views are created once per recycled cell and reached again through the ViewHolder stored as
	 * their tag. Only the image URL and the title change on reuse.
	 */
	class ProductGridViewAdapter extends MyBaseAdapter<ImageData> {

		public ProductGridViewAdapter(Context context, List<ImageData> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				holder.imageView = new ImageView(uContext);
				holder.textView = new TextView(uContext);
				convertView = createProductImage(position, holder.imageView, holder.textView);

				ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(params);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageData imageData = (ImageData) getItem(position);

			imageLoader.displayImage(imageData.getUrl(), holder.imageView, gridOptions, uApplication.getuAnimateFirstListener());
			holder.textView.setText(imageData.getTitle());
			return convertView;
		}

		class ViewHolder {
			ImageView imageView;
			TextView textView;
		}
	}

	/**
	 * Builds a vertical cell: a 70dp-square image with a 1dp padded frame and a placeholder, over
	 * a single-line title the same width that ends in an ellipsis, 3dp below the image. On a
	 * 3.0-density screen, assuming dip2px multiplies by density, the image is 210 by 210 pixels.
	 */
	private LinearLayout createProductImage(int position, ImageView imageView, TextView textView) {
		LinearLayout layout = new LinearLayout(uContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int width_layout = DimensionUtil.dip2px(uContext, 70f);
		int padding = DimensionUtil.dip2px(uContext, 1f);
		LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(width_layout, width_layout);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		imageView.setBackgroundResource(R.drawable.shape_corner);
		imageView.setPadding(padding, padding, padding, padding);
		imageView.setImageResource(R.drawable.image_none);
		layout.addView(imageView, paramsImage);
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(width_layout,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsText.topMargin = DimensionUtil.dip2px(uContext, 3f);
		// Text view ids start at 1 for position 0, so none of them is 0 or negative.
		textView.setId(position + 1);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setGravity(Gravity.CENTER);
		textView.setSingleLine(true);
		textView.setTextColor(getResources().getColor(R.color.textcolor1));
		textView.setTextSize(12);
		layout.addView(textView, paramsText);
		return layout;
	}
	
	private RadioGroup radiogroup_01;
	private RadioButton radio_1;
	private RadioButton radio_2;
	private FrameLayout layout_content;
	private LinearLayout layoutTab1;
	private LinearLayout layoutTab2;
	private LinearLayout layoutTab2_list;

	/**
	 * The null checks keep a second call from adding the tab containers to layout_content again.
	 * Tab 2 is its list container, a 0.5dp divider and a "more" row. Its list starts with the
	 * no-data line until the dealer reply arrives.
	 */
	private void initTabLayout() {
		radiogroup_01 = (RadioGroup) findViewById(R.id.radiogroup_01);
		radio_1 = (RadioButton) findViewById(R.id.radio_1);
		radio_2 = (RadioButton) findViewById(R.id.radio_2);
		layout_content = (FrameLayout) findViewById(R.id.layout_content);

		if (layoutTab1 == null) {
			layoutTab1 = new LinearLayout(uContext);
			layoutTab1.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutTab1.setLayoutParams(params);
			layout_content.addView(layoutTab1);
		}
		if (layoutTab2 == null) {
			layoutTab2 = new LinearLayout(uContext);
			layoutTab2.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutTab2.setLayoutParams(params);
			layout_content.addView(layoutTab2);

			layoutTab2_list = new LinearLayout(uContext);
			layoutTab2_list.setOrientation(LinearLayout.VERTICAL);
			ViewGroup.LayoutParams params_list = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutTab2_list.setLayoutParams(params_list);
			layoutTab2.addView(layoutTab2_list);
			setViewNodata(layoutTab2_list);

			View line = new View(uContext);
			line.setBackgroundResource(R.color.tabnav_textcolor);
			ViewGroup.LayoutParams params_line = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					DimensionUtil.dip2px(uContext, 0.5f));
			layoutTab2.addView(line, params_line);

			TextView more = new TextView(uContext);
			// An id of -1 is how onTab2ClickListener tells this row apart from dealer rows, whose
			// ids come from the dealer records.
			more.setId(-1);
			more.setBackgroundResource(R.drawable.selector_click);
			more.setGravity(Gravity.CENTER);
			more.setText(R.string.load_more);
			more.setTextColor(getResources().getColor(R.color.tabnav_textcolor));
			more.setPadding(0, DimensionUtil.dip2px(uContext, 10), 0, DimensionUtil.dip2px(uContext, 10));
			ViewGroup.LayoutParams params_more = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutTab2.addView(more, params_more);
			more.setOnClickListener(onTab2ClickListener);
		}
	}

	/**
	 * =====================行业资讯
	 */
	private void setHyzxData(List<t_information_wz> list) {
		// Rebuilds tab 1 from scratch on every reply, so old rows never remain.
		layoutTab1.removeAllViews();

		if (list == null || list.size() == 0) {
			// 无数据
			TextView textView = new TextView(uContext);
			textView.setGravity(Gravity.CENTER);
			textView.setText(R.string.nodata);
			textView.setPadding(0, DimensionUtil.dip2px(uContext, 10), 0, DimensionUtil.dip2px(uContext, 10));
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutTab1.addView(textView, params);
		} else {
			LayoutInflater inflater = LayoutInflater.from(uContext);
			View.OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Article rows get ids from 1 upward, so any positive id is an article row
					// with its entity in the tag. The "more" row's -1 opens the full list. Both
					// targets get activityType 2.
					if (v.getId() > 0) {
						t_information_wz entity = (t_information_wz) v.getTag();
						
						Intent intent= new Intent(HomepageActivity.this, WzInfoActivity.class);
						intent.putExtra("id", entity.getF_id());
						intent.putExtra("name", entity.getF_bt());
						intent.putExtra("activityType", 2);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(HomepageActivity.this, WzActivity.class);
						intent.putExtra("activityType", 2);
						startActivity(intent);
					}
				}
			};
			DisplayImageOptions tmpOptions = createImageOptions(-1, -1, -1, 0);
			for (int i = 0; i < list.size(); i++) {
				t_information_wz entity = list.get(i);
				View itemview = inflater.inflate(R.layout.view_listitem_homepage_hyzx, null);
				itemview.setId(i + 1);
				itemview.setOnClickListener(onClickListener);
				itemview.setTag(entity);
				ImageView img = (ImageView) itemview.findViewById(R.id.imageview);
				// A null or empty first image path hides the image view, so the row shows only
				// text.
				if (entity.getF_tplj1() == null || entity.getF_tplj1().length() == 0) {
					img.setVisibility(View.GONE);
				} else {
					imageLoader.displayImage(entity.getF_tplj1(), img, tmpOptions, uApplication.getuAnimateFirstListener());
				}
				TextView text1 = (TextView) itemview.findViewById(R.id.textview1);
				text1.setText(entity.getF_bt());
				TextView text2 = (TextView) itemview.findViewById(R.id.textview2);
				text2.setText(entity.getF_rq());
				layoutTab1.addView(itemview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			View line = new View(uContext);
			line.setBackgroundResource(R.color.tabnav_textcolor);
			ViewGroup.LayoutParams params_line = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					DimensionUtil.dip2px(uContext, 0.5f));
			layoutTab1.addView(line, params_line);

			TextView more = new TextView(uContext);
			more.setId(-1);
			more.setBackgroundResource(R.drawable.selector_click);
			more.setGravity(Gravity.CENTER);
			more.setText(R.string.load_more);
			more.setTextColor(getResources().getColor(R.color.tabnav_textcolor));
			more.setPadding(0, DimensionUtil.dip2px(uContext, 10), 0, DimensionUtil.dip2px(uContext, 10));
			ViewGroup.LayoutParams params_more = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutTab1.addView(more, params_more);
			more.setOnClickListener(onClickListener);
		}
	}

	/**
	 * =====================经销商列表
	 */
	private void setJxsData(LinearLayout layout, List<t_information_qyxx> list) {
		if (list == null || list.size() == 0) {
			setViewNodata(layout);
		} else {
			layout.removeAllViews();

			LayoutInflater inflater = LayoutInflater.from(uContext);
			DisplayImageOptions tmpOptions = createImageOptions(-1, -1, -1, DimensionUtil.dip2px(uContext, 25));
			for (int i = 0; i < list.size(); i++) {
				t_information_qyxx map = list.get(i);

				View itemview = inflater.inflate(R.layout.view_listitem_homepage_dealer, null);
				itemview.setId(map.getId());
				itemview.setOnClickListener(onTab2ClickListener);
				itemview.setTag(map);
				TextView text1 = (TextView) itemview.findViewById(R.id.textview1);
				text1.setText(map.getMc());
				TextView text2 = (TextView) itemview.findViewById(R.id.textview2);
				text2.setText(map.getDh());
				TextView text3 = (TextView) itemview.findViewById(R.id.textview3);
				text3.setText(map.getDz());

				ImageView imageview = (ImageView) itemview.findViewById(R.id.imageview);
				imageLoader.displayImage(map.getTplj1(), imageview, tmpOptions, uApplication.getuAnimateFirstListener());
				layout.addView(itemview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	View.OnClickListener onTab2ClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// A positive id with a tag is a dealer row and opens its details. The -1 "more" row
			// opens the dealer list with the right-in/left-out transition.
			if (v.getId() > 0) {
				if (v.getTag() != null) {
					Intent intent = new Intent(HomepageActivity.this, QyInfoActivity.class);
					intent.putExtra("id", NullUtil.nullTo0(v.getId()));
					String typename = "经销商";
					intent.putExtra("typename", typename);
					intent.putExtra("objname", ((t_information_qyxx) v.getTag()).getMc());
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(HomepageActivity.this, ZbjxsListActivity.class);
				startActivityRightInLeftOut(intent);
			}
		}
	};
	
	/**
	 * Each cell is a square one third of the grid's inner width. For example, a 1080-pixel display
	 * with 30 pixels of padding on each side gives 1020, and each cell is 340 by 340. getView
	 * inflates a new view on every call. Clicks send the record's own id, not the view id.
	 */
	private void setQyppbData(List<t_information_qyxx> listData) {
		LinearLayout layout_qyppb = (LinearLayout)findViewById(R.id.layout_qyppb);
		final int width = getWindowManager().getDefaultDisplay().getWidth() - layout_qyppb.getPaddingLeft() - layout_qyppb.getPaddingRight();
		BaseAdapter adapter = new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(uContext).inflate(R.layout.view_item_image, null);
			
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(width/3, width/3);
				view.setLayoutParams(params);
				
				TextView textview = (TextView)view.findViewById(R.id.textview);
				textview.setText(listData.get(position).getMc());
				ImageView imageview = (ImageView)view.findViewById(R.id.imageview);
				imageview.setScaleType(ImageView.ScaleType.FIT_XY);
				displayImage(listData.get(position).getTplj1(), imageview);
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
		GridView gridview = (GridView)findViewById(R.id.gridview_qyppb);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String typename = "企业";
				Intent intent = new Intent(HomepageActivity.this, QyInfoActivity.class);
				intent.putExtra("id", listData.get(position).getId());
				intent.putExtra("typename", typename);
				intent.putExtra("objname", listData.get(position).getMc());
				startActivity(intent);
			}
		});
	}
}
