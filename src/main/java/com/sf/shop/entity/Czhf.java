/*
 * A plain record of an Integer id and user id plus four string fields, each read and written
 * through a getter and setter with no validation.
 */
package com.sf.shop.entity;

/**   
 * 手机充值记录实体类
 */
public class Czhf {
	/**
	 * These are Integer rather than int, so id and userid stay null until they are set.
	 */
	private Integer id;
	private Integer userid;
	private String czsj;
	private String zt;
	private String czhm;
	private String czje;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getUserid() {
		return userid;
	}
	public void setUserid(Integer userid) {
		this.userid = userid;
	}
	public String getCzhm() {
		return czhm;
	}
	public void setCzhm(String czhm) {
		this.czhm = czhm;
	}
	public String getCzje() {
		return czje;
	}
	public void setCzje(String czje) {
		this.czje = czje;
	}
	public String getCzsj() {
		return czsj;
	}
	public void setCzsj(String czsj) {
		this.czsj = czsj;
	}
	public String getZt() {
		return zt;
	}
	public void setZt(String zt) {
		this.zt = zt;
	}
}
