/*
 * Id and name pair for selection lists.
 */
package com.sf.shop.common.bean;

/**
 * 下拉选择项
 */
public class SelectOption {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// 列表中显示名称
	@Override
	public String toString() {
		// Returns null when no name is set; widgets that show items through toString display the
		// name.
		return name;
	}
}
