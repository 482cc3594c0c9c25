/*
 * Stand-in for ShareSDK's OnekeyShare (not served by any registry here; a sharing service is
 * not rebuilt): show(Context) hands the text, title and link to Android's own share chooser, and
 * clears them, so that the next share starts from nothing.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	private String text, title, titleUrl, url, comment;

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	/**
	 * Image, site and notification are dropped here, unlike ShareSDK, which uses them.
	 */
	public void setImageUrl(String imageUrl) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		String link = url != null ? url : titleUrl;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, (text != null ? text : comment) + (link != null ? " " + link : ""));
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		text = title = titleUrl = url = comment = null;
		context.startActivity(chooser);
	}
}
