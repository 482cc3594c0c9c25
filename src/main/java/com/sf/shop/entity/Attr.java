/*
 * Attribute entry whose value and price are both strings; attr_id can be set but this class has no
 * getter for it.
 */
package com.sf.shop.entity;

/**
 * 商品属性
 */
public class Attr {

	private int attr_id;
	private String attr_value;
	private String attr_price;

	public void setAttr_id(int attr_id) {
		this.attr_id = attr_id;
	}

	public String getAttr_value() {
		return attr_value;
	}

	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}

	public String getAttr_price() {
		return attr_price;
	}

	public void setAttr_price(String attr_price) {
		this.attr_price = attr_price;
	}
}
