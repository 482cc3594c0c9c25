/*
 * Plain data holder for one bill entry: a date-time string and a float amount, both readable, plus
 * an id that can only be set.
 */
package com.sf.shop.grzx.entity;

/**
 * 账单
 */
public class Zd {

	private int id;
	private String datetime;
	private float money;

	public void setId(int id) {
		this.id = id;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getDatetime() {
		return datetime;
	}

	public float getMoney() {
		return money;
	}
}
