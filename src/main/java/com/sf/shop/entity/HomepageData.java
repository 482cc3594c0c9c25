/*
 * Groups eight lists for one screen: six lists of ImageData, one of t_information_wz and one of
 * t_information_qyxx. Each list has a getter and setter that pass the same list reference in and
 * out unchanged.
 */
package com.sf.shop.entity;

import java.util.List;

/**   
 * 首页所需数据实体类
 */
public class HomepageData{
	/*顶部图片滚动列表*/
	private List<ImageData> slideImageList;
	/**
	 * Lists without a comment follow the same pattern; none is initialized, so each is null until
	 * its setter is called.
	 */
	private List<ImageData> tjImageList;
	/*种子图片列表*/
	private List<ImageData> zzImageList;
	private List<ImageData> nyImageList;
	/*花卉图片列表*/
	private List<ImageData> hfImageList;
	private List<ImageData> njImageList;
	/*行业资讯*/
	private List<t_information_wz> hyzxList;
	/*企业品牌*/
	private List<t_information_qyxx> qyppbList;
	
	/**
	 * Getters return the stored list itself, so a caller that modifies it changes what every other
	 * holder of this object sees.
	 */
	public List<ImageData> getSlideImageList() {
		return slideImageList;
	}
	public void setSlideImageList(List<ImageData> slideImageList) {
		this.slideImageList = slideImageList;
	}
	public List<ImageData> getTjImageList() {
		return tjImageList;
	}
	public void setTjImageList(List<ImageData> tjImageList) {
		this.tjImageList = tjImageList;
	}
	public List<ImageData> getZzImageList() {
		return zzImageList;
	}
	public void setZzImageList(List<ImageData> zzImageList) {
		this.zzImageList = zzImageList;
	}
	public List<ImageData> getNyImageList() {
		return nyImageList;
	}
	public void setNyImageList(List<ImageData> nyImageList) {
		this.nyImageList = nyImageList;
	}
	public List<ImageData> getHfImageList() {
		return hfImageList;
	}
	public void setHfImageList(List<ImageData> hfImageList) {
		this.hfImageList = hfImageList;
	}
	public List<ImageData> getNjImageList() {
		return njImageList;
	}
	public void setNjImageList(List<ImageData> njImageList) {
		this.njImageList = njImageList;
	}
	public List<t_information_wz> getHyzxList() {
		return hyzxList;
	}
	public void setHyzxList(List<t_information_wz> hyzxList) {
		this.hyzxList = hyzxList;
	}
	public List<t_information_qyxx> getQyppbList() {
		return qyppbList;
	}
	/**
	 * Setters keep the caller's list without copying it, so later changes made by the caller show
	 * through here.
	 */
	public void setQyppbList(List<t_information_qyxx> qyppbList) {
		this.qyppbList = qyppbList;
	}
	

}
