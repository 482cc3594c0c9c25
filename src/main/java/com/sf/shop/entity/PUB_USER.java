/*
 * User profile data: id, full name, nickname and phone can be read and written, while address has
 * only a setter.
 */
package com.sf.shop.entity;

/**
 * 用户信息
 */
public class PUB_USER {

	/**
	 * Primitive int, so it reads 0 until setUserId is called.
	 */
	private int userId;
	private String fullname;
	private String phone;
	private String nickname;
	private String address;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
