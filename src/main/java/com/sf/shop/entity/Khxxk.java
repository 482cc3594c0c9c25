/*
 * Customer record whose six fields have setters only; this class defines no getters.
 */
package com.sf.shop.entity;

/**
 * 经销商的客户信息
 */
public class Khxxk {

	private int userid;
	private int id;
	private String username;
	private String khdh;
	private String khdz;
	private String khxm;

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setKhdh(String khdh) {
		this.khdh = khdh;
	}

	public void setKhdz(String khdz) {
		this.khdz = khdz;
	}

	public void setKhxm(String khxm) {
		this.khxm = khxm;
	}
}
