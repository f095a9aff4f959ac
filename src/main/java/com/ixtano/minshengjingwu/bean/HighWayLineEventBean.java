/*
 * Plain record of one highway traffic event, held as fifteen text fields with getter and setter
 * pairs and no logic. Every value is a String, including latitude, longitude and the times. No
 * conversion or validation happens here, so a malformed server value passes through unchanged
 * until a caller parses it.
 */
package com.ixtano.minshengjingwu.bean;

/**
 * 高速公路路况
 */
public class HighWayLineEventBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * blockSections and sections are separate fields with separate accessors; setting one does not
	 * touch the other.
	 */
	private String blockSections;

	private String blockedTime;
	private String exceptionReason;
	private String expectedRecoveryTime;
	private String id;
	/**
	 * Latitude and longitude are stored apart as strings, so a caller building a point must parse
	 * both and handle either being null.
	 */
	private String latitude;
	/**
	 * Level is text, so levels must be parsed before comparing. As strings, "10" sorts before "9".
	 */
	private String level;
	private String lineId;
	private String longitude;
	/**
	 * Unlike CityBean, provinceId here is a String, so it cannot be compared with CityBean's
	 * Integer provinceId without conversion.
	 */
	private String provinceId;
	private String pubTime;
	private String referer;
	private String sections;
	private String trafficTip;
	private String updateTime;

	public String getBlockSections() {
		return blockSections;
	}

	public void setBlockSections(String blockSections) {
		this.blockSections = blockSections;
	}

	public String getBlockedTime() {
		return blockedTime;
	}

	public void setBlockedTime(String blockedTime) {
		this.blockedTime = blockedTime;
	}

	public String getExceptionReason() {
		return exceptionReason;
	}

	public void setExceptionReason(String exceptionReason) {
		this.exceptionReason = exceptionReason;
	}

	public String getExpectedRecoveryTime() {
		return expectedRecoveryTime;
	}

	public void setExpectedRecoveryTime(String expectedRecoveryTime) {
		this.expectedRecoveryTime = expectedRecoveryTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public String getSections() {
		return sections;
	}

	public void setSections(String sections) {
		this.sections = sections;
	}

	public String getTrafficTip() {
		return trafficTip;
	}

	public void setTrafficTip(String trafficTip) {
		this.trafficTip = trafficTip;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

}
