package com.sf.shop.entity;

/**   
 * 个人中心实体类
 */
public class Grzx {
	
	
	/**
	 * No getters or setters are declared, so these fields are reachable only inside this class.
	 */
	private Integer id;
	private String  lb;  //楼宇类别
	private String dh; //栋号
	private String jb; //单元-室
	private String xm; //姓名
	

}
