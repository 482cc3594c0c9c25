/*
 * Seed pick-up point with province, city and district ids and names, a phone and an address. The
 * ids are set-only, while the names, dh and address have getters, which TakingSeedsActivity joins
 * into one area line and labelled address and phone lines.
 */
package com.sf.shop.entity;

/**
 * 领取种子的网点地址
 */
public class Szzxx {

	private int id;
	private String provinceid;
	private String provincename;
	private String cityid;
	private String cityname;
	private String districtid;
	private String countryname;
	private String dh;
	private String address;

	public void setId(int id) {
		this.id = id;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setDistrictid(String districtid) {
		this.districtid = districtid;
	}

	public void setCountryname(String countryname) {
		this.countryname = countryname;
	}

	public void setDh(String dh) {
		this.dh = dh;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvincename() {
		return provincename;
	}

	public String getCityname() {
		return cityname;
	}

	public String getCountryname() {
		return countryname;
	}

	public String getDh() {
		return dh;
	}

	public String getAddress() {
		return address;
	}
}
