package com.sf.shop.entity;

/**
 * 土肥信息，nr 为 HTML 内容
 */
public class Tfbg {

	/**
	 * Holds HTML markup, so show it through a view that renders HTML.
	 */
	private String nr;

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}
}
