/*
 * Holds id and content strings, both starting empty rather than null; setters return this so calls
 * can chain.
 */
package com.sf.shop.entity;

public class SAutoData {
	
	private String id = "";
	private String content = "";
	
	public String getId() {
		return id;
	}
	public SAutoData setId(String id) {
		this.id = id;
		return this;
	}
	public String getContent() {
		return content;
	}
	public SAutoData setContent(String content) {
		this.content = content;
		return this;
	}
	
	
}
