/*
 * Plain data holder for one chat message: sender name, text, head image address, a side indicator
 * in type, url and thumbUrl strings, and a Bitmap field. id, userId and datetime can only be set
 * here, not read back.
 */
package com.sf.shop.hdjl.entity;

import android.graphics.Bitmap;

/**
 * 聊天消息
 */
public class ChatMessage {

	private int id;
	private int userId;
	private String username;
	private String chatMsg;
	private String datetime;
	private String headImageUrl;
	// 1：对方的消息（左侧），其他：自己的消息（右侧）
	private int type;
	/**
	 * url and thumbUrl are set separately; nothing here keeps them consistent with each other.
	 */
	private String url;
	private String thumbUrl;
	private Bitmap bitmp;

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(String chatMsg) {
		this.chatMsg = chatMsg;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public Bitmap getBitmp() {
		return bitmp;
	}
}
