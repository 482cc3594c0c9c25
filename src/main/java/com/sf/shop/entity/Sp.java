/*
 * Describes one item as a mutable bean: flat String, Float and int fields, five tp fields and
 * several score fields, plus attached Pjxt and Attr lists, each reached through a plain
 * getter/setter pair. Only getTitle derives a value. When no title has been set, it builds one
 * from mc, gg and jhl on every call and does not store it. Boxed fields such as lsj, pfj, zl and
 * the score fields start as null. Primitive fields like kc, count, type, avgscore and hasSaleCount
 * start at 0, so callers can tell unset from zero only for the boxed ones.
 */
package com.sf.shop.entity;

import java.util.List;

public class Sp {
	
	/**
	 * Boxed Float, so getLsj and getPfj return null until set; unboxing that null into a float
	 * would throw NullPointerException.
	 */
	private Float lsj;
	private Float pfj;
	private Integer id;
	private String mc;
	private String qrcode;
	private String flname;
	/**
	 * Named isChecked, yet its accessors isChecked() and setChecked() follow JavaBeans boolean
	 * naming, so bean tools see a property called checked.
	 */
	private boolean isChecked;
	private String fl2name;
	private String pp;
	private int count;
	/**
	 * Primitive float, unlike the boxed score fields, so it reads 0.0 rather than null before
	 * setAvgscore is called.
	 */
	private float avgscore;
	private int evaluationCount;
	private int kc;
	private int type;
	
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Both lists are stored and returned by reference with no copy, so changes a caller makes to a
	 * returned list are seen by this object; both are null until set.
	 */
	private List<Pjxt> listpjxt;
	private List<Attr> listattr;
	private String bm;
	
	private String sdbh;
	private String cptd;
	private String cjxx;//厂家信息
	private String xxjs;
	private String xxjsUrl;
	private String tp1;
	private String tp2;
	private String tp3;
	private String tp4;
	private String tp5;
	private String gg;
	
	private String jhl;
	private String qyIds;
	public String getQyIds() {
		return qyIds;
	}
	public void setQyIds(String qyIds) {
		this.qyIds = qyIds;
	}
	private Float zl;
	private String jgdw;
	
	private String hxs;
	
	private String zycf;
	
	private int hasSaleCount;
	
	public List<Attr> getListattr() {
		return listattr;
	}
	public void setListattr(List<Attr> listattr) {
		this.listattr = listattr;
	}
	public int getKc() {
		return kc;
	}
	public void setKc(int kc) {
		this.kc = kc;
	}
	public Float getLsj() {
		return lsj;
	}
	public void setLsj(Float lsj) {
		this.lsj = lsj;
	}
	public Float getPfj() {
		return pfj;
	}
	public void setPfj(Float pfj) {
		this.pfj = pfj;
	}
	private String bz;
	private Float score7;
	private Float score8;
	private Float score9;
	private Float score6;
	
	private Float scoreone;
	private Float scoretwo;
	private Float scorethree;
	private Float scorefour;
	private Float scorefive;
	
	
	public Float getScore6() {
		return score6;
	}
	public void setScore6(Float score6) {
		this.score6 = score6;
	}
	public Float getScore7() {
		return score7;
	}
	public void setScore7(Float score7) {
		this.score7 = score7;
	}
	public Float getScore8() {
		return score8;
	}
	public void setScore8(Float score8) {
		this.score8 = score8;
	}
	public Float getScore9() {
		return score9;
	}
	public void setScore9(Float score9) {
		this.score9 = score9;
	}
	
	/**
	 * Leaves every field at its Java default, because no field here has an initializer; nothing is
	 * populated until setters run.
	 */
	public Sp() {
		super();
	}
	
	public String getZycf() {
		return zycf;
	}
	public void setZycf(String zycf) {
		this.zycf = zycf;
	}
	public String getHxs() {
		return hxs;
	}
	public void setHxs(String hxs) {
		this.hxs = hxs;
	}
	private String dx;
	
	public String getDx() {
		return dx;
	}
	public void setDx(String dx) {
		this.dx = dx;
	}
	public float getAvgscore() {
		return avgscore;
	}
	public void setAvgscore(float avgscore) {
		this.avgscore = avgscore;
	}
	public int getEvaluationCount() {
		return evaluationCount;
	}
	public void setEvaluationCount(int evaluationCount) {
		this.evaluationCount = evaluationCount;
	}
	public List<Pjxt> getListpjxt() {
		return listpjxt;
	}
	public void setListpjxt(List<Pjxt> listpjxt) {
		this.listpjxt = listpjxt;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getMc() {
		return mc;
	}
	public void setMc(String mc) {
		this.mc = mc;
	}
	public String getFlname() {
		return flname;
	}
	public void setFlname(String flname) {
		this.flname = flname;
	}
	public String getFl2name() {
		return fl2name;
	}
	public void setFl2name(String fl2name) {
		this.fl2name = fl2name;
	}
	public String getPp() {
		return pp;
	}
	public void setPp(String pp) {
		this.pp = pp;
	}
	public String getBm() {
		return bm;
	}
	public void setBm(String bm) {
		this.bm = bm;
	}
	public String getGg() {
		return gg;
	}
	public void setGg(String gg) {
		this.gg = gg;
	}
	public String getBz() {
		return bz;
	}
	public void setBz(String bz) {
		this.bz = bz;
	}
	public String getJhl() {
		return jhl;
	}
	public void setJhl(String jhl) {
		this.jhl = jhl;
	}
	public Float getZl() {
		return zl;
	}
	public void setZl(Float zl) {
		this.zl = zl;
	}
	public String getJgdw() {
		return jgdw;
	}
	public void setJgdw(String jgdw) {
		this.jgdw = jgdw;
	}
	public String getCptd() {
		return cptd;
	}
	public void setCptd(String cptd) {
		this.cptd = cptd;
	}
	public String getXxjs() {
		return xxjs;
	}
	public void setXxjs(String xxjs) {
		this.xxjs = xxjs;
	}
	public String getCjxx() {
		return cjxx;
	}
	public void setCjxx(String cjxx) {
		this.cjxx = cjxx;
	}
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public String getTp1() {
		return tp1;
	}
	public void setTp1(String tp1) {
		this.tp1 = tp1;
	}
	public String getTp2() {
		return tp2;
	}
	public void setTp2(String tp2) {
		this.tp2 = tp2;
	}
	public String getTp3() {
		return tp3;
	}
	public void setTp3(String tp3) {
		this.tp3 = tp3;
	}
	public String getTp4() {
		return tp4;
	}
	public void setTp4(String tp4) {
		this.tp4 = tp4;
	}
	public String getTp5() {
		return tp5;
	}
	public void setTp5(String tp5) {
		this.tp5 = tp5;
	}
	private String dh;
	public String getDh() {
		return dh;
	}
	public void setDh(String dh) {
		this.dh = dh;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	//标题 只有名称、规格和净含量
	private String title;
	/**
	 * Returns the stored title when it is non-null and non-empty; otherwise builds one on every
	 * call without caching it. Example: title null, mc "A", gg "500g", jhl "null" gives "名称:A
	 * 规格:500g", because jhl spelled null in any letter case counts as absent.
	 */
	public String getTitle() {
		// A title of only spaces has a length above zero, so it is returned as is rather than
		// replaced.
		if (this.title == null||this.title.length()==0) {
			String gg ="";
			// gg is added only when it is non-null, not the text null in any letter case, and not
			// empty; the leading space separates it from the preceding part.
			if (this.gg!=null&&!"null".equalsIgnoreCase(this.gg)&&this.gg.length()>0) {
				gg =" 规格:"+this.gg;
			}
			String jhl = "";
			if (this.jhl!=null&&!"null".equalsIgnoreCase(this.jhl)&&this.jhl.length()>0) {
				jhl = " 净含量:"+this.jhl;
			}
			String zl = "";
			// mc is appended without any check, so a null mc appears as the text null after the
			// 名称: label.
			return "名称:"+this.mc+gg+jhl+zl;
		}else{
			return this.title;
		}
		
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getHasSaleCount() {
		return hasSaleCount;
	}
	public void setHasSaleCount(int hasSaleCount) {
		this.hasSaleCount = hasSaleCount;
	}
	public Float getScoreone() {
		return scoreone;
	}
	public void setScoreone(Float scoreone) {
		this.scoreone = scoreone;
	}
	public Float getScoretwo() {
		return scoretwo;
	}
	public void setScoretwo(Float scoretwo) {
		this.scoretwo = scoretwo;
	}
	public Float getScorethree() {
		return scorethree;
	}
	public void setScorethree(Float scorethree) {
		this.scorethree = scorethree;
	}
	public Float getScorefour() {
		return scorefour;
	}
	public void setScorefour(Float scorefour) {
		this.scorefour = scorefour;
	}
	public Float getScorefive() {
		return scorefive;
	}
	public void setScorefive(Float scorefive) {
		this.scorefive = scorefive;
	}
	public String getSdbh() {
		return sdbh;
	}
	public void setSdbh(String sdbh) {
		this.sdbh = sdbh;
	}
	
	private String pzly;

	public String getPzly() {
		return pzly;
	}
	public void setPzly(String pzly) {
		this.pzly = pzly;
	}
	public String getBjdp() {
		return bjdp;
	}
	public void setBjdp(String bjdp) {
		this.bjdp = bjdp;
	}
	private String bjdp;

	public String getXxjsUrl() {
		return xxjsUrl;
	}
	public void setXxjsUrl(String xxjsUrl) {
		this.xxjsUrl = xxjsUrl;
	}
	
}
