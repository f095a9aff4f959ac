/*
 * A road section with many violations: its count, type, address, title, city, description and
 * coordinates, all kept as strings.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 违法多发路段
 */
public class WzgfBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The count is text, so sorting or adding counts needs parsing first.
	 */
	private String nums;
	private String type;
	private String wfdz;
	private String title;
	private String city;
	private String desc;
	private String lng;
	private String lat;

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWfdz() {
		return wfdz;
	}

	public void setWfdz(String wfdz) {
		this.wfdz = wfdz;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
