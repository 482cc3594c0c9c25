/*
 * Binds Sp product rows into list items, caching each row's views in a ViewHolder. getZkView first
 * fills a row with a default layout: crop-variety captions, and a retail or wholesale price chosen
 * by user type. It then rewrites the captions, visibility, image and share handler according to
 * the item's type, 1 to 4. Share handlers read the Sp back from the share view's tag and pass
 * null-safe texts to ShareUtil. The detail link's tag is read by the shared clickListener, which
 * opens NzdpDetailActivity.
 */
package com.sf.shop.nzdp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ShareUtil;

/**
 * Function：农资信息适配器
 * 
 */
public class NzAdapter extends BaseListAdapter<Sp> {

	public static String pzmc;
	DisplayImageOptions options;
	SimpleImageLoadingListener listener;
	Activity activity;

	/**
	 * Scratch values that the share handlers fill just before calling ShareUtil; they are shared
	 * by all rows, so each click overwrites what the previous click stored.
	 */
	String zl, mc, bh, ly, xydw;
	float df;

	/**
	 * Image options are built once here, with the loading drawable and the empty drawable for both
	 * failure cases, and reused for every row; the activity is what the share and detail calls run
	 * against.
	 */
	public NzAdapter(Context context, Activity activity, SimpleImageLoadingListener listener) {
		super(context);
		this.listener = listener;
		this.activity = activity;
		options = ImageLoaderUtil.createImageOptions(R.drawable.icon_img_loading, R.drawable.icon_img_empty, R.drawable.icon_img_empty, 0);
	}

	/**
	 * A reused row arrives with its holder in the tag, so only a fresh row pays for inflation and
	 * findViewById.
	 */
	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.listitem_nzdp_nz, null);
			holder = new ViewHolder();

			holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
			holder.textview_todetail = (TextView) convertView.findViewById(R.id.textview_todetail);
			holder.textview_zwzl = (TextView) convertView.findViewById(R.id.textview_zwzl);
			holder.textview_pzmc = (TextView) convertView.findViewById(R.id.textview_pzmc);
			holder.textview_sdbh = (TextView) convertView.findViewById(R.id.textview_sdbh);
			holder.textview_xydw = (TextView) convertView.findViewById(R.id.textview_xydw);
			holder.textview_pzly = (TextView) convertView.findViewById(R.id.textview_pzly);
			holder.textview_score = (TextView) convertView.findViewById(R.id.textview_score);
			holder.textview_fx = (TextView) convertView.findViewById(R.id.textview_fx);
			holder.textview_type = (TextView) convertView.findViewById(R.id.textview_type);
			holder.layout_score = (LinearLayout) convertView.findViewById(R.id.layout_score);
			holder.textview_spmc = (TextView) convertView.findViewById(R.id.textview_spmc);
			holder.textview_fl = (TextView) convertView.findViewById(R.id.textview_fl);
			holder.textview_zycf = (TextView) convertView.findViewById(R.id.textview_zycf);
			holder.textview_hxs = (TextView) convertView.findViewById(R.id.textview_hxs);
			holder.textview_dx = (TextView) convertView.findViewById(R.id.textview_dx);
			convertView.setTag(holder);
			// The detail listener is attached once per inflated row; it needs no rebinding because
			// it reads the current item from the tag set on every bind.
			holder.textview_todetail.setOnClickListener(clickListener);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		Sp item = getItem(position);
		// A null item returns the row untouched and skips all binding below.
		if (item == null) {
			return convertView;
		}

		ImageLoaderUtil.displayImage(item.getTp1(), holder.imageview, options, listener);
		holder.textview_todetail.setTag(item);
		holder.textview_fx.setTag(item);

		holder.textview_zwzl.setText(item.getFl2name());
		holder.textview_pzmc.setText(item.getMc());
		holder.textview_sdbh.setText(item.getSdbh());
		// Concatenating with an empty string turns the stock value into text, so setText treats it
		// as characters rather than as a resource id.
		holder.textview_xydw.setText(item.getKc() + "");
		// User type 2 gets the 批发价 caption and pfj; any other type, such as 0 or 1, gets 零售价 and
		// lsj, each followed by 元.
		if (PrefUtils.getInstance(getContext()).getUserType() != 2) {
			holder.textview_type.setText("零售价:");
			holder.textview_score.setText(item.getLsj() + "元");
		} else {
			holder.textview_type.setText("批发价:");
			holder.textview_score.setText(item.getPfj() + "元");
		}

		// Default share handler; each typed branch below replaces it, so it stays only for a type
		// outside 1 to 4. Any null text becomes 暂无 before sharing.
		holder.textview_fx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Sp item = (Sp) v.getTag();

				if (item.getFl2name() == null) {
					zl = "暂无";
				} else {
					zl = item.getFl2name();
				}

				if (item.getMc() == null) {
					mc = "暂无";
				} else {
					mc = item.getMc();
				}

				if (item.getSdbh() == null) {
					bh = "暂无";
				} else {
					bh = item.getSdbh();
				}

				if (item.getPzly() == null) {
					ly = "暂无";
				} else {
					ly = item.getPzly();
				}

				// An average score of 0 is stored as 0.0f; any other value is copied unchanged.
				if (item.getAvgscore() == 0) {
					df = 0.0f;
				} else {
					df = item.getAvgscore();
				}

				if (item.getCjxx() == null) {
					xydw = "暂无";
				} else {
					xydw = item.getCjxx();
				}

				ShareUtil.ShareSDK_Nz(activity, zl, mc, bh, ly, xydw, df, item.getXxjsUrl());
			}
		});

		// Types 3 and 4 make these views INVISIBLE, so a recycled row is shown in full again
		// before its own type is applied.
		holder.textview_zycf.setVisibility(View.VISIBLE);
		holder.textview_sdbh.setVisibility(View.VISIBLE);
		holder.textview_hxs.setVisibility(View.VISIBLE);
		holder.textview_pzly.setVisibility(View.VISIBLE);
		holder.textview_dx.setVisibility(View.VISIBLE);
		holder.textview_xydw.setVisibility(View.VISIBLE);
		// The layout's captions and the variety's source come back too, as types 2 to 4 replace them.
		holder.textview_spmc.setText("作物种类:");
		holder.textview_fl.setText("品种名称:");
		holder.textview_zycf.setText("审定编号:");
		holder.textview_hxs.setText("品种来源:");
		holder.textview_dx.setText("　　库存:");
		holder.textview_pzly.setText(item.getPzly());

		// Type codes compared in order, 1 to 4; an item whose type matches none keeps the default
		// binding above.
		int[] data = new int[] { 1, 2, 3, 4 };

		// Type 1 keeps the crop-variety captions but loads the image from xxjsUrl instead of tp1
		// and appends 分 rather than 元 to lsj. The price caption set above stays as it is.
		if (item.getType() == data[0]) {
			ImageLoaderUtil.displayImage(item.getXxjsUrl(), holder.imageview, options, listener);
			holder.textview_todetail.setTag(item);
			holder.textview_fx.setTag(item);

			holder.textview_zwzl.setText(item.getFl2name());
			holder.textview_pzmc.setText(item.getMc());
			holder.textview_sdbh.setText(item.getSdbh());
			holder.textview_score.setText(item.getLsj() + "分");

			// Same fields and 暂无 fallbacks as the default handler, set again because this branch
			// replaces it.
			holder.textview_fx.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Sp item = (Sp) v.getTag();

					if (item.getFl2name() == null) {
						zl = "暂无";
					} else {
						zl = item.getFl2name();
					}

					if (item.getMc() == null) {
						mc = "暂无";
					} else {
						mc = item.getMc();
					}

					if (item.getSdbh() == null) {
						bh = "暂无";
					} else {
						bh = item.getSdbh();
					}

					if (item.getPzly() == null) {
						ly = "暂无";
					} else {
						ly = item.getPzly();
					}

					if (item.getAvgscore() == 0) {
						df = 0.0f;
					} else {
						df = item.getAvgscore();
					}

					if (item.getCjxx() == null) {
						xydw = "暂无";
					} else {
						xydw = item.getCjxx();
					}

					ShareUtil.ShareSDK_Nz(activity, zl, mc, bh, ly, xydw, df, item.getXxjsUrl());
				}
			});
		} else if (item.getType() == data[1]) {

			// Type 2 relabels the rows as product name, category, main ingredient, chemical
			// formula and toxicity, reusing the crop-variety TextViews for those values, and shows
			// avgscore as the score.
			ImageLoaderUtil.displayImage(item.getTp1(), holder.imageview, options, listener);
			holder.textview_todetail.setTag(item);
			holder.textview_fx.setTag(item);

			holder.textview_spmc.setText("商品名称:");
			holder.textview_zwzl.setText(item.getMc());
			holder.textview_fl.setText("　　分类:");
			holder.textview_pzmc.setText(item.getFl2name());
			holder.textview_zycf.setText("主要成分:");
			holder.textview_sdbh.setText(item.getZycf());
			holder.textview_hxs.setText("　化学式:");
			holder.textview_pzly.setText(item.getHxs());
			holder.textview_dx.setText("　　毒性:");
			holder.textview_xydw.setText(item.getDx());
			holder.textview_score.setText(item.getAvgscore() + "分");

			holder.textview_fx.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Sp item = (Sp) v.getTag();

					// These locals shadow the adapter fields of the same names, so only df is
					// written to the shared state here.
					String mc = null, fl = null, zycf = null, hxs = null, dx = null;

					if (item.getMc() == null) {
						mc = "暂无";
					} else {
						mc = item.getMc();
					}

					if (item.getFl2name() == null) {
						fl = "暂无";
					} else {
						fl = item.getFl2name();
					}

					if (item.getZycf() == null) {
						zycf = "暂无";
					} else {
						zycf = item.getZycf();
					}

					if (item.getHxs() == null) {
						hxs = "暂无";
					} else {
						hxs = item.getHxs();
					}

					if (item.getDx() == null) {
						dx = "暂无";
					} else {
						dx = item.getDx();
					}

					if (item.getAvgscore() == 0) {
						df = 0.0f;
					} else {
						df = item.getAvgscore();
					}

					ShareUtil.ShareSDK_Nz_Ny(activity, mc, fl, zycf, hxs, dx, df, item.getXxjsUrl());
				}
			});
		} else if (item.getType() == data[2]) {

			// Type 3 shows name, category and main ingredient only.
			ImageLoaderUtil.displayImage(item.getTp1(), holder.imageview, options, listener);
			holder.textview_todetail.setTag(item);
			holder.textview_fx.setTag(item);

			holder.textview_spmc.setText("商品名称:");
			holder.textview_zwzl.setText(item.getMc());
			holder.textview_fl.setText("　　分类:");
			holder.textview_pzmc.setText(item.getFl2name());
			holder.textview_zycf.setText("主要成分:");
			holder.textview_sdbh.setText(item.getZycf());
			// INVISIBLE rather than GONE keeps the hidden views' space, so the row height matches
			// the other types.
			holder.textview_hxs.setVisibility(View.INVISIBLE);
			holder.textview_pzly.setVisibility(View.INVISIBLE);
			holder.textview_dx.setVisibility(View.INVISIBLE);
			holder.textview_xydw.setVisibility(View.INVISIBLE);

			holder.textview_score.setText(item.getAvgscore() + "分");

			holder.textview_fx.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Sp item = (Sp) v.getTag();

					String mc = null, fl = null, zycf = null;

					if (item.getMc() == null) {
						mc = "暂无";
					} else {
						mc = item.getMc();
					}

					if (item.getFl2name() == null) {
						fl = "暂无";
					} else {
						fl = item.getFl2name();
					}

					if (item.getZycf() == null) {
						zycf = "暂无";
					} else {
						zycf = item.getZycf();
					}

					if (item.getAvgscore() == 0) {
						df = 0.0f;
					} else {
						df = item.getAvgscore();
					}

					// The fertilizer share takes three texts plus the score and link.
					ShareUtil.ShareSDK_Nz_Hf(activity, mc, fl, zycf, df, item.getXxjsUrl());
				}
			});
		} else if (item.getType() == data[3]) {

			// Type 4 shows only name and category; all six detail views are hidden.
			ImageLoaderUtil.displayImage(item.getTp1(), holder.imageview, options, listener);
			holder.textview_todetail.setTag(item);
			holder.textview_fx.setTag(item);

			holder.textview_spmc.setText("商品名称:");
			holder.textview_zwzl.setText(item.getMc());
			holder.textview_fl.setText("　　分类:");
			holder.textview_pzmc.setText(item.getFl2name());
			holder.textview_zycf.setVisibility(View.INVISIBLE);
			holder.textview_sdbh.setVisibility(View.INVISIBLE);
			holder.textview_hxs.setVisibility(View.INVISIBLE);
			holder.textview_pzly.setVisibility(View.INVISIBLE);
			holder.textview_dx.setVisibility(View.INVISIBLE);
			holder.textview_xydw.setVisibility(View.INVISIBLE);

			holder.textview_score.setText(item.getAvgscore() + "分");

			holder.textview_fx.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Sp item = (Sp) v.getTag();

					String mc = null, fl = null;

					if (item.getMc() == null) {
						mc = "暂无";
					} else {
						mc = item.getMc();
					}

					if (item.getFl2name() == null) {
						fl = "暂无";
					} else {
						fl = item.getFl2name();
					}

					if (item.getAvgscore() == 0) {
						df = 0.0f;
					} else {
						df = item.getAvgscore();
					}

					// The farm-machine share takes only the two texts plus the score and link.
					ShareUtil.ShareSDK_Nz_Nj(activity, mc, fl, df, item.getXxjsUrl());
				}
			});
		}
		return convertView;
	}

	/**
	 * Views of one inflated row, kept in the row's tag so later binds skip lookups.
	 */
	private class ViewHolder {
		ImageView imageview;
		TextView textview_todetail, textview_zwzl, textview_pzmc, textview_sdbh, textview_xydw, textview_pzly, textview_score, textview_type,
				textview_fx, textview_spmc, textview_fl, textview_zycf, textview_hxs, textview_dx;
		LinearLayout layout_score;
	}

	/**
	 * Shared by every row's detail link. The id and tag check ignores other views and rows without
	 * an item, and the extras carry the item's type and id to NzdpDetailActivity.
	 */
	OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.textview_todetail && v.getTag() != null) {
				Intent intent = new Intent();
				intent.setClass(activity, NzdpDetailActivity.class);
				Sp item = (Sp) v.getTag();
				intent.putExtra("type", item.getType());
				intent.putExtra("id", item.getId());
				activity.startActivity(intent);
			}
		}
	};
}
