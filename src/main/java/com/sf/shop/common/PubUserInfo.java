/*
 * Keeps the signed-in session's shared data in one lazily created instance reached through
 * getInstance: the user record, a QR code bitmap, an object handed from one page to the next, the
 * lowest delivery standard, the ad background and image upload URLs, location names, codes and
 * weather, plus expert, sign-in, daily score and unread message flags. Callers fill and read the
 * fields through plain setters and getters. logout clears the login values saved in PrefUtils and
 * resets only the user, bitmap, passed object and daily score flag; location, expert, sign-in and
 * unread values keep whatever was last set.
 */
package com.sf.shop.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.sf.shop.config.PrefUtils;
import com.sf.shop.entity.PUB_USER;

/** 公共实体信息类 */
public class PubUserInfo {
	/**
	 * Created on the first getInstance call and then held in this static field, so every field
	 * below lives as long as the class stays loaded, not as long as any one screen.
	 */
	private static PubUserInfo instance = null;
	/**
	 * Private so that getInstance is the only way to reach the shared state.
	 */
	private PubUserInfo(){}
	public static PubUserInfo getInstance(){
		if(instance == null){
			instance = new PubUserInfo();
		}
		return instance;
	}
	
	
	
	/**
	 * Null before login and again after logout, so readers must check it before use.
	 */
	private PUB_USER userInfo;//用户信息
	private Object data;//更多页传递对象
	private Bitmap qrCodeBmp;//普通二维码
	/**
	 * Stays 0 until a caller sets it.
	 */
	private float lowestStandard;//最低配送标准
	private String bgUrls;//显示广告背景图
	private String imageUploadUrl;// 图片上传Url 
	private String positionProvinceCode;// 经纬度转换地址信息-省代码
	private String positionCityCode;// 城市代码
	private String positionProvince;// 省
	private String positionCity;// 城市
	private String positionDistrict;// 区
	private String positionDistrictCode;// 区代码
	private String positionWeather;// 天气
	private String positionTemperature;// 气温
	
	private boolean isExpert;// 是否专家
	private boolean canApplyExpert;//是否可以申请专家
	private boolean isSignInToday;
	private boolean isGetScoreToday;//是否今日获取积分
	/**
	 * Starts at 0 and changes only through setUnreadMsgCount.
	 */
	private int unreadMsgCount;//未读消息条数
	
	public String getBgUrls() {
		return bgUrls;
	}
	public void setBgUrls(String bgUrls) {
		this.bgUrls = bgUrls;
	}
	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
	public boolean isGetScoreToday() {
		return isGetScoreToday;
	}
	public void setGetScoreToday(boolean isGetScoreToday) {
		this.isGetScoreToday = isGetScoreToday;
	}
	public PUB_USER getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(PUB_USER userInfo) {
		this.userInfo = userInfo;
	}
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public Bitmap getQrCodeBmp() {
		return qrCodeBmp;
	}
	public void setQrCodeBmp(Bitmap qrCodeBmp) {
		this.qrCodeBmp = qrCodeBmp;
	}
	public float getLowestStandard() {
		return lowestStandard;
	}
	public void setLowestStandard(float lowestStandard) {
		this.lowestStandard = lowestStandard;
	}
	public String getImageUploadUrl() {
		return imageUploadUrl;
	}
	public void setImageUploadUrl(String imageUploadUrl) {
		this.imageUploadUrl = imageUploadUrl;
	}
	public boolean isExpert() {
		return isExpert;
	}
	public void setExpert(boolean isExpert) {
		this.isExpert = isExpert;
	}
	public boolean isCanApplyExpert() {
		return canApplyExpert;
	}
	public void setCanApplyExpert(boolean canApplyExpert) {
		this.canApplyExpert = canApplyExpert;
	}
	public boolean isSignInToday() {
		return isSignInToday;
	}
	public void setSignInToday(boolean isSignInToday) {
		this.isSignInToday = isSignInToday;
	}
	public String getPositionProvinceCode() {
		return positionProvinceCode;
	}
	public void setPositionProvinceCode(String positionProvinceCode) {
		this.positionProvinceCode = positionProvinceCode;
	}
	public String getPositionCityCode() {
		return positionCityCode;
	}
	public void setPositionCityCode(String positionCityCode) {
		this.positionCityCode = positionCityCode;
	}
	public String getPositionProvince() {
		return positionProvince;
	}
	public void setPositionProvince(String positionProvince) {
		this.positionProvince = positionProvince;
	}
	public String getPositionCity() {
		return positionCity;
	}
	public void setPositionCity(String positionCity) {
		this.positionCity = positionCity;
	}
	public String getPositionDistrict() {
		return positionDistrict;
	}
	public void setPositionDistrict(String positionDistrict) {
		this.positionDistrict = positionDistrict;
	}
	public String getPositionDistrictCode() {
		return positionDistrictCode;
	}
	public void setPositionDistrictCode(String positionDistrictCode) {
		this.positionDistrictCode = positionDistrictCode;
	}
	public String getPositionWeather() {
		return positionWeather;
	}
	public void setPositionWeather(String positionWeather) {
		this.positionWeather = positionWeather;
	}
	public String getPositionTemperature() {
		return positionTemperature;
	}
	public void setPositionTemperature(String positionTemperature) {
		this.positionTemperature = positionTemperature;
	}
	//退出登录
	public void logout(Context uContext) {
		// The saved login is cleared first: the flag goes to false, the id to 0 and the username
		// to an empty string, so the next start sees no signed-in user.
		PrefUtils.getInstance(uContext).setIsLogin(false);
		PrefUtils.getInstance(uContext).setId(0);
		PrefUtils.getInstance(uContext).setUsername("");
		// Only these four in-memory fields are reset. Location, expert, sign-in, unread count and
		// URL values carry over to the next user unless they are set again.
		this.isGetScoreToday = false;
		this.userInfo = null;
		this.qrCodeBmp = null;
		this.data = null;
	}

}
