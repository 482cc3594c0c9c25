/*
 * Holds zl and ckzl figures for one userid and username, along with spname and sptplj, as a
 * mutable bean whose setters assign directly with no validation.
 */
package com.sf.shop.entity;

public class Stock {
	private Integer userid;
	private String username;
	/**
	 * Both figures are boxed Float, so an unset value stays null instead of 0.
	 */
	private Float zl;
	private Float ckzl;
	private String sptplj;

	private String spname;

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Float getZl() {
		return zl;
	}

	public void setZl(Float zl) {
		this.zl = zl;
	}

	public Float getCkzl() {
		return ckzl;
	}

	public void setCkzl(Float ckzl) {
		this.ckzl = ckzl;
	}

	public String getSptplj() {
		return sptplj;
	}

	public void setSptplj(String sptplj) {
		this.sptplj = sptplj;
	}

	public String getSpname() {
		return spname;
	}

	public void setSpname(String spname) {
		this.spname = spname;
	}
}
