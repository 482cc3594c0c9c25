/*
 * Article record with string fields bt, rq, jj, tplj1, nr and nrUrl, a set-only fl2, an int id and
 * a boolean sfyc.
 */
package com.sf.shop.entity;

/**
 * 文章
 */
public class Wz {

	private int id;
	private String bt;
	private String rq;
	private String jj;
	private String tplj1;
	private String nr;
	private String nrUrl;
	private String fl2;
	/**
	 * Reads false until setSfyc(true) is called.
	 */
	private boolean sfyc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBt() {
		return bt;
	}

	public void setBt(String bt) {
		this.bt = bt;
	}

	public String getRq() {
		return rq;
	}

	public void setRq(String rq) {
		this.rq = rq;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getTplj1() {
		return tplj1;
	}

	public void setTplj1(String tplj1) {
		this.tplj1 = tplj1;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getNrUrl() {
		return nrUrl;
	}

	public void setNrUrl(String nrUrl) {
		this.nrUrl = nrUrl;
	}

	public void setFl2(String fl2) {
		this.fl2 = fl2;
	}

	public boolean isSfyc() {
		return sfyc;
	}

	public void setSfyc(boolean sfyc) {
		this.sfyc = sfyc;
	}
}
