/*
 * Keeps cart state in static fields shared by the whole process. These are public lists of HashMap
 * rows, a total price and an id counter, plus private lists and single-product values reached
 * through static getters and setters. There is no instance state, so every caller reads and writes
 * the same data, and nothing here clears it.
 */
package com.sf.shop.entity;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 购物车实体类
 */ 
	public class Shopping {
	/**
	 * A public counter that starts at 0; no method here changes it, so callers own its updates.
	 */
	public static int arrayList_cart_id=0;
	/**
	 * Rows are string-keyed maps whose value types are fixed only by the callers. These lists are
	 * created at class load and are not final, so any caller can replace them.
	 */
	public static ArrayList<HashMap<String, Object>> arrayList_cart = new ArrayList<HashMap<String, Object>>();
	public static ArrayList<HashMap<String, Object>> arrayList_ljgm = new ArrayList<HashMap<String, Object>>();

	
	/**
	 * These five lists and the single-product fields stay null or 0 until their setters run.
	 */
	private static ArrayList<String> listId;
	private static ArrayList<String> listName;
	private static ArrayList<String> listNum;
	private static ArrayList<String> listTp;
	private static ArrayList<String> listDj;
	
	private static String Product_id;
	private static String Product_name;	
	/**
	 * Public, and not updated by any method here; callers must keep it matching the cart contents.
	 */
	public static float Allprice_cart=0;//总价格
	private static float Product_price;
	private static String Product_path;
	private static int Product_num;
	
	/**
	 * 购物车选中的商品
	 */
	public static ArrayList<HashMap<String, Object>> arrayList_cart_choiced= new ArrayList<HashMap<String, Object>>();
	public static ArrayList<HashMap<String, Object>> getArrayList_cart_choiced() {
		return arrayList_cart_choiced;
	}
	public static void setArrayList_cart_choiced(
			ArrayList<HashMap<String, Object>> arrayList_cart_choiced) {
		// Replaces the shared list object rather than its contents, so code still holding the old
		// reference no longer sees the current selection.
		Shopping.arrayList_cart_choiced = arrayList_cart_choiced;
	}
	
	
	public static ArrayList<String> getListId() {
		return listId;
	}
	
	public static void setListId(ArrayList<String> listId) {
		Shopping.listId = listId;
	}
	
	public static ArrayList<String> getListName() {
		return listName;
	}
	
	public static void setListName(ArrayList<String> listName) {
		Shopping.listName = listName;
	}
	
	public static ArrayList<String> getListNum() {
		return listNum;
	}
	
	public static void setListNum(ArrayList<String> listNum) {
		Shopping.listNum = listNum;
	}
	
	public static ArrayList<String> getListTp() {
		return listTp;
	}
	public static void setListTp(ArrayList<String> listTp) {
		Shopping.listTp = listTp;
	}
	public static ArrayList<String> getListDj() {
		return listDj;
	}
	public static void setListDj(ArrayList<String> listDj) {
		Shopping.listDj = listDj;
	}
	public static String getProduct_id() {
		return Product_id;
	}
	
	public static void setProduct_id(String product_id) {
		Product_id = product_id;
	}
	
	public static String getProduct_name() {
		return Product_name;
	}
	
	public static void setProduct_name(String product_name) {
		Product_name = product_name;
	}
	
	public static float getProduct_price() {
		return Product_price;
	}
	
	public static void setProduct_price(float product_price) {
		Product_price = product_price;
	}
	
	public static String getProduct_path() {
		return Product_path;
	}
	
	public static void setProduct_path(String product_path) {
		Product_path = product_path;
	}
	
	public static int getProduct_num() {
		return Product_num;
	}
	
	public static void setProduct_num(int product_num) {
		Product_num = product_num;
	}
}
