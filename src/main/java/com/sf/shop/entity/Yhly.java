/*
 * Plain data holder for one message record: a time string, the message text and three hf-prefixed
 * strings, all readable and writable, plus int and string user fields.
 */
package com.sf.shop.entity;

/**
 * 用户留言
 */
public class Yhly {

	/**
	 * id, userid and username have setters but no getters in this class, so callers can write them
	 * but cannot read them back.
	 */
	private int id;
	private String lysj;
	private String ly;
	private int userid;
	private String username;
	private String hf;
	private String hfr;
	private String hfsj;

	public void setId(int id) {
		this.id = id;
	}

	public String getLysj() {
		return lysj;
	}

	public void setLysj(String lysj) {
		this.lysj = lysj;
	}

	public String getLy() {
		return ly;
	}

	public void setLy(String ly) {
		this.ly = ly;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHf() {
		return hf;
	}

	public void setHf(String hf) {
		this.hf = hf;
	}

	public String getHfr() {
		return hfr;
	}

	public void setHfr(String hfr) {
		this.hfr = hfr;
	}

	public String getHfsj() {
		return hfsj;
	}

	public void setHfsj(String hfsj) {
		this.hfsj = hfsj;
	}
}
