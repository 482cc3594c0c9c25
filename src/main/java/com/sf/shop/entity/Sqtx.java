/*
 * Withdrawal application record with string fields for bank, account, name, phone, time and
 * status. id and userid can only be set, while jbs and lpmc can only be read.
 */
package com.sf.shop.entity;

/**
 * 申请提现记录
 */
public class Sqtx {

	private int id;
	private int userid;
	private String khyh;
	private String yhzh;
	private String sqtx_xm;
	private String sqtx_sjh;
	private String sqtx_sj;
	/**
	 * A String, so compare values with equals.
	 */
	private String status;
	/**
	 * With no setter in this class, jbs starts at 0 and lpmc at null.
	 */
	private int jbs;
	private String lpmc;

	public void setId(int id) {
		this.id = id;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getKhyh() {
		return khyh;
	}

	public void setKhyh(String khyh) {
		this.khyh = khyh;
	}

	public String getYhzh() {
		return yhzh;
	}

	public void setYhzh(String yhzh) {
		this.yhzh = yhzh;
	}

	public String getSqtx_xm() {
		return sqtx_xm;
	}

	public void setSqtx_xm(String sqtx_xm) {
		this.sqtx_xm = sqtx_xm;
	}

	public String getSqtx_sjh() {
		return sqtx_sjh;
	}

	public void setSqtx_sjh(String sqtx_sjh) {
		this.sqtx_sjh = sqtx_sjh;
	}

	public String getSqtx_sj() {
		return sqtx_sj;
	}

	public void setSqtx_sj(String sqtx_sj) {
		this.sqtx_sj = sqtx_sj;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getJbs() {
		return jbs;
	}

	public String getLpmc() {
		return lpmc;
	}
}
