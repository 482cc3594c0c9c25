/*
 * Shows the details of one product and up to five of its reviews. onCreate finds the views, reads
 * the id and phone, and calls ProductService.queryNzById with a Message aimed at mHandler. The
 * handler fills the image slideshow, intro text, phone, HTML detail, title, score and PjAdapter's
 * review rows from the returned Sp. The title-bar button opens PjxtActivity for result, the review
 * area opens PjListActivity, and the phone row dials the shown number. Views must be bound in
 * initLayout before initData runs, because initData and the handler write to them.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.PjListActivity;
import com.sf.shop.activity.PjxtActivity;
import com.sf.shop.activity.base.BaseActivity;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.layout.SlideImageLayout;
import com.sf.shop.layout.SlideImageLayout.SlideImage;
import com.sf.shop.utility.TipUtil;
import com.sf.shop.webservice.ProductService;
import com.sf.shop.webservice.SystemService;
import com.sf.shop.widget.PullListViewInScroll;

import java.util.ArrayList;
import java.util.List;

public class NzcpActivity extends BaseActivity implements OnClickListener {

	TextView textview_df, textview_pjrs, textview_jj, textview_dh;
	PullListViewInScroll listview_pl;
	PjAdapter pjadater;
	String mingcheng;
	WebView webview;
	View layout_dh;

	RelativeLayout relativeLayout;

	/**
	 * Product id sent to queryNzById and to the operation log; zero means not yet read, so
	 * initData takes it from the bundle key id.
	 */
	int nzcpId = 0;
	/**
	 * Phone passed in under the bundle key phone; while it is non-null, the loaded product's own
	 * phone is not shown in its place.
	 */
	String strPhone = null;
	int objid;

	/**
	 * Receives the queryNzById result on the thread that created the handler, here the activity's
	 * UI thread. An arg1 above zero means success with an Sp in obj; otherwise obj, if present, is
	 * the error text to toast. The loading tip is cancelled on both paths.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				switch (msg.what) {
				// The layout id serves only as a message code; it matches the what given to
				// Message.obtain in initData.
				case R.layout.activity_nzcp:
					Sp data = (Sp) msg.obj;
					// 图片
					List<String> urlList = new ArrayList<String>();
					// Only non-null, non-empty URLs among the five picture fields go to the
					// slideshow, in order tp1 to tp5; for example, with only tp1 and tp3 set there
					// are two slides.
					if (data.getTp1() != null && data.getTp1().length() > 0) {
						urlList.add(data.getTp1());
					}

					if (data.getTp2() != null && data.getTp2().length() > 0) {
						urlList.add(data.getTp2());
					}

					if (data.getTp3() != null && data.getTp3().length() > 0) {
						urlList.add(data.getTp3());
					}

					if (data.getTp4() != null && data.getTp4().length() > 0) {
						urlList.add(data.getTp4());
					}

					if (data.getTp5() != null && data.getTp5().length() > 0) {
						urlList.add(data.getTp5());
					}
					slideimagelayout.loadImage(imageLoader, options,
							uApplication.getuAnimateFirstListener(), urlList);
					// Each slide's ImageView is switched to FIT_XY, so pictures stretch to the
					// slide's bounds whatever their aspect ratio.
					for (int i = 0; i < slideimagelayout.getLstSlideImageInfo()
							.size(); i++) {
						slideimagelayout.getLstSlideImageInfo().get(i)
								.getImageView()
								.setScaleType(ScaleType.FIT_XY);
					}

					// 简介
					textview_jj.setText(data.getCptd());

					// A phone from the bundle takes precedence; the product's phone fills the
					// field only when none was passed.
					if (strPhone == null)
						textview_dh.setText(data.getDh());

					// Kept for the two review screens, which send it under the extra mingzi.
					mingcheng = data.getMc();
					// 详细介绍
					webview.loadDataWithBaseURL(null, data.getXxjs(),
							"text/html", "utf-8", null);
					// 名称
					setTopTitle(data.getMc());
					// 显示平均评分
					textview_df.setText(data.getAvgscore() + "");
					// Shown as the count in brackets followed by the "people have commented"
					// suffix.
					textview_pjrs.setText("(" + data.getEvaluationCount()
							+ "人已评论)");
					// 显示评论论坛
					List<Pjxt> list = new ArrayList<Pjxt>();
					// The reviews are copied into a new list before the adapter takes them;
					// PjAdapter shows at most five of them.
					list.addAll(data.getListpjxt());
					pjadater = new PjAdapter(NzcpActivity.this, list);
					listview_pl.setAdapter(pjadater);
					TipUtil.loadingTipCancel();
					break;
				}
			} else {
				TipUtil.loadingTipCancel();
				if (msg.obj != null)
					TipUtil.toastTip(uContext, msg.obj.toString());
			}
		}
	};

	@Override
	public MainFunEnum getCurrMainFun() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_nzcp2);

		// 请评价按钮
		TextView txt_top_right = (TextView) findViewById(R.id.txt_top_right);
		txt_top_right.setText(getString(R.string.b_qpj));
		txt_top_right.setOnClickListener(this);

		// Order matters: initLayout creates the slideshow and finds the views that initData and
		// the handler write to, and initData sets nzcpId before it is logged below.
		initLayout();
		initData();
		initListener();
		// 记录日志
		String objname = uIntent.getStringExtra("mingzi");// 被点击的项目名
		// Logs operation code 0803 against the product id and the name passed under mingzi.
		new SystemService().logOperation(uContext, "0803", nzcpId, objname); // op_code是操作编码

	}

	/**** 去评价按钮 **/
	@Override
	public void onClick(View v) {
		String mc = uIntent.getStringExtra("mingzi");
		Intent intent = new Intent();
		intent.putExtra("type", 1);
		// 点击的项目id
		int objid = uBundle.getInt("id");
		intent.putExtra("mingzi", mc);// 项目名字：来自哪个项目界面（明细界面）
		// Both puts use the key mingzi, so the later one, mingcheng from the loaded product, is
		// what the intent carries.
		intent.putExtra("mingzi", mingcheng);// 项目名字：来自哪个项目界面（明细界面）
		intent.putExtra("objid", objid);// 点击的项目id
		intent.setClass(uContext, PjxtActivity.class);
		// The clicked view's id is used as the request code.
		startActivityForResult(intent, v.getId());
	}

	@Override
	protected void onDestroy() {
		slideimagelayout.destroy();
		super.onDestroy();
	}

	private void initLayout() {
		initImageLoader(0);
		initSlideImages();
		textview_df = (TextView) findViewById(R.id.textview_df);
		textview_pjrs = (TextView) findViewById(R.id.textview_pjrs);
		listview_pl = (PullListViewInScroll) findViewById(R.id.listview_pl);
		textview_jj = (TextView) findViewById(R.id.textview_jj);
		textview_dh = (TextView) findViewById(R.id.textview_dh);

		// The phone row stays visible only when the caller put QyInfoActivity's class name under
		// KEY_ACTIVITY_FROM; any other value, or none, hides layout_parent_dh.
		String className = getIntent().getStringExtra("KEY_ACTIVITY_FROM");
		if (!QyInfoActivity.class.getName().equals(className))
			findViewById(R.id.layout_parent_dh).setVisibility(View.GONE);

		webview = (WebView) findViewById(R.id.webview);
		layout_dh = findViewById(R.id.layout_dh);
		relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
	}

	private void initData() {

		if (nzcpId == 0)
			nzcpId = uBundle.getInt("id");

		// Shown at once, before the product loads; the handler keeps this value unless it is null.
		strPhone = uBundle.getString("phone");
		textview_dh.setText(strPhone);

		TipUtil.loadingTip(this, getString(R.string.loading));
		// The message carries mHandler as its target and the activity_nzcp layout id as what,
		// which the handler's switch matches.
		Message msg = Message.obtain(mHandler, R.layout.activity_nzcp);
		(new ProductService()).queryNzById(uContext, msg, nzcpId);

	}

	private void initListener() {
		layout_dh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls the number currently shown in textview_dh, which is either the passed
				// phone or the product's phone set by the handler.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + textview_dh.getText()));
				startActivity(intent);
			}
		});

		// Opens the full review list with the same extras as the rate button; here too mingcheng
		// overrides the passed name under mingzi.
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String mc = uIntent.getStringExtra("mingzi");
				int objid = uBundle.getInt("id");
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				intent.putExtra("mingzi", mc);
				intent.putExtra("objid", objid);
				intent.putExtra("mingzi", mingcheng);
				intent.setClass(uContext, PjListActivity.class);
				startActivity(intent);

			}

		});
	}

	/**
	 * Created in initSlideImages during initLayout and destroyed in onDestroy; the handler loads
	 * image URLs into it.
	 */
	SlideImageLayout slideimagelayout = null;

	private void initSlideImages() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.slideimagelayout);
		Drawable noImageDraw = uContext.getResources().getDrawable(
				R.drawable.image_none);
		slideimagelayout = new SlideImageLayout(layout, this
				.getApplicationContext(), false, noImageDraw);
		slideimagelayout.create();
	}

	/**
	 * Wraps each bitmap as a SlideImage with a null second argument and hands the whole list to
	 * the slideshow.
	 */
	private void initSlideImagesData(List<Bitmap> lstBitmaps) {
		List<SlideImage> lst = new ArrayList<SlideImage>();
		for (int i = 0; i < lstBitmaps.size(); i++) {
			SlideImage entityImage = new SlideImage(lstBitmaps.get(i), null);
			lst.add(entityImage);
		}
		slideimagelayout.initData(lst);
	}

	/**
	 * 评论论坛，最多显示5条
	 */
	class PjAdapter extends BaseAdapter {

		private Context context;
		private List<Pjxt> list;

		public PjAdapter(Context context, List<Pjxt> list) {
			this.context = context;
			this.list = list;
		}

		/**
		 * Caps the row count at five: eight reviews give 5 rows, three give 3, and an empty list
		 * gives none.
		 */
		public int getCount() {
			int size;
			if (list.size() <= 5) {
				size = list.size();
			} else {
				size = 5;
			}
			return size;
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// Inflates a row and caches its eight views in a ViewHolder tag, so recycled rows
			// reuse the tag instead of looking the views up again.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.view_listitem_pl, null);
				viewHolder = new ViewHolder();
				viewHolder.textview2 = (TextView) convertView
						.findViewById(R.id.textview_pjnr);// 评价内容

				viewHolder.textview3 = (TextView) convertView
						.findViewById(R.id.textview_pjxm);// 评价姓名
				viewHolder.textview4 = ((TextView) convertView
						.findViewById(R.id.textview_pjsj));// 评论时间

				viewHolder.imageview1 = (ImageView) convertView
						.findViewById(R.id.imageview1);
				viewHolder.imageview2 = (ImageView) convertView
						.findViewById(R.id.imageview2);
				viewHolder.imageview3 = (ImageView) convertView
						.findViewById(R.id.imageview3);
				viewHolder.imageview4 = (ImageView) convertView
						.findViewById(R.id.imageview4);
				viewHolder.imageview5 = (ImageView) convertView
						.findViewById(R.id.imageview5);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Pjxt item = list.get(position);
			if (item != null) {

				viewHolder.textview2.setText(item.getPjnr());

				// A null name shows a fixed user label. An 11-character name is treated as a phone
				// number and characters 3 to 7 are masked, for example 13812345678 becomes
				// 138*****678.
				if (item.getXm() == null) {
					viewHolder.textview3.setText("种地宝用户");
				} else if (item.getXm().length() == 11) {
					// 11位号码隐藏中间5位
					String middle = item.getXm().toString().substring(3, 8);
					viewHolder.textview3.setText(item.getXm().replace(middle,
							"*****"));
				} else {
					viewHolder.textview3.setText(item.getXm());
				}
				viewHolder.textview4.setText(item.getPjsj());

				// A score from 1 to 5 lights that many stars from the left and greys the rest; for
				// example, 3 gives solid, solid, solid, gray, gray.
				if (item.getPjdf() == 1) {
					viewHolder.imageview1
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview3
							.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview4
							.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview5
							.setBackgroundResource(R.drawable.star_gray);
				} else if (item.getPjdf() == 2) {
					viewHolder.imageview1
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3
							.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview4
							.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview5
							.setBackgroundResource(R.drawable.star_gray);
				} else if (item.getPjdf() == 3) {
					viewHolder.imageview1
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview4
							.setBackgroundResource(R.drawable.star_gray);
					viewHolder.imageview5
							.setBackgroundResource(R.drawable.star_gray);
				} else if (item.getPjdf() == 4) {
					viewHolder.imageview1
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview4
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview5
							.setBackgroundResource(R.drawable.star_gray);
				} else if (item.getPjdf() == 5) {
					viewHolder.imageview1
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview2
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview3
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview4
							.setBackgroundResource(R.drawable.star_solid);
					viewHolder.imageview5
							.setBackgroundResource(R.drawable.star_solid);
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
