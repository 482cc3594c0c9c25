/*
 * Plain bean holding an Integer f_id and three String fields f_bt, f_rq and f_tplj1; every
 * accessor only assigns or returns its field, and all four start as null.
 */
package com.sf.shop.entity;

public class t_information_wz {
	private Integer f_id;
	public Integer getF_id() {
		return f_id;
	}
	public void setF_id(Integer f_id) {
		this.f_id = f_id;
	}
	private String f_bt;
	private String f_rq;
	private String f_tplj1;
	public String getF_bt() {
		return f_bt;
	}
	public void setF_bt(String f_bt) {
		this.f_bt = f_bt;
	}
	public String getF_rq() {
		return f_rq;
	}
	public void setF_rq(String f_rq) {
		this.f_rq = f_rq;
	}
	public String getF_tplj1() {
		return f_tplj1;
	}
	public void setF_tplj1(String f_tplj1) {
		this.f_tplj1 = f_tplj1;
	}
	
}
