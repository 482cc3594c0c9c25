/*
 * A mutable record with an int id and user id, two float amounts and nine strings, each read and
 * written through a getter and setter pair without checks.
 */
package com.sf.shop.entity;

/**   
 * 礼品兑换实体类
 */
public class Lp {
	/**
	 * A primitive int, so an unset id reads as 0 rather than null, unlike the boxed ids in Czhf
	 * and Gsxx.
	 */
	private int id;
	/*客户ID*/
	private int userid;
	/*礼品名称*/
	private String giftname;
	/*申请名称*/
	private String sqxm;
	/*申请状态*/
	private String zt;
	/*申请地址*/
	private String sqdz;
	/*申请电话*/
	private String sqdh;
	/*礼品简介*/
	private String jj;
	/*图片路径*/
	private String tplj;
	/*礼品名称*/
	private String mc;
	/*兑换金额*/
	private float dhje;
	/*兑换时间*/
	private String sqsj;
	/*礼品价格*/
	private float price;
	
	public String getSqsj() {
		return sqsj;
	}
	public void setSqsj(String sqsj) {
		this.sqsj = sqsj;
	}
	public String getSqdh() {
		return sqdh;
	}
	public void setSqdh(String sqdh) {
		this.sqdh = sqdh;
	}
	public String getSqdz() {
		return sqdz;
	}
	public void setSqdz(String sqdz) {
		this.sqdz = sqdz;
	}
	public String getZt() {
		return zt;
	}
	public void setZt(String zt) {
		this.zt = zt;
	}
	public String getSqxm() {
		return sqxm;
	}
	public void setSqxm(String sqxm) {
		this.sqxm = sqxm;
	}
	/**
	 * giftname and mc are separate fields with their own accessors; setting one leaves the other
	 * unchanged.
	 */
	public String getGiftname() {
		return giftname;
	}
	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	/**
	 * Both float amounts, dhje and price, start at 0.0f and carry only float precision once set.
	 */
	public float getDhje() {
		return dhje;
	}
	public void setDhje(float dhje) {
		this.dhje = dhje;
	}
	public String getJj() {
		return jj;
	}
	public void setJj(String jj) {
		this.jj = jj;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTplj() {
		return tplj;
	}
	public void setTplj(String tplj) {
		this.tplj = tplj;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}

}
