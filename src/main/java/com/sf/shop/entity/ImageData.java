/*
 * Holds an image's url, thumbUrl, title and target fields, an optional in-memory Bitmap and an
 * uploading flag that starts false.
 */
package com.sf.shop.entity;

import android.graphics.Bitmap;

/**
 * 图片数据
 */
public class ImageData {

	private String url;
	private String title;
	private String targetlb;
	private int targetid;
	private int targetfl;
	private String thumbUrl;
	/**
	 * Null until set; it can carry a decoded image in memory next to its url.
	 */
	private Bitmap bmp;
	private boolean uploading;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetlb() {
		return targetlb;
	}

	public void setTargetlb(String targetlb) {
		this.targetlb = targetlb;
	}

	public int getTargetid() {
		return targetid;
	}

	public void setTargetid(int targetid) {
		this.targetid = targetid;
	}

	/**
	 * targetfl can be set but this class has no getter for it.
	 */
	public void setTargetfl(int targetfl) {
		this.targetfl = targetfl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public Bitmap getBmp() {
		return bmp;
	}

	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}

	public boolean isUploading() {
		return uploading;
	}

	public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}
}
