/*
 * Binds Pjxt review entries into list rows showing an avatar, a masked user name, the time, the
 * location, content capped at four lines, a star score and a certification badge. Each row's
 * detail and share buttons carry their Pjxt as a view tag. The single shared clickListener reads
 * that tag and either opens Nzpj2Activity for the review or passes share text to ShareUtil. The Sp
 * given at construction is passed to PubUserInfo only when a detail is opened.
 */
package com.sf.shop.nzdp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.common.PubUserInfo;
import com.sf.shop.entity.Pjxt;
import com.sf.shop.entity.Sp;
import com.sf.shop.nzdp.ui.DpListActivity;
import com.sf.shop.nzdp.ui.NzdpDetailActivity;
import com.sf.shop.nzdp.ui.Nzpj2Activity;
import com.sf.shop.nzdp.util.NzcpScoreUtil;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ShareUtil;

public class DpAdapter extends BaseListAdapter<Pjxt> {
	SimpleImageLoadingListener listener;
	DisplayImageOptions options;

	Activity activity;

	Sp sp;

	public DpAdapter(Context context, Activity activity,
			SimpleImageLoadingListener listener, Sp item) {
		super(context);
		this.listener = listener;
		this.activity = activity;

		options = ImageLoaderUtil.createImageOptions(
				R.drawable.icon_img_loading, R.drawable.icon_img_empty,
				R.drawable.icon_img_empty, 0);

		this.sp = item;
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.listitem_nzdp_dp, null);
			holder = new ViewHolder();
			holder.imageview_headimage = (ImageView) convertView
					.findViewById(R.id.imageview_headimage);

			holder.textview_username = (TextView) convertView
					.findViewById(R.id.textview_username);

			holder.textview_time = (TextView) convertView
					.findViewById(R.id.textview_time);
			holder.textview_location = (TextView) convertView
					.findViewById(R.id.textview_location);
			holder.textview_content = (TextView) convertView
					.findViewById(R.id.textview_content);
			holder.textview_score = (TextView) convertView
					.findViewById(R.id.textview_score);

			holder.textview_todetail = (TextView) convertView
					.findViewById(R.id.textview_todetail);

			holder.btn_fx = (TextView) convertView.findViewById(R.id.btn_fx);

			holder.textview_rz = (TextView) convertView
					.findViewById(R.id.textview_rz);

			holder.layout_score = (LinearLayout) convertView
					.findViewById(R.id.layout_score);

			convertView.setTag(holder);

			holder.textview_todetail.setOnClickListener(clickListener);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Pjxt item = getItem(position);
		if (item != null) {
			// 设置头像
			ImageLoaderUtil.setUserImage(item.getHeadImageUrl(),
					holder.imageview_headimage, listener);
			// For names of 11 or more characters, the five characters at index 3 to 7 become
			// asterisks, so 13812345678 turns into 138*****678. replace swaps every occurrence of
			// that substring, and shorter names are shown in full.
			if (item.getXm() == null) {
				holder.textview_username.setText("匿名用户");
			} else if (item.getXm().length() >= 11) {
				// 隐藏用户名中间部分
				String hidden = item.getXm().toString().substring(3, 8);
				holder.textview_username.setText(item.getXm().replace(hidden,
						"*****"));
			} else {
				holder.textview_username.setText(item.getXm());
			}
			holder.textview_time.setText(item.getPjsj());
			holder.textview_location.setText(item.getProvinceName() + " "
					+ item.getCityName() + " " + item.getDistrictName());
			// Content is limited to four lines and ends with an ellipsis when longer.
			holder.textview_content.setMaxLines(4);
			holder.textview_content.setEllipsize(TextUtils.TruncateAt.END);
			holder.textview_content.setText(item.getPjnr());

			// The same pjdf value drives both the star layout and the numeric score text.
			NzcpScoreUtil.initNzcpScore(getContext(), holder.layout_score,
					item.getPjdf());
			holder.textview_score
					.setText(String.valueOf(item.getPjdf()));

			holder.textview_todetail.setOnClickListener(clickListener);
			// Tagging both buttons with the current item is how the shared clickListener knows
			// which review was tapped. A recycled row gets the new item on every bind.
			holder.textview_todetail.setTag(item);
			holder.btn_fx.setTag(item);

			// 是否认证
			if (item.getCertification() == null) {
				holder.textview_username.setTextColor(getContext()
						.getResources().getColor(R.color.black));
				holder.textview_rz.setVisibility(View.GONE);
			} else {
				if (item.getCertification().equals("03")) {
					holder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.orange));
					holder.textview_rz
							.setBackgroundResource(R.drawable.shape_corner_orange_rz);
					holder.textview_rz.setText("认证专家");
					holder.textview_rz.setVisibility(View.VISIBLE);
				} else if (item.getCertification().equals("04")) {
					holder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.light_blue));
					holder.textview_rz
							.setBackgroundResource(R.drawable.shape_corner_dz);
					holder.textview_rz.setText("认证店主");
					holder.textview_rz.setVisibility(View.VISIBLE);
				} else {
					holder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.black));
					holder.textview_rz.setVisibility(View.GONE);
				}
			}
			// 分享
			holder.btn_fx.setOnClickListener(clickListener);
		}

		return convertView;
	}

	/**
	 * Shared by every row; it dispatches on the view id and ignores any click whose view has no
	 * tag.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.textview_todetail) {
				if (v.getTag() != null) {
					// The Sp is set on the PubUserInfo instance before Nzpj2Activity starts. The
					// review id travels as the pjId extra and DpListActivity.type as the type
					// extra.
					PubUserInfo.getInstance().setData(sp);
					Intent intent = new Intent();
					intent.setClass(getContext(), Nzpj2Activity.class);
					intent.putExtra("pjId", ((Pjxt) v.getTag()).getId());
					intent.putExtra("type", DpListActivity.type);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
			} else if (v.getId() == R.id.btn_fx) {
				if (v.getTag() != null) {
					// Share data is written into the adapter's fields, so they hold the values of
					// the most recent share tap. The store name comes from the static
					// NzdpDetailActivity.mc.
					Pjxt evalua = (Pjxt) v.getTag();
					// 评论内容
					content = evalua.getPjnr();
					// 评论得分
					dpdf = evalua.getPjdf();
					// 门店名称
					mc = NzdpDetailActivity.mc;
					// 评论用户
					String xm = evalua.getXm();
					if (xm == null) {
						username = "匿名用户";
					} else if (xm.length() >= 11) {
						String hidden = xm.substring(3, 8);
						username = xm.replace(hidden, "*****");
					} else {
						username = xm;
					}
					ShareUtil.ShareSDK_Dp(activity, username, mc, content);

				}

			}
		}

	};
	// 评论内容
	String content;
	// 评论得分
	float dpdf;
	// 门店名称
	String mc;
	// 评论用户
	String username;

	/**
	 * Caches each row's child views so that findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		ImageView imageview_headimage;// 头像
		TextView textview_username;// 用户名
		TextView textview_score;// 评分
		TextView textview_todetail;// 详情
		TextView btn_fx;// 分享
		TextView textview_rz;// 认证
		LinearLayout layout_score;// 星级
		TextView textview_time;// 时间
		TextView textview_location;// 地理位置
		TextView textview_content;// 点评内容

	}
}
