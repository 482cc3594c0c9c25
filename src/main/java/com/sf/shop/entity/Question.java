/*
 * Record used for both kinds of post. Answers are Question objects too, held in listAnswer, so a
 * question carries its answers as objects of the same type. It also holds author and location
 * names, int and boolean fields, and lists of image and thumbnail URLs.
 */
package com.sf.shop.entity;

import java.util.List;

/**
 * 问答（提问或回答）
 */
public class Question {

	private int id;
	/**
	 * lx, twId, hduserid and userType have setters but no getters in this class.
	 */
	private int lx;
	private int userId;
	private String username;
	private String nr;
	private String sj;
	private int twId;
	private String provinceName;
	private String cityName;
	private String districtName;
	private int hds;
	private int hduserid;
	private String imageUrl;
	private String certification;
	private int userType;
	/**
	 * Defaults to false when never set.
	 */
	private boolean zd;
	/**
	 * The list fields stay null until set, and the getters return the stored list itself, so
	 * changes the caller makes show up here.
	 */
	private List<String> imageUrls;
	private List<String> thumbUrls;
	private List<Question> listAnswer;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLx(int lx) {
		this.lx = lx;
	}

	public int getUserId() {
		return userId;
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

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getSj() {
		return sj;
	}

	public void setSj(String sj) {
		this.sj = sj;
	}

	public void setTwId(int twId) {
		this.twId = twId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public int getHds() {
		return hds;
	}

	public void setHds(int hds) {
		this.hds = hds;
	}

	public void setHduserid(int hduserid) {
		this.hduserid = hduserid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCertification() {
		return certification;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public boolean isZd() {
		return zd;
	}

	public void setZd(boolean zd) {
		this.zd = zd;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public List<String> getThumbUrls() {
		return thumbUrls;
	}

	public void setThumbUrls(List<String> thumbUrls) {
		this.thumbUrls = thumbUrls;
	}

	public List<Question> getListAnswer() {
		return listAnswer;
	}

	public void setListAnswer(List<Question> listAnswer) {
		this.listAnswer = listAnswer;
	}
}
