/*
 * Message entry with id, bt, sj, status and fields for a linked object; sj and object have setters
 * only.
 */
package com.sf.shop.entity;

/**
 * 消息中心的消息
 */
public class MsgCenter {

	private int id;
	private String bt;
	private String sj;
	// 0 为未读
	private Integer status;
	private String object;
	private int objectid;
	private int objecttype;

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

	public void setSj(String sj) {
		this.sj = sj;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public int getObjectid() {
		return objectid;
	}

	public void setObjectid(int objectid) {
		this.objectid = objectid;
	}

	public int getObjecttype() {
		return objecttype;
	}

	public void setObjecttype(int objecttype) {
		this.objecttype = objecttype;
	}
}
