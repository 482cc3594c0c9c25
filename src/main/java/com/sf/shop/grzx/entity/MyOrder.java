package com.sf.shop.grzx.entity;

/**
 * Plain holder for one order row; it has no logic, so every field keeps the value last set, and
 * reference fields stay null until set.
 */
public class MyOrder {
	
	private String product_gg;
	public String getProduct_gg() {
		return product_gg;
	}
	public void setProduct_gg(String product_gg) {
		this.product_gg = product_gg;
	}

	private String abcReturnCode;
	private String abcReturnErrorMessage;
	private String abcPayUrl;
	
	/**
	 * Float rather than float, so a missing total stays null; unboxing it into a float throws
	 * NullPointerException.
	 */
	private Float allPrice;
	/**
	 * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
	 */
	private int orderId;
	private String sj;
	private int product_id;
	private String product_name;
	/**
	 * Boxed like allPrice, so a null unit price must be checked before any arithmetic on it.
	 */
	private Float product_dj;
	private int product_num;
	private String product_tp;
	private String type;
	private String orderSn;
	
	public String getAbcReturnCode() {
		return abcReturnCode;
	}
	public void setAbcReturnCode(String abcReturnCode) {
		this.abcReturnCode = abcReturnCode;
	}
	public String getAbcReturnErrorMessage() {
		return abcReturnErrorMessage;
	}
	public void setAbcReturnErrorMessage(String abcReturnErrorMessage) {
		this.abcReturnErrorMessage = abcReturnErrorMessage;
	}
	/**
	 * @return the allPrice
	 */
	public Float getAllPrice() {
		return allPrice;
	}
	/**
	 * @param allPrice the allPrice to set
	 */
	public void setAllPrice(Float allPrice) {
		this.allPrice = allPrice;
	}
	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	/**
	 * @return the sj
	 */
	public String getSj() {
		return sj;
	}
	/**
	 * @param sj the sj to set
	 */
	public void setSj(String sj) {
		this.sj = sj;
	}
	/**
	 * @return the product_id
	 */
	public int getProduct_id() {
		return product_id;
	}
	/**
	 * @param product_id the product_id to set
	 */
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}
	/**
	 * @param product_name the product_name to set
	 */
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	/**
	 * @return the product_dj
	 */
	public Float getProduct_dj() {
		return product_dj;
	}
	/**
	 * @param product_dj the product_dj to set
	 */
	public void setProduct_dj(Float product_dj) {
		this.product_dj = product_dj;
	}
	/**
	 * @return the product_num
	 */
	public int getProduct_num() {
		return product_num;
	}
	/**
	 * @param product_num the product_num to set
	 */
	public void setProduct_num(int product_num) {
		this.product_num = product_num;
	}
	/**
	 * @return the product_tp
	 */
	public String getProduct_tp() {
		return product_tp;
	}
	/**
	 * @param product_tp the product_tp to set
	 */
	public void setProduct_tp(String product_tp) {
		this.product_tp = product_tp;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the orderSn
	 */
	public String getOrderSn() {
		return orderSn;
	}
	/**
	 * @param orderSn the orderSn to set
	 */
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	/**
	 * @return the abcPayUrl
	 */
	public String getAbcPayUrl() {
		return abcPayUrl;
	}
	/**
	 * @param abcPayUrl the abcPayUrl to set
	 */
	public void setAbcPayUrl(String abcPayUrl) {
		this.abcPayUrl = abcPayUrl;
	}

}
