/*
 * Plain data holder for one enterprise record with string details, six numbered tplj strings, a
 * float average score, an int evaluation count and two lists of related records. The lists hold
 * Pjxt objects, such as those built by NzdpService.getCxpj, and t_information_zdcp objects, so one
 * instance can carry its evaluations and its products together. Nothing here derives avgscore or
 * evaluationCount from listpjxt; callers set each one separately, so they can differ from the
 * list.
 */
package com.sf.shop.entity;

import java.util.List;

/**
 * 企业信息
 */
public class t_information_qyxx {

	private int id;
	private String mc;
	private String jj;
	/**
	 * Six parallel fields, tplj1 to tplj6, each with its own getter and setter; there is no array
	 * form, so code that handles all of them must name each one.
	 */
	private String tplj1;
	private String tplj2;
	private String tplj3;
	private String tplj4;
	private String tplj5;
	private String tplj6;
	private String dh;
	private String dz;
	private String xxjs;
	/**
	 * yx has a setter but no getter in this class, so it can be written but not read back.
	 */
	private String yx;
	private String qylx;
	/**
	 * Both default to 0 until a caller sets them.
	 */
	private float avgscore;
	private int evaluationCount;
	/**
	 * Both lists start as null rather than empty, so callers must check before iterating; each
	 * setter keeps the list reference it is given.
	 */
	private List<Pjxt> listpjxt;
	private List<t_information_zdcp> zdcpList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public String getTplj1() {
		return tplj1;
	}

	public void setTplj1(String tplj1) {
		this.tplj1 = tplj1;
	}

	public String getTplj2() {
		return tplj2;
	}

	public void setTplj2(String tplj2) {
		this.tplj2 = tplj2;
	}

	public String getTplj3() {
		return tplj3;
	}

	public void setTplj3(String tplj3) {
		this.tplj3 = tplj3;
	}

	public String getTplj4() {
		return tplj4;
	}

	public void setTplj4(String tplj4) {
		this.tplj4 = tplj4;
	}

	public String getTplj5() {
		return tplj5;
	}

	public void setTplj5(String tplj5) {
		this.tplj5 = tplj5;
	}

	public String getTplj6() {
		return tplj6;
	}

	public void setTplj6(String tplj6) {
		this.tplj6 = tplj6;
	}

	public String getDh() {
		return dh;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public String getDz() {
		return dz;
	}

	public void setDz(String dz) {
		this.dz = dz;
	}

	public String getXxjs() {
		return xxjs;
	}

	public void setXxjs(String xxjs) {
		this.xxjs = xxjs;
	}

	public void setYx(String yx) {
		this.yx = yx;
	}

	public String getQylx() {
		return qylx;
	}

	public void setQylx(String qylx) {
		this.qylx = qylx;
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

	public List<t_information_zdcp> getZdcpList() {
		return zdcpList;
	}

	public void setZdcpList(List<t_information_zdcp> zdcpList) {
		this.zdcpList = zdcpList;
	}
}
