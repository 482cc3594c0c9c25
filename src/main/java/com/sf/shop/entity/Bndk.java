/*
 * List-item data with a boxed Integer id, which stays null until set, plus three string fields
 * read and written through plain accessors.
 */
package com.sf.shop.entity;

/**
 * BndkActivity 列表中的一条：姓名、链接地址(dz)、图片
 */
public class Bndk {

	private Integer id;
	private String xm;
	private String dz;
	private String imageUrl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
