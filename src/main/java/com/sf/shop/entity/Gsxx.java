/*
 * A Serializable data holder of an Integer id and nine string fields, each read and written
 * through a plain getter and setter pair with no logic between them.
 */
package com.sf.shop.entity;

import java.io.Serializable;

/**
 * 公司实体类
 */
public class Gsxx implements Serializable {
	/**
	 * An explicit serialization version; without it Java derives one from the class shape, so any
	 * field change would make previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3047287219634214264L;
	/**
	 * A boxed Integer, so an unset id is null and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer id;
	private String gsmc_cn; //公司名称|中文
	private String gsmc_en; //公司名称|英文
	private String gswz; //公司网址
	private String zcdz; //注册地址
	private String jszx; //技术中心
	private String qt; //其他
	private String kfxx; //客服信息(电话)
	private String gy;//关于
	private String wxewmlj;//微信二维码链接
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getGsmc_cn() {
		return gsmc_cn;
	}
	public void setGsmc_cn(String gsmc_cn) {
		this.gsmc_cn = gsmc_cn;
	}
	public String getGsmc_en() {
		return gsmc_en;
	}
	public void setGsmc_en(String gsmc_en) {
		this.gsmc_en = gsmc_en;
	}
	public String getGswz() {
		return gswz;
	}
	public void setGswz(String gswz) {
		this.gswz = gswz;
	}
	public String getZcdz() {
		return zcdz;
	}
	public void setZcdz(String zcdz) {
		this.zcdz = zcdz;
	}
	public String getJszx() {
		return jszx;
	}
	public void setJszx(String jszx) {
		this.jszx = jszx;
	}
	public String getQt() {
		return qt;
	}
	public void setQt(String qt) {
		this.qt = qt;
	}
	public String getKfxx() {
		return kfxx;
	}
	public void setKfxx(String kfxx) {
		this.kfxx = kfxx;
	}
	public String getGy() {
		return gy;
	}
	public void setGy(String gy) {
		this.gy = gy;
	}
	public String getWxewmlj() {
		return wxewmlj;
	}
	public void setWxewmlj(String wxewmlj) {
		this.wxewmlj = wxewmlj;
	}
	
}
