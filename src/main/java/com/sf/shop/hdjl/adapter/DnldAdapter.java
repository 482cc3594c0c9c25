/*
 * Renders question rows showing the asker's masked name, certification badge, time, location,
 * text, answer count and an image grid. Row buttons share one click listener that switches on the
 * view id: one opens question details, one opens the answer screen, and one starts a share. The
 * Question each button acts on travels in that view's tag, which getZkView rebinds on every call.
 * Grid images carry their full-URL array in the grid's tag, which the item click listener reads to
 * open the image pager at the tapped position.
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
import com.sf.shop.hdjl.ui.QaAddActivity;
import com.sf.shop.hdjl.ui.QuestionDetailActivity;
import com.sf.shop.utility.ImageLoaderUtil;
import com.sf.shop.utility.ShareUtil;
import com.sf.shop.utility.TipUtil;

import java.util.ArrayList;
import java.util.List;

public class DnldAdapter extends BaseListAdapter<Question> {
	/**
	 * Scratch values written by the share branch of clickListener just before ShareUtil is called.
	 * They are not read anywhere else here.
	 */
	String twnr,username;
	Activity activity;
	SimpleImageLoadingListener listener;
	private Context context;

	/**
	 * Leaves activity null, while clickListener starts activities through activity. The second
	 * constructor is therefore the one to use when rows must open screens.
	 */
	public DnldAdapter(Context context) {
		super(context);
		 this.context = context;
	}

	public DnldAdapter(Context context, Activity activity,SimpleImageLoadingListener listener) {
		super(context);
		 this.listener = listener;
		 this.activity = activity;
	}

	/**
	 * The grid's tag holds the item's full image URLs. The tapped position becomes the pager's
	 * starting index.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(getContext(), ImagePagerActivity.class);
			intent.putExtra("POSITION", position);

			intent.putExtra("IMAGES",
					(String[]) parent.getTag());
			getContext().startActivity(intent);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (v.getId() == R.id.layout_hds) {
				if (v.getTag() != null) {
					Intent intent = new Intent();
					intent.setClass(activity, QuestionDetailActivity.class);
					Question _question = (Question) v.getTag();
					intent.putExtra("id",
							_question.getId());
					intent.putExtra("name",
							_question.getNr());
					intent.putExtra("userid",
							_question.getUserId());
					intent.putExtra("username",
							_question.getUsername());
					activity.startActivity(intent);
				}
			} else if (v.getId() == R.id.layout_wlhd) {
				if (v.getTag() != null) {
					if (PrefUtils.getInstance(getContext()).isLogin()) {
						Question _question = (Question) v.getTag();

						// 判断回答人跟当前是不是同一个人
						if (PrefUtils.getInstance(getContext()).getUsername()
								.equals(_question.getUsername())) {
							TipUtil.toastTip(getContext(), "本人不能回复自己的哦");
						} else {
							Intent intent = new Intent(activity,
									QaAddActivity.class);
							intent.putExtra("type",
									QaAddActivity.Type.AnswerQuestion);
							intent.putExtra("id", _question.getId());
							activity.startActivity(intent);
						}
					}

				}
			} else if (v.getId() == R.id.textview_fx) {
				if (v.getTag() != null) {
					Question _question = (Question) v.getTag();
					
					if(_question!=null){
						// Text over 20 characters is cut to its first 19 plus "...". For example,
						// a 25-character text has its last 6 characters, indices 19 to 24,
						// replaced, giving 19 characters followed by "...".
						if(_question.getNr().length()>20){
							String twcontent = _question.getNr();
							String zfTwcontent = twcontent.substring(19, _question.getNr().length());
							twnr = _question.getNr().replace(zfTwcontent, "...");
						}else{
							twnr = _question.getNr();
						}
					}
					// 与列表中显示的用户名保持一致的脱敏规则
					if(_question.getUsername() == null){
						username = "匿名用户";
					}else if(_question.getUsername().length()>=11){
						StringBuffer username_qz = new StringBuffer(_question.getUsername().toString().substring(3,8));
						username = _question.getUsername().replace(username_qz, "*****");
					}else{
						username = _question.getUsername();
					}

					// Shares the masked name and the shortened text, not the full question.
					ShareUtil.ShareSDK_Hdjl_List(activity, username,twnr);
				}
			}
		}
	};

	/**
	 * Holds a row's views, cached once at inflation and reused for recycled rows.
	 */
	private class ViewHolder {
		ImageView imageview_headimage;
		TextView textview_username,textview_rz;
		TextView textview_twsj;
		TextView textview_location;
		TextView textview_twnr;
		TextView btn_fx;
		TextView textview_hds;

		View layout_hds;
		View layout_wlhd;

		GridView gridview;
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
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
			viewHolder.textview_rz = (TextView) convertView.findViewById(R.id.textview_rz);


			// Limits the question text to four lines with an ellipsis at the end. It is configured
			// once at inflation, since these settings do not depend on the item.
			viewHolder.textview_twnr.setMaxLines(4);
			viewHolder.textview_twnr
					.setEllipsize(TextUtils.TruncateAt.END);
			viewHolder.textview_hds = (TextView) convertView.findViewById(R.id.textview_hds);
			viewHolder.gridview = (GridView) convertView.findViewById(R.id.gridview);

			
			viewHolder.layout_hds = convertView.findViewById(R.id.layout_hds);
			viewHolder.layout_wlhd = convertView.findViewById(R.id.layout_wlhd);
			
			
			
			convertView.setTag(viewHolder);

			// The listeners are attached once per inflated row. The item they act on comes from
			// the tags set below, so rebinding the tags is what keeps clicks pointing at the
			// current row.
			viewHolder.btn_fx.setOnClickListener(clickListener);

			viewHolder.layout_hds.setOnClickListener(clickListener);
			viewHolder.layout_wlhd.setOnClickListener(clickListener);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Question item = getItem(position);
		if (item != null) {
			// Uses the same masking as the share branch, e.g. "13812345678" is shown as
			// "138*****678".
			if(item.getUsername() == null){
				viewHolder.textview_username.setText("匿名用户");
			}else if(item.getUsername().length()>=11){
				StringBuffer s= new StringBuffer(item.getUsername().toString().substring(3,8));
				viewHolder.textview_username.setText(item.getUsername().replace(s, "*****"));
			}else{
				viewHolder.textview_username.setText(item.getUsername());
			}

			
			// getCertification() may be null, which falls to the last branch. "03" and "04" each
			// get a colour and a badge, and every other value resets the colour to black and hides
			// the badge, so recycled rows do not keep stale styling.
			if ("03".equals(item.getCertification())) {// 认证专家
				viewHolder.textview_username.setTextColor(getContext()
						.getResources().getColor(R.color.orange));
				viewHolder.textview_rz.setText("认证专家");
				viewHolder.textview_rz.setBackgroundResource(R.drawable.shape_corner_orange_rz);
				viewHolder.textview_rz.setVisibility(View.VISIBLE);
			}else if("04".equals(item.getCertification())){//04表示店长 
				viewHolder.textview_username.setTextColor(getContext()
						.getResources().getColor(R.color.light_blue));
				viewHolder.textview_rz.setBackgroundResource(R.drawable.shape_corner_dz);
				viewHolder.textview_rz.setText("认证店主");
				viewHolder.textview_rz.setVisibility(View.VISIBLE);
			}else {
				viewHolder.textview_username.setTextColor(getContext()
						.getResources().getColor(R.color.black));
				viewHolder.textview_rz.setVisibility(View.GONE);
			} 

			viewHolder.textview_twsj.setText(item.getSj());
			viewHolder.textview_twnr.setText(item.getNr());
			viewHolder.textview_hds.setText(item.getHds() + "个回答");
			viewHolder.textview_location.setText(item.getProvinceName() + " "
					+ item.getCityName() + " " + item.getDistrictName());

			// Every clickable view gets the current item, because clickListener reads the Question
			// only from the tag.
			viewHolder.btn_fx.setTag(item);
			viewHolder.layout_hds.setTag(item);
			viewHolder.layout_wlhd.setTag(item);
			viewHolder.textview_username.setTag(item);

			ImageLoaderUtil.setUserImage(item.getImageUrl(),
                    viewHolder.imageview_headimage,
					listener
					);

			SquareImageTextAdapter adapter = null;

			// Pairs thumbUrls[i] with imageUrls[i], so imageUrls must have at least as many
			// entries as thumbUrls, or get(i) throws.
			if (item.getThumbUrls() != null && item.getThumbUrls().size() > 0) {
				List<ImageData> list = new ArrayList<ImageData>();
				for (int i = 0; i < item.getThumbUrls().size(); i++) {
					ImageData tmp = new ImageData();
					tmp.setThumbUrl(item.getThumbUrls().get(i));
					tmp.setUrl(item.getImageUrls().get(i));
					list.add(tmp);
				}

				adapter = new SquareImageTextAdapter(getContext(), list);

			}

		// The full-URL array goes into the grid's tag so itemClickListener can pass all images and
		// the tapped position to the pager.
		if (item.getImageUrls() != null && item.getImageUrls().size() > 0) {
		    String[] arr = new String[item.getImageUrls().size()];
		    item.getImageUrls().toArray(arr);
	
		    viewHolder.gridview.setTag(arr);
		    viewHolder.gridview.setOnItemClickListener(itemClickListener);
	    }

		    // With no thumbnails the adapter stays null, which clears any grid contents left over
		    // from a recycled row.
		    viewHolder.gridview.setAdapter(adapter);
		}

		return convertView;
	}

	
	
}
