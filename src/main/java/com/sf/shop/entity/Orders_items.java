/*
 * Order line data covering product, quantity, customer contact and stock fields; most fields are
 * set-only, and only zl, spname, khxm, khdz, lb and cksj can be read back.
 */
package com.sf.shop.entity;

/**
 * 订单明细
 */
public class Orders_items {

	private int userid;
	private String username;
	/**
	 * A float, so fractional values are kept.
	 */
	private float zl;
	private int spid;
	private String spname;
	private String khxm;
	private String khdh;
	private String khdz;
	private int lb;
	// 没有客户时为 null
	private Integer khid;
	private int sl;
	private String bh;
	private int gxkc;
	private String content;
	private String cksj;

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public float getZl() {
		return zl;
	}

	public void setZl(float zl) {
		this.zl = zl;
	}

	public void setSpid(int spid) {
		this.spid = spid;
	}

	public String getSpname() {
		return spname;
	}

	public void setSpname(String spname) {
		this.spname = spname;
	}

	public String getKhxm() {
		return khxm;
	}

	public void setKhxm(String khxm) {
		this.khxm = khxm;
	}

	public void setKhdh(String khdh) {
		this.khdh = khdh;
	}

	public String getKhdz() {
		return khdz;
	}

	public void setKhdz(String khdz) {
		this.khdz = khdz;
	}

	public int getLb() {
		return lb;
	}

	public void setLb(int lb) {
		this.lb = lb;
	}

	public void setKhid(Integer khid) {
		this.khid = khid;
	}

	public void setSl(int sl) {
		this.sl = sl;
	}

	public void setBh(String bh) {
		this.bh = bh;
	}

	public void setGxkc(int gxkc) {
		this.gxkc = gxkc;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCksj() {
		return cksj;
	}

	public void setCksj(String cksj) {
		this.cksj = cksj;
	}
}
