/*
 * Shows one question with its replies in a single list: item 0 is the head question and every
 * later item is a reply, all cast to Question and inflated from listitem_question. Each bind
 * re-reads item 0 into the field tw, and the reply handlers use tw's id and user id as the target
 * when opening ZwActivity, so the head question must stay at index 0. The head row shows the
 * button bar and shares through clickListener, and it shows the reply area only when replies
 * exist. Reply rows hide both, open ZwActivity when tapped, and share the shortened head text
 * twnr1 with their author's masked name. After the row-specific branch, common code fills name,
 * time, text, location, avatar and image grid from locals set in that branch.
 */
package com.sf.shop.hdjl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sf.shop.utility.DimensionUtil;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ShareUtil;
import com.sf.shop.utility.TipUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionAndAnswersAdapter extends BaseListAdapter<Object> {

	/**
	 * Child views cached per recycled row and kept as the row view's tag.
	 */
	private class ViewHolder {
		LinearLayout layout_item;//item布局
		ImageView imageview_headimage;//头像
		TextView textview_username;//用户名
		TextView textview_twsj;//添加时间
		TextView textview_twnr;//回复内容
		GridView gridview;
		View layout_hds;//回答布局
		TextView textview_hds;//回答数
		TextView textview_rz;//认证
		View layout_wlhd;//我来回复布局
		TextView textview_location;
		View layout_buttons;
		View layout_reply;
		// 分享按钮
		TextView btn_fx;
	}

	private SimpleImageLoadingListener listener;
	private Activity activity;
	/**
	 * Pixel padding, each converted from 10dp in the constructor; the head row uses paddingTop at
	 * the top, and reply rows use half of it at the bottom.
	 */
	private int paddingTop = 0;
	private int paddingLeft = 0;
	private int paddingRight = 0;

	public QuestionAndAnswersAdapter(Context context, Activity fromActivity,
			SimpleImageLoadingListener listener) {
		super(context);
		this.listener = listener;
		this.activity = fromActivity;

		this.paddingTop = DimensionUtil.dip2px(context, 10);
		this.paddingLeft = DimensionUtil.dip2px(context, 10);
		this.paddingRight = DimensionUtil.dip2px(context, 10);
	}

	/**
	 * Masks a name for sharing: null becomes "匿名用户", names under 8 characters are returned
	 * unchanged, and longer ones have characters 3 to 7 replaced by five asterisks, e.g.
	 * "abcdefgh" becomes "abc*****". QuestionAdapter's share action also calls it.
	 */
	static String maskShareName(String name) {
		if (name == null) {
			return "匿名用户";
		}
		if (name.length() < 8) {
			return name;
		}
		return name.replace(name.substring(3, 8), "*****");
	}

	/**
	 * Set to the head question's text whenever row 0 binds; the local twnr in getZkView shadows
	 * it.
	 */
	private String twnr;
	// 头条内容
	private String twnr1;
	/**
	 * Shortened head text built by clickListener's share branch just before sharing.
	 */
	private String twnr2;
	// 头条id
	private int twId;
	// 头条头像
	private String twtx;
	// 头条实体类
	private Question tw;

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			// Reply and share listeners are attached only when a row is first inflated; the
			// handlers read the tapped Question from the view tag.
			convertView = this.getInflater().inflate(
					R.layout.listitem_question, null);
			mViewHolder = new ViewHolder();

			mViewHolder.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);
			mViewHolder.imageview_headimage = (ImageView) convertView
					.findViewById(R.id.imageview_headimage);
			mViewHolder.textview_username = (TextView) convertView
					.findViewById(R.id.textview_username);
			mViewHolder.textview_twsj = (TextView) convertView
					.findViewById(R.id.textview_twsj);
			mViewHolder.textview_location = (TextView) convertView
					.findViewById(R.id.textview_location);
			mViewHolder.textview_twnr = (TextView) convertView
					.findViewById(R.id.textview_twnr);
			mViewHolder.textview_hds = (TextView) convertView
					.findViewById(R.id.textview_hds);
			mViewHolder.gridview = (GridView) convertView
					.findViewById(R.id.gridview);


			mViewHolder.layout_hds = convertView.findViewById(R.id.layout_hds);
			mViewHolder.btn_fx = (TextView) convertView.findViewById(R.id.textview_fx);
			mViewHolder.layout_wlhd = convertView.findViewById(R.id.layout_wlhd);
			mViewHolder.textview_rz = (TextView) convertView
					.findViewById(R.id.textview_rz);
			mViewHolder.layout_reply = convertView.findViewById(R.id.layout_reply);
			mViewHolder.layout_buttons = convertView
					.findViewById(R.id.layout_buttons);
			convertView.setTag(mViewHolder);
			// 点击事件
			mViewHolder.layout_wlhd.setOnClickListener(clickListener);
			mViewHolder.btn_fx.setOnClickListener(clickListener);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Locals filled by whichever branch runs and applied once below; they keep these defaults
		// when the item is null.
		String headImage = "";
		String username = "";
		String twsj = "";
		String twnr = "";
		String location = "";
		List<String> thumbUrls = null;
		List<String> imageUrls = null;
		// Item 0 is re-read on every bind so the reply branches of clickListener target the
		// current head question; every item must be a Question for this cast.
		tw=(Question) this.getItem(0);
		// 头条问题
		if(position==0){

			// Head row padding is reset on every bind because the view may be recycled from a
			// reply row.
			convertView.setPadding(paddingLeft, paddingTop, paddingRight, 0);
			Question item = (Question) this.getItem(position);
			mViewHolder.layout_buttons.setVisibility(View.VISIBLE);
			// 复用的回复条目可能换掉了分享监听
			mViewHolder.btn_fx.setOnClickListener(clickListener);
			//如果有回复的内容就会显示，无回复列表就不会显示
			if(this.getCount() > 1){
				mViewHolder.layout_reply.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.layout_reply.setVisibility(View.GONE);
			}
			if(item != null){
				username = item.getUsername();
				twsj = item.getSj();
				twnr = item.getNr();
				this.twnr = item.getNr();
				this.twId = item.getUserId();
				// Texts over 15 characters keep their first 14 plus "...", e.g. a 20-character
				// text loses its tail from index 14. replace swaps every occurrence of that tail.
				// twnr1 keeps this value until row 0 is bound again.
				if ((item != null)&&(item.getNr().length()>15)) {
					String t = item.getNr();
					t=t.substring(14,item.getNr().length());
					twnr1=item.getNr().replace(t, "...");
				}else{
					twnr1=item.getNr();
				}
				//如果有认证
				if (item.getCertification() != null) {
					//专家类型
					if (item.getCertification().equals("03")) {

						mViewHolder.textview_username.setTextColor(getContext()
								.getResources().getColor(R.color.orange));
						mViewHolder.textview_rz
								.setBackgroundResource(R.drawable.shape_corner_orange_rz);
						mViewHolder.textview_rz.setText("认证专家");
						mViewHolder.textview_rz.setVisibility(View.VISIBLE);
					}
					//店主类型
					else if (item.getCertification().equals("04")) {
						mViewHolder.textview_username.setTextColor(getContext()
								.getResources().getColor(R.color.light_blue));
						mViewHolder.textview_rz
								.setBackgroundResource(R.drawable.shape_corner_dz);
						mViewHolder.textview_rz.setText("经销商");
						mViewHolder.textview_rz.setVisibility(View.VISIBLE);
					} else {
						// Unknown codes reset colour and badge because the row may be recycled
						// from a certified user.
						mViewHolder.textview_username.setTextColor(getContext()
								.getResources().getColor(R.color.black));
						mViewHolder.textview_rz.setVisibility(View.GONE);
					}
				} 
				//认证类型为空为普通用户
				else {
					mViewHolder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.black));
					mViewHolder.textview_rz.setVisibility(View.GONE);
				}
				headImage = item.getImageUrl();
				twtx = item.getImageUrl();
				thumbUrls = item.getThumbUrls();
				imageUrls = item.getImageUrls();
				location = item.getProvinceName() + " " + item.getCityName() + " " + item.getDistrictName();
				mViewHolder.textview_hds.setText(new StringBuilder().append(item.getHds()).append("个回答").toString());


				// The Question is tagged on each clickable view so clickListener can read it back.
				mViewHolder.btn_fx.setTag(item);
				mViewHolder.layout_hds.setTag(item);
				mViewHolder.layout_wlhd.setTag(item);
				mViewHolder.layout_item.setTag(item);
			}

		}else{
			//列表头条的回复
			convertView.setPadding(paddingLeft, 0, paddingRight, paddingTop / 2);
			// Reply rows hide the button bar and the reply area; the padding above drops the top
			// and uses half of paddingTop at the bottom.
			Question item = (Question) this.getItem(position);
			mViewHolder.layout_buttons.setVisibility(View.GONE);
			mViewHolder.layout_reply.setVisibility(View.GONE);
			if (item != null) {

				username = item.getUsername();
				twsj = item.getSj();
				twnr = item.getNr();
				headImage = item.getImageUrl();
				thumbUrls = item.getThumbUrls();
				imageUrls = item.getImageUrls();
				location = item.getProvinceName() + " " + item.getCityName() + " " + item.getDistrictName();
				mViewHolder.btn_fx.setTag(item);
				//点击我可以回复
				mViewHolder.layout_item.setTag(item);
				//如果有认证
				if (item.getCertification() != null) {
					//专家类型
					if (item.getCertification().equals("03")) {

						mViewHolder.textview_username.setTextColor(getContext()
								.getResources().getColor(R.color.orange));
						mViewHolder.textview_rz
								.setBackgroundResource(R.drawable.shape_corner_orange_rz);
						mViewHolder.textview_rz.setText("认证专家");
						mViewHolder.textview_rz.setVisibility(View.VISIBLE);
					}
					//店主类型
					else if (item.getCertification().equals("04")) {
						mViewHolder.textview_username.setTextColor(getContext()
								.getResources().getColor(R.color.light_blue));
						mViewHolder.textview_rz
								.setBackgroundResource(R.drawable.shape_corner_dz);
						// Reply rows label code "04" as "认证店主", while the head row labels it
						// "经销商".
						mViewHolder.textview_rz.setText("认证店主");
						mViewHolder.textview_rz.setVisibility(View.VISIBLE);
					} else {
						mViewHolder.textview_username.setTextColor(getContext()
								.getResources().getColor(R.color.black));
						mViewHolder.textview_rz.setVisibility(View.GONE);
					}
				} 
				//认证类型为空为普通用户
				else {
					mViewHolder.textview_username.setTextColor(getContext()
							.getResources().getColor(R.color.black));
					mViewHolder.textview_rz.setVisibility(View.GONE);
				}

				// Tapping a reply row goes to clickListener's layout_item branch, which uses that
				// reply's author as hdrId.
				mViewHolder.layout_item.setOnClickListener(clickListener);
			}
			//评论分享事件
			mViewHolder.btn_fx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replaces the shared listener on this recycled view, and row 0 restores
					// clickListener when it rebinds. Shares the reply author's masked name with
					// twnr1, the shortened head text from the last bind of row 0.
					Question q = (Question) v.getTag();

					String hdzmc = maskShareName(q.getUsername());
					ShareUtil.ShareSDK_Hdjl_QA(activity, hdzmc, twnr1);
				}
			});
		}
		//昵称显示
		if(username == null){
			username = "匿名用户";
		}else{

			// Display masking applies only to names of 11 or more characters, e.g. "abcdefghijk"
			// shows as "abc*****ijk"; shorter names show whole.
			if (username.length() >= 11) {
				String s = username.toString()
						.substring(3, 8);
				String hdzmc = username.replace(s, "*****");
				username=hdzmc;
			}
		}

		mViewHolder.textview_username.setText(username);

		mViewHolder.textview_twsj.setText(twsj);

		ImageLoaderUtil.setUserImage(headImage, mViewHolder.imageview_headimage, listener);

		mViewHolder.textview_twnr.setText(twnr);
		mViewHolder.textview_location.setText(location);

		SquareImageTextAdapter adapter = null;
		// Each thumbnail is paired with the full URL at the same index, so imageUrls must be at
		// least as long as thumbUrls. With no thumbnails the null adapter clears the grid below.
		if ((thumbUrls != null) && (thumbUrls.size() > 0)) {
			List<ImageData> imageArray = new ArrayList<ImageData>();
			for (int i = 0; i < thumbUrls.size(); i++) {
				ImageData image = new ImageData();
				image.setThumbUrl(thumbUrls.get(i));
				image.setUrl(imageUrls.get(i));
				imageArray.add(image);
			}
			adapter = new SquareImageTextAdapter(getContext(), imageArray);
		}

		// The URL array in the grid's tag is what imageClickListener passes to ImagePagerActivity.
		if ((imageUrls != null) && (imageUrls.size() > 0)) {
			String[] imageUrl = new String[imageUrls.size()];
			imageUrls.toArray(imageUrl);
			mViewHolder.gridview.setTag(imageUrl);
			mViewHolder.gridview.setOnItemClickListener(imageClickListener);
		}

		mViewHolder.gridview.setAdapter(adapter);

		return convertView;

	}

	// 图片点击事件
	AdapterView.OnItemClickListener imageClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Opens the pager at the tapped index with the URL array read from the grid's tag.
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
			//查看回答列表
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
			} else if ((v.getId() == R.id.layout_wlhd) && (v.getTag() != null)) {
				// Continues only when checkLogin returns true; a user whose stored name equals the
				// question author's name gets a toast instead.
				if (PrefUtils.getInstance(getContext()).checkLogin(activity)) {
					//回复的是头条里边的问题
					Question q = (Question) v.getTag();

					if(PrefUtils.getInstance(getContext()).getUsername().equals(q.getUsername())){
						TipUtil.toastTip(getContext(), "本人不能回复自己的哦");
					}else{
						Intent intent = new Intent();
						intent.setClass(activity, ZwActivity.class);
						// The target ids come from tw, the head question, not from the tagged
						// item; hdrId is the logged-in user's id.
						intent.putExtra("twId", tw.getId());
						intent.putExtra("twrId", tw.getUserId());
						intent.putExtra("hdrId", PrefUtils.getInstance(getContext()).getId());


						activity.startActivity(intent);
					}
				}



			}
			//分享头条
			else if ((v.getId() == R.id.textview_fx) && (v.getTag() != null)) {
				Question q = (Question) v.getTag();

				String hdzmc = "";
				// Over 20 characters the text keeps its first 19 plus "...", e.g. a 25-character
				// text is shared as 19 characters plus "..."; 20 or fewer characters are shared
				// whole.
				if (q != null&&q.getNr().length()>20) {
					String s = q.getNr();
					s=s.substring(19,q.getNr().length());
					twnr2=q.getNr().replace(s, "...");
				}else{
					twnr2=q.getNr();
				}
				// Names shorter than 8 characters are shared unmasked.
				hdzmc = maskShareName(q.getUsername());

				ShareUtil.ShareSDK_Hdjl_List(activity, hdzmc, twnr2);

			}
			//我可以回复
			else if((v.getId() == R.id.layout_item) && (v.getTag() != null)){

				// After the login check, opens ZwActivity for the head question with hdrId set to
				// the tapped reply's author id.
				if (PrefUtils.getInstance(activity).checkLogin(activity)) {
					Question q = (Question) v.getTag();
					Intent intent = new Intent();
					intent.setClass(activity, ZwActivity.class);
					intent.putExtra("twId", tw.getId());
					intent.putExtra("twrId", tw.getUserId());
					intent.putExtra("hdrId", q.getUserId());


					activity.startActivity(intent);
				}
			}
		}
	};
}
