/*
 * Renders chat rows for a list, showing each message in either the other party's layout or the
 * user's own layout depending on its type. Each row has an avatar, a masked nickname and a body.
 * The body is a bitmap, a thumbnail, a full image or plain text, chosen in that order of
 * preference. Image bodies carry their full URL in the view tag, and one shared click listener
 * reads that tag to open a single-image pager.
 */
package com.sf.shop.hdjl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.shop.R;
import com.sf.shop.activity.pub.ImagePagerActivity;
import com.sf.shop.base.adapter.BaseListAdapter;
import com.sf.shop.hdjl.entity.ChatMessage;
import com.sf.shop.utility.ImageLoaderUtil;

import java.util.List;

public class ChatMessageListAdapter extends BaseListAdapter<ChatMessage> {
	/**
	 * Shared by every row, so it learns which image was clicked only from the view's tag.
	 * getZkView sets that tag to the message's full URL.
	 */
	View.OnClickListener  imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getContext(), ImagePagerActivity.class);
			// The pager gets a one-element array, so index 0 is the only valid position.
			intent.putExtra("POSITION", 0);

			intent.putExtra("IMAGES",
					new String[]{(String) v.getTag()} );
			getContext().startActivity(intent);
		}
	};

	public ChatMessageListAdapter(Context context, List<ChatMessage> objects) {
		super(context, objects);
	}

	@Override
	public View getZkView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Row views are looked up and the listeners attached only when a row is first inflated.
		// Recycled rows reuse the cached ViewHolder, and only their data and tags are rebound
		// below.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.listview_item_chat_msg,
					null);
			viewHolder = new ViewHolder();

			viewHolder.rl_msg_friend = (RelativeLayout) convertView.findViewById(R.id.rl_msg_friend);
			viewHolder.raiv_faceico_friend = (ImageView) convertView
					.findViewById(R.id.raiv_faceico_friend);
			viewHolder.tv_msg_content_friend = (TextView) convertView
					.findViewById(R.id.tv_msg_content_friend);
			viewHolder.tv_friend_nickname = (TextView) convertView
					.findViewById(R.id.tv_friend_nickname);
			viewHolder.iv_msg_content_friend = (ImageView) convertView
					.findViewById(R.id.iv_msg_content_friend);

			viewHolder.rl_msg_mine = (RelativeLayout) convertView.findViewById(R.id.rl_msg_mine);
			viewHolder.raiv_faceico_mine = (ImageView) convertView
					.findViewById(R.id.raiv_faceico_mine);
			viewHolder.tv_msg_content_mine = (TextView) convertView
					.findViewById(R.id.tv_msg_content_mine);
			viewHolder.tv_mine_nickname = (TextView) convertView
					.findViewById(R.id.tv_mine_nickname);
			viewHolder.iv_msg_content_mine = (ImageView) convertView
					.findViewById(R.id.iv_msg_content_mine);
			convertView.setTag(viewHolder);
			
			
			
			viewHolder.iv_msg_content_friend.setOnClickListener(imageClickListener);
			viewHolder.iv_msg_content_mine.setOnClickListener(imageClickListener);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ChatMessage msg = (ChatMessage) getItem(position);
		// Type 1 selects the friend layout and hides the mine layout; any other type does the
		// reverse. Both visibilities are set every time because recycled rows may carry the other
		// layout's state.
		if (msg.getType() == 1) {
			viewHolder.rl_msg_friend.setVisibility(View.VISIBLE);
			viewHolder.rl_msg_mine.setVisibility(View.GONE);

			ImageLoaderUtil.setUserImage(msg.getHeadImageUrl(),
					viewHolder.raiv_faceico_friend,
					null
					);
			// An in-memory bitmap wins over the URLs. The tag still takes getUrl() so the pager
			// opens the full image rather than the bitmap.
			if (msg.getBitmp() != null) {
				viewHolder.tv_msg_content_friend.setVisibility(View.GONE);
				viewHolder.iv_msg_content_friend.setVisibility(View.VISIBLE);
				viewHolder.iv_msg_content_friend.setImageBitmap(msg.getBitmp());
				viewHolder.iv_msg_content_friend.setTag(msg.getUrl());
			} else if ((msg.getThumbUrl() != null) && (msg.getThumbUrl().length() > 0)) {
				viewHolder.tv_msg_content_friend.setVisibility(View.GONE);
				viewHolder.iv_msg_content_friend.setVisibility(View.VISIBLE);

				ImageLoaderUtil.displayImage(msg.getThumbUrl(),
						viewHolder.iv_msg_content_friend,
						null
						);
				viewHolder.iv_msg_content_friend.setTag(msg.getUrl());
			} else if ((msg.getUrl() != null) && (msg.getUrl().length() > 0)) {
				viewHolder.tv_msg_content_friend.setVisibility(View.GONE);
				viewHolder.iv_msg_content_friend.setVisibility(View.VISIBLE);

				ImageLoaderUtil.displayImage(msg.getUrl(),
						viewHolder.iv_msg_content_friend,
						null
						);
				viewHolder.iv_msg_content_friend.setTag(msg.getUrl());
			} else {
				viewHolder.tv_msg_content_friend.setVisibility(View.VISIBLE);
				viewHolder.iv_msg_content_friend.setVisibility(View.GONE);
			
				viewHolder.tv_msg_content_friend
						.setText(msg.getChatMsg());
			}
			viewHolder.tv_friend_nickname.setText(changeUsername(msg.getUsername()));
		} else {
			viewHolder.rl_msg_friend.setVisibility(View.GONE);
			viewHolder.rl_msg_mine.setVisibility(View.VISIBLE);

			ImageLoaderUtil.setUserImage(msg.getHeadImageUrl(),
					viewHolder.raiv_faceico_mine,
					null
					);
			
			if (msg.getBitmp() != null) {
				viewHolder.tv_msg_content_mine.setVisibility(View.GONE);
				viewHolder.iv_msg_content_mine.setVisibility(View.VISIBLE);
				viewHolder.iv_msg_content_mine.setImageBitmap(msg.getBitmp());
				viewHolder.iv_msg_content_mine.setTag(msg.getUrl());
			} else if ((msg.getThumbUrl() != null) && (msg.getThumbUrl().length() > 0)) {
				viewHolder.tv_msg_content_mine.setVisibility(View.GONE);
				viewHolder.iv_msg_content_mine.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(msg.getThumbUrl(),
						viewHolder.iv_msg_content_mine,
						null
						);
				viewHolder.iv_msg_content_mine.setTag(msg.getUrl());
			} else if ((msg.getUrl() != null) && (msg.getUrl().length() > 0)) {
				viewHolder.tv_msg_content_mine.setVisibility(View.GONE);
				viewHolder.iv_msg_content_mine.setVisibility(View.VISIBLE);
				ImageLoaderUtil.displayImage(msg.getUrl(),
						viewHolder.iv_msg_content_mine,
						null
						);
				viewHolder.iv_msg_content_mine.setTag(msg.getUrl());
			} else {
				viewHolder.tv_msg_content_mine.setVisibility(View.VISIBLE);
				viewHolder.iv_msg_content_mine.setVisibility(View.GONE);
				viewHolder.tv_msg_content_mine.setText(msg.getChatMsg());
			}
			viewHolder.tv_mine_nickname.setText(changeUsername(msg.getUsername()));

		}

		return convertView;
	}
	
	/**
	 * A null name becomes the fixed placeholder "匿名用户". Names of 11 or more characters have their
	 * characters at indices 3 to 7 masked, e.g. "13812345678" gives substring "12345" and becomes
	 * "138*****678". Shorter names pass through unchanged.
	 */
	private String changeUsername(String username){
		if(username == null){
			username = "匿名用户";
		} else if(username.length()>=11){
			StringBuffer s= new StringBuffer(username.toString().substring(3,8));
			// replace swaps every occurrence of that five-character run, not only the one at index
			// 3.
			username = username.replace(s, "*****");
		}
		return username;
		
	} 

	/**
	 * Caches the two row layouts and their child views so recycled rows skip findViewById.
	 */
	class ViewHolder {

		RelativeLayout rl_msg_friend;
		ImageView raiv_faceico_friend;
		TextView tv_msg_content_friend;
		TextView tv_friend_nickname;
		ImageView iv_msg_content_friend;

		RelativeLayout rl_msg_mine;
		ImageView raiv_faceico_mine;
		TextView tv_msg_content_mine;
		TextView tv_mine_nickname;
		ImageView iv_msg_content_mine;

	}

}
