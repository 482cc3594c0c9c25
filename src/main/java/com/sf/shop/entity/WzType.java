/*
 * Plain data holder for one record: an int id and three strings, mc, jj and tplj, each read and
 * written through its own getter and setter.
 */
package com.sf.shop.entity;

/**
 * 文章分类
 */
public class WzType {

	private int id;
	private String mc;
	private String jj;
	private String tplj;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getTplj() {
		return tplj;
	}

	public void setTplj(String tplj) {
		this.tplj = tplj;
	}
}
