/*
 * Plain data holder for one product record, linked to another record through the int nzcpid; id
 * and jj have setters only, so they cannot be read back here.
 */
package com.sf.shop.entity;

/**
 * 主打产品
 */
public class t_information_zdcp {

	private int id;
	private int nzcpid;
	private String mc;
	private String jj;
	private String tp1;

	public void setId(int id) {
		this.id = id;
	}

	public int getNzcpid() {
		return nzcpid;
	}

	public void setNzcpid(int nzcpid) {
		this.nzcpid = nzcpid;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getTp1() {
		return tp1;
	}

	public void setTp1(String tp1) {
		this.tp1 = tp1;
	}
}
