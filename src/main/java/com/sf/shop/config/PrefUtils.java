/*
 * Saves the login flag, account fields, region ids, codes and names, gold and money in one private
 * SharedPreferences file behind a lazily built singleton. Every setter puts its value through the
 * one shared editor and then calls commit, which writes synchronously, so the value is saved
 * before the setter returns. Getters read straight from the preferences with a fixed default for
 * each key. checkLogin ties the stored login flag to navigation and opens LoginActivity when the
 * flag is false.
 */
package com.sf.shop.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sf.shop.R;
import com.sf.shop.common.ui.LoginActivity;
import com.sf.shop.utility.TipUtil;

public class PrefUtils {
	/**
	 * Built by the first getInstance call and reused after that; nothing here resets it.
	 */
	private static PrefUtils sInstance;
	/**
	 * File name of the store; the constants below are keys inside it, so renaming any of them
	 * leaves values saved under the old key unread.
	 */
	private final String SP_NAME = "sfshop_app";
	private final String IS_LOGIN = "is_login";
	private final String ID = "id";
	private final String USERNAME = "username";
	private final String PASSWORD = "password";
	private final String GOLD="gold";
	private final String MONEY="money";
	private final String HEADIMAGEURL = "headImageUrl";
	private final String PROVINCECODE = "provinceCode";
	private final String CITYCODE = "cityCode";
	private final String DISTRICTCODE = "districtCode";
	private final String PROVINCENAME = "provinceName";
	private final String CITYNAME = "cityName";
	private final String DISTRICTNAME = "districtName";
	private final String SHRNAME = "shrName";
	private final String SHRADDRESS = "shrAddress";
	private final String HEADURL = "headUrl";
	private final String USERTYPE = "userType";
	private final String ProId = "proId";
	private final String CityId = "cityId";
	private final String DisId = "disId";
	private SharedPreferences sp;
	/**
	 * Obtained once in the constructor and shared by every setter; each setter commits right after
	 * its single put.
	 */
	private SharedPreferences.Editor editor;

	private PrefUtils(Context mContext) {
		// Mode 0 equals Context.MODE_PRIVATE.
		sp = mContext.getSharedPreferences(SP_NAME, 0);
		editor = sp.edit();
	}

	/**
	 * Only the first caller's context is used; later calls ignore their argument and get the same
	 * instance.
	 */
	public static PrefUtils getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PrefUtils(context);
		}
		return sInstance;
	}

	public int getUserType() {
		// Returns -1 when no user type was ever saved.
		return sp.getInt(USERTYPE, -1);
	}

	public void setUserType(int type) {
		editor.putInt(USERTYPE, type);
		editor.commit();
	}
	
	/**
	 * The province, city and district ids all default to -1, so -1 marks an id that was never
	 * stored.
	 */
	public int getProId() {
		return sp.getInt(ProId, -1);
	}

	public void setProId(int num) {
		editor.putInt(ProId, num);
		editor.commit();
	}
	
	public int getCityId() {
		return sp.getInt(CityId, -1);
	}

	public void setCityId(int num) {
		editor.putInt(CityId, num);
		editor.commit();
	}

	public int getDisId() {
		return sp.getInt(DisId, -1);
	}

	public void setDisId(int num) {
		editor.putInt(DisId, num);
		editor.commit();
	}
	public String getHeadUrl() {
		return sp.getString(HEADURL, "");
	}
	
	public void setHeadUrl(String url) {
		editor.putString(HEADURL, url);
		editor.commit();
	}
	
	public boolean isLogin() {
		return sp.getBoolean(IS_LOGIN, false);
	}

	public void setIsLogin(boolean isLogin) {
		editor.putBoolean(IS_LOGIN, isLogin);
		editor.commit();
	}

	public String getShrName() {
		return sp.getString(SHRNAME, "");
	}

	public void setShrName(String shrname) {
		editor.putString(SHRNAME, shrname);
		editor.commit();
	}

	public String getShrAddress() {
		return sp.getString(SHRADDRESS, "");
	}

	public void setShrAddress(String shraddress) {
		editor.putString(SHRADDRESS, shraddress);
		editor.commit();
	}

	public int getId() {
		// Defaults to 0 rather than the -1 used by the region ids.
		return sp.getInt(ID, 0);
	}

	public void setId(int id) {
		editor.putInt(ID, id);
		editor.commit();
	}

	public String getUsername() {
		return sp.getString(USERNAME, "");
	}

	public void setUsername(String username) {
		editor.putString(USERNAME, username);
		editor.commit();
	}

	public String getPassword() {
		return sp.getString(PASSWORD, "");
	}

	public void setPassword(String password) {
		editor.putString(PASSWORD, password);
		editor.commit();
	}

	public String getHeadImageUrl() {
		return sp.getString(HEADIMAGEURL, "");
	}

	public void setHeadImageUrl(String headImageUrl) {
		editor.putString(HEADIMAGEURL, headImageUrl);
		editor.commit();
	}

	public String getProvinceCode() {
		return sp.getString(PROVINCECODE, "");
	}

	public void setProvinceCode(String provinceCode) {
		editor.putString(PROVINCECODE, provinceCode);
		editor.commit();
	}

	public String getCityCode() {
		return sp.getString(CITYCODE, "");
	}

	public void setCityCode(String cityCode) {
		editor.putString(CITYCODE, cityCode);
		editor.commit();
	}

	public String getDistrictCode() {
		return sp.getString(DISTRICTCODE, "");
	}

	public void setDistrictCode(String districtCode) {
		editor.putString(DISTRICTCODE, districtCode);
		editor.commit();
	}

	public String getProvinceName() {
		return sp.getString(PROVINCENAME, "");
	}

	public void setProvinceName(String provinceName) {
		editor.putString(PROVINCENAME, provinceName);
		editor.commit();
	}

	public String getCityName() {
		return sp.getString(CITYNAME, "");
	}

	public void setCityName(String cityName) {
		editor.putString(CITYNAME, cityName);
		editor.commit();
	}

	public String getDistrictName() {
		return sp.getString(DISTRICTNAME, "");
	}

	public void setDistrictName(String districtName) {
		editor.putString(DISTRICTNAME, districtName);
		editor.commit();
	}

	public String getFulladdress() {
		// Joins the three stored names with single spaces: names P, C and D give "P C D", and with
		// none saved only the two spaces remain.
		return getProvinceName() + " " + getCityName() + " " + getDistrictName();
	}

	public int getGold() {
		return sp.getInt(GOLD, 0);
	}

	public void setGold(int gold) {
		editor.putInt(GOLD, gold);
		editor.commit();
	}

	public float getMoney() {
		// The int literal 0 widens to 0f and is returned when no money was saved.
		return sp.getFloat(MONEY, 0);
	}

	public void setMoney(float money) {
		editor.putFloat(MONEY, money);
		editor.commit();
	}

	/**
	 * Returns true with no side effects when the flag is set; otherwise it shows a toast, starts
	 * LoginActivity and returns false, so callers should drop their action on false.
	 */
	public boolean checkLogin(Activity activity) {
		if (isLogin()) {
			return true;
		} else {
			TipUtil.toastTip(activity, "请先登录");
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
			// This call must come right after startActivity for the slide animations to apply to
			// this launch.
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			return false;
		}
	}
}
