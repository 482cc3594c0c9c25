/*
 * Review record with string fields pjnr, pjsj, xm, location names and headImageUrl, a float pjdf
 * and nine float scores. headImageUrl and certification have getters but no setters in this class.
 */
package com.sf.shop.entity;

/**
 * 评价信息
 */
public class Pjxt {

	private int id;
	private String pjnr;
	private String pjsj;
	private String xm;
	/**
	 * Reads 0.0 until set, so an unset value cannot be told apart from a real zero.
	 */
	private float pjdf;
	private String provinceName;
	private String cityName;
	private String districtName;
	private String headImageUrl;
	// 认证：03 专家，04 店主
	private String certification;
	/**
	 * Five scores are named scoreone to scorefive and four are named score6 to score9; each float
	 * reads 0.0 until set.
	 */
	private float scoreone;
	private float scoretwo;
	private float scorethree;
	private float scorefour;
	private float scorefive;
	private float score6;
	private float score7;
	private float score8;
	private float score9;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPjnr() {
		return pjnr;
	}

	public void setPjnr(String pjnr) {
		this.pjnr = pjnr;
	}

	public String getPjsj() {
		return pjsj;
	}

	public void setPjsj(String pjsj) {
		this.pjsj = pjsj;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public float getPjdf() {
		return pjdf;
	}

	public void setPjdf(float pjdf) {
		this.pjdf = pjdf;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public String getCertification() {
		return certification;
	}

	public float getScoreone() {
		return scoreone;
	}

	public void setScoreone(float scoreone) {
		this.scoreone = scoreone;
	}

	public float getScoretwo() {
		return scoretwo;
	}

	public void setScoretwo(float scoretwo) {
		this.scoretwo = scoretwo;
	}

	public float getScorethree() {
		return scorethree;
	}

	public void setScorethree(float scorethree) {
		this.scorethree = scorethree;
	}

	public float getScorefour() {
		return scorefour;
	}

	public void setScorefour(float scorefour) {
		this.scorefour = scorefour;
	}

	public float getScorefive() {
		return scorefive;
	}

	public void setScorefive(float scorefive) {
		this.scorefive = scorefive;
	}

	public float getScore6() {
		return score6;
	}

	public void setScore6(float score6) {
		this.score6 = score6;
	}

	public float getScore7() {
		return score7;
	}

	public void setScore7(float score7) {
		this.score7 = score7;
	}

	public float getScore8() {
		return score8;
	}

	public void setScore8(float score8) {
		this.score8 = score8;
	}

	public float getScore9() {
		return score9;
	}

	public void setScore9(float score9) {
		this.score9 = score9;
	}
}
