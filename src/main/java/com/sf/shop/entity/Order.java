/*
 * Holds two private string fields and has no accessors or other members.
 */
package com.sf.shop.entity;

/**
 * 
 * 说明：购物,订单,详情
 */

public class Order {

	// 订单id,订单名称
	private String order_id;
	private String order_name;

}
