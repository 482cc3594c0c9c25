/*
 * Carries one category row as private fields that are all Strings or boxed numbers, so each reads
 * null until its setter runs; accessors store and return values with no checks or derived logic.
 */
package com.sf.shop.entity;

//商品种类实体类
public class Spfl {
   private Integer f_pid;   //父id
   private Integer f_id;  
   private String f_mc;
   private String f_bm;
   private String f_jj;
   private String f_tplj;              //图片路径
   private Integer  f_xssx;  
   
   /**
    * Boxed Boolean, so it can hold null as a third state besides true and false; its getter is
    * getSfqt, not isSfqt.
    */
   private Boolean sfqt;
   
   public Integer getF_pid() {
	return f_pid;
   }
   public void setF_pid(Integer f_pid) {
   	this.f_pid = f_pid;
   }
public Integer getF_id() {
	return f_id;
}
public void setF_id(Integer f_id) {
	this.f_id = f_id;
}
public String getF_mc() {
	return f_mc;
}
public void setF_mc(String f_mc) {
	this.f_mc = f_mc;
}
public String getF_bm() {
	return f_bm;
}
public void setF_bm(String f_bm) {
	this.f_bm = f_bm;
}
public String getF_jj() {
	return f_jj;
}
public void setF_jj(String f_jj) {
	this.f_jj = f_jj;
}
public String getF_tplj() {
	return f_tplj;
}
public void setF_tplj(String f_tplj) {
	this.f_tplj = f_tplj;
}
public Integer getF_xssx() {
	return f_xssx;
}
public void setF_xssx(Integer f_xssx) {
	this.f_xssx = f_xssx;
}
public Boolean getSfqt() {
	return sfqt;
}
public void setSfqt(Boolean sfqt) {
	this.sfqt = sfqt;
}

   
   
}
