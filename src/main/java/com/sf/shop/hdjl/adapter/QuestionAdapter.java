/*
 * Binds a list of Question items into rows of listitem_question, showing the asker's name, a badge
 * and name colour picked by certification code, time, text, answer count, location, avatar and an
 * image grid. Each row's share button, answer-count area and reply area carry the bound Question
 * as their view tag. The shared clickListener reads that tag back to open QuestionDetailActivity,
 * to open ZwActivity after a login and self-reply check, or to share a shortened text. Tapping a
 * grid image opens ImagePagerActivity with the row's full-size URL array and the tapped index.
 */
package com.sf.shop.hdjl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sf.shop.R;
import com.sf.shop.activity.pub.ImagePagerActivity;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.common.adapter.SquareImageTextAdapter;
import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.ImageData;
import com.sf.shop.entity.Question;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.hdjl.ui.ZwActivity;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ShareUtil;
import com.sf.shop.utility.TipUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseListAdapter<Question> {

	/**
	 * Caches a row's child views so a recycled row skips findViewById; one instance is stored as
	 * the row view's tag.
	 */
	private class ViewHolder {
		ImageView imageview_headimage;
		TextView textview_username;
		TextView textview_twsj;
		TextView textview_twnr;
		View layout_hds;
		TextView textview_hds;
		GridView gridview;
		TextView textview_rz;
		TextView textview_location;
		TextView textview_zd;
		View layout_wlhd;
		// 分享按钮
		TextView btn_fx;
	}

	/**
	 * Passed to ImageLoaderUtil for every avatar load.
	 */
	SimpleImageLoadingListener listener;
	/**
	 * Launch context for the detail, reply and share actions and for the login check.
	 */
	Activity activity;

	/**
	 * Scratch fields written only by the share branch of clickListener just before sharing, so
	 * they hold the last shared values, not per-row state.
	 */
	String username;
	String twnr;

	public QuestionAdapter(Context context, Activity fromActivtiy,
			SimpleImageLoadingListener listener) {
		super(context);
		this.listener = listener;
		activity = fromActivtiy;
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Rows are inflated once here and then recycled; listeners are attached only at
			// creation because they read the current Question from the view tag set on every bind.
			convertView = getInflater().inflate(R.layout.listitem_question,
					null);
			viewHolder = new ViewHolder();
			viewHolder.imageview_headimage = (ImageView) convertView
					.findViewById(R.id.imageview_headimage);
			viewHolder.textview_username = (TextView) convertView
					.findViewById(R.id.textview_username);
			viewHolder.textview_twsj = (TextView) convertView
					.findViewById(R.id.textview_twsj);
			viewHolder.textview_location = (TextView) convertView
					.findViewById(R.id.textview_location);
			viewHolder.textview_twnr = (TextView) convertView
					.findViewById(R.id.textview_twnr);
			viewHolder.btn_fx = (TextView) convertView
					.findViewById(R.id.textview_fx);
			viewHolder.textview_rz = (TextView) convertView
					.findViewById(R.id.textview_rz);
			viewHolder.textview_zd = (TextView) convertView
					.findViewById(R.id.textview_zd);
			// Question text is capped at four lines with a trailing ellipsis.
			viewHolder.textview_twnr.setMaxLines(4);
			viewHolder.textview_twnr.setEllipsize(TextUtils.TruncateAt.END);
			viewHolder.textview_hds = (TextView) convertView
					.findViewById(R.id.textview_hds);
			viewHolder.gridview = (GridView) convertView
					.findViewById(R.id.gridview);
			viewHolder.layout_hds = convertView.findViewById(R.id.layout_hds);
			viewHolder.layout_wlhd = convertView.findViewById(R.id.layout_wlhd);
			convertView.setTag(viewHolder);

			viewHolder.btn_fx.setOnClickListener(clickListener);
			viewHolder.layout_hds.setOnClickListener(clickListener);
			viewHolder.layout_wlhd.setOnClickListener(clickListener);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Question question = this.getItem(position);
		if (question != null) {

			if (question.getUsername() == null) {
				viewHolder.textview_username.setText("匿名用户");
			} else {

				// Names of 11 or more characters have characters 3 to 7 replaced by five
				// asterisks, e.g. "abcdefghijk" shows as "abc*****ijk"; replace swaps every
				// occurrence of that five-character run. Shorter names show whole.
				if (question.getUsername().length() >= 11) {
					String s = question.getUsername().toString()
							.substring(3, 8);
					String hdzmc = question.getUsername().replace(s, "*****");
					viewHolder.textview_username.setText(hdzmc);

				} else {
					viewHolder.textview_username.setText(question.getUsername());
				}
			}
			// 如果有认证
			if (question.getCertification() != null) {
				// 专家类型
				if (question.getCertification().equals("03")) {

					viewHolder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.orange));
					viewHolder.textview_rz
							.setBackgroundResource(R.drawable.shape_corner_orange_rz);
					viewHolder.textview_rz.setText("认证专家");
					viewHolder.textview_rz.setVisibility(View.VISIBLE);
				}
				// 店主类型
				else if (question.getCertification().equals("04")) {
					viewHolder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.light_blue));
					viewHolder.textview_rz
							.setBackgroundResource(R.drawable.shape_corner_dz);
					viewHolder.textview_rz.setText("经销商");
					viewHolder.textview_rz.setVisibility(View.VISIBLE);
				} else {
					// Any other code, like a null code, resets the name to black and hides the
					// badge; both resets are needed because the row may be recycled from a
					// certified user.
					viewHolder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.black));
					viewHolder.textview_rz.setVisibility(View.GONE);
				}
			}
			// 认证类型为空为普通用户
			else {
				viewHolder.textview_username.setTextColor(getContext()
						.getResources().getColor(R.color.black));
				viewHolder.textview_rz.setVisibility(View.GONE);
			}

			viewHolder.textview_twsj.setText(question.getSj());

			viewHolder.textview_twnr.setText(question.getNr());

			// Shows e.g. "3个回答" for an answer count of 3.
			viewHolder.textview_hds.setText(new StringBuilder()
					.append(question.getHds()).append("个回答").toString());

			// Joins province, city and district with single spaces; a null part prints as "null".
			viewHolder.textview_location.setText(question.getProvinceName()
					+ " " + question.getCityName() + " "
					+ question.getDistrictName());

			// Each clickable view carries the bound Question so clickListener knows which item was
			// tapped.
			viewHolder.btn_fx.setTag(question);
			viewHolder.layout_hds.setTag(question);
			viewHolder.layout_wlhd.setTag(question);
			viewHolder.textview_username.setTag(question);

			String url = question.getImageUrl();
			ImageLoaderUtil.setUserImage(url, viewHolder.imageview_headimage,
					listener);
			SquareImageTextAdapter adapter = null;
			// Pairs each thumbnail with the full URL at the same index, so imageUrls must be at
			// least as long as thumbUrls. With no thumbnails the adapter stays null and setAdapter
			// below clears the grid.
			if ((question.getThumbUrls() != null) && (question.getThumbUrls().size() > 0)) {
				List<ImageData> imageArray = new ArrayList<ImageData>();
				for (int i = 0; i < question.getThumbUrls().size(); i++) {
					ImageData image = new ImageData();
					image.setThumbUrl(question.getThumbUrls().get(i));
					image.setUrl(question.getImageUrls().get(i));
					imageArray.add(image);
				}
				adapter = new SquareImageTextAdapter(getContext(), imageArray);
			}

			if ((question.getImageUrls() != null)
					&& (question.getImageUrls().size() > 0)) {
				// The full-size URLs are stored as a String array in the grid's tag for
				// itemClickListener to pass on.
				String[] imageUrls = new String[question.getImageUrls().size()];
				question.getImageUrls().toArray(imageUrls);
				viewHolder.gridview.setTag(imageUrls);
				viewHolder.gridview.setOnItemClickListener(itemClickListener);
			}

			if (question.isZd()) {
				viewHolder.textview_zd.setVisibility(View.VISIBLE);
			} else {
				viewHolder.textview_zd.setVisibility(View.GONE);
			}

			viewHolder.gridview.setAdapter(adapter);

		}
		return convertView;
	}

	/**
	 * Opens the image pager at the tapped index; the grid's tag must already hold the String array
	 * set during binding.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(getContext(), ImagePagerActivity.class);
			intent.putExtra("POSITION", position);
			intent.putExtra("IMAGES", (String[]) parent.getTag());
			getContext().startActivity(intent);

		}
	};

	// 点击事件
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 展示回答列表按钮点击
			if ((v.getId() == R.id.layout_hds) && (v.getTag() != null)) {
				// Passes the tagged Question's id, text, user id and user name to the detail
				// screen.
				Intent intent = new Intent();
				intent.setClass(activity, QuestionDetailActivity.class);
				Question item = (Question) v.getTag();
				intent.putExtra("id", item.getId());
				intent.putExtra("name", item.getNr());
				intent.putExtra("userid", item.getUserId());
				intent.putExtra("username", item.getUsername());
				activity.startActivity(intent);

			}
			// 我来回答按钮点击
			else if ((v.getId() == R.id.layout_wlhd) && (v.getTag() != null)) {
				// Continues only when checkLogin returns true.
				if (PrefUtils.getInstance(getContext()).checkLogin(activity)) {
					Question q = (Question) v.getTag();
					// 判断本人不能回复
					if(PrefUtils.getInstance(getContext()).getUsername().equals(q.getUsername())){
						TipUtil.toastTip(getContext(), "本人不能回复自己的哦");
					}else{
						// twId is the question id, twrId its author's id and hdrId the logged-in
						// user's id.
						Intent intent = new Intent();
						intent.setClass(activity, ZwActivity.class);
						intent.putExtra("twId", q.getId());
						intent.putExtra("twrId", q.getUserId());
						intent.putExtra("hdrId", PrefUtils.getInstance(getContext()).getId());


						activity.startActivity(intent);
					}
				}
			}
			// 分享按钮点击
			else if ((v.getId() == R.id.textview_fx) && (v.getTag() != null)) {
				Question q = (Question) v.getTag();
				// Text longer than 20 characters is cut by replacing the tail from index 19 with
				// "...": a 25-character text keeps its first 19 characters plus "...". replace
				// swaps every occurrence of that tail. Text of 20 or fewer characters is shared
				// whole.
				if (q != null&&q.getNr().length()>20) {
					String s = q.getNr();
					s=s.substring(19,q.getNr().length());
					twnr=q.getNr().replace(s, "...");
				}else{
					twnr=q.getNr();
				}
				// Unlike the row display, the share masks every name of 8 or more characters.
				// Shorter names are shared unmasked and a missing name is shared as "匿名用户".
				username = QuestionAndAnswersAdapter.maskShareName(q.getUsername());
				ShareUtil.ShareSDK_Hdjl_List(activity, username, twnr);
			}
		}
	};

}
